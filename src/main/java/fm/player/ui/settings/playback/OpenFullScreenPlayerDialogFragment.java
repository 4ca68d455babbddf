/*
 * Shows a single-choice dialog for when the full-screen player opens. The option is stored as 0
 * for never, 1 for video only and 2 for always. onCreateDialog binds the three buttons and checks
 * the one matching the stored option. Clicking any of them runs saveSettings, which writes the
 * option to the display settings, posts a settings reload, uploads the value for sync and
 * dismisses the dialog, so there is no separate confirm step.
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
import fm.player.data.settings.DisplaySettings;
import fm.player.data.settings.Settings;
import fm.player.data.settings.SettingsSyncHelper;
import fm.player.databinding.DialogOpenFullscreenPlayerBinding;
import fm.player.eventsbus.Events;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;

public class OpenFullScreenPlayerDialogFragment extends DialogFragment {
    /**
     * These are set in bindViews during onCreateDialog and are null before then.
     */
    RadioButton mNever;
    RadioButton mVideoOnly;
    RadioButton mAlways;

    public OpenFullScreenPlayerDialogFragment() {

    }

    public static OpenFullScreenPlayerDialogFragment newInstance() {
        return new OpenFullScreenPlayerDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final MaterialDialog.Builder b = new MaterialDialog.Builder(getActivity());
        b.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        b.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        b.contentColor(ActiveTheme.getBodyText1Color(getContext()));

        final View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_open_fullscreen_player, null);
        DialogOpenFullscreenPlayerBinding binding = DialogOpenFullscreenPlayerBinding.bind(v);
        // bindViews must run before loadSettings, which checks buttons through the fields it
        // fills.
        bindViews(binding);
        loadSettings();
        b.customView(v, false);
        b.title(R.string.settings_open_fullscreen_player);
        return b.build();
    }

    private void loadSettings() {
        // An unknown stored value, say 5, falls to the default and shows video only as checked.
        int option = Settings.getInstance(getActivity()).display().getOpenFullscreenPlayer();
        switch (option) {
            case DisplaySettings.OPEN_FULLSCREEN_NEVER:
                mNever.setChecked(true);
                break;
            case DisplaySettings.OPEN_FULLSCREEN_VIDEO:
                mVideoOnly.setChecked(true);
                break;
            case DisplaySettings.OPEN_FULLSCREEN_ALWAYS:
                mAlways.setChecked(true);
                break;
            default:
                mVideoOnly.setChecked(true);
        }
    }

    private void saveSettings() {
        // This starts at 1, so if no button is checked the saved choice is video only. Otherwise
        // the first checked button in the order never, video only, always decides.
        int option = DisplaySettings.OPEN_FULLSCREEN_VIDEO;
        if (mNever.isChecked()) {
            option = DisplaySettings.OPEN_FULLSCREEN_NEVER;
        } else if (mVideoOnly.isChecked()) {
            option = DisplaySettings.OPEN_FULLSCREEN_VIDEO;
        } else if (mAlways.isChecked()) {
            option = DisplaySettings.OPEN_FULLSCREEN_ALWAYS;
        }
        Settings.getInstance(getActivity()).display().setOpenFullscreenPlayer(option);
        EventBus.getDefault().post(new Events.ReloadSettings());
        // The synced value is read back from Settings after the setter, rather than taken from the
        // local option.
        SettingsSyncHelper.getInstance(getContext()).uploadSetting("KEY_OPEN_FULLSCREEN_PLAYER_V2", new Setting("KEY_OPEN_FULLSCREEN_PLAYER_V2", Settings.getInstance(getContext()).display().getOpenFullscreenPlayer()));
        dismiss();
    }

    /**
     * All three handlers do the same thing. saveSettings works out the choice from whichever
     * button is checked, and the click has already checked the tapped button before its listener
     * runs.
     */
    public void updateSettingsNever() {
        saveSettings();
    }

    public void updateSettingsVideoOnly() {
        saveSettings();
    }

    public void updateSettingsAlways() {
        saveSettings();
    }

    private void bindViews(DialogOpenFullscreenPlayerBinding binding) {
        mNever = binding.never;
        mVideoOnly = binding.videoOnly;
        mAlways = binding.always;

        binding.never.setOnClickListener(DebouncingOnClickListener.wrap(view -> updateSettingsNever()));
        binding.videoOnly.setOnClickListener(DebouncingOnClickListener.wrap(view -> updateSettingsVideoOnly()));
        binding.always.setOnClickListener(DebouncingOnClickListener.wrap(view -> updateSettingsAlways()));
    }
}
