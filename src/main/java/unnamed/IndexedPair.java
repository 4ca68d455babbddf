/*
 * Immutable pair of an int index and any object, with equality, hashing and text built from both
 * fields.
 */
package unnamed;

public final class IndexedPair {

    public IndexedPair(int index, Object obj) {
        super();
        this.index = index;
        value = obj;
    }

    @Override
    public final boolean equals(Object object) {
        boolean retval;
        if(this != object) {
            if(!(object instanceof IndexedPair))
                retval = false;
            else {
                IndexedPair indexedValue = (IndexedPair)object;
                // Equal only when the indexes match and ObjectUtils.isEqual accepts the two
                // values.
                if(index != indexedValue.index)
                    retval = false;
                else if(!ObjectUtils.isEqual(value, indexedValue.value))
                    retval = false;
                else
                    retval = true;
            }
        } else {
            retval = true;
        }

        return retval;
    }

    @Override
    public final int hashCode() {
        // Combines the fields with multiplier 31 and counts a null value as 0; for example, index
        // 2 with a null value hashes to 62.
        return ((index * 31 + (value != null ? value.hashCode() : 0)));
    }

    @Override
    public final String toString() {
        return (new StringBuilder()).append("IndexedValue(index=").append(index).append(", value=").append(value).append(')').toString();
    }

    public final int index;
    public final Object value;
}
