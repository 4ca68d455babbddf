/*
 * Callback with a single method that receives a Delay result.
 */
package unnamed;

public interface ResultCallback {

    void onResult(Delay delay);
}
