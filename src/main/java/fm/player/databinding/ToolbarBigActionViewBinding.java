/*
 * Exposes the toolbar_big_action_view layout, a FrameLayout root holding an accent-tinted icon, a
 * right icon and a title. bind casts the root to serve as the content field and then resolves
 * icon, icon_right and title by id, in that order; the binding is built only when all three exist.
 * On the first miss the lookups stop and that id's resource name is passed to ActivityChecks.fail.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.ImageViewTintAccentColor;
import fm.player.ui.themes.views.ImageViewTintBodyText1Color;
import fm.player.ui.themes.views.TextViewRegularBodyText1;

import unnamed.ActivityChecks;

public final class ToolbarBigActionViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same FrameLayout as the private rootView, taken from the root cast in bind.
   */
  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ImageViewTintAccentColor icon;

  @NonNull
  public final ImageViewTintBodyText1Color iconRight;

  @NonNull
  public final TextViewRegularBodyText1 title;

  private ToolbarBigActionViewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout content,
      @NonNull ImageViewTintAccentColor icon, @NonNull ImageViewTintBodyText1Color iconRight,
      @NonNull TextViewRegularBodyText1 title) {
    this.rootView = rootView;
    this.content = content;
    this.icon = icon;
    this.iconRight = iconRight;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBigActionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBigActionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind gets this layout's root; the optional attach then uses addView on
    // the parent, which must be non-null.
    View root = inflater.inflate(R.layout.toolbar_big_action_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBigActionViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Cast first, so a root of another type throws ClassCastException before any child is
      // searched.
      FrameLayout content = (FrameLayout) rootView;

      // id is overwritten before every lookup; if icon exists but icon_right does not, the break
      // leaves id at R.id.icon_right and title is never looked up.
      id = R.id.icon;
      ImageViewTintAccentColor icon = (ImageViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_right;
      ImageViewTintBodyText1Color iconRight = (ImageViewTintBodyText1Color) ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewRegularBodyText1 title = (TextViewRegularBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ToolbarBigActionViewBinding((FrameLayout) rootView, content, icon, iconRight,
          title);
    }
    // getResourceName turns the id into its package:type/entry name for the message; null follows
    // only if ActivityChecks.fail returns.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
