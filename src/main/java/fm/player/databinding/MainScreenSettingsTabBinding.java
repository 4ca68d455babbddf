/*
 * Binds the main screen settings tab layout to typed fields. inflate builds
 * R.layout.main_screen_settings_tab into a view tree, and bind then looks up every required child
 * by resource ID, casts each one to its expected widget class, and hands them all to the private
 * constructor. The lookups run one after another. The first one that comes back null ends the
 * search, its resource name is reported through ActivityChecks.fail, and null is
 * returned instead of a binding. The toolbar_big child is not stored as a view;
 * ToolbarBigBinding.bind wraps it, so its children are reached through that nested binding.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torverel.trumpet.ui.carousel.TrumpetCarouselView;

import fm.player.R;
import fm.player.stats.AppUsageStatsView;
import fm.player.ui.customviews.AppBundlesButton;
import fm.player.ui.customviews.SettingsMainScreenButton;
import fm.player.ui.customviews.ToolbarBigActionView;
import fm.player.ui.themes.views.SwitchTintAccentColor;
import fm.player.ui.themes.views.TextViewBodyText1;
import fm.player.ui.themes.views.TextViewMediumBodyText1;
import fm.player.ui.themes.views.TextViewRegularBodyText1;
import fm.player.ui.themes.views.TextViewRegularBodyText2;

import unnamed.ActivityChecks;

/**
 * Holds one final reference per required view of the tab, plus the root. The constructor is
 * private and bind calls it only after every lookup has succeeded, so a returned instance never
 * has a null field.
 */
