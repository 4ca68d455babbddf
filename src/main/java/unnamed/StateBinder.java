/*
 * Null-checks its arguments and registers them with a StateHolder2 built from the given
 * environment.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StateBinder {
    public final StateHolder2 holder;

    public StateBinder(ComposeEnvironment environment) {
        holder = new StateHolder2(environment);
    }

    public final void bind(ComposeRequest view, Function1 lambda0, Function0 lambda1) {
        // getClass throws NullPointerException on any null argument before observe runs.
        view.getClass();
        lambda0.getClass();
        lambda1.getClass();
        holder.observe(view, lambda0, lambda1);
    }
}
