/*
 * A themed statistics card that callers fill with title, description, promo and learn-more content
 * through setters. init inflates the binding, copies its views into fields, and styles the card,
 * its border and its shadow from the active theme. Sharing posts mShareContent as text through
 * ShareUtils, triggered by the share button or, after setShareOnContentClicked, by taps on the
 * content area. setShareContent should be called before either can be tapped, since mShareContent
 * stays null until then.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.TextView;

import fm.player.R;
import fm.player.databinding.ViewStatsCardBinding;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.ShareUtils;

public class StatsCardView extends FrameLayout {

    View mCardView;
    View mContentContainer;
    View mContentClickContainer;
    TextView mTitle;
    TextView mDescription;
    TextView mPromoMessage;
    TextView mLearnMore;
    View mPremiumIndicator;

    private String mShareContent;

    public StatsCardView(Context context) {
        super(context);
        init(context);
    }

    public StatsCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StatsCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Copies the binding's views into fields so the setters can reach them; the binding itself is
     * not kept.
     */
    private void bindViews(ViewStatsCardBinding binding) {
        mCardView = binding.cardView;
        mContentContainer = binding.contentContainer;
        mContentClickContainer = binding.contentClickContainer;
        mTitle = binding.title;
        mDescription = binding.description;
        mPromoMessage = binding.promoMessage;
        mLearnMore = binding.learnMore;
        mPremiumIndicator = binding.premiumIndicator;

        // The share button is debounced, so rapid repeat taps do not open several share sheets.
        binding.share.setOnClickListener(DebouncingOnClickListener.wrap(this::handleShareClick));
    }

    private void init(Context context) {
        if (isInEditMode()) {
            return;
        }

        // Inflating with attachToRoot true puts the card layout directly inside this FrameLayout.
        ViewStatsCardBinding binding = ViewStatsCardBinding.inflate(LayoutInflater.from(context), this, true);
        bindViews(binding);

        // LinkMovementMethod lets links inside a spanned promo message respond to taps.
        mPromoMessage.setMovementMethod(LinkMovementMethod.getInstance());

        UiUtils.setSelectableBackgroundIfDarkBackground(context, mContentClickContainer);


        // The border stroke is added only on very dark backgrounds, where the card would otherwise
        // blend into the page.
        if (ColorUtils.isColorVeryDark(ActiveTheme.getBackgroundColor(context))) {
            Drawable contentBackgroundDrawable = ImageUtils.getColoredDrawable(context, R.drawable.stats_card_border_stroke, ActiveTheme.getBodyText2Color(context));
            mContentContainer.setBackground(contentBackgroundDrawable);
        }

        // The same radius sizes the shadow outline below; for example, a radius of 24 px gives an
        // outline inset of 12 px on each side. Because the division is integer, an odd radius of
        // 25 also gives 12.
        final int radius = getResources().getDimensionPixelSize(R.dimen.stats_card_rounded_corners_radius);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Outline is inset horizontally by half the corner radius
                outline.setRoundRect(radius / 2, 0, view.getWidth() - (radius / 2), view.getHeight(), radius);
                // Half-alpha outline makes the elevation shadow lighter than an opaque one.
                outline.setAlpha(0.5f);
            }
        });

        Drawable cardBackgroundDrawable = ImageUtils.getColoredDrawable(context, R.drawable.rounded_rectangle_12dp, ActiveTheme.getBackgroundColor(context));
        mCardView.setBackground(cardBackgroundDrawable);

        // Elevation needs the outline provider above to cast the rounded shadow.
        setElevation(UiUtils.dpToPx(context, 16.0f));
    }

    private void handleShareClick(View v) {
        share();
    }

    /**
     * Unlike the share button, this path is not debounced.
     */
    private void handleContentClick(View v) {
        share();
    }

    public void setDescription(CharSequence text) {
        mDescription.setText(text);
    }

    public void setIsPremium(boolean isPremium) {
        mPremiumIndicator.setVisibility(isPremium ? View.VISIBLE : View.GONE);
    }

    public void setLearnMoreButtonColor(int color) {
        mLearnMore.setTextColor(color);
    }

    public void setLearnMoreButtonTitle(String text) {
        mLearnMore.setText(text);
    }

    public void setLearnMoreVisibility(int visibility) {
        mLearnMore.setVisibility(visibility);
    }

    /**
     * This shares the content-area listener with setShareOnContentClicked, so whichever of the two
     * runs last decides what a content tap does.
     */
    public void setOnLearnMoreClickListener(OnClickListener listener) {
        mLearnMore.setOnClickListener(listener);
        mContentClickContainer.setOnClickListener(listener);
    }

    public void setPromoMessage(CharSequence text) {
        mPromoMessage.setText(text);
    }

    public void setPromoMessageVisibility(int visibility) {
        mPromoMessage.setVisibility(visibility);
    }

    public void setShareContent(String shareContent) {
        mShareContent = shareContent;
    }

    public void setShareOnContentClicked() {
        mContentClickContainer.setOnClickListener(this::handleContentClick);
    }

    public void setTitle(CharSequence text) {
        mTitle.setText(text);
    }

    /**
     * The null argument is passed as ShareUtils' second parameter, and the text sent is whatever
     * setShareContent stored last.
     */
    public void share() {
        ShareUtils.shareText(getContext(), null, mShareContent);
    }
}
