/*
 * Lets the user choose which controls appear at the top of the full-screen player, with one switch
 * per control plus all-on and all-off buttons. onCreateDialog inflates the layout and binds the
 * switches into fields, and onResume fills them from DisplaySettings. Row clicks only flip
 * switches in memory. Nothing is stored until onPause, which writes every switch back to
 * DisplaySettings, saves, raises two events and uploads each value for cloud sync. Because loading
 * and saving follow the resume/pause cycle, any pause commits the current switch states, not only
 * closing the dialog.
 */
package fm.player.ui.settings.display;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.data.io.models.Setting;
import fm.player.data.settings.DisplaySettings;
import fm.player.data.settings.Settings;
import fm.player.data.settings.SettingsSyncHelper;
import fm.player.databinding.DialogSettingFullPlayerTopControlsBinding;
import fm.player.eventsbus.Events;
import fm.player.premium.PremiumFeatures;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;

public class FullPlayerTopControlsDialogFragment extends DialogFragment {

    /**
     * These fields are assigned in bindViews during onCreateDialog, which has run by onResume, so
     * loadSettings and saveSettings use them without null checks.
     */
    SwitchCompat mSpeedPlayerSwitch;
    SwitchCompat mBookmarkSwitch;
    SwitchCompat mPlaylistSwitch;
    SwitchCompat mMarkPlayedSwitch;
    SwitchCompat mSleepTimerSwitch;
    /**
     * The bookmark and like rows are kept as well as their switches because onCreateDialog sets
     * their visibility.
     */
    View mBookmarkRow;
    SwitchCompat mLikeSwitch;
    View mLikeRow;

    /**
     * No arguments are set, because all state comes from the stored DisplaySettings when the
     * dialog resumes.
     */
    public static FullPlayerTopControlsDialogFragment newInstance() {
        FullPlayerTopControlsDialogFragment fragment = new FullPlayerTopControlsDialogFragment();
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());

