/*
 * Offers an upgrade to gold in a dialog coloured from the active theme, and opens the billing
 * screen when accepted. The source view name given to newInstance travels in the fragment
 * arguments, which Android keeps across fragment recreation. onCreateDialog hands it to the
 * billing intent when the positive button is pressed.
 */
package fm.player.premium;

import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.ui.themes.ActiveTheme;

public class UpgradeDialogFragment extends DialogFragment {

    private static final String ARG_SOURCE_VIEW = "ARG_SOURCE_VIEW";

    /**
     * Create the dialog through this factory, because onCreateDialog reads the arguments and would
     * fail on a fragment that has none.
     */
    public static UpgradeDialogFragment newInstance(String sourceView) {
        Bundle args = new Bundle();
        args.putString(ARG_SOURCE_VIEW, sourceView);

        UpgradeDialogFragment fragment = new UpgradeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle state) {
        final String sourceView = getArguments().getString(ARG_SOURCE_VIEW);

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());

        int color = ActiveTheme.getBackgroundColor(getContext());
        builder.backgroundColor(color);

        int primaryTextColor = ActiveTheme.getBodyText1Color(getContext());
        builder.titleColor(primaryTextColor);

        // The content uses the same body colour as the title.
        int secondaryTextColor = ActiveTheme.getBodyText1Color(getContext());
        builder.contentColor(secondaryTextColor);

        builder.content(R.string.billing_feature_upgrade_to_gold_message);
        // Only the positive button has a callback; cancel just closes the dialog.
        builder.positiveText(R.string.billing_feature_upgrade).negativeText(R.string.cancel);
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                      @Override
                      public void onClick(MaterialDialog materialDialog, com.afollestad.materialdialogs.DialogAction which) {
                          startActivity(BillingActivity.newIntent(getContext(), sourceView, 0));
                      }
                  });

        // set accent color
        int accentColor = ActiveTheme.getAccentColor(getContext());
        // Both buttons and the widgets share the theme's accent colour.
        builder.positiveColor(accentColor).negativeColor(accentColor).widgetColor(accentColor);

        return builder.build();
    }
}
