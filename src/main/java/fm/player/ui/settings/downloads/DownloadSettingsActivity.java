/*
 * Builds the download settings screen and keeps it in step with the shared Settings store.
 * onCreate binds the rows, and afterViews sets which rows show based on premium state, platform
 * level and feature flags. It also starts two loaders: one lists per-series limit overrides, the
 * other maps uncompressed episodes to their local paths. loadSettings fills every row from
 * Settings, reads cached counts and posts slow work to the disk executor, which hands results back
 * through runOnUiThread. Row clicks either toggle a value and save it at once, or call
 * saveSettings and open a dialog. The per-series versus per-list mode is stored only from the
 * rows' current visibility.
 */
package fm.player.ui.settings.downloads;

import androidx.loader.content.Loader;
import androidx.loader.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.analytics.FA;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.bitmaputils.ImagesDiskCache;
import fm.player.config.Features;
import fm.player.data.common.EpisodesCursorLoaderHelper;
import fm.player.data.common.FastCursorLoader;
import fm.player.data.io.models.Setting;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.data.settings.SettingsSyncHelper;
import fm.player.databinding.ActivitySettingsDownloadsBinding;
import fm.player.downloads.DownloadUtils;
import fm.player.eventsbus.Events;
import fm.player.premium.PremiumFeatures;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.settings.SettingsBaseActivity;
import fm.player.ui.settings.SettingsUiHelper;
import fm.player.ui.settings.view.SettingsItemViewExpando;
import fm.player.ui.settings.view.SettingsItemViewSwitch;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.DialogUtils;
import fm.player.ui.utils.EpisodeUtils;
import fm.player.ui.utils.SeriesUtils;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.AppExecutors;
import fm.player.utils.FileUtils;
import fm.player.utils.IOHelper;
import fm.player.utils.Phrase;
import fm.player.utils.PrefUtils;
import fm.player.utils.ServiceHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import unnamed.LogUtils;
import unnamed.MiscUtils;
import unnamed.TextFormatUtil;

