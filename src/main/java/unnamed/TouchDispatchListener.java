/*
 * A touch listener whose handler is chosen by the mode given at construction. Mode 0 consumes
 * every touch by returning true. Modes 1 to 4 and any other value pass the view and event to a
 * static helper in ad SDK code and return whatever that helper decides.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.search.SearchView;

public final class TouchDispatchListener implements View.OnTouchListener {

    public final int mode;

    public TouchDispatchListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 0:
                int i = SearchView.E;
                return true;
            case 1:
                return com.applovin.impl.adview.b.c(v, event);
            case 2:
                return com.applovin.impl.d2.F(v, event);
            case 3:
                return com.applovin.impl.f2.I(v, event);
            case 4:
                return com.inmobi.media.lj.a(v, event);
            default:
                return com.inmobi.media.wd.a(v, event);
        }
    }
}
