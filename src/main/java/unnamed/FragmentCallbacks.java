/*
 * Closes the activity that hosts a Trumpet screen (the expanded message: kind 0, the newsfeed:
 * kind 1) once that screen's fragment is gone, so no empty activity stays behind.
 */
package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class FragmentCallbacks extends FragmentManager.FragmentLifecycleCallbacks {
    private final Activity activity;
    public final int kind;

    public FragmentCallbacks(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        if (!activity.isChangingConfigurations()) {
            activity.finish();
        }
    }
}
