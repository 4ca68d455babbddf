package fm.player.ui.settings.experimental;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;

import de.greenrobot.event.EventBus;

import fm.player.App;
import fm.player.R;
import fm.player.analytics.RemoteConfigManager;
import fm.player.analytics.experiments.Experiment;
import fm.player.analytics.experiments.ExperimentsHelper;
import fm.player.campaigns.CampaignsApiImpl;
import fm.player.campaigns.storage.CampaignsStorage;
import fm.player.common.Countries;
import fm.player.config.Features;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.common.ChannelUtils;
import fm.player.data.common.DataUtils;
import fm.player.data.common.QueryHelper;
import fm.player.data.io.handlers.SelectionsHandler;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.Membership;
import fm.player.data.io.models.NetworkInfo;
import fm.player.data.io.models.Series;
import fm.player.data.providers.ApiContract;
import fm.player.data.providers.EpisodesSeriesQuery;
import fm.player.data.providers.MemCache;
import fm.player.data.settings.Settings;
import fm.player.databinding.ActivitySettingsExperimentalBinding;
import fm.player.downloads.EpisodeToDownload;
import fm.player.downloads.downloadmanager.DownloadServiceHelper;
import fm.player.eventsbus.Events;
import fm.player.login.LoginActivity;
import fm.player.login.LoginPromptDialogFragment;
import fm.player.onboarding.GoogleSignupFailedDialogFragment;
import fm.player.onboarding.OnboardingActivity;
import fm.player.permissions.PermissionUtil;
import fm.player.playback.ContinuousPlayStreamWarningDialogFragment;
import fm.player.premium.promo.PremiumPromos;
import fm.player.recommendations.subscriptions.SubscriptionsRecommendationsDialogFragment;
import fm.player.recommendations.subscriptions.SubscriptionsRecommendationsHelper;
import fm.player.services.NotificationsService;
import fm.player.sponsored.FeaturedPodcastsHelper;
import fm.player.sync.SyncService;
import fm.player.ui.ListDownloadedFilesActivity;
import fm.player.ui.MainActivity;
import fm.player.ui.SeriesDetailActivity;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.fragments.dialog.FeaturePromoDialogFragment;
import fm.player.ui.promos.PromoDialogHelper;
import fm.player.ui.screenshots.TakeScreenshots;
import fm.player.ui.settings.SettingsBaseActivity;
import fm.player.ui.settings.about.ReportProblemActivity;
import fm.player.ui.settings.display.AppFontDialogFragment;
import fm.player.ui.settings.downloads.WifiListLocationPermissionDialogFragment;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.views.ButtonTintAccentColor;
import fm.player.ui.themes.views.TextViewBoldBodyText1;
import fm.player.ui.themes.views.ViewDividerTint;
import fm.player.ui.tooltips.SwitchSeriesViewTooltipDialogFragment;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;
import fm.player.utils.AudioChimes;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.FileUtils;
import fm.player.utils.ParallelAsyncTask;
import fm.player.utils.PrefUtils;
import fm.player.utils.ScreenshotsUtils;
import fm.player.utils.ServiceHelper;
import fm.player.utils.SettingsUtils;
import fm.player.utils.ShareUtils;
import fm.player.utils.StringUtils;
import fm.player.utils.VersionUtils;
import fm.player.whatsnew.WhatsNewDialog;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * Relies on inherited helpers that are not declared here (getContentRoot, getContext and a
 * two-argument startActivity). Views are kept in package-private fields so that the anonymous
 * classes and lambdas below can reach them directly.
 */
public class ExperimentalSettingsActivity extends SettingsBaseActivity {

    /**
     * Tag passed to Alog when the history-restore batch fails.
     */
    private static final String TAG = ExperimentalSettingsActivity.class.getSimpleName();

    /**
     * Id under which createNotificationChannel registers its channel. It is public so that code
     * outside the activity can post to the same channel.
     */
    public static final String NOTIFICATION_CHANNEL_EXPERIMENTAL_SETTINGS = "fm_player_channel_experimental_settings";

    /**
     * Support URLs are opened with ACTION_VIEW on click and copied to the clipboard on long click.
     * The reset-theme, clear-images, open-tour and force-sync-history labels are also underlined
     * in afterViews.
     */
    private static final String URL_SUPPORT_RESET_THEME = "https://control.player.fm/reset-theme";
    private static final String URL_SUPPORT_CLEAR_IMAGES = "https://control.player.fm/clear-images";
    private static final String URL_SUPPORT_OPEN_TOUR = "https://player.fm/plans/tour";
    private static final String URL_SUPPORT_FORCE_SYNC_HISTORY = "https://control.player.fm/sync/channels/plays/reset";
    private static final String URL_SUPPORT_IMPORT = "https://player.fm/add";
    private static final String URL_SUPPORT_IMPORT_FEED_ITUNES = "https://player.fm/add/importer/feed/itunes";
    private static final String URL_SUPPORT_IMPORT_FEED_PUBLIC = "https://player.fm/add/importer/feed/public";
    private static final String URL_SUPPORT_IMPORT_FEED_PRIVATE = "https://player.fm/add/importer/feed/private";
    private static final String URL_SUPPORT_IMPORT_OPML_FILE = "https://player.fm/add/importer/opml/file";
    /**
     * The import and discovery URLs in this group are not bound through explicit handlers.
     * setSupportLink in afterViews uses each one both as its label's text and as the link target.
     */
    private static final String URL_SUPPORT_IMPORT_OPML_ANOTHER_APP_PODCAST_ADDICT = "https://player.fm/add/importer/opml/app?value=com.bambuna.podcastaddict";
    private static final String URL_SUPPORT_IMPORT_OPML_ANOTHER_APP_POCKET_CASTS = "https://player.fm/add/importer/opml/app?value=au.com.shiftyjelly.pocketcasts";
    private static final String URL_SUPPORT_IMPORT_OPML_ANOTHER_APP_CASTBOX = "https://player.fm/add/importer/opml/app?value=fm.castbox.audiobook.radio.podcast";
    private static final String URL_SUPPORT_IMPORT_OPML_ANOTHER_APP_CASTBOX_PODCAST_PLAYER = "https://player.fm/add/importer/opml/app?value=com.podcast.podcasts";
    private static final String URL_SUPPORT_IMPORT_OPML_ANOTHER_APP_PODCAST_REPUBLIC = "https://player.fm/add/importer/opml/app?value=com.itunestoppodcastplayer.app";
    private static final String URL_SUPPORT_IMPORT_OPML_ANOTHER_APP_RADIOPUBLIC = "https://player.fm/add/importer/opml/app?value=com.radiopublic.android";
    private static final String URL_SUPPORT_DEBUG_DISCOVERY_SHOW_SCORES = "https://control.player.fm/debug-discover-show-scores";
    private static final String URL_SUPPORT_FORCE_SYNC_SUBSCRIBED_SERIES_TAGGING = "https://control.player.fm/sync/series/tagging/reset";
    private static final String URL_SUPPORT_RESET_EXPERIMENTS_VARIANTS = "https://control.player.fm/features/experiments/reset";
    private static final String URL_SUPPORT_UPDATE_USER_COUNTRY = "https://control.player.fm/update-user-country";
    private static final String URL_SUPPORT_TOGGLE_DETAIL_SCREENS_SWIPING = "https://control.player.fm/toggle-detail-screens-swiping";
    private static final String URL_SUPPORT_TOGGLE_FULL_PLAYER_THUMBS_ACTIONS = "https://control.player.fm/toggle-full-player-thumbs-actions";
    /**
     * This URL and the next one differ only in the value query parameter (true versus false). Each
     * is wired to its own enable or disable button in bindViews.
     */
    private static final String URL_SUPPORT_ENABLE_CONTROLS_DIRECT_FORWARD_BACK = "https://control.player.fm/settings/key-controls-direct-forward-back?value=true";
    private static final String URL_SUPPORT_DISABLE_CONTROLS_DIRECT_FORWARD_BACK = "https://control.player.fm/settings/key-controls-direct-forward-back?value=false";
    private static final String URL_SUPPORT_MIGRATE_DOWNLOADS = "https://control.player.fm/migrate-downloads";
    private static final String URL_SUPPORT_UPGRADE = "https://player.fm/upgrade";
    private static final String URL_SUPPORT_CHANGE_APP_FONT = "https://control.player.fm/change-app-font";
    private static final String URL_SUPPORT_LOGS_NOTIFICATION = "https://control.player.fm/logs-notification";
    private static final String URL_SUPPORT_SHOW_SINGLE_DOWNLOAD_LIMIT_OPTION = "https://control.player.fm/show-single-download-limit-option";
    private static final String URL_SUPPORT_ENABLE_CUSTOM_SERIES_RANK = "https://control.player.fm/enable-custom-series-rank";
    private static final String URL_SUPPORT_FORCE_HISTORY_UPLOAD = "https://control.player.fm/force-history-upload";
    private static final String URL_SUPPORT_RESET_SERIES_EPISODES_TOGGLE_TOOLTIP = "https://control.player.fm/reset-series-episodes-toggle-tooltip";
    private static final String URL_SUPPORT_DEBUG_ANALYTICS = "https://control.player.fm/debug-analytics";

    /**
     * Shows when historybackup.json was last modified. loadSettings hides it when that file does
     * not exist.
     */
    TextView mBackupText;

    TextView mFilePath;

    /**
     * Multi-line editor holding one hostname per line. A watcher added in afterViews rewrites
     * hostnames.txt and rebuilds mHostnamesSpinner after every text change.
     */
    EditText mExperimentalHostname;

    /**
     * The selected entry becomes the stored experimental hostname in saveSettings, but only while
     * mUseExperimentalHostname is checked.
     */
    Spinner mHostnamesSpinner;

    /**
     * Free-text user agent. It is saved as typed, including as an empty string.
     */
    EditText mUserAgent;

    Button mChangeLocale;

    Button mChangeCountry;

    /**
     * Filled asynchronously by setFcmTokenFromTask. Tapping or long-pressing it copies its text to
     * the clipboard.
     */
    TextView mFcmToken;

    SwitchCompat mLatoUseLightFontSwitch;

    SwitchCompat mShowAnalyticsSwitch;

    /**
     * Lower-cased country code written by the background thread that afterViews starts, and read
     * by the Default entry of the country popup. It stays null until that network lookup returns a
     * country, so picking Default too early changes nothing.
     */
    private String mUserNetworkCountry;

    View mCrashAppButton;

    View mBookmarkChimeBtn;

    /**
     * Filled by the completion listener registered in afterViews. Tapping or long-pressing it
     * copies the text, like mFcmToken.
     */
    TextView mFirebaseExperimentsToken;

    SwitchCompat mFirebaseExperimentsDevModeSwitch;

    SwitchCompat mTestFirebaseEpxerimentsVariantsSwitch;

    /**
     * Restart button revealed whenever a variant override or the override toggle changes. It is
     * tinted green in afterViews.
     */
    ButtonTintAccentColor mTestFirebaseEpxerimentsVariantsRestartApp;

    View mFirebaseExperimentsVariantsContainer;

    /**
     * Container that setFirebaseExperimentsVariants clears and refills with one title-plus-spinner
     * block per experiment.
     */
    LinearLayout mFirebaseExperimentsVariants;

    TextView mSupportImport;

    TextView mSupportImportFeedItunes;

    TextView mSupportImportFeedPublic;

    TextView mSupportImportFeedPrivate;

    TextView mSupportImportOpmlFile;

    TextView mSupportImportAnotherAppPodcastAddict;

    TextView mSupportImportAnotherAppPocketCasts;

    TextView mSupportImportAnotherAppCastbox;

    TextView mSupportImportAnotherAppCastboxPodcastPlayer;

    TextView mSupportImportAnotherAppPodcastRepublic;

    TextView mSupportImportAnotherAppRadioPublic;

    TextView mSupportDiscoveryShowScores;

    TextView mSupportForceSyncSubscribedSeriesTagging;

    TextView mSupportFeaturesExperimentsReset;

    TextView mSupportDetailScreensToggleSwiping;

    TextView mSupportFullPlayerToggleThumbsActions;

    SwitchCompat mShowScores;

    /**
     * Shown only when Features.takePlayStoreScreenshotsExperimentalSetting() is true. Its three
     * buttons follow whether the password field is empty.
     */
    View mScreenshotsSection;

    AppCompatEditText mTakeScreenshotsPasswordInput;

    View mTakePlayStoreScreenshotsPhone;

    View mTakePlayStoreScreenshotsSevenInchTablet;

    View mTakePlayStoreScreenshotsTenInchTablet;

    /**
     * Receives the subscription and playlist counts that loadStats builds off the main thread.
     */
    TextView mStatsView;

    TextView mScreenHeightDp;

    TextView mMembershipPhase;

    TextView mCurrentWifiName;

    TextView mSupportResetTheme;

    AppCompatEditText mWhatsnewJsonUrl;

    TextView mSupportOpenTour;

    TextView mSupportForceSyncHistory;

    TextView mSupportClearImages;

    SwitchCompat mShowZenDenPlaylist;

    SwitchCompat mShowZenDenPlaylistPromo;

    SwitchCompat mSponsoredContentUseTestEnvironment;

    /**
     * The checkboxes below are read into Settings by saveSettings and restored by loadSettings.
     */
    CheckBox mExperimentalUpdateInterval;

    CheckBox mUseCandidate;

    CheckBox mUseExperimentalHostname;

    CheckBox mDisplayImageSource;

    CheckBox mLogResponseHeaders;

    CheckBox mDisableSharedTransitions;

    CheckBox mDisableGoldPlan;

    View mShowCurrencyTransactions;

    View mExperimentalSettings;

    /**
     * Experiment key to chosen variant name, as persisted by ExperimentsHelper. loadSettings
     * replaces it on every resume and never leaves it null, so the spinner code can call isEmpty
     * and containsKey without a check.
     */
    private LinkedHashMap<String, String> mExperimentalFirebaseExperimentsVariants;
    /**
     * Set by a touch on any variant spinner and consumed by that spinner's next onItemSelected.
     * Selections that happen without a touch, such as the initial setSelection, are therefore
     * ignored and never stored. The flag is shared by all generated spinners.
     */
    private boolean mAcceptSelection = false;

