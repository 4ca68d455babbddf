/*
 * Handles https deep links that either open premium or import screens or run support and
 * maintenance actions. handleIntent checks the host first. Any host containing podcasts.example
 * other than control.podcasts.example opens a user-facing screen chosen by path. The control host
 * selects an action that updates preferences, settings or content-provider rows. Quick actions
 * finish at once. Actions that touch disk or network run on AppExecutors threads and then post
 * finishHandling to the main looper, which restarts MainActivity and closes this activity.
 */
package fm.player.ui;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import fm.player.analytics.experiments.ExperimentsHelper;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.bitmaputils.ImagesDiskCache;
import fm.player.channels.playlists.PlaylistsIntentService;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.common.QueryHelper;
import fm.player.data.io.models.NetworkInfo;
import fm.player.data.io.models.Setting;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.data.settings.SettingsSyncHelper;
import fm.player.importing.ImportActivity;
import fm.player.premium.MembershipUtils;
import fm.player.premium.PremiumPlanTourActivity;
import fm.player.premium.PremiumUpgradeActivity;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.NotificationsUtils;
import fm.player.utils.PrefUtils;
import fm.player.utils.ServiceHelper;
import fm.player.utils.SettingsUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ControlActivity extends BaseActivity {
    private static final String TAG = "ControlActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    private void handleIntent(Intent intent) {

        // Links with no data, or with a scheme other than https, do nothing.
        if (intent == null || intent.getData() == null || !intent.getData().getScheme().equals("https")) {
            return;
        } else if (!"control.podcasts.example".equals(intent.getData().getHost())) {
            if (!TextUtils.isEmpty(intent.getData().getHost()) && intent.getData().getHost().contains("podcasts.example")) {
                String path = intent.getData().getPath();

                // Premium members get the plan tour; everyone else gets the upgrade screen with
                // "sup_link" as its source argument.
                if ("/upgrade".equals(path)) {
                    if (MembershipUtils.isPremiumMember(this)) {
                        startActivity(PremiumPlanTourActivity.newIntent(this));
                    } else {
                        startActivity(PremiumUpgradeActivity.newIntent(this, "sup_link"));
                    }
                    finish();
                } else if ("/add".equals(path)) {
                    startActivity(ImportActivity.newIntent(this));
                    finish();
                } else if ("/add/importer/opml/file".equals(path)) {
                    startActivity(ImportActivity.newIntentOpmlFile(this));
                    finish();
                } else if ("/add/importer/opml/app".equals(path)) {
                    // The value query parameter is passed on as given and is null when the link
                    // has none.
                    startActivity(ImportActivity.newIntentOpmlAnotherApp(this, intent.getData().getQueryParameter("value")));
                    finish();
                } else if ("/add/importer/feed/itunes".equals(path)) {
                    startActivity(ImportActivity.newIntentItunes(this));
                    finish();
                } else if ("/add/importer/feed/public".equals(path)) {
                    startActivity(ImportActivity.newIntentPublicFeed(this));
                    finish();
                } else if ("/add/importer/feed/private".equals(path)) {
                    startActivity(ImportActivity.newIntentPrivateFeed(this));
                    finish();
                }
            }

            return;
        }

        // From here on, the host is exactly control.podcasts.example.
        String path = intent.getData().getPath();

        if ("/clear-images".equals(path)) {
            Alog.addLogMessage(TAG, "Clear downloaded images");

            ClearImagesListener clearImagesListener = new ClearImagesListener() {
                @Override
                public void onFinish() {
                    new Handler(Looper.getMainLooper()).post(() -> finishHandling());
                }
            };
            // Cache deletion runs on the disk IO executor, and the listener then posts
            // finishHandling to the main looper.
            AppExecutors.getINSTANCE().getDiskIO().execute(() -> clearImages(clearImagesListener));
        } else if ("/sync/channels/plays/reset".equals(path)) {
            Alog.addLogMessage(TAG, "Reset history sync time");
            AppExecutors.getINSTANCE().getDiskIO().execute(this::resetChannelUpdateTime);
        } else if ("/sync/series/tagging/reset".equals(path)) {
            AppExecutors.getINSTANCE().getDiskIO().execute(this::resetSeriesTaggingSync);
        } else if ("/settings/key-controls-direct-forward-back".equals(path)) {
            // getBooleanQueryParameter treats a missing value as true and "false" or "0" as false,
            // so ?value=0 takes the else branch.
            if (intent.getData().getBooleanQueryParameter("value", true)) {
                PrefUtils.setDisplayBluetoothRemoteControlSystemSetting(this, true);
            } else {
                // Turning the option off also clears the playback setting, saves it, and uploads
                // it under KEY_CONTROLS_DIRECT_FORWARD_BACK.
                PrefUtils.setDisplayBluetoothRemoteControlSystemSetting(this, false);
                Settings.getInstance(this).playback().setControlForwardBackSystem(false);
                Settings.getInstance(this).save();
                SettingsSyncHelper.getInstance(getApplicationContext()).uploadSetting("KEY_CONTROLS_DIRECT_FORWARD_BACK", new Setting("KEY_CONTROLS_DIRECT_FORWARD_BACK", false));
            }
            finishHandling();
        } else if ("/migrate-downloads".equals(path)) {
            Alog.addLogMessage("PlayLaterHelper", "Support force downloads migration");
            // The migration is queued as work for PlaylistsIntentService, and MainActivity
            // restarts without waiting for it.
            Intent migrateDownloadsIntent = PlaylistsIntentService.migrateDownloadsToPlaylist(getApplicationContext());
            PlaylistsIntentService.enqueueWork(getApplicationContext(), migrateDownloadsIntent);
            finishHandling();
        } else if ("/update-user-country".equals(path)) {
            // The country lookup needs the network; when offline it is skipped and MainActivity
            // restarts at once.
            if (DeviceAndNetworkUtils.isOnlineShowToast(this)) {
                AppExecutors.getINSTANCE().getNetworkIO().execute(this::updateUserCountry);
            } else {
                finishHandling();
            }
        } else if ("/change-app-font".equals(path)) {
            Intent mainIntent = MainActivity.newInstanceRestart(getContext());
            // This extra asks the restarted MainActivity to show the app font dialog.
            mainIntent.putExtra("ARG_SHOW_APP_FONT_DIALOG", true);
            startActivity(mainIntent);
            finish();
        } else if ("/logs-notification".equals(path)) {
            NotificationsUtils.postLogsNotification(getApplicationContext());
            finish();
        } else if ("/show-single-download-limit-option".equals(path)) {
            PrefUtils.setShowSingleSeriesDownloadLimitOption(getApplicationContext(), true);
            finish();
        } else if ("/enable-custom-series-rank".equals(path)) {
            PrefUtils.setCustomSeriesRankAllowed(getApplicationContext(), true);
            finish();
        } else if ("/force-history-upload".equals(path)) {
            Alog.addLogMessage("ControlActivity", "Force history upload");
            AppExecutors.getINSTANCE().getDiskIO().execute(this::resetHistoryUploadFlag);
        } else if ("/reset-series-episodes-toggle-tooltip".equals(path)) {
            // The three tooltip values are reset together: the display count to 0, the show flag
            // to true and the last display time to 0.
            PrefUtils.setSeriesEpisodesModeSwitchTooltipDisplayCount(getContext(), 0);
            PrefUtils.setShowSeriesEpisodesModeSwitchTooltip(getContext(), true);
            PrefUtils.setSeriesEpisodesModeSwitchTooltipLastDisplayTime(getContext(), 0L);
            finish();
        } else if ("/debug-analytics".equals(path)) {
            boolean debugAnalyticsEnabled = PrefUtils.isDebugAnalytics(getContext());
            // Each debug toggle reads the stored flag and writes its inverse, so opening the same
            // link again flips it back.
            PrefUtils.setDebugAnalytics(getContext(), !debugAnalyticsEnabled);
            finish();
        } else if ("/debug-discover-show-scores".equals(path)) {
            boolean showScoresEnabled = PrefUtils.isShowScores(getContext());
            PrefUtils.setShowScores(getContext(), !showScoresEnabled);
            finish();
        } else if ("/features/experiments/reset".equals(path)) {
            // Experiment overrides are switched off, and their variant map is replaced with an
            // empty one.
            ExperimentsHelper.setExperimentalSettingsExperimentsVariantsEnabled(getContext(), false);
            ExperimentsHelper.setExperimentalSettingsExperimentsVariantsHashMap(getApplicationContext(), new LinkedHashMap<>());
            finish();
        } else if ("/toggle-detail-screens-swiping".equals(path)) {
            boolean swipingEnabled = PrefUtils.isDetailScreensAllowSwiping(getContext());
            PrefUtils.setDetailScreensAllowSwiping(getContext(), !swipingEnabled);
            finish();
        } else if ("/toggle-full-player-thumbs-actions".equals(path)) {
            boolean thumbsActionsEnabled = PrefUtils.isFullPlayerThumbsActionsEnabled(getContext());
            PrefUtils.setFullPlayerThumbsActionsEnabled(getContext(), !thumbsActionsEnabled);
            // Unlike the toggles above, this one restarts MainActivity instead of only finishing.
            finishHandling();
        }
    }

    private void clearImages(ClearImagesListener clearImagesListener) {
        // The caches are deleted before ImageFetcher is initialised again, so the fetcher is set
        // up after the deletion.
        ImagesDiskCache.deleteCaches(getApplicationContext());
        ImageFetcher.initialise(getApplicationContext());
        clearImagesListener.onFinish();
    }

    private void resetChannelUpdateTime() {
        // The plays channel id from Settings selects the one channel row to update.
        Uri channelUri = ApiContract.Channels.getChannelUri(Settings.getInstance(getContext()).getUserPlaysChannelId());
        ContentValues values = new ContentValues();
        // Both the current and the previous update timestamps are zeroed.
        values.put("channel_updated_at", 0);
        values.put("channel_updated_at_previous", 0);

        Context applicationContext = getContext().getApplicationContext();
        applicationContext.getContentResolver().update(channelUri, values, null, null);

        // A manual sync starts only when the app is not forced offline and the device is online.
        if (!Settings.getInstance(applicationContext).isForceOffline() && DeviceAndNetworkUtils.isOnline(applicationContext)) {
            ServiceHelper.getInstance(applicationContext).synchronizeAppManual();
        }
        // finishHandling is posted to the main looper because this method runs on a disk IO
        // thread.
        new Handler(Looper.getMainLooper()).post(this::finishHandling);
    }

    private void resetSeriesTaggingSync() {
        Context applicationContext = getContext().getApplicationContext();
        ArrayList<String> seriesIds = QueryHelper.getSubscribedSeriesIds(applicationContext);
        // A null or empty list of subscribed series skips the batch but still reaches the sync
        // check below.
        if (seriesIds != null && !seriesIds.isEmpty()) {
            // set the time to 0 and sync time to false
            ArrayList<ContentProviderOperation> operations = new ArrayList<>();
            for (String seriesId : seriesIds) {
                // One update is built per series, so three subscriptions give three operations,
                // applied in a single batch under the fm.player authority.
                ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(ApiContract.Series.getSeriesUri(seriesId));
                builder.withValue("series_taggings_updated_at", 0);
                builder.withValue("series_synced", false);
                operations.add(builder.build());
            }

            if (!operations.isEmpty()) {
                try {
                    applicationContext.getContentResolver().applyBatch("fm.player", operations);
                } catch (Exception e) {
                    Alog.addLogMessage(TAG, "playlist batch Error: " + e.getMessage());
                }
            }
        }

        if (!Settings.getInstance(applicationContext).isForceOffline() && DeviceAndNetworkUtils.isOnline(applicationContext)) {
            ServiceHelper.getInstance(applicationContext).synchronizeAppManual();
        }
        new Handler(Looper.getMainLooper()).post(this::finishHandling);
    }

    private void updateUserCountry() {
        PlayerFmApiImpl mApi = new PlayerFmApiImpl(getApplicationContext());
        NetworkInfo info = mApi.getNetworkInfo();
        // The country is stored lowercased, so "GB" becomes "gb". With no response or no country,
        // the stored value is left unchanged.
        if (info != null && info.country != null) {
            SettingsUtils.setUserCountry(getApplicationContext(), info.country.toLowerCase(), true);
        }
        new Handler(Looper.getMainLooper()).post(this::finishHandling);
    }

    private void resetHistoryUploadFlag() {
        String[] selectionArgs = new String[]{Settings.getInstance(getContext()).getUserPlaysChannelId()};
        Context applicationContext = getContext().getApplicationContext();
        ContentValues values = new ContentValues();
        values.put("selections_plays_synced", false);
        // Only the selections rows of the plays channel are marked unsynced, and the
        // history-uploaded preference is then cleared as well.
        applicationContext.getContentResolver().update(ApiContract.Selections.getSelectionsUri(), values, "selections_channel_id=? ", selectionArgs);
        PrefUtils.setHistoryUploaded(applicationContext, false);

        if (!Settings.getInstance(applicationContext).isForceOffline() && DeviceAndNetworkUtils.isOnline(applicationContext)) {
            ServiceHelper.getInstance(applicationContext).synchronizeAppManual();
        }
        new Handler(Looper.getMainLooper()).post(this::finishHandling);
    }

    /**
     * Shared exit for the actions: starts MainActivity through newInstanceRestart and closes this
     * activity.
     */
    private void finishHandling() {
        Intent mainIntent = MainActivity.newInstanceRestart(getContext());
        startActivity(mainIntent);
        finish();
    }

    /**
     * Callback that clearImages invokes once cache deletion and fetcher setup are done.
     */
    public interface ClearImagesListener {
        void onFinish();
    }
}
