package app.table;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Keeps TableState.selectedIndex at the carousel's page shown.
 */
public final class PageSelectedCallback extends ViewPager2.OnPageChangeCallback {
    @Override
    public void onPageSelected(int position) {
        TableState.selectedIndex = position;
    }
}
