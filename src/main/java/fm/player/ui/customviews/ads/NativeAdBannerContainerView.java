/*
 * Requests a native ad for an episode from AdsEngine and makes the returned view its only child.
 * It remembers the episode id so invalidateAd can keep an ad already shown for the same episode.
 */
package fm.player.ui.customviews.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.mediation.nativeAds.MaxNativeAdView;

import fm.player.R;
import fm.player.ads.AdsEngine;
import fm.player.ui.utils.ImageUtils;

public class NativeAdBannerContainerView extends FrameLayout {

    /**
     * Set when loading starts, before the ad arrives.
     */
    private String mEpisodeId;

    public NativeAdBannerContainerView(@NonNull Context context) {
        super(context);
    }

    public NativeAdBannerContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdBannerContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setBackground(ImageUtils.getColoredDrawable(getContext(), R.drawable.rounded_rectangle_10dp, Color.parseColor("#80000000")));
    }

    public void loadAd(String episodeId) {
        mEpisodeId = episodeId;
        AdsEngine.loadPlayerNativeAd(episodeId, adView -> showLoadedAdView(adView));
    }

    private void showLoadedAdView(MaxNativeAdView loadedAdView) {
        // The loaded view may still be attached elsewhere, and addView rejects a child that has a
        // parent, so it is detached first.
        if (loadedAdView.getParent() instanceof ViewGroup) {
            ((ViewGroup) loadedAdView.getParent()).removeView(loadedAdView);
        }
        removeAllViews();
        addView(loadedAdView);
    }

    /**
     * Checks if content is valid for episodeId.
     * Invalidate and refresh ad if episodeId is different.
     **/
    public void invalidateAd(String episodeId) {

        // The ad is kept when a child exists and episodeId is null or equals mEpisodeId. An empty
        // view or a different id calls loadAd.
        if (!(getChildCount() > 0 && (episodeId == null || episodeId.equals(mEpisodeId))))
            loadAd(episodeId);
    }

    public void onDestroy() {
        removeAllViews();
    }
}
