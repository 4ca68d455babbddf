/*
 * Steps backward through a CharSequence one code point at a time and returns the Unicode bidi
 * directionality of each. A shared table built at class load answers for the first 1792 code
 * points. Callers set position to where scanning starts, and it must be above zero before each
 * call; each call moves it back by one or two chars.
 */
package unnamed;

public final class BidiTextScanner {
    public static final byte[] DIRECTIONALITY_TABLE = new byte[1792];
    public final int length;
    public int position;
    public char currentChar;
    public final CharSequence text;

    static {
        // Caches Character.getDirectionality for every code point below 1792, so chars in that
        // range skip the library lookup.
        for (int i = 0; i < 1792; i++) {
            DIRECTIONALITY_TABLE[i] = Character.getDirectionality(i);
        }
    }

    public BidiTextScanner(CharSequence charSequence) {
        this.text = charSequence;
        this.length = charSequence.length();
    }

    public final byte previousDirectionality() {
        CharSequence charSequence = this.text;
        char charAt = charSequence.charAt(this.position - 1);
        this.currentChar = charAt;
        // A low surrogate can end a surrogate pair, so the full code point is decoded backward;
        // any other char consumes one position and uses the table when it fits.
        if (!Character.isLowSurrogate(charAt)) {
            this.position--;
            int i = this.currentChar;
            return i < 1792 ? DIRECTIONALITY_TABLE[i] : Character.getDirectionality(i);
        }
        int codePointBefore = Character.codePointBefore(charSequence, this.position);
        this.position -= Character.charCount(codePointBefore);
        return Character.getDirectionality(codePointBefore);
    }
}
