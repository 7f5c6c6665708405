/*
 * Shifts each carousel page sideways by 40 pixels per page of distance from the centre: position 1
 * gives 40.
 */
package app.table;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Spaces the carousel's pages apart.
 */
public final class PageSpacingTransformer implements ViewPager2.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(position * 40);
    }
}
