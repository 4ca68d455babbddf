/*
 * Maps weight keywords to numeric weights. Note that Float.MIN_VALUE is the smallest positive
 * float, not a negative number.
 */
package unnamed;

import java.util.HashMap;

public abstract class FontWeights {
    public static final HashMap fontWeights;

    static {
        HashMap map = new HashMap(4);
        fontWeights = map;
        map.put("normal", 400.0F);
        map.put("bold", 700.0F);
        map.put("bolder", Float.MAX_VALUE);
        map.put("lighter", Float.MIN_VALUE);
    }
}
