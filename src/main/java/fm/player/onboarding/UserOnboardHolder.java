package fm.player.onboarding;

import fm.player.onboarding.models.UserOnboard;

/**
 * Holds the choices of the onboarding in progress for the whole process.
 */
public class UserOnboardHolder {

    private static UserOnboard sUserOnboard;

    public static synchronized UserOnboard getUserOnboard() {
        if (sUserOnboard == null) {
            sUserOnboard = new UserOnboard();
        }
        return sUserOnboard;
    }

    public static synchronized void setUserOnboard(UserOnboard userOnboard) {
        sUserOnboard = userOnboard;
    }
}
