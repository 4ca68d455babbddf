/*
 * Builds the playback settings screen: it binds each row from the view binding, draws icon glyphs
 * and sync markers into some titles, and keeps every row in step with the shared Settings object.
 * onCreate binds the views and then runs afterViews, which hides premium-only rows or re-shows
 * them as upgrade prompts. loadSettings overrides the base activity and is also re-run after the
 * continuous-play toggle; it fills every checked state and description from the stored values.
 * Switch rows flip their own checked state, write it to Settings, save, and for synced keys upload
 * the value under a string key. Other rows open dialog fragments, or the billing flow while the
 * upgrade promo is shown.
 */
package fm.player.ui.settings.playback;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.analytics.FA;
import fm.player.data.io.models.Setting;
import fm.player.data.settings.PlaybackSettings;
import fm.player.data.settings.Settings;
import fm.player.data.settings.SettingsSyncHelper;
import fm.player.databinding.ActivitySettingsPlaybackBinding;
import fm.player.eventsbus.Events;
import fm.player.permissions.PermissionUtil;
import fm.player.premium.PremiumFeatures;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.player.SleepTimerHowLongToExtendDialogFragment;
import fm.player.ui.player.SleepTimerShakeToExtendDialogFragment;
import fm.player.ui.settings.SettingsBaseActivity;
import fm.player.ui.settings.SettingsUiHelper;
import fm.player.ui.settings.view.SettingsItemViewExpando;
import fm.player.ui.settings.view.SettingsItemViewSwitch;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.CustomSubscriptSpan;
import fm.player.ui.utils.CustomTypefaceSpan;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.Alog;
import fm.player.utils.Phrase;
import fm.player.utils.SettingsUtils;
import fm.player.utils.StringUtils;
import fm.player.utils.Typefaces;

public class PlaybackSettingsActivity extends SettingsBaseActivity {

    private static final String TAG = "PlaybackSettingsActivity";

    /**
     * The last visibility of the pause-between-episodes row seen by mScrollListener. Comparing
     * against it lets the listener spot a change from hidden to visible rather than reacting to
     * every scroll.
     */
    private boolean isInViewport = false;
    /**
     * When true, mScrollListener returns at once without measuring the row.
     */
    private boolean eventRecorded = false;

    /**
     * The scrolling container of all rows, measured by mScrollListener while the upgrade promo is
     * shown.
     */
    ScrollView mSettingsContainer;

    /**
     * Row views are assigned in bindViews and stay null until onCreate has called it, so
     * afterViews, loadSettings and every click handler depend on that order.
     */
    SettingsItemViewSwitch mContinuousPlayModeRow;
    SettingsItemViewSwitch mAutoPlayVideosRow;
    SettingsItemViewSwitch mPlayOverTransientRow;
    SettingsItemViewExpando mCustomAudioPlayerRow;
    SettingsItemViewSwitch mControlForwardBackRow;
    SettingsItemViewSwitch mControlForwardBackSystemRow;
    SettingsItemViewSwitch mShowStreamWarningRow;
    SettingsItemViewExpando mWiredHeadphoneActionsRow;
    SettingsItemViewExpando mBluetoothActionsRow;
    SettingsItemViewExpando mSkipRewindDurationRow;
    SettingsItemViewExpando mSkipForwardDurationRow;
    SettingsItemViewExpando mHeadsetActionPlayPauseRow;
    SettingsItemViewExpando mHeadsetActionPlayPauseTripleRow;
    SettingsItemViewExpando mHeadsetActionNextPrevRow;
    SettingsItemViewExpando mHeadsetActionPrevNextRow;
    /**
     * The sleep timer section and its title are hidden or shown together with the two sleep timer
     * rows below, so the header never appears without its rows.
     */
    View mSectionSleepTimer;
    TextView mSectionSleepTimerTitle;
    SettingsItemViewExpando mSleepTimerShakeToExtendRow;
    SettingsItemViewExpando mSleepTimerHowLongToExtendRow;
    SettingsItemViewExpando mPauseBetweenEpisodesRow;
    SettingsItemViewExpando mMarkPlayedEndZoneRow;


    /**
     * Builds a plain explicit intent for this screen with no extras.
     */
    public static Intent newInstance(Context context) {
        Intent i = new Intent(context, PlaybackSettingsActivity.class);
        return i;
    }

    /**
     * Same intent plus a boolean extra under EXTRAS_UP_ACTION_RETURN_TO_CREATOR holding toPlayer;
     * nothing in this class reads that extra back.
     */
    public static Intent newInstance(Context context, boolean toPlayer) {
        Intent i = new Intent(context, PlaybackSettingsActivity.class);
        i.putExtra("EXTRAS_UP_ACTION_RETURN_TO_CREATOR", toPlayer);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before getContentRoot can be bound, and bindViews must run before
        // afterViews, because afterViews dereferences the row fields it assigns.
        setContentView(R.layout.activity_settings_playback);
        ActivitySettingsPlaybackBinding binding = ActivitySettingsPlaybackBinding.bind(getContentRoot());
        bindViews(binding);
        afterViews();
    }

    /**
     * Supplies TAG as the banner log tag, so banner logging names this screen.
     */
    @Override public String getBannerLogTag() {
        return TAG;
    }

    @Override
    public void onPause() {
        // Logs both jump durations on the way out, paired with the entering message in onResume,
        // so the log shows whether a visit changed them; saveLogs then persists the buffer before
        // the activity is paused.
        Alog.addLogMessage(TAG, "leaving values skip forward "
                + Settings.getInstance(this).playback().getJumpForwardDuration()
                + " backward: " + Settings.getInstance(this).playback().getJumpBackDuration());

        Alog.saveLogs(this);

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the jump durations as the screen becomes active, after the base class has resumed.
        Alog.addLogMessage(TAG, "entering values skip forward "
                + Settings.getInstance(this).playback().getJumpForwardDuration()
                + " backward: " + Settings.getInstance(this).playback().getJumpBackDuration());
    }

