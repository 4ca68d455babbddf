/*
 * Lists every subscribed series with its own download limit and lets the user change those limits
 * one series at a time or all at once, along with the default limit given to new subscriptions.
 * Loading runs in two stages: the category cursor is read first, and its finish handler requests
 * the series cursor, whose rows fill the list and the header summary. The row pickers, the global
 * plus/minus picker and the event-bus handlers all edit the same Series objects held in mSeries.
 * After each edit the adapter is refreshed and the summary is recounted. A category filter, set
 * through the CategoryFilterActivity callbacks, narrows mSeries to one category, while mAllSeries
 * keeps the unfiltered list so the totals still cover every subscription.
 */
package fm.player.ui.settings.downloads;

import androidx.loader.content.Loader;
import androidx.loader.app.LoaderManager;
import android.content.Context;
import android.database.Cursor;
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

import androidx.fragment.app.FragmentActivity;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.data.common.ChannelCursorLoaderHelper;
import fm.player.data.common.ChannelUtils;
import fm.player.data.common.ColumnIndexCache;
import fm.player.data.common.DataUtils;
import fm.player.data.common.FastCursorLoader;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.Image;
import fm.player.data.io.models.Series;
import fm.player.data.io.models.SeriesStats;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.databinding.ActivitySettingsDownloadLimitsHeaderBinding;
import fm.player.eventsbus.Events;
import fm.player.ui.customviews.ImageViewTextPlaceholder;
import fm.player.ui.customviews.NumberPicker;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.fragments.dialog.SeriesSettingsDialogFragment;
import fm.player.ui.settings.CategoryFilterActivity;
import fm.player.ui.settings.CategoryFilterDialogFragment;
import fm.player.ui.settings.SettingsBaseActivity;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.SeriesUtils;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.Alog;
import fm.player.utils.DateTimeUtils;
import fm.player.utils.Phrase;
import fm.player.utils.PrefUtils;

import java.util.ArrayList;

import unnamed.MiscUtils;

/**
 * Serves as the loader callback for both cursors and as the host that the category filter dialog
 * reads categories from and reports its selection to.
 */
public class DownloadLimitsSettingsActivity extends SettingsBaseActivity implements LoaderManager.LoaderCallbacks<Cursor>, CategoryFilterActivity {

    private static final String TAG = "DownloadLimitsSettingsActivity";

    @Override
    public String getBannerLogTag() {
        return TAG;
    }

    /**
     * The categories loader is requested in afterViews; the series loader is requested only from
     * the categories finish handler and from applySubscriptionCategoriesFilter.
     */
    private static final int LOADER_SUBSCRIPTIONS_CATEGORIES = 1;
    private static final int LOADER_SUBSCRIPTIONS_SERIES = 2;
    private ListView mList;

    private SubscriptionsAdapter mAdapter;
    /**
     * Series currently listed, after the category filter. It is null until the first series cursor
     * finishes, which is why every reader checks it. The adapter holds these same objects, so a
     * changed downloadLimit shows in the rows after notifyDataSetChanged.
     */
    private ArrayList<Series> mSeries;
    /**
     * Unfiltered copy, refreshed only by loads made with no category selected; while a filter is
     * on, the summary adds these series to the listed ones.
     */
    private ArrayList<Series> mAllSeries;

    private ArrayList<Channel> mSubscriptionCategories = new ArrayList<>();
    /**
     * An empty list means no filter. Only the first id is used by the series query. The getter
     * below hands out this list itself, and applySubscriptionCategoriesFilter replaces it with the
     * caller's list.
     */
    private ArrayList<String> mSelectedSubscriptionCategoriesIds = new ArrayList<>();
    /**
     * Number of series in the last series cursor after duplicates are dropped; shown in brackets
     * after the filter title.
     */
    private int mSeriesCount;
    /**
     * Recomputed from scratch by invalidateDownloadsSummary, counting only series with a positive
     * limit, and also written to preferences.
     */
    private int mEpisodesSetToDownloadCount;
    private int mSeriesSetToDownloadCount;

