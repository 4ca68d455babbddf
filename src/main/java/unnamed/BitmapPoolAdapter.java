/*
 * One object stands behind many small interfaces, and its final mode field, fixed by the
 * constructor, picks the behaviour of d, q and toString. The other methods act the same in every
 * mode: bitmap allocation and recycling, OpenSSL socket class lookup, ByteBuffer-to-file and
 * Bitmap-to-JPEG encoding, locale wrapping, and lifecycle callbacks. Nothing is shared between
 * instances. The no-argument constructor gives mode 16, which falls through to the default branch
 * of every switch.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import javax.net.ssl.SSLSocket;

/**
 * Single shared adapter class implementing several small interfaces.
 * Where behaviour differs, it is chosen by {@code mode}.
 */
public class BitmapPoolAdapter implements yt2, mf3, dj1, hd3,
        hv0, cl4, d3, rc2, ai, l84, cq, as3, zq, rv2, p51  {

    /**
     * Modes 12, 13 and 14 name themselves in toString, 12 also centers in d, 25 and 27 change what
     * q returns, and no other value is tested.
     */
    public final int mode;

    public BitmapPoolAdapter() {
        mode = 16;
        new t41();
    }

    @Override
    public void a(int i) {
        // no-op
    }

    @Override
    public Bitmap b(int width, int height, Bitmap.Config config) {
        // Allocates a new bitmap on each call and reuses nothing; o does the same.
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void c(Bitmap bitmap) {
        // The bitmap is recycled here, so the caller must not draw or read it afterwards.
        bitmap.recycle();
    }

    @Override
    public m84 create(SSLSocket sslSocket) throws NoSuchMethodException {
        // Walks up the superclass chain until the class named OpenSSLSocketImpl is found.
        Class<? extends SSLSocket> cls = sslSocket.getClass();
        Class<?> current = cls;
        while (!current.getSimpleName().equals("OpenSSLSocketImpl")) {
            current = current.getSuperclass();
            // getSuperclass gives null once the chain passes Object, so a socket with no
            // OpenSSLSocketImpl ancestor ends in an AssertionError instead of looping forever.
            if (current == null) {
                throw new AssertionError("No OpenSSLSocketImpl superclass of socket of type " + cls);
            }
        }
        // The ancestor class that was found, not the socket's own subclass, is handed to ab.
        return new ab(current);
    }

    @Override
    public void d(yv0 density, int totalSize, int[] sizeValues, ua2 layoutDirection, int[] positions) {
        // Fills the caller's positions array in place, so it must be at least as long as
        // sizeValues; mode 12 hands the work to di.a and passes true for any direction other than
        // Ltr.
        switch (mode) {
            // Arrangement#Center
            case 12:
                if (layoutDirection == ua2.Ltr) {
                    di.a(totalSize, sizeValues, positions, false);
                } else {
                    di.a(totalSize, sizeValues, positions, true);
                }
                return;
            default:
                if (layoutDirection == ua2.Ltr) {
                    // Place sizes one after another from the start.
                    int length = sizeValues.length;
                    int consumed = 0;
                    for (int iX = 0, ox = 0; iX < length; iX++, ox++) {
                        int size = sizeValues[iX];
                        // Example: sizes [10, 20, 30] give positions [0, 10, 30]; totalSize is not
                        // read on this path.
                        positions[ox] = consumed;
                        consumed += size;
                    }
                } else {
                    // Place sizes from the end, last size first.
                    int length = sizeValues.length;
                    int consumed = 0;
                    for (int X = 0; X < length; X++) {
                        consumed += sizeValues[X];
                    }
                    // Example: totalSize 100 and sizes [10, 20, 30] give consumed 60 and a start
                    // of 40, so index 2 gets 40, index 1 gets 70 and index 0 gets 90, ending flush
                    // at 100; if the sizes sum past totalSize, the start is negative.
                    int pos = totalSize - consumed;
                    for (int iX = sizeValues.length - 1; iX > -1; iX--) {
                        int size = sizeValues[iX];
                        positions[iX] = pos;
                        pos += size;
                    }
                }
                return;
        }
    }

    @Override
    public void e(ad2 lifecycleListener) {
        // e starts the given listener at once, while m does nothing with its listener.
        lifecycleListener.onStart();
    }

    @Override
    public List f() {
        // Wraps the default locale in ia and hands it to w62.C; requireNonNull throws if the
        // default locale is null.
        return w62.C(new ia(Objects.requireNonNull(Locale.getDefault())));
    }

    @Override
    public boolean h(Object source, File file, y73 options) {
        // A source that is not a ByteBuffer throws ClassCastException, which the catch does not
        // handle; only an IOException gives false, logged at DEBUG level (3) when that level is
        // enabled.
        ByteBuffer byteBuffer = (ByteBuffer) source;
        try {
            fv.d(byteBuffer, file);
            return true;
        } catch (IOException e) {
            if (Log.isLoggable("ByteBufferEncoder", 3)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e);
            }
        }
        return false;
    }

    @Override
    public void i() {
        // no-op
    }

    @Override
    public boolean j(et2 et) {
        // Always false, whatever is passed.
        return false;
    }

    @Override
    public ia k(String languageTag) {
        return new ia(Objects.requireNonNull(Locale.forLanguageTag(languageTag)));
    }

    @Override
    public nr3 l(nr3 resource, y73 options) {
        // The bitmap is compressed as JPEG at quality 100 before resource.a() is called, and the
        // encoded bytes come back wrapped in ww.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        ((Bitmap) resource.get()).compress(Bitmap.CompressFormat.JPEG, 100, stream);
        resource.a();
        return new ww(stream.toByteArray());
    }

    @Override
    public void m(ad2 lifecycleListener) {
        // no-op
    }

    @Override
    public boolean matchesSocket(SSLSocket sslSocket) {
        // Tests the socket's runtime class name against the Conscrypt package prefix through
        // ae4.A0.
        String name = sslSocket.getClass().getName();
        return ae4.A0(name, "com.google.android.gms.org.conscrypt.", false);
    }

    @Override
    public float n() {
        // Returns 0 in every mode, so the switch does not change the result.
        switch (mode) {
            case 12:
                return 0f;
        }
        return 0f;
    }

    @Override
    public Bitmap o(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void onCloseMenu(et2 et, boolean b) {
        // no-op
    }

    @Override
    public qv2 q(y60 y) {
        // Modes 25 and 27 wrap a fresh adapter of mode 24 or 26 in qu; every other mode returns
        // kv4(1).
        switch (mode) {
            case 25:
                return new qu(new BitmapPoolAdapter(24), 0);
            case 27:
                return new qu(new BitmapPoolAdapter(26), 0);
            default:
                return new kv4(1);
        }
    }

    @Override
    public long timeUsToTargetTime(long l) {
        // The timestamp comes back unchanged.
        return l;
    }

    @Override
    public String toString() {
        // Only modes 12 to 14 have readable names; others use Object's default string.
        switch (mode) {
            case 12:
                return "Arrangement#Center";
            case 13:
                return "Arrangement#Start";
            case 14:
                return "Arrangement#Top";
        }
        return super.toString();
    }

    /**
     * The first argument is ignored; only mode is kept.
     */
    public BitmapPoolAdapter(Object o, int mode) {
        this.mode = mode;
    }

    public BitmapPoolAdapter(int mode) {
        this.mode = mode;
    }
}
