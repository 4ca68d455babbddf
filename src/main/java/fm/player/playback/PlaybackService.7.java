/*
 * Runs episode playback as an Android service. handleCommand takes each start intent, puts the
 * service in the foreground with a notification, and then acts on the intent action: play, pause,
 * skip, seek, stop, resume, or hand the work to PlaybackHelper. The current episode lives in the
 * static sEpisodeHelper, which every method shares and which outlives a single service instance in
 * the process. mMediaPlayer, mPlayerState and mUserInputState track the player itself. The player
 * reports failures through handleError, which tries a chain of retries before moving to the next
 * episode. A shake while the sleep timer runs reaches hearShake, which extends the timer and
 * continues playback.
 */
package fm.player.playback;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import fm.player.App;
import fm.player.R;
import fm.player.analytics.AnalyticsUtils;
import fm.player.analytics.FA;
import fm.player.analytics.PlaybackAnalytics;
import fm.player.config.Features;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.premium.PremiumFeatures;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;
import fm.player.utils.IOHelper;
import fm.player.utils.NotificationsUtils;
import fm.player.utils.ShakeDetector;
import unnamed.ErrorBackupTask;
import unnamed.NotificationHelper;
import unnamed.StringFormats;
import unnamed.tv1;

public class PlaybackService extends Service implements MediaPlayerWrapperListener, ShakeDetector.Listener {

    /**
     * Static, so the loaded episode survives across service instances. On play, handleCommand
     * restores it through getEpisodeHelper when it is null, and most other commands check for null
     * before using it.
     */
    private static EpisodeHelper sEpisodeHelper;

    // State when playback service is initialized
    private int mPlayerState = 0;
    
    // state of user action done right before playback state has changed
    private int mUserInputState;

    // Wrapper over audio player implementation
    private MediaPlayerWrapper mMediaPlayer;

    // Remembers if current player (state) is in foreground
    private boolean mInForeground;

    /**
     * Read by hearShake: when true, a shake moves on to the next episode instead of resuming the
     * current one.
     */
    private boolean mSleepAfterCurrentEpisode;

    private Handler mWidgetProgressbarHandler;

    private Bitmap mIconWidget;

    /**
     * Null until a playback notification exists. Until then handleCommand shows the startup
     * notification instead, and on API 30+ first cancels notification id 123.
     */
    private Notification mForegroundNotificationPlayback;

    private NotificationHelper mNotificationManager;

    private RemoteControl mRemoteControl;

    /**
     * Passed as the streaming flag to the skip and scrub analytics events.
     */
    private boolean mIsStreaming = false;

    /**
     * Checked by handleError: a local-file failure skips the user-agent retry and falls back to
     * streaming.
     */
    private boolean mIsPlayingLocal = false;

    /**
     * Marked with an interaction when the user seeks backwards.
     */
    private PlayedTimeCounter mPlayedTimeCounter = new PlayedTimeCounter();

    /**
     * Read by getPlayerState in place of this object's own mPlayerState.
     */
    private static PlaybackService sInstance;

    PlaybackState mPlaybackState;

    /**
     * Codes 0 to 4 are the same values handleCommand passes to setUserInputState; any other value
     * yields "Unknown-".
     */
    private static String userInputStateToReadableString(int userInputState) {
        switch (userInputState) {
            case 0:
                return "PLAY";
            case 1:
                return "PAUSE";
            case 2:
                return "FORWARD";
            case 3:
                return "REWIND";
            case 4:
                return "SEEK_TO";
            default:
                return "Unknown-";
        }
    }

