/*
 * Shows a themed dialog asking for feedback on a newly chosen app language, and on send it hands
 * an email to whichever mail app the user picks. newInstance stores the language code.
 * onCreateDialog reads the code back and derives a display name and a subject line from it. The
 * positive callback then builds the send intent with that subject and a formatted body.
 */
package fm.player.ui.fragments.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.ui.themes.ActiveTheme;
import fm.player.utils.Phrase;
import fm.player.utils.StringUtils;

import unnamed.MiscUtils;

public class LanguageChangedFeedbackDialogFragment extends DialogFragment {

    private static final String TAG = "LanguageChangedFeedbackDialogFragment";

    private static final String ARG_LANGUAGE = "ARG_LANGUAGE";

    // Empty fragment constructor required by Android
    public LanguageChangedFeedbackDialogFragment() {}

    public static LanguageChangedFeedbackDialogFragment newInstance(String language) {
        final Bundle args = MiscUtils.newStringBundle(ARG_LANGUAGE, language);
        LanguageChangedFeedbackDialogFragment f = new LanguageChangedFeedbackDialogFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Defaults to an empty string, so the name lookup and subject below still run when the key
        // is missing.
        final String language = getArguments().getString(ARG_LANGUAGE, "");

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
        int accentColor = ActiveTheme.getAccentColor(getContext());
        builder.positiveColor(accentColor);
        builder.negativeColor(accentColor);
        builder.neutralColor(accentColor);

        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_change_language_feedback, null);
        view.setBackgroundColor(ActiveTheme.getBackgroundColor(getContext()));

        // The display name comes from a resource named locale_ plus the code; when no such
        // resource exists it becomes an empty string rather than null.
        String name = StringUtils.getResourcesStringByName(getContext(), "locale_" + language);
        if (name == null) {
            name = "";
        }
        // Only the part before the first underscore is uppercased, e.g. pt_BR with name Portuguese
        // gives a subject ending (PT - Portuguese); a code without an underscore is used whole.
        final String subject = "Podcast App Android translation feedback (" + language.split("_")[0].toUpperCase() + " - " + name + ")";
        // Formatted once here and captured by the callback together with the subject.
        final String body = Phrase.from(getContext(), R.string.translation_feedback_body).put("language", name).format().toString();

        builder.customView(view, true);
        builder.title(R.string.dialog_change_language_feedback_title);
        builder.positiveText(R.string.feedback_send);
        builder.negativeText(R.string.cancel);
        builder.onAny(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction action) {
                if (action == DialogAction.POSITIVE) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setType("message/rfc822");
                    // The mailto: data limits matching activities to email handlers; the recipient
                    // goes separately in EXTRA_EMAIL.
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@podcastapp.example"});
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    intent.putExtra(Intent.EXTRA_TEXT, body);
                    // The chooser is started only when some activity resolves the intent, so with
                    // no mail app installed the tap does nothing.
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        startActivity(Intent.createChooser(intent, ""));
                    }
                }
            }
        });

        return builder.build();
    }

}
