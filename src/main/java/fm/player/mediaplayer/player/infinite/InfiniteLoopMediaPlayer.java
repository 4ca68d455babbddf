/*
 * Plays one audio source as a seamless loop by loading it into two MediaPlayers and handing
 * playback from one to the other before the playing one ends. The active player plays while a
 * Handler timer fires mOverlap ms before its end; the timer starts the idle player, makes it the
 * active one, and re-arms itself for the new player, so the two overlap briefly at each switch.
 * Callers must set the data source and prepare before calling start(), because both players must
 * be ready for any switch. Volume is kept as 0–100 in mVolume and converted to 0..1 per player.
 * pause() and stop() cancel the pending switch, and the fade variants lower the volume of both
 * players before pausing or stopping.
 */
package fm.player.mediaplayer.player.infinite;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;

import java.io.IOException;
import java.util.Map;

import unnamed.InfiniteLoopCompletionListener;

/**
 * This class should behave just like MediaPlayer except it is able to play
 * file that overlaps on infinite loop. One problem of a normal MediaPlayer is
 * that when the file is reset to the beginning, you can notice the beginning
 * because of cut offs. This player provides seamless flow of the audio without
 * cut offs.
 */
public class InfiniteLoopMediaPlayer implements ILoopingPlayer {

    private static final double OVERLAP_COEFFICIENT_FOR_ANDROID_L_AND_LOWER = 1.1;

    private static final String TAG = InfiniteLoopMediaPlayer.class.getSimpleName();

    /**
     * Additional overlap added when the player is started for the first time
     */
    private static final long ADDITIONAL_FIRST_OVERLAP = 250;

    /**
     * Two media players playing seamless audio
     */
    private MediaPlayer mFirstPlayer;
    /**
     * The idle partner of mFirstPlayer; the switch runnable alternates mActivePlayer between the
     * two by reference.
     */
    private MediaPlayer mSecondPlayer;

    /**
     * Current volume of the player
     * This mVolume is used as max player volume during fade out mode
     */
    private int mVolume = 100;

    /**
     * First or second player depending on which is active
     */
    private MediaPlayer mActivePlayer;


    /**
     * Informs whether player is started for the first time or the player
     * was switched off and later switched on again. If sound is being resumed,
     * parameter ADDITIONAL_FIRST_OVERLAP is not added to the overlay duration
     */
    private boolean freshStart;

    private FadeOutTimer mFadeTimer;

    /**
     * Milliseconds before the end of the active player at which the other player is started; set
     * once in the constructor.
     */
    private long mOverlap;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so that
     * thread needs a Looper and the switch runnable runs on it.
     */
    private Handler mSwitchPlayersHandler = new Handler();
    /**
     * Starts the idle player without stopping the active one, so the old player's tail and the new
     * player's start sound together for about mOverlap ms.
     */
    private Runnable mSwitchPlayersRunnable = new Runnable() {

        @Override
        public void run() {
            if (mActivePlayer == mFirstPlayer) {
                mSecondPlayer.start();
                mActivePlayer = mSecondPlayer;
            } else {
                mFirstPlayer.start();
                mActivePlayer = mFirstPlayer;
            }

            // schedule the next switch for the newly active player
            restartSwitchTimer();
        }
    };

    /**
     * Rewinds the first player to the start.
     */
    public static void rewindPlayerForFirst(final MediaPlayer mFirstPlayer) {
        // Both rewind helpers only seek the given player to position 0.
        seekFirstToStart(mFirstPlayer);
    }

    /**
     * Rewinds the second player to the start.
     */
    public static void rewindPlayerForSecond(final MediaPlayer mSecondPlayer) {
        seekSecondToStart(mSecondPlayer);
    }

    /**
     * @param overlap_ms overlap or looping gap interval
     */
    @SuppressWarnings("WeakerAccess")
    public InfiniteLoopMediaPlayer(final long overlap_ms) {
        this.mOverlap = overlap_ms;

        {
            // Setup the first player

            this.mFirstPlayer = new MediaPlayer();

            // ----- setup the completion listener ------ //
            this.mFirstPlayer.setOnCompletionListener(new InfiniteLoopCompletionListener(0));

            // initially set the active player to be the first player
            this.mActivePlayer = this.mFirstPlayer;

            // for starting a new MediaPlayer, there is an additional overlap

            this.freshStart = true;
        }

        {
            // setup the second player

            this.mSecondPlayer = new MediaPlayer();

            // ----- setup the completion listener ------ //
            this.mSecondPlayer.setOnCompletionListener(new InfiniteLoopCompletionListener(1));
        }
    }

    /**
     * mFadeTimer is null until the first fade, so this is a no-op then.
     */
    private synchronized void cancelFadeOutTimer() {
        if (this.mFadeTimer != null) {
            this.mFadeTimer.cancelFadeOutTimer();
        }
    }

