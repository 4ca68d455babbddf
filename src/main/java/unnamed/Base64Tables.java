/*
 * Builds a 256-entry table, indexed by character code, holding each character's position in the
 * Base64 alphabet as returned by TextUtils2.indexOf.
 */
package unnamed;

public abstract class Base64Tables {
    public static final int[] DECODE_TABLE;

    static {
        int[] table = new int[256];
        for (int i = 0; i < 256; i++) {
            table[i] = TextUtils2.indexOf("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/", (char) i, 0, 6);
        }
        // '-' and '_' decode like '+' and '/' (URL-safe alphabet)
        table[45] = table[43];
        table[95] = table[47];
        DECODE_TABLE = table;
    }
}
