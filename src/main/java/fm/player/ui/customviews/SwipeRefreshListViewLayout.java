/*
 * Pull-to-refresh layout whose scroll-up check works with a list child, and which leaves touches
 * near the start edge to its children. canChildScrollUp finds and caches the first AbsListView
 * child. onInterceptTouchEvent declines touches inside a configurable strip on the left, or on the
 * right when the current language is a supported right-to-left one.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fm.player.common.LanguagesHelper;

/**
 * Custom {@link SwipeRefreshLayout} that supports ListView.
 */
public class SwipeRefreshListViewLayout extends SwipeRefreshLayout {

	/**
	 * Found lazily by ensureTarget and kept for the life of the layout.
	 */
	View mTarget; // the content that gets pulled down
    private int mIgnoreStartPadding;

    public SwipeRefreshListViewLayout(Context context) {
        super(context);
    }

    public SwipeRefreshListViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	/**
	 * @return Whether it is possible for the child view of this layout to
	 *         scroll up.
	 */
	private boolean canChildScrollUpListview() {
		// find scrollable view, probably first one anyway, but make it more clean
		ensureTarget();
		// Without a list child, the base SwipeRefreshLayout decision is used.
		if (mTarget == null) {
			return super.canChildScrollUp();
		}
		final AbsListView absListView = (AbsListView) mTarget;
		// The list counts as scrolled when a later item is first or the first row's top sits above
		// the top padding. For example, position 0 with a top of −10 and padding 0 gives true,
		// which blocks the refresh gesture. An empty list gives false.
		return absListView.getChildCount() > 0
				&& (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
						.getTop() < absListView.getPaddingTop());
	}

	/**
	 * Don't assume this is the first child!
	 */
	private void ensureTarget() {
		if (mTarget == null) {
			// find scrollable view, probably first one anyway, but make it more clean
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (child instanceof AbsListView) {
					mTarget = child;
					break;
				}
			}

		}
	}

    @Override
    public boolean canChildScrollUp() {
        return canChildScrollUpListview();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // The strip width is in pixels and is 0 until setLeftIgnoreTouchPadding is called.
        boolean intercept = ev.getX() <= mIgnoreStartPadding;

        if (LanguagesHelper.isCurrentLanguageRtlAndSupported(getContext())) {
            // Example in right-to-left: with a width of 1080 and padding of 48, touches with x
            // above 1032 are ignored.
            intercept = ev.getX() > getWidth() - mIgnoreStartPadding;
        }

        if (intercept) {
            return false;
        } else{
            return super.onInterceptTouchEvent(ev);
        }
    }

    /**
     * Does not listen to touch events begining in this space.
     */
    public void setLeftIgnoreTouchPadding(int leftPadding) {
        mIgnoreStartPadding = leftPadding;

    }

}
