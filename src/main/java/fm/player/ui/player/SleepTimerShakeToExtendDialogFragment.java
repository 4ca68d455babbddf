/*
 * Shows a themed dialog with four radio buttons for how strongly shaking the device extends the
 * sleep timer. The stored level selects a button on open. Any click saves the checked level at
 * once, persists it, broadcasts ReloadSettings, uploads it through SettingsSyncHelper and closes
 * the dialog, so the dialog has no OK button.
 */
package fm.player.ui.player;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.data.io.models.Setting;
import fm.player.data.settings.PlaybackSettings;
import fm.player.data.settings.Settings;
import fm.player.data.settings.SettingsSyncHelper;
import fm.player.databinding.DialogSleepTimerShakeToExtendSettingBinding;
import fm.player.eventsbus.Events;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;

public class SleepTimerShakeToExtendDialogFragment extends DialogFragment {
	
	/**
	 * One button per level, read together by saveSetting to turn the checked button back into its
	 * stored number.
	 */
	RadioButton mDisabled, mSmall, mNormal, mBig;
	
	public static SleepTimerShakeToExtendDialogFragment newInstance() {
		SleepTimerShakeToExtendDialogFragment fragment = new SleepTimerShakeToExtendDialogFragment();
		return fragment;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));

        View dialogLayout = getActivity().getLayoutInflater().inflate(R.layout.dialog_sleep_timer_shake_to_extend_setting, null);
        DialogSleepTimerShakeToExtendSettingBinding b = DialogSleepTimerShakeToExtendSettingBinding.bind(dialogLayout);
        bindViews(b);
		
		loadSettings();
		
		// The layout view goes into the dialog only after loadSettings has checked the stored
		// level, so the dialog opens with the right choice shown.
		builder.customView(dialogLayout, true);

		builder.title(R.string.settings_playback_sleep_timer_shake_to_extend);

		MaterialDialog dialog = builder.build();
		return dialog;
	}	

	private void loadSettings() {		
		int shakyTimerExtend = Settings.getInstance(getContext()).playback().getSleepTimerShakeToExtend();
		
		// 0 = disabled, 1 = normal, 2 = small, 3 = big
		switch (shakyTimerExtend) {
		case PlaybackSettings.SleepTimerShakeToExtend.SMALL_SHAKE:
			mSmall.setChecked(true);
			break;
		case PlaybackSettings.SleepTimerShakeToExtend.NORMAL_SHAKE:
			mNormal.setChecked(true);
			break;
		case PlaybackSettings.SleepTimerShakeToExtend.BIG_SHAKE:
			mBig.setChecked(true);
			break;
		// A stored value outside 0 to 3 is shown as disabled.
		case PlaybackSettings.SleepTimerShakeToExtend.DISABLED:
		default:
			mDisabled.setChecked(true);
			break;
		}
	}
	
	private void bindViews(@NonNull DialogSleepTimerShakeToExtendSettingBinding b) {
        mDisabled = b.disabled;
        mSmall = b.small;
        mNormal = b.normal;
        mBig = b.big;

        // All four buttons route to the same save, which reads which button is checked rather than
        // which one was clicked.
        b.disabled.setOnClickListener(DebouncingOnClickListener.wrap(view -> checkedChanged()));

        b.small.setOnClickListener(DebouncingOnClickListener.wrap(view -> checkedChanged()));

        b.normal.setOnClickListener(DebouncingOnClickListener.wrap(view -> checkedChanged()));
        b.big.setOnClickListener(DebouncingOnClickListener.wrap(view -> checkedChanged()));
    }
	
	public void checkedChanged() {
		saveSetting();
	}

	private void saveSetting() {
		// Starts at 3, so if no button were checked the big level would be saved; the branches
		// below reverse the mapping that loadSettings uses.
		int number = PlaybackSettings.SleepTimerShakeToExtend.BIG_SHAKE;
		
		if (mDisabled.isChecked()) {
			number = PlaybackSettings.SleepTimerShakeToExtend.DISABLED;
		} else if (mSmall.isChecked()) {
			number = PlaybackSettings.SleepTimerShakeToExtend.SMALL_SHAKE;
		} else if (mNormal.isChecked()) {
			number = PlaybackSettings.SleepTimerShakeToExtend.NORMAL_SHAKE;
		} else if (mBig.isChecked()) {
			number = PlaybackSettings.SleepTimerShakeToExtend.BIG_SHAKE;
		}
		
		Settings settings = Settings.getInstance(getContext());
		settings.playback().setSleepTimerShakeToExtend(number);
		// Writes the settings to storage before the reload event, so listeners reloading the
		// settings see the new level.
		settings.save();
		EventBus.getDefault().post(new Events.ReloadSettings());
		SettingsSyncHelper.getInstance(getContext()).uploadSetting("KEY_SLEEP_TIMER_SHAKE_TO_EXTEND",
				new Setting("KEY_SLEEP_TIMER_SHAKE_TO_EXTEND",
							Settings.getInstance(getContext()).playback().getSleepTimerShakeToExtend()));

		// Closes right after saving, since one tap is the whole choice.
		dismiss();
	}

}
