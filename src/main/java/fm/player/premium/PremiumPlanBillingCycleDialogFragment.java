/*
 * Shows a dialog in which the user picks monthly or yearly billing for one premium plan and then
 * continues to purchase. newInstance packs the plan, prices, currency and display flags into the
 * fragment arguments. onCreateDialog reads them back, sends analytics, inflates and binds the
 * layout, and calls afterViews to fill in prices and savings. The positive button calls purchase,
 * which passes the plan and the chosen cycle to the hosting BillingActivity. The arguments must be
 * read and the views bound before afterViews runs, because it reads both.
 */
package fm.player.premium;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.analytics.FA;
import fm.player.config.Features;
import fm.player.data.settings.SettingsHelper;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ColorUtils;
import fm.player.utils.Phrase;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Currency;

public class PremiumPlanBillingCycleDialogFragment extends DialogFragment {

    private static final String TAG = "PremiumPlanBillingCycleDialogFragment";

    private static final String ARG_SOURCE_VIEW = "ARG_SOURCE_VIEW";

    private static final String ARG_PREMIUM_PLAN = "ARG_PREMIUM_PLAN";
    private static final String ARG_PRICE_MONTHLY_TEXT = "ARG_PRICE_MONTHLY_TEXT";
    private static final String ARG_PRICE_MONTHLY = "ARG_PRICE_MONTHLY";
    private static final String ARG_PRICE_YEARLY = "ARG_PRICE_YEARLY";
    private static final String ARG_CURRENCY = "ARG_CURRENCY";
    private static final String ARG_SHOW_SAVE_SECTION = "ARG_SHOW_SAVE_SECTION";
    private static final String ARG_SHOW_SAVE_IN_CURRENCY = "ARG_SHOW_SAVE_IN_CURRENCY";
    private static final String ARG_SHOW_DOWNGRADE = "ARG_SHOW_DOWNGRADE";

    private String mSourceView;
    /**
     * Plan index: 0, 1 and 2 select the gold, pro and patron titles and analytics events; any
     * other value gets an empty title and no plan-specific events.
     */
    private int mPlan;
    private String mMembershipDuration;
    /**
     * Monthly price as display text, including its currency symbol; the yearly and savings rows
     * are built by swapping the number inside this text.
     */
    private String mPriceMonthlyText;
    private double mPriceMonthly;
    private double mPriceYearly;
    private String mCurrency;
    private boolean mShowSaveSection;
    private boolean mShowSaveInCurrency;
    private boolean mShowDowngrade;

    private boolean mIsPremiumMember;

    @Bind(R.id.dialog_title)
    TextView mDialogTitle;

    @Bind(R.id.monthly)
    RadioButton mMonthly;

    @Bind(R.id.monthly_description)
    TextView mMonthlyDescription;

    @Bind(R.id.yearly)
    RadioButton mYearly;

    @Bind(R.id.yearly_description)
    TextView mYearlyDescription;

    @Bind(R.id.yearly_save)
    TextView mYearlySave;

    @Bind(R.id.trial_info)
    TextView mTrialInfo;

    @Bind(R.id.trial_note)
    TextView mTrialNote;

    /**
     * Must run after ButterKnife.bind and after the arguments are read, since it writes to the
     * bound views and uses the price fields.
     */
    private void afterViews() {
        int primaryColor = ActiveTheme.getPrimaryColor(getContext());
        int coloredButtonTextColor = ColorUtils.getColoredButtonTextColor(getContext(), primaryColor);
        mDialogTitle.setTextColor(coloredButtonTextColor);
        mDialogTitle.setBackgroundColor(primaryColor);

        String premiumPlan = "";
        if (mPlan == 0) {
            premiumPlan = getString(R.string.premium_plan_gold_title);
        } else if (mPlan == 1) {
            premiumPlan = getString(R.string.premium_plan_pro_title);
        } else if (mPlan == 2) {
            premiumPlan = getString(R.string.premium_plan_patron_title);
        }

        String title = Phrase.from(getContext(), R.string.billing_cycle_dialog_title_v2)
                .put("premium_plan", premiumPlan)
                .format().toString();
        mDialogTitle.setText(title);

        // Currency.getInstance throws IllegalArgumentException for a code that is not ISO 4217.
        // The fraction digits follow the currency, for example 2 for USD.
        Currency currency = Currency.getInstance(mCurrency);
        int maxFractionDigits = currency.getDefaultFractionDigits();
        NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
        currencyFormat.setMaximumFractionDigits(maxFractionDigits);
        currencyFormat.setCurrency(currency);
        // decimalFormat is the same object as currencyFormat, so blanking the symbol here makes
        // every later currencyFormat.format call return only the number in the default locale,
        // such as "4.99".
        DecimalFormat decimalFormat = (DecimalFormat) currencyFormat;
        DecimalFormatSymbols decimalFormatSymbols = decimalFormat.getDecimalFormatSymbols();
        decimalFormatSymbols.setCurrencySymbol("");
        decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);

        String priceMonth = Phrase.from(getContext(), R.string.billing_price_per_month)
                .put("price", mPriceMonthlyText)
                .format().toString();
        mMonthly.setText(priceMonth);

