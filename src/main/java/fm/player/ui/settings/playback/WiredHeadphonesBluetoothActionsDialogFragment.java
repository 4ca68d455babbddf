/*
 * Lets the user pick one of four action codes (0 none, 1 resume, 2 pause, 3 resume and pause) for
 * either wired headphones or Bluetooth, as chosen by a boolean argument. newInstance stores that
 * flag in the arguments, onCreate reads it back, and onCreateDialog inflates the layout, binds the
 * radio buttons, checks the stored code and builds the themed dialog. A click on any option checks
 * it, writes the code to Settings, saves, uploads it through SettingsSyncHelper, posts a
 * ReloadSettings event and dismisses, so there is no confirm button.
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
import fm.player.databinding.DialogWiredHeadphonesBluetoothActionsBinding;
import fm.player.eventsbus.Events;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;

public class WiredHeadphonesBluetoothActionsDialogFragment extends DialogFragment {

    /**
     * Argument key shared by newInstance and parseArguments; both must use it or the flag is lost.
     */
    private static final String IS_WIRED_HEADPHONES_SETTING = "IS_WIRED_HEADPHONES_SETTING";

    RadioButton mResumePause;
    RadioButton mResume;
    RadioButton mPause;
    RadioButton mNone;

    /**
     * True edits the wired-headphone setting and false the Bluetooth one; it stays false when no
     * arguments were set, so a fragment built without newInstance edits Bluetooth.
     */
    private boolean isWiredHeadphonesSetting;

    /**
     * Must run before loadSettings, which uses these fields. The description views get the same
     * handlers as their radio buttons, so tapping the text also picks the option. Only click
     * listeners are attached, so the setChecked calls in loadSettings never trigger a save.
     */
    private void bindViews(DialogWiredHeadphonesBluetoothActionsBinding binding) {
        mResumePause = binding.resumePause;
        mResume = binding.resume;
        mPause = binding.pause;
        mNone = binding.none;

        binding.resumePause.setOnClickListener(DebouncingOnClickListener.wrap(v -> updateSettingsResumePause()));
        binding.resume.setOnClickListener(DebouncingOnClickListener.wrap(v -> updateSettingsResume()));
        binding.resumeDescription.setOnClickListener(DebouncingOnClickListener.wrap(v -> updateSettingsResume()));
        binding.pause.setOnClickListener(DebouncingOnClickListener.wrap(v -> updateSettingsPause()));
        binding.pauseDescription.setOnClickListener(DebouncingOnClickListener.wrap(v -> updateSettingsPause()));
        binding.none.setOnClickListener(DebouncingOnClickListener.wrap(v -> updateSettingsNone()));
    }

    private void loadSettings() {
        int wiredHeadphoneActions;
        // Both settings use the same code range, so one switch below serves either one.
        if (isWiredHeadphonesSetting) {
            wiredHeadphoneActions = Settings.getInstance(getActivity()).playback().getWiredHeadphoneActions();
        } else {
            wiredHeadphoneActions = Settings.getInstance(getActivity()).playback().getBluetoothActions();
        }

        // 0 = none, 1 = resume, 2 = pause, 3 = resume and pause
        switch (wiredHeadphoneActions) {
            case PlaybackSettings.WIRED_HEADPHONE_OR_BLUETOOTH_ACTIONS_RESUME_PAUSE:
                mResumePause.setChecked(true);
                break;
            case PlaybackSettings.WIRED_HEADPHONE_OR_BLUETOOTH_ACTIONS_RESUME:
                mResume.setChecked(true);
                break;
            case PlaybackSettings.WIRED_HEADPHONE_OR_BLUETOOTH_ACTIONS_PAUSE:
                mPause.setChecked(true);
                break;
            case PlaybackSettings.WIRED_HEADPHONE_OR_BLUETOOTH_ACTIONS_NONE:
                mNone.setChecked(true);
                break;
            // Any stored value outside 0..3, e.g. 7, is shown as resume and pause, which matches
            // the fallback in saveSettings.
            default:
                mResumePause.setChecked(true);
                break;
        }
    }

    public static WiredHeadphonesBluetoothActionsDialogFragment newInstance(boolean isWiredHeadphonesSetting) {
        WiredHeadphonesBluetoothActionsDialogFragment f = new WiredHeadphonesBluetoothActionsDialogFragment();

        Bundle args = new Bundle();
        args.putBoolean(IS_WIRED_HEADPHONES_SETTING, isWiredHeadphonesSetting);
        f.setArguments(args);

        return f;
    }

    /**
     * A missing key reads as false, which means Bluetooth.
     */
    private void parseArguments(Bundle args) {
        isWiredHeadphonesSetting = args.getBoolean(IS_WIRED_HEADPHONES_SETTING, false);
    }

    /**
     * Maps the checked button to a code in the order resume-pause, resume, pause, none; the first
     * checked one wins, and if none is checked the code is 3.
     */
    private void saveSettings() {
        int action;
        if (mResumePause.isChecked()) {
            action = PlaybackSettings.WIRED_HEADPHONE_OR_BLUETOOTH_ACTIONS_RESUME_PAUSE;
        } else if (mResume.isChecked()) {
            action = PlaybackSettings.WIRED_HEADPHONE_OR_BLUETOOTH_ACTIONS_RESUME;
        } else if (mPause.isChecked()) {
            action = PlaybackSettings.WIRED_HEADPHONE_OR_BLUETOOTH_ACTIONS_PAUSE;
        } else if (mNone.isChecked()) {
            action = PlaybackSettings.WIRED_HEADPHONE_OR_BLUETOOTH_ACTIONS_NONE;
        } else {
            action = PlaybackSettings.WIRED_HEADPHONE_OR_BLUETOOTH_ACTIONS_RESUME_PAUSE;
        }

        // Saves locally first, then uploads the value read back from Settings under the matching
        // key; e.g. choosing pause with the flag false stores 2 via setBluetoothActions and
        // uploads KEY_BLUETOOTH_ACTIONS with 2.
        if (isWiredHeadphonesSetting) {
            Settings.getInstance(getActivity()).playback().setWiredHeadphoneActions(action);
            Settings.getInstance(getActivity()).save();
            SettingsSyncHelper.getInstance(getContext()).uploadSetting("KEY_WIRED_HEADPHONE_ACTIONS", new Setting("KEY_WIRED_HEADPHONE_ACTIONS", Settings.getInstance(getActivity()).playback().getWiredHeadphoneActions()));
        } else {
            Settings.getInstance(getActivity()).playback().setBluetoothActions(action);
            Settings.getInstance(getActivity()).save();
            SettingsSyncHelper.getInstance(getContext()).uploadSetting("KEY_BLUETOOTH_ACTIONS", new Setting("KEY_BLUETOOTH_ACTIONS", Settings.getInstance(getActivity()).playback().getBluetoothActions()));
        }
        // Posted after the save so subscribers reload the value already written; the dialog then
        // closes on every choice.
        EventBus.getDefault().post(new Events.ReloadSettings());
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            parseArguments(arguments);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());

        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));

        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_wired_headphones_bluetooth_actions, null);

        bindViews(DialogWiredHeadphonesBluetoothActionsBinding.bind(view));

        // Must follow bindViews, whose fields it uses; it runs on every dialog creation, so the
        // checked option always matches the stored setting.
        loadSettings();

        builder.customView(view, false);

        // The flag is already set here because onCreate runs before onCreateDialog.
        builder.title(isWiredHeadphonesSetting ? R.string.settings_wired_headphone_actions_title : R.string.settings_bluetooth_actions_title);

        Dialog dialog = builder.build();
        return dialog;
    }

    /**
     * Only the none radio button calls this, and its own click has already checked it, so no
     * setChecked is needed.
     */
    public void updateSettingsNone() {
        saveSettings();
    }

    /**
     * Also reached from the pause description, which is not a radio button, so mPause is checked
     * explicitly before saveSettings reads the buttons.
     */
    public void updateSettingsPause() {
        mPause.setChecked(true);
        saveSettings();
    }

    /**
     * Same as pause: the resume description can call this, so mResume is checked first.
     */
    public void updateSettingsResume() {
        mResume.setChecked(true);
        saveSettings();
    }

    /**
     * Only the resume-pause radio button calls this, and its own click has checked it.
     */
    public void updateSettingsResumePause() {
        saveSettings();
    }
}
