package fm.player.onboarding;

import android.view.View;

import androidx.fragment.app.Fragment;

import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.UiUtils;

/**
 * Base of the onboarding steps: each step redraws itself in the active theme colours.
 */
public abstract class OnboardingFragmentBase extends Fragment {

    public abstract void invalidateTheme();

    /**
     * Repaints the step's screen in the active theme: its background, and every view redrawn so
     * that the themed views take the new colours.
     */
    protected void invalidateScreen(View rootView) {
        if (getContext() != null) {
            rootView.setBackgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        }
        UiUtils.invalidateView(rootView);
    }
}
