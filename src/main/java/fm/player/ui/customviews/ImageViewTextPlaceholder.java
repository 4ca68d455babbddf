/*
 * Draws an image view whose content is clipped to rounded corners and which, while
 * mShowPlaceHolder is set, covers the image with a coloured placeholder. During LOADING the
 * placeholder is only a faded fill. During LOADED it adds a tinted icon and up to three words of
 * centred text. setPlaceholderText prepares the text and colour and drops the cached layout, which
 * onDraw rebuilds lazily from the current size. onDraw also draws a selection overlay when both
 * selection flags are set, and a corner triangle when image-source display is enabled and
 * setLoadedFrom has chosen a colour.
 */
package fm.player.ui.customviews;

import androidx.core.content.res.ResourcesCompat;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import fm.player.R;
import fm.player.data.settings.DisplaySettings;
import fm.player.data.settings.Settings;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.Alog;

import java.text.BreakIterator;


public class ImageViewTextPlaceholder extends AppCompatImageView {

    private static final String TAG = "ImageViewTextPlaceholder";

    /**
     * Fill used until a caller or colour strings in setPlaceholderText replace it.
     */
    private static final int sDefaultPlacehodlerColor = Color.parseColor("#757575");

    public enum LoadState {
        LOADING, LOADED
    }

    boolean mShortPlaceholderText;
    private boolean mIsLocalMedia;
    private int mPlaceholderColor = sDefaultPlacehodlerColor;
    private int mPlaceholderLoadingColor;
    /**
     * -1 means no source colour is set, which hides the corner triangle; setPlaceholderText resets
     * it to -1.
     */
    private int mLoadedFromColor = -1;
    private LoadState mLoadState = LoadState.LOADING;
    private boolean mIsTransitionRunning = false;
    private boolean mDisplayImageSource;
    private float mRoundedCornersRadius;
    private boolean mIsRoundedCorners = true;
    boolean mIsSquare;
    private float mDensity;
    String mText;
    boolean mIsSelected;
    boolean mShowSelection;
    TextPaint mTextPaint;
    Drawable mDrawableMediaPlaceholder;
    Drawable mDrawableEqualizer;
    StaticLayout mStaticLayout;
    private Drawable mSelector;
    private boolean mIsSeriesGrid;
    private int mSeriesItemSize;
    boolean mShowPlaceHolder;
    private Path mRoundedCornersClipPath;
    private RectF mRoundedCornersRect;

    /**
     * One paint is shared by every instance, so drawDebugIndicator sets its colour before each
     * path it draws.
     */
    private static final Paint DEBUG_PAINT;
    static {
        DEBUG_PAINT = new Paint();
    }

    /**
     * Draws a white triangle and then a slightly smaller coloured one over it, leaving a thin
     * white edge along the diagonal; at density 2 the legs are 32 px and 30 px.
     */
    private void drawDebugIndicator(@NonNull Canvas canvas) {
        if (isInEditMode()) {
            return;
        }
        Paint paint = DEBUG_PAINT;
        paint.setColor(Color.WHITE);
        canvas.drawPath(getTrianglePath(new Point(0,0), (int) (16 * mDensity)), paint);
        paint.setColor(mLoadedFromColor);
        canvas.drawPath(getTrianglePath(new Point(0,0), (int) (15 * mDensity)), paint);
    }

    @NonNull
    private static Path getTrianglePath(@NonNull Point start, int size) {

        Point p2 = new Point(start.x + size, start.y);
        Point p3 = new Point(start.x, start.y + size);

        Path path = new Path();
        path.moveTo(start.x, start.y);
        path.lineTo(p2.x, p2.y);
        path.lineTo(p3.x, p3.y);

        return path;
    }

