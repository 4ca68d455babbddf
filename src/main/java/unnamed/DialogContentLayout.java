/*
 * A content frame that lets its DialogDelegate host see input first: key events go to the host
 * before normal dispatch, and a touch-down outside the view's bounds closes the host's panel 0 and
 * is consumed here rather than passed to children. Background resources are loaded through
 * ConfigNameUtil.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

public final class DialogContentLayout extends ContentFrameLayout {
    public final DialogDelegate host;

    public DialogContentLayout(DialogDelegate dialogDelegate, ThemedContext context) {
        super(context);
        this.host = dialogDelegate;
    }

    @Override // android.view.ViewGroup, android.view.View
    public final boolean dispatchKeyEvent(KeyEvent event) {
        DialogDelegate dialogDelegate = this.host;
        // When the host consumes the key, the normal ViewGroup dispatch is skipped.
        if (dialogDelegate.handleKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override // android.view.ViewGroup
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        DialogDelegate dialogDelegate;
        // A touch down more than 5px outside the bounds closes the panel
        boolean outside = false;
        // Action 0 is MotionEvent.ACTION_DOWN; with width 100, a down at x = 106 is outside, while
        // x = 105 or x = -5 still counts as inside.
        if (event.getAction() == 0 && (((int) event.getX()) < -5 || ((int) event.getY()) < -5 || ((int) event.getX()) > getWidth() + 5 || ((int) event.getY()) > getHeight() + 5)) {
            outside = true;
        }
        if (outside) {
            dialogDelegate = this.host;
            dialogDelegate.closePanel(dialogDelegate.getPanel(0), true);
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override // android.view.View
    public final void setBackgroundResource(int resId) {
        setBackgroundDrawable(ConfigNameUtil.getDrawable(getContext(), resId));
    }
}