public class DownloadSettingsActivity extends SettingsBaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Returned by getBannerLogTag so the base activity can label this screen.
     */
    private static final String TAG = DownloadSettingsActivity.class.getSimpleName();

    /**
     * Assigned in bindViews from the view binding, before afterViews or any listener reads them.
     */
    ScrollView mSettingsContainer;
    SettingsItemViewExpando mAutoDownloadSubscriptionsRow;
    SettingsItemViewExpando mSeriesDownloadLimits;
    View mContainerPerSeries;
    SettingsItemViewExpando mSeriesDownloadsLimitRow;
    LinearLayout mPerSeriesOverridesContainer;
    SettingsItemViewExpando mRowKeepOfflineYourChannel;
    SettingsItemViewExpando mSwitchToPerList;
    SettingsItemViewExpando mSwitchToPerSeries;
    SettingsItemViewExpando mAutoDownloadPlayLaterRow;
    SettingsItemViewExpando mRowKeepOfflinePlayLater;
    SettingsItemViewSwitch mAutoRemovePlayedPlayLaterRow;
    SettingsItemViewSwitch mAutoAddToPlayLater;
    SettingsItemViewSwitch mAutoDeletePlayedRow;
    SettingsItemViewExpando mClearImagesCache;
    SettingsItemViewSwitch mDownloadAddToMediaStoreRow;
    SettingsItemViewExpando mDownloadsCustomFolder;
    SettingsItemViewExpando mDownloadsCompression;
    TextView mNetworksSettingsSectionTile;
    View mNetworksSettingsSection;
    SettingsItemViewSwitch mRoamingDownloadingRow;
    SettingsItemViewExpando mPowerDownloadingRow;
    SettingsItemViewExpando mPowerDownloadingParallelCountRow;

    /**
     * Number of rows from the uncompressed-episodes loader. It stays 0 until that loader returns
     * at least one row and goes back to 0 when a later result is empty.
     */
    private int mNotCompressedDownloadsCount = 0;
    /**
     * Maps episode id to local file path for uncompressed downloads. It is null while the loader's
     * latest result is empty and is handed to the compression dialog in whatever state it has.
     */
    private HashMap<String, String> mNotCompressedDownloadsPathMap;

    /**
     * Tracks whether the compression row was visible at the last scroll, so the scroll listener
     * reacts only when the row comes into view, not on every scroll while it stays visible.
     */
    boolean isInViewport = false;
    boolean eventRecorded = false;
    /**
     * Assigned at the start of afterViews, before the loaders whose results
     * updatePerSeriesOverrides inflates rows from.
     */
    private LayoutInflater mInflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must run before binding, because ActivitySettingsDownloadsBinding.bind
        // reads the content root it creates. bindViews must run before afterViews, because
        // afterViews dereferences every row field.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_downloads);
        ActivitySettingsDownloadsBinding binding = ActivitySettingsDownloadsBinding.bind(getContentRoot());
        this.bindViews(binding);
        this.afterViews();
    }

    public void afterViews() {
        // The inflater is created before the loaders start, because loader results inflate one row
        // per overridden series with it.
        mInflater = LayoutInflater.from(this);

        mActionBar.setTitle(R.string.settings_downloads);

        // Starts both cursor loaders with this activity as callbacks. onCreateLoader picks the
        // query by id, and onLoadFinished routes the cursor to the override list or the path map.
        getSupportLoaderManager().initLoader(LOADER_PER_SERIES_OVERRIDES, null, this);
        getSupportLoaderManager().initLoader(LOADER_UNCOMPRESSED_EPISODES_PATHS, null, this);

        // The space saver row shows for users with the feature, or as a promotion when
        // mShowSettingsUpgradePromo is set. Otherwise it is removed from the layout.
        boolean visibleDownloadCompressionPromo = PremiumFeatures.spaceSaver(this) || mShowSettingsUpgradePromo;
        mDownloadsCompression.setVisibility(visibleDownloadCompressionPromo ? View.VISIBLE : View.GONE);
        if (mShowSettingsUpgradePromo) {
            // In promo mode the three premium rows get an upgrade handler. Their normal click
            // handlers also check mShowSettingsUpgradePromo, so both routes lead to
            // upgradePromoAction.
            mDownloadsCompression.showUpgrade(v -> onSpaceSaverPromoClick(v));
            mPowerDownloadingRow.showUpgrade(v -> onPowerDownloadingPromoClick(v));
            mPowerDownloadingParallelCountRow.showUpgrade(v -> onParallelCountPromoClick(v));
        }

        // The networks title and section show if either child can appear: the power-downloading
        // rows, which need downloading, or the roaming row, which needs its pref. With neither,
        // the whole block is hidden.
        boolean visibleRoamingDownloading = PrefUtils.isShowRoamingDownloadingEnabledSetting(this);
        mRoamingDownloadingRow.setVisibility(visibleRoamingDownloading ? View.VISIBLE : View.GONE);
        boolean downloading = PremiumFeatures.downloading(this);
        boolean visibleNetworksTitle = downloading || visibleRoamingDownloading;
        mNetworksSettingsSectionTile.setVisibility(visibleNetworksTitle ? View.VISIBLE : View.GONE);
        mNetworksSettingsSection.setVisibility(visibleNetworksTitle ? View.VISIBLE  : View.GONE);

        mPowerDownloadingRow.setVisibility(downloading ? View.VISIBLE : View.GONE);
        // The power-downloading row stays visible but is disabled when the Wi-Fi list feature is
        // off. powerDownloadingWifiRowClicked then shows an explanatory message instead of the
        // list dialog.
        if(!Features.isWifiListFeatureAvailable()) {
            UiUtils.setSettingRowUiEnabled(mPowerDownloadingRow, false);
        }
        mPowerDownloadingParallelCountRow.setVisibility(downloading ? View.VISIBLE : View.GONE);

        if (mShowSettingsUpgradePromo) {
            // The scroll listener is attached only in promo mode, because it exists to notice when
            // the promoted compression row scrolls into view.
            mDownloadsCompression.getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
        }

        // For users with the premium settings feature, a sync icon is added to the text of the
        // three rows that uploadSetting syncs. The span needs BufferType.SPANNABLE.
        if (PremiumFeatures.settings(this)) {
            mAutoRemovePlayedPlayLaterRow.setDescription(SettingsUiHelper.getDescriptionWithSyncIcon(this, mAutoRemovePlayedPlayLaterRow.getDescription(), mAutoRemovePlayedPlayLaterRow.getDescriptionTextView()), TextView.BufferType.SPANNABLE);
            mAutoDeletePlayedRow.setDescription(SettingsUiHelper.getDescriptionWithSyncIcon(this, mAutoDeletePlayedRow.getDescription(), mAutoDeletePlayedRow.getDescriptionTextView()), TextView.BufferType.SPANNABLE);
            mDownloadAddToMediaStoreRow.setTitle(SettingsUiHelper.getTitleWithSyncIcon(this, mDownloadAddToMediaStoreRow.getTitle(), mDownloadAddToMediaStoreRow.getTitleTextView()), TextView.BufferType.SPANNABLE);
        }

        // Made visible here, but loadSettings hides it again and lets the stored
        // per-series/per-list mode decide its final visibility.
        mSeriesDownloadLimits.setVisibility(View.VISIBLE);
        // The media-store row is offered only below API level 29 and is removed from the layout
        // from 29 onward.
        mDownloadAddToMediaStoreRow.setVisibility(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? View.VISIBLE : View.GONE);

        // Starts the asynchronous cache-size lookup, so the clear-images row shows a byte count
        // once it is known.
        invalidateClearImagesCacheDescription();
    }

    @Override
    public String getBannerLogTag() {
        return TAG;
    }

    private void bindViews(ActivitySettingsDownloadsBinding binding) {
        // Copies binding views into fields. The field names differ from some binding names:
        // mRowKeepOfflineYourChannel is recentEpisodesLimitRow and mPowerDownloadingRow is
        // powerDownloadingWifiRow.
        mSettingsContainer = binding.scrollView;
        mAutoDownloadSubscriptionsRow = binding.autoDownloadSubscriptionsRow;
        mSeriesDownloadLimits = binding.seriesDownloadLimitsRow;
        mContainerPerSeries = binding.containerPerSeries;
        mSeriesDownloadsLimitRow = binding.seriesDownloadsLimitRow;
        mPerSeriesOverridesContainer = binding.perSeriesOverridesContainer;
        mRowKeepOfflineYourChannel = binding.recentEpisodesLimitRow;
        mSwitchToPerList = binding.switchToPerList;
        mSwitchToPerSeries = binding.switchToPerSeries;
        mAutoDownloadPlayLaterRow = binding.autoDownloadPlayLaterRow;
        mRowKeepOfflinePlayLater = binding.rowKeepOfflinePlayLater;
        mAutoRemovePlayedPlayLaterRow = binding.autoRemovePlayedPlayLaterRow;
        mAutoAddToPlayLater = binding.autoAddSubscriptionsPlayLater;
        mAutoDeletePlayedRow = binding.autoDeletePlayedRow;
        mClearImagesCache = binding.clearImagesCache;
        mDownloadAddToMediaStoreRow = binding.downloadAddToMediaStoreRow;
        mDownloadsCustomFolder = binding.downloadsCustomFolder;
        mDownloadsCompression = binding.downloadsCompression;
        mNetworksSettingsSectionTile = binding.networksSettingsSectionTitle;
        mNetworksSettingsSection = binding.networksSettingsSection;
        mRoamingDownloadingRow = binding.roamingDownloadingRow;
        mPowerDownloadingRow = binding.powerDownloadingWifiRow;
        mPowerDownloadingParallelCountRow = binding.powerDownloadingParallelCountRow;

        // Each row's click goes through DebouncingOnClickListener.wrap, so a quick double tap on a
        // row cannot open the same dialog or flip the same toggle twice.
        mDownloadsCustomFolder.setOnClickListener(DebouncingOnClickListener.wrap(this::openDownloadsLocationCustom));
        binding.switchToPerList.setOnClickListener(DebouncingOnClickListener.wrap(this::onSwitchToPerListClick));
        binding.switchToPerSeries.setOnClickListener(DebouncingOnClickListener.wrap(this::onSwitchToPerSeriesClick));
        binding.autoDownloadSubscriptionsRow.setOnClickListener(DebouncingOnClickListener.wrap(this::onAutoDownloadSubscriptionsRowClick));
        binding.seriesDownloadLimitsRow.setOnClickListener(DebouncingOnClickListener.wrap(this::onSeriesDownloadLimitsRowClick));
        binding.seriesDownloadsLimitRow.setOnClickListener(DebouncingOnClickListener.wrap(this::onSeriesDownloadLimitRowClick));
        binding.recentEpisodesLimitRow.setOnClickListener(DebouncingOnClickListener.wrap(this::onEpisodesDownloadLimitRowClick));
        binding.autoDownloadPlayLaterRow.setOnClickListener(DebouncingOnClickListener.wrap(this::openAutoDownloadPlayLaterDialog));
        binding.rowKeepOfflinePlayLater.setOnClickListener(DebouncingOnClickListener.wrap(this::onEpisodeDownloadLimitPlayLaterRowClick));
        binding.autoRemovePlayedPlayLaterRow.setOnClickListener(DebouncingOnClickListener.wrap(this::onAutoRemovePlayedPlayLaterRowClick));
        binding.autoAddSubscriptionsPlayLater.setOnClickListener(DebouncingOnClickListener.wrap(this::onAutoAddToPlayLaterRowClick));
        binding.autoDeletePlayedRow.setOnClickListener(DebouncingOnClickListener.wrap(this::onAutoDeletePlayedRowClick));
        binding.clearImagesCache.setOnClickListener(DebouncingOnClickListener.wrap(this::onClearImagesCacheRowClick));
        binding.downloadAddToMediaStoreRow.setOnClickListener(DebouncingOnClickListener.wrap(this::onDownloadAddToMediaStoreRowClick));
        binding.downloadsCompression.setOnClickListener(DebouncingOnClickListener.wrap(this::onDownloadsCompressionRowClick));
        binding.roamingDownloadingRow.setOnClickListener(DebouncingOnClickListener.wrap(this::onRoamingDownloadingRowClick));
        binding.powerDownloadingWifiRow.setOnClickListener(DebouncingOnClickListener.wrap(this::onPowerDownloadingWifiRowClick));
        binding.powerDownloadingParallelCountRow.setOnClickListener(DebouncingOnClickListener.wrap(this::onPowerDownloadingParallelCountRowClick));
    }

    /**
     * Runs on every scroll of the view tree. It checks whether the compression promo row is on
     * screen and calls FA.premiumPromoSawPremiumSettings each time the row goes from hidden to
     * visible.
     */
    ViewTreeObserver.OnScrollChangedListener mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            // Once eventRecorded is true the listener returns immediately, skipping the visibility
            // check.
            if (eventRecorded)
                return;

            Rect scrollBounds = new Rect();
            mSettingsContainer.getDrawingRect(scrollBounds);

            // getLocalVisibleRect returns true if any part of the compression row is visible and
            // overwrites scrollBounds with that visible part.
            boolean currentViewVisible = mDownloadsCompression.getLocalVisibleRect(scrollBounds);

            // Acts only on a change of state and only in the false-to-true direction. Scrolling
            // while the row stays visible, or scrolling it away, makes no call.
            if (isInViewport != currentViewVisible) {
                if (currentViewVisible){
                    FA.premiumPromoSawPremiumSettings(getContext());
                }
            }
            isInViewport = currentViewVisible;
        }
    };

    private void onSpaceSaverPromoClick(View view) {
        // Each promo handler passes a feature key to upgradePromoAction. The Wi-Fi and
        // parallel-count rows share "power-downloading".
        upgradePromoAction("space-saver");
    }

    private void onPowerDownloadingPromoClick(View view) {
        upgradePromoAction("power-downloading");
    }

    private void onParallelCountPromoClick(View view) {
        upgradePromoAction("power-downloading");
    }

    private void openDownloadsLocationCustom(View view) {
        // This and the handlers below adapt a View click into the matching no-argument action,
        // which keeps the method references in bindViews uniform.
        downloadsLocationCustom();
    }

    private void onSwitchToPerListClick(View view) {
        switchToPerList();
    }

    private void onSwitchToPerSeriesClick(View view) {
        switchToPerSeries();
    }

    private void onAutoDownloadSubscriptionsRowClick(View view) {
        autoDownloadSubscriptionsDialog();
    }

    private void onSeriesDownloadLimitsRowClick(View view) {
        openSeriesDownloadLimitsSettings();
    }

    private void onSeriesDownloadLimitRowClick(View view) {
        seriesDownloadLimitDialog();
    }

    private void onEpisodesDownloadLimitRowClick(View view) {
        episodesDownloadLimitDialog();
    }

    private void openAutoDownloadPlayLaterDialog(View view) {
        autoDownloadPlayLaterDialog();
    }

    private void onEpisodeDownloadLimitPlayLaterRowClick(View view) {
        episodeDownloadLimitPlayLaterDialog();
    }

    private void onAutoRemovePlayedPlayLaterRowClick(View view) {
        autoRemovePlayedPlayLaterClicked();
    }

    private void onAutoAddToPlayLaterRowClick(View view) {
        autoAddToPlayLaterClicked();
    }

    private void onAutoDeletePlayedRowClick(View view) {
        autoDeletePlayedClicked();
    }

    private void onClearImagesCacheRowClick(View view) {
        clearImagesCache();
    }

    private void onDownloadAddToMediaStoreRowClick(View view) {
        downloadAddToMediaStoreClicked();
    }

    private void onDownloadsCompressionRowClick(View view) {
        downloadsCompressionClicked();
    }

    private void onRoamingDownloadingRowClick(View view) {
        roamingDownloadingRowClicked();
    }

    private void onPowerDownloadingWifiRowClick(View view) {
        powerDownloadingWifiRowClicked();
    }

    private void onPowerDownloadingParallelCountRowClick(View view) {
        powerDownloadingParallelCountRowClicked();
    }

    /**
     * Persists the download mode from what is on screen, not from separate state. Per-series is on
     * when the series-limits row is visible, and per-list is on when the your-channel row is
     * visible. Changes made by the switch methods therefore take effect only when this runs, which
     * happens in onPause and before each dialog opens.
     */
    private void saveSettings() {
        Settings settings = Settings.getInstance(this);
        boolean isPerSeries = mSeriesDownloadLimits.getVisibility() == View.VISIBLE;
        settings.setDownloadPerSeriesEnabled(isPerSeries);

        boolean isPerList = mRowKeepOfflineYourChannel.getVisibility() == View.VISIBLE;
        settings.setDownloadPerListEnabled(isPerList);

        // One save writes both flags together, so the stored mode is never half updated.
        Settings.getInstance(this).save();
    }

    /**
     * Per-list mode: shows the your-channel limit and the switch back to per-series, and hides all
     * per-series rows. saveSettings will then store per-list true and per-series false.
     */
    private void showPerList()
    {
        mRowKeepOfflineYourChannel.setVisibility(View.VISIBLE);
        mSwitchToPerList.setVisibility(View.GONE);
        mSwitchToPerSeries.setVisibility(View.VISIBLE);

        mSeriesDownloadLimits.setVisibility(View.GONE);
        mContainerPerSeries.setVisibility(View.GONE);
    }

    /**
     * Per-series mode. The switch to per-list appears only when PrefUtils allows the single-limit
     * option. mContainerPerSeries is not changed here, so it keeps the hidden state set by
     * loadSettings.
     */
    private void showPerSeries()
    {
        mSeriesDownloadLimits.setVisibility(View.VISIBLE);
        mSwitchToPerList.setVisibility(PrefUtils.isShowSingleSeriesDownloadLimitOption(this) ? View.VISIBLE : View.GONE);
        mSwitchToPerSeries.setVisibility(View.GONE);

        mRowKeepOfflineYourChannel.setVisibility(View.GONE);
    }

    /**
     * Both modes at once. Both limit rows show, so saveSettings stores both flags as true. Only
     * the switch to per-series is offered.
     */
    private void showPerSeriesPerList()
    {
        mSeriesDownloadLimits.setVisibility(View.VISIBLE);
        mRowKeepOfflineYourChannel.setVisibility(View.VISIBLE);

        mSwitchToPerList.setVisibility(View.GONE);
        mSwitchToPerSeries.setVisibility(View.VISIBLE);
    }

    /**
     * Total episodes kept offline for a signed-in user, e.g. a play-later limit of 10 plus a
     * your-channel limit of 5 gives 15. When signed out it returns 0.
     */
    private int getTotalEpisodesToDownload() {
        if (Settings.getInstance(this).isLoggedIn()) {
            int keepOfflineYourChannel = Settings.getInstance(this).getKeepOfflineCountYourChannel();
            return Settings.getInstance(this).getKeepOfflineCountPlayLater() + keepOfflineYourChannel;
        }
        return 0;
    }

    /**
     * Sets the Wi-Fi restriction summary from its stored index: 0 means always, 1 means whitelist,
     * 2 means blacklist. Any other index keeps the default "always" text set just above.
     */
    private void updateAllowedWifi() {
        int index =  Settings.getInstance(this).getPowerDownloadingWifi();
        String summary = getString(R.string.power_downloading_wifi_option_always);

        switch (index) {
            case 0:
                summary = getString(R.string.power_downloading_wifi_option_always);
                break;
            case 1:
               summary = getDescriptionWifiWhiteBlackList(true);
                break;
            case 2:
                summary = getDescriptionWifiWhiteBlackList(false);
                break;
        }

        mPowerDownloadingRow.setDescription(summary);
    }

    /**
     * Rebuilds the override list from scratch for each cursor. The old rows are removed first so a
     * reload cannot duplicate entries.
     */
    private void updatePerSeriesOverrides(Cursor cursor)
    {
        mPerSeriesOverridesContainer.removeAllViews();

        // A null or empty cursor hides the container, so no empty section header area is left on
        // screen.
        if(cursor == null || !cursor.moveToFirst()) {
            mPerSeriesOverridesContainer.setVisibility(View.GONE);
            return;
        }

        mPerSeriesOverridesContainer.setVisibility(View.VISIBLE);

        int idColumnIndex = cursor.getColumnIndex("series_id");
        int titleColumnIndex = cursor.getColumnIndex("series_title");
        int downloadLimitColumn = cursor.getColumnIndex("series_settings_download_limit");

        for( ; !cursor.isAfterLast(); cursor.moveToNext()) {

            // Each series gets its own inflated row, added before it is filled. Inflating with a
            // null parent means the container's layout params are applied when the row is added.
            View view = mInflater.inflate(R.layout.view_per_series_list_item, null);
            mPerSeriesOverridesContainer.addView(view);

            final String seriesId = cursor.getString(idColumnIndex);
            // A null value or -1 in the limit column falls back to the per-series default. For
            // example, a stored 3 shows "3", and -1 with a default of 5 shows "5".
            int downloadLimit = -1;
            if(!cursor.isNull(downloadLimitColumn) && cursor.getInt(downloadLimitColumn) != -1) {
                downloadLimit = cursor.getInt(downloadLimitColumn);
            }
            else {
                downloadLimit = Settings.getInstance(getContext()).download().getKeepOfflinePerSeriesDefault();
            }

            ((TextView) view.findViewById(R.id.series_title)).setText(cursor.getString(titleColumnIndex));
            ((TextView) view.findViewById(R.id.download_limit)).setText(String.valueOf(downloadLimit));

            // seriesId and the limit are copied into final locals so the anonymous click listeners
            // keep this row's values after the cursor moves on.
            final int downloadLimitClosVar = downloadLimit;
            view.findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SeriesDownloadLimitDialogFragment.newInstance(seriesId, downloadLimitClosVar)
                            .show(getSupportFragmentManager(), "downloadSettingDialog");
                }
            });

            // Reset writes the global per-series default as this series' limit. The list redraws
            // only when the loader delivers a new cursor.
            view.findViewById(R.id.reset).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SeriesUtils.setDownloadLimit(getBaseContext(), seriesId,
                            Settings.getInstance(getContext()).download().getKeepOfflinePerSeriesDefault());
                }
            });
        }
    }

    /**
     * Shows a summary only when both counts are positive. For example, 3 series and 15 episodes
     * fill the series plural phrase with 3, then insert it with the episode count 15 into the
     * outer plural string. Zero in either count shows the fixed zero text instead.
     */
    private void updateSeriesDownloadLimitsSummary(int seriesToDownload, int episodesToDownload) {
        if(seriesToDownload > 0 && episodesToDownload > 0) {
            Resources res = getResources();

            String seriesPhrase = MiscUtils.formatQuantityPhrase(R.plurals.setting_download_limits_series_summary, seriesToDownload, seriesToDownload, res, "series_count").toString();

            String keepOfflineSummary = Phrase.from(getResources().getQuantityString(R.plurals.setting_download_limits_summary, episodesToDownload))
                .put("episodes_count", episodesToDownload)
                .put("series_download_limits_summary", seriesPhrase)
                .format().toString();

            mSeriesDownloadLimits.setDescription(keepOfflineSummary);
        }
        else {
            mSeriesDownloadLimits.setDescription(R.string.setting_download_limits_summary_zero);
        }
    }

    /**
     * Maps the stored compression index to a label: 0 is off, 1 and 2 are the two compression
     * levels, and 3 to 5 are fixed bitrate labels. Any other index shows the off text.
     */
    private void updateSpaceSaver() {
        int index =  Settings.getInstance(this).getDownloadsCompression();
        String summary = getString(R.string.space_saver_setting_off_description);

        switch (index) {
            case 0:
                summary = getString(R.string.space_saver_setting_off_description);
                break;
            case 1:
                summary = getString(R.string.space_saver_setting_option_compression_little);
                break;
            case 2:
                summary = getString(R.string.space_saver_setting_option_compression_lot);
                break;
            case 3:
                summary = "Bitrate 128kbps";
                break;
            case 4:
                summary = "Bitrate 64kbps";
                break;
            case 5:
                summary = "Bitrate 48kbps";
                break;
        }

        mDownloadsCompression.setDescription(summary);
    }

    /**
     * Builds the summary for the whitelist or blacklist. It lists the first two network names
     * after a case-insensitive sort, then a plural "more" phrase for the rest.
     */
    private String getDescriptionWifiWhiteBlackList(boolean isWhitelist) {
        String text = "";
        int totalCount = 0;
        ArrayList<String> wifiList;
        if(isWhitelist)
            wifiList = Settings.getInstance(this).getPowerDownloadingWifiWhitelist();
        else
            wifiList = Settings.getInstance(this).getPowerDownloadingWifiBlacklist();


        // A null list is treated like an empty one: totalCount stays 0 and the default option text
        // is returned.
        if(wifiList != null) {
            // Sorts the list that Settings returned, in place, in ascending case-insensitive
            // order. For example, ["home", "Cafe", "work"] becomes ["Cafe", "home", "work"].
            Collections.sort(wifiList, new Comparator<String>() {
                @Override
                public int compare(String rhs, String lhs) {
                    return rhs.compareToIgnoreCase(lhs);
                }
            });

            totalCount = wifiList.size();
            // Only indexes 0 and 1 are appended, with ", " before the second. For example, four
            // networks give "A, b", and the other two are counted below.
            for (int index = 0; index < totalCount; index++) {
                if (index < 2) {
                    //separator
                    if (index > 0)
                        text = MiscUtils.concatStrings(text, ", ");

                    text = MiscUtils.newStringBuilder(text)
                            .append(wifiList.get(index))
                            .toString();
                }
            }
        }

        // set default text
        if(totalCount == 0) {
            // With no networks, the plain whitelist or blacklist option text is used, and its
            // networks placeholder is filled with the empty text.
            return (String) Phrase.from(getResources().getString(isWhitelist ? R.string.power_downloading_wifi_option_whitelist : R.string.power_downloading_wifi_option_blacklist))
                    .put("networks", text)
                    .format();
        }

        //wifi-list has more than 2 item -> add third generic item
        int intAdditional = totalCount - 2;
        // For example, five networks give intAdditional = 3, and the plural phrase for 3 is
        // appended after "A, b". With exactly two names intAdditional is 0 and nothing is
        // appended.
        if(totalCount > 2) {
            text = LogUtils.concat(text, ", ", (String) MiscUtils.formatQuantityPhrase(R.plurals.power_downloading_wifi_option_whitelist_description_additional, intAdditional, intAdditional, getResources(),
                            "count"));
        }
        // Picks the description template that matches the list type and fills its networks
        // placeholder with the joined names.
        return (String) Phrase.from(getResources().getString(isWhitelist ? R.string.power_downloading_wifi_option_white_list_description : R.string.power_downloading_wifi_option_black_list_description))
                .put("networks", text)
                .format();
    }

    @Override
    public void onPause() {
        // Stores the mode from the rows' visibility before leaving, then asks the service helper
        // to download episodes, so new limits and options apply at once.
        saveSettings();

        ServiceHelper.getInstance(this).downloadEpisodes("Download settings activity onpause");

        // The switch state is read here on the main thread, and only the boolean is passed to the
        // disk executor. The background task never touches views.
        final boolean check = mAutoRemovePlayedPlayLaterRow.isChecked();
        AppExecutors.getINSTANCE().getDiskIO().execute(() -> runAutoRemovePlayedEpisodes(check));

        super.onPause();
    }

    public void openSeriesDownloadLimitsSettings() {
        // Saves first so the next screen reads the mode now shown here. The slide animation is set
        // right after startActivity.
        saveSettings();
        startActivity(new Intent(this, DownloadLimitsSettingsActivity.class), true);
        DownloadSettingsActivity.this.overridePendingTransition(R.anim.settings_slide_in_right, R.anim.settings_slide_out_left);
    }

    /**
     * Runs on the disk executor. It counts subscribed custom-channel series that have a positive
     * download limit, and sums those limits as the episode total.
     */
    private void computeSubscriptionsDownloadLimits(Context context) {
        // The cursor's column 0 is the series id and column 1 is its download limit, in the order
        // of the projection.
        Cursor cursor = getContext().getContentResolver().query(ApiContract.Series.getSeriesUri(),
                new String[]{"series.series_id", "series_settings_download_limit"},
                "channel_is_custom_subscription=? AND series_is_subscribed=? AND channel_type =? ",
                new String[]{"1", "1", "subscription"}, null);


        if(cursor!=null) {

            int totalSeries = 0;
            int totalEpisodes = 0;

            ArrayList<String> seriesIds =new ArrayList<>();

            cursor.moveToFirst();
            while(!cursor.isAfterLast()) {
                String seriesId = cursor.getString(0);

                // A series can appear on more than one row of this query, so only the first row
                // per series id is counted. List.contains makes this check linear per row.
                if(!seriesIds.contains(seriesId)) {
                    seriesIds.add(seriesId);
                    int downloadLimit = cursor.getInt(1);

                    // Only positive limits count. For example, rows (s1,5), (s1,5), (s2,0), (s3,3)
                    // give 2 series and 8 episodes.
                    if(downloadLimit>0) {
                        totalSeries++;
                        totalEpisodes += downloadLimit;
                    }
                }

                cursor.moveToNext();

            }

            // Caches the totals so loadSettings can show them right away next time, before this
            // query finishes. An empty cursor stores and shows zero totals.
            PrefUtils.setSeriesToDownloadLimit(context, totalSeries);
            PrefUtils.setSeriesEpisodesToDownloadLimit(context, totalEpisodes);
            final int seriesCount = totalSeries;
            final int episodesCount = totalEpisodes;
            // The totals are copied to finals and handed to the UI thread, because the summary row
            // may only be changed there.
            runOnUiThread(() -> applySeriesDownloadLimitsSummary(seriesCount, episodesCount));
        }

        if(cursor!=null) {
            cursor.close();
        }

    }

    /**
     * Runs on the UI thread from the background count and updates the summary only if the row is
     * bound.
     */
    private void applySeriesDownloadLimitsSummary(int seriesToDownload, int episodesToDownload) {
        if (mSeriesDownloadLimits != null) {
            updateSeriesDownloadLimitsSummary(seriesToDownload, episodesToDownload);
        }
    }

    /**
     * Uses the application context so the background task holds no reference to this activity.
     */
    private void calculateSubscriptionsDownloadLimitsSummary() {
        Context context = getApplicationContext();
        AppExecutors.getINSTANCE().getDiskIO().execute(() -> computeSubscriptionsDownloadLimits(context));
    }

    /**
     * Asks ImagesDiskCache for the total cache size and shows it, formatted, on the clear-images
     * row when the callback fires.
     */
    private void invalidateClearImagesCacheDescription() {
        ImagesDiskCache.getCachesSize(this, size -> setClearImagesCacheSize(size));
    }

    /**
     * Called on the UI thread after deletion. It closes the progress dialog and re-reads the cache
     * size, so the row shows the new, smaller value.
     */
    private void onClearImagesCacheDialogDismiss(MaterialDialog dialog) {
        dialog.dismiss();
        invalidateClearImagesCacheDescription();
    }

    /**
     * Runs on the disk executor. It deletes the image caches, then initialises ImageFetcher again
     * so image loading works against the emptied caches, and posts the dialog dismissal to the UI
     * thread.
     */
    private void deleteImagesCacheAndDismiss(final MaterialDialog dialog) {
        ImagesDiskCache.deleteCaches(getApplicationContext());
        ImageFetcher.initialise(getApplicationContext());

        runOnUiThread(() -> onClearImagesCacheDialogDismiss(dialog));
    }

    private void setClearImagesCacheSize(long size) {
        mClearImagesCache.setDescription(FileUtils.humanReadableByteCountNoDecimalPoint(size));
    }

    private void setDownloadsFolderDescription(String desc) {
        mDownloadsCustomFolder.setDescription(desc);
    }

    /**
     * Runs off the main thread. A null folder path shows the could-not-create-folder message. A
     * path that is one of the known podcast folders shows an internal-storage or SD-card label.
     * Any other path is shown in full.
     */
    private void updateDownloadsFolderSummary(Context context) {
        String mount = IOHelper.getDownloadsFolderPath(context);
        String summary;

        Resources res = context.getResources();
        if (mount == null) {
            summary = res.getString(R.string.download_settings_failed_to_create_folder);
        } else {
            // Matching uses File equality against the list from DownloadUtils, so the path must
            // match one of those entries exactly to get a storage label.
            if (DownloadUtils.getDownloadPodcastsFolders(context).contains(new File(mount))) {
                File f = new File(mount);
                if (DownloadUtils.isInternalStorage(f)) {
                    summary = res.getString(R.string.storage_internal);
                } else {
                    summary = res.getString(R.string.storage_sdcard);
                }
            } else {
                summary = IOHelper.getDownloadsFolderPath(context);
            }
        }

        // summary is final in effect, so the lambda can capture it and set the row text on the UI
        // thread.
        runOnUiThread(() -> setDownloadsFolderDescription(summary));
    }

    //auto remove played episodes from play later
    private void runAutoRemovePlayedEpisodes(boolean isChecked) {
        // Runs on the disk executor from onPause with the switch state captured on the main
        // thread.
        autoRemovePlayedEpisodes(isChecked);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button finishes this screen. onPause still runs and saves the settings.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

//========================================================================
// Download settings --> Download sections buttons
//========================================================================

    public void roamingDownloadingRowClicked() {
        // Flips the row, saves the new roaming flag, then posts RoamingDownloadingSettingChanged
        // on the app event bus so subscribers see the saved value.
        mRoamingDownloadingRow.setChecked(!mRoamingDownloadingRow.isChecked());
        Settings.getInstance(this).download().setRoamingDownloadingEnabled(mRoamingDownloadingRow.isChecked());
        Settings.getInstance(this).save();

        EventBus.getDefault().post(new Events.RoamingDownloadingSettingChanged());
    }

    /**
     * In promo mode it only shows the upgrade path. Otherwise, if the feature is available, it
     * saves the mode and opens the Wi-Fi list dialog. If not, it shows a themed message that
     * closes on touch outside.
     */
    public void powerDownloadingWifiRowClicked() {
        if(mShowSettingsUpgradePromo) {
            upgradePromoAction("power-downloading");
            return;
        }

        FA.powerDownloadingWifiListClicked(getApplicationContext());

        // Matches the check in afterViews that disables this row when the feature is unavailable.
        if(Features.isWifiListFeatureAvailable()) {
            saveSettings();
            DialogFragmentUtils.showDialog(PowerDownloadingWifiDialogFragment.newInstance(), "PowerDownloadingWifiDialogFragment", this);
        } else {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
            builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
            builder.canceledOnTouchOutside(true);
            builder.positiveColor(ActiveTheme.getAccentColor(getContext()));
            builder.content(R.string.setting_wifi_list_unavailable_message);
            builder.positiveText(R.string.ok);
            builder.show();
        }
    }

    /**
     * Opens the parallel-downloads count dialog after saving the mode. In promo mode it goes to
     * the upgrade path instead.
     */
    public void powerDownloadingParallelCountRowClicked() {
        if(mShowSettingsUpgradePromo) {
            upgradePromoAction("power-downloading");
            return;
        }

        saveSettings();
        ParallelDownloadsCountDialogFragment.newInstance().show(getSupportFragmentManager(), "ParallelDownloadsCountDialogFragment");
    }

//========================================================================
// Download settings --> Downloads buttons
//========================================================================

    public void autoAddToPlayLaterClicked() {
        // Flips the row and saves its state as the auto-add-to-play-later flag. Nothing is
        // uploaded for sync here, unlike the toggles below.
        mAutoAddToPlayLater.setChecked(!mAutoAddToPlayLater.isChecked());
        Settings.getInstance(this).setAutoAddToPlayLater(mAutoAddToPlayLater.isChecked());
        Settings.getInstance(this).save();
    }

    public void autoRemovePlayedPlayLaterClicked() {
        // Flips the row, saves locally, then uploads the new value under its sync key. The warning
        // and the actual removal happen elsewhere, in mAutoRemoveListener and in onPause.
        mAutoRemovePlayedPlayLaterRow.setChecked(!mAutoRemovePlayedPlayLaterRow.isChecked());
        Settings.getInstance(this).setAutoRemovePlayedPlayLater(mAutoRemovePlayedPlayLaterRow.isChecked());
        Settings.getInstance(this).save();

        // The key string is used twice, as the upload key and as the Setting's own key, and both
        // must stay the same.
        SettingsSyncHelper.getInstance(this).uploadSetting("KEY_AUTO_REMOVE_PLAYED_PLAY_LATER",
                new Setting("KEY_AUTO_REMOVE_PLAYED_PLAY_LATER", mAutoRemovePlayedPlayLaterRow.isChecked()));
    }

    public void autoDeletePlayedClicked() {
        mAutoDeletePlayedRow.setChecked(!mAutoDeletePlayedRow.isChecked());
        // FA.setAutoDelete is called only when the option is turned on, not when it is turned off.
        if(mAutoDeletePlayedRow.isChecked()) {
            FA.setAutoDelete(getApplicationContext());
        }
        Settings.getInstance(this).setAutoDeletePlayed(mAutoDeletePlayedRow.isChecked());
        Settings.getInstance(this).save();

        SettingsSyncHelper.getInstance(this).uploadSetting("KEY_AUTO_DELETE_PLAYED",
                new Setting("KEY_AUTO_DELETE_PLAYED", mAutoDeletePlayedRow.isChecked()));
    }

    /**
     * The progress dialog is created on the UI thread and passed to the background deletion, which
     * dismisses it once it finishes.
     */
    public void clearImagesCache() {
        MaterialDialog dialog = DialogUtils.showIndeterminateProgressDialog(this, getString(R.string.deleting_images_cache));
        AppExecutors.getINSTANCE().getDiskIO().execute(() -> deleteImagesCacheAndDismiss(dialog));
    }

    /**
     * Flips the media-store row, saves it and uploads it under its own sync key, in the same
     * pattern as the auto-delete toggle.
     */
    public void downloadAddToMediaStoreClicked() {
        mDownloadAddToMediaStoreRow.setChecked(!mDownloadAddToMediaStoreRow.isChecked());
        Settings.getInstance(this).setDownloadEpisodesAddToMediaStore(mDownloadAddToMediaStoreRow.isChecked());
        Settings.getInstance(this).save();

        SettingsSyncHelper.getInstance(this).uploadSetting("KEY_DOWNLOAD_EPISODES_ADD_TO_MEDIA_STORE",
                new Setting("KEY_DOWNLOAD_EPISODES_ADD_TO_MEDIA_STORE", mDownloadAddToMediaStoreRow.isChecked()));
    }

    /**
     * Outside promo mode it saves the mode and opens the compression dialog with the stored level
     * and the uncompressed-path map. The map may still be null if the loader has delivered no
     * rows.
     */
    public void downloadsCompressionClicked() {
        if(mShowSettingsUpgradePromo) {
            upgradePromoAction("space-saver");
            return;
        }

        saveSettings();
        DownloadsCompressionDialogFragment.newInstance(null, Settings.getInstance(this).getDownloadsCompression(),
                mNotCompressedDownloadsPathMap).show(getSupportFragmentManager(), "DownloadsCompressionDialogFragment");
    }

    /**
     * Opens the folder picker without saving first. The folder summary is refreshed from IOHelper
     * the next time loadSettings runs.
     */
    public void downloadsLocationCustom() {
        FA.setFileDownloadLocation(getApplicationContext());
        startActivity(new Intent(this, SelectDownloadsFolderActivity.class), true);
        overridePendingTransition(R.anim.settings_slide_in_right, R.anim.settings_slide_out_left);
    }

    /**
     * Saves the mode, then opens the auto-download dialog for the play-later channel with its
     * current option index.
     */
    public void autoDownloadPlayLaterDialog() {
        saveSettings();
        AutoDownloadPlaylistDialogFragment.newInstance(Settings.getInstance(this).getUserPlayLaterChannelId(),
                        Settings.getInstance(this).getDownloadPlayLater())
                .show(getSupportFragmentManager(), "AutoDownloadPlayLaterDialogFragment");
    }

    /**
     * Saves the mode, then opens the limit dialog for the play-later channel with its current
     * keep-offline count.
     */
    public void episodeDownloadLimitPlayLaterDialog() {
        saveSettings();
        EpisodeDownloadLimitDialogFragment.newInstance(Settings.getInstance(this).getUserPlayLaterChannelId(), Settings
                        .getInstance(this).getKeepOfflineCountPlayLater())
                .show(getSupportFragmentManager(), "EpisodeDownloadLimitDialogFragment");
    }

    /**
     * Shows only a warning dialog. The visible mode changes in switchToPerListConfirmed, and it is
     * stored at the next saveSettings.
     */
    public void switchToPerList() {
        DialogFragmentUtils.showDialog(SwitchToPerListDownloadLimitWarningDialogFragment.newInstance(), "SwitchToPerListDownloadLimitWarningDialogFragment", this);
    }

    /**
     * Sets the same visibility as showPerList. Because saveSettings reads visibility, this alone
     * makes the next save store per-list mode.
     */
    public void switchToPerListConfirmed() {
        mSeriesDownloadLimits.setVisibility(View.GONE);
        mContainerPerSeries.setVisibility(View.GONE);

        mRowKeepOfflineYourChannel.setVisibility(View.VISIBLE);
        mSwitchToPerList.setVisibility(View.GONE);
        mSwitchToPerSeries.setVisibility(View.VISIBLE);
    }

    /**
     * Switches to per-series mode by visibility alone. Unlike showPerSeries, the switch to
     * per-list is shown without checking the PrefUtils option.
     */
    public void switchToPerSeries() {
        mSeriesDownloadLimits.setVisibility(View.VISIBLE);
        mSwitchToPerList.setVisibility(View.VISIBLE);

        mRowKeepOfflineYourChannel.setVisibility(View.GONE);
        mSwitchToPerSeries.setVisibility(View.GONE);
    }

    /**
     * Saves the mode, then opens the global per-series limit dialog. Its tag differs from the
     * class name of the fragment shown.
     */
    public void seriesDownloadLimitDialog() {
        saveSettings();

        SeriesGlobalDownloadLimitDialogFragment.newInstance().show(getSupportFragmentManager(),
                "fm.player.ui.settings.downloads.SeriesDownloadLimitDialogFragment");
    }

    public void episodesDownloadLimitDialog() {
        saveSettings();
        HowManyEpisodesKeepOfflineDialogFragment.newInstance().show(getSupportFragmentManager(),
                "HowManyEpisodesKeepOfflineDialogFragment");
    }

    public void autoDownloadSubscriptionsDialog() {
        saveSettings();
        AutoDownloadSubscriptionsDialogFragment.newInstance().show(getSupportFragmentManager(), "AutoDownloadSubscriptionsDialogFragment");
    }

    /**
     * Runs on the disk executor. When the switch was on, it gathers played episodes in the user's
     * play-later channel and removes them in one batch. When it was off, nothing happens.
     */
    public void autoRemovePlayedEpisodes(boolean isChecked) {
        if(isChecked) {
            Cursor cursor = getApplicationContext().getContentResolver().query(ApiContract.Episodes.getEpisodesLeftJoinPlaysUri(),
                    new String[]{"episode_id"},
                    "play_played=? AND selections_channel_id=?",
                    new String[]{"1", Settings.getInstance(getApplicationContext()).getUserPlayLaterChannelId()}, null);

            ArrayList<String> episodeIds = new ArrayList<String>();
            // The episode ids are collected with TextFormatUtil.addColumnValue from column 0, the
            // only projected column.
            if(cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    LogUtils.addStringAndMoveToNext(cursor, 0, episodeIds);
                }
            }
            if (cursor != null) {
                cursor.close();
            }

            // Called even when no ids were found, so removeFromPlayLaterBatch may receive an empty
            // list.
            EpisodeUtils.removeFromPlayLaterBatch(getApplicationContext(), episodeIds, "Download Settings - Auto Remove Played Episodes");
        }
    }

    /**
     * Fills every row from Settings, then sets the mode rows. It shows cached series counts first,
     * and the background count replaces them when it finishes.
     */
    @Override
    public void loadSettings() {
        // cached summary values, recalculated below in the background
        int seriesCount = PrefUtils.getSeriesToDownloadLimit(this);
        int episodesCount = PrefUtils.getSeriesEpisodesToDownloadLimit(this);

        // Cached counts below zero are skipped, so the row keeps its layout text until the
        // background count posts a summary.
        if (seriesCount > -1 && episodesCount > -1) {
            updateSeriesDownloadLimitsSummary(seriesCount, episodesCount);
        }

        calculateSubscriptionsDownloadLimitsSummary();

        //dl episodes to media store
        mDownloadAddToMediaStoreRow.setChecked(Settings.getInstance(this).isDownloadEpisodesAddToMediaStore());

        //auto add subscription to play later
        mAutoAddToPlayLater.setChecked(Settings.getInstance(this).isAutoAddToPlayLater());

        if (Settings.getInstance(this).isLoggedIn()) {
            mRowKeepOfflineYourChannel.setVisibility(View.VISIBLE);
            mRowKeepOfflineYourChannel.setVisibility(View.VISIBLE);
        }
        else {
            mRowKeepOfflineYourChannel.setVisibility(View.GONE);
            mRowKeepOfflineYourChannel.setVisibility(View.GONE);
        }

        Context context = getApplicationContext();
        // The folder path check touches storage, so it runs on the disk executor with the
        // application context and posts its text back.
        AppExecutors.getINSTANCE().getDiskIO().execute(() -> updateDownloadsFolderSummary(context));

        // Hides all mode rows and switches first. Exactly one of the showPer* methods below then
        // makes the right set visible.
        mSeriesDownloadLimits.setVisibility(View.GONE);
        mContainerPerSeries.setVisibility(View.GONE);
        mSwitchToPerList.setVisibility(View.GONE);
        mSwitchToPerSeries.setVisibility(View.GONE);

        mRowKeepOfflineYourChannel.setVisibility(View.GONE);

        boolean isPerSeries = Settings.getInstance(this).isDownloadPerSeriesEnabled();
        boolean isPerList = Settings.getInstance(this).isDownloadPerListEnabled();

        // The four branches cover every combination of the flags. Both off is handled like
        // per-series only, so the screen always shows some limit row.
        if (isPerList && !isPerSeries) {
            showPerList();
        } else if (isPerList && isPerSeries) {
            showPerSeriesPerList();
        } else if (!isPerList && !isPerSeries) {
            showPerSeries();
        } else if (!isPerList && isPerSeries) {
            showPerSeries();
        }

        //auto remove played from play later
        mAutoRemovePlayedPlayLaterRow.getSwitch().setOnCheckedChangeListener(null);
        // The listener is removed before the stored value is restored and attached again after, so
        // loading the screen never runs the warning query or shows its dialog.
        mAutoRemovePlayedPlayLaterRow.setChecked(Settings.getInstance(this).isAutoRemovePlayedPlayLater());
        mAutoRemovePlayedPlayLaterRow.getSwitch().setOnCheckedChangeListener(mAutoRemoveListener);

        //auto delete played episodes
        mAutoDeletePlayedRow.getSwitch().setOnCheckedChangeListener(null);
        // Same detach, set, reattach order as above, for the auto-delete warning listener.
        mAutoDeletePlayedRow.setChecked(Settings.getInstance(this).isAutoDeletePlayed());
        mAutoDeletePlayedRow.getSwitch().setOnCheckedChangeListener(mAutoDeleteListener);

//===========================================================================================================
   //set choice of subscriptions episode downloading
        String summary = "";
        // Index 0 pauses auto-downloading and disables the series-limits row. Indexes 1 to 4 pick
        // a network and charging label. Unknown values are shown and enabled like index 2.
        int downloadSubscriptions = Settings.getInstance(this).getDownloadSubscriptions();
        boolean subsEnabled;
        switch(downloadSubscriptions) {
            case 0:
                subsEnabled = false;
                summary = getResources().getString(R.string.option_auto_downloading_pause);
                break;

            case 1:
                summary = getString(R.string.option_wifi_charging);
                subsEnabled = true;
                break;
            case 2:
                summary = getString(R.string.option_auto_downloading_pause_3g_v2);
                subsEnabled = true;
                break;
            case 3:
                summary = getString(R.string.option_charging_3g);
                subsEnabled = true;
                break;
            case 4:
                summary = getString(R.string.option_wifi_3g);
                subsEnabled = true;
                break;
            default:
                summary = getString(R.string.option_auto_downloading_pause_3g_v2);
                subsEnabled = true;
                break;
        }
        mAutoDownloadSubscriptionsRow.setDescription(summary);

//===========================================================================================================

        //set limit of save episodes to storage
        String keepOfflinePerSeries = Integer.toString(Settings.getInstance(this).getKeepOfflineSubscriptionsPerSeries());
        mSeriesDownloadsLimitRow.setDescription(keepOfflinePerSeries);
        // When subscription downloading is paused, the series-limits row stays visible but is
        // disabled.
        UiUtils.setSettingRowUiEnabled(mSeriesDownloadLimits, subsEnabled);

        //set limit of your channel
        String keepOffline = Integer.toString(Settings.getInstance(this).getKeepOfflineCountYourChannel());
        mRowKeepOfflineYourChannel.setDescription(keepOffline);

        // get play later download option summary
        boolean yourEpisodesEnabled;
        // Uses the same index-to-label mapping as subscriptions. Index 0 disables the play-later
        // limit row, and unknown values act like 2.
        switch(Settings.getInstance(this).getDownloadPlayLater()) {
            case 0:
                summary = getResources().getString(R.string.option_auto_downloading_pause);
                yourEpisodesEnabled = false;
                break;

            case 1:
                summary = getString(R.string.option_wifi_charging);
                yourEpisodesEnabled = true;
                break;
            case 2:
                summary = getString(R.string.option_auto_downloading_pause_3g_v2);
                yourEpisodesEnabled = true;
                break;
            case 3:
                summary = getString(R.string.option_charging_3g);
                yourEpisodesEnabled = true;
                break;
            case 4:
                summary = getString(R.string.option_wifi_3g);
                yourEpisodesEnabled = true;
                break;
            default:
                summary = getString(R.string.option_auto_downloading_pause_3g_v2);
                yourEpisodesEnabled = true;
                break;
        }
        mAutoDownloadPlayLaterRow.setDescription(summary);
        UiUtils.setSettingRowUiEnabled(mRowKeepOfflinePlayLater, yourEpisodesEnabled);

        //set limit of play later
        String keepOfflineFeatured = Integer.toString(Settings.getInstance(this).getKeepOfflineCountPlayLater());
        mRowKeepOfflinePlayLater.setDescription(keepOfflineFeatured);

        // The space saver and Wi-Fi rows are refreshed here too, so changes made in their dialogs
        // show after this runs again.
        updateSpaceSaver();
        updateAllowedWifi();

        // The parallel count and roaming state come from the download section of Settings rather
        // than the top-level getters.
        mPowerDownloadingParallelCountRow.setDescription(String.valueOf(Settings.getInstance(this).download().getPowerDownloadingParallelCount()));
        mRoamingDownloadingRow.setChecked(Settings.getInstance(this).download().isRoamingDownloadingEnabled());

        takeScreenshotForPlayStore(this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
        // Override query. DISTINCT collapses repeated series rows, and the -1 filter keeps only
        // series with their own limit. The selection arguments match the placeholders in order.
        if (loaderId == LOADER_PER_SERIES_OVERRIDES) {
            return new FastCursorLoader(DownloadSettingsActivity.this,
                    ApiContract.Series.getSeriesUri(),
                    new String[] {
                            " DISTINCT series.series_id",
                            "series_title",
                            "series_settings_download_limit"
                    },
                    "series_is_subscribed=? AND channel_is_custom_subscription=?  AND series_settings_download_limit!=? ",
                    new String[] {"1", "1", "-1"},
                    null);

        } else if (loaderId == LOADER_UNCOMPRESSED_EPISODES_PATHS) {
            // The uncompressed-paths loader is built by EpisodesCursorLoaderHelper. onLoadFinished
            // expects episode_id and episode_local_url columns from it.
            return EpisodesCursorLoaderHelper.getUncompressedUnPlayedEpisodesPathsCursorLoader(this);
        }

        // Unknown loader ids get no loader.
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Override results, including a null cursor, go straight to updatePerSeriesOverrides,
        // which hides the list when there are no rows.
        if(loader.getId() == LOADER_PER_SERIES_OVERRIDES) {
            updatePerSeriesOverrides(data);
        }
        else if(loader.getId() == LOADER_UNCOMPRESSED_EPISODES_PATHS && data != null) {
            // An empty result resets the count and map. A non-empty one
            // replaces the map, sized to the row count.
            if (data.moveToFirst()) {
                mNotCompressedDownloadsCount = data.getCount();

                int episodeIdColumn = data.getColumnIndex("episode_id");
                int episodePathColumn = data.getColumnIndex("episode_local_url");
                String episodeId, episodePath;

                // A fresh map per result means paths that are no longer in the cursor do not
                // linger. Duplicate episode ids keep the last path read.
                mNotCompressedDownloadsPathMap = new HashMap<>(mNotCompressedDownloadsCount);
                while (!data.isAfterLast()) {
                    episodeId = data.getString(episodeIdColumn);
                    episodePath = data.getString(episodePathColumn);
                    mNotCompressedDownloadsPathMap.put(episodeId, episodePath);
                    data.moveToNext();
                }
            } else {
                mNotCompressedDownloadsCount = 0;
                mNotCompressedDownloadsPathMap = null;
            }
        }
    }

    /**
     * Nothing is released here: the override rows and the path map stay as last built.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

//===============
// Listener classes
//===============

    //auto remove played from play later
    CompoundButton.OnCheckedChangeListener mAutoRemoveListener = new CompoundButton.OnCheckedChangeListener() {
        // Runs on the main thread when the auto-remove switch changes. Turning it on warns first
        // if played play-later episodes exist. Turning it off does nothing here.
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
            if (checked) {

                // Same query as autoRemovePlayedEpisodes, but only the row count is used, to
                // decide whether a warning is needed.
                Cursor cursor = getContentResolver().query(ApiContract.Episodes.getEpisodesLeftJoinPlaysUri(),
                        new String[]{"episode_id"},
                        "play_played=? AND selections_channel_id=?",
                        new String[]{"1", Settings.getInstance(getApplicationContext()).getUserPlayLaterChannelId()}, null);

                // No warning when the query returns null or no rows, so the option turns on
                // silently.
                if (cursor != null && cursor.getCount() > 0) {

                    MaterialDialog.Builder builder = new MaterialDialog.Builder(DownloadSettingsActivity.this);
                    builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
                    builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
                    builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
                    int accentColor = ActiveTheme.getAccentColor(getContext());
                    builder.positiveColor(accentColor);
                    builder.negativeColor(accentColor);
                    builder.neutralColor(accentColor);
                    builder.content(getString(R.string.settings_auto_remove_play_later_warning));
                    builder.positiveText(R.string.ok);
                    builder.negativeText(R.string.cancel);

                    // Cancel unchecks the row. OK only closes the dialog and leaves the option on,
                    // with removal done in onPause.
                    builder.callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                            autoRemovePlayedPlayLaterClicked();
                        }
                    });

                    builder.show();

                }

                // The cursor is closed whether or not the dialog was shown.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    };

    //auto delete played downloaded episodes
    CompoundButton.OnCheckedChangeListener mAutoDeleteListener = new CompoundButton.OnCheckedChangeListener() {
        // Warns before auto-delete is turned on. The query counts played episodes whose
        // episode_state_id equals 3.
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
            if (checked) {
                Cursor cursor = getContentResolver().query(ApiContract.Episodes.getEpisodesLeftJoinPlaysUri(),
                        new String[]{"episode_id"},
                        "play_played=? AND episode_state_id=?",
                        new String[]{"1", String.valueOf(3)}, null);

                if(cursor != null) {

                    int episodesCount = cursor.getCount();
                    // The warning message is a plural string filled with the episode count, so the
                    // user sees how many episodes are affected.
                    if (episodesCount > 0) {
                        //show a warning
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(DownloadSettingsActivity.this);
                        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
                        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
                        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
                        int accentColor = ActiveTheme.getAccentColor(getContext());
                        builder.positiveColor(accentColor);
                        builder.negativeColor(accentColor);
                        builder.neutralColor(accentColor);

                        Resources res = getResources();
                        builder.content(MiscUtils.formatQuantityPhrase(R.plurals.settings_auto_delete_warning, episodesCount, episodesCount,
                                res,"episodes_count"));

                        builder.positiveText(R.string.ok);
                        builder.negativeText(R.string.cancel);
                        // Cancel unchecks the row. OK leaves it checked, and the stored flag
                        // follows the row's state.
                        builder.callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                super.onNegative(dialog);
                                autoDeletePlayedClicked();
                            }
                        });
                        builder.show();
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    };

    /**
     * Spinner adapter over the download_limits string array. mType picks which stored limit is
     * shown in the collapsed view.
     */
    public class DownloadLimitsAdapter extends ArrayAdapter<String> {

        private int mType;

        public DownloadLimitsAdapter(Context context, int type) {
            // The list items use the platform simple spinner layouts, and the entries come from
            // the activity's download_limits array.
            super(context, android.R.layout.simple_spinner_item, DownloadSettingsActivity.this.getResources().getStringArray(R.array.download_limits));

            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.mType = type;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = super.getView(position, convertView, parent);
            TextView textView = ((TextView)v.findViewById(android.R.id.text1));
            // Caps the text width so long entries do not stretch the spinner past the settings
            // dropdown width.
            textView.setMaxWidth(DownloadSettingsActivity.this.getResources().getDimensionPixelSize(R.dimen.settings_dropdown_max_width));
            // Type 1 shows the stored your-channel limit and type 2 the play-later limit, matching
            // the DOWNLOAD_LIMITS constants below. Other types keep the array entry at position.
            switch(mType) {
                case 1:
                    textView.setText(String.valueOf(Settings.getInstance(DownloadSettingsActivity.this).getKeepOfflineCountYourChannel()));
                    break;
                case 2:
                    textView.setText(String.valueOf(Settings.getInstance(DownloadSettingsActivity.this).getKeepOfflineCountPlayLater()));
                    break;
            }
            return v;
        }
    }

    /**
     * Adapter type codes for DownloadLimitsAdapter.
     */
    private static final int DOWNLOAD_LIMITS_YOUR_CHANNEL = 1;
    private static final int DOWNLOAD_LIMITS_PLAY_LATER = 2;
    private static final int DOWNLOAD_LIMITS_PER_SERIES = 4;
    /**
     * Loader ids that onCreateLoader and onLoadFinished switch on. They must stay distinct.
     */
    private static final int LOADER_PER_SERIES_OVERRIDES = 5;
    private static final int LOADER_UNCOMPRESSED_EPISODES_PATHS = 6;

}
