/*
 * The click listener of SignupFragment's views. The index given by SignupFragment.bindViews picks
 * the view, and each forwards to the fragment's static click helper for that view.
 */
package unnamed;

import android.view.View;

import fm.player.onboarding.SignupFragment;

/**
 * Each instance is bound to one view, and its fixed index decides which of the fragment's static
 * click helpers that view's clicks reach; the fragment is passed through unchanged with the
 * clicked view.
 */
public final class ClickListener implements View.OnClickListener {
    private final SignupFragment fragment;
    private final int index;

    public ClickListener(SignupFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // The index is read on every click, not resolved once at construction. For example, index
        // 3 calls onSignInGoogleClick. Index 7, and any value outside 0 to 6 including a negative
        // one, falls to the default branch and calls onSkipClick.
        switch (index) {
            case 0:
                SignupFragment.onNavigateBackClick(fragment, view);
                break;
            case 1:
                SignupFragment.onEmailClick(fragment, view);
                break;
            case 2:
                SignupFragment.onSignInClassicClick(fragment, view);
                break;
            case 3:
                SignupFragment.onSignInGoogleClick(fragment, view);
                break;
            case 4:
                SignupFragment.onSignInAppleClick(fragment, view);
                break;
            case 5:
                SignupFragment.onTermsOfServiceClick(fragment, view);
                break;
            case 6:
                SignupFragment.onPrivacyPolicyClick(fragment, view);
                break;
            default:
                SignupFragment.onSkipClick(fragment, view);
                break;
        }
    }
}
