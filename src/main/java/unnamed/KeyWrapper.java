/*
 * Wraps a callback key as a modifier element whose identity is the key alone. Its packed bounds
 * value starts with Integer.MIN_VALUE in both halves.
 */
package unnamed;

public final class KeyWrapper extends InspectableBase implements ModifierElement {
    public final ChangeCallback key;
    public long packedBounds;

    public KeyWrapper(ChangeCallback callback) {
        super(InspectorInfos.NONE);
        this.key = callback;
        this.packedBounds = IntPair.pack(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeyWrapper)) {
            return false;
        }
        // Equality and hashCode use only key, so packedBounds never affects comparison or hashing.
        return this.key.equals(((KeyWrapper) obj).key);
    }

    @Override
    public final ChainedModifier plus(ChainedModifier other) {
        return LogUtils.combine(this, other);
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public final Object fold(BiCallback operation, Object initial) {
        // fold passes the accumulator first; foldRight below passes this element first.
        return operation.invoke(initial, this);
    }

    @Override
    public final Object foldRight(BiCallback operation, Object initial) {
        return operation.invoke(this, initial);
    }

    @Override
    public final boolean isValid() {
        // Always evaluates to true.
        return true ^ false;
    }
}
