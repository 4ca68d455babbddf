package fm.player.premium;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.ui.themes.ActiveTheme;

/**
 * Asks the user to upgrade and opens billing, passing the calling screen through.
 */
public class UpgradeDialogFragment extends DialogFragment {

    private static final String ARG_SOURCE_VIEW = "ARG_SOURCE_VIEW";

    /**
     * The source view travels in arguments so it survives fragment recreation.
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
        // Read when the dialog is created and captured for the positive-button callback.
        final String sourceView = getArguments().getString(ARG_SOURCE_VIEW);

        MaterialDialog.a_2 builder = new MaterialDialog.a_2(getContext());

        int color = ActiveTheme.getBackgroundColor(getContext());
        builder.l(color);

        int primaryTextColor = ActiveTheme.getBodyText1Color(getContext());
        builder.b(primaryTextColor);

        // Secondary text uses the same body color as the primary text.
        int secondaryTextColor = ActiveTheme.getBodyText1Color(getContext());
        builder.d(secondaryTextColor);

        builder.c(R.string.billing_feature_upgrade_to_gold_message);
        builder.e(R.string.billing_feature_upgrade).i(R.string.cancel);
        builder.a(new MaterialDialog.j() {
                      @Override
                      public void onClick(MaterialDialog materialDialog, com.afollestad.materialdialogs.b which) {
                          // Third argument 0 is passed as-is to BillingActivity.newIntent.
                          startActivity(BillingActivity.newIntent(getContext(), sourceView, 0));
                      }
                  });

        // set accent color
        int accentColor = ActiveTheme.getAccentColor(getContext());
        // The same accent color is applied to three builder properties.
        builder.f(accentColor).h(accentColor).j(accentColor);

        return builder.h();
    }
}
