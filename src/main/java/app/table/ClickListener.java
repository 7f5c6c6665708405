package app.table;

import android.content.Intent;
import android.view.View;

import com.weldazo.mideaacremotecontrol.RemoteAnimation;
import com.weldazo.mideaacremotecontrol.RemoteCloseUp3;

import kotlin.collections.ArraysKt;

/**
 * One listener type serves every button on the RemoteCloseUp3 screen, as
 * CloseUp5ClickListener does on its own: the int given at construction picks the action.
 */
public final class ClickListener implements View.OnClickListener {

    // Selects which button action this listener performs
    public final int buttonId;
    public final RemoteCloseUp3 activity;

    public ClickListener(RemoteCloseUp3 activity, int i) {
        this.buttonId = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        RemoteCloseUp3 activity = this.activity;
        Codec codec = activity.getRemoteData();
        switch (this.buttonId) {
            case 0:
                // A power state of 1 takes the power-off path; any other value powers on.
                if (codec.getPowerState() == 1) {
                    activity.animateAlpha(activity.turnOffScreenView, activity.turnOffAlpha, 150L);
                    activity.fadeView(activity.alternativeNeedHelp, false, 250L);
                    activity.sendIrCode(codec.getPowerOffCode());
                } else {
                    activity.turnOn(true);
                }
                return;

            case 1:
                Intent intent = new Intent(activity, RemoteAnimation.class);
                intent.putExtra("id", activity.deviceIndex);
                intent.putExtra("className", "RemoteCloseUp3");
                activity.startActivity(intent);
                return;

            case 2:
                // In no-temperature mode both temperature buttons do nothing. A press at the limit
                // sets the limit back, with no redraw and no send.
                if (!activity.isNoTempMode()) {
                    codec.setTemp(codec.getTemp() + 1);
                    if (codec.getTemp() > codec.getMaxTemp()) {
                        codec.setTemp(codec.getMaxTemp());
                    } else {
                        activity.updateTemperatureText();
                        activity.sendSavedIrCode();
                    }
                }
                return;

            case 3:
                if (!activity.isNoTempMode()) {
                    codec.setTemp(codec.getTemp() - 1);
                    if (codec.getTemp() < codec.getMinTemp()) {
                        codec.setTemp(codec.getMinTemp());
                    } else {
                        activity.updateTemperatureText();
                        activity.sendSavedIrCode();
                    }
                }
                return;

            case 4:
                // The mode wraps to 0 after the last mode image; the code is sent even on a wrap.
                codec.setModeIndex(codec.getModeIndex() + 1);
                if (codec.getModeIndex() >= activity.modeImages.size()) {
                    codec.setModeIndex(0);
                }
                activity.updateModeAndTempViews();
                activity.sendSavedIrCode();
                return;

            case 5:
                // The whole fan step, including the send, is skipped in a no-fan mode.
                if (!ArraysKt.contains(codec.getNoFanModes(), codec.getModeIndex())) {
                    codec.setFanIndex(codec.getFanIndex() + 1);
                    int lastIndex = activity.fanImages.size() - 1;
                    if (codec.getFanIndex() > lastIndex) {
                        activity.animateAlpha((View) activity.fanImages.get(lastIndex), activity.fanDimAlpha, 100L);
                        codec.setFanIndex(0);
                    }
                    activity.updateFanImages();
                    activity.sendSavedIrCode();
                }
                return;

            case 6:
                activity.finish();
                return;

            case 7:
                // Back to the defaults, then the default code rather than the current one.
                codec.setTemp(codec.getDefaultTemp());
                codec.setModeIndex(codec.getDefaultMode());
                codec.setFanIndex(codec.getDefaultFan());
                activity.updateTemperatureText();
                activity.updateModeAndTempViews();
                for (Object fanView : activity.fanImages) {
                    activity.animateAlpha((View) fanView, activity.fanDimAlpha, 0L);
                }
                activity.animateAlpha((View) activity.fanImages.get(codec.getFanIndex()), 1.0f, 167L);
                activity.alternativeScreen.setVisibility(View.INVISIBLE);
                activity.fadeView(activity.alternativeNeedHelp, false, 250L);
                activity.sendIrCode(codec.getDefaultCode());
                return;

            case 8:
                activity.fadeView(activity.alternativeNeedHelp, false, 250L);
                return;

            case 9:
                activity.fadeView(activity.alternativeScreen, true, 750L);
                return;

            default:
                activity.alternativeScreen.setVisibility(View.INVISIBLE);
        }
    }
}
