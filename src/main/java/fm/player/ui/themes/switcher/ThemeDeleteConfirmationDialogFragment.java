/*
 * Asks the user to confirm deleting a theme. The theme travels as JSON in the fragment arguments,
 * is restored in onCreate, and names the theme in the dialog message. Delete posts a
 * ThemesSwitcherDeleteTheme event carrying the restored theme and then dismisses; Cancel only
 * dismisses. The fragment removes nothing itself, so the actual deletion is done by whatever
 * subscribes to that event on the default EventBus.
 */
package fm.player.ui.themes.switcher;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import fm.player.R;
import fm.player.eventsbus.Events;
import fm.player.ui.themes.Theme;
import fm.player.utils.Phrase;

import unnamed.AlertDialogBuilder;
import unnamed.DialogClickListener;
import unnamed.ThemedDialog;
import unnamed.EventBus;
import unnamed.DialogAction;

public class ThemeDeleteConfirmationDialogFragment extends DialogFragment {

    private static final String TAG = "ThemeDeleteConfirmationDialogFragment";

    private static final String KEY_THEME = "KEY_THEME";

    private Theme mTheme;

    /**
     * The theme must be non-null, because toJson is called on it at once.
     */
    public static ThemeDeleteConfirmationDialogFragment newInstance(Theme theme) {
        Bundle args = new Bundle();
        args.putString(KEY_THEME, theme.toJson());
        ThemeDeleteConfirmationDialogFragment fragment = new ThemeDeleteConfirmationDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reading from the arguments also restores the theme when the fragment is recreated.
        Bundle args = getArguments();
        if (args != null) {
            mTheme = Theme.fromJson(args.getString(KEY_THEME, null));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());

        builder.backgroundColor = getResources().getColor(R.color.background);
        builder.setTitleColor(getResources().getColor(R.color.body_text_1));
        builder.setMessageColor(getResources().getColor(R.color.body_text_1));
        builder.setPositiveColor(getResources().getColor(R.color.primary_color_1));
        builder.setNegativeColor(getResources().getColor(R.color.primary_color_1));
        builder.setNeutralColor(getResources().getColor(R.color.primary_color_1));
        builder.cancelable = false;

        // The "theme_name" placeholder in the delete prompt is filled with the theme's localised
        // name.
        builder.message = Phrase.from(getResources().getString(R.string.themes_switcher_confirm_theme_delete)).put("theme_name", mTheme.getLocalisedName(getContext())).format().toString();
        builder.setPositiveButtonText(R.string.delete);
        builder.setNegativeButtonText(R.string.cancel);

        builder.positiveListener = new DialogClickListener() {
            @Override
            public void onClick(ThemedDialog dialog, DialogAction which) {
                handleDeleteClick(dialog, which);
            }
        };

        builder.negativeListener = new DialogClickListener() {
            @Override
            public void onClick(ThemedDialog dialog, DialogAction which) {
                handleCancelClick(dialog, which);
            }
        };

        return new ThemedDialog(builder);
    }

    private void handleDeleteClick(ThemedDialog dialog, DialogAction which) {
        // The event is posted before dismiss, so subscribers get the theme even though the dialog
        // then closes.
        EventBus.getDefault().post(new Events.ThemesSwitcherDeleteTheme(mTheme));
        dismiss();
    }

    private void handleCancelClick(ThemedDialog dialog, DialogAction which) {
        dismiss();
    }
}
