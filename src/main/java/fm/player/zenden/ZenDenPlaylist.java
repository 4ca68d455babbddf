package fm.player.zenden;

import android.content.Context;

import fm.player.R;
import fm.player.data.io.models.Channel;

/**
 * The Zen Den sounds shown as a playlist among the user's playlists. Its id is the Zen Den
 * channel id that DataUtils.isZenDenChannel checks.
 */
public class ZenDenPlaylist extends Channel {

    public static final String ZEN_DEN_PLAYLIST_ID = "-12";

    public ZenDenPlaylist(Context context) {
        super();
        id = ZEN_DEN_PLAYLIST_ID;
        title = context.getString(R.string.zen_den_playlist_title);
        shortTitle = title;
    }
}
