/*
 * Click listener that closes the Dialog given at construction, whatever view it is set on.
 */
package app.table;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog whose button is clicked.
 */
public final class DismissDialogListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
