/*
 * Shows a themed dialog inviting the user to join the beta, and its single positive button opens
 * the app's store listing. onCreateDialog inflates the layout, binds the description view, renders
 * part of the instruction text in bold and attaches the button callback. The callback tries the
 * store app's market URI first and falls back to the web listing in a browser.
 */
package fm.player.ui.fragments.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.databinding.DialogJoinBetaBinding;
import fm.player.ui.themes.ActiveTheme;
import fm.player.utils.Alog;
import fm.player.utils.StringUtils;

public class JoinBetaDialogFragment extends DialogFragment{
    private static final String TAG = "JoinBetaDialogFragment";

    /**
     * Set by bindViews; it stays null until onCreateDialog binds the layout, so setText must come
     * after that call.
     */
    TextView mDescription;

    // Empty fragment constructor required by Android
    public JoinBetaDialogFragment() {}

    private void bindViews(DialogJoinBetaBinding binding) {
        mDescription = binding.description;
    }

    public static JoinBetaDialogFragment newInstance() {
        final JoinBetaDialogFragment f = new JoinBetaDialogFragment();
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
        int accentColor = ActiveTheme.getAccentColor(getContext());
        builder.positiveColor(accentColor);
        builder.negativeColor(accentColor);
        builder.neutralColor(accentColor);

        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_join_beta, null);
        view.setBackgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        bindViews(DialogJoinBetaBinding.bind(view));
        // The instruction string marks the section to embolden with the {start-bold} token, which
        // setSpanBetweenTokens2 uses to place a bold StyleSpan.
        mDescription.setText(StringUtils.setSpanBetweenTokens2(getString(R.string.settings_about_beta_access_instruction), "{start-bold}", new StyleSpan(Typeface.BOLD)));

        builder.customView(view, true);
        builder.title(R.string.settings_about_beta_access_title);
        builder.positiveText(R.string.beta_access_button_title);
        builder.onAny(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction action) {
                if (action == DialogAction.POSITIVE) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=fm.player")));
                    } catch (ActivityNotFoundException anfe) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=fm.player")));
                        } catch (ActivityNotFoundException anfe2) {
                            // When neither intent finds a handler, the failure is only logged and
                            // the tap has no other effect.
                            Alog.e(TAG, "No activity found which can open beta community", anfe);
                        }
                    }
                }
            }
        });

        return builder.build();
    }
}