    /**
     * Skips forward by the configured step but never past the end. With duration 600000, position
     * 590000 and a 30000 step, only 10000 remain, so the target is 599800; from position 100000 it
     * would be 130000. seekToHandleFinishedEpisode gets the target first, and mMediaPlayer.seekTo
     * runs only if it returns false. Dereferences mMediaPlayer, so handleCommand calls this only
     * when isPrepared.
     */
    public void forward() {
        updateWidget(5);
        int currentPosition = mMediaPlayer.getCurrentPosition();
        if (mMediaPlayer.getDuration() - currentPosition
                < Settings.getInstance(this).playback().getSkipForwardDurationMilliseconds()) {
            // less than one skip step left, jump close to the end
            int position = mMediaPlayer.getDuration() - 200;
            if (!seekToHandleFinishedEpisode(position)) {
                mMediaPlayer.seekTo(position);
            }
        } else {
            int position = Settings.getInstance(this).playback().getSkipForwardDurationMilliseconds() + currentPosition;
            if (!seekToHandleFinishedEpisode(position)) {
                mMediaPlayer.seekTo(position);
            }
        }

        if (sEpisodeHelper != null && sEpisodeHelper.getSeriesId() != null && sEpisodeHelper.getEpisodeUrl() != null) {
            // Reported in whole seconds, so 30000 gives 30. The event uses the configured step
            // even when the seek was clamped to the end, and is sent only when the series id and
            // episode URL are known.
            int seconds = Settings.getInstance(this).playback().getSkipForwardDurationMilliseconds() / 1000;
            PlaybackAnalytics.skipForward(this, sEpisodeHelper.getSeriesId(), sEpisodeHelper.getEpisodeUrl(), seconds, mIsStreaming);
        }
    }

    public App getApp() {
        return (App) getApplication();
    }

    public MediaPlayerWrapper getMediaPlayer() {
        return mMediaPlayer;
    }

    public PlaybackState getPlaybackState() {
        return mPlaybackState;
    }

    /**
     * Returns the state of sInstance rather than this object, and 3 when no instance is
     * registered.
     */
    public int getPlayerState() {
        if (sInstance != null) {
            return sInstance.mPlayerState;
        }
        return 3;
    }
    
