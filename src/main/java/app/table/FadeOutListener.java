package app.table;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the view (INVISIBLE) once its fade-out ends. The int names the caller; all are alike.
 */
public final class FadeOutListener implements Animation.AnimationListener {
    public final View view;

    public FadeOutListener(View view, int source) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
