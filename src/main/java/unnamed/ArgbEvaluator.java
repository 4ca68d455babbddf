/*
 * Interpolates between two animation values. Mode 0 blends two packed ARGB integers channel by
 * channel in linear light. Any other mode casts both values to Matrix and returns null.
 */
package unnamed;

import android.graphics.Matrix;

public final class ArgbEvaluator implements android.animation.TypeEvaluator {

   public final int mode;
   /**
    * Shared evaluator that uses the colour mode.
    */
   public static final ArgbEvaluator ARGB_EVALUATOR = new ArgbEvaluator(0);

   public ArgbEvaluator(int mode) {
      this.mode = mode;
   }

   @Override
   public final Object evaluate(float fraction, Object startValue, Object endValue) {
      switch(this.mode) {
         case 0:
            int startInt = (Integer) startValue;
            // Each colour channel is scaled to 0..1 and raised to the power 2.2, while alpha stays
            // linear. For example, a channel of 0x80 gives 128/255 ≈ 0.502, which becomes ≈ 0.22.
            float startR = (float) Math.pow((double) ((float) (startInt >> 16 & 255) / 255.0F), 2.2);
            float startG = (float) Math.pow((double) ((float) (startInt >> 8 & 255) / 255.0F), 2.2);
            float startB = (float) Math.pow((double) ((float) (startInt & 255) / 255.0F), 2.2);
            float startA = (float) (startInt >> 24 & 255) / 255.0F;
            int endInt = (Integer) endValue;
            float endR = (float) Math.pow((double) ((float) (endInt >> 16 & 255) / 255.0F), 2.2);
            float endG = (float) Math.pow((double) ((float) (endInt >> 8 & 255) / 255.0F), 2.2);
            float endB = (float) Math.pow((double) ((float) (endInt & 255) / 255.0F), 2.2);
            float endA = (float) (endInt >> 24 & 255) / 255.0F;
            // Alpha and the three linearised channels are each blended with DrawUtil.lerp using
            // the same fraction.
            float alpha = DrawUtil.lerp(endA, startA, fraction, startA);
            float red = DrawUtil.lerp(endR, startR, fraction, startR);
            float green = DrawUtil.lerp(endG, startG, fraction, startG);
            float blue = DrawUtil.lerp(endB, startB, fraction, startB);
            // The exponent 0.4545… is 1/2.2, which undoes the earlier step. Each channel is then
            // rounded back to 0..255 and packed as A<<24, R<<16, G<<8, B, so 0.22 returns to about
            // 128.
            return Math.round((float) Math.pow((double) blue, 0.45454545454545453) * 255.0F) | Math.round((float) Math.pow((double) green, 0.45454545454545453) * 255.0F) << 8 | Math.round(alpha * 255.0F) << 24 | Math.round((float) Math.pow((double) red, 0.45454545454545453) * 255.0F) << 16;
         default:
            // With any non-zero mode, a value that is not a Matrix throws ClassCastException at
            // these casts.
            Matrix startMatrix = (Matrix) startValue;
            Matrix endMatrix = (Matrix) endValue;
            return null;
      }
   }
}
