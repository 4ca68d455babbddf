/*
 * Connects the about screen's views to AboutSettingsActivity. bind looks up each required view in
 * source, stores the three text views in the activity's fields and gives seven views click
 * listeners that call the matching activity methods. unbind clears those three fields again. The
 * finder hides whether source is an activity or a view, so the same code serves both.
 */
package fm.player.ui.settings.about;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import fm.player.R;

public class AboutSettingsActivity$$ViewBinder<T extends AboutSettingsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error naming the quoted field or method when the id
   * is absent from the layout. A renamed or removed id therefore breaks binding at once instead of
   * leaving a null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.about_content, "field 'mAbout'");
    target.mAbout = finder.castView(view, R.id.about_content, "field 'mAbout'");
    view = finder.findRequiredView(source, R.id.review, "field 'mReview' and method 'openReview'");
    target.mReview = finder.castView(view, R.id.review, "field 'mReview'");
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a
    // double tap calls openReview once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openReview();
      }
    });
    view = finder.findRequiredView(source, R.id.about_version, "field 'mVersion'");
    target.mVersion = finder.castView(view, R.id.about_version, "field 'mVersion'");
    view = finder.findRequiredView(source, R.id.help_faq, "method 'help'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.help();
      }
    });
    view = finder.findRequiredView(source, R.id.share_app, "method 'shareApp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareApp();
      }
    });
    view = finder.findRequiredView(source, R.id.version_history, "method 'versionHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.versionHistory();
      }
    });
    view = finder.findRequiredView(source, R.id.legal_and_privacy, "method 'legalAndPrivacy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.legalAndPrivacy();
      }
    });
    view = finder.findRequiredView(source, R.id.beta_access, "method 'betaAccess'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.betaAccess();
      }
    });
    view = finder.findRequiredView(source, R.id.report_problem, "method 'reportProblem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reportProblem();
      }
    });
  }

  /**
   * Only the three view fields are cleared; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.mAbout = null;
    target.mReview = null;
    target.mVersion = null;
  }
}
