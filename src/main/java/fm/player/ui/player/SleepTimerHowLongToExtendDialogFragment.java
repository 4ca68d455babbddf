/*
 * Shows a themed dialog where the user types how many minutes an active sleep timer is extended
 * by. The field is filled from the playback settings when the dialog opens. OK stores the parsed
 * number, broadcasts ReloadSettings on the event bus, uploads it under the sleep-timer extend key
 * through SettingsSyncHelper, and closes the dialog.
 */
package fm.player.ui.player;

import android.app.Dialog;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.data.io.models.Setting;
import fm.player.data.settings.Settings;
import fm.player.data.settings.SettingsSyncHelper;
import fm.player.databinding.DialogSleepTimerHowLongToExtendSettingBinding;
import fm.player.eventsbus.Events;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.views.EditTextTintAccentColor;

public class SleepTimerHowLongToExtendDialogFragment extends DialogFragment {
  
	/**
	 * Minute count text field; it is filled by loadSettings and read only when OK is pressed.
	 */
	EditTextTintAccentColor mInput;
	EditText mFocusHolder;
	TextView mUnits; 	
	
public static SleepTimerHowLongToExtendDialogFragment newInstance() {
	SleepTimerHowLongToExtendDialogFragment fragment = new SleepTimerHowLongToExtendDialogFragment();
	return fragment;
}
	
@Override
public Dialog onCreateDialog(Bundle savedInstanceState) {
	MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
    builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
    builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
    builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));

    // Inflated with a null parent because the builder, not an activity layout, receives the view
    // through customView.
    View dialogLayout = getActivity().getLayoutInflater().inflate(R.layout.dialog_sleep_timer_how_long_to_extend_setting, null);
    DialogSleepTimerHowLongToExtendSettingBinding b = DialogSleepTimerHowLongToExtendSettingBinding.bind(dialogLayout);
    bindViews(b);


	// Shows the minutes unit in lower case next to the number.
	mUnits.setText(getResources().getString(R.string.sleep_timer_how_long_to_extend_dialog_unit_minutes).toLowerCase());
	
	// keep the initial focus away from the text input
	mFocusHolder.requestFocus();

	// Focusing the field selects its whole number, so typing replaces the value instead of adding
	// to it.
	mInput.setSelectAllOnFocus(true);
	// SRC_IN tints only the drawn pixels of the field background with the accent colour, keeping
	// its shape.
	mInput.getBackground().setColorFilter(ActiveTheme.getAccentColor(getContext()), PorterDuff.Mode.SRC_IN);
	
	// Must run after bindViews, since it writes into mInput.
	loadSettings();
	
	builder.customView(dialogLayout, false);

	builder.title(R.string.settings_playback_sleep_timer_how_long_to_extend);
    builder.positiveText(R.string.ok);
    builder.negativeText(R.string.cancel);
    builder.onAny(new MaterialDialog.SingleButtonCallback() {
        @Override
        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
            // Only OK saves; no other button does anything in this callback.
            if (action == DialogAction.POSITIVE) {
                // The typed text is parsed as a whole number of minutes; for example "15" stores
                // 15.
                int minutes;
                try {
                    minutes = Integer.parseInt(mInput.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                Settings.getInstance(getContext()).playback().setSleepTimerHowLongToExtend(minutes);
                Settings.getInstance(getContext()).save();
                EventBus.getDefault().post(new Events.ReloadSettings());
                // The uploaded value is read back from Settings after the write, so the server
                // receives exactly what the local store holds.
                SettingsSyncHelper.getInstance(getContext()).uploadSetting("KEY_SLEEP_TIMER_HOW_LONG_TO_EXTEND",
                        new Setting("KEY_SLEEP_TIMER_HOW_LONG_TO_EXTEND",
                                Settings.getInstance(getContext()).playback().getSleepTimerHowLongToExtend()));

                dismiss();
            }
        }
    });

    int color = ActiveTheme.getAccentColor(getContext());
    builder.positiveColor(color);
    builder.negativeColor(color);
    builder.neutralColor(color);

	MaterialDialog dialog = builder.build();
	return dialog;
}

private void loadSettings() {
	int sleepTimerHowLongToExtend = Settings.getInstance(getContext()).playback().getSleepTimerHowLongToExtend();

	mInput.setText(String.valueOf(sleepTimerHowLongToExtend));
	
	// Puts the cursor after the last digit; for a stored 15 the text is "15" and the selection is
	// 2.
	mInput.setSelection(mInput.getText().length());
}

private void bindViews(@NonNull DialogSleepTimerHowLongToExtendSettingBinding b) {
    mInput = b.input;
    mFocusHolder = b.focusHolder;
    mUnits = b.units;
}
}
