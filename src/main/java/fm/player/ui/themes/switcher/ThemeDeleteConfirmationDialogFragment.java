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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.eventsbus.Events;
import fm.player.ui.themes.Theme;
import fm.player.utils.Phrase;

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
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());

        builder.backgroundColor(getResources().getColor(R.color.background));
        builder.titleColor(getResources().getColor(R.color.body_text_1));
        builder.contentColor(getResources().getColor(R.color.body_text_1));
        builder.positiveColor(getResources().getColor(R.color.primary_color_1));
        builder.negativeColor(getResources().getColor(R.color.primary_color_1));
        builder.neutralColor(getResources().getColor(R.color.primary_color_1));
        builder.cancelable(false);

        // The "theme_name" placeholder in the delete prompt is filled with the theme's localised
        // name.
        builder.content(Phrase.from(getResources().getString(R.string.themes_switcher_confirm_theme_delete)).put("theme_name", mTheme.getLocalisedName(getContext())).format().toString());
        builder.positiveText(R.string.delete);
        builder.negativeText(R.string.cancel);

        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                handleDeleteClick(dialog, which);
            }
        });

        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                handleCancelClick(dialog, which);
            }
        });

        return builder.build();
    }

    private void handleDeleteClick(MaterialDialog dialog, DialogAction which) {
        // The event is posted before dismiss, so subscribers get the theme even though the dialog
        // then closes.
        EventBus.getDefault().post(new Events.ThemesSwitcherDeleteTheme(mTheme));
        dismiss();
    }

    private void handleCancelClick(MaterialDialog dialog, DialogAction which) {
        dismiss();
    }
}
