/*
 * Collects the views of the dialog_links layout into one object of final fields, so callers can
 * reach each view without repeated id lookups. Callers usually start at inflate, which inflates
 * R.layout.dialog_links, can add the root to a parent, and hands the root to bind. bind looks up
 * every required child by id in a fixed sequence, casts each one to its declared view class, and
 * passes them all to the private constructor. The first lookup that yields null stops the
 * sequence, reports that id's resource name and makes bind return null. The root must itself be a
 * LinearLayout, because it fills both rootView and dialogLayout.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.TextViewBold;
import fm.player.ui.customviews.TextViewIconFont;
import fm.player.ui.customviews.TextViewLight;
import fm.player.ui.themes.views.ButtonTintAccentColor;
import fm.player.ui.themes.views.TextViewBodyText1;
import fm.player.ui.themes.views.TextViewBodyText2;
import fm.player.ui.themes.views.TextViewBoldBodyText1;
import fm.player.ui.themes.views.ViewDividerTint;

import unnamed.ActivityChecks;

/**
 * Holds one reference per bound view. Every field is final and set once by the constructor, so a
 * binding always refers to views under the single root it was built from. Nine link sections share
 * one field pattern: a bold title, a link text, a button row and per-action containers.
 */
public final class DialogLinksBinding implements ViewBinding {
  /**
   * This is the root given to bind. bind also stores the same object in dialogLayout, so the two
   * fields never refer to different views.
   */
  private final LinearLayout rootView;

  /**
   * Icon-font view bound from close_dialog_button. Like every child field, it is non-null in any
   * binding that bind returns.
   */
  public final TextViewIconFont closeDialogButton;

  /**
   * Copy-action containers, nine in all, one per section. Among these fields, the
   * downloaded-episode section is the only one with a copy container and no matching download,
   * share or view container.
   */
  public final LinearLayout copyButtonDownloadedEpisodeLinkSection;

  public final LinearLayout copyButtonEpisodeBackupLinkSection;

  public final LinearLayout copyButtonEpisodeHomepageSection;

  public final LinearLayout copyButtonEpisodeImageSection;

  public final LinearLayout copyButtonPlayerFMLinkSection;

  public final LinearLayout copyButtonRawEpisodeFileLinkSection;

  public final LinearLayout copyButtonSeriesHomepageSection;

  public final LinearLayout copyButtonSeriesImageSection;

  public final LinearLayout copyButtonSeriesRSSFeedSection;

  /**
   * Not a separate child. bind casts the root itself into this field, so it is the same
   * LinearLayout as rootView.
   */
  public final LinearLayout dialogLayout;

  /**
   * Subtitle view bound from dialog_subtitle with the TextViewLight class. The layout must declare
   * that class under this id, or the cast in bind fails.
   */
  public final TextViewLight dialogSubtitle;

  /**
   * Title view bound from dialog_title as a TextViewBold. It is looked up on its own, not reached
   * through dialogTitleContainer.
   */
  public final TextViewBold dialogTitle;

  /**
   * RelativeLayout bound from dialog_title_container. It is required like every other child, even
   * though the title and subtitle are bound independently of it.
   */
  public final RelativeLayout dialogTitleContainer;

  /**
   * Download-action containers for eight sections, one for every section except the
   * downloaded-episode one.
   */
  public final LinearLayout downloadButtonEpisodeBackupLinkSection;

  public final LinearLayout downloadButtonEpisodeHomepageSection;

  public final LinearLayout downloadButtonEpisodeImageSection;

  public final LinearLayout downloadButtonPlayerFMLinkSection;

  public final LinearLayout downloadButtonRawEpisodeFileLinkSection;

  public final LinearLayout downloadButtonSeriesHomepageSection;

  public final LinearLayout downloadButtonSeriesImageSection;

  public final LinearLayout downloadButtonSeriesRSSFeedSection;

  /**
   * Downloaded-episode trio: a Buttons LinearLayout, a Link TextViewBodyText2 and a Title
   * TextViewBoldBodyText1. The same three field types repeat, in that order, for the other eight
   * sections below.
   */
  public final LinearLayout downloadedEpisodeLinkSectionButtons;

  public final TextViewBodyText2 downloadedEpisodeLinkSectionLink;

  public final TextViewBoldBodyText1 downloadedEpisodeLinkSectionTitle;

  /**
   * Extra body text for the episode-backup section. No other section has a matching learn-more
   * field.
   */
  public final TextViewBodyText1 episodeBackupLearnMore;

  /**
   * Episode-backup trio, bound from the episode_backup_link_section ids with the same three
   * classes as every other section.
   */
  public final LinearLayout episodeBackupLinkSectionButtons;

  public final TextViewBodyText2 episodeBackupLinkSectionLink;

  public final TextViewBoldBodyText1 episodeBackupLinkSectionTitle;

  /**
   * Episode-homepage trio, bound from episode_homepage_section_buttons, _link and _title.
   */
  public final LinearLayout episodeHomepageSectionButtons;

  public final TextViewBodyText2 episodeHomepageSectionLink;

  public final TextViewBoldBodyText1 episodeHomepageSectionTitle;

  /**
   * Episode-image trio, bound from episode_image_section_buttons, _link and _title.
   */
  public final LinearLayout episodeImageSectionButtons;