        // Yearly price spread over 12 months, rounded to cents: 29.99 / 12 = 2.4991…, times 100
        // rounds to 250, giving 2.50.
        double tmpYearlyPrice = Math.round(mPriceYearly / 12 * 100) / 100.0d;
        String monthlyValue = currencyFormat.format(mPriceMonthly);
        String yearlyMonthlyValue = currencyFormat.format(tmpYearlyPrice);
        // Keeps the store's symbol and layout by replacing only the number: with text "$4.99",
        // monthlyValue "4.99" and yearlyMonthlyValue "2.50", the result is "$2.50". If the
        // locale-formatted number does not appear in the text, replaceFirst returns the text
        // unchanged.
        String yearMonthPriceText = mPriceMonthlyText.replaceFirst(monthlyValue, yearlyMonthlyValue);
        String priceYear = Phrase.from(getContext(), R.string.billing_price_per_month)
                .put("price", yearMonthPriceText)
                .format().toString();
        mYearly.setText(priceYear);

        // at least 5% save
        if (mShowSaveSection && mPriceMonthly >= tmpYearlyPrice * 1.05f) {
            // Using the numbers above, 4.99 is at least 2.50 × 1.05 = 2.625, so the save section
            // is built.
            String saveSectionText = null;
            String trialInfoText = null;
            if (mShowSaveInCurrency) {
                // Full-year saving rounded to cents: 4.99 × 12 = 59.88, minus 29.99 gives 29.89.
                double save = Math.round((mPriceMonthly * 12.0f - mPriceYearly) * 100) / 100.0d;
                if (save > 0) {
                    String monthlyValueNeg = currencyFormat.format(mPriceMonthly);
                    String yearlyMonthlySaveValue = currencyFormat.format(save);
                    // Same number swap as the yearly row, so "$4.99" becomes "$29.89".
                    String yearMonthSavePriceText = mPriceMonthlyText.replaceFirst(monthlyValueNeg, yearlyMonthlySaveValue);
                    saveSectionText = Phrase.from(getContext(), R.string.billing_cycle_year_save)
                            .put("save", yearMonthSavePriceText)
                            .format().toString();

                    // When the trial feature is on, the saving line and the trial line get a
                    // bullet and a non-breaking space so they read as a list. trialInfoText is set
                    // only here and in the matching percentage branch.
                    if (Features.premiumTrial()) {
                        saveSectionText = getString(R.string.bullet) + getString(R.string.non_breaking_space) + saveSectionText;
                        trialInfoText = getString(R.string.bullet) + getString(R.string.non_breaking_space) + getString(R.string.billing_cycle_year_trial);
                    }
                }
            } else {
                // The int cast truncates: 29.99 × 100 / 59.88 = 50.08…, and 100 − 50.08 = 49.9
                // gives 49, shown as "49%".
                int savePercentage = (int) (100.0f - (mPriceYearly * 100.0f / (mPriceMonthly * 12.0f)));
                if (savePercentage > 0) {
                    String percentage = savePercentage + "%";
                    saveSectionText = Phrase.from(getContext(), R.string.billing_cycle_year_save)
                            .put("save", percentage)
                            .format().toString();

                    if (Features.premiumTrial()) {
                        saveSectionText = getString(R.string.bullet) + getString(R.string.non_breaking_space) + saveSectionText;
                        trialInfoText = getString(R.string.bullet) + getString(R.string.non_breaking_space) + getString(R.string.billing_cycle_year_trial);
                    }
                }
            }
            // If no text was built, the view is not touched here and keeps the visibility the
            // layout gives it.
            if (saveSectionText != null) {
                mYearlySave.setText(saveSectionText);
                mYearlySave.setVisibility(View.VISIBLE);
            }
            if (Features.premiumTrial() && trialInfoText != null) {
                mTrialInfo.setText(trialInfoText);
                mTrialInfo.setVisibility(View.VISIBLE);
            }
        }

