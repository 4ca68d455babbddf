/*
 * Static helper that reads a View's unique drawing id, an API 29 call.
 */
package unnamed;

import android.view.View;

public abstract class UniqueDrawingIdApi29 {
    public static final long getUniqueDrawingId(View view) {
        return view.getUniqueDrawingId();
    }
}
