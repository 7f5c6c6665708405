package app.table;

import android.content.Intent;
import android.view.View;

import com.weldazo.mideaacremotecontrol.RemoteAnimation;
import com.weldazo.mideaacremotecontrol.RemoteCloseUp;

import kotlin.collections.ArraysKt;

/**
 * One listener type serves every button on the RemoteCloseUp screen, as
 * CloseUp5ClickListener does on its own: the int given at construction picks the action.
 */
public final class RemoteClickListener implements View.OnClickListener {

    // Selects which button action this listener performs
    public final int buttonId;
    public final RemoteCloseUp activity;

    public RemoteClickListener(RemoteCloseUp activity, int i) {
        this.buttonId = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        RemoteCloseUp activity = this.activity;
        Codec codec = activity.getRemoteData();
        switch (this.buttonId) {
            case 0:
                // A power state of 1 takes the power-off path; any other value powers on.
                if (codec.getPowerState() == 1) {
                    activity.animateAlpha(activity.turnOffScreenView, activity.turnOffAlpha, 150L);
                    activity.fadeView(activity.alternativeNeedHelp, false, 250L);
                    activity.transmitIr(codec.getPowerOffCode());
                } else {
                    activity.showScreen(true);
                }
                return;

            case 1:
                Intent intent = new Intent(activity, RemoteAnimation.class);
                intent.putExtra("id", activity.deviceId);
                intent.putExtra("className", "RemoteCloseUp");
                activity.startActivity(intent);
                return;

            case 2:
                // In no-temperature mode both temperature buttons do nothing. A press at the limit
                // sets the limit back, with no redraw and no send.
                if (!activity.hasNoTemp()) {
                    codec.setTemp(codec.getTemp() + 1);
                    if (codec.getTemp() > codec.getMaxTemp()) {
                        codec.setTemp(codec.getMaxTemp());
                    } else {
                        activity.updateTempText();
                        activity.sendStateIr();
                    }
                }
                return;

            case 3:
                if (!activity.hasNoTemp()) {
                    codec.setTemp(codec.getTemp() - 1);
                    if (codec.getTemp() < codec.getMinTemp()) {
                        codec.setTemp(codec.getMinTemp());
                    } else {
                        activity.updateTempText();
                        activity.sendStateIr();
                    }
                }
                return;

            case 4:
                // The mode wraps to 0 after the last mode image; the code is sent even on a wrap.
                codec.setModeIndex(codec.getModeIndex() + 1);
                if (codec.getModeIndex() >= activity.modeImagesArray.size()) {
                    codec.setModeIndex(0);
                }
                activity.updateModeImages();
                activity.sendStateIr();
                return;

            case 5:
                // The whole fan step, including the send, is skipped in a no-fan mode.
                if (!ArraysKt.contains(codec.getNoFanModes(), codec.getModeIndex())) {
                    codec.setFanIndex(codec.getFanIndex() + 1);
                    int lastIndex = activity.fanImagesArray.size() - 1;
                    if (codec.getFanIndex() > lastIndex) {
                        activity.animateAlpha((View) activity.fanImagesArray.get(lastIndex), activity.fanDimAlpha, 100L);
                        codec.setFanIndex(0);
                    }
                    activity.updateFanImages();
                    activity.sendStateIr();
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
                activity.updateTempText();
                activity.updateModeImages();
                for (Object fanView : activity.fanImagesArray) {
                    activity.animateAlpha((View) fanView, activity.fanDimAlpha, 0L);
                }
                activity.animateAlpha((View) activity.fanImagesArray.get(codec.getFanIndex()), 1.0f, 167L);
                activity.alternativeScreen.setVisibility(View.INVISIBLE);
                activity.fadeView(activity.alternativeNeedHelp, false, 250L);
                activity.transmitIr(codec.getDefaultCode());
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