    View mMainHeaderContainerRoundedCornersTop;
    View mMainHeaderContainer;
    TextView mSummary;
    TextView mCategoriesFilter;
    NumberPicker mGlobalNumberPicker;
    View mNewSubscriptionsDownloadLimitRow;
    NumberPicker mNewSubscriptionsLimitNumberPicker;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration lets the onEvent methods below receive limit and order changes, including
        // those posted by this screen's own row pickers; onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setContentView(R.layout.activity_settings_download_limits);

        // Bind view & apply styling
        mList = (ListView) findViewById(R.id.list);
        // The header holds the summary, filter row and both pickers. It is inflated with no parent
        // because addHeaderView attaches it, and it is bound below through the generated binding.
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_settings_download_limits_header, null);
        // This must run before setAdapter in afterViews, because older ListView versions reject
        // headers added after an adapter is set.
        mList.addHeaderView(headerView);

        // Footer with rounded bottom corners in the screen background color
        FrameLayout listChildView = new FrameLayout(this);
        // A 32dp wrapper gives bottom space, and the 12dp strip inside it is tinted with the
        // screen background so the list ends with rounded bottom corners that match the rounded
        // top of the header.
        listChildView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(getContext(), 32)));
        View footerViewColored = new View(this);
        ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(getContext(), 12));
        footerViewColored.setLayoutParams(lp);
        footerViewColored.setBackground(ImageUtils.getColoredDrawable(getContext(), R.drawable.rectangle_rounded_corners_bottom_12dp, ActiveTheme.getBackgroundColor(getContext())));
        listChildView.addView(footerViewColored);
        mList.addFooterView(listChildView);

        // Binding must come before afterViews, which reads every header field assigned here.
        bindViews(ActivitySettingsDownloadLimitsHeaderBinding.bind(headerView));
        afterViews();
    }

    private void bindViews(ActivitySettingsDownloadLimitsHeaderBinding b) {
        mMainHeaderContainerRoundedCornersTop = b.mainHeaderContainerRoundedCornersTop;
        mMainHeaderContainer = b.mainHeaderContainer;
        mSummary = b.summary;
        mCategoriesFilter = b.categoriesFilter;
        mGlobalNumberPicker = b.globalNumberPicker;
        mNewSubscriptionsDownloadLimitRow = b.newSubscriptionsDownloadLimitRow;
        mNewSubscriptionsLimitNumberPicker = b.newSubscriptionsLimitNumberPicker;


        // Wrapped so that quick repeated taps open the filter dialog only once.
        b.filterCategories.setOnClickListener(DebouncingOnClickListener.wrap(v -> showFilterCategories()));
    }

    private void afterViews() {

        // This runs before any data exists. mSeries is null, so both counts are 0, the zero
        // summary text is shown and 0 is stored in both preference counters until the series
        // cursor arrives.
        invalidateDownloadsSummary();

        int screenBackgroundColor = ActiveTheme.getBackgroundColor(getContext());

        // Apply colors
        mMainHeaderContainerRoundedCornersTop.setBackground(ImageUtils.getColoredDrawable(getContext(), R.drawable.rectangle_rounded_corners_top_12dp, screenBackgroundColor));
        mMainHeaderContainer.setBackgroundColor(screenBackgroundColor);


        // The adapter starts empty; onLoadFinished fills it with the loaded series.
        mAdapter = new SubscriptionsAdapter(this, screenBackgroundColor);
        mList.setAdapter(mAdapter);
        setupToolbarShadowShowOnScroll(mList, findViewById(R.id.toolbar_actionbar_shadow));

        // Only categories are requested here. The series request waits for the categories finish
        // handler, so the category titles used by the filter label are stored first.
        getSupportLoaderManager().initLoader(LOADER_SUBSCRIPTIONS_CATEGORIES, null, this);

        mGlobalNumberPicker.tint(ActiveTheme.getAccentColor(this));


        // The global picker has no value of its own; its buttons only shift every listed limit, so
        // its number is hidden.
        mGlobalNumberPicker.setValueVisible(false);
        mGlobalNumberPicker.setMinusClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single tap moves every listed limit by one; a limit already at 0 stays at 0 on
                // minus.
                updateAllLimitsBy(-1);
            }
        });
        mGlobalNumberPicker.setPlusClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateAllLimitsBy(1);
            }
        });
        mGlobalNumberPicker.setMinusLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press on minus resets every listed limit to 0. A confirmation dialog
                // comes first unless the preference turns it off, and it gets the selected
                // category title, which is null with no filter.
                if (PrefUtils.isShowGlobalDownloadLimitConfirmationDialog(getContext())) {
                    DialogFragmentUtils.showDialog(GlobalDownloadLimitsConfirmationDialogFragment.newInstanceResetToZero(getSelectedFilterTitle()), "GlobalDownloadLimitsConfirmationDialogFragment", DownloadLimitsSettingsActivity.this);
                } else {
                    setAllLimitsToZero();
                }

                return true;
            }
        });
        mGlobalNumberPicker.setPlusLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (PrefUtils.isShowGlobalDownloadLimitConfirmationDialog(getContext())) {
                    // A long press on plus raises every listed limit by 10 in one batch, with the
                    // same optional confirmation.
                    DialogFragmentUtils.showDialog(GlobalDownloadLimitsConfirmationDialogFragment.newInstanceIncreaseAllBy(getSelectedFilterTitle(), 10), "GlobalDownloadLimitsConfirmationDialogFragment", DownloadLimitsSettingsActivity.this);
                } else {
                    updateAllLimitsBy(10);
                }
                return true;
            }
        });

        // Sets the default limit for series subscribed later, and saves it at once on every
        // change.
        mNewSubscriptionsLimitNumberPicker.setValueChangeListener(new NumberPicker.IValueChangeListener() {
            @Override
            public void onValueChanged(int value) {
                Settings.getInstance(getContext()).download().setKeepOfflinePerSeriesDefault(value);
                Settings.getInstance(getContext()).save();
            }
        });
    }

    public void showFilterCategories() {
        DialogFragmentUtils.showDialog(CategoryFilterDialogFragment.newInstance(), "CategoryFilterDialogFragment", this);
    }

    /**
     * The new-subscription default is reset only with no filter, since it is not tied to a
     * category, and its row is hidden while a filter is on. Only series whose limit is not already
     * 0 are collected, so the batch sent to SeriesUtils.setDownloadLimits holds real changes only.
     * If nothing changed, nothing is sent, but the summary is still recounted.
     */
    public void setAllLimitsToZero() {
        if (mSelectedSubscriptionCategoriesIds.isEmpty()) {
            Settings.getInstance(this).download().setKeepOfflinePerSeriesDefault(0);
            Settings.getInstance(this).save();
            mNewSubscriptionsLimitNumberPicker.setValue(0);
        }

        ArrayList<Series> changedSeries = new ArrayList<>();
        if (mSeries != null) {
            for (Series series : mSeries) {
                if (series.downloadLimit != 0) {
                    series.downloadLimit = 0;
                    changedSeries.add(series);
                }
            }
        }

        if (!changedSeries.isEmpty()) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }

            Alog.addLogMessage("DownloadLimitsSettingsActivity", "setDownloadLimits to 0: batchSize: " + changedSeries.size());
            SeriesUtils.setDownloadLimits(this, changedSeries);
        }

        invalidateDownloadsSummary();
    }

    /**
     * Shifts the default and every listed limit by value, skipping any series that would go below
     * 0. With value -1 and limits 0, 2 and 5, the results are 0, 1 and 4, and only the last two go
     * into the batch. With a positive value, every listed series is sent.
     */
    public void updateAllLimitsBy(int value) {
        if (mSelectedSubscriptionCategoriesIds.isEmpty()) {
            int currentVal = Settings.getInstance(this).download().getKeepOfflinePerSeriesDefault();
            int newVal = currentVal + value;

            // newVal >= 0 keeps the default from going negative: a default of 0 with value -1
            // stays 0 and is neither saved nor shown.
            if (currentVal != newVal && newVal >= 0) {
                Settings.getInstance(this).download().setKeepOfflinePerSeriesDefault(newVal);
                Settings.getInstance(this).save();
                mNewSubscriptionsLimitNumberPicker.setValue(newVal);
            }
        }

        ArrayList<Series> changedSeries = new ArrayList<>();
        // The shared Series objects are edited in place, so the adapter rows show the new values
        // once notifyDataSetChanged runs.
        if (mSeries != null && !mSeries.isEmpty()) {
            for (Series series : mSeries) {
                int newVal = series.downloadLimit + value;
                if (newVal >= 0) {
                    series.downloadLimit = newVal;
                    changedSeries.add(series);
                }
            }
        }

        if (!changedSeries.isEmpty()) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }

            Alog.addLogMessage("DownloadLimitsSettingsActivity", "setDownloadLimits: batchSize: " + changedSeries.size());
            SeriesUtils.setDownloadLimits(this, changedSeries);
        }

        invalidateDownloadsSummary();
    }

    /**
     * Returns the short title of the first category, in mSubscriptionCategories order, whose id is
     * selected. It returns null when nothing is selected, when categories have not loaded, or when
     * the id matches no category.
     */
    private String getSelectedFilterTitle() {
        for (Channel channel : mSubscriptionCategories) {
            if (mSelectedSubscriptionCategoriesIds.contains(channel.id)) {
                return channel.shortTitle();
            }
        }
        return null;
    }

    @Override
    public ArrayList<Channel> getSubscriptionCategories() {
        return mSubscriptionCategories;
    }

    @Override
    public ArrayList<String> getSelectedSubscriptionCategoriesIds() {
        return this.mSelectedSubscriptionCategoriesIds;
    }

    /**
     * Builds the filter label as a title, a non-breaking space and the count in brackets; for
     * example, a category with 7 series shows its short title followed by (7). The label uses
     * whatever mSeriesCount holds at call time, and onLoadFinished calls this again once the new
     * count is known.
     */
    private void invalidateSelectedFilterDescription() {
        String categoryTitle;
        if (mSelectedSubscriptionCategoriesIds.isEmpty()) {
            mNewSubscriptionsDownloadLimitRow.setVisibility(View.VISIBLE);
            categoryTitle = getResources().getString(R.string.settings_list_filter)
                    + getResources().getString(R.string.non_breaking_space)
                    + "(" + mSeriesCount + ")";
        } else {
            mNewSubscriptionsDownloadLimitRow.setVisibility(View.GONE);
            categoryTitle = getSelectedFilterTitle()
                    + getResources().getString(R.string.non_breaking_space)
                    + "(" + mSeriesCount + ")";
        }
        mCategoriesFilter.setText(categoryTitle);
    }

    /**
     * Counts the listed series and, while a filter is on, every series from mAllSeries that is not
     * already listed, so the totals cover all subscriptions and not just the category. For
     * example, limits 3, 0 and 2 give 2 series and 5 episodes. The totals drive the summary text
     * and both preference values.
     */
    private void invalidateDownloadsSummary() {
        ArrayList<Series> injectedAllSeries = null;
        if (mSeries != null) {
            // This is a copy, so merging in mAllSeries never adds unfiltered series to the
            // displayed list.
            injectedAllSeries = new ArrayList<>(mSeries);
            if (!mSelectedSubscriptionCategoriesIds.isEmpty()) {
                for (Series series : mAllSeries) {
                    // Membership uses Series equality through ArrayList.contains, so a series
                    // already in the filtered list is not counted twice.
                    if (!injectedAllSeries.contains(series)) {
                        injectedAllSeries.add(series);
                    }
                }
            }
        }

        mSeriesSetToDownloadCount = 0;
        mEpisodesSetToDownloadCount = 0;
        if (injectedAllSeries != null) {
            for (Series series : injectedAllSeries) {
                if (series.downloadLimit > 0) {
                    mSeriesSetToDownloadCount++;
                    mEpisodesSetToDownloadCount += series.downloadLimit;
                }
            }
        }

        // Any series with a positive limit makes both counts positive, so either being 0 means no
        // downloads are set.
        if (mSeriesSetToDownloadCount <= 0 || mEpisodesSetToDownloadCount <= 0) {
            mSummary.setText(R.string.setting_download_limits_summary_zero);
        } else {
            // The series phrase is formatted first and then put into the episode phrase; each
            // plural form is chosen by its own count.
            String seriesDownloadLimitsSummary = Phrase.from(getResources().getQuantityString(R.plurals.setting_download_limits_series_summary, mSeriesSetToDownloadCount))
                    .put("series_count", mSeriesSetToDownloadCount)
                    .format().toString();
            String summary = Phrase.from(getResources().getQuantityString(R.plurals.setting_download_limits_summary, mEpisodesSetToDownloadCount))
                    .put("episodes_count", mEpisodesSetToDownloadCount)
                    .put("series_download_limits_summary", seriesDownloadLimitsSummary)
                    .format().toString();

            mSummary.setText(summary);
        }

        // Stored even when zero, so readers of these preferences always get the latest totals.
        PrefUtils.setSeriesToDownloadLimit(this, mSeriesSetToDownloadCount);
        PrefUtils.setSeriesEpisodesToDownloadLimit(this, mEpisodesSetToDownloadCount);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadSettings() {
        // Brings the new-subscription picker in line with the saved default.
        mNewSubscriptionsLimitNumberPicker.setValue(Settings.getInstance(this).download().getKeepOfflinePerSeriesDefault());
    }

    /**
     * An ArrayAdapter whose base class fills the series_title view in the given layout; getView
     * then overwrites every field and listener of the row, because recycled rows still carry what
     * the previous series set.
     */
    public static class SubscriptionsAdapter extends ArrayAdapter<Series> {

        private final int mItemBackgroundColor;

        public SubscriptionsAdapter(Context context, int itemBackgroundColor) {
            super(context, R.layout.settings_download_limits_list_item, R.id.series_title);

            mItemBackgroundColor = itemBackgroundColor;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The base call handles view recycling; everything after it rebinds the row to the
            // series at this position.
            View v = super.getView(position, convertView, parent);

            v.setBackgroundColor(mItemBackgroundColor);

            final Series series = getItem(position);
            View clickContainer = v.findViewById(R.id.click_container);
            ImageViewTextPlaceholder image = (ImageViewTextPlaceholder) v.findViewById(R.id.icon_series);
            TextView title = (TextView) v.findViewById(R.id.series_title);
            TextView stats = (TextView) v.findViewById(R.id.series_stats);
            View pickerContainer = v.findViewById(R.id.download_limit_number_picker_container);

            final NumberPicker picker = (NumberPicker) v.findViewById(R.id.download_limit_number_picker);

            // Add background
            UiUtils.setSelectableBackgroundIfDarkBackground(getContext(), clickContainer, false);

            // The label only groups the subtitle code; nothing breaks out of it.
            titleStatsDownloadOrder:
            {

                // Show stats & series sort order as subtitle
                SeriesStats seriesStats = series.stats;
                String statsSubtitle = null;
                // A missing or empty interval leaves the release part out, so the subtitle can be
                // only the sort order or nothing at all.
                if (seriesStats != null && !TextUtils.isEmpty(seriesStats.averageInterval)) {
                    int averageInterval = Integer.parseInt(series.stats.averageInterval);
                    statsSubtitle = DateTimeUtils.getSeriesReleaseInterval(series.stats.averageInterval, getContext().getResources());

                    // If series is considered inactive (interval longer than six weeks, in seconds)
                    if (averageInterval > 3628800L) {
                        statsSubtitle = MiscUtils.newStringBuilder(statsSubtitle).append(getContext().getResources().getString(R.string.non_breaking_space))
                                .append("(")
                                .append(getContext().getResources().getString(R.string.series_inactive).toLowerCase())
                                .append(")")
                                .toString();
                    }
                }

                // Order 0 shows no sort order text
                if (series.downloadOrder != 0) {
                    // Order values outside 1 to 3 match no case, leave this null and add no text.
                    String displayedSortOrder = null;
                    switch (series.downloadOrder) {
                        case 0:
                            displayedSortOrder = getContext().getResources().getString(R.string.series_download_order_option_newest_short);
                            break;
                        case 1:
                            displayedSortOrder = getContext().getResources().getString(R.string.series_download_order_option_newest_unplayed);
                            break;
                        case 2:
                            displayedSortOrder = getContext().getResources().getString(R.string.series_download_order_option_oldest);
                            break;
                        case 3:
                            displayedSortOrder = getContext().getResources().getString(R.string.series_download_order_option_oldest_unplayed_short);
                            break;
                    }

                    if(displayedSortOrder != null) {
                        // The separator is added only when release text comes before it, giving
                        // the release interval, then ". ", then the sort order phrase.
                        if (!TextUtils.isEmpty(statsSubtitle)) {
                            statsSubtitle = MiscUtils.concatStrings(statsSubtitle, ". ");
                        }

                        statsSubtitle = MiscUtils.newStringBuilder(statsSubtitle)
                                .append(Phrase.from(getContext(), R.string.series_sort_order)
                                        .put("sort_order", displayedSortOrder.toLowerCase())
                                        .format())
                                .toString();
                    }
                }

                // Hidden when empty so that a recycled row doesn't show the previous series'
                // subtitle.
                if (!TextUtils.isEmpty(statsSubtitle)) {
                    stats.setText(statsSubtitle);
                    stats.setVisibility(View.VISIBLE);
                } else {
                    stats.setVisibility(View.GONE);
                }
            }

            // Set values
            title.setText(series.title);
            image.setPlaceholderText(series.title, series.color1(), series.color2(), true);
            picker.setValue(series.downloadLimit);

            // Series image
            ImageFetcher.getInstance(getContext()).loadImage(
                    series.id,
                    series.imageURL(),
                    series.imageUrlBase(),
                    series.imageUrlSuffix(),
                    image);

            // The adapter context is cast to FragmentActivity to show the dialog, so the adapter
            // must be built with an activity, as afterViews does.
            clickContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogFragmentUtils.showDialog(SeriesSettingsDialogFragment.newInstanceNoSubscribeOrCategory(series.id, series.title), "SeriesSubscriptionCategoryDialogFragment", (FragmentActivity) SubscriptionsAdapter.this.getContext());
                }
            });

            // Clear the picker container's own click handlers
            pickerContainer.setOnClickListener(null);
            pickerContainer.setOnLongClickListener(null);
            // Each change updates this row's Series, saves the limit for this one series and posts
            // two events. This activity receives the limit event through its own onEvent handler,
            // which recounts the summary, so the adapter never calls the summary code directly.
            picker.setValueChangeListener(new NumberPicker.IValueChangeListener() {
                @Override
                public void onValueChanged(int value) {
                    series.downloadLimit = value;
                    SeriesUtils.setDownloadLimit(SubscriptionsAdapter.this.getContext(), series.id, value);
                    EventBus.getDefault().post(new Events.SeriesDownloadsLimitChanged(series.id, value));
                    EventBus.getDefault().post(new Events.DownloadSettingsChangeEvent());
                }
            });


            return v;
        }
    }

    /**
     * Matches by id, updates the first match and stops. The summary is recounted whenever a list
     * is loaded, even if no listed series matched.
     */
    public void onEvent(Events.SeriesDownloadsLimitChanged event) {
        if (mSeries != null) {
            for (Series series : mSeries) {
                if (series.id.equals(event.seriesId)) {
                    series.downloadLimit = event.limit;
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
            invalidateDownloadsSummary();
        }
    }

    /**
     * Only the row subtitle depends on the order, so the counts and the summary are left
     * unchanged.
     */
    public void onEvent(Events.SeriesDownloadsOrderChanged event) {
        if (mSeries != null) {
            for (Series series : mSeries) {
                if (series.id.equals(event.seriesId)) {
                    series.downloadOrder = event.order;
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    }


    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        switch (id) {
            case LOADER_SUBSCRIPTIONS_SERIES:
                if (mSelectedSubscriptionCategoriesIds.isEmpty()) {
                    int sortOrderOption = DataUtils.getSeriesSortOrderForChannel(DownloadLimitsSettingsActivity.this, ApiContract.Channels.getChannelUri("-7"));
                    String sortOrder = DataUtils.sortOrderSeriesToQueryParam(DownloadLimitsSettingsActivity.this, sortOrderOption);

                    return new FastCursorLoader(
                            this,
                            ApiContract.Series.getSeriesUri(),
                            new String[]{
                                    "series.series_id",
                                    "series_title",
                                    "series_image_url",
                                    "series_image_url_base",
                                    "series_image_sufix",
                                    "series_color",
                                    "series_color_2",
                                    "series_average_interval",
                                    "series_settings_download_limit",
                                    "series_settings_download_order",
                            },
                            "channel_is_custom_subscription=? AND series_is_subscribed=? AND channel_type =? ",
                            new String[]{"1", "1", "subscription"},
                            sortOrder
                    );
                } else {
                    // Only the first selected category is read, both for the sort order and for
                    // the channel restriction below.
                    String channelId = mSelectedSubscriptionCategoriesIds.get(0);
                    int sortOrderOption = DataUtils.getSeriesSortOrderForChannel(DownloadLimitsSettingsActivity.this, ApiContract.Channels.getChannelUri(channelId));
                    String sortOrder = DataUtils.sortOrderSeriesToQueryParam(DownloadLimitsSettingsActivity.this, sortOrderOption);

                    return new FastCursorLoader(
                            this,
                            ApiContract.Series.getSeriesUri(),
                            new String[]{
                                    "series.series_id",
                                    "series_title",
                                    "series_image_url",
                                    "series_image_url_base",
                                    "series_image_sufix",
                                    "series_color",
                                    "series_color_2",
                                    "series_average_interval",
                                    "series_settings_download_limit",
                                    "series_settings_download_order",
                            },
                            "channel_is_custom_subscription=? AND series_is_subscribed=? AND channel_type =? AND channels.channel_id IN (" + channelId + ") ",
                            new String[]{"1", "1", "subscription"},
                            sortOrder
                    );
                }

            case LOADER_SUBSCRIPTIONS_CATEGORIES:
                return ChannelCursorLoaderHelper.getMannagedChannelTitleCursorLoader(this);

            default:
                return null;
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Cursor data) {
        if (loader.getId() == LOADER_SUBSCRIPTIONS_CATEGORIES) {

            // A null or empty cursor keeps the previous category list, but the series request
            // below still runs.
            if (data != null && data.getCount() > 0 && data.moveToFirst()) {
                ArrayList<Channel> channels = new ArrayList<>();
                Channel subscriptionsChannel = null;

                ColumnIndexCache columnIndexCache = new ColumnIndexCache();

                while (!data.isAfterLast()) {
                    Channel channel = new Channel();
                    channel.id = data.getString(columnIndexCache.getColumnIndex(data, "channel_id"));
                    channel.title = data.getString(columnIndexCache.getColumnIndex(data, "channel_title"));
                    channel.shortTitle = data.getString(columnIndexCache.getColumnIndex(data, "channel_short_title"));
                    channel.slug = data.getString(columnIndexCache.getColumnIndex(data, "channel_slug"));

                    // The general channel is renamed to the prime channel string and held back, so
                    // it is placed after all other categories, which keep their cursor order.
                    if (ChannelUtils.isGeneralChannel(channel, getContext())) {
                        channel.title = getString(R.string.subscribe_category_prime_channel_name);
                        channel.shortTitle = getString(R.string.subscribe_category_prime_channel_name);
                        subscriptionsChannel = channel;
                    } else {
                        channels.add(channel);
                    }

                    data.moveToNext();
                }
                columnIndexCache.clear();

                if (subscriptionsChannel != null) {
                    channels.add(subscriptionsChannel);
                }

                mSubscriptionCategories = channels;
            }

            // Runs whether or not any category rows came back, so the series list always loads
            // after categories.
            getSupportLoaderManager().initLoader(LOADER_SUBSCRIPTIONS_SERIES, null, this);
            getSupportLoaderManager().destroyLoader(LOADER_SUBSCRIPTIONS_CATEGORIES);

        } else if (loader.getId() == LOADER_SUBSCRIPTIONS_SERIES) {
            // Series objects are rebuilt from the cursor on every load, and mSeriesCount is reset
            // until the new rows are counted.
            ArrayList<Series> series = new ArrayList<>();
            mSeriesCount = 0;

            if (data != null && data.moveToFirst()) {
                ColumnIndexCache columnIndexCache = new ColumnIndexCache();

                while (!data.isAfterLast()) {
                    Series item = new Series();
                    item.id = data.getString(columnIndexCache.getColumnIndex(data, "series_id"));
                    item.title = data.getString(columnIndexCache.getColumnIndex(data, "series_title"));
                    item.image = new Image(data.getString(columnIndexCache.getColumnIndex(data, "series_image_url_base")), data.getString(columnIndexCache.getColumnIndex(data, "series_image_sufix")));
                    item.image.url = data.getString(columnIndexCache.getColumnIndex(data, "series_image_url"));
                    item.image.palette = new String[2];
                    item.image.palette[0] = data.getString(columnIndexCache.getColumnIndex(data, "series_color"));
                    item.image.palette[1] = data.getString(columnIndexCache.getColumnIndex(data, "series_color_2"));
                    item.downloadLimit = data.getInt(columnIndexCache.getColumnIndex(data, "series_settings_download_limit"));
                    item.downloadOrder = data.getInt(columnIndexCache.getColumnIndex(data, "series_settings_download_order"));

                    item.stats = new SeriesStats();
                    item.stats.averageInterval = data.getString(columnIndexCache.getColumnIndex(data, "series_average_interval"));
                    // Rows equal to a Series already added are skipped, so each series is listed
                    // once even if the cursor repeats it.
                    if (!series.contains(item)) {
                        series.add(item);
                    }

                    data.moveToNext();
                }
                columnIndexCache.clear();
            }

            // Counted after duplicates are dropped, so the label shows distinct series.
            mSeriesCount = series.size();
            invalidateSelectedFilterDescription();

            mSeries = new ArrayList<>(series);
            // Only unfiltered loads refresh mAllSeries, so while a filter is on it keeps the last
            // full list for the summary.
            if (mSelectedSubscriptionCategoriesIds.isEmpty()) {
                mAllSeries = new ArrayList<>(mSeries);
            }
            // The adapter gets the same objects as mSeries, which lets in-place edits to mSeries
            // show in the rows.
            mAdapter.clear();
            mAdapter.addAll(mSeries);
            invalidateDownloadsSummary();

            // A second refresh is posted to this thread's looper, so it runs after the current
            // callback returns.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged();
                }
            });

            getSupportLoaderManager().destroyLoader(LOADER_SUBSCRIPTIONS_SERIES);
        }

    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    /**
     * Stores the caller's list itself, then asks the loader manager for the series loader again.
     * onCreateLoader reads the new selection when it builds the series query. The label is
     * refreshed right away with the previous count, and the count is corrected when the new cursor
     * arrives.
     */
    @Override
    public void applySubscriptionCategoriesFilter(ArrayList<String> selectedFilterCategoryIds) {
        mSelectedSubscriptionCategoriesIds = selectedFilterCategoryIds;

        if (getSupportLoaderManager().getLoader(LOADER_SUBSCRIPTIONS_SERIES) == null) {
            getSupportLoaderManager().initLoader(LOADER_SUBSCRIPTIONS_SERIES, null, this);
        } else {
            getSupportLoaderManager().restartLoader(LOADER_SUBSCRIPTIONS_SERIES, null, this);
        }

        invalidateSelectedFilterDescription();
    }
}
