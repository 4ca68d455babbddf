/*
 * Shows a themed dialog with three radio choices for the full-screen player lock option, which is
 * stored in the display settings as 0 for follow OS rules, 1 for while playing and 2 for always.
 * onCreateDialog inflates the layout, binds the three buttons and their click handlers, then
 * checks the button that matches the stored value. A click on any button goes straight to
 * saveSettings. It turns the checked button back into the int, stores it, posts a ReloadSettings
 * event, uploads it under KEY_FULL_SCREEN_PLAYER_LOCK_OPTIONS and dismisses the dialog.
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
import fm.player.databinding.DialogFullscreenLockOptionsBinding;
import fm.player.eventsbus.Events;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;

public class FullScreenPlayerLockOptionsDialogFragment  extends DialogFragment {

    private static final String TAG = "FullScreenPlayerLockOptionsDialogFragment";

    /**
     * These are assigned in bindViews, which onCreateDialog calls before loadSettings reads them.
     */
    RadioButton mFollowOsRules;
    RadioButton mWhilePlaying;
    RadioButton mAlways;

    public static FullScreenPlayerLockOptionsDialogFragment newInstance() {
        FullScreenPlayerLockOptionsDialogFragment frag = new FullScreenPlayerLockOptionsDialogFragment();
        return frag;
    }

    /**
     * An unknown stored value checks mAlways, which matches the else branch in saveSettings, so
     * both directions treat 2 as the fallback.
     */
    private void loadSettings() {
        Settings settings = Settings.getInstance(getActivity());
        switch (settings.display().getFullScreenPlayerLockOption()) {
            case DisplaySettings.FullScreenPlayerLockOptions.FOLLOW_OS_RULES:
                mFollowOsRules.setChecked(true);
                break;
            case DisplaySettings.FullScreenPlayerLockOptions.KEEP_WHILE_PLAYING:
                mWhilePlaying.setChecked(true);
                break;
            case DisplaySettings.FullScreenPlayerLockOptions.KEEP_ALWAYS:
                mAlways.setChecked(true);
                break;
            default:
                mAlways.setChecked(true);
                break;
        }
    }

    /**
     * The final else stores 2 whenever neither of the first two buttons is checked. For example,
     * with mAlways checked the first two tests fail and state becomes 2.
     */
    private void saveSettings() {
        int state;
        if (mFollowOsRules.isChecked()) {
            state = DisplaySettings.FullScreenPlayerLockOptions.FOLLOW_OS_RULES;
        } else if (mWhilePlaying.isChecked()) {
            state = DisplaySettings.FullScreenPlayerLockOptions.KEEP_WHILE_PLAYING;
        } else {
            state = DisplaySettings.FullScreenPlayerLockOptions.KEEP_ALWAYS;
        }

        // Stored before the event and the upload, so ReloadSettings listeners and the uploaded
        // Setting both read the new option.
        Settings.getInstance(getActivity()).display().setFullScreenPlayerLockOption(state);
        EventBus.getDefault().post(new Events.ReloadSettings());
        // The uploaded value is read back from Settings instead of using state directly.
        SettingsSyncHelper.getInstance(getContext()).uploadSetting("KEY_FULL_SCREEN_PLAYER_LOCK_OPTIONS", new Setting("KEY_FULL_SCREEN_PLAYER_LOCK_OPTIONS",
                Settings.getInstance(getContext()).display().getFullScreenPlayerLockOption()));
        // Closing here makes a single click both select and commit the option.
        dismiss();
    }

    private void bindViews(DialogFullscreenLockOptionsBinding binding) {
        mFollowOsRules = binding.osRules;
        mWhilePlaying = binding.whilePlaying;
        mAlways = binding.always;

        // An Android RadioButton is already checked when its click listener fires, so saveSettings
        // sees the option that was just tapped.
        binding.osRules.setOnClickListener(DebouncingOnClickListener.wrap(this::handleOsRulesClick));
        binding.whilePlaying.setOnClickListener(DebouncingOnClickListener.wrap(this::handleWhilePlayingClick));
        binding.always.setOnClickListener(DebouncingOnClickListener.wrap(this::handleAlwaysClick));
    }

    private void handleOsRulesClick(View view) {
        updateSettingsOsRules();
    }

    private void handleWhilePlayingClick(View view) {
        updateSettingsWhilePlaying();
    }

    private void handleAlwaysClick(View view) {
        updateSettingsAlways();
    }

    /**
     * The three update methods are interchangeable, because saveSettings decides the value from
     * the checked button, not from which method ran.
     */
    public void updateSettingsAlways() {
        saveSettings();
    }

    public void updateSettingsOsRules() {
        saveSettings();
    }

    public void updateSettingsWhilePlaying() {
        saveSettings();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_fullscreen_lock_options, null);
        bindViews(DialogFullscreenLockOptionsBinding.bind(view));
        // Runs after bindViews so that the RadioButton fields are non-null.
        loadSettings();
        builder.customView(view, false);
        builder.title(R.string.settings_fullscreen_lock_options_title);
        MaterialDialog dialog = builder.build();
        return dialog;
    }


}
