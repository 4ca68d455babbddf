/*
 * Lets the user choose how many downloads run in parallel during power downloading, from 1, 2, 5,
 * 10 or a custom number. onCreateDialog inflates the layout, attaches the visibility listener for
 * the custom field, loads the stored count, and adds a watcher that rejects a lone zero. OK writes
 * the choice to the download settings, saves them and posts ReloadSettings; Cancel leaves
 * everything unchanged. Views are passed between helpers as parameters, not kept in fields.
 */
package fm.player.ui.settings.downloads;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

public class ParallelDownloadsCountDialogFragment extends DialogFragment {

    /**
     * Any count outside 1, 2, 5 and 10 selects "other" and puts the number in the custom field;
     * for example, a stored 3 shows "3". The field is made visible here directly as well as
     * through the listener.
     */
    private void loadSettings(RadioButton one, RadioButton two, RadioButton five, RadioButton ten, RadioButton other, EditText otherEditText) {
        otherEditText.setVisibility(View.GONE);
        Settings settings = Settings.getInstance(getActivity());
        int count = settings.download().getPowerDownloadingParallelCount();
        switch (count) {
            case 1:
                one.setChecked(true);
                break;
            case 2:
                two.setChecked(true);
                break;
            case 5:
                five.setChecked(true);
                break;
            case 10:
                ten.setChecked(true);
                break;
            default:
                other.setChecked(true);
                otherEditText.setVisibility(View.VISIBLE);
                otherEditText.setText(String.valueOf(count));
                break;
        }
    }

    public static ParallelDownloadsCountDialogFragment newInstance() {
        return new ParallelDownloadsCountDialogFragment();
    }

    /**
     * Starts at 1, so if no button is checked one parallel download is stored. Buttons are tested
     * in order and the first checked one wins.
     */
    private void saveSettings(RadioButton one, RadioButton two, RadioButton five, RadioButton ten, RadioButton other, EditText otherEditText) {
        int count = 1;
        if (one.isChecked()) {
            count = 1;
        } else if (two.isChecked()) {
            count = 2;
        } else if (five.isChecked()) {
            count = 5;
        } else if (ten.isChecked()) {
            count = 10;
        } else if (other.isChecked()) {
            // The custom text is converted with NumberUtils.intValueOf. The watcher added in
            // onCreateDialog stops the field from holding just "0".
            count = NumberUtils.intValueOf(otherEditText.getText().toString());
        }
        Settings settings = Settings.getInstance(getActivity());
        settings.download().setPowerDownloadingParallelCount(count);
        // Persisted with save() before the reload event, so listeners that read settings again see
        // the new count.
        settings.save();
        EventBus.getDefault().post(new Events.ReloadSettings());
    }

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
        View fragmentView = inflater.inflate(R.layout.dialog_parallel_downloads_count, null);
        final RadioButton one = (RadioButton) fragmentView.findViewById(R.id.one);
        final RadioButton two = (RadioButton) fragmentView.findViewById(R.id.two);
        final RadioButton five = (RadioButton) fragmentView.findViewById(R.id.five);
        final RadioButton ten = (RadioButton) fragmentView.findViewById(R.id.ten);
        final RadioButton other = (RadioButton) fragmentView.findViewById(R.id.other);
        final EditText otherEditText = (EditText) fragmentView.findViewById(R.id.other_edittext);
        setOtherOptionRadioButton(other, otherEditText);
        // The stored count is loaded before the watcher is added, so filling the field does not
        // pass through the zero check.
        loadSettings(one, two, five, ten, other, otherEditText);
        otherEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lone "0" is not a valid count, clear it
                if (s.length() == 1) {
                    if (s.toString().equals("0")) {
                        // Clearing calls afterTextChanged again with an empty string, which
                        // matches nothing, so it does not loop. Only an exact "0" is caught: "05"
                        // or "00" has two characters and stays.
                        otherEditText.setText("");
                    }
                }
            }
        });
        builder.customView(fragmentView, false);

        builder.title(R.string.power_downloading_parallel_count_title);

        builder.positiveText(R.string.ok);

        builder.negativeText(R.string.cancel);

        builder.callback(new MaterialDialog.ButtonCallback() {

            // Only delegates, so Cancel stores nothing.
            @Override
            public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog);
            }

            @Override
            public void onPositive(MaterialDialog dialog) {
                // Reads the current view state and stores it before handing on to the base
                // callback.
                saveSettings(one, two, five, ten, other, otherEditText);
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
