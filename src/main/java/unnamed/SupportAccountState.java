/*
 * The account state a support request reports: whether the user is logged in locally and has an
 * active subscription.
 */
package unnamed;

public final class SupportAccountState {
    public final boolean loggedIn;
    public final boolean activeSubscription;

    public SupportAccountState(boolean loggedIn, boolean activeSubscription) {
        this.loggedIn = loggedIn;
        this.activeSubscription = activeSubscription;
    }
}
