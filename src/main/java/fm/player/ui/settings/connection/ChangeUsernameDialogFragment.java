/*
 * Shows a themed dialog that tells the user how to change their username. Its instruction text
 * carries a clickable link to a profile edit page built from that username. newInstance stores the
 * username in the arguments bundle, and onCreateDialog reads it back. It then styles an
 * MaterialDialog.Builder with the active theme colours, inflates the layout and fills the instruction
 * view through updateInstructions. Tapping the link opens the page in a browser and dismisses the
 * dialog; the only button is OK.
 */
package fm.player.ui.settings.connection;

import android.app.Dialog;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.ui.themes.ActiveTheme;
import fm.player.utils.Phrase;
import fm.player.utils.ShareUtils;
import fm.player.utils.StringUtils;

import unnamed.MiscUtils;
import unnamed.LogUtils;

public class ChangeUsernameDialogFragment extends DialogFragment {

    private static final String ARG_USERNAME = "ARG_USERNAME";

    /**
     * Use this factory instead of the constructor, because onCreateDialog reads the username from
     * the arguments, which Android keeps when the fragment is recreated.
     */
    public static ChangeUsernameDialogFragment newInstance(String username) {
        Bundle args = MiscUtils.newStringBundle(ARG_USERNAME, username);

        ChangeUsernameDialogFragment f = new ChangeUsernameDialogFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void updateInstructions(TextView instructionTextView, String username) {
        final String profileSettingUrl = LogUtils.concat("https://profiles.example/", username, "/edit");
        // The URL is wrapped in a pair of "[token-url]" markers inside the formatted phrase. The
        // marker pair marks the text that setSpanBetweenTokens gives the click and accent-colour
        // spans.
        Phrase instructionText = Phrase.from(this, R.string.settings_account_username_dialog_instruction_1).put("user_settings_url", "[token-url]" + profileSettingUrl + "[token-url]");
        CharSequence instructionSpan = StringUtils.setSpanBetweenTokens(instructionText.format(), "[token-url]", new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // profileSettingUrl is final so this anonymous span can capture it. The dialog
                // closes once the browser is launched.
                ShareUtils.openInBrowserIgnorePlayerFM(getContext(), profileSettingUrl);
                ChangeUsernameDialogFragment.this.dismiss();
            }
        }, new ForegroundColorSpan(ActiveTheme.getAccentColor(getContext())));

        // Without LinkMovementMethod the TextView would draw the span but never pass taps to the
        // ClickableSpan.
        instructionTextView.setMovementMethod(LinkMovementMethod.getInstance());
        instructionTextView.setText(instructionSpan);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // getArguments() is only set when the fragment was built through newInstance. A missing
        // username key falls back to "", which leaves the URL with an empty username segment.
        String username = getArguments().getString(ARG_USERNAME, "");

        // The single accent colour is reused for the buttons, the icons and the tint.
        final int color = ActiveTheme.getAccentColor(getContext());

        final MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());

        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));

        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));

        builder.positiveColor(color);
        builder.negativeColor(color);
        builder.neutralColor(color);


        // The view is inflated with no parent because the builder attaches it through setView.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_change_username, null);
        TextView instruction1 = (TextView) view.findViewById(R.id.instruction_1);
        updateInstructions(instruction1, username);

        builder.customView(view, true);
        builder.title(R.string.settings_account_username_dialog_title);

        // No click listener is passed here, so the button does nothing beyond what MaterialDialog
        // does for it.
        builder.positiveText(R.string.ok);

        return builder.build();
    }

}