    /**
     * Sets the action bar title, draws the icon glyphs into the two forward/back titles, then
     * applies premium visibility and sync icons. Only rows whose text loadSettings never rewrites
     * get their sync icon here.
     */
    public void afterViews() {
        mActionBar.setTitle(R.string.settings_playback_options);

        // The icon font is loaded from assets and shared by all four icon spans below.
        Typeface playerFmIconsFont = Typefaces.get(this, "fonts/playerfm-android/fonts/playerfm-android.ttf");

        // Each placeholder becomes a start token, a glyph from the icon font and an end token. For
        // example, "{rewind-icon}" turns into "{start-icon-rewind}", the glyph and
        // "{end-icon-rewind}", which marks exactly the span range for the next step.
        CharSequence cfbTxt = getString(R.string.settings_control_forward_back_title).replace(
                "{rewind-icon}",
                "{start-icon-rewind}\ue901{end-icon-rewind}"
        ).replace(
                "{fast-forward-icon}",
                "{start-icon-forward}\ue900{end-icon-forward}"
        );

        // Spans the text marked by the rewind tokens, then by the forward tokens, with the icon
        // typeface and a CustomSubscriptSpan(6). The title is set as SPANNABLE so the spans
        // survive in the TextView.
        cfbTxt = StringUtils.setSpanBetweenTokens2(cfbTxt, "{start-icon-rewind}", new CustomTypefaceSpan("", playerFmIconsFont), new CustomSubscriptSpan(6));
        cfbTxt = StringUtils.setSpanBetweenTokens2(cfbTxt, "{start-icon-forward}", new CustomTypefaceSpan("", playerFmIconsFont), new CustomSubscriptSpan(6));
        mControlForwardBackRow.setTitle(cfbTxt, TextView.BufferType.SPANNABLE);


        // The same token and span treatment as above, applied to the system-controls title string.
        CharSequence cfbsTxt = getString(R.string.settings_control_forward_back_system_title).replace(
                "{rewind-icon}",
                "{start-icon-rewind}\ue901{end-icon-rewind}"
        ).replace(
                "{fast-forward-icon}",
                "{start-icon-forward}\ue900{end-icon-forward}"
        );

        cfbsTxt = StringUtils.setSpanBetweenTokens2(cfbsTxt, "{start-icon-rewind}", new CustomTypefaceSpan("", playerFmIconsFont), new CustomSubscriptSpan(6));
        cfbsTxt = StringUtils.setSpanBetweenTokens2(cfbsTxt, "{start-icon-forward}", new CustomTypefaceSpan("", playerFmIconsFont), new CustomSubscriptSpan(6));
        mControlForwardBackSystemRow.setTitle(cfbsTxt, TextView.BufferType.SPANNABLE);

        // Without premium playback, every premium row is hidden, including the sleep timer section
        // and its title.
        if (!PremiumFeatures.playback(this)) {
            mPauseBetweenEpisodesRow.setVisibility(View.GONE);
            mHeadsetActionPlayPauseRow.setVisibility(View.GONE);
            mHeadsetActionPlayPauseTripleRow.setVisibility(View.GONE);
            mHeadsetActionNextPrevRow.setVisibility(View.GONE);
            mHeadsetActionPrevNextRow.setVisibility(View.GONE);
            mSectionSleepTimerTitle.setVisibility(View.GONE);
            mSectionSleepTimer.setVisibility(View.GONE);
            mSleepTimerShakeToExtendRow.setVisibility(View.GONE);
            mSleepTimerHowLongToExtendRow.setVisibility(View.GONE);
        }

        // The promo block runs after the hide block, so when mShowSettingsUpgradePromo is set the
        // premium rows come back with an upgrade action in place of their setting.
        if (mShowSettingsUpgradePromo) {
            mPauseBetweenEpisodesRow.showUpgrade(v -> upgradeClicked());
            mPauseBetweenEpisodesRow.setVisibility(View.VISIBLE);
            // Only the pause-between-episodes row is watched for scrolling; its visibility stands
            // for the whole promo block when mScrollListener reports an impression.
            mPauseBetweenEpisodesRow.getViewTreeObserver().addOnScrollChangedListener(mScrollListener);

            mHeadsetActionPlayPauseRow.setVisibility(View.VISIBLE);
            mHeadsetActionPlayPauseRow.showUpgrade(view -> upgradeClicked());

            mHeadsetActionPlayPauseTripleRow.setVisibility(View.VISIBLE);
            mHeadsetActionPlayPauseTripleRow.showUpgrade(view -> upgradeClicked());

            mHeadsetActionNextPrevRow.setVisibility(View.VISIBLE);
            mHeadsetActionNextPrevRow.showUpgrade(view -> upgradeClicked());

            mHeadsetActionPrevNextRow.setVisibility(View.VISIBLE);
            mHeadsetActionPrevNextRow.showUpgrade(view -> upgradeClicked());

            mSectionSleepTimerTitle.setVisibility(View.VISIBLE);
            mSectionSleepTimer.setVisibility(View.VISIBLE);

            mSleepTimerShakeToExtendRow.setVisibility(View.VISIBLE);
            mSleepTimerShakeToExtendRow.showUpgrade(view -> upgradeClicked());

            mSleepTimerHowLongToExtendRow.setVisibility(View.VISIBLE);
            mSleepTimerHowLongToExtendRow.showUpgrade(view -> upgradeClicked());
        }

        // These switch rows keep the description from the layout, so the sync icon is added once
        // here. Expando rows get theirs at the end of loadSettings, because that method replaces
        // their descriptions each time it runs.
        if (PremiumFeatures.settings(this)) {
            mContinuousPlayModeRow.setDescription(SettingsUiHelper.getDescriptionWithSyncIcon(this, mContinuousPlayModeRow.getDescription(), mContinuousPlayModeRow.getDescriptionTextView()), TextView.BufferType.SPANNABLE );
            mPlayOverTransientRow.setDescription(SettingsUiHelper.getDescriptionWithSyncIcon(this, mPlayOverTransientRow.getDescription(), mPlayOverTransientRow.getDescriptionTextView()), TextView.BufferType.SPANNABLE );
            mControlForwardBackSystemRow.setDescription(SettingsUiHelper.getDescriptionWithSyncIcon(this, mControlForwardBackSystemRow.getDescription(), mControlForwardBackSystemRow.getDescriptionTextView()), TextView.BufferType.SPANNABLE );
            mControlForwardBackRow.setDescription(SettingsUiHelper.getDescriptionWithSyncIcon(this, mControlForwardBackRow.getDescription(), mControlForwardBackRow.getDescriptionTextView()), TextView.BufferType.SPANNABLE );
            mShowStreamWarningRow.setTitle(SettingsUiHelper.getTitleWithSyncIcon(this, mShowStreamWarningRow.getTitle(), mShowStreamWarningRow.getTitleTextView()), TextView.BufferType.SPANNABLE );
        }
    }