  public final TextViewBodyText2 episodeImageSectionLink;

  public final TextViewBoldBodyText1 episodeImageSectionTitle;

  /**
   * LinearLayout from links_container. It is looked up by its own id, like every other child,
   * rather than used to find the section views.
   */
  public final LinearLayout linksContainer;

  /**
   * No-backup info group: an accent-tinted OK button, a LinearLayout container and a description
   * text. All three are required, so a layout without any of them cannot be bound.
   */
  public final ButtonTintAccentColor noBackupInfoButtonOk;

  public final LinearLayout noBackupInfoContainer;

  public final TextViewBodyText1 noBackupInfoDescription;

  /**
   * PlayerFM trio, bound from the playerFM_link_section ids, whose mixed-case spelling must match
   * the layout exactly.
   */
  public final LinearLayout playerFMLinkSectionButtons;

  public final TextViewBodyText2 playerFMLinkSectionLink;

  public final TextViewBoldBodyText1 playerFMLinkSectionTitle;

  /**
   * Raw-episode-file trio, bound from the raw_episode_file_link_section ids.
   */
  public final LinearLayout rawEpisodeFileLinkSectionButtons;

  public final TextViewBodyText2 rawEpisodeFileLinkSectionLink;

  public final TextViewBoldBodyText1 rawEpisodeFileLinkSectionTitle;

  /**
   * ScrollView from scroll_view. It is required like every other child, so a layout without it
   * makes bind return null.
   */
  public final ScrollView scrollView;

  /**
   * Series-homepage trio, bound from the series_homepage_section ids.
   */
  public final LinearLayout seriesHomepageSectionButtons;

  public final TextViewBodyText2 seriesHomepageSectionLink;

  public final TextViewBoldBodyText1 seriesHomepageSectionTitle;

  /**
   * Series-image trio, bound from the series_image_section ids.
   */
  public final LinearLayout seriesImageSectionButtons;

  public final TextViewBodyText2 seriesImageSectionLink;

  public final TextViewBoldBodyText1 seriesImageSectionTitle;

  /**
   * Series-RSS-feed trio, bound from the series_RSS_feed_section ids, with the upper-case RSS kept
   * in the resource names.
   */
  public final LinearLayout seriesRSSFeedSectionButtons;

  public final TextViewBodyText2 seriesRSSFeedSectionLink;

  public final TextViewBoldBodyText1 seriesRSSFeedSectionTitle;

  /**
   * Share-action containers for the same eight sections that have download containers.
   */
  public final LinearLayout shareButtonEpisodeBackupLinkSection;

  public final LinearLayout shareButtonEpisodeHomepageSection;

  public final LinearLayout shareButtonEpisodeImageSection;

  public final LinearLayout shareButtonPlayerFMLinkSection;

  public final LinearLayout shareButtonRawEpisodeFileLinkSection;

  public final LinearLayout shareButtonSeriesHomepageSection;

  public final LinearLayout shareButtonSeriesImageSection;

  public final LinearLayout shareButtonSeriesRSSFeedSection;

  /**
   * LinearLayout from share_episode and its ViewDividerTint divider from share_episode_divider,
   * bound as a pair in consecutive lookups.
   */
  public final LinearLayout shareEpisode;

  public final ViewDividerTint shareEpisodeDivider;

  /**
   * View-action containers, again eight, one for each section except the downloaded-episode one.
   */
  public final LinearLayout viewButtonEpisodeBackupLinkSection;

  public final LinearLayout viewButtonEpisodeHomepageSection;

  public final LinearLayout viewButtonEpisodeImageSection;

  public final LinearLayout viewButtonPlayerFMLinkSection;

  public final LinearLayout viewButtonRawEpisodeFileLinkSection;

  public final LinearLayout viewButtonSeriesHomepageSection;

  public final LinearLayout viewButtonSeriesImageSection;

  public final LinearLayout viewButtonSeriesRSSFeedSection;

