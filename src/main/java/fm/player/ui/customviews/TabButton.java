/*
 * Tab label that crossfades between a regular-weight and a medium-weight copy of the same text
 * when its selected state changes, drawn over an accent-colored rounded background. init stacks
 * both TextViews centered in the frame and prepares a 0-to-1 animator. setSelected updates the
 * view state first and then runs that animator, whose update callback reads the new state through
 * updateTextColors.
 */
package fm.player.ui.customviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import fm.player.R;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;

public class TabButton extends FrameLayout {
    private static final int ANIMATION_DURATION = 150;

    /**
     * Two overlapping copies of the text; once an animation settles, only one of them has a
     * visible color.
     */
    private TextView mTextView;
    private TextView mTextViewSelected;

    private int mTextColor;
    private int mTextColorSelected;

    private ValueAnimator mTextAnimator;

    public TabButton(Context context) {
        super(context);
        init(context, null);
    }

    public TabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TabButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // In the layout editor nothing is built and the fields stay null.
        if (isInEditMode()) return;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabButton);
        CharSequence text = a.getText(R.styleable.TabButton_android_text);
        a.recycle();

        int accentColor = ActiveTheme.getAccentColor(context);
        mTextColor = ActiveTheme.getBodyText2Color(context);
        mTextColorSelected = ColorUtils.getColoredButtonTextColor(context, accentColor);

        int textSize = getResources().getDimensionPixelSize(R.dimen.text_size_small);

        mTextView = new TextViewRegular(context);
        mTextViewSelected = new TextViewMedium(context);

        // Initial colors follow the selected state the view has at this point, with the hidden
        // copy made transparent.
        mTextView.setTextColor(isSelected() ? Color.TRANSPARENT : mTextColor);
        mTextViewSelected.setTextColor(isSelected() ? mTextColorSelected : Color.TRANSPARENT);

        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTextViewSelected.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        mTextView.setMaxLines(1);
        mTextViewSelected.setMaxLines(1);

        mTextView.setGravity(Gravity.CENTER);
        mTextViewSelected.setGravity(Gravity.CENTER);

        mTextView.setIncludeFontPadding(false);
        mTextViewSelected.setIncludeFontPadding(false);

        mTextView.setEllipsize(TextUtils.TruncateAt.END);
        mTextViewSelected.setEllipsize(TextUtils.TruncateAt.END);

        mTextView.setText(text);
        mTextViewSelected.setText(text);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        mTextView.setLayoutParams(params);
        mTextViewSelected.setLayoutParams(params);

        addView(mTextView);
        addView(mTextViewSelected);

        StateListDrawable drawable;

        // The selected state shows the accent rounded rectangle and every other state shows
        // nothing. The enter and exit fades use the same 150ms as the text animator.
        drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_selected},
                ImageUtils.getColoredDrawable(context, R.drawable.rounded_rectangle_10dp, accentColor));
        drawable.addState(new int[]{}, null);
        drawable.setEnterFadeDuration(ANIMATION_DURATION);
        drawable.setExitFadeDuration(ANIMATION_DURATION);

        setMinimumHeight(UiUtils.dpToPx(context, 30f));
        setMinimumWidth(UiUtils.dpToPx(context, 40f));

        setClipChildren(false);
        setClipToPadding(false);

        int horizontalPadding = UiUtils.dpToPx(getContext(), 16f);
        int verticalPadding = UiUtils.dpToPx(getContext(), 8f);
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        setBackground(drawable);

        // One animator serves both directions; the direction comes from isSelected at each update.
        mTextAnimator = ValueAnimator.ofFloat(0f, 1f);
        mTextAnimator.setDuration(ANIMATION_DURATION);
        mTextAnimator.addUpdateListener(animation -> updateTextColors(animation));
    }

    /**
     * Fades the outgoing copy out and the incoming copy in. At fraction 0.25 after selecting, the
     * regular copy gets alpha factor 0.75 and the medium copy 0.25.
     */
    private void updateTextColors(ValueAnimator animator) {
        float fraction = (float) animator.getAnimatedValue();
        boolean isSelected = isSelected();

        mTextView.setTextColor(ColorUtils.adjustAlpha(mTextColor, isSelected ? 1f - fraction : fraction));
        mTextViewSelected.setTextColor(ColorUtils.adjustAlpha(mTextColorSelected, !isSelected ? 1f - fraction : fraction));
    }

    @Override
    public void setSelected(final boolean selected) {
        // Repeating the current state does nothing, so no animation restarts.
        if (selected == this.isSelected()) return;
        super.setSelected(selected);

        // With empty text, or no animator, the colors switch at once; otherwise any running fade
        // is cancelled and restarted from 0.
        if (!TextUtils.isEmpty(mTextView.getText()) && null != mTextAnimator) {
            mTextAnimator.cancel();
            mTextAnimator.start();
        } else {
            mTextView.setTextColor(selected ? Color.TRANSPARENT : mTextColor);
            mTextViewSelected.setTextColor(selected ? mTextColorSelected : Color.TRANSPARENT);
        }
    }

    /**
     * Keeps both copies identical so the crossfade shows a single label.
     */
    public void setText(CharSequence text) {
        mTextView.setText(text);
        mTextViewSelected.setText(text);
    }
}
