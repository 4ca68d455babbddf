/*
 * Shows the shared banner view supplied by AdsEngine inside an inflated frame, next to an optional
 * remove-ads button that opens the premium upgrade screen. init inflates the layout and, outside
 * the layout editor, reads margins and the button flag from the AdBannerContainer styleable. It
 * then tints the button against the theme background. loadBanner and invalidateAd lead to
 * addBanner, which moves the banner view out of any earlier parent into this frame. onDestroy
 * clears pending handler work and empties the frame.
 */
package fm.player.ui.customviews.ads;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import fm.player.R;
import fm.player.ads.AdsEngine;
import fm.player.config.Features;
import fm.player.databinding.AdBannerContainerBinding;
import fm.player.premium.PremiumUpgradeActivity;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.views.ImageViewTintBodyText1Color;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.NumberUtils;

public class AdBannerContainerView extends RelativeLayout {

    private static final String TAG = "AdBannerContainerView";

    /**
     * Set by bindViews during init. It holds at most one child, because addBanner empties it
     * before adding the banner.
     */
    FrameLayout mAdBannerContainer;
    ImageViewTintBodyText1Color mRemoveAdsButton;

    /**
     * Defaults to true and is replaced by the showRemoveAdsButton attribute; the button is shown
     * only if Features.upsellsEnabled is also true.
     */
    private boolean mShowRemoveAdsButton = true;
    private final Handler mAdBannerHandler = new Handler(Looper.getMainLooper());

    private String mDebugSrc;

    public AdBannerContainerView(Context context) {
        super(context);
        init(null);
    }

    public AdBannerContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public AdBannerContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Emptying the frame detaches the banner, so another container can add it later.
     */
    public void onDestroy()
    {
        if (mAdBannerHandler != null) {
            mAdBannerHandler.removeCallbacksAndMessages(null);
        }

        if (mAdBannerContainer != null) {
            mAdBannerContainer.removeAllViews();
        }
    }

    private void init(AttributeSet attrs) {

        // Every instance gets the same id, so two of these containers in one hierarchy share it.
        setId(R.id.banner_ad_container);
        // Inflating with this view as root attaches the layout here and returns this view, which
        // bind then searches.
        AdBannerContainerBinding binding = AdBannerContainerBinding.bind(LayoutInflater.from(getContext()).inflate(R.layout.ad_banner_container, this));
        bindViews(binding);

        // In the layout editor the styled attributes are not read, so it shows zero margins and
        // the default button flag.
        if (!isInEditMode()) {
            TypedArray a = getContext().getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.AdBannerContainer,
                    0, 0);

            // The frame's params are RelativeLayout.LayoutParams because it was inflated into this
            // RelativeLayout. A missing attribute gives a 0 px margin.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mAdBannerContainer.getLayoutParams();
            layoutParams.topMargin = a.getDimensionPixelSize(R.styleable.AdBannerContainer_topMargin, 0);
            layoutParams.bottomMargin = a.getDimensionPixelSize(R.styleable.AdBannerContainer_bottomMargin, 0);
            mAdBannerContainer.setLayoutParams(layoutParams);

            mShowRemoveAdsButton = a.getBoolean(R.styleable.AdBannerContainer_showRemoveAdsButton, true);
            mDebugSrc = a.getString(R.styleable.AdBannerContainer_debugSrc);
            a.recycle();
        }

