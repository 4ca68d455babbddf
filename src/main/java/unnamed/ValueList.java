/*
 * Holds a list of items and an integer offset. toString prints each item followed by a space, then
 * an opening bracket, then the offset and a closing bracket through Floats.appendWithOffset. items
 * starts null, so it must be assigned before toString runs.
 */
package unnamed;

import java.util.ArrayList;

public final class ValueList {
    public ArrayList items = null;
    public int offset = 0;

    public final void advanceOffset() {
        // Each call adds 1000; two calls from 0 give 2000.
        this.offset += 1000;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        for (Object item : this.items) {
            // Every item must be a g, or the cast throws ClassCastException.
            sb.append((com.smaato.sdk.ng.utils.svgparser.utils.g) item);
            sb.append(' ');
        }
        sb.append('[');
        return Floats.appendWithOffset(sb, this.offset, ']');
    }
}
