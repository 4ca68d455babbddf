/*
 * Turns media-button key events into playback commands, either from the ACTION_MEDIA_BUTTON
 * broadcast or from direct calls to processKey. When remote actions are allowed and configured,
 * play/pause-type presses are counted as taps, and a runnable delayed on a main-looper handler
 * later picks the triple, double or single-press action. A previous or next press waits 700 ms,
 * and the opposite key inside that window cancels it and runs a combination action instead. All
 * counting state lives in static fields, so every receiver instance and caller shares one
 * sequence. Configured actions go through executeHeadsetAction, whose bookmark path ends in
 * saveBookmark adding a segment to the stored selection.
 */
package fm.player.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;

import fm.player.App;
import fm.player.R;
import fm.player.channels.playlists.PlaylistsHelper;
import fm.player.data.io.models.Segment;
import fm.player.data.io.models.Selection;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.PlaybackSettings;
import fm.player.data.settings.Settings;
import fm.player.playback.EpisodeHelper;
import fm.player.playback.PlaybackHelper;
import fm.player.playback.PlaybackService;
import fm.player.premium.PremiumFeatures;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;
import fm.player.utils.AudioChimes;
import fm.player.utils.DeviceAndNetworkUtils;

import java.util.ArrayList;

import unnamed.BookmarkRunnable;
import unnamed.ToastRunnable;

public class RemoteControlReceiver extends BroadcastReceiver {
    /**
     * Key code of the last press that joined a pending sequence, or -1 when none is pending.
     * HEADSETHOOK is stored as KEYCODE_MEDIA_PLAY_PAUSE, so the two keys count together.
     */
    private static int sLatestKeyEvent = -1;
    /**
     * Taps in the current play/pause sequence. The delayed runnable reads it and sets it back to
     * 0.
     */
    private static int sPlayPauseNumberOfTaps = 0;
    /**
     * KeyEvent event time of the last counted press, in milliseconds. Only differences against the
     * thresholds below matter, and the runnables reset it to 0.
     */
    private static long sLatestClickTime = 0;
    /**
     * Handlers on the main looper, created lazily by the init methods. They are dropped and
     * rebuilt whenever a postDelayed call returns false.
     */
    private static Handler sPlayPauseClickHandler;
    private static Handler sPrevNextClickHandler;
    /**
     * A press adds a tap only if it comes less than 500 ms after the previous counted press. The
     * sequence is judged 900 ms after the press whose runnable fires first.
     */
    private static final long DOUBLE_CLICK_ACTION_THRESHOLD = 500;
    private static final long TRIPLE_CLICK_ACTION_THRESHOLD = 900;
    /**
     * Window in which a next/previous press can be paired with the opposite key, and also the
     * delay before a lone press acts.
     */
    private static final long NEXT_PREV_CLICK_ACTION_THRESHOLD = 700;
    private static final String TAG = "RemoteControlReceiver";

    /**
     * Runs off the main thread because it queries the content resolver. It finds the selection row
     * for this episode in the user's bookmarks channel and parses its stored segments. It then
     * appends one new segment at the current position and enqueues a playlists intent carrying the
     * whole list.
     */
    public static void saveBookmark(Context context, EpisodeHelper episodeHelper) {
        Alog.addLogMessage(TAG, "createBookmark");
        String channelId = Settings.getInstance(context).getUserBookmarksChannelId();
        ArrayList<Segment> segments = null;
        Cursor selectionCursor = context.getContentResolver().query(
                ApiContract.Selections.getSelectionsUri(),
                new String[]{
                        "selections_episode_id",
                        "selections_segments_json"
                },
                "selections_channel_id=? AND selections_episode_id=?",
                new String[]{channelId, episodeHelper.getEpisodeId()},
                null);
        // With no row or no cursor, segments stays null and a fresh list is started below, so the
        // first bookmark of an episode yields a one-item list.
        if (selectionCursor != null) {
            if (selectionCursor.moveToFirst()) {
                segments = Selection.jsonToSegments(selectionCursor.getString(selectionCursor.getColumnIndex("selections_segments_json")));
            }
        }
        // The cursor is closed whether or not a row was found. The segments already parsed do not
        // depend on it.
        if (selectionCursor != null) {
            selectionCursor.close();
        }

        if (segments == null) {
            segments = new ArrayList<>();
        }
        Segment segment = new Segment();
        // The position is in milliseconds and the segment start is in whole seconds. For example,
        // 125400 ms becomes 125, while 0 or a negative position gives 0.
        segment.start = episodeHelper.currentPosition > 0 ? episodeHelper.currentPosition / 1000 :0;

        segments.add(segment);

        // The intent carries the existing segments plus the new one, so earlier bookmarks of the
        // episode are sent along with it.
        Intent intent = PlaylistsHelper.getCreateBookmarkIntent(context, episodeHelper.getEpisodeId(), "RemoteControl", episodeHelper.getSeriesId(), Settings.getInstance(context).getUserBookmarksChannelId(), segments);
        PlaylistsHelper.enqueuePlaylistsIntentServiceWork(context.getApplicationContext(), intent);

        //create toast in UI THREAD
        new Handler(Looper.getMainLooper()).post(new ToastRunnable(context, 16));
    }

