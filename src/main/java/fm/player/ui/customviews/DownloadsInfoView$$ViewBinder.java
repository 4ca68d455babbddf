/*
 * Connects a DownloadsInfoView to its layout: each view is looked up by resource id, stored in the
 * matching field of the target, and given a click or touch handler that calls the target's method.
 * The target's fields stay unset until bind runs, and unbind clears them again. Lookups use
 * findRequiredView, so a layout that lacks any of these ids makes bind fail instead of leaving a
 * field null.
 */
package fm.player.ui.customviews;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import fm.player.R;
import fm.player.ui.swipeitem.SwipeViewGroup;

public class DownloadsInfoView$$ViewBinder<T extends DownloadsInfoView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.queued, "field 'mQueued'");
    target.mQueued = finder.castView(view, R.id.queued, "field 'mQueued'");
    // The queued container is both stored as a field and made clickable, so a tap on the container
    // calls queued; the debouncing listener drops a second click that arrives right after the
    // first.
    view = finder.findRequiredView(source, R.id.queued_container, "field 'mQueuedContainer' and method 'queued'");
    target.mQueuedContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.queued();
      }
    });
    view = finder.findRequiredView(source, R.id.episode_downloading_container, "field 'mDownloadingContainer'");
    target.mDownloadingContainer = view;
    view = finder.findRequiredView(source, R.id.download_errors_container, "field 'mDownloadErrorsContainer'");
    target.mDownloadErrorsContainer = view;
    view = finder.findRequiredView(source, R.id.error_text, "field 'mErrorText'");
    target.mErrorText = finder.castView(view, R.id.error_text, "field 'mErrorText'");
    view = finder.findRequiredView(source, R.id.swipe_view_group, "field 'mSwipeViewGroup'");
    target.mSwipeViewGroup = finder.castView(view, R.id.swipe_view_group, "field 'mSwipeViewGroup'");
    // The retry button is used only as a click target and is never stored in a field, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.retry_all, "method 'retryFailedDownloads'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.retryFailedDownloads();
      }
    });
    view = finder.findRequiredView(source, R.id.delete_all_with_error, "method 'deleteAllEpisodesWithError'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.deleteAllEpisodesWithError();
      }
    });
    view = finder.findRequiredView(source, R.id.downloading_container_header, "method 'doNothing'");
    // Whatever doNothing returns is passed back from onTouch, and that value decides whether the
    // header consumes the touch.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(android.view.View touchedView, android.view.MotionEvent event) {
        return target.doNothing();
      }
    });
  }

  /**
   * Only the fields are reset here, and the click and touch listeners attached in bind stay on the
   * views.
   */
  @Override public void unbind(T target) {
    target.mQueued = null;
    target.mQueuedContainer = null;
    target.mDownloadingContainer = null;
    target.mDownloadErrorsContainer = null;
    target.mErrorText = null;
    target.mSwipeViewGroup = null;
  }
}