    public ImageViewTextPlaceholder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public ImageViewTextPlaceholder(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ImageViewTextPlaceholder(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * In edit mode the method returns before creating the clip path, so onDraw skips rounded
     * clipping through its null check.
     */
    private void init(Context context, AttributeSet attrs) {
        if (isInEditMode()) {
            return;
        }

        final TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ImageViewTextPlaceholder, 0, 0);
        // Index 0 is the first attribute of the ImageViewTextPlaceholder styleable; without it the
        // radius falls back to the shared dimension resource.
        mRoundedCornersRadius = a.getDimensionPixelSize(0,
                getResources().getDimensionPixelSize(R.dimen.image_rounded_corners_radius));
        a.recycle();

        mRoundedCornersClipPath = new Path();
        mRoundedCornersRect = new RectF();

        mDensity = context.getResources().getDisplayMetrics().density;
        mDisplayImageSource = Settings.getInstance(context).isExperimentalDisplayImageSource();
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        mSeriesItemSize = Settings.getInstance(context).display().getSeriesTilesStyle();

        invalidatePlaceholderLoadingColor();
    }

    private void invalidatePlaceholderLoadingColor() {
        // Must run whenever mPlaceholderColor changes, because the LOADING fill is derived from it
        // with an alpha factor of 0.2.
        mPlaceholderLoadingColor = ColorUtils.adjustAlpha(mPlaceholderColor, 0.2f);
    }

    private static boolean isWord(String ch) {
        if(ch.length() == 1)
            return Character.isLetterOrDigit(ch.charAt(0));
        else
            return !"".equals(ch.trim());
    }

    public void hidePlaceHolder() {
        mShowPlaceHolder = false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The clip path is rebuilt from mRoundedCornersRect on each draw, and it is applied before
        // super.onDraw so the image itself is clipped too.
        if (mIsRoundedCorners && mRoundedCornersClipPath != null) {
            mRoundedCornersClipPath.reset();
            mRoundedCornersClipPath.addRoundRect(mRoundedCornersRect, mRoundedCornersRadius, mRoundedCornersRadius, Path.Direction.CW);

            try {
                canvas.clipPath(mRoundedCornersClipPath);
            } catch (UnsupportedOperationException e) {
                // clipping not supported, draw without rounded corners
                Alog.e(TAG, "UnsupportedOperationException: " + e.getMessage());
            }
        }

        super.onDraw(canvas);

        if (mShowPlaceHolder) {
            // While a transition runs, the laid-out size is used instead of the measured size.
            final int width = (getMeasuredWidth() > 0 && !mIsTransitionRunning ? getMeasuredWidth() : getWidth());
            final int height = (getMeasuredHeight() > 0 && !mIsTransitionRunning ? getMeasuredHeight() : getHeight());

            // With a height of 200 px the text size is about 26 px in a regular series grid (200 /
            // 7.7), otherwise about 35 px (200 / 5.7), and 140 px for single-letter text (200 *
            // 0.7).
            float textSizeDivisor = mIsSeriesGrid && mSeriesItemSize == DisplaySettings.SERIES_TILES_REGULAR ? 7.7f : 5.7f;
            float textSize = mShortPlaceholderText ? height * 0.7f : height / textSizeDivisor;

            // A colour of 0 skips both the padded clip and the fill, so the image shows through
            // behind the icon and text.
            if (mPlaceholderColor != 0) {
                canvas.clipRect(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), height - getPaddingBottom());
                canvas.drawColor(mLoadState == LoadState.LOADING ? mPlaceholderLoadingColor : mPlaceholderColor);
            }

            if (mLoadState == LoadState.LOADED) {
                if (mIsLocalMedia) {
                    // The icon is tinted white at 0.2 alpha once and cached; after that only its
                    // bounds change, following the padded area.
                    if (mDrawableMediaPlaceholder == null) {
                        Drawable bottom = getResources().getDrawable(R.drawable.ic_local_media_placeholder_image);
                        mDrawableMediaPlaceholder = ImageUtils.getColoredDrawable(bottom, ColorUtils.adjustAlpha(Color.WHITE, 0.2f));
                    }
                    mDrawableMediaPlaceholder.setBounds(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), height - getPaddingBottom());
                    canvas.save();
                    mDrawableMediaPlaceholder.draw(canvas);
                    canvas.restore();

                } else {
                    if (mDrawableEqualizer == null) {
                        Drawable bottom = getResources().getDrawable(R.drawable.ic_placeholder_image_pod_of_the_day);
                        mDrawableEqualizer = ImageUtils.getColoredDrawable(bottom, ColorUtils.adjustAlpha(Color.WHITE, 0.2f));
                    }
                    mDrawableEqualizer.setBounds(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), height - getPaddingBottom());
                    canvas.save();
                    mDrawableEqualizer.draw(canvas);
                    canvas.restore();
                }

                if (!TextUtils.isEmpty(mText)) {
                    // The text size is set when the paint is first made. Afterwards it changes
                    // while a transition runs or when new text clears the layout, so a later resize
                    // outside a transition keeps the last size.
                    if (mTextPaint == null) {
                        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                        mTextPaint.density = getResources().getDisplayMetrics().density;
                        mTextPaint.setColor(Color.WHITE);
                        mTextPaint.setTypeface(ResourcesCompat.getFont(getContext(), R.font.roboto_black));
                        mTextPaint.setTextSize(textSize);
                    }
                    if (mIsTransitionRunning || mStaticLayout == null) {
                        mTextPaint.setTextSize(textSize);
                    }

                    int padding = UiUtils.dpToPx(getContext(), 4);
                    // The layout is kept across draws and rebuilt only after setPlaceholderText
                    // clears it or while a transition runs, so the view's size at build time fixes
                    // the wrapping width.
                    if (mStaticLayout == null || mIsTransitionRunning) {
                        int availTextWidth = width - getPaddingLeft() - getPaddingRight() - padding * 2;
                        if (availTextWidth < 0) {
                            availTextWidth = 0;
                        }

                        // The text is first cut to three line widths because the layout allows at
                        // most three lines. For example, width 300 with no padding and 8 px side
                        // padding gives 284 px per line and an 852 px cut.
                        String text = TextUtils.ellipsize(mText, mTextPaint, availTextWidth * 3, TextUtils.TruncateAt.END).toString();

                        StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, text.length(), mTextPaint, availTextWidth)
                                .setEllipsize(TextUtils.TruncateAt.END)
                                .setMaxLines(3)
                                .setBreakStrategy(Layout.BREAK_STRATEGY_BALANCED)
                                .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_FULL)
                                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                                .setLineSpacing(0, 1.2f);

                        mStaticLayout = builder.build();
                    }

