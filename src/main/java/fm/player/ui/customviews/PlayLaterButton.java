/*
 * The Play Later toggle of the episode detail screen: it shows "add" or "remove" for the
 * episode's state, in the given colour. The click is the caller's.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import fm.player.databinding.PlayLaterButtonBinding;

/**
 * Inflates its children once per constructor through init, and every later call works on that
 * binding; the two text children are alternatives, and exactly one of them is visible at any time.
 */
public class PlayLaterButton extends FrameLayout {

    /**
     * Holds both labels, the add label and the remove label; it is attached to this frame by the
     * inflate call in init.
     */
    private PlayLaterButtonBinding mBinding;
    /**
     * Mirrors the last value given to setIsPlayLater, so isInPlayLater reports what the user
     * currently sees.
     */
    private boolean mIsInPlayLater;

    public PlayLaterButton(Context context) {
        super(context);
        init(context);
    }

    public PlayLaterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlayLaterButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mBinding = PlayLaterButtonBinding.inflate(LayoutInflater.from(context), this, true);
        // Starts in the "not in Play Later" state, showing the add label until the caller reports
        // otherwise.
        setIsPlayLater(false);
        setClickable(true);
    }

    public boolean isInPlayLater() {
        return mIsInPlayLater;
    }

    /**
     * Swaps which label is shown; for example, true hides the add label and shows the remove
     * label.
     */
    public void setIsPlayLater(boolean inPlayLater) {
        mIsInPlayLater = inPlayLater;
        mBinding.addPlayLater.setVisibility(inPlayLater ? View.GONE : View.VISIBLE);
        mBinding.removePlayLater.setVisibility(inPlayLater ? View.VISIBLE : View.GONE);
    }

    /**
     * Colours both labels, so the colour survives a later switch between add and remove.
     */
    public void setButtonColor(int color) {
        mBinding.addPlayLater.setTextColor(color);
        mBinding.removePlayLater.setTextColor(color);
    }
}
