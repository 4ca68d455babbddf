/*
 * Relays each MediaPlayer buffering update, with the player and its buffered percentage, to the
 * static helper ap.a together with the target given at construction.
 */
package unnamed;

import android.media.MediaPlayer;

import com.inmobi.media.Y9;
import com.inmobi.media.Z9;

public final class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {
    public final Y9 target;

    public BufferingUpdateListener(Z9 target) {
        this.target = target;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        com.inmobi.media.ap.a(this.target, mediaPlayer, percent);
    }
}
