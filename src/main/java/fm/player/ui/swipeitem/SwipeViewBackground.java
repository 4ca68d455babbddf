/*
 * What shows under a swiped episode row on one side: two views for the swipe's action, the front
 * one (such as "play later", "mark played") and the back one that undoes it ("remove from play
 * later", "mark unplayed"); the row's state decides which is shown.
 */
package fm.player.ui.swipeitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeViewBackground extends FrameLayout {

    private View mFront;
    private View mBack;

    public SwipeViewBackground(Context context) {
        super(context);
    }

    public SwipeViewBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeViewBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addViews(View front, View back) {
        removeAllViews();
        mFront = front;
        mBack = back;
        addView(front, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(back, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showFront();
    }

    public void showFront() {
        show(true);
    }

    public void showBack() {
        show(false);
    }

    private void show(boolean front) {
        if (mFront != null) {
            mFront.setVisibility(front ? VISIBLE : GONE);
        }
        if (mBack != null) {
            mBack.setVisibility(front ? GONE : VISIBLE);
        }
    }
}
