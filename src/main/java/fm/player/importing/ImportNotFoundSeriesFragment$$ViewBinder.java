/*
 * Looks up eight required views in the source and stores them on the target's fields, using the
 * platform's list and empty ids for the list and its empty view. The add-to-server view also gets
 * a click listener that calls addFeedsToServer on the target. unbind sets each of the eight fields
 * back to null.
 */
package fm.player.importing;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import fm.player.R;

public class ImportNotFoundSeriesFragment$$ViewBinder<T extends ImportNotFoundSeriesFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mProgressContainer = finder.findRequiredView(source, R.id.progressContainer, "field 'mProgressContainer'");
    target.mList = finder.castView(finder.findRequiredView(source, android.R.id.list, "field 'mList'"), android.R.id.list, "field 'mList'");
    target.mEmpty = finder.castView(finder.findRequiredView(source, android.R.id.empty, "field 'mEmpty'"), android.R.id.empty, "field 'mEmpty'");
    target.mSuggestionContainer = finder.findRequiredView(source, R.id.suggestion, "field 'mSuggestionContainer'");
    // The view is held in a local so the same instance is both stored in mAddToServer and given
    // the click listener; the description names both uses for the error message.
    View view = finder.findRequiredView(source, R.id.add_to_server, "field 'mAddToServer' and method 'addFeedsToServer'");
    target.mAddToServer = finder.castView(view, R.id.add_to_server, "field 'mAddToServer'");
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap does not call addFeedsToServer twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addFeedsToServer();
      }
    });
    target.mAddToServerDivider = finder.findRequiredView(source, R.id.add_to_server_divider, "field 'mAddToServerDivider'");
    target.mAddingProgress = finder.findRequiredView(source, R.id.adding_progress, "field 'mAddingProgress'");
    target.mMessage = finder.castView(finder.findRequiredView(source, R.id.message, "field 'mMessage'"), R.id.message, "field 'mMessage'");
  }

  @Override
  public void unbind(T target) {
    target.mProgressContainer = null;
    target.mList = null;
    target.mEmpty = null;
    target.mSuggestionContainer = null;
    target.mAddToServer = null;
    target.mAddToServerDivider = null;
    target.mAddingProgress = null;
    target.mMessage = null;
  }
}
