/*
 * Gathers static helpers: wiping local data and preferences while carrying selected values across
 * the wipe, flattening an Intent into WorkManager Data, mapping channel URIs to stored sort codes,
 * turning those codes into SQL ORDER BY fragments, classifying media URLs by extension, and
 * interleaving lists. Settings is reached through Settings.getInstance and preferences through
 * App.getSharedPreferences and PrefUtils. The clear-data path needs a fixed order: read the values
 * to keep, wipe, reset Settings, write them back, then apply new-user flags and defaults.
 */
package fm.player.data.common;

import androidx.work.Data;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.torverel.ivorysdk.core.PlatformHelper;

import fm.player.App;
import fm.player.R;
import fm.player.analytics.FA;
import fm.player.config.Features;
import fm.player.data.ChannelsEpisodesSortOrderPreferences;
import fm.player.data.ChannelsSeriesSortOrderPreferences;
import fm.player.data.io.models.Episode;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.premium.PremiumFeatures;
import fm.player.utils.Alog;
import fm.player.utils.PrefUtils;
import fm.player.utils.VersionUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;


@SuppressWarnings("StringConcatenationMissingWhitespace")
public class DataUtils {
    private static final String TAG = "DataUtils";

    public static void clearDatabaseAndPreferences(Context context) {
        // Deletes every row the content resolver routes under the base content URI; which tables
        // that covers is decided by the provider.
        context.getContentResolver().delete(ApiContract.BASE_CONTENT_URI, null, null);

        boolean showExperimentalSettings = Settings.getInstance(context).isShowExperimentalSettings();
        boolean displayExperimentalSettings = App.getSharedPreferences(context).getBoolean("PREF_DISPLAY_EXPERIMENTAL_SETTINGS", false);
        String experimentalHostname = Settings.getInstance(context).getExperimentalHostname();
        long firstTimeOpen = PrefUtils.getFirstTimeOpen(context);
        String firstTimeInstallVersion = PrefUtils.getFirstTimeInstallVersion(context);
        float screenSizeInches = PrefUtils.getScreenSizeInches(context);
        int onboardingPhase = PrefUtils.getOnboardingPhase(context);
        long onboardingGoogleSignupFailedAt = PrefUtils.getOnboardingGoogleSignupFailedAt(context);
        // Consent is only re-granted when it was held before the wipe, so a user who never
        // consented stays without consent.
        boolean tosPpConsent = PlatformHelper.Instance.HasTosPpConsent();
        boolean playPassProductOwned = PrefUtils.isPlayPassProductOwned(context);
        boolean forceGooglePlayPass = PrefUtils.isForceGooglePlayPass(context);

        // The wipe runs before every restore call; restoring first would have the restored keys
        // removed again.
        clearPreferences(context);
        Settings.reset();
        // The passed-appintro flag is set whatever its value was before the wipe.
        PrefUtils.setPassedAppintro(context);
        PrefUtils.setFirstTimeOpen(context, firstTimeOpen);
        PrefUtils.setFirstTimeInstallVersion(context, firstTimeInstallVersion);
        PrefUtils.setScreenSizeInches(context, screenSizeInches);
        PrefUtils.setOnboardingPhase(context, onboardingPhase);
        PrefUtils.setOnboardingGoogleSignupFailedAt(context, onboardingGoogleSignupFailedAt);
        PrefUtils.setIsPlayPassProductOwned(context, playPassProductOwned);
        PrefUtils.setForceGooglePlayPass(context, forceGooglePlayPass);
        Settings.getInstance(context).setShowExperimentalSettings(showExperimentalSettings);
        // This flag bypasses Settings and goes straight to shared preferences, so the
        // Settings.save on the next lines does not persist it.
        App.getSharedPreferences(context).edit().putBoolean("PREF_DISPLAY_EXPERIMENTAL_SETTINGS", displayExperimentalSettings).apply();
        Settings.getInstance(context).setExperimentalHostname(experimentalHostname);
        // Persists the three restored Settings values before the defaults below read and change
        // Settings again.
        Settings.getInstance(context).save();

        if (tosPpConsent) {
            PlatformHelper.Instance.GrantTosPpConsent();
        }

        // New-user flags and defaults run after the restore, so they start from the carried-over
        // values; the experiments step also logs a new-install event, so clearing data is counted
        // as one.
        setNewUserPreferences(context);

        setupSettingsDefaults(context, "clear data");
        setupSettingsDefaultsExperiments(context, "clear data");
    }

