/*
 * Connects the three experiment radio buttons of the test-experiments dialog to their fragment.
 * bind looks up each required view in the inflated layout by id and casts it into the matching
 * field. It also attaches a click listener to each button that calls the fragment's handler for
 * it, and unbind clears the same three fields. The fragment calls ButterKnife.bind with its custom
 * view inside onCreateDialog, so the fields can only be used after that point.
 */
package fm.player.ui.settings.experimental;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import fm.player.R;

public class TestExperimentsDialogFragment$$ViewBinder<T extends TestExperimentsDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the description given here when the id is absent, so each of
    // these ids must exist in the dialog_test_experiments layout.
    view = finder.findRequiredView(source, R.id.experiment_base, "field 'mExperimentBase' and method 'base'");
    target.mExperimentBase = finder.castView(view, R.id.experiment_base, "field 'mExperimentBase'");
    // DebouncingOnClickListener lets one click through and drops further clicks until it
    // re-enables itself, so a quick double tap does not run the logout flow twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.base();
      }
    });
    view = finder.findRequiredView(source, R.id.experiment_intro_tour_dragon, "field 'mExperimentIntroTourDragon' and method 'introTourDragon'");
    target.mExperimentIntroTourDragon = finder.castView(view, R.id.experiment_intro_tour_dragon, "field 'mExperimentIntroTourDragon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.introTourDragon();
      }
    });
    view = finder.findRequiredView(source, R.id.experiment_advanced_audio_tooltip, "field 'mExperimentAdvancedAudioTooltip' and method 'experiment_advanced_audio_tooltip'");
    target.mExperimentAdvancedAudioTooltip = finder.castView(view, R.id.experiment_advanced_audio_tooltip, "field 'mExperimentAdvancedAudioTooltip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.experiment_advanced_audio_tooltip();
      }
    });
  }

  /**
   * Only the three fields are nulled; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mExperimentBase = null;
    target.mExperimentIntroTourDragon = null;
    target.mExperimentAdvancedAudioTooltip = null;
  }
}
