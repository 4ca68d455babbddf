package fm.player.data.common;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import fm.player.utils.Alog;
import fm.player.utils.PrefUtils;

/**
 * Shows the number of new subscription episodes as a badge on the app icon through the
 * TeslaUnread provider of the Nova launcher, when it is installed; without it the calls do
 * nothing. Opening the main screen clears the count.
 */
public class TeslaUnreadHelper {

    private static final String TAG = "TeslaUnreadHelper";
    private static final Uri UNREAD_URI = Uri.parse("content://com.teslacoilsw.notifier/unread_count");
    private static final String MAIN_ACTIVITY = "fm.player.ui.MainActivity";

    public static void setTeslaUnreadCount(Context context, int count) {
        try {
            ContentValues values = new ContentValues();
            values.put("tag", context.getPackageName() + "/" + MAIN_ACTIVITY);
            values.put("count", count);
            context.getContentResolver().insert(UNREAD_URI, values);
        } catch (IllegalArgumentException | SecurityException e) {
            // no TeslaUnread provider on this device
            Alog.v(TAG, "setTeslaUnreadCount: " + e.getMessage());
        }
    }

    public static void updateUnreadCount(int count, Context context) {
        PrefUtils.setTeslaUnreadNewEpisodesCount(context, count);
        setTeslaUnreadCount(context, count);
    }

    public static void clearTeslaUnreadData(Context context) {
        updateUnreadCount(0, context);
    }
}
