package c2;

import androidx.viewpager2.widget.ViewPager2;

import app.table.TableState;

import com.weldazo.mideaacremotecontrol.MainActivity;

/**
 * Keeps TableState.selectedIndex at the carousel's page shown.
 */
public final class b_2 extends ViewPager2.OnPageChangeCallback {
    public b_2(MainActivity activity) {
    }

    @Override
    public void onPageSelected(int position) {
        TableState.selectedIndex = position;
    }
}
