/*
 * Builds, once at class load, a set of TypeRegistry.INSTANCE's types.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashSet;

public abstract class SynthBuffers {
    public static final HashSet supportedTypes = new HashSet<>(Arrays.asList(TypeRegistry.INSTANCE.types()));
}
