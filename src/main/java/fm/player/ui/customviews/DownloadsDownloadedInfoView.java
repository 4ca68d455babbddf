/*
 * Builds the header shown above the downloaded-episodes list, with the tab selection, a stats row
 * (episode count, storage used, total duration), the per-tab empty-state messages, a notice about
 * hidden played episodes and a space-saver upsell card. The caller drives it by choosing a tab
 * through the setActiveTab* methods and pushing totals through updateDownloadStats. That method
 * also stores the latest positive storage figures, which showSpaceSaverInfo later passes to the
 * info dialog. Whether the space-saver feature is available is read once at construction. It
 * decides whether the stats row reacts to taps (opening the dialog) and long presses (a toast),
 * and whether the upsell card may appear.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.analytics.FA;
import fm.player.config.Features;
import fm.player.data.settings.Settings;
import fm.player.databinding.EpisodeItemDownloadedHeaderBinding;
import fm.player.eventsbus.Events;
import fm.player.premium.PremiumFeatures;
import fm.player.premium.promo.PremiumPromos;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.fragments.dialog.DownloadsSpaceSaverInfoDialogFragment;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.DateTimeUtils;
import fm.player.utils.FileUtils;
import fm.player.utils.StringUtils;

import unnamed.MiscUtils;

public class DownloadsDownloadedInfoView extends FrameLayout {

    private static final String TAG = DownloadsDownloadedInfoView.class.getSimpleName();

    /**
     * Tab indices used by setActiveTab, showNoDownloadsInfo and the activeTab argument of
     * updateDownloadStats; any other value matches no case in those switches, so nothing is
     * selected, hidden or shown for it.
     */
    private static final int TAB_ALL = 0;
    private static final int TAB_MANUAL = 1;
    private static final int TAB_SUBSCRIPTIONS = 2;
    private static final int TAB_PLAY_LATER = 3;

    TextView mNoDownloadsManual;
    TextView mNoDownloadsSubscriptions;
    LinearLayout mNoDownloadsPlayLater;
    TextView mNoDownloadsPlayLaterSubtitle;
    TextView mPlayedEpisodesNotDisplayedInfo;

    LinearLayout mStatsRow;

    TextView mStatsNumberOfEpisodes;
    View mStatsStorageIcon;
    TextView mStatsStorage;

    View mStatsDurationIcon;
    TextView mStatsDuration;

    public TabButton mTabDownloadsAll;
    public TabButton mTabDownloadsManual;
    public TabButton mTabDownloadsSubscriptions;
    public TabButton mTabDownloadsPlayLater;
    public View mSortOrderButton;

    DownloadsSpaceSaverPromo mSpaceSaverPromo;

    /**
     * Last positive storage total from updateDownloadStats; a zero or negative update keeps the
     * previous value, which the promo savings and the info dialog then use.
     */
    private long mStorageBytes;
    private long mStorageBytesOriginal;
    /**
     * Snapshot of PremiumFeatures.spaceSaver taken in init; later changes to the feature are not
     * seen by an existing view.
     */
    private boolean mFeatureSpaceSaver;

    public DownloadsDownloadedInfoView(Context context) {
        super(context);
        init(context);
    }

    public DownloadsDownloadedInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DownloadsDownloadedInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DownloadsDownloadedInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void bindViews(EpisodeItemDownloadedHeaderBinding viewBinding) {
        mTabDownloadsAll = viewBinding.tabDownloadsAll;
        mTabDownloadsManual = viewBinding.tabDownloadsManual;
        mTabDownloadsSubscriptions = viewBinding.tabDownloadsSubscriptions;
        mTabDownloadsPlayLater = viewBinding.tabDownloadsPlayLater;
        mNoDownloadsManual = viewBinding.noDownloadsManual;
        mNoDownloadsSubscriptions = viewBinding.noDownloadsSubscriptions;
        mNoDownloadsPlayLater = viewBinding.noDownloadsPlayLater;
        mNoDownloadsPlayLaterSubtitle = viewBinding.noDownloadsPlayLaterSubtitle;
        mPlayedEpisodesNotDisplayedInfo = viewBinding.playedEpisodesNotDisplayedInfo;
        mStatsRow = viewBinding.statsRow;
        mStatsNumberOfEpisodes = viewBinding.statsNumberOfEpisodes;
        mStatsStorageIcon = viewBinding.statsStorageIcon;
        mStatsStorage = viewBinding.statsStorage;
        mStatsDurationIcon = viewBinding.statsDurationIcon;
        mStatsDuration = viewBinding.statsDuration;
        mSortOrderButton = viewBinding.sortOrderButton;
        mSpaceSaverPromo = viewBinding.spaceSaverPromo;

        // Taps are debounced so quick repeats cannot open the dialog twice; the long-press handler
        // returns true, so the long press is always consumed.
        viewBinding.statsRow.setOnClickListener(DebouncingOnClickListener.wrap(v -> onStatsRowClick(v)));
        viewBinding.statsRow.setOnLongClickListener(v -> onStatsRowLongClick(v));
        viewBinding.spaceSaverPromo.setOnClickListener(DebouncingOnClickListener.wrap(v -> onSpaceSaverPromoClick(v)));
    }

    private void init(Context context) {
        EpisodeItemDownloadedHeaderBinding viewBinding = EpisodeItemDownloadedHeaderBinding.inflate(LayoutInflater.from(context), this, true);
        bindViews(viewBinding);

        // A new header starts with the All tab selected until the caller picks another.
        setActiveTabDownloadsAll();
        mNoDownloadsPlayLaterSubtitle.setText(StringUtils.replaceFixedSpacePlaceholder(StringUtils.replaceNewLinePlaceholder(getContext().getResources().getString(R.string.episodes_play_later_empty_subtitle))));


        mPlayedEpisodesNotDisplayedInfo.setBackgroundColor(ActiveTheme.getBackgroundColor(getContext()));

        mFeatureSpaceSaver = PremiumFeatures.spaceSaver(context);
        // Without the feature the row is disabled and loses its content description, so the click
        // listeners bound earlier get no taps and accessibility services do not announce it as a
        // button.
        if (mFeatureSpaceSaver) {
            mStatsRow.setClickable(true);
            mStatsRow.setFocusable(true);
            mStatsRow.setContentDescription(getResources().getString(R.string.downloads_show_space_saver_button_content_description));
            mStatsRow.setEnabled(true);

        } else {
            mStatsRow.setClickable(false);
            mStatsRow.setFocusable(false);
            mStatsRow.setContentDescription(null);
            mStatsRow.setEnabled(false);
        }

    }

    private void onStatsRowClick(View view) {
        showSpaceSaverInfo();
    }

    private boolean onStatsRowLongClick(View view) {
        return showSpaceSaverInfoContentDescription();
    }

    private void onSpaceSaverPromoClick(View view) {
        spaceSaverPromoClicked();
    }

    /**
     * Exactly one TabButton ends up selected for a known tab index; all four are set each time, so
     * the previous selection never lingers.
     */
    private void setActiveTab(int tab) {
        switch (tab) {
            case TAB_ALL:
                mTabDownloadsAll.setSelected(true);
                mTabDownloadsManual.setSelected(false);
                mTabDownloadsSubscriptions.setSelected(false);
                mTabDownloadsPlayLater.setSelected(false);
                break;
            case TAB_MANUAL:
                mTabDownloadsAll.setSelected(false);
                mTabDownloadsManual.setSelected(true);
                mTabDownloadsSubscriptions.setSelected(false);
                mTabDownloadsPlayLater.setSelected(false);
                break;
            case TAB_SUBSCRIPTIONS:
                mTabDownloadsAll.setSelected(false);
                mTabDownloadsManual.setSelected(false);
                mTabDownloadsSubscriptions.setSelected(true);
                mTabDownloadsPlayLater.setSelected(false);
                break;
            case TAB_PLAY_LATER:
                mTabDownloadsAll.setSelected(false);
                mTabDownloadsManual.setSelected(false);
                mTabDownloadsSubscriptions.setSelected(false);
                mTabDownloadsPlayLater.setSelected(true);
                break;
        }
    }


    public void setActiveTabDownloadsAll() {
        setActiveTab(TAB_ALL);
    }

    public void setActiveTabDownloadsManual() {
        setActiveTab(TAB_MANUAL);
    }

    public void setActiveTabDownloadsSubscriptions() {
        setActiveTab(TAB_SUBSCRIPTIONS);
    }

    public void setActiveTabDownloadsPlayLater() {
        setActiveTab(TAB_PLAY_LATER);
    }

    public boolean isSpaceSaverPromoVisible() {
        return mSpaceSaverPromo.getVisibility() == VISIBLE;
    }

    private void setPlayedEpisodesNotDisplayedInfo(int count) {

        // The visibility rule is shared with the stats row through showStats, so a count of -1
        // shows the notice too, while its text is only rewritten for positive counts.
        mPlayedEpisodesNotDisplayedInfo.setVisibility(showStats(count) ? VISIBLE : GONE);

        if (count > 0) {
            Resources res = getContext().getResources();
            String text = (String) MiscUtils.formatQuantityPhrase(R.plurals.downloads_played_episodes_not_displayed_info, count, count, res, "episode_count");
            mPlayedEpisodesNotDisplayedInfo.setText(text);
        }
    }

    /**
     * On every known tab the messages for the other tabs are forced to GONE, so at most one
     * empty-state message is visible at a time; on the All tab all three are hidden whatever show
     * says.
     */
    private void showNoDownloadsInfo(int activeTab, boolean show) {
        switch (activeTab) {
            case TAB_ALL:
                mNoDownloadsManual.setVisibility(GONE);
                mNoDownloadsSubscriptions.setVisibility(GONE);
                mNoDownloadsPlayLater.setVisibility(GONE);
                break;
            case TAB_MANUAL:
                mNoDownloadsManual.setVisibility(show ? VISIBLE : GONE);
                mNoDownloadsSubscriptions.setVisibility(GONE);
                mNoDownloadsPlayLater.setVisibility(GONE);
                break;
            case TAB_SUBSCRIPTIONS:
                mNoDownloadsManual.setVisibility(GONE);
                mNoDownloadsSubscriptions.setVisibility(show ? VISIBLE : GONE);
                mNoDownloadsPlayLater.setVisibility(GONE);
                break;
            case TAB_PLAY_LATER:
                mNoDownloadsManual.setVisibility(GONE);
                mNoDownloadsSubscriptions.setVisibility(GONE);
                mNoDownloadsPlayLater.setVisibility(show ? VISIBLE : GONE);
                break;
        }
    }

    private void showNoDownloadsManual(boolean show) {
        showNoDownloadsInfo(TAB_MANUAL, show);
    }

    private void showNoDownloadsSubscriptions(boolean show) {
        showNoDownloadsInfo(TAB_SUBSCRIPTIONS, show);
    }

    private void showNoDownloadsPlayLater(boolean show) {
        showNoDownloadsInfo(TAB_PLAY_LATER, show);
    }

    /**
     * A count of -1 counts as "show", just like a positive count, while 0 hides: for example 3 →
     * true, 0 → false, -1 → true.
     */
    private static boolean showStats(int downloadedCount) {
        return downloadedCount > 0 || downloadedCount == -1;
    }

    /**
     * Updates stats, notice, upsell and empty state for one tab; activeTab must be one of the TAB_
     * constants and downloadedDuration is in seconds.
     */
    public void updateDownloadStats(int downloadedCount, long storageBytes, long storageBytesOriginal, int
            downloadedDuration, int activeTab, int playedEpisodesCount) {

        // The played-episodes notice is refreshed only while played episodes are hidden; otherwise
        // its visibility from earlier calls stays as it was, and that visibility later decides the
        // empty-state messages.
        if (!Settings.getInstance(getContext()).getShowPlayedEpisodes()) {
            setPlayedEpisodesNotDisplayedInfo(playedEpisodesCount);
        }

        // The stats contents are rebuilt only when there are downloads or a specific tab is
        // active; on the All tab with 0 downloads nothing inside the row changes and the row is
        // hidden below.
        if (downloadedCount > 0 || activeTab != TAB_ALL) {
            // The All tab never shows the episode count; the other tabs show it even when it is 0.
            if (activeTab == TAB_ALL) {
                mStatsNumberOfEpisodes.setVisibility(View.GONE);
            } else {
                Resources res = getContext().getResources();
                mStatsNumberOfEpisodes.setText(MiscUtils.formatQuantityPhrase(R.plurals.download_info_downloaded_episodes_stats, downloadedCount, downloadedCount, res, "count"));
                mStatsNumberOfEpisodes.setVisibility(View.VISIBLE);
            }


            // Storage and duration each hide their icon with their text when the value is not
            // positive, so a row can show only some of the stats.
            if (storageBytes > 0) {
                mStorageBytes = storageBytes;
                mStatsStorage.setText(FileUtils.humanReadableByteCount(storageBytes));
                mStatsStorageIcon.setVisibility(VISIBLE);
                mStatsStorage.setVisibility(VISIBLE);
            } else {
                mStatsStorageIcon.setVisibility(GONE);
                mStatsStorage.setVisibility(GONE);

            }

            if (storageBytesOriginal > 0) {
                mStorageBytesOriginal = storageBytesOriginal;
            }

            if (downloadedDuration > 0) {
                mStatsDuration.setText(DateTimeUtils.secondsToDurationMinutesHoursDaysRounded(getContext(), downloadedDuration));
                mStatsDurationIcon.setVisibility(VISIBLE);
                mStatsDuration.setVisibility(VISIBLE);
            } else {
                mStatsDurationIcon.setVisibility(GONE);
                mStatsDuration.setVisibility(GONE);
            }

            // The upsell appears only for users without the feature, with at least one download,
            // and when both the promo and upsell checks pass.
            if (!mFeatureSpaceSaver && PremiumPromos.downloadsSpaceSaver(getContext()) && downloadedCount > 0 && Features.upsellsEnabled()) {
                // The savings shown assume 70% of the stored bytes: for 1,000,000 bytes, 70 *
                // 1,000,000 / 100 = 700,000. Multiplying before dividing avoids losing the
                // remainder for small totals (150 bytes gives 105, not 70).
                mSpaceSaverPromo.setSavings(70, 70 * mStorageBytes / 100);
                mSpaceSaverPromo.setVisibility(View.VISIBLE);
            } else {
                mSpaceSaverPromo.setVisibility(View.GONE);
            }

        }

        // Row visibility is decided for every call, so with -1 on the All tab the row is shown
        // with the contents from an earlier update.
        mStatsRow.setVisibility(showStats(downloadedCount) ? VISIBLE : GONE);

        switch (activeTab) {
            case TAB_ALL:
                showNoDownloadsManual(false);
                showNoDownloadsSubscriptions(false);
                showNoDownloadsPlayLater(false);
                break;
            case TAB_MANUAL:
                // The empty message is suppressed while the played-episodes notice is visible,
                // since that notice already explains why the list looks empty.
                showNoDownloadsManual(downloadedCount <= 0 && mPlayedEpisodesNotDisplayedInfo.getVisibility() != VISIBLE);
                break;
            case TAB_SUBSCRIPTIONS:
                showNoDownloadsSubscriptions(downloadedCount <= 0 && mPlayedEpisodesNotDisplayedInfo.getVisibility() != VISIBLE);
                break;
            case TAB_PLAY_LATER:
                showNoDownloadsPlayLater(downloadedCount <= 0 && mPlayedEpisodesNotDisplayedInfo.getVisibility() != VISIBLE);
                break;
        }
    }


    public void showSpaceSaverInfo() {
        if (mFeatureSpaceSaver) {
            // getContext() must be a FragmentActivity or the cast throws; the dialog is given the
            // stored byte totals, not the values on screen.
            DialogFragmentUtils.showDialog(DownloadsSpaceSaverInfoDialogFragment.newInstance(mStorageBytes, mStorageBytesOriginal), "DownloadsSpaceSaverInfoDialogFragment", (FragmentActivity) getContext());
        }
    }

    public boolean showSpaceSaverInfoContentDescription() {
        if (mFeatureSpaceSaver) {
            UiUtils.showToast(getContext(), R.string.downloads_show_space_saver_button_content_description, android.widget.Toast.LENGTH_SHORT);
        }
        // Returns true even without the feature, so the long press is consumed either way.
        return true;
    }

    public void spaceSaverPromoClicked() {
        FA.premiumPromoClicked(getContext());
        // The upgrade screen is requested by passing an Events.ShowSpaceSaverUpgradeScreen to
        // EventBus.getDefault().post after the promo click is recorded through FA.
        EventBus.getDefault().post(new Events.ShowSpaceSaverUpgradeScreen());
    }

}