    /**
     * Shows the bookmark-created toast and plays the bookmark chime. It touches UI, so callers
     * must be on the main thread.
     */
    public static void showBookmarkCreated(Context context) {
        App.getApp().showToast(context.getString(R.string.settings_headset_action_bookmark_created), false);
        AudioChimes.bookmark();
    }

    /**
     * Runs the action chosen for a next press followed by a previous press within the window.
     */
    private static void actionClickNextPrev(Context context) {
        executeHeadsetAction(context, Settings.getInstance(context).playback().getRemoteNextPrevAction());
    }

    /**
     * Runs the action chosen for a previous press followed by a next press within the window.
     */
    private static void actionClickPrevNext(Context context) {
        executeHeadsetAction(context, Settings.getInstance(context).playback().getRemotePrevNextAction());
    }

    /**
     * Double and triple taps read separate settings. A value of 0 disables that gesture, and in
     * that case the runnables fall back to the single-press behaviour.
     */
    private static void actionDoubleClickPlayPause(Context context) {
        executeHeadsetAction(context, Settings.getInstance(context).playback().getRemotePlayPauseAction());
    }

    private static void actionTripleClickPlayPause(Context context) {
        executeHeadsetAction(context, Settings.getInstance(context).playback().getRemotePlayPauseTripleAction());
    }

    /**
     * A bookmark needs both a live playback service and its episode helper; otherwise only a log
     * line is written. The work is handed to the disk-I/O executor rather than run on the
     * main-looper thread that calls this method.
     */
    private static void createBookmark(Context context) {
        if (PlaybackService.hasInstance()) {
            EpisodeHelper episodeHelper = PlaybackService.getEpisodeHelper(context);
            if (episodeHelper != null) {
                AppExecutors.getINSTANCE().getDiskIO().execute(new BookmarkRunnable(15, context, episodeHelper));
            } else {
                Alog.addLogMessage(TAG, "createBookmark: NO episode helper");
            }
        } else {
            Alog.addLogMessage(TAG, "createBookmark: NO playback instance");
        }
    }

    /**
     * Maps a stored action value to a playback command. Values outside the listed constants,
     * including 0, are only logged.
     */
    private static void executeHeadsetAction(Context context, int action) {
        // 1 forward, 2 rewind, 3 next, 4 previous, 5 bookmark
        switch (action) {
            case PlaybackSettings.HeadsetActions.JUMP_FORWARD:
                PlaybackHelper.getInstance(context).forward();
                break;
            case PlaybackSettings.HeadsetActions.JUMP_BACK:
                PlaybackHelper.getInstance(context).rewind();
                break;
            case PlaybackSettings.HeadsetActions.NEXT:
                PlaybackHelper.getInstance(context).next("RemoteControlReceiver: executeHeadsetAction()");
                break;
            case PlaybackSettings.HeadsetActions.PREVIOUS:
                PlaybackHelper.getInstance(context).previous("RemoteControlReceiver: executeHeadsetAction()");
                break;
            case PlaybackSettings.HeadsetActions.BOOKMARK:
                // The application context is used because the bookmark work runs later on another
                // thread, after the receiver call has returned.
                createBookmark(context.getApplicationContext());
                break;
            default:
                Alog.addLogMessage(TAG, "executeHeadsetAction: " + "action UNKNOWN: " + action);
                break;
        }

    }

