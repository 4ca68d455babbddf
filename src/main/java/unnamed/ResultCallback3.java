package unnamed;

/**
 * Receives either an error or a result, both untyped.
 */
public interface ResultCallback3 {

    void onError(Object error);

    void onResult(Object result);
}
