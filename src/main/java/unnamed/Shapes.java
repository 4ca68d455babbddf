/*
 * Immutable holder of small, medium and large ShapeStyle values, with value equality, hashing and
 * text over all three.
 */
package unnamed;

public final class Shapes {

    public Shapes(ShapeStyle small, ShapeStyle medium, ShapeStyle large) {
        super();
        this.small = small;
        this.medium = medium;
        this.large = large;
    }

    @Override
    public final boolean equals(Object object) {
        boolean retval;
        if(this != object) {
            if(!(object instanceof Shapes))
                retval = false;
            else {
                Shapes shapes = (Shapes)object;
                // Each style is compared with equals in the order small, medium, large, so all
                // three fields must be non-null or equals throws.
                if(!(small).equals(shapes.small))
                    retval = false;
                else if(!(medium).equals(shapes.medium))
                    retval = false;
                else if(!(large).equals(shapes.large))
                    retval = false;
                else
                    retval = true;
            }
        } else {
            retval = true;
        }

        return retval;
    }

    @Override
    public final int hashCode() {
        // Combines the three hashes with multiplier 31 in the order small, medium, large; for
        // example, hashes 1, 2 and 3 give (1*31+2)*31+3 = 1026.
        return ((((small).hashCode() * 31 + (medium).hashCode()) * 31 + (large).hashCode()));
    }

    @Override
    public final String toString() {
        return (new StringBuilder()).append("Shapes(small=").append(small).append(", medium=").append(medium).append(", large=").append(large).append(')').toString();
    }

    public final ShapeStyle large;
    public final ShapeStyle medium;
    public final ShapeStyle small;
}
