/*
 * Binds the import_opml_other_app_item layout, a LinearLayout root holding a title row with an
 * expand icon and a description. bind finds four children by id and also stores the root itself,
 * so the root is reachable both through getRoot and through the public rootView field. Inflation
 * always reaches bind, which returns a binding only when every child lookup succeeds.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.ImageViewTintAccentColor;
import fm.player.ui.themes.views.TextViewMediumTintAccentColor;
import fm.player.ui.themes.views.TextViewRegularBodyText1;

import unnamed.ActivityChecks;

public final class ImportOpmlOtherAppItemBinding implements ViewBinding {
  /**
   * Backs getRoot; it holds the same object as the public rootView field, since bind passes the
   * one root in for both.
   */
  private final LinearLayout rootContainer;

  public final TextViewRegularBodyText1 description;

  public final ImageViewTintAccentColor expandoIcon;

  /**
   * Not a child looked up by id but the root itself, so it can never be reported missing.
   */
  public final LinearLayout rootView;

  public final TextViewMediumTintAccentColor title;

  public final LinearLayout titleContainer;

  private ImportOpmlOtherAppItemBinding(LinearLayout rootContainer,
      TextViewRegularBodyText1 description, ImageViewTintAccentColor expandoIcon,
      LinearLayout rootView, TextViewMediumTintAccentColor title,
      LinearLayout titleContainer) {
    this.rootContainer = rootContainer;
    this.description = description;
    this.expandoIcon = expandoIcon;
    this.rootView = rootView;
    this.title = title;
    this.titleContainer = titleContainer;
  }

  @Override
  public LinearLayout getRoot() {
    return rootContainer;
  }

  public static ImportOpmlOtherAppItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ImportOpmlOtherAppItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.import_opml_other_app_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ImportOpmlOtherAppItemBinding bind(View rootView) {
    // Each lookup stores its id first so the error message can name the missing view.
    int id;
    missingId: {
      id = R.id.description;
      TextViewRegularBodyText1 description = (TextViewRegularBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.expando_icon;
      ImageViewTintAccentColor expandoIcon = (ImageViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (expandoIcon == null) {
        break missingId;
      }

      // Cast after the first two lookups: a root that is not a LinearLayout throws
      // ClassCastException here, before title and title_container are searched.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.title;
      TextViewMediumTintAccentColor title = (TextViewMediumTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // The root is cast a second time for the private field; rootView_ and the first argument end
      // up as the same instance.
      return new ImportOpmlOtherAppItemBinding((LinearLayout) rootView, description, expandoIcon,
          rootView_, title, titleContainer);
    }
    ActivityChecks.fail("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
