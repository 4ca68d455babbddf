/*
 * Keeps a discovery request in a Bundle under the keys selector and activeScan, with a cached
 * RouteSelector alongside. ensureSelector rebuilds the cached selector from the bundle whenever
 * the field is null. equals, hashCode and toString all call it first, so they still work after
 * selector has been set to null.
 */
package unnamed;

import android.os.Bundle;

/**
 * A media route discovery request: a route selector and an active scan flag,
 * both kept in a bundle.
 */

public final class DiscoveryRequest {
    public final Bundle extras;
    public RouteSelector selector;

    /**
     * Creates a media route discovery request.
     *
     * @param selector The selector describes the capabilities that the discovered
     * media routes must support in order to satisfy the discovery request.
     * @param activeScan True if active scanning was requested.
     */
    public DiscoveryRequest(RouteSelector selector, boolean activeScan) {
        // throw null raises a NullPointerException if the helper returns instead of throwing, so
        // the constructor never finishes with a null selector.
        if (selector == null) {
            Preconditions.throwIllegalArgumentMessage("selector must not be null");
            throw null;
        }
        extras = new Bundle();
        this.selector = selector;
        extras.putBundle("selector", selector.bundle);
        extras.putBoolean("activeScan", activeScan);
    }


    public final void ensureSelector() {
        if (selector == null) {
            Bundle bundle = extras.getBundle("selector");
            // Without a stored selector bundle, the shared RouteSelector.EMPTY is used.
            selector = bundle != null ? new RouteSelector(bundle, null) : RouteSelector.EMPTY;
            if (selector == null) {
                selector = RouteSelector.EMPTY;
            }
        }
    }

    /**
     * Returns true if an active scan was requested.
     *
     * @return True if active scan was requested.
     */
    public final boolean isActiveScan() {
        return extras.getBoolean("activeScan");
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof DiscoveryRequest) {
            DiscoveryRequest request = (DiscoveryRequest) other;
            ensureSelector();
            RouteSelector selector = this.selector;
            request.ensureSelector();
            return selector.equals(request.selector) && this.isActiveScan() == request.isActiveScan();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        ensureSelector();
        // Example: a selector hashing to 40 gives 41 for an active scan and 40 otherwise.
        return selector.hashCode() ^ (this.isActiveScan() ? 1 : 0);
    }

    @Override
    public final String toString() {
        ensureSelector();
        String text = "DiscoveryRequest{ selector=" + selector +
                ", activeScan=" + this.isActiveScan() +
                ", isValid=";
        // The request is valid when the selector holds no null category.
        ensureSelector();
        RouteSelector selector = this.selector;
        // ensureCategories runs first so that categories is filled before it is searched for a
        // null entry.
        selector.ensureCategories();
        return text + !selector.categories.contains(null) + " }";
    }
}
