/*
 * Connects the fragment's layout to its fields and click handlers: bind finds each view by id
 * inside the source and stores it on the target, cast where the field type is narrower than View.
 * It also attaches debounced click listeners that call the target's handler methods, and unbind
 * clears the stored view references again. bind must run on an inflated layout that holds every id
 * used here before any of the target's view fields are read.
 */
package fm.player.ui.fragments.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AskRateDialogFragment$$ViewBinder<T extends fm.player.ui.fragments.dialog.AskRateDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout lacking any of these ids makes bind fail, with the
    // quoted text naming the field or method that needed it.
    view = finder.findRequiredView(source, fm.player.R.id.rate_container, "field 'mRateContainer'");
    target.mRateContainer = view;
    view = finder.findRequiredView(source, fm.player.R.id.logo, "field 'mLogo'");
    target.mLogo = finder.castView(view, fm.player.R.id.logo, "field 'mLogo'");
    // This view serves both a field and a click handler, so it is cast for the field and then
    // reused below for setOnClickListener.
    view = finder.findRequiredView(source, fm.player.R.id.rate_yes, "field 'mRateYes' and method 'rateYes'");
    target.mRateYes = finder.castView(view, fm.player.R.id.rate_yes, "field 'mRateYes'");
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap does not run the handler twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.rateYes();
        }
      });
    view = finder.findRequiredView(source, fm.player.R.id.rate_no, "field 'mRateNo' and method 'rateNo'");
    target.mRateNo = finder.castView(view, fm.player.R.id.rate_no, "field 'mRateNo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.rateNo();
        }
      });
    view = finder.findRequiredView(source, fm.player.R.id.rate_already_rated, "field 'mRateAlreadyRated' and method 'rateAlready'");
    target.mRateAlreadyRated = finder.castView(view, fm.player.R.id.rate_already_rated, "field 'mRateAlreadyRated'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.rateAlready();
        }
      });
    view = finder.findRequiredView(source, fm.player.R.id.rate_already_rated_divider, "field 'mRateAlreadyRatedDivider'");
    target.mRateAlreadyRatedDivider = view;
    view = finder.findRequiredView(source, fm.player.R.id.rate_no_follow_up_container, "field 'mFollowUpContainer'");
    target.mFollowUpContainer = view;
    // The three follow-up buttons are needed only for their click handlers, so they are looked up
    // but not stored on the target.
    view = finder.findRequiredView(source, fm.player.R.id.rate_no_follow_up_help, "method 'followUpHelp'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.followUpHelp();
        }
      });
    view = finder.findRequiredView(source, fm.player.R.id.rate_no_follow_up_support, "method 'followUpSupport'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.followUpSupport();
        }
      });
    view = finder.findRequiredView(source, fm.player.R.id.rate_no_follow_up_cancel, "method 'followUpCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.followUpCancel();
        }
      });
  }

  /**
   * Only the seven stored view fields are cleared; the click listeners stay on the views and still
   * reach the target through their captured reference.
   */
  @Override public void unbind(T target) {
    target.mRateContainer = null;
    target.mLogo = null;
    target.mRateYes = null;
    target.mRateNo = null;
    target.mRateAlreadyRated = null;
    target.mRateAlreadyRatedDivider = null;
    target.mFollowUpContainer = null;
  }
}
