/*
 * Tracks a single app-wide picture-in-picture session in static state. Entering registers a
 * one-shot mode-change listener, stores a weak reference to the owning activity and sets a flag.
 * When the mode later turns off, the listener clears both, calls the caller's exit listener,
 * unregisters itself and records the activity's class name for hasEnteredPipBefore.
 */
package fm.player.ui.utils;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.PictureInPictureModeChangedInfo;
import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentActivity;

import fm.player.ui.MainActivity;

import java.lang.ref.WeakReference;

public class PictureInPictureUtils {

    private static String lastPipActivity;

    private static boolean sIsInPictureInPictureMode;
    private static WeakReference<Activity> sPipOwnerActivity;

    public static void enterPictureInPicture(final FragmentActivity activity, OnPiPExitListener listener) {

        // Registered before entering so the exit change cannot be missed. It removes itself on
        // exit, so each call handles exactly one exit.
        activity.addOnPictureInPictureModeChangedListener(new Consumer<PictureInPictureModeChangedInfo>() {
            @Override
            public void accept(PictureInPictureModeChangedInfo info) {

                if (!info.isInPictureInPictureMode()) {
                    sIsInPictureInPictureMode = false;
                    if (sPipOwnerActivity != null) {
                        sPipOwnerActivity.clear();
                    }
                    listener.onExitPip();
                    activity.removeOnPictureInPictureModeChangedListener(this);

                    lastPipActivity = activity.getComponentName().getClassName();
                }
            }
        });

        activity.enterPictureInPictureMode();
        // Weak so the static field does not keep a finished activity alive; getPipOwnerActivity
        // may then return null.
        sPipOwnerActivity = new WeakReference<Activity>(activity);
        sIsInPictureInPictureMode = true;
    }

    public static Activity getPipOwnerActivity() {
        if (sPipOwnerActivity != null) {
            return sPipOwnerActivity.get();
        } else {
            return null;
        }
    }

    public static boolean hasEnteredPipBefore(Activity activity) {
        // False until an exit has recorded a class name, and always false for activities that are
        // not MainActivity.
        return activity instanceof MainActivity && activity.getComponentName().getClassName().equals(lastPipActivity);
    }

    public static boolean isInPictureInPictureMode() {
        return sIsInPictureInPictureMode;
    }

    public static boolean isPipOwner(Context context) {
        // With no owner the comparison is against null and gives false.
        return context.equals(getPipOwnerActivity());
    }

    public interface OnPiPExitListener {
        void onExitPip();
    }
}
