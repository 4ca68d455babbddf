/*
 * A counter widget with minus and plus buttons around a numeric text view. The text view itself
 * holds the value; every change reads it, adjusts it, clamps it at zero and writes it back, then
 * notifies the optional value-change listener. Taps step by one. A long press on minus resets to
 * zero, and a long press on plus adds ten and rounds to a multiple of ten. Callers can install
 * their own click or long-click listeners for either button, and these replace the built-in
 * behaviour entirely.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import fm.player.databinding.ViewNumberPickerBinding;
import fm.player.ui.themes.views.ImageViewTintBodyText1Color;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.utils.NumberUtils;

public class NumberPicker extends FrameLayout {

    ImageViewTintBodyText1Color mMinus;
    ImageViewTintBodyText1Color mPlus;
    TextView mValue;

    /**
     * The no-argument Handler binds to the looper of the constructing thread, normally the main
     * thread, so the repeat runnable touches views on that thread.
     */
    private Handler mHandler = new Handler();

    private IValueChangeListener mValueChangeListener;

    private View.OnLongClickListener mMinusLongClickListener;
    private View.OnClickListener mMinusClickListener;

    private View.OnLongClickListener mPlusLongClickListener;
    private View.OnClickListener mPlusClickListener;

    /**
     * Delay in milliseconds between repeated steps, giving ten steps per second.
     */
    private static final int REP_DELAY = 100;

    private boolean mIsAutoIncrement;
    private boolean mIsAutoDecrement;

    /**
     * While either auto flag is set, applies one step and re-posts itself after REP_DELAY.
     * Increment wins if both flags are set. Once plusMinusTouch clears the flags, the next run
     * does nothing and stops re-posting.
     */
    private Runnable mLongHoldRunnable = new Runnable() {

        @Override
        public void run() {

            if(mIsAutoIncrement) {
                changeNumber(1);

            } else if (mIsAutoDecrement) {
                changeNumber(-1);
            }

            if(mIsAutoIncrement || mIsAutoDecrement) {
                mHandler.postDelayed(this, REP_DELAY);
            }
        }
    };

    public NumberPicker(Context context) {
        super(context);

        init(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void bindViews(ViewNumberPickerBinding binding) {
        mValue = binding.value;
        mMinus = binding.minus1;
        mPlus = binding.plus1;

        // Taps go through the debouncing wrapper, but long presses do not.
        binding.value.setOnClickListener(DebouncingOnClickListener.wrap(v -> onValueClick(v)));
        binding.minus1.setOnClickListener(DebouncingOnClickListener.wrap(v -> onMinusClick(v)));
        binding.minus1.setOnLongClickListener(v -> onMinusLongClick(v));
        binding.plus1.setOnClickListener(DebouncingOnClickListener.wrap(v -> onPlusClick(v)));
        binding.plus1.setOnLongClickListener(v -> onPlusLongClick(v));
        // The touch listener returns false, so click and long-click detection still see the event.
        binding.minus1.setOnTouchListener((v, event) -> plusMinusTouch(v, event));
        binding.plus1.setOnTouchListener((v, event) -> plusMinusTouch(v, event));
    }

    private void init(Context context) {
        // Inflating with attachToRoot true makes the layout's views children of this FrameLayout.
        ViewNumberPickerBinding binding = ViewNumberPickerBinding.inflate(LayoutInflater.from(context),
                                                                          this,
                                                                          true);
        bindViews(binding);
    }

    private void onValueClick(View view) {
        valueClicked();
    }

    private void onMinusClick(View view) {
        minus();
    }

    private boolean onMinusLongClick(View view) {
        return minusLongPressed();
    }

    private void onPlusClick(View view) {
        plus();
    }

    private boolean onPlusLongClick(View view) {
        return plusLongPressed();
    }

    private void changeNumber(int add) {
        changeNumber(add, false);
    }
    /**
     * An empty text counts as 0, and a negative sum is clamped to 0 before rounding. For example,
     * 17 + 10 = 27, and round(2.7) * 10 = 30. The listener fires after the text is updated, even
     * when the value did not change.
     */
    private void changeNumber(int add, boolean roundToTens) {

        int value = add;
        if (mValue.getText().length() != 0) {
            value += NumberUtils.intValueOf(mValue.getText().toString());
        }
        if (value < 0) {
            value = 0;
        }

        if (roundToTens) {
            value = (int) (Math.round(value / 10.0) * 10);
        }

        mValue.setText(String.valueOf(value));

        if (mValueChangeListener != null) {
            mValueChangeListener.onValueChanged(value);
        }
    }

    /**
     * A caller-supplied click listener fully replaces the default decrement of one. The minus
     * button view is passed as its argument.
     */
    public void minus() {
        if (mMinusClickListener != null) {
            mMinusClickListener.onClick(mMinus);
        } else {
            changeNumber(-1);
        }
    }

    /**
     * By default this subtracts the current value, so "7" becomes changeNumber(-7), which gives 0.
     * Returning true consumes the long press.
     */
    public boolean minusLongPressed() {
        if (mMinusLongClickListener != null) {
            return mMinusLongClickListener.onLongClick(mMinus);
        }
        int value = NumberUtils.intValueOf(mValue.getText().toString());
        changeNumber(value * -1);
        return true;
    }

    /**
     * A caller-supplied click listener fully replaces the default increment of one.
     */
    public void plus() {
        if (mPlusClickListener != null) {
            mPlusClickListener.onClick(mPlus);
        } else {
            changeNumber(1);
        }
    }

    /**
     * By default this adds ten and rounds half up to tens: 3 becomes 13, then 10; 5 becomes 15,
     * then 20.
     */
    public boolean plusLongPressed() {
        if (mPlusLongClickListener != null) {
            return mPlusLongClickListener.onLongClick(mPlus);
        }
        changeNumber(10, true);
        return true;
    }

    /**
     * Lifting or cancelling the touch ends any auto-repeat. Returning false leaves the event to
     * the regular click handlers.
     */
    public boolean plusMinusTouch(View view, MotionEvent event) {
        // stop auto repeat once the touch ends
        if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mIsAutoDecrement = false;
            mIsAutoIncrement = false;
        }

        return false;
    }

    public void setMinusClickListener(View.OnClickListener listener) {
        mMinusClickListener = listener;
    }

    public void setMinusLongClickListener(View.OnLongClickListener listener) {
        mMinusLongClickListener = listener;
    }

    public void setPlusClickListener(View.OnClickListener listener) {
        mPlusClickListener = listener;
    }

    public void setPlusLongClickListener(View.OnLongClickListener listener) {
        mPlusLongClickListener = listener;
    }

    /**
     * This writes the text directly and, unlike changeNumber, does not notify the value-change
     * listener.
     */
    public void setValue(int value) {
        this.mValue.setText(String.valueOf(value));
    }

    public void setValueChangeListener(IValueChangeListener valueChangeListener) {
        this.mValueChangeListener = valueChangeListener;
    }

    public void setValueVisible(boolean valueVisible) {
        // INVISIBLE keeps the value's space in the layout, so the buttons do not shift.
        this.mValue.setVisibility(valueVisible ? VISIBLE : INVISIBLE);
    }

    public void tint(int color) {
        mValue.setTextColor(color);
        mMinus.tint(color);
        mPlus.tint(color);
    }

    public void valueClicked() {

    }

    public interface IValueChangeListener {
        void onValueChanged(int newValue);
    }
}
