/*
 * Returns the list stored in obj's field at offset j, first writing a mutable copy back into the
 * field when the list is immutable, sized 10 if empty or else twice its size (3 becomes 6).
 */
package unnamed;

public final class ProtoListAccess {
    public static ProtoListInterface getMutableList(long j, Object obj) {
        ProtoListInterface protoListInterface = (ProtoListInterface) UnsafeAccess.getObject(obj, j);
        if (!((GrowableList) protoListInterface).isMutable) {
            int i = ((GrowableList) protoListInterface).size;
            protoListInterface = ((GrowableList) protoListInterface).mutableCopyWithCapacity(i == 0 ? 10 : i * 2);
            UnsafeAccess.putObject(obj, j, protoListInterface);
        }
        return protoListInterface;
    }
}
