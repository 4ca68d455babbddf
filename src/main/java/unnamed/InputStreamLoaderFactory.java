/*
 * Wraps each incoming stream in a Callback4 rewinder that shares one array pool, and reports
 * InputStream as the data type it accepts.
 */
package unnamed;

import java.io.InputStream;

public final class InputStreamLoaderFactory implements RewinderFactory {
    public final ArrayPool pool;

    public InputStreamLoaderFactory(ArrayPool arrayPool) {
        this.pool = arrayPool;
    }

    @Override
    public final Rewinder build(Object data) {
        // An argument that is not an InputStream fails the cast here.
        return new Callback4((InputStream) data, this.pool);
    }

    @Override
    public final Class getDataClass() {
        return InputStream.class;
    }
}
