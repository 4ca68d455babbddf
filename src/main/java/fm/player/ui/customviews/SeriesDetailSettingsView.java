/*
 * Shows and edits one series' settings: episode sort order, notifications, rank, download limit
 * and order, and space saver. The host sets the activity, series id and subscription state, then
 * pushes current values through the setters, and the view formats each value into its row. Row
 * clicks are debounced and either open a dialog fragment on the held activity, start the download
 * settings screen, or toggle a checkbox in place. When premium settings are active and the
 * activity is still alive, value texts gain a sync icon through SettingsUiHelper.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import fm.player.R;
import fm.player.config.Features;
import fm.player.data.SeriesSortOrderPreferences;
import fm.player.data.settings.Settings;
import fm.player.databinding.ViewSeriesDetailSettingsBinding;
import fm.player.premium.PremiumFeatures;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.fragments.dialog.SeriesRankDialogFragment;
import fm.player.ui.fragments.dialog.SortOrderEpisodesDialogFragment;
import fm.player.ui.settings.SettingsUiHelper;
import fm.player.ui.settings.downloads.DownloadSettingsActivity;
import fm.player.ui.settings.downloads.SeriesDownloadLimitDialogFragment;
import fm.player.ui.settings.downloads.SeriesDownloadOrderDialogFragment;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.PlayerStringUtils;
import fm.player.ui.utils.SeriesUtils;
import fm.player.utils.Phrase;
import fm.player.utils.PrefUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SeriesDetailSettingsView extends FrameLayout {

    private static final String TAG = "SeriesDetailSettingsView";

    TextView mEpisodesSortOrderTitle;
    TextView mEpisodesSortOrderValue;

    LinearLayout mContainer;

    CheckBox mNotificationsOnOff;
    TextView mNotificationsOnOffTitle;
    TextView mNotificationsOnOffValue;

    View mRankRow;
    TextView mRankValue;
    View mRankRowDivider;

    View mDownloadDivider;
    View mDownloadLimitRow;
    View mDownloadOrderRow;
    TextView mSeriesDownloadLimitTitle;
    TextView mSeriesDownloadLimitValue;
    TextView mSeriesDownloadOrderTitle;
    TextView mSeriesDownloadOrderValue;
    View mPerSeriesDownloadsDisabled;

    View mDownloadsSectionDividerTop;
    View mDisplayNotificationSectionDividerTop;

    View mSpaceSaverContainer;
    CheckBox mSpaceSaverCheckBox;
    TextView mSpaceSaverValue;

    String mStringOn;
    String mStringOff;

    String mDisplayAndNotificationsTitle;
    String mDisplayTitle;

    private String mSeriesTitle;
    private String mSeriesId;

    private boolean mIsSubscribed;

    /**
     * Held weakly so the view does not keep a finished activity alive. The dialog openers call
     * get() on it without a null check, so setActivity must run before any row is clicked.
     */
    private WeakReference<FragmentActivity> mActivity;

    /**
     * -1 marks an unset value; it is also what gets passed to the limit and order dialogs when
     * nothing has been set.
     */
    private int mDownloadLimit = -1;
    private int mDownloadOrder = -1;
    /**
     * Accent colour given to setBrandColor, passed on to the download dialogs.
     */
    private int mColor = -1;

    /**
     * Last rank given to setRank, used as the preselected value in the rank dialog.
     */
    private int mRank;

    public SeriesDetailSettingsView(Context context) {
        this(context, null);
    }

    public SeriesDetailSettingsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeriesDetailSettingsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Caches the binding's child views and the on/off and section title strings, then attaches
     * click handlers. Every handler is wrapped in DebouncingOnClickListener so that a fast double
     * tap cannot open two dialogs or toggle a checkbox twice.
     */
    private void bindViews(ViewSeriesDetailSettingsBinding binding) {
        mEpisodesSortOrderTitle = binding.episodesSortOrderTitle;
        mEpisodesSortOrderValue = binding.episodesSortOrderValue;

        mNotificationsOnOff = binding.notificationsOnOff;
        mNotificationsOnOffTitle = binding.seriesNotificationsSettingTitle;
        mNotificationsOnOffValue = binding.notificationsOnOffValue;

        mDownloadLimitRow = binding.seriesDownloadsLimitRow;
        mDownloadDivider = binding.seriesDownloadsDivider;
        mDownloadOrderRow = binding.seriesDownloadsOrderRow;
        mSeriesDownloadLimitTitle = binding.seriesDownloadsLimitTitle;
        mSeriesDownloadLimitValue = binding.seriesDownloadsLimitValue;
        mSeriesDownloadOrderTitle = binding.seriesDownloadsOrderTitle;
        mSeriesDownloadOrderValue = binding.seriesDownloadsOrderValue;
        mPerSeriesDownloadsDisabled = binding.perSeriesDownloadsDisabled;

        mContainer = binding.container;

        mDownloadsSectionDividerTop = binding.seriesDownloadsDividerTop;
        mDisplayNotificationSectionDividerTop = binding.seriesDisplayAndNotificationsDividerTop;
        mRankRowDivider = binding.rankRowDivider;
        mRankRow = binding.rankRow;
        mRankValue = binding.rankValue;

        mSpaceSaverContainer = binding.seriesSpaceSaverContainer;
        mSpaceSaverValue = binding.seriesSpaceSaverValue;
        mSpaceSaverCheckBox = binding.seriesSpaceSaverCheckbox;

        mStringOn = binding.getRoot().getContext().getString(R.string.checkbox_value_on);
        mStringOff = binding.getRoot().getContext().getString(R.string.checkbox_value_off);

        mDisplayAndNotificationsTitle = binding.getRoot().getContext().getString(R.string.settings_series_display_and_notifications);
        mDisplayTitle = binding.getRoot().getContext().getString(R.string.settings_series_display);

        binding.notificationsOnOffContainer.setOnClickListener(DebouncingOnClickListener.wrap(this::handleNotificationsClick));
        binding.perSeriesDownloadsDisabled.setOnClickListener(DebouncingOnClickListener.wrap(this::handleDownloadSettingsClick));
        binding.seriesDownloadsLimitRow.setOnClickListener(DebouncingOnClickListener.wrap(this::handleDownloadLimitClick));
        binding.seriesDownloadsOrderRow.setOnClickListener(DebouncingOnClickListener.wrap(this::handleDownloadOrderClick));
        binding.seriesSpaceSaverContainer.setOnClickListener(DebouncingOnClickListener.wrap(this::handleSpaceSaverClick));
        binding.episodesSortOrderRow.setOnClickListener(DebouncingOnClickListener.wrap(this::handleSortOrderClick));
        binding.rankRow.setOnClickListener(DebouncingOnClickListener.wrap(this::handleRankClick));
    }

    private void init() {
        // Inflates with attachToRoot true, so the layout becomes a child of this FrameLayout.
        // Binding must come first because setBrandColor below tints mNotificationsOnOff.
        bindViews(ViewSeriesDetailSettingsBinding.inflate(LayoutInflater.from(getContext()), this, true));

        setBrandColor(ActiveTheme.getAccentColor(getContext()));
        // The frame itself takes no clicks; only the rows bound above do.
        setClickable(false);

        // The global per-series default applies until setDownloadSettings replaces it with the
        // series' own value.
        mDownloadLimit = Settings.getInstance(getContext()).download().getKeepOfflinePerSeriesDefault();

        if (!Features.seriesRank()) {
            mRankRow.setVisibility(GONE);
        }

        // The space saver row needs both the premium feature and global download compression. It
        // is checked once here, so a later change to either setting is not picked up until the
        // view is rebuilt.
        boolean premium = PremiumFeatures.spaceSaver(getContext());
        if (premium) {
            // show only when downloads compression ON
            mSpaceSaverContainer.setVisibility(Settings.getInstance(getContext()).isDownloadsCompressionOn() ? View.VISIBLE : View.GONE);
        } else {
            mSpaceSaverContainer.setVisibility(GONE);
        }
    }

    private void handleNotificationsClick(View view) {
        notificationsOnOffClicked();
    }

    private void handleDownloadSettingsClick(View v) {
        openDownloadSettings();
    }

    private void handleDownloadLimitClick(View view) {
        openDownloadLimitSetting();
    }

    private void handleDownloadOrderClick(View view) {
        openDownloadOrderSetting();
    }

    private void handleSpaceSaverClick(View view) {
        toggleSpaceSaver();
    }

    private void handleSortOrderClick(View view) {
        showSortOrderDialog();
    }

    private void handleRankClick(View view) {
        rankDialog();
    }

    /**
     * Despite the name, this shows or hides the whole settings container: visible only for
     * subscribed series.
     */
    private void displayOnlySortOrder(boolean isSubscribed) {
        if (isSubscribed) {
            mContainer.setVisibility(VISIBLE);
        } else {
            mContainer.setVisibility(GONE);
        }
    }

    public void updateCategoriesDividerForSeriesSettingsDialog(boolean shouldShow) {
    }

    /**
     * If setSeriesId ran first, the sort order text is refreshed at once; otherwise it stays
     * unchanged until loadSortOrderSettings is called directly.
     */
    public void setIsSubscribed(boolean isSubscribed) {
        mIsSubscribed = isSubscribed;

        displayOnlySortOrder(isSubscribed);

        if (mSeriesId != null) {
            loadSortOrderSettings(mSeriesId);
        }
    }

    /**
     * Static so that other screens can get the same label without an instance. It reads the stored
     * per-series order. For an unsubscribed series, a temporary order above -1 overrides it.
     * Example: stored 5, not subscribed, temp 3 gives sortOrder 3, menuIndex 2, so options[2] is
     * returned.
     */
    public static String getTitleForSortOrder(Context context, String seriesId, boolean isSubscribed) {
        int sortOrder = SeriesSortOrderPreferences.getSortOrder(context, seriesId);

        if (!isSubscribed) {

            int tempOrder = PrefUtils.getPrefNotSubscribedSeriesSortOrderTemp(context);
            if (tempOrder > -1) {
                sortOrder = tempOrder;
            }

        }

        // map the stored sort order to its position in the menu items array
        int menuIndex;
        // Stored values 2 to 8 each map to the index one lower. Any other value, including 1 and
        // unknown ones, falls to index 0, so the array lookup stays in range as long as the array
        // has eight entries.
        switch (sortOrder) {

            case 2:
                menuIndex = 1;
                break;
            case 3:
                menuIndex = 2;
                break;
            case 4:
                menuIndex = 3;
                break;
            case 5:
                menuIndex = 4;
                break;
            case 6:
                menuIndex = 5;
                break;
            case 7:
                menuIndex = 6;
                break;
            case 8:
                menuIndex = 7;
                break;
            default:
                menuIndex = 0;
                break;
        }

        String[] options = context.getResources().getStringArray(R.array.menu_sort_order_items);

        return options[menuIndex];
    }

    /**
     * Writes the sort order label into its row and also returns it. Unsubscribed series get the
     * label embedded in a "temporary" warning phrase. Subscribed series get the plain label, with
     * a sync icon when premium settings are on and the activity is alive.
     */
    public String loadSortOrderSettings(String seriesId) {

        String sortOrder = getTitleForSortOrder(getContext(), seriesId, mIsSubscribed);

        if (!mIsSubscribed) {

            CharSequence text = Phrase.from(this, R.string.settings_series_episodes_sort_order_temporary_warning)
                    .put("order_value", sortOrder)
                    .format();

            mEpisodesSortOrderValue.setText(text.toString());
        } else {
            mEpisodesSortOrderValue.setText(sortOrder);

            if (PremiumFeatures.settings(getContext()) && mActivity != null) {
                FragmentActivity activity = mActivity.get();
                if (activity != null) {
                    mEpisodesSortOrderValue.setText(SettingsUiHelper.getDescriptionWithSyncIcon(activity, mEpisodesSortOrderValue.getText(), mEpisodesSortOrderValue), TextView.BufferType.SPANNABLE);
                }
            }
        }

        return sortOrder;
    }

    /**
     * Flips the checkbox and its on/off text. Saving the new state happens only through the
     * checked-change listener that setNotificationsEnabled installs; before that call, a click
     * changes only the display.
     */
    public void notificationsOnOffClicked() {

        mNotificationsOnOff.setChecked(!mNotificationsOnOff.isChecked());
        mNotificationsOnOffValue.setText(mNotificationsOnOff.isChecked() ? mStringOn : mStringOff);
        if (PremiumFeatures.settings(getContext())) {
            // Unlike the other premium branches, this one does not check mActivity for null, so
            // setActivity must have run first.
            FragmentActivity activity = mActivity.get();
            if (activity != null) {
                mNotificationsOnOffValue.setText(SettingsUiHelper.getDescriptionWithSyncIcon(activity, mNotificationsOnOffValue.getText(), mNotificationsOnOffValue), TextView.BufferType.SPANNABLE);
            }
        }
    }

    /**
     * Preselects the series' limit, or -1 when none has been set, and tints the dialog with
     * mColor. The tag string lets DialogFragmentUtils find the dialog by name.
     */
    public void openDownloadLimitSetting() {
        DialogFragmentUtils.showDialog(SeriesDownloadLimitDialogFragment.newInstance(mSeriesId, mDownloadLimit, mColor), "SeriesDownloadLimitDialogFragment", mActivity.get());
    }

    public void openDownloadOrderSetting() {
        DialogFragmentUtils.showDialog(SeriesDownloadOrderDialogFragment.newInstance(mSeriesId, mDownloadOrder, mColor), "SeriesDownloadOrderDialogFragment", mActivity.get());
    }

    public void openDownloadSettings() {
        Intent intent = new Intent(getContext(), DownloadSettingsActivity.class);
        // Required because getContext() may not be an Activity, and starting an activity from a
        // non-activity context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    public void rankDialog() {
        DialogFragmentUtils.showDialog(SeriesRankDialogFragment.newInstance(mSeriesId, mRank), "SeriesRankDialogFragment", mActivity.get());
    }

    public void setActivity(FragmentActivity activity) {
        mActivity = new WeakReference<>(activity);
    }

    private float mSpeed;
    private boolean mVolumeBoost;
    private boolean mSkipSilence;
    private boolean mReduceNoise;

    /**
     * When per-series audio is disabled, the fields take the global playback preferences and the
     * method returns at once. Otherwise they take the given defaults and a label list is built
     * from them.
     */
    public void setAudioSettings(boolean isEnabled, float defaultSpeed, boolean defaultVolumeBoost, boolean defaultSkipSilence, boolean defaultReduceNoise) {

        if (!isEnabled) {
            mSpeed = PrefUtils.getPlaybackSpeedUserPreferred(getContext());
            mVolumeBoost = PrefUtils.isVolumeBoost(getContext());
            mSkipSilence = PrefUtils.isSilenceSkip(getContext());
            mReduceNoise = PrefUtils.isNoiseReduction(getContext());
            return;
        } else {
            mSpeed = defaultSpeed;
            mVolumeBoost = defaultVolumeBoost;
            mSkipSilence = defaultSkipSilence;
            mReduceNoise = defaultReduceNoise;
        }

        ArrayList<String> options = new ArrayList<>();

        // Speeds of zero or less add no label.
        if (mSpeed > 0) {
            options.add(PlayerStringUtils.speedToString(mSpeed));
        }
        if (mVolumeBoost) {
            options.add(getContext().getResources().getString(R.string.settings_per_series_audio_effects_booset_volume));
        }
        if (mSkipSilence) {
            options.add(getContext().getResources().getString(R.string.settings_per_series_audio_effects_remove_silence));
        }
        if (mReduceNoise) {
            options.add(getContext().getResources().getString(R.string.settings_per_series_audio_effects_reduce_noise));
        }
    }

    public void setBrandColor(int color) {
        mColor = color;
        ImageUtils.tintCompoundDrawables(mNotificationsOnOff.getCompoundDrawables(), color);
    }

    /**
     * Stores both values for the dialogs and fills the two rows. A limit of -1 or below shows the
     * global per-series limit inside a phrase; for example, 3 shows "3". The limit and order rows
     * appear only when per-series downloads are enabled globally; otherwise a row that opens the
     * download settings is shown instead.
     */
    public void setDownloadSettings(int downloadLimit, int downloadOrder) {
        mDownloadLimit = downloadLimit;
        mDownloadOrder = downloadOrder;

        if (downloadLimit > -1) {
            mSeriesDownloadLimitValue.setText(String.valueOf(downloadLimit));
        } else {
            mSeriesDownloadLimitValue.setText(
                    Phrase.from(this, R.string.series_detail_settings_download_limit_value_global)
                            .put("value", Settings.getInstance(getContext()).getKeepOfflineSubscriptionsPerSeries())
                            .format());
        }

        boolean isPerSeriesDownloadEnabled = Settings.getInstance(getContext()).isDownloadPerSeriesEnabled();
        mDownloadLimitRow.setVisibility(isPerSeriesDownloadEnabled ? VISIBLE : GONE);
        mDownloadOrderRow.setVisibility(isPerSeriesDownloadEnabled ? VISIBLE : GONE);
        mPerSeriesDownloadsDisabled.setVisibility(isPerSeriesDownloadEnabled ? GONE : VISIBLE);

        // Orders 0 to 3 each pick a label. Any other value leaves the previous text in place,
        // including the sync-icon span applied below.
        switch (downloadOrder) {
            case 1:
                mSeriesDownloadOrderValue.setText(R.string.series_download_order_option_newest_unplayed);
                break;
            case 0:
                mSeriesDownloadOrderValue.setText(R.string.series_download_order_option_newest);
                break;
            case 2:
                mSeriesDownloadOrderValue.setText(R.string.series_download_order_option_oldest);
                break;
            case 3:
                mSeriesDownloadOrderValue.setText(R.string.series_download_order_option_oldest_unplayed);
                break;
        }

        if (PremiumFeatures.settings(getContext()) && mActivity != null) {
            FragmentActivity activity = mActivity.get();
            if (activity != null) {
                mSeriesDownloadOrderValue.setText(SettingsUiHelper.getDescriptionWithSyncIcon(activity,
                        mSeriesDownloadOrderValue.getText(), mSeriesDownloadOrderValue), TextView.BufferType.SPANNABLE);
            }
        }
    }

    /**
     * Ranks 1 to 5 use fixed labels. Any other rank is shown as its number only when custom ranks
     * are allowed; otherwise it shows the rank 1 label. For example, 7 shows "7" when allowed and
     * the rank 1 label when not.
     */
    public void setRank(int rank) {
        mRank = rank;

        switch (rank) {
            case 1:
                mRankValue.setText(R.string.series_rank_1);
                break;
            case 2:
                mRankValue.setText(R.string.series_rank_2);
                break;
            case 3:
                mRankValue.setText(R.string.series_rank_3);
                break;
            case 4:
                mRankValue.setText(R.string.series_rank_4);
                break;
            case 5:
                mRankValue.setText(R.string.series_rank_5);
                break;
            default:
                boolean isCustomSelfSelectedRankAllowed = PrefUtils.getCustomSeriesRankAllowed(getContext());
                if (isCustomSelfSelectedRankAllowed) {
                    mRankValue.setText(String.valueOf(mRank));
                } else {
                    mRankValue.setText(R.string.series_rank_1);
                }
                break;
        }
    }

    public void setSeriesId(String seriesId) {
        mSeriesId = seriesId;
    }

    public void setSeriesTitle(String title) {
        mSeriesTitle = title;
    }

    public void setNotificationsEnabled(boolean enabled) {
        // Removed first so that setting the stored state below does not call
        // SeriesUtils.setSeriesNotifications and save the value it was just given.
        mNotificationsOnOff.setOnCheckedChangeListener(null);
        // The update is posted to the current thread's looper, so it runs after the current
        // message finishes. This method must therefore be called on a thread that has a looper,
        // normally the main thread.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mNotificationsOnOff.setChecked(enabled);
                mNotificationsOnOffValue.setText(mNotificationsOnOff.isChecked() ? mStringOn : mStringOff);
                if (PremiumFeatures.settings(getContext()) && mActivity != null) {
                    FragmentActivity activity = mActivity.get();
                    if (activity != null) {
                        mNotificationsOnOffValue.setText(SettingsUiHelper.getDescriptionWithSyncIcon(activity, mNotificationsOnOffValue.getText(), mNotificationsOnOffValue), TextView.BufferType.SPANNABLE);
                    }
                }

                // Attached only after the initial state is set, so from then on only user toggles
                // made through notificationsOnOffClicked are saved for mSeriesId.
                mNotificationsOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean newState) {
                        SeriesUtils.setSeriesNotifications(getContext(), mSeriesId, newState);
                    }
                });

            }
        });
    }

    /**
     * Display only; unlike toggleSpaceSaver, nothing is saved.
     */
    public void setSpaceSaverEnabled(boolean enabled) {
        mSpaceSaverCheckBox.setChecked(enabled);
        mSpaceSaverValue.setText(mSpaceSaverCheckBox.isChecked() ? mStringOn : mStringOff);
    }

    public void showSortOrderDialog() {

        SortOrderEpisodesDialogFragment fragment = SortOrderEpisodesDialogFragment.newInstance(mSeriesId, mIsSubscribed);

        DialogFragmentUtils.showDialog(fragment, "SortOrderDialogFragment", mActivity.get());
    }

    /**
     * Flips the checkbox and its text, then saves the new state for mSeriesId asynchronously. The
     * setting itself does not depend on the checked-change listener used by notifications.
     */
    public void toggleSpaceSaver() {

        mSpaceSaverCheckBox.setChecked(!mSpaceSaverCheckBox.isChecked());
        mSpaceSaverValue.setText(mSpaceSaverCheckBox.isChecked() ? mStringOn : mStringOff);

        SeriesUtils.setSpaceSaverEnabledAsync(getContext(), mSeriesId, mSpaceSaverCheckBox.isChecked());
    }
}
