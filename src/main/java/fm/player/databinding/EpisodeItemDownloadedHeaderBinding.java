/*
 * Binds the downloaded-episodes header layout to typed view references. inflate builds
 * R.layout.episode_item_downloaded_header and hands its root to bind. bind looks up each of
 * nineteen child views by id and casts it to its declared class. Only when every lookup succeeds
 * does it pass them all to the private constructor, so callers reach the tabs, stats row, sort
 * button and empty-state texts through final fields with no further lookups. The first lookup that
 * returns null sends control to one error path that names the missing id.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.DownloadsSpaceSaverPromo;
import fm.player.ui.customviews.TabButton;
import fm.player.ui.themes.views.ImageViewTintBodyText1Color;
import fm.player.ui.themes.views.TextViewBodyText1;
import fm.player.ui.themes.views.TextViewBodyText2;
import fm.player.ui.themes.views.TextViewRegularBodyText1;

import unnamed.ActivityChecks;

/**
 * Instances come only from bind, since the constructor is private. Every field is final, so a
 * binding always refers to the views found at bind time.
 */
public final class EpisodeItemDownloadedHeaderBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. Because bind casts the root to LinearLayout, the
   * layout's top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentVarious;

  @NonNull
  public final HorizontalScrollView downloadsHeader;

  @NonNull
  public final TextViewBodyText2 noDownloadsManual;

  @NonNull
  public final LinearLayout noDownloadsPlayLater;

  @NonNull
  public final TextViewBodyText2 noDownloadsPlayLaterSubtitle;

  @NonNull
  public final TextViewBodyText2 noDownloadsSubscriptions;

  @NonNull
  public final TextViewBodyText1 playedEpisodesNotDisplayedInfo;

  @NonNull
  public final ImageViewTintBodyText1Color sortOrderButton;

  @NonNull
  public final DownloadsSpaceSaverPromo spaceSaverPromo;

  @NonNull
  public final TextViewRegularBodyText1 statsDuration;

  @NonNull
  public final ImageViewTintBodyText1Color statsDurationIcon;

  @NonNull
  public final TextViewRegularBodyText1 statsNumberOfEpisodes;

  @NonNull
  public final LinearLayout statsRow;

  @NonNull
  public final TextViewRegularBodyText1 statsStorage;

  @NonNull
  public final ImageViewTintBodyText1Color statsStorageIcon;

  @NonNull
  public final TabButton tabDownloadsAll;

  @NonNull
  public final TabButton tabDownloadsManual;

  @NonNull
  public final TabButton tabDownloadsPlayLater;

  @NonNull
  public final TabButton tabDownloadsSubscriptions;

  private EpisodeItemDownloadedHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentVarious, @NonNull HorizontalScrollView downloadsHeader,
      @NonNull TextViewBodyText2 noDownloadsManual, @NonNull LinearLayout noDownloadsPlayLater,
      @NonNull TextViewBodyText2 noDownloadsPlayLaterSubtitle,
      @NonNull TextViewBodyText2 noDownloadsSubscriptions,
      @NonNull TextViewBodyText1 playedEpisodesNotDisplayedInfo,
      @NonNull ImageViewTintBodyText1Color sortOrderButton,
      @NonNull DownloadsSpaceSaverPromo spaceSaverPromo,
      @NonNull TextViewRegularBodyText1 statsDuration,
      @NonNull ImageViewTintBodyText1Color statsDurationIcon,
      @NonNull TextViewRegularBodyText1 statsNumberOfEpisodes, @NonNull LinearLayout statsRow,
      @NonNull TextViewRegularBodyText1 statsStorage,
      @NonNull ImageViewTintBodyText1Color statsStorageIcon, @NonNull TabButton tabDownloadsAll,
      @NonNull TabButton tabDownloadsManual, @NonNull TabButton tabDownloadsPlayLater,
      @NonNull TabButton tabDownloadsSubscriptions) {
    this.rootView = rootView;
    this.contentVarious = contentVarious;
    this.downloadsHeader = downloadsHeader;
    this.noDownloadsManual = noDownloadsManual;
    this.noDownloadsPlayLater = noDownloadsPlayLater;
    this.noDownloadsPlayLaterSubtitle = noDownloadsPlayLaterSubtitle;
    this.noDownloadsSubscriptions = noDownloadsSubscriptions;
    this.playedEpisodesNotDisplayedInfo = playedEpisodesNotDisplayedInfo;
    this.sortOrderButton = sortOrderButton;
    this.spaceSaverPromo = spaceSaverPromo;
    this.statsDuration = statsDuration;
    this.statsDurationIcon = statsDurationIcon;
    this.statsNumberOfEpisodes = statsNumberOfEpisodes;
    this.statsRow = statsRow;
    this.statsStorage = statsStorage;
    this.statsStorageIcon = statsStorageIcon;
    this.tabDownloadsAll = tabDownloadsAll;
    this.tabDownloadsManual = tabDownloadsManual;
    this.tabDownloadsPlayLater = tabDownloadsPlayLater;
    this.tabDownloadsSubscriptions = tabDownloadsSubscriptions;
  }

  /**
   * Returns the root passed to bind, narrowed to LinearLayout so callers can attach or show it
   * without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static EpisodeItemDownloadedHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpisodeItemDownloadedHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. The inflater then
    // returns the inflated root rather than the parent, which is what bind needs, while a non-null
    // parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.episode_item_downloaded_header, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpisodeItemDownloadedHeaderBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the error path after the block can still read the id
    // of the lookup that failed.
    int id;
    // Each failed lookup breaks out of this block, skipping the return and landing on the error
    // path. The checks run in a fixed order, so only the first missing view is reported. For
    // example, if no_downloads_manual is absent, the break happens with id equal to
    // R.id.no_downloads_manual, and the contentVarious and downloadsHeader already found are
    // discarded.
    missingId: {
      id = R.id.content_various;
      // The cast assumes the view at this id is a LinearLayout. A view of another class raises
      // ClassCastException before the null check is reached.
      LinearLayout contentVarious = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentVarious == null) {
        break missingId;
      }

      id = R.id.downloads_header;
      HorizontalScrollView downloadsHeader = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (downloadsHeader == null) {
        break missingId;
      }

      id = R.id.no_downloads_manual;
      TextViewBodyText2 noDownloadsManual = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (noDownloadsManual == null) {
        break missingId;
      }

      id = R.id.no_downloads_play_later;
      LinearLayout noDownloadsPlayLater = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (noDownloadsPlayLater == null) {
        break missingId;
      }

      id = R.id.no_downloads_play_later_subtitle;
      TextViewBodyText2 noDownloadsPlayLaterSubtitle = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (noDownloadsPlayLaterSubtitle == null) {
        break missingId;
      }

      id = R.id.no_downloads_subscriptions;
      TextViewBodyText2 noDownloadsSubscriptions = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (noDownloadsSubscriptions == null) {
        break missingId;
      }

      id = R.id.played_episodes_not_displayed_info;
      TextViewBodyText1 playedEpisodesNotDisplayedInfo = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (playedEpisodesNotDisplayedInfo == null) {
        break missingId;
      }

      id = R.id.sort_order_button;
      ImageViewTintBodyText1Color sortOrderButton = (ImageViewTintBodyText1Color) ViewBindings.findChildViewById(rootView, id);
      if (sortOrderButton == null) {
        break missingId;
      }

      id = R.id.space_saver_promo;
      DownloadsSpaceSaverPromo spaceSaverPromo = (DownloadsSpaceSaverPromo) ViewBindings.findChildViewById(rootView, id);
      if (spaceSaverPromo == null) {
        break missingId;
      }

      id = R.id.stats_duration;
      TextViewRegularBodyText1 statsDuration = (TextViewRegularBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (statsDuration == null) {
        break missingId;
      }

      id = R.id.stats_duration_icon;
      ImageViewTintBodyText1Color statsDurationIcon = (ImageViewTintBodyText1Color) ViewBindings.findChildViewById(rootView, id);
      if (statsDurationIcon == null) {
        break missingId;
      }

      id = R.id.stats_number_of_episodes;
      TextViewRegularBodyText1 statsNumberOfEpisodes = (TextViewRegularBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (statsNumberOfEpisodes == null) {
        break missingId;
      }

      id = R.id.stats_row;
      LinearLayout statsRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (statsRow == null) {
        break missingId;
      }

      id = R.id.stats_storage;
      TextViewRegularBodyText1 statsStorage = (TextViewRegularBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (statsStorage == null) {
        break missingId;
      }

      id = R.id.stats_storage_icon;
      ImageViewTintBodyText1Color statsStorageIcon = (ImageViewTintBodyText1Color) ViewBindings.findChildViewById(rootView, id);
      if (statsStorageIcon == null) {
        break missingId;
      }

      id = R.id.tab_downloads_all;
      TabButton tabDownloadsAll = (TabButton) ViewBindings.findChildViewById(rootView, id);
      if (tabDownloadsAll == null) {
        break missingId;
      }

      id = R.id.tab_downloads_manual;
      TabButton tabDownloadsManual = (TabButton) ViewBindings.findChildViewById(rootView, id);
      if (tabDownloadsManual == null) {
        break missingId;
      }

      id = R.id.tab_downloads_play_later;
      TabButton tabDownloadsPlayLater = (TabButton) ViewBindings.findChildViewById(rootView, id);
      if (tabDownloadsPlayLater == null) {
        break missingId;
      }

      id = R.id.tab_downloads_subscriptions;
      TabButton tabDownloadsSubscriptions = (TabButton) ViewBindings.findChildViewById(rootView, id);
      if (tabDownloadsSubscriptions == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null. The root itself is cast here, so
      // a layout whose top element is not a LinearLayout fails at this point.
      return new EpisodeItemDownloadedHeaderBinding((LinearLayout) rootView, contentVarious,
          downloadsHeader, noDownloadsManual, noDownloadsPlayLater, noDownloadsPlayLaterSubtitle,
          noDownloadsSubscriptions, playedEpisodesNotDisplayedInfo, sortOrderButton,
          spaceSaverPromo, statsDuration, statsDurationIcon, statsNumberOfEpisodes, statsRow,
          statsStorage, statsStorageIcon, tabDownloadsAll, tabDownloadsManual, tabDownloadsPlayLater,
          tabDownloadsSubscriptions);
    }
    // getResourceName turns the numeric id into its full resource name, so the message identifies
    // the view the layout lacks, such as stats_row when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Reached only if throwNullPointer returns. Java requires a return statement after the call,
    // because the language cannot tell that the call ends the method.
    return null;
  }
}
