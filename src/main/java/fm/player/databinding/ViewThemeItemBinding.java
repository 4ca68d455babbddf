/*
 * Gives typed access to the five children of the theme list item layout. These are a background
 * color frame, a card color image, a border frame, a name label and a primary color image. bind
 * fetches each by id in turn. inflate creates the layout detached, optionally adds it to a parent,
 * then binds it.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;

import unnamed.ActivityChecks;

public final class ViewThemeItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final FrameLayout themeBackgroundColor;

  public final ImageView themeCardColor;

  public final FrameLayout themeItemBorder;

  public final TextView themeName;

  public final ImageView themePrimaryColor;

  private ViewThemeItemBinding(LinearLayout rootView, FrameLayout themeBackgroundColor,
      ImageView themeCardColor, FrameLayout themeItemBorder, TextView themeName,
      ImageView themePrimaryColor) {
    this.rootView = rootView;
    this.themeBackgroundColor = themeBackgroundColor;
    this.themeCardColor = themeCardColor;
    this.themeItemBorder = themeItemBorder;
    this.themeName = themeName;
    this.themePrimaryColor = themePrimaryColor;
  }

  /**
   * The root is cast to LinearLayout only after all five lookups succeed. A tree with a different
   * root type is still checked for its children first, then throws ClassCastException when the
   * binding is constructed.
   */
  public static ViewThemeItemBinding bind(View rootView) {
    int id = R.id.theme_background_color;
    FrameLayout themeBackgroundColor = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
    if (themeBackgroundColor != null) {
      id = R.id.theme_card_color;
      ImageView themeCardColor = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (themeCardColor != null) {
        id = R.id.theme_item_border;
        FrameLayout themeItemBorder = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (themeItemBorder != null) {
          id = R.id.theme_name;
          TextView themeName = (TextView) ViewBindings.findChildViewById(rootView, id);
          if (themeName != null) {
            id = R.id.theme_primary_color;
            ImageView themePrimaryColor = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (themePrimaryColor != null) {
              return new ViewThemeItemBinding((LinearLayout) rootView, themeBackgroundColor, themeCardColor, themeItemBorder, themeName, themePrimaryColor);
            }
          }
        }
      }
    }
    // id is whichever lookup came back null. For example, if theme_name is absent, the message
    // ends with that resource's name. null is returned if ActivityChecks.fail returns.
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }

  public static ViewThemeItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewThemeItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean copyToParent) {
    // Inflated without attaching, so view is the layout root and not parent. addView attaches it
    // only when copyToParent is true, which requires a non-null parent.
    View view = inflater.inflate(R.layout.view_theme_item, parent, false);
    if (copyToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
