/*
 * Lets the user choose when automatic updates run through three radio buttons, stored as 0 for
 * manual only, 1 for Wi-Fi and 2 for Wi-Fi and 3G. onCreateDialog inflates the layout, binds the
 * buttons and checks the one matching Settings.getAutoUpdate, then wraps the view in a
 * MaterialDialog. Tapping any button writes the checked choice back, passes an Events.ReloadSettings
 * to EventBus.getDefault().post and closes the dialog.
 */
package fm.player.ui.settings.connection;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.data.settings.ConnectionSettings;
import fm.player.data.settings.Settings;
import fm.player.databinding.DialogWhenUpdateBinding;
import fm.player.eventsbus.Events;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;

public class WhenToUpdateDialogFragment extends DialogFragment {

    RadioButton mWifiAnd3g;
    RadioButton mWifi;
    RadioButton mManualOnly;

    public static WhenToUpdateDialogFragment newInstance() {
        WhenToUpdateDialogFragment fragment = new WhenToUpdateDialogFragment();
        return fragment;
    }

    private void bindViews(DialogWhenUpdateBinding binding) {
        mWifiAnd3g = binding.wifiAnd3g;
        mWifi = binding.wifi;
        mManualOnly = binding.manualOnly;

        binding.wifiAnd3g.setOnClickListener(DebouncingOnClickListener.wrap(view -> updateSettingsWifiAnd3g()));
        binding.wifi.setOnClickListener(DebouncingOnClickListener.wrap(view -> updateSettingsWifi()));
        binding.manualOnly.setOnClickListener(DebouncingOnClickListener.wrap(view -> updateSettingsManualOnly()));
    }

    private void loadSettings() {
        int autoUpdate = Settings.getInstance(getActivity()).getAutoUpdate();
        // Any stored value outside 0..2 shows the Wi-Fi option checked, which matches the fallback
        // value 1 that saveSettings writes.
        switch (autoUpdate) {
            case ConnectionSettings.AUTO_UPDATE_NEVER:
                mManualOnly.setChecked(true);
                break;
            case ConnectionSettings.AUTO_UPDATE_WIFI:
                mWifi.setChecked(true);
                break;
            case ConnectionSettings.AUTO_UPDATE_WIFI_MOBILE:
                mWifiAnd3g.setChecked(true);
                break;
            default:
                mWifi.setChecked(true);
                break;
        }
    }

    /**
     * Reads the choice from the buttons, not from which handler fired: a RadioButton is already
     * checked when its click listener runs, so all three update methods can share this code. The
     * checks run in the order 2, 1, 0, so if several buttons were checked the Wi-Fi and 3G option
     * wins; if none is checked, 1 is saved.
     */
    private void saveSettings() {
        int settings;
        if (mWifiAnd3g.isChecked()) {
            settings = ConnectionSettings.AUTO_UPDATE_WIFI_MOBILE;
        } else if (mWifi.isChecked()) {
            settings = ConnectionSettings.AUTO_UPDATE_WIFI;
        } else if (mManualOnly.isChecked()) {
            settings = ConnectionSettings.AUTO_UPDATE_NEVER;
        } else {
            settings = ConnectionSettings.AUTO_UPDATE_WIFI;
        }

        Settings.getInstance(getActivity()).setAutoUpdate(settings);
        EventBus.getDefault().post(new Events.ReloadSettings());
        dismiss();
    }

    /**
     * Kept as separate entry points, one per button, even though each only calls saveSettings.
     */
    public void updateSettingsManualOnly() {
        saveSettings();
    }

    public void updateSettingsWifi() {
        saveSettings();
    }

    public void updateSettingsWifiAnd3g() {
        saveSettings();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder alertDialogBuilder = new MaterialDialog.Builder(getActivity());

        alertDialogBuilder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        alertDialogBuilder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        alertDialogBuilder.contentColor(ActiveTheme.getBodyText1Color(getContext()));

        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_when_update, null);
        // Views must be bound before loadSettings runs, because it dereferences the button fields.
        bindViews(DialogWhenUpdateBinding.bind(view));

        loadSettings();

        alertDialogBuilder.customView(view, false);
        alertDialogBuilder.title(R.string.settings_auto_update);
        Dialog dialog = alertDialogBuilder.build();

        return dialog;
    }
}
