/* Kotlin's failure for a lateinit property read before it was set. */
package unnamed;

import kotlin.UninitializedPropertyAccessException;

public final class NullGuards {
    private NullGuards() {
    }

    public static void reportUninitializedProperty(String name) {
        throw new UninitializedPropertyAccessException("lateinit property " + name + " has not been initialized");
    }
}
