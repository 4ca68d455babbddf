/*
 * Holds either a typeface, with status fixed at 0, or a status code with no typeface.
 */
package unnamed;

import android.graphics.Typeface;

public final class TypefaceResult {
    public final int status;

    public final Typeface typeface;

    public TypefaceResult(Typeface typeface) {
        this.typeface = typeface;
        this.status = 0;
    }

    public TypefaceResult(int status) {
        this.typeface = null;
        this.status = status;
    }
}
