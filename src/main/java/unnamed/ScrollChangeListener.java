/*
 * The scroll listener of SignupFragment's scroll view: each scroll change goes to the fragment,
 * which shows or hides the toolbar shadow. The index (3) is the one SignupFragment passes.
 */
package unnamed;

import android.view.View;

import fm.player.onboarding.SignupFragment;

public final class ScrollChangeListener implements View.OnScrollChangeListener {
    private final SignupFragment fragment;

    public ScrollChangeListener(SignupFragment fragment, int index) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        SignupFragment.onScrollChangeForShadow(fragment, view, scrollX, scrollY, oldScrollX, oldScrollY);
    }
}
