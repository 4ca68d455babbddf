/*
 * Builds a MaterialDialog around the custom layout dialog_recommended_premium_plan_why, taking its
 * background, title, content and button colors from the active theme. The accent color is shared
 * by the positive, negative and widget colors. Only negative text is set, so the dialog shows a
 * single got-it button.
 */
package fm.player.ui.fragments.dialog;

import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.ui.themes.ActiveTheme;

public class RecommendedPremiumPlanWhyDialogFragment extends DialogFragment {

    private static final String TAG = RecommendedPremiumPlanWhyDialogFragment.class.getSimpleName();

    public static RecommendedPremiumPlanWhyDialogFragment newInstance() {
        return new RecommendedPremiumPlanWhyDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));

        int accentColor = ActiveTheme.getAccentColor(getContext());
        builder.positiveColor(accentColor)
                .negativeColor(accentColor)
                .widgetColor(accentColor);

        // Inflated with a null parent because the dialog attaches the view itself; its background
        // is set to match the dialog's.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_recommended_premium_plan_why, null);
        view.setBackgroundColor(ActiveTheme.getBackgroundColor(getContext()));

        // false tells MaterialDialog not to wrap the custom view in a scroll view.
        builder.customView(view, false);
        builder.negativeText(R.string.dialog_promo_got_it);

        return builder.build();
    }
}
