/*
 * Routes each button tap on the RemoteCloseUp6 screen to one branch, chosen by the buttonId fixed
 * when the listener is built. Branches read and change the shared state from getRemoteState(),
 * redraw the matching views, then transmit through the activity. The temperature, mode and fan
 * steps send through sendSavedIrCode. Power sends the off code or calls powerOn, and reset sends
 * the default code. Other ids open the animation screen, finish the activity, or toggle the help
 * and alternative-screen views.
 */
package app.table;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.weldazo.mideaacremotecontrol.RemoteAnimation;
import com.weldazo.mideaacremotecontrol.RemoteCloseUp6;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.List;

public final class CloseUp6ClickListener implements View.OnClickListener {

    // Selects which button action this listener performs
    public final int buttonId;

    public final RemoteCloseUp6 activity;

    /**
     * The i argument becomes buttonId for the listener's whole life, so a new action needs a new
     * listener.
     */
    public CloseUp6ClickListener(RemoteCloseUp6 activity, int i) {
        this.buttonId = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.buttonId;
        RemoteCloseUp6 activity = this.activity;
        // Values 0 to 9 have their own branch; every other int, negative ones included, reaches
        // default.
        switch (i) {
            case 0:
                int DEFAULT_INDEX = RemoteCloseUp6.DEFAULT_INDEX;
                // Every branch starts with this check, which throws before any state changes if
                // the activity reference is null.
                Intrinsics.checkNotNullParameter(activity, "this$0");

                // A power state of 1 counts as on: the off screen animates to offAlpha over 150
                // ms, the help view fades, and the power-off code is sent. Any other state calls
                // powerOn(true).
                if (activity.getRemoteState().getPowerState() == 1) {
                    View turnOffScreenView = activity.turnOffScreenView;
                    if (turnOffScreenView == null) {
                        // The Intrinsics call always throws UninitializedPropertyAccessException,
                        // so throw null is never reached; these checks fail fast when a view field
                        // has not been assigned yet.
                        Intrinsics.throwUninitializedPropertyAccessException("turnOffScreenView");
                        throw null;
                    }
                    activity.animateAlpha(turnOffScreenView, activity.offAlpha, 150L);

                    View alternativeNeedHelp = activity.alternativeNeedHelp;
                    if (alternativeNeedHelp == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("alternative_needHelp");
                        throw null;
                    }
                    activity.fadeView(alternativeNeedHelp, false, 250L);

                    activity.sendIrCode(activity.getRemoteState().getPowerOffCode());
                } else {
                    activity.powerOn(true);
                }
                return;

            case 1:
                int DEFAULT_INDEX1 = RemoteCloseUp6.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");

                // Passes remoteId under id and the literal RemoteCloseUp6 under className.
                Intent intent = new Intent(activity, RemoteAnimation.class);
                intent.putExtra("id", activity.remoteId);
                intent.putExtra("className", "RemoteCloseUp6");
                activity.startActivity(intent);
                return;

            case 2:
                int DEFAULT_INDEX2 = RemoteCloseUp6.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");

                // When isNoTempMode is true, the temperature buttons neither change state nor
                // send.
                if (!activity.isNoTempMode()) {
                    activity.getRemoteState().setTemp(activity.getRemoteState().getTemp() + 1);
                    int temp = activity.getRemoteState().getTemp();

                    // The value is stepped before it is checked. With a max of 30, 29 becomes 30
                    // and is shown and sent. 30 becomes 31, is put back to 30, and the branch ends
                    // without a redraw or send.
                    if (temp > activity.getRemoteState().getMaxTemp()) {
                        Codec codec = activity.getRemoteState();
                        codec.setTemp(codec.getMaxTemp());
                    } else {
                        activity.updateTemperatureText();
                        activity.sendSavedIrCode();
                    }
                }
                return;

            case 3:
                int DEFAULT_INDEX3 = RemoteCloseUp6.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");

                if (!activity.isNoTempMode()) {
                    activity.getRemoteState().setTemp(activity.getRemoteState().getTemp() - 1);
                    // With a min of 17, 18 becomes 17 and is sent. 17 becomes 16, is reset to 17,
                    // and nothing is redrawn or sent.
                    if (activity.getRemoteState().getTemp() < activity.getRemoteState().getMinTemp()) {
                        activity.getRemoteState().setTemp(activity.getRemoteState().getMinTemp());
                    } else {
                        activity.updateTemperatureText();
                        activity.sendSavedIrCode();
                    }
                }
                return;

            case 4:
                int DEFAULT_INDEX4 = RemoteCloseUp6.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");

                // The mode count is the size of modeImagesArray. With 5 images, index 4 steps to
                // 5, which fails the below-size test, so it becomes 0.
                activity.getRemoteState().setModeIndex(activity.getRemoteState().getModeIndex() + 1);
                int modeIndex = activity.getRemoteState().getModeIndex();
                Collection modeImages = activity.modeImagesArray;
                if (modeImages == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("modeImagesArray");
                    throw null;
                }

                if (modeIndex >= modeImages.size()) {
                    activity.getRemoteState().setModeIndex(0);
                }

                // A mode step always redraws and sends, even right after wrapping to 0.
                activity.updateModeImages();
                activity.sendSavedIrCode();
                return;

            case 5:
                int DEFAULT_INDEX5 = RemoteCloseUp6.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");

                // The whole fan step, including the send, is skipped in a no-fan mode.
                if (!ArraysKt.contains(activity.getRemoteState().getNoFanModes(), activity.getRemoteState().getModeIndex())) {
                    activity.getRemoteState().setFanIndex(activity.getRemoteState().getFanIndex() + 1);

                    Collection fanViews = activity.fanImagesArray;
                    if (fanViews == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("fanImagesArray");
                        throw null;
                    }
                    // The number of fan views sets the wrap. With 4 views lastIndex is 3, so index
                    // 3 steps to 4, view 3 dims to dimAlpha over 100 ms, and the index goes back
                    // to 0.
                    int lastIndex = fanViews.size() - 1;

                    if (activity.getRemoteState().getFanIndex() > lastIndex) {
                        List fanViewList = activity.fanImagesArray;
                        if (fanViewList == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("fanImagesArray");
                            throw null;
                        }
                        // The last view is dimmed before the index resets, because updateFanImages
                        // runs only afterward, with index 0.
                        activity.animateAlpha((View) fanViewList.get(lastIndex), activity.dimAlpha, 100L);
                        activity.getRemoteState().setFanIndex(0);
                    }

                    activity.updateFanImages();
                    activity.sendSavedIrCode();
                }
                return;

            case 6:
                int DEFAULT_INDEX6 = RemoteCloseUp6.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // This only finishes the activity; no code is sent and no state is saved here.
                activity.finish();
                return;

            case 7:
                int DEFAULT_INDEX7 = RemoteCloseUp6.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");

                // Reset sets temperature 22, mode 0 and fan 0, then sends the default code rather
                // than the saved one.
                Codec codec = activity.getRemoteState();
                // All three reset values come from the codec's getters, so the codec decides what
                // reset restores.
                codec.setTemp(codec.getDefaultTemp());

                Codec modeCodec = activity.getRemoteState();
                modeCodec.setModeIndex(modeCodec.getDefaultMode());

                Codec fanCodec = activity.getRemoteState();
                fanCodec.setFanIndex(fanCodec.getDefaultFan());

                activity.updateTemperatureText();
                activity.updateModeImages();

                Iterable fanViews = activity.fanImagesArray;
                if (fanViews == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("fanImagesArray");
                    throw null;
                }
                // Every fan view drops to dimAlpha with a zero duration, so no previously lit
                // level survives the reset.
                for (Object viewObj : fanViews) {
                    ImageView fanView = (ImageView) viewObj;
                    activity.animateAlpha(fanView, activity.dimAlpha, 0L);
                }

                List fanViewList = activity.fanImagesArray;
                if (fanViewList == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("fanImagesArray");
                    throw null;
                }
                // Only the default fan's view then rises to full alpha over 167 ms. get throws if
                // getDefaultFan() is not below the number of fan views.
                activity.animateAlpha((View) fanViewList.get(activity.getRemoteState().getFanIndex()), 1.0f, 167L);

                View alternativeScreen = activity.alternativeScreen;
                if (alternativeScreen == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("alternative_screen");
                    throw null;
                }
                // INVISIBLE: the view is hidden but still takes layout space.
                alternativeScreen.setVisibility(View.INVISIBLE);

                View alternativeNeedHelp = activity.alternativeNeedHelp;
                if (alternativeNeedHelp == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("alternative_needHelp");
                    throw null;
                }
                // The help view fades out here with the same 250 ms as the power-off and
                // help-close branches.
                activity.fadeView(alternativeNeedHelp, false, 250L);

                activity.sendIrCode(activity.getRemoteState().getDefaultCode());
                return;

            case 8:
                int DEFAULT_INDEX8 = RemoteCloseUp6.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");

                View alternativeNeedHelp2 = activity.alternativeNeedHelp;
                if (alternativeNeedHelp2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("alternative_needHelp");
                    throw null;
                }
                // This closes the help view only, leaving the remote state untouched and sending
                // nothing.
                activity.fadeView(alternativeNeedHelp2, false, 250L);
                return;

            case 9:
                int DEFAULT_INDEX9 = RemoteCloseUp6.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");

                View alternativeScreen2 = activity.alternativeScreen;
                if (alternativeScreen2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("alternative_screen");
                    throw null;
                }
                // This passes true and a 750 ms fade, where the help-hiding calls pass false and
                // 250 ms.
                activity.fadeView(alternativeScreen2, true, 750L);
                return;

            default:
                int DEFAULT_INDEX10 = RemoteCloseUp6.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");

                View alternativeScreen3 = activity.alternativeScreen;
                if (alternativeScreen3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("alternative_screen");
                    throw null;
                }
                // Any id outside 0 to 9 hides the alternative screen instantly, with none of case
                // 9's 750 ms fade.
                alternativeScreen3.setVisibility(View.INVISIBLE);
                return;
        }
    }
}