public final class MainScreenSettingsTabBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is typed RelativeLayout because bind casts the root it was given to
   * that class before building the binding.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is one of three ScrollView containers (about, settings, stats), all held together. This
   * binding only stores them and never changes their visibility.
   */
  @NonNull
  public final ScrollView aboutContainer;

  /**
   * Text views in the about container. bind writes nothing into them, so their text comes from
   * whoever holds the binding.
   */
  @NonNull
  public final TextViewRegularBodyText2 aboutTabAppUpdateTime;

  @NonNull
  public final TextViewRegularBodyText2 aboutTabSyncTime;

  /**
   * ToolbarBigActionView is also the type of settingsPremiumButton and the three toolbarActionView
   * fields. Because these share a type, the compiler cannot catch a swap between them in the
   * constructor call.
   */
  @NonNull
  public final ToolbarBigActionView aboutUpgradePremium;

  @NonNull
  public final TextViewRegularBodyText2 aboutVersion;

  @NonNull
  public final LinearLayout acknowledgements;

  /**
   * A custom button class that is bound like any other view. bind does no setup on it beyond the
   * cast.
   */
  @NonNull
  public final AppBundlesButton appBundlesButton;

  @NonNull
  public final LinearLayout codeAndContentUsage;

  /**
   * One of ten SettingsMainScreenButton fields. Each is looked up by its own ID, so renaming an ID
   * in the layout without updating bind makes the whole binding fail.
   */
  @NonNull
  public final SettingsMainScreenButton connection;

  @NonNull
  public final LinearLayout contactSupport;

  @NonNull
  public final SettingsMainScreenButton displaySettings;

  /**
   * Container for the downloaded-only row. The row's switch and title are looked up as separate
   * IDs, so dropping any one of the three from the layout fails bind as a whole.
   */
  @NonNull
  public final LinearLayout downloadedOnlyContainer;

  @NonNull
  public final TextViewBodyText1 downloadedOnlyToggleTitle;

  @NonNull
  public final SettingsMainScreenButton downloads;

  @NonNull
  public final SettingsMainScreenButton experimental;

  /**
   * Container for the force-offline row. Like the other toggle rows, its switch and title are
   * separate required fields rather than children reached through this layout.
   */
  @NonNull
  public final LinearLayout forceOfflineContainer;

  @NonNull
  public final LinearLayout frequentlyAskedQuestions;

  @NonNull
  public final SettingsMainScreenButton playback;

  @NonNull
  public final LinearLayout privacyCenter;

  /**
   * Title text of the privacyCenter row. It is kept as its own field so its text can be changed
   * without searching inside the row.
   */
  @NonNull
  public final TextViewMediumBodyText1 privacyCenterTitle;

  @NonNull
  public final LinearLayout privacyPolicy;

  @NonNull
  public final LinearLayout review;

  /**
   * The settings ScrollView. It is required like the about and stats containers, even though they
   * sit side by side in one root.
   */
  @NonNull
  public final ScrollView settingsContainer;

  @NonNull
  public final SettingsMainScreenButton settingsManageSubscriptions;

  @NonNull
  public final ToolbarBigActionView settingsPremiumButton;

  /**
   * Switch of the force-offline row. It is a SwitchTintAccentColor, as are the two other toggle
   * switches, so those three parameters can also be swapped without a compile error.
   */
  @NonNull
  public final SwitchTintAccentColor settingsTabForceOffline;

  @NonNull
  public final TextViewBodyText1 settingsTabForceOfflineTitle;

  @NonNull
  public final SettingsMainScreenButton settingsTabImport;

  @NonNull
  public final SwitchTintAccentColor settingsTabNavigationDrawerDownloadedOnly;

  @NonNull
  public final SwitchTintAccentColor settingsTabShowPlayed;

  @NonNull
  public final LinearLayout showPlayedContainer;

  @NonNull
  public final TextViewBodyText1 showPlayedToggleTitle;

  @NonNull
  public final SettingsMainScreenButton signIn;

  @NonNull
  public final ScrollView statsContainer;

  /**
   * Text shown above statsView in the stats container. Both are required, so a layout without the
   * stats section cannot be bound.
   */
  @NonNull
  public final TextViewRegularBodyText1 statsPreamble;

  @NonNull
  public final AppUsageStatsView statsView;

  @NonNull
  public final LinearLayout termsOfService;

  @NonNull
  public final SettingsMainScreenButton theme;

  /**
   * The three toolbar action views for about, settings and stats share one class. Only their
   * resource IDs tell them apart.
   */
  @NonNull
  public final ToolbarBigActionView toolbarActionViewAbout;

  @NonNull
  public final ToolbarBigActionView toolbarActionViewSettings;

  @NonNull
  public final ToolbarBigActionView toolbarActionViewStats;

  /**
   * This is a nested binding, not a view. bind passes the toolbar_big view to
   * ToolbarBigBinding.bind and stores only the result, so the toolbar's children are reached as
   * that binding's fields.
   */
  @NonNull
  public final ToolbarBigBinding toolbarBig;

  @NonNull
  public final LinearLayout translationVolunteer;

  /**
   * Title text of the translationVolunteer row, held apart from its container in the same way as
   * privacyCenterTitle.
   */
  @NonNull
  public final TextViewMediumBodyText1 translationVolunteerTitle;

  /**
   * Both the carousel and its FrameLayout container are required IDs. Removing the container from
   * the layout makes bind fail, even when the carousel itself is still present.
   */
  @NonNull
  public final TrumpetCarouselView trumpetCarousel;

  @NonNull
  public final FrameLayout trumpetCarouselContainer;

  @NonNull
  public final SettingsMainScreenButton updateAlerts;

  /**
   * Only bind calls this, so the parameter order must match the argument order in bind's return
   * statement exactly. There are ten SettingsMainScreenButton and twelve LinearLayout parameters,
   * so swapping two of the same type still compiles and silently wires a field to the wrong view.
   */
  private MainScreenSettingsTabBinding(@NonNull RelativeLayout rootView,
      @NonNull ScrollView aboutContainer, @NonNull TextViewRegularBodyText2 aboutTabAppUpdateTime,
      @NonNull TextViewRegularBodyText2 aboutTabSyncTime,
      @NonNull ToolbarBigActionView aboutUpgradePremium,
      @NonNull TextViewRegularBodyText2 aboutVersion, @NonNull LinearLayout acknowledgements,
      @NonNull AppBundlesButton appBundlesButton, @NonNull LinearLayout codeAndContentUsage,
      @NonNull SettingsMainScreenButton connection, @NonNull LinearLayout contactSupport,
      @NonNull SettingsMainScreenButton displaySettings,
      @NonNull LinearLayout downloadedOnlyContainer,
      @NonNull TextViewBodyText1 downloadedOnlyToggleTitle,
      @NonNull SettingsMainScreenButton downloads, @NonNull SettingsMainScreenButton experimental,
      @NonNull LinearLayout forceOfflineContainer,
      @NonNull LinearLayout frequentlyAskedQuestions,
      @NonNull SettingsMainScreenButton playback, @NonNull LinearLayout privacyCenter,
      @NonNull TextViewMediumBodyText1 privacyCenterTitle, @NonNull LinearLayout privacyPolicy,
      @NonNull LinearLayout review, @NonNull ScrollView settingsContainer,
      @NonNull SettingsMainScreenButton settingsManageSubscriptions,
      @NonNull ToolbarBigActionView settingsPremiumButton,
      @NonNull SwitchTintAccentColor settingsTabForceOffline,
      @NonNull TextViewBodyText1 settingsTabForceOfflineTitle,
      @NonNull SettingsMainScreenButton settingsTabImport,
      @NonNull SwitchTintAccentColor settingsTabNavigationDrawerDownloadedOnly,
      @NonNull SwitchTintAccentColor settingsTabShowPlayed,
      @NonNull LinearLayout showPlayedContainer, @NonNull TextViewBodyText1 showPlayedToggleTitle,
      @NonNull SettingsMainScreenButton signIn, @NonNull ScrollView statsContainer,
      @NonNull TextViewRegularBodyText1 statsPreamble, @NonNull AppUsageStatsView statsView,
      @NonNull LinearLayout termsOfService, @NonNull SettingsMainScreenButton theme,
      @NonNull ToolbarBigActionView toolbarActionViewAbout,
      @NonNull ToolbarBigActionView toolbarActionViewSettings,
      @NonNull ToolbarBigActionView toolbarActionViewStats, @NonNull ToolbarBigBinding toolbarBig,
      @NonNull LinearLayout translationVolunteer,
      @NonNull TextViewMediumBodyText1 translationVolunteerTitle,
      @NonNull TrumpetCarouselView trumpetCarousel,
      @NonNull FrameLayout trumpetCarouselContainer,
      @NonNull SettingsMainScreenButton updateAlerts) {
    // These are plain reference assignments. No view is configured here, so listeners, text and
    // visibility are all left to the holder of the binding.
    this.rootView = rootView;
    this.aboutContainer = aboutContainer;
    this.aboutTabAppUpdateTime = aboutTabAppUpdateTime;
    this.aboutTabSyncTime = aboutTabSyncTime;
    this.aboutUpgradePremium = aboutUpgradePremium;
    this.aboutVersion = aboutVersion;
    this.acknowledgements = acknowledgements;
    this.appBundlesButton = appBundlesButton;
    this.codeAndContentUsage = codeAndContentUsage;
    this.connection = connection;
    this.contactSupport = contactSupport;
    this.displaySettings = displaySettings;
    this.downloadedOnlyContainer = downloadedOnlyContainer;
    this.downloadedOnlyToggleTitle = downloadedOnlyToggleTitle;
    this.downloads = downloads;
    this.experimental = experimental;
    this.forceOfflineContainer = forceOfflineContainer;
    this.frequentlyAskedQuestions = frequentlyAskedQuestions;
    this.playback = playback;
    this.privacyCenter = privacyCenter;
    this.privacyCenterTitle = privacyCenterTitle;
    this.privacyPolicy = privacyPolicy;
    this.review = review;
    this.settingsContainer = settingsContainer;
    this.settingsManageSubscriptions = settingsManageSubscriptions;
    this.settingsPremiumButton = settingsPremiumButton;
    this.settingsTabForceOffline = settingsTabForceOffline;
    this.settingsTabForceOfflineTitle = settingsTabForceOfflineTitle;
    this.settingsTabImport = settingsTabImport;
    this.settingsTabNavigationDrawerDownloadedOnly = settingsTabNavigationDrawerDownloadedOnly;
    this.settingsTabShowPlayed = settingsTabShowPlayed;
    this.showPlayedContainer = showPlayedContainer;
    this.showPlayedToggleTitle = showPlayedToggleTitle;
    this.signIn = signIn;
    this.statsContainer = statsContainer;
    this.statsPreamble = statsPreamble;
    this.statsView = statsView;
    this.termsOfService = termsOfService;
    this.theme = theme;
    this.toolbarActionViewAbout = toolbarActionViewAbout;
    this.toolbarActionViewSettings = toolbarActionViewSettings;
    this.toolbarActionViewStats = toolbarActionViewStats;
    this.toolbarBig = toolbarBig;
    this.translationVolunteer = translationVolunteer;
    this.translationVolunteerTitle = translationVolunteerTitle;
    this.trumpetCarousel = trumpetCarousel;
    this.trumpetCarouselContainer = trumpetCarouselContainer;
    this.updateAlerts = updateAlerts;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers can use the root's layout
   * API without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. With a null parent, the inflater builds no layout
   * params for the root, so the caller supplies them when adding the root to a container.
   */
  @NonNull
  public static MainScreenSettingsTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static MainScreenSettingsTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the root from the
    // parent, while leaving attachment to the addView below. That way, bind receives the layout's
    // own root rather than the parent, which an attaching inflate would return instead.
    View root = inflater.inflate(R.layout.main_screen_settings_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so a layout missing a required ID fails the same way
    // whether it is freshly inflated or bound from an existing view.
    return bind(root);
  }

  /**
   * Works on any view that already holds this layout. rootView must be a RelativeLayout; otherwise
   * the cast in the final constructor call throws ClassCastException after all the lookups have
   * passed.
   */
  @NonNull
  public static MainScreenSettingsTabBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the ID of the
    // lookup that failed. Every step assigns it before searching.
    int id;
    // The labelled block gives every missing view a single exit. Any null lookup breaks out to the
    // reporting code after the block, and only a full pass reaches the return inside it.
    missingId: {
      id = R.id.about_container;
      // Each lookup casts straight to the expected class. A view that exists under this ID but has
      // a different class throws ClassCastException here instead of being reported as missing.
      ScrollView aboutContainer = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (aboutContainer == null) {
        break missingId;
      }

      // The lookups stop at the first null, so only the earliest missing ID is reported. For
      // example, if about_version and sign_in were both absent, the break after the about_version
      // lookup leaves id set to R.id.about_version, and sign_in is never searched.
      id = R.id.about_tab_app_update_time;
      TextViewRegularBodyText2 aboutTabAppUpdateTime = (TextViewRegularBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (aboutTabAppUpdateTime == null) {
        break missingId;
      }

      id = R.id.about_tab_sync_time;
      TextViewRegularBodyText2 aboutTabSyncTime = (TextViewRegularBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (aboutTabSyncTime == null) {
        break missingId;
      }

      id = R.id.about_upgrade_premium;
      ToolbarBigActionView aboutUpgradePremium = (ToolbarBigActionView) ViewBindings.findChildViewById(rootView, id);
      if (aboutUpgradePremium == null) {
        break missingId;
      }

      id = R.id.about_version;
      TextViewRegularBodyText2 aboutVersion = (TextViewRegularBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (aboutVersion == null) {
        break missingId;
      }

      id = R.id.acknowledgements;
      LinearLayout acknowledgements = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (acknowledgements == null) {
        break missingId;
      }

      id = R.id.app_bundles_button;
      AppBundlesButton appBundlesButton = (AppBundlesButton) ViewBindings.findChildViewById(rootView, id);
      if (appBundlesButton == null) {
        break missingId;
      }

      id = R.id.code_and_content_usage;
      LinearLayout codeAndContentUsage = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (codeAndContentUsage == null) {
        break missingId;
      }

      id = R.id.connection;
      SettingsMainScreenButton connection = (SettingsMainScreenButton) ViewBindings.findChildViewById(rootView, id);
      if (connection == null) {
        break missingId;
      }

      id = R.id.contact_support;
      LinearLayout contactSupport = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contactSupport == null) {
        break missingId;
      }

      id = R.id.display_settings;
      SettingsMainScreenButton displaySettings = (SettingsMainScreenButton) ViewBindings.findChildViewById(rootView, id);
      if (displaySettings == null) {
        break missingId;
      }

      id = R.id.downloaded_only_container;
      LinearLayout downloadedOnlyContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (downloadedOnlyContainer == null) {
        break missingId;
      }

      id = R.id.downloaded_only_toggle_title;
      TextViewBodyText1 downloadedOnlyToggleTitle = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (downloadedOnlyToggleTitle == null) {
        break missingId;
      }

      id = R.id.downloads;
      SettingsMainScreenButton downloads = (SettingsMainScreenButton) ViewBindings.findChildViewById(rootView, id);
      if (downloads == null) {
        break missingId;
      }

      id = R.id.experimental;
      SettingsMainScreenButton experimental = (SettingsMainScreenButton) ViewBindings.findChildViewById(rootView, id);
      if (experimental == null) {
        break missingId;
      }

      id = R.id.force_offline_container;
      LinearLayout forceOfflineContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (forceOfflineContainer == null) {
        break missingId;
      }

      id = R.id.frequently_asked_questions;
      LinearLayout frequentlyAskedQuestions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (frequentlyAskedQuestions == null) {
        break missingId;
      }

      id = R.id.playback;
      SettingsMainScreenButton playback = (SettingsMainScreenButton) ViewBindings.findChildViewById(rootView, id);
      if (playback == null) {
        break missingId;
      }

      id = R.id.privacy_center;
      LinearLayout privacyCenter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (privacyCenter == null) {
        break missingId;
      }

      id = R.id.privacy_center_title;
      TextViewMediumBodyText1 privacyCenterTitle = (TextViewMediumBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (privacyCenterTitle == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      LinearLayout privacyPolicy = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.review;
      LinearLayout review = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (review == null) {
        break missingId;
      }

      id = R.id.settings_container;
      ScrollView settingsContainer = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (settingsContainer == null) {
        break missingId;
      }

      id = R.id.settings_manage_subscriptions;
      SettingsMainScreenButton settingsManageSubscriptions = (SettingsMainScreenButton) ViewBindings.findChildViewById(rootView, id);
      if (settingsManageSubscriptions == null) {
        break missingId;
      }

      id = R.id.settings_premium_button;
      ToolbarBigActionView settingsPremiumButton = (ToolbarBigActionView) ViewBindings.findChildViewById(rootView, id);
      if (settingsPremiumButton == null) {
        break missingId;
      }

      // The toggle rows are checked as switch, then title, then container, in whatever order the
      // field names sort. The order matters only for which missing ID gets named first.
      id = R.id.settings_tab_force_offline;
      SwitchTintAccentColor settingsTabForceOffline = (SwitchTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (settingsTabForceOffline == null) {
        break missingId;
      }

      id = R.id.settings_tab_force_offline_title;
      TextViewBodyText1 settingsTabForceOfflineTitle = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (settingsTabForceOfflineTitle == null) {
        break missingId;
      }

      id = R.id.settings_tab_import;
      SettingsMainScreenButton settingsTabImport = (SettingsMainScreenButton) ViewBindings.findChildViewById(rootView, id);
      if (settingsTabImport == null) {
        break missingId;
      }

      id = R.id.settings_tab_navigation_drawer_downloaded_only;
      SwitchTintAccentColor settingsTabNavigationDrawerDownloadedOnly = (SwitchTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (settingsTabNavigationDrawerDownloadedOnly == null) {
        break missingId;
      }

      id = R.id.settings_tab_show_played;
      SwitchTintAccentColor settingsTabShowPlayed = (SwitchTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (settingsTabShowPlayed == null) {
        break missingId;
      }

      id = R.id.show_played_container;
      LinearLayout showPlayedContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (showPlayedContainer == null) {
        break missingId;
      }

      id = R.id.show_played_toggle_title;
      TextViewBodyText1 showPlayedToggleTitle = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (showPlayedToggleTitle == null) {
        break missingId;
      }

      id = R.id.sign_in;
      SettingsMainScreenButton signIn = (SettingsMainScreenButton) ViewBindings.findChildViewById(rootView, id);
      if (signIn == null) {
        break missingId;
      }

      id = R.id.stats_container;
      ScrollView statsContainer = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (statsContainer == null) {
        break missingId;
      }

      id = R.id.stats_preamble;
      TextViewRegularBodyText1 statsPreamble = (TextViewRegularBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (statsPreamble == null) {
        break missingId;
      }

      id = R.id.stats_view;
      AppUsageStatsView statsView = (AppUsageStatsView) ViewBindings.findChildViewById(rootView, id);
      if (statsView == null) {
        break missingId;
      }

      id = R.id.terms_of_service;
      LinearLayout termsOfService = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (termsOfService == null) {
        break missingId;
      }

      id = R.id.theme;
      SettingsMainScreenButton theme = (SettingsMainScreenButton) ViewBindings.findChildViewById(rootView, id);
      if (theme == null) {
        break missingId;
      }

      id = R.id.toolbar_action_view_about;
      ToolbarBigActionView toolbarActionViewAbout = (ToolbarBigActionView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarActionViewAbout == null) {
        break missingId;
      }

      id = R.id.toolbar_action_view_settings;
      ToolbarBigActionView toolbarActionViewSettings = (ToolbarBigActionView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarActionViewSettings == null) {
        break missingId;
      }

      id = R.id.toolbar_action_view_stats;
      ToolbarBigActionView toolbarActionViewStats = (ToolbarBigActionView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarActionViewStats == null) {
        break missingId;
      }

      id = R.id.toolbar_big;
      // Fetched as a plain View because it is handed to ToolbarBigBinding.bind rather than cast
      // and stored. Its own null check still uses this chain's missingId exit.
      View toolbarBig = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBig == null) {
        break missingId;
      }
      // The toolbar's children are checked by ToolbarBigBinding.bind, not by this chain. That
      // happens before translation_volunteer and the later IDs are looked up.
      ToolbarBigBinding binding_toolbarBig = ToolbarBigBinding.bind(toolbarBig);

      id = R.id.translation_volunteer;
      LinearLayout translationVolunteer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (translationVolunteer == null) {
        break missingId;
      }

      id = R.id.translation_volunteer_title;
      TextViewMediumBodyText1 translationVolunteerTitle = (TextViewMediumBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (translationVolunteerTitle == null) {
        break missingId;
      }

      id = R.id.trumpet_carousel;
      TrumpetCarouselView trumpetCarousel = (TrumpetCarouselView) ViewBindings.findChildViewById(rootView, id);
      if (trumpetCarousel == null) {
        break missingId;
      }

      id = R.id.trumpet_carousel_container;
      FrameLayout trumpetCarouselContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (trumpetCarouselContainer == null) {
        break missingId;
      }

      id = R.id.update_alerts;
      SettingsMainScreenButton updateAlerts = (SettingsMainScreenButton) ViewBindings.findChildViewById(rootView, id);
      if (updateAlerts == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The cast of rootView to RelativeLayout
      // happens here, last, and the arguments must keep the constructor's parameter order.
      return new MainScreenSettingsTabBinding((RelativeLayout) rootView, aboutContainer,
          aboutTabAppUpdateTime, aboutTabSyncTime, aboutUpgradePremium, aboutVersion,
          acknowledgements, appBundlesButton, codeAndContentUsage, connection, contactSupport,
          displaySettings, downloadedOnlyContainer, downloadedOnlyToggleTitle, downloads,
          experimental, forceOfflineContainer, frequentlyAskedQuestions, playback, privacyCenter,
          privacyCenterTitle, privacyPolicy, review, settingsContainer,
          settingsManageSubscriptions, settingsPremiumButton, settingsTabForceOffline,
          settingsTabForceOfflineTitle, settingsTabImport,
          settingsTabNavigationDrawerDownloadedOnly, settingsTabShowPlayed, showPlayedContainer,
          showPlayedToggleTitle, signIn, statsContainer, statsPreamble, statsView, termsOfService,
          theme, toolbarActionViewAbout, toolbarActionViewSettings, toolbarActionViewStats,
          binding_toolbarBig, translationVolunteer, translationVolunteerTitle, trumpetCarousel,
          trumpetCarouselContainer, updateAlerts);
    }
    // Turns the failed numeric ID into its full resource name, in the package:type/entry form that
    // Resources.getResourceName returns. For example, a missing about_version would be named as
    // fm.player:id/about_version rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The fixed prefix and the resource name are joined into one message, so a report names
    // exactly one ID: the first one that failed.
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Returned after the report, so a caller of bind, or of either inflate overload, receives null
    // when a required view is missing.
    return null;
  }
}
