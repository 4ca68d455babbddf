/*
 * Holds typed references to the three child views of the onboarding theme item layout, found once
 * so callers can skip repeated lookups. Both inflate overloads create the layout and pass its root
 * to bind; bind can also wrap a root that was inflated elsewhere. The result is immutable, and
 * getRoot returns the top FrameLayout.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;

import unnamed.ActivityChecks;

public final class ViewOnboardingThemeItemBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout themeItem;

  public final ImageView themeItemTick;

  public final FrameLayout themePrimaryColor;

  private ViewOnboardingThemeItemBinding(FrameLayout rootView,
      FrameLayout themeItem, ImageView themeItemTick,
      FrameLayout themePrimaryColor) {
    this.rootView = rootView;
    this.themeItem = themeItem;
    this.themeItemTick = themeItemTick;
    this.themePrimaryColor = themePrimaryColor;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ViewOnboardingThemeItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewOnboardingThemeItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded because inflating with attach set to true would return the
    // parent rather than the new root; the parent is still passed so the root's layout params fit
    // it, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.view_onboarding_theme_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewOnboardingThemeItemBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // A failed lookup leaves this block with id still holding the ID just searched, so the failure
    // report below names that view: if theme_item is found but theme_item_tick is not,
    // theme_item_tick is reported.
    missingId: {
      id = R.id.theme_item;
      FrameLayout themeItem = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (themeItem == null) {
        break missingId;
      }

      id = R.id.theme_item_tick;
      ImageView themeItemTick = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (themeItemTick == null) {
        break missingId;
      }

      id = R.id.theme_primary_color;
      FrameLayout themePrimaryColor = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (themePrimaryColor == null) {
        break missingId;
      }

      // The root itself is cast, so a layout whose top element is not a FrameLayout ends in a
      // ClassCastException here.
      return new ViewOnboardingThemeItemBinding((FrameLayout) rootView, themeItem, themeItemTick,
          themePrimaryColor);
    }
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
