/*
 * Draws a text block with an optional background and one of several edge effects, or draws a ready
 * bitmap scaled into bounds. The constructor reads line spacing from theme defaults and sizes the
 * stroke, shadow radius and offset from screen density. draw paints either from the two layouts
 * plus the color and effect fields, or from bitmap and bitmapBounds. Whichever set draw uses must
 * be filled in before the call.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public final class TextShadowDrawer {
	
	public final Paint bitmapPaint;
	public final Paint backgroundPaint;
	public final TextPaint textPaint;
	public final float lineSpacingMultiplier;
	public final float lineSpacingExtra;
	
	public final float strokeWidth;
	public final float shadowRadius;
	public final float shadowOffset;
	
	public Layout.Alignment alignment;
	public int backgroundColor;
	public int textColor;
	public int shadowColor;
	public int strokeColorAlt;
	/**
	 * Selects the edge effect in draw: 1 is an outline, 2 a drop shadow, and 3 and 4 light and
	 * dark shadows offset in opposite directions. Any other value draws plain text.
	 */
	public int effectType;
	
	public CharSequence text;
	public float spacingMult;
	public float spacingAdd;
	public StaticLayout firstLayout;
	public StaticLayout secondLayout;
	public int bitmapWidth;
	public int bitmapHeight;
	public Bitmap bitmap;
	public int offsetX;
	public int offsetY;
	public int textWidth;
	public int textHeight;
	public int shadowPadding;
	public Rect bitmapBounds;
	
	public float textSize;
	public int gravity;
	public float lineHeight;
	public int ellipsizeWidth;
	public float letterSpacing;
	public float scaleX;
	public float scaleY;
	public int maxLines;
	
	public TextShadowDrawer(Context context) {
		final TypedArray array = context.obtainStyledAttributes(null, new int[]{android.R.attr.lineSpacingExtra, android.R.attr.lineSpacingMultiplier}, 0, 0);
		lineSpacingExtra     = array.getDimensionPixelSize(0,   0);
		lineSpacingMultiplier = array.getFloat(1, 1.0F);
		array.recycle();

		// About 2 dp in pixels: at 480 dpi, 480 * 2 / 160 = 6. The shadow radius and offset reuse
		// this value.
		strokeWidth  = Math.round((float) context.getResources().getDisplayMetrics().densityDpi * 2.0F / 160.0F);
		shadowRadius = strokeWidth;
		shadowOffset = shadowRadius;

		textPaint = new TextPaint();
		textPaint.setAntiAlias(true);
		textPaint.setSubpixelText(true);
		
		backgroundPaint = new Paint();
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setStyle(Paint.Style.FILL);
		
		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setFilterBitmap(true);
	}
	
	public void draw(Canvas canvas, boolean useBitmap) {
		if (useBitmap) {
			Layout firstLayout = this.firstLayout;
			Layout secondLayout = this.secondLayout;
			// Nothing is drawn until both layouts exist.
			if (firstLayout != null && secondLayout != null) {
				int count = canvas.save();
				canvas.translate((float) offsetX,(float) offsetY);
				if (Color.alpha(backgroundColor) > 0) {
					this.backgroundPaint.setColor(backgroundColor);
					// The background covers the first layout's height and its width widened by
					// shadowPadding on each side.
					canvas.drawRect((float) -shadowPadding, 0.0F, (float) (firstLayout.getWidth() + shadowPadding), (float)firstLayout.getHeight(),  backgroundPaint);
				}
				
				if (effectType == 1) {
					// Outline: the second layout is drawn first with a round-joined stroke in
					// shadowColor, then the first layout is drawn on top in textColor.
					textPaint.setStrokeJoin(Paint.Join.ROUND);
					textPaint.setStrokeWidth(strokeWidth);
					textPaint.setColor(shadowColor);
					textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
					secondLayout.draw(canvas);
				} else {
					if (effectType == 2) {
						textPaint.setShadowLayer(shadowRadius,shadowOffset,shadowOffset, shadowColor);
					} else if (effectType == 3 || effectType == 4) {
						// Type 3 puts white above-left and shadowColor below-right; type 4 swaps
						// them. The second layout is drawn with the above-left shadow, and the
						// first layout, drawn next, gets the below-right one.
						boolean flag = effectType == 3;
						int colorTop = flag ? Color.WHITE : shadowColor;
						int colorBottom = flag ? shadowColor : Color.WHITE;
						float offset = shadowRadius / 2.0F;
						textPaint.setColor(textColor);
						textPaint.setStyle(Paint.Style.FILL);
						textPaint.setShadowLayer(shadowRadius,-offset,-offset, colorTop);
						secondLayout.draw(canvas);
						textPaint
						.setShadowLayer(shadowRadius,offset, offset, colorBottom);
					}
				}
				
				textPaint.setColor(textColor);
				textPaint.setStyle(Paint.Style.FILL);
				firstLayout.draw(canvas);
				// Clears the shadow and restores the canvas, so neither the shadow nor the
				// translation carries into later draws.
				textPaint.setShadowLayer(0.0F, 0.0F, 0.0F, 0);
				canvas.restoreToCount(count);
			}
		} else {
			// Both must be non-null here, since getClass fails at once otherwise. A null source
			// rectangle scales the whole bitmap into bitmapBounds.
			bitmapBounds.getClass();
			bitmap.getClass();
			canvas.drawBitmap(bitmap, null, bitmapBounds, bitmapPaint);
		}
	}
}
