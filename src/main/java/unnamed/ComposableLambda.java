package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Captures the arguments of a DiffSnakeComparator.render call so that a two-argument function call
 * can replay it with the ComposeContext it is given.
 */
public final class ComposableLambda extends KotlinLambda implements Function2 {
    public final int $changed;
    public final int $changedFlags;
    public final Function1 content;
    public final Drawable3 scope;
    public final Function1 onChange;

    public ComposableLambda(Function1 function1, Drawable3 drawable3, Function1 function12, int i, int i2) {
        // The 2 passed up matches invoke's two parameters.
        super(2);
        this.content = function1;
        this.scope = drawable3;
        this.onChange = function12;
        this.$changed = i;
        this.$changedFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The second argument is unboxed but unused. The lowest bit of $changed is set before
        // forwarding, and $changedFlags passes through as stored.
        DiffSnakeComparator.render(this.content, this.scope, this.onChange, (ComposeContext) obj, 1 | this.$changed, this.$changedFlags);
        return Unit.INSTANCE;
    }
}
