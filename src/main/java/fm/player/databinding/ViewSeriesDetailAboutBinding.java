/*
 * Binds the children of the view_series_detail_about layout, whose root is a ScrollView, into one
 * object with a final field per required child view. Both inflate overloads end in bind, and so
 * does a caller that already holds a root. bind looks up each child id in a fixed order and builds
 * the object only if every lookup returns a view. Otherwise it reports the first missing id by
 * name through ActivityChecks.fail and builds nothing. Once built, the object holds plain
 * references and does no further lookups.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.ImageViewTextPlaceholder;
import fm.player.ui.customviews.RoundedCornersFrameLayout;
import fm.player.ui.themes.views.TextViewBodyText1;
import fm.player.ui.themes.views.TextViewBodyText2;
import fm.player.ui.themes.views.TextViewBoldBodyText1;

import unnamed.ActivityChecks;

public final class ViewSeriesDetailAboutBinding implements ViewBinding {
  /**
   * Kept private and handed out by getRoot; it is the very View passed to bind, cast to ScrollView
   * rather than found by id.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout mainContentContainer;

  @NonNull
  public final TextViewBodyText1 numberOfSubscriptions;

  /**
   * Links come in threes: a LinearLayout container, a bold title and a body-text link, each with
   * its own id and field. The player_fm, publisher, series_image, series_monetization and
   * series_rss_feed groups all share this shape.
   */
  @NonNull
  public final TextViewBodyText2 playerFmLink;

  @NonNull
  public final LinearLayout playerFmLinkContainer;

  @NonNull
  public final TextViewBoldBodyText1 playerFmLinkTitle;

  @NonNull
  public final TextViewBodyText2 publisherLink;

  @NonNull
  public final LinearLayout publisherLinkContainer;

  @NonNull
  public final TextViewBoldBodyText1 publisherLinkTitle;

  /**
   * The cast in bind throws ClassCastException if the layout declares a different view class under
   * series_image_big_top, so the layout and this field type must change together.
   */
  @NonNull
  public final ImageViewTextPlaceholder seriesImageBigTop;

  @NonNull
  public final RoundedCornersFrameLayout seriesImageBigTopContainer;

  @NonNull
  public final TextViewBodyText2 seriesImageLink;

  @NonNull
  public final LinearLayout seriesImageLinkContainer;

  @NonNull
  public final TextViewBoldBodyText1 seriesImageLinkTitle;

  @NonNull
  public final TextViewBodyText2 seriesMonetizationLink;

  @NonNull
  public final LinearLayout seriesMonetizationLinkContainer;

  @NonNull
  public final TextViewBoldBodyText1 seriesMonetizationLinkTitle;

  @NonNull
  public final TextViewBodyText2 seriesRssFeedLink;

  @NonNull
  public final LinearLayout seriesRssFeedLinkContainer;

  @NonNull
  public final TextViewBoldBodyText1 seriesRssFeedLinkTitle;

  /**
   * Last field and last lookup in bind, so it is reported as missing only when every earlier id
   * was found.
   */
  @NonNull
  public final LinearLayout seriesStats;

  private ViewSeriesDetailAboutBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout mainContentContainer, @NonNull TextViewBodyText1 numberOfSubscriptions,
      @NonNull TextViewBodyText2 playerFmLink, @NonNull LinearLayout playerFmLinkContainer,
      @NonNull TextViewBoldBodyText1 playerFmLinkTitle, @NonNull TextViewBodyText2 publisherLink,
      @NonNull LinearLayout publisherLinkContainer,
      @NonNull TextViewBoldBodyText1 publisherLinkTitle,
      @NonNull ImageViewTextPlaceholder seriesImageBigTop,
      @NonNull RoundedCornersFrameLayout seriesImageBigTopContainer,
      @NonNull TextViewBodyText2 seriesImageLink,
      @NonNull LinearLayout seriesImageLinkContainer,
      @NonNull TextViewBoldBodyText1 seriesImageLinkTitle,
      @NonNull TextViewBodyText2 seriesMonetizationLink,
      @NonNull LinearLayout seriesMonetizationLinkContainer,
      @NonNull TextViewBoldBodyText1 seriesMonetizationLinkTitle,
      @NonNull TextViewBodyText2 seriesRssFeedLink,
      @NonNull LinearLayout seriesRssFeedLinkContainer,
      @NonNull TextViewBoldBodyText1 seriesRssFeedLinkTitle,
      @NonNull LinearLayout seriesStats) {
    this.rootView = rootView;
    this.mainContentContainer = mainContentContainer;
    this.numberOfSubscriptions = numberOfSubscriptions;
    this.playerFmLink = playerFmLink;
    this.playerFmLinkContainer = playerFmLinkContainer;
    this.playerFmLinkTitle = playerFmLinkTitle;
    this.publisherLink = publisherLink;
    this.publisherLinkContainer = publisherLinkContainer;
    this.publisherLinkTitle = publisherLinkTitle;
    this.seriesImageBigTop = seriesImageBigTop;
    this.seriesImageBigTopContainer = seriesImageBigTopContainer;
    this.seriesImageLink = seriesImageLink;
    this.seriesImageLinkContainer = seriesImageLinkContainer;
    this.seriesImageLinkTitle = seriesImageLinkTitle;
    this.seriesMonetizationLink = seriesMonetizationLink;
    this.seriesMonetizationLinkContainer = seriesMonetizationLinkContainer;
    this.seriesMonetizationLinkTitle = seriesMonetizationLinkTitle;
    this.seriesRssFeedLink = seriesRssFeedLink;
    this.seriesRssFeedLinkContainer = seriesRssFeedLinkContainer;
    this.seriesRssFeedLinkTitle = seriesRssFeedLinkTitle;
    this.seriesStats = seriesStats;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, so callers get the scroll view without
   * casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the attach branch is never taken and the root gets no
   * layout params derived from a parent.
   */
  @NonNull
  public static ViewSeriesDetailAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because parent.addView is called on
   * it directly.
   */
  @NonNull
  public static ViewSeriesDetailAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build the root's layout params
    // from parent while returning the layout's own root instead of parent; the attaching is left
    // to the explicit addView.
    View root = inflater.inflate(R.layout.view_series_detail_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's ScrollView root, both for the final cast and so every child id
   * can be found beneath it.
   */
  @NonNull
  public static ViewSeriesDetailAboutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed.
    int id;
    // Each step stores the id, looks it up, and breaks on null, in alphabetical order of id name;
    // the first null ends the search. For example, if publisher_link and series_stats are both
    // absent, id is left at R.id.publisher_link and only that name is reported.
    missingId: {
      id = R.id.main_content_container;
      LinearLayout mainContentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainContentContainer == null) {
        break missingId;
      }
      id = R.id.number_of_subscriptions;
      TextViewBodyText1 numberOfSubscriptions = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (numberOfSubscriptions == null) {
        break missingId;
      }
      id = R.id.player_fm_link;
      TextViewBodyText2 playerFmLink = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (playerFmLink == null) {
        break missingId;
      }
      id = R.id.player_fm_link_container;
      LinearLayout playerFmLinkContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (playerFmLinkContainer == null) {
        break missingId;
      }
      id = R.id.player_fm_link_title;
      TextViewBoldBodyText1 playerFmLinkTitle = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (playerFmLinkTitle == null) {
        break missingId;
      }
      id = R.id.publisher_link;
      TextViewBodyText2 publisherLink = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (publisherLink == null) {
        break missingId;
      }
      id = R.id.publisher_link_container;
      LinearLayout publisherLinkContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (publisherLinkContainer == null) {
        break missingId;
      }
      id = R.id.publisher_link_title;
      TextViewBoldBodyText1 publisherLinkTitle = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (publisherLinkTitle == null) {
        break missingId;
      }
      id = R.id.series_image_big_top;
      ImageViewTextPlaceholder seriesImageBigTop = (ImageViewTextPlaceholder) ViewBindings.findChildViewById(rootView, id);
      if (seriesImageBigTop == null) {
        break missingId;
      }
      id = R.id.series_image_big_top_container;
      RoundedCornersFrameLayout seriesImageBigTopContainer = (RoundedCornersFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (seriesImageBigTopContainer == null) {
        break missingId;
      }
      id = R.id.series_image_link;
      TextViewBodyText2 seriesImageLink = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (seriesImageLink == null) {
        break missingId;
      }
      id = R.id.series_image_link_container;
      LinearLayout seriesImageLinkContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (seriesImageLinkContainer == null) {
        break missingId;
      }
      id = R.id.series_image_link_title;
      TextViewBoldBodyText1 seriesImageLinkTitle = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (seriesImageLinkTitle == null) {
        break missingId;
      }
      id = R.id.series_monetization_link;
      TextViewBodyText2 seriesMonetizationLink = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (seriesMonetizationLink == null) {
        break missingId;
      }
      id = R.id.series_monetization_link_container;
      LinearLayout seriesMonetizationLinkContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (seriesMonetizationLinkContainer == null) {
        break missingId;
      }
      id = R.id.series_monetization_link_title;
      TextViewBoldBodyText1 seriesMonetizationLinkTitle = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (seriesMonetizationLinkTitle == null) {
        break missingId;
      }
      id = R.id.series_rss_feed_link;
      TextViewBodyText2 seriesRssFeedLink = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (seriesRssFeedLink == null) {
        break missingId;
      }
      id = R.id.series_rss_feed_link_container;
      LinearLayout seriesRssFeedLinkContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (seriesRssFeedLinkContainer == null) {
        break missingId;
      }
      id = R.id.series_rss_feed_link_title;
      TextViewBoldBodyText1 seriesRssFeedLinkTitle = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (seriesRssFeedLinkTitle == null) {
        break missingId;
      }
      id = R.id.series_stats;
      LinearLayout seriesStats = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (seriesStats == null) {
        break missingId;
      }
      // Reached only when all twenty lookups returned views; the rootView cast throws
      // ClassCastException if bind was handed a non-ScrollView root.
      return new ViewSeriesDetailAboutBinding((ScrollView) rootView, mainContentContainer,
          numberOfSubscriptions, playerFmLink, playerFmLinkContainer, playerFmLinkTitle,
          publisherLink, publisherLinkContainer, publisherLinkTitle, seriesImageBigTop,
          seriesImageBigTopContainer, seriesImageLink, seriesImageLinkContainer,
          seriesImageLinkTitle, seriesMonetizationLink, seriesMonetizationLinkContainer,
          seriesMonetizationLinkTitle, seriesRssFeedLink, seriesRssFeedLinkContainer,
          seriesRssFeedLinkTitle, seriesStats);
    }
    // Reached only through a break; getResourceName turns the stored int into a package:type/entry
    // name, so the message names the missing view instead of a number.
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
