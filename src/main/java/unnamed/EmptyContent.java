/*
 * Singleton request body that reports a content length of zero. All EmptyContent instances are
 * equal and share one fixed hash code, so equals and hashCode agree.
 */
package unnamed;

public final class EmptyContent extends RequestBody {
    public static final EmptyContent INSTANCE = new EmptyContent();

    @Override // unnamed.RequestBody
    public final Long contentLength() {
        return 0L;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return obj instanceof EmptyContent;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1450860306;
    }

    @Override
    public final String toString() {
        return "EmptyContent";
    }
}
