/*
 * A Reader that opens the source stream and chooses its charset only on the first read, using
 * DefaultTimeZone.selectCharset with the given charset, and then delegates all reads to the
 * InputStreamReader it built. close marks the reader closed and closes the delegate if one was
 * created, or the source directly if not, so the source is closed either way.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

public final class LazyInputStreamReader extends Reader {
    public InputStreamReader delegate;
    public boolean closed;
    public final ByteInput source;
    public final Charset charset;

    public LazyInputStreamReader(ByteInput source, Charset charset) {
        this.source = source;
        this.charset = charset;
    }

    @Override
    public final void close() throws IOException {
        this.closed = true;
        Reader reader = this.delegate;
        if (reader != null) {
            reader.close();
        } else {
            this.source.close();
        }
    }

    @Override
    public final int read(char[] cbuf, int off, int len) throws IOException {
        // getClass() throws NullPointerException for a null buffer before any stream is opened.
        cbuf.getClass();
        if (!this.closed) {
            InputStreamReader inputStreamReader = this.delegate;
            if (inputStreamReader == null) {
                inputStreamReader = new InputStreamReader(this.source.inputStream(), DefaultTimeZone.selectCharset(this.source, this.charset));
                this.delegate = inputStreamReader;
            }
            return inputStreamReader.read(cbuf, off, len);
        }
        // Any read after close reports "Stream closed" through ErrorUtil.
        ErrorUtil.throwIoUnchecked("Stream closed");
        return 0;
    }
}
