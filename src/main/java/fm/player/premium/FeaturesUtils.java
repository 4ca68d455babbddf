/*
 * Sets up the file-system (local media) playlists: every logged-in user gets the free "My media"
 * playlist, created once; further file-system playlists stay behind PremiumFeatures.
 */
package fm.player.premium;

import android.content.Context;

import fm.player.channels.ChannelUtils;
import fm.player.data.settings.Settings;
import fm.player.utils.PrefUtils;

public class FeaturesUtils {

    /** With requireLogin, nothing is created until the user is logged in. */
    public static void setupFilesystemPlaylists(Context context, boolean requireLogin) {
        if (requireLogin && !Settings.getInstance(context).isLoggedIn()) {
            return;
        }
        if (!PrefUtils.isMyMediaPlaylistExists(context)) {
            ChannelUtils.createMyMediaFileSystemPlaylistIfNotExist(context.getApplicationContext());
        }
    }
}
