/*
 * Stand-in for org.adw.library.widgets.discreteseekbar.DiscreteSeekBar (org.adw.library:
 * discreteseekbar is not served): a seek bar built on the platform SeekBar, with the listener,
 * value transformer and colour setters the app calls. The transformer's text is the bar's
 * description while the user drags it.
 */
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class DiscreteSeekBar extends SeekBar {

    /** Told about changes of the progress and about the user's drags. */
    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    /** Turns a progress value into the value, or the text, shown for it. */
    public abstract static class NumericTransformer {
        public abstract int transform(int value);

        public String transformToString(int value) {
            return String.valueOf(value);
        }

        public boolean useStringTransform() {
            return false;
        }
    }

    private OnProgressChangeListener mListener;
    private NumericTransformer mTransformer;

    public DiscreteSeekBar(Context context) {
        this(context, null);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mTransformer != null) {
                    setContentDescription(mTransformer.useStringTransform()
                            ? mTransformer.transformToString(progress)
                            : String.valueOf(mTransformer.transform(progress)));
                }
                if (mListener != null) {
                    mListener.onProgressChanged(DiscreteSeekBar.this, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    mListener.onStartTrackingTouch(DiscreteSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    mListener.onStopTrackingTouch(DiscreteSeekBar.this);
                }
            }
        });
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        mListener = listener;
    }

    public void setNumericTransformer(NumericTransformer transformer) {
        mTransformer = transformer;
    }

    /** The thumb at rest, and the thumb while it is dragged. */
    public void setThumbColor(int thumbColor, int indicatorColor) {
        setThumbTintList(new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}},
                new int[]{indicatorColor, thumbColor}));
    }

    public void setScrubberColor(int color) {
        setProgressTintList(ColorStateList.valueOf(color));
    }

    public void setScrubberSecondaryColor(int color) {
        setSecondaryProgressTintList(ColorStateList.valueOf(color));
    }

    public void setTrackColor(int color) {
        setProgressBackgroundTintList(ColorStateList.valueOf(color));
    }

    public void setTrackBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    /** The track drawn as a gradient from left to right. */
    public void setTrackGradient(int startColor, int endColor) {
        setProgressBackgroundTintList(null);
        setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor, endColor}));
    }
}
