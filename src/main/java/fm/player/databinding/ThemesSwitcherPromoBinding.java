/*
 * Holds typed references into the themes_switcher_promo layout, whose FrameLayout root contains a
 * click container and a bold title. Both inflate overloads inflate the layout and pass its root to
 * bind, which looks up the two children in order and builds the binding only when both exist;
 * otherwise it reports the first missing id through ActivityChecks.fail.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.TextViewBold;

import unnamed.ActivityChecks;

public final class ThemesSwitcherPromoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout clickContainer;

  @NonNull
  public final TextViewBold title;

  private ThemesSwitcherPromoBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout clickContainer, @NonNull TextViewBold title) {
    this.rootView = rootView;
    this.clickContainer = clickContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemesSwitcherPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemesSwitcherPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; attaching, when asked for,
    // happens by addView on a parent that must then be non-null.
    View root = inflater.inflate(R.layout.themes_switcher_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemesSwitcherPromoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup so a break leaves it on the view that failed; click_container
      // is checked before title.
      id = R.id.click_container;
      LinearLayout clickContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (clickContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewBold title = (TextViewBold) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is not looked up but cast to FrameLayout, so a root of another type throws
      // ClassCastException here.
      return new ThemesSwitcherPromoBinding((FrameLayout) rootView, clickContainer, title);
    }
    // getResourceName gives the full package:type/entry name of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Reached only if ActivityChecks.fail returns.
    return null;
  }
}
