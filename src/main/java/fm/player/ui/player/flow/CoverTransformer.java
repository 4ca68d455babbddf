/*
 * Applies per-page visual effects based on a page's horizontal offset: optional Y rotation,
 * scaling around the cover image's center, extra horizontal translation, and fading of title text
 * colors. Pages tagged with a FullscreenPlayerImageAdapter.ViewHolder also get their title views
 * re-tinted and, when there is a payment URL, the icon title rebuilt. While the
 * FullscreenPlayerView reports scrolling, only a video page exactly at the center shows its video.
 * All settings come from the constructor. The only state that changes across calls is the cached
 * pivot pair, which every page this instance transforms shares.
 */
package fm.player.ui.player.flow;

import androidx.viewpager.widget.ViewPager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.view.View;
import android.widget.TextView;

import fm.player.R;
import fm.player.ui.player.FullscreenPlayerImageAdapter;
import fm.player.ui.player.FullscreenPlayerView;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.TopAlignedImageSpan;
import fm.player.utils.StringUtils;


public class CoverTransformer implements ViewPager.PageTransformer {

    public static final String TAG = "CoverTransformer";

    /**
     * Scale is clamped to this range, so no page shrinks below 30% however far it is from center.
     */
    public static final float SCALE_MIN = 0.3f;
    public static final float SCALE_MAX = 1.0f;
    public static final float MARGIN_MIN = 0f;

    /**
     * Bounds for the extra inactive-page spacing added to translationX: the spacing grows with
     * distance from center but is capped at 50.
     */
    public static final float MARGIN_MAX = 50f;

    /**
     * A zero value for scale, pagerMargin or rotationY turns off that effect in transformPage;
     * spaceValue only has an effect when pagerMargin is nonzero.
     */
    private float spaceValue;
    private float pagerMargin;
    public float scale;
    private float rotationX = 0;
    private float rotationY;

    /**
     * Last pivot written to a page, starting at -1; whenever a page's current pivot differs from
     * this pair, the pivot is recomputed for that page and stored here.
     */
    private float mCalculatedPivotX = -1;
    private float mCalculatedPivotY = -1;
    private FullscreenPlayerView fullPlayerView;
    private int mTitleTextColor;
    private int mSubtitleTextColor;
    private Context mContext;
    private int mTitleIconSize;
    private String mNonBreakingSpace;

    public CoverTransformer(Context context, float scale, float pagerMargin, float inactivePagerSpace, float rotationY,
                            FullscreenPlayerView fullPlayerView, int titleTextColor, int subtitleTextColor,
                            int titleIconSize) {
        this.scale = scale;
        this.pagerMargin = pagerMargin;
        this.spaceValue = inactivePagerSpace;
        this.rotationY = rotationY;
        this.fullPlayerView = fullPlayerView;
        this.mTitleTextColor = titleTextColor;
        this.mSubtitleTextColor = subtitleTextColor;
        this.mContext = context;
        this.mTitleIconSize = titleIconSize;
        // Resolved once, so transformPage can build the icon title without a resource lookup on
        // every call.
        this.mNonBreakingSpace = context.getResources().getString(R.string.non_breaking_space);
    }

    /**
     * Clamps value into [min, max]; for example getFloat(1.4, 0.3, 1.0) gives 1.0 and
     * getFloat(-0.2, 0.3, 1.0) gives 0.3.
     */
    private static float getFloat(float value, float min, float max) {
        return Math.min(max, Math.max(min, value));
    }