    /**
     * Intent extras read by handleIntent. Exactly one TAKE_* flag set to true starts a screenshot
     * run for that device size, using the LOCALE, USERNAME and PASSWORD strings, each of which may
     * be absent and then arrives as null.
     */
    private static final String EXTRA_PASSWORD = "PASSWORD";
    private static final String EXTRA_USERNAME = "USERNAME";
    private static final String EXTRA_LOCALE = "LOCALE";
    private static final String EXTRA_TAKE_PHONE_SCREENSHOTS = "TAKE_PHONE_SCREENSHOTS";
    private static final String EXTRA_TAKE_SEVEN_INCH_SCREENSHOTS = "TAKE_SEVEN_INCH_SCREENSHOTS";
    private static final String EXTRA_TAKE_TEN_INCH_SCREENSHOTS = "TAKE_TEN_INCH_SCREENSHOTS";

    /**
     * Locale tags passed as one list to TakeScreenshots.setScreenshotsTakingForLocales for the
     * password-driven runs. Insertion order is kept. Tags are stored exactly as written, in mixed
     * forms such as a region code ("es-419") or a bare language ("id").
     */
    private static final ArrayList<String> sScreenshotsLocales = new ArrayList<>();
    static {

        Collections.addAll(sScreenshotsLocales, "en-US", "en-ZA", "en-AU", "en-CA");
        Collections.addAll(sScreenshotsLocales, "en-UK", "en-IN", "da-DK", "de-DE");
        Collections.addAll(sScreenshotsLocales, "el-GR", "es-419", "fi-FI", "fr-FR");
        Collections.addAll(sScreenshotsLocales, "hi-IN", "hu-HU", "id", "it-IT");
        Collections.addAll(sScreenshotsLocales, "ja-JP", "ko-KR", "ms", "nl-NL");
        Collections.addAll(sScreenshotsLocales, "no-NO", "pl-PL", "pt-BR", "ro");
        Collections.addAll(sScreenshotsLocales, "ru-RU", "sv-SE", "th", "tr-TR");
        Collections.addAll(sScreenshotsLocales, "uk", "vi", "zh-CN", "zh-TW");

        sScreenshotsLocales.add("zh-HK");

        // RTL languages
        sScreenshotsLocales.add("ar");
        sScreenshotsLocales.add("fa");
        sScreenshotsLocales.add("iw-IL");

    }
    /**
     * Must run before afterViews and loadSettings, because both dereference these fields without
     * null checks. Every click handler is wrapped by DebouncingOnClickListener.wrap. Long-click
     * handlers are attached directly and return true, which consumes the press so no click follows
     * it.
     */
    private void bindViews(ActivitySettingsExperimentalBinding binding) {
        mLogResponseHeaders = binding.logResponseHeaders;
        mDisplayImageSource = binding.displayImageSource;
        mExperimentalUpdateInterval = binding.updateInterval3mins;
        mUseExperimentalHostname = binding.useExperimantalHostname;
        mUseCandidate = binding.useCandidate;
        mDisableSharedTransitions = binding.disableSharedTransitions;
        mBackupText = binding.backupText;
        mExperimentalHostname = binding.hostname;
        mExperimentalSettings = binding.experimentalSettings;
        mHostnamesSpinner = binding.hostnamesSpinner;
        mFilePath = binding.filePath;
        mUserAgent = binding.userAgent;
        mChangeLocale = binding.changeLocale;
        mChangeCountry = binding.changeCountry;
        mDisableGoldPlan = binding.experimentalDisableGold;
        mShowCurrencyTransactions = binding.showCurrencyTransactions;
        mWhatsnewJsonUrl = binding.testWhatsnewInput;
        mSupportResetTheme = binding.supportResetTheme;
        mSupportClearImages = binding.supportClearImages;
        mSupportOpenTour = binding.supportOpenTour;
        mSupportForceSyncHistory = binding.supportForceSyncHistory;
        mStatsView = binding.statsView;
        mCrashAppButton = binding.crashApp;
        mFirebaseExperimentsToken = binding.firebaseExperimentsToken;
        mFcmToken = binding.fcmToken;
        mScreenHeightDp = binding.screenHeightDp;
        mBookmarkChimeBtn = binding.playAudioChime;
        mFirebaseExperimentsDevModeSwitch = binding.firebaseExperimentsDevModeSwitch;
        mFirebaseExperimentsVariantsContainer = binding.firebaseExperimentsVariantsContainer;
        mTestFirebaseEpxerimentsVariantsSwitch = binding.testInternalFirebaseExperimentsVariantsToggle;
        mTestFirebaseEpxerimentsVariantsRestartApp = binding.firebaseExperimentsVariantsRestartApp;
        mShowScores = binding.showScores;
        mFirebaseExperimentsVariants = binding.firebaseExperimentsVariants;
        mLatoUseLightFontSwitch = binding.latoUseLightFontSwitch;
        mMembershipPhase = binding.membershipPhase;
        mCurrentWifiName = binding.currentWifiName;
        mShowAnalyticsSwitch = binding.showAnalyticsSwitch;
        mScreenshotsSection = binding.screenshotsSectionContainer;
        mTakeScreenshotsPasswordInput = binding.takeScreenshotsPassword;
        mTakePlayStoreScreenshotsPhone = binding.takePlayStorePhoneScreenshots;
        mTakePlayStoreScreenshotsSevenInchTablet = binding.takePlayStoreSevenInchScreenshots;
        mTakePlayStoreScreenshotsTenInchTablet = binding.takePlayStoreTenInchScreenshots;
        mSupportImport = binding.supportImport;
        mSupportImportFeedItunes = binding.supportImportFeedItunes;
        mSupportImportFeedPublic = binding.supportImportFeedPublic;
        mSupportImportFeedPrivate = binding.supportImportFeedPrivate;
        mSupportImportOpmlFile = binding.supportImportOpmlFile;
        mSupportImportAnotherAppPodcastAddict = binding.supportImportOpmlAnotherAppPodcastAddict;
        mSupportImportAnotherAppPocketCasts = binding.supportImportOpmlAnotherAppPocketCasts;
        mSupportImportAnotherAppCastbox = binding.supportImportOpmlAnotherAppCastbox;
        mSupportImportAnotherAppCastboxPodcastPlayer = binding.supportImportOpmlAnotherAppCastboxPodcastPlayer;
        mSupportImportAnotherAppPodcastRepublic = binding.supportImportOpmlAnotherAppPodcastRepublic;
        mSupportImportAnotherAppRadioPublic = binding.supportImportOpmlAnotherAppRadioPublic;
        mSupportDiscoveryShowScores = binding.supportDiscoveryShowScores;
        mSupportForceSyncSubscribedSeriesTagging = binding.supportForceSyncSubscribedSeriesTagging;
        mSupportFeaturesExperimentsReset = binding.supportFeaturesExperimentsReset;
        mSupportDetailScreensToggleSwiping = binding.supportDetailScreensToggleSwiping;
        mSupportFullPlayerToggleThumbsActions = binding.supportFullPlayerToggleThumbsActions;
        mShowZenDenPlaylist = binding.showZenDenPlaylist;
        mShowZenDenPlaylistPromo = binding.showZenDenPlaylistPromo;
        mSponsoredContentUseTestEnvironment = binding.sponsoredContentUseTestEnvironment;

        // Each lambda only forwards to a same-named public method below, so the behaviour can be
        // changed there without touching the wiring.
        mChangeLocale.setOnClickListener(DebouncingOnClickListener.wrap(view -> changeLocale()));
        binding.takeSubscriptionScreenshots.setOnClickListener(DebouncingOnClickListener.wrap(view -> takeSubscriptionScreenshots()));
        binding.takeScreenshotsPasswordCopyFromClipboard.setOnClickListener(DebouncingOnClickListener.wrap(view -> copyPwdFromClipboard()));
        binding.takePlayStorePhoneScreenshots.setOnClickListener(DebouncingOnClickListener.wrap(view -> phoneScreenshotsClicked()));
        binding.takePlayStoreSevenInchScreenshots.setOnClickListener(DebouncingOnClickListener.wrap(view -> sevenInchTabletScreenshotsClicked()));
        binding.takePlayStoreTenInchScreenshots.setOnClickListener(DebouncingOnClickListener.wrap(view -> tenInchTabletScreenshotsClicked()));
        binding.forceException.setOnClickListener(DebouncingOnClickListener.wrap(view -> forceException()));
        binding.sendSyncLogs.setOnClickListener(DebouncingOnClickListener.wrap(view -> sendSyncLogs()));
        binding.testException.setOnClickListener(DebouncingOnClickListener.wrap(view -> testException()));
        binding.restoreHistory.setOnClickListener(DebouncingOnClickListener.wrap(view -> restoreHistory()));
        binding.openDownloads.setOnClickListener(DebouncingOnClickListener.wrap(view -> openDownloads()));
        binding.testQueries.setOnClickListener(DebouncingOnClickListener.wrap(view -> testQueries()));
        binding.browserLogin.setOnClickListener(DebouncingOnClickListener.wrap(view -> googleBrowserLogin()));
        binding.makeDownloadErrors.setOnClickListener(DebouncingOnClickListener.wrap(view -> makeDownloadErrors()));
        binding.openDiagnosticView.setOnClickListener(DebouncingOnClickListener.wrap(view -> openDiagnosticView()));
        binding.openCampaignPicker.setOnClickListener(DebouncingOnClickListener.wrap(view -> openCampaignPicker()));
        binding.triggerOnboarding.setOnClickListener(DebouncingOnClickListener.wrap(view -> triggerOnboarding()));
        binding.testNotifications.setOnClickListener(DebouncingOnClickListener.wrap(view -> testNotifications()));
        binding.resetApplication.setOnClickListener(DebouncingOnClickListener.wrap(view -> resetApplication()));
        binding.deleteSession.setOnClickListener(DebouncingOnClickListener.wrap(view -> deleteSession()));
        binding.changeCountry.setOnClickListener(DebouncingOnClickListener.wrap(view -> changeCountry()));
        binding.exportDb.setOnClickListener(DebouncingOnClickListener.wrap(view -> exportDatabase()));
        binding.shareDb.setOnClickListener(DebouncingOnClickListener.wrap(view -> shareDatabase()));
        binding.showFeaturePromoDialog.setOnClickListener(DebouncingOnClickListener.wrap(view -> showFeaturePromoDialog()));
        binding.showFeaturePromoDialogPositiveNegative.setOnClickListener(DebouncingOnClickListener.wrap(view -> showFeaturePromoDialogPositiveAction()));
        binding.showTwitterPromo.setOnClickListener(DebouncingOnClickListener.wrap(view -> showTwitterPromo()));
        binding.showEmailRecommendationsPromo.setOnClickListener(DebouncingOnClickListener.wrap(view -> showEmailRecommendationsPromo()));
        binding.showLanguageTranslationPromo.setOnClickListener(DebouncingOnClickListener.wrap(view -> showLanguageTranslationPromo()));
        binding.showAndroidAutoPromo.setOnClickListener(DebouncingOnClickListener.wrap(view -> showAndroidAutoPromo()));
        binding.showCurrencyTransactions.setOnClickListener(DebouncingOnClickListener.wrap(view -> showCurrencyTransactions()));
        binding.whatsNewAppUpdate.setOnClickListener(DebouncingOnClickListener.wrap(view -> showAppUpdate()));
        binding.whatsNewRate.setOnClickListener(DebouncingOnClickListener.wrap(view -> showWhatsNewRate()));
        binding.whatsNewSocialFollow.setOnClickListener(DebouncingOnClickListener.wrap(view -> showWhatsNewSocialFollow()));
        binding.showNewWhatsnew.setOnClickListener(DebouncingOnClickListener.wrap(view -> showNewWhatsnew()));
        binding.clearWhatsnewJson.setOnClickListener(DebouncingOnClickListener.wrap(view -> clearJsonUrl()));
        binding.testWhatsnew.setOnClickListener(DebouncingOnClickListener.wrap(view -> testWhatsnew()));
        binding.resetSalesPagesDownloadTime.setOnClickListener(DebouncingOnClickListener.wrap(view -> updateSalesPages()));
        binding.testActivity.setOnClickListener(DebouncingOnClickListener.wrap(view -> openTestActivity()));
        binding.supportResetTheme.setOnClickListener(DebouncingOnClickListener.wrap(view -> supportResetTheme()));
        // Support rows come in pairs: click opens the URL, long click copies it through
        // copySupportLinkToClipBoard.
        binding.supportResetTheme.setOnLongClickListener(view -> supportResetThemeClipboard());
        binding.supportClearImages.setOnClickListener(DebouncingOnClickListener.wrap(view -> supportClearImages()));
        binding.supportClearImages.setOnLongClickListener(view -> supportClearImagesClipboard());
        binding.supportOpenTour.setOnClickListener(DebouncingOnClickListener.wrap(view -> supportOpenTour()));
        binding.supportOpenTour.setOnLongClickListener(view -> supportOpenTourClipboard());
        binding.supportForceSyncHistory.setOnClickListener(DebouncingOnClickListener.wrap(view -> supportForceSyncHistory()));
        binding.supportForceSyncHistory.setOnLongClickListener(view -> supportForceSyncHistoryClipboard());
        binding.supportEnableControlsDirectForwardBack.setOnClickListener(DebouncingOnClickListener.wrap(view -> supportDisplayControlsDirectForwardBackSetting()));
        binding.supportEnableControlsDirectForwardBack.setOnLongClickListener(view -> supportDisplayControlsDirectForwardBackSettingClipboard());
        binding.supportDisableControlsDirectForwardBack.setOnClickListener(DebouncingOnClickListener.wrap(view -> supportHideControlsDirectForwardBackSetting()));
        binding.supportDisableControlsDirectForwardBack.setOnLongClickListener(view -> supportHideControlsDirectForwardBackSettingClipboard());
        binding.supportMigrateDownloads.setOnClickListener(DebouncingOnClickListener.wrap(view -> supportMigrateDownloads()));
        binding.supportMigrateDownloads.setOnLongClickListener(view -> supportMigrateDownloadsCopyToClipboard());
        binding.supportUpgrade.setOnClickListener(DebouncingOnClickListener.wrap(view -> supportUpgrade()));
        binding.supportUpgrade.setOnLongClickListener(view -> supportUpgradeCopyToClipboard());
        binding.supportUpdateUserCountry.setOnClickListener(DebouncingOnClickListener.wrap(view -> supportUpdateUserCountry()));
        binding.supportUpdateUserCountry.setOnLongClickListener(view -> supportUpdateUserCountryCopyToClipboard());
        binding.supportChangeAppFont.setOnClickListener(DebouncingOnClickListener.wrap(view -> supportChangeAppFont()));
        binding.supportChangeAppFont.setOnLongClickListener(view -> supportChangeAppFontCopyToClipboard());
        binding.supportLogsNotification.setOnClickListener(DebouncingOnClickListener.wrap(view -> supportLogsNotification()));
        binding.supportLogsNotification.setOnLongClickListener(view -> supportLogsNotificationCopyToClipboard());
        binding.supportShowSingleDownloadLimitOption.setOnClickListener(DebouncingOnClickListener.wrap(view -> supportShowSingleDownloadLimitOption()));
        binding.supportShowSingleDownloadLimitOption.setOnLongClickListener(view -> supportShowSingleDownloadLimitOptionCopyToClipboard());
        binding.supportEnableCustomSeriesRank.setOnClickListener(DebouncingOnClickListener.wrap(view -> supportEnableCustomSeriesRank()));
        binding.supportEnableCustomSeriesRank.setOnLongClickListener(view -> supportEnableCustomSeriesRankCopyToClipboard());
        binding.supportForceHistoryUpload.setOnClickListener(DebouncingOnClickListener.wrap(view -> supportForceHistoryUpload()));
        binding.supportForceHistoryUpload.setOnLongClickListener(view -> supportForceHistoryUploadCopyToClipboard());
        binding.supportResetSeriesEpisodesToggleTooltip.setOnClickListener(DebouncingOnClickListener.wrap(view -> supportResetSeriesEpisodesToggleTooltip()));
        binding.supportResetSeriesEpisodesToggleTooltip.setOnLongClickListener(view -> supportResetSeriesEpisodesToggleTooltipCopyToClipboard());
        binding.supportDebugAnalytics.setOnClickListener(DebouncingOnClickListener.wrap(view -> supportDebugAnalytics()));
        binding.supportDebugAnalytics.setOnLongClickListener(view -> supportDebugAnalyticsCopyToClipboard());

        // The crash button is hidden in afterViews, but its handler is still attached. Making the
        // view visible is enough to re-enable it.
        binding.crashApp.setOnClickListener(DebouncingOnClickListener.wrap(view -> crashApp()));
        binding.playAudioChime.setOnClickListener(DebouncingOnClickListener.wrap(view -> playAudioChime()));
        binding.playAudioChime2.setOnClickListener(DebouncingOnClickListener.wrap(view -> playAudioChime2()));
        binding.playAudioChime3.setOnClickListener(DebouncingOnClickListener.wrap(view -> playAudioChime3()));
        binding.firebaseExperimentsToken.setOnClickListener(DebouncingOnClickListener.wrap(view -> firebaseExperimentsTokenClicked()));
        binding.firebaseExperimentsToken.setOnLongClickListener(view -> firebaseExperimentsTokenLongClicked());
        binding.fcmToken.setOnClickListener(DebouncingOnClickListener.wrap(view -> fcmTokenClicked()));
        binding.fcmToken.setOnLongClickListener(view -> fcmTokenLongClicked());
        // Switches use click listeners rather than checked-change listeners. Their handlers
        // therefore run only on user taps, not when loadSettings calls setChecked, and they read
        // isChecked after the tap has already toggled it.
        binding.firebaseExperimentsDevModeSwitch.setOnClickListener(DebouncingOnClickListener.wrap(view -> firebaseExperimentsDevModeClicked()));
        binding.appFont.setOnClickListener(DebouncingOnClickListener.wrap(view -> appFontClicked()));
        binding.latoUseLightFontSwitch.setOnClickListener(DebouncingOnClickListener.wrap(view -> latoUseLightFontSwitchClicked()));
        binding.showFeaturedPodcastsSeries.setOnClickListener(DebouncingOnClickListener.wrap(view -> showFeaturedPodcastsSeries()));
        binding.showFeaturedPodcastsEpisodes.setOnClickListener(DebouncingOnClickListener.wrap(view -> showFeaturedPodcastsEpisodes()));
        binding.showSubscriptionsEpisodesRecommendations.setOnClickListener(DebouncingOnClickListener.wrap(view -> showSubscriptionsEpisodesRecommendations()));
        binding.showSubscriptionsEpisodesRecommendationsSample.setOnClickListener(DebouncingOnClickListener.wrap(view -> showSubscriptionsEpisodesRecommendationsSampleData()));
        binding.showSignupPrompt.setOnClickListener(DebouncingOnClickListener.wrap(view -> showSignupPrompt()));
        binding.showGoogleSignupFailedDialog.setOnClickListener(DebouncingOnClickListener.wrap(view -> showGoogleSignupFailedDialog()));
        binding.continuousPlayStreamWarning.setOnClickListener(DebouncingOnClickListener.wrap(view -> showContinuousPlayStreamWarningDialog()));
        binding.showSeriesEpisodeModeTooltip.setOnClickListener(DebouncingOnClickListener.wrap(view -> showSeriesEpisodeModeTooltipDialog()));
        binding.showWifiListPermissionDialog.setOnClickListener(DebouncingOnClickListener.wrap(view -> showWifiListPermissionDialog()));
        binding.showLowStorageWarningDialog.setOnClickListener(DebouncingOnClickListener.wrap(view -> showLowStorageWarningDialog()));
        binding.showAnalyticsSwitch.setOnClickListener(DebouncingOnClickListener.wrap(view -> showAnalyticsSwitchClicked()));
        binding.testInternalFirebaseExperimentsVariantsToggle.setOnClickListener(DebouncingOnClickListener.wrap(view -> testFirebaseExperimentsVariants()));
        binding.showScores.setOnClickListener(DebouncingOnClickListener.wrap(view -> showScoresOfEpisodes()));
        binding.firebaseExperimentsVariantsReset.setOnClickListener(DebouncingOnClickListener.wrap(view -> resetFirebaseExperimentsTestingVariants()));
        binding.firebaseExperimentsVariantsRestartApp.setOnClickListener(DebouncingOnClickListener.wrap(view -> firebaseExperimentsTestingRestartApp()));

        binding.upgradePromoPremium.setOnClickListener(DebouncingOnClickListener.wrap(view -> upgradePromoPremium()));
        binding.upgradePromoPlaylists.setOnClickListener(DebouncingOnClickListener.wrap(view -> upgradePromoPlaylists()));
        binding.upgradePromoPersonalSearch.setOnClickListener(DebouncingOnClickListener.wrap(view -> upgradePromoPersonalSearch()));
        binding.upgradePromoBookmarks.setOnClickListener(DebouncingOnClickListener.wrap(view -> upgradePromoBookmarks()));
        binding.upgradePromoSpaceSaver.setOnClickListener(DebouncingOnClickListener.wrap(view -> upgradePromoSpaceSaver()));
        binding.showZenDenPlaylist.setOnClickListener(DebouncingOnClickListener.wrap(view -> toggleShowZenDenPlaylist()));
        binding.showZenDenPlaylistPromo.setOnClickListener(DebouncingOnClickListener.wrap(view -> toggleShowZenDenPlaylistPromo()));
        binding.sponsoredContentUseTestEnvironment.setOnClickListener(DebouncingOnClickListener.wrap(view -> toggleSponsoredContentUseTestEnvironment()));
    }

