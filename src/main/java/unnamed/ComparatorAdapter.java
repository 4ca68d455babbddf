/*
 * Comparator whose ordering is chosen by kind: a descending score order, two theme orders that
 * defer to fragment methods, or a Function2 target for any other kind.
 */
package unnamed;

import fm.player.ui.themes.Theme;
import fm.player.ui.themes.switcher.ThemesSwitcherDarkModeFragment;
import fm.player.ui.themes.switcher.ThemesSwitcherLightModeFragment;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;

public final class ComparatorAdapter implements Comparator {
    public final int kind;
    public final Object target;

    public ComparatorAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                // Descending by score: obj2's score minus obj's, so scores 5 and 9 give 4 and the
                // 9 sorts first.
                return ((Scorer) target).getScore(obj2) - ((Scorer) target).getScore(obj);
            case 1:
                // Theme kinds cast target to the matching fragment and defer to its static
                // compareThemes.
                return ThemesSwitcherDarkModeFragment.compareThemes((ThemesSwitcherDarkModeFragment) target, (Theme) obj, (Theme) obj2);
            case 2:
                return ThemesSwitcherLightModeFragment.compareThemes((ThemesSwitcherLightModeFragment) target, (Theme) obj, (Theme) obj2);
            default:
                // Any kind other than 0, 1 or 2 casts target to Function2 and passes it with both
                // objects to a static helper.
                return com.chartboost.sdk.impl.y3.a((Function2) target, obj, obj2);
        }
    }
}
