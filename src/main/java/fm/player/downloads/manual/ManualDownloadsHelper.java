/*
 * Builds the intents that ask ManualDownloadsIntentService to add or remove one episode's manual
 * download, and hands a built intent to that worker's enqueueWork. Both builders set the action
 * and the same three extras, which doWork reads back under the same keys.
 */
package fm.player.downloads.manual;

import android.content.Context;
import android.content.Intent;

import fm.player.App;
import fm.player.R;
import fm.player.utils.DeviceAndNetworkUtils;

public class ManualDownloadsHelper {

    /**
     * The same "-4" literal is written directly by ManualDownloadsIntentService when an episode is
     * queued, so the two must change together.
     */
    public static String getManualDownloadChannelId() {
        return "-4";
    }


    /**
     * Matches the "-5" literal that ManualDownloadsIntentService writes when an episode is
     * deleted.
     */
    public static String getManualDeleteChannelId() {
        return "-5";
    }


    public static Intent addManualDownloadIntent(Context context, String episodeId, String view, String seriesId) {
        // Being offline only triggers a warning toast; the intent is still built and returned.
        if (!DeviceAndNetworkUtils.isOnline(context)) {
            App.getApp().showToast(context.getString(R.string.manual_download_offline_warning));
        }

        Intent intent = new Intent(context, ManualDownloadsIntentService.class);
        intent.setAction(ManualDownloadsIntentService.ACTION_ADD_MANUAL_DOWNLOAD);
        intent.putExtra("fm.player.EXTRAS_EPISODE_ID", episodeId);
        intent.putExtra("fm.player.EXTRAS_SERIES_ID", seriesId);
        intent.putExtra("EXTRAS_VIEW", view);
        return intent;
    }

    /**
     * Unlike the add builder, this gives no offline warning; it only builds the intent.
     */
    public static Intent removeManualDownloadIntent(Context context, String episodeId, String view, String seriesId) {
        Intent intent = new Intent(context, ManualDownloadsIntentService.class);
        intent.setAction(ManualDownloadsIntentService.ACTION_REMOVE_MANUAL_DOWNLOAD);
        intent.putExtra("fm.player.EXTRAS_EPISODE_ID", episodeId);
        intent.putExtra("fm.player.EXTRAS_SERIES_ID", seriesId);
        intent.putExtra("EXTRAS_VIEW", view);
        return intent;
    }

    public static void enqueueManualDownloadsIntentServiceWork(Context context, Intent intent) {
        ManualDownloadsIntentService.enqueueWork(context, intent);
    }

}
