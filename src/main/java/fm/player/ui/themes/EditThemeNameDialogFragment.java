/*
 * Shows a dialog with a text field prefilled with a theme's localised name, and passes a non-empty
 * edited name back to the hosting ThemeEditorActivity. The theme comes from a JSON string in the
 * fragment arguments or, if none was given, from the active theme. Auto-dismiss is off, so the
 * input callback decides when the dialog closes: empty input shows an error and keeps the dialog
 * open, and any other input triggers the rename and then dismisses it.
 */
package fm.player.ui.themes;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.utils.Phrase;


public class EditThemeNameDialogFragment extends DialogFragment {

    /**
     * Bundle key for the theme JSON. Create the fragment through newInstance so that
     * getArguments() is non-null in onCreateDialog.
     */
    private static String ARG_THEME_JSON = "ARG_THEME_JSON";

    public static EditThemeNameDialogFragment newInstance(String themeJson) {
        Bundle args = new Bundle();
        args.putString(ARG_THEME_JSON, themeJson);

        EditThemeNameDialogFragment fragment = new EditThemeNameDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String passedTheme = getArguments().getString(ARG_THEME_JSON);

        final Theme theme;
        // A null JSON argument means the currently active theme is the one being renamed.
        if (passedTheme == null) {
            theme = ActiveTheme.instance(getContext());
        } else {
            theme = Theme.fromJson(passedTheme);
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.autoDismiss(false);
        builder.title(R.string.channel_settings_channel_title);
        builder.inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        builder.input(null, theme.getLocalisedName(getContext()), new MaterialDialog.InputCallback() {
            @Override
            public void onInput(MaterialDialog dialog, CharSequence input) {

                if (TextUtils.isEmpty(input)) {
                    dialog.getInputEditText().setError(Phrase.from(getContext(), R.string.error_min_password_length)
                            .put("minimum_password_length", String.valueOf(1))
                            .format());
                } else {
                    String renamedTheme = input.toString();

                    // Any other host gets no rename call, but the dialog still closes.
                    if (getActivity() instanceof ThemeEditorActivity) {
                        ((ThemeEditorActivity) getActivity()).rename(theme, renamedTheme);
                    }
                    dismiss();
                }
            }
        });

        builder.positiveText(R.string.save);
        builder.negativeText(R.string.cancel);
        // Needed because autoDismiss is off; without this listener Cancel would leave the dialog
        // open.
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dismiss();
            }
        });

        int accentColor = ActiveTheme.getAccentColor(getContext());
        builder.positiveColor(accentColor);
        builder.negativeColor(accentColor);
        builder.neutralColor(accentColor);
        builder.widgetColor(accentColor);

        MaterialDialog dialog = builder.build();

        // The filter is set on the built dialog's own field and caps names at 60 characters;
        // longer typed or pasted text is cut off.
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(60);
        dialog.getInputEditText().setFilters(filterArray);
        return dialog;
    }
}
