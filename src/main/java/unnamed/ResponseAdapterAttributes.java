/*
 * Creates, at class load, the one Key named ResponseAdapterAttributeKey, built from
 * ResponseAdapter's resolved class and, when resolution succeeds, its type.
 */
package unnamed;

public abstract class ResponseAdapterAttributes {
    public static final Key responseAdapterAttributeKey;

    static {
        ClassRef adapterClass = TypeResolver.resolveClass(ResponseAdapter.class);

        TypeRef adapterType;
        // Any Throwable from type resolution leaves the type null, so the key is still created
        // from the class alone.
        try {
            adapterType = TypeResolver.resolveType(ResponseAdapter.class);
        } catch (Throwable e) {
            adapterType = null;
        }

        AttributeDescriptor descriptor = new AttributeDescriptor(adapterClass, adapterType);
        String name = "ResponseAdapterAttributeKey";
        Key key = new Key(name, descriptor);
        responseAdapterAttributeKey = key;
    }
}
