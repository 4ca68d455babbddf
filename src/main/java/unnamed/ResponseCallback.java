/*
 * Single-method callback that receives one response as a plain Object.
 */
package unnamed;

public interface ResponseCallback {

    void onResponse(Object response);
}
