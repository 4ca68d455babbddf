/*
 * Refreshes a SwitchCompat's text once emoji support finishes loading or fails. The switch is held
 * only weakly, so the callback does not keep it alive.
 */
package unnamed;

import androidx.appcompat.widget.SwitchCompat;

import java.lang.ref.WeakReference;

public final class SwitchEmojiCallback extends EmojiInitCallback {
    public final WeakReference<SwitchCompat> mSwitchRef;

    public SwitchEmojiCallback(SwitchCompat switchCompat) {
        super();
        this.mSwitchRef = new WeakReference<SwitchCompat>(switchCompat);
    }

    @Override
    public final void onEmojiCompatFailed() {
        SwitchCompat switchCompat = this.mSwitchRef.get();
        if(switchCompat != null) {
            switchCompat.onEmojiCompatInitializedForSwitchText();
        }
    }

    @Override
    public final void onEmojiCompatLoaded() {
        SwitchCompat switchCompat = this.mSwitchRef.get();
        if(switchCompat != null) {
            switchCompat.onEmojiCompatInitializedForSwitchText();
        }
    }
}
