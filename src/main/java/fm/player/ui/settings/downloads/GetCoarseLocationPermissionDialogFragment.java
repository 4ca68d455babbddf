/*
 * Shows a themed dialog that explains why coarse location permission is needed. Its single OK
 * button asks PermissionUtil to request the permission for the hosting activity. The background,
 * text and button colors are read from ActiveTheme each time the dialog is created.
 */
package fm.player.ui.settings.downloads;

import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.permissions.PermissionUtil;
import fm.player.ui.themes.ActiveTheme;

/**
 * Dialog explaining to user why we need location permission and ask to grant it.
 */
public class GetCoarseLocationPermissionDialogFragment extends DialogFragment {

    /**
     * The factory takes no arguments, so no Bundle is set on the fragment.
     */
    public static GetCoarseLocationPermissionDialogFragment newInstance() {
        GetCoarseLocationPermissionDialogFragment f = new GetCoarseLocationPermissionDialogFragment();
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The title and content colors both use the theme's body text 1 color, so the text
        // contrasts with the themed background.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                .backgroundColor(ActiveTheme.getBackgroundColor(getContext()))
                .titleColor(ActiveTheme.getBodyText1Color(getContext()))
                .contentColor(ActiveTheme.getBodyText1Color(getContext()))
                .content(R.string.power_downloading_wifi_suggestion_permission_description)
                .positiveText(R.string.ok)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);

                        // The permission is requested only from OK; closing the dialog any other
                        // way requests nothing.
                        PermissionUtil.requestGetCoarseLocationPermission(getActivity());
                    }
                });

        // Button colors
        int accentColor = ActiveTheme.getAccentColor(getContext());
        // Every button and widget tint uses the same accent color so the dialog matches the active
        // theme.
        builder.positiveColor(accentColor).negativeColor(accentColor).widgetColor(accentColor);

        return builder.build();
    }
}
