/*
 * A pill-shaped button assembled in code from XML attributes. A transparent outer frame holds a
 * pill container with a filled or outlined pill background. Inside sit a vertical content column,
 * a title row (an optional struck-through left title plus the main title) and an optional
 * subtitle. When the shadow is enabled, onDraw paints a rounded rectangle with a shadow layer
 * behind the pill container. The 2dp outer padding leaves room for that shadow to show. Text
 * setters update the title views after construction, and the reset method restores the left title
 * and subtitle to the state init gave them.
 */
package fm.player.ui.customviews;

import androidx.core.widget.TextViewCompat;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import fm.player.R;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.Typefaces;


/**
 * Pill shaped button that draws its drop shadow itself.
 */
public class PillButtonWithDropShadow extends FrameLayout {

    /**
     * These fields stay null when the view is built in the layout editor, because init returns
     * early there.
     */
    private LinearLayout mContentContainer;
    private FrameLayout mPillContainer;
    /**
     * Non-null only when the shadow attribute is on; onDraw uses this to decide whether to paint
     * the shadow.
     */
    private Paint mShadowPaint;
    private LinearLayout mTitleContainer;
    private TextView mPillTitleText;
    private TextView mPillTitleTextLeft;
    private TextView mPillSubtitleText;

    /**
     * Reused on every draw so that onDraw allocates nothing.
     */
    private RectF mTempRectF = new RectF();

    public PillButtonWithDropShadow(Context context) {
        super(context);

        init(context, null);
    }

    public PillButtonWithDropShadow(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public PillButtonWithDropShadow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        if (isInEditMode()) {
            return;
        }

        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PillButton, 0, 0);
        int pillColor = a.getColor(R.styleable.PillButton_pillColor, ActiveTheme.getAccentColor(context));
        int pillTextColor = a.getColor(R.styleable.PillButton_pillTextColor, Color.WHITE);
        float pillTextSizePx = a.getDimensionPixelSize(R.styleable.PillButton_pillTitleTextSize, getResources().getDimensionPixelSize(R.dimen.text_size_regular));
        // The title size from the attribute, converted to dp, becomes the second bound passed to
        // the title's auto-size range.
        int minTextSize = (int) UiUtils.dpFromPx(context, pillTextSizePx);

        String pillTitle = a.getString(R.styleable.PillButton_pillTitle);
        int pillTextStyle = a.getInt(R.styleable.PillButton_pillTitleTextStyle, TitleTextStyle.BOLD);
        boolean pillShowSubtitle = a.getBoolean(R.styleable.PillButton_pillShowSubtitle, false);
        int pillShadowColor = a.getColor(R.styleable.PillButton_pillShadowColor, Color.parseColor("#3b3b3b"));
        boolean pillShowShadow = a.getBoolean(R.styleable.PillButton_pillShowShadow, true);
        int pillStyle = a.getInt(R.styleable.PillButton_pillStyle, PillStyle.STYLE_FILLED);
        a.recycle();

        int shadowPadding = UiUtils.dpToPx(getContext(), 2f);
        // With a subtitle, the padding is 24dp horizontal and 10dp vertical; without one, it is
        // 16dp on all sides.
        int horizontalPadding = UiUtils.dpToPx(getContext(), pillShowSubtitle ? 24f : 16f);
        int verticalPadding = UiUtils.dpToPx(getContext(), pillShowSubtitle ? 10f : 16f);

        // Giving the frame a background, even a transparent one, makes the ViewGroup run onDraw,
        // which the shadow needs.
        setBackgroundColor(Color.TRANSPARENT);

        mPillContainer = new FrameLayout(context);
        addView(mPillContainer);
        LayoutParams layoutParams = (LayoutParams) mPillContainer.getLayoutParams();
        layoutParams.height = LayoutParams.MATCH_PARENT;
        layoutParams.width = LayoutParams.MATCH_PARENT;
        mPillContainer.setLayoutParams(layoutParams);

        Drawable background;

