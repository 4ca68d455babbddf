package fm.player.data.common;

import android.content.Context;
import android.text.TextUtils;

import fm.player.data.io.models.Channel;
import fm.player.data.settings.Settings;

/**
 * Tells the user's fixed channels apart by id: the general (prime) category, Play Later, the plays
 * (history), likes and bookmarks channels, the My Media file-system playlist, and the local lists
 * All (-7), Downloads playlist (-9) and Zen Den (-12). The fixed channels keep their title and
 * cannot be deleted.
 */
public class ChannelUtils {

    public static final String ALL_CHANNEL_ID = "-7";
    public static final String DOWNLOADS_PLAYLIST_CHANNEL_ID = "-9";
    public static final String ZEN_DEN_PLAYLIST_ID = "-12";

    private static boolean same(String channelId, String otherId) {
        return !TextUtils.isEmpty(channelId) && channelId.equals(otherId);
    }

    public static boolean isAllChannel(Channel channel) {
        return channel != null && ALL_CHANNEL_ID.equals(channel.id);
    }

    public static boolean isDownloadsPlaylistChannel(String channelId) {
        return DOWNLOADS_PLAYLIST_CHANNEL_ID.equals(channelId);
    }

    public static boolean isZenDenPlaylist(String channelId) {
        return ZEN_DEN_PLAYLIST_ID.equals(channelId);
    }

    public static boolean isGeneralChannel(Channel channel, Context context) {
        return channel != null && same(channel.id, Settings.getInstance(context).getUserPrimeChannelId());
    }

    public static boolean isPlayLaterChannel(String channelId, Context context) {
        return same(channelId, Settings.getInstance(context).getUserPlayLaterChannelId());
    }

    public static boolean isPlayLaterChannel(Channel channel, Context context) {
        return channel != null && isPlayLaterChannel(channel.id, context);
    }

    public static boolean isPlaysChannel(String channelId, Context context) {
        return same(channelId, Settings.getInstance(context).getUserPlaysChannelId());
    }

    public static boolean isPlaysChannel(Channel channel, Context context) {
        return channel != null && isPlaysChannel(channel.id, context);
    }

    public static boolean isLikesChannel(String channelId, Context context) {
        return same(channelId, Settings.getInstance(context).getUserLikesChannelId());
    }

    public static boolean isLikesChannel(Channel channel, Context context) {
        return channel != null && isLikesChannel(channel.id, context);
    }

    public static boolean isBookmarksChannel(String channelId, Context context) {
        return same(channelId, Settings.getInstance(context).getUserBookmarksChannelId());
    }

    public static boolean isBookmarksChannel(Channel channel, Context context) {
        return channel != null && isBookmarksChannel(channel.id, context);
    }

    public static boolean isMyMediaFileSystemPlaylist(String channelId, Context context) {
        return same(channelId, Settings.getInstance(context).getUserMyMediaChannelId());
    }

    public static boolean isMyMediaFileSystemPlaylist(Channel channel, Context context) {
        return channel != null && isMyMediaFileSystemPlaylist(channel.id, context);
    }

    private static boolean isFixedChannel(String channelId, Context context) {
        return isPlayLaterChannel(channelId, context) || isPlaysChannel(channelId, context)
                || isLikesChannel(channelId, context) || isBookmarksChannel(channelId, context)
                || isMyMediaFileSystemPlaylist(channelId, context)
                || same(channelId, Settings.getInstance(context).getUserPrimeChannelId());
    }

    public static boolean isTitleChangeable(String channelId, Context context) {
        return !isFixedChannel(channelId, context);
    }

    public static boolean isDescriptionChangeable(String channelId, Context context) {
        return !isFixedChannel(channelId, context);
    }

    /** Only playlists the user made, and the likes channel, can switch between public and private. */
    public static boolean isAccessChangeable(String channelId, Context context) {
        return isLikesChannel(channelId, context) || !isFixedChannel(channelId, context);
    }

    public static boolean isChannelDeletable(String channelId, Context context) {
        return !isFixedChannel(channelId, context) && !isDownloadsPlaylistChannel(channelId) && !isZenDenPlaylist(channelId);
    }

    /** History, likes and bookmarks keep their played episodes, so auto-remove does not apply to them. */
    public static boolean isAutoRemovePlayedAvailable(String channelId, Context context) {
        return !isChannelAlwaysShowPlayed(channelId, context);
    }

    public static boolean isChannelAlwaysShowPlayed(String channelId, Context context) {
        return isPlaysChannel(channelId, context) || isLikesChannel(channelId, context) || isBookmarksChannel(channelId, context);
    }
}
