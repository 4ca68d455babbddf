/*
 * Turns playback requests from the app into Intents for PlaybackService and delivers them.
 * Delivery either starts the service or, on Android 12 and later when a service instance already
 * exists, posts the command to that instance's handleCommand on the main thread. Instance commands
 * reuse one shared action intent: each clears old extras, sets its action and extras, and hands
 * the intent to the common start routine. Requests that first need an EpisodeHelper load it on a
 * background task, and a shared pending-id field lets only the newest such request go on to play.
 * Static helpers build PendingIntents for the same service actions.
 */
package fm.player.playback;

import android.app.Activity;
import android.app.ForegroundServiceStartNotAllowedException;
import android.app.PendingIntent;
import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import fm.player.App;
import fm.player.R;
import fm.player.data.common.DataUtils;
import fm.player.data.io.models.Chapter;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Segment;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.permissions.PermissionUtil;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.EpisodeUtils;
import fm.player.utils.Alog;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.NumberUtils;
import fm.player.utils.ParallelAsyncTask;
import fm.player.utils.PrefUtils;
import fm.player.utils.StringUtils;
import fm.player.zenden.ZenDenEpisodeWrapper;
import fm.player.zenden.ZenDenHelper;
import fm.player.zenden.models.ZenDenSound;

import java.io.File;
import java.lang.ref.WeakReference;

import unnamed.Lazies;
import unnamed.LogUtils;

/**
 * Process-wide singleton built on the application context, so calls made through this wrapper such
 * as getResources or getContentResolver resolve against the app rather than a screen.
 */
public class PlaybackHelper extends ContextWrapper {
    private static final String TAG = "PlaybackHelper";
    private static PlaybackHelper sInstance;
    /**
     * Created only by the constructor, so the Android 12 branch of
     * handleStartPlaybackForegroundService relies on getInstance having run at least once before a
     * command is sent.
     */
    private static Handler sMainThread;
    /**
     * One intent reused by every instance command; anything a command puts on it survives into the
     * next command unless resetExtras removes it.
     */
    private Intent mActionIntent;
    /**
     * At most one background preparation is tracked; each new play, bookmark, chapter or restore
     * request cancels the one stored here before replacing it.
     */
    private ParallelAsyncTask mPrepareEpisodeHelper;
    /**
     * Holds the episode id of the newest preparation request, or the sentinel "restoreLast"; a
     * finished task plays only if its id still matches, so an older load that completes after a
     * newer request is dropped.
     */
    private String mPrepareEpisodeId;
    private WeakReference<Activity> mActivityWeakReference;
    /**
     * Scratch bundle merged into mActionIntent; it is cleared before every command, so only seekTo
     * and stopAndForget ever carry values through it.
     */
    private Bundle mIntentExtras;

    private PlaybackHelper(Context base) {
        super(base);
        mActionIntent = new Intent(this, PlaybackService.class);
        mIntentExtras = new Bundle();
        sMainThread = new Handler(Looper.getMainLooper());
    }