    @Override
    public void transformPage(View page, float position) {
        // reset hardware layer
        page.setLayerType(View.LAYER_TYPE_NONE, null);

        // The adapter's ViewHolder is read from this tag; pages without it get only the geometry
        // changes.
        Object tag = page.getTag(R.id.fullscreen_page_id);

        if (rotationY != 0) {
            float maxRot = rotationY;
            // Rotation grows linearly with offset and is capped: with rotationY 30, position -0.5
            // gives 15 and position 2 gives 30, applied as +15 and -30, so pages on opposite sides
            // turn in opposite directions.
            float absRot = Math.min(maxRot, Math.abs(position * maxRot));
            page.setRotationY(position < 0 ? absRot : -absRot);
        }

        if (scale != 0) {
            // With scale 0.5, position 0.4 gives 1 - 0.2 = 0.8, while position 2 gives 0, which is
            // clamped up to SCALE_MIN 0.3.
            float scaleValue = getFloat(1.0f - Math.abs(scale * position), SCALE_MIN, SCALE_MAX);
            try {
                // The pivot becomes the page's horizontal center and half the cover image's
                // height, so the page scales around the cover rather than its full height; it is
                // only rewritten when the current pivot differs from the cached one.
                if (mCalculatedPivotX != page.getPivotX() || mCalculatedPivotY != page.getPivotY()) {
                    if (tag != null && tag instanceof FullscreenPlayerImageAdapter.ViewHolder) {
                        FullscreenPlayerImageAdapter.ViewHolder holder = (FullscreenPlayerImageAdapter.ViewHolder) tag;
                        mCalculatedPivotX = page.getWidth() / 2f;
                        mCalculatedPivotY = holder.imageSrc.getHeight() / 2f;

                        page.setPivotX(mCalculatedPivotX);
                        page.setPivotY(mCalculatedPivotY);
                    }
                }
                page.setScaleX(scaleValue);
                page.setScaleY(scaleValue);
            } catch (IllegalArgumentException e) {
                e.getMessage();
            }
        }

        if (pagerMargin != 0) {
            // Set horizontal margin
            float translationX = pagerMargin * position;
            if (spaceValue != 0) {
                float maxSpace = spaceValue;
                // Example: pagerMargin -20, spaceValue 40, position 0.5 gives -10 plus clamp(20) =
                // 10; position -2 gives 40 minus clamp(80) = 50, so -10.
                float absSpace = getFloat(Math.abs(maxSpace * position), MARGIN_MIN, MARGIN_MAX);
                translationX += position > 0 ? absSpace : -absSpace;
            }
            page.setTranslationX(translationX);
        }


        if (tag != null && tag instanceof FullscreenPlayerImageAdapter.ViewHolder) {
            FullscreenPlayerImageAdapter.ViewHolder holder = (FullscreenPlayerImageAdapter.ViewHolder) tag;

            // Alpha animation of player views
            float alpha = 0;
            // Alpha is 1 at center and falls linearly to 0 at offset ±0.5, staying 0 beyond that;
            // position -0.25 or 0.25 gives 0.5.
            if (position == 0) {
                alpha = 1;
            } else if (position < -0.5) {
                alpha = 0;
            } else if (position <= 0.0f) { // [0f, -0.5f]
                alpha = 1f + (position * 2f);
            } else if (position <= 0.5f) { // (0f,  0.5f]
                alpha = 1f - (position * 2f);
            }

            // Faded colors are always derived from the stored base colors, not from the views'
            // current colors.
            int titleTextColor = ColorUtils.adjustAlpha(mTitleTextColor, alpha);
            int subtitleTextColor = ColorUtils.adjustAlpha(mSubtitleTextColor, alpha);

            holder.expandCollapseButtonIcon.setImageTintList(ColorStateList.valueOf(titleTextColor));
            holder.expandCollapseButtonTitle.setTextColor(titleTextColor);
            holder.episodeTitle.setTextColor(titleTextColor);
            // With a payment URL, the title is rebuilt on every call so the icon carries the
            // current faded color: the vector icon is tinted, rasterized, scaled to a
            // mTitleIconSize square, and set as a TopAlignedImageSpan between the token markers
            // ahead of the raw title.
            if (!TextUtils.isEmpty(holder.seriesPaymentUrl)) {
                Bitmap bitmap = ImageUtils.drawableToBitmap(
                        ImageUtils.getColoredVectorDrawable(mContext, R.drawable.ic_monetization_on_24dp, titleTextColor));
                bitmap = Bitmap.createScaledBitmap(bitmap, mTitleIconSize, mTitleIconSize, false);
                CharSequence spannedText = StringUtils.setSpanBetweenTokens("[token-icon]icon[token-icon]" + mNonBreakingSpace + holder.episodeRawTitle,
                        "[token-icon]", new TopAlignedImageSpan(mContext, bitmap, DynamicDrawableSpan.ALIGN_BOTTOM));
                holder.episodeTitle.setText(spannedText, TextView.BufferType.SPANNABLE);
            }
            holder.seriesTitle.setTextColor(subtitleTextColor);

            // While scrolling, show the video player view only on the centered video page
            if (fullPlayerView.getScrollState() != 0) {
                if (holder.isVideo) {
                    View video = holder.videoPlayerView;
                    // Only a page exactly at offset 0 counts as centered; any fractional offset
                    // hides the video and shows the static image, and videoShown reports which
                    // case applied.
                    if (position == 0) {
                        video.setVisibility(View.VISIBLE);
                        holder.image.setVisibility(View.GONE);
                    } else {
                        video.setVisibility(View.GONE);
                        holder.image.setVisibility(View.VISIBLE);
                    }

                    if (fullPlayerView != null) {
                        fullPlayerView.videoShown(position == 0);
                    }
                } else {
                    // Non-video pages keep the image visible and the video view hidden.
                    holder.videoPlayerView.setVisibility(View.GONE);
                    holder.image.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
