/*
 * A detached view that copies another view's bounds and window position when constructed. It keeps
 * reporting that fixed position afterwards, however the source view moves.
 */
package fm.player.ui.customviews;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import unnamed.ErrorReporter;

public class FixedPopupMenuAnchor extends View {

    private int[] mLocationInWindow = new int[2];

    public FixedPopupMenuAnchor(Context context, View view) {
        super(context);

        view.getLocationInWindow(mLocationInWindow);
        int left = view.getLeft();
        int top = view.getTop();
        int right = view.getRight();
        int bottom = view.getBottom();

        setLeft(left);
        setTop(top);
        setRight(right);
        setBottom(bottom);
    }

    /**
     * Always returns the snapshot taken in the constructor. A null array or one shorter than two
     * is only logged and left unfilled.
     */
    @Override
    public void getLocationInWindow(int[] location) {
        if (location != null && location.length >= 2) {
            location[0] = mLocationInWindow[0];
            location[1] = mLocationInWindow[1];
        } else {
            ErrorReporter.report("location must be an array of two integers");
        }
    }

    /**
     * The root is the Activity's content view, so the context must be an Activity.
     */
    @Override
    public View getRootView() {
        return ((Activity)getContext()).findViewById(android.R.id.content);
    }
}
