/*
 * Immutable record of one pointer event with value-based equals, hashCode and toString. Positions
 * and the scroll delta are packed long offsets: they are compared with OffsetUtil.equalsOffset,
 * hashed with LogUtils.hashLong and printed with OffsetUtil.toOffsetString, while the id is
 * printed through PointerIdUtils.
 */
package unnamed;

import java.util.ArrayList;

public final class PointerInputEventData {

    public final long id;
    public final long uptime;
    public final long positionOnScreen;
    public final long position;
    public final boolean down;
    public final int type;
    public final boolean issuesEnterExit;
    public final ArrayList historical;
    public final long scrollDelta;

    public PointerInputEventData(final long id, final long uptime, final long positionOnScreen, final long position, final boolean down, final int type, final boolean issuesEnterExit, final ArrayList historical, final long scrollDelta) {
        this.id = id;
        this.uptime = uptime;
        this.positionOnScreen = positionOnScreen;
        this.position = position;
        this.down = down;
        this.type = type;
        this.issuesEnterExit = issuesEnterExit;
        this.historical = historical;
        this.scrollDelta = scrollDelta;
    }

    /**
     * Two events are equal only when every field matches; the historical lists are compared with
     * ArrayList.equals, element by element in order.
     */
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PointerInputEventData)) {
            return false;
        }
        final PointerInputEventData pointerInputEventData;
        pointerInputEventData = (PointerInputEventData)o;
        return this.id == pointerInputEventData.id && this.uptime == pointerInputEventData.uptime && OffsetUtil.equalsOffset(this.positionOnScreen, pointerInputEventData.positionOnScreen) && OffsetUtil.equalsOffset(this.position, pointerInputEventData.position) && this.down == pointerInputEventData.down && this.type == pointerInputEventData.type && this.issuesEnterExit == pointerInputEventData.issuesEnterExit && this.historical.equals(pointerInputEventData.historical) && OffsetUtil.equalsOffset(this.scrollDelta, pointerInputEventData.scrollDelta);
    }

    public final int hashCode() {
        // Each long is folded to an int by XORing its high and low 32 bits, and fields are mixed
        // in declaration order with a factor of 31, so the same values in a different field order
        // hash differently; booleans add 1 or 0.
        int result = (int)(this.id ^ this.id >>> 32) * 31 + (int)(this.uptime >>> 32 ^ this.uptime);
        result = (LogUtils.hashLong(this.positionOnScreen) + result * 31) * 31;
        result = (LogUtils.hashLong(this.position) + result) * 31;
        result = ((result + (this.down ? 1 : 0)) * 31 + this.type) * 31;
        result = (result + (this.issuesEnterExit ? 1 : 0)) * 31;
        result = (this.historical.hashCode() + result) * 31;
        return LogUtils.hashLong(this.scrollDelta) + result;
    }

    @Override
    public final String toString() {
        final StringBuilder sb;
        sb = new StringBuilder("PointerInputEventData(id=");
        sb.append((Object)PointerIdUtils.toIdString(this.id));
        sb.append(", uptime=");
        sb.append(this.uptime);
        sb.append(", positionOnScreen=");
        sb.append((Object)OffsetUtil.toOffsetString(this.positionOnScreen));
        sb.append(", position=");
        sb.append((Object)OffsetUtil.toOffsetString(this.position));
        sb.append(", down=");
        sb.append(this.down);
        sb.append(", type=");
        final int type;
        type = this.type;
        String typeName;
        // Types 1 to 4 print as Touch, Mouse, Stylus and Eraser; any other value, e.g. 0, prints
        // Unknown instead of failing.
        if (type == 1) {
            typeName = "Touch";
        }
        else if (type == 2) {
            typeName = "Mouse";
        }
        else if (type == 3) {
            typeName = "Stylus";
        }
        else if (type == 4) {
            typeName = "Eraser";
        }
        else {
            typeName = "Unknown";
        }
        sb.append((Object)typeName);
        sb.append(", issuesEnterExit=");
        sb.append(this.issuesEnterExit);
        sb.append(", historical=");
        sb.append((Object)this.historical);
        sb.append(", scrollDelta=");
        sb.append((Object)OffsetUtil.toOffsetString(this.scrollDelta));
        sb.append(')');
        return sb.toString();
    }
}
