/*
 * Builds a table from each product-period-unit constant's ordinal to a case number: Day is 1, Week
 * 2, Month 3 and Year 4, and any other slot stays 0. Each entry sits in its own try block, so a
 * constant missing at run time leaves only its slot at 0 instead of failing class setup.
 */
package unnamed;

import com.torverel.ivorysdk.core.Ivory_Java;

public abstract class ProductPeriodUnitSwitchMap {
   public static final int[] $SwitchMap$com$torverel$ivorysdk$core$Ivory_Java$Product_Period_Unit;

   static {
      int[] ordinals = new int[Ivory_Java.Product_Period_Unit.values().length];
      try {
         ordinals[Ivory_Java.Product_Period_Unit.Day.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         ordinals[Ivory_Java.Product_Period_Unit.Week.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }

      try {
         ordinals[Ivory_Java.Product_Period_Unit.Month.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }

      try {
         ordinals[Ivory_Java.Product_Period_Unit.Year.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }

      $SwitchMap$com$torverel$ivorysdk$core$Ivory_Java$Product_Period_Unit = ordinals;
   }
}
