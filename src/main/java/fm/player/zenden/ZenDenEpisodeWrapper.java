package fm.player.zenden;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import fm.player.R;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Image;
import fm.player.data.io.models.Series;
import fm.player.zenden.models.ZenDenSound;
import fm.player.zenden.storage.ZenDenStorage;

/**
 * A Zen Den sound as an Episode of the Zen Den playlist, so it plays, queues and downloads like
 * an episode. It counts as downloaded (state 3) when its sound file is on the device.
 */
public class ZenDenEpisodeWrapper extends Episode {

    public ZenDenEpisodeWrapper(Context context, ZenDenSound sound) {
        super();
        id = !TextUtils.isEmpty(sound.id) ? sound.id : String.valueOf(sound.url.hashCode());
        title = sound.title;
        url = sound.url;
        mediaType = "audio/mpeg";
        channelId = ZenDenPlaylist.ZEN_DEN_PLAYLIST_ID;
        channelTitle = context.getString(R.string.zen_den_playlist_title);
        infiniteLoopOverlap = sound.infiniteLoopOverlap;

        String local = sound.localUrl;
        if (TextUtils.isEmpty(local)) {
            String path = ZenDenStorage.zenDenSoundLocalUri(context, sound.url);
            if (path != null && new File(path).exists()) {
                local = path;
            }
        }
        if (!TextUtils.isEmpty(local)) {
            localUrl = local;
            stateId = 3;
        }

        image = new Image();
        image.url = !TextUtils.isEmpty(sound.imageURL) ? sound.imageURL : sound.thumbImageURL;
        if (!TextUtils.isEmpty(sound.color)) {
            image.palette = new String[]{sound.color, sound.color};
        }

        series = new Series();
        series.id = ZenDenPlaylist.ZEN_DEN_PLAYLIST_ID;
        series.title = channelTitle;
        series.image = image;
    }
}
