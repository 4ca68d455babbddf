/*
 * Pairs an app-active action with a later app-inactive action to form one foreground session, and
 * only a valid pair counts or has a length.
 */
package fm.player.subscriptionsengine;

public class AppSession {

    public UserAction userActionActive;
    public UserAction userActionInactive;

    public long duration() {
        // Invalid sessions report 0: active at 1000 and inactive at 2500 gives 1500 ms, which is
        // not above 2000, so 0; inactive at 4000 gives 3000.
        if (isValid() && userActionActive != null && userActionInactive != null) {
            return userActionInactive.time - userActionActive.time;
        } else {
            return 0;
        }
    }

    public UserAction getUserActionActive() {
        return userActionActive;
    }

    public UserAction getUserActionInactive() {
        return userActionInactive;
    }

    /**
     * session valid if: <br>
     * - not null <br>
     * - user action active < user action inactive <br>
     * - estimated app session duration is > 2 seconds
     *
     * @return session validity
     */
    public boolean isValid() {
        return userActionActive != null && userActionInactive != null
                && userActionActive.time < userActionInactive.time
                && userActionInactive.time - userActionActive.time > 2000;
    }


    public void setUserActionActive(UserAction userActionActive) {
        this.userActionActive = userActionActive;
    }

    public void setUserActionInactive(UserAction userActionInactive) {
        this.userActionInactive = userActionInactive;
    }
}