    /**
     * Passing true discards the current handler so a new one is built. processKey does this after
     * postDelayed returns false, so the next press posts to a fresh handler.
     */
    private static void initPlayPauseHandler(boolean postDelayed) {
        if (postDelayed){
            sPlayPauseClickHandler = null;
        }
        if (sPlayPauseClickHandler == null) {
            sPlayPauseClickHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Same lazy creation and rebuild rule as the play/pause handler, but for the separate
     * previous/next handler, so cancelling one never removes the other's callbacks.
     */
    private static void initPrevNextHandler(boolean postDelayed) {
        if (postDelayed){
            sPrevNextClickHandler = null;
        }
        if (sPrevNextClickHandler == null) {
            sPrevNextClickHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Configured gestures run only when PremiumFeatures allows playback features. Otherwise every
     * key falls back to its plain immediate behaviour.
     */
    private static boolean isRemoteControlActionsAllowed(Context context) {
        return PremiumFeatures.playback(context);
    }

    /**
     * Only acts when a cast manager exists. The step is ±0.05 only while the cast session is
     * connected; when it is not, adjustVolume is still called with 0. Any exception from the call
     * is logged.
     */
    private static void onVolumeChange(Context context, int keyCode) {
        if (App.getCastManager(context) == null) return;

        double increment = 0;
        if (App.getCastManager(context).isConnected()) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                increment = 0.05;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                increment = -0.05;
            }
        }

        try {
            App.getCastManager(context).adjustVolume(increment);
        } catch (Exception e) {
            Alog.e("BaseActivity", "onVolumeChange() Failed to change volume", e);
        }
    }

    /**
     * Returns true for every handled key code, even on key-up when nothing runs. It returns false
     * for a null event, during a call, or for an unhandled key. Only ACTION_DOWN events change
     * state or start playback commands.
     */
    public static boolean processKey(final Context context, KeyEvent keyEvent) {
        if (keyEvent == null) {
            //be faster and don't check an incoming call if keyEvent is empty
            return false;
        }
        // Keys are ignored during a call, and false lets other receivers of the broadcast see
        // them.
        if (DeviceAndNetworkUtils.isInCall(context)) {
            return false;
        }
        // Handlers are created on first use here, so the delayed posts below never hit a null
        // handler.
        initPlayPauseHandler(false);
        initPrevNextHandler(false);
        PlaybackSettings playbackSettings = Settings.getInstance(context).playback();

        int action = keyEvent.getAction();
        switch (keyEvent.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (action == KeyEvent.ACTION_DOWN) {
                    Alog.addLogMessage(TAG, "KeyEvent.KEYCODE_VOLUME_UP");

                    onVolumeChange(context, KeyEvent.KEYCODE_VOLUME_UP);
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (action == KeyEvent.ACTION_DOWN) {
                    Alog.addLogMessage(TAG, "KeyEvent.KEYCODE_VOLUME_DOWN");

                    onVolumeChange(context, KeyEvent.KEYCODE_VOLUME_DOWN);
                }
                break;
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                if (action == KeyEvent.ACTION_DOWN) {
                    Alog.addLogMessage(TAG, "KeyEvent.KEYCODE_HEADSETHOOK || KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE");
                    // The immediate path is used when remote actions are not allowed, or when both
                    // double and triple play/pause actions are 0. Each press then toggles playback
                    // at once: resume if paused, pause if playing, or restore the last episode if
                    // none is loaded.
                    if (!isRemoteControlActionsAllowed(context) || (playbackSettings.getRemotePlayPauseAction() == 0 &&
                            playbackSettings.getRemotePlayPauseTripleAction() == 0)) {
                        if (PlaybackService.isPaused()) {
                            PlaybackHelper.getInstance(context).resume();
                        } else if (PlaybackService.isPlaying()) {
                            PlaybackHelper.getInstance(context).pause();
                        } else if (TextUtils.isEmpty(PlaybackService.getPlayingEpisodeId())) {
                            PlaybackHelper.getInstance(context).restoreLast(false);
                        } else {
                            Alog.addLogMessage(TAG, "KeyEvent.KEYCODE_HEADSETHOOK || KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE isPaused: " + PlaybackService.isPaused() + ", isPlaying: " + PlaybackService.isPlaying());
                        }
                    } else {
                        // A second tap counts only if the previous counted key was play/pause or
                        // headset hook and the gap is under 500 ms. For example, presses at 0 and
                        // 300 ms give 2 taps, while a press 600 ms later starts over at 1.
                        if (sLatestKeyEvent == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE && (keyEvent.getEventTime() - sLatestClickTime) < DOUBLE_CLICK_ACTION_THRESHOLD) {
                            sPlayPauseNumberOfTaps++;
                        } else {
                            sPlayPauseNumberOfTaps = 1;
                        }
                        sLatestClickTime = keyEvent.getEventTime();
                        sLatestKeyEvent = KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE;
                        // Every press posts its own runnable without removing earlier ones. The
                        // first runnable to fire, 900 ms after the first press of the burst,
                        // clears the queue and judges the count reached so far. Taps at 0, 300 and
                        // 600 ms are all in by 900 ms and give a triple.
                        boolean posted = sPlayPauseClickHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sPlayPauseClickHandler.removeCallbacksAndMessages(null);
                                // Settings are read again when the runnable fires, not when the
                                // key was pressed. A count of 3 with no triple action, or 2 with
                                // no double action, drops to the single-press toggle.
                                if (sPlayPauseNumberOfTaps == 3 && Settings.getInstance(context).playback().getRemotePlayPauseTripleAction() != 0) {
                                    Alog.addLogMessage(TAG, "KeyEvent.KEYCODE_HEADSETHOOK || KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE: " + "actionTripleClickPlayPause");
                                    actionTripleClickPlayPause(context);
                                } else if (sPlayPauseNumberOfTaps == 2 && Settings.getInstance(context).playback().getRemotePlayPauseAction() != 0) {
                                    Alog.addLogMessage(TAG, "KeyEvent.KEYCODE_HEADSETHOOK || KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE: " + "actionDoubleClickPlayPause");
                                    actionDoubleClickPlayPause(context);
                                } else {
                                    Alog.addLogMessage(TAG, "KeyEvent.KEYCODE_HEADSETHOOK || KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE run: isPaused: " + PlaybackService.isPaused() + ", isPlaying: " + PlaybackService.isPlaying());
                                    if (PlaybackService.isPaused()) {
                                        PlaybackHelper.getInstance(context).resume();
                                    } else if (PlaybackService.isPlaying()) {
                                        PlaybackHelper.getInstance(context).pause();
                                    } else if (TextUtils.isEmpty(PlaybackService.getPlayingEpisodeId())) {
                                        PlaybackHelper.getInstance(context).restoreLast(false);
                                    } else {
                                        Alog.addLogMessage(TAG, "KeyEvent.KEYCODE_HEADSETHOOK || KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE isPaused: " + PlaybackService.isPaused() + ", isPlaying: " + PlaybackService.isPlaying());
                                    }
                                }

                                //reset values
                                sLatestClickTime = 0;
                                sLatestKeyEvent = -1;
                                sPlayPauseNumberOfTaps = 0;
                            }
                        }, TRIPLE_CLICK_ACTION_THRESHOLD); //triple click threshold
                        Alog.addLogMessage(TAG, "KeyEvent.KEYCODE_HEADSETHOOK || KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE posted: " + posted);
                        // A false return means the message was not queued, so the handler is
                        // replaced for later presses.
                        initPlayPauseHandler(!posted);
                    }
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY: {
                if (action == KeyEvent.ACTION_DOWN) {
                    Alog.addLogMessage(TAG, "KeyEvent.KEYCODE_MEDIA_PLAY");
                    // The gating matches play/pause, but a plain PLAY only resumes or restores the
                    // last episode and never pauses.
                    if (!isRemoteControlActionsAllowed(context) || (playbackSettings.getRemotePlayPauseAction() == 0 &&
                            playbackSettings.getRemotePlayPauseTripleAction() == 0)) {
                        Alog.addLogMessage(TAG, "KeyEvent.KEYCODE_MEDIA_PLAY: " + "playback paused " + PlaybackService.isPaused());
                        if (PlaybackService.isPaused()) {
                            PlaybackHelper.getInstance(context).resume();
                        } else if (TextUtils.isEmpty(PlaybackService.getPlayingEpisodeId())) {
                            PlaybackHelper.getInstance(context).restoreLast(false);
                        }
                    } else {
                        // As in the PLAY_PAUSE branch, a previous PLAY or PAUSE press adds a tap
                        // only when it came less than 500 ms earlier.
                        if ((sLatestKeyEvent == KeyEvent.KEYCODE_MEDIA_PAUSE || sLatestKeyEvent == KeyEvent.KEYCODE_MEDIA_PLAY) && (keyEvent.getEventTime() - sLatestClickTime) < DOUBLE_CLICK_ACTION_THRESHOLD) {
                            sPlayPauseNumberOfTaps++;
                        } else {
                            sPlayPauseNumberOfTaps = 1;
                        }
                        sLatestClickTime = keyEvent.getEventTime();
                        sLatestKeyEvent = KeyEvent.KEYCODE_MEDIA_PLAY;
                        // The runnable follows the same first-to-fire rule as the play/pause
                        // branch, and PLAY and PAUSE share the same tap counter.
                        boolean posted = sPlayPauseClickHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sPlayPauseClickHandler.removeCallbacksAndMessages(null);
                                if (sPlayPauseNumberOfTaps == 3 && Settings.getInstance(context).playback().getRemotePlayPauseTripleAction() != 0) {
                                    Alog.addLogMessage(TAG, "KeyEvent.KEYCODE_MEDIA_PLAY: " + "actionTripleClickPlayPause");
                                    actionTripleClickPlayPause(context);
                                } else if (sPlayPauseNumberOfTaps == 2 && Settings.getInstance(context).playback().getRemotePlayPauseAction() != 0) {
                                    Alog.addLogMessage(TAG, "KeyEvent.KEYCODE_MEDIA_PLAY: " + "actionDoubleClickPlayPause");
                                    actionDoubleClickPlayPause(context);
                                } else {
                                    // A single PLAY tap resumes or restores the last episode, but
                                    // leaves playback alone if it is already playing.
                                    Alog.addLogMessage(TAG, "KeyEvent.KEYCODE_MEDIA_PLAY run: " + "playback paused: " + PlaybackService.isPaused());
                                    if (PlaybackService.isPaused()) {
                                        PlaybackHelper.getInstance(context).resume();
                                    } else if (TextUtils.isEmpty(PlaybackService.getPlayingEpisodeId())) {
                                        PlaybackHelper.getInstance(context).restoreLast(false);
                                    }
                                }

                                //reset values
                                sLatestClickTime = 0;
                                sLatestKeyEvent = -1;
                                sPlayPauseNumberOfTaps = 0;
                            }
                        }, TRIPLE_CLICK_ACTION_THRESHOLD); //triple click threshold
                        Alog.addLogMessage(TAG, "KeyEvent.KEYCODE_MEDIA_PLAY posted: " + posted);
                        initPlayPauseHandler(!posted);
                    }
                }
                break;
            }
            case KeyEvent.KEYCODE_MEDIA_PAUSE: {
                if (action == KeyEvent.ACTION_DOWN) {
                    Alog.addLogMessage(TAG, "KeyEvent.KEYCODE_MEDIA_PAUSE");
                    // A plain PAUSE only pauses, and only when playback is actually running.
                    if (!isRemoteControlActionsAllowed(context) || (playbackSettings.getRemotePlayPauseAction() == 0 &&
                            playbackSettings.getRemotePlayPauseTripleAction() == 0)) {
                        Alog.addLogMessage(TAG, "KeyEvent.KEYCODE_MEDIA_PAUSE: " + "playback playing " + PlaybackService.isPlaying());
                        if (PlaybackService.isPlaying()) {
                            PlaybackHelper.getInstance(context).pause();
                        }
                    } else {
                        // PAUSE and PLAY presses count toward the same sequence, so PLAY then
                        // PAUSE within 500 ms makes a double tap.
                        if ((sLatestKeyEvent == KeyEvent.KEYCODE_MEDIA_PAUSE || sLatestKeyEvent == KeyEvent.KEYCODE_MEDIA_PLAY) && (keyEvent.getEventTime() - sLatestClickTime) < DOUBLE_CLICK_ACTION_THRESHOLD) {
                            sPlayPauseNumberOfTaps++;
                        } else {
                            sPlayPauseNumberOfTaps = 1;
                        }
                        sLatestClickTime = keyEvent.getEventTime();
                        sLatestKeyEvent = KeyEvent.KEYCODE_MEDIA_PAUSE;
                        boolean posted = sPlayPauseClickHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sPlayPauseClickHandler.removeCallbacksAndMessages(null);
                                if (sPlayPauseNumberOfTaps == 3 && Settings.getInstance(context).playback().getRemotePlayPauseTripleAction() != 0) {
                                    Alog.addLogMessage(TAG, "KeyEvent.KEYCODE_MEDIA_PAUSE: " + "actionTripleClickPlayPause");
                                    actionTripleClickPlayPause(context);
                                } else if (sPlayPauseNumberOfTaps == 2 && Settings.getInstance(context).playback().getRemotePlayPauseAction() != 0) {
                                    Alog.addLogMessage(TAG, "KeyEvent.KEYCODE_MEDIA_PAUSE: " + "actionDoubleClickPlayPause");
                                    actionDoubleClickPlayPause(context);
                                } else {
                                    Alog.addLogMessage(TAG, "KeyEvent.KEYCODE_MEDIA_PAUSE run: " + "playback playing: " + PlaybackService.isPlaying());
                                    // A single PAUSE tap never resumes, so a second short PAUSE
                                    // after a decision is harmless.
                                    if (PlaybackService.isPlaying()) {
                                        PlaybackHelper.getInstance(context).pause();
                                    }
                                }

                                //reset values
                                sLatestClickTime = 0;
                                sLatestKeyEvent = -1;
                                sPlayPauseNumberOfTaps = 0;
                            }
                        }, TRIPLE_CLICK_ACTION_THRESHOLD); //triple click threshold
                        Alog.addLogMessage(TAG, "KeyEvent.KEYCODE_MEDIA_PAUSE posted: " + posted);
                        initPlayPauseHandler(!posted);
                    }
                }
                break;
            }
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS: {
                if (action == KeyEvent.ACTION_DOWN) {
                    Alog.addLogMessage(TAG, "KeyEvent.KEYCODE_MEDIA_PREVIOUS");
                    // The immediate path is used when remote actions are not allowed or both
                    // combination actions are 0. With the forward/back control setting on, the key
                    // rewinds instead of going to the previous episode.
                    if (!isRemoteControlActionsAllowed(context) || (playbackSettings.getRemoteNextPrevAction() == 0 &&
                            playbackSettings.getRemotePrevNextAction() == 0)) {
                        Alog.addLogMessage(TAG, "KeyEvent.KEYCODE_MEDIA_PREVIOUS: " + "playbackService exists " + PlaybackService.hasInstance());
                        if (Settings.getInstance(context).playback().isControlForwardBack()) {
                            if (PlaybackService.hasInstance()) {
                                PlaybackHelper.getInstance(context).rewind();
                            }
                        } else {
                            PlaybackHelper.getInstance(context).previous("KeyEvent.KEYCODE_MEDIA_PREVIOUS");
                        }
                    } else {
                        // This completes a next-then-previous combination: the last key was NEXT
                        // under 700 ms ago and that combination has an action. The pending NEXT
                        // runnable is cancelled first so its single-press move does not also
                        // happen.
                        if (sLatestKeyEvent == KeyEvent.KEYCODE_MEDIA_NEXT && (keyEvent.getEventTime() - sLatestClickTime) < NEXT_PREV_CLICK_ACTION_THRESHOLD && Settings.getInstance(context).playback().getRemoteNextPrevAction() != 0) {
                            sPrevNextClickHandler.removeCallbacksAndMessages(null);

                            //reset
                            sLatestClickTime = 0;
                            sLatestKeyEvent = -1;

                            actionClickNextPrev(context);

                            Alog.addLogMessage(TAG, "KeyEvent.KEYCODE_MEDIA_PREVIOUS " + "actionClickNextPrev");
                            // It returns early after the combination action, with the same true
                            // result the break path would give.
                            return true;
                        } else {
                            // A lone PREVIOUS is delayed 700 ms so that a following NEXT can still
                            // turn it into a combination.
                            sLatestClickTime = keyEvent.getEventTime();
                            sLatestKeyEvent = KeyEvent.KEYCODE_MEDIA_PREVIOUS;
                            boolean posted = sPrevNextClickHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Alog.addLogMessage(TAG, "KeyEvent.KEYCODE_MEDIA_PREVIOUS run: " + "playbackService exists: " + PlaybackService.hasInstance());
                                    // The setting is read when the runnable fires. It decides
                                    // between a seek back and moving to the previous episode.
                                    if (Settings.getInstance(context).playback().isControlForwardBack()) {
                                        if (PlaybackService.hasInstance()) {
                                            PlaybackHelper.getInstance(context).rewind();
                                        }
                                    } else {
                                        PlaybackHelper.getInstance(context).previous("KeyEvent.KEYCODE_MEDIA_PREVIOUS");
                                    }
                                }
                            }, NEXT_PREV_CLICK_ACTION_THRESHOLD);
                            Alog.addLogMessage(TAG, "KeyEvent.KEYCODE_MEDIA_PREVIOUS posted: " + posted);
                            initPrevNextHandler(!posted);
                        }
                    }
                }
                break;
            }
            case KeyEvent.KEYCODE_MEDIA_NEXT: {
                if (action == KeyEvent.ACTION_DOWN) {
                    Alog.addLogMessage(TAG, "KeyEvent.KEYCODE_MEDIA_NEXT");
                    // Mirrors the PREVIOUS gating. Without a playback service, next is not called
                    // and only a log line is written.
                    if (!isRemoteControlActionsAllowed(context) || (playbackSettings.getRemoteNextPrevAction() == 0 &&
                            playbackSettings.getRemotePrevNextAction() == 0)) {
                        if (Settings.getInstance(context).playback().isControlForwardBack()) {
                            if (PlaybackService.hasInstance()) {
                                PlaybackHelper.getInstance(context).forward();
                            }
                        } else {
                            if (PlaybackService.hasInstance()) {
                                PlaybackHelper.getInstance(context).next("KeyEvent.KEYCODE_MEDIA_NEXT");
                            } else {
                                Alog.addLogMessage(TAG, "KeyEvent.KEYCODE_MEDIA_NEXT: " + "playbackService exists " + PlaybackService.hasInstance());
                            }
                        }
                    } else {
                        // This completes a previous-then-next combination, using the prev-next
                        // setting, which differs from the next-prev setting used in the PREVIOUS
                        // branch.
                        if (sLatestKeyEvent == KeyEvent.KEYCODE_MEDIA_PREVIOUS && (keyEvent.getEventTime() - sLatestClickTime) < NEXT_PREV_CLICK_ACTION_THRESHOLD && Settings.getInstance(context).playback().getRemotePrevNextAction() != 0) {
                            sPrevNextClickHandler.removeCallbacksAndMessages(null);

                            //reset
                            sLatestClickTime = 0;
                            sLatestKeyEvent = -1;

                            actionClickPrevNext(context);

                            Alog.addLogMessage(TAG, "KeyEvent.KEYCODE_MEDIA_NEXT " + "actionClickPrevNext");
                            return true;
                        } else {
                            // Recording NEXT here is what the PREVIOUS branch checks to detect the
                            // reverse combination.
                            sLatestClickTime = keyEvent.getEventTime();
                            sLatestKeyEvent = KeyEvent.KEYCODE_MEDIA_NEXT;
                            boolean posted = sPrevNextClickHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Alog.addLogMessage(TAG, "KeyEvent.KEYCODE_MEDIA_NEXT run: " + "playbackService exists: " + PlaybackService.hasInstance());
                                    // The forward/back setting picks forward seeking or next
                                    // episode. Both need a live playback service.
                                    if (Settings.getInstance(context).playback().isControlForwardBack()) {
                                        if (PlaybackService.hasInstance()) {
                                            PlaybackHelper.getInstance(context).forward();
                                        }
                                    } else {
                                        if (PlaybackService.hasInstance()) {
                                            PlaybackHelper.getInstance(context).next("KeyEvent.KEYCODE_MEDIA_NEXT");
                                        }
                                    }
                                }
                            }, NEXT_PREV_CLICK_ACTION_THRESHOLD);
                            Alog.addLogMessage(TAG, "KeyEvent.KEYCODE_MEDIA_NEXT posted: " + posted);
                            initPrevNextHandler(!posted);
                        }
                    }
                }
                break;
            }
            case KeyEvent.KEYCODE_MEDIA_REWIND: {
                if (action == KeyEvent.ACTION_DOWN) {
                    Alog.addLogMessage(TAG, "KeyEvent.KEYCODE_MEDIA_REWIND " + "playbackService exists: " + PlaybackService.hasInstance());
                    // The mapping is the reverse of the previous/next keys. With the forward/back
                    // setting off, REWIND seeks back; with it on, it moves to the previous
                    // episode.
                    if (!Settings.getInstance(context).playback().isControlForwardBack()) {
                        if (PlaybackService.hasInstance()) {
                            PlaybackHelper.getInstance(context).rewind();
                        }
                    } else {
                        PlaybackHelper.getInstance(context).previous("KeyEvent.KEYCODE_MEDIA_PREVIOUS");
                    }
                }
                break;
            }
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD: {
                if (action == KeyEvent.ACTION_DOWN) {
                    Alog.addLogMessage(TAG, "KeyEvent.KEYCODE_MEDIA_FAST_FORWARD " + "playbackService exists: " + PlaybackService.hasInstance());
                    // Likewise, FAST_FORWARD seeks forward unless the forward/back setting is on,
                    // in which case it goes to the next episode.
                    if (!Settings.getInstance(context).playback().isControlForwardBack()) {
                        if (PlaybackService.hasInstance()) {
                            PlaybackHelper.getInstance(context).forward();
                        }
                    } else {
                        PlaybackHelper.getInstance(context).next("KeyEvent.KEYCODE_MEDIA_FAST_FORWARD");
                    }
                }
                break;
            }
            case KeyEvent.KEYCODE_MEDIA_STOP: {
                if (action == KeyEvent.ACTION_DOWN) {
                    Alog.addLogMessage(TAG, "KeyEvent.KEYCODE_MEDIA_STOP " + "playbackService exists: " + PlaybackService.hasInstance());
                    // Stop is sent only when the playback service exists.
                    if (PlaybackService.hasInstance()) {
                        PlaybackHelper.getInstance(context).stop();
                    }
                }
                break;
            }
            // Unhandled keys return false, so onReceive does not abort the broadcast for them.
            default:
                return false;
        }

        return true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents with any other action are ignored.
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) return;

        boolean processed = processKey(context, intent.<KeyEvent>getParcelableExtra(Intent.EXTRA_KEY_EVENT));

        Alog.addLogMessage(TAG, "onReceive: processKey: " + processed);
        // Handled keys stop an ordered broadcast here so lower-priority receivers do not also act
        // on the same press. Non-ordered broadcasts cannot be aborted, hence the check.
        if (processed && isOrderedBroadcast()) {
            abortBroadcast();
        }
    }
}
