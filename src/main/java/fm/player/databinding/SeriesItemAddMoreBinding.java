/*
 * Wraps a layout whose root is itself a SeriesItemAddMoreView and which has no child views to look
 * up, so the binding only carries the root.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;

import fm.player.R;
import fm.player.ui.customviews.SeriesItemAddMoreView;

import unnamed.ActivityChecks;

public final class SeriesItemAddMoreBinding implements ViewBinding {

  private final SeriesItemAddMoreView rootView;

  private SeriesItemAddMoreBinding(SeriesItemAddMoreView rootView) {
    this.rootView = rootView;
  }

  @Override
  public SeriesItemAddMoreView getRoot() {
    return rootView;
  }

  public static SeriesItemAddMoreBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SeriesItemAddMoreBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.series_item_add_more, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  public static SeriesItemAddMoreBinding bind(View rootView) {
    // The only check here is for a null root. A non-null root of another type still fails at the
    // cast below with ClassCastException.
    if (rootView == null) {
      ActivityChecks.fail("rootView");
      return null;
    }
    return new SeriesItemAddMoreBinding((SeriesItemAddMoreView) rootView);
  }
}
