/*
 * Decodes GIF data that arrives as an InputStream by reading the whole stream into memory and
 * passing the bytes, wrapped in a ByteBuffer, to a GifDecoder that works on buffers. handles()
 * refuses when the disable-animation option is set and otherwise asks the header parsers whether
 * the data is a GIF.
 */
package unnamed;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class GifStreamDecoder implements ResourceDecoder {
    public final ArrayPool byteArrayPool;
    public final GifDecoder decoder;
    public final ArrayList parsers;

    public GifStreamDecoder(ArrayList arrayList, GifDecoder gifDecoder, ArrayPool arrayPool) {
        this.parsers = arrayList;
        this.decoder = gifDecoder;
        this.byteArrayPool = arrayPool;
    }

    @Override
    public final boolean handles(Object obj, Options2 options) throws IOException {
        InputStream inputStream = (InputStream) obj;
        // The option is checked first, so when animation is disabled the header parsers never read
        // from the stream.
        return !((Boolean) options.get(GifOptions.DISABLE_ANIMATION)).booleanValue() && Checks.getImageType(this.parsers, inputStream, this.byteArrayPool) == ImageHeaderParser$ImageType.GIF;
    }

    @Override
    public final SizedObjectHolder decode(Object obj, int width, int height, Options2 options) {
        InputStream inputStream = (InputStream) obj;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16384);
        byte[] data = null;
        try {
            byte[] buffer = new byte[16384];
            while (true) {
                int read = inputStream.read(buffer);
                // A read of -1 marks the end of the stream.
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            byteArrayOutputStream.flush();
            // data is set only after the whole stream was read, so a read that fails midway leaves
            // it null and the partial bytes are dropped, making decode return null.
            data = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            // Level 5 is Log.WARN.
            if (Log.isLoggable("StreamGifDecoder", 5)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
        }
        if (data != null) {
            return this.decoder.decode(ByteBuffer.wrap(data), width, height, options);
        }
        return null;
    }
}
