/*
 * Completion callback that hands the finished MediaPlayer to InfiniteLoopMediaPlayer for
 * rewinding, choosing the first-player or second-player routine by mode.
 */
package unnamed;

import android.media.MediaPlayer;

import fm.player.mediaplayer.player.infinite.InfiniteLoopMediaPlayer;

public final class InfiniteLoopCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int mode;

    public InfiniteLoopCompletionListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        // Only mode 0 selects the first routine; any other value, negative ones included, selects
        // the second.
        switch (mode) {
            case 0 -> InfiniteLoopMediaPlayer.rewindPlayerForFirst(player);
            default -> InfiniteLoopMediaPlayer.rewindPlayerForSecond(player);
        }
    }
}