    /**
     * Marks the intent with ARG_FORCE_START_FOREGROUND before picking a delivery path. Below
     * Android 8 it uses startService, and on Android 8 to 11 it always uses
     * startForegroundService.
     */
    private static void handleStartPlaybackForegroundService(Context context, Intent intent) {
        intent.putExtra("ARG_FORCE_START_FOREGROUND", true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // Android 12
                PlaybackService service = PlaybackService.getInstance();
                if (service != null) {
                    // A live service gets the command directly, so the flag is cleared first and
                    // the copy then carries false. The copy matters because the intent is usually
                    // the shared mActionIntent, which the next command may reset and change before
                    // the posted runnable runs.
                    intent.putExtra("ARG_FORCE_START_FOREGROUND", false);
                    final Intent copy = new Intent(intent);
                    sMainThread.post(() -> service.handleCommand(copy));
                } else {
                    // With no running instance the service must be started in the foreground; on
                    // Android 12 and later that start can be refused, and the refusal is only
                    // logged, so the command is dropped.
                    try {
                        context.startForegroundService(intent);
                    } catch (ForegroundServiceStartNotAllowedException e) {
                        Alog.e(TAG, "handleStartPlaybackForegroundService: unable to startForegroundService", e, true);
                    }
                }
            } else {
                context.startForegroundService(intent);
            }
        } else {
            context.startService(intent);
        }
    }

    /**
     * Runs the intent synchronously on the calling thread against the given service, with no
     * service start and no force-start flag.
     */
    public static void dispatchCommand(PlaybackService playbackService, Intent intent) {
        runCommand(playbackService, intent);
    }

    public static PendingIntent getForwardPendingIntent(Context context) {
        return getPendingIntent(context, "fm.player.playback.jumpforward");
    }

    /**
     * Creates the singleton lazily from the application context, so the helper never keeps a
     * reference to the Activity or Service passed in.
     */
    public static PlaybackHelper getInstance(Context context) {
        PlaybackHelper instance = sInstance;
        if (instance == null) {
            instance = new PlaybackHelper(context.getApplicationContext());
            sInstance = instance;
        }
        return instance;
    }

    /**
     * Request code 0 is shared with most PendingIntents here; they stay distinct because
     * PendingIntent matching compares the action but ignores extras, and FLAG_UPDATE_CURRENT
     * replaces the extras of an existing match.
     */
    public static PendingIntent getMarkAsPlayedAndStopPendingIntent(Context context) {
        Intent intent = new Intent(context, PlaybackService.class);
        intent.setAction("fm.player.ACTION_MARK_AS_PLAYED_AND_STOP");
        intent.putExtra("EXTRAS_STOP_AND_FORGET", true);
        return PendingIntent.getService(context.getApplicationContext(), 0, intent, Lazies.pendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, false));
    }

    public static PendingIntent getNextPendingIntent(Context context) {
        return getPendingIntent(context, "fm.player.playback.next");
    }

    public static PendingIntent getPausePendingIntent(Context context) {
        return getPendingIntent(context, "fm.player.playback.pause");
    }

    /**
     * Common builder for the action-only service PendingIntents used by notification and widget
     * buttons.
     */
    private static PendingIntent getPendingIntent(Context context, String action) {
        Intent intent = new Intent(context, PlaybackService.class);
        intent.setAction(action);
        return PendingIntent.getService(context.getApplicationContext(), 0, intent, Lazies.pendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, false));
    }

    private static PendingIntent getPendingIntent(Context context, String action, String viewName, String channelName) {
        Intent intent = new Intent(context, PlaybackService.class);
        intent.setAction(action);
        intent.putExtra("EXTRAS_VIEW", viewName);
        intent.putExtra("EXTRAS_CHANNEL", channelName);
        return PendingIntent.getService(context.getApplicationContext(), 0, intent, Lazies.pendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, false));
    }

    /**
     * PendingIntent.getForegroundService makes the system start the service as a foreground
     * service when the intent fires; that API exists from Android 8.
     */
    private static PendingIntent getPendingIntentForeground(Context context, String action) {
        Intent intent = new Intent(context, PlaybackService.class);
        intent.setAction(action);

        return PendingIntent.getForegroundService(context.getApplicationContext(), 0, intent, Lazies.pendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, false));
    }

    /**
     * Builds a plain Intent, not a PendingIntent; a null view or channel is left out rather than
     * stored as a null extra.
     */
    public static Intent getPlayIntent(Context context, String episodeId, String viewName, String channelName) {
        Intent intent = new Intent(context, PlaybackService.class);
        intent.setAction("fm.player.playback.play");
        intent.putExtra("fm.player.EXTRAS_EPISODE_ID", episodeId);
        if (viewName != null) {
            intent.putExtra("EXTRAS_VIEW", viewName);
        }
        if (channelName != null) {
            intent.putExtra("EXTRAS_CHANNEL", channelName);
        }
        return intent;
    }

    public static PendingIntent getPlayPendingIntent(Context context, String episodeId, String viewName) {
        return getPlayPendingIntent(context, episodeId, viewName, null, null);
    }

    public static PendingIntent getPlayPendingIntent(Context context, String episodeId, String viewName, String channelName, String intentSource) {
        Intent intent = new Intent(context, PlaybackService.class);
        intent.setAction("fm.player.playback.play");
        intent.putExtra("fm.player.EXTRAS_EPISODE_ID", episodeId);

        if (viewName != null) {
            intent.putExtra("EXTRAS_VIEW", viewName);
        }
        if (channelName != null) {
            intent.putExtra("EXTRAS_CHANNEL", channelName);
        }
        if (intentSource != null) {
            intent.putExtra("EXTRAS_INTENT_SOURCE", intentSource);
        }

        // The request code comes from NumberUtils.intValueOf(episodeId), so episodes with
        // different codes get separate PendingIntents, while ones with the same code share one
        // whose extras FLAG_UPDATE_CURRENT overwrites.
        return PendingIntent.getService(context.getApplicationContext(), NumberUtils.intValueOf(episodeId), intent, Lazies.pendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, false));
    }

    public static PendingIntent getPlayPendingIntent(Context context) {
        // Widget play button: fixed view "Widget view" and channel "Everything", with no episode
        // id.
        return getPendingIntent(context, "fm.player.playback.play", "Widget view", "Everything");
    }

    public static PendingIntent getPreviousPendingIntent(Context context) {
        return getPendingIntent(context, "fm.player.playback.previous");
    }

    public static PendingIntent getRestorePendingIntent(Context context) {
        return getPendingIntent(context, "fm.player.ACTION_RESTORE_LAST");
    }

    public static PendingIntent getRestorePendingIntentForegorund(Context context) {
        return getPendingIntentForeground(context, "fm.player.ACTION_RESTORE_LAST");
    }

    public static PendingIntent getRewindPendingIntent(Context context) {
        return getPendingIntent(context, "fm.player.playback.jumpback");
    }

    /**
     * Uses the same pause action as getPausePendingIntent, but request code 1 and the explicit
     * package make it a separate PendingIntent, so its sleep extra and the regular pause button
     * never overwrite each other.
     */
    public static PendingIntent getSleepPendingIntent(Context context) {
        Intent intent = new Intent(context, PlaybackService.class);
        intent.setAction("fm.player.playback.pause");
        intent.putExtra("fm.player.EXTRAS_IS_SLEEP_ACTION", true);
        intent.setPackage(context.getPackageName());

        return PendingIntent.getService(context.getApplicationContext(), 1, intent, Lazies.pendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, true));
    }

    public static PendingIntent getStopPendingIntent(Context context) {
        Intent intent = new Intent(context, PlaybackService.class);
        intent.setAction("fm.player.playback.stop");
        return PendingIntent.getService(context.getApplicationContext(), 0, intent, Lazies.pendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, false));
    }

    /**
     * Direct call into the service instance; the caller must already hold a live PlaybackService.
     */
    private static void runCommand(PlaybackService playbackService, Intent intent) {
        playbackService.handleCommand(intent);
    }

    /**
     * Extras not listed here stay on mActionIntent between commands. Since putExtras only adds
     * keys and never removes them, "seekTo" and "EXTRAS_STOP_AND_FORGET" are listed too.
     */
    private void resetExtras() {
        mActionIntent.removeExtra("ARG_FORCE_START_FOREGROUND");
        mActionIntent.removeExtra("seekTo");
        mActionIntent.removeExtra("EXTRAS_STOP_AND_FORGET");
        mActionIntent.removeExtra("EXTRAS_FORCE_STREAM");
        mActionIntent.removeExtra("EXTRAS_VIEW");
        mActionIntent.removeExtra("EXTRAS_CHANNEL");
        mIntentExtras.clear();
    }

    /**
     * Asks before streaming away from WiFi, then plays with ignoreStoredFilePath false.
     */
    private void streamWarning(Context context, EpisodeHelper episodeHelper, String view) {
        // A dialog needs an Activity, so any other context, including the null passed by
        // play(EpisodeHelper, String), streams at once without asking.
        if (!(context instanceof Activity)) {
            play(episodeHelper, false, view);
            return;
        }
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(context);
        dialogBuilder.backgroundColor(ActiveTheme.getBackgroundColor(context));
        dialogBuilder.titleColor(ActiveTheme.getBodyText1Color(context));
        dialogBuilder.contentColor(ActiveTheme.getBodyText1Color(context));
        View inflate = View.inflate(context, R.layout.dialog_dont_show_again, null);
        CheckBox checkBox = (CheckBox) inflate.findViewById(R.id.dont_show_again);
        View inflate2 = LayoutInflater.from(context).inflate(R.layout.md_dialog_layout, null);
        dialogBuilder.title(R.string.stream_warning_title);
        dialogBuilder.titleColor(ActiveTheme.getAccentColor(context));
        TextView textView = (TextView) inflate2.findViewById(R.id.message);
        ((FrameLayout) inflate2.findViewById(R.id.content)).addView(inflate);
        Bitmap decodeResource = BitmapFactory.decodeResource(context.getResources(), R.drawable.mobile);
        String mobile_warning_string = context.getString(R.string.stream_warning_content);
        // Replaces the "[token-##]" marker in the message with the mobile icon decoded above,
        // drawn inline through an ImageSpan.
        textView.setText(StringUtils.setSpanBetweenTokens(mobile_warning_string, "[token-##]", new ImageSpan(context, decodeResource)), TextView.BufferType.SPANNABLE);
        dialogBuilder.customView(inflate2, true);
        dialogBuilder.cancelable(true);
        dialogBuilder.autoDismiss(true);
        dialogBuilder.positiveText(R.string.stream_warning_play);
        dialogBuilder.callback(new MaterialDialog.ButtonCallback() {

            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                play(episodeHelper, false, view);
                // A ticked box saves showStreamWarning as false, so later mobile-data streams in
                // play(Context, ...) skip this dialog.
                Settings.getInstance(getBaseContext()).playback().setShowStreamWarning(!checkBox.isChecked());
                Settings.getInstance(getBaseContext()).save();
            }
        });
        // The negative button only dismisses through autoDismiss; nothing plays and the setting is
        // left unchanged.
        dialogBuilder.negativeText(R.string.stream_warning_close);
        int accentColor = ActiveTheme.getAccentColor(this);
        dialogBuilder.positiveColor(accentColor);
        dialogBuilder.negativeColor(accentColor);
        dialogBuilder.neutralColor(accentColor);
        dialogBuilder.show();
    }

    public void connectToCast() {
        resetExtras();
        // resetExtras has just emptied mIntentExtras, so this merge adds no keys; the same holds
        // in every command below except seekTo and stopAndForget.
        mActionIntent.putExtras(mIntentExtras);
        mActionIntent.setAction("fm.player.ACTION_CONNECT_TO_CAST");
        handleStartPlaybackForegroundService(this, mActionIntent);
    }

    public void forward() {
        resetExtras();
        mActionIntent.putExtras(mIntentExtras);
        mActionIntent.setAction("fm.player.playback.jumpforward");
        handleStartPlaybackForegroundService(this, mActionIntent);
    }

    public void next(String src) {
        // src is only logged and never reaches the service.
        LogUtils.log("next: src: ", src, TAG);

        resetExtras();
        mActionIntent.putExtras(mIntentExtras);
        mActionIntent.setAction("fm.player.playback.next");
        handleStartPlaybackForegroundService(this, mActionIntent);
    }

    public void pause() {
        resetExtras();
        mActionIntent.putExtras(mIntentExtras);
        mActionIntent.setAction("fm.player.playback.pause");
        handleStartPlaybackForegroundService(this, mActionIntent);
    }

    /**
     * Sends the play command for an already prepared helper; all checks on network, offline mode
     * and stream warnings are done by callers before reaching here.
     */
    public void play(EpisodeHelper episodeHelper, boolean ignoreStoredFilePath, String view) {
        // The intent built below carries no episode id, so the episode reaches the service only
        // through this static slot, which must be set before the intent is sent.
        PlaybackService.setEpisodeHelper(episodeHelper);
        // ZenDen sounds are kept out of the episode database; every other episode is stored before
        // playback starts.
        if (!episodeHelper.isZenDen()) {
            EpisodeUtils.insertEpisodeInDB(getApplicationContext(), episodeHelper.getEpisode());
        }
        resetExtras();
        mActionIntent.putExtras(mIntentExtras);
        mActionIntent.setAction("fm.player.playback.play");
        // Always written, unlike view and channel, so a true value from an earlier play never
        // carries over; every call in this code passes false.
        mActionIntent.putExtra("EXTRAS_FORCE_STREAM", ignoreStoredFilePath);
        if (view != null) {
            mActionIntent.putExtra("EXTRAS_VIEW", view);
        }
        // Maps the channel URI to a fixed label, checked in order: the main channels URI, then the
        // downloads channels, then Play Later, then History. Any other channel is "Managed" when
        // the user is logged in and its id equals the prime channel id, and "Starred" otherwise.
        if (episodeHelper.getChannelUri() != null) {
            try {
                if (ApiContract.Channels.getChannelsUri().equals(episodeHelper.getChannelUri())) {
                    mActionIntent.putExtra("EXTRAS_CHANNEL", "Everything");
                } else if (DataUtils.isDownloadsChannel(episodeHelper.getChannelUri()) || DataUtils.isDownloadsPlaylistChannel(episodeHelper.getChannelUri())) {
                    mActionIntent.putExtra("EXTRAS_CHANNEL", "Downloads");
                } else if (DataUtils.isPlayLaterChannel(episodeHelper.getChannelUri(), getApplicationContext())) {
                    mActionIntent.putExtra("EXTRAS_CHANNEL", "Play Later");
                } else if (DataUtils.isHistoryChannel(episodeHelper.getChannelUri(), getApplicationContext())) {
                    mActionIntent.putExtra("EXTRAS_CHANNEL", "History");
                } else {
                    if (Settings.getInstance(this).isLoggedIn() && ApiContract.Channels.getChannelId(episodeHelper.getChannelUri()).equals(Settings.getInstance(this).getUserPrimeChannelId())) {
                        mActionIntent.putExtra("EXTRAS_CHANNEL", "Managed");
                    } else {
                        mActionIntent.putExtra("EXTRAS_CHANNEL", "Starred");
                    }
                }
            } catch (Exception e) {
                Alog.e(TAG, e.getMessage(), e, true);
            }
        }
        handleStartPlaybackForegroundService(this, mActionIntent);
        // Posted after the start request so listeners can check playback permissions once playback
        // has been asked for.
        EventBus.getDefault().post(new Events.CheckPlaybackRelatedPermissions());
    }

    /**
     * Plays an episode from a bookmark, seeking in place when that episode is already loaded and
     * otherwise loading it first.
     */
    public void playBookmark(final String episodeId, final Segment bookmark, final String view) {
        EpisodeHelper episodeHelper = PlaybackService.getEpisodeHelper(getApplicationContext());
        // Seeking in place needs both a running service and the same episode in its helper;
        // otherwise the episode is loaded in the background.
        if (PlaybackService.hasInstance() && episodeHelper != null && episodeId.equals(episodeHelper.getEpisodeId())) {
            Integer num = bookmark.start;
            if (num != null) {
                episodeHelper.startAt = num;
                // Bookmark starts are seconds, seekTo takes milliseconds: a start of 90 becomes
                // 90000. A null start does nothing, and the early return still skips any
                // background load.
                seekTo(bookmark.start * 1000);
            }
            return;
        }
        // Must be written before the task starts so onPostExecute can tell whether a newer request
        // replaced this one.
        mPrepareEpisodeId = episodeId;
        ParallelAsyncTask parallelAsyncTask = mPrepareEpisodeHelper;
        if (parallelAsyncTask != null) {
            parallelAsyncTask.cancel(true);
        }
        mPrepareEpisodeHelper = new ParallelAsyncTask<String, Void, EpisodeHelper>() {
            @Override
            public EpisodeHelper doInBackground(String... params) {
                Thread.currentThread().setName("prepare episode helper play");
                return EpisodeHelper.getEpisodeHelper(getBaseContext(), params[0], false);
            }

            @Override
            public void onPostExecute(EpisodeHelper episodeHelper) {
                // A null helper is only logged and nothing plays.
                if (episodeHelper == null) {
                    Alog.addLogMessageError(TAG, "episodeHelper is null for episode id: " + episodeId);
                } else if (episodeId.equals(mPrepareEpisodeId)) {
                    Integer num = bookmark.start;
                    if (num != null) {
                        episodeHelper.startAt = num;
                        // Close-to-end handling is relaxed only when a start position is given, so
                        // a bookmark near the end still plays from its start.
                        episodeHelper.ignoreIfCloseToEnd = true;
                    }
                    // Goes through play(EpisodeHelper, String), which passes a null context, so on
                    // mobile data with warnings enabled it streams without the dialog.
                    play(episodeHelper, view);
                    mPrepareEpisodeHelper = null;
                    mPrepareEpisodeId = null;
                }
            }

        }.execute(new String[]{episodeId});
    }

    public void playChapter(final String episodeId, final Chapter chapter, final String view) {
        // A null chapter or empty episode id makes the whole call do nothing.
        if (chapter != null && !TextUtils.isEmpty(episodeId)) {
            EpisodeHelper episodeHelper = PlaybackService.getEpisodeHelper(getApplicationContext());
            if (PlaybackService.hasInstance() && episodeHelper != null && episodeId.equals(episodeHelper.getEpisodeId())) {
                // getStartSecondsRounded gives whole seconds, turned into milliseconds for seekTo.
                episodeHelper.startAt = chapter.getStartSecondsRounded();
                seekTo(episodeHelper.startAt * 1000);
                return;
            }
            mPrepareEpisodeId = episodeId;
            ParallelAsyncTask parallelAsyncTask = mPrepareEpisodeHelper;
            if (parallelAsyncTask != null) {
                parallelAsyncTask.cancel(true);
            }
            mPrepareEpisodeHelper = new ParallelAsyncTask<String, Void, EpisodeHelper>() {
                @Override
                public EpisodeHelper doInBackground(String... params) {
                    Thread.currentThread().setName("prepare episode helper play");
                    return EpisodeHelper.getEpisodeHelper(getBaseContext(), params[0], false);
                }

                @Override
                public void onPostExecute(EpisodeHelper episodeHelper) {
                    if (episodeHelper == null) {
                        Alog.addLogMessageError(TAG, "episodeHelper is null for episode id: " + episodeId);
                    } else if (episodeId.equals(mPrepareEpisodeId)) {
                        episodeHelper.startAt = chapter.getStartSecondsRounded();
                        episodeHelper.ignoreIfCloseToEnd = true;
                        play(episodeHelper, view);
                        mPrepareEpisodeHelper = null;
                        mPrepareEpisodeId = null;
                    }
                }

            }.execute(new String[]{episodeId});
        }
    }

    public void playFromSearch(String query) {
        // Builds a fresh intent instead of the shared mActionIntent, so no extras need resetting
        // and other commands are unaffected.
        Intent intent = new Intent(getBaseContext(), PlaybackService.class);
        intent.setAction(MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH);
        Bundle extras = new Bundle();
        extras.putString(SearchManager.QUERY, query);
        intent.putExtras(extras);
        handleStartPlaybackForegroundService(getBaseContext(), intent);
    }

    /**
     * Plays an external audio URI handed to the app, choosing path and title by scheme; a null
     * data string does nothing.
     */
    public void playGeneralAudio(Activity activity, Intent intent) {
        String dataString = intent.getDataString();
        if (dataString != null) {
            Uri uri = Uri.parse(dataString);
            String scheme = uri.getScheme();
            String title = null;
            // Any string starting with "http" also covers "https", so every http or https URL
            // takes the streaming branch, as do schemes such as "file" or "content" that start
            // otherwise.
            if (scheme == null || (!dataString.startsWith("http") && !dataString.startsWith("https"))) {
                // With no scheme or the file scheme, the URI path is used as the file path and its
                // last segment as the title.
                if (scheme == null || scheme.equals("file")) {
                    String path = uri.getPath();
                    String name = new File(path).getName();
                    EpisodeHelper episodeHelper = new EpisodeHelper(true, dataString, path, name);
                    PlaybackHelper.getInstance(this).play(episodeHelper, "Play general audio");
                } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                    // Below API 23, or once read-media permission is granted, the content URI is
                    // read; otherwise permission is requested and nothing plays.
                    if (!PermissionUtil.API_23 || PermissionUtil.hasReadMediaPermission(getBaseContext())) {
                        String dir = "content://" + uri.getAuthority() + "/file";
                        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                        // The provider's display name becomes the title; when that column is
                        // missing the whole URI is used.
                        if (cursor != null && cursor.moveToFirst()) {
                            cursor.moveToFirst();
                            int mImportIdx = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                            if (mImportIdx > -1) {
                                title = cursor.getString(mImportIdx);
                            } else {
                                title = uri.toString();
                            }
                        } else if (dataString.contains(dir)) {
                            String filePath = dataString.replace(dir, "");
                            File file = new File(filePath);
                            if (file.exists()) {
                                title = file.getName();
                            } else {
                                title = dataString;
                            }
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        // The title stays null if the query had no row and the data does not
                        // contain the "/file" prefix; the URI string serves as the path either
                        // way.
                        EpisodeHelper episodeHelper2 = new EpisodeHelper(true, dataString, uri.toString(), title);
                        PlaybackHelper.getInstance(this).play(episodeHelper2, "Play general audio");
                    } else {
                        // ask for permission and stop processing further
                        PermissionUtil.requestReadMediaPermission(activity);
                    }
                }
            } else {
                // Remote audio has no local path and uses the URL as its title.
                EpisodeHelper episodeHelper3 = new EpisodeHelper(true, dataString, null, dataString);
                PlaybackHelper.getInstance(this).play(episodeHelper3, "Play general audio");
            }
        }
    }

    /**
     * Plays a ZenDen sound, from storage when present, else streaming it while a download runs in
     * parallel.
     */
    public void playZenDenSound(ZenDenSound zenDenSound, String view) {
        final ZenDenEpisodeWrapper episode = new ZenDenEpisodeWrapper(getApplicationContext(), zenDenSound);
        final EpisodeHelper episodeHelper = EpisodeHelper.getEpisodeHelper(episode, true);
        if (episodeHelper.isStoredLocaly()) {
            play(episodeHelper, view);
        } else {
            // When the online check fails nothing plays and nothing downloads.
            if (DeviceAndNetworkUtils.isOnlineShowToast(getApplicationContext())) {
                play(episodeHelper, view);
                ZenDenHelper helper = new ZenDenHelper(getApplicationContext());
                helper.downloadZenDenSound(zenDenSound, new ZenDenHelper.ZenDenSoundDownloadCallback() {
                    @Override
                    public void downloaded(ZenDenSound zenDenSound) {
                        Episode episode = new ZenDenEpisodeWrapper(getApplicationContext(), zenDenSound);
                        // Announces the finished download with the sound's episode id and local
                        // URL.
                        EventBus.getDefault().post(new Events.EpisodeDownloaded(episode.id, episode.localUrl));
                    }

                    @Override
                    public void error() {
                        // A failed download stops playback only when this sound is still the
                        // playing episode, so a sound that was already replaced is left alone.
                        if (!TextUtils.isEmpty(episode.id) && episode.id.equals(PlaybackService.getPlayingEpisodeId())) {
                            EventBus.getDefault().post(new Events.PlaybackError());
                            stop();
                        }
                    }
                });
            }
        }
    }

    public void previous(String src) {
        LogUtils.log("previous: src: ", src, TAG);

        resetExtras();
        mActionIntent.putExtras(mIntentExtras);
        mActionIntent.setAction("fm.player.playback.previous");
        handleStartPlaybackForegroundService(this, mActionIntent);
    }

    public void reload() {
        resetExtras();
        mActionIntent.putExtras(mIntentExtras);
        mActionIntent.setAction("fm.player.ACTION_RELOAD");
        handleStartPlaybackForegroundService(this, mActionIntent);
    }

    /**
     * Stops playback left paused; a paused service never counts when the user keeps the playback
     * control notification.
     */
    public void removePausedPlayback(boolean z) {
        boolean paused = PlaybackService.hasInstance() && PlaybackService.isPaused()
                && !Settings.getInstance(this).notifications().isKeepPlaybackControlNotification();
        // With true, any qualifying pause stops playback; with false, only a pause made by the
        // user does.
        if (z) {
            z = paused;
        } else {
            z = paused && PlaybackService.isPausedByUser();
        }
        if (z) {
            getInstance(this).stop();
        }
    }

    public void resume() {
        resetExtras();
        mActionIntent.putExtras(mIntentExtras);
        mActionIntent.setAction("fm.player.playback.play");
        handleStartPlaybackForegroundService(this, mActionIntent);
    }

    public void rewind() {
        resetExtras();
        mActionIntent.putExtras(mIntentExtras);
        mActionIntent.setAction("fm.player.playback.jumpback");
        handleStartPlaybackForegroundService(this, mActionIntent);
    }

    public void seekTo(int timeInMs) {
        seekTo(timeInMs, true);
    }

    /**
     * The position travels in milliseconds under "seekTo"; isUserAction chooses between two seek
     * actions so the service can tell user seeks from programmatic ones such as bookmark or
     * chapter jumps.
     */
    public void seekTo(int timeInMs, boolean isUserAction) {
        resetExtras();
        mIntentExtras.putInt("seekTo", timeInMs);
        mActionIntent.putExtras(mIntentExtras);
        mActionIntent.setAction(isUserAction ? "fm.player.ACTION_SEEK_TO" : "fm.player.ACTION_SEEK_TO_NO_USER_ACTION");
        handleStartPlaybackForegroundService(this, mActionIntent);
    }

    public void stop() {
        resetExtras();
        mActionIntent.putExtras(mIntentExtras);
        mActionIntent.setAction("fm.player.playback.stop");
        handleStartPlaybackForegroundService(this, mActionIntent);
    }

    /**
     * Same stop action as stop, plus EXTRAS_STOP_AND_FORGET; resetExtras removes that flag again
     * before the next command.
     */
    public void stopAndForget() {
        resetExtras();
        mIntentExtras.putBoolean("EXTRAS_STOP_AND_FORGET", true);
        mActionIntent.putExtras(mIntentExtras);
        mActionIntent.setAction("fm.player.playback.stop");
        handleStartPlaybackForegroundService(this, mActionIntent);
    }

    public void toggle() {
        resetExtras();
        mActionIntent.putExtras(mIntentExtras);
        mActionIntent.setAction("fm.player.playback.toggle");
        handleStartPlaybackForegroundService(this, mActionIntent);
    }

    public void play(EpisodeHelper episodeHelper, String view) {
        play(null, episodeHelper, view);
    }

    /**
     * Decides how to start an episode: resume, play from storage, refuse with a toast, or stream,
     * possibly after the stream warning dialog.
     */
    public void play(Context context, EpisodeHelper episodeHelper, String view) {
        if (episodeHelper == null) {
            return;
        }
        // The episode already in the service is resumed rather than reloaded, so its position is
        // kept.
        if (PlaybackService.getPlayingEpisodeId().equals(episodeHelper.getEpisodeId())) {
            resume();
        } else {
            boolean isForceOffline = Settings.getInstance(this).isForceOffline();

            if (episodeHelper.isStoredLocaly()) {
                play(episodeHelper, false, view);
            } else {
                // This branch is reached only for episodes not stored locally, so the flag equals
                // isForceOffline here.
                boolean hasForceOfflineButIsNotStored = isForceOffline && !episodeHelper.isStoredLocaly();

                if (hasForceOfflineButIsNotStored) {
                    App.getApp().showToast(getResources().getString(R.string.alert_force_offline_note));

                } else {

                    if (DeviceAndNetworkUtils.isOnline(this)) {
                        boolean isOnWiFi = DeviceAndNetworkUtils.isOnWIFI(this);
                        boolean showStreamWarning = Settings.getInstance(this).playback().isShowStreamWarning();
                        // On mobile data with warnings enabled, streamWarning takes over and
                        // decides whether to play.
                        if (!isOnWiFi && showStreamWarning) {
                            streamWarning(context, episodeHelper, view);
                            return;
                        }
                        play(episodeHelper, false, view);
                    } else {
                        App.getApp().showToast(getResources().getString(R.string.alert_no_network_connection));
                    }
                }
            }
        }
    }

    public void restoreLast(boolean pauseAfterRestore) {
        restoreLast(null, pauseAfterRestore);
    }

    /**
     * Loads the helper for an episode id in the background and plays it if no newer request has
     * arrived by then.
     */
    public void play(String episodeId, final String channelUri, final String view) {
        mPrepareEpisodeId = episodeId;
        if (mPrepareEpisodeHelper != null) {
            mPrepareEpisodeHelper.cancel(true);
        }
        mPrepareEpisodeHelper = new ParallelAsyncTask<String, Void, EpisodeHelper>() {
            @Override
            public EpisodeHelper doInBackground(String... params) {
                Thread.currentThread().setName("prepare episode helper play");
                String id = params[0];
                // Without a channel URI the helper is asked to fetch the episode; with one, that
                // fetch is skipped and the channel is attached after loading.
                boolean fetchEpisode = TextUtils.isEmpty(channelUri);
                return EpisodeHelper.getEpisodeHelper(getBaseContext(), id, fetchEpisode);
            }

            @Override
            public void onPostExecute(EpisodeHelper episodeHelper) {
                if (episodeHelper == null) {
                    Alog.addLogMessageError(TAG, "episodeHelper is null for episode id: " + episodeId);
                } else if (episodeId.equals(mPrepareEpisodeId)) {
                    if (!TextUtils.isEmpty(channelUri)) {
                        episodeHelper.setChannelUri(Uri.parse(channelUri));
                    }
                    play(episodeHelper, view);
                    mPrepareEpisodeHelper = null;
                    mPrepareEpisodeId = null;
                }
            }

        }.execute(episodeId);
    }

    /**
     * Background restore of the last episode; on completion it plays it, optionally pauses, or
     * stops when nothing was found.
     */
    private static class RestoreLastAsyncTask extends ParallelAsyncTask<Void, Void, EpisodeHelper> {

        /**
         * Weak references let the helper and the calling Activity be released while the task runs;
         * a cleared helper makes both phases do nothing.
         */
        private WeakReference<PlaybackHelper> weakPlaybackHelper;
        private WeakReference<Activity> weakActivity;
        private boolean pauseAfterRestore;

        RestoreLastAsyncTask(PlaybackHelper playbackHelper, Activity activity, boolean pauseAfterRestore) {
            this.weakPlaybackHelper = new WeakReference<>(playbackHelper);
            this.weakActivity = new WeakReference<>(activity);
            this.pauseAfterRestore = pauseAfterRestore;
        }

        @Override
        public EpisodeHelper doInBackground(Void... params) {
            Thread.currentThread().setName("restore last");

            PlaybackHelper playbackHelper = this.weakPlaybackHelper.get();
            if (playbackHelper == null) {
                return null;
            }

            // Restore from pref
            EpisodeHelper episodeHelper = null;
            // The last preparing helper saved in preferences wins; the latest unplayed episode is
            // looked up only when none was saved or its JSON gave no helper.
            String episodeHelperPrefStr = PrefUtils.getLastPreparingEpisodeHelperString(playbackHelper.getBaseContext());
            if (episodeHelperPrefStr != null) {
                episodeHelper = EpisodeHelper.fromJson(episodeHelperPrefStr);
            }
            if (episodeHelper != null) return episodeHelper;

            // Restore latest
            boolean isOnWiFi = DeviceAndNetworkUtils.isOnline(playbackHelper.getBaseContext()) && DeviceAndNetworkUtils.isOnWIFI(playbackHelper.getBaseContext());
            if (isOnWiFi) {
                return EpisodeHelper.getLatestNonPlayedEpisodeHelper(playbackHelper.getBaseContext());
            } else {
                return EpisodeHelper.getLatestNonPlayedEpisodeFromDownloadsHelper(playbackHelper.getBaseContext());
            }
        }

        @Override
        public void onPostExecute(EpisodeHelper episodeHelper) {
            PlaybackHelper playbackHelper = this.weakPlaybackHelper.get();

            if (playbackHelper != null) {
                // Any play request made after restoreLast overwrites the "restoreLast" sentinel,
                // so a stale restore neither plays nor stops.
                if ("restoreLast".equals(playbackHelper.mPrepareEpisodeId)) {
                    if (episodeHelper != null) {
                        episodeHelper.ignoreIfCloseToEnd = true;
                        playbackHelper.play(weakActivity.get(), episodeHelper, "restore last");
                        // pause is sent straight after play returns, to restore the episode
                        // without starting audio.
                        if (this.pauseAfterRestore) {
                            playbackHelper.pause();
                        }
                    } else {
                        // With nothing to restore, stop is sent to the service.
                        playbackHelper.stop();
                    }
                    playbackHelper.mPrepareEpisodeHelper = null;
                    playbackHelper.mPrepareEpisodeId = null;
                }
            }
        }
    }

    /**
     * Starts a restore under the "restoreLast" sentinel, which shares the pending-id field with
     * the other prepare paths so the newest request wins.
     */
    public void restoreLast(Activity activity, boolean pauseAfterRestore) {
        mActivityWeakReference = new WeakReference<>(activity);
        this.mPrepareEpisodeId = "restoreLast";
        if (this.mPrepareEpisodeHelper != null) {
            this.mPrepareEpisodeHelper.cancel(true);
        }
        this.mPrepareEpisodeHelper = new RestoreLastAsyncTask(this, activity, pauseAfterRestore);
        this.mPrepareEpisodeHelper.execute(new Void[0]);
    }
}
