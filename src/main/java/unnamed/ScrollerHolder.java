/*
 * Mutable holder for one OverScroller, so code can share it and replace it.
 */
package unnamed;

import android.widget.OverScroller;

public final class ScrollerHolder {
    public OverScroller scroller;
}