    /**
     * Copies the row references out of the binding, then wires each row to its handler through
     * DebouncingOnClickListener.wrap.
     */
    private void bindViews(ActivitySettingsPlaybackBinding binding) {
        mSettingsContainer = binding.scrollView;
        mPauseBetweenEpisodesRow = binding.pauseBetweenEpisodesRow;
        mMarkPlayedEndZoneRow = binding.markPlayedEndZoneRow;
        mContinuousPlayModeRow = binding.continuousPlayModeRow;
        mAutoPlayVideosRow = binding.autoPlayVideosRow;
        mPlayOverTransientRow = binding.playOverTransientRow;
        mCustomAudioPlayerRow = binding.customAudioPlayerRow;
        mShowStreamWarningRow = binding.showStreamWarningRow;
        mWiredHeadphoneActionsRow = binding.wiredHeadphoneActionsRow;
        mBluetoothActionsRow = binding.bluetoothActionsRow;
        mControlForwardBackRow = binding.controlForwardBackRow;
        // The binding field name differs from the row field name; this row is the one that
        // enableControlForwardBackSystemSetting enables and disables.
        mControlForwardBackSystemRow = binding.settingsControlForwardBackSystemRow;
        mSkipRewindDurationRow = binding.skipRewindDurationRow;
        mSkipForwardDurationRow = binding.skipForwardDurationRow;
        mHeadsetActionPlayPauseRow = binding.headsetActionPlayPauseRow;
        mHeadsetActionPlayPauseTripleRow = binding.headsetActionPlayPauseTripleRow;
        mHeadsetActionNextPrevRow = binding.headsetActionNextPrevRow;
        mHeadsetActionPrevNextRow = binding.headsetActionPrevNextRow;
        mSectionSleepTimer = binding.sectionSleepTimer;
        mSectionSleepTimerTitle = binding.sectionSleepTimerTitle;
        mSleepTimerShakeToExtendRow = binding.sleepTimerShakeToExtendRow;
        mSleepTimerHowLongToExtendRow = binding.sleepTimerHowLongToExtendRow;

        // Dialog rows get click handlers that open a fragment, and switch rows get handlers that
        // toggle and store a value.
        mCustomAudioPlayerRow.setOnClickListener(DebouncingOnClickListener.wrap(view -> customAudioPlayer()));
        mWiredHeadphoneActionsRow.setOnClickListener(DebouncingOnClickListener.wrap(view -> wiredHeadphoneActionsDialog()));
        mBluetoothActionsRow.setOnClickListener(DebouncingOnClickListener.wrap(view -> bluetoothActionsDialog()));
        mSkipRewindDurationRow.setOnClickListener(DebouncingOnClickListener.wrap(view -> skipRewindDurationDialog()));
        mSkipForwardDurationRow.setOnClickListener(DebouncingOnClickListener.wrap(view -> skipForwardDurationDialog()));
        mContinuousPlayModeRow.setOnClickListener(DebouncingOnClickListener.wrap(view -> continuousPlayModeClicked()));
        mAutoPlayVideosRow.setOnClickListener(DebouncingOnClickListener.wrap(view -> autoPlayVideosClicked()));
        mPlayOverTransientRow.setOnClickListener(DebouncingOnClickListener.wrap(view -> playOverTransientClicked()));
        mControlForwardBackRow.setOnClickListener(DebouncingOnClickListener.wrap(view -> controlForwardbackClicked()));
        mControlForwardBackSystemRow.setOnClickListener(DebouncingOnClickListener.wrap(view -> controlForwardBackSystemClicked()));
        mShowStreamWarningRow.setOnClickListener(DebouncingOnClickListener.wrap(view -> showStreamWarningClicked()));
        mHeadsetActionPlayPauseRow.setOnClickListener(DebouncingOnClickListener.wrap(view -> showPlayPauseActionSettingDialog()));
        mHeadsetActionPlayPauseTripleRow.setOnClickListener(DebouncingOnClickListener.wrap(view -> showPlayPauseTripleActionSettingDialog()));
        mHeadsetActionNextPrevRow.setOnClickListener(DebouncingOnClickListener.wrap(view -> showNextPrevActionSettingDialog()));
        mHeadsetActionPrevNextRow.setOnClickListener(DebouncingOnClickListener.wrap(view -> showPrevNextActionSettingDialog()));
        mSleepTimerShakeToExtendRow.setOnClickListener(DebouncingOnClickListener.wrap(view -> sleepTimerShakeToExtendClicked()));
        mSleepTimerHowLongToExtendRow.setOnClickListener(DebouncingOnClickListener.wrap(view -> sleepTimerHowLongToExtendClicked()));
        mPauseBetweenEpisodesRow.setOnClickListener(DebouncingOnClickListener.wrap(view -> pauseBetweenEpisodesClicked()));
        mMarkPlayedEndZoneRow.setOnClickListener(DebouncingOnClickListener.wrap(view -> markPlayedEndZoneClicked()));
    }