        // The button color is worked out from the theme background so it stands out;
        // setupBackground recomputes it when a custom background is set.
        mRemoveAdsButton.tint(ColorUtils.getAdCloseButtonColor(getContext(), ActiveTheme.getBackgroundColor(getContext())));
        mRemoveAdsButton.setVisibility(canShowRemoveAdsButton() ? View.VISIBLE : View.GONE);
    }

    public void removeAdsButtonClicked() {
        openUpgradeScreen();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets startActivity work when getContext() is not an Activity context.
     */
    private void openUpgradeScreen() {
        Intent intent = PremiumUpgradeActivity.newIntentFeatureOnTop(getContext(), "AdBanner", "no-ads");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        getContext().startActivity(intent);
    }

    private boolean canShowRemoveAdsButton() {
        return mShowRemoveAdsButton && Features.upsellsEnabled();
    }

    public void setRemoveAdsButtonColor(int color) {
        mRemoveAdsButton.tint(color);
    }

    public void setupBackground(int color) {
        setupBackground(color, true);
    }

    /**
     * Pass false to keep a color set earlier through setRemoveAdsButtonColor.
     */
    public void setupBackground(int color, boolean setCloseBtnColor) {
        setBackgroundColor(color);
        if (setCloseBtnColor) setRemoveAdsButtonColor(ColorUtils.getAdCloseButtonColor(getContext(), color));
    }

    /**
     * Only asks AdsEngine to show or hide its banner; this view's children stay as they are.
     */
    public void setAdVisible(boolean visible) {
        if (visible) {
            AdsEngine.showBanner();
        } else {
            AdsEngine.hideBanner();
        }
    }

    /**
     * When ads are not allowed or there is no banner view, nothing changes and the previous
     * contents stay.
     */
    private void addBanner() {

        if (!AdsEngine.canShowAds(getContext()))
            return;

        mAdBannerHandler.removeCallbacksAndMessages(null);
        View bannerView = AdsEngine.getBannerView();
        if (bannerView != null) {

            // A view can have only one parent, and addView throws if it already has one, so the
            // shared banner is first removed from wherever it was shown.
            if ((bannerView != null) && (bannerView.getParent() != null))
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);

            mAdBannerContainer.removeAllViews();

            // Visibility is checked again on each load, since Features.upsellsEnabled is read anew
            // rather than cached from init.
            mRemoveAdsButton.setVisibility(canShowRemoveAdsButton() ? View.VISIBLE : View.GONE);

            mAdBannerContainer.addView(bannerView);

            AdsEngine.showBanner();
        }
    }

    /*
      Array of gradients used as background instead of ad
    */
     private int[] getFallbackBackgroundColors(){
        if(NumberUtils.randomNumberFromRange(0, 10) % 2 == 0) {
            return new int[]{Color.parseColor("#52e5e7"),
                    Color.parseColor("#130cb7")};
        } else {
            return new int[]{Color.parseColor("#f05f57"),
                    Color.parseColor("#360940")};
        }
     }

    private void setFallbackView(ViewGroup parentView) {

        parentView.removeAllViews();
        View fallbackView = LayoutInflater.from(getContext()).inflate(R.layout.ad_banner_fallback_view, parentView, false);

        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                getFallbackBackgroundColors());
        float cornerRadiusInDp = 8f;
        gradient.setCornerRadius(UiUtils.dpToPx(getContext(), cornerRadiusInDp));

        fallbackView.setBackground(gradient);
        fallbackView.setOnClickListener(view -> openUpgradeScreen());
        parentView.addView(fallbackView);;
    }

    /**
     * Reloads the banner when the container is empty
     * or its first child is a LinearLayout.
     **/
    public void invalidateAd(String episodeId) {

        // Traced: with no children the banner reloads; with a LinearLayout as first child it
        // reloads; with any other first child, such as an added banner view, nothing happens.
        if (!(mAdBannerContainer.getChildCount() > 0 && !(mAdBannerContainer.getChildAt(0) instanceof LinearLayout)))
            loadBanner();
    }

    public void loadBanner() {
        AdsEngine.canShowAds(getContext());
        // addBanner makes its own canShowAds check before it touches the frame.
        addBanner();
    }

    private void bindViews(AdBannerContainerBinding binding) {
        mAdBannerContainer = binding.adBannerBox;
        mRemoveAdsButton = binding.adBannerRemoveAdsButton;

        mRemoveAdsButton.setOnClickListener(DebouncingOnClickListener.wrap(view -> removeAdsButtonClicked()));

    }
}
