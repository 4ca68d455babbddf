/*
 * Shows an onboarding dialog that asks the user to confirm staying on the free plan or to upgrade.
 * onCreateDialog logs an analytics event, builds a MaterialDialog colored from the active theme,
 * inflates and binds the custom layout, and then calls afterViews to style the upgrade pill.
 * Either button forwards to the hosting OnboardingActivity, to advance a slide or to start a
 * purchase, and then dismisses the dialog.
 */
package fm.player.onboarding;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.analytics.FA;
import fm.player.analytics.experiments.premium.UpgradeButtonPremiumScreen;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.views.ImageViewTintAccentColor;
import fm.player.ui.utils.ImageUtils;
import fm.player.utils.Alog;

public class ConfirmFreeModeDialogFragment extends DialogFragment {

    private static final String TAG = "ConfirmFreeModeDialogFragment";

    public static final String PURCHASE_SOURCE_NAME = "onb_confirm_free";

    @Bind(R.id.button_upgrade_container)
    View mButtonUpgradeContainer;
    @Bind(R.id.button_upgrade)
    View mButtonUpgrade;
    @Bind(R.id.button_upgrade_title)
    TextView mButtonUpgradeTitle;
    @Bind(R.id.button_upgrade_icon)
    ImageViewTintAccentColor mButtonUpgradeIcon;

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public ConfirmFreeModeDialogFragment() {
    }

    /**
     * Reads the bound fields, so it must run after ButterKnife.bind. The title and icon use the
     * background color so they stand out on the accent-colored pill.
     */
    private void afterViews() {

        int accentColor = ActiveTheme.getAccentColor(getContext());
        Drawable bg = ImageUtils.getColoredDrawable(getContext(), R.drawable.pill, accentColor);

        int textColor = ActiveTheme.getBackgroundColor(getContext());
        mButtonUpgradeTitle.setTextColor(textColor);

        mButtonUpgradeIcon.setImageResource(UpgradeButtonPremiumScreen.getUpgradeButtonIconResourceId(getContext()));
        mButtonUpgradeIcon.tint(textColor);

        // setBackground exists from API 16 on; older versions need setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mButtonUpgrade.setBackground(bg);
        } else {
            mButtonUpgrade.setBackgroundDrawable(bg);
        }
    }

    public static ConfirmFreeModeDialogFragment newInstance() {
        return new ConfirmFreeModeDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Logged each time the dialog is created, which may include recreation after a
        // configuration change.
        FA.onboardingSawConfirmFreeModeDialog(getContext());

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());

        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));

        final int accentColor = ActiveTheme.getAccentColor(getContext());
        builder
                .positiveColor(accentColor)
                .negativeColor(accentColor)
                .widgetColor(accentColor);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with no parent because the dialog provides the container.
        final View view = inflater.inflate(R.layout.dialog_onboarding_upgrade_confirm_free_mode, null);
        // Must come before afterViews, which would otherwise find the view fields null.
        ButterKnife.bind(this, view);

        afterViews();

        // The true flag wraps the custom view in a scroll view.
        builder.customView(view, true);

        builder.title(R.string.onboarding_upgrade_confirm_free_mode_title);

        return builder.build();
    }

    @OnClick(R.id.button_stay_in_free_mode)
    void stayInFreeMode() {

        // With a host other than OnboardingActivity nothing is logged or advanced, and the dialog
        // just closes.
        if (getActivity() != null && getActivity() instanceof OnboardingActivity) {
            FA.onboardingConfirmFreeModeDialogClickedFreeMode(getContext());
            Alog.addLogMessage(TAG, "freePlanClicked: nextSlide");
            ((OnboardingActivity) getActivity()).nextSlide();

        }
        dismiss();
    }

    @OnClick(R.id.button_upgrade_container)
    void upgradePro() {

        // Same host check as stayInFreeMode; here the activity starts the premium purchase before
        // the dialog is dismissed.
        if (getActivity() != null && getActivity() instanceof OnboardingActivity) {
            FA.onboardingConfirmFreeModeDialogClickedUpgrade(getContext());
            ((OnboardingActivity) getActivity()).purchasePremiumPlan();
        }
        dismiss();
    }
}
