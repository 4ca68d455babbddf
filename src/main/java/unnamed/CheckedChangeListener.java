/*
 * The checked-change listener of SignupFragment's email opt-in checkbox: the new state goes to
 * the fragment, which records it on the onboarding user. The index (4) is the one SignupFragment
 * passes.
 */
package unnamed;

import android.widget.CompoundButton;

import fm.player.onboarding.SignupFragment;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final SignupFragment fragment;

    public CheckedChangeListener(SignupFragment fragment, int index) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton toggle, boolean isChecked) {
        SignupFragment.onSignupForEmailsChecked(fragment, toggle, isChecked);
    }
}
