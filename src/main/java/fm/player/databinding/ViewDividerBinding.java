/*
 * Gives typed access to the divider layout, whose only view, the root, is a ViewDividerTint; the
 * binding holds no child fields.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;

import fm.player.R;
import fm.player.ui.themes.views.ViewDividerTint;

import unnamed.ActivityChecks;

public final class ViewDividerBinding implements ViewBinding {
  private final ViewDividerTint rootView;

  private ViewDividerBinding(final ViewDividerTint rootView) {
    this.rootView = rootView;
  }

  /**
   * No children are looked up, so the only checks are the null test and the cast, which throws
   * ClassCastException for any other view type.
   */
  public static ViewDividerBinding bind(final View rootView) {
    if (rootView == null) {
      ActivityChecks.fail("rootView");
      return null;
    }
    return new ViewDividerBinding((ViewDividerTint) rootView);
  }

  public static ViewDividerBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewDividerBinding inflate(final LayoutInflater inflater,
      final ViewGroup container, final boolean attachToRoot) {
    final View rootView = inflater.inflate(R.layout.view_divider, container, false);
    if (attachToRoot) {
      container.addView(rootView);
    }
    return bind(rootView);
  }

  /**
   * Returns the same ViewDividerTint instance that was passed to bind.
   */
  @Override
  public ViewDividerTint getRoot() {
    return rootView;
  }
}
