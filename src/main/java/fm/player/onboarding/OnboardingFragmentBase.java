package fm.player.onboarding;

import androidx.fragment.app.Fragment;

/**
 * Base of the onboarding steps: each step redraws itself in the active theme colours.
 */
public abstract class OnboardingFragmentBase extends Fragment {

    public abstract void invalidateTheme();
}
