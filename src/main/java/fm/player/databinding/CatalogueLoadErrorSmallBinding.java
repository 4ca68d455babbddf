/*
 * Wraps the small catalogue load-error layout in one object. inflate builds the view tree from
 * R.layout.catalogue_load_error_small and passes it to bind, which finds the error container,
 * retry button and loading frame by ID and stores them in final fields. The root view also serves
 * as the empty view, so only three children are looked up. If a child is missing, bind reports its
 * resource name through ActivityChecks.fail and returns null instead of a binding.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.ButtonTintAccentColor;

import unnamed.ActivityChecks;

public final class CatalogueLoadErrorSmallBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind assigns the cast root here and does not look up a child.
   */
  public final LinearLayout empty;

  public final LinearLayout errorContainer;

  public final ButtonTintAccentColor errorRetry;

  public final FrameLayout loading;

  private CatalogueLoadErrorSmallBinding(LinearLayout rootView,
      LinearLayout empty, LinearLayout errorContainer,
      ButtonTintAccentColor errorRetry, FrameLayout loading) {
    this.rootView = rootView;
    this.empty = empty;
    this.errorContainer = errorContainer;
    this.errorRetry = errorRetry;
    this.loading = loading;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static CatalogueLoadErrorSmallBinding inflate(LayoutInflater inflater) {
    // With a null parent and attach false, the inflated view is returned detached and has no
    // layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  public static CatalogueLoadErrorSmallBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a non-null parent only supplies layout params;
    // attaching is done by hand below. Passing attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.catalogue_load_error_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind can return null, so either inflate overload can return null too.
    return bind(root);
  }

  public static CatalogueLoadErrorSmallBinding bind(View rootView) {
    // Look up each required child view; the first missing one is reported.
    int id;
    // Each failed lookup breaks out of this labeled block to the report code after it; the return
    // inside the block is reached only when all three lookups succeed.
    missingId: {
      // This needs no lookup and no null check, but the cast throws ClassCastException if the root
      // is not a LinearLayout.
      LinearLayout empty = (LinearLayout) rootView;

      id = R.id.error_container;
      LinearLayout errorContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.error_retry;
      ButtonTintAccentColor errorRetry = (ButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (errorRetry == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loading = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      return new CatalogueLoadErrorSmallBinding((LinearLayout) rootView, empty, errorContainer,
          errorRetry, loading);
    }
    // id still holds the last ID tried. For example, if error_container is found and error_retry
    // is not, the message names error_retry and the loading lookup never runs.
    ActivityChecks.fail("Missing required view with ID: "
        + rootView.getResources().getResourceName(id));
    return null;
  }
}
