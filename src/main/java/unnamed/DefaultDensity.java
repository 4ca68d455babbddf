/*
 * Singleton draw parameters with fixed fallback values: left-to-right layout, a density built from
 * 1.0 and 1.0, and the default size constant.
 */
package unnamed;

public final class DefaultDensity implements DrawParams {

   public static final DefaultDensity INSTANCE = new DefaultDensity();
   public static final long size;
   public static final LayoutDir layoutDirection;
   public static final SimpleDensity density;

   @Override
   public final DensityInfo getDensity() {
      return density;
   }

   @Override
   public final LayoutDir getLayoutDirection() {
      return layoutDirection;
   }

   static {
      size = SizeConstants.DEFAULT;
      layoutDirection = LayoutDir.Ltr;
      density = new SimpleDensity(1.0F, 1.0F);
   }

   @Override
   public final long getSize() {
      return size;
   }
}
