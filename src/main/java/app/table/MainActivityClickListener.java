/*
 * Forwards a click to MainActivity.launchImage with the action fixed at construction; clicks are
 * ignored while the static MainActivity.instance is null.
 */
package app.table;

import android.view.View;

import com.weldazo.mideaacremotecontrol.MainActivity;

public final class MainActivityClickListener implements View.OnClickListener {

    public final int action;

    public MainActivityClickListener(int i) {
        this.action = i;
    }

    @Override
    public final void onClick(View view) {
        MainActivity instance = MainActivity.instance;
        if (instance != null) {
            instance.launchImage(this.action);
        }
    }
}
