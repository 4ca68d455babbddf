/*
 * Binds the series item layout, whose root is a SeriesItemView, to its episode count, cover image,
 * menu, status and title views. Inflation follows the shared pattern: inflate unattached, add to
 * the parent only when asked, then call bind. Bind searches each ID under the root and fails on
 * the first one that is absent. The seriesItem field is the root itself, so it and getRoot always
 * return the same object.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.ImageViewTextPlaceholder;
import fm.player.ui.customviews.SeriesItemView;
import fm.player.ui.customviews.TextViewCircle;

import unnamed.ActivityChecks;

public final class SeriesItemBinding implements ViewBinding {

  private final SeriesItemView rootView;

  public final TextViewCircle episodesCount;

  public final ImageViewTextPlaceholder imageWrapper;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  public final View menu;

  public final ImageView menuIcon;

  public final SeriesItemView seriesItem;

  public final LinearLayout shadow;

  public final TextView status;

  public final TextView title;

  private SeriesItemBinding(SeriesItemView rootView, TextViewCircle episodesCount,
      ImageViewTextPlaceholder imageWrapper, View menu, ImageView menuIcon,
      SeriesItemView seriesItem, LinearLayout shadow, TextView status, TextView title) {
    this.rootView = rootView;
    this.episodesCount = episodesCount;
    this.imageWrapper = imageWrapper;
    this.menu = menu;
    this.menuIcon = menuIcon;
    this.seriesItem = seriesItem;
    this.shadow = shadow;
    this.status = status;
    this.title = title;
  }

  @Override
  public SeriesItemView getRoot() {
    return rootView;
  }

  public static SeriesItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SeriesItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.series_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  public static SeriesItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.episodes_count;
      TextViewCircle episodesCount = ViewBindings.findChildViewById(rootView, id);
      if (episodesCount == null) {
        break missingId;
      }

      id = R.id.image_wrapper;
      ImageViewTextPlaceholder imageWrapper = ViewBindings.findChildViewById(rootView, id);
      if (imageWrapper == null) {
        break missingId;
      }

      id = R.id.menu;
      View menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.menu_icon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      // Not looked up by ID. The root is cast and reused, so this step can never report a missing
      // view. A root that is not a SeriesItemView throws ClassCastException here, before shadow,
      // status and title are checked.
      SeriesItemView seriesItem = (SeriesItemView) rootView;

      id = R.id.shadow;
      LinearLayout shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SeriesItemBinding((SeriesItemView) rootView, episodesCount, imageWrapper, menu,
          menuIcon, seriesItem, shadow, status, title);
    }
    // Only the first missing ID is reported. For example, if both menu_icon and status are absent,
    // the message names menu_icon because the search stops there.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Callers of inflate get this null too, as both overloads return bind's result directly.
    return null;
  }
}
