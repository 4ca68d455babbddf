/*
 * Identifies a handler method and its event type by a string key built once on demand as declaring
 * class, "#", method name, "(" and event type. Equality compares these keys, while the hash comes
 * from the Method itself.
 */
package unnamed;

import java.lang.reflect.Method;

public final class MethodSignature {
    public final Method method;
    public final Class eventType;
    public String cachedKey;
    public final MethodConverter converter;

    public MethodSignature(Method method, MethodConverter converter, Class eventType) {
        this.method = method;
        this.converter = converter;
        this.eventType = eventType;
    }

    /**
     * Synchronized, so racing threads build the key once and each later call finds it already set.
     */
    public final synchronized void computeKey() {
        if (this.cachedKey == null) {
            // For a method onEvent in class a.B taking a.E, the key is "a.B#onEvent(a.E".
            StringBuilder builder = new StringBuilder(64);
            Method method = this.method;
            builder.append(method.getDeclaringClass().getName());
            builder.append('#').append(method.getName());
            builder.append('(').append(this.eventType.getName());
            this.cachedKey = builder.toString();
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof MethodSignature) {
            // Both keys are built before comparing, because either may still be null.
            computeKey();
            MethodSignature otherSig = (MethodSignature) other;
            otherSig.computeKey();
            return this.cachedKey.equals(otherSig.cachedKey);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Method's hash depends on the declaring class and the method name, both part of the key,
        // so signatures with equal keys also share a hash.
        return this.method.hashCode();
    }
}
