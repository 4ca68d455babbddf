/*
 * Base for transition effects: subclasses must implement start and end, while prepare and cancel
 * do nothing by default. The two public flags are never set here.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class TransitionEffect {
    public boolean isCanceled;
    public boolean isComplete;

    public boolean isFragment() {
        return this instanceof androidx.fragment.app.e;
    }

    public void prepareTransition(ln info, ViewGroup viewGroup) {
    }

    public abstract void startTransition(ViewGroup viewGroup);

    public abstract void endTransition(ViewGroup viewGroup);

    public void cancelTransition(ViewGroup viewGroup) {
    }
}
