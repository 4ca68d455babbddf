/*
 * Lets the user pick how many episodes to keep offline across all categories, from the fixed
 * choices 0, 10, 50 and 100 or a custom number. onCreateDialog inflates the layout, attaches the
 * listener that shows the custom field, then loads the stored count into the radio buttons. OK
 * writes the selection back to Settings and posts a ReloadSettings event, while Cancel changes
 * nothing. The views are passed as parameters, not held in fields, so each helper works only on
 * the views of the current dialog.
 */
package fm.player.ui.settings.downloads;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.ui.themes.ActiveTheme;
import fm.player.utils.NumberUtils;

public class HowManyEpisodesKeepOfflineDialogFragment extends DialogFragment {

    /**
     * Hides the custom field first. For a value outside the fixed set, checking "other" fires the
     * listener from setOtherOptionRadioButton, which makes the field visible again. Example: a
     * stored 25 checks "other" and fills the field with "25".
     */
    private void loadSettings(RadioButton zero, RadioButton ten, RadioButton fifty, RadioButton hundred, RadioButton other, EditText otherEditText) {
        otherEditText.setVisibility(View.GONE);
        Settings settings = Settings.getInstance(getActivity());
        int offlineCount = settings.getKeepOfflineCountYourChannel();
        switch (offlineCount) {
            case 0:
                zero.setChecked(true);
                break;
            case 10:
                ten.setChecked(true);
                break;
            case 50:
                fifty.setChecked(true);
                break;
            case 100:
                hundred.setChecked(true);
                break;
            default:
                other.setChecked(true);
                otherEditText.setText(((Integer)offlineCount).toString());
                break;
        }
    }

    public static HowManyEpisodesKeepOfflineDialogFragment newInstance() {
        return new HowManyEpisodesKeepOfflineDialogFragment();
    }

    /**
     * Tests the buttons in a fixed order, and the first checked one wins. If none is checked the
     * count stays 0. Custom text is converted with NumberUtils.intValueOf.
     */
    private void saveSettings(RadioButton zero, RadioButton ten, RadioButton fifty, RadioButton hundred, RadioButton other, EditText otherEditText) {
        int offlineCount = 0;
        if (zero.isChecked()) {
            offlineCount = 0;
        } else if (ten.isChecked()) {
            offlineCount = 10;
        } else if (fifty.isChecked()) {
            offlineCount = 50;
        } else if (hundred.isChecked()) {
            offlineCount = 100;
        } else if (other.isChecked()) {
            offlineCount = NumberUtils.intValueOf(otherEditText.getText().toString());
        }
        Settings settings = Settings.getInstance(getActivity());
        settings.setKeepOfflineCountYourChannel(offlineCount);

        // Posted after the value is written, so listeners that reload see the new count.
        EventBus.getDefault().post(new Events.ReloadSettings());
    }

    /**
     * Keeps the custom field visible only while "other" is checked. Switching to a fixed choice
     * hides the field but leaves its text in place.
     */
    private void setOtherOptionRadioButton(RadioButton other, final EditText otherEditText) {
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        MaterialDialog.Builder builder;
        builder = new MaterialDialog.Builder(getActivity());

        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));


        LayoutInflater inflater = getActivity().getLayoutInflater();
        View fragmentView = inflater.inflate(R.layout.dialog_how_many_episodes_keep_offline, null);
        final RadioButton zero = (RadioButton) fragmentView.findViewById(R.id.zero);
        final RadioButton ten = (RadioButton) fragmentView.findViewById(R.id.ten);
        final RadioButton fifty = (RadioButton) fragmentView.findViewById(R.id.fifty);
        final RadioButton hundred = (RadioButton) fragmentView.findViewById(R.id.hundred);
        final RadioButton other = (RadioButton) fragmentView.findViewById(R.id.other);
        final EditText otherEditText = (EditText) fragmentView.findViewById(R.id.other_edittext);
        // The listener must be attached before loadSettings, because loadSettings relies on it to
        // reveal the custom field for counts outside the fixed set.
        setOtherOptionRadioButton(other, otherEditText);
        loadSettings(zero, ten, fifty, hundred, other, otherEditText);
        builder.customView(fragmentView, true);

        builder.title(R.string.settings_keep_offline_all_categories_count);

        builder.positiveText(R.string.ok);

        builder.negativeText(R.string.cancel);

        // onNegative only delegates, so Cancel leaves the stored count unchanged.
        builder.callback(new MaterialDialog.ButtonCallback() {

            @Override
            public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog);
            }

            @Override
            public void onPositive(MaterialDialog dialog) {
                // Reads the current view state and stores it before handing on to the base
                // callback.
                saveSettings(zero, ten, fifty, hundred, other, otherEditText);
                super.onPositive(dialog);
            }
        });

        int accentColor = ActiveTheme.getAccentColor(getContext());
        builder.positiveColor(accentColor);
        builder.negativeColor(accentColor);
        builder.neutralColor(accentColor);

        return builder.build();
    }

}
