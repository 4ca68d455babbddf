/*
 * Serializable holder of one mutable int whose toString is its decimal value.
 */
package unnamed;

import java.io.Serializable;

public final class MutableInteger implements Serializable {
    public int value;

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
