/*
 * Asks the user to rate the translation after a language change, with buttons for bad, good and
 * not sure. The previous language code arrives as a fragment argument. It names the dropped
 * language on the bad and good buttons, and it is passed on to a feedback dialog when the user
 * picks bad. Each button, and a dismissal, reports a rating to FA and writes it to Alog. Building
 * the dialog also marks the rating prompt as displayed.
 */
package fm.player.ui.settings.display;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.analytics.FA;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.fragments.dialog.LanguageChangedFeedbackDialogFragment;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ImageUtils;
import fm.player.utils.Alog;
import fm.player.utils.PrefUtils;
import fm.player.utils.StringUtils;

import unnamed.MiscUtils;

public class LanguageChangedDialogFragment extends DialogFragment {

    private static final String TAG = "LanguageChangedDialogFr";
    /**
     * Argument key for the previous language code, which onCreateDialog reads back.
     */
    private static final String PREVIOUS_LANG = "PREVIOUS_LANG";

    public static LanguageChangedDialogFragment newInstance(String previousLang) {
        Bundle args   = MiscUtils.newStringBundle(PREVIOUS_LANG, previousLang);

        LanguageChangedDialogFragment fragment = new LanguageChangedDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Falls back to "" when the argument is missing, so the split further down still yields
        // one element.
        String previousLang = getArguments().getString(PREVIOUS_LANG, "");

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.title(R.string.settings_display_change_language_dialog_title);
        builder.content(R.string.settings_display_change_language_dialog_message);
        builder.positiveText(R.string.settings_display_change_language_dialog_translation_bad);
        builder.negativeText(R.string.settings_display_change_language_dialog_translation_good);
        builder.neutralText(R.string.settings_display_change_language_dialog_translation_neutral);
        // The positive button is the bad rating, and it is the only one that opens
        // LanguageChangedFeedbackDialogFragment, passing previousLang along.
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                FA.translationRating(getContext(), "bad");
                Alog.addLogMessage(TAG, "Translation Rating: bad");

                DialogFragmentUtils.showDialog(LanguageChangedFeedbackDialogFragment.newInstance(previousLang), "LanguageChangedFeedbackDialogFragment", getActivity());
            }
        });
        // The negative button is the good rating and is recorded as "ok"; the neutral button below
        // is recorded as "not sure".
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                FA.translationRating(getContext(), "ok");
                Alog.addLogMessage(TAG, "Translation Rating: ok");
            }
        });
        builder.onNeutral(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                FA.translationRating(getContext(), "not sure");
                Alog.addLogMessage(TAG, "Translation Rating: not sure");
            }
        });

        // Records "dismissed" whenever the dialog's dismiss listener runs.
        builder.dismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                FA.translationRating(getContext(), "dismissed");
                Alog.addLogMessage(TAG, "Translation Rating: dismissed");
            }
        });

        // Theme related styles
        int accentColor = ActiveTheme.getAccentColor(getContext());
        builder.positiveColor(accentColor);
        builder.negativeColor(accentColor);
        builder.neutralColor(accentColor);

        // Set as soon as the dialog is built, before any choice, so the prompt counts as displayed
        // even if the user never answers.
        PrefUtils.setTranslationRatingDisplayed(getContext(), true);

        MaterialDialog dialog = builder.build();

        // Only the part before the first underscore is used for the name lookup. For example,
        // "pt_BR" gives "pt" and the resource name "translation_language_pt", while a code with no
        // underscore is used whole.
        String[] bits = previousLang.split("_");
        String droppedLanguageStringName = StringUtils.getResourcesStringByName(getContext(), "translation_language_" + bits[0]);

        // A missing resource is treated as an empty name, and an empty name selects the button
        // strings that have no language name in them.
        if (droppedLanguageStringName == null) {
            droppedLanguageStringName = "";
        }
        boolean droppedLanguageWithoutName = TextUtils.isEmpty(droppedLanguageStringName);
        Bitmap icon = ImageUtils.drawableToBitmap(ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_thumb_down_white_24dp, accentColor));
        // The label is the marker-wrapped word and three spaces, then the chosen string with
        // "{language}" replaced and upper-cased in Java. setSpanBetweenTokens then attaches the
        // thumbs-down ImageSpan at the "[token-icon]" markers. Because it is set on the built
        // dialog's button, this label replaces the positiveText given to the builder.
        String buttonText1 = "[token-icon]thumbsdown[token-icon]   " +
                getString(droppedLanguageWithoutName ? R.string.settings_display_change_language_dialog_translation_bad : R.string.settings_display_change_language_dialog_translation_bad_with_language_name).replace("{language}", droppedLanguageStringName).toUpperCase();
        CharSequence pos = StringUtils.setSpanBetweenTokens(buttonText1, "[token-icon]", new ImageSpan(getContext(), icon));
        TextView button = dialog.getActionButton(DialogAction.POSITIVE);
        // All-caps is turned off because the string is already upper-cased and is set as spannable
        // text carrying the icon span.
        button.setAllCaps(false);
        button.setText(pos, TextView.BufferType.SPANNABLE);

        // Builds the negative (good) button label the same way with the thumbs-up icon; the
        // neutral button keeps the plain text set on the builder.
        icon = ImageUtils.drawableToBitmap(ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_thumb_up_white_24dp, accentColor));
        String buttonText2 = "[token-icon]thumbsup[token-icon]   " +
                getString(droppedLanguageWithoutName ? R.string.settings_display_change_language_dialog_translation_good : R.string.settings_display_change_language_dialog_translation_good_with_language_name).replace("{language}", droppedLanguageStringName).toUpperCase();
        pos = StringUtils.setSpanBetweenTokens(buttonText2, "[token-icon]", new ImageSpan(getContext(), icon));
        button = dialog.getActionButton(DialogAction.NEGATIVE);
        button.setAllCaps(false);
        button.setText(pos, TextView.BufferType.SPANNABLE);

        return dialog;
    }
}
