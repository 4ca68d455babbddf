package unnamed;

/**
 * A request that delivers its response to a listener as a String.
 */
public abstract class ResponseListenerRequest extends Request3 {
    /** Lock to guard mListener as it is cleared on cancel() and read on delivery. */
    private final Object mLock = new Object();

    private ResponseCallback mListener;

    /**
     * Creates a new request with the given method.
     *
     * @param method the request method to use
     * @param url the request URL
     * @param listener Listener to receive the String response
     * @param errorListener Error listener
     */
    public ResponseListenerRequest(int method, String url, ResponseCallback listener,
                          ErrorCallback errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    @Override
    public void cancel() {
        super.cancel();
        synchronized (mLock) {
            mListener = null;
        }
    }

    public void deliverResponse(String response) {
        ResponseCallback listener;
        // The listener is read under the lock but called outside it, so the callback runs without
        // holding the lock. After cancel() nothing is delivered.
        synchronized (mLock) {
            listener = mListener;
        }
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    public void deliverResponse(Object response) {
        // The untyped override casts; a non-String response throws ClassCastException.
        deliverResponse((String) response);
    }
}
