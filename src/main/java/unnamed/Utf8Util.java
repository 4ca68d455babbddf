/*
 * Picks a UTF-8 processor once at class load and computes how many bytes a string needs in UTF-8,
 * rejecting unpaired surrogates and totals past int range.
 */
package unnamed;

public abstract class Utf8Util {
    public static final CoroutineUtilsKt DEFAULT_LOGGER;

    static {
        Utf8Processor processor;
        // Variant 1 needs both unsafe array and buffer access and a non-Android runtime; anything
        // else gets variant 0.
        if (UnsafeAccess.SUPPORTS_ARRAY_ACCESS && UnsafeAccess.SUPPORTS_BUFFER_ACCESS && !AndroidPlatform.isAndroid()) {
            processor = new Utf8Processor(1);
        } else {
            processor = new Utf8Processor(0);
        }
        DEFAULT_LOGGER = processor;
    }

    /**
     * Starts from one byte per char and adds extras: 1 for chars 128 to 2047 and 2 for higher
     * chars, so a valid surrogate pair gives 4 bytes; for example "é€" is 2 + 1 + 2 = 5. A total
     * that wraps below the char count throws with the value corrected by 2^32.
     */
    public static int encodedLength(String str) {
        int length = str.length();
        int index = 0;
        while (index < length && str.charAt(index) < 128) {
            index++;
        }
        int utf8Length = length;
        while (index < length) {
            char charAt = str.charAt(index);
            if (charAt < 2048) {
                utf8Length += (127 - charAt) >>> 31;
                index++;
                continue;
            }
            int length2 = str.length();
            int extra = 0;
            for (; index < length2; index++) {
                char charAt2 = str.charAt(index);
                if (charAt2 < 2048) {
                    extra += (127 - charAt2) >>> 31;
                } else {
                    extra += 2;
                    if (55296 <= charAt2 && charAt2 <= 57343) {
                        if (Character.codePointAt(str, index) < 65536) {
                            throw new UnpairedSurrogateException(index, length2);
                        }
                        index++;
                    }
                }
            }
            utf8Length += extra;
            break;
        }
        if (utf8Length >= length) {
            return utf8Length;
        }
        Throws.throwUtf8LengthOverflow(utf8Length + 4294967296L);
        return 0;
    }
}
