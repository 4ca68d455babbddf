/*
 * Binds the activity_control layout, a LinearLayout root with one required tinted progress bar
 * child. Both inflate overloads build the tree and call bind, which looks up the progress bar by
 * id and reports its resource name if it is absent.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.ProgressBarTintAccentColor;

import unnamed.ActivityChecks;

public final class ActivityControlBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ProgressBarTintAccentColor progressBar;

  private ActivityControlBinding(LinearLayout rootView, ProgressBarTintAccentColor progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityControlBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached and adds the view to parent by hand; attachToParent true with a null
   * parent throws NullPointerException.
   */
  public static ActivityControlBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityControlBinding bind(View rootView) {
    int id;
    missingId: {
      // This is the only id checked, so any failure message names R.id.progress_bar.
      id = R.id.progress_bar;
      ProgressBarTintAccentColor progressBar = (ProgressBarTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root cast comes after the lookup, so a root that is not a LinearLayout throws
      // ClassCastException even though the progress bar was found.
      return new ActivityControlBinding((LinearLayout) rootView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
