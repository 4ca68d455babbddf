/*
 * Tracks a single app-wide picture-in-picture session in static state. Entering adds a one-shot
 * mode-change watcher fragment, stores a weak reference to the owning activity and sets a flag.
 * When the mode later turns off, the watcher clears both, calls the caller's exit listener,
 * removes itself and records the activity's class name for hasEnteredPipBefore.
 */
package fm.player.ui.utils;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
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
        PipExitWatcher watcher = new PipExitWatcher();
        watcher.listener = listener;
        activity.getSupportFragmentManager().beginTransaction().add(watcher, PipExitWatcher.TAG).commitNow();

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

    /**
     * Headless fragment that hears its activity's picture-in-picture mode changes, the way the
     * activity hands them to its fragments.
     */
    public static class PipExitWatcher extends Fragment {
        static final String TAG = "PipExitWatcher";
        OnPiPExitListener listener;

        @Override
        public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
            if (!isInPictureInPictureMode) {
                sIsInPictureInPictureMode = false;
                if (sPipOwnerActivity != null) {
                    sPipOwnerActivity.clear();
                }
                // A watcher restored with its activity has no listener to tell.
                if (listener != null) {
                    listener.onExitPip();
                }
                FragmentActivity activity = requireActivity();
                activity.getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();

                lastPipActivity = activity.getComponentName().getClassName();
            }
        }
    }

    public interface OnPiPExitListener {
        void onExitPip();
    }
}
