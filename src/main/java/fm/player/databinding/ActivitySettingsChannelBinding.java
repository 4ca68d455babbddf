/*
 * Binds the views of the channel settings layout to typed public fields, so callers reach each row
 * without looking it up themselves. Callers either inflate the layout through one of the two
 * inflate methods or pass an already inflated root to bind. Both routes end in bind, which looks
 * up every required child by id and builds the binding only when all of them were found. A missing
 * child stops the lookup at the first gap and reports that id's resource name through
 * ActivityChecks.fail. Instances are immutable after construction, and every field refers to a
 * view inside the single tree rooted at getRoot().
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
import fm.player.ui.settings.view.SettingsItemViewButton;
import fm.player.ui.settings.view.SettingsItemViewExpando;
import fm.player.ui.settings.view.SettingsItemViewSwitch;
import fm.player.ui.settings.view.SettingsSectionCardView;
import fm.player.ui.themes.views.TextViewBodyText2;
import fm.player.ui.themes.views.TextViewRegularTintAccentColor;

import unnamed.ActivityChecks;

public final class ActivitySettingsChannelBinding implements ViewBinding {
  /**
   * Root of the inflated tree; it is the same object that bind also stores in containerWrapper.
   */
  private final RelativeLayout rootView;

  public final SettingsItemViewExpando autoDownloadPlaylistRow;

  public final SettingsItemViewSwitch autoRemovePlayedPlaylistRow;

  public final SettingsItemViewExpando categoryDescriptionRow;

  public final SettingsItemViewExpando categoryShortTitleRow;

  public final SettingsItemViewExpando categoryTitleRow;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot()
   * always hold the same object.
   */
  public final RelativeLayout containerWrapper;

  public final SettingsItemViewExpando delete;

  public final LinearLayout exportSubscriptionsContainer;

  public final TextViewBodyText2 exportSubscriptionsDesc;

  public final SettingsItemViewButton exportSubscriptionsRow;

  public final SettingsItemViewSwitch profilePublicRow;

  public final SettingsItemViewExpando rowKeepOfflinePlaylist;

  public final ScrollView scrollView;

  public final SettingsSectionCardView sectionActionButtons;

  public final SettingsSectionCardView sectionGeneral;

  public final LinearLayout settingsDownloadContainer;

  public final SettingsSectionCardView settingsSection;

  public final TextViewRegularTintAccentColor settingsSectionTitle;

  public final SettingsItemViewExpando share;

  public final LinearLayout titlesContainer;

  public final SettingsItemViewSwitch trackPlayPositionRow;

  /**
   * Private so that bind is the only way to get an instance, and bind calls this only after every
   * looked-up view proved non-null, so no public field is ever null.
   */
  private ActivitySettingsChannelBinding(RelativeLayout rootView,
      SettingsItemViewExpando autoDownloadPlaylistRow,
      SettingsItemViewSwitch autoRemovePlayedPlaylistRow,
      SettingsItemViewExpando categoryDescriptionRow,
      SettingsItemViewExpando categoryShortTitleRow,
      SettingsItemViewExpando categoryTitleRow,
      RelativeLayout containerWrapper, SettingsItemViewExpando delete,
      LinearLayout exportSubscriptionsContainer,
      TextViewBodyText2 exportSubscriptionsDesc,
      SettingsItemViewButton exportSubscriptionsRow,
      SettingsItemViewSwitch profilePublicRow,
      SettingsItemViewExpando rowKeepOfflinePlaylist, ScrollView scrollView,
      SettingsSectionCardView sectionActionButtons,
      SettingsSectionCardView sectionGeneral,
      LinearLayout settingsDownloadContainer,
      SettingsSectionCardView settingsSection,
      TextViewRegularTintAccentColor settingsSectionTitle,
      SettingsItemViewExpando share, LinearLayout titlesContainer,
      SettingsItemViewSwitch trackPlayPositionRow) {
    this.rootView = rootView;
    this.autoDownloadPlaylistRow = autoDownloadPlaylistRow;
    this.autoRemovePlayedPlaylistRow = autoRemovePlayedPlaylistRow;
    this.categoryDescriptionRow = categoryDescriptionRow;
    this.categoryShortTitleRow = categoryShortTitleRow;
    this.categoryTitleRow = categoryTitleRow;
    this.containerWrapper = containerWrapper;
    this.delete = delete;
    this.exportSubscriptionsContainer = exportSubscriptionsContainer;
    this.exportSubscriptionsDesc = exportSubscriptionsDesc;
    this.exportSubscriptionsRow = exportSubscriptionsRow;
    this.profilePublicRow = profilePublicRow;
    this.rowKeepOfflinePlaylist = rowKeepOfflinePlaylist;
    this.scrollView = scrollView;
    this.sectionActionButtons = sectionActionButtons;
    this.sectionGeneral = sectionGeneral;
    this.settingsDownloadContainer = settingsDownloadContainer;
    this.settingsSection = settingsSection;
    this.settingsSectionTitle = settingsSectionTitle;
    this.share = share;
    this.titlesContainer = titlesContainer;
    this.trackPlayPositionRow = trackPlayPositionRow;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivitySettingsChannelBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and nothing attached; the caller is expected to add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  public static ActivitySettingsChannelBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent; attaching is then done by addView below. When attachToParent is true, parent
    // must be non-null or addView fails.
    View root = inflater.inflate(R.layout.activity_settings_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment, so the lookups run against the same root either way.
    return bind(root);
  }

  /**
   * Accepts a root that was inflated elsewhere, for example by an activity that set the layout
   * itself; the root must be a RelativeLayout, because it is cast to one.
   */
  public static ActivitySettingsChannelBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores the id before its lookup, so a break leaves the failing id in id. For
    // example, if auto_download_playlist_row is found but auto_remove_played_playlist_row is not,
    // the block exits with id equal to R.id.auto_remove_played_playlist_row and none of the later
    // rows is looked up.
    missingId: {
      id = R.id.auto_download_playlist_row;
      SettingsItemViewExpando autoDownloadPlaylistRow = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (autoDownloadPlaylistRow == null) {
        break missingId;
      }

      id = R.id.auto_remove_played_playlist_row;
      SettingsItemViewSwitch autoRemovePlayedPlaylistRow = (SettingsItemViewSwitch) ViewBindings.findChildViewById(rootView, id);
      if (autoRemovePlayedPlaylistRow == null) {
        break missingId;
      }

      id = R.id.category_description_row;
      SettingsItemViewExpando categoryDescriptionRow = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (categoryDescriptionRow == null) {
        break missingId;
      }

      id = R.id.category_short_title_row;
      SettingsItemViewExpando categoryShortTitleRow = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (categoryShortTitleRow == null) {
        break missingId;
      }

      id = R.id.category_title_row;
      SettingsItemViewExpando categoryTitleRow = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (categoryTitleRow == null) {
        break missingId;
      }

      // Needs no lookup and no null check because it is the root itself; id is left unchanged, so
      // it cannot be the id reported on failure.
      RelativeLayout containerWrapper = (RelativeLayout) rootView;

      id = R.id.delete;
      SettingsItemViewExpando delete = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.export_subscriptions_container;
      LinearLayout exportSubscriptionsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (exportSubscriptionsContainer == null) {
        break missingId;
      }

      id = R.id.export_subscriptions_desc;
      TextViewBodyText2 exportSubscriptionsDesc = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (exportSubscriptionsDesc == null) {
        break missingId;
      }

      id = R.id.export_subscriptions_row;
      SettingsItemViewButton exportSubscriptionsRow = (SettingsItemViewButton) ViewBindings.findChildViewById(rootView, id);
      if (exportSubscriptionsRow == null) {
        break missingId;
      }

      id = R.id.profile_public_row;
      SettingsItemViewSwitch profilePublicRow = (SettingsItemViewSwitch) ViewBindings.findChildViewById(rootView, id);
      if (profilePublicRow == null) {
        break missingId;
      }

      id = R.id.row_keep_offline_playlist;
      SettingsItemViewExpando rowKeepOfflinePlaylist = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (rowKeepOfflinePlaylist == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.section_action_buttons;
      SettingsSectionCardView sectionActionButtons = (SettingsSectionCardView) ViewBindings.findChildViewById(rootView, id);
      if (sectionActionButtons == null) {
        break missingId;
      }

      id = R.id.section_general;
      SettingsSectionCardView sectionGeneral = (SettingsSectionCardView) ViewBindings.findChildViewById(rootView, id);
      if (sectionGeneral == null) {
        break missingId;
      }

      id = R.id.settings_download_container;
      LinearLayout settingsDownloadContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsDownloadContainer == null) {
        break missingId;
      }

      id = R.id.settings_section;
      SettingsSectionCardView settingsSection = (SettingsSectionCardView) ViewBindings.findChildViewById(rootView, id);
      if (settingsSection == null) {
        break missingId;
      }

      id = R.id.settings_section_title;
      TextViewRegularTintAccentColor settingsSectionTitle = (TextViewRegularTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (settingsSectionTitle == null) {
        break missingId;
      }

      id = R.id.share;
      SettingsItemViewExpando share = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.titles_container;
      LinearLayout titlesContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (titlesContainer == null) {
        break missingId;
      }

      id = R.id.track_play_position_row;
      SettingsItemViewSwitch trackPlayPositionRow = (SettingsItemViewSwitch) ViewBindings.findChildViewById(rootView, id);
      if (trackPlayPositionRow == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the root is cast again for the rootView
      // field, so rootView and containerWrapper end up as the same object.
      return new ActivitySettingsChannelBinding((RelativeLayout) rootView, autoDownloadPlaylistRow,
          autoRemovePlayedPlaylistRow, categoryDescriptionRow, categoryShortTitleRow,
          categoryTitleRow, containerWrapper, delete, exportSubscriptionsContainer,
          exportSubscriptionsDesc, exportSubscriptionsRow, profilePublicRow,
          rowKeepOfflinePlaylist, scrollView, sectionActionButtons, sectionGeneral,
          settingsDownloadContainer, settingsSection, settingsSectionTitle, share, titlesContainer,
          trackPlayPositionRow);
    }
    // Reached only through a break; getResourceName turns the numeric id left by the last lookup
    // into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Returned only if ActivityChecks.fail returns normally, so callers of bind and inflate may
    // then receive null instead of a binding.
    return null;
  }
}
