/*
 * Callback that receives either a result object or the Exception raised instead.
 */
package unnamed;

public interface SuccessOrErrorCallback {
    void onSuccess(Object result);

    void onError(Exception exception);
}