    /**
     * Removes every preference key except those starting with "IAB". Keys come from the getAll
     * snapshot, so removing them in the editor does not disturb the iteration, and apply writes
     * asynchronously.
     */
    private static void clearPreferences(Context context) {
        Set<String> keys = App.getSharedPreferences(context).getAll().keySet();
        SharedPreferences.Editor editor = App.getSharedPreferences(context).edit();
        for (String key : keys)
            if (!key.startsWith("IAB")) {
                editor.remove(key);
            }
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public static Data dataFromIntent(Intent intent) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("action", intent.getAction());

        BaseBundle extras = intent.getExtras();

        if (extras != null) {
            Set<String> keys = extras.keySet();
            for (String key : keys) {
                Object value = extras.get(key);

                // Primitive arrays are stored as boxed arrays
                if( value instanceof Boolean )
                    map.put(key, (Boolean) value);
                else if( value instanceof Integer )
                    map.put(key, (Integer) value);
                else if( value instanceof Long )
                    map.put(key, (Long) value);
                else if( value instanceof Double )
                    map.put(key, (Double) value);
                else if( value instanceof String )
                    map.put(key, (String) value);
                else if( value instanceof boolean[] ) {
                    // The boolean array is boxed into Boolean[] before it goes into the map, like
                    // the other primitive arrays below.
                    boolean val[] = ((boolean[]) value);
                    boolean b[] = new boolean[val.length];
                    for( int i = 0; i < val.length; ++i )
                        b[i] = val[i];
                    Boolean boxed[] = new Boolean[b.length];
                    for( int i = 0; i < b.length; ++i )
                        boxed[i] = b[i];
                    map.put(key, boxed);
                } else if( value instanceof int[] ) {
                    int val[] = (int[]) value;
                    Integer boxed[] = new Integer[val.length];
                    for( int i = 0; i < val.length; ++i )
                        boxed[i] = val[i];
                    map.put(key, boxed);
                } else if( value instanceof long[] ) {
                    long val[] = (long[]) value;
                    Long boxed[] = new Long[val.length];
                    for( int i = 0; i < val.length; ++i )
                        boxed[i] = val[i];
                    map.put(key, boxed);
                } else if( value instanceof double[] ) {
                    double val[] = (double[]) value;
                    Double boxed[] = new Double[val.length];
                    for( int i = 0; i < val.length; ++i )
                        boxed[i] = val[i];
                    map.put(key, boxed);
                } else if( value instanceof String[] )
                    map.put(key, (String[]) value);
                else if( value instanceof List )
                {
                    // Any List extra is treated as a list of strings; toArray into a String[]
                    // throws ArrayStoreException if an element is not a String.
                    List<String> val = (List<String>) value;
                    String[] slist = val.toArray(new String[0]);
                    map.put(key, slist);
                }
            }
        }

        // build() checks that the serialized data stays within WorkManager's size limit.
        return new Data.Builder().putAll(map).build();
    }


    public static int getEpisodesSortOrderForChannel(Context context, Uri channelUri) {
        if (channelUri != null) {
            if (isPlayLaterChannel(channelUri, context)) {
                return Settings.getInstance(context).getSortOrderPlayLater();
            } else if (isDownloadsChannel(channelUri)) {
                return Settings.getInstance(context).getSortOrderDownloads();
            } else if (isDownloadsPlaylistChannel(channelUri)) {
                return Settings.getInstance(context).getSortOrderDownloadsPlaylist();
            } else if (isHistoryChannel(channelUri, context)) {
                return Settings.getInstance(context).getSortOrderHistory();
            } else if (ApiContract.Channels.getChannelId(channelUri) != null) {
                return ChannelsEpisodesSortOrderPreferences.getSortOrder(context, ApiContract.Channels.getChannelId(channelUri));
            }
        }

        return Settings.getInstance(context).getSortOrder();
    }

