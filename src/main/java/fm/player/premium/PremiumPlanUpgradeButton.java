/*
 * Builds a custom upgrade button view. The constructor inflates its layout, gives the content
 * wrapper a rounded accent background and picks a readable label color for it. When a positive
 * trial length is given, it also builds a trial subtitle. Two modes share the same views:
 * showUpgradeStyle shows an upper-cased upgrade title with the optional subtitle and description,
 * and showMembershipStyle switches to a manage-membership title and hides the description.
 * mUpgradeStyle and mDescription persist across switches, and showHideDescription uses them to
 * decide whether the description is visible.
 */
package fm.player.premium;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import fm.player.R;
import fm.player.databinding.PremiumPlanUpgradeButtonBinding;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.views.ImageViewTintAccentColor;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.NumberUtils;
import fm.player.utils.Phrase;
import fm.player.utils.StringUtils;

public class PremiumPlanUpgradeButton extends FrameLayout {
    private static final String TAG = "PremiumPlanUpgradeButton";

    LinearLayout mUpgradeButton;
    LinearLayout mUpgradeButtonContentWrapper;
    TextView mUpgradeButtonLabel;
    TextView mUpgradeButtonDescription;
    ImageViewTintAccentColor mUpgradeButtonIcon;
    ImageViewTintAccentColor mUpgradeButtonIconPlaceholder;

    String stringBillingPlanUpgrade;
    String stringBillingPlanUpgradeDescriptionTrial;
    String stringViewMemberships;

    private Context mContext;

    /**
     * Label color chosen against the accent background. It is reused for the dimmed subtitle span
     * and the icon tint.
     */
    private int mTitleTextColor;

    private String mDescription;
    /**
     * The description is only visible while this is true (upgrade mode) and mDescription is
     * non-null.
     */
    private boolean mUpgradeStyle = true;


    public PremiumPlanUpgradeButton(Context context, String trialLengthDays) {
        super(context);
        mContext = context;
        bindViews(PremiumPlanUpgradeButtonBinding.inflate(LayoutInflater.from(context), this, true));

        int backgroundColorStart = ActiveTheme.getAccentColor(context);
        // Both gradient stops use the same accent color, so the background is a solid fill with 8
        // dp rounded corners.
        int backgroundColorEnd = backgroundColorStart;

        int[] colors = new int[]{backgroundColorStart, backgroundColorEnd};
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        gradient.setCornerRadius(UiUtils.dpToPx(getContext(), 8));

        int horizontalMargin = UiUtils.dpToPx(getContext(), 8);
        int verticalMargin = horizontalMargin;

        mUpgradeButtonContentWrapper.setBackground(gradient);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mUpgradeButtonContentWrapper.getLayoutParams();
        // Sets an 8 dp margin on the left, right and bottom, with none on top.
        params.setMargins(horizontalMargin, 0, horizontalMargin, verticalMargin);
        mUpgradeButtonContentWrapper.setLayoutParams(params);

        mTitleTextColor = ColorUtils.getColoredButtonTextColor(getContext(), backgroundColorStart);
        mUpgradeButtonLabel.setTextColor(mTitleTextColor);

        // A subtitle is built only for a positive day count. Otherwise
        // stringBillingPlanUpgradeDescriptionTrial stays null and the title shows without a
        // subtitle.
        int trialDays = NumberUtils.parseInt(trialLengthDays);
        if (trialDays > 0) {
            stringBillingPlanUpgradeDescriptionTrial = Phrase.from(getResources().getString(R.string.billing_plan_upgrade_description_trial_v2))
                    .put("trial_length_days", trialLengthDays).format().toString();
        }

        // Must run last, because it builds the first title from the strings and color set above.
        // mDescription is still null here, so no description shows.
        showUpgradeStyle();
    }

    private void bindViews(PremiumPlanUpgradeButtonBinding binding) {
        this.mUpgradeButton = binding.upgrade;
        this.mUpgradeButtonContentWrapper = binding.upgradeButtonContentWrapper;
        this.mUpgradeButtonLabel = binding.upgradeButtonLabel;
        this.mUpgradeButtonIcon = binding.upgradeButtonIcon;
        this.mUpgradeButtonIconPlaceholder = binding.upgradeButtonIconPlaceholder;
        this.mUpgradeButtonDescription = binding.upgradeButtonDescription;

        this.stringBillingPlanUpgrade = binding.getRoot().getContext().getString(R.string.action_upgrade_now);
        this.stringViewMemberships = binding.getRoot().getContext().getString(R.string.premium_page_manage_membership);
    }