  /**
   * Private, so a binding is only built by bind after every lookup has succeeded. The arguments
   * are positional and most are LinearLayout, so swapping two in the call at the end of bind still
   * compiles but points fields at the wrong views. Keep the parameter list, the assignments and
   * that call in the same order.
   */
  private DialogLinksBinding(LinearLayout rootView, TextViewIconFont closeDialogButton,
      LinearLayout copyButtonDownloadedEpisodeLinkSection,
      LinearLayout copyButtonEpisodeBackupLinkSection,
      LinearLayout copyButtonEpisodeHomepageSection, LinearLayout copyButtonEpisodeImageSection,
      LinearLayout copyButtonPlayerFMLinkSection, LinearLayout copyButtonRawEpisodeFileLinkSection,
      LinearLayout copyButtonSeriesHomepageSection, LinearLayout copyButtonSeriesImageSection,
      LinearLayout copyButtonSeriesRSSFeedSection, LinearLayout dialogLayout,
      TextViewLight dialogSubtitle, TextViewBold dialogTitle, RelativeLayout dialogTitleContainer,
      LinearLayout downloadButtonEpisodeBackupLinkSection,
      LinearLayout downloadButtonEpisodeHomepageSection,
      LinearLayout downloadButtonEpisodeImageSection,
      LinearLayout downloadButtonPlayerFMLinkSection,
      LinearLayout downloadButtonRawEpisodeFileLinkSection,
      LinearLayout downloadButtonSeriesHomepageSection,
      LinearLayout downloadButtonSeriesImageSection,
      LinearLayout downloadButtonSeriesRSSFeedSection, LinearLayout downloadedEpisodeLinkSectionButtons,
      TextViewBodyText2 downloadedEpisodeLinkSectionLink,
      TextViewBoldBodyText1 downloadedEpisodeLinkSectionTitle,
      TextViewBodyText1 episodeBackupLearnMore, LinearLayout episodeBackupLinkSectionButtons,
      TextViewBodyText2 episodeBackupLinkSectionLink,
      TextViewBoldBodyText1 episodeBackupLinkSectionTitle,
      LinearLayout episodeHomepageSectionButtons, TextViewBodyText2 episodeHomepageSectionLink,
      TextViewBoldBodyText1 episodeHomepageSectionTitle,
      LinearLayout episodeImageSectionButtons, TextViewBodyText2 episodeImageSectionLink,
      TextViewBoldBodyText1 episodeImageSectionTitle, LinearLayout linksContainer,
      ButtonTintAccentColor noBackupInfoButtonOk, LinearLayout noBackupInfoContainer,
      TextViewBodyText1 noBackupInfoDescription, LinearLayout playerFMLinkSectionButtons,
      TextViewBodyText2 playerFMLinkSectionLink, TextViewBoldBodyText1 playerFMLinkSectionTitle,
      LinearLayout rawEpisodeFileLinkSectionButtons,
      TextViewBodyText2 rawEpisodeFileLinkSectionLink,
      TextViewBoldBodyText1 rawEpisodeFileLinkSectionTitle, ScrollView scrollView,
      LinearLayout seriesHomepageSectionButtons, TextViewBodyText2 seriesHomepageSectionLink,
      TextViewBoldBodyText1 seriesHomepageSectionTitle,
      LinearLayout seriesImageSectionButtons, TextViewBodyText2 seriesImageSectionLink,
      TextViewBoldBodyText1 seriesImageSectionTitle, LinearLayout seriesRSSFeedSectionButtons,
      TextViewBodyText2 seriesRSSFeedSectionLink, TextViewBoldBodyText1 seriesRSSFeedSectionTitle,
      LinearLayout shareButtonEpisodeBackupLinkSection,
      LinearLayout shareButtonEpisodeHomepageSection,
      LinearLayout shareButtonEpisodeImageSection,
      LinearLayout shareButtonPlayerFMLinkSection,
      LinearLayout shareButtonRawEpisodeFileLinkSection,
      LinearLayout shareButtonSeriesHomepageSection,
      LinearLayout shareButtonSeriesImageSection,
      LinearLayout shareButtonSeriesRSSFeedSection, LinearLayout shareEpisode,
      ViewDividerTint shareEpisodeDivider,
      LinearLayout viewButtonEpisodeBackupLinkSection,
      LinearLayout viewButtonEpisodeHomepageSection,
      LinearLayout viewButtonEpisodeImageSection,
      LinearLayout viewButtonPlayerFMLinkSection,
      LinearLayout viewButtonRawEpisodeFileLinkSection,
      LinearLayout viewButtonSeriesHomepageSection, LinearLayout viewButtonSeriesImageSection,
      LinearLayout viewButtonSeriesRSSFeedSection) {
    // rootView and dialogLayout receive the same object from bind. The remaining assignments
    // follow the parameter order one to one.
    this.rootView = rootView;
    this.closeDialogButton = closeDialogButton;
    // The copy containers are assigned in the same section order as the download, share and view
    // groups: backup, homepage, image, playerFM, raw file, then the three series sections, with
    // downloaded-episode first here.
    this.copyButtonDownloadedEpisodeLinkSection = copyButtonDownloadedEpisodeLinkSection;
    this.copyButtonEpisodeBackupLinkSection = copyButtonEpisodeBackupLinkSection;
    this.copyButtonEpisodeHomepageSection = copyButtonEpisodeHomepageSection;
    this.copyButtonEpisodeImageSection = copyButtonEpisodeImageSection;
    this.copyButtonPlayerFMLinkSection = copyButtonPlayerFMLinkSection;
    this.copyButtonRawEpisodeFileLinkSection = copyButtonRawEpisodeFileLinkSection;
    this.copyButtonSeriesHomepageSection = copyButtonSeriesHomepageSection;
    this.copyButtonSeriesImageSection = copyButtonSeriesImageSection;
    this.copyButtonSeriesRSSFeedSection = copyButtonSeriesRSSFeedSection;
    this.dialogLayout = dialogLayout;
    this.dialogSubtitle = dialogSubtitle;
    this.dialogTitle = dialogTitle;
    this.dialogTitleContainer = dialogTitleContainer;
    this.downloadButtonEpisodeBackupLinkSection = downloadButtonEpisodeBackupLinkSection;
    this.downloadButtonEpisodeHomepageSection = downloadButtonEpisodeHomepageSection;
    this.downloadButtonEpisodeImageSection = downloadButtonEpisodeImageSection;
    this.downloadButtonPlayerFMLinkSection = downloadButtonPlayerFMLinkSection;
    this.downloadButtonRawEpisodeFileLinkSection = downloadButtonRawEpisodeFileLinkSection;
    this.downloadButtonSeriesHomepageSection = downloadButtonSeriesHomepageSection;
    this.downloadButtonSeriesImageSection = downloadButtonSeriesImageSection;
    this.downloadButtonSeriesRSSFeedSection = downloadButtonSeriesRSSFeedSection;
    this.downloadedEpisodeLinkSectionButtons = downloadedEpisodeLinkSectionButtons;
    this.downloadedEpisodeLinkSectionLink = downloadedEpisodeLinkSectionLink;
    this.downloadedEpisodeLinkSectionTitle = downloadedEpisodeLinkSectionTitle;
    this.episodeBackupLearnMore = episodeBackupLearnMore;
    this.episodeBackupLinkSectionButtons = episodeBackupLinkSectionButtons;
    this.episodeBackupLinkSectionLink = episodeBackupLinkSectionLink;
    this.episodeBackupLinkSectionTitle = episodeBackupLinkSectionTitle;
    this.episodeHomepageSectionButtons = episodeHomepageSectionButtons;
    this.episodeHomepageSectionLink = episodeHomepageSectionLink;
    this.episodeHomepageSectionTitle = episodeHomepageSectionTitle;
    this.episodeImageSectionButtons = episodeImageSectionButtons;
    this.episodeImageSectionLink = episodeImageSectionLink;
    this.episodeImageSectionTitle = episodeImageSectionTitle;
    // linksContainer is assigned between the episode-image trio and the no-backup group, matching
    // its alphabetical parameter position.
    this.linksContainer = linksContainer;
    this.noBackupInfoButtonOk = noBackupInfoButtonOk;
    this.noBackupInfoContainer = noBackupInfoContainer;
    this.noBackupInfoDescription = noBackupInfoDescription;
    this.playerFMLinkSectionButtons = playerFMLinkSectionButtons;
    this.playerFMLinkSectionLink = playerFMLinkSectionLink;
    this.playerFMLinkSectionTitle = playerFMLinkSectionTitle;
    this.rawEpisodeFileLinkSectionButtons = rawEpisodeFileLinkSectionButtons;
    this.rawEpisodeFileLinkSectionLink = rawEpisodeFileLinkSectionLink;
    this.rawEpisodeFileLinkSectionTitle = rawEpisodeFileLinkSectionTitle;
    this.scrollView = scrollView;
    this.seriesHomepageSectionButtons = seriesHomepageSectionButtons;
    this.seriesHomepageSectionLink = seriesHomepageSectionLink;
    this.seriesHomepageSectionTitle = seriesHomepageSectionTitle;
    this.seriesImageSectionButtons = seriesImageSectionButtons;
    this.seriesImageSectionLink = seriesImageSectionLink;
    this.seriesImageSectionTitle = seriesImageSectionTitle;
    this.seriesRSSFeedSectionButtons = seriesRSSFeedSectionButtons;
    this.seriesRSSFeedSectionLink = seriesRSSFeedSectionLink;
    this.seriesRSSFeedSectionTitle = seriesRSSFeedSectionTitle;
    this.shareButtonEpisodeBackupLinkSection = shareButtonEpisodeBackupLinkSection;
    this.shareButtonEpisodeHomepageSection = shareButtonEpisodeHomepageSection;
    this.shareButtonEpisodeImageSection = shareButtonEpisodeImageSection;
    this.shareButtonPlayerFMLinkSection = shareButtonPlayerFMLinkSection;
    this.shareButtonRawEpisodeFileLinkSection = shareButtonRawEpisodeFileLinkSection;
    this.shareButtonSeriesHomepageSection = shareButtonSeriesHomepageSection;
    this.shareButtonSeriesImageSection = shareButtonSeriesImageSection;
    this.shareButtonSeriesRSSFeedSection = shareButtonSeriesRSSFeedSection;
    this.shareEpisode = shareEpisode;
    // shareEpisodeDivider is the only field of the ViewDividerTint type. Its argument slot cannot
    // be confused with a LinearLayout without a compile error.
    this.shareEpisodeDivider = shareEpisodeDivider;
    this.viewButtonEpisodeBackupLinkSection = viewButtonEpisodeBackupLinkSection;
    this.viewButtonEpisodeHomepageSection = viewButtonEpisodeHomepageSection;
    this.viewButtonEpisodeImageSection = viewButtonEpisodeImageSection;
    this.viewButtonPlayerFMLinkSection = viewButtonPlayerFMLinkSection;
    this.viewButtonRawEpisodeFileLinkSection = viewButtonRawEpisodeFileLinkSection;
    this.viewButtonSeriesHomepageSection = viewButtonSeriesHomepageSection;
    this.viewButtonSeriesImageSection = viewButtonSeriesImageSection;
    this.viewButtonSeriesRSSFeedSection = viewButtonSeriesRSSFeedSection;
  }

