/*
 * Shows a three-option radio dialog for how the player displays time, stores the chosen option as
 * an integer setting and closes as soon as a choice is made. onCreateDialog inflates the layout,
 * bindViews caches the radio buttons and attaches debounced click handlers, then loadSettings
 * checks the button matching the stored value. Every click ends in saveSettings, which maps the
 * checked button back to 0, 1 or 2, saves it, posts change events, uploads the value for sync and
 * dismisses.
 */
package fm.player.ui.fragments.dialog;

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
import fm.player.databinding.DialogPlayerDisplayTimeBinding;
import fm.player.eventsbus.Events;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;

public class PlayerDisplayTimeDialogFragment extends DialogFragment {

    private static final String TAG = PlayerDisplayTimeDialogFragment.class.getSimpleName();

    RadioButton mDefaultTime;
    RadioButton mRemainingTime;
    RadioButton mRemainingTimeSpeedAdjusted;

    public static PlayerDisplayTimeDialogFragment newInstance() {
        PlayerDisplayTimeDialogFragment dialog = new PlayerDisplayTimeDialogFragment();
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // use the Builder class for convenient dialog construction
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));

        View viewInflated = getActivity().getLayoutInflater().inflate(R.layout.dialog_player_display_time, null);
        DialogPlayerDisplayTimeBinding binding = DialogPlayerDisplayTimeBinding.bind(viewInflated);

        // bindViews must run before loadSettings, because loadSettings checks the cached
        // radio-button fields and they stay null until bound here.
        bindViews(binding);

        loadSettings();

        // add the inflated view
        builder.customView(viewInflated, true);

        builder.title(R.string.player_display_time_dialog_title);

        int accentColor = ActiveTheme.getAccentColor(getContext());
        builder.positiveColor(accentColor);
        builder.negativeColor(accentColor);
        builder.neutralColor(accentColor);

        MaterialDialog dialog = builder.build();
        return dialog;
    }

    /**
     * The description text is not a radio button, so tapping it checks the default option by hand
     * before saving; saving also dismisses the dialog.
     */
    public void defaultTimeDescriptionClicked() {
        mDefaultTime.setChecked(true);
        saveSettings();
    }

    /**
     * Stored values map 0 to default time, 1 to remaining time and 2 to speed-adjusted remaining
     * time; any other value leaves all three buttons unchecked.
     */
    private void loadSettings() {
        int displayTime = Settings.getInstance(getContext()).display().getPlayerDisplayTime();
        switch (displayTime) {
            case DisplaySettings.PlayerDisplayTimeOptions.DEFAULT:
                mDefaultTime.setChecked(true);
                break;
            case DisplaySettings.PlayerDisplayTimeOptions.REMAINING:
                mRemainingTime.setChecked(true);
                break;
            case DisplaySettings.PlayerDisplayTimeOptions.REMAINING_SPEED_ADJUSTED:
                mRemainingTimeSpeedAdjusted.setChecked(true);
                break;
        }
    }

    private void bindViews(DialogPlayerDisplayTimeBinding binding) {
        mDefaultTime = binding.defaultTime;
        mRemainingTime = binding.remainingTime;
        mRemainingTimeSpeedAdjusted = binding.remainingTimeSpeedAdjusted;

        binding.defaultTimeDescription.setOnClickListener(DebouncingOnClickListener.wrap(this::handleDefaultTimeDescriptionClick));
        binding.defaultTime.setOnClickListener(DebouncingOnClickListener.wrap(this::handleDefaultTimeClick));
        binding.remainingTime.setOnClickListener(DebouncingOnClickListener.wrap(this::handleRemainingTimeClick));
        binding.remainingTimeSpeedAdjusted.setOnClickListener(DebouncingOnClickListener.wrap(this::handleRemainingTimeSpeedAdjustedClick));
    }

    private void handleDefaultTimeDescriptionClick(View view) {
        defaultTimeDescriptionClicked();
    }

    /**
     * A RadioButton toggles itself before its click listener runs, so the tapped option is already
     * checked when saveSettings reads the buttons.
     */
    private void handleDefaultTimeClick(View view) {
        saveSettings();
    }

    private void handleRemainingTimeClick(View view) {
        saveSettings();
    }

    private void handleRemainingTimeSpeedAdjustedClick(View view) {
        saveSettings();
    }

    public void saveSettings() {
        // Falls back to 0, the default time, when no button is checked, for example after a stored
        // value outside 0 to 2 left all three unchecked.
        int displayTime = DisplaySettings.PlayerDisplayTimeOptions.DEFAULT;
        if(mDefaultTime.isChecked()) {
            displayTime = DisplaySettings.PlayerDisplayTimeOptions.DEFAULT;
        } else if(mRemainingTime.isChecked()) {
            displayTime = DisplaySettings.PlayerDisplayTimeOptions.REMAINING;
        } else if(mRemainingTimeSpeedAdjusted.isChecked()) {
            displayTime = DisplaySettings.PlayerDisplayTimeOptions.REMAINING_SPEED_ADJUSTED;
        }
        Settings.getInstance(getContext()).display().setPlayerDisplayTime(displayTime);
        Settings.getInstance(getContext()).save();

        // The events are posted only after Settings has been saved, so subscribers that read
        // Settings in response see the new value.
        EventBus.getDefault().post(new Events.RequestProgressUpdateEvent());
        EventBus.getDefault().post(new Events.NotificationSettingsChangedEvent());
        EventBus.getDefault().post(new Events.ReloadSettings());

        // The uploaded value is read back from Settings after the save rather than taken from
        // displayTime, and the same string serves as both the upload key and the setting's name.
        SettingsSyncHelper.getInstance(getContext()).uploadSetting("KEY_PLAYER_DISPLAY_TIME", new Setting("KEY_PLAYER_DISPLAY_TIME", Settings.getInstance(getContext()).display().getPlayerDisplayTime()));

        // Any choice closes the dialog at once; there is no confirm button.
        dismiss();
    }
}
