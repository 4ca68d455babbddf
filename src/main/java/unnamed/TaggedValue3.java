package unnamed;

/**
 * Immutable pair of an arbitrary value and an int tag.
 */
public final class TaggedValue3 {
    public final Object value;
    public final int tag;

    public TaggedValue3(Object value, int tag) {
        this.value = value;
        this.tag = tag;
    }
}
