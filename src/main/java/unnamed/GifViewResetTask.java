/*
 * Runnable that acts on a GifImageView in a mode fixed at construction. Mode 0 nulls the view's i,
 * e and c fields and clears h. Any other mode shows bitmap i, fit-centered, but only if it exists
 * and is not recycled.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.clevertap.android.sdk.gif.GifImageView;

public final class GifViewResetTask implements Runnable {

  public final int value;

  public final GifImageView view;

  public GifViewResetTask(GifImageView gifImageView, int i) {
    value = i;
    view = gifImageView;
  }

  @Override
  public void run() {
    switch (value) {
      case 0:
        {
          view.i = null;
          view.e = null;
          view.c = null;
          view.h = false;
          break;
        }
      default:
        {
          Bitmap bitmap = view.i;
          // The isRecycled check keeps a bitmap whose pixel memory has been freed from being
          // drawn.
          if (bitmap != null && !bitmap.isRecycled()) {
            view.setImageBitmap(view.i);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
          }
          break;
        }
    }
  }
}
