/*
 * After the app itself is updated, runs one-time data migrations, records that an update happened,
 * and sets a random delay before the what's-new information may show. Most migrations are guarded
 * by a preference flag and run only until that flag is set. The playlist, settings and app-bundle
 * migrations are called on every update. The update markers are written after all migrations have
 * been started.
 */
package fm.player.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;

import fm.player.appbundles.AppBundlesHelper;
import fm.player.channels.playlists.PlaylistsHelper;
import fm.player.data.settings.Settings;
import fm.player.data.settings.SettingsHelper;
import fm.player.services.MigrationIntentService;
import fm.player.ui.themes.ThemesHelper;
import fm.player.utils.Alog;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.PrefUtils;

public class UpdateReceiver extends BroadcastReceiver {

    private static final String TAG = "UpdateReceiver";

    private void addWhatsNewRandomDelay(Context context) {
        // Math.random() is in [0, 1), so the delay runs from 0 up to just under 14 days; a draw of
        // 0.5 gives 7 days.
        long r = (long) ((Math.random() * 14) * DateUtils.DAY_IN_MILLIS);
        PrefUtils.setWhatsNewShowAfter(context, System.currentTimeMillis() + r);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) {
            String appVersion = DeviceAndNetworkUtils.getVersionName(context);
            Alog.addLogMessage(TAG, "App updated to version " + appVersion);

            // This is a prefix match: 3.0.0 also matches names such as 3.0.05, and 2 matches 2.9
            // as well as 20.1.
            if (appVersion.startsWith("3.0.0") || appVersion.startsWith("2")) {
                PrefUtils.setPlayLaterInfoClosed(context);
            }

            // The discover migration runs whenever the stored discover channel id is anything
            // other than -6, including null.
            if (!"-6".equals(Settings.getInstance(context).getUserDiscoverChannelId())) {
                MigrationIntentService.migrateDiscoverToDiscovery(context);
            }

            if (!PrefUtils.isSeriesLatestUnplayedMigrated(context)) {
                MigrationIntentService.migrateSeriesLatestUnplayed(context);
            }

            if(!PrefUtils.isDownloadeEpisodesImagesMigrated(context)) {
                MigrationIntentService.migrateEpisodeImages(context);
            }

            if(!PrefUtils.isDuplicateSelectionsFixed(context)) {
                MigrationIntentService.removeDuplicateSelections(context);
            }

            if(!PrefUtils.isDownloadedFilesSizeMigrated(context)) {
                MigrationIntentService.migrateDownloadedFileSize(context);
            }

            if(!PrefUtils.isHistoryToSelectionsMigrated(context)) {
                MigrationIntentService.migrateHistoryToSelections(context);
            }

            if(!PrefUtils.isMigrateEpisodesPlayLaterFlag(context)) {
                MigrationIntentService.migrateEpisodesPlayLaterFlag(context);
            }

            PlaylistsHelper.migratePlayLaterLocalData(context);
            PlaylistsHelper.migrateDownloadsToPlaylist(context);

            SettingsHelper.migrateAdaptiveSyncDefaultValue(context);
            SettingsHelper.migrateNewSubscriptionsDefaultDownloadLimit(context);

            if (!PrefUtils.isFlagSeriesDefaultDownloadLimitMigrated(context)) {
                MigrationIntentService.migrateSeriesDefaultDownloadLimit(context);
            }

            // The migrated flag is set only when download-per-list is off; while it is on, this
            // check repeats on each update.
            if (!PrefUtils.isHideSingleSeriesDownloadLimitOptionMigrated(context)
                    && !Settings.getInstance(context).isDownloadPerListEnabled()) {
                PrefUtils.setShowSingleSeriesDownloadLimitOption(context, false);
                PrefUtils.setHideSingleSeriesDownloadLimitOptionMigrated(context);
            }


            if (!PrefUtils.isInitialBackupStatsSynced(context)) {
                PlaylistsHelper.migrateInitialBackupStatsSync(context);
            }

            if (!PrefUtils.isClassicThemePaletteChangeMigrated(context)) {
                ThemesHelper.migrateClassicThemePaletteChange(context);
            }

            AppBundlesHelper.migrateAppBundles(context);

            // These markers are written after the migration calls return, so readers see them only
            // once every migration has been started.
            PrefUtils.setAppWasUpdated(context, true);
            PrefUtils.setAppUpdatedAt(context, System.currentTimeMillis());
            addWhatsNewRandomDelay(context);
        }
    }

}