    /**
     * Pattern of month-day, then hour, minute, second and milliseconds, fixed to the US locale so
     * digits and separators do not vary with the device language.
     */
    static SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);

    /**
     * Runs the play-later id lookup with the application context and discards the result. Only the
     * query path is exercised.
     */
    Runnable testQueryRunnablePlayLater = new Runnable() {

        @Override
        public void run() {
            QueryHelper.getPlayLaterEpisodeIds(getApplicationContext());
        }

    };

    /**
     * Queries play-later episodes with selections_rank descending first, breaking ties by the
     * episode sort order configured for the play-later channel. The result is not read.
     * testQueries runs this runnable on many threads at once.
     */
    Runnable testQueryRunnablePlayLater2 = new Runnable() {

        @Override
        public void run() {
            String sortOrder = "selections_rank DESC, " + DataUtils.sortOrderToQueryParam(DataUtils.getEpisodesSortOrderForChannel(getApplicationContext(), ApiContract.Channels.getPlayLaterUri()));
            getContentResolver().query(ApiContract.Episodes.getPlayLaterEpisodesUri(), EpisodesSeriesQuery.projectionEpisodes(), null, null, sortOrder);
        }

    };

    /**
     * Last campaign sync submitted by toggleSponsoredContentUseTestEnvironment, kept so the next
     * toggle can cancel it.
     */
    private Future<?> mCampaignsSyncFuture = null;

    /**
     * Notification channels exist only from API 26, so older releases skip this entirely. The
     * channel has low importance, no sound and no launcher badge. It is static so it can be called
     * with any Context. Creating a channel whose id already exists does not create a duplicate.
     */
    public static void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_EXPERIMENTAL_SETTINGS,
                    "Experimental settings", NotificationManager.IMPORTANCE_LOW);
            // Clearing both sound and audio attributes keeps notifications on this channel silent.
            channel.setSound(null, null);
            channel.setShowBadge(false);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
    }

    /**
     * Sets up everything that does not come from stored settings: hidden rows, label text,
     * background lookups, the hostname watcher and the screenshot controls. It runs once from
     * onCreate, while loadSettings runs on each resume.
     */
    public void afterViews() {
        // Currency transactions and the crash button stay wired in bindViews but are hidden here.
        // The next two lines make sure the hostname controls are shown.
        mShowCurrencyTransactions.setVisibility(View.GONE);

        mCrashAppButton.setVisibility(View.GONE);

        mUseExperimentalHostname.setVisibility(View.VISIBLE);
        mExperimentalHostname.setVisibility(View.VISIBLE);

        // Fetches network info on a plain thread because it performs a network call. Only the
        // country field is used, lower-cased to match the codes passed to
        // SettingsUtils.setUserCountry.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PlayerFmApiImpl playerFmApi = new PlayerFmApiImpl(getApplicationContext());

                NetworkInfo networkInfo = playerFmApi.getNetworkInfo();
                if (networkInfo != null && networkInfo.country != null) {
                    mUserNetworkCountry = networkInfo.country.toLowerCase();
                }
            }
        }).start();

        // The labels are filled from stored values before any network result arrives. The country
        // label does not depend on mUserNetworkCountry.
        updateChangeLocaleText();
        updateChangeCountryText();

        // Hides the test-queries row. testQueries stays bound and still reads the count field by
        // id.
        findViewById(R.id.test_queries).setVisibility(View.GONE);

        // Only afterTextChanged is used. Because readHostnames sets this field's text, loading the
        // file also fires this watcher, which writes the file back and rebuilds the spinner.
        mExperimentalHostname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                saveHostnames();
            }
        });

        // handle Take Play Store screenshots
        handleIntent(getIntent());

        // Adds the underline flag while keeping the existing paint flags, so the four support
        // labels look like links.
        mSupportResetTheme.setPaintFlags(mSupportResetTheme.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mSupportClearImages.setPaintFlags(mSupportClearImages.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mSupportOpenTour.setPaintFlags(mSupportOpenTour.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mSupportForceSyncHistory.setPaintFlags(mSupportForceSyncHistory.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // The installation token is shown. It becomes null when the result itself is null. Exceptions from the lookup or from reading the result are
        // swallowed, leaving the label unchanged.
        try {
            FirebaseInstallations.getInstance().getToken(false).addOnCompleteListener(task -> {
                try {
                    String token = task.getResult() != null ? task.getResult().getToken() : null;
                    mFirebaseExperimentsToken.setText(token);
                } catch (Exception ignored) {
                }
            });
        } catch (Exception e) {

        }


        // Both loaders work asynchronously and fill their views later. Neither blocks the rest of
        // afterViews.
        loadFcmToken();
        loadStats();

        // Shows current screen height and smallest width in dp on two lines, for example "H: 640
        // dp" and "SW: 360 dp" for a 360 dp wide phone in portrait.
        mScreenHeightDp.setText("H: " + getResources().getConfiguration().screenHeightDp + " dp\n"
                + "SW: " + getResources().getConfiguration().smallestScreenWidthDp + " dp");

        mBookmarkChimeBtn.setVisibility(View.GONE);

        // A stored membership shows its phase string. A null membership is treated as a free user.
        Membership userMembership = Settings.getInstance(this).getUserMembership();
        if (userMembership != null) {
            mMembershipPhase.setText(userMembership.phase);
        } else {
            mMembershipPhase.setText("Free user");
        }

        // Checks run in order: location services off always wins. On API 29 and up fine location
        // permission is required, and on API 27 and 28 coarse permission is required. Below API 27
        // the Wi-Fi name is read without a permission check.
        if (!DeviceAndNetworkUtils.deviceLocationCoarseEnabled(this)) {
            mCurrentWifiName.setText("WI-FI: can't detect - location services are disabled");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !PermissionUtil.hasGetFineLocationPermission(this)) {
            mCurrentWifiName.setText("WI-FI: can't detect - please grant location permission");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !PermissionUtil.hasGetCoarseLocationPermission(this)) {
            mCurrentWifiName.setText("WI-FI: can't detect - please grant location permission");
        } else {
            mCurrentWifiName.setText("WI-FI: " + DeviceAndNetworkUtils.getWifiName(this));
        }

        // Each call sets the label text to its URL and attaches the open and copy handlers, so the
        // label always shows exactly the link it opens.
        setSupportLink(mSupportImport, URL_SUPPORT_IMPORT);
        setSupportLink(mSupportImportFeedItunes, URL_SUPPORT_IMPORT_FEED_ITUNES);
        setSupportLink(mSupportImportFeedPublic, URL_SUPPORT_IMPORT_FEED_PUBLIC);
        setSupportLink(mSupportImportFeedPrivate, URL_SUPPORT_IMPORT_FEED_PRIVATE);
        setSupportLink(mSupportImportOpmlFile, URL_SUPPORT_IMPORT_OPML_FILE);
        setSupportLink(mSupportImportAnotherAppPodcastAddict, URL_SUPPORT_IMPORT_OPML_ANOTHER_APP_PODCAST_ADDICT);
        setSupportLink(mSupportImportAnotherAppPocketCasts, URL_SUPPORT_IMPORT_OPML_ANOTHER_APP_POCKET_CASTS);
        setSupportLink(mSupportImportAnotherAppCastbox, URL_SUPPORT_IMPORT_OPML_ANOTHER_APP_CASTBOX);
        setSupportLink(mSupportImportAnotherAppCastboxPodcastPlayer, URL_SUPPORT_IMPORT_OPML_ANOTHER_APP_CASTBOX_PODCAST_PLAYER);
        setSupportLink(mSupportImportAnotherAppPodcastRepublic, URL_SUPPORT_IMPORT_OPML_ANOTHER_APP_PODCAST_REPUBLIC);
        setSupportLink(mSupportImportAnotherAppRadioPublic, URL_SUPPORT_IMPORT_OPML_ANOTHER_APP_RADIOPUBLIC);
        setSupportLink(mSupportDiscoveryShowScores, URL_SUPPORT_DEBUG_DISCOVERY_SHOW_SCORES);
        setSupportLink(mSupportForceSyncSubscribedSeriesTagging, URL_SUPPORT_FORCE_SYNC_SUBSCRIBED_SERIES_TAGGING);
        setSupportLink(mSupportFeaturesExperimentsReset, URL_SUPPORT_RESET_EXPERIMENTS_VARIANTS);
        setSupportLink(mSupportDetailScreensToggleSwiping, URL_SUPPORT_TOGGLE_DETAIL_SCREENS_SWIPING);
        setSupportLink(mSupportFullPlayerToggleThumbsActions, URL_SUPPORT_TOGGLE_FULL_PLAYER_THUMBS_ACTIONS);

        // The variants container is always shown. Its content comes from
        // setFirebaseExperimentsVariants during loadSettings.
        mFirebaseExperimentsVariantsContainer.setVisibility(View.VISIBLE);
        mTestFirebaseEpxerimentsVariantsRestartApp.setColor(getResources().getColor(R.color.green_playstore_new));
        mTestFirebaseEpxerimentsVariantsRestartApp.setTextColor(getResources().getColor(R.color.white));

        // On each password edit, the three device buttons are enabled when the field has text, and
        // disabled and dimmed to 0.7 alpha when it is cleared. takeScreenshots checks for an empty
        // password again in case the buttons are tapped anyway.
        if (Features.takePlayStoreScreenshotsExperimentalSetting()) {
            mScreenshotsSection.setVisibility(View.VISIBLE);

            mTakeScreenshotsPasswordInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    boolean enabled = !TextUtils.isEmpty(s);
                    mTakePlayStoreScreenshotsPhone.setEnabled(enabled);
                    mTakePlayStoreScreenshotsSevenInchTablet.setEnabled(enabled);
                    mTakePlayStoreScreenshotsTenInchTablet.setEnabled(enabled);
                    mTakePlayStoreScreenshotsPhone.setAlpha(enabled ? 1f : 0.7f);
                    mTakePlayStoreScreenshotsSevenInchTablet.setAlpha(enabled ? 1f : 0.7f);
                    mTakePlayStoreScreenshotsTenInchTablet.setAlpha(enabled ? 1f : 0.7f);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    /**
     * Order matters: the layout must be set before binding, and binding must happen before
     * afterViews. Stored values are loaded later in onResume, not here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_experimental);
        bindViews(ActivitySettingsExperimentalBinding.bind(getContentRoot()));

        afterViews();

        // Write access to shared storage is requested up front because export and screenshot
        // cleanup need it. Each of those actions checks again and asks a second time if the
        // permission is still missing.
        if (!PermissionUtil.hasWriteExternalStoragePermission(this)) {
            PermissionUtil.requestWriteExternalStoragePermission(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * saveSettings runs before super.onPause, so the widgets are read while the activity is still
     * fully paused-in-progress. It also rewrites hostnames.txt.
     */
    @Override
    public void onPause() {
        // persist the current state of the screen when leaving it
        saveSettings();

        super.onPause();
    }

    /**
     * loadSettings overwrites widget state from storage on every resume, discarding edits that
     * were not saved in onPause. A screenshot request that was already handled does not run again,
     * because handleIntent removed its flag from the intent.
     */
    @Override
    public void onResume() {
        super.onResume();

        loadSettings();

        handleIntent(getIntent());
    }

    /**
     * Builds a plain-text report on a background thread and posts it to mStatsView twice: once
     * after the subscription counts and once after the playlist counts. Each post passes a snapshot
     * of the growing StringBuilder, so the later post extends the earlier text.
     */
    private void loadStats() {
        // Load stats in background
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<Channel> channels = new ArrayList<>();
                Channel allChannel = null;
                // The general channel's titles are overwritten in place with the localized
                // prime-channel name, and the channel is held back so it can be listed last.
                for (Channel channel : QueryHelper.getManagedChannels(getContext().getApplicationContext())) {
                    if (ChannelUtils.isGeneralChannel(channel, getContext())) {
                        allChannel = channel;
                        allChannel.title = getContext().getString(R.string.subscribe_category_prime_channel_name);
                        allChannel.shortTitle = getContext().getString(R.string.subscribe_category_prime_channel_name);

                    } else {
                        channels.add(channel);
                    }
                }

                if (allChannel != null) {
                    channels.add(allChannel); // prime channel will be shown always last
                }

                final StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("#Subscriptions").append("\n");

                // Counts distinct series that are both subscribed and in a custom-subscription
                // channel. The projection is only series_title because only the row count is used.
                Cursor cursor = getContentResolver().query(
                        ApiContract.Episodes.getEpisodesDistinctSeriesUri(),
                        new String[]{
                                "series_title",
                        },
                        "(series_is_subscribed=? AND channel_is_custom_subscription=? )",
                        new String[]{
                                "1",
                                "1"

                        },
                        null);

                if (cursor != null) {
                    // An empty cursor fails moveToFirst, so the All line is left out entirely
                    // rather than shown with 0.
                    if (cursor.moveToFirst()) {
                        int count = cursor.getCount();
                        // Count, padding, then the label. With 42 rows and a general channel the
                        // line reads "42", three tabs, "All", three tabs, "ID: " and the channel
                        // id.
                        stringBuilder.append(count)
                                .append(getStatsTabulator(count)).append("All");
                        if (allChannel != null) {
                            stringBuilder.append(getStatsTabulator(count)).append("ID: ")
                                    .append(allChannel.id);
                        }
                        stringBuilder.append("\n");
                    }
                }
                if (cursor != null) { cursor.close(); }

                // Each channel's count is the size of its series id list. Because the general
                // channel was appended last, it appears at the end.
                for (Channel channel : channels) {
                    int count = QueryHelper.getAllSeriesIdsFromChannel(getContext().getApplicationContext(), channel.id).size();
                    stringBuilder.append(count).append(getStatsTabulator(count)).append(channel.title)
                            .append(getStatsTabulator(count)).append("ID: ").append(channel.id)
                            .append("\n");
                }

                // Showing the first part early means subscription numbers appear before the
                // playlist queries finish.
                final String subscriptionsText = stringBuilder.toString();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mStatsView.setText(subscriptionsText);
                    }
                });

                stringBuilder.append("\n");
                stringBuilder.append("Playlists").append("\n");

                // Playlist rows count episode ids rather than series, using shortTitle() for the
                // label.
                ArrayList<Channel> playlists = QueryHelper.getPlaylistChannels(getContext().getApplicationContext());

                for (Channel channel : playlists) {
                    int count = QueryHelper.getEpisodesIdsFromPlaylists(getContext().getApplicationContext(), channel.id).size();
                    stringBuilder.append(count).append(getStatsTabulator(count)).append(channel.shortTitle())
                            .append(getStatsTabulator(count)).append("ID: ").append(channel.id)
                            .append("\n");
                }

                stringBuilder.append("\n");
                stringBuilder.append("#Funnel progression").append("\n");
                stringBuilder.append("Onboarding phase: ").append(PrefUtils.getOnboardingPhase(getContext())).append("\n");
                final String fullText = stringBuilder.toString();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mStatsView.setText(fullText);
                    }
                });
            }
        }).start();
    }

    /**
     * Pads counts with fewer tabs as they gain digits so the labels line up: 7 gets four tabs, 42
     * three, 512 two, and 1000 or more one. Negative counts take the first branch.
     */
    private String getStatsTabulator(int count) {
        if (count < 10) {
            return "\t\t\t\t";
        } else if (count < 100) {
            return "\t\t\t";
        } else if (count < 1000) {
            return "\t\t";
        }
        return "\t";
    }

    /**
     * The token arrives later in setFcmTokenFromTask. Any exception thrown while requesting it is
     * swallowed, leaving the label empty.
     */
    private void loadFcmToken() {
        try {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(
                    ExperimentalSettingsActivity.this::setFcmTokenFromTask);
        } catch (Exception ignored) {
        }
    }

    /**
     * Handles at most one device size per call because of the else-if chain. A flag must be both
     * present and true. Its extra is removed before the run starts, so the second call from
     * onResume does not start it again.
     */
    private void handleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {

            if (bundle.containsKey(EXTRA_TAKE_PHONE_SCREENSHOTS) && bundle.getBoolean(EXTRA_TAKE_PHONE_SCREENSHOTS, false)) {
                intent.removeExtra(EXTRA_TAKE_PHONE_SCREENSHOTS);
                takePlayStoreScreenshots(
                        bundle.getString(EXTRA_LOCALE),
                        bundle.getString(EXTRA_USERNAME),
                        bundle.getString(EXTRA_PASSWORD));
            } else if (bundle.containsKey(EXTRA_TAKE_SEVEN_INCH_SCREENSHOTS) && bundle.getBoolean(EXTRA_TAKE_SEVEN_INCH_SCREENSHOTS, false)) {
                intent.removeExtra(EXTRA_TAKE_SEVEN_INCH_SCREENSHOTS);
                takePlayStoreSevenInchScreenshots(
                        bundle.getString(EXTRA_LOCALE),
                        bundle.getString(EXTRA_USERNAME),
                        bundle.getString(EXTRA_PASSWORD));
            } else if (bundle.containsKey(EXTRA_TAKE_TEN_INCH_SCREENSHOTS) && bundle.getBoolean(EXTRA_TAKE_TEN_INCH_SCREENSHOTS, false)) {
                intent.removeExtra(EXTRA_TAKE_TEN_INCH_SCREENSHOTS);
                takePlayStoreTenInchScreenshots(
                        bundle.getString(EXTRA_LOCALE),
                        bundle.getString(EXTRA_USERNAME),
                        bundle.getString(EXTRA_PASSWORD));
            }
        }
    }

    /**
     * Splits the editor text on newlines, trims each entry in place, and selects the entry equal
     * to the stored hostname. For example, "hostA\n hostB " gives ["hostA", "hostB"] and a stored
     * "hostB" selects position 1. With no match the first entry is selected, and empty text yields
     * a single blank entry.
     */
    private void hostnamesToSpinner() {

        String currentHost = Settings.getInstance(this).getExperimentalHostname();
        String[] hosts = mExperimentalHostname.getText().toString().split("\n");
        int position = 0;
        for (int i = 0; i < hosts.length; i++) {
            hosts[i] = hosts[i].trim();
            // There is no break, so when a hostname appears twice the later position is selected.
            if (hosts[i].equals(currentHost)) {
                position = i;
            }
        }

        // Rows are built as bare TextViews instead of being inflated from the layout passed to the
        // constructor, so they can take the active theme colours. The hosts array is captured and
        // indexed by position.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, hosts) {
            
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {

                // A new TextView is created only when no view is being recycled. Only dropdown
                // rows get the theme background; the closed spinner view keeps its default.
                if (convertView == null) {
                    convertView = new TextView(getContext());
                    int padding = UiUtils.dpToPx(getContext(), 8);
                    convertView.setPadding(padding, padding, padding, padding);
                    ((TextView)convertView).setMinimumHeight(UiUtils.dpToPx(getContext(), 40));

                    convertView.setBackgroundColor(ActiveTheme.getBackgroundColor(getContext()));
                }

                final TextView tv = ((TextView)convertView);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setTextColor(ActiveTheme.getBodyText2Color(getContext()));
                tv.setText(hosts[position]);

                // The single-line switch-off is deferred until after the first layout, then the
                // listener removes itself. This lets long hostnames wrap. A fresh listener is
                // added on every bind, including for recycled views.
                tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        tv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        tv.setSingleLine(false);
                    }
                });
                return convertView;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = new TextView(getContext());
                    int padding = UiUtils.dpToPx(getContext(), 8);
                    convertView.setPadding(padding, padding, padding, padding);
                    ((TextView)convertView).setMinimumHeight(UiUtils.dpToPx(getContext(), 40));
                }

                final TextView tv = ((TextView)convertView);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setTextColor(ActiveTheme.getBodyText1Color(getContext()));
                tv.setText(hosts[position]);

                tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        tv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        tv.setSingleLine(false);
                    }
                });
                return convertView;
            }
        };

        // The adapter must be set before setSelection, otherwise the position has no item to
        // select.
        mHostnamesSpinner.setAdapter(adapter);
        mHostnamesSpinner.setSelection(position);
    }

    /**
     * Each call starts its own thread running r, so a loop of calls runs the same runnable
     * concurrently.
     */
    private void runTestQuery(int rowCount, Runnable r) {
        Thread t = new Thread(r);
        t.start();
    }

    /**
     * Writes the raw editor text, then rebuilds the spinner from that same text, keeping the file,
     * editor and spinner in step.
     */
    public void saveHostnames() {

        String hosts = mExperimentalHostname.getText().toString();
        writeHostnamesToFile(hosts);
        hostnamesToSpinner();
    }

    /**
     * Copies widget state into Settings and saves once at the end. The hostname is written only
     * from the spinner's current selection, not from the editor text.
     */
    private void saveSettings() {
        Settings settings = Settings.getInstance(this);

        // Marks experimental settings as shown on every exit from this screen.
        settings.setShowExperimentalSettings(true);
        settings.setEnabledExperimentalUpdateInterval(mExperimentalUpdateInterval.isChecked());

        String hostname = null;
        if (mHostnamesSpinner.getSelectedItem() != null) {
            hostname = mHostnamesSpinner.getSelectedItem().toString();
        }
        // When the box is unchecked the stored hostname is cleared to null. When it is checked but
        // the selection is empty, the previous stored hostname is kept unchanged.
        if (mUseExperimentalHostname.isChecked()) {
            if (!TextUtils.isEmpty(hostname)) {
                settings.setExperimentalHostname(hostname);
            }
        } else {
            settings.setExperimentalHostname(null);
        }
        settings.setExperimentalDisplayImageSource(mDisplayImageSource.isChecked());
        settings.setLogResponseHeaders(mLogResponseHeaders.isChecked());
        // A cleared field stores an empty string rather than null. loadSettings later writes that
        // value straight back into the field.
        settings.setExperimentalUserAgent(mUserAgent.getText() != null ? mUserAgent.getText().toString() : null);
        settings.setExperimentalUseCandidate(mUseCandidate.isChecked());
        settings.setExperimentalDisableSharedTransitions(mDisableSharedTransitions.isChecked());
        settings.setExperimentalDisableGoldPlan(mDisableGoldPlan.isChecked());

        // All setters run before this single save call.
        Settings.getInstance(this).save();

        // Rewrites hostnames.txt so that file edits made elsewhere while the screen was open are
        // replaced by the editor's contents.
        saveHostnames();
    }

    /**
     * Mirrors saveSettings and also refreshes the file-backed and preference-backed views.
     * resetFirebaseExperimentsTestingVariants calls it to rebuild the variant spinners after
     * clearing overrides.
     */
    @Override
    public void loadSettings() {
        Settings settings = Settings.getInstance(this);

        mExperimentalUpdateInterval.setChecked(settings.isEnabledExperimentalUpdateInterval());
        // The checkbox is derived from whether a hostname is stored; there is no separate stored
        // flag.
        mUseExperimentalHostname.setChecked(!TextUtils.isEmpty(settings.getExperimentalHostname()));
        mDisplayImageSource.setChecked(settings.isExperimentalDisplayImageSource());
        mLogResponseHeaders.setChecked(settings.isLogResponseHeaders());
        mUserAgent.setText(settings.getExperimentalUserAgent());
        mUseCandidate.setChecked(settings.isExperimentalUseCandidate());
        mDisableSharedTransitions.setChecked(settings.isExperimentalDisableSharedTransitions());
        mDisableGoldPlan.setChecked(settings.isExperimentalDisableGoldPlan());

        // Only the backup file's modification time is shown. restoreHistory reads the same file
        // name.
        File oldBackupFile = new File(getApplicationContext().getFilesDir(), "historybackup.json");
        if (oldBackupFile.exists()) {
            Date date = new Date(oldBackupFile.lastModified());
            mBackupText.setText("History backup created at: " + date.toString());
        } else {
            mBackupText.setVisibility(View.GONE);
        }

        // The field keeps whatever it held when nothing was stored, so clearJsonUrl's empty text
        // survives a resume only if no URL was tested before.
        String latestTestedJsonUrl = PrefUtils.getLastTestedWhatsnewJsonUrl(this);
        if (latestTestedJsonUrl != null) {
            mWhatsnewJsonUrl.setText(latestTestedJsonUrl);
        }

        mFirebaseExperimentsDevModeSwitch.setChecked(ExperimentsHelper.isExperimentalFirebaseRemoteConfigDeveloperModeEnabled(this));

        mLatoUseLightFontSwitch.setChecked(PrefUtils.isLatoUseLightFont(this));

        mShowAnalyticsSwitch.setChecked(PrefUtils.isDebugAnalytics(this));

        // Reading the file sets the editor text, which also writes the file back and rebuilds the
        // spinner through the watcher.
        readHostnames();

        mTestFirebaseEpxerimentsVariantsSwitch.setChecked(ExperimentsHelper.isExperimentalSettingsExperimentsVariantsEnabled(this));

        mShowScores.setChecked(PrefUtils.isShowScores(this));

        // may return null when no variants were saved yet
        mExperimentalFirebaseExperimentsVariants = ExperimentsHelper.getExperimentalSettingsExperimentsVariantsHashMap(this);
        // so we are setting empty LinkedHashMap
        if (mExperimentalFirebaseExperimentsVariants == null) {
            mExperimentalFirebaseExperimentsVariants = new LinkedHashMap<>();
        }

        // Must come after the map is guaranteed non-null, because each spinner looks up its saved
        // variant in it.
        setFirebaseExperimentsVariants();

        mShowZenDenPlaylist.setChecked(Settings.getInstance(getApplicationContext()).display().isShowZenDenPlaylist());
        mShowZenDenPlaylistPromo.setChecked(PrefUtils.isZenDenShowPromoView(getApplicationContext()));
        mSponsoredContentUseTestEnvironment.setChecked(PrefUtils.isExperimentalSponsoredContentUseTestEnvironment(getApplicationContext()));
    }

    /**
     * When permission is missing, it requests it and returns; the user has to tap again once it is
     * granted. The finish toast is shown only when exportDB returns a file; otherwise an error
     * toast is shown.
     */
    public void exportDatabase() {
        if (!PermissionUtil.hasWriteExternalStoragePermission(this)) {
            PermissionUtil.requestWriteExternalStoragePermission(this);
            return;
        }

        Toast.makeText(this, "Exporting database. Please wait...", Toast.LENGTH_SHORT).show();

        new AsyncTask<Void, Void, File>() {

            @Override
            protected void onPostExecute(File file) {
                super.onPostExecute(file);

                if (file == null) {
                    Toast.makeText(ExperimentalSettingsActivity.this, "Error exporting database", Toast.LENGTH_LONG).show();
                    return;
                }
                // The reported path is rebuilt here rather than taken from exportDB, so it names
                // the folder rather than the copied file.
                Toast.makeText(ExperimentalSettingsActivity.this, "Export finished to: " + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/PlayerFM_database", Toast.LENGTH_LONG).show();
            }

            @Override
            protected File doInBackground(Void... voids) {

                return exportDB();
            }
        }.execute();
    }

    /**
     * Shares the full, unredacted copy returned by exportDB. That file is null when the
     * Downloads directory is not writable or any error occurs during the export.
     */
    public void shareDatabase() {
        if (!PermissionUtil.hasWriteExternalStoragePermission(this)) {
            PermissionUtil.requestWriteExternalStoragePermission(this);
            return;
        }

        Toast.makeText(this, "Sharing database. Please wait...", Toast.LENGTH_SHORT).show();

        new AsyncTask<Void, Void, File>() {

            @Override
            protected void onPostExecute(File file) {
                super.onPostExecute(file);

                if (file != null) {
                    ShareUtils.shareFile(ExperimentalSettingsActivity.this, "Player FM android database", "Player FM android database", file);
                } else {
                    Toast.makeText(ExperimentalSettingsActivity.this, "Error sharing database ", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected File doInBackground(Void... voids) {

                return exportDB();
            }
        }.execute();
    }

    /**
     * Copies the app database twice into a folder under the public Downloads directory. The second
     * copy has its large text columns blanked. Only the first, complete copy's File is returned.
     */
    private File exportDB() {

        File exportedDB = null;

        try {
            File sd = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File data = Environment.getDataDirectory();

            if (sd.canWrite()) {
                File exportDir = new File(sd, "PlayerFM_database");
                // The result of mkdirs is not checked; an existing folder is reused.
                exportDir.mkdirs();

                // Resolves to data/<package>/databases/apidata.db under the system data directory.
                // java.io.File collapses the doubled slashes.
                String currentDBPath = "//data//" + getPackageName() + "//databases//apidata.db";
                File currentDB = new File(data, currentDBPath);
                exportedDB = new File(exportDir, "playerfm_exported.db");
                File exportedDBRedcated = new File(exportDir, "playerfm_exported_2.db");

                // Both copies are made only when the source database exists.
                if (currentDB.exists()) {
                    FileChannel src = new FileInputStream(currentDB).getChannel();
                    FileChannel dst = new FileOutputStream(exportedDB).getChannel();
                    dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();

                    // The second copy is read from the source database again, not from the first
                    // copy, so the two files match byte for byte before redaction.
                    FileChannel src2 = new FileInputStream(currentDB).getChannel();
                    FileChannel dst2 = new FileOutputStream(exportedDBRedcated).getChannel();
                    dst2.transferFrom(src2, 0, src2.size());
                    src2.close();
                    dst2.close();
                }

                // blank out the large text columns in the second copy
                String exportedDBRedcatedPath = exportedDBRedcated.getAbsolutePath();

                // Opened read-write so the UPDATE statements can run. WHERE 1=1 matches every row,
                // so each listed column becomes an empty string across its whole table. The table
                // and column names must match the app schema or execSQL throws.
                SQLiteDatabase mDatabase = SQLiteDatabase.openDatabase(exportedDBRedcatedPath, null, SQLiteDatabase.OPEN_READWRITE);

                mDatabase.execSQL("UPDATE episodes SET episode_description = '' WHERE 1=1 ");
                mDatabase.execSQL("UPDATE episodes SET episode_as_json = '' WHERE 1=1 ");

                mDatabase.execSQL("UPDATE series SET series_description = '' WHERE 1=1 ");
                mDatabase.execSQL("UPDATE series SET series_tags_json = '' WHERE 1=1 ");
                mDatabase.execSQL("UPDATE series SET series_taggings_json = '' WHERE 1=1 ");

                mDatabase.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            exportedDB = null;
        }

        return exportedDB;
    }

    /**
     * Checks the backup on the main thread for immediate feedback, then checks again in the
     * background before parsing. The success toast appears only when the batch was applied;
     * otherwise an error toast is shown.
     */
    public void restoreHistory() {

        File oldBackupFile = new File(getApplicationContext().getFilesDir(), "historybackup.json");
        if (oldBackupFile.exists()) {
            Toast.makeText(this, "Restoring history. Please wait...", Toast.LENGTH_SHORT).show();

            new AsyncTask<Void, Void, Boolean>() {

                @Override
                protected void onPostExecute(Boolean restored) {
                    super.onPostExecute(restored);

                    if (Boolean.TRUE.equals(restored)) {
                        Toast.makeText(ExperimentalSettingsActivity.this, "History restored ", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(ExperimentalSettingsActivity.this, "Error restoring history", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                protected Boolean doInBackground(Void... voids) {

                    boolean restored = false;
                    File oldBackupFile = new File(getApplicationContext().getFilesDir(), "historybackup.json");
                    if (oldBackupFile.exists()) {
                        try {
                            String oldBackupJson = FileUtils.getStringFromFile(oldBackupFile.getAbsolutePath());

                            // The backup JSON is parsed as a Channel, and SelectionsHandler turns
                            // it into provider operations applied in one batch.
                            Channel channel = Channel.fromJson(oldBackupJson);

                            ArrayList<ContentProviderOperation> ops = new SelectionsHandler(getApplicationContext())
                                    .parse(channel);

                            try {
                                // Batch application uses the app's provider authority string. A
                                // failure is logged through Alog.
                                getContentResolver().applyBatch("fm.player", ops);
                                restored = true;
                            } catch (Exception e) {
                                Alog.addLogMessage(TAG, "Restoring history backup batch Error: " + e.getMessage());
                            }

                            // Change notifications are sent even after a failed batch, so
                            // observers of episodes, series, selections and channels reload what
                            // is actually stored.
                            getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);
                            getContentResolver().notifyChange(ApiContract.Series.getSeriesUri(), null);
                            getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);
                            getContentResolver().notifyChange(ApiContract.Channels.getChannelsUri(), null);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    return restored;
                }
            }.execute();
        } else {
            Toast.makeText(this, "No backup file", Toast.LENGTH_SHORT).show();
        }
    }

    public void openDownloads() {
        Intent intent = new Intent(this, ListDownloadedFilesActivity.class);
        startActivity(intent);
    }

    /**
     * Click and long click share one implementation: copy the token to the clipboard.
     */
    public void fcmTokenClicked() {
        fcmTokenLongClicked();

    }
    /**
     * An empty label copies nothing and shows no toast. The long press is still consumed by
     * returning true.
     */
    public boolean fcmTokenLongClicked() {
        if (!TextUtils.isEmpty(mFcmToken.getText())) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("FCM token", mFcmToken.getText());
            clipboard.setPrimaryClip(clip);

            Toast.makeText(this, getResources().getString(R.string.alert_link_copied), Toast.LENGTH_SHORT).show();
        }
        return true;
    }
    /**
     * On failure the label shows an error sentence instead of a token, and a later tap copies that
     * sentence.
     */
    private void setFcmTokenFromTask(Task<String> task) {
        String token = task.isSuccessful() ? task.getResult() : "Fetching FCM registration token failed";
        mFcmToken.setText(token);
    }

    public void firebaseExperimentsTokenClicked() {
        firebaseExperimentsTokenLongClicked();
    }
    public boolean firebaseExperimentsTokenLongClicked() {
        if (!TextUtils.isEmpty(mFirebaseExperimentsToken.getText())) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Firebase token", mFirebaseExperimentsToken.getText());
            clipboard.setPrimaryClip(clip);

            Toast.makeText(this, getResources().getString(R.string.alert_link_copied), Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    /**
     * Stores the switch state the tap has just produced.
     */
    public void firebaseExperimentsDevModeClicked() {
        ExperimentsHelper.setExperimentalFirebaseRemoteConfigDeveloperModeEnabled(this, mFirebaseExperimentsDevModeSwitch.isChecked());

    }

    public void appFontClicked() {
        DialogFragmentUtils.showDialog(AppFontDialogFragment.newInstance(), "AppFontDialogFragment", this);
    }

    /**
     * Saves the preference and immediately relaunches MainActivity through its restart intent, so
     * screens are rebuilt with the new font setting.
     */
    public void latoUseLightFontSwitchClicked() {
        PrefUtils.setLatoUseLightFont(this, mLatoUseLightFontSwitch.isChecked());
        Intent intent = MainActivity.newInstanceRestart(this);
        startActivity(intent, true);
    }

    public void showFeaturedPodcastsSeries() {
        FeaturedPodcastsHelper.showFeaturedPodcastsSeries(this);
    }

    public void showFeaturedPodcastsEpisodes() {
        FeaturedPodcastsHelper.showFeaturedPodcastsEpisodes(this);
    }

    public void showSubscriptionsEpisodesRecommendations() {
        SubscriptionsRecommendationsHelper.showSubscriptionsEpisodesRecommendations(this, true);
    }

    /**
     * Runs on the disk executor because it queries the database and may call the network. It takes
     * up to six unplayed episodes from subscribed series using the arguments 180, false and 6. If
     * there are none, it falls back to the "news" tag episodes for language "en".
     */
    public void showSubscriptionsEpisodesRecommendationsSampleData() {
        Toast.makeText(this, "Loading content...", Toast.LENGTH_SHORT).show();
        AppExecutors.getINSTANCE().getDiskIO().execute(() -> {
            ArrayList<String> subscribedSeriesIds = QueryHelper.getSubscribedSeriesIds(getApplicationContext());
            List episodes = QueryHelper.getLatestUnplayedEpisodesFromSubscribedSeries(getApplicationContext(),
                    subscribedSeriesIds, 180, false, 6);
            if (episodes.isEmpty()) {
                // fall back to generic content when there is nothing from subscriptions
                episodes = new PlayerFmApiImpl(getApplicationContext()).getEpisodesForTag("en", "news");
            }
            // Caps the list at six. For example, ten episodes become the first six, while four are
            // passed through whole.
            final List sampleEpisodes = episodes != null && episodes.size() > 6 ? episodes.subList(0, 6) : episodes;
            runOnUiThread(() -> {
                // showIfEnoughContent returning false means no dialog was shown, which the toast
                // reports.
                if (!SubscriptionsRecommendationsDialogFragment.showIfEnoughContent(this, sampleEpisodes)) {
                    Toast.makeText(this, "Not enough content to be displayed", Toast.LENGTH_SHORT).show();
                }
            });
        });
    }

    public void showSignupPrompt() {
        // Uses the first of the latest cached subscriptions as the sample series, or null when the
        // cache is null or empty. The cache is read up to three times.
        Series sampleSeries = MemCache.getLatest10Subscriptions(this) != null && !MemCache.getLatest10Subscriptions(this).isEmpty() ? MemCache.getLatest10Subscriptions(this).get(0) : null;
        DialogFragmentUtils.showDialog(LoginPromptDialogFragment.newInstance(false, sampleSeries),
                "LoginPromptDialogFragment", this);
    }

    public void showGoogleSignupFailedDialog() {
        DialogFragmentUtils.showDialog(GoogleSignupFailedDialogFragment.newInstance(),
                "GoogleSignupFailedDialogFragment", this);
    }

    public void showContinuousPlayStreamWarningDialog() {
        DialogFragmentUtils.showDialog(ContinuousPlayStreamWarningDialogFragment.newInstance(),
                "ContinuousPlayStreamWarningDialogFragment", this);
    }

    public void showSeriesEpisodeModeTooltipDialog() {
        DialogFragmentUtils.showDialog(SwitchSeriesViewTooltipDialogFragment.newInstanceSubscriptions(false),
                "SwitchSeriesViewTooltipDialogFragment", this);
    }

    public void showWifiListPermissionDialog() {
        DialogFragmentUtils.showDialog(WifiListLocationPermissionDialogFragment.newInstance(),
                "WifiListLocationPermissionDialogFragment", this);
    }

    public void showLowStorageWarningDialog() {
        // Hands a LowStorageForAppSync instance built with true to EventBus.getDefault().post.
        EventBus.getDefault().post(new Events.LowStorageForAppSync(true));
    }

    public void showAnalyticsSwitchClicked() {
        PrefUtils.setDebugAnalytics(getApplicationContext(), mShowAnalyticsSwitch.isChecked());
    }

    public void showScoresOfEpisodes() {
        PrefUtils.setShowScores(getApplicationContext(), mShowScores.isChecked());
    }

    public void openDiagnosticView() {
        Intent intent = new Intent(this, DiagnosticActivity.class);
        startActivity(intent);
    }

    public void openCampaignPicker() {
        Intent intent = new Intent(this, CampaignPickerActivity.class);
        startActivity(intent);
    }

    public void triggerOnboarding() {
        // Opens onboarding without the transition animation; this screen stays on the back stack.
        Intent intent = new Intent(this, OnboardingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    public void testNotifications() {
        NotificationsService.enqueueWork(this, new Intent(this, NotificationsService.class));
    }

    /**
     * Asks for confirmation first. On yes it deletes the apidata.db database, clears shared
     * preferences, starts the launcher activity and then ends the process.
     */
    public void resetApplication() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);
        ((TextView) view.findViewById(android.R.id.title)).setText(R.string.settings_experimental_reset);
        ((TextView) view.findViewById(R.id.message)).setText(R.string.settings_experimental_reset_warning);

        builder.setView(view);

        builder.setPositiveButton(R.string.yes, new AlertDialog.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                getBaseContext().deleteDatabase("apidata.db");

                // commit writes synchronously, so the cleared preferences are on disk before
                // System.exit runs. An asynchronous apply could still be pending when the process
                // ends.
                App.getSharedPreferences(getBaseContext()).edit().clear().commit();

                Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage( getBaseContext().getPackageName() );
                // CLEAR_TOP is added to the launch intent before it is started, and exit then
                // removes all in-memory state.
                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(mStartActivity);

                System.exit(0);
            }
        });

        builder.setNegativeButton(R.string.no, new AlertDialog.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // do nothing
            }
        });

        builder.setInverseBackgroundForced(true);

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Clears the logged-in session values and saves. Nothing is restarted, so in-memory state
     * elsewhere keeps running until it reads settings again.
     */
    public void deleteSession() {
        Settings.getInstance(this).setLoggedInSessionValue(null, null);
        Settings.getInstance(this).save();
    }

    public void googleBrowserLogin() {
        Intent intent = LoginActivity.newInstanceBrowserGoogleLogin(this);
        startActivity(intent);
    }

    /**
     * The count field must hold a decimal integer, because parseInt throws on anything else. A
     * count of 5 starts five threads, each running testQueryRunnablePlayLater2.
     */
    public void testQueries() {
        int rowCount = Integer.parseInt(((EditText)findViewById(R.id.test_queries_count)).getText().toString());
        for (int i = 0; i < rowCount; i++) {
            runTestQuery(i, testQueryRunnablePlayLater2);
        }
    }

    /**
     * Makes a label behave like a link: the text is the URL itself, a click opens it in a viewer,
     * and a long click copies it and consumes the press.
     */
    private void setSupportLink(final TextView textView, final String url) {
        textView.setText(url);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no app to handle the view intent, startActivity throws
                // ActivityNotFoundException.
                Intent httpIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(httpIntent);
            }
        });
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                copySupportLinkToClipBoard(url);

                return true;
            }
        });
    }

    public void sendSyncLogs() {
        Intent intent = ReportProblemActivity.newIntent(ExperimentalSettingsActivity.this);
        startActivity(intent);
    }

    /**
     * Offers fixed locale names as menu titles and parses the chosen title back into a Locale.
     * "Default" only clears the stored custom locale; it does not change the current
     * configuration.
     */
    public void changeLocale() {
        PopupMenu popup = new PopupMenu(UiUtils.getPopupMenuContextThemeWrapper(this), mChangeLocale);

        popup.getMenu().add("Default");
        popup.getMenu().add("ar_EG");
        popup.getMenu().add("de_DE");
        popup.getMenu().add("el_GR");
        popup.getMenu().add("en_US");
        popup.getMenu().add("es_419");
        popup.getMenu().add("fa_IR");
        popup.getMenu().add("fr_FR");
        popup.getMenu().add("hu_HU");
        popup.getMenu().add("id_ID");
        popup.getMenu().add("it_IT");
        popup.getMenu().add("ja_JP");
        popup.getMenu().add("ko_KR");
        popup.getMenu().add("ms_MY");
        popup.getMenu().add("nl_NE");
        popup.getMenu().add("pl_PL");
        popup.getMenu().add("pt_BR");
        popup.getMenu().add("ro");
        popup.getMenu().add("ru_RU");
        popup.getMenu().add("sv_SE");
        popup.getMenu().add("th_TH");
        popup.getMenu().add("tr_TR");
        popup.getMenu().add("uk_UA");
        popup.getMenu().add("vi_VI");
        popup.getMenu().add("zh_CN");
        popup.getMenu().add("zh_TW");
        popup.getMenu().add("zh_HK");

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                String localeItem = item.getTitle().toString();
                if ("Default".equalsIgnoreCase(localeItem)) {
                    PrefUtils.setCustomLocale(getApplicationContext(), null);
                    updateChangeLocaleText();
                    return true;
                }

                // Splits on the underscore. For example, "es_419" becomes Locale("es", "419") and
                // is stored as "es_419", while "ro" becomes Locale("ro").
                String[] parts = localeItem.split("_");
                Locale locale;
                if (parts.length > 1) {
                    locale = new Locale(parts[0], parts[1]);
                } else {
                    locale = new Locale(parts[0]);
                }
                PrefUtils.setCustomLocale(getApplicationContext(), locale.toString());

                // A new Configuration carrying only the locale is applied to both application and
                // activity resources, and the JVM default is changed too. Views that are already
                // inflated keep their old text until they are recreated.
                Configuration config = new Configuration();
                config.setLocale(locale);
                Locale.setDefault(locale);
                getApplicationContext().getResources().updateConfiguration(config, null);
                getResources().updateConfiguration(config, null);

                // The label now reads the new Locale.getDefault() value.
                updateChangeLocaleText();

                return true;
            }
        });

        popup.show();

    }

    /**
     * Resetting the update time first lets the forced download run regardless of when sales pages
     * were last fetched.
     */
    public void updateSalesPages() {
        // Force downloading sales pages in background
        PrefUtils.resetSalesPagesUpdateTime(getContext());

        new Thread(new Runnable() {
            @Override
            public void run() {
                PlayerFmApiImpl playerFmApi = new PlayerFmApiImpl(getApplicationContext());
                playerFmApi.downloadSalesPages(true);
            }
        }).start();
    }

    /**
     * When a custom locale is stored, the label shows the current Locale.getDefault() rather than
     * the stored string. After picking "de_DE" it reads "Change locale: de_DE".
     */
    private void updateChangeLocaleText() {
        String locale = "Default";
        if (!TextUtils.isEmpty(PrefUtils.getCustomLocale(this))) {
            locale = Locale.getDefault().toString();
        }
        mChangeLocale.setText("Change locale: " + locale);
    }

    /**
     * Only clears the field. The last tested URL stays stored and is put back by loadSettings on
     * the next resume.
     */
    public void clearJsonUrl() {
        mWhatsnewJsonUrl.setText("");
    }

    /**
     * Runs only when the online check passes; that helper shows its own toast otherwise. An empty
     * URL sets an error on the field. A valid URL is stored before the test dialog opens, so it
     * survives a crash in the dialog.
     */
    public void testWhatsnew() {
        if (DeviceAndNetworkUtils.isOnlineShowToast(this)) {
            String url = mWhatsnewJsonUrl.getText().toString();
            if (url.isEmpty()) {
                mWhatsnewJsonUrl.setError("Cannot be empty!");
                return;
            }
            PrefUtils.setLastTestedWhatsnewJsonUrl(this, url);
            WhatsNewDialog dialog = WhatsNewDialog.newInstanceTest(url, R.string.changelog_share, 0, 1);
            DialogFragmentUtils.showDialog(dialog, "ChangelogDialog", this);
        }
    }

    /**
     * Builds a popup of country names. Entries equal to "us" or "uk", ignoring case, go first; the
     * rest follow, and each group is sorted alphabetically.
     */
    public void changeCountry() {

        Collection<String> values = Countries.getCountries().values();

        // Presized to the number of countries, since every value goes into exactly one of the two
        // groups.
        final List<String> sortedCountries = new ArrayList<>(values.size());

        // add countries that are specially important for features at top of the list
        List<String> priorityCountries = new ArrayList<>();
        // add other countries
        List<String> normalCountries = new ArrayList<>();

        for (String code: values) {
            if (code.equalsIgnoreCase("us") || code.equalsIgnoreCase("uk")) {
                priorityCountries.add(code);
            } else {
                normalCountries.add(code);
            }
        }

        Collections.sort(priorityCountries);
        Collections.sort(normalCountries);

        sortedCountries.addAll(priorityCountries);
        sortedCountries.addAll(normalCountries);

        PopupMenu popup = new PopupMenu(UiUtils.getPopupMenuContextThemeWrapper(this), mChangeCountry);

        popup.getMenu().add("Default");


        for (String country: sortedCountries) {
            popup.getMenu().add(country);
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                String countryName = item.getTitle().toString();

                String cc;
                // Default maps to the network-detected country, and any other title is looked up
                // with Countries.getCountryCode. A null code leaves the stored country unchanged.
                if (countryName.toLowerCase().startsWith("default")) {
                    cc = mUserNetworkCountry;
                } else {
                    cc = Countries.getCountryCode(getApplicationContext(), countryName);
                }
                // network country may not be known yet
                if (cc != null) {
                    SettingsUtils.setUserCountry(getApplicationContext(), cc.toLowerCase(), true);
                }

                // The label refresh and the ExperimentalCountrySettingChanged event run even when
                // no code was found.
                updateChangeCountryText();

                EventBus.getDefault().post(new Events.ExperimentalCountrySettingChanged());
                return true;
            }
        });

        popup.show();

    }

    /**
     * Takes the first item of the primary clip. A non-text item returns null from getText, which
     * clears the password field.
     */
    public void copyPwdFromClipboard() {
        ClipboardManager clipboard =  (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData clip = clipboard.getPrimaryClip();
            if (clip != null) {
                ClipData.Item clipDataItem = clip.getItemAt(0);
                if (clipDataItem != null) {
                    mTakeScreenshotsPasswordInput.setText(clipDataItem.getText());
                }
            }
        }
    }
    /**
     * Stores an empty override map, reloads the whole screen so every spinner falls back to its
     * first variant, and shows the restart button.
     */
    public void resetFirebaseExperimentsTestingVariants() {
        LinkedHashMap<String, String> userExperimentsVariants = new LinkedHashMap<>();
        ExperimentsHelper.setExperimentalSettingsExperimentsVariantsHashMap(getApplicationContext(), userExperimentsVariants);
        loadSettings();
        mTestFirebaseEpxerimentsVariantsRestartApp.setVisibility(View.VISIBLE);
    }

    /**
     * makeRestartActivityTask starts the launcher component in a fresh task, and the exit then
     * ends this process so the next start reads the overrides from storage.
     */
    public void firebaseExperimentsTestingRestartApp() {
        final Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        startActivity(Intent.makeRestartActivityTask(intent.getComponent()));
        Runtime.getRuntime().exit(0);
    }

    /**
     * Stores whether the variant overrides apply and reveals the restart button.
     */
    public void testFirebaseExperimentsVariants() {
        ExperimentsHelper.setExperimentalSettingsExperimentsVariantsEnabled(getApplicationContext(), mTestFirebaseEpxerimentsVariantsSwitch.isChecked());
        mTestFirebaseEpxerimentsVariantsRestartApp.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds one block per experiment with at least one non-empty variant: a bold title and a
     * spinner preselected from the saved overrides. A message is shown instead when no experiments
     * are returned.
     */
    private void setFirebaseExperimentsVariants() {

        // Clearing first is required because loadSettings runs on every resume; without it, blocks
        // would pile up.
        mFirebaseExperimentsVariants.removeAllViews();
        LinkedHashMap<String, Experiment> experimentsHashMap = RemoteConfigManager.getExperimentalSettingsExperimentsMap();
        if (experimentsHashMap != null && !experimentsHashMap.isEmpty()) {
            int index = 0;
            for (Map.Entry<String, Experiment> entry: experimentsHashMap.entrySet()) {


                // index is one-based and counts every experiment, including skipped ones without
                // variants. It is compared with the map size to decide on dividers.
                index++;

                String experimentKey = entry.getKey();
                Experiment experiment = entry.getValue();

                // The title is the experiment name or, when that is empty, the class's simple
                // name, plus the creation string in parentheses when present, as in "Name (x)".
                String experimentName = null;
                if (!TextUtils.isEmpty(experiment.getExperimentName())) {
                    experimentName = experiment.getExperimentName();
                } else {
                    experimentName = experiment.getClass().getSimpleName();
                }

                if (!TextUtils.isEmpty(experiment.getExperimentCreationDate())) {
                    experimentName = experimentName + " (" + experiment.getExperimentCreationDate() + ")";
                }

                final String finalTitle = experimentName;

                final ArrayList<String> variantStringArray = new ArrayList<>();

                // Variant keys are listed in the map's iteration order, and empty keys are
                // skipped.
                for (Map.Entry<String, Class> subEntry: entry.getValue().getVariants().entrySet()) {

                    String variant = subEntry.getKey();
                    if (!TextUtils.isEmpty(variant)) {
                        variantStringArray.add(variant);
                    }
                }

                if (!variantStringArray.isEmpty()) {
                    LinearLayout layout = new LinearLayout(getContext());
                    layout.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.topMargin = UiUtils.dpToPx(getContext(), 8);
                    layoutParams.bottomMargin = layoutParams.topMargin;
                    layout.setLayoutParams(layoutParams);

                    TextView title = new TextViewBoldBodyText1(getContext());
                    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_small));
                    title.setText(finalTitle);
                    layout.addView(title);

                    Spinner spinner = new Spinner(getContext());

                    // decide where we should set cursor, first item when the saved variant is not found
                    int cursor = 0;
                    // Walks the variants to find the saved one. For [A, B, C] with "B" saved,
                    // cursor ends at 1. With "Z" saved it reaches 3, found stays false, and it
                    // resets to 0.
                    if (!mExperimentalFirebaseExperimentsVariants.isEmpty() && mExperimentalFirebaseExperimentsVariants.containsKey(experimentKey)) {
                        String selectedItem = mExperimentalFirebaseExperimentsVariants.get(experimentKey);

                        boolean found = false;
                        for (String stringItem: variantStringArray) {
                            if (stringItem.equals(selectedItem)) {
                                found = true;
                                break;
                            } else {
                                cursor++;
                            }
                        }
                        if (!found) {
                            cursor = 0;
                        }
                    }


                    // Labels are run through StringUtils.splitCamelCase for display, while the
                    // stored value stays the raw variant key.
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, variantStringArray) {

                        @Override
                        public View getDropDownView(int position, View convertView, ViewGroup parent) {

                            if (convertView == null) {
                                convertView = new TextView(getContext());
                                int padding = UiUtils.dpToPx(getContext(), 8);
                                convertView.setPadding(padding, padding, padding, padding);
                                ((TextView)convertView).setMinimumHeight(UiUtils.dpToPx(getContext(), 40));

                                convertView.setBackgroundColor(ActiveTheme.getBackgroundColor(getContext()));
                            }

                            final TextView tv = ((TextView)convertView);
                            tv.setGravity(Gravity.CENTER_VERTICAL);
                            tv.setTextColor(ActiveTheme.getBodyText2Color(getContext()));
                            String item = variantStringArray.get(position);
                            tv.setText(StringUtils.splitCamelCase(item));
                            tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    tv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    tv.setSingleLine(false);
                                }
                            });

                            return convertView;
                        }

                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            if (convertView == null) {
                                convertView = new TextView(getContext());
                                int padding = UiUtils.dpToPx(getContext(), 8);
                                convertView.setPadding(padding, padding, padding, padding);
                                ((TextView)convertView).setMinimumHeight(UiUtils.dpToPx(getContext(), 40));
                            }

                            final TextView tv = ((TextView)convertView);
                            tv.setGravity(Gravity.CENTER_VERTICAL);
                            tv.setTextColor(ActiveTheme.getBodyText1Color(getContext()));
                            String item = variantStringArray.get(position);
                            tv.setText(StringUtils.splitCamelCase(item));
                            tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    tv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    tv.setSingleLine(false);
                                }
                            });

                            return convertView;
                        }
                    };


                    // Selections made by the system (initial setSelection) must not be stored,
                    // so a selection is only accepted after the user touched the spinner.
                    spinner.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Returning false lets the touch continue to the spinner, so it still
                            // opens normally.
                            mAcceptSelection = true;
                            return false;
                        }
                    });

                    spinner.setAdapter(adapter);
                    // The selection is set before the listener is attached. Any selection callback
                    // that still arrives without a touch is filtered out by mAcceptSelection.
                    spinner.setSelection(cursor);
                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {

                            if (!mAcceptSelection) {
                                return;
                            }
                            // Clearing the flag means one touch allows only one stored selection.
                            mAcceptSelection = false;

                            // Overwrites any earlier choice for this key and persists the whole
                            // map each time.
                            mExperimentalFirebaseExperimentsVariants.put(experimentKey, variantStringArray.get(position));

                            ExperimentsHelper.setExperimentalSettingsExperimentsVariantsHashMap(getApplicationContext(), mExperimentalFirebaseExperimentsVariants);

                            mTestFirebaseEpxerimentsVariantsRestartApp.setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapter) {
                        }
                    });

                    layout.addView(spinner);

                    // A divider follows every block except when this is the last experiment in the
                    // map. With three experiments, blocks one and two get dividers. If the last
                    // experiment has no variants, the block before it keeps its divider.
                    if (index < experimentsHashMap.size()) {
                        ViewDividerTint divider = new ViewDividerTint(getContext());
                        LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(getContext(), 1));
                        divider.setLayoutParams(dividerLayoutParams);


                        layout.addView(divider);
                    }

                    mFirebaseExperimentsVariants.addView(layout);
                }
            }
        } else {

            TextView text = new TextViewBoldBodyText1(getContext());
            text.setText("No active Firebase experiments. Ask Dev for more details.");
            mFirebaseExperimentsVariants.addView(text);
        }
    }

    /**
     * Shows the name for the stored country code, or "Default" when none is stored.
     */
    private void updateChangeCountryText() {
        String country = Settings.getInstance(this).getUserCountry();
        String title;
        if (TextUtils.isEmpty(country)) {
            title = "Default";
        } else {
            title = Countries.getCountryName(country);
        }
        mChangeCountry.setText("Change country: " + title);
    }

    public void showAppUpdate() {
        VersionUtils.showAppUpdate(this);
    }

    public void showTwitterPromo() {
        PromoDialogHelper.showFollowTwitterPromoDialogIfAppropriate(this, true, false);
    }

    public void showEmailRecommendationsPromo() {
        PromoDialogHelper.showEmailRecommendationsPromoDialogIfAppropriate(this, true, false);
    }

    public void showLanguageTranslationPromo() {
        PromoDialogHelper.showLanguageTranslationPromoDialogIfAppropriate(this, true, false);
    }

    public void showAndroidAutoPromo() {
        PromoDialogHelper.showAndroidAutoPromoDialogIfAppropriate(this, true, false);
    }

    public void showCurrencyTransactions() {
        // Its button is hidden in afterViews.
        startActivity(new Intent(this, TransactionsActivity.class));
    }

    public void showWhatsNewRate() {
        WhatsNewDialog dialog = WhatsNewDialog.newInstanceRateUs();
        DialogFragmentUtils.showDialog(dialog, "WhatsNewDialog", this);
    }

    public void showWhatsNewSocialFollow() {
        WhatsNewDialog dialog = WhatsNewDialog.newInstanceSocialFollowButtons();
        DialogFragmentUtils.showDialog(dialog, "WhatsNewDialog", this);
    }

    public void showNewWhatsnew() {
        VersionUtils.forceShowWhatsNewShare(this);
    }

    /**
     * Throws on the main thread from the click handler, so the exception goes uncaught.
     */
    public void crashApp() {

        throw new RuntimeException("Test Crash");
    }

    public void playAudioChime() {
        AudioChimes.bookmark();
    }

    public void playAudioChime2() {
        AudioChimes.bookmark2();
    }

    public void playAudioChime3() {
        AudioChimes.bookmark3();
    }

    public void openTestActivity() {
        Intent intent = new Intent(this, TestActivity.class);
        startActivity(intent);
    }

    /**
     * Each support method opens its constant URL with ACTION_VIEW. Its partner copies the same URL
     * and returns true to consume the long press.
     */
    public void supportResetTheme() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URL_SUPPORT_RESET_THEME)));
    }

    public boolean supportResetThemeClipboard() {
        copySupportLinkToClipBoard(URL_SUPPORT_RESET_THEME);

        return true;
    }

    public void supportClearImages() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URL_SUPPORT_CLEAR_IMAGES)));
    }

    public boolean supportClearImagesClipboard() {
        copySupportLinkToClipBoard(URL_SUPPORT_CLEAR_IMAGES);

        return true;
    }

    public void supportOpenTour() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URL_SUPPORT_OPEN_TOUR)));
    }

    public boolean supportOpenTourClipboard() {
        copySupportLinkToClipBoard(URL_SUPPORT_OPEN_TOUR);

        return true;
    }

    public void supportForceSyncHistory() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URL_SUPPORT_FORCE_SYNC_HISTORY)));
    }

    public boolean supportForceSyncHistoryClipboard() {
        copySupportLinkToClipBoard(URL_SUPPORT_FORCE_SYNC_HISTORY);

        return true;
    }

    public void supportDisplayControlsDirectForwardBackSetting() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URL_SUPPORT_ENABLE_CONTROLS_DIRECT_FORWARD_BACK)));
    }

    public boolean supportDisplayControlsDirectForwardBackSettingClipboard() {
        copySupportLinkToClipBoard(URL_SUPPORT_ENABLE_CONTROLS_DIRECT_FORWARD_BACK);

        return true;
    }

    public void supportHideControlsDirectForwardBackSetting() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URL_SUPPORT_DISABLE_CONTROLS_DIRECT_FORWARD_BACK)));
    }

    public boolean supportHideControlsDirectForwardBackSettingClipboard() {
        copySupportLinkToClipBoard(URL_SUPPORT_DISABLE_CONTROLS_DIRECT_FORWARD_BACK);

        return true;
    }

    public void supportEnableCustomSeriesRank() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URL_SUPPORT_ENABLE_CUSTOM_SERIES_RANK)));
    }

    public boolean supportEnableCustomSeriesRankCopyToClipboard() {
        copySupportLinkToClipBoard(URL_SUPPORT_ENABLE_CUSTOM_SERIES_RANK);

        return true;
    }

    public void supportMigrateDownloads() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URL_SUPPORT_MIGRATE_DOWNLOADS)));
    }

    public boolean supportMigrateDownloadsCopyToClipboard() {
        copySupportLinkToClipBoard(URL_SUPPORT_MIGRATE_DOWNLOADS);

        return true;
    }

    public void supportUpgrade() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URL_SUPPORT_UPGRADE)));
    }

    public boolean supportUpgradeCopyToClipboard() {
        copySupportLinkToClipBoard(URL_SUPPORT_UPGRADE);

        return true;
    }

    public void supportUpdateUserCountry() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URL_SUPPORT_UPDATE_USER_COUNTRY)));
    }

    public boolean supportUpdateUserCountryCopyToClipboard() {
        copySupportLinkToClipBoard(URL_SUPPORT_UPDATE_USER_COUNTRY);

        return true;
    }

    public void supportChangeAppFont() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URL_SUPPORT_CHANGE_APP_FONT)));
    }

    public boolean supportChangeAppFontCopyToClipboard() {
        copySupportLinkToClipBoard(URL_SUPPORT_CHANGE_APP_FONT);

        return true;
    }

    public void supportLogsNotification() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URL_SUPPORT_LOGS_NOTIFICATION)));
    }

    public boolean supportLogsNotificationCopyToClipboard() {
        copySupportLinkToClipBoard(URL_SUPPORT_LOGS_NOTIFICATION);

        return true;
    }

    public void supportShowSingleDownloadLimitOption() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URL_SUPPORT_SHOW_SINGLE_DOWNLOAD_LIMIT_OPTION)));
    }

    public boolean supportShowSingleDownloadLimitOptionCopyToClipboard() {
        copySupportLinkToClipBoard(URL_SUPPORT_SHOW_SINGLE_DOWNLOAD_LIMIT_OPTION);

        return true;
    }


    /**
     * Every support link is copied under the "Support link" label and confirmed with the same
     * toast.
     */
    private void copySupportLinkToClipBoard(final String url) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Support link", url);
        clipboard.setPrimaryClip(clip);

        Toast.makeText(ExperimentalSettingsActivity.this, getResources().getString(R.string.alert_link_copied), Toast.LENGTH_SHORT).show();
    }

    public void supportForceHistoryUpload() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URL_SUPPORT_FORCE_HISTORY_UPLOAD)));
    }

    public boolean supportForceHistoryUploadCopyToClipboard() {
        copySupportLinkToClipBoard(URL_SUPPORT_FORCE_HISTORY_UPLOAD);

        return true;
    }

    public void supportDebugAnalytics() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URL_SUPPORT_DEBUG_ANALYTICS)));
    }

    public boolean supportDebugAnalyticsCopyToClipboard() {
        copySupportLinkToClipBoard(URL_SUPPORT_DEBUG_ANALYTICS);

        return true;
    }

    public void supportResetSeriesEpisodesToggleTooltip() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URL_SUPPORT_RESET_SERIES_EPISODES_TOGGLE_TOOLTIP)));
    }

    public boolean supportResetSeriesEpisodesToggleTooltipCopyToClipboard() {
        copySupportLinkToClipBoard(URL_SUPPORT_RESET_SERIES_EPISODES_TOGGLE_TOOLTIP);

        return true;
    }

    /**
     * These throwing methods differ only in their message text, so the resulting reports can be
     * told apart.
     */
    public void testException() {
        throw new RuntimeException("This is TEST crash");
    }

    /**
     * Captures the current window under the name "experimental", then opens series detail through
     * its screenshot intent.
     */
    public void takeSubscriptionScreenshots() {
        ScreenshotsUtils.takeScreenshot(getWindow(), "experimental");
        Intent intent = SeriesDetailActivity.createIntentTakeScreenshots(this);
        startActivity(intent);
    }

    public void forceException() {
        throw new RuntimeException("Player FM TEST EXCEPTION");
    }

    /**
     * Builds a test promo dialog from fixed resources and colours. The trailing booleans are
     * passed positionally to the factory.
     */
    public void showFeaturePromoDialog() {
        FeaturePromoDialogFragment dialogFragment = FeaturePromoDialogFragment.newInstance(
                0,
                R.string.test_promo_dialog_title,
                R.string.test_promo_dialog_content,
                getResources().getColor(R.color.white),
                "http://i.imgur.com/ii4i6ts.png",
                getResources().getColor(R.color.gold),
                false,
                true,
                true);
        DialogFragmentUtils.showDialog(dialogFragment, "FeaturePromoDialogFragment", this);
    }

    public void showFeaturePromoDialogPositiveAction() {
        FeaturePromoDialogFragment dialogFragment = FeaturePromoDialogFragment.newInstancePositiveNegativeAction(
                0,
                R.string.test_promo_dialog_title,
                R.string.test_promo_dialog_content,
                getResources().getColor(R.color.white),
                "http://i.imgur.com/ii4i6ts.png",
                getResources().getColor(R.color.orange_500),
                R.string.feature_promo_dialog_action_turn_on,
                0,
                R.string.feature_promo_dialog_action_maybe_later,
                getResources().getColor(R.color.white),
                true,
                false,
                false);
        DialogFragmentUtils.showDialog(dialogFragment, "FeaturePromoDialogFragment", this);
    }

    /**
     * Needs more than three queued episodes. It marks index 0 with error code 1 and "Test 1", and
     * index 2 with code 2 and "Test 2". With four queued, episodes one and three get errors and
     * the others are untouched.
     */
    public void makeDownloadErrors() {
        new ParallelAsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                ArrayList<EpisodeToDownload> episodesToDownload = DownloadServiceHelper.getAllEpisodesForDownload(ExperimentalSettingsActivity.this);

                if (episodesToDownload != null && episodesToDownload.size() > 3) {
                    DownloadServiceHelper.updateEpisodeError(ExperimentalSettingsActivity.this, episodesToDownload.get(0).episodeId,
                            1, "Test 1");
                    DownloadServiceHelper.updateEpisodeError(ExperimentalSettingsActivity.this, episodesToDownload.get(2).episodeId,
                            2, "Test 2");
                }
                return null;
            }
        }.execute();
    }

    /**
     * True only for exactly ru_RU. A bare "ru" or any other region compares unequal.
     */
    private boolean isDoNotShowUpgradeButtonLocale() {

        Locale russianLocale = new Locale("ru", "RU");
        Locale currentLocale = getResources().getConfiguration().locale;

        boolean isRussian = currentLocale.equals(russianLocale);

        return isRussian;
    }

    /**
     * Enqueues a sync flagged as user-changed, then notification work, then episode downloads
     * tagged "Sync service", all from this activity's context.
     */
    public void startServices() {
        Bundle bundleParams = new Bundle();
        bundleParams.putBoolean("EXTRAS_USER_CHANGED_SYNC", true);

        Intent intent = new Intent("fm.player.ACTION_SYNCHRONIZE_APP", null, ExperimentalSettingsActivity.this, SyncService.class);
        intent.putExtras(bundleParams);

        SyncService.enqueueWork(ExperimentalSettingsActivity.this, intent);

        NotificationsService.enqueueWork(ExperimentalSettingsActivity.this, new Intent(ExperimentalSettingsActivity.this, NotificationsService.class));

        ServiceHelper serviceHelper = ServiceHelper.getInstance(ExperimentalSettingsActivity.this);
        serviceHelper.downloadEpisodes("Sync service");
    }

    /**
     * Reads the whole file into a byte array sized from its length. A missing file has length 0
     * and fails to open, which shows a toast and leaves the contents empty. The empty text is then
     * written back through the watcher, so the file exists afterwards.
     */
    private void readHostnames() {
        File file = new File(getFilesDir(), "hostnames.txt");
        int length = (int) file.length();

        // Tells the user where the file lives, since it can also be edited outside the app.
        mFilePath.setText("Hostnames are stored in file: " + file.getAbsolutePath() + " You can edit it there too");

        byte[] bytes = new byte[length];

        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            try {
                // One read call is made into the presized buffer.
                in.read(bytes);
            }
            catch (Exception e) {
                Toast.makeText(this, "Error reading hostnames", Toast.LENGTH_SHORT).show();
            }
            finally {
                in.close();
            }
        }
        catch (Exception e) {
            Toast.makeText(this, "Error reading hostnames", Toast.LENGTH_SHORT).show();
        }

        // Decoded with the platform default charset, the same one writeHostnamesToFile uses to
        // encode.
        String contents = new String(bytes);

        // Setting the text fires the watcher, which saves the file and rebuilds the spinner; the
        // explicit rebuild after it repeats the spinner step.
        mExperimentalHostname.setText(contents);
        hostnamesToSpinner();
    }

    /**
     * Opening with FileOutputStream truncates the file, so the data fully replaces the old
     * contents. A failure is logged and shown as a toast. A failed close is ignored.
     */
    private void writeHostnamesToFile(String data) {
        FileOutputStream out = null;

        try {
            File file = new File(getFilesDir(), "hostnames.txt");
            out = new FileOutputStream(file);
            out.write(data.getBytes());
        }
        catch (Exception e) {
            Alog.e("Exception", "File write failed: " + e.toString());
            Toast.makeText(this, "Error writing to file", Toast.LENGTH_SHORT).show();
        }
        finally  {
            try {
                if (out != null) {
                    out.close();
                }
            }
            catch (Exception ignored) {

            }
        }
    }

    /**
     * The device codes 0, 1 and 2 match the branches in takeScreenshotsOfLocale.
     */
    public void phoneScreenshotsClicked() {
        takeScreenshots(0);
    }

    public void sevenInchTabletScreenshotsClicked() {
        takeScreenshots(1);
    }

    public void tenInchTabletScreenshotsClicked() {
        takeScreenshots(2);
    }

    /**
     * Requires write and then read permission on shared storage; a missing one is requested and
     * the call returns, so the user taps again. The password is required. Cleanup runs on a
     * background thread, and the run itself starts on the main thread.
     */
    private void takeScreenshots(int deviceType) {

        if (!PermissionUtil.hasWriteExternalStoragePermission(this)) {
            PermissionUtil.requestWriteExternalStoragePermission(this);
            return;
        }

        if (!PermissionUtil.hasReadExternalStoragePermission(this)) {
            PermissionUtil.requestReadExternalStoragePermission(this);
            return;
        }

        String toBeCopied = mTakeScreenshotsPasswordInput.getText().toString();
        if (TextUtils.isEmpty(toBeCopied)) {
            mTakeScreenshotsPasswordInput.setError("Please fill password");
            return;
        }

        AppExecutors.getINSTANCE().getThreads(1).execute(() -> clearScreenshotsThenTake(toBeCopied, deviceType));
    }

    /**
     * Intent-driven path: only this device size's folder is deleted before shooting, and the
     * single locale and account come from the intent.
     */
    public void takePlayStoreScreenshots(String locale, String username, String password) {
        AppExecutors.getINSTANCE().getThreads(1).execute(() -> clearPhoneScreenshotsThenRun(locale, username, password));
    }

    private void clearPhoneScreenshotsThenRun(String locale, String username, String password) {
        FileUtils.deleteRecursive(new File(Environment.getExternalStorageDirectory(), "PlayerFMScreenshots/phoneScreenshots"));
        AppExecutors.getINSTANCE().getMainThread().execute(() -> takePhoneScreenshotsNow(locale, username, password));
    }

    /**
     * Locale and account must be set on the shared TakeScreenshots instance before the run starts,
     * because the run reads them from that instance.
     */
    private void takePhoneScreenshotsNow(String locale, String username, String password) {
        TakeScreenshots takeScreenshots = TakeScreenshots.getInstance();
        takeScreenshots.setLocale(locale);
        takeScreenshots.setPromoAccountAccess(username, password);
        takeScreenshots.takePhoneScreenshots(this);
    }

    public void takePlayStoreSevenInchScreenshots(String locale, String username, String password) {
        AppExecutors.getINSTANCE().getThreads(1).execute(() -> clearSevenInchScreenshotsThenRun(locale, username, password));
    }

    private void clearSevenInchScreenshotsThenRun(String locale, String username, String password) {
        FileUtils.deleteRecursive(new File(Environment.getExternalStorageDirectory(), "PlayerFMScreenshots/sevenInchScreenshots"));
        AppExecutors.getINSTANCE().getMainThread().execute(() -> takeSevenInchScreenshotsNow(locale, username, password));
    }

    private void takeSevenInchScreenshotsNow(String locale, String username, String password) {
        TakeScreenshots takeScreenshots = TakeScreenshots.getInstance();
        takeScreenshots.setLocale(locale);
        takeScreenshots.setPromoAccountAccess(username, password);
        takeScreenshots.takeSevenInchScreenshots(this);
    }

    public void takePlayStoreTenInchScreenshots(String locale, String username, String password) {
        AppExecutors.getINSTANCE().getThreads(1).execute(() -> clearTenInchScreenshotsThenRun(locale, username, password));
    }

    private void clearTenInchScreenshotsThenRun(String locale, String username, String password) {
        FileUtils.deleteRecursive(new File(Environment.getExternalStorageDirectory(), "PlayerFMScreenshots/tenInchScreenshots"));
        AppExecutors.getINSTANCE().getMainThread().execute(() -> takeTenInchScreenshotsNow(locale, username, password));
    }

    private void takeTenInchScreenshotsNow(String locale, String username, String password) {
        TakeScreenshots takeScreenshots = TakeScreenshots.getInstance();
        takeScreenshots.setLocale(locale);
        takeScreenshots.setPromoAccountAccess(username, password);
        takeScreenshots.takeTenInchScreenshots(this);
    }

    // Set type 0 for phone, 1 for seven inch tablet, 2 for ten inch tablet.
    private void takeScreenshotsOfLocale(String password, int type) {

        TakeScreenshots takeScreenshots = TakeScreenshots.getInstance();
        takeScreenshots.setScreenshotsTakingForLocales(sScreenshotsLocales, password);

        if (type == 0) {
            takeScreenshots.takePhoneScreenshots(this);

        } else if (type == 1) {
            takeScreenshots.takeSevenInchScreenshots(this);

        } else if (type == 2) {
            takeScreenshots.takeTenInchScreenshots(this);
        }
    }

    // deviceType: Set type 0 for phone, 1 for seven inch tablet, 2 for ten inch tablet.
    private void clearScreenshotsThenTake(String password, int deviceType) {
        deleteGeneratedScreenshots();
        AppExecutors.getINSTANCE().getMainThread().execute(() -> takeScreenshotsOfLocale(password, deviceType));
    }

    /**
     * Removes the screenshots root folder, including the per-device subfolders that the
     * intent-driven runs delete one at a time.
     */
    public void deleteGeneratedScreenshots() {

        File file = new File(Environment.getExternalStorageDirectory(), "PlayerFMScreenshots");

        FileUtils.deleteRecursive(file);
    }

    /**
     * Writes into the display settings group, then saves right away instead of waiting for
     * onPause.
     */
    public void toggleShowZenDenPlaylist() {
        Settings.getInstance(getApplicationContext()).display().setShowZenDenPlaylist(mShowZenDenPlaylist.isChecked());
        Settings.getInstance(getApplicationContext()).save();
    }

    public void toggleShowZenDenPlaylistPromo() {
        PrefUtils.setZenDenShowPromoView(getApplicationContext(), mShowZenDenPlaylistPromo.isChecked());
    }

    public void toggleSponsoredContentUseTestEnvironment() {
        // cancel a sync that is still running for the previous environment
        if (mCampaignsSyncFuture != null) {
            // cancel(true) lets a running sync be interrupted. The preference is written before
            // the new sync is submitted, so the new sync reads the new environment.
            mCampaignsSyncFuture.cancel(true);
        }
        PrefUtils.setExperimentalSponsoredContentUseTestEnvironment(getApplicationContext(),
                mSponsoredContentUseTestEnvironment.isChecked());
        mCampaignsSyncFuture = AppExecutors.getINSTANCE().getThreads(1).submit(this::syncCampaignsInBackground);
    }

    /**
     * Fetches the active campaigns and stores them. It runs on the executor thread because the
     * fetch goes over the network.
     */
    private void syncCampaignsInBackground() {
        CampaignsStorage.getInstance().update(new CampaignsApiImpl(this).getActiveCampaigns());
    }

    /**
     * Each promo method opens one PremiumPromos preview, with this activity as host.
     */
    public void upgradePromoPremium() {
        PremiumPromos.showPromoPremium(this);
    }

    public void upgradePromoPlaylists() {
        PremiumPromos.showPromoPlaylists(this);
    }

    public void upgradePromoPersonalSearch() {
        PremiumPromos.showPromoPersonalSearch(this);
    }

    public void upgradePromoBookmarks() {
        PremiumPromos.showPromoBookmarks(this);
    }

    public void upgradePromoSpaceSaver() {
        PremiumPromos.showPromoSpaceSaver(this);
    }
}
