/*
 * Maps the nine CSS font-stretch keywords to width percentages, from 50 for ultra-condensed to 200
 * for ultra-expanded, filled once when the class loads.
 */
package unnamed;

import java.util.HashMap;

public abstract class FontStretchTable {
   public static final HashMap stretchToPercent = new HashMap(9);

   static {
      // Lookups need the exact lowercase, hyphenated keyword, and the values are boxed Floats.
      stretchToPercent.put("ultra-condensed", 50.0F);
      stretchToPercent.put("extra-condensed", 62.5F);
      stretchToPercent.put("condensed", 75.0F);
      stretchToPercent.put("semi-condensed", 87.5F);
      stretchToPercent.put("normal", 100.0F);
      stretchToPercent.put("semi-expanded", 112.5F);
      stretchToPercent.put("expanded", 125.0F);
      stretchToPercent.put("extra-expanded", 150.0F);
      stretchToPercent.put("ultra-expanded", 200.0F);
   }
}
