package fm.player.utils;

import android.app.Activity;
import android.net.Uri;

/**
 * Up navigation from the detail screens. When the screen was opened from another screen of the
 * app (it is not the root of its task, or it was asked to return to its creator) it just closes;
 * otherwise the caller opens the main screen on the channel.
 */
public class BackStack {

    private static final String EXTRAS_UP_ACTION_RETURN_TO_CREATOR = "EXTRAS_UP_ACTION_RETURN_TO_CREATOR";

    public static boolean handleSeriesDetailBackNavigation(Activity activity, Uri channelUri, boolean finish) {
        return handleBackNavigation(activity, finish);
    }

    public static boolean handleEpisodeDetailBackNavigation(Activity activity, Uri channelUri, boolean finish) {
        return handleBackNavigation(activity, finish);
    }

    private static boolean handleBackNavigation(Activity activity, boolean finish) {
        if (activity == null) {
            return false;
        }
        boolean returnToCreator = activity.getIntent() != null
                && activity.getIntent().getBooleanExtra(EXTRAS_UP_ACTION_RETURN_TO_CREATOR, false);
        if (returnToCreator || !activity.isTaskRoot()) {
            if (finish) {
                activity.finish();
            }
            return true;
        }
        return false;
    }
}