    /**
     * Downloads and the downloads playlist share one series sort order, and play later has no case
     * of its own here. A null URI fails the first two checks and then reaches getChannelId with
     * null.
     */
    public static int getSeriesSortOrderForChannel(Context context, Uri channelUri) {
        if (isDownloadsChannel(channelUri) || isDownloadsPlaylistChannel(channelUri)) {
            return Settings.getInstance(context).getSortOrderSeriesDownloads();
        }
        if (isHistoryChannel(channelUri, context)) {
            return Settings.getInstance(context).getSortOrderSeriesHistory();
        }
        if (ApiContract.Channels.getChannelId(channelUri) != null) {
            return ChannelsSeriesSortOrderPreferences.getSortOrder(context, ApiContract.Channels.getChannelId(channelUri));
        } else {
            return Settings.getInstance(context).getSortOrderSeriesSubscriptions();
        }
    }

    /**
     * True for the generic history URI or for the channel URI built from the user's plays channel
     * id; null gives false.
     */
    public static boolean isHistoryChannel(Uri channelUri, Context context) {
        return channelUri != null && (channelUri.equals(ApiContract.Channels.getHistoryUri()) || channelUri.equals(ApiContract.Channels.getChannelUri(Settings.getInstance(context).getUserPlaysChannelId())));
    }

    /**
     * Matches only the channel URI built from the user's prime channel id.
     */
    public static boolean isGeneralChannel(Uri channelUri, Context context) {
        return channelUri != null && channelUri.equals(ApiContract.Channels.getChannelUri(Settings.getInstance(context).getUserPrimeChannelId()));
    }

    public static boolean isPlayLaterChannel(Uri channelUri, Context context) {
        return channelUri != null && (channelUri.equals(ApiContract.Channels.getPlayLaterUri()) || channelUri.equals(ApiContract.Channels.getChannelUri(Settings.getInstance(context).getUserPlayLaterChannelId())));
    }

    public static boolean isBookmarksChannel(Uri channelUri, Context context) {
        return channelUri != null && (channelUri.equals(ApiContract.Channels.getPlayLaterUri()) || channelUri.equals(ApiContract.Channels.getChannelUri(Settings.getInstance(context).getUserBookmarksChannelId())));
    }

    /**
     * Built-in channels with fixed ids are matched by URI equality against getChannelUri; a null
     * URI gives false in this and the following checks.
     */
    public static boolean isAllSubscriptionsChannel(Uri channelUri) {
        return channelUri != null && channelUri.equals(ApiContract.Channels.getChannelUri("-7"));
    }

    public static boolean isDiscoverChannel(Uri channelUri) {
        return channelUri != null && channelUri.equals(ApiContract.Channels.getChannelUri("-6"));
    }

    public static boolean isDownloadsChannel(Uri channelUri) {
        return channelUri != null && channelUri.equals(ApiContract.Channels.getDownloadsUri());
    }

    public static boolean isDownloadsPlaylistChannel(Uri channelUri) {
        return channelUri != null && channelUri.equals(ApiContract.Channels.getChannelUri("-9"));
    }

    public static boolean isZenDenChannel(Uri channelUri) {
        return channelUri != null && channelUri.equals(ApiContract.Channels.getChannelUri("-12"));
    }

    /**
     * Extensions are matched anywhere in the lowercased string, not only at the end, so
     * "clip.MP4?token=1" returns true; null or empty input returns false.
     */
    public static boolean isVideoMediaType(String mediaType) {
        if (!TextUtils.isEmpty(mediaType)) {
            mediaType = mediaType.toLowerCase();
            return mediaType.contains(".mp4") ||
                    mediaType.contains(".3gp") ||
                    mediaType.contains(".ts") ||
                    mediaType.contains(".webm") ||
                    mediaType.contains(".mkv") ||
                    mediaType.contains(".mov");
        } else {
            return false;
        }
    }

    /**
     * Same substring test applied to episode.url; a null episode or null url returns false.
     */
    public static boolean isVideoMediaType(Episode episode) {
        if (episode != null && episode.url != null) {
            String mediaType = episode.url.toLowerCase();
            return mediaType.contains(".mp4") ||
                    mediaType.contains(".3gp") ||
                    mediaType.contains(".ts") ||
                    mediaType.contains(".webm") ||
                    mediaType.contains(".mkv") ||
                    mediaType.contains(".mov");
        } else {
            return false;
        }
    }

