/*
 * Shows a themed dialog where the user picks how many offline items to keep per series: 0, 1, 5,
 * 10, or a custom number typed into a text field. onCreateDialog inflates the layout, links the
 * "other" radio button to the text field's visibility, then preselects the stored value through
 * loadSettings. Nothing is written until OK is pressed. The positive callback then calls
 * saveSettings, which reads the checked button, stores the count in Settings and posts a
 * ReloadSettings event. Cancel leaves the stored value unchanged.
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

public class SeriesGlobalDownloadLimitDialogFragment extends DialogFragment {

    public static SeriesGlobalDownloadLimitDialogFragment newInstance() {
        SeriesGlobalDownloadLimitDialogFragment instance = new SeriesGlobalDownloadLimitDialogFragment();

        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Maps the stored count onto the radio buttons. Any value other than 0, 1, 5 or 10 selects
     * "other" and shows the number in the text field; for example, a stored 3 checks otherButton
     * and fills in "3".
     */
    private void loadSettings(RadioButton zeroButton, RadioButton oneButton, RadioButton fiveButton, RadioButton tenButton, RadioButton otherButton, EditText otherEditText) {
        otherEditText.setVisibility(View.GONE); // hide by default
        int keepOnlineSubscriptionsPerSeries = Settings.getInstance(getActivity()).getKeepOfflineSubscriptionsPerSeries();
        switch (keepOnlineSubscriptionsPerSeries) {
            case 0:
                zeroButton.setChecked(true);
                break;
            case 1:
                oneButton.setChecked(true);
                break;
            case 5:
                fiveButton.setChecked(true);
                break;
            case 10:
                tenButton.setChecked(true);
                break;
            default:
                // The field is made visible here directly, not left to the checked-change
                // listener, so the custom value always shows when "other" is selected.
                otherButton.setChecked(true);
                otherEditText.setVisibility(View.VISIBLE);
                otherEditText.setText(String.valueOf(keepOnlineSubscriptionsPerSeries));
                break;
        }
    }

    /**
     * Checks the buttons in a fixed order and takes the first one that is checked; if none is
     * checked, the final else stores 1. For "other", the typed text goes through
     * NumberUtils.intValueOf, so what empty or non-numeric input becomes depends on that helper.
     */
    private void saveSettings(RadioButton zeroButton, RadioButton oneButton, RadioButton fiveButton, RadioButton tenButton, RadioButton otherButton, EditText otherEditText) {
        int keepOnlineSubscriptionsPerSeries = 1; // if all else fails, default to keeping one item from series offline
        if (zeroButton.isChecked()) {
            keepOnlineSubscriptionsPerSeries = 0;
        } else if (oneButton.isChecked()) {
            keepOnlineSubscriptionsPerSeries = 1;
        } else if (fiveButton.isChecked()) {
            keepOnlineSubscriptionsPerSeries = 5;
        } else if (tenButton.isChecked()) {
            keepOnlineSubscriptionsPerSeries = 10;
        } else if (otherButton.isChecked()) {
            keepOnlineSubscriptionsPerSeries = NumberUtils.intValueOf(otherEditText.getText().toString());
        } else {
            keepOnlineSubscriptionsPerSeries = 1;
        }
        // The event is posted only after the new value is written, so anything handling
        // ReloadSettings reads the updated count.
        Settings.getInstance(getActivity()).setKeepOfflineSubscriptionsPerSeries(keepOnlineSubscriptionsPerSeries);

        EventBus.getDefault().post(new Events.ReloadSettings());
    }

    /**
     * Keeps the custom-count field in step with the "other" button: it is shown while that button
     * is checked and hidden when the user picks a preset.
     */
    private void setOtherOptionRadioButton(RadioButton radioButton, final EditText otherEditText) {
        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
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
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));

        LayoutInflater inflater = getActivity().getLayoutInflater();

        View view = inflater.inflate(R.layout.dialog_series_global_download_limit, null);

        final RadioButton zero = (RadioButton) view.findViewById(R.id.zero);
        final RadioButton one = (RadioButton) view.findViewById(R.id.one);
        final RadioButton five = (RadioButton) view.findViewById(R.id.five);
        final RadioButton ten = (RadioButton) view.findViewById(R.id.ten);
        final RadioButton other = (RadioButton) view.findViewById(R.id.other);
        final EditText otherEditText = (EditText) view.findViewById(R.id.other_edittext);
        // The listener is attached before loadSettings sets the initial selection, so every later
        // toggle by the user shows or hides the field.
        setOtherOptionRadioButton(other, otherEditText);
        loadSettings(zero, one, five, ten, other, otherEditText);

        builder.customView(view, false);

        builder.title(R.string.settings_keep_offline_per_series_count);
        builder.positiveText(R.string.ok);
        builder.negativeText(R.string.cancel);
        // Only the positive button saves. The negative override just defers to the base listener,
        // so cancelling keeps the stored count as it was.
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                saveSettings(zero, one, five, ten, other, otherEditText);
                super.onPositive(dialog);
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog);
            }
        });

        // All three button colours use the accent colour, including neutral, even though this
        // dialog sets no neutral text.
        int accentColor = ActiveTheme.getAccentColor(getContext());
        builder.positiveColor(accentColor);
        builder.negativeColor(accentColor);
        builder.neutralColor(accentColor);

        return builder.build();
    }
}
