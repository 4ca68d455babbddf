/*
 * Static lookup table from PushProvider ordinal to a case number from 1 to 5, filled once when the
 * class loads.
 */
package unnamed;

// Maps PushProvider ordinals to the case labels used by switch statements.
public abstract class PushProviderSwitchMap {
   /**
    * Sized from values(), so every ordinal has a slot, and any slot not assigned below stays 0.
    * Each store has its own try, so a constant absent from the enum at run time leaves only its
    * own slot at 0.
    */
   public static final int[] $SwitchMap$unnamed$PushProvider = new int[PushProvider.values().length];

   static {
      try {
         $SwitchMap$unnamed$PushProvider[PushProvider.FCM.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$unnamed$PushProvider[PushProvider.XPS.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$unnamed$PushProvider[PushProvider.HPS.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$unnamed$PushProvider[PushProvider.BPS.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$unnamed$PushProvider[PushProvider.ADM.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }
   }
}
