/*
 * Shows a themed upsell dialog that, on its positive button, records an analytics event and opens
 * the premium upgrade screen. The static factories store a source string and, optionally, a
 * premium feature id and a title resource in the arguments. onCreate copies these into fields with
 * defaults, and the button callback built in onCreateDialog reads those fields when tapped. The
 * source string reaches both the analytics call and the upgrade activity intent unchanged, so
 * callers use it to identify where the dialog was opened from.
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
import fm.player.analytics.FA;
import fm.player.premium.PremiumUpgradeActivity;
import fm.player.ui.themes.ActiveTheme;

import unnamed.MiscUtils;

public class GetPremiumDialogFragment extends DialogFragment {

    private static final String TAG = "GetPremiumDialogFragment";

    private static final String ARG_SOURCE = "ARG_SOURCE";
    private static final String ARG_PREMIUM_FEATURE_ID = "ARG_PREMIUM_FEATURE_ID";
    private static final String ARG_PREMIUM_FEATURE_TITLE_RES = "ARG_PREMIUM_FEATURE_TITLE_RES";

    private String mSource;
    private String mPremiumFeatureOnTopId;
    private int mPremiumFeatureOnTopTitleRes;

    // Empty fragment constructor required by Android
    public GetPremiumDialogFragment() {}

    /**
     * Source-only variant: no feature id is stored, so onCreate reads null for it and the upgrade
     * screen receives null as the feature to show on top.
     */
    public static GetPremiumDialogFragment newInstance(String source) {
        final Bundle args = MiscUtils.newStringBundle(ARG_SOURCE, source);
        GetPremiumDialogFragment f = new GetPremiumDialogFragment();
        f.setArguments(args);
        return f;
    }

    public static GetPremiumDialogFragment newInstanceFeatureOnTop(String source, String premiumFeatureId) {
        final Bundle args = MiscUtils.newTwoEntryBundle(ARG_SOURCE, source, ARG_PREMIUM_FEATURE_ID, premiumFeatureId);
        GetPremiumDialogFragment f = new GetPremiumDialogFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * Same as the two-argument overload plus a title resource id stored as an int; the other
     * factories leave that key out, and onCreate defaults it to 0.
     */
    public static GetPremiumDialogFragment newInstanceFeatureOnTop(String source, String premiumFeatureId, int premiumFeatureTitleRes) {
        final Bundle args = MiscUtils.newTwoEntryBundle(ARG_SOURCE, source, ARG_PREMIUM_FEATURE_ID, premiumFeatureId);
        args.putInt(ARG_PREMIUM_FEATURE_TITLE_RES, premiumFeatureTitleRes);
        GetPremiumDialogFragment f = new GetPremiumDialogFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Empty string rather than null is the default, here and in the no-arguments branch
            // below, so the analytics call and the intent never receive a null source from this
            // fragment.
            mSource = arguments.getString(ARG_SOURCE, "");
            mPremiumFeatureOnTopId = arguments.getString(ARG_PREMIUM_FEATURE_ID, null);
            mPremiumFeatureOnTopTitleRes = arguments.getInt(ARG_PREMIUM_FEATURE_TITLE_RES, 0);
        } else {
            mSource = "";
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
        int accentColor = ActiveTheme.getAccentColor(getContext());
        builder.positiveColor(accentColor);
        builder.negativeColor(accentColor);
        builder.neutralColor(accentColor);

        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_get_premium, null);
        view.setBackgroundColor(ActiveTheme.getBackgroundColor(getContext()));

        builder.customView(view, true);
        builder.title(R.string.promo_get_premium_title);
        builder.positiveText(R.string.learn_more);
        builder.negativeText(R.string.cancel);

        // Only POSITIVE is handled; a tap on the cancel button passes through this callback
        // without any action here.
        builder.onAny(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction action) {
                if (action == DialogAction.POSITIVE) {
                    FA.openBillingScreenButtonClicked(getContext(), mSource);
                    // mPremiumFeatureOnTopId is null when the fragment came from newInstance, and
                    // the true flag is always passed.
                    Intent intent = PremiumUpgradeActivity.newIntentFeatureOnTop(getActivity(), mSource, true, mPremiumFeatureOnTopId);
                    startActivity(intent);
                    // The slide transition is applied only while the fragment still has an
                    // activity, and it follows startActivity so that it affects this launch.
                    if (getActivity() != null) {
                        getActivity().overridePendingTransition(R.anim.settings_slide_in_right, R.anim.settings_slide_out_left);
                    }
                    // Dismissed after launching so the dialog is not left showing behind the
                    // upgrade screen when the user comes back.
                    dismiss();
                }
            }
        });

        return builder.build();
    }

}
