/*
 * LinearLayout that turns its XML children into a collapsible section. After inflation, afterViews
 * inserts a tappable header row at index 0, holding an arrow and an optional title from the
 * sectionTitle attribute. Every child after index 0 forms the section body. Tapping the header
 * flips mIsExpanded, and showHideContent then sets the body's visibility and animates the arrow
 * between 90 degrees (collapsed) and 180 degrees (expanded). The section always starts collapsed.
 */
package fm.player.ui.settings.experimental;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import fm.player.R;
import fm.player.ui.themes.views.ImageViewTintAccentColor;
import fm.player.ui.themes.views.TextViewBoldTintAccentColor;
import fm.player.ui.utils.UiUtils;

public class ExpandableSectionView extends LinearLayout {

    private static final String TAG = ExpandableSectionView.class.getSimpleName();

    /**
     * Created in afterViews; showHideContent checks it for null because it does not exist before
     * then.
     */
    private ImageView mExpandoBtn;
    private String mTitle;
    /**
     * Flipped by each header tap; always reset to false at the end of afterViews.
     */
    private boolean mIsExpanded;

    /**
     * Called only from onFinishInflate, so the XML children already exist when the header is
     * inserted in front of them. mTitle has already been read by parseAttrs at that point.
     */
    private void afterViews() {
        final LinearLayout titleLayout = new LinearLayout(getContext());
        titleLayout.setOrientation(HORIZONTAL);
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(titleLayout, 0); // add above children so, it's at the top

        // addView on a LinearLayout attached LinearLayout params, so this cast holds. Widening to
        // MATCH_PARENT makes the whole row width clickable.
        LinearLayout.LayoutParams titleLayoutParams = (LayoutParams) titleLayout.getLayoutParams();
        titleLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        titleLayout.setLayoutParams(titleLayoutParams);
        int padding = UiUtils.dpToPx(getContext(), 8);

        titleLayout.setMinimumHeight(UiUtils.dpToPx(getContext(), 48));

        mExpandoBtn = new ImageViewTintAccentColor(getContext());
        mExpandoBtn.setImageResource(R.drawable.ic_arrow_up);
        // 90 degrees is the collapsed pose. showHideContent compares against exactly 90 and 180 to
        // decide whether to animate.
        mExpandoBtn.setRotation(90);
        titleLayout.addView(mExpandoBtn);

        if (!TextUtils.isEmpty(mTitle)) {
            TextViewBoldTintAccentColor textView = new TextViewBoldTintAccentColor(getContext());
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_xregular));
            textView.setText(mTitle);
            titleLayout.addView(textView);
        }

        // These params exist only because mExpandoBtn was added to titleLayout above. Shrinking
        // the arrow must happen after that addView call.
        LinearLayout.LayoutParams btnParams = (LayoutParams) mExpandoBtn.getLayoutParams();
        btnParams.width = UiUtils.dpToPx(getContext(), 12);
        btnParams.height = UiUtils.dpToPx(getContext(), 12);
        mExpandoBtn.setLayoutParams(btnParams);

        titleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsExpanded) {
                    mIsExpanded = false;
                } else {
                    mIsExpanded = true;
                }

                showHideContent(mIsExpanded);
            }
        });

        // Hides all body children at once. The arrow is already at 90, so no animation runs.
        mIsExpanded = false;
        showHideContent(mIsExpanded);
    }

    /**
     * In the layout editor preview this returns early, leaving LinearLayout's default horizontal
     * orientation.
     */
    private void init() {
        if (isInEditMode()) {
            return;
        }

        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Reads sectionTitle into mTitle. The TypedArray is recycled in finally even if reading fails;
     * with no attrs, mTitle stays null and no title view is added.
     */
    private void parseAttrs(Context context, AttributeSet attrs) {
        if (isInEditMode() || attrs == null) {
            return;
        }

        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.ExpandableSectionView,
                0, 0);

        try {
            mTitle = styledAttributes.getString(R.styleable.ExpandableSectionView_sectionTitle);
        } finally {
            styledAttributes.recycle();
        }
    }

    /**
     * Index 0 is the header, so the loop starts at 1. A section with no body children only has its
     * arrow updated.
     */
    private void showHideContent(boolean show) {
        int count = getChildCount();

        if (count > 1) {
            for (int i = 1; i < count; i++) {
                View child = getChildAt(i);
                child.setVisibility(show ? VISIBLE : GONE);
            }
        }
        if (mExpandoBtn != null) {
            if (show) {
                if (mExpandoBtn.getRotation() != 180) {
                    // Animates 0 to 1, mapped to 90 + value*90 degrees; at 0.5 the arrow sits at
                    // 135. It always starts from 90, not from the current angle, and the clamp
                    // keeps the result at or below 180.
                    ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
                    animator.setDuration(100);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float val = (float) animation.getAnimatedValue() * 90 + 90;
                            if (val > 180) {
                                val = 180;
                            }
                            mExpandoBtn.setRotation(val);
                        }
                    });
                    animator.start();
                }
            } else {
                if (mExpandoBtn.getRotation() != 90) {
                    // Runs in reverse, 1 to 0, which maps to 180 down to 90. The clamp stops the
                    // rotation from going below 90.
                    ValueAnimator animator = ValueAnimator.ofFloat(1, 0);
                    animator.setDuration(100);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float val = (float) animation.getAnimatedValue() * 90 + 90;
                            if (val < 90) {
                                val = 90;
                            }
                            mExpandoBtn.setRotation(val);
                        }
                    });
                    animator.start();
                }
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        afterViews();
    }

    public ExpandableSectionView(Context context) {
        super(context);
        init();
    }

    public ExpandableSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        parseAttrs(context, attrs);
    }

    public ExpandableSectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        parseAttrs(context, attrs);
    }
}
