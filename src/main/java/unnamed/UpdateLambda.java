/*
 * Two-argument lambda that renders through ConfigNameUtil.render with the captured view, map and
 * flags, taking the compose context from its first argument.
 */
package unnamed;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class UpdateLambda extends KotlinLambda implements Function2 {
    public final int $changed;
    public final int $force;
    public final Map $reference;
    public final Owner $view;

    public UpdateLambda(Owner view, Map reference, int changed, int force) {
        super(2);
        this.$view = view;
        this.$reference = reference;
        this.$changed = changed;
        this.$force = force;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposeContext composeContext = (ComposeContext) obj;
        ((Number) obj2).intValue();
        // changed is passed with its lowest bit set whatever its captured value, e.g. 4 becomes 5,
        // while force passes through unchanged.
        ConfigNameUtil.render(this.$view, this.$reference, composeContext, this.$changed | 1, this.$force);
        return Unit.INSTANCE;
    }
}
