package app.table;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Scales the side pages of the carousel down, so the centred remote stands out.
 */
public final class PageTransformer implements ViewPager2.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        float scale = 0.85f + (1 - Math.abs(position)) * 0.15f;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
