/*
 * Holds a listener function, a pending value, a guard object built with 2 and an initially empty
 * set of subscribers; it declares no methods.
 */
package unnamed;

import java.util.HashSet;

import kotlin.jvm.functions.Function1;

public final class ObserverRegistry {

    public Object pending;
    public final Function1 listener;

    public final GuardObject lock = new GuardObject(2);

    public final HashSet subscribers = new HashSet();

    public ObserverRegistry(Function1 listener) {
        this.listener = listener;
    }

}
