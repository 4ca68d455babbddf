/*
 * Wraps the inflated bookmarks layout, whose root view is itself a BookmarksView, so callers get a
 * typed root without any child lookups. Both inflate overloads create the view tree and then hand
 * it to bind, which only null-checks and casts it.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;

import fm.player.R;
import fm.player.channels.bookmarks.BookmarksView;

import unnamed.ActivityChecks;

public final class ViewBookmarksBinding implements ViewBinding {
  private final BookmarksView rootView;

  private ViewBookmarksBinding(final BookmarksView rootView) {
    this.rootView = rootView;
  }

  /**
   * Casting a root that is not a BookmarksView raises ClassCastException; a null root goes to
   * ActivityChecks.fail, and null is returned if that call returns.
   */
  public static ViewBookmarksBinding bind(final View rootView) {
    if (rootView == null) {
      ActivityChecks.fail("rootView");
      return null;
    }
    return new ViewBookmarksBinding((BookmarksView) rootView);
  }

  public static ViewBookmarksBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewBookmarksBinding inflate(final LayoutInflater inflater,
      final ViewGroup container, final boolean attachToRoot) {
    final View rootView = inflater.inflate(R.layout.view_bookmarks, container, false);
    if (attachToRoot) {
      container.addView(rootView);
    }
    return bind(rootView);
  }

  @Override
  public BookmarksView getRoot() {
    return rootView;
  }
}