        // The trial note depends only on the feature flag, so it shows even when the savings
        // section is skipped.
        if (Features.premiumTrial()) {
            mTrialNote.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The values go into the arguments bundle rather than fields, so onCreateDialog can read them
     * again when the system recreates the fragment. plan is expected to be 0, 1 or 2.
     */
    public static PremiumPlanBillingCycleDialogFragment newInstance(String sourceView, int plan, String priceMonthlyText, double priceMonthly, double priceYearly, String currency, boolean showSaveSection, boolean showSaveInCurrency, boolean showDowngrade) {
        Bundle args = new Bundle();
        args.putString(ARG_SOURCE_VIEW, sourceView);
        args.putInt(ARG_PREMIUM_PLAN, plan);
        args.putString(ARG_PRICE_MONTHLY_TEXT, priceMonthlyText);
        args.putDouble(ARG_PRICE_MONTHLY, priceMonthly);
        args.putDouble(ARG_PRICE_YEARLY, priceYearly);
        args.putString(ARG_CURRENCY, currency);
        args.putBoolean(ARG_SHOW_SAVE_SECTION, showSaveSection);
        args.putBoolean(ARG_SHOW_SAVE_IN_CURRENCY, showSaveInCurrency);
        args.putBoolean(ARG_SHOW_DOWNGRADE, showDowngrade);

        PremiumPlanBillingCycleDialogFragment fragment = new PremiumPlanBillingCycleDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Reports only cancellation through back or a tap outside; the positive button closes the
        // dialog with dismiss, which does not call onCancel.
        FA.billingBillingDialogCancelClicked(getContext(), mSourceView, mMembershipDuration);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // These defaults apply only to keys missing from the bundle: plan 2 (patron), currency
        // "USD", and prices of 0.
        Bundle args = getArguments();
        mSourceView = args.getString(ARG_SOURCE_VIEW, "PremiumPlanBillingCycleDialogFragment");
        mPlan = args.getInt(ARG_PREMIUM_PLAN, 2);
        mPriceMonthlyText = args.getString(ARG_PRICE_MONTHLY_TEXT, "");
        mPriceMonthly = args.getDouble(ARG_PRICE_MONTHLY, 0);
        mPriceYearly = args.getDouble(ARG_PRICE_YEARLY, 0);
        mCurrency = args.getString(ARG_CURRENCY, "USD");
        mShowSaveSection = args.getBoolean(ARG_SHOW_SAVE_SECTION, false);
        mShowSaveInCurrency = args.getBoolean(ARG_SHOW_SAVE_IN_CURRENCY, false);
        mShowDowngrade = args.getBoolean(ARG_SHOW_DOWNGRADE, false);

        mMembershipDuration = SettingsHelper.getUserAccountAgeString(getContext());
        // Premium members are excluded from the plan-specific "saw", "selected" and "clicked
        // upgrade" events, so this flag must be set before any of them can fire.
        mIsPremiumMember = MembershipUtils.isPremiumMember(getContext());

        if (!mIsPremiumMember) {
            if (mPlan == 0) {
                FA.billingSawBillingDialogGold(getContext());
            } else if (mPlan == 1) {
                FA.billingSawBillingDialogPro(getContext());
            } else if (mPlan == 2) {
                FA.billingSawBillingDialogPatron(getContext());
            }
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
        int primaryColor = ActiveTheme.getAccentColor(getContext());
        builder.positiveColor(primaryColor).negativeColor(primaryColor).widgetColor(primaryColor);
        // The layout is inflated with no parent. ButterKnife.bind must come before afterViews,
        // which dereferences the bound fields.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_premium_plan_billing_cycle, null);
        ButterKnife.bind(this, view);

        afterViews();

        builder.customView(view, false);
        // The downgrade flag changes only the button label; the callback below is the same in both
        // cases.
        if (mShowDowngrade) {
            builder.positiveText(R.string.billing_plan_downgrade);
        } else {
            builder.positiveText(R.string.billing_cycle_dialog_button_next);
        }
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                if (which == com.afollestad.materialdialogs.DialogAction.POSITIVE) {
                    if (!mIsPremiumMember) {
                        if (mPlan == 0) {
                            FA.billingDialogClickedUpgradeGold(getContext());
                        } else if (mPlan == 1) {
                            FA.billingDialogClickedUpgradePro(getContext());
                        } else if (mPlan == 2) {
                            FA.billingDialogClickedUpgradePatron(getContext());
                        }
                    }
                    // purchase runs first because it reads the radio buttons and the host
                    // activity; dismiss then closes the dialog.
                    purchase();
                    dismiss();
                }
            }
        });

        // Back and outside taps both cancel, which routes through onCancel and its analytics
        // event.
        builder.cancelable(true);
        builder.canceledOnTouchOutside(true);

        return builder.build();
    }

    /**
     * Only logs the choice; the radio button keeps its checked state itself, and purchase reads
     * that state later.
     */
    @OnClick(R.id.monthly)
    void monthlyClicked() {
        if (!mIsPremiumMember) {
            if (mPlan == 0) {
                FA.billingDialogSelectedMonthlyGold(getContext());
            } else if (mPlan == 1) {
                FA.billingDialogSelectedMonthlyPro(getContext());
            } else if (mPlan == 2) {
                FA.billingDialogSelectedMonthlyPatron(getContext());
            }
        }
    }

    @OnClick(R.id.yearly)
    void yearlyClicked() {
        if (!mIsPremiumMember) {
            if (mPlan == 0) {
                FA.billingDialogSelectedYearlyGold(getContext());
            } else if (mPlan == 1) {
                FA.billingDialogSelectedYearlyPro(getContext());
            } else if (mPlan == 2) {
                FA.billingDialogSelectedYearlyPatron(getContext());
            }
        }
    }

    private void purchase() {
        FA.billingBillingDialogUpgradeClicked(getContext(), mSourceView, mMembershipDuration);
        // Yearly only when yearly is checked and monthly is not. If neither is checked, false is
        // passed, which means monthly. The next line casts the host to BillingActivity, so any
        // other host throws ClassCastException.
        boolean isYearly = !mMonthly.isChecked() && mYearly.isChecked();
        ((BillingActivity) getActivity()).purchasePremiumPlan(mPlan, isYearly);
    }

}
