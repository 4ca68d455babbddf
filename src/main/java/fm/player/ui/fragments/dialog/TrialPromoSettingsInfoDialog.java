/*
 * Builds a themed info dialog about the user's active premium trial plan, with an OK button and a
 * button that opens the plan tour. The factory gives the fragment an empty argument bundle.
 * onCreateDialog takes its colors from ActiveTheme, inflates the custom content view, puts the
 * active plan name into the title and the negative label, and wraps the builder in a MaterialDialog.
 * The click listener acts only on the negative action and ignores every other button.
 */
package fm.player.ui.fragments.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.premium.MembershipUtils;
import fm.player.premium.PremiumPlanTourActivity;
import fm.player.ui.themes.ActiveTheme;
import fm.player.utils.Phrase;

public class TrialPromoSettingsInfoDialog extends DialogFragment {
    private static final String TAG = "TrialPromoSettingsInfoDialog";

    /**
     * The bundle is empty; nothing in this class reads arguments, but setting one means the
     * fragment always has an arguments bundle.
     */
    public static TrialPromoSettingsInfoDialog newInstance() {
        Bundle args = new Bundle();
        TrialPromoSettingsInfoDialog fragment = new TrialPromoSettingsInfoDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.positiveColor(ActiveTheme.getAccentColor(getContext()));
        builder.negativeColor(ActiveTheme.getBodyText2Color(getContext()));
        builder.neutralColor(ActiveTheme.getBodyText2Color(getContext()));

        // The view is inflated with a null parent because the builder hosts it, so no parent
        // layout params are applied at inflation.
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.dialog_trial_promo_settings_info, null);

        contentView.setBackgroundColor(ActiveTheme.getBackgroundColor(getContext()));

        // The plan name is read once and used for the plan_name placeholder in both the title and
        // the negative label, so both always name the same plan.
        String planName = MembershipUtils.getActivePlanName(getContext());
        builder.customView(contentView, true);
        builder.title(Phrase.from(getString(R.string.premium_trial_plan_setting)).put("plan_name", planName).format());
        builder.negativeText(Phrase.from(getString(R.string.premium_learn_about_plan)).put("plan_name", planName).format());
        builder.positiveText(R.string.ok);
        // The negative button opens the premium plan tour
        builder.onAny(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                if (which == DialogAction.NEGATIVE) {
                    Intent intent = PremiumPlanTourActivity.newIntent(getContext());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                    // The fragment can be detached by the time the button is pressed, so the slide
                    // transition is applied only when an activity is still attached.
                    if (getActivity() != null) {
                        getActivity().overridePendingTransition(R.anim.settings_slide_in_right, R.anim.settings_slide_out_left);
                    }

                    // The dialog is closed explicitly once the tour has been started. The OK
                    // button has no handler here.
                    dismiss();
                }
            }
        });

        return builder.build();
    }
}
