/*
 * Stores an object with an integer tag and passes count to ValueHolderBase.
 */
package unnamed;

public final class TaggedValue2 extends ValueHolderBase {
    public final Object value;
    public final int tag;

    public TaggedValue2(int tag, int count, Object value) {
        super(count);
        this.value = value;
        this.tag = tag;
    }
}