        // Theme related styles
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));

        // Inflated with a null parent because the view is handed to the builder as its custom view
        // rather than added to an existing hierarchy.
        View dialog = LayoutInflater.from(getContext()).inflate(R.layout.dialog_setting_full_player_top_controls, null);
        bindViews(DialogSettingFullPlayerTopControlsBinding.bind(dialog));

        // Without the bookmarks premium feature the row is hidden, but its switch is still loaded
        // and saved, so the stored bookmark value passes through unchanged.
        if (PremiumFeatures.bookmarks(getContext())) {
            mBookmarkRow.setVisibility(View.VISIBLE);
        } else {
            mBookmarkRow.setVisibility(View.GONE);
        }

        // The like row is always made visible, whatever its layout default is.
        mLikeRow.setVisibility(View.VISIBLE);

        builder.customView(dialog, true);

        // styling
        builder.title(R.string.setting_full_player_top_controls);
        builder.positiveText(R.string.ok);
        int accentColor = ActiveTheme.getAccentColor(getContext());
        builder.positiveColor(accentColor);
        builder.negativeColor(accentColor);
        builder.neutralColor(accentColor);

        // No callback is set for the OK button; the switches are saved in onPause, not by the
        // button.
        return builder.build();
    }

    private void bindViews(DialogSettingFullPlayerTopControlsBinding binding) {
        mSpeedPlayerSwitch = binding.speedPlayerSwitch;
        mBookmarkRow = binding.bookmarkRow;
        mBookmarkSwitch = binding.bookmarkSwitch;
        mPlaylistSwitch = binding.playlistSwitch;
        mMarkPlayedSwitch = binding.markPlayedSwitch;
        mSleepTimerSwitch = binding.sleepTimerSwitch;
        mLikeRow = binding.likeRow;
        mLikeSwitch = binding.likeSwitch;
        // Whole rows are clickable, not just the switches, and each listener passes through
        // DebouncingOnClickListener.wrap before it reaches its handler.
        binding.allOn.setOnClickListener(DebouncingOnClickListener.wrap(this::handleAllOnClick));
        binding.allOff.setOnClickListener(DebouncingOnClickListener.wrap(this::handleAllOffClick));
        binding.speedPlayerRow.setOnClickListener(DebouncingOnClickListener.wrap(this::handleSpeedPlayerClick));
        binding.bookmarkRow.setOnClickListener(DebouncingOnClickListener.wrap(this::handleBookmarkClick));
        binding.playlistRow.setOnClickListener(DebouncingOnClickListener.wrap(this::handlePlaylistClick));
        binding.markPlayedRow.setOnClickListener(DebouncingOnClickListener.wrap(this::handleMarkPlayedClick));
        binding.sleepTimerRow.setOnClickListener(DebouncingOnClickListener.wrap(this::handleSleepTimerClick));
        binding.likeRow.setOnClickListener(DebouncingOnClickListener.wrap(this::handleLikeClick));
    }

    /**
     * The handle methods adapt the View-taking listener signature to the no-argument public
     * methods, which can also be called directly.
     */
    private void handleAllOnClick(View v) {
        allOnClicked();
    }

    private void handleAllOffClick(View v) {
        allOffClicked();
    }

    private void handleSpeedPlayerClick(View v) {
        speedPlayerClicked();
    }

    private void handleBookmarkClick(View v) {
        bookmarkClicked();
    }

    private void handlePlaylistClick(View v) {
        playlistClicked();
    }

    private void handleMarkPlayedClick(View v) {
        markPlayedClicked();
    }

    private void handleSleepTimerClick(View v) {
        sleepTimerClicked();
    }

    private void handleLikeClick(View v) {
        likeClicked();
    }

    /**
     * Turns every control on, but touches the bookmark switch only when the bookmarks feature is
     * available, so a hidden bookmark setting keeps its loaded value. Changes stay in the switches
     * until onPause saves them.
     */
    public void allOnClicked() {
        mSpeedPlayerSwitch.setChecked(true);
        if (PremiumFeatures.bookmarks(getContext())) {
            mBookmarkSwitch.setChecked(true);
        }
        mPlaylistSwitch.setChecked(true);
        mMarkPlayedSwitch.setChecked(true);
        mSleepTimerSwitch.setChecked(true);
        mLikeSwitch.setChecked(true);
    }

    /**
     * Does the same as allOnClicked with false, and the same premium check keeps a hidden bookmark
     * value as it was loaded.
     */
    public void allOffClicked() {
        mSpeedPlayerSwitch.setChecked(false);
        if (PremiumFeatures.bookmarks(getContext())) {
            mBookmarkSwitch.setChecked(false);
        }
        mPlaylistSwitch.setChecked(false);
        mMarkPlayedSwitch.setChecked(false);
        mSleepTimerSwitch.setChecked(false);
        mLikeSwitch.setChecked(false);
    }

    /**
     * Each single-control method flips its switch, so a checked sleep timer switch becomes
     * unchecked; the change is stored only on the next pause.
     */
    public void speedPlayerClicked() {
        mSpeedPlayerSwitch.toggle();
    }

    public void bookmarkClicked() {
        mBookmarkSwitch.toggle();
    }

    public void playlistClicked() {
        mPlaylistSwitch.toggle();
    }

    public void markPlayedClicked() {
        mMarkPlayedSwitch.toggle();
    }

    public void sleepTimerClicked() {
        mSleepTimerSwitch.toggle();
    }

    public void likeClicked() {
        mLikeSwitch.toggle();
    }

    /**
     * Runs on every resume. On first show this gives the stored values; after a pause it reloads
     * the values that onPause has just saved.
     */
    private void loadSettings() {
        DisplaySettings displaySettings = Settings.getInstance(getContext()).display();
        mSpeedPlayerSwitch.setChecked(displaySettings.isFullScreenControlsSpeedPlayer());
        mBookmarkSwitch.setChecked(displaySettings.isFullScreenControlsBookmark());
        mPlaylistSwitch.setChecked(displaySettings.isFullScreenControlsPlaylist());
        mMarkPlayedSwitch.setChecked(displaySettings.isFullScreenControlsMarkPlayed());
        mSleepTimerSwitch.setChecked(displaySettings.isFullScreenControlsSleepTimer());
        mLikeSwitch.setChecked(displaySettings.isFullScreenControlsLike());
    }

    /**
     * Writes all six switches even if none changed, so every pause persists and re-uploads the
     * full set.
     */
    private void saveSettings() {
        DisplaySettings displaySettings = Settings.getInstance(getContext()).display();
        displaySettings.setFullScreenControlsSpeedPlayer(mSpeedPlayerSwitch.isChecked());
        displaySettings.setFullScreenControlsBookmark(mBookmarkSwitch.isChecked());
        displaySettings.setFullScreenControlsPlaylist(mPlaylistSwitch.isChecked());
        displaySettings.setFullScreenControlsMarkPlayed(mMarkPlayedSwitch.isChecked());
        displaySettings.setFullScreenControlsSleepTimer(mSleepTimerSwitch.isChecked());
        displaySettings.setFullScreenControlsLike(mLikeSwitch.isChecked());
        // Saving comes before the events are created and passed to EventBus.getDefault().post, so anything handling
        // them reads the stored values.
        Settings.getInstance(getActivity()).save();
        EventBus.getDefault().post(new Events.ReloadSettings());
        EventBus.getDefault().post(new Events.FullScreenControlsSettingChanged());

        // Save preferences to cloud -------------------------------------------------------------
        displaySettings = Settings.getInstance(getContext()).display();
        SettingsSyncHelper settingsHelper = SettingsSyncHelper.getInstance(getContext());
        settingsHelper.uploadSetting("KEY_FULL_SCREEN_PLAYER_CONTROLS_SPEED_PLAYER", new Setting("KEY_FULL_SCREEN_PLAYER_CONTROLS_SPEED_PLAYER", displaySettings.isFullScreenControlsSpeedPlayer()));
        settingsHelper.uploadSetting("KEY_FULL_SCREEN_PLAYER_CONTROLS_BOOKMARK", new Setting("KEY_FULL_SCREEN_PLAYER_CONTROLS_BOOKMARK", displaySettings.isFullScreenControlsBookmark()));
        settingsHelper.uploadSetting("KEY_FULL_SCREEN_PLAYER_CONTROLS_PLAYLIST", new Setting("KEY_FULL_SCREEN_PLAYER_CONTROLS_PLAYLIST", displaySettings.isFullScreenControlsPlaylist()));
        settingsHelper.uploadSetting("KEY_FULL_SCREEN_PLAYER_CONTROLS_MARK_PLAYED", new Setting("KEY_FULL_SCREEN_PLAYER_CONTROLS_MARK_PLAYED", displaySettings.isFullScreenControlsMarkPlayed()));
        settingsHelper.uploadSetting("KEY_FULL_SCREEN_PLAYER_CONTROLS_SLEEP_TIMER", new Setting("KEY_FULL_SCREEN_PLAYER_CONTROLS_SLEEP_TIMER", displaySettings.isFullScreenControlsSleepTimer()));
        settingsHelper.uploadSetting("KEY_FULL_SCREEN_PLAYER_CONTROLS_LIKE", new Setting("KEY_FULL_SCREEN_PLAYER_CONTROLS_LIKE", displaySettings.isFullScreenControlsLike()));
    }

    /**
     * loadSettings needs the views that onCreateDialog has bound, and that has happened by the
     * time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadSettings();
    }

    /**
     * Saving on pause rather than on dismiss means that rotation or leaving the app also commits
     * the switches.
     */
    @Override
    public void onPause() {
        super.onPause();
        saveSettings();
    }
}
