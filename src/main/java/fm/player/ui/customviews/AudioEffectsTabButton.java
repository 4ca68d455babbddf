/*
 * Builds a tab button as a FrameLayout holding one centered, single-line, all-caps label read from
 * the android:text attribute of the TabButton styleable. Selection is set from outside through
 * setSelected, which a ViewGroup passes to its children. The accent-secondary rounded background
 * and the label's accent color therefore appear together, and both drop back when the tab is
 * deselected. Nothing is built in the layout editor preview.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import fm.player.R;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;

public class AudioEffectsTabButton extends FrameLayout {

    private TextView mTextView;

    public AudioEffectsTabButton(Context context) {
        super(context);
        init(context, null);
    }

    public AudioEffectsTabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AudioEffectsTabButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // In preview the theme lookups are skipped entirely and the button stays an empty frame.
        if (isInEditMode()) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabButton);
        // getText returns null when the attribute is absent, which leaves the label empty.
        CharSequence text = typedArray.getText(R.styleable.TabButton_android_text);
        typedArray.recycle();

        int backgroundColor = ActiveTheme.getAccentSecondaryColor(context);
        int textColorNormal = ActiveTheme.getBodyText2Color(context);
        int textColorSelected = ActiveTheme.getAccentColor(context);

        int textSize = getResources().getDimensionPixelSize(R.dimen.text_size_small);

        mTextView = new TextViewMedium(context);
        mTextView.setAllCaps(true);
        mTextView.setTextColor(isSelected() ? textColorSelected : textColorNormal);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTextView.setMaxLines(1);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setIncludeFontPadding(false);
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
        mTextView.setText(text);
        LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        mTextView.setLayoutParams(lp);
        addView(mTextView);

        StateListDrawable backgroundDrawable = new StateListDrawable();
        backgroundDrawable.addState(new int[] { android.R.attr.state_selected }, ImageUtils.getColoredDrawable(context, R.drawable.rounded_rectangle_8dp, backgroundColor));
        // The empty state set matches every state, so it must stay after the selected entry; its
        // null drawable means an unselected tab draws no background.
        backgroundDrawable.addState(new int[] { } , null);

        // Replaces the single color set above, so the label tracks the selected state instead of
        // the value read once during init.
        ColorStateList textColors = new ColorStateList(new int[][]{
                new int[] {android.R.attr.state_selected},
                new int[]{}
        }, new int[] {
                textColorSelected,
                textColorNormal
        });
        mTextView.setTextColor(textColors);
        setMinimumHeight(UiUtils.dpToPx(context, 32));
        setMinimumWidth(UiUtils.dpToPx(context, 40));
        setClipChildren(false);
        setClipToPadding(false);

        // Side padding of 16dp and vertical padding of 6dp surround the label; if the parent
        // limits the width, the label ends in an ellipsis rather than wrapping.
        int paddingHorizontal = UiUtils.dpToPx(getContext(), 16);
        int paddingVertical = UiUtils.dpToPx(getContext(), 6);
        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        setBackground(backgroundDrawable);
    }

    public void setText(CharSequence text) {
        mTextView.setText(text);
    }
}
