/*
 * Builds a selectable image toggle from a FrameLayout holding a centered ImageView and a full-size
 * overlay for touch feedback. The background is a state list of rounded rectangles and the icon
 * tint is a ColorStateList, both keyed on the selected state. A ViewGroup passes setSelected down
 * to its children, so one call switches both. In the layout editor preview, fixed colors and pixel
 * sizes replace the theme lookups.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import fm.player.R;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;

public class AudioEffectsImageButton extends FrameLayout {

    private ImageView mImageView;

    public AudioEffectsImageButton(Context context) {
        super(context);
        init(context, null);
    }

    public AudioEffectsImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AudioEffectsImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Order matters: a ColorStateList returns the color of the first state set that matches, and
     * the empty set matches everything, so the selected entry must come first or it would never be
     * used.
     */
    private ColorStateList getImageColorStateList(int normalColor, int selectedColor) {
        final int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected}, // selected
                new int[]{} // default
        };
        final int[] colors = new int[]{
                selectedColor,
                normalColor
        };
        return new ColorStateList(states, colors);
    }

    private void init(Context context, AttributeSet attrs) {
        // Preview mode skips ActiveTheme and dpToPx, so every themed color and size below has a
        // fixed fallback.
        boolean isEditMode = isInEditMode();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AudioEffectsImageButton);
        int imageResId = typedArray.getResourceId(R.styleable.AudioEffectsImageButton_android_src, 0);
        // Padding comes from the aeb_imagePadding attribute, defaulting to 6dp (12 raw pixels in
        // preview), and is applied equally on all four sides of the image.
        int imagePadding = typedArray.getDimensionPixelSize(R.styleable.AudioEffectsImageButton_aeb_imagePadding, isEditMode ? 12 :UiUtils.dpToPx(context, 6));
        typedArray.recycle();

        int defaultColor = isEditMode ? Color.parseColor("#f2f2f2") : ActiveTheme.getBackgroundCanvasColor(context);
        int backgroundColor = isEditMode ? Color.parseColor("#fce3e7") : ActiveTheme.getAccentSecondaryColor(context);
        int textColorNormal = isEditMode ? Color.parseColor("#211f1f") : ActiveTheme.getBodyText1Color(context);
        int textColorSelected = isEditMode ? Color.parseColor("#D1213B") : ActiveTheme.getAccentColor(context);

        int minHeight = isEditMode ? 64 : UiUtils.dpToPx(context, 32);
        int minWidth = isEditMode ? 112 : UiUtils.dpToPx(context, 56);

        StateListDrawable stateListDrawable = new StateListDrawable();
        // In preview no state is added, so the empty StateListDrawable leaves the button without a
        // visible background.
        if (!isEditMode) {
            stateListDrawable.addState(new int[]{android.R.attr.state_selected}, ImageUtils.getColoredDrawable(context, R.drawable.rounded_rectangle_16dp, backgroundColor));
            stateListDrawable.addState(new int[]{}, ImageUtils.getColoredDrawable(context, R.drawable.rounded_rectangle_16dp, defaultColor));
        }

        // Outside preview the unselected tint is the body-text color run through adjustAlpha with
        // 0.8, while the selected tint is the full accent color.
        ColorStateList textColor = getImageColorStateList(isEditMode ? textColorNormal: ColorUtils.adjustAlpha(textColorNormal, 0.8f), textColorSelected);

        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);

        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView.setAdjustViewBounds(true);
        LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        mImageView.setLayoutParams(lp);
        mImageView.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
        if (imageResId != 0) {
            mImageView.setImageResource(imageResId);
        }
        mImageView.setImageTintList(textColor);
        // Both children are hidden from accessibility, so the button itself is the single element
        // announced.
        mImageView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        addView(mImageView);

        // Added after the image so it draws on top, covering the whole button with the feedback
        // drawable resolved from selectableItemBackgroundBorderless.
        LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        FrameLayout touchBackgroundViewFl = new FrameLayout(context);
        touchBackgroundViewFl.setFocusable(true);
        touchBackgroundViewFl.setBackgroundResource(outValue.resourceId);
        touchBackgroundViewFl.setClipToPadding(false);
        touchBackgroundViewFl.setLayoutParams(lp2);
        touchBackgroundViewFl.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        addView(touchBackgroundViewFl);

        setMinimumHeight(minHeight);
        setMinimumWidth(minWidth);
        // Turning off child and padding clipping keeps touch feedback drawn past a child's bounds
        // from being cut off.
        setClipChildren(false);
        setClipToPadding(false);
        setBackground(stateListDrawable);
    }

    public void setImageResource(int resId) {
        mImageView.setImageResource(resId);
    }
}
