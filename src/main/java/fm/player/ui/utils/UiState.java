/*
 * Tracks UI visibility with a shared counter; every increase needs a matching decrease, and the UI
 * counts as visible while it is above zero.
 */
package fm.player.ui.utils;

public class UiState {

    private static final String TAG = "UiState";

    private static int sVisibilityCounter = 0;


    public static void increaseUiCount() {
        sVisibilityCounter++;
    }

    public static void decreaseUiCount() {
        sVisibilityCounter--;
    }

    public static boolean isUiVisible() {
        return sVisibilityCounter > 0;
    }


}
