/*
 * Holds a name string on top of DisclosureHelper, passing the shared static KEY to the parent.
 * Equality and hashing depend only on name, so two instances with the same text are
 * interchangeable as map keys.
 */
package unnamed;

public final class CoroutineName extends DisclosureHelper {
    /**
     * Built once in the static initializer and handed to the parent constructor of every instance,
     * so all instances share this one key object.
     */
    public static final PlayerStats KEY;
    public final String name;
    
    public CoroutineName(final String name) {
        super(KEY);
        this.name = name;
    }
    
    @Override
    public final boolean equals(final Object o) {
        // A reference compared with itself is equal without reading name. Otherwise the other
        // object must be a CoroutineName with an equal name string, and null or any other type
        // gives false.
        if (this != o) {
            if (!(o instanceof CoroutineName)) {
                return false;
            }
            if (!this.name.equals(((CoroutineName)o).name)) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public final int hashCode() {
        return this.name.hashCode();
    }
    
    @Override
    public final String toString() {
        return LogUtils.finishString(new StringBuilder("CoroutineName("), this.name, ')');
    }
    
    static {
        KEY = new PlayerStats(14);
    }
}