    /**
     * Cancel all pending restartSwitchTimer requests.
     * *Does not* cancel other player callbacks such as onCompletion,
     * onBufferingUpdate, etc.
     */
    private synchronized void cancelSwitchTimer() {
        // Passing null removes every runnable and message on this handler, and only the switch
        // runnable is ever posted to it.
        this.mSwitchPlayersHandler.removeCallbacksAndMessages(null);
    }

    private static void seekFirstToStart(final MediaPlayer firstPlayer) {
        firstPlayer.seekTo(0);
    }

    private static void seekSecondToStart(final MediaPlayer secondPlayer) {
        secondPlayer.seekTo(0);
    }

    private void restartSwitchTimer() {
        this.restartSwitchTimer(0);
    }

    /**
     * Callers run this right after starting mActivePlayer, so duration minus position is the audio
     * left on that player.
     */
    private synchronized void restartSwitchTimer(final long extraDuration_ms) {

        // first stop any pending timers for advancing to the next player
        this.cancelSwitchTimer();

        /**
         * Set a timer: completion of the interval should result in starting the next player.
         */
        final int duration = this.mActivePlayer.getDuration();
        // Example: duration 30000, position 0, overlap 500 and the first-start extra of 250 give
        // 30000 - 0 - 500 - 250 = 29250 ms until the switch.
        long interval = (duration - this.mActivePlayer.getCurrentPosition())
                - this.mOverlap - extraDuration_ms;

        // Example: duration 1000, position 900 and overlap 500 give -400, which is replaced by a
        // 10 ms delay so the switch happens almost at once.
        if (interval < 0) {
            // If overlap needs to be longer than the remaining audio,
            // don't wait infinitively
            interval = 10;
        }

        // start a timer that will start the next player at the interval
        // specified by: the duration of the item minus the current position
        // minus the overlap minus any extra time needed for the first overlap
        this.mSwitchPlayersHandler.postDelayed(this.mSwitchPlayersRunnable, interval);
    }

    /**
     * Reports the active player only, even while the previous player is still finishing its
     * overlapping tail.
     */
    public int getCurrentPosition() {
        return this.mActivePlayer.getCurrentPosition();
    }

    public int getDuration() {
        return this.mActivePlayer.getDuration();
    }

    public boolean isPlaying() {
        return this.mActivePlayer.isPlaying();
    }

    @Override
    public void pause() {
        // pause function needs to pause both players

        // stop any pending switch timers
        this.cancelSwitchTimer();

        // Null checks let pause() run after release(), which sets both fields to null.
        if (this.mFirstPlayer != null && this.mFirstPlayer.isPlaying()) {
            // ------ pause first player ------- //
            this.mFirstPlayer.pause();
            // A playing non-active player is in its overlap tail; rewinding it means it starts
            // from the beginning when the switch next selects it.
            if (this.mFirstPlayer != this.mActivePlayer) {
                this.mFirstPlayer.seekTo(0);
            }
        }
        if (this.mSecondPlayer != null && this.mSecondPlayer.isPlaying()) {
            // pause second player
            this.mSecondPlayer.pause();
            if (this.mSecondPlayer != this.mActivePlayer) {
                this.mSecondPlayer.seekTo(0);
            }
        }
    }

    /**
     * Fades out both players and pauses them afterwards.
     */
    @Override
    public void pauseFadeOut() {
        cancelFadeOutTimer();
        // Fades from mVolume over 500 ms; mVolume itself is left unchanged, so a later start()
        // restores the full level.
        mFadeTimer = new FadeOutTimer(mVolume, 500, new FadeOutTimer.FadeOutListener() {
            @Override
            public void onFadeOutFinished() {
                pause();
            }

            @Override
            public void onFadeOutVolumeChanged(int volume) {
                // Uses the per-player setter so the fading levels never overwrite mVolume.
                InfiniteLoopMediaPlayer.this.setVolume(mFirstPlayer, volume);
                InfiniteLoopMediaPlayer.this.setVolume(mSecondPlayer, volume);
            }
        });
    }

    /**
     * Both players are prepared because the switch timer may start either one.
     */
    public void prepareAsync() throws IllegalStateException {
        this.mFirstPlayer.prepareAsync();
        this.mSecondPlayer.prepareAsync();
    }

    /**
     * Both fields are null afterwards, so only pause(), stop() and the volume setters tolerate
     * calls made after release.
     */
    public void release() {
        this.cancelSwitchTimer();

        this.mFirstPlayer.reset();
        this.mFirstPlayer.release();
        this.mFirstPlayer = null;

        this.mSecondPlayer.reset();
        this.mSecondPlayer.release();
        this.mSecondPlayer = null;
    }

