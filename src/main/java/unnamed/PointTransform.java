/*
 * Callback that receives a view and a float array of points; with no return value, any result can
 * only come back through the array.
 */
package unnamed;

import android.view.View;

public interface PointTransform {
   void transformPoints(View view, float[] matrix);
}
