/*
 * Maps a view's local bounds into the coordinate space of an ancestor CoordinatorLayout. It builds
 * one matrix from the offsets, scrolls and transforms along the parent chain and applies it to the
 * bounds. A Matrix and a RectF are cached per thread, so repeated calls on one thread reuse them.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class DescendantRectHelper {
    public static void getDescendantRect(CoordinatorLayout coordinatorLayout, View view, Rect rect) {
        ThreadLocal threadLocal = rectFCache;
        // The bounds start at the view's own origin; the matrix then moves them into the layout's
        // space.
        rect.set(0, 0, view.getWidth(), view.getHeight());
        ThreadLocal threadLocal2 = matrixCache;
        Matrix matrix = (Matrix) threadLocal2.get();
        if (matrix == null) {
            matrix = new Matrix();
            threadLocal2.set(matrix);
        } else {
            // The cached matrix is reset so transforms from an earlier call don't build up.
            matrix.reset();
        }

        transformMatrixToParent(coordinatorLayout, view, matrix);
        RectF rectF = (RectF) threadLocal.get();
        if (rectF == null) {
            rectF = new RectF();
            threadLocal.set(rectF);
        }

        rectF.set(rect);
        matrix.mapRect(rectF);
        // Each edge is rounded by adding 0.5 before truncating; for example, 10.6 becomes 11 and
        // 10.4 becomes 10.
        rect.set((int) (rectF.left + 0.5F), (int) (rectF.top + 0.5F), (int) (rectF.right + 0.5F), (int) (rectF.bottom + 0.5F));
    }


    public static final ThreadLocal matrixCache = new ThreadLocal();
    public static final ThreadLocal rectFCache = new ThreadLocal();

    /**
     * Ancestors are handled first by recursion, and each later pre-multiplication acts earlier on
     * a point. A point is therefore moved by the view's own matrix, then its left/top offset, then
     * each parent's scroll and transform outward, up to the layout.
     */
    public static void transformMatrixToParent(CoordinatorLayout coordinatorLayout, View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        if (parent instanceof View && parent != coordinatorLayout) {
            View parent2 = (View) parent;
            transformMatrixToParent(coordinatorLayout, parent2, matrix);
            // Scrolling a parent shifts its content the opposite way, so the scroll is negated.
            matrix.preTranslate((float) (-parent2.getScrollX()), (float) (-parent2.getScrollY()));
        }

        matrix.preTranslate((float) view.getLeft(), (float) view.getTop());
        if (!view.getMatrix().isIdentity()) {
            matrix.preConcat(view.getMatrix());
        }

    }
}
