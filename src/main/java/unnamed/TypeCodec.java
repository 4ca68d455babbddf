/*
 * One class implements many unrelated single-method interfaces, and kind changes behaviour only in
 * createInstance and toString. Every other method ignores kind. The shared MODE_0 to MODE_6
 * instances let callers reuse one object per kind instead of allocating a new one. The methods
 * cover message-type lookup, byte wrapping and copying, fit scaling, centered arrangement,
 * bitmap-to-JPEG transcoding, and a one-step encoder that advances an EncodingState.
 */
package unnamed;

import android.graphics.Bitmap;

import com.google.android.gms.internal.cast.zzxi;
import com.google.android.gms.internal.cast.zzxk;
import com.google.android.gms.internal.consent_sdk.zzqp;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.concurrent.ConcurrentSkipListMap;

public final class TypeCodec implements zzqp, zzxk, MessageInfoProvider, AnrListener, DataEncoder, CollectionFactory, SpacingSource, HorizontalArrangement, ResourceConverter, ByteConverter, DataLoaderFactory, ByteRangeCopier, ScaleComputation, VerticalArrangement, MergedCallback, SuccessContinuation {
    /**
     * Fixed at construction: the CodecSource constructor always sets 10, and the int constructor
     * stores whatever value it is given.
     */
    public final int kind;
    public static final TypeCodec MODE_0 = new TypeCodec(0);
    public static final TypeCodec MODE_1 = new TypeCodec(1);
    public static final TypeCodec MODE_2 = new TypeCodec(2);
    public static final TypeCodec MODE_3 = new TypeCodec(3);
    public static final TypeCodec MODE_4 = new TypeCodec(4);
    public static final TypeCodec MODE_5 = new TypeCodec(5);
    public static final TypeCodec MODE_6 = new TypeCodec(6);

    public TypeCodec(CodecSource source) {
        this.kind = 10;
    }

    @Override
    public final MessageTypeInfo infoForType(Class type) {
        // Only zzxi subclasses can have message info. Any other class is reported and yields null
        // rather than an exception.
        if (!zzxi.class.isAssignableFrom(type)) {
            MessageLogger.reportUnsupported("Unsupported message type: " + type.getName());
            return null;
        } else {
            try {
                // Asks the type's zzxi object for item 3 and casts the result. Any exception
                // during the lookup or the cast is logged, and null is returned.
                Object messageInfo = zzxi.j(type.asSubclass(zzxi.class)).i(3);
                return (MessageTypeInfo) messageInfo;
            } catch (Exception e) {
                ErrorReporter.logException("Unable to get message info for " + type.getName(), e);
                return null;
            }
        }
    }

    @Override
    public final boolean isSupportedType(Class type) {
        return zzxi.class.isAssignableFrom(type);
    }

    @Override
    public final Class getDataType() {
        return ByteBuffer.class;
    }

    @Override
    public final byte[] copyRange(byte[] src, int off, int len) {
        byte[] dst = new byte[len];
        System.arraycopy(src, off, dst, 0, len);
        return dst;
    }

    @Override
    public final long computeScale(long srcSize, long targetSize) {
        float w = SizeMath.width(targetSize) / SizeMath.width(srcSize);
        float h = SizeMath.height(targetSize) / SizeMath.height(srcSize);
        // Taking the smaller ratio makes the source fit inside the target on both axes while
        // keeping its aspect. A 200x100 source into a 100x100 target gives w 0.5 and h 1.0, so
        // both packed components are 0.5.
        float finalScale = Math.min(w, h);
        return UiUtils2.packFloats(finalScale, finalScale);
    }

    @Override
    public final Object fromBytes(byte[] bytes) {
        ByteBuffer wrap = ByteBuffer.wrap(bytes);
        return wrap;
    }

    @Override
    public final void arrangeHorizontally(ScreenDensity density, int totalSize, int[] sizes, LayoutDir layoutDirection, int[] positions) {
        boolean reverse = false;
        // Left-to-right places the items centered in their given order; any other direction
        // centers them reversed.
        if (layoutDirection == LayoutDir.Ltr) {
            ArrangementPlacer.placeCenter(totalSize, sizes, positions, reverse);
            return;
        }

        reverse = true;
        ArrangementPlacer.placeCenter(totalSize, sizes, positions, reverse);
    }

