/*
 * Binds a rounded action-button layout whose root LinearLayout holds a left icon, a tinted right
 * icon and a title. inflate creates the layout and passes its root to bind, which finds the three
 * children by id and builds the binding only when all of them are present.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.TextViewMedium;
import fm.player.ui.themes.views.ImageViewTintBodyText1Color;

import unnamed.ActivityChecks;

public final class RoundedActionButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageViewTintBodyText1Color iconRight;

  @NonNull
  public final TextViewMedium title;

  private RoundedActionButtonBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
      @NonNull ImageView icon, @NonNull ImageViewTintBodyText1Color iconRight,
      @NonNull TextViewMedium title) {
    this.rootView = rootView;
    this.content = content;
    this.icon = icon;
    this.iconRight = iconRight;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedActionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundedActionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied with addView after inflating, so inflate returns the button's
    // root. A true flag with a null parent fails in addView.
    View root = inflater.inflate(R.layout.rounded_action_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedActionButtonBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to report its id.
    int id;
    missingId: {
      // content is not looked up by id: it is the root itself cast to LinearLayout. So content and
      // getRoot() always refer to the same object, and a root that is not a LinearLayout throws
      // ClassCastException before any lookup runs.
      LinearLayout content = (LinearLayout) rootView;
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_right;
      ImageViewTintBodyText1Color iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewMedium title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new RoundedActionButtonBinding((LinearLayout) rootView, content, icon, iconRight,
          title);
    }
    // Reached only through a break, with id holding the first of icon, icon_right and title that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
