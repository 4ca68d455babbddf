/*
 * Builds a themed dialog telling the user that importing needs an account, with login and sign-up
 * links inside its message text. Each link dismisses the dialog and then calls the matching
 * Listener method when setListener has supplied one; without a listener a link only closes the
 * dialog.
 */
package fm.player.importing;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.databinding.DialogLoginRequiredBinding;
import fm.player.ui.themes.ActiveTheme;
import fm.player.utils.StringUtils;

public class ImportOnboardingLoginRequiredDialogFragment extends DialogFragment {

    TextView mDescription;
    private Listener mListener;

    /**
     * Callbacks for the two links; each one runs after the dialog has been dismissed.
     */
    public interface Listener {
        void onLoginClicked();

        void onCreateAccountClicked();
    }

    /**
     * Takes no arguments, and the listener lives only in a field, so it must be set on this
     * instance and is not restored if the fragment is recreated.
     */
    public static ImportOnboardingLoginRequiredDialogFragment newInstance() {
        ImportOnboardingLoginRequiredDialogFragment fragment = new ImportOnboardingLoginRequiredDialogFragment();
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder alertDialogBuilder = new MaterialDialog.Builder(getActivity());
        alertDialogBuilder.negativeColor(ActiveTheme.getBodyText2Color(getContext()));
        alertDialogBuilder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        alertDialogBuilder.negativeText(R.string.cancel);
        View content = getActivity().getLayoutInflater().inflate(R.layout.dialog_login_required, null);
        DialogLoginRequiredBinding binding = DialogLoginRequiredBinding.bind(content);
        // Must run before mDescription is used below.
        bindViews(binding);
        alertDialogBuilder.customView(content, true);
        mDescription.setText(buildLinkedMessage());
        // LinkMovementMethod makes the ClickableSpans react to taps; without it the links are
        // drawn but do nothing.
        mDescription.setMovementMethod(LinkMovementMethod.getInstance());
        return alertDialogBuilder.build();
    }

    private void bindViews(DialogLoginRequiredBinding binding) {
        mDescription = binding.description;
    }

    private CharSequence buildLinkedMessage() {
        int accent = ActiveTheme.getAccentColor(getContext());

        CharSequence message = getString(R.string.onboarding_import_login_required);
        // Each call passes the token that marks the link text in the string resource, together
        // with an accent colour span and a click span for that text.
        message = StringUtils.setSpanBetweenTokens2(message, "{start-login}",
            new ForegroundColorSpan(accent),
            new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // dismissAllowingStateLoss avoids an exception if the tap lands after the
                    // activity has saved its state.
                    dismissAllowingStateLoss();
                    if (mListener != null) {
                        mListener.onLoginClicked();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // super is not called, so the default link colouring is skipped and the accent
                    // ForegroundColorSpan sets the colour; the underline is set here instead.
                    ds.setUnderlineText(true);
                }
            });

        message = StringUtils.setSpanBetweenTokens2(message, "{start-signup}",
            new ForegroundColorSpan(accent),
            new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    dismissAllowingStateLoss();
                    if (mListener != null) {
                        mListener.onCreateAccountClicked();
                    }
                }
            
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(true);
                }
            });

        return message;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

}