  /**
   * Satisfies ViewBinding by exposing the root this binding was built over.
   */
  @Override
  public LinearLayout getRoot() {
    // Always returns the same LinearLayout that bind received, never a new or re-inflated view.
    return rootView;
  }

  /**
   * Builds a binding over an existing root, which must be a LinearLayout that carries every
   * required id. It performs seventy-two child lookups, each once, and then calls the constructor
   * with seventy-four views, counting the root twice. If a lookup fails, it returns null after
   * passing a message to ActivityChecks.fail. Callers should be ready for null if
   * that call returns normally.
   */
  public static DialogLinksBinding bind( View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup just failed for the message below.
    int id;
    // Each lookup breaks out with the id of the first missing view.
    missingId: {
      // The lookups run in alphabetical order of field names, and that order decides which id is
      // reported. For example, if both close_dialog_button and scroll_view are absent, only
      // close_dialog_button appears in the message, because the first break skips all later
      // lookups.
      id = R.id.close_dialog_button;
      // The cast assumes the view with this id is a TextViewIconFont. A view of another class
      // makes this line throw ClassCastException before the null check, which only covers a view
      // that is absent.
      final TextViewIconFont closeDialogButton = (TextViewIconFont) ViewBindings.findChildViewById(rootView, id);
      if (closeDialogButton == null) {
        break missingId;
      }

      // Nine copy-container lookups follow, one per section, each cast to LinearLayout.
      id = R.id.copy_button_downloaded_episode_link_section;
      final LinearLayout copyButtonDownloadedEpisodeLinkSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (copyButtonDownloadedEpisodeLinkSection == null) {
        break missingId;
      }

      id = R.id.copy_button_episode_backup_link_section;
      final LinearLayout copyButtonEpisodeBackupLinkSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (copyButtonEpisodeBackupLinkSection == null) {
        break missingId;
      }

      id = R.id.copy_button_episode_homepage_section;
      final LinearLayout copyButtonEpisodeHomepageSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (copyButtonEpisodeHomepageSection == null) {
        break missingId;
      }

      id = R.id.copy_button_episode_image_section;
      final LinearLayout copyButtonEpisodeImageSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (copyButtonEpisodeImageSection == null) {
        break missingId;
      }

      id = R.id.copy_button_playerFM_link_section;
      final LinearLayout copyButtonPlayerFMLinkSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (copyButtonPlayerFMLinkSection == null) {
        break missingId;
      }

      id = R.id.copy_button_raw_episode_file_link_section;
      final LinearLayout copyButtonRawEpisodeFileLinkSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (copyButtonRawEpisodeFileLinkSection == null) {
        break missingId;
      }

      id = R.id.copy_button_series_homepage_section;
      final LinearLayout copyButtonSeriesHomepageSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (copyButtonSeriesHomepageSection == null) {
        break missingId;
      }

      id = R.id.copy_button_series_image_section;
      final LinearLayout copyButtonSeriesImageSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (copyButtonSeriesImageSection == null) {
        break missingId;
      }

      id = R.id.copy_button_series_RSS_feed_section;
      final LinearLayout copyButtonSeriesRSSFeedSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (copyButtonSeriesRSSFeedSection == null) {
        break missingId;
      }

      // The root fills the dialogLayout slot directly, with no lookup and no null check. This cast
      // throws ClassCastException if the root is not a LinearLayout, but only after the ten
      // lookups above have succeeded, so a missing earlier child is reported first.
      LinearLayout dialogLayout = (LinearLayout) rootView;

      // Title-area lookups come next: subtitle, then title, then their container, each with its
      // own custom class cast.
      id = R.id.dialog_subtitle;
      final TextViewLight dialogSubtitle = (TextViewLight) ViewBindings.findChildViewById(rootView, id);
      if (dialogSubtitle == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      final TextViewBold dialogTitle = (TextViewBold) ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The container is cast to RelativeLayout. Changing its tag in the layout to another
      // ViewGroup makes this cast fail.
      id = R.id.dialog_title_container;
      final RelativeLayout dialogTitleContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleContainer == null) {
        break missingId;
      }

      // Eight download-container lookups follow. There is no download lookup for the
      // downloaded-episode section.
      id = R.id.download_button_episode_backup_link_section;
      final LinearLayout downloadButtonEpisodeBackupLinkSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (downloadButtonEpisodeBackupLinkSection == null) {
        break missingId;
      }

      id = R.id.download_button_episode_homepage_section;
      final LinearLayout downloadButtonEpisodeHomepageSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (downloadButtonEpisodeHomepageSection == null) {
        break missingId;
      }

      id = R.id.download_button_episode_image_section;
      final LinearLayout downloadButtonEpisodeImageSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (downloadButtonEpisodeImageSection == null) {
        break missingId;
      }

      id = R.id.download_button_playerFM_link_section;
      final LinearLayout downloadButtonPlayerFMLinkSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (downloadButtonPlayerFMLinkSection == null) {
        break missingId;
      }

      id = R.id.download_button_raw_episode_file_link_section;
      final LinearLayout downloadButtonRawEpisodeFileLinkSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (downloadButtonRawEpisodeFileLinkSection == null) {
        break missingId;
      }

      id = R.id.download_button_series_homepage_section;
      final LinearLayout downloadButtonSeriesHomepageSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (downloadButtonSeriesHomepageSection == null) {
        break missingId;
      }

      id = R.id.download_button_series_image_section;
      final LinearLayout downloadButtonSeriesImageSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (downloadButtonSeriesImageSection == null) {
        break missingId;
      }

      id = R.id.download_button_series_RSS_feed_section;
      final LinearLayout downloadButtonSeriesRSSFeedSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (downloadButtonSeriesRSSFeedSection == null) {
        break missingId;
      }

      // From here each section is looked up as buttons, link, then title, matching the field
      // order. A section missing any one of the three makes the whole bind fail.
      id = R.id.downloaded_episode_link_section_buttons;
      final LinearLayout downloadedEpisodeLinkSectionButtons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (downloadedEpisodeLinkSectionButtons == null) {
        break missingId;
      }

      // Link views are cast to TextViewBodyText2 and title views to TextViewBoldBodyText1 in every
      // section. Using the other class for either id in the layout makes the cast throw.
      id = R.id.downloaded_episode_link_section_link;
      final TextViewBodyText2 downloadedEpisodeLinkSectionLink = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (downloadedEpisodeLinkSectionLink == null) {
        break missingId;
      }

      id = R.id.downloaded_episode_link_section_title;
      final TextViewBoldBodyText1 downloadedEpisodeLinkSectionTitle = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (downloadedEpisodeLinkSectionTitle == null) {
        break missingId;
      }

      // The learn-more lookup comes before the episode-backup trio because episodeBackupLearnMore
      // sorts ahead of episodeBackupLinkSection in the alphabetical sequence.
      id = R.id.episode_backup_learn_more;
      final TextViewBodyText1 episodeBackupLearnMore = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (episodeBackupLearnMore == null) {
        break missingId;
      }

      id = R.id.episode_backup_link_section_buttons;
      final LinearLayout episodeBackupLinkSectionButtons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (episodeBackupLinkSectionButtons == null) {
        break missingId;
      }

      id = R.id.episode_backup_link_section_link;
      final TextViewBodyText2 episodeBackupLinkSectionLink = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (episodeBackupLinkSectionLink == null) {
        break missingId;
      }

      id = R.id.episode_backup_link_section_title;
      final TextViewBoldBodyText1 episodeBackupLinkSectionTitle = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (episodeBackupLinkSectionTitle == null) {
        break missingId;
      }

      id = R.id.episode_homepage_section_buttons;
      final LinearLayout episodeHomepageSectionButtons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (episodeHomepageSectionButtons == null) {
        break missingId;
      }

      id = R.id.episode_homepage_section_link;
      final TextViewBodyText2 episodeHomepageSectionLink = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (episodeHomepageSectionLink == null) {
        break missingId;
      }

      id = R.id.episode_homepage_section_title;
      final TextViewBoldBodyText1 episodeHomepageSectionTitle = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (episodeHomepageSectionTitle == null) {
        break missingId;
      }

      id = R.id.episode_image_section_buttons;
      final LinearLayout episodeImageSectionButtons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (episodeImageSectionButtons == null) {
        break missingId;
      }

      id = R.id.episode_image_section_link;
      final TextViewBodyText2 episodeImageSectionLink = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (episodeImageSectionLink == null) {
        break missingId;
      }

      id = R.id.episode_image_section_title;
      final TextViewBoldBodyText1 episodeImageSectionTitle = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (episodeImageSectionTitle == null) {
        break missingId;
      }

      // links_container is required like the section views, and its absence is reported under its
      // own id.
      id = R.id.links_container;
      final LinearLayout linksContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linksContainer == null) {
        break missingId;
      }

      // No-backup info lookups: the OK button as ButtonTintAccentColor, then its container and its
      // description. Each one is required.
      id = R.id.no_backup_info_button_ok;
      final ButtonTintAccentColor noBackupInfoButtonOk = (ButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (noBackupInfoButtonOk == null) {
        break missingId;
      }

      id = R.id.no_backup_info_container;
      final LinearLayout noBackupInfoContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (noBackupInfoContainer == null) {
        break missingId;
      }

      id = R.id.no_backup_info_description;
      final TextViewBodyText1 noBackupInfoDescription = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (noBackupInfoDescription == null) {
        break missingId;
      }

      // The playerFM ids use mixed case, so R.id constants and the layout ids must keep that exact
      // spelling for these lookups to compile and match.
      id = R.id.playerFM_link_section_buttons;
      final LinearLayout playerFMLinkSectionButtons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (playerFMLinkSectionButtons == null) {
        break missingId;
      }

      id = R.id.playerFM_link_section_link;
      final TextViewBodyText2 playerFMLinkSectionLink = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (playerFMLinkSectionLink == null) {
        break missingId;
      }

      id = R.id.playerFM_link_section_title;
      final TextViewBoldBodyText1 playerFMLinkSectionTitle = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (playerFMLinkSectionTitle == null) {
        break missingId;
      }

      id = R.id.raw_episode_file_link_section_buttons;
      final LinearLayout rawEpisodeFileLinkSectionButtons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rawEpisodeFileLinkSectionButtons == null) {
        break missingId;
      }

      id = R.id.raw_episode_file_link_section_link;
      final TextViewBodyText2 rawEpisodeFileLinkSectionLink = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (rawEpisodeFileLinkSectionLink == null) {
        break missingId;
      }

      id = R.id.raw_episode_file_link_section_title;
      final TextViewBoldBodyText1 rawEpisodeFileLinkSectionTitle = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (rawEpisodeFileLinkSectionTitle == null) {
        break missingId;
      }

      // scroll_view sits between the raw-episode and series sections only because of the
      // alphabetical sequence.
      id = R.id.scroll_view;
      final ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.series_homepage_section_buttons;
      final LinearLayout seriesHomepageSectionButtons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (seriesHomepageSectionButtons == null) {
        break missingId;
      }

      id = R.id.series_homepage_section_link;
      final TextViewBodyText2 seriesHomepageSectionLink = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (seriesHomepageSectionLink == null) {
        break missingId;
      }

      id = R.id.series_homepage_section_title;
      final TextViewBoldBodyText1 seriesHomepageSectionTitle = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (seriesHomepageSectionTitle == null) {
        break missingId;
      }

      id = R.id.series_image_section_buttons;
      final LinearLayout seriesImageSectionButtons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (seriesImageSectionButtons == null) {
        break missingId;
      }

      id = R.id.series_image_section_link;
      final TextViewBodyText2 seriesImageSectionLink = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (seriesImageSectionLink == null) {
        break missingId;
      }

      id = R.id.series_image_section_title;
      final TextViewBoldBodyText1 seriesImageSectionTitle = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (seriesImageSectionTitle == null) {
        break missingId;
      }

      id = R.id.series_RSS_feed_section_buttons;
      final LinearLayout seriesRSSFeedSectionButtons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (seriesRSSFeedSectionButtons == null) {
        break missingId;
      }

      id = R.id.series_RSS_feed_section_link;
      final TextViewBodyText2 seriesRSSFeedSectionLink = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (seriesRSSFeedSectionLink == null) {
        break missingId;
      }

      id = R.id.series_RSS_feed_section_title;
      final TextViewBoldBodyText1 seriesRSSFeedSectionTitle = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (seriesRSSFeedSectionTitle == null) {
        break missingId;
      }

      // Eight share-container lookups follow, for the same sections as the download ones.
      id = R.id.share_button_episode_backup_link_section;
      final LinearLayout shareButtonEpisodeBackupLinkSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (shareButtonEpisodeBackupLinkSection == null) {
        break missingId;
      }

      id = R.id.share_button_episode_homepage_section;
      final LinearLayout shareButtonEpisodeHomepageSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (shareButtonEpisodeHomepageSection == null) {
        break missingId;
      }

      id = R.id.share_button_episode_image_section;
      final LinearLayout shareButtonEpisodeImageSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (shareButtonEpisodeImageSection == null) {
        break missingId;
      }

      id = R.id.share_button_playerFM_link_section;
      final LinearLayout shareButtonPlayerFMLinkSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (shareButtonPlayerFMLinkSection == null) {
        break missingId;
      }

      id = R.id.share_button_raw_episode_file_link_section;
      final LinearLayout shareButtonRawEpisodeFileLinkSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (shareButtonRawEpisodeFileLinkSection == null) {
        break missingId;
      }

      id = R.id.share_button_series_homepage_section;
      final LinearLayout shareButtonSeriesHomepageSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (shareButtonSeriesHomepageSection == null) {
        break missingId;
      }

      id = R.id.share_button_series_image_section;
      final LinearLayout shareButtonSeriesImageSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (shareButtonSeriesImageSection == null) {
        break missingId;
      }

      id = R.id.share_button_series_RSS_feed_section;
      final LinearLayout shareButtonSeriesRSSFeedSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (shareButtonSeriesRSSFeedSection == null) {
        break missingId;
      }

      // share_episode and share_episode_divider are separate required views. The divider must be a
      // ViewDividerTint for its cast to pass.
      id = R.id.share_episode;
      final LinearLayout shareEpisode = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (shareEpisode == null) {
        break missingId;
      }

      id = R.id.share_episode_divider;
      final ViewDividerTint shareEpisodeDivider = (ViewDividerTint) ViewBindings.findChildViewById(rootView, id);
      if (shareEpisodeDivider == null) {
        break missingId;
      }

      // Eight view-container lookups close the sequence, so view_button_series_RSS_feed_section is
      // the last id that can ever be reported.
      id = R.id.view_button_episode_backup_link_section;
      final LinearLayout viewButtonEpisodeBackupLinkSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewButtonEpisodeBackupLinkSection == null) {
        break missingId;
      }

