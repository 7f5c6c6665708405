package app.table;

import android.widget.CompoundButton;

/**
 * Stores the drawer's vibrate switch as "vibrate", which RemoteHelper.vibrate reads.
 */
public final class VibrateSwitchListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        RemoteHelper.preferences.edit().putBoolean("vibrate", isChecked).apply();
    }
}
