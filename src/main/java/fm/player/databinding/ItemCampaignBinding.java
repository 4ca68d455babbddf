/*
 * Binds the item_campaign row layout: an episode sub-layout, an image with its rounded border
 * wrapper, two text views and a series item view. Inflation goes through the inflate overloads
 * into bind, which resolves each child by id in a fixed order and builds the object only when
 * every one is present. The episode entry is held as a nested CarouselEpisodeItemBinding rather
 * than a raw view, so its own children are resolved by that class's bind.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.ImageViewTextPlaceholder;
import fm.player.ui.customviews.RoundedCornersFrameLayout;
import fm.player.ui.customviews.SeriesItemView;

import unnamed.ActivityChecks;

public final class ItemCampaignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CarouselEpisodeItemBinding episodeItem;

  @NonNull
  public final ImageViewTextPlaceholder imageWrapper;

  @NonNull
  public final RoundedCornersFrameLayout imageWrapperBorder;

  @NonNull
  public final TextView name;

  @NonNull
  public final SeriesItemView seriesItem;

  @NonNull
  public final TextView type;

  private ItemCampaignBinding(@NonNull LinearLayout rootView,
      @NonNull CarouselEpisodeItemBinding episodeItem,
      @NonNull ImageViewTextPlaceholder imageWrapper,
      @NonNull RoundedCornersFrameLayout imageWrapperBorder, @NonNull TextView name,
      @NonNull SeriesItemView seriesItem, @NonNull TextView type) {
    this.rootView = rootView;
    this.episodeItem = episodeItem;
    this.imageWrapper = imageWrapper;
    this.imageWrapperBorder = imageWrapperBorder;
    this.name = name;
    this.seriesItem = seriesItem;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCampaignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCampaignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added afterwards only on request, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_campaign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCampaignBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.episode_item;
      // Fetched as a plain View because it is handed to CarouselEpisodeItemBinding.bind, which
      // does the typed lookups of its children.
      View episodeItem = ViewBindings.findChildViewById(rootView, id);
      if (episodeItem == null) {
        break missingId;
      }
      // The nested bind is called as soon as episode_item is found, before image_wrapper and the
      // later ids are looked up here.
      CarouselEpisodeItemBinding binding_episodeItem = CarouselEpisodeItemBinding.bind(episodeItem);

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

      id = R.id.name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.series_item;
      SeriesItemView seriesItem = (SeriesItemView) ViewBindings.findChildViewById(rootView, id);
      if (seriesItem == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      return new ItemCampaignBinding((LinearLayout) rootView, binding_episodeItem, imageWrapper,
          imageWrapperBorder, name, seriesItem, type);
    }
    // id holds the first id whose lookup came back null, in the order episode_item, image_wrapper,
    // image_wrapper_border, name, series_item, type; its resource name goes into the failure
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
