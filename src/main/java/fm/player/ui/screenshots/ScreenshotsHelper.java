/*
 * Holds a fixed list of language codes and a series-count threshold. The static block fills the
 * list once when the class loads, and the getter hands back that same shared list instead of a
 * copy.
 */
package fm.player.ui.screenshots;

import java.util.ArrayList;
import java.util.Collections;

public class ScreenshotsHelper {

    private static final ArrayList<String> LANGUAGES_TO_ADD_SERIES = new ArrayList<>();
    public static int MIN_REQUIRED_SERIES_COUNT = 28;

    public static ArrayList<String> getLangaugesToLoadMoreSeries() {
        return LANGUAGES_TO_ADD_SERIES;
    }

    static {
        Collections.addAll(LANGUAGES_TO_ADD_SERIES, "ar", "fa", "nl", "pl");
        LANGUAGES_TO_ADD_SERIES.add("sv");
        LANGUAGES_TO_ADD_SERIES.add("tr");
        LANGUAGES_TO_ADD_SERIES.add("uk");
    }

    /**
     * Returns true every time, without looking at any language.
     */
    public static boolean isCurrentLanguageRequireAdditionalSeries() {
        return true;
    }
}
