/*
 * A seek bar that moves only when the touch starts on its thumb, so that a tap or a scroll across
 * the mini player doesn't jump the playback position.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class ProtectedSeekBar extends DiscreteSeekBar {

    private boolean mTouchStartedOnThumb;

    public ProtectedSeekBar(Context context) {
        super(context);
    }

    public ProtectedSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mTouchStartedOnThumb = isOnThumb(event.getX());
        }
        if (!mTouchStartedOnThumb) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    private boolean isOnThumb(float x) {
        if (getThumb() == null) {
            return true;
        }
        Rect bounds = getThumb().getBounds();
        // The thumb's touch area is widened to at least 48dp for a finger.
        float slop = Math.max(bounds.width(), 48 * getResources().getDisplayMetrics().density) / 2f;
        float center = getPaddingLeft() - getThumbOffset() + bounds.exactCenterX();
        return Math.abs(x - center) <= slop;
    }
}
