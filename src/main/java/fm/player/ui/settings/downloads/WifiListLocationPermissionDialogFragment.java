/*
 * Blocking dialog shown when the Wi-Fi whitelist or blacklist download setting needs location
 * access. It names the list that matches the stored Wi-Fi mode. If a location permission is
 * already held but device location is off, it asks for location services; otherwise it asks for
 * the permission. The positive button opens the system location settings or requests the
 * permission suited to the API level. The negative button turns the Wi-Fi list mode off by setting
 * it to 0 and saving.
 */
package fm.player.ui.settings.downloads;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.data.settings.Settings;
import fm.player.permissions.PermissionUtil;
import fm.player.ui.themes.ActiveTheme;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.Phrase;

public class WifiListLocationPermissionDialogFragment extends DialogFragment {

    public static WifiListLocationPermissionDialogFragment newInstance() {
        return new WifiListLocationPermissionDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));

        int accentColor = ActiveTheme.getAccentColor(getContext());
        builder.positiveColor(accentColor);
        builder.negativeColor(accentColor);
        builder.neutralColor(accentColor);

        String wifiList;
        // Mode 1 selects the whitelist wording; every other value, 0 included, selects the
        // blacklist wording.
        int wifiMode = Settings.getInstance(getContext()).getPowerDownloadingWifi();
        if (wifiMode == 1) {
            wifiList = getResources().getString(R.string.power_downloading_wifi_whitelist);
        } else {
            wifiList = getResources().getString(R.string.power_downloading_wifi_blacklist);
        }

        // location services are only asked for when a location permission is already granted
        boolean requestLocationServices = false;
        // Location services are requested only on API 27 (O_MR1) and above, and only when location
        // is switched off. On older versions, or with location on, the dialog falls back to the
        // permission text.
        if (PermissionUtil.hasGetCoarseLocationPermission(getContext()) || PermissionUtil.hasGetFineLocationPermission(getContext())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                if (!DeviceAndNetworkUtils.deviceLocationServicesEnabled(getContext())) {
                    requestLocationServices = true;
                }
            }
        }

        // Phrase fills the "wifi_list" placeholder in the chosen description with the list name
        // picked above.
        builder.content(Phrase.from(getContext(), requestLocationServices ? R.string.power_downloading_wifi_list_setting_location_service_required_description : R.string.power_downloading_wifi_permission_required_description)
                .put("wifi_list", wifiList).format());

        // Effectively final copy for the anonymous callback, which cannot capture
        // requestLocationServices because that variable is reassigned above.
        boolean finalRequestLocationServices = requestLocationServices;
        if (requestLocationServices) {
            builder.positiveText(R.string.enable_location_mode);
        } else {
            builder.positiveText(R.string.grant_location_permission);
        }
        builder.negativeText(R.string.power_downloading_wifi_reset_setting);
        // With both flags false, back presses and outside touches do not dismiss the dialog, so
        // the user has to choose one of the two buttons.
        builder.cancelable(false);
        builder.canceledOnTouchOutside(false);

        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction action) {
                if (finalRequestLocationServices) {
                    startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                } else {
                    // From API 29, fine location is requested first; once it is granted, the same
                    // button asks for background location instead. Below 29, only coarse location
                    // is requested.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (PermissionUtil.hasGetFineLocationPermission(getActivity())) {
                            PermissionUtil.requestGetBackgroundLocationPermission(getActivity());
                        } else {
                            PermissionUtil.requestGetFineLocationPermission(getActivity());
                        }
                    } else {
                        PermissionUtil.requestGetCoarseLocationPermission(getActivity());
                    }
                }
            }
        });
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction action) {
                // Declining writes mode 0 and saves at once, so the Wi-Fi list restriction no
                // longer needs location.
                Settings.getInstance(getContext()).setPowerDownloadingWifi(0);
                Settings.getInstance(getContext()).save();
            }
        });
        return builder.build();
    }

}
