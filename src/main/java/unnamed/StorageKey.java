/*
 * Immutable key of a storage id and an event type, exposed through the a and b accessors of its
 * base type zzebp and compared by those two values.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzebp;

public final class StorageKey extends zzebp {
    public final int eventType;
    public final long storageId;

    public StorageKey(long id, int eventType) {
        this.storageId = id;
        this.eventType = eventType;
    }

    @Override
    public final long a() {
        return this.storageId;
    }

    @Override
    public final int b() {
        return this.eventType;
    }

    @Override
    public final boolean equals(Object other) {
        if (other != this) {
            // Compares against any zzebp through a() and b(), so a key of another zzebp subclass
            // with the same id and event type counts as equal.
            if (other instanceof zzebp) {
                zzebp key = (zzebp) other;
                if (this.storageId == key.a() && this.eventType == key.b()) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        long id = this.storageId;
        // Folds the 64-bit id into 32 bits by XOR of its two halves, then mixes it with the
        // constant 1000003 by XOR and multiplication; int overflow simply wraps.
        return this.eventType ^ ((int) (id ^ id >>> 32) ^ 1000003) * 1000003;
    }

    @Override
    public final String toString() {
        long id = this.storageId;
        int length = String.valueOf(id).length();
        int type = this.eventType;
        // The capacity is the exact output length, with 34 covering the two literal labels and 1
        // the closing brace. For example, id 12 and type 3 give 2 + 34 + 1 + 1 = 38 characters,
        // "OnDeviceStorageKey{id=12, eventType=3}".
        StringBuilder builder = new StringBuilder(length + 34 + String.valueOf(type).length() + 1);
        builder.append("OnDeviceStorageKey{id=");
        builder.append(id);
        builder.append(", eventType=");
        builder.append(type);
        builder.append("}");
        return builder.toString();
    }
}