    /**
     * Toggles continuous play, stores and saves it, uploads it under PREF_AUTONEXT_ENABLED, and
     * passes an Events.UpdateNextEvent to EventBus.getDefault().post. It then reloads every row through
     * loadSettings.
     */
    public void continuousPlayModeClicked() {
        // The row's checked state is toggled first and then read back for both the stored value
        // and the upload, so the two always agree.
        mContinuousPlayModeRow.setChecked(!mContinuousPlayModeRow.isChecked());
        Settings.getInstance(this).setAutoNext(mContinuousPlayModeRow.isChecked());
        Settings.getInstance(this).save();

        SettingsSyncHelper.getInstance(this).uploadSetting("PREF_AUTONEXT_ENABLED", new Setting("PREF_AUTONEXT_ENABLED",
                mContinuousPlayModeRow.isChecked()));

        EventBus.getDefault().post(new Events.UpdateNextEvent());
        loadSettings();
    }

    /**
     * Auto-play videos is stored and saved locally only; unlike the other switches, no upload
     * follows.
     */
    public void autoPlayVideosClicked() {
        mAutoPlayVideosRow.setChecked(!mAutoPlayVideosRow.isChecked());
        Settings.getInstance(this).setAutoPlayVideosEnabled(mAutoPlayVideosRow.isChecked());
        Settings.getInstance(this).save();
    }

    /**
     * Storing true here happens before any warning. The checked-change listener set in
     * loadSettings then shows the warning, and cancelling it writes false back.
     */
    public void playOverTransientClicked() {
        mPlayOverTransientRow.setChecked(!mPlayOverTransientRow.isChecked());
        Settings.getInstance(this).playback().setPlayOverTransient(mPlayOverTransientRow.isChecked());
        Settings.getInstance(this).save();
        SettingsSyncHelper.getInstance(this).uploadSetting("KEY_PLAY_OVER_TRANSIENT", new Setting("KEY_PLAY_OVER_TRANSIENT",
                mPlayOverTransientRow.isChecked()));
    }

    /**
     * Opens the custom audio player dialog; the row's description comes from
     * getSpeedControlEnabled in loadSettings.
     */
    public void customAudioPlayer() {
        CustomAudioPlayerDialogFragment.newInstance().show(getSupportFragmentManager(), "CustomAudioPlayerDialogFragment");
    }

    /**
     * The system-controls row is enabled or disabled to match the new value before it is stored.
     * Its own checked value is left untouched, so it comes back when forward/back is turned on
     * again.
     */
    public void controlForwardbackClicked() {
        mControlForwardBackRow.setChecked(!mControlForwardBackRow.isChecked());
        enableControlForwardBackSystemSetting(mControlForwardBackRow.isChecked());
        Settings.getInstance(this).playback().setControlForwardBack(mControlForwardBackRow.isChecked());
        Settings.getInstance(this).save();
        SettingsSyncHelper.getInstance(this).uploadSetting("KEY_CONTROLS_FORWARD_BACK", new Setting("KEY_CONTROLS_FORWARD_BACK",
                mControlForwardBackRow.isChecked()));
    }

    /**
     * Ignores taps while the row is disabled, which happens whenever control forward/back is off.
     */
    public void controlForwardBackSystemClicked() {
        if (!mControlForwardBackSystemRow.isEnabled()) {
            return;
        }
        mControlForwardBackSystemRow.setChecked(!mControlForwardBackSystemRow.isChecked());
        Settings.getInstance(this).playback().setControlForwardBackSystem(mControlForwardBackSystemRow.isChecked());
        Settings.getInstance(this).save();
        SettingsSyncHelper.getInstance(this).uploadSetting("KEY_CONTROLS_DIRECT_FORWARD_BACK", new Setting("KEY_CONTROLS_DIRECT_FORWARD_BACK",
                mControlForwardBackSystemRow.isChecked()));
    }

    /**
     * Toggles the stream warning, saves it, and uploads it under PREF_SHOW_STREAM_WARNING.
     */
    public void showStreamWarningClicked() {
        mShowStreamWarningRow.setChecked(!mShowStreamWarningRow.isChecked());
        Settings.getInstance(this).playback().setShowStreamWarning(mShowStreamWarningRow.isChecked());
        Settings.getInstance(this).save();
        SettingsSyncHelper.getInstance(this).uploadSetting("PREF_SHOW_STREAM_WARNING", new Setting("PREF_SHOW_STREAM_WARNING",
                mShowStreamWarningRow.isChecked()));
    }

    /**
     * Without Bluetooth connect permission, only the permission request is made and no dialog
     * opens on this tap. With the permission, newInstance(false) opens the Bluetooth variant of
     * the dialog, which wiredHeadphoneActionsDialog opens with true.
     */
    public void bluetoothActionsDialog() {
        if (!PermissionUtil.hasBluetoothConnectPermission(this)) {
            PermissionUtil.requestPlaybackBluetoothConnectPermission(this, false);
        } else {
            WiredHeadphonesBluetoothActionsDialogFragment.newInstance(false).show(getSupportFragmentManager(), "WiredHeadphonesBluetoothActionsDialogFragment");
        }
    }

    /**
     * true selects rewind and false selects forward; both use the same fragment tag.
     */
    public void skipRewindDurationDialog() {
        SkipBackForwardSecondsDialogFragment.newInstance(true).show(getSupportFragmentManager(), "SkipBackForwardSecondsDialogFragment");
    }

    public void skipForwardDurationDialog() {
        SkipBackForwardSecondsDialogFragment.newInstance(false).show(getSupportFragmentManager(), "SkipBackForwardSecondsDialogFragment");
    }