    /**
     * Unlike isVideoMediaType, the extension must end the trimmed, lowercased string, so "Song.MP3
     * " is supported but "song.mp3?x=1" is not.
     */
    public static boolean mediaTypeSupported(String mediaType) {
        if (TextUtils.isEmpty(mediaType)) {
            return false;
        }
        mediaType = mediaType.toLowerCase().trim();
        return mediaType.endsWith(".3gp") ||
                mediaType.endsWith(".mp4") ||
                mediaType.endsWith(".m4a") ||
                mediaType.endsWith(".aac") ||
                mediaType.endsWith(".flac") ||
                mediaType.endsWith(".mp3") ||
                mediaType.endsWith(".mkv") ||
                mediaType.endsWith(".wav") ||
                mediaType.endsWith(".ogg") ||
                mediaType.endsWith(".ts");
    }

    /**
     * Sets the upload and migration flags to done, so the steps that check them treat a fresh or
     * cleared profile as having nothing left to upload or migrate.
     */
    public static void setNewUserPreferences(Context context) {
        // mark data as already uploaded
        PrefUtils.setInitialBackupStatsSynced(context, true);
        PrefUtils.setHistoryUploaded(context, true);
        PrefUtils.setSeriesSettingsUploaded(context, true);
        PrefUtils.setTrackPlayPositionSettingsUploaded(context, true);
        PrefUtils.setQuickTogglesSettingsUploaded(context, true);
        PrefUtils.setSettingsUploaded(context, true);
        PrefUtils.setThemesUploaded(context, true);

        // mark migrations as done
        PrefUtils.setClassicThemePaletteChangeMigrated(context, true);
        PrefUtils.setNewSubscriptionsDefaultDownloadLimitMigrated(context);
        PrefUtils.setAppBundlesMigrated(context);
    }

    public static void setupSettingsDefaults(Context context, String reason) {
        Alog.addLogMessage(TAG, "setupSettingsDefaults: " + reason);

        Settings settings = Settings.getInstance(context);

        // A stored size of 0 means the size was never measured; the 0.1 margin lets sizes just
        // under 4.5 count as large: 4.4 plus 0.1 reaches 4.5, while 4.39 gives 4.49 and does not.
        float screen = PrefUtils.getScreenSizeInches(context);
        boolean hasScreenSize = screen != 0; // 0 means the screen size is unknown
        boolean isLargeScreen = hasScreenSize && screen + 0.1 >= 4.5;
        // Used only when no screen size is stored; the resource boolean then decides.
        boolean isDefaultLargeScreen = context.getResources().getBoolean(R.bool.is_five_inch_screen);

        // Series tiles style for screens of about 4.5 inches and larger
        if (isLargeScreen || (!hasScreenSize && isDefaultLargeScreen)) {
            // Only ever sets style 1; on smaller screens the current tiles style is left as it is.
            settings.display().setSeriesTilesStyle(1);
        }

        // defaults for a first install
        if (VersionUtils.isFirstInstall(context)) {
            settings.display().setPlayBtnIndicateDownloadState(false);
            settings.setUpdateInterval(1L);
        }

        // Saved before the per-list download check, which reads Settings again through
        // getInstance.
        settings.save();

        // Hide the per-series download limit option when per-list downloads are disabled
        if (!Settings.getInstance(context).isDownloadPerListEnabled()) {
            // Only hides the option; when per-list downloads are enabled the stored flag is not
            // changed.
            PrefUtils.setShowSingleSeriesDownloadLimitOption(context, false);
        }
    }

    /**
     * Runs unconditionally on every call and logs a new-install event each time, including the
     * call from clearDatabaseAndPreferences.
     */
    public static void setupSettingsDefaultsExperiments(Context context, String reason) {
        Alog.addLogMessage(TAG, "setupSettingsDefaultsExperiments: " + reason);
        Settings settings = Settings.getInstance(context);
        settings.setShowSeriesSettingsDialog(true);
        PrefUtils.setHideSeriesUnsubscribeConfirmation(context, true);
        settings.save();

        // Tracking new install
        FA.newInstall(context);
    }

