/* Test helper: a browse result that keeps what the service sends (Result's hook is package-private). */
package androidx.media;

public class CapturingResult<T> extends MediaBrowserServiceCompat.Result<T> {
    public volatile T sent;

    public CapturingResult() {
        super("test");
    }

    @Override
    void onResultSent(T result) {
        sent = result;
    }
}