    public void seekTo(final int position) throws IllegalStateException {
        this.mActivePlayer.seekTo(position);
        if (this.mActivePlayer.isPlaying()) {
            this.restartSwitchTimer();
        }
    }

    /**
     * Both players get identical settings, so they sound the same when they swap.
     */
    public void setAudioStreamType(final int streamtype) {
        this.mFirstPlayer.setAudioStreamType(streamtype);
        this.mSecondPlayer.setAudioStreamType(streamtype);
    }

    public void setDataSource(final Context context,
                              final Uri uri) throws IllegalStateException,
            IOException, IllegalArgumentException {
        this.mFirstPlayer.setDataSource(context, uri);
        this.mSecondPlayer.setDataSource(context, uri);
    }

    /**
     * Attached only to the player active at call time; the other player never receives this
     * listener.
     */
    public void setOnBufferingUpdateListener(final MediaPlayer.OnBufferingUpdateListener listener) {
        this.mActivePlayer.setOnBufferingUpdateListener(listener);
    }

    public void setOnErrorListener(final MediaPlayer.OnErrorListener errorlistener) {
        this.mActivePlayer.setOnErrorListener(errorlistener);
    }

    public void setOnPreparedListener(final MediaPlayer.OnPreparedListener listener) {
        this.mActivePlayer.setOnPreparedListener(listener);
    }

    public void setOnSeekCompleteListener(final MediaPlayer.OnSeekCompleteListener onSeekCompleteListener) {
        this.mActivePlayer.setOnSeekCompleteListener(onSeekCompleteListener);
    }

    /**
     * Set the volume of both players
     */
    @Override
    public void setVolume(final int mVolume) {
        // Stores the level first so later start() calls and fades use it as the full volume.
        this.mVolume = mVolume;
        this.setVolume(this.mFirstPlayer, mVolume);
        this.setVolume(this.mSecondPlayer, mVolume);
    }

    /**
     * Start the active player with the current volume and schedule the switch to the other player.
     */
    @Override
    public void start() {
        // Cancelling the fade stops a running fade from lowering the volume or pausing after this
        // restart, and setVolume(mVolume) undoes any level the fade already reached.
        cancelFadeOutTimer();
        setVolume(mVolume);

        this.mActivePlayer.start();

        // ------ setup timers for SWITCHING active player ----- //

        // if the player is being started for the FIRST time, we need an additional extra overlap
        final int additionalFirstOverlap = this.freshStart ? (int) ADDITIONAL_FIRST_OVERLAP : 0;

        this.restartSwitchTimer(additionalFirstOverlap);

        // the player has now been started at least once
        this.freshStart = false;
    }

    @Override
    public void stop() {
        // Stops both players; under the MediaPlayer state machine they must be prepared again
        // before another start().
        this.cancelSwitchTimer();
        if (this.mFirstPlayer != null) {
            this.mFirstPlayer.stop();
        }
        if (this.mSecondPlayer != null) {
            this.mSecondPlayer.stop();
        }
    }

    @Override
    public void stopFadeOut() {
        // Uses the same 500 ms as pauseFadeOut.
        stopFadeOut(500);
    }

    @Override
    public void stopFadeOut(long fadeOutDuration) {
        cancelFadeOutTimer();
        // Same fade as pauseFadeOut, but it ends with stop() and uses the given duration.
        mFadeTimer = new FadeOutTimer(mVolume, fadeOutDuration, new FadeOutTimer.FadeOutListener() {
            @Override
            public void onFadeOutFinished() {
                stop();
            }

            @Override
            public void onFadeOutVolumeChanged(int volume) {
                InfiniteLoopMediaPlayer.this.setVolume(mFirstPlayer, volume);
                InfiniteLoopMediaPlayer.this.setVolume(mSecondPlayer, volume);
            }
        });
    }

    /**
     * Same as the two-argument setDataSource, with request headers passed to both players.
     */
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IllegalStateException, IOException, IllegalArgumentException, SecurityException {
        this.mFirstPlayer.setDataSource(context, uri, headers);
        this.mSecondPlayer.setDataSource(context, uri, headers);
    }

    /**
     * Helper function to catch the IllegalStateException when setting the
     * volume of a player.
     *
     * @param player
     * @param volume
     */
    private void setVolume(final MediaPlayer player, final int volume) {
        // Skips null players, which occur after release(); 100 maps to 1.0f and 50 to 0.5f, and an
        // IllegalStateException from a player in the wrong state is swallowed so fades keep
        // running.
        if (player != null) {
            try {
                final float volumeFloat = (float) volume / 100f;
                player.setVolume(volumeFloat, volumeFloat);
            } catch (final IllegalStateException ise) {
                // ignore IllegalStateExceptions on setVolume() function calls
            }
        }
    }

}
