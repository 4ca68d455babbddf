/*
 * Tells the user that the home screen icon has changed, showing the new icon, until "got it".
 */
package fm.player.ui.themes.icon;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.databinding.DialogAppIconConfirmationBinding;
import fm.player.ui.themes.ActiveTheme;

/**
 * Create through newInstance, which stores the icon id in the arguments bundle that the framework
 * keeps when it re-creates the fragment.
 */
public class IconConfirmationDialog extends DialogFragment {

    private static final String KEY_APP_ICON = "KEY_APP_ICON";

    public static IconConfirmationDialog newInstance(String appIcon) {
        Bundle args = new Bundle();
        args.putString(KEY_APP_ICON, appIcon);
        IconConfirmationDialog dialog = new IconConfirmationDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without arguments the id is null; getAppIcon matches no icon to null and falls back to
        // the first in its list, the classic icon.
        String appIcon = getArguments() != null ? getArguments().getString(KEY_APP_ICON) : null;
        DialogAppIconConfirmationBinding binding = DialogAppIconConfirmationBinding.inflate(getLayoutInflater());
        AppIconsHelper.AppIconItem item = AppIconsHelper.getAppIcon(appIcon);
        // The preview is always passed as active, so its check mark shows in the accent colour;
        // the third body text colour is only the unchecked tint.
        binding.icon.getRoot().bind(item, true,
                ActiveTheme.getAccentColor(requireContext()), ActiveTheme.getBodyText3Color(requireContext()));
        binding.gotItBtn.setText(R.string.dialog_promo_got_it);
        binding.gotItBtn.setOnClickListener(v -> onViewClicked(this, v));
        // Passing false to customView keeps the layout from being wrapped in a scroll view.
        return new MaterialDialog.Builder(requireContext())
                .title(item.nameRes)
                .customView(binding.getRoot(), false)
                .build();
    }

    public static void onViewClicked(IconConfirmationDialog dialog, View view) {
        dialog.dismiss();
    }
}
