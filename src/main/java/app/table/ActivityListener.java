/*
 * Handles two callbacks for MainActivity: a drawer item selection and a successful
 * consent-information update. A selection acts only on the vibrate item, by toggling the Switch
 * that serves as its action view. A consent success reads the shared TableState flags and, when
 * ads may be requested, launches RequestConsentTask in a coroutine.
 */
package app.table;

import android.view.MenuItem;
import android.widget.Switch;

import com.google.android.material.navigation.NavigationView;
import com.google.android.ump.ConsentInformation;
import com.weldazo.mideaacremotecontrol.MainActivity;
import com.weldazo.mideaacremotecontrol.R;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * The drawer's item listener (selecting "vibrate" flips its switch) and the consent update's
 * success listener (ads are initialised once consent allows them).
 */
public final class ActivityListener implements NavigationView.OnNavigationItemSelectedListener,
        ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final MainActivity activity;

    public ActivityListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.vibrate) {
            // The cast assumes that the vibrate item's action view is a Switch. setChecked
            // notifies any checked-change listener on it.
            Switch vibrateSwitch = (Switch) item.getActionView();
            vibrateSwitch.setChecked(!vibrateSwitch.isChecked());
        }
        // Every item, vibrate or not, is reported as handled.
        return true;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // consentRequested makes RequestConsentTask start at most once.
        if (TableState.consentInformation.canRequestAds() && !TableState.consentRequested.getAndSet(true)) {
            // The coroutine runs on Dispatchers.IO in a new scope that no field holds. DEFAULT
            // start schedules it at once.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT, new RequestConsentTask(activity, null));
        }
    }
}
