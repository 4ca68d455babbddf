/*
 * Describes one queued API request by HTTP-style method and path, together with its timing, status
 * and failure counters. Equality and hashing use only method and path, so two batches for the same
 * request count as duplicates whatever their timestamps, status or fail count.
 */
package fm.player.data.io.models;

public class Batch {

    public static final String METHOD_POST = "post";
    public static final String METHOD_PUT = "put";
    public static final String METHOD_DELETE = "delete";

    public String method;
    public String path;
    public String seriesId;

    public int performedAt;

    public int firstFailedAt;
    public int failedAt;
    public int reportedAt;
    public int status;
    public int fails;

    public Batch() {}

    public Batch(String method, String path) {
        this.method = method;
        this.path = path;
    }

    public Batch(String method, String path, int performedAt) {
        this(method, path);
        this.performedAt = performedAt;
    }

    public Batch(String method, String path, int performedAt, int firstFailedAt, int failedAt, int reportedAt, int status, int fails) {
        this(method, path, performedAt);
        this.firstFailedAt = firstFailedAt;
        this.failedAt = failedAt;
        this.reportedAt = reportedAt;
        this.status = status;
        this.fails = fails;
    }

    @Override
    public boolean equals(Object o) {
        // Returns false whenever this batch's method or path is null, even when compared with
        // itself.
        return o != null && o instanceof Batch && method != null && method.equals(((Batch)o).method) && path != null && path.equals(((Batch)o).path);
    }

    @Override
    public int hashCode() {
        // Consistent with equals, because it hashes the same two fields; null fields render as
        // "null", so "put" and "/x" hash as "put/x".
        return (method + path).hashCode();
    }

    @Override
    public String toString() {
        return "method: " + method + ", path: " + path + ", performedAt: " + performedAt + ", fails: " + fails + ", failedAt: " + failedAt;
    }
}