    /**
     * Returns 0 when no player exists, as after handleError has released it.
     */
    public int getCurrentPosition() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getCurrentPosition();
        }
        
        return 0;
    }
    
    public int getDuration() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getDuration();
        }
        
        return 0;
    }

    /**
     * Returns an empty string, not null, when no episode is loaded.
     */
    public String getEpisodeId() {
        if (sEpisodeHelper != null) {
            return sEpisodeHelper.getEpisodeId();
        }
        return "";
    }
    
    public SurfaceTexture getSurfaceTexture() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getSurfaceTexture();
        }
        return null;
    }

    public Handler getWidgetHandler() {
        return mWidgetProgressbarHandler;
    }

    public Bitmap getWidgetBitmap() {
        return mIconWidget;
    }

    public Context getContext() {
        return this;
    }

    /**
     * Handles one start intent and returns the restart policy. START_NOT_STICKY is returned only
     * when a different episode is handed to PlaybackHelper.play. Every other path returns
     * START_STICKY, including a null intent, a refused foreground start and ignored actions. On a
     * non-null intent the action is dereferenced directly, so it must be set.
     */
    public int handleCommand(Intent intent) {
        Alog.addLogMessage("PlaybackService", "onStartCommand is intent null ? "
                + (intent == null));
        Intent myIntent = intent;
        // Callers may ask to start in foreground again even when the service already is
        boolean hasNoBindAfterStartForeground = false;
        if (myIntent != null) {
            hasNoBindAfterStartForeground = myIntent.getBooleanExtra("ARG_FORCE_START_FOREGROUND", false);
            // Removed after reading, so any later read of this same intent object sees false.
            myIntent.removeExtra("ARG_FORCE_START_FOREGROUND");
        }

        if (myIntent == null) { // When intent is null it means service was restored after it was killed
            String errorMessage = "onStartCommand intent == null. Service restored after it was killed by os";
            Alog.e("PlaybackService", errorMessage, new Exception(errorMessage), true);
            saveLogs();

            // Restores the last episode, passing false only when the saved player state was 2.
            PlaybackHelper.getInstance(this).restoreLast(getLastPlayerState() != 2);
        }

        // Build notification
        if (Build.VERSION.SDK_INT >= 26) {
            Notification notification = mForegroundNotificationPlayback;
            if (notification == null) {
                if (Build.VERSION.SDK_INT >= 30) {
                    mNotificationManager.cancel(123, null);
                }
                notification = getServiceStartupNotification();
            }
            if (Features.debug()) {
                Alog.addLogMessage("PlaybackService", "notification_foreground: onStartCommand: hack START FOREGROUND: " +
                        "mPlayerState: " + PlaybackState.playbackStateToString(mPlayerState) +
                        ", mUserInputState: " + PlaybackState.userInputStateToString(mUserInputState));
            }

            // startForeground is called again when the service is not yet in the foreground or
            // ARG_FORCE_START_FOREGROUND was set. Otherwise only notification 123 is refreshed.
            if (mInForeground && !hasNoBindAfterStartForeground) {
                // already started as foreground, only refresh the notification
                try {
                    if (mForegroundNotificationPlayback != null) {
                        updateNotification("onStartCommand");
                    } else {
                        // no playback notification yet, show the startup one
                        mNotificationManager.notify(null, 123, notification);
                    }
                } catch (RuntimeException ex) {
                    // A notification failure is logged and swallowed so the command itself still
                    // runs.
                    Alog.addLogMessageError("PlaybackService", "onStartCommand update notification ERROR: " + ex.getMessage());
                }
            } else {
                try {
                    // Uses id 123, the same id that the refresh and cancel calls in this class
                    // use.
                    startForeground(123, notification);
                    mInForeground = true;
                } catch (ForegroundServiceStartNotAllowedException ex) {
                    // When the system refuses the foreground start, the action is dropped and
                    // mInForeground stays false, so the next command tries startForeground again.
                    Alog.addLogMessageError("PlaybackService", "onStartCommand startForeground ERROR: " + ex.getMessage());
                    return Service.START_STICKY;
                }

            }
        }
        // A null intent has already triggered restoreLast above and has no action to dispatch.
        if(intent == null) {
            return Service.START_STICKY;
        }
        String action = intent.getAction();
        Alog.addLogMessage("PlaybackService", "onStartCommand intent action " + action + " state: "
                + PlaybackState.playbackStateToString(mPlayerState));

        // In state 0 nothing is prepared, so these actions have nothing to act on and the service
        // stops itself instead of creating a player.
        if (mPlayerState == 0 &&
                ("fm.player.playback.pause".equals(action) || "fm.player.playback.jumpback".equals(action)
                        || "fm.player.playback.jumpforward".equals(action) || "fm.player.playback.previous".equals(action) ||
                        "fm.player.playback.next".equals(action))) {
            Alog.addLogMessage("PlaybackService", "onStartCommand intent action " + action +
                    " called in PLAYER_STATE_NOT_PREPARED. Ignore action and finish service.");
            stopSelf();
            return Service.START_STICKY;
        }

        // Toggle counts as play when the last user input was 1 (PAUSE) or the player is in state
        // 0; a toggle in state 2 falls to the pause branch. Only an explicit play clears the
        // auto-next-on-error bookkeeping.
        if (action.equals("fm.player.playback.play") || (action.equals("fm.player.playback.toggle") && (mUserInputState == 1 || mPlayerState == 0))) {
            if (action.equals("fm.player.playback.play")) {
                clearAutoNextOnErrorVariables(false, "ACTION_PLAY");
            }

            if (intent.getStringExtra("EXTRAS_INTENT_SOURCE") != null && "VALUE_INTENT_SOURCE_NEW_EPISODES_NOTIFICATION".equals(intent.getStringExtra("EXTRAS_INTENT_SOURCE"))) {
                FA.newEpisodesNotificationAction(this, "Play");
            }
            Alog.addLogMessage("PlaybackService", "Command " + "ACTION_PLAY");
            // If audio focus is refused nothing happens; input state 0 (PLAY) is recorded only
            // after focus is granted.
            if (requestAudioFocus()) {
                setUserInputState(0);
                boolean forceStream = intent.getBooleanExtra("EXTRAS_FORCE_STREAM", false);

                // ID of episode we want to play
                String episodeId = intent.getStringExtra("fm.player.EXTRAS_EPISODE_ID");
                Alog.addLogMessage("PlaybackService", "Episode id: " + episodeId + " force stream: " + forceStream);
                
                if (PlaybackService.sEpisodeHelper != null) {
                    Alog.addLogMessage("PlaybackService", "Episode helper exists with episode id: " + PlaybackService.sEpisodeHelper.getEpisodeId());
                } else {
                    Alog.addLogMessage("PlaybackService", "Episode helper is null - restore");
                    // restore episode
                    PlaybackService.sEpisodeHelper = getEpisodeHelper(this);
                }

                // Asking for the episode already playing shows a toast, then still reaches the
                // stored-episode branch below and prepares that episode again.
                if (isPlaying() && !TextUtils.isEmpty(episodeId) && PlaybackService.sEpisodeHelper != null && episodeId.equals(PlaybackService.sEpisodeHelper.getEpisodeId())) {
                    Toast.makeText(getApplicationContext(), R.string.chrome_custom_tabs_already_playing_toast, Toast.LENGTH_SHORT).show();
                }

                // If we should play some episode with some specific id but we don't have playing one
                if (!TextUtils.isEmpty(episodeId) && PlaybackService.sEpisodeHelper == null) {
                    // Since user tapped into new episode item remove new episode notification
                    NotificationsUtils.removeNewEpisodeNotification(this, episodeId);

                    // start playing the episode
                    Alog.addLogMessage("PlaybackService", "Episode helper is not same as requested episode id so need to load it now.");

                    // For an unknown or different episode, the whole request goes to
                    // PlaybackHelper.play and START_NOT_STICKY is returned at once. forceStream,
                    // the view and the sleep-action extra are therefore not processed here.
                    PlaybackHelper.getInstance(this).play(episodeId, null, "New episode notification view");
                    return Service.START_NOT_STICKY;
                } else if (!TextUtils.isEmpty(episodeId) && PlaybackService.sEpisodeHelper != null && !episodeId.equals(PlaybackService.sEpisodeHelper.getEpisodeId())) { // If we should play some episode with specific id and current episode helper is not same
                    // Since user tapped into new episode item remove new episode notification
                    NotificationsUtils.removeNewEpisodeNotification(this, episodeId);

                    // start playing the episode
                    Alog.addLogMessage("PlaybackService", "Episode helper is not same as requested episode id so need to load it now.");

                    PlaybackHelper.getInstance(this).play(episodeId, null, "New episode notification view");
                    return Service.START_NOT_STICKY;
                } else { // Otherwise play episode we already have stored
                    // With no requested id and no restorable episode,
                    // PlaybackHelper.restoreLast(false) loads the last one.
                    if (PlaybackService.sEpisodeHelper == null) {
                        Alog.addLogMessage("PlaybackService", "Episode helper is null. Play latest episode");

                        saveLogs();
                        PlaybackHelper.getInstance(this).restoreLast(false);
                    } else {
                        saveLogs();
                        String view = intent.getStringExtra("EXTRAS_VIEW");
                        String channel = intent.getStringExtra("EXTRAS_CHANNEL");
                        Alog.addLogMessage("PlaybackService", "Play requested from view: " + view + ", channel: " + channel);
                        // Play analytics are sent only when the caller named a view.
                        if (view != null) {
                            AnalyticsUtils.play(this, PlaybackService.sEpisodeHelper.getEpisodeId(),
                                    PlaybackService.sEpisodeHelper.getEpisodeTitle(), channel, view, PlaybackService.sEpisodeHelper.isStoredLocaly());
                        }
                        // Prepares the stored episode, honouring EXTRAS_FORCE_STREAM.
                        prepare(sEpisodeHelper, forceStream, true, view);
                    }
                }
            }
        } else if (action.equals("fm.player.playback.pause") || (action.equals("fm.player.playback.toggle") && mPlayerState == 2)) {
            Alog.addLogMessage("PlaybackService", "Command " + "ACTION_PAUSE");

            // Recording 1 (PAUSE) is what makes a later toggle take the play branch.
            setUserInputState(1);

            pause();
        } else if (action.equals("fm.player.ACTION_CONNECT_TO_CAST")) {
            mAudioCastConsumer.onRemoteMediaPlayerStatusUpdated();
        } else if (action.equals("fm.player.playback.jumpforward")) {
            Alog.addLogMessage("PlaybackService", "Command " + "ACTION_JUMP_FORWARD");
            if (isPrepared()) {
                setUserInputState(2);
                forward();
            } else if (isPreparing()) {
                sEpisodeHelper.startAt = sEpisodeHelper.startAt + Settings.getInstance(this).playback().getJumpForwardDuration();
                Alog.addLogMessage("PlaybackService", "Forward called while preparing episode. Setting episode to start at: " + sEpisodeHelper.startAt + " when buffering is finished.");
            }
        } else if (action.equals("fm.player.playback.jumpback")) {
            Alog.addLogMessage("PlaybackService", "Command " + "ACTION_JUMP_BACK");

            if (isPrepared()) {
                setUserInputState(3);
                rewind();
            } else if (isPreparing()) {
                // Same deferral as jump forward, but the jump-back duration is subtracted from
                // startAt.
                sEpisodeHelper.startAt = sEpisodeHelper.startAt - Settings.getInstance(this).playback().getJumpBackDuration();
                Alog.addLogMessage("PlaybackService", "Rewind called while preparing episode. Setting episode to start at: " + sEpisodeHelper.startAt + " when buffering is finished.");
            }
        } else if (action.equals("fm.player.ACTION_RELOAD")) {
            Alog.addLogMessage("PlaybackService", "Command " + "ACTION_RELOAD");
            reload();
        } else if (action.equals("fm.player.playback.stop")) {
            Alog.addLogMessage("PlaybackService", "Command " + "ACTION_STOP");

            boolean clearEpisode = intent.getBooleanExtra("EXTRAS_STOP_AND_FORGET", false);

            // The episode is forgotten through stop(true) when EXTRAS_STOP_AND_FORGET is set or
            // the episode was played almost to the end; otherwise stop() keeps it. Cast is
            // disconnected in every case.
            if(clearEpisode) {
                stop(true);
            } else {
                if(sEpisodeHelper != null && sEpisodeHelper.isPlayedAndCloseToTheEnd() ) {
                    stop(true);
                } else {
                    stop();
                }
            }

            disconnectCast();
        } else if (action.equals("fm.player.ACTION_MARK_AS_PLAYED_AND_STOP")) {
            Alog.addLogMessage("PlaybackService", "Command " + "ACTION_MARK_AS_PLAYED_AND_STOP");

            // Marks the episode played before stopping; with no episode it only stops.
            if(sEpisodeHelper != null) {
                setPlayed(sEpisodeHelper.getEpisodeId(), sEpisodeHelper.getEpisodeTitle(), "ACTION_MARK_AS_PLAYED_AND_STOP",
                        sEpisodeHelper.getSeriesId());
            }

            stop(true);
            disconnectCast();
        } else if (action.equals("fm.player.ACTION_SEEK_TO") || action.equals("fm.player.ACTION_SEEK_TO_NO_USER_ACTION")) {
            Alog.addLogMessage("PlaybackService", "Command " + "ACTION_SEEK_TO");

            // getExtras() is dereferenced, so this intent must carry extras; a missing seekTo
            // defaults to 0.
            int seekPosition = intent.getExtras().getInt("seekTo", 0);

            if (isPrepared()) {
                int lastPosition = mMediaPlayer.getCurrentPosition();

                // Only the user variant records input state 4 (SEEK_TO) and can mark an
                // interaction. The NO_USER_ACTION variant still seeks and sends analytics.
                if (action.equals("fm.player.ACTION_SEEK_TO")) {
                    setUserInputState(4);
                }
                seekTo(seekPosition);
                
                // A backward user seek counts as an interaction for the played-time counter.
                if(seekPosition < lastPosition && action.equals("fm.player.ACTION_SEEK_TO")) {
                    mPlayedTimeCounter.setInteraction(true, "seekTo");
                }

                if (sEpisodeHelper != null && sEpisodeHelper.getSeriesId() != null && sEpisodeHelper.getEpisodeUrl() != null) {
                    // The delta is in whole seconds, truncated toward zero. A move from 120000 to
                    // 90000 gives -30, and a 1500 forward move gives 1.
                    int seconds = (seekPosition - lastPosition) / 1000;
                    PlaybackAnalytics.scrub(this, sEpisodeHelper.getSeriesId(), sEpisodeHelper.getEpisodeUrl(), seconds, mIsStreaming);
                }
            } else if (isPreparing()) {
                // While preparing, the target replaces startAt instead of adding to it, divided by
                // 1000, so 95000 becomes 95.
                sEpisodeHelper.startAt = seekPosition / 1000;
                Alog.addLogMessage("PlaybackService", "Seek to called while preparing episode. Setting episode to start at: " + sEpisodeHelper.startAt + " when buffering is finished.");
            }
        } else if (action.equals("fm.player.playback.next")) {
            Alog.addLogMessage("PlaybackService", "Command " + "ACTION_NEXT");
            next(false, 0);
        } else if (action.equals("fm.player.playback.previous")) {
            Alog.addLogMessage("PlaybackService", "Command " + "ACTION_PREVIOUS");
            previous();
        } else if (action.equals("fm.player.ACTION_RESTORE_LAST")) {
            Alog.addLogMessage("PlaybackService", "Command " + "ACTION_RESTORE_LAST");
            restoreLast();
        } else if (action.equals("android.media.action.MEDIA_PLAY_FROM_SEARCH")) {
            final Bundle extras = intent.getExtras();
            final String query = extras.getString("query");
            mRemoteControl.onPlayFromSearch(query);
        } else if (action.equals("fm.player.playback.resume")) {
            Alog.addLogMessage("PlaybackService", "Command " + "ACTION_RESUME");

            // Resume acts only from the paused state. A played episode moves on only when
            // auto-next is on and it isn't generic player audio, and an unplayed one resumes at
            // its saved position. No episode, or any state other than paused, removes the
            // notification and stops the service.
            if (isPaused()) {
                if(PlaybackService.sEpisodeHelper == null) {
                    stopForeground(true);
                    mNotificationManager.cancel(123, null);
                    stopSelf(); 
                }else {
                    if (PlaybackService.sEpisodeHelper.isPlayed()) {
                        if (Settings.getInstance(this).isAutoNext() && !PlaybackService.sEpisodeHelper.isGenericPlayerAudio()) {
                            PlaybackHelper.getInstance(this).next("playback service ACTION_RESUME");
                        }
                    } else {
                        // resume playback at last location
                        PlaybackHelper.getInstance(this).resume();
                    }
                }
            } else {
                stopForeground(true);
                mNotificationManager.cancel(123, null);
                stopSelf();
            }
        }

        // sent intent if user called sleeptimer action
        if (intent.getBooleanExtra("fm.player.EXTRAS_IS_SLEEP_ACTION", false)) {
            sleepCalled(false);
        }
        
        return Service.START_STICKY;
    }

    /**
     * Recovers from a player failure by trying, in order: a fallback user agent, playback without
     * the speed player, streaming instead of the local file, a cached redirect URL, a backup task
     * for premium users, and finally nextOnError. Locks are released and mMediaPlayer is set to
     * null first, so every retry prepares from state 0.
     */
    @Override
    public void handleError(MediaPlayerWrapper mp, int what, int extra, Exception exception) {
        releaseLocksAndLog("handleError()");

        //set state to not prepared to make sure buffering is shown and other nextButton callbacks are not called
        setPlayerState(0);
        
        // Read from mp before mMediaPlayer is released below.
        boolean isSpeedPlayer = mp.isSpeedPlayer();
        
        //We need to release media player to avoid multiple instances of player later on
        if(mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        String errorMessage = "Playback Error code 1:"
                + what + ", code 2:" + extra
                + " ";
        if (PlaybackService.sEpisodeHelper != null) {
            errorMessage = errorMessage + PlaybackService.sEpisodeHelper.toString();
        }
        Alog.e("PlaybackService", errorMessage, exception != null ? exception :
                new Exception(errorMessage), true);

        // Without an episode there is nothing to retry, so the error is only logged.
        if (PlaybackService.sEpisodeHelper == null) {
            return;
        }

        // If streaming and the default user agent was used when the error occurred
        if(!mIsPlayingLocal && getUserAgentDefault().equals(PlaybackService.sEpisodeHelper.userAgent)) {

            //try again with fallback user agent
            PlaybackService.sEpisodeHelper.userAgent = getUserAgentFallback();
            if(!isSpeedPlayer || what <= 30000) { // speed player errors above 30000 are not retried here

                // prepare episode again
                prepare(PlaybackService.sEpisodeHelper, false);
            }
        } else {
            // After a failure from a local file, or with a non-default agent already set, the
            // stored agent is cleared.
            PlaybackService.sEpisodeHelper.userAgent = null;
        }

        // Speed-player errors always prepare again with speed disabled, independent of the
        // user-agent step above.
        if (isSpeedPlayer) { 
            
            // Try again without the speed player
            PlaybackService.sEpisodeHelper.setSpeedAllowed(false);
            
            prepare(PlaybackService.sEpisodeHelper, false);

        } else if (mIsPlayingLocal && PlaybackService.sEpisodeHelper != null && !PlaybackService.sEpisodeHelper.isGenericPlayerAudio()) {
            // Try to stream episode if error has occurred while loading local file
            playStreamIfLocalFileError();
        } else if (PlaybackService.sEpisodeHelper != null && !PlaybackService.sEpisodeHelper.isRedirectSet()) {
            
        	// try again, this time first use a cached redirected URL
        	PlaybackService.sEpisodeHelper.setEpisodeRedirectUrl(IOHelper.getRedirectedUrl(PlaybackService.sEpisodeHelper.getEpisodeUrl()));
        	prepare(PlaybackService.sEpisodeHelper, false);
        	
        } else if (PremiumFeatures.backup(this) && PlaybackService.sEpisodeHelper != null && !PlaybackService.sEpisodeHelper.isPlayFromBackupUrl()) {
            // The backup lookup runs on the network executor and receives the error message and
            // the extra code. This branch does not call nextOnError.
            ErrorBackupTask errorBackupTask = new ErrorBackupTask(this,
                    errorMessage, extra, 11);

            AppExecutors.getINSTANCE().getNetworkIO().execute(errorBackupTask);
        } else {
            // skip to next episode
            nextOnError(errorMessage, extra);
        }
    }

    /**
     * Extends the sleep timer from the remaining time, or from now when no future alarm is saved.
     * With 300 seconds left and a 10-minute extension the new timer is 300 + 600 = 900 seconds;
     * with an expired or missing alarm it is just 600.
     */
    @Override
    public void hearShake() {
        Alog.addLogMessage("PlaybackService", "sleeptimer hearShake");
        // we shook
        int howLongToExtend = Settings.getInstance(getContext()).playback().getSleepTimerHowLongToExtend();

        // add howLongToExtend to remaining time, if not lets extend from current date

        long alarmMilliseconds = App.getSharedPreferences(getContext()).getLong("SLEEP_AT_CURRENT_TIME_MILLISECONDS_VALUE", 0);
        int seconds = 0;
        long currentTime = System.currentTimeMillis();
        if (alarmMilliseconds > 0 && currentTime < alarmMilliseconds) {
            seconds = (int) ((alarmMilliseconds - currentTime) / 1000);
        }

        seconds += howLongToExtend * 60;

        SleepTimerUtils.startSleepTimer(getContext(), seconds);

        // Switched off after one extension, so a single shake extends the timer only once until
        // the listener is enabled again.
        disableShakeListener();
        tv1.b().f(new Events.SleepTimerChanged());

        Resources resources = getContext().getResources();
        // howLongToExtend both picks the plural form and fills the extend_value placeholder.
        String message = StringFormats.quantityString(R.plurals.sleep_timer_extended_message, howLongToExtend, howLongToExtend,
                resources, "extend_value");
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();

        // Playback goes on after the extension: the next episode when sleep-after-current-episode
        // is set, otherwise the current one resumes.
        if (mSleepAfterCurrentEpisode) {
            PlaybackHelper.getInstance(this).next("sleeptimer hearShake");
        } else {
            PlaybackHelper.getInstance(this).resume();
        }
    }
}
