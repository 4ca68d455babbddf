package unnamed;

import androidx.lifecycle.Lifecycle;

/**
 * Implemented by types that can hand out their Lifecycle.
 */
public interface HasLifecycle {

    /**
     * Returns the {@link Lifecycle}.
     * @return {@link Lifecycle}
     */
    Lifecycle getLifecycle();
}
