/*
 * Holds typed references to the views of the playlist_tab_item layout: a RelativeLayout root, a
 * divider view and an accent-tinted text view. Both inflate overloads end in bind, and a caller
 * that already has the inflated root can call bind directly. bind looks up each child by ID in a
 * fixed order and builds the holder only when every lookup succeeds.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.TextViewMediumTintAccentColor;

import unnamed.ActivityChecks;

public final class PlaylistTabItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View leftDivider;

  @NonNull
  public final TextViewMediumTintAccentColor normal;

  private PlaylistTabItemBinding(@NonNull RelativeLayout rootView, @NonNull View leftDivider,
      @NonNull TextViewMediumTintAccentColor normal) {
    this.rootView = rootView;
    this.leftDivider = leftDivider;
    this.normal = normal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaylistTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaylistTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that the returned view is the layout's own root rather
    // than the parent. The parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.playlist_tab_item, parent, false);
    // Attaching is done by hand. A null parent with attachToParent true fails with a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaylistTabItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the ID of the view that was not
    // found. For example, if normal is absent, id equals R.id.normal and the message below names
    // that resource.
    missingId: {
      id = R.id.left_divider;
      View leftDivider = ViewBindings.findChildViewById(rootView, id);
      if (leftDivider == null) {
        break missingId;
      }

      id = R.id.normal;
      TextViewMediumTintAccentColor normal = (TextViewMediumTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (normal == null) {
        break missingId;
      }

      return new PlaylistTabItemBinding((RelativeLayout) rootView, leftDivider, normal);
    }
    // This line is reached only through a break. If ActivityChecks.fail returns, the method
    // returns null.
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
