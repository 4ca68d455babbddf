/*
 * Immutable shadow description holding a packed color, a packed offset and a blur radius, with
 * value equality and a readable toString.
 */
package unnamed;

import androidx.compose.ui.graphics.Color;

public final class Shadow {
    public final long color;
    public final long offset;
    public final float blurRadius;

    public Shadow(long color, long offset, float blurRadius) {
        this.color = color;
        this.offset = offset;
        this.blurRadius = blurRadius;
    }

    /**
     * The default has a zero offset and a zero blur radius.
     */
    public static final Shadow DEFAULT = new Shadow(
        ObjectUtils.colorOf(4278190080L),
        OffsetUtil.ZERO,
        0.0F
    );

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Shadow)) {
            return false;
        }
        Shadow shadow = (Shadow) other;
        if (!Color.b(this.color, shadow.color)) {
            return false;
        }
        if (!OffsetUtil.isEqual(this.offset, shadow.offset)) {
            return false;
        }
        // Compared with ==, so a NaN radius never equals itself and 0.0 equals -0.0.
        return this.blurRadius == shadow.blurRadius;
    }

    @Override
    public int hashCode() {
        int colorHash = Color.j; // value unused
        // Combines the parts as ((hash(color) * 31) + hash(offset)) * 31 + radius bits. For
        // example, hashes 1 and 2 with radius 0 give 1023.
        int result = LogUtils.longHash(this.color) * 31;
        int offsetHash = OffsetUtil.SEED; // value unused
        result = (result + LogUtils.longHash(this.offset)) * 31;
        return result + Float.floatToIntBits(this.blurRadius);
    }

    @Override
    public String toString() {
        // The output starts with "Shadow(color=" and then lists offset and blurRadius in that
        // order.
        StringBuilder sb = new StringBuilder("Shadow(color=");
        sb.append(Color.h(this.color));
        sb.append(", offset=");
        sb.append(OffsetUtil.offsetToString(this.offset));
        sb.append(", blurRadius=");
        return LogUtils.appendBlurAndClose(sb, this.blurRadius, ')');
    }
}
