/*
 * Exposes the themes_switcher_upgrade_button layout: a LinearLayout root holding a tinted icon and
 * a title. bind finds the icon, then the title, by id under the root, and the root doubles as the
 * upgradeButtonContainer field, so getRoot and that field return one object. A missing child stops
 * the lookups and its resource name is reported through ActivityChecks.fail.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.TextViewBlack;
import fm.player.ui.themes.views.ImageViewTintAccentColor;

import unnamed.ActivityChecks;

public final class ThemesSwitcherUpgradeButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageViewTintAccentColor icon;

  @NonNull
  public final TextViewBlack title;

  /**
   * Same object as the private rootView; set by casting the root in bind rather than by an id
   * lookup.
   */
  @NonNull
  public final LinearLayout upgradeButtonContainer;

  private ThemesSwitcherUpgradeButtonBinding(@NonNull LinearLayout rootView,
      @NonNull ImageViewTintAccentColor icon, @NonNull TextViewBlack title,
      @NonNull LinearLayout upgradeButtonContainer) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.upgradeButtonContainer = upgradeButtonContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemesSwitcherUpgradeButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemesSwitcherUpgradeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout root comes back, then attached by addView when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.themes_switcher_upgrade_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemesSwitcherUpgradeButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each id is assigned before its lookup so a break leaves id on the failed view; a missing
      // icon is reported from R.id.icon and title is then never searched.
      id = R.id.icon;
      ImageViewTintAccentColor icon = (ImageViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewBlack title = (TextViewBlack) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Cast only after both children are found; a root that is not a LinearLayout throws
      // ClassCastException.
      LinearLayout upgradeButtonContainer = (LinearLayout) rootView;

      return new ThemesSwitcherUpgradeButtonBinding((LinearLayout) rootView, icon, title,
          upgradeButtonContainer);
    }
    // getResourceName gives the package:type/entry name for the message; the null below follows
    // only if ActivityChecks.fail returns.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