    /**
     * While the promo is shown these rows carry an upgrade action, so a tap goes to billing
     * instead of the dialog. The argument picks the headset action: 0 for play/pause, 3 for
     * triple, 1 for next/prev and 2 for prev/next in these four methods.
     */
    public void showPlayPauseActionSettingDialog() {
        if (mShowSettingsUpgradePromo) {
            upgradeClicked();
        } else {
            HeadsetActionSettingDialogFragment.newInstance(HeadsetActionSettingDialogFragment.ACTION_PLAY_PAUSE)
                    .show(getSupportFragmentManager(), "HeadsetActionSettingDialogFragment");
        }
    }

    /**
     * Triple-press variant of the play/pause dialog, index 3, with the same promo check.
     */
    public void showPlayPauseTripleActionSettingDialog() {
        if (mShowSettingsUpgradePromo) {
            upgradeClicked();
        } else {
            HeadsetActionSettingDialogFragment.newInstance(HeadsetActionSettingDialogFragment.ACTION_PLAY_PAUSE_TRIPLE)
                    .show(getSupportFragmentManager(), "HeadsetActionSettingDialogFragment");
        }
    }

    /**
     * Next/prev variant, index 1, with the same promo check.
     */
    public void showNextPrevActionSettingDialog() {
        if (mShowSettingsUpgradePromo) {
            upgradeClicked();
        } else {
            HeadsetActionSettingDialogFragment.newInstance(HeadsetActionSettingDialogFragment.ACTION_NEXT_PREV)
                    .show(getSupportFragmentManager(), "HeadsetActionSettingDialogFragment");
        }
    }

    /**
     * Prev/next variant, index 2, with the same promo check.
     */
    public void showPrevNextActionSettingDialog() {
        if (mShowSettingsUpgradePromo) {
            upgradeClicked();
        } else {
            HeadsetActionSettingDialogFragment.newInstance(HeadsetActionSettingDialogFragment.ACTION_PREV_NEXT)
                    .show(getSupportFragmentManager(), "HeadsetActionSettingDialogFragment");
        }
    }

    /**
     * Opens the shake-to-extend dialog unless the upgrade promo is showing.
     */
    public void sleepTimerShakeToExtendClicked() {
        if (mShowSettingsUpgradePromo) {
            upgradeClicked();
        } else {
            SleepTimerShakeToExtendDialogFragment.newInstance().show(getSupportFragmentManager(), "SleepTimerShakeToExtendDialogFragment");
        }
    }

    /**
     * Beyond the promo check, the dialog opens only while the row is enabled.
     * loadSleepTimerSettings disables the row when shake-to-extend is 0, since a length means
     * nothing with shaking off.
     */
    public void sleepTimerHowLongToExtendClicked() {
        if (mShowSettingsUpgradePromo) {
            upgradeClicked();
        } else {
            if (mSleepTimerHowLongToExtendRow.isEnabled()) {
                SleepTimerHowLongToExtendDialogFragment.newInstance().show(getSupportFragmentManager(), "SleepTimerHowLongToExtendDialogFragment");
            }
        }
    }

    /**
     * Opens the pause-between-episodes dialog unless the upgrade promo is showing.
     */
    public void pauseBetweenEpisodesClicked() {
        if (mShowSettingsUpgradePromo) {
            upgradeClicked();
        } else {
            PauseBetweenEpisodesDialogFragment.newInstance().show(getSupportFragmentManager(), "PauseBetweenEpisodesDialogFragment");
        }
    }

    /**
     * Has no promo check and shows its fragment through DialogFragmentUtils.showDialog rather than
     * through the support fragment manager directly.
     */
    public void markPlayedEndZoneClicked() {
        DialogFragmentUtils.showDialog(
                MarkPlayedEndZoneDialogFragment.newInstance(),
                "MarkPlayedEndZoneDialogFragment",
                this
        );
    }

    /**
     * The wired headphones variant (true) of the shared actions dialog; unlike the Bluetooth one
     * it needs no permission.
     */
    public void wiredHeadphoneActionsDialog() {
        WiredHeadphonesBluetoothActionsDialogFragment.newInstance(true).show(getSupportFragmentManager(), "WiredHeadphonesBluetoothActionsDialogFragment");
    }

    /**
     * Enabled state, clickability and the row's visual state always change together, so a disabled
     * row looks disabled and cannot be tapped. Both loadSettings and controlForwardbackClicked go
     * through here.
     */
    private void enableControlForwardBackSystemSetting(boolean enable) {
        if (enable) {
            mControlForwardBackSystemRow.setEnabled(true);
            mControlForwardBackSystemRow.setClickable(true);
            UiUtils.setSettingRowUiEnabled(mControlForwardBackSystemRow, true);
        } else {
            mControlForwardBackSystemRow.setEnabled(false);
            mControlForwardBackSystemRow.setClickable(false);
            UiUtils.setSettingRowUiEnabled(mControlForwardBackSystemRow, false);
        }
    }

