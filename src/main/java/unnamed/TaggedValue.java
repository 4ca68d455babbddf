/*
 * Pairs a fixed value with a name, plus a listener that starts null and can be set later.
 */
package unnamed;

public final class TaggedValue {

    public final Object value;
    public final String name;
    public ValueListener listener;

    public TaggedValue(Object value, String name) {
        super();
        this.value = value;
        this.name = name;
    }
}
