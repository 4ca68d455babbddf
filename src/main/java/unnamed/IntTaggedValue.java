package unnamed;

/**
 * Immutable holder pairing an arbitrary object with an int tag.
 */
public final class IntTaggedValue {
    public final Object value;
    public final int tag;

    public IntTaggedValue(Object value, int tag) {
        this.value = value;
        this.tag = tag;
    }
}
