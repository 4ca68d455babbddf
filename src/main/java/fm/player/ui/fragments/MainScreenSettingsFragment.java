/*
 * Runs the main settings screen, which holds three panes (settings, usage stats and about) that
 * share one scroll layout and are switched by buttons on a big toolbar. onCreateView inflates and
 * binds the views and wires their click handlers, and onViewCreated then styles them and opens the
 * tab saved in the instance state. onResume reloads the settings and about content. Event handlers
 * and scroll listeners keep the toggles, the sync time, the premium buttons and a
 * TrumpetCarouselView up to date. The selected tab index is the state shared by most methods: it
 * picks which container is visible and whether the carousel counts as on screen.
 */
package fm.player.ui.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import kotlin.Unit;

import de.greenrobot.event.EventBus;

import com.torverel.ivorysdk.core.Ivory_Java;
import com.torverel.trumpet.ui.carousel.TrumpetCarouselView;
import com.torverel.trumpet.ui.icon.TrumpetIconView;

import fm.player.App;
import fm.player.R;
import fm.player.analytics.AnalyticsUtils;
import fm.player.analytics.FA;
import fm.player.analytics.RemoteConfigManager;
import fm.player.appbundles.AppBundlesActivationErrorDialogFragment;
import fm.player.appbundles.AppBundlesHelper;
import fm.player.common.Languages;
import fm.player.common.LanguagesHelper;
import fm.player.common.LocaleHelper;
import fm.player.config.Features;
import fm.player.data.api.RestApiUrls;
import fm.player.data.io.models.Membership;
import fm.player.data.io.models.Setting;
import fm.player.data.settings.Settings;
import fm.player.data.settings.SettingsHelper;
import fm.player.data.settings.SettingsSyncHelper;
import fm.player.databinding.MainScreenSettingsTabBinding;
import fm.player.eventsbus.Events;
import fm.player.importing.ImportActivity;
import fm.player.login.LoginActivity;
import fm.player.playback.PlaybackHelper;
import fm.player.playback.PlaybackService;
import fm.player.premium.MembershipUtils;
import fm.player.premium.PremiumPlanTourActivity;
import fm.player.premium.PremiumUpgradeActivity;
import fm.player.stats.AppUsageStatsPresenter;
import fm.player.stats.AppUsageStatsView;
import fm.player.trumpet.TrumpetHelper;
import fm.player.ui.WebActivity;
import fm.player.ui.customviews.AppBundlesButton;
import fm.player.ui.customviews.ToolbarBig;
import fm.player.ui.customviews.ToolbarBigActionView;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.fragments.dialog.JoinTranslationVolunteersDialogFragment;
import fm.player.ui.screenshots.TakeScreenshots;
import fm.player.ui.settings.about.ReportProblemActivity;
import fm.player.ui.settings.connection.ConnectionSettingsActivity;
import fm.player.ui.settings.display.DisplaySettingsActivity;
import fm.player.ui.settings.downloads.DownloadSettingsActivity;
import fm.player.ui.settings.experimental.ExperimentalSettingsActivity;
import fm.player.ui.settings.notifications.NotificationsSettingsActivity;
import fm.player.ui.settings.playback.PlaybackSettingsActivity;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.ThemesSwitcherActivity;
import fm.player.ui.utils.CustomTypefaceSpan;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.DialogUtils;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.DateTimeUtils;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.Phrase;
import fm.player.utils.PrefUtils;
import fm.player.utils.ShareUtils;
import fm.player.utils.StringUtils;
import fm.player.utils.Typefaces;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.MiscUtils;

/**
 * Fragment with three panes behind one toolbar; the pane index lives in mSelectedTabPosition and
 * survives recreation through the saved-state bundle.
 */
public class MainScreenSettingsFragment extends Fragment {

    // Logcat tag
    private static final String TAG = "MainScreenSettingsFragm";
	
    /**
     * Tab positions.
     */
	private static final int TAB_SETTINGS = 0;
	/**
	 * These values match the order in which afterViews adds the toolbar buttons, so they double as
	 * toolbar button indices.
	 */
	private static final int TAB_STATS = 1;
	private static final int TAB_ABOUT = 2;

	/**
	 * Main-looper handler used to post the first stats result, to cancel countdown toasts one
	 * second after showing them, and to resume the carousel once a scroll has been applied.
	 */
	private final Handler mMainThread = new Handler(Looper.getMainLooper());
	/**
	 * Only one progress dialog is tracked; showing a new one first dismisses any that is still
	 * showing.
	 */
	private MaterialDialog mAppBundlesActivationProgressDialog;

	/**
	 * Written by tabSelected and by onSaveInstanceState, read back in afterViews;
	 * isTrumpetCarouselVisibleOnScreen also reads it, so the carousel only counts as visible on
	 * the settings tab.
	 */
	private int mSelectedTabPosition = TAB_SETTINGS;
	/**
	 * Set when the premium tour asks for the about tab; onResume clears it and switches back to
	 * the settings tab.
	 */
	private boolean mLaunchedFromPremiumTour;

	/**
	 * Recomputed by invalidateTrumpetCarouselVisibility, which also shows or hides the carousel
	 * container to match.
	 */
	private boolean mShowTrumpetCarousel = TrumpetHelper.showTrumpetCarouselOnSettingsScreen(
			getContext());

	ToolbarBigActionView mSettingsToolbarActionView;

	ScrollView mSettingsContainer;

	ToolbarBigActionView mStatsToolbarActionView;

	View mStatsContainer;

	ToolbarBigActionView mAboutToolbarActionView;

	View mAboutContainer;

	ToolbarBig mToolbar;

	ToolbarBigActionView mSettingsPremiumButton;

	AppBundlesButton mAppBundlesButton;

	View mDownloadedOnlyContainer;

	SwitchCompat mDownloadedOnly;

	TextView mDownloadedOnlyTitle;

	View mShowPlayedContainer;

	SwitchCompat mShowPlayedEpisodes;

	TextView mShowPlayedTitle;

	View mForceOfflineContainer;

	SwitchCompat mForceOffline;

	TextView mSettingsTabForceOfflineTitle;

	View mExperimental;

     View mTrumpetCarouselContainer;

    TrumpetCarouselView mTrumpetCarousel;

	View mSettingsConnection;

	View mSettingsDownloads;

	View mSettingsPlayback;

	View mSettingsNotifications;

	View mSettingsDisplay;

	View mSettingsImport;

	View mLogin;

	View mSettingsManageSubscriptions;

	//---------------------------------------------------------------------
	//Stats
	//---------------------------------------------------------------------
	TextView mStatsPreamble;

	AppUsageStatsView mStatsView;

	//---------------------------------------------------------------------
	//About tab
	//---------------------------------------------------------------------
	TextView mAboutAppUpdatedOn;

	TextView mAboutSyncedAt;

	TextView mVersion;

	View mTranslationVolunteer;

	ToolbarBigActionView mAboutUpgrade;

	TextView mTranslationVolunteerTitle;

	View mAboutFAQs;

	View mAboutTermsOfService;

	View mAboutPrivacyPolicy;

	View mAboutPrivacyCenter;

	TextView mAboutPrivacyCenterTitle;

	View mAcknowledgements;

	View mAboutReview;

	View mAboutCodeAndContentUsage;

	View mTheme;

    /**
     * Becomes true on the first stats load callback and stays true; it picks between a full load
     * and a replay of the enter animation in showStats, and it gates reloads on StatsLoaded
     * events.
     */
    private boolean mIsStatsLoaded;

	private View mTabAbout;

    /**
     * Holds only the most recent long-press countdown so onPause can cancel it.
     */
    private CountDownTimer mExperimentalSettingsCountDownTimer;

