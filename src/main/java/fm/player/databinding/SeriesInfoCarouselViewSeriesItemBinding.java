/*
 * Binds a series carousel item layout to typed references to its eight named child views, so
 * callers reach them through public fields instead of repeated lookups. Both inflate overloads end
 * in bind, which looks up each ID under the given root in a fixed order and stops at the first one
 * that is absent. The root must be a FrameLayout, and getRoot returns it. The child references are
 * final and set once in the private constructor, so a binding always reflects the view tree it was
 * built from.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.ImageViewTextPlaceholder;
import fm.player.ui.customviews.RoundedCornersFrameLayout;
import fm.player.ui.customviews.SeriesItemView;
import fm.player.ui.customviews.SubscribeButton;
import fm.player.ui.themes.views.TextViewMediumBodyText1;
import fm.player.ui.themes.views.TextViewRegularBodyText2;

import unnamed.ActivityChecks;

public final class SeriesInfoCarouselViewSeriesItemBinding implements ViewBinding {

  /**
   * Kept private and handed out only through getRoot, so callers cannot replace the root that the
   * child fields were found under.
   */
  private final FrameLayout rootView;

  /**
   * The author or owner
   */
  public final TextViewRegularBodyText2 authorOrOwner;

  public final ImageViewTextPlaceholder imageWrapper;

  public final RoundedCornersFrameLayout imageWrapperBorder;

  public final SeriesItemView seriesItem;

  public final FrameLayout sponsoredContentBadge;

  public final SubscribeButton subscribeButton;

  public final FrameLayout subscribeButtonContainer;

  public final TextViewMediumBodyText1 title;

  /**
   * Private so that a binding can only come from bind, which passes it only views that were all
   * found and are not null.
   */
  private SeriesInfoCarouselViewSeriesItemBinding(FrameLayout rootView,
      TextViewRegularBodyText2 authorOrOwner, ImageViewTextPlaceholder imageWrapper,
      RoundedCornersFrameLayout imageWrapperBorder, SeriesItemView seriesItem,
      FrameLayout sponsoredContentBadge, SubscribeButton subscribeButton,
      FrameLayout subscribeButtonContainer, TextViewMediumBodyText1 title) {
    this.rootView = rootView;
    this.authorOrOwner = authorOrOwner;
    this.imageWrapper = imageWrapper;
    this.imageWrapperBorder = imageWrapperBorder;
    this.seriesItem = seriesItem;
    this.sponsoredContentBadge = sponsoredContentBadge;
    this.subscribeButton = subscribeButton;
    this.subscribeButtonContainer = subscribeButtonContainer;
    this.title = title;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the layout root's layout_ attributes have no parent to build
   * LayoutParams from and are not applied.
   */
  public static SeriesInfoCarouselViewSeriesItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SeriesInfoCarouselViewSeriesItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below, so bind always receives
    // the inflated item root rather than the parent. The parent is still passed so that its
    // LayoutParams type is used for the root.
    View view = inflater.inflate(R.layout.series_info_carousel_view_series_item, parent, false);
    // A true flag with a null parent fails here with a NullPointerException, so attaching requires
    // a parent.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  public static SeriesInfoCarouselViewSeriesItemBinding bind(View rootView) {
    // Holds the ID currently being looked up, so after a break it names the first view that was
    // not found.
    int id;
    missingId: {
      id = R.id.author_or_owner;
      TextViewRegularBodyText2 authorOrOwner = ViewBindings.findChildViewById(rootView, id);
      if (authorOrOwner == null) {
        break missingId;
      }

      id = R.id.image_wrapper;
      ImageViewTextPlaceholder imageWrapper = ViewBindings.findChildViewById(rootView, id);
      if (imageWrapper == null) {
        break missingId;
      }

      id = R.id.image_wrapper_border;
      RoundedCornersFrameLayout imageWrapperBorder = ViewBindings.findChildViewById(rootView, id);
      if (imageWrapperBorder == null) {
        break missingId;
      }

      id = R.id.series_item;
      SeriesItemView seriesItem = ViewBindings.findChildViewById(rootView, id);
      if (seriesItem == null) {
        break missingId;
      }

      id = R.id.sponsored_content_badge;
      FrameLayout sponsoredContentBadge = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredContentBadge == null) {
        break missingId;
      }

      id = R.id.subscribe_button;
      SubscribeButton subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.subscribe_button_container;
      FrameLayout subscribeButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButtonContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewMediumBodyText1 title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SeriesInfoCarouselViewSeriesItemBinding((FrameLayout) rootView, authorOrOwner,
          imageWrapper, imageWrapperBorder, seriesItem, sponsoredContentBadge, subscribeButton,
          subscribeButtonContainer, title);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Returned only if ActivityChecks.fail comes back without throwing, so callers of bind and
    // inflate may get null.
    return null;
  }
}
