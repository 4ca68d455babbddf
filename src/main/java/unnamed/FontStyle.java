/*
 * Value type for a font style code, with text and equality based only on that integer.
 */
package unnamed;

/** Style of a font, normal or italic. */
public final class FontStyle {

    /**
     * Any int is accepted; codes other than 0 and 1 show as "Invalid" in toString.
     */
    public FontStyle(int style) {
        this.style = style;
    }

    public final int style;

    @Override
    public String toString() {
        if (style == 0) {
            return "Normal";
        } else if (style == 1) {
            return "Italic";
        }
        return "Invalid";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FontStyle)) {
            return false;
        }
        FontStyle that = (FontStyle) o;
        if (style != that.style) {
            return false;
        }
        return true;
    }

    /**
     * Returning the style code keeps equal instances hashing equally, as equals compares only
     * style.
     */
    @Override
    public int hashCode() {
        return style;
    }
}
