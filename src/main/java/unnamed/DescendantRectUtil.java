/*
 * Converts a rectangle in a descendant view's own coordinates into an ancestor ViewGroup's
 * coordinates. getMatrixToAncestor builds the combined transform up the parent chain, and
 * mapRectToGroup applies it and rounds back to integers, reusing a per-thread Matrix and RectF.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public abstract class DescendantRectUtil {
    public static final ThreadLocal matrixCache = new ThreadLocal();
    public static final ThreadLocal rectCache = new ThreadLocal();

    public static void getRectInGroup(ViewGroup ancestor, View target, Rect bounds) {
        bounds.set(0, 0, target.getWidth(), target.getHeight());
        mapRectToGroup(ancestor, target, bounds);
    }

    public static void getMatrixToAncestor(ViewParent ancestor, View target, Matrix output) {
        ViewParent viewParent = target.getParent();
        // Stops at the ancestor or at a non-View parent. The parent chain is built first, and each
        // pre-operation after it applies to points earlier, so the target's own matrix, its
        // left/top, the negated parent scroll and then the parent chain apply in that order.
        // Example: top 30, parent scrolled 100, parent top 50 gives y = 30 - 100 + 50 = -20.
        if ((viewParent instanceof View) && viewParent != ancestor) {
            View parentView = (View) viewParent;
            getMatrixToAncestor(ancestor, parentView, output);
            output.preTranslate((float) (-parentView.getScrollX()), (float) (-parentView.getScrollY()));
        }
        output.preTranslate((float) target.getLeft(), (float) target.getTop());
        if (!target.getMatrix().isIdentity()) {
            output.preConcat(target.getMatrix());
        }
    }

    public static void mapRectToGroup(ViewGroup ancestor, View target, Rect bounds) {
        Matrix matrix = (Matrix) matrixCache.get();
        if (matrix == null) {
            matrix = new Matrix();
            matrixCache.set(matrix);
        } else {
            // The cached matrix is reset because getMatrixToAncestor only prepends to what it is
            // given.
            matrix.reset();
        }
        getMatrixToAncestor(ancestor, target, matrix);
        RectF rf = (RectF) rectCache.get();
        if (rf == null) {
            rf = new RectF();
            rectCache.set(rf);
        }
        rf.set(bounds);
        matrix.mapRect(rf);
        // Adding 0.5 before the int cast rounds each edge, so 10.4 becomes 10 and 10.6 becomes 11.
        bounds.set((int) (rf.left + 0.5f), (int) (rf.top + 0.5f), (int) (rf.right + 0.5f), (int) (rf.bottom + 0.5f));
    }
}
