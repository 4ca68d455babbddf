/*
 * Holds constant numeric tables built once when the class loads and read through its public static
 * fields; the class is abstract and declares no instance members. Final fixes only the array
 * references, so an element written by any caller is seen by every reader.
 */
package unnamed;

public abstract class LookupTables {
   public static final double[] waveValues;
   public static final double[] angles;
   public static final double[] gainLevels;
   public static final double sqrtTwo;
   public static final double[] widths;
   public static final double[] offsets;
   public static final double[] positions;
   public static final double[] sinValues;
   public static final double[] cosValues;

   static {
      waveValues = new double[]{1.0, 0.937, 0.84118, 0.60092, 0.36764, 0.0, -0.589, -1.0};
      // Each waveValues entry matches, to the digits given, the cosine of the angles entry at the
      // same index: cos(0) = 1 at index 0, cos(π/2) = 0 at index 5 and cos(π) = -1 at index 7.
      angles = new double[]{0.0, 0.35685527, 0.57133466, 0.92614472, 1.1943263, 1.5707963267948966, 2.2006171, Math.PI};
      // Two ascending runs share this array: indexes 0 to 14 climb to 17.78, then index 15
      // restarts at 0.00316 and the run climbs to 316.2 at index 45.
      gainLevels = new double[]{0.05623413249850273, 0.1258925348520279, 0.19952623546123505, 0.3162277638912201, 0.4466835856437683, 0.6309573650360107, 0.7943282127380371, 1.0, 1.258925437927246, 1.5848932266235352, 2.2387211322784424, 3.1622776985168457, 5.011872291564941, 7.943282127380371, 17.782794952392578, 0.003162277629598975, 0.005623413249850273, 0.009999999776482582, 0.017782794311642647, 0.03162277489900589, 0.05623413249850273, 0.07943282276391983, 0.11220184713602066, 0.15848931670188904, 0.223872110247612, 0.3162277638912201, 0.3981071710586548, 0.5011872053146362, 0.6309573650360107, 0.7943282127380371, 1.0, 1.258925437927246, 1.5848932266235352, 1.9952622652053833, 2.5118863582611084, 3.1622776985168457, 4.466835975646973, 6.309573650360107, 8.912508964538574, 12.589254379272461, 17.782794952392578, 31.62277603149414, 56.234130859375, 100.0, 177.82794189453125, 316.2277526855469};
      sqrtTwo = Math.sqrt(2.0);
      widths = new double[]{0.43, 0.75, 0.347};
      // Steps of 0.25 from -0.375 to 0.875, then steps of 0.5 from 1.25 to 2.75.
      offsets = new double[]{-0.375, -0.125, 0.125, 0.375, 0.625, 0.875, 1.25, 1.75, 2.25, 2.75};
      positions = new double[]{0.08333333333333333, 0.25, 0.4166666666666667, 0.5833333333333334, 0.75, 0.9166666666666666, 1.0833333333333333, 1.25, 1.4166666666666667, -0.4166666666666667, -0.25, -0.08333333333333333, 2.125, 2.375, 0.625, 0.875, 1.125, 1.375, 1.625, 1.875, 2.25, 2.75, 3.25, 1.75, 4.25, 2.75, 3.25, 3.75, 4.25, 4.75, 5.25, 3.75};
      double sqrtHalf = Math.sqrt(0.5);
      // sinValues[k] and cosValues[k] are the sine and cosine of k times 45 degrees for k from 0
      // to 7, with √0.5 on the diagonals.
      sinValues = new double[]{0.0, sqrtHalf, 1.0, sqrtHalf, 0.0, -sqrtHalf, -1.0, -sqrtHalf};
      cosValues = new double[]{1.0, sqrtHalf, 0.0, -sqrtHalf, -1.0, -sqrtHalf, 0.0, sqrtHalf};
   }
}
