/*
 * Shows a dialog for how many seconds a skip jump covers. It serves either the skip-back or the
 * skip-forward setting, depending on the IS_SKIP_BACK_KEY argument. onCreate reads that flag
 * before onCreateDialog builds the view, so the title, the setting read by loadSettings and the
 * one written by saveSettings all follow it. The user picks 10, 15, 30 or 60 seconds, or types
 * another value after choosing other. Nothing is stored until the OK button fires onPositive.
 * Saving writes the chosen setting, uploads it for sync, posts reload and skip-change events and
 * updates the widget.
 */
package fm.player.ui.settings.playback;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.data.io.models.Setting;
import fm.player.data.settings.Settings;
import fm.player.data.settings.SettingsSyncHelper;
import fm.player.eventsbus.Events;
import fm.player.ui.themes.ActiveTheme;
import fm.player.utils.NumberUtils;
import fm.player.widget.WidgetProvider;

public class SkipBackForwardSecondsDialogFragment extends DialogFragment {

    /**
     * This stays false unless the arguments set it. Both newInstance() without arguments and a
     * bundle missing the key give the forward setting.
     */
    boolean isSkipBackSeconds;

    // Keys of items stored in bundle
    private static final String IS_SKIP_BACK_KEY = "IS_SKIP_BACK_KEY";

    public SkipBackForwardSecondsDialogFragment() {
    }

    /**
     * The flag goes into the arguments Bundle, so it is still available when the system recreates
     * the fragment through the no-argument constructor.
     */
    public static SkipBackForwardSecondsDialogFragment newInstance(boolean isSkipBack) {
        Bundle b = new Bundle();
        b.putBoolean(IS_SKIP_BACK_KEY, isSkipBack);

        SkipBackForwardSecondsDialogFragment f = new SkipBackForwardSecondsDialogFragment();
        f.setArguments(b);

        return f;
    }

    public static SkipBackForwardSecondsDialogFragment newInstance() {
        return new SkipBackForwardSecondsDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle b = getArguments();
        // Instances from the no-argument newInstance have no arguments, so the flag keeps its
        // default of false.
        if (b != null) {
            parseArguments(b);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));

        final View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_skip_back_forward_dialog, null);

        // The views are kept as locals and handed to loadSettings and the OK callback, rather than
        // stored in fields.
        final RadioButton ten = (RadioButton) v.findViewById(R.id.ten);
        final RadioButton fifteen = (RadioButton) v.findViewById(R.id.fifteen);
        final RadioButton thirty = (RadioButton) v.findViewById(R.id.thirty);
        final RadioButton sixty = (RadioButton) v.findViewById(R.id.sixty);
        final RadioButton other = (RadioButton) v.findViewById(R.id.other);
        final EditText otherEditText = (EditText) v.findViewById(R.id.other_edittext);

        // The listener must be in place before loadSettings, because checking other there is what
        // makes the edit text visible.
        setOtherOptionRadioButton(other, otherEditText);

        loadSettings(ten, fifteen, thirty, sixty, other, otherEditText);

        builder.customView(v, false);
        builder.title(isSkipBackSeconds ? R.string.settings_playback_jump_back_duration_label_dialog : R.string.settings_playback_jump_forward_duration_label_dialog);
        builder.positiveText(R.string.ok);
        builder.negativeText(R.string.cancel);
        // Only the positive button saves. The negative handler adds nothing beyond the base
        // callback, so cancelling leaves the setting unchanged.
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog go) {
                saveSettings(ten, fifteen, thirty, sixty, other, otherEditText);
                super.onPositive(go);
            }

            @Override
            public void onNegative(MaterialDialog go) {
                super.onNegative(go);
            }
        });

        int textColor = ActiveTheme.getAccentColor(getContext());
        builder.neutralColor(textColor);
        builder.positiveColor(textColor);
        builder.negativeColor(textColor);

        return builder.build();
    }

    private void parseArguments(Bundle bundle) {
        isSkipBackSeconds = bundle.getBoolean(IS_SKIP_BACK_KEY, false);
    }

    private void loadSettings(RadioButton ten, RadioButton fifteen, RadioButton thirty, RadioButton sixty, RadioButton other, EditText otherEditText) {

        int jumpDuration;

        // The edit text is hidden first. It only becomes visible when other is checked and its
        // listener fires.
        otherEditText.setVisibility(View.GONE);
        if (isSkipBackSeconds) {
            jumpDuration = Settings.getInstance(getContext()).playback().getJumpBackDuration();
        } else {
            jumpDuration = Settings.getInstance(getContext()).playback().getJumpForwardDuration();
        }

        // For example, a stored 45 has no preset button, so other is checked, which shows the edit
        // text, and 45 is put into it. A stored 15 checks fifteen and the edit text stays hidden.
        switch (jumpDuration) {
            case 10:
                ten.setChecked(true);
                break;
            case 15:
                fifteen.setChecked(true);
                break;
            case 30:
                thirty.setChecked(true);
                break;
            case 60:
                sixty.setChecked(true);
                break;
            default:
                other.setChecked(true);
                otherEditText.setText(Integer.valueOf(jumpDuration).toString());
                break;
        }

    }

    private void saveSettings(RadioButton ten, RadioButton fifteen, RadioButton thirty, RadioButton sixty, RadioButton other, EditText otherEditText) {
        // The value stays 30 if no button is checked. Otherwise the first checked button in the
        // order 10, 15, 30, 60, other wins.
        int jumpDuration = 30;
        if (ten.isChecked()) {
            jumpDuration = 10;
        } else if (fifteen.isChecked()) {
            jumpDuration = 15;
        } else if (thirty.isChecked()) {
            jumpDuration = 30;
        } else if (sixty.isChecked()) {
            jumpDuration = 60;
        } else if (other.isChecked()) {
            // The typed text is turned into the duration by NumberUtils.intValueOf and stored as
            // returned.
            jumpDuration = NumberUtils.intValueOf(otherEditText.getText().toString());
        }

        if (isSkipBackSeconds) {
            Settings.getInstance(getActivity()).playback().setJumpBackDuration(jumpDuration);
            Settings.getInstance(getActivity()).save();
            // The synced value is reread from Settings after saving, under a key that depends on
            // the direction.
            SettingsSyncHelper.getInstance(getContext()).uploadSetting("KEY_SKIP_REWIND_DURATION", new Setting("KEY_SKIP_REWIND_DURATION", Settings.getInstance(getActivity()).playback().getJumpBackDuration()));
        } else {
            Settings.getInstance(getActivity()).playback().setJumpForwardDuration(jumpDuration);
            Settings.getInstance(getActivity()).save();
            SettingsSyncHelper.getInstance(getContext()).uploadSetting("KEY_SKIP_FORWARD_DURATION", new Setting("KEY_SKIP_FORWARD_DURATION", Settings.getInstance(getActivity()).playback().getJumpForwardDuration()));
        }

        // The general reload, the skip-specific event and the widget refresh all come after the
        // new duration is saved, whichever direction was written.
        EventBus.getDefault().post(new Events.ReloadSettings());
        EventBus.getDefault().post(new Events.RewindForwardChanged());
        WidgetProvider.updateWidget(getActivity(), -1);
    }

    private void setOtherOptionRadioButton(RadioButton other, final EditText otherEditText) {
        // This toggles the edit text with other's checked state, including when loadSettings
        // checks it in code.
        other.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    otherEditText.setVisibility(View.VISIBLE);
                } else {
                    otherEditText.setVisibility(View.GONE);
                }
            }
        });
    }
}
