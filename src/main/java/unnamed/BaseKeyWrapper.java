/*
 * Final BaseKey subclass: equality needs another BaseKeyWrapper plus inherited equality, and the
 * hash comes only from value.
 */
package unnamed;

public final class BaseKeyWrapper extends BaseKey {
    @Override
    public final boolean equals(Object obj) {
        if ((obj instanceof BaseKeyWrapper) && super.equals(obj)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }
}
