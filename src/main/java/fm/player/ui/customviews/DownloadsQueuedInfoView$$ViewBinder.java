/*
 * Connects a DownloadsQueuedInfoView to its inflated header layout by storing the title text and
 * the divider in the target's fields and sending taps on the title to queued.
 */
package fm.player.ui.customviews;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import fm.player.R;

public class DownloadsQueuedInfoView$$ViewBinder<T extends DownloadsQueuedInfoView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same header title view is the mText field and also the click target that calls queued.
    view = finder.findRequiredView(source, R.id.expandable_header_title, "field 'mText' and method 'queued'");
    target.mText = finder.castView(view, R.id.expandable_header_title, "field 'mText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.queued();
      }
    });
    view = finder.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mDivider = view;
  }

  @Override public void unbind(T target) {
    target.mText = null;
    target.mDivider = null;
  }
}
