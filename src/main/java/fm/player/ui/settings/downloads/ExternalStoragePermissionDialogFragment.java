/*
 * Explains that external storage permission is needed and, when a button is tapped, asks for write
 * access through PermissionUtil. Both dismiss flags are false, so the dialog stays open after a
 * button press.
 */
package fm.player.ui.settings.downloads;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import fm.player.R;
import fm.player.permissions.PermissionUtil;
import fm.player.ui.themes.ActiveTheme;
import fm.player.utils.StringUtils;

import unnamed.AlertDialogBuilder;
import unnamed.DialogClickListener;
import unnamed.ThemedDialog;
import unnamed.xh1;

public class ExternalStoragePermissionDialogFragment extends DialogFragment {

    public static ExternalStoragePermissionDialogFragment newInstance() {
        return new ExternalStoragePermissionDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
        builder.backgroundColor = ActiveTheme.getBackgroundColor(getContext());
        builder.setTitleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.setMessageColor(ActiveTheme.getBodyText1Color(getContext()));

        int accentColor = ActiveTheme.getAccentColor(getContext());
        builder.setColor(accentColor);
        builder.setNegativeColor(accentColor);
        builder.setPositiveColor(accentColor);

        builder.setTitle(R.string.dialog_title_permission_required);
        builder.setMessage(StringUtils.replaceFixedSpacePlaceholder(getString(R.string.downloads_external_storage_permission_required)));
        builder.setPositiveButton(R.string.ok);
        // Neither button press closes the dialog, so a second tap requests the permission again.
        builder.dismissOnNegative = false;
        builder.dismissOnPositive = false;
        // The listener ignores which button was pressed, so any button requests the permission;
        // only an OK button is added.
        builder.clickListener = new DialogClickListener() {
            @Override
            public void onClick(ThemedDialog dialog, xh1 which) {
                PermissionUtil.requestWriteExternalStoragePermission(getActivity());
            }
        };
        return new ThemedDialog(builder);
    }
}