    /**
     * Last visibility of the settings premium button; an analytics event fires only on a change
     * from hidden to shown.
     */
    boolean isInViewport = false;
    boolean eventRecorded = false;

    /**
     * Added in afterViews only when the user has no membership.
     */
    ViewTreeObserver.OnScrollChangedListener mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            // Nothing in the shown code sets eventRecorded to true, so this return never happens
            // here.
            if(eventRecorded)
                return;

            //record event when the upgrade button scrolls into view
            Rect scrollBounds = new Rect();
            // The scroll container's drawing rect is passed to getLocalVisibleRect, which answers
            // whether any part of the premium button is visible and overwrites the rect.
            mSettingsContainer.getDrawingRect(scrollBounds);
            boolean top = mSettingsPremiumButton.getLocalVisibleRect(scrollBounds);
            // Fires only on the edge from not visible to visible, so scrolling while the button
            // stays in view does not repeat the event; the context check keeps a detached fragment
            // from logging.
            if(isInViewport != top && top && getContext() != null){
                FA.billingSettingsSawUpgrade(getContext(), SettingsHelper.getUserAccountAgeString(getContext()));
            }
            isInViewport = top;
        }
    };

    /**
     * Last known on-screen state of the carousel; refreshCarouselVisibility acts only when this
     * changes.
     */
    private boolean mIsTrumpetCarouselVisibleOnScreen = false;
	/**
	 * Kept in a final field because each evaluation of a method reference makes a new listener
	 * object, and removeOnScrollChangedListener only removes the same instance that was added.
	 */
	private final ViewTreeObserver.OnScrollChangedListener mOnScrollChangeListener =
			this::refreshCarouselVisibility;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		// The layout is inflated without a parent and the binding is built from the root;
		// bindViews then copies each bound view into its field and wires the click handlers.
		final View rootView = inflater.inflate(R.layout.main_screen_settings_tab, null);
		MainScreenSettingsTabBinding viewBinding = MainScreenSettingsTabBinding.bind(rootView);
		bindViews(viewBinding);
		return rootView;
	}

	/**
	 * Copies every bound view into a field so the rest of the fragment does not hold the binding,
	 * then attaches click handlers. Each click handler is wrapped with
	 * DebouncingOnClickListener.wrap. The premium button and the manage-subscriptions row get
	 * their listeners later in setPurchaseOrTourButton, because what they open depends on the
	 * membership.
	 */
	private void bindViews(final MainScreenSettingsTabBinding bindings) {
		mSettingsToolbarActionView = bindings.toolbarActionViewSettings;
		mSettingsContainer = bindings.settingsContainer;
		mStatsToolbarActionView = bindings.toolbarActionViewStats;
		mStatsContainer = bindings.statsContainer;
		mAboutToolbarActionView = bindings.toolbarActionViewAbout;
		mAboutContainer = bindings.aboutContainer;
		// The toolbar field takes the binding's getRoot() view, not the included binding object
		// itself.
		mToolbar = bindings.toolbarBig.getRoot();
		mSettingsPremiumButton = bindings.settingsPremiumButton;
		mAppBundlesButton = bindings.appBundlesButton;
		mDownloadedOnlyContainer = bindings.downloadedOnlyContainer;
		mDownloadedOnly = bindings.settingsTabNavigationDrawerDownloadedOnly;
		mDownloadedOnlyTitle = bindings.downloadedOnlyToggleTitle;
		mShowPlayedContainer = bindings.showPlayedContainer;
		mShowPlayedEpisodes = bindings.settingsTabShowPlayed;
		mShowPlayedTitle = bindings.showPlayedToggleTitle;
		mForceOfflineContainer = bindings.forceOfflineContainer;
		mForceOffline = bindings.settingsTabForceOffline;
		mSettingsTabForceOfflineTitle = bindings.settingsTabForceOfflineTitle;
		mTrumpetCarouselContainer = bindings.trumpetCarouselContainer;
		mTrumpetCarousel = bindings.trumpetCarousel;
		mLogin = bindings.signIn;
		mTheme = bindings.theme;
		mExperimental = bindings.experimental;
		mSettingsConnection = bindings.connection;
		mSettingsDownloads = bindings.downloads;
		mSettingsPlayback = bindings.playback;
		mSettingsNotifications = bindings.updateAlerts;
		mSettingsDisplay = bindings.displaySettings;
		mSettingsImport = bindings.settingsTabImport;
		mSettingsManageSubscriptions = bindings.settingsManageSubscriptions;
		mStatsPreamble = bindings.statsPreamble;
		mStatsView = bindings.statsView;
		mAboutAppUpdatedOn = bindings.aboutTabAppUpdateTime;
		mAboutSyncedAt = bindings.aboutTabSyncTime;
		mVersion = bindings.aboutVersion;
		mAboutUpgrade = bindings.aboutUpgradePremium;
		mTranslationVolunteer = bindings.translationVolunteer;
		mTranslationVolunteerTitle = bindings.translationVolunteerTitle;
		mAboutFAQs = bindings.frequentlyAskedQuestions;
		mAboutTermsOfService = bindings.termsOfService;
		mAboutPrivacyPolicy = bindings.privacyPolicy;
		mAboutPrivacyCenter = bindings.privacyCenter;
		mAboutPrivacyCenterTitle = bindings.privacyCenterTitle;
		mAcknowledgements = bindings.acknowledgements;
		mAboutCodeAndContentUsage = bindings.codeAndContentUsage;
		mAboutReview = bindings.review;

		bindings.signIn.setOnClickListener(
				DebouncingOnClickListener.wrap(view -> MainScreenSettingsFragment.this.signIn())
		);
		bindings.connection.setOnClickListener(
				DebouncingOnClickListener.wrap(view ->
						MainScreenSettingsFragment.this.connection()));
		bindings.downloads.setOnClickListener(
				DebouncingOnClickListener.wrap(view ->
						MainScreenSettingsFragment.this.downloads()));
		bindings.playback.setOnClickListener(
				DebouncingOnClickListener.wrap(view ->
						MainScreenSettingsFragment.this.playback()));
		bindings.updateAlerts.setOnClickListener(
				DebouncingOnClickListener.wrap(view ->
						MainScreenSettingsFragment.this.updateAlerts()));
		bindings.displaySettings.setOnClickListener(
				DebouncingOnClickListener.wrap(view ->
						MainScreenSettingsFragment.this.displaySettings()));
		bindings.experimental.setOnClickListener(
				DebouncingOnClickListener.wrap(view ->
						MainScreenSettingsFragment.this.experimental()));
		bindings.appBundlesButton.setOnClickListener(
				DebouncingOnClickListener.wrap(view ->
						MainScreenSettingsFragment.this.appBundlesButtonClicked()));
		bindings.downloadedOnlyContainer.setOnClickListener(
				DebouncingOnClickListener.wrap(view ->
						MainScreenSettingsFragment.this.downloadOnly()));
		bindings.showPlayedContainer.setOnClickListener(
				DebouncingOnClickListener.wrap(view ->
						MainScreenSettingsFragment.this.showPlayedEpisodes()));
		bindings.forceOfflineContainer.setOnClickListener(
				DebouncingOnClickListener.wrap(view ->
						MainScreenSettingsFragment.this.forceOffline()));
		bindings.settingsTabImport.setOnClickListener(
				DebouncingOnClickListener.wrap(view ->
						MainScreenSettingsFragment.this.navigationDrawerImport()));
		bindings.theme.setOnClickListener(
				DebouncingOnClickListener.wrap(view ->
						MainScreenSettingsFragment.this.themeButtonClicked()));
		bindings.toolbarActionViewSettings.setOnClickListener(
				DebouncingOnClickListener.wrap(view ->
						MainScreenSettingsFragment.this.settingsToolbarActionViewClicked()));
		bindings.toolbarActionViewStats.setOnClickListener(
				DebouncingOnClickListener.wrap(view ->
						MainScreenSettingsFragment.this.statsToolbarActionViewClicked()));
		bindings.toolbarActionViewAbout.setOnClickListener(
				DebouncingOnClickListener.wrap(view ->
						MainScreenSettingsFragment.this.aboutToolbarActionViewClicked()));
		bindings.aboutUpgradePremium.setOnClickListener(
				DebouncingOnClickListener.wrap(view ->
						MainScreenSettingsFragment.this.aboutUpgradeClicked()));
		bindings.review.setOnClickListener(
				DebouncingOnClickListener.wrap(view ->
						MainScreenSettingsFragment.this.openReview()));
		bindings.frequentlyAskedQuestions.setOnClickListener(
				DebouncingOnClickListener.wrap(view ->
						MainScreenSettingsFragment.this.faqsClicked()));
		bindings.contactSupport.setOnClickListener(
				DebouncingOnClickListener.wrap(view ->
						MainScreenSettingsFragment.this.contactSupportClicked()));
		bindings.termsOfService.setOnClickListener(
				DebouncingOnClickListener.wrap(view ->
						MainScreenSettingsFragment.this.showTermsOfService()));
		bindings.privacyPolicy.setOnClickListener(
				DebouncingOnClickListener.wrap(view ->
						MainScreenSettingsFragment.this.showPrivacyPolicy()));
		bindings.privacyCenter.setOnClickListener(
				DebouncingOnClickListener.wrap(view -> showPrivacyCenter()));
		bindings.acknowledgements.setOnClickListener(
				DebouncingOnClickListener.wrap(view -> showAcknowledgements()));
		bindings.codeAndContentUsage.setOnClickListener(
				DebouncingOnClickListener.wrap(view -> showCodeAndContentUsage()));
		bindings.translationVolunteer.setOnClickListener(
				DebouncingOnClickListener.wrap(view ->
						MainScreenSettingsFragment.this.joinTranslationVolunteers()));
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// All setup that needs the bound views runs here, after super.onViewCreated.
		afterViews(view, savedInstanceState);
	}

	/**
	 * Adds the three toolbar tabs, prepares texts and colours, restores the selected tab and shows
	 * it, then builds the stats preamble and the translation volunteer row. The tab must be
	 * restored before the switch below, and setupTrumpetCarousel runs before the first show call
	 * so the carousel container already has its visibility.
	 */
	private void afterViews(final View view, final Bundle bundle) {

		final boolean isTakingScreenshots = TakeScreenshots.isScreenshotsTakingRunning();
		final int accentColor = ActiveTheme.getAccentColor(getContext());

		view.setBackgroundColor(ActiveTheme.getBackgroundColor(getContext()));

		// Buttons are added in tab order, so their indices 0, 1 and 2 line up with the TAB_
		// constants passed to setSelectedButton later; only the first starts selected.
		mToolbar.addButton(R.string.bottom_navigation_settings, this::handleSettingsTab, true);
		mToolbar.addButton(R.string.settings_stats, this::handleStatsTab, false);
        mTabAbout = mToolbar.addButton(R.string.settings_about, this::handleAboutTab, false);
        // A long press on the About tab starts the countdown that toggles the experimental
        // settings row.
        mTabAbout.setOnLongClickListener(this::handleAboutLongClick);

		// Each quick-toggle title stores a {new-line} placeholder; the titles here are shown on
		// one line, so every placeholder becomes a space.
		mSettingsTabForceOfflineTitle.setText(
				getResources().getString(R.string.settings_tab_force_offline).replaceAll(
						"\\{new-line\\}", " "));
		mShowPlayedTitle.setText(
				getResources().getString(R.string.settings_tab_show_played).replaceAll(
						"\\{new-line\\}", " "));
		mDownloadedOnlyTitle.setText(
				getResources().getString(R.string.settings_tab_downloaded_only).replaceAll(
						"\\{new-line\\}", " "));

		boolean isPremiumMember = MembershipUtils.isPremiumMember(getContext());
        // The stats toolbar action is an upgrade button only for non-premium users while upsells
        // are on; otherwise it invites a friend. statsToolbarActionViewClicked makes the same
        // check to pick the matching action.
        if(!isPremiumMember && Features.upsellsEnabled()) {
            mStatsToolbarActionView.setTitle(R.string.upgrade_to_premium);
            mStatsToolbarActionView.setIcon(R.drawable.ic_upgrade_btn_star);
        } else {
            mStatsToolbarActionView.setTitle(R.string.settings_invite_friend);
            mStatsToolbarActionView.setIcon(R.drawable.ic_heart);
        }

		// Restores the tab from a previous instance, defaulting to the settings tab when the key
		// is absent.
		if (bundle != null) {
			mSelectedTabPosition = bundle.getInt("selectedTabPosition", TAB_SETTINGS);
		}

		// Screenshot runs always start on the settings tab, whatever was saved.
		if (isTakingScreenshots) {
			mSelectedTabPosition = TAB_SETTINGS;
		}

		mSettingsPremiumButton.setColoredBackground(accentColor);
		mAboutUpgrade.setColoredBackground(accentColor);

		invalidateAppBundlesButton();
		setupTrumpetCarousel();

		// Any unknown saved value falls back to the settings tab.
		switch(mSelectedTabPosition) {
			case TAB_SETTINGS:
				showSettings();
				break;
			case TAB_STATS:
				showStats();
				break;
			case TAB_ABOUT:
				showAbout();
				break;
			default:
				showSettings();
				break;
		}

        if(Settings.getInstance(getContext()).getUserMembership() == null) {
            mSettingsPremiumButton.getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
        }

        long sinceMillis;
        // Premium users are measured from account creation, which Settings keeps in seconds, hence
        // the multiply by 1000; others are measured from the first app open, already in
        // milliseconds.
        if (isPremiumMember) {
            // For premium users since when they have set up their account
            sinceMillis = Settings.getInstance(getContext()).getUserCreatedAt() * 1000L;
        } else {
            // For non-premium users from the first app open
            sinceMillis = PrefUtils.getFirstTimeOpen(getContext());
        }

		String usageSince = Phrase.from(StringUtils.replaceFixedSpacePlaceholder(getString(
				R.string.stats_usage_since)))
				.put("date", DateFormat.getDateInstance().format(new Date(sinceMillis)))
				.format()
				.toString();
		// The elapsed part is appended only after more than one day. For example, with a first
		// open three days ago the preamble gets a non-breaking space and the time-ago text in
		// parentheses; on the first day only the date is shown.
		if (System.currentTimeMillis() - sinceMillis > DateUtils.DAY_IN_MILLIS) {
			usageSince = MiscUtils
					.newStringBuilder(usageSince)
					.append(getString(R.string.non_breaking_space))
					.append("(")
					.append(DateTimeUtils.getTimeAgoDaysAndDecimalYears(
							getContext(), sinceMillis / 1000L))
					.append(")")
					.toString();
		}

		// Highlight the app name with the accent color and the medium app font
		Typeface typeface = Typefaces.getAppFontMedium(getContext());
		// Falls back to the default bold typeface when the app's medium font is not available.
		if (typeface == null) {
			typeface = Typeface.create((Typeface) null, Typeface.BOLD);
		}

		ForegroundColorSpan codeSpan = new ForegroundColorSpan(accentColor);
		CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan("", typeface);
		String colorStart = "[c]";
		String colorEnd = "[c]";
		// Wraps the app name, joined by a non-breaking space, in [c] tokens so
		// setSpanBetweenTokens can colour and restyle just that text. The same token opens and
		// closes the span. If the translated string does not contain the name with a non-breaking
		// space, nothing is replaced and no span is applied.
		String customText = usageSince.replace(
				"Player" + "\u00a0" + "FM",
				colorStart + "Player" + "\u00a0" + "FM" + colorEnd
		);
		mStatsPreamble.setText(StringUtils.setSpanBetweenTokens(customText, colorStart, codeSpan, typefaceSpan));

		// The volunteer row appears only for a supported language other than English, and its
		// title names that language.
		if (!"en".equalsIgnoreCase(LocaleHelper.getLanguage())
				&& LanguagesHelper.isCurrentLanguageSupported()) {
			String language = LocaleHelper.getLanguage();

			// Looks first for a string resource named after the language code; when that is empty
			// it falls back to the Languages lookup.
			String languageName = StringUtils.getResourcesStringByName(
					getContext(), "translation_language_" + language
			);

			if (TextUtils.isEmpty(languageName)) {
				languageName = Languages.getLanguageName(getContext(), language);
			}

            mTranslationVolunteerTitle.setText(Phrase.from(getString(R.string.settings_about_translation_volunteer_title))
                    .put("language_name", languageName)
                    .format());
        } else {
            mTranslationVolunteer.setVisibility(View.GONE);
        }

		// The three quick-toggle containers are passed with true and the navigation rows below
		// with false, so the two groups get different selectable-background handling on dark
		// themes.
		ArrayList<View> highlightViews = new ArrayList<>();
		highlightViews.add(mDownloadedOnlyContainer);
		highlightViews.add(mShowPlayedContainer);
		highlightViews.add(mForceOfflineContainer);
		UiUtils.setSelectableBackgroundIfDarkBackground(getContext(), highlightViews, true);

		ArrayList<View> selectableViews = new ArrayList<>();
		selectableViews.add(mSettingsConnection);
		selectableViews.add(mSettingsDownloads);
		selectableViews.add(mSettingsPlayback);
		selectableViews.add(mSettingsNotifications);
		selectableViews.add(mSettingsDisplay);
		selectableViews.add(mSettingsImport);
		selectableViews.add(mExperimental);
		selectableViews.add(mTranslationVolunteer);
		selectableViews.add(mAboutFAQs);
		selectableViews.add(mAboutTermsOfService);
		selectableViews.add(mAboutPrivacyPolicy);
		selectableViews.add(mAboutPrivacyCenter);
		selectableViews.add(mAcknowledgements);
		selectableViews.add(mAboutCodeAndContentUsage);
		selectableViews.add(mAboutReview);
		selectableViews.add(mLogin);
		selectableViews.add(mTheme);
		UiUtils.setSelectableBackgroundIfDarkBackground(getContext(), selectableViews, false);
	}

	private void handleSettingsTab(final View v) {
		showSettings();
	}

	private void handleStatsTab(final View v) {
		showStats();
	}

	private void handleAboutTab(final View v) {
		showAbout();
	}

	private boolean handleAboutLongClick(final View v) {
		return aboutLongClick();
	}

	/**
	 * Returns true so the long press counts as handled and no click follows it.
	 */
	private boolean copyVersionToClipboard(final String version, final View v) {
		ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(
				Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText(null, version);
		clipboard.setPrimaryClip(clip);
		Toast.makeText(getContext(), getResources().getString(R.string.copied_to_clipboard),
				Toast.LENGTH_SHORT).show();
		return true;
	}

	/**
	 * Stats with data hide the preamble. Without data the preamble stays visible and the stats
	 * views run their enter animation.
	 */
	private void applyStatsLoaded(final boolean hasStatsData) {
		if (hasStatsData) {
			mStatsPreamble.setVisibility(View.GONE);
		} else {
			mStatsPreamble.setVisibility(View.VISIBLE);
			mStatsView.animateStatsViewsEnter();
		}
	}

	/**
	 * Only the first completion posts its result to the main looper, so later callbacks from
	 * reloads do not toggle the preamble again; the flag is set after the check so that the first
	 * call still gets through.
	 */
	private void applyStatsLoadFinished(final boolean hasStatsData) {
		if (!mIsStatsLoaded) {
			mMainThread.post(() -> applyStatsLoaded(hasStatsData));
		}
		mIsStatsLoaded = true;
	}

	/**
	 * Called on every scroll of the settings container, but it calls i() or h() on the carousel
	 * only when the on-screen state actually flips.
	 */
	private void refreshCarouselVisibility() {
		boolean isTrumpetCarouselVisibleOnScreen = isTrumpetCarouselVisibleOnScreen();
		if (mIsTrumpetCarouselVisibleOnScreen != isTrumpetCarouselVisibleOnScreen) {
			mIsTrumpetCarouselVisibleOnScreen = isTrumpetCarouselVisibleOnScreen;
			if (isTrumpetCarouselVisibleOnScreen) {
				mTrumpetCarousel.resume();
			} else {
				mTrumpetCarousel.pause();
			}
		}
	}

	/**
	 * Runs from a delayed post, so the fragment may already be detached or the carousel gone by
	 * the time it executes.
	 */
	private void resumeCarouselIfAdded() {
		if (isAdded() && mTrumpetCarousel != null) {
			mTrumpetCarousel.resume();
		}
	}

	private void handleManageSubscriptionsClick(final boolean isGoogleMembership, final View v) {
		manageSubscriptions(isGoogleMembership);
	}

	private void handleOpenPlanTourClick(final View v) {
		openPlanTour();
	}

	private void handleOpenBillingClick(final View v) {
		openBilling();
	}

	/**
	 * Sets the carousel title row padding: the main horizontal padding at the start, that padding
	 * less 3.5 dp at the end, and 14 dp at top and bottom. Returns null because the style callback
	 * needs a Unit result.
	 */
	private Unit applyTitleContainerStyle(final LinearLayout layout) {
		layout.setPaddingRelative(
				getResources().getDimensionPixelSize(R.dimen.main_content_horizontal_padding),
				UiUtils.dpToPx(getContext(), 14.0f),
				getResources().getDimensionPixelSize(R.dimen.main_content_horizontal_padding)
						- UiUtils.dpToPx(getContext(), 3.5f),
				UiUtils.dpToPx(getContext(), 14.0f)
		);

		UiUtils.setSelectableBackgroundIfDarkBackground(getContext(), layout, false);
		return null;
	}

	/**
	 * Static so it can be passed as a method reference from applyIconViewStyle; it fixes icon
	 * images to a height of 20 dp with their width wrapping the content.
	 */
	private static Unit applyImageViewStyle(final ImageView view) {
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		view.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
		view.getLayoutParams().height = UiUtils.dpToPx(view.getContext(), 20.0f);
		return null;
	}

	/**
	 * Turns off the notification badge, wraps the icon size, adds a 6 dp end margin and tints it
	 * with the body text colour, then hands image styling to applyImageViewStyle.
	 */
	private Unit applyIconViewStyle(final TrumpetIconView view) {
		view.setNotificationBadgeEnabled(false);
		final ViewGroup.MarginLayoutParams layoutParams =
				(ViewGroup.MarginLayoutParams) view.getLayoutParams();
		layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		layoutParams.setMarginEnd(UiUtils.dpToPx(view.getContext(), 6.0f));
		view.setIconColor(ActiveTheme.getBodyText1Color(getContext()));
		view.setIconStyle(MainScreenSettingsFragment::applyImageViewStyle);
		return null;
	}

	/**
	 * Uses the medium-large text size from dimensions in raw pixels, the body text colour and the
	 * bold app font, and puts a tinted right-arrow drawable at the end of the title.
	 */
	private Unit applyTextViewStyle(final TextView view) {
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimensionPixelSize(R.dimen.text_size_xmedium));
		view.setTextColor(ActiveTheme.getBodyText1Color(getContext()));
		view.setTypeface(Typefaces.getAppFontBold(getContext()));

		final Drawable drawable = ImageUtils.getColoredVectorDrawable(view.getContext(),
				R.drawable.ic_keyboard_arrow_right, ActiveTheme.getBodyText1Color(view.getContext())
		);

		drawable.setBounds(
				0,
				0,
				UiUtils.dpToPx(view.getContext(), 16.0f),
				UiUtils.dpToPx(view.getContext(), 16.0f)
		);

		view.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
		return null;
	}

	/**
	 * Turns off overscroll and moves the list's start padding in by 14 dp from the main horizontal
	 * padding. For example, with a 20 dp main padding the start padding becomes 6 dp; the end
	 * padding is left as it was and the bottom gets 14 dp.
	 */
	private Unit applyRecyclerViewStyle(final RecyclerView view) {
		view.setOverScrollMode(View.OVER_SCROLL_NEVER);

		final int cardPadding = UiUtils.dpToPx(getContext(), 14.0f);
		view.setPaddingRelative(
				getResources().getDimensionPixelSize(R.dimen.main_content_horizontal_padding)
						- cardPadding,
				0,
				view.getPaddingEnd(),
				UiUtils.dpToPx(view.getContext(), 14.0f)
		);

		return null;
	}

	/**
	 * Gives the carousel the screen background and a 10 dp elevation, installs the four style
	 * callbacks above, then applies the current show or hide decision to the container.
	 */
	private void setupTrumpetCarousel() {
		final int dp4 = UiUtils.dpToPx(getContext(), 4.0f);
		// Outline starts above the carousel so the elevation shadow is cast only on its top edge
		mTrumpetCarousel.setOutlineProvider(new ViewOutlineProvider() {
			@Override
			public void getOutline(View view, Outline outline) {
				// The rect begins 4 dp above the view, and alpha 0.5 lightens the shadow it casts.
				outline.setRect(0, -dp4, view.getWidth(), view.getHeight());
				outline.setAlpha(0.5f);
			}
		});
		mTrumpetCarousel.setBackgroundColor(ActiveTheme.getBackgroundColor(getContext()));
		mTrumpetCarousel.setElevation(UiUtils.dpToPx(getContext(), 10.0f));
		mTrumpetCarousel.setPlacement("settings");
		mTrumpetCarousel.setTitleContainerStyle(this::applyTitleContainerStyle);
		mTrumpetCarousel.setIconStyle(this::applyIconViewStyle);
		mTrumpetCarousel.setTitleStyle(this::applyTextViewStyle);
		mTrumpetCarousel.setCarouselStyle(this::applyRecyclerViewStyle);
		invalidateTrumpetCarouselVisibility();
	}

	/**
	 * Called with true in onResume and with false in onPause, so the listener is attached only
	 * while the fragment is resumed.
	 */
	private void enableDisableOnScrollChangedListener(final boolean enable) {
		if (enable) {
			mSettingsContainer.getViewTreeObserver()
					.addOnScrollChangedListener(mOnScrollChangeListener);
		} else {
			mSettingsContainer.getViewTreeObserver()
					.removeOnScrollChangedListener(mOnScrollChangeListener);
		}
	}

	/**
	 * The button shows only when the feature flag and the remote config both allow it; the title
	 * is refreshed either way so it is current when the button appears later.
	 */
	private void invalidateAppBundlesButton() {
		final boolean showButton = Features.isAppBundlesEnabled()
				&& RemoteConfigManager.showAppBundlesButton();
		mAppBundlesButton.setVisibility(showButton ? View.VISIBLE : View.GONE);
		invalidateAppBundlesButtonTitle();
	}

	private void invalidateAppBundlesButtonTitle() {
		mAppBundlesButton.setTitle(AppBundlesHelper.getAppBundlesButtonLabel(getContext()));
	}

	/**
	 * Re-reads the helper each time instead of trusting the field's first value, so a changed
	 * decision is applied when the settings tab is shown.
	 */
	private void invalidateTrumpetCarouselVisibility() {
		mShowTrumpetCarousel = TrumpetHelper.showTrumpetCarouselOnSettingsScreen(getContext());
		mTrumpetCarouselContainer.setVisibility(mShowTrumpetCarousel ? View.VISIBLE : View.GONE);
	}

	/**
	 * Reports true only when the carousel is allowed, the settings tab is selected, and some part
	 * of the carousel lies inside the scroll container's hit rect; getLocalVisibleRect replaces
	 * the rect's contents with the visible area.
	 */
	private boolean isTrumpetCarouselVisibleOnScreen() {
		boolean trumpetCarouselVisibleOnScreen = false;
		if (mShowTrumpetCarousel
				&& mSelectedTabPosition == TAB_SETTINGS) {
			final Rect carouselBounds = new Rect();
			mSettingsContainer.getHitRect(carouselBounds);
			trumpetCarouselVisibleOnScreen =
					mTrumpetCarousel.getLocalVisibleRect(carouselBounds);
		}
		return trumpetCarouselVisibleOnScreen;
	}

	//region Handle navigation click events
	public void settingsToolbarActionViewClicked() {
		shareApp();
	}
	
	/**
	 * Mirrors the title set in afterViews: the same premium and upsell check decides between
	 * billing and sharing.
	 */
	public void statsToolbarActionViewClicked() {
		if (!MembershipUtils.isPremiumMember(getContext())
                && Features.upsellsEnabled()) {
			openBilling();
		} else {
			shareApp();
		}
	}

	public void aboutToolbarActionViewClicked() {
		shareApp();
	}
	
	public void aboutUpgradeClicked() {
		startSettingActivity(PremiumUpgradeActivity.newIntent(getContext(), "Set_About", true));
		FA.openBillingScreenButtonClicked(getContext(), "Set_About");
	}

	public void signIn() {		
		AnalyticsUtils.openLoginPage(getContext(), "Settings");
		startActivityNoAnimation(LoginActivity.newInstance(getContext(), false, true));
	}
	
	public void connection() {
		AnalyticsUtils.openSettings(getContext(), "Settings", "Settings - Connection");
		startSettingActivity(new Intent(getContext(), ConnectionSettingsActivity.class));		
	}
	
	public void downloads() {		
		AnalyticsUtils.openSettings(getContext(), "Settings", "Settings - Downloads");
		startSettingActivity(new Intent(getContext(), DownloadSettingsActivity.class));		
	}

	public void playback() {		
		AnalyticsUtils.openSettings(getContext(), "Settings", "Settings - Playback");
		startSettingActivity(new Intent(getContext(), PlaybackSettingsActivity.class));		
	}
	
	public void updateAlerts() {		
		AnalyticsUtils.openSettings(getContext(), "Settings", "Settings - Update alerts");
		startSettingActivity(new Intent(getContext(), NotificationsSettingsActivity.class));		
	}
	
	public void displaySettings() {
		AnalyticsUtils.openSettings(getContext(), "Settings", "Settings - Display settings");
		startSettingActivity(new Intent(getContext(), DisplaySettingsActivity.class));
	}

	public void experimental() {
		AnalyticsUtils.openSettings(getContext(), "Settings", "Settings - Experimental");
		startSettingActivity(new Intent(getContext(), ExperimentalSettingsActivity.class));
	}

	public void themeButtonClicked() {
		FA.themesSwitcherLauncherBtnClicked(getContext());
		startSettingActivity(new Intent(getContext(), ThemesSwitcherActivity.class));
	}

	/**
	 * Each callback first checks isAdded, because activation may finish after the fragment has
	 * left its activity and the dialogs and views below would then be unusable. Activation shows a
	 * progress dialog; completion closes it and refreshes the title; an error closes it and shows
	 * an error dialog that says whether the bundle was already active. A deactivation start needs
	 * no UI, so it does nothing.
	 */
	public void appBundlesButtonClicked() {
		AppBundlesHelper.handleAppBundlesButtonClick(
				(AppCompatActivity) getActivity(),
				new AppBundlesHelper.AppBundlesCompletionListener() {
					@Override
					public void onActivationStarted() {
						if (!isAdded()) {
							return;
						}
						showHideAppBundlesActivationProgressDialog(true);
					}

					@Override
					public void onActivationCompleted() {
						if (!isAdded()) {
							return;
						}
						showHideAppBundlesActivationProgressDialog(false);
						invalidateAppBundlesButtonTitle();
					}

					@Override
					public void onActivationError(boolean alreadyActive) {
						if (!isAdded()) {
							return;
						}

						showHideAppBundlesActivationProgressDialog(false);

						final AppBundlesActivationErrorDialogFragment errorDialogFragment =
								AppBundlesActivationErrorDialogFragment.newInstance(
										alreadyActive);
						DialogFragmentUtils.showDialog(
								errorDialogFragment,
								"AppBundlesActivationErrorDialogFragment",
								getActivity()
						);
					}

					@Override
					public void onDeactivationStarted() {
					}

					@Override
					public void onDeactivationCompleted() {
						if (!isAdded()) {
							return;
						}
						invalidateAppBundlesButtonTitle();
					}
				}
		);
	}

	/**
	 * With show set, any dialog still showing is dismissed before a new one is created, so at most
	 * one is open and the field always refers to it. With show cleared, the tracked dialog is
	 * dismissed only if it is still showing.
	 */
	private void showHideAppBundlesActivationProgressDialog(final boolean show) {
		if (show) {
			if (mAppBundlesActivationProgressDialog != null
					&& mAppBundlesActivationProgressDialog.isShowing()) {
				mAppBundlesActivationProgressDialog.dismiss();
			}
			mAppBundlesActivationProgressDialog =
					DialogUtils.showIndeterminateProgressDialog(
							getActivity(),
							getResources().getString(R.string.billing_purchase_verifying));
		} else {
			if (mAppBundlesActivationProgressDialog != null
					&& mAppBundlesActivationProgressDialog.isShowing()) {
				mAppBundlesActivationProgressDialog.dismiss();
			}
		}
	}

	/**
	 * Flips the switch from its current state, stores the new value, and then
	 * updateDownloadedOnlyUi reads the value back and applies the enabled or disabled look. Last,
	 * a DownloadedOnlyOrForceOfflineChangedEvent is passed to EventBus.getDefault().post; this fragment also has a
	 * handler for that type which reloads the settings.
	 */
	public void downloadOnly() {
		boolean show = !mDownloadedOnly.isChecked();
		mDownloadedOnly.setChecked(show);
		PrefUtils.setShowDownloadedOnly(getContext(), show);
		updateDownloadedOnlyUi();
		Events.DownloadedOnlyOrForceOfflineChangedEvent ev =
				new Events.DownloadedOnlyOrForceOfflineChangedEvent();
		EventBus.getDefault().post(ev);
	}

	/**
	 * Saves the new value to Settings, uploads it to the settings sync helper under the same key,
	 * and writes the temporary preference too, before a DisplaySettingsChanged event is passed on.
	 */
	public void showPlayedEpisodes() {
		boolean show = !mShowPlayedEpisodes.isChecked();
		mShowPlayedEpisodes.setChecked(show);
		Settings.getInstance(getContext()).setShowPlayedEpisodes(show);
		Settings.getInstance(getContext()).save();
		SettingsSyncHelper.getInstance(getContext()).uploadSetting("PREF_SHOW_PLAYED_EPISODES", new Setting("PREF_SHOW_PLAYED_EPISODES", show));

		PrefUtils.setShowPlayedEpisodesTemp(getContext(), show);

		EventBus.getDefault().post(new Events.DisplaySettingsChanged());
	}
	
	/**
	 * When offline mode is turned on while playback is streaming, playback is stopped and a toast
	 * explains why; turning it off never touches playback.
	 */
	public void forceOffline() {
		boolean turnOn = !mForceOffline.isChecked();
		mForceOffline.setChecked(turnOn);
		Settings.getInstance(getContext()).setForceOffline(turnOn);
		Settings.getInstance(getContext()).save();
		if (turnOn && PlaybackService.isStreaming()) {
			PlaybackHelper.getInstance(getContext()).stop();
            App.getApp().showToast(getResources().getString(R.string.settings_force_offline_enabled_message));
		}
		Events.DownloadedOnlyOrForceOfflineChangedEvent ev = new Events.DownloadedOnlyOrForceOfflineChangedEvent();
		EventBus.getDefault().post(ev);
	}

    public void navigationDrawerImport() {
        startSettingActivity(new Intent(getActivity(), ImportActivity.class));
    }

    /**
     * Tries the store app's market URI first and falls back to the store's web page when no
     * activity can handle it. The fallback is not guarded, so it throws if nothing handles that
     * either.
     */
    public void openReview() {
		try {
			startActivityNoAnimation(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("market://details?id=fm.player")
			));
		} catch (ActivityNotFoundException e) {
			startActivityNoAnimation(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=fm.player")
			));
		}
	}
	
	public void faqsClicked() {
		ShareUtils.openInBrowserIgnorePlayerFM(getContext(), "https://help.example/hc/en-us");
	}
	
	public void contactSupportClicked() {
		startActivityNoAnimation(ReportProblemActivity.newIntent(getContext()));
	}

	public void joinTranslationVolunteers() {
		DialogFragmentUtils.showDialog(JoinTranslationVolunteersDialogFragment.newInstance(), "JoinTranslationVolunteersDialogFragment", getActivity());
	}

	public void showTermsOfService() {
		WebActivity.startWeb(getActivity(), RestApiUrls.getTermsUrl(),
				getString(R.string.terms_of_service)
		);
	}
	
	public void showPrivacyPolicy() {
        Ivory_Java.ConsentHelper.ShowPrivacyPolicyWebView();
	}

	public void showPrivacyCenter() {
		Ivory_Java.ConsentHelper.ShowPrivacyCenter();
	}

	public void showAcknowledgements() {
		Intent intent = new Intent(getActivity(), OssLicensesMenuActivity.class);
		startActivityNoAnimation(intent);
	}

	public void showCodeAndContentUsage() {
		WebActivity.startWeb(getActivity(), "file:///android_asset/docs/licences.html", getString(R.string.settings_about_legal_and_privacy_array_3), true);
	}
	//endregion

	private void setPurchaseOrTourButton() {
		Membership userMembership = Settings.getInstance(getContext()).getUserMembership();

		if (userMembership != null && !MembershipUtils.isAdFreeMember(getContext()) && userMembership.plan != null) {
			mAboutUpgrade.setVisibility(View.GONE);
			mSettingsPremiumButton.setTitle(R.string.learn_about_premium);
			mSettingsPremiumButton.setOnClickListener(this::handleOpenPlanTourClick);
		} else if (Features.upsellsEnabled()) {
			mSettingsPremiumButton.setTitle(R.string.upgrade_to_premium);
			mSettingsPremiumButton.setOnClickListener(this::handleOpenBillingClick);
		} else {
            mSettingsPremiumButton.setVisibility(View.GONE);
        }

		if (userMembership != null) {
            //Only Google memberships can be managed on Google Play
			final boolean isGoogleMembership = userMembership.isGoogle();

			// The Google flag is captured once here, so the click uses the membership known at
			// this refresh; sync finishes call this method again.
			mSettingsManageSubscriptions.setOnClickListener(view ->
					handleManageSubscriptionsClick(isGoogleMembership, view));
			mSettingsManageSubscriptions.setVisibility(View.VISIBLE);
		} else {
			mSettingsManageSubscriptions.setVisibility(View.GONE);
		}
	}

	/**
	 * Google memberships open the store's subscription page, adding NEW_TASK when the context is
	 * not an Activity, because starting an activity from such a context needs it. If no app can
	 * open the page, nothing happens. Other memberships get a dialog built through MaterialDialog.Builder with the
	 * theme colours, the not-Google description and an OK label.
	 */
	private void manageSubscriptions(final boolean isGoogleMembership) {
		if (isGoogleMembership) {
			final Context context = getContext();
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
					"https://play.google.com/store/account/subscriptions"));
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException anfe) {
				// Ignored: no app can open the subscriptions page
			}
		} else {
			// No Google membership.
			final Context context = getContext();
			MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
			builder.backgroundColor(ActiveTheme.getBackgroundColor(context));
			builder.contentColor(ActiveTheme.getBodyText1Color(context));
			builder.positiveColor(ActiveTheme.getAccentColor(context));
			builder.content(R.string.billing_manage_membership_not_google_description);
			builder.positiveText(R.string.ok);
			builder.show();
		}
	}

	// Starts the activity with the settings slide transition.
	private void startSettingActivity(final Intent intent) {
		// The transition is overridden right after startActivity so it applies to this launch; it
		// is skipped when the fragment has no activity.
		startActivity(intent);
		if (getActivity() != null) {
			getActivity().overridePendingTransition(
					R.anim.settings_slide_in_right,
					R.anim.settings_slide_out_left
			);
		}
	}

	// Starts the activity without a transition animation.
	private void startActivityNoAnimation(final Intent intent) {
		// setFlags replaces any flags already on the intent, leaving only NO_ANIMATION.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
	}

	// Open premium tour
	private void openPlanTour() {
		startSettingActivity(PremiumPlanTourActivity.newIntent(getContext()));
		// The first opening time is written only while the stored value is still 0, so later
		// openings keep the original time.
		if (PrefUtils.getPremiumTourOpenedFirstTime(getContext()) == 0) {
			PrefUtils.setPremiumTourOpenedFirstTime(getContext(), System.currentTimeMillis());
		}
	}

	/**
	 * Opens the upgrade screen tagged with the Settings source and logs both the generic billing
	 * click and the settings-tab upgrade click.
	 */
	private void openBilling() {
		startSettingActivity(PremiumUpgradeActivity.newIntent(
				getContext(),
				"Settings",
				true
		));
		FA.openBillingScreenButtonClicked(getContext(), "Settings");
		FA.settingsTabUpgradeButtonClicked(getContext());
	}

	// Holding the About tab for the countdown toggles the experimental settings entry
	private boolean aboutLongClick() {
        // Counts down 5 seconds with 1-second ticks. Each tick cancels the timer if the About tab
        // is no longer pressed. Ticks with under 4 seconds left show the whole seconds remaining,
        // so a tick with 2990 ms left shows 2, and each toast is cancelled a second later so they
        // don't pile up. A new timer is made on every long press.
        mExperimentalSettingsCountDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if(!mTabAbout.isPressed()) {
                    cancel();
                }
                Toast toast = null;
                if (millisUntilFinished < 4000) {
                    toast = Toast.makeText(getContext(), "" + millisUntilFinished/1000, Toast.LENGTH_SHORT);
                }
                if(toast != null) {
                    toast.show();
                    mMainThread.postDelayed(toast::cancel, 1000);
                }
            }
            @Override
            public void onFinish() {
				// Checked again at the end so releasing the tab just before the last tick still
				// cancels the toggle.
				if(!mTabAbout.isPressed())
					return;

                // Flips the stored flag and sets the row's visibility from the old value: enabled
                // before means hidden now, and the reverse.
                boolean experimentalEnabled = App.getSharedPreferences(getContext()).getBoolean("PREF_DISPLAY_EXPERIMENTAL_SETTINGS", false);
                App.getSharedPreferences(getContext()).edit().putBoolean("PREF_DISPLAY_EXPERIMENTAL_SETTINGS", !experimentalEnabled).apply();
                mExperimental.setVisibility(experimentalEnabled ? View.GONE : View.VISIBLE);
            }
        }.start();
        return true;
	}

	private void shareApp() {
		ShareUtils.shareApp(getContext());
		FA.shareApp(getContext(), "setting - about");
	}

	/**
	 * Refreshes everything on the settings pane from stored state. The login row hides for
	 * logged-in types 1, 2 and 5. The app-update line shows only when an update time was recorded.
	 * The toggles are re-read from settings and the premium buttons are rebuilt. Screenshot runs
	 * end by hiding the experimental row, the premium button and manage-subscriptions, whatever
	 * was decided above.
	 */
	public void loadSettings() {
		if (Settings.getInstance(getContext()).getLoggedInType() == Settings.LOGGED_IN_TYPE_CLASSIC
				|| Settings.getInstance(getContext()).getLoggedInType() == Settings.LOGGED_IN_TYPE_GOOGLE
				|| Settings.getInstance(getContext()).getLoggedInType() == Settings.LOGGED_IN_TYPE_APPLE) {
			//Remove log in button, if it is already logged in
			mLogin.setVisibility(View.GONE);
		} else {
			mLogin.setVisibility(View.VISIBLE);
		}

		long appUpdatedAt = PrefUtils.getAppUpdatedAt(getContext());
		if (appUpdatedAt > 0) {
			mAboutAppUpdatedOn.setText(
					Phrase.from(getResources().getString(R.string.settings_app_update_last_time))
							.put("date", DateFormat.getDateInstance().format(new Date(appUpdatedAt)))
							.format());
			mAboutAppUpdatedOn.setVisibility(View.VISIBLE);
		} else {
			mAboutAppUpdatedOn.setVisibility(View.GONE);
		}

		// Version name with alpha/beta shortened, copied on long click
		final String fullVersionName = DeviceAndNetworkUtils.getVersionName(getContext())
				.replaceAll("alpha", "a")
				.replaceAll("beta", "b");
		mVersion.setOnLongClickListener(view -> copyVersionToClipboard(fullVersionName, view));

		updateSyncTime();

		mShowPlayedEpisodes.setChecked(Settings.getInstance(getContext()).getShowPlayedEpisodes());
		mForceOffline.setChecked(Settings.getInstance(getContext()).isForceOffline());
		updateDownloadedOnlyUi();

		boolean displayExperimentalSettings = App.getSharedPreferences(getContext()).getBoolean("PREF_DISPLAY_EXPERIMENTAL_SETTINGS", false);
		mExperimental.setVisibility(displayExperimentalSettings ? View.VISIBLE : View.GONE);

		setPurchaseOrTourButton();

		if (TakeScreenshots.isScreenshotsTakingRunning()) {
			mExperimental.setVisibility(View.GONE);
			mSettingsPremiumButton.setVisibility(View.GONE);
			mSettingsManageSubscriptions.setVisibility(View.GONE);
		}
	}

	private void loadAbout() {
		// The about upgrade button follows the same premium and upsell check as the stats toolbar
		// action.
		mVersion.setText(Phrase.from(this, R.string.settings_about_version)
				.put("version_number", DeviceAndNetworkUtils.getVersionName(getContext()))
				.format());

		// Show upgrade button only to non-premium users
        boolean showUpgradeButton = !MembershipUtils.isPremiumMember(getContext()) && Features.upsellsEnabled();
        mAboutUpgrade.setVisibility(showUpgradeButton ? View.VISIBLE : View.GONE);
	}

	private void loadStats() {
		// Old stat views are cleared before the presenter fills the view again, and the finish
		// callback goes to applyStatsLoadFinished.
		mStatsView.removeAllViews();
		new AppUsageStatsPresenter(getContext(), mStatsView).loadStats(
				this::applyStatsLoadFinished);
	}

	/**
	 * The switch always shows the stored preference. It is greyed out and disabled while the
	 * show-downloaded-only-on-3G/4G setting is on and the device is on a mobile network.
	 */
	private void updateDownloadedOnlyUi() {
		mDownloadedOnly.setChecked(PrefUtils.isShowDownloadedOnly(getContext()));
		// Disable download only in the case the setting for 3g/4g is actived.
		if (Settings.getInstance(getContext()).isShowDownloadedOnlyWhileOn3G4G()
				&& DeviceAndNetworkUtils.isOnMobile(getContext())) {
			mDownloadedOnly.setEnabled(false);
			mDownloadedOnly.setTextColor(ActiveTheme.getBodyText3Color(getContext()));
		} else {
			mDownloadedOnly.setEnabled(true);
			mDownloadedOnly.setTextColor(ActiveTheme.getBodyText1Color(getContext()));
		}
	}

	/**
	 * For tab 4 this jumps to the top without animation and refreshes the app bundles button. If
	 * the carousel then counts as visible, the resume is posted 16 ms later so the scroll position
	 * is applied first. Any other tab calls h() on the carousel.
	 */
	public void onEvent(final Events.BottomNavigationSelected event) {
		if (event.getTab() == 4) {
			scrollToTop(false);
			invalidateAppBundlesButton();
			if (isTrumpetCarouselVisibleOnScreen()) {
				// Resume the carousel shortly after, once the scroll has been applied
				mMainThread.postDelayed(this::resumeCarouselIfAdded, 16);
			}
		} else {
			mTrumpetCarousel.pause();
		}
	}

	private void scrollToTop(final boolean animate) {
		if (animate) {
			mSettingsContainer.smoothScrollTo(0, 0);
		} else {
			mSettingsContainer.scrollTo(0, 0);
		}
	}

	public void onEventMainThread(final Events.SettingsQuickTogglesChanged event) {
		loadSettings();
	}

	public void onEventMainThread(final Events.DownloadedOnlyOrForceOfflineChangedEvent event) {
		loadSettings();
	}

	/**
	 * The purchase buttons are rebuilt after a sync except during screenshot runs, where
	 * loadSettings keeps them hidden.
	 */
	public void onEventMainThread(final Events.SyncFinished event) {
		updateSyncTime();
		if (!TakeScreenshots.isScreenshotsTakingRunning()) {
			setPurchaseOrTourButton();
		}
	}

	public void onEventMainThread(final Events.RemoteConfigFirebaseFetched event) {
		invalidateAppBundlesButton();
	}

	/**
	 * Reloads only after a first load has happened, and only when the user is not looking at the
	 * stats pane right now, meaning the last navigation index is not 4 or the selected pane is not
	 * stats.
	 */
	public void onEventMainThread(Events.StatsLoaded event) {
		if(mIsStatsLoaded && (PrefUtils.getLastSelectedNavigationIndex(getContext()) != 4 || mSelectedTabPosition != 1)) {
			loadStats();
		}
    }

	/**
	 * Shows the about pane and sets the flag that makes the next onResume go back to settings.
	 */
	public void onEvent(final Events.PremiumTourShowSettingsHelp event) {
		showAbout();
        mLaunchedFromPremiumTour = true;
    }


	/**
	 * The position is stored before the visibility check because isTrumpetCarouselVisibleOnScreen
	 * reads it; leaving the settings tab therefore always ends with h() on the carousel.
	 */
	private void tabSelected(final int tab) {
		mSelectedTabPosition = tab;
		if (isTrumpetCarouselVisibleOnScreen()) {
			mTrumpetCarousel.resume();
		} else {
			mTrumpetCarousel.pause();
		}
	}

	/**
	 * The stored sync time is in milliseconds and getTimeAgo gets seconds as a string. When no
	 * sync is recorded, the value is 0 and the text is left as it was.
	 */
	private void updateSyncTime() {
		long syncCompletedAt = App.getSharedPreferences(getActivity()).getLong("PREF_LAST_SYNC_TIME", 0);
		if (syncCompletedAt > 0) {
			String time = DateTimeUtils.getTimeAgo(getContext(), String.valueOf(syncCompletedAt / 1000L));

			String syncedAtString = Phrase.from(this, R.string.settings_app_sync_last_time).put("time_value", time).format().toString();
			mAboutSyncedAt.setText(syncedAtString);
		}
    }

    /**
     * Selects tab 0, shows only the settings container and its action view, and reloads the
     * settings. It then re-evaluates whether the carousel container should show.
     */
    private void showSettings() {
		tabSelected(0);
        mToolbar.setSelectedButton(0);
        selectContainer(mSettingsContainer, true);
        selectContainer(mSettingsToolbarActionView, true);

        selectContainer(mStatsContainer, false);
        selectContainer(mStatsToolbarActionView, false);

        selectContainer(mAboutContainer, false);
        selectContainer(mAboutToolbarActionView, false);
        loadSettings();
		invalidateTrumpetCarouselVisibility();
	}

    /**
     * The first visit starts the stats load; later visits only replay the enter animation on the
     * views already loaded.
     */
    private void showStats() {
		int previousTab = mSelectedTabPosition;
		tabSelected(1);
        mToolbar.setSelectedButton(1);
        selectContainer(mSettingsContainer, false);
        selectContainer(mSettingsToolbarActionView, false);

        selectContainer(mStatsContainer, true);
        selectContainer(mStatsToolbarActionView, true);

        selectContainer(mAboutContainer, false);
        selectContainer(mAboutToolbarActionView, false);

        if (!mIsStatsLoaded) {
            loadStats();
        } else if (previousTab != 3) {
			mStatsView.animateStatsViewsEnter();
        }
    }

	/**
	 * The privacy center title is fetched again on each visit so it reflects the consent helper's
	 * current text.
	 */
	private void showAbout() {
		tabSelected(2);
        mToolbar.setSelectedButton(2);
        mAboutPrivacyCenterTitle.setText(Ivory_Java.ConsentHelper.GetPrivacyCenterText());

        selectContainer(mSettingsContainer, false);
        selectContainer(mSettingsToolbarActionView, false);

        selectContainer(mStatsContainer, false);
        selectContainer(mStatsToolbarActionView, false);

        selectContainer(mAboutContainer, true);
        selectContainer(mAboutToolbarActionView, true);
    }

    private void selectContainer(View v, boolean show) {
        v.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Uses the same key afterViews reads when restoring.
        outState.putInt("selectedTabPosition", mSelectedTabPosition);
        super.onSaveInstanceState(outState);
    }

	/**
	 * Calls k with this fragment on EventBus.getDefault(), paired with n in onPause, then reloads the settings
	 * and about content. The premium-tour flag is handled after loading, so showSettings runs on
	 * fresh data. The carousel scroll listener is attached only when the carousel is allowed, and
	 * i() is called at once if it is already on screen.
	 */
	@Override
    public void onResume() {
        super.onResume();
		EventBus.getDefault().register(this);

		loadSettings();
		loadAbout();

        if (mLaunchedFromPremiumTour) {
            // Coming back from the premium tour, show the settings tab again.
            mLaunchedFromPremiumTour = false;
            showSettings();
        }

        if (mShowTrumpetCarousel) {
            enableDisableOnScrollChangedListener(true);

			if (isTrumpetCarouselVisibleOnScreen()) {
				mTrumpetCarousel.resume();
			}
        }
    }

    /**
     * Undoes onResume in reverse: calls n with this fragment on EventBus.getDefault(), cancels a pending
     * long-press countdown, detaches the carousel scroll listener and calls h() on the carousel,
     * all before super.onPause.
     */
    @Override
    public void onPause() {
		EventBus.getDefault().unregister(this);

        if (mExperimentalSettingsCountDownTimer != null) {
            mExperimentalSettingsCountDownTimer.cancel();
        }

        enableDisableOnScrollChangedListener(false);
        mTrumpetCarousel.pause();

        super.onPause();
    }
}