                    canvas.save();
                    // The layout is as wide as the available text width and centres each line. It
                    // is then shifted down by half the spare height: a 120 px layout in a 200 px
                    // view starts at y = 40.
                    canvas.translate(0 + getPaddingLeft() + padding, (height - mStaticLayout.getHeight()) / 2);
                    mStaticLayout.draw(canvas);
                    canvas.restore();
                }
            }
        }

        if (mShowSelection && mIsSelected) {
            canvas.save();

            // Bounds are set only when the selector is created; the else branch drops it, so the
            // next selection recreates it with the current canvas size.
            if (mSelector == null) {
                mSelector = getResources().getDrawable(R.drawable.not_selected);
                mSelector.setBounds(getPaddingLeft(), getPaddingTop(), canvas.getWidth() - getPaddingRight(), canvas.getHeight() - getPaddingBottom());
            }
            mSelector.draw(canvas);
            canvas.restore();
        } else {
            mSelector = null;
        }

        // The triangle is drawn last so it stays above the placeholder and the selector.
        if (mDisplayImageSource && mLoadedFromColor != -1) {
            drawDebugIndicator(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If the image is square, force the height to match the measured width
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // A measured 300 x 250 view becomes 300 x 300; the width is kept and the height follows
        // it.
        if (mIsSquare && getMeasuredHeight() != getMeasuredWidth()) {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if(mRoundedCornersRect != null) {
            // The clip rectangle covers the whole view, padding included, unlike the placeholder
            // fill and the icons.
            mRoundedCornersRect.set(0,0,w,h);
        }
    }

    public void setIsLocalMedia(boolean isLocalMedia) {
        mIsLocalMedia = isLocalMedia;
    }

    /**
     * Helper method to tell the ImageViewTextPlaceholder that the image has been completely loaded.
     */
    public void setLoaded() {
        // Does not invalidate, so the LOADED placeholder appears only at the next draw that
        // something else triggers.
        setLoaded(false);
    }

    public void setLoaded(boolean invalidate) {
        mLoadState = LoadState.LOADED;
        if (invalidate) {
            invalidate();
        }
    }

    public void setLoadedFrom(final int loadedFromColorConstant) {
        // Values 0, 1 and 2 map to green, yellow and red; any other value keeps the previous
        // colour but still redraws.
        switch (loadedFromColorConstant) {
            case 0:
                mLoadedFromColor = Color.GREEN;
                break;
            case 1:
                mLoadedFromColor = Color.YELLOW;
                break;
            case 2:
                mLoadedFromColor = Color.RED;
                break;
        }

        invalidate();
    }

    /**
     * Like setLoaded(), this does not invalidate, so the faded fill waits for the next draw.
     */
    public void setLoading() {
        mLoadState = LoadState.LOADING;
    }

    public void setPlaceholderColor(final int placeholderColor) {
        mPlaceholderColor = placeholderColor;
        invalidatePlaceholderLoadingColor();
    }

    public void setPlaceholderText(final String placeholderText) {
        setPlaceholderText(placeholderText, null, null);
    }

    public void setPlaceholderText(final String placeholderText, final String placeholderColorPrimary, final String placeholderColorSecondary) {
        setPlaceholderText(placeholderText, placeholderColorPrimary, placeholderColorSecondary, false);
    }

    /**
     * With maxFirstLetters the text is cut to its first character and later drawn at 0.7 of the
     * view height. A null or empty input leaves mText as given, so no text is drawn and the
     * content description gets that value.
     */
    public void setPlaceholderText(final String placeholderText, final String placeholderColorPrimary, final String placeholderColorSecondary, boolean maxFirstLetters) {
        String newPlaceholderText = placeholderText;
        if (maxFirstLetters) {
            if (placeholderText != null  && placeholderText.length() > 1) {
                newPlaceholderText = placeholderText.substring(0, 1);
            }
            mText = newPlaceholderText;
        } else {
            mText = placeholderText;
        }

        // Keep at most the first three words, one per line
        if (!TextUtils.isEmpty(mText)) {
            // limit the text to 50 characters
            if (mText.length() > 50) {
                // The 50-character cut happens before word splitting, so a word crossing the limit
                // is kept only in part.
                mText = mText.substring(0, 50);
            }

            BreakIterator boundary = BreakIterator.getWordInstance();
            boundary.setText(mText);

            long count = 0;
            int start = boundary.first();
            StringBuilder stringBuilder = new StringBuilder();
            // Each token between word boundaries is tested, and the loop stops after the third
            // word. For example, "The Daily Show, Tonight!" gives "The", "Daily" and "Show", and
            // the comma is skipped because it is a single character that is not a letter or digit.
            for (int end = boundary.next(); end != BreakIterator.DONE; start = end, end = boundary.next()) {
                String word = mText.substring(start, end);
                if (isWord(word)) {
                    count++;
                    stringBuilder.append(word.trim()).append("\n");
                }

                if (count >= 3) {
                    break;
                }
            }

            // The final trim removes the trailing line break. Text made only of punctuation ends
            // up empty, so nothing is drawn.
            mText = stringBuilder.toString().trim();
        }


        mShortPlaceholderText = maxFirstLetters;

        if (!TextUtils.isEmpty(placeholderColorPrimary) || !TextUtils.isEmpty(placeholderColorSecondary)) {
            // A result of -1 leaves the current colour in place. The faded LOADING colour is still
            // recomputed either way.
            int color = ColorUtils.getColor(null, placeholderColorPrimary, placeholderColorSecondary);
            if (color != -1) {
                mPlaceholderColor = color;
            }
            invalidatePlaceholderLoadingColor();
        }

        // update static layout
        mStaticLayout = null;

        // A new placeholder hides the source triangle until setLoadedFrom is called again.
        mLoadedFromColor = -1;
        invalidate();

        setContentDescription(mText); // description for accessibility
    }

    /**
     * This setter, the radius setter and the ones below it through showPlaceHolder do not
     * invalidate; the new value is used at the next draw or measure.
     */
    public void setRoundedCorners(boolean roundedCorners) {
        mIsRoundedCorners = roundedCorners;
    }
    public void setRoundedCornersRadius(float radiusPx) {
        mRoundedCornersRadius = radiusPx;
    }

    @Override
    public void setSelected(final boolean selected) {
        mIsSelected = selected;
        invalidate();
    }

    public void setSeriesGrid(boolean seriesGrid) {
        mIsSeriesGrid = seriesGrid;
    }

    public void setShowSelection(final boolean showSelection) {
        mShowSelection = showSelection;
    }

    public void setSquare(final boolean isSquare) {
        mIsSquare = isSquare;
    }

    public void setTransitionRunning(boolean transitionRunning) {
        mIsTransitionRunning = transitionRunning;
    }

    public void showPlaceHolder() {
        mShowPlaceHolder = true;
    }

}
