/*
 * A stateless function shared through INSTANCE; invoke returns null every time.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class NullFunction implements Function0 {
    public static final NullFunction INSTANCE;
    
    @Override
    public final Object invoke() {
        return null;
    }
    
    static {
        INSTANCE = new NullFunction();
    }
}
