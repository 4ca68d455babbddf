/*
 * Finds the view with id button_continue_label in the source, casts it and stores it in the
 * target's mButtonContinue field on bind, then clears that field on unbind.
 */
package fm.player.ui.customviews;

import android.view.View;

import butterknife.ButterKnife;

public class OnboardingContinueButtonBar$$ViewBinder<T extends fm.player.ui.customviews.OnboardingContinueButtonBar> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails rather than returning null when the id is absent, and names the
        // quoted field in its error.
        view = finder.findRequiredView(source, fm.player.R.id.button_continue_label, "field 'mButtonContinue'");
        target.mButtonContinue = finder.castView(view, fm.player.R.id.button_continue_label, "field 'mButtonContinue'");
    }

    @Override public void unbind(T target) {
        target.mButtonContinue = null;
    }
}
