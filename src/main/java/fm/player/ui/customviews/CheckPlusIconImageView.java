/*
 * An image view that shows a plus when unchecked and a check when checked. It holds two animated
 * transition icons and two static drawables, each tinted with its state's colour. toggleIcon picks
 * one of the four from mIsChecked and the animate flag. The colour setters rebuild the drawables
 * for their state and redraw statically. The Checkable methods toggle and setChecked(boolean)
 * never animate; only the two-argument setChecked can.
 */
package fm.player.ui.customviews;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

import fm.player.R;
import fm.player.ui.utils.ImageUtils;


/**
 * This is an ImageView which toggles different icons on setChecked() calls. By default
 * if checked state is true, it shows checkbox icon, if state is false it shows plus icon.
 */
public class CheckPlusIconImageView extends androidx.appcompat.widget.AppCompatImageView implements Checkable {

    private static final String TAG = "CheckPlusIconImageView";

    //variables for plus to check animation
    private AnimatedVectorDrawableCompat mPlusToCheck;
    private AnimatedVectorDrawableCompat mCheckToPlus;

    //static icons shown when the state changes without animation
    private Drawable mCheckDrawable;
    private Drawable mPlusDrawable;

    private boolean mIsChecked;

    private int mCheckColor = Color.WHITE;
    private int mPlusColor = Color.WHITE;

    public CheckPlusIconImageView(Context context) {
        super(context);
        init();
    }

    public CheckPlusIconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CheckPlusIconImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Layout direction is fixed to left-to-right whatever the locale.
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
        mCheckToPlus = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.avd_check_to_plus);
        // Guarded because create can yield null here; in that case the animated branch of
        // toggleIcon sets no image.
        if (mCheckToPlus != null) {
            mCheckToPlus.setTint(mPlusColor);
        }

        mPlusToCheck = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.avd_plus_to_check);
        if (mPlusToCheck != null) {
            mPlusToCheck.setTint(mCheckColor);
        }
        mCheckDrawable = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_check_anim, mCheckColor);
        mPlusDrawable = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_plus, mPlusColor);

        // mIsChecked is still false here, so the view starts with the static plus icon.
        toggleIcon(false);
    }

    private void toggleIcon(boolean animate) {
        boolean isCheckedState = mIsChecked;

        // The animated branch plays the transition into the new state: checked uses plus-to-check,
        // unchecked uses check-to-plus.
        if (animate) {
            if (isCheckedState) {
                setImageDrawable(mPlusToCheck);
            } else {
                setImageDrawable(mCheckToPlus);
            }

            Drawable d = getDrawable();

            if (d != null && d instanceof Animatable) {
                ((Animatable) d).start();
            }
        } else {
            if (isCheckedState) {
                setImageDrawable(mCheckDrawable);
            } else {
                setImageDrawable(mPlusDrawable);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return mIsChecked;
    }

    public void setCheckColor(int color) {
        mCheckColor = color;
        // A new animated instance replaces the old one with the new tint, and toggleIcon(false)
        // then shows the static icon for the current state.
        mPlusToCheck = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.avd_plus_to_check);
        if (mPlusToCheck != null) {
            mPlusToCheck.setTint(mCheckColor);
        }
        mCheckDrawable = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_check_anim, mCheckColor);
        toggleIcon(false);
    }

    public void setChecked(boolean checked, boolean animate) {
        // A call with the current state is ignored, so no icon is reset and no animation replays.
        if (mIsChecked != checked) {
            mIsChecked = checked;
            toggleIcon(animate);
        }
    }

    public void setPlusColor(int color) {
        mPlusColor = color;
        mCheckToPlus = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.avd_check_to_plus);
        if (mCheckToPlus != null) {
            mCheckToPlus.setTint(mPlusColor);
        }
        mPlusDrawable = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_plus, mPlusColor);
        toggleIcon(false);
    }

    @Override
    public void toggle() {
        // Routes through the one-argument setChecked, so toggling never animates.
        setChecked(!mIsChecked);
    }

    @Override
    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

}
