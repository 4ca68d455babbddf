/*
 * Builds the notification settings screen: a list whose header holds global switches and whose
 * rows are per-podcast new-episode switches. Two loaders run in sequence, subscription categories
 * first and then subscribed series, so that the category names exist before the filter label is
 * drawn. Each global switch writes to Settings, saves, and for most rows uploads the value under a
 * sync key. A master toggle turns everything on or off, optionally after a confirmation dialog.
 * Its checked state is recomputed from the enabled-series count plus the two global rows whenever
 * any of them changes.
 */
package fm.player.ui.settings.notifications;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.analytics.FA;
import fm.player.analytics.RemoteConfigManager;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.data.common.ChannelCursorLoaderHelper;
import fm.player.data.common.ChannelUtils;
import fm.player.data.common.ColumnIndexCache;
import fm.player.data.common.FastCursorLoader;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.Image;
import fm.player.data.io.models.Series;
import fm.player.data.io.models.SeriesStats;
import fm.player.data.io.models.Setting;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.data.settings.SettingsSyncHelper;
import fm.player.databinding.ActivitySettingsNotificationsBinding;
import fm.player.eventsbus.Events;
import fm.player.premium.PremiumFeatures;
import fm.player.services.SeriesNotificationsIntentService;
import fm.player.ui.customviews.ImageViewTextPlaceholder;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.settings.CategoryFilterActivity;
import fm.player.ui.settings.CategoryFilterDialogFragment;
import fm.player.ui.settings.SettingsBaseActivity;
import fm.player.ui.settings.SettingsUiHelper;
import fm.player.ui.settings.view.SettingsItemViewSwitch;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.SeriesUtils;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.DateTimeUtils;
import fm.player.utils.Phrase;
import fm.player.utils.PrefUtils;
import fm.player.utils.StringUtils;

import java.util.ArrayList;


/**
 * Acts as the loader callbacks for both cursor queries below and implements the
 * CategoryFilterActivity methods at the end of the class, which expose the loaded categories and
 * the selected filter ids.
 */
public class NotificationsSettingsActivity extends SettingsBaseActivity implements LoaderManager.LoaderCallbacks, CategoryFilterActivity {

    private static final String TAG = "NotificationsSettingsActivity";

    /**
     * The categories loader runs from afterViews, and the series loader is only requested once the
     * categories result has been processed.
     */
    private static final int LOADER_SUBSCRIPTIONS_CATEGORIES = 1;
    private static final int LOADER_SUBSCRIPTIONS_SERIES = 2;

    /// -----------------------------------------------------------------------------------
    /// Views
    /// -----------------------------------------------------------------------------------

    /*package*/ SettingsItemViewSwitch mTurnOnOffAllNotifications;

    /*package*/ SettingsItemViewSwitch mShowWhatsNew;

    /*package*/ SettingsItemViewSwitch mShowSeriesRecommendations;

    /*package*/ SettingsItemViewSwitch mShowEpisodesRecommendations;

    /*package*/ SettingsItemViewSwitch mShowSubscriptionsEpisodesRecommendations;

    /*package*/ SettingsItemViewSwitch mKeepPlayerNotification;

    /*package*/ SettingsItemViewSwitch mShowMarkAsPlayedOnPlayerNotification;

    /*package*/ View mNewEpisodeNotificationsContainerRoundedCornersTop;

    /*package*/ View mNewEpisodeNotificationsContainer;

    /*package*/ View mCategoriesFilterContainer;

    /*package*/ TextView mCategoriesFilter;

    private ListView mList;

    /*package*/ SettingsItemViewSwitch mSettingNotificationsDefaultRow;

    /*package*/ SettingsItemViewSwitch mPodcastOfDayNotificationsRow;

    /// -----------------------------------------------------------------------------------
    /// Fields
    /// -----------------------------------------------------------------------------------

    private SubscriptionsAdapter mAdapter;
    /**
     * Ordered list of subscription categories with the general channel moved to the end; it is
     * replaced wholesale on each categories load.
     */
    private ArrayList<Channel> mSubscriptionCategories = new ArrayList<>();
    /**
     * An empty list means no filter: every subscribed series is listed, and the default and
     * podcast-of-day rows are visible and count toward the master toggle.
     */
    private ArrayList<String> mSelectedSubscriptionCategoriesIds = new ArrayList<>();
    /**
     * Stays null until the first series load finishes, which is why onEvent and allOnOff check it
     * before iterating.
     */
    private ArrayList<Series> mSeries;
    /**
     * Short title of the selected category, set by invalidateSelectedFilterDescription and reused
     * in the category confirmation messages; it keeps its previous value when no loaded category
     * matches the filter.
     */
    private String mFilterSelectedCategory;
    /**
     * Reset and recounted on each series load, then moved up or down by onEvent as single series
     * switches change.
     */
    private int mEnabledSeriesNotificationsCount = 0;
    /**
     * Number of distinct series from the last series load; shown in the filter label and used for
     * plural counts in the confirmation dialog.
     */
    private int mSeriesCount;

    /// -----------------------------------------------------------------------------------
    /// Lifecycle callbacks
    /// -----------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_new_episode_notifications);
        mList = findViewById(R.id.list);

