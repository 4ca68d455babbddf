/*
 * Shows an error dialog after an app-bundles activation fails, with one of two messages chosen by
 * a boolean kept in the fragment arguments. newInstance stores the flag in the arguments bundle,
 * and onCreateDialog reads it back. It then builds a themed dialog around a description view and
 * marks part of the text with a clickable, underlined span. In the already-associated case the
 * span opens the appbundles.com site in a browser; otherwise it starts contacting the support
 * address. Either click also closes the dialog.
 */
package fm.player.appbundles;

import android.app.Dialog;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.ui.themes.ActiveTheme;
import fm.player.utils.ShareUtils;
import fm.player.utils.StringUtils;
import fm.player.utils.SupportHelper;

public class AppBundlesActivationErrorDialogFragment extends DialogFragment {

    /**
     * Arguments key for the flag that selects the already-associated message; newInstance writes
     * it and onCreateDialog reads it with the same key.
     */
    private static final String ARG_IS_ALREADY_ASSOCIATED_WITH_ANOTHER_USER_ERROR = "ARG_IS_ALREADY_ASSOCIATED_WITH_ANOTHER_USER_ERROR";

    public static AppBundlesActivationErrorDialogFragment newInstance(boolean isAlreadySubscribedError) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_ALREADY_ASSOCIATED_WITH_ANOTHER_USER_ERROR, isAlreadySubscribedError);
        AppBundlesActivationErrorDialogFragment fragment = new AppBundlesActivationErrorDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Missing arguments or a missing key both give false, which shows the support-contact
        // message.
        boolean isAlreadySubscribedError = getArguments() != null && getArguments().getBoolean(ARG_IS_ALREADY_ASSOCIATED_WITH_ANOTHER_USER_ERROR, false);

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.positiveColor(ActiveTheme.getAccentColor(getContext()));

        builder.title(R.string.billing_verify_payment_error_title);
        builder.positiveText(R.string.close);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View contentLayout = inflater.inflate(R.layout.dialog_with_description, null);
        builder.customView(contentLayout, true);

        TextView description = (TextView) contentLayout.findViewById(R.id.description);

        // The ClickableSpan only receives taps because of this movement method; without it the
        // span would show but not react.
        description.setMovementMethod(LinkMovementMethod.getInstance());
        if (isAlreadySubscribedError) {
            // The brand name in the resource text is wrapped in tokens so setSpanBetweenTokens
            // applies the click and underline spans to just that name. If the resource lacks the
            // exact text "AppBundles.com", replace changes nothing.
            description.setText(StringUtils.setSpanBetweenTokens(getString(R.string.app_bundles_activation_error_already_registered).replace("AppBundles.com", "[token-clickable]AppBundles.com[token-clickable]"), "[token-clickable]", new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ShareUtils.openInBrowserIgnorePlayerFM(getContext(), "https://appbundles.com/");
                    dismiss();
                }

            }, new UnderlineSpan()));

        } else {
            // Here the tokens arrive as a format argument of the string resource rather than by
            // replace, so they mark the support address.
            description.setText(StringUtils.setSpanBetweenTokens(getString(R.string.app_bundles_activation_error, "[token-clickable]support@appbundles.com[token-clickable]"), "[token-clickable]", new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    SupportHelper.contactSupport(widget.getContext(), "support@appbundles.com", null, null);
                    dismiss();
                }

            }, new UnderlineSpan()));
        }

        return builder.build();
    }
}