      id = R.id.view_button_episode_homepage_section;
      final LinearLayout viewButtonEpisodeHomepageSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewButtonEpisodeHomepageSection == null) {
        break missingId;
      }

      id = R.id.view_button_episode_image_section;
      final LinearLayout viewButtonEpisodeImageSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewButtonEpisodeImageSection == null) {
        break missingId;
      }

      id = R.id.view_button_playerFM_link_section;
      final LinearLayout viewButtonPlayerFMLinkSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewButtonPlayerFMLinkSection == null) {
        break missingId;
      }

      id = R.id.view_button_raw_episode_file_link_section;
      final LinearLayout viewButtonRawEpisodeFileLinkSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewButtonRawEpisodeFileLinkSection == null) {
        break missingId;
      }

      id = R.id.view_button_series_homepage_section;
      final LinearLayout viewButtonSeriesHomepageSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewButtonSeriesHomepageSection == null) {
        break missingId;
      }

      id = R.id.view_button_series_image_section;
      final LinearLayout viewButtonSeriesImageSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewButtonSeriesImageSection == null) {
        break missingId;
      }

      id = R.id.view_button_series_RSS_feed_section;
      final LinearLayout viewButtonSeriesRSSFeedSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewButtonSeriesRSSFeedSection == null) {
        break missingId;
      }

      // Reached only when all seventy-two lookups returned non-null views. The root is cast again
      // here, and the argument order must match the constructor exactly, since most arguments
      // share the LinearLayout type.
      return new DialogLinksBinding((LinearLayout) rootView, closeDialogButton,
          copyButtonDownloadedEpisodeLinkSection, copyButtonEpisodeBackupLinkSection,
          copyButtonEpisodeHomepageSection, copyButtonEpisodeImageSection,
          copyButtonPlayerFMLinkSection, copyButtonRawEpisodeFileLinkSection,
          copyButtonSeriesHomepageSection, copyButtonSeriesImageSection,
          copyButtonSeriesRSSFeedSection, dialogLayout, dialogSubtitle, dialogTitle,
          dialogTitleContainer, downloadButtonEpisodeBackupLinkSection,
          downloadButtonEpisodeHomepageSection, downloadButtonEpisodeImageSection,
          downloadButtonPlayerFMLinkSection, downloadButtonRawEpisodeFileLinkSection,
          downloadButtonSeriesHomepageSection, downloadButtonSeriesImageSection,
          downloadButtonSeriesRSSFeedSection, downloadedEpisodeLinkSectionButtons,
          downloadedEpisodeLinkSectionLink, downloadedEpisodeLinkSectionTitle,
          episodeBackupLearnMore, episodeBackupLinkSectionButtons, episodeBackupLinkSectionLink,
          episodeBackupLinkSectionTitle, episodeHomepageSectionButtons, episodeHomepageSectionLink,
          episodeHomepageSectionTitle, episodeImageSectionButtons, episodeImageSectionLink,
          episodeImageSectionTitle, linksContainer, noBackupInfoButtonOk, noBackupInfoContainer,
          noBackupInfoDescription, playerFMLinkSectionButtons, playerFMLinkSectionLink,
          playerFMLinkSectionTitle, rawEpisodeFileLinkSectionButtons, rawEpisodeFileLinkSectionLink,
          rawEpisodeFileLinkSectionTitle, scrollView, seriesHomepageSectionButtons,
          seriesHomepageSectionLink, seriesHomepageSectionTitle, seriesImageSectionButtons,
          seriesImageSectionLink, seriesImageSectionTitle, seriesRSSFeedSectionButtons,
          seriesRSSFeedSectionLink, seriesRSSFeedSectionTitle,
          shareButtonEpisodeBackupLinkSection, shareButtonEpisodeHomepageSection,
          shareButtonEpisodeImageSection, shareButtonPlayerFMLinkSection,
          shareButtonRawEpisodeFileLinkSection, shareButtonSeriesHomepageSection,
          shareButtonSeriesImageSection, shareButtonSeriesRSSFeedSection, shareEpisode,
          shareEpisodeDivider, viewButtonEpisodeBackupLinkSection,
          viewButtonEpisodeHomepageSection, viewButtonEpisodeImageSection,
          viewButtonPlayerFMLinkSection, viewButtonRawEpisodeFileLinkSection,
          viewButtonSeriesHomepageSection, viewButtonSeriesImageSection,
          viewButtonSeriesRSSFeedSection);
    }
    // Reached only through a break. getResourceName turns the numeric id into a name of the form
    // package:type/entry, so a missing share_episode gives a message ending in id/share_episode
    // rather than a bare number. It throws Resources.NotFoundException if the id has no name in
    // these resources.
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView
        .getResources()
        .getResourceName(id)));
    // If reportMissingView returns normally, the caller receives null, never a partly filled
    // binding.
    return null;
  }

  /**
   * Inflates dialog_links and binds it. parent may be null only when attachToParent is false,
   * since attaching calls parent.addView on it.
   */
  public static DialogLinksBinding inflate( LayoutInflater inflater,  ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false lets a non-null parent supply layout params for the root
    // without adding it. It also makes inflate return the inflated root rather than the parent,
    // which is the view bind needs.
    final View root = inflater.inflate(R.layout.dialog_links, parent, false);
    // Adding the root afterwards gives the same result as attaching during inflation, while root
    // still refers to the inflated LinearLayout that bind expects.
    if (attachToParent) {
      parent.addView(root);
    }
    // The result can still be null if the layout lacks a required id. In that case the root may
    // already have been added to parent.
    return bind(root);
  }

  /**
   * Convenience form with no parent and no attachment. The root comes back detached and gets no
   * layout params from a parent, so the caller decides where it goes.
   */
  public static DialogLinksBinding inflate( LayoutInflater inflater) {
    // Passing null with false is the one combination that the three-argument overload accepts
    // without ever touching parent.
    return inflate(inflater, null, false);
  }
}
