/*
 * Static checks that gate the likes feature on the user's settings: likes need a login that is not
 * a tourist login, and the dialog variant also posts a signup-prompt event on the bus when that
 * check fails.
 */
package fm.player.channels.likes;

import android.content.Context;

import de.greenrobot.event.EventBus;

import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;


public class LikesHelper {

    static public boolean canUserLikes(Context context) {
        return Settings.getInstance(context).isLoggedIn() && !Settings.getInstance(context).isLoggedInAsTourist();
    }

    static public boolean canUserLikesShowDialog(Context context) {
        boolean result = canUserLikes(context);
        if (!result) {
            EventBus.getDefault().post(new Events.ShowSignupForLikesFeatureDialog());
        }
        return result;
    }

    static public boolean isLikesChannelCreated(Context context) {
        // Any stored id except the exact string "-10" counts as created, and a null id counts as
        // created too.
        return !"-10".equals(Settings.getInstance(context).getUserLikesChannelId());
    }

}
