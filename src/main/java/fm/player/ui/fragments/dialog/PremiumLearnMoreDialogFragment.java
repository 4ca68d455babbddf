/*
 * Shows a themed dialog advertising premium, with a learn-more button and a cancel button.
 * onCreateDialog builds the title, body layout and button colors and routes button clicks to
 * handleLearnMoreClick, which opens the premium upgrade screen with "learn_more" as its source,
 * slides it in from the right and dismisses the dialog.
 */
package fm.player.ui.fragments.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.premium.PremiumUpgradeActivity;
import fm.player.ui.themes.ActiveTheme;

public class PremiumLearnMoreDialogFragment extends DialogFragment {

    private static final String TAG = PremiumLearnMoreDialogFragment.class.getSimpleName();

    private static final String ARG_SOURCE = "ARG_SOURCE";

    public static PremiumLearnMoreDialogFragment newInstance() {
        PremiumLearnMoreDialogFragment dialog = new PremiumLearnMoreDialogFragment();
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // use the Builder class for convenient dialog construction
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));

        builder.positiveColor(ActiveTheme.getAccentColor(getContext()));
        // The negative button uses the secondary text color so it reads as less prominent than the
        // accent-colored positive button.
        builder.negativeColor(ActiveTheme.getBodyText2Color(getContext()));

        // add the inflated view
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_premium_learn_more, null);
        // The custom view is painted with the theme background so it blends with the dialog
        // surface behind it.
        view.setBackgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.customView(view, true);

        builder.title(R.string.dialog_premium_learn_more_title);
        builder.positiveText(R.string.dialog_premium_learn_more_button);
        builder.negativeText(R.string.cancel);

        builder.onAny(this::handleLearnMoreClick);

        MaterialDialog dialog = builder.build();
        return dialog;
    }

    private void handleLearnMoreClick(
            MaterialDialog dialog,
            DialogAction which
    ) {
        startActivity(PremiumUpgradeActivity.newIntent(getActivity(), "learn_more", true));
        // getActivity() can return null once the fragment is detached, so the transition override
        // is guarded while dismiss still runs.
        if (getActivity() != null) {
            getActivity().overridePendingTransition(R.anim.settings_slide_in_right, R.anim.settings_slide_out_left);
        }
        dismiss();
    }
}