        // The stroke style stacks a pill filled with the theme background color under a pill
        // outline tinted with pillColor. The result looks hollow, with a colored border.
        if (pillStyle == PillStyle.STYLE_STROKE) {
            Drawable drawableFill = getResources().getDrawable(R.drawable.pill);
            drawableFill = ImageUtils.getColoredDrawable(drawableFill, ActiveTheme.getBackgroundColor(context));
            Drawable drawableStroke = getResources().getDrawable(R.drawable.pill_stroke_upgrade_button);
            drawableStroke = ImageUtils.getColoredDrawable(drawableStroke, pillColor);
            Drawable[] layers = new Drawable[2];
            layers[0] = drawableFill;
            layers[1] = drawableStroke;
            background = new LayerDrawable(layers);
        } else {
            background = getResources().getDrawable(R.drawable.pill);
            background = ImageUtils.getColoredDrawable(background, pillColor);
        }

        mPillContainer.setBackground(background);
        mPillContainer.setClipChildren(true);
        mPillContainer.setClipToPadding(true);

        mContentContainer = new LinearLayout(context);
        mContentContainer.setOrientation(LinearLayout.VERTICAL);
        mPillContainer.addView(mContentContainer);
        layoutParams = (LayoutParams) mContentContainer.getLayoutParams();
        layoutParams.height = LayoutParams.MATCH_PARENT;
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        mContentContainer.setLayoutParams(layoutParams);
        mContentContainer.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        mTitleContainer.setGravity(Gravity.CENTER);
        mContentContainer.addView(mTitleContainer);
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) mTitleContainer.getLayoutParams();
        linearLayoutParams.height = LayoutParams.WRAP_CONTENT;
        linearLayoutParams.width = LayoutParams.MATCH_PARENT;
        linearLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        mTitleContainer.setLayoutParams(linearLayoutParams);

        mPillTitleTextLeft = new TextViewRegular(context);
        mTitleContainer.addView(mPillTitleTextLeft);
        LinearLayout.LayoutParams textLayoutParamsLeft = (LinearLayout.LayoutParams) mPillTitleTextLeft.getLayoutParams();
        textLayoutParamsLeft.width = LayoutParams.WRAP_CONTENT;
        textLayoutParamsLeft.gravity = Gravity.CENTER;
        // The assignment sets rightMargin to 4dp, and the same value is passed to setMarginEnd,
        // giving a 4dp gap before the main title.
        textLayoutParamsLeft.setMarginEnd(textLayoutParamsLeft.rightMargin = UiUtils.dpToPx(context, 4.0f));
        mPillTitleTextLeft.setLayoutParams(textLayoutParamsLeft);
        mPillTitleTextLeft.setTextColor(pillTextColor);
        mPillTitleTextLeft.setIncludeFontPadding(false);
        mPillTitleTextLeft.setGravity(Gravity.CENTER);
        mPillTitleTextLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_xxsuper_micro));
        mPillTitleTextLeft.setMaxLines(1);
        // This title always draws struck through. It starts hidden, and setTitleLeft shows it.
        mPillTitleTextLeft.setPaintFlags(mPillTitleTextLeft.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mPillTitleTextLeft.setVisibility(View.GONE);

        // BLACK selects the heavier typeface; any other value, including the default BOLD, gets
        // the bold view.
        if (pillTextStyle == TitleTextStyle.BLACK) {
            mPillTitleText = new TextViewBlack(context);
        } else {
            mPillTitleText = new TextViewBold(context);
        }
        mTitleContainer.addView(mPillTitleText);
        // The left title's params variable is reused here for the main title's params.
        textLayoutParamsLeft = (LinearLayout.LayoutParams) mPillTitleText.getLayoutParams();
        textLayoutParamsLeft.width = LayoutParams.WRAP_CONTENT;
        textLayoutParamsLeft.gravity = Gravity.CENTER;
        mPillTitleText.setLayoutParams(textLayoutParamsLeft);
        mPillTitleText.setTextColor(pillTextColor);
        mPillTitleText.setIncludeFontPadding(false);
        mPillTitleText.setGravity(Gravity.CENTER);
        mPillTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, pillTextSizePx);
        mPillTitleText.setMaxLines(1);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(mPillTitleText, 8, minTextSize, 1, TypedValue.COMPLEX_UNIT_SP);
        if (!TextUtils.isEmpty(pillTitle)) {
            mPillTitleText.setText(pillTitle);
        }

        // The subtitle view exists only when the attribute asks for it; every subtitle method
        // checks for null because of this.
        if (pillShowSubtitle) {
            mPillSubtitleText = new TextViewRegular(context);
            mContentContainer.addView(mPillSubtitleText);
            linearLayoutParams = (LinearLayout.LayoutParams) mPillSubtitleText.getLayoutParams();
            linearLayoutParams.width = LayoutParams.MATCH_PARENT;
            linearLayoutParams.gravity = Gravity.CENTER;
            mPillSubtitleText.setLayoutParams(linearLayoutParams);
            mPillSubtitleText.setTextColor(pillTextColor);
            mPillSubtitleText.setIncludeFontPadding(false);
            mPillSubtitleText.setGravity(Gravity.CENTER);
            mPillSubtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_xxsuper_micro));
            mPillSubtitleText.setMaxLines(1);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(mPillSubtitleText, 8, 11, 1, TypedValue.COMPLEX_UNIT_SP);
        }

        if (pillShowShadow) {
            mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mShadowPaint.setStyle(Paint.Style.FILL);
            // The shadow has a 1.5dp blur and is offset downward by half the shadow padding, which
            // is 1dp, so it shows below the pill.
            mShadowPaint.setShadowLayer(UiUtils.dpToPx(getContext(), 1.5f), 0, shadowPadding / 2, pillShadowColor);

            // A shadow layer on a shape is reliably drawn only with software rendering, so the
            // whole view uses a software layer.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // The padding is applied on all four sides, so the pill is inset and the shadow can spill
        // into the margin.
        setPadding(shadowPadding, shadowPadding, shadowPadding, shadowPadding);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // This runs after the frame's own drawing but before its children are drawn, so the shadow
        // sits beneath the pill container.
        if (mShadowPaint != null) {
            canvas.save();
            canvas.translate(mPillContainer.getLeft(), mPillContainer.getTop());
            mTempRectF.set(0f, 0f, mPillContainer.getWidth(), mPillContainer.getHeight());
            // A corner radius equal to the view's height fully rounds the short ends, matching the
            // pill shape.
            canvas.drawRoundRect(mTempRectF, getHeight(), getHeight(), mShadowPaint);
            canvas.restore();
        }
    }

    /**
     * This hides the left title and returns the subtitle to the regular app font (or the default
     * typeface if none loads), the micro size and the 8–11 auto-size range, as set in init.
     */
    public void resetTitleAndSubtitleToDefaultState() {
        setTitleLeft(null, false);
        if (mPillSubtitleText != null) {
            Typeface tf = Typefaces.getAppFontRegular(getContext());
            if (tf == null) {
                mPillSubtitleText.setTypeface(null, Typeface.NORMAL);
            } else {
                mPillSubtitleText.setTypeface(tf);
            }
            mPillSubtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_xxsuper_micro));
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(mPillSubtitleText, 8, 11, 1, TypedValue.COMPLEX_UNIT_SP);
        }
    }

    /**
     * Clicks are taken on the content column, which fills the pill. The listener must be non-null,
     * since the wrapper calls it unconditionally on click.
     */
    public void setClickListener(final OnClickListener listener) {
        mContentContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }

    public void setSubtitle(CharSequence subtitle) {
        if (mPillSubtitleText != null) {
            mPillSubtitleText.setText(subtitle);
        }
    }

    /**
     * The size is in sp, and the auto-size range passed is one below the size up to the size
     * itself.
     */
    public void setSubtitleFont(Typeface typeface, int size) {
        if (mPillSubtitleText != null) {
            mPillSubtitleText.setTypeface(typeface);
            mPillSubtitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(mPillSubtitleText, size - 1, size, 1, TypedValue.COMPLEX_UNIT_SP);
        }
    }

    public void setTitle(CharSequence title) {
        mPillTitleText.setText(title);
    }

    /**
     * Visibility follows the strikeThrough flag, not the text. Passing false hides the text even
     * when it is set.
     */
    public void setTitleLeft(CharSequence titleLeft, boolean strikeThrough) {
        mPillTitleTextLeft.setText(titleLeft);
        mPillTitleTextLeft.setVisibility(strikeThrough ? View.VISIBLE : View.GONE);
    }

    /**
     * Integer values matching the title text style attribute read in init.
     */
    public class TitleTextStyle {
        static final int BOLD = 0;
        static final int BLACK = 1;
    }

    /**
     * Integer values matching the pill style attribute; filled is the default.
     */
    public class PillStyle {
        static final int STYLE_FILLED = 0;
        static final int STYLE_STROKE = 1;
    }
}
