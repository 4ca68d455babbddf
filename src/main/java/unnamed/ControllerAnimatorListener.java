/*
 * Reports a fade animation's progress to a FadeTarget. On start it always sets state 3. On end,
 * mode 0 sets state 1 and every other mode sets state 2. After that, if needsPost is set, the
 * target's postRunnable is posted on the control view once and the flag is cleared.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.media3.ui.PlayerControlView;

public final class ControllerAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Mode 0 ends in state 1 and any other value ends in state 2; the start state does not depend
     * on it.
     */
    public final int mode;
    public final FadeTarget controller;
    public final PlayerControlView controlView;

    public ControllerAnimatorListener(FadeTarget fadeTarget, PlayerControlView playerControlView, int i) {
        super();
        this.mode = i;
        this.controller = fadeTarget;
        this.controlView = playerControlView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int state;

        switch (this.mode) {
            case 0:
                FadeTarget fadeTarget = this.controller;
                View view = this.controlView;
                state = 1;
                fadeTarget.setState(state);
                // The flag is cleared after posting, so another animation's end posts again only
                // if something sets it anew.
                if (fadeTarget.needsPost) {
                    // Posting defers the runnable to the view's message queue, so it runs after
                    // this callback returns.
                    view.post(fadeTarget.postRunnable);
                    fadeTarget.needsPost = false;
                }
                break;
            case 1:
                FadeTarget fadeTarget2 = this.controller;
                View view2 = this.controlView;
                state = 2;
                fadeTarget2.setState(state);
                if (fadeTarget2.needsPost) {
                    view2.post(fadeTarget2.postRunnable);
                    fadeTarget2.needsPost = false;
                }
                break;
            default:
                FadeTarget fadeTarget3 = this.controller;
                View view3 = this.controlView;
                state = 2;
                fadeTarget3.setState(state);
                if (fadeTarget3.needsPost) {
                    view3.post(fadeTarget3.postRunnable);
                    fadeTarget3.needsPost = false;
                }
                break;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        int state;

        // Every mode reports the same state, 3, when the animation begins.
        switch (this.mode) {
            case 0:
                FadeTarget fadeTarget = this.controller;
                state = 3;
                fadeTarget.setState(state);
                break;
            case 1:
                FadeTarget fadeTarget2 = this.controller;
                state = 3;
                fadeTarget2.setState(state);
                break;
            default:
                FadeTarget fadeTarget3 = this.controller;
                state = 3;
                fadeTarget3.setState(state);
                break;
        }
    }
}