    /**
     * Known codes are 0 to 4, with 2 and 4 giving the same ordering; any other code returns null.
     * For codes 1 or 2 with premium settings and series rank enabled, a rank key is prepended.
     */
    public static String sortOrderSeriesToQueryParam(Context context, int sortOrder) {
        String query = null;
        switch (sortOrder) {
            case 0:
                query = "  series_title COLLATE NOCASE ASC  , series_latest_published_at DESC ";
                break;
            case 1:
                query = "series_latest_published_at DESC ";
                break;
            case 2:
            case 4:
                query = "series_latest_unplayed_published_at DESC  , series_latest_published_at DESC ";
                break;
            case 3:
                query = "series_earliest_published_at ASC ";
                break;
        }

        if (PremiumFeatures.settings(context) && Features.seriesRank() && (sortOrder == 1 || sortOrder == 2)) {
            // The rank key ranks series with no rank as 3 and series with nothing unplayed as 0,
            // else uses the rank, sorted DESC. For code 1 the result is that CASE DESC followed by
            // "series_latest_published_at DESC". The base query is never null here because only
            // codes 1 and 2 reach this branch.
            query = " CASE " +
                    " WHEN  series_settings_rank IS NULL THEN 3 " +
                    "  WHEN  series_latest_unplayed_published_at IS NULL  THEN 0  " +
                    "ELSE series_settings_rank END DESC  , " + query;
        }

        return query;
    }

    /**
     * Returns an ORDER BY fragment for episode sort codes 1 to 11; 1 and 6 match, as do 2 and 7.
     * Code 0 or any unknown code returns null.
     */
    public static String sortOrderToQueryParam(int sortOrder) {
        String query = null;
        switch (sortOrder) {
            case 1:
            case 6:
                query = "CAST (episode_published_at as number)  DESC ";
                break;
            case 2:
            case 7:
                query = "CAST (episode_published_at as number)  ASC, episode_id ASC ";
                break;
            case 3:
                query = "CAST(episode_duration as number ) DESC ";
                break;
            case 4:
                // Episodes with no duration sort after all timed ones, which are then ordered
                // shortest first.
                query = "case when episode_duration is null then 1 else 0 end, cast(episode_duration as number ) ASC ";
                break;
            case 5:
                // Ordering follows the stored per-episode random value, so the shuffle is
                // repeatable until those values change.
                query = "episode_random_value";
                break;
            case 8:
                query = "series_title COLLATE NOCASE , CAST (episode_published_at as number)  ASC ";
                break;
            case 9:
                query = "episode_file_name COLLATE NOCASE ASC ";
                break;
            case 10:
                query = "episode_file_name COLLATE NOCASE DESC ";
                break;
            case 11:
                // A missing playlist priority counts as 0, so prioritised episodes come first and
                // ties fall back to newest published.
                query = "COALESCE(episode_priority_in_playlists, 0) DESC, CAST (episode_published_at as number)  DESC ";
                break;
        }
        return query;
    }

    // ZipArrayLists iterates through a list of lists, one entry at a time.
    //
    // Example: input: [ [A, B, C], [D, E] [F, G, H, I] ]
    //          output: [A, D, F, B, E, G, C, H, I]
    public static <T> ArrayList<T> zipArrayLists(ArrayList<ArrayList<T>> inputs) {

        // The first pass counts elements for the output capacity and finds the longest list, which
        // sets the number of rounds; null and empty lists are skipped. The outer list itself must
        // not be null.
        int maxInputSize = 0;
        int totalNumberOfElements = 0;

        for (ArrayList<T> input : inputs) {
            if (input == null || input.isEmpty()) continue;

            int inputSize = input.size();

            totalNumberOfElements += inputSize;
            if (inputSize > maxInputSize) {
                maxInputSize = inputSize;
            }
        }

        ArrayList<T> output = new ArrayList<>(totalNumberOfElements);

        // Each round takes the element at outer_idx from every list still long enough. For [[A],
        // [], [B, C]] there are 2 rounds: the first adds A and B, the second adds C.
        for (int outer_idx = 0; outer_idx < maxInputSize; outer_idx++) {
            // Selects one entry from each inputs element
            for (ArrayList<T> input : inputs) {

                // Null inner lists are skipped here too; empty ones simply never pass the range
                // check.
                if (input == null) continue;
                // Check outer index is within range of input
                if (outer_idx < input.size()) {
                    output.add(input.get(outer_idx));
                }
            }
        }
        return output;
    }
}
