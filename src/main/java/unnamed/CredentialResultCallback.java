/*
 * Callback contract with one method for an error and one for a result.
 */
package unnamed;

public interface CredentialResultCallback {

    void onError(Object error);

    void onResult(Object result);
}
