/*
 * Once the activity is available, prepares its AppCompat delegate, consults the saved-state
 * registry under the appcompat key, then lets the delegate create.
 */
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;

public final class SavedStateRestorer implements ActivityAvailableListener {
    public final AppCompatActivity activity;
    @Override
    public final void onActivityAvailable(ComponentActivity owner) {
        AppCompatActivity activity = this.activity;
        ActivityDelegate delegate = activity.getDelegate();
        delegate.prepare();
        // Called after prepare and before create. Its return value is not used here.
        activity.getSavedStateRegistry().a("androidx:appcompat");
        delegate.create();
    }
    public SavedStateRestorer(AppCompatActivity activity) {
        this.activity = activity;
    }
}