    private void showHideDescription() {
        mUpgradeButtonDescription.setVisibility(mDescription != null && mUpgradeStyle ? View.VISIBLE : View.GONE);
    }

    /**
     * The next setTitleAndSubtitle call makes the wrapper visible again.
     */
    public void hideButtonContent() {
        mUpgradeButtonContentWrapper.setVisibility(View.GONE);
        mUpgradeButtonDescription.setVisibility(View.GONE);
    }

    /**
     * The content description and click listener go to the inner upgrade view, not to this
     * FrameLayout.
     */
    public void setContentDescription(String description) {
        mUpgradeButton.setContentDescription(description);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        mUpgradeButton.setOnClickListener(l);
    }

    public void setTitle(String label) {
        mUpgradeButtonLabel.setText(label);
    }

    public void setTitle(int labelId) {
        mUpgradeButtonLabel.setText(labelId);
    }

    public void setTitle(CharSequence label) {
        mUpgradeButtonLabel.setText(label);
    }

    public void setTitleAndSubtitle(String mainLabel, String subLabel, String description) {
        // With a subtitle, the label becomes two lines. For example, main "Go" and sub "Try" give
        // "GO\n[c]Try[c]", with a 70% alpha color and a 0.8x size span applied between the [c]
        // tokens. All-caps is turned off so the subtitle keeps its case, and only the main label
        // is upper-cased by hand.
        if(!TextUtils.isEmpty(subLabel)) {
            CharSequence title = StringUtils.setSpanBetweenTokens(mainLabel.toUpperCase() + "\n" + "[c]" + subLabel + "[c]",
                    "[c]", new ForegroundColorSpan(ColorUtils.adjustAlpha(mTitleTextColor, 0.7f)), new RelativeSizeSpan(0.8f));
            mUpgradeButtonLabel.setAllCaps(false);
            mUpgradeButtonLabel.setText(title);
        } else {
            mUpgradeButtonLabel.setAllCaps(true);
            mUpgradeButtonLabel.setText(mainLabel);
        }

        if (mUpgradeButtonContentWrapper.getVisibility() == View.GONE) {
            mUpgradeButtonContentWrapper.setVisibility(View.VISIBLE);
        }

        // Stored so that later style switches can re-check visibility. showUpgradeStyle passes it
        // back in.
        mDescription = description;
        mUpgradeButtonDescription.setText(description);
        showHideDescription();
    }


    public void setTitleColor(int color) {
        mUpgradeButtonLabel.setTextColor(color);
    }

    public void setUpgradeButtonIcon(int iconId) {
        mUpgradeButtonIcon.setImageResource(iconId);
        mUpgradeButtonIconPlaceholder.setImageResource(iconId);
        // Only the visible icon is tinted. The placeholder gets the same image and padding so both
        // take up the same space.
        mUpgradeButtonIcon.tint(mTitleTextColor);
    }

    public void setUpgradeButtonIconPadding(float padding) {
        int pixels = UiUtils.dpToPx(mContext, padding);
        mUpgradeButtonIcon.setPadding(pixels, pixels, pixels, pixels);
        mUpgradeButtonIconPlaceholder.setPadding(pixels, pixels, pixels, pixels);
    }

    public void setUpgradeButtonIconVisible(boolean visible) {
        // The icon is always shown; the argument is not used
        mUpgradeButtonIcon.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the placeholder's space in the layout.
        mUpgradeButtonIconPlaceholder.setVisibility(View.INVISIBLE);
    }

    public void showMembershipStyle() {
        // Uses plain setTitle, so all-caps stays as last set. The description is hidden, but
        // mDescription is kept for a later showUpgradeStyle.
        mUpgradeStyle = false;
        setTitle(stringViewMemberships);
        setContentDescription(stringViewMemberships);
        showHideDescription();
    }

    public void showUpgradeStyle() {
        mUpgradeStyle = true;
        // Reuses the stored description, so switching back from membership mode restores it.
        setTitleAndSubtitle(stringBillingPlanUpgrade, stringBillingPlanUpgradeDescriptionTrial, mDescription);
        setContentDescription(stringBillingPlanUpgrade);
        showHideDescription();
    }
}
