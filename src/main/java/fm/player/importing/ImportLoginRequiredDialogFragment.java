/*
 * Dialog that tells the user importing needs a signed-in account. It builds a themed alert with OK
 * and Cancel around an inflated description view. OK posts a ShowLoginPromptDialog event on the
 * default bus for whichever subscriber shows the login prompt, while Cancel triggers nothing in
 * this code.
 */
package fm.player.importing;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.databinding.DialogLoginRequiredBinding;
import fm.player.eventsbus.Events;
import fm.player.ui.themes.ActiveTheme;
import fm.player.utils.StringUtils;

public class ImportLoginRequiredDialogFragment extends DialogFragment {

    TextView mDescription;

    public static ImportLoginRequiredDialogFragment newInstance() {
        ImportLoginRequiredDialogFragment dialog = new ImportLoginRequiredDialogFragment();
        return dialog;
    }

    private void bindViews(DialogLoginRequiredBinding binding) {
        mDescription = binding.description;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());

        builder.widgetColor(ActiveTheme.getAccentColor(getContext()));
        builder.contentColor(ActiveTheme.getBodyText2Color(getContext()));
        // Colours are read from the active theme each time the dialog is built, so it follows the
        // current accent, body text and background.
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));

        builder.positiveText(R.string.ok);
        builder.negativeText(R.string.cancel);

        // Inflated with no parent because the builder attaches the view itself; bindViews must run
        // before mDescription is used below.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_login_required, null);
        bindViews(DialogLoginRequiredBinding.bind(view));
        builder.customView(view, true);

        // Placeholders in the resource string are swapped for fixed spaces before display.
        mDescription.setText(StringUtils.replaceFixedSpacePlaceholder(getString(R.string.import_login_required_v2)));

        builder.onAny(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction action) {
                // Only the positive action does anything; every other action falls through with no
                // effect.
                if (action == DialogAction.POSITIVE) {
                    // Show login dialog
                    EventBus.getDefault().post(new Events.ShowLoginPromptDialog());
                }
            }
        });

        return builder.build();
    }
}
