/*
 * Applies a batch of transition names when run. For each index below count, it gives the source
 * view and the target view at that index their paired names.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class TransitionNamesRunnable implements Runnable {

    public final int count;
    public final ArrayList sourceViews;
    public final ArrayList sourceNames;
    public final ArrayList targetViews;
    public final ArrayList targetNames;

    public TransitionNamesRunnable(int count, ArrayList sourceViews, ArrayList sourceNames, ArrayList targetViews, ArrayList targetNames) {
        this.count = count;
        this.sourceViews = sourceViews;
        this.sourceNames = sourceNames;
        this.targetViews = targetViews;
        this.targetNames = targetNames;
    }

    public void run() {
        // All four lists need at least count entries. Otherwise get throws
        // IndexOutOfBoundsException partway through, leaving the earlier views already renamed. A
        // count of 0 changes nothing.
        for(int i = 0; i < this.count; ++i) {
            View view = (View)this.sourceViews.get(i);
            String name = (String)this.sourceNames.get(i);
            // Reading the registry makes sure its class is initialised.
            WeakHashMap views = ViewCompatRegistry.viewMap;
            ViewNameHelper.setTransitionName(view, name);
            ViewNameHelper.setTransitionName(
                    (View)this.targetViews.get(i),
                    (String)this.targetNames.get(i)
            );
        }
    }
}
