/*
 * A link movement method for TextViews that shows the activity-not-found error toast instead of
 * propagating an exception thrown while handling a link tap.
 */
package fm.player.utils;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import fm.player.App;
import fm.player.R;

public class MovementCheck extends LinkMovementMethod {

    private static LinkMovementMethod sInstance;

    /**
     * One shared instance, created on first use and reused by every TextView it is set on.
     */
    public static MovementMethod getInstance() {
        if (sInstance == null)
            sInstance = new MovementCheck();

        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

        // Any exception from link dispatch is caught, and returning true marks the touch as
        // handled.
        try {
            return super.onTouchEvent(widget, buffer, event);
        } catch (Exception e) {
            App.getApp().showToast(widget.getContext().getString(R.string.error_activity_not_found));
            return true;
        }
    }
}
