/*
 * Decodes an int flags value from the leading chars of info, kept beside a default instance and an
 * object array; getSyntax reads two of its bits.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzgl;

public final class FlaggedMessageInfo {
    public final zzgl defaultInstance;
    public final String info;
    public final Object[] objects;
    public final int flags;

    public FlaggedMessageInfo(zzgl defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
        // info must be non-empty; a first char below 0xD800, such as 65, is the whole flags value.
        char firstChar = info.charAt(0);
        if (firstChar < 0xD800) {
            this.flags = firstChar;
            return;
        }

        // Chars at or above 0xD800 carry 13 bits each; the first smaller char ends the value
        int result = firstChar & 0x1FFF;
        int shift = 13;
        int c;
        int index = 1;
        while ((c = info.charAt(index++)) >= 0xD800) {
            result |= (c & 0x1FFF) << shift;
            shift += 13;
        }

        // Chars 0xD801 then 5 give 0x1801 | (5 << 13) = 47105.
        this.flags = result | (c << shift);
    }

    /**
     * Bit 0 wins over bit 2: flags 5 returns 1, flags 4 returns 3, flags 0 returns 2.
     */
    public final int getSyntax() {
        if ((flags & 1) != 0) {
            return 1;
        }

        if ((flags & 4) == 4) {
            return 3;
        }

        return 2;
    }
}
