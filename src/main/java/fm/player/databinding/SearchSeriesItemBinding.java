/*
 * Holds direct references to the child views of the search_series_item layout, so a search-result
 * row can be filled without repeated tree lookups. Instances come only from bind, which both
 * inflate overloads call after inflating the layout. bind finds each required child by id under
 * the root, and the private constructor just stores what it found. All fields are final, so one
 * binding always describes one inflated tree. If a child is absent, bind stops at the first
 * missing one and passes its resource name to ActivityChecks.fail.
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
import fm.player.ui.customviews.ImageViewTextPlaceholder;
import fm.player.ui.customviews.SponsoredContentBadge;
import fm.player.ui.customviews.SubscribeButton;
import fm.player.ui.themes.views.ImageViewTintBodyText2Color;
import fm.player.ui.themes.views.TextViewMediumBodyText1;
import fm.player.ui.themes.views.TextViewRegularBodyText1;
import fm.player.ui.themes.views.TextViewRegularBodyText2;
import fm.player.ui.themes.views.ViewDividerTint;

import unnamed.ActivityChecks;

public final class SearchSeriesItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextViewRegularBodyText2 averageDurationAndReleaseInterval;

  @NonNull
  public final ViewDividerTint divider;

  @NonNull
  public final ImageViewTextPlaceholder iconSeries;

  @NonNull
  public final FrameLayout item;

  @NonNull
  public final TextViewRegularBodyText1 seriesDescription;

  @NonNull
  public final TextViewRegularBodyText1 seriesFeed;

  @NonNull
  public final SponsoredContentBadge sponsoredContentBadge;

  @NonNull
  public final SubscribeButton subscribeUnsubscribe;

  @NonNull
  public final TextViewRegularBodyText1 subscribersCount;

  @NonNull
  public final ImageViewTintBodyText2Color subscribersCountSeparatorLeft;

  @NonNull
  public final TextViewRegularBodyText2 timeAgo;

  @NonNull
  public final TextViewMediumBodyText1 title;

  /**
   * The constructor is private, so every instance goes through bind, which has already checked
   * that each argument was found in the same tree.
   */
  private SearchSeriesItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextViewRegularBodyText2 averageDurationAndReleaseInterval,
      @NonNull ViewDividerTint divider, @NonNull ImageViewTextPlaceholder iconSeries,
      @NonNull FrameLayout item, @NonNull TextViewRegularBodyText1 seriesDescription,
      @NonNull TextViewRegularBodyText1 seriesFeed,
      @NonNull SponsoredContentBadge sponsoredContentBadge,
      @NonNull SubscribeButton subscribeUnsubscribe,
      @NonNull TextViewRegularBodyText1 subscribersCount,
      @NonNull ImageViewTintBodyText2Color subscribersCountSeparatorLeft,
      @NonNull TextViewRegularBodyText2 timeAgo, @NonNull TextViewMediumBodyText1 title) {
    this.rootView = rootView;
    this.averageDurationAndReleaseInterval = averageDurationAndReleaseInterval;
    this.divider = divider;
    this.iconSeries = iconSeries;
    this.item = item;
    this.seriesDescription = seriesDescription;
    this.seriesFeed = seriesFeed;
    this.sponsoredContentBadge = sponsoredContentBadge;
    this.subscribeUnsubscribe = subscribeUnsubscribe;
    this.subscribersCount = subscribersCount;
    this.subscribersCountSeparatorLeft = subscribersCountSeparatorLeft;
    this.timeAgo = timeAgo;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchSeriesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchSeriesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent while still
    // returning the inflated root rather than the parent, which bind needs; attaching is then done
    // by hand below.
    View root = inflater.inflate(R.layout.search_series_item, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchSeriesItemBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the id of
    // the view that was not found.
    int id;
    // Every lookup leaves this block on null, and only a complete set of views reaches the return
    // at its end. Lookups run in a fixed order, so the earliest missing view is the one reported:
    // if divider is absent, id is left at R.id.divider when the break happens, and the message
    // names that resource.
    missingId: {
      id = R.id.average_duration_and_release_interval;
      TextViewRegularBodyText2 averageDurationAndReleaseInterval = (TextViewRegularBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (averageDurationAndReleaseInterval == null) {
        break missingId;
      }

      id = R.id.divider;
      ViewDividerTint divider = (ViewDividerTint) ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon_series;
      ImageViewTextPlaceholder iconSeries = (ImageViewTextPlaceholder) ViewBindings.findChildViewById(rootView, id);
      if (iconSeries == null) {
        break missingId;
      }

      // The root itself serves as item, so no lookup or null check is needed; a root that is not a
      // FrameLayout throws ClassCastException here instead of taking the missing-id path.
      FrameLayout item = (FrameLayout) rootView;

      id = R.id.series_description;
      TextViewRegularBodyText1 seriesDescription = (TextViewRegularBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (seriesDescription == null) {
        break missingId;
      }

      id = R.id.series_feed;
      TextViewRegularBodyText1 seriesFeed = (TextViewRegularBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (seriesFeed == null) {
        break missingId;
      }

      id = R.id.sponsored_content_badge;
      SponsoredContentBadge sponsoredContentBadge = (SponsoredContentBadge) ViewBindings.findChildViewById(rootView, id);
      if (sponsoredContentBadge == null) {
        break missingId;
      }

      id = R.id.subscribe_unsubscribe;
      SubscribeButton subscribeUnsubscribe = (SubscribeButton) ViewBindings.findChildViewById(rootView, id);
      if (subscribeUnsubscribe == null) {
        break missingId;
      }

      id = R.id.subscribers_count;
      TextViewRegularBodyText1 subscribersCount = (TextViewRegularBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (subscribersCount == null) {
        break missingId;
      }

      id = R.id.subscribers_count_separator_left;
      ImageViewTintBodyText2Color subscribersCountSeparatorLeft = (ImageViewTintBodyText2Color) ViewBindings.findChildViewById(rootView, id);
      if (subscribersCountSeparatorLeft == null) {
        break missingId;
      }

      id = R.id.time_ago;
      TextViewRegularBodyText2 timeAgo = (TextViewRegularBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (timeAgo == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewMediumBodyText1 title = (TextViewMediumBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SearchSeriesItemBinding((FrameLayout) rootView, averageDurationAndReleaseInterval,
          divider, iconSeries, item, seriesDescription, seriesFeed, sponsoredContentBadge,
          subscribeUnsubscribe, subscribersCount, subscribersCountSeparatorLeft, timeAgo, title);
    }
    // Reached only after a break; turns the numeric id into its resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
