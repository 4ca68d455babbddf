/*
 * Lifecycle-bearing owner that also exposes an androidx SavedStateRegistry.
 */
package unnamed;

import androidx.savedstate.SavedStateRegistry;

public interface SavedStateOwner extends HasLifecycle {
    SavedStateRegistry getSavedStateRegistry();
}
