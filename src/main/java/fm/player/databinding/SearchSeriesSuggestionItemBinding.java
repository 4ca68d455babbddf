/*
 * Collects the child views of the search_series_suggestion_item layout into final fields, so a
 * suggestion row can be updated without searching its tree again. The inflate overloads inflate
 * that layout and hand the root to bind. bind finds each required child under the root and calls
 * the private constructor only once all of them are present. If any child is absent, bind stops at
 * that child and reports its resource name through ActivityChecks.fail.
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
import fm.player.ui.customviews.SubscribeButton;
import fm.player.ui.themes.views.ImageViewTintBodyText2Color;
import fm.player.ui.themes.views.TextViewMediumBodyText1;
import fm.player.ui.themes.views.TextViewRegularBodyText1;
import fm.player.ui.themes.views.TextViewRegularBodyText2;

import unnamed.ActivityChecks;

public final class SearchSeriesSuggestionItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextViewRegularBodyText2 averageDuration;

  @NonNull
  public final ImageViewTintBodyText2Color averageDurationSeparatorLeft;

  @NonNull
  public final ImageViewTextPlaceholder iconSeries;

  @NonNull
  public final FrameLayout item;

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
   * The constructor is private, so instances exist only after bind has found every child in one
   * tree.
   */
  private SearchSeriesSuggestionItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextViewRegularBodyText2 averageDuration,
      @NonNull ImageViewTintBodyText2Color averageDurationSeparatorLeft,
      @NonNull ImageViewTextPlaceholder iconSeries, @NonNull FrameLayout item,
      @NonNull SubscribeButton subscribeUnsubscribe,
      @NonNull TextViewRegularBodyText1 subscribersCount,
      @NonNull ImageViewTintBodyText2Color subscribersCountSeparatorLeft,
      @NonNull TextViewRegularBodyText2 timeAgo, @NonNull TextViewMediumBodyText1 title) {
    this.rootView = rootView;
    this.averageDuration = averageDuration;
    this.averageDurationSeparatorLeft = averageDurationSeparatorLeft;
    this.iconSeries = iconSeries;
    this.item = item;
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
  public static SearchSeriesSuggestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchSeriesSuggestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view as the inflated root rather than the parent,
    // while parent still supplies layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.search_series_suggestion_item, parent, false);
    // When attachToParent is true, a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchSeriesSuggestionItemBinding bind(@NonNull View rootView) {
    // id stays visible after the labeled block, so the failure path below knows which lookup came
    // back null.
    int id;
    // Lookups run in the written order and the first null breaks out. For example, if
    // average_duration is found but average_duration_separator_left is not, id equals
    // R.id.average_duration_separator_left at the break and none of the later views are looked up.
    missingId: {
      id = R.id.average_duration;
      TextViewRegularBodyText2 averageDuration = (TextViewRegularBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (averageDuration == null) {
        break missingId;
      }

      id = R.id.average_duration_separator_left;
      ImageViewTintBodyText2Color averageDurationSeparatorLeft = (ImageViewTintBodyText2Color) ViewBindings.findChildViewById(rootView, id);
      if (averageDurationSeparatorLeft == null) {
        break missingId;
      }

      id = R.id.icon_series;
      ImageViewTextPlaceholder iconSeries = (ImageViewTextPlaceholder) ViewBindings.findChildViewById(rootView, id);
      if (iconSeries == null) {
        break missingId;
      }

      // The root is used directly as item with no lookup; a root that is not a FrameLayout throws
      // ClassCastException here rather than reaching the missing-id message.
      FrameLayout item = (FrameLayout) rootView;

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

      return new SearchSeriesSuggestionItemBinding((FrameLayout) rootView, averageDuration,
          averageDurationSeparatorLeft, iconSeries, item, subscribeUnsubscribe, subscribersCount,
          subscribersCountSeparatorLeft, timeAgo, title);
    }
    // Runs only after a break and converts the last tried id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