    @Override
    public final Object createInstance() {
        Object instance;
        // Kind 25 gives an insertion-ordered set, kind 26 a sorted concurrent map, and every other
        // kind an insertion-ordered map.
        switch (this.kind) {
            case 25: {
                instance = new LinkedHashSet();
                break;
            }
            case 26: {
                instance = new ConcurrentSkipListMap();
                break;
            }
            default: {
                instance = new LinkedHashMap();
            }
        }

        return instance;
    }

    @Override
    public final ResourceHandle transcode(ResourceHandle src, OptionSet size) {
        Bitmap bitmap = (Bitmap) src.get();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Writes the bitmap into memory as JPEG at quality 100. The source is recycled only after
        // compression has read the bitmap, so the returned handle holds just the byte copy.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        src.recycle();
        byte[] bytes = stream.toByteArray();
        return new BytesResourceHandle(bytes);
    }

    @Override
    public final float spacing() {
        return 0.0F;
    }

    @Override
    public final void onAppNotResponding(AnrError error) {
        // Rethrowing turns every ANR report into an exception on the calling thread. AnrError must
        // be unchecked for this to compile.
        throw error;
    }

    @Override
    public final Task then(Object result) {
        // The incoming result is only cast and never used; the continuation always returns an
        // already completed Task holding true.
        Void unused = (Void) result;
        return Tasks.forResult(Boolean.TRUE);
    }

    @Override
    public final DataLoader build(ServiceConfiguration config) {
        MultiConverter converter = new MultiConverter(19);
        return new ByteArrayDataLoader(converter, 0);
    }

    @Override
    public final void encode(EncodingState state) {
        // Each call does one step. It either writes codewords and advances state.position, or
        // switches state.mode without consuming any input.
        String msg = state.message;
        int pos = state.position;
        int n = msg.length();

        // Count the digits that follow the current position.
        int consecutiveDigits = 0;
        if (pos < n && EncodingRules.isDigit(msg.charAt(pos))) {
            consecutiveDigits++;
            pos++;
            while (pos < n && EncodingRules.isDigit(msg.charAt(pos))) {
                consecutiveDigits++;
                pos++;
            }
        }

        // Only whether at least two digits follow matters, so a lone digit goes to the
        // single-character path. For "42", val is 42 and the codeword is 130 + 42 = 172, consuming
        // two characters.
        if (consecutiveDigits >= 2) {
            // Two leading digits are packed into one codeword.
            int c1 = msg.charAt(state.position);
            int c2 = msg.charAt(state.position + 1);
            if (EncodingRules.isDigit((char) c1) && EncodingRules.isDigit((char) c2)) {
                int val = (c1 - '0') * 10 + (c2 - '0');
                state.writeCodeword((char) (130 + val));
                state.position += 2;
            } else {
                throw new IllegalArgumentException("not digits: " + (char) c1 + (char) c2);
            }
        } else {
            int current = state.currentChar();
            // A nonzero look-ahead result names a mode to switch to. The switch codeword is
            // written and the mode changes, but position stays put, so the next call handles the
            // same character in the new mode.
            int targetMode = EncodingRules.lookAheadMode(msg, state.position, 0);

            if (targetMode != 0) {
                // Switch mode
                switch (targetMode) {
                    case 1: state.writeCodeword((char) 230); state.mode = 1; break;
                    case 3: state.writeCodeword((char) 238); state.mode = 3; break;
                    case 4: state.writeCodeword((char) 240); state.mode = 4; break;
                    case 2: state.writeCodeword((char) 239); state.mode = 2; break;
                    case 5: state.writeCodeword((char) 231); state.mode = 5; break;
                    default: MessageLogger.reportIllegal(TextConcat.prefixed(targetMode, "Illegal mode: "));
                }
            } else if (EncodingRules.isExtendedAscii((char) current)) {
                // Characters in the extended range take two codewords, 235 and then the value
                // minus 127. Character 200 becomes 235 followed by 73.
                state.writeCodeword((char) 235);
                state.writeCodeword((char) (current - 127));
                state.position++;
            } else {
                // Other characters are shifted up by one, so 'A' (65) becomes 66.
                state.writeCodeword((char) (current + 1));
                state.position++;
            }
        }
    }

    @Override
    public final String toString() {
        String text;
        switch (this.kind) {
            case 13:
                text = "Arrangement#Center";
                break;
            default:
                text = super.toString();
        }

        return text;
    }

    public TypeCodec(int kind) {
        this.kind = kind;
    }
}
