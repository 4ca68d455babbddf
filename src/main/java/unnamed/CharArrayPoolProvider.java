/*
 * A single char-array pool is built once, when the class loads: r40 if the system property asks
 * for pooling to be disabled, otherwise s40 with room for 4096.
 */
package unnamed;

public abstract class CharArrayPoolProvider {

    private static final int BUFFER_SIZE = 1024 * 4;

    // Pooling can be turned off through a system property.
    public static final o53 pool = resolvePool();

    private static o53 resolvePool() {
        String disableChararrayStr = System.getProperty("ktor.internal.cio.disable.chararray.pooling");
        // A missing property, or any value other than "true" in any letter case, keeps pooling on.
        boolean disableChararray = disableChararrayStr != null
                ? Boolean.parseBoolean(disableChararrayStr)
                : false;

        if (disableChararray) {
            return new r40();
        }
        return new s40(BUFFER_SIZE);
    }
}
