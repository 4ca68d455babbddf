/*
 * The touch listener of SignupFragment's password field. It carries the field's original letter
 * spacing, so that the fragment can restore it when the password is revealed. The index (1) is the
 * one SignupFragment passes.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import fm.player.onboarding.SignupFragment;

public final class TouchListener implements View.OnTouchListener {
    private final SignupFragment fragment;
    private final float originalLetterSpacing;

    public TouchListener(SignupFragment fragment, float originalLetterSpacing, int index) {
        this.fragment = fragment;
        this.originalLetterSpacing = originalLetterSpacing;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return SignupFragment.onPasswordTouch(fragment, originalLetterSpacing, view, motionEvent);
    }
}
