/*
 * Gives typed access to the fourteen required child views of the network_series_carousel_item
 * layout under a FrameLayout root. Both inflate overloads end in bind, so lookup and validation
 * happen in one place whether the layout is freshly inflated or already exists. bind looks up each
 * ID in a fixed order and stops at the first view that is absent. Nothing is built unless all
 * fourteen lookups return a view. The public fields are final and set once in the private
 * constructor.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.ImageViewTextPlaceholder;
import fm.player.ui.customviews.RoundedCornersFrameLayout;
import fm.player.ui.customviews.SeriesItemView;
import fm.player.ui.customviews.SubscribeButton;
import fm.player.ui.customviews.TextViewMedium;
import fm.player.ui.themes.views.TextViewMediumBodyText1;
import fm.player.ui.themes.views.TextViewRegularBodyText2;

import unnamed.ActivityChecks;

public final class NetworkSeriesCarouselItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * allScore and showScore have the same type but come from different IDs, so they can only be
   * told apart by the lookup that filled them.
   */
  @NonNull
  public final TextViewRegularBodyText2 allScore;

  @NonNull
  public final ImageViewTextPlaceholder imageWrapper;

  @NonNull
  public final RoundedCornersFrameLayout imageWrapperBorder;

  /**
   * Unlike the carousel binding, where the exposed section is the root itself, this view is a
   * descendant found by its own ID.
   */
  @NonNull
  public final SeriesItemView seriesItem;

  @NonNull
  public final TextViewRegularBodyText2 showScore;

  @NonNull
  public final LinearLayout statsContainer;

  @NonNull
  public final ImageView statsEpisodesIcon;

  @NonNull
  public final TextViewMedium statsEpisodesText;

  @NonNull
  public final ImageView statsSubscribersIcon;

  @NonNull
  public final TextViewMedium statsSubscribersText;

  @NonNull
  public final SubscribeButton subscribeButton;

  @NonNull
  public final FrameLayout subscribeButtonContainer;

  @NonNull
  public final TextViewMediumBodyText1 title;

  @NonNull
  public final LinearLayout titleAndAuthorContainer;

  private NetworkSeriesCarouselItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextViewRegularBodyText2 allScore,
      @NonNull ImageViewTextPlaceholder imageWrapper,
      @NonNull RoundedCornersFrameLayout imageWrapperBorder, @NonNull SeriesItemView seriesItem,
      @NonNull TextViewRegularBodyText2 showScore, @NonNull LinearLayout statsContainer,
      @NonNull ImageView statsEpisodesIcon, @NonNull TextViewMedium statsEpisodesText,
      @NonNull ImageView statsSubscribersIcon, @NonNull TextViewMedium statsSubscribersText,
      @NonNull SubscribeButton subscribeButton, @NonNull FrameLayout subscribeButtonContainer,
      @NonNull TextViewMediumBodyText1 title, @NonNull LinearLayout titleAndAuthorContainer) {
    this.rootView = rootView;
    this.allScore = allScore;
    this.imageWrapper = imageWrapper;
    this.imageWrapperBorder = imageWrapperBorder;
    this.seriesItem = seriesItem;
    this.showScore = showScore;
    this.statsContainer = statsContainer;
    this.statsEpisodesIcon = statsEpisodesIcon;
    this.statsEpisodesText = statsEpisodesText;
    this.statsSubscribersIcon = statsSubscribersIcon;
    this.statsSubscribersText = statsSubscribersText;
    this.subscribeButton = subscribeButton;
    this.subscribeButtonContainer = subscribeButtonContainer;
    this.title = title;
    this.titleAndAuthorContainer = titleAndAuthorContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkSeriesCarouselItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkSeriesCarouselItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can produce matching layout params. The view is
    // added by hand when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.network_series_carousel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkSeriesCarouselItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single failure exit. Any break jumps past the constructor call,
    // with id still holding the ID whose lookup returned null. Lookups after that point are never
    // attempted, so only one missing view is reported per call.
    missingId: {
      id = R.id.allScore;
      // The cast assumes the layout declares this ID as TextViewRegularBodyText2. A view of
      // another type would throw ClassCastException here instead of reaching the missing-view
      // report.
      TextViewRegularBodyText2 allScore = (TextViewRegularBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (allScore == null) {
        break missingId;
      }

      id = R.id.image_wrapper;
      ImageViewTextPlaceholder imageWrapper = (ImageViewTextPlaceholder) ViewBindings.findChildViewById(rootView, id);
      if (imageWrapper == null) {
        break missingId;
      }

      id = R.id.image_wrapper_border;
      RoundedCornersFrameLayout imageWrapperBorder = (RoundedCornersFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (imageWrapperBorder == null) {
        break missingId;
      }

      id = R.id.series_item;
      SeriesItemView seriesItem = (SeriesItemView) ViewBindings.findChildViewById(rootView, id);
      if (seriesItem == null) {
        break missingId;
      }

      id = R.id.showScore;
      TextViewRegularBodyText2 showScore = (TextViewRegularBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (showScore == null) {
        break missingId;
      }

      id = R.id.stats_container;
      LinearLayout statsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (statsContainer == null) {
        break missingId;
      }

      // The episodes icon is checked before its text and the subscribers pair follows, so if both
      // an icon and a text are absent, the icon is the one reported.
      id = R.id.stats_episodes_icon;
      ImageView statsEpisodesIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (statsEpisodesIcon == null) {
        break missingId;
      }

      id = R.id.stats_episodes_text;
      TextViewMedium statsEpisodesText = (TextViewMedium) ViewBindings.findChildViewById(rootView, id);
      if (statsEpisodesText == null) {
        break missingId;
      }

      id = R.id.stats_subscribers_icon;
      ImageView statsSubscribersIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (statsSubscribersIcon == null) {
        break missingId;
      }

      id = R.id.stats_subscribers_text;
      TextViewMedium statsSubscribersText = (TextViewMedium) ViewBindings.findChildViewById(rootView, id);
      if (statsSubscribersText == null) {
        break missingId;
      }

      id = R.id.subscribe_button;
      // The same subscribe_button ID is cast to ImageButton in the networks list item binding.
      // Each binding casts according to what its own layout declares.
      SubscribeButton subscribeButton = (SubscribeButton) ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.subscribe_button_container;
      FrameLayout subscribeButtonContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (subscribeButtonContainer == null) {
        break missingId;
      }

      // R.id.title is also used by the notice and notification layouts. The lookup here is handed
      // this item's rootView.
      id = R.id.title;
      TextViewMediumBodyText1 title = (TextViewMediumBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_and_author_container;
      LinearLayout titleAndAuthorContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleAndAuthorContainer == null) {
        break missingId;
      }

      // Argument order must follow the constructor's parameter list exactly. Several neighbours
      // share a type (two TextViewRegularBodyText2, two ImageView, two TextViewMedium, two
      // LinearLayout), so swapping such a pair would still compile but attach views to the wrong
      // fields.
      return new NetworkSeriesCarouselItemBinding((FrameLayout) rootView, allScore, imageWrapper,
          imageWrapperBorder, seriesItem, showScore, statsContainer, statsEpisodesIcon,
          statsEpisodesText, statsSubscribersIcon, statsSubscribersText, subscribeButton,
          subscribeButtonContainer, title, titleAndAuthorContainer);
    }
    // This is reached only through a break. getResourceName turns the saved integer ID into its
    // full resource name, so the report names the layout ID and not a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: " + missingId);
    return null;
  }
}
