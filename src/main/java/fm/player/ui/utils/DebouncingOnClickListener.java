/*
 * A click listener that takes one click per frame, so a double tap doesn't run an action twice.
 */
package fm.player.ui.utils;

import android.view.View;

public abstract class DebouncingOnClickListener implements View.OnClickListener {

    private static boolean sEnabled = true;

    private static final Runnable ENABLE_AGAIN = () -> sEnabled = true;

    @Override
    public final void onClick(View v) {
        if (sEnabled) {
            sEnabled = false;
            v.post(ENABLE_AGAIN);
            doClick(v);
        }
    }

    public abstract void doClick(View v);

    /** The given listener, taking one click per frame. */
    public static DebouncingOnClickListener wrap(final View.OnClickListener listener) {
        return new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                listener.onClick(v);
            }
        };
    }
}
