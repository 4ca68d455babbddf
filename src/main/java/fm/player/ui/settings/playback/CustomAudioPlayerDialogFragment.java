/*
 * Shows a themed dialog with three radio choices for the playback speed-control setting, which is
 * stored as an int: 0 for mAlways, 1 for mOfflineEpisodesOnly and 2 for mNever. onCreateDialog
 * inflates the layout and binds the buttons and their click handlers, then loadSettings checks the
 * button that matches the stored value. A click on any button runs saveSettings. It reads the
 * checked button back, writes and saves the value, posts a ReloadSettings event, uploads the value
 * under KEY_SPEED_CONTROL_ENABLED and closes the dialog.
 */
package fm.player.ui.settings.playback;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.data.io.models.Setting;
import fm.player.data.settings.PlaybackSettings;
import fm.player.data.settings.Settings;
import fm.player.data.settings.SettingsSyncHelper;
import fm.player.databinding.DialogCustomAudioPlayerBinding;
import fm.player.eventsbus.Events;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;

public class CustomAudioPlayerDialogFragment extends DialogFragment {

    /**
     * These are set in bindViews and stay null until onCreateDialog has run, so loadSettings and
     * saveSettings depend on that call having come first.
     */
    RadioButton mAlways;
    RadioButton mNever;
    RadioButton mOfflineEpisodesOnly;

    public static CustomAudioPlayerDialogFragment newInstance() {
        CustomAudioPlayerDialogFragment frag = new CustomAudioPlayerDialogFragment();
        return frag;
    }

    /**
     * Any stored value outside 0..2 falls back to the offline-episodes-only button. That is the
     * same value saveSettings stores when no button is checked.
     */
    private void loadSettings() {
        Settings settings = Settings.getInstance(getActivity());
        switch (settings.playback().getSpeedControlEnabled()) {
            case PlaybackSettings.SPEED_CONTROL_ENABLED_NEVER:
                mNever.setChecked(true);
                break;
            case PlaybackSettings.SPEED_CONTROL_ENABLED_OFFLINE:
                mOfflineEpisodesOnly.setChecked(true);
                break;
            case PlaybackSettings.SPEED_CONTROL_ENABLED_ALWAYS:
                mAlways.setChecked(true);
                break;
            default:
                mOfflineEpisodesOnly.setChecked(true);
                break;
        }
    }

    /**
     * Maps the checked button back to the stored int. For example, a click on never leaves mNever
     * checked, so state becomes 2.
     */
    private void saveSettings() {
        // Starts at 1 so that, if no button is checked, the offline-episodes-only value is stored.
        int state = PlaybackSettings.SPEED_CONTROL_ENABLED_OFFLINE;
        if (mAlways.isChecked()) {
            state = PlaybackSettings.SPEED_CONTROL_ENABLED_ALWAYS;
        } else if (mOfflineEpisodesOnly.isChecked()) {
            state = PlaybackSettings.SPEED_CONTROL_ENABLED_OFFLINE;
        } else if (mNever.isChecked()) {
            state = PlaybackSettings.SPEED_CONTROL_ENABLED_NEVER;
        }

        // The value is written and saved before the event is posted and the upload runs, so
        // listeners reloading settings see the new value.
        Settings.getInstance(getActivity()).playback().setSpeedControlEnabled(state);
        Settings.getInstance(getActivity()).save();
        EventBus.getDefault().post(new Events.ReloadSettings());
        // The uploaded value is read back from Settings rather than taken from state.
        SettingsSyncHelper.getInstance(getContext()).uploadSetting("KEY_SPEED_CONTROL_ENABLED", new Setting("KEY_SPEED_CONTROL_ENABLED",
                Settings.getInstance(getActivity()).playback().getSpeedControlEnabled()));

        // Dismissing here makes each click final, because the dialog has no confirm step.
        this.dismiss();
    }

    private void bindViews(DialogCustomAudioPlayerBinding binding) {
        mNever = binding.never;
        mOfflineEpisodesOnly = binding.offlineEpisodesOnly;
        mAlways = binding.always;

        // Each handler ends in saveSettings, so one click saves and closes the dialog. An Android
        // RadioButton is already checked when its click listener runs, and saveSettings relies on
        // that.
        binding.never.setOnClickListener(DebouncingOnClickListener.wrap(this::handleNeverClick));
        binding.offlineEpisodesOnly.setOnClickListener(DebouncingOnClickListener.wrap(this::handleOfflineEpisodesOnlyClick));
        binding.always.setOnClickListener(DebouncingOnClickListener.wrap(this::handleAlwaysClick));
    }

    private void handleNeverClick(View view) {
        updateSettingsNever();
    }

    private void handleOfflineEpisodesOnlyClick(View view) {
        updateSettingsOfflineEpisodesOnly();
    }

    private void handleAlwaysClick(View view) {
        updateSettingsAlways();
    }

    /**
     * All three update methods behave the same way. saveSettings works out the choice from which
     * button is checked, not from which method was called.
     */
    public void updateSettingsAlways() {
        saveSettings();
    }

    public void updateSettingsNever() {
        saveSettings();
    }

    public void updateSettingsOfflineEpisodesOnly() {
        saveSettings();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
        // The layout is inflated with a null parent because the view is handed to the builder as
        // its content.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_custom_audio_player, null);
        bindViews(DialogCustomAudioPlayerBinding.bind(view));
        // Must follow bindViews, since it checks the buttons that bindViews assigns.
        loadSettings();
        builder.customView(view, false);
        builder.title(R.string.settings_speed_player_title);

        MaterialDialog dialog = builder.build();

        return dialog;
    }

}
