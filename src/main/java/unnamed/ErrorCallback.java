/*
 * Extends the completion callback with one method that receives a Throwable.
 */
package unnamed;

public interface ErrorCallback extends CompletionCallback {
    void onError(Throwable throwable);
}
