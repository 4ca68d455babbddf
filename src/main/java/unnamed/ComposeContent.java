/*
 * Holds the arguments of an InsetsControllerImpl.render call and replays it when invoked as a
 * two-argument function, taking the ComposeContext from the first argument.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeContent extends KotlinLambda implements Function2 {
    public final int $changedFlags;
    public final boolean enabled;
    public final Drawable3 scope;
    public final String title;
    public final OptionsConfig options;
    public final ColorProvider theme;
    public final StyleConfig style;

    public ComposeContent(boolean z, Drawable3 drawable3, StyleConfig style, OptionsConfig options, String str, ColorProvider themeConfig, int i) {
        super(2);
        this.enabled = z;
        this.scope = drawable3;
        this.style = style;
        this.options = options;
        this.title = str;
        this.theme = themeConfig;
        this.$changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The Number argument is unboxed but ignored. The stored flags are passed with their
        // lowest bit set, and every other captured value is forwarded unchanged.
        InsetsControllerImpl.render(this.enabled, this.scope, this.style, this.options, this.title, this.theme, (ComposeContext) obj, 1 | this.$changedFlags);
        return Unit.INSTANCE;
    }
}
