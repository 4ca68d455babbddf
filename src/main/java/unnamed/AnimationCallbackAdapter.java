/*
 * Bridges the platform Animatable2 animation callback to an AnimationEventListener: each start or
 * end event goes straight on to the stored listener with the same drawable, and nothing else
 * happens.
 */
package unnamed;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

public final class AnimationCallbackAdapter extends Animatable2.AnimationCallback {
    public final AnimationEventListener listener;

    public AnimationCallbackAdapter(AnimationEventListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        this.listener.onAnimationEnd(drawable);
    }

    @Override
    public final void onAnimationStart(Drawable drawable) {
        this.listener.onAnimationStart(drawable);
    }
}
