/*
 * Channel helpers: one makes sure a local file-system playlist row exists in the channels content
 * provider, the other shares a channel either directly or through a warning dialog. Playlist
 * creation runs its query and insert on the disk IO executor. It returns to the main looper only
 * to post the created event on the app event bus.
 */
package fm.player.channels;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.Owner;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.utils.AppExecutors;
import fm.player.utils.PrefUtils;
import fm.player.utils.ShareUtils;


public class ChannelUtils {
    private static final String TAG = "ChannelUtils";


    /**
     * Returns at once; the check and insert happen later on the disk IO thread, so the row may not
     * exist yet when this returns.
     */
    public static void createMyMediaFileSystemPlaylistIfNotExist(Context context) {
        AppExecutors.getINSTANCE().getDiskIO().execute(() -> {
            insertMyMediaPlaylistIfMissing(context);
        });
    }

    private static void postPlaylistCreatedEvent() {
        EventBus.getDefault().post(new Events.NewPlaylistCreated());
    }

    private static void insertMyMediaPlaylistIfMissing(Context context) {

        // Looks for a row with type file_system_playlist and channel id "-11", the same id given
        // to the Channel inserted below, so a later call finds that row and does nothing.
        Cursor cursor = context.getContentResolver().query(ApiContract.Channels.getChannelsUri(), new String[]{"_id", "channel_id"},
                "channel_type=? AND channel_id=? "
                        , new String[]{"file_system_playlist", "-11"}, null);
        // A null cursor means the query failed; then nothing is inserted and no event is posted.
        if (cursor != null) {
            if (!cursor.moveToFirst()) {
                Channel channel = new Channel("-11");
                channel.title = context.getResources().getString(R.string.playlist_my_media);
                channel.shortTitle = context.getResources().getString(R.string.playlist_my_media);
                // Stored in seconds, so 5,500 ms becomes 5.
                channel.createdAt = System.currentTimeMillis() / 1000;
                channel.channelType = "file_system_playlist";
                channel.owner = new Owner();
                channel.owner.id = Settings.getInstance(context).getUserId();
                // Fields not assigned above are written with whatever values the Channel object
                // holds after construction.
                ContentValues values = new ContentValues();
                values.put("channel_id", channel.id);
                values.put("channel_access", channel.access);
                values.put("channel_title", channel.title);
                values.put("channel_short_title", channel.shortTitle);
                values.put("channel_summary", channel.summary);
                values.put("channel_slug", channel.slug);
                values.put("channel_created_at", channel.createdAt);
                values.put("channel_updated_at", channel.updatedAt);
                values.put("channel_is_custom_subscription", channel.isSubscriptionsChannel());
                values.put("channel_lookup", channel.lookup);
                values.put("channel_type", channel.channelType);
                values.put("channel_latest_lookup", channel.latestLookup);
                values.put("channel_share_url", channel.share);
                values.put("channel_owner_id", channel.owner.id);
                context.getContentResolver().insert(ApiContract.Channels.getChannelsUri(), values);
                context.getContentResolver().notifyChange(ApiContract.Channels.getChannelsUri(), null);
                // The preference flag is set only on the insert path, never when the row already
                // existed.
                PrefUtils.setMyMediaPlaylistExists(context, true);
                // Posted to the main looper so subscribers get the event on the UI thread rather
                // than the disk IO thread.
                new Handler(Looper.getMainLooper()).post(() -> postPlaylistCreatedEvent());
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Public channels are shared straight away, with a URL built from the user name and slug.
     * Non-public ones open ShareChannelWarningDialogFragment, which can make the channel public
     * before sharing it.
     */
    public static void share(FragmentActivity activity, String channelId, String channelSlug, String channelTitle, String channelType, boolean isPublic) {
        if (isPublic) {
            String userName = Settings.getInstance(activity).getUserName();
            String shareUrl = "https://podcasts.example/" + userName + "/" + channelSlug;
            ShareUtils.shareChannel(activity, TAG, channelTitle, shareUrl);
        } else {
            DialogFragmentUtils.showDialog(ShareChannelWarningDialogFragment.newInstance(channelId, channelSlug, channelTitle, channelType), ShareChannelWarningDialogFragment.class.getSimpleName(), activity);
        }
    }
}
