/*
 * Abstract BaseDefaults subtype that exposes a constant initial offset of zero.
 */
package unnamed;

public abstract class ScrollDefaults extends BaseDefaults {
    public static final int INITIAL_OFFSET;

    static {
        INITIAL_OFFSET = 0;
    }

    public ScrollDefaults() {
    }
}