    @Override
    public void loadSettings() {
        // Reads every value from one Settings instance and writes it into the rows. The sync-icon
        // pass at the end must follow all description updates, because it wraps whatever each row
        // currently shows.
        Settings settings = Settings.getInstance(this);
        boolean isAutoNext = settings.isAutoNext();

        mContinuousPlayModeRow.setChecked(isAutoNext);
        mAutoPlayVideosRow.setChecked(settings.isAutoPlayVideosEnabled());
        mShowStreamWarningRow.setChecked(settings.playback().isShowStreamWarning());
        mControlForwardBackRow.setChecked(settings.playback().isControlForwardBack());
        mControlForwardBackSystemRow.setChecked(settings.playback().isControlForwardBackSystem());
        // The system row's enabled state follows the forward/back setting, not its own value.
        enableControlForwardBackSystemSetting(settings.playback().isControlForwardBack());

        // The switch's listener is detached while the stored value is applied, so that loading
        // state cannot open the warning dialog set up below.
        mPlayOverTransientRow.getSwitch().setOnCheckedChangeListener(null);
        mPlayOverTransientRow.setChecked(settings.playback().isPlayOverTransient());

        // Only a change to checked opens the warning; unchecking does nothing here. Since
        // playOverTransientClicked has already stored true, the dialog only offers to undo it.
        mPlayOverTransientRow.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Builds the warning from ActiveTheme background, text and accent colours, the
                    // play-over-transient title, a warning drawable, the formatted warning text,
                    // and OK and cancel labels.
                    MaterialDialog.Builder alert = new MaterialDialog.Builder(PlaybackSettingsActivity.this);
                    alert.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
                    alert.titleColor(ActiveTheme.getBodyText1Color(getContext()));
                    alert.contentColor(ActiveTheme.getBodyText1Color(getContext()));
                    alert.title(R.string.settings_playback_play_over_transient);
                    Resources resources = alert.getContext().getResources();
                    alert.icon(resources.getDrawable(R.drawable.ic_warning_black_48dp, null));
                    int accentColor = ActiveTheme.getAccentColor(getContext());
                    alert.positiveColor(accentColor);
                    alert.negativeColor(accentColor);
                    alert.neutralColor(accentColor);
                    // Newline placeholders in the warning string are replaced first; the text
                    // between the {start-italic} tokens then gets italic style at 0.8 relative
                    // size.
                    alert.content(
                            StringUtils.setSpanBetweenTokens2(
                                    StringUtils.replaceNewLinePlaceholder(getString(R.string.settings_playback_play_over_transient_warning))
                                    ,"{start-italic}", new StyleSpan(Typeface.ITALIC), new RelativeSizeSpan(0.8f))
                    );
                    alert.positiveText(R.string.ok);
                    alert.negativeText(R.string.cancel);
                    // Only the negative callback is set. Cancel unchecks the row, stores and saves
                    // false, and uploads it, undoing the earlier store; OK leaves true in place.
                    alert.callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                            mPlayOverTransientRow.setChecked(false);
                            Settings.getInstance(PlaybackSettingsActivity.this).playback().setPlayOverTransient(mPlayOverTransientRow.isChecked());
                            Settings.getInstance(PlaybackSettingsActivity.this).save();
                            SettingsSyncHelper.getInstance(PlaybackSettingsActivity.this).uploadSetting("KEY_PLAY_OVER_TRANSIENT",
                                    new Setting("KEY_PLAY_OVER_TRANSIENT", mPlayOverTransientRow.isChecked()));
                        }
                    });
                    alert.show();
                }
            }
        });

        // Maps getSpeedControlEnabled to a label: 0 is always, 1 is offline episodes only, 2 is
        // never. Any other value falls back to the offline-only wording, the same as 1.
        String customAudioPlayerDescription = "";
        switch (settings.playback().getSpeedControlEnabled()) {
            case PlaybackSettings.SPEED_CONTROL_ENABLED_ALWAYS:
                customAudioPlayerDescription = getString(R.string.option_always);
                break;
            case PlaybackSettings.SPEED_CONTROL_ENABLED_OFFLINE:
                customAudioPlayerDescription = getString(R.string.option_offline_episodes_only);
                break;
            case PlaybackSettings.SPEED_CONTROL_ENABLED_NEVER:
                customAudioPlayerDescription = getString(R.string.option_never);
                break;
            default:
                customAudioPlayerDescription = getString(R.string.option_offline_episodes_only);
                break;
        }
        mCustomAudioPlayerRow.setDescription(customAudioPlayerDescription);

        String wiredHeadphoneActionsDescription = "";
        // 0 is none, 1 is resume, 2 is pause, 3 is resume and pause; unknown values read as resume
        // and pause, the same as 3.
        switch (settings.playback().getWiredHeadphoneActions()) {
            case PlaybackSettings.WIRED_HEADPHONE_OR_BLUETOOTH_ACTIONS_NONE:
                wiredHeadphoneActionsDescription = getString(R.string.option_none);
                break;
            case PlaybackSettings.WIRED_HEADPHONE_OR_BLUETOOTH_ACTIONS_RESUME:
                wiredHeadphoneActionsDescription = getString(R.string.option_resume);
                break;
            case PlaybackSettings.WIRED_HEADPHONE_OR_BLUETOOTH_ACTIONS_PAUSE:
                wiredHeadphoneActionsDescription = getString(R.string.option_pause);
                break;
            case PlaybackSettings.WIRED_HEADPHONE_OR_BLUETOOTH_ACTIONS_RESUME_PAUSE:
                wiredHeadphoneActionsDescription = getString(R.string.option_resume_pause);
                break;
            default:
                wiredHeadphoneActionsDescription = getString(R.string.option_resume_pause);
                break;
        }
        mWiredHeadphoneActionsRow.setDescription(wiredHeadphoneActionsDescription);

        String bluetoothActionsDescription = "";
        // Uses the same mapping as the wired actions, including the resume-and-pause fallback for
        // unknown values.
        switch (settings.playback().getBluetoothActions()) {
            case PlaybackSettings.WIRED_HEADPHONE_OR_BLUETOOTH_ACTIONS_NONE:
                bluetoothActionsDescription = getString(R.string.option_none);
                break;
            case PlaybackSettings.WIRED_HEADPHONE_OR_BLUETOOTH_ACTIONS_RESUME:
                bluetoothActionsDescription = getString(R.string.option_resume);
                break;
            case PlaybackSettings.WIRED_HEADPHONE_OR_BLUETOOTH_ACTIONS_PAUSE:
                bluetoothActionsDescription = getString(R.string.option_pause);
                break;
            case PlaybackSettings.WIRED_HEADPHONE_OR_BLUETOOTH_ACTIONS_RESUME_PAUSE:
                bluetoothActionsDescription = getString(R.string.option_resume_pause);
                break;
            default:
                bluetoothActionsDescription = getString(R.string.option_resume_pause);
                break;
        }
        mBluetoothActionsRow.setDescription(bluetoothActionsDescription);

        // The plural form is chosen by the jump-back seconds and the same number fills the value
        // placeholder. For example, 30 selects the matching quantity string and formats 30 into
        // it.
        CharSequence skipRewindDuration = Phrase
                .from(getResources().getQuantityString(R.plurals.settings_playback_jump_duration,
                        settings.playback().getJumpBackDuration()))
                .put("value", settings.playback().getJumpBackDuration()).format();

        // The same plural formatting, applied to the jump-forward seconds.
        CharSequence skipForwardDuration = Phrase
                .from(getResources().getQuantityString(R.plurals.settings_playback_jump_duration,
                        settings.playback().getJumpForwardDuration()))
                .put("value", settings.playback().getJumpForwardDuration()).format();

        mSkipRewindDurationRow.setDescription(skipRewindDuration);
        mSkipForwardDurationRow.setDescription(skipForwardDuration);
        // The helpers write the headset, sleep timer and pause descriptions before the sync-icon
        // pass below reads them back.
        loadHeadsetActionsSettings(settings);
        loadSleepTimerSettings(settings);
        loadPauseBetweenEpisodesSetting(settings);
        String markPlayedEndZoneDescription;
        // 0 shows the end-of-episode wording; any other number of seconds is formatted by
        // SettingsUtils.
        int markPlayedEndZoneSeconds = settings.playback().getMarkPlayedEndZoneSeconds();
        if(markPlayedEndZoneSeconds == PlaybackSettings.MARK_PLAYED_END_ZONE_END_OF_EPISODE) {
            markPlayedEndZoneDescription = getString(R.string.setting_playback_mark_played_end_zone_value_end_of_episode);
        } else {
            markPlayedEndZoneDescription = SettingsUtils.getMarkPlayedEndZoneDurationText(this, markPlayedEndZoneSeconds);
        }
        mMarkPlayedEndZoneRow.setDescription(markPlayedEndZoneDescription);

        // Wraps each expando row's current description with the sync icon. It has to run last,
        // after every description above has been rewritten.
        if (PremiumFeatures.settings(this)) {
            mCustomAudioPlayerRow.setDescription(SettingsUiHelper.getDescriptionWithSyncIcon(this, mCustomAudioPlayerRow.getDescription(), mCustomAudioPlayerRow.getDescriptionTextView()));
            mPauseBetweenEpisodesRow.setDescription(SettingsUiHelper.getDescriptionWithSyncIcon(this, mPauseBetweenEpisodesRow.getDescription(), mPauseBetweenEpisodesRow.getDescriptionTextView()));
            mWiredHeadphoneActionsRow.setDescription(SettingsUiHelper.getDescriptionWithSyncIcon(this, mWiredHeadphoneActionsRow.getDescription(), mWiredHeadphoneActionsRow.getDescriptionTextView()));
            mBluetoothActionsRow.setDescription(SettingsUiHelper.getDescriptionWithSyncIcon(this, mBluetoothActionsRow.getDescription(), mBluetoothActionsRow.getDescriptionTextView()));
            mSkipRewindDurationRow.setDescription(SettingsUiHelper.getDescriptionWithSyncIcon(this, mSkipRewindDurationRow.getDescription(), mSkipRewindDurationRow.getDescriptionTextView()));
            mSkipForwardDurationRow.setDescription(SettingsUiHelper.getDescriptionWithSyncIcon(this, mSkipForwardDurationRow.getDescription(), mSkipForwardDurationRow.getDescriptionTextView()));
            mHeadsetActionPlayPauseRow.setDescription(SettingsUiHelper.getDescriptionWithSyncIcon(this, mHeadsetActionPlayPauseRow.getDescription(), mHeadsetActionPlayPauseRow.getDescriptionTextView()));
            mHeadsetActionPlayPauseTripleRow.setDescription(SettingsUiHelper.getDescriptionWithSyncIcon(this, mHeadsetActionPlayPauseTripleRow.getDescription(), mHeadsetActionPlayPauseTripleRow.getDescriptionTextView()));
            mHeadsetActionNextPrevRow.setDescription(SettingsUiHelper.getDescriptionWithSyncIcon(this, mHeadsetActionNextPrevRow.getDescription(), mHeadsetActionNextPrevRow.getDescriptionTextView()));
            mHeadsetActionPrevNextRow.setDescription(SettingsUiHelper.getDescriptionWithSyncIcon(this, mHeadsetActionPrevNextRow.getDescription(), mHeadsetActionPrevNextRow.getDescriptionTextView()));
            mSleepTimerShakeToExtendRow.setDescription(SettingsUiHelper.getDescriptionWithSyncIcon(this, mSleepTimerShakeToExtendRow.getDescription(), mSleepTimerShakeToExtendRow.getDescriptionTextView()));
            mSleepTimerHowLongToExtendRow.setDescription(SettingsUiHelper.getDescriptionWithSyncIcon(this, mSleepTimerHowLongToExtendRow.getDescription(), mSleepTimerHowLongToExtendRow.getDescriptionTextView()));
            mMarkPlayedEndZoneRow.setDescription(SettingsUiHelper.getDescriptionWithSyncIcon(this, mMarkPlayedEndZoneRow.getDescription(), mMarkPlayedEndZoneRow.getDescriptionTextView()));
        }
    }

    /**
     * The play/pause rows pass true so that 0 reads as the default play/pause action; the
     * next/prev rows pass false so that 0 reads as none.
     */
    private void loadHeadsetActionsSettings(Settings settings) {
        mHeadsetActionPlayPauseRow.setDescription(headsetActionToString(settings.playback().getRemotePlayPauseAction(), true));
        mHeadsetActionPlayPauseTripleRow.setDescription(headsetActionToString(settings.playback().getRemotePlayPauseTripleAction(), true));
        mHeadsetActionNextPrevRow.setDescription(headsetActionToString(settings.playback().getRemoteNextPrevAction(), false));
        mHeadsetActionPrevNextRow.setDescription(headsetActionToString(settings.playback().getRemotePrevNextAction(), false));
    }

    /**
     * 1 is forward, 2 backward, 3 next, 4 previous, 5 bookmark. For example, (0, true) gives the
     * play/pause default, (0, false) gives none, and any unknown value also gives none.
     */
    private String headsetActionToString(int headsetActionValue, boolean isPlayPause) {

        switch (headsetActionValue) {
            case PlaybackSettings.HeadsetActions.NONE:
                if (isPlayPause) {
                    return  getString(R.string.settings_headset_action_play_pause_default);
                }
                return getString(R.string.settings_headset_action_none);
            case PlaybackSettings.HeadsetActions.JUMP_FORWARD:
                return getString(R.string.settings_headset_action_forward);
            case PlaybackSettings.HeadsetActions.JUMP_BACK:
                return getString(R.string.settings_headset_action_backward);
            case PlaybackSettings.HeadsetActions.NEXT:
                return getString(R.string.settings_headset_action_next);
            case PlaybackSettings.HeadsetActions.PREVIOUS:
                return getString(R.string.settings_headset_action_previous);
            case PlaybackSettings.HeadsetActions.BOOKMARK:
                return getString(R.string.settings_headset_action_bookmark);
            default:
                return getString(R.string.settings_headset_action_none);
        }
    }

    /**
     * Writes both sleep timer descriptions and enables the how-long row only when shake-to-extend
     * is not 0. For example, an extend value of 5 selects the plural for 5 and puts 5 into
     * extend_value.
     */
    private void loadSleepTimerSettings(Settings settings) {
        int sleepTimerShakeToExtend = settings.playback().getSleepTimerShakeToExtend();
        int extendValue = settings.playback().getSleepTimerHowLongToExtend();
        String sleepTimerHowLongToExtend = Phrase
                .from(getResources().getQuantityString(R.plurals.settings_playback_sleep_timer_how_long_to_extend_value,
                        extendValue))
                .put("extend_value", extendValue).format().toString();

        mSleepTimerShakeToExtendRow.setDescription(sleepTimerShakeToExtendSettingToString(sleepTimerShakeToExtend));
        mSleepTimerHowLongToExtendRow.setDescription(sleepTimerHowLongToExtend);

        // 0 is the value that sleepTimerShakeToExtendSettingToString labels as disabled.
        boolean shouldEnable = sleepTimerShakeToExtend != PlaybackSettings.SleepTimerShakeToExtend.DISABLED;

        mSleepTimerHowLongToExtendRow.setEnabled(shouldEnable);
        UiUtils.setSettingRowUiEnabled(mSleepTimerHowLongToExtendRow, shouldEnable);
    }

    /**
     * 0 is disabled, 1 normal, 2 small, 3 big; any other value leaves the description empty.
     */
    private String sleepTimerShakeToExtendSettingToString(int SleepTimerShakeToExtendSetting) {

        switch (SleepTimerShakeToExtendSetting) {
            case PlaybackSettings.SleepTimerShakeToExtend.DISABLED:
                return getString(R.string.settings_playback_sleep_timer_shake_to_extend_option_disabled);
            case PlaybackSettings.SleepTimerShakeToExtend.NORMAL_SHAKE:
                return getString(R.string.settings_playback_sleep_timer_shake_to_extend_option_normal);
            case PlaybackSettings.SleepTimerShakeToExtend.SMALL_SHAKE:
                return getString(R.string.settings_playback_sleep_timer_shake_to_extend_option_small);
            case PlaybackSettings.SleepTimerShakeToExtend.BIG_SHAKE:
                return getString(R.string.settings_playback_sleep_timer_shake_to_extend_option_big);
            default:
                return "";
        }
    }

    /**
     * 0 shows the off wording. Any other count picks its plural and fills the number placeholder;
     * for example, 5 formats 5 into the chosen string.
     */
    private void loadPauseBetweenEpisodesSetting(Settings settings) {
        int pauseBetweenEpisodes = settings.playback().getPauseBetweenEpisodes();
        String pauseBetweenEpisodesDescription;
        if (pauseBetweenEpisodes == 0) {
            pauseBetweenEpisodesDescription = getString(R.string.settings_play_pause_between_episodes_option_off);
        } else {
            pauseBetweenEpisodesDescription = Phrase
                    .from(getResources().getQuantityString(R.plurals.settings_play_pause_between_episodes_value,
                            pauseBetweenEpisodes))
                    .put("number", pauseBetweenEpisodes).format().toString();
        }
        mPauseBetweenEpisodesRow.setDescription(pauseBetweenEpisodesDescription);
    }

    // Reports a premium promo impression when the upgrade row scrolls into view
    ViewTreeObserver.OnScrollChangedListener mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            // Once eventRecorded is true, every later scroll returns here without measuring.
            if (eventRecorded) {
                return;
            }

            Rect scrollBounds = new Rect();
            mSettingsContainer.getDrawingRect(scrollBounds);
            // getLocalVisibleRect fills scrollBounds with the row's visible part and returns true
            // when any part of the row is on screen.
            boolean localVisibleRect = mPauseBetweenEpisodesRow.getLocalVisibleRect(scrollBounds);
            // Logs only on a change from hidden to visible. Scrolling while the row stays visible
            // logs nothing; scrolling it off and back on logs again.
            if (isInViewport != localVisibleRect) {
                if (localVisibleRect) {
                    FA.premiumPromoSawPremiumSettings(getContext());
                }
            }
            isInViewport = localVisibleRect;
        }
    };

    /**
     * Logs the billing button click with source p_settings first, then hands off to the base
     * class's upgradePromoAction with power-playback.
     */
    private void upgradeClicked() {
        FA.openBillingScreenButtonClicked(getContext(), "p_settings");
        upgradePromoAction("power-playback");
    }
}
