/*
 * Mask types keyed by the codes 0 to 3; forInt turns a code that has been read into its constant.
 */
package unnamed;

import net.sourceforge.jaad.aac.AACException;

/*
 * MS masks
 */
public enum MsMaskType {
    TYPE_ALL_0(0),
    TYPE_USED(1),
    TYPE_ALL_1(2),
    TYPE_RESERVED(3);

    private int num;

    MsMaskType(int nr) {
        num = nr;
    }

    public static MsMaskType forInt(int nr) throws AACException {
        switch (nr) {
            case 0:
                return TYPE_ALL_0;
            case 1:
                return TYPE_USED;
            case 2:
                return TYPE_ALL_1;
            case 3:
                return TYPE_RESERVED;
            default:
                // A code outside 0 to 3 goes to throwAacException; the null return is reached only
                // if that helper returns.
                Preconditions.throwAacException(0, "unknown MS mask type");
                return null;
        }
    }
}
