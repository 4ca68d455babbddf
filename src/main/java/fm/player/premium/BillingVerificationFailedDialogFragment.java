/*
 * Dialog shown when a purchase cannot be verified: the positive button passes the purchase given
 * through setPurchaseDetails to MembershipUtils.uploadMemberships, and the negative button opens
 * the problem report screen prefilled with a support template and the purchase's text.
 * setPurchaseDetails should be called before the dialog is created, because the report text is
 * captured while the dialog is built.
 */
package fm.player.premium;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.billingclient.api.Purchase;

import fm.player.R;
import fm.player.ui.settings.about.ReportProblemActivity;
import fm.player.ui.themes.ActiveTheme;

public class BillingVerificationFailedDialogFragment extends DialogFragment {
    private static final String TAG = "BillingVerificationFail";
    /**
     * Kept only in this field, not in the fragment arguments, so the dialog reads whatever was
     * last set on this instance.
     */
    private Purchase mPurchaseDetails;

    public static BillingVerificationFailedDialogFragment newInstance() {
        return new BillingVerificationFailedDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder b = new MaterialDialog.Builder(getContext());

        b.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));

        b.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        b.contentColor(ActiveTheme.getBodyText1Color(getContext()));

        b.title(R.string.billing_verify_payment_error_title);
        b.content(R.string.billing_verify_payment_error_message);
        b.positiveText(R.string.billing_verify_payment_verify);
        b.negativeText(R.string.contact_support);

        // Captured once when the dialog is built; with no purchase the report holds only the
        // template and a trailing newline.
        String transactionInfo = mPurchaseDetails != null ? mPurchaseDetails.toString() : "";

        b.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // Reads the field at click time, so it passes whatever purchase is set then.
                MembershipUtils.uploadMemberships(getContext(),mPurchaseDetails,true);
            }
        });

        b.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                startActivity(ReportProblemActivity.newIntent(getContext(),
                        getString(R.string.billing_verify_payment_verify_support_template) + "\n" + transactionInfo));
            }
        });

        // One accent colour is used for all three buttons.
        int accentColor = ActiveTheme.getAccentColor(getContext());
        b.positiveColor(accentColor);
        b.negativeColor(accentColor);
        b.neutralColor(accentColor);

        return b.build();
    }

    public void setPurchaseDetails(Purchase purchaseDetails) {
        mPurchaseDetails = purchaseDetails;
    }
}
