/*
 * Shows a themed dialog that steers the user toward location access for power downloading over
 * Wi-Fi, and picks one of two cases when it is built. If a location permission is already held but
 * device location services are off, OK opens the system location settings; otherwise OK asks for a
 * location permission. The case is decided once in onCreateDialog and captured by the positive
 * callback, so it is not checked again when the button is pressed.
 */
package fm.player.ui.settings.downloads;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.permissions.PermissionUtil;
import fm.player.ui.themes.ActiveTheme;
import fm.player.utils.DeviceAndNetworkUtils;

public class GetLocationPermissionDialogFragment extends DialogFragment {

    private static final String TAG = "GetLocationPermissionDialogFragment";

    public static GetLocationPermissionDialogFragment newInstance() {
        return new GetLocationPermissionDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        MaterialDialog.Builder builder;
        builder = new MaterialDialog.Builder(getActivity());

        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));

        boolean requestLocationServices = false;
        // Either coarse or fine counts as granted, so holding only coarse still leads to the
        // services check below.
        boolean hasPermission = PermissionUtil.hasGetCoarseLocationPermission(getContext()) ||
            PermissionUtil.hasGetFineLocationPermission(getContext());
        if (hasPermission) {
            // The services check runs only from API 27 (O_MR1). Below that, a granted permission
            // never leads to the settings screen and the dialog falls through to the permission
            // request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                if (!DeviceAndNetworkUtils.deviceLocationServicesEnabled(getContext())) {
                    requestLocationServices = true;
                }
            }
        }

        if (requestLocationServices) {
            // Permission is granted but device location services are off
            builder.content(R.string.power_downloading_wifi_location_service_required);
        } else {
            builder.content(R.string.power_downloading_wifi_suggestion_location_permission_description);
        }
        builder.positiveText(R.string.ok);

        // Copied into a final local so the anonymous callback can read it.
        final boolean finalRequestLocationServices = requestLocationServices;
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);

                if (finalRequestLocationServices) {
                    // Ask for location services
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                } else {
                    // Ask for location permission
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // From API 29 (Q) the request goes up in steps: with fine already granted
                        // the next request is background location, otherwise fine. Example: on API
                        // 30 with only coarse granted and services on, OK asks for fine; once fine
                        // is granted, OK on a later showing asks for background.
                        if (PermissionUtil.hasGetFineLocationPermission(getActivity())) {
                            PermissionUtil.requestGetBackgroundLocationPermission(getActivity());
                        } else {
                            PermissionUtil.requestGetFineLocationPermission(getActivity());
                        }
                    } else {
                        // Below API 29 only coarse is requested, even if fine is already held.
                        PermissionUtil.requestGetCoarseLocationPermission(getActivity());
                    }
                }
            }
        });


        // Colors are set for all three buttons, though only the positive button is added here.
        int accentColor = ActiveTheme.getAccentColor(getContext());
        builder.positiveColor(accentColor);
        builder.negativeColor(accentColor);
        builder.neutralColor(accentColor);

        return builder.build();
    }
}
