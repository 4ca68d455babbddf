/*
 * Stands in for a family of functions from a DynamicScheme to a color-related value. The caseIndex
 * fixed at construction picks which one apply computes. Depending on the case, apply returns a
 * DynamicColor role from the shared MaterialDynamicColors, a ToneDeltaPair linking two roles, a
 * Double tone, or the highest surface for the given scheme. andThen and compose hand off to the j$
 * desugaring helpers, so chaining behaves like java.util.function.Function's default methods.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;
import com.google.android.material.color.utilities.ToneDeltaPair;
import com.google.android.material.color.utilities.TonePolarity;
import com.google.android.material.color.utilities.Variant;

import j$.util.function.Function$_CC;

import java.util.function.Function;

public final class DynamicColorFunction implements Function {
   /**
    * Fixed selector for apply. Values 0 to 9 have their own case, and any other value, including
    * negatives, falls to the highest-surface default.
    */
   public final int caseIndex;

   public final MaterialDynamicColors colors;

   public DynamicColorFunction(MaterialDynamicColors colors, int caseIndex) {
      this.caseIndex = caseIndex;
      this.colors = colors;
   }

   @Override
   public Function andThen(Function function) {
      int caseIndex = this.caseIndex;
      return Function$_CC.$default$andThen(this, function);
   }

    public final Object apply(Object input) {
      Object result;
      int caseIndex = this.caseIndex;
      MaterialDynamicColors colors = this.colors;
      // The argument must be a DynamicScheme. Anything else throws ClassCastException here, even
      // for cases that never read the scheme.
      DynamicScheme scheme = (DynamicScheme)input;

      DynamicColor first;
      DynamicColor second;
      switch(caseIndex) {
      case 0:
         result = colors.primaryFixed();
         break;
      case 1:
         first = colors.tertiaryFixed();
         second = colors.tertiaryFixedDim();
         // Pairs tertiaryFixed with tertiaryFixedDim using a tone delta of 10, LIGHTER polarity
         // and the stay-together flag set. Cases 6, 7 and 8 build the same kind of pair for their
         // roles.
         result = new ToneDeltaPair(first, second, 10.0, TonePolarity.LIGHTER, true);
         break;
      case 2:
         result = colors.tertiary();
         break;
      case 3:
         result = colors.error();
         break;
      case 4:
         Double tone;
         // This case returns a Double tone rather than a color. When a(scheme) holds, the tone is
         // the foreground tone for primaryContainer's tone in this scheme at a 4.5 contrast ratio.
         // Otherwise the tone is fixed by variant and brightness. Example: a non-monochrome dark
         // scheme reaches the else-if and gets 90, while a monochrome light scheme gets 100.
         if (MaterialDynamicColors.a(scheme)) {
            tone = DynamicColor.foregroundTone(colors.primaryContainer().tone.apply(scheme), 4.5);
         } else {
            Variant variant = scheme.variant;
            Variant monochrome = Variant.MONOCHROME;
            boolean isDark = scheme.isDark;
            if (variant == monochrome) {
               if (isDark) {
                  tone = 0.0;
               } else {
                  tone = 100.0;
               }
            } else if (isDark) {
               tone = 90.0;
            } else {
               tone = 10.0;
            }
         }

         result = tone;
         break;
      case 5:
         result = colors.primaryContainer();
         break;
      case 6:
         first = colors.secondaryFixed();
         second = colors.secondaryFixedDim();
         result = new ToneDeltaPair(first, second, 10.0, TonePolarity.LIGHTER, true);
         break;
      case 7:
         first = colors.primaryFixed();
         second = colors.primaryFixedDim();
         result = new ToneDeltaPair(first, second, 10.0, TonePolarity.LIGHTER, true);
         break;
      case 8:
         first = colors.primaryFixed();
         second = colors.primaryFixedDim();
         result = new ToneDeltaPair(first, second, 10.0, TonePolarity.LIGHTER, true);
         break;
      case 9:
         first = colors.tertiaryContainer();
         second = colors.tertiary();
         // Unlike the other pairs, this one uses a delta of 15 and NEARER polarity, and it does
         // not keep the two roles together.
         result = new ToneDeltaPair(first, second, 15.0, TonePolarity.NEARER, false);
         break;
      default:
         // Besides case 4, this default is the only branch that reads the scheme.
         result = colors.highestSurface(scheme);
      }

      return result;
   }

   @Override
   public Function compose(Function function) {
      int caseIndex = this.caseIndex;
      return Function$_CC.$default$compose(this, function);
   }
}
