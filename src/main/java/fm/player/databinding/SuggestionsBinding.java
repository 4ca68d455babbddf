/*
 * Binds the suggestions screen layout, a LinearLayout root that mixes plain views with four
 * included sub-layouts: discover carousels, discover pills, latest episodes and search. bind
 * checks nine ids in a fixed order. Each included layout is found as a plain View and passed to
 * its own binding class's bind, so the result nests those bindings. The first missing id stops the
 * walk, is reported by resource name and makes bind return null.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.TextViewLight;
import fm.player.ui.themes.views.ButtonTintAccentColor;
import fm.player.ui.themes.views.ViewDividerTint;

import unnamed.ActivityChecks;

public final class SuggestionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout catalogue2ViewsContainer;

  /**
   * Same object as the private rootView field, because bind passes the root for both.
   */
  @NonNull
  public final LinearLayout channelHelperFrame;

  /**
   * Nested binding for the included discover_carousels layout; its children are reached through
   * it, not through this class.
   */
  @NonNull
  public final DiscoverCarouselsBinding discoverCarousels;

  @NonNull
  public final DiscoverPillsViewBinding discoverPills;

  @NonNull
  public final ViewDividerTint divider;

  /**
   * The field is named latestEpisodes and the id looked up is latest_episodes, but the nested
   * binding type is CatalogueEpisodesList2Binding.
   */
  @NonNull
  public final CatalogueEpisodesList2Binding latestEpisodes;

  @NonNull
  public final DiscoverSearchBinding search;

  @NonNull
  public final LinearLayout suggestedChannels;

  @NonNull
  public final ButtonTintAccentColor suggestionsOpenCatalogue;

  @NonNull
  public final TextViewLight suggestionsTitle;

  private SuggestionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout catalogue2ViewsContainer, @NonNull LinearLayout channelHelperFrame,
      @NonNull DiscoverCarouselsBinding discoverCarousels,
      @NonNull DiscoverPillsViewBinding discoverPills, @NonNull ViewDividerTint divider,
      @NonNull CatalogueEpisodesList2Binding latestEpisodes, @NonNull DiscoverSearchBinding search,
      @NonNull LinearLayout suggestedChannels,
      @NonNull ButtonTintAccentColor suggestionsOpenCatalogue,
      @NonNull TextViewLight suggestionsTitle) {
    this.rootView = rootView;
    this.catalogue2ViewsContainer = catalogue2ViewsContainer;
    this.channelHelperFrame = channelHelperFrame;
    this.discoverCarousels = discoverCarousels;
    this.discoverPills = discoverPills;
    this.divider = divider;
    this.latestEpisodes = latestEpisodes;
    this.search = search;
    this.suggestedChannels = suggestedChannels;
    this.suggestionsOpenCatalogue = suggestionsOpenCatalogue;
    this.suggestionsTitle = suggestionsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuggestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuggestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when there is a parent, so the parent only shapes layout params;
    // attachToParent is honoured by the addView below.
    View root = inflater.inflate(R.layout.suggestions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuggestionsBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved, so the message after the block names the lookup that failed.
    int id;
    // Leaving this block means a required child view is missing.
    missingId: {
      id = R.id.catalogue2_views_container;
      LinearLayout catalogue2ViewsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (catalogue2ViewsContainer == null) {
        break missingId;
      }

      // Not looked up, because the root is reused, so this step has no id; a root that is not a
      // LinearLayout throws ClassCastException here, before any later lookup.
      LinearLayout channelHelperFrame = (LinearLayout) rootView;

      id = R.id.discover_carousels;
      // Found as a plain View because it is the root of an included layout;
      // DiscoverCarouselsBinding.bind below turns it into a nested binding only once it is known
      // to be non-null.
      View discoverCarousels = ViewBindings.findChildViewById(rootView, id);
      if (discoverCarousels == null) {
        break missingId;
      }
      DiscoverCarouselsBinding discoverCarouselsBinding = DiscoverCarouselsBinding.bind(discoverCarousels);

      id = R.id.discover_pills;
      View discoverPills = ViewBindings.findChildViewById(rootView, id);
      if (discoverPills == null) {
        break missingId;
      }
      DiscoverPillsViewBinding discoverPillsBinding = DiscoverPillsViewBinding.bind(discoverPills);

      id = R.id.divider;
      ViewDividerTint divider = (ViewDividerTint) ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.latest_episodes;
      View latestEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (latestEpisodes == null) {
        break missingId;
      }
      CatalogueEpisodesList2Binding latestEpisodesBinding = CatalogueEpisodesList2Binding.bind(latestEpisodes);

      id = R.id.search;
      View search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }
      DiscoverSearchBinding searchBinding = DiscoverSearchBinding.bind(search);

      id = R.id.suggested_channels;
      LinearLayout suggestedChannels = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (suggestedChannels == null) {
        break missingId;
      }

      id = R.id.suggestions_open_catalogue;
      ButtonTintAccentColor suggestionsOpenCatalogue =
          (ButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (suggestionsOpenCatalogue == null) {
        break missingId;
      }

      id = R.id.suggestions_title;
      TextViewLight suggestionsTitle = (TextViewLight) ViewBindings.findChildViewById(rootView, id);
      if (suggestionsTitle == null) {
        break missingId;
      }

      return new SuggestionsBinding((LinearLayout) rootView, catalogue2ViewsContainer, channelHelperFrame,
          discoverCarouselsBinding, discoverPillsBinding, divider, latestEpisodesBinding,
          searchBinding, suggestedChannels, suggestionsOpenCatalogue, suggestionsTitle);
    }
    // Example: if catalogue2_views_container is present but discover_pills is absent,
    // discover_carousels is already bound and id equals R.id.discover_pills. The report names a
    // resource ending in id/discover_pills, and the nested binding already built is dropped.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
