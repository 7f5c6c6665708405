package com.google.android.material.datepicker;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog whose button is clicked.
 */
public final class l_2 implements View.OnClickListener {
    public final Dialog dialog;

    public l_2(int action, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