        // The header is inflated without a parent and added before afterViews calls setAdapter, so
        // the global switches scroll together with the series rows.
        View header = LayoutInflater.from(this).inflate(R.layout.activity_settings_notifications, null);
        mList.addHeaderView(header);
        bindViews(ActivitySettingsNotificationsBinding.bind(header));
        afterViews();
    }

    @Override
    public String getBannerLogTag() {
        return TAG;
    }

    private void afterViews() {
        mActionBar.setTitle(R.string.settings_update_alerts_options);

        setupToolbarShadowShowOnScroll(mList, findViewById(R.id.toolbar_actionbar_shadow));

        // Non-premium users see the what's-new row either as an upgrade prompt or not at all,
        // depending on mShowSettingsUpgradePromo.
        if (!PremiumFeatures.settings(getApplicationContext())) {
            if (mShowSettingsUpgradePromo) {
                mShowWhatsNew.showUpgrade(this::onUpgradeWhatsNewClicked);
            } else {
                mShowWhatsNew.setVisibility(View.GONE);
            }
        }

        // Called before any data has loaded, so the label first shows a count of 0 until the
        // series loader finishes.
        invalidateSelectedFilterDescription();

        final int backgroundColor = ActiveTheme.getBackgroundColor(getContext());
        mNewEpisodeNotificationsContainerRoundedCornersTop.setBackground(
                ImageUtils.getColoredDrawable(getContext(), R.drawable.rectangle_rounded_corners_top_12dp, backgroundColor)
        );
        mNewEpisodeNotificationsContainer.setBackgroundColor(backgroundColor);


        // The 32dp footer holds a 12dp view with rounded bottom corners in the background colour,
        // closing the card that the rounded top view opens above the series rows.
        FrameLayout footerContainer = new FrameLayout(this);
        footerContainer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(getContext(), 32)));
        View footerView = new View(this);
        footerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(getContext(), 12)));
        footerView.setBackground(ImageUtils.getColoredDrawable(getContext(), R.drawable.rectangle_rounded_corners_bottom_12dp, backgroundColor));
        footerContainer.addView(footerView);
        mList.addFooterView(footerContainer);

        // The adapter gets the same background colour so that the rows fill the space between the
        // rounded top and the rounded footer.
        mAdapter = new SubscriptionsAdapter(this, backgroundColor);

        mList.setAdapter(mAdapter);

        getSupportLoaderManager().initLoader(LOADER_SUBSCRIPTIONS_CATEGORIES, null, this);

        // Only premium users get the sync icon on these titles, matching the rows whose handlers
        // upload their value through SettingsSyncHelper.
        if (PremiumFeatures.settings(this)) {
            mShowWhatsNew.setTitle(SettingsUiHelper.getTitleWithSyncIcon(this, mShowWhatsNew.getTitle(), mShowWhatsNew.getTitleTextView()), TextView.BufferType.SPANNABLE);
            mKeepPlayerNotification.setTitle(SettingsUiHelper.getTitleWithSyncIcon(this, mKeepPlayerNotification.getTitle(), mKeepPlayerNotification.getTitleTextView()), TextView.BufferType.SPANNABLE);
            mShowMarkAsPlayedOnPlayerNotification.setTitle(SettingsUiHelper.getTitleWithSyncIcon(this, mShowMarkAsPlayedOnPlayerNotification.getTitle(), mShowMarkAsPlayedOnPlayerNotification.getTitleTextView()), TextView.BufferType.SPANNABLE);

            mSettingNotificationsDefaultRow.setTitle(SettingsUiHelper.getTitleWithSyncIcon(this, mSettingNotificationsDefaultRow.getTitle(), mSettingNotificationsDefaultRow.getTitleTextView()), TextView.BufferType.SPANNABLE);
            mPodcastOfDayNotificationsRow.setTitle(SettingsUiHelper.getTitleWithSyncIcon(this, mPodcastOfDayNotificationsRow.getTitle(), mPodcastOfDayNotificationsRow.getTitleTextView()), TextView.BufferType.SPANNABLE);
        }

        mCategoriesFilterContainer.setVisibility(View.VISIBLE);
        // Each recommendation row is shown only when its remote config flag is on; its stored
        // value is still loaded and saved either way.
        mShowSeriesRecommendations.setVisibility(RemoteConfigManager.isAutoShowFeaturedPodcasts() ? View.VISIBLE : View.GONE);
        mShowEpisodesRecommendations.setVisibility(RemoteConfigManager.isAutoShowFeaturedEpisodes() ? View.VISIBLE : View.GONE);
        mShowSubscriptionsEpisodesRecommendations.setVisibility(RemoteConfigManager.isAutoShowSubscriptionsEpisodesRecommendations()  ? View.VISIBLE : View.GONE);

        // The mark-as-played row is hidden from API level 33 upward and shown below it.
        mShowMarkAsPlayedOnPlayerNotification.setVisibility(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ? View.VISIBLE : View.GONE);
    }

    private void bindViews(ActivitySettingsNotificationsBinding binding) {
        mShowWhatsNew = binding.showWhatsNewRow;
        mShowSeriesRecommendations = binding.showSeriesRecommendations;
        mShowEpisodesRecommendations = binding.showEpisodesRecommendations;
        mShowSubscriptionsEpisodesRecommendations = binding.showSubscriptionsEpisodesRecommendations;
        mKeepPlayerNotification = binding.keepNotificationRow;
        mShowMarkAsPlayedOnPlayerNotification = binding.showNotificationMarkAsPlayedRow;
        mNewEpisodeNotificationsContainerRoundedCornersTop = binding.newEpisodeNotificationsContainerRoundedCornersTop;
        mNewEpisodeNotificationsContainer = binding.newEpisodeNotificationsContainer;
        mCategoriesFilterContainer = binding.filterCategories;
        mCategoriesFilter = binding.categoriesFilter;
        mTurnOnOffAllNotifications = binding.turnOnOffAllNotifications;
        mSettingNotificationsDefaultRow = binding.settingsNotificationsDefaultRow;
        mPodcastOfDayNotificationsRow = binding.podcastOfDayNotificationsRow;

        // Every row click goes through DebouncingOnClickListener.wrap before reaching its handler,
        // which then flips the row's own checked state.
        binding.turnOnOffAllNotifications.setOnClickListener(DebouncingOnClickListener.wrap(this::onAllOnOffToggleClicked));
        binding.settingsNotificationsDefaultRow.setOnClickListener(DebouncingOnClickListener.wrap(this::onNotificationsDefaultRowClicked));
        binding.showWhatsNewRow.setOnClickListener(DebouncingOnClickListener.wrap(this::onShowWhatsNewClicked));
        binding.showSeriesRecommendations.setOnClickListener(DebouncingOnClickListener.wrap(this::onShowSeriesRecommendationsClicked));
        binding.showEpisodesRecommendations.setOnClickListener(DebouncingOnClickListener.wrap(this::onShowEpisodesRecommendationsClicked));
        binding.showSubscriptionsEpisodesRecommendations.setOnClickListener(DebouncingOnClickListener.wrap(this::onShowSubscriptionsEpisodesRecommendationsClicked));
        binding.podcastOfDayNotificationsRow.setOnClickListener(DebouncingOnClickListener.wrap(this::onPodcastOfDayNotificationsClicked));
        binding.keepNotificationRow.setOnClickListener(DebouncingOnClickListener.wrap(this::onKeepNotificationClicked));
        binding.showNotificationMarkAsPlayedRow.setOnClickListener(DebouncingOnClickListener.wrap(this::onShowNotificationMarkAsPlayedClicked));
        binding.filterCategories.setOnClickListener(DebouncingOnClickListener.wrap(this::onShowFilterCategoriesClicked));
    }

    /// -----------------------------------------------------------------------------------
    /// Methods
    /// -----------------------------------------------------------------------------------

    private void invalidateGlobalToggleState() {
        // Counts enabled series and, when no filter is set, adds one for each checked global row.
        // The master switch shows on when the total is at least 1. Example without a filter: no
        // series enabled, default on, podcast-of-day off gives 1, so it is on; everything off gives
        // 0, so it is off. With a filter, only series count, so one enabled series turns it on.
        int enabledCount = mEnabledSeriesNotificationsCount;
        if (mSelectedSubscriptionCategoriesIds.isEmpty()) {
            if (mSettingNotificationsDefaultRow.isChecked()) {
                enabledCount++;
            }
            if (mPodcastOfDayNotificationsRow.isChecked()) {
                enabledCount++;
            }
        }
        mTurnOnOffAllNotifications.setChecked(enabledCount > 0);
    }

    private void invalidateSelectedFilterDescription() {
        if (mSelectedSubscriptionCategoriesIds.isEmpty()) {
            mSettingNotificationsDefaultRow.setVisibility(View.VISIBLE);
            mPodcastOfDayNotificationsRow.setVisibility(View.VISIBLE);
            // With no filter and 12 series the label reads the filter string, a non-breaking
            // space, then "(12)".
            mCategoriesFilter.setText(getResources().getString(R.string.settings_list_filter) + getResources().getString(R.string.non_breaking_space) + "(" + mSeriesCount + ")");
        } else {
            // The global rows are hidden while filtering because the master toggle then acts only
            // on the listed series.
            mSettingNotificationsDefaultRow.setVisibility(View.GONE);
            mPodcastOfDayNotificationsRow.setVisibility(View.GONE);
            // If several selected ids match, the last matching category in list order supplies the
            // label.
            for (Channel category : mSubscriptionCategories) {
                if (mSelectedSubscriptionCategoriesIds.contains(category.id)) {
                    mFilterSelectedCategory = category.shortTitle();
                }
            }
            mCategoriesFilter.setText(mFilterSelectedCategory + getResources().getString(R.string.non_breaking_space) + "(" + mSeriesCount + ")");
        }
    }

    private static int compareByNotificationsEnabled(Series s1, Series s2) {
        // Arguments are swapped so that series with notifications enabled (true) sort before
        // disabled ones.
        return Boolean.compare(s2.notificationsEnabled, s1.notificationsEnabled);
    }

    private void notifyAdapterChanged() {
        mAdapter.notifyDataSetChanged();
    }

    /// -----------------------------------------------------------------------------------
    /// Loader
    /// -----------------------------------------------------------------------------------

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        if (id == LOADER_SUBSCRIPTIONS_CATEGORIES) {
            // The categories cursor must provide channel_id, channel_title, channel_short_title
            // and channel_slug, which onLoadFinished reads by name.
            return ChannelCursorLoaderHelper.getMannagedChannelTitleCursorLoader(this);
        } else if (id == LOADER_SUBSCRIPTIONS_SERIES) {
            // Both queries share one projection whose column order is relied on by position in
            // onLoadFinished; they differ only in the channel id restriction.
            if (mSelectedSubscriptionCategoriesIds.isEmpty()) {
                return new FastCursorLoader(this, ApiContract.Series.getSeriesUri(),
                        new String[]{
                                "series.series_id",
                                "series_title",
                                "series_settings_notifications_enabled",
                                "series_image_url",
                                "series_image_url_base",
                                "series_image_sufix",
                                "series_color",
                                "series_color_2",
                                "series_average_interval"
                        },
                        "channel_is_custom_subscription=? AND series_is_subscribed=? AND channel_type =? ",
                        new String[]{"1", "1", "subscription"},
                        "series_title ASC");
            } else {
                // The selected ids are joined and concatenated straight into the IN clause, not
                // bound as selection arguments.
                String ids = StringUtils.arrayToCommaSeparetedString(mSelectedSubscriptionCategoriesIds);
                return new FastCursorLoader(this, ApiContract.Series.getSeriesUri(),
                        new String[]{
                                "series.series_id",
                                "series_title",
                                "series_settings_notifications_enabled",
                                "series_image_url",
                                "series_image_url_base",
                                "series_image_sufix",
                                "series_color",
                                "series_color_2",
                                "series_average_interval"
                        },
                        "channel_is_custom_subscription=? AND series_is_subscribed=? AND channel_type =? AND channels.channel_id IN (" + ids + ") ",
                        new String[]{"1", "1", "subscription"},
                        "series_title ASC");
            }
        }
        // Unknown loader ids yield no loader.
        return null;
    }

    public void onLoadFinished(Loader loader, Cursor cursor) {
        if (loader.getId() == LOADER_SUBSCRIPTIONS_CATEGORIES) {

            // With an empty or null categories cursor the previous mSubscriptionCategories is
            // kept, but the series loader is still requested below.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                ArrayList<Channel> categories = new ArrayList<>();
                Channel prime = null;
                ColumnIndexCache cache = new ColumnIndexCache();

                while (!cursor.isAfterLast()) {

                    Channel category = new Channel();
                    category.id = cursor.getString(cache.getColumnIndex(cursor, "channel_id"));
                    category.title = cursor.getString(cache.getColumnIndex(cursor, "channel_title"));
                    category.shortTitle = cursor.getString(cache.getColumnIndex(cursor, "channel_short_title"));
                    category.slug = cursor.getString(cache.getColumnIndex(cursor, "channel_slug"));

                    // The general channel is renamed to the prime channel string and held aside,
                    // so it always ends up last in the list.
                    if (ChannelUtils.isGeneralChannel(category, getContext())) {
                        category.title = getString(R.string.subscribe_category_prime_channel_name);
                        category.shortTitle = getString(R.string.subscribe_category_prime_channel_name);
                        prime = category;
                    } else {
                        categories.add(category);
                    }
                    cursor.moveToNext();
                }
                cache.clear();
                if (prime != null) {
                    categories.add(prime);
                }
                mSubscriptionCategories = categories;
            }
            // The series query is requested only after mSubscriptionCategories is set, so the
            // filter label lookup in the series branch can find the category name.
            getSupportLoaderManager().initLoader(LOADER_SUBSCRIPTIONS_SERIES, null, this);
            getSupportLoaderManager().destroyLoader(LOADER_SUBSCRIPTIONS_CATEGORIES);
        } else if (loader.getId() == LOADER_SUBSCRIPTIONS_SERIES) {
            ArrayList<Series> series = new ArrayList<>();
            // The count is reset before the loop, so it reflects this cursor only, counting each
            // row with the enabled flag at 1.
            mEnabledSeriesNotificationsCount = 0;
            if (cursor != null && cursor.moveToFirst()) {
                int colInterval = cursor.getColumnIndex("series_average_interval");
                while (!cursor.isAfterLast()) {

                    Series r = new Series();
                    // Columns are read by position, matching the projection order: 0 id, 1 title,
                    // 2 enabled flag, 3 image url, 4 url base, 5 suffix, 6 and 7 colours; only the
                    // interval is looked up by name.
                    r.id = cursor.getString(0);
                    r.title = cursor.getString(1);
                    r.notificationsEnabled = cursor.getInt(2) == 1;
                    // The Image is built from base and suffix, and the full url is assigned
                    // afterwards.
                    r.image = new Image(cursor.getString(4), cursor.getString(5));
                    r.image.url = cursor.getString(3);
                    r.image.palette = new String[]{cursor.getString(6), cursor.getString(7)};
                    r.stats = new SeriesStats();
                    r.stats.averageInterval = cursor.getString(colInterval);

                    if (r.notificationsEnabled) {
                        mEnabledSeriesNotificationsCount++;
                    }

                    // Rows equal to one already collected are skipped, so mSeriesCount counts
                    // distinct series while mEnabledSeriesNotificationsCount counts enabled rows.
                    if (!series.contains(r)) {
                        series.add(r);
                    }

                    cursor.moveToNext();
                }
            }
            // The filter label and master toggle are refreshed before the adapter is refilled,
            // since both depend only on the counts just computed.
            mSeriesCount = series.size();
            invalidateSelectedFilterDescription();
            invalidateGlobalToggleState();
            mSeries = new ArrayList<>(series);

            mAdapter.clear();
            mAdapter.addAll(mSeries);
            // The cursor arrives sorted by title, and the stable sort keeps that order within each
            // group, so enabled series appear first, alphabetically, followed by disabled ones.
            mAdapter.sort((s1, s2) -> compareByNotificationsEnabled(s1, s2));
            // notifyAdapterChanged runs in a later message on this thread's looper, after the
            // current load callback has returned.
            new Handler().post(()-> notifyAdapterChanged());

            getSupportLoaderManager().destroyLoader(LOADER_SUBSCRIPTIONS_SERIES);
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // Untyped callback entry point; it assumes both loaders deliver a Cursor and casts before
        // delegating.
        onLoadFinished(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // not used
    }

    /// -----------------------------------------------------------------------------------
    /// Adapter
    /// -----------------------------------------------------------------------------------


    public static class SubscriptionsAdapter extends ArrayAdapter<Series> {

        /**
         * Applied to every row in getView so the list matches the header card colour.
         */
        private final int mItemBackgroundColor;

        public SubscriptionsAdapter(Context context, int backgroundColor) {
            // The layout and text view id let ArrayAdapter inflate or recycle the row and set
            // on_off_title; getView then overwrites that title with the series title.
            super(context, R.layout.settings_new_episode_notifications_item, R.id.on_off_title);
            mItemBackgroundColor = backgroundColor;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Because views are recycled, every row property below is set on each call, including
            // the switch listener.
            View view = super.getView(position, convertView, parent);

            view.setBackgroundColor(mItemBackgroundColor);

            ImageViewTextPlaceholder icon = view.findViewById(R.id.icon_series);
            TextView stats = view.findViewById(R.id.series_stats);
            TextView title = view.findViewById(R.id.on_off_title);
            title.setMaxLines(1);
            title.setEllipsize(TextUtils.TruncateAt.END);
            SwitchCompat onOff = view.findViewById(R.id.on_off);

            // Clicking anywhere on the row flips the switch, which runs the checked-change
            // listener set further down.
            view.setOnClickListener(v -> {
                onOff.setChecked(!onOff.isChecked());
            });

            final Series series = getItem(position);

            title.setText(series.title);
            icon.setPlaceholderText(series.title, series.color1(), series.color2(), true);
            ImageFetcher.getInstance(getContext()).loadImage(series.id, series.imageURL(), series.imageUrlBase(), series.imageUrlSuffix(), icon);

            String interval = null;
            if (series.stats != null && !TextUtils.isEmpty(series.stats.averageInterval)) {
                // The stored interval is parsed as an int for the threshold check, while
                // DateTimeUtils formats the original string.
                int intervalInt = Integer.parseInt(series.stats.averageInterval);
                interval = DateTimeUtils.getSeriesReleaseInterval(series.stats.averageInterval, getContext().getResources());
                // more than six weeks between releases: mark as inactive
                if (intervalInt > 3628800L) {
                    interval = new StringBuilder().append(interval)
                            .append(getContext().getResources().getString(R.string.non_breaking_space))
                            .append("(")
                            .append(getContext().getResources().getString(R.string.series_inactive).toLowerCase())
                            .append(")")
                            .toString();
                }
            }

            // Rows with no stats or an empty interval hide the stats line instead of showing a
            // blank line.
            if (!TextUtils.isEmpty(interval)) {
                stats.setText(interval);
                stats.setVisibility(View.VISIBLE);
            } else {
                stats.setVisibility(View.GONE);
            }

            // The listener is removed before setChecked so that binding a recycled row does not
            // fire the previous item's listener with a stale series.
            onOff.setOnCheckedChangeListener(null);
            onOff.setChecked(series.notificationsEnabled);
            onOff.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // A change that matches the stored value is ignored, so nothing is written twice
                // for the same state.
                if (series.notificationsEnabled == isChecked) {
                    return;
                }
                series.notificationsEnabled = isChecked;
                // Persists the change for this series and then builds a
                // SeriesNotificationsSettingChanged event, the type that onEvent handles to adjust
                // the enabled count.
                SeriesUtils.setSeriesNotifications(getContext(), series.id, isChecked);
                EventBus.getDefault().post(new Events.SeriesNotificationsSettingChanged(series.id, isChecked));
            });

            UiUtils.setSelectableBackgroundIfDarkBackground(getContext(), view.findViewById(R.id.content_container), false);

            return view;
        }
    }

    @Override
    public void loadSettings() {
        // Fills every header switch from stored Settings; the master toggle is recomputed last
        // because it reads the default and podcast-of-day switches.
        Settings settings = Settings.getInstance(this);


        // notifications
        mSettingNotificationsDefaultRow.setChecked(settings.notifications().getNewEpisodesNotificationsDefault());
        mPodcastOfDayNotificationsRow.setChecked(settings.notifications().isPodcastOfDayNotifications());

        mShowWhatsNew.setChecked(settings.notifications().isShowWhatsNew());
        // notifications - player
        mKeepPlayerNotification.setChecked(settings.notifications().isKeepPlaybackControlNotification());
        mShowMarkAsPlayedOnPlayerNotification.setChecked(settings.notifications().isNotificationShowMarkAsPlayed());
        // notifications - recommendations
        mShowSeriesRecommendations.setChecked(settings.notifications().isShowSeriesRecommendations());
        mShowEpisodesRecommendations.setChecked(settings.notifications().isShowEpisodesRecommendations());
        mShowSubscriptionsEpisodesRecommendations.setChecked(settings.notifications().isShowSubscriptionsEpisodesRecommendations());

        // all notifications
        invalidateGlobalToggleState();
    }

    /// -----------------------------------------------------------------------------------
    /// User actions
    /// -----------------------------------------------------------------------------------

    private void onUpgradeWhatsNewClicked(View v) {
        upgradeWhatsNewSetting();
    }

    private void upgradeWhatsNewSetting() {
        FA.whatsNewNotificationSettingsClickUpgrade(getContext());
        // Both the upgrade button and a non-premium click on the row end here with the same
        // analytics call and promo source.
        upgradePromoAction("advanced-settings");
    }

    private void onAllOnOffToggleClicked(View v) {
        allOnOffToggle();
    }

    public void allOnOffToggle() {
        // With the confirmation preference on, a dialog asks first and the change happens in
        // onAllOnOffConfirmed; otherwise it applies at once.
        if (PrefUtils.isShowGlobalNotificationsConfirmationDialog(this)) {
            MaterialDialog.Builder b = new MaterialDialog.Builder(this);
            b.backgroundColor(ActiveTheme.getBackgroundColor(this));
            b.titleColor(ActiveTheme.getBodyText1Color(this));
            b.contentColor(ActiveTheme.getBodyText1Color( this));
            int accentColor = ActiveTheme.getAccentColor(this);
            b.positiveColor(accentColor);
            b.negativeColor(accentColor);
            b.positiveText(R.string.ok);
            b.negativeText(R.string.cancel);

            String message;
            // The message describes the opposite of the current master state: when it is on the
            // user is asked to turn everything off.
            if (mTurnOnOffAllNotifications.isChecked()) {
                if (mSelectedSubscriptionCategoriesIds.isEmpty()) {
                    // Without a filter the count adds two for the default and podcast-of-day rows:
                    // with 10 series the message says 12 notifications.
                    message = Phrase.from(getResources().getQuantityString(R.plurals.settings_notification_turn_all_off_confirmation, mSeriesCount + 2))
                            .put("notifications_count", mSeriesCount + 2)
                            .format()
                            .toString();
                } else {
                    // With a filter only the listed series are counted, and the category label
                    // from mFilterSelectedCategory is inserted.
                    message = Phrase.from(getResources().getQuantityString(R.plurals.settings_notification_category_turn_all_off_confirmation, mSeriesCount))
                            .put("series_count", mSeriesCount)
                            .put("category_name", mFilterSelectedCategory)
                            .format()
                            .toString();
                }
            } else {
                if (mSelectedSubscriptionCategoriesIds.isEmpty()) {
                    message = Phrase.from(getResources().getQuantityString(R.plurals.settings_notification_turn_all_on_confirmation, mSeriesCount + 2))
                            .put("notifications_count", mSeriesCount + 2)
                            .format()
                            .toString();
                } else {
                    message = Phrase.from(getResources().getQuantityString(R.plurals.settings_notification_category_turn_all_on_confirmation, mSeriesCount))
                            .put("series_count", mSeriesCount)
                            .put("category_name", mFilterSelectedCategory)
                            .format()
                            .toString();
                }
            }

            View alertView = LayoutInflater.from(this).inflate(R.layout.dialog_global_notifications_confirmation, null);
            TextView text = alertView.findViewById(R.id.description);
            text.setText(message);

            // Ticking the checkbox stores the inverse, so checking "do not show again" turns the
            // confirmation preference off for later taps.
            AppCompatCheckBox doNotShowAgain = alertView.findViewById(R.id.do_not_show_again);
            doNotShowAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrefUtils.setShowGlobalNotificationsConfirmationDialog(getContext(), !doNotShowAgain.isChecked());
                }
            });

            b.customView(alertView, false);
            // onAllOnOffConfirmed is assigned before the dialog is shown, so the positive choice
            // reaches the same on/off logic as the no-dialog path.
            b.onPositive(this::onAllOnOffConfirmed);
            b.show();
        } else {
            // The current state is read before toggle(), so a switch that is on leads to allOff
            // and is then flipped off.
            if (mTurnOnOffAllNotifications.isChecked()) {
                allOff();
            } else {
                allOn();
            }
            mTurnOnOffAllNotifications.toggle();
        }
    }

    public void onEvent(Events.SeriesNotificationsSettingChanged event) {
        // Events that arrive before the first series load are ignored. A matching series id moves
        // the enabled count by one in the event's direction.
        if (mSeries != null) {
            for (Series s : mSeries) {
                if (s.id.equals(event.seriesId)) {
                    if (event.enabled) {
                        mEnabledSeriesNotificationsCount++;
                    } else {
                        mEnabledSeriesNotificationsCount--;
                    }
                    invalidateGlobalToggleState();
                    break;
                }
            }
            invalidateGlobalToggleState();
        }
    }

    private void onAllOnOffConfirmed(MaterialDialog dialog, DialogAction which) {
        // Only the POSITIVE choice applies the change; any other button leaves all settings and
        // the master switch as they were.
        if (which == DialogAction.POSITIVE) {
            if (mTurnOnOffAllNotifications.isChecked()) {
                allOff();
            } else {
                allOn();
            }
            mTurnOnOffAllNotifications.toggle();
        }
    }

    private void allOff() {
        // A non-empty filter makes allOnOff change only the listed series and leave the global
        // rows untouched.
        allOnOff(false, !mSelectedSubscriptionCategoriesIds.isEmpty());
    }

    private void allOn() {
        allOnOff(true, !mSelectedSubscriptionCategoriesIds.isEmpty());
    }

    private void allOnOff(boolean enabled, boolean ignoreDefaultSetting) {

        // Filtered path: each listed series whose state differs is updated and sent to
        // SeriesNotificationsIntentService one by one, then the rows are redrawn.
        if (ignoreDefaultSetting) {
            if (mSeries != null) {
                for (Series s : mSeries) {
                    if (s.notificationsEnabled != enabled) {
                        s.notificationsEnabled = enabled;
                        SeriesNotificationsIntentService.setSeriesNotifications(this, s.id, enabled);
                    }
                }
                mEnabledSeriesNotificationsCount = enabled ? mSeries.size() : 0;
                mAdapter.notifyDataSetChanged();
            }

            return;
        }

        // Unfiltered path: the default row is set, stored and uploaded first;
        // jumpDrawablesToCurrentState makes the switch show its new state without animating.
        mSettingNotificationsDefaultRow.setChecked(enabled);
        Settings.getInstance(this).notifications().setNewEpisodesNotificationsDefault(mSettingNotificationsDefaultRow.isChecked());
        SettingsSyncHelper.getInstance(this).uploadSetting("KEY_NEW_EPISODES_NOTIFICATIONS_DEFAULT_V2", new Setting("KEY_NEW_EPISODES_NOTIFICATIONS_DEFAULT_V2", mSettingNotificationsDefaultRow.isChecked()));
        mSettingNotificationsDefaultRow.jumpDrawablesToCurrentState();

        mPodcastOfDayNotificationsRow.setChecked(enabled);
        Settings.getInstance(this).notifications().setPodcastOfDayNotifications(mPodcastOfDayNotificationsRow.isChecked());
        // A single save persists both the default and podcast-of-day values set just above.
        Settings.getInstance(this).save();

        SettingsSyncHelper.getInstance(this).uploadSetting("KEY_PODCAST_OF_DAY_NOTIFICATIONS", new Setting("KEY_PODCAST_OF_DAY_NOTIFICATIONS", mPodcastOfDayNotificationsRow.isChecked()));
        mPodcastOfDayNotificationsRow.jumpDrawablesToCurrentState();


        // Local copies are updated for display only; the stored per-series state is changed by the
        // single setSeriesNotificationsForAllSubscribed call below.
        if (mSeries != null) {
            for (Series s : mSeries) {
                if (s.notificationsEnabled != enabled) {
                    s.notificationsEnabled = enabled;
                }
            }
            mEnabledSeriesNotificationsCount = enabled ? mSeries.size() : 0;
            mAdapter.notifyDataSetChanged();
        }
        SeriesNotificationsIntentService.setSeriesNotificationsForAllSubscribed(getApplicationContext(), enabled);
    }

    private void onNotificationsDefaultRowClicked(View v) {
        notificationsDefaultRow();
    }

    public void notificationsDefaultRow() {
        // Flips the switch, stores, saves and uploads the new default, then recomputes the master
        // toggle since this row counts toward it when no filter is set.
        mSettingNotificationsDefaultRow.setChecked(!mSettingNotificationsDefaultRow.isChecked());
        Settings.getInstance(this).notifications().setNewEpisodesNotificationsDefault(mSettingNotificationsDefaultRow.isChecked());
        Settings.getInstance(this).save();
        SettingsSyncHelper.getInstance(this).uploadSetting("KEY_NEW_EPISODES_NOTIFICATIONS_DEFAULT_V2", new Setting("KEY_NEW_EPISODES_NOTIFICATIONS_DEFAULT_V2", mSettingNotificationsDefaultRow.isChecked()));
        invalidateGlobalToggleState();
    }

    private void onPodcastOfDayNotificationsClicked(View v) {
        podcastOfDayNotificationsClicked();
    }

    public void podcastOfDayNotificationsClicked() {
        // Same steps as the default row: flip, store, save, upload under its sync key, then
        // refresh the master toggle.
        mPodcastOfDayNotificationsRow.setChecked(!mPodcastOfDayNotificationsRow.isChecked());
        Settings.getInstance(this).notifications().setPodcastOfDayNotifications(mPodcastOfDayNotificationsRow.isChecked());
        Settings.getInstance(this).save();
        SettingsSyncHelper.getInstance(this).uploadSetting("KEY_PODCAST_OF_DAY_NOTIFICATIONS", new Setting("KEY_PODCAST_OF_DAY_NOTIFICATIONS", mPodcastOfDayNotificationsRow.isChecked()));
        invalidateGlobalToggleState();
    }

    private void onShowWhatsNewClicked(View v) {
        showWhatsNewClicked();
    }

    public void showWhatsNewClicked() {
        // For non-premium users the row behaves as an upgrade prompt and the stored value is not
        // touched.
        if (PremiumFeatures.settings(getContext())) {
            mShowWhatsNew.setChecked(!mShowWhatsNew.isChecked());
            // Analytics are sent only when the option is turned off, not when it is turned on.
            if (!mShowWhatsNew.isChecked()) {
                FA.whatsNewNotificationTurnedOff(getApplicationContext());
            }
            Settings.getInstance(this).notifications().setShowWhatsNew(mShowWhatsNew.isChecked());
            Settings.getInstance(this).save();
            // sync
            SettingsSyncHelper.getInstance(this).uploadSetting("KEY_SHOW_WHATS_NEW", new Setting("KEY_SHOW_WHATS_NEW", mShowWhatsNew.isChecked()));
        } else {
            upgradeWhatsNewSetting();
        }
    }

    private void onShowSeriesRecommendationsClicked(View v) {
        showSeriesRecommendationsClicked();
    }

    public void showSeriesRecommendationsClicked() {
        // The recommendation rows are saved locally and reported to analytics but, unlike the
        // other rows, not uploaded for sync.
        boolean isChecked = !mShowSeriesRecommendations.isChecked();
        mShowSeriesRecommendations.setChecked(isChecked);

        Settings.getInstance(this).notifications().setShowSeriesRecommendations(isChecked);
        Settings.getInstance(this).save();
        FA.settingShowSeriesRecommendationsUpdated(getApplicationContext(), isChecked);
    }

    private void onShowEpisodesRecommendationsClicked(View v) {
        showEpisodesRecommendationsClicked();
    }

    public void showEpisodesRecommendationsClicked() {
        boolean isChecked = !mShowEpisodesRecommendations.isChecked();
        mShowEpisodesRecommendations.setChecked(isChecked);

        Settings.getInstance(this).notifications().setShowEpisodesRecommendations(isChecked);
        Settings.getInstance(this).save();
        FA.settingShowEpisodesRecommendationsUpdated(getApplicationContext(), isChecked);
    }

    private void onShowSubscriptionsEpisodesRecommendationsClicked(View v) {
        showSubscriptionsEpisodesRecommendationsClicked();
    }

    public void showSubscriptionsEpisodesRecommendationsClicked() {
        boolean isChecked = !mShowSubscriptionsEpisodesRecommendations.isChecked();
        mShowSubscriptionsEpisodesRecommendations.setChecked(isChecked);

        Settings.getInstance(this).notifications().setShowSubscriptionsEpisodesRecommendations(isChecked);
        Settings.getInstance(this).save();
        FA.settingShowSubscriptionsEpisodesRecommendationsUpdated(getApplicationContext(), isChecked);
    }

    private void onKeepNotificationClicked(View v) {
        keepNotificationClicked();
    }

    public void keepNotificationClicked() {
        // The player notification rows do not affect the master toggle, so they only store, save
        // and upload their values.
        mKeepPlayerNotification.setChecked(!mKeepPlayerNotification.isChecked());
        Settings.getInstance(this).notifications().setKeepPlaybackControlNotification(mKeepPlayerNotification.isChecked());
        Settings.getInstance(this).save();
        SettingsSyncHelper.getInstance(this).uploadSetting("KEY_KEEP_PLAYBACK_CONTROL_NOTIFICATION", new Setting("KEY_KEEP_PLAYBACK_CONTROL_NOTIFICATION", mKeepPlayerNotification.isChecked()));
    }

    private void onShowNotificationMarkAsPlayedClicked(View v) {
        showNotificationMarkAsPlayedClicked();
    }

    public void showNotificationMarkAsPlayedClicked() {
        mShowMarkAsPlayedOnPlayerNotification.setChecked(!mShowMarkAsPlayedOnPlayerNotification.isChecked());
        Settings.getInstance(this).notifications().setNotificationShowMarkAsPlayed(mShowMarkAsPlayedOnPlayerNotification.isChecked());
        Settings.getInstance(this).save();
        SettingsSyncHelper.getInstance(this).uploadSetting("KEY_NOTIFICATION_SHOW_MARK_AS_PLAYED", new Setting("KEY_NOTIFICATION_SHOW_MARK_AS_PLAYED", mShowMarkAsPlayedOnPlayerNotification.isChecked()));
    }

    private void onShowFilterCategoriesClicked(View v) {
        showFilterCategories();
    }

    public void showFilterCategories() {
        // The dialog reads the categories and the current selection through the getters below.
        DialogFragmentUtils.showDialog(CategoryFilterDialogFragment.newInstance(), "CategoryFilterDialogFragment", this);
    }

    @Override
    public void applySubscriptionCategoriesFilter(ArrayList<String> categories) {
        // The incoming list is stored as given, the series query is requested again with the new
        // IN clause, and the label is refreshed at once with the previous count until the load
        // finishes.
        mSelectedSubscriptionCategoriesIds = categories;
        getSupportLoaderManager().initLoader(LOADER_SUBSCRIPTIONS_SERIES, null, this);
        invalidateSelectedFilterDescription();
    }

    @Override
    public ArrayList<String> getSelectedSubscriptionCategoriesIds() {
        // Returns the stored list itself, not a copy, so changes made to it alter the filter the
        // next series query uses.
        return mSelectedSubscriptionCategoriesIds;
    }

    @Override
    public ArrayList<Channel> getSubscriptionCategories() {
        // Holds only what the last non-empty categories load produced; it starts as an empty list.
        return mSubscriptionCategories;
    }
}
