/*
 * Treats a touch that reaches this layout as user activity by zeroing RemoteHelper.idleCounter.
 */
package com.weldazo.mideaacremotecontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import app.table.RemoteHelper;

public final class TouchInterceptRelativeLayout extends RelativeLayout {
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        RemoteHelper.idleCounter = 0;
        // Returning false leaves the event unconsumed; after an unconsumed ACTION_DOWN the rest of
        // that gesture is not delivered here, and touches that child views consume never reach
        // this method.
        return false;
    }

    public TouchInterceptRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
