/*
 * Explains that external storage permission is needed and, when a button is tapped, asks for write
 * access through PermissionUtil. Both dismiss flags are false, so the dialog stays open after a
 * button press.
 */
package fm.player.ui.settings.downloads;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.permissions.PermissionUtil;
import fm.player.ui.themes.ActiveTheme;
import fm.player.utils.StringUtils;

public class ExternalStoragePermissionDialogFragment extends DialogFragment {

    public static ExternalStoragePermissionDialogFragment newInstance() {
        return new ExternalStoragePermissionDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));

        int accentColor = ActiveTheme.getAccentColor(getContext());
        builder.neutralColor(accentColor);
        builder.negativeColor(accentColor);
        builder.positiveColor(accentColor);

        builder.title(R.string.dialog_title_permission_required);
        builder.content(StringUtils.replaceFixedSpacePlaceholder(getString(R.string.downloads_external_storage_permission_required)));
        builder.positiveText(R.string.ok);
        // Neither button press closes the dialog, so a second tap requests the permission again.
        builder.autoDismiss(false);
        // The listener ignores which button was pressed, so any button requests the permission;
        // only an OK button is added.
        builder.onAny(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                PermissionUtil.requestWriteExternalStoragePermission(getActivity());
            }
        });
        return builder.build();
    }
}
