/*
 * Turns a MediaPlayer completion into a VpaidAction, built with this listener and the code 14,
 * which it passes to the controller's j method.
 */
package unnamed;

import android.media.MediaPlayer;

import com.smaato.sdk.ng.vpaid.d;

/**
 * Forwards media player completion to the VPAID controller.
 */
public final class VpaidCompletionListener implements MediaPlayer.OnCompletionListener {
    public final d vpaidController;

    public VpaidCompletionListener(d vpaidController) {
        this.vpaidController = vpaidController;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        vpaidController.j(new VpaidAction(this, 14));
    }

}
