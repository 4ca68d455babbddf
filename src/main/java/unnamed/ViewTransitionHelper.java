/*
 * Implements ViewTransitionBase's view operations by calling the matching View methods directly.
 * These cover transition alpha and visibility, setting all four bounds in one call, the animation
 * matrix, and mapping a matrix between the view's local and global coordinates.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;

public final class ViewTransitionHelper extends ViewTransitionBase {
    @Override
    public final float getAlpha(View view) {
        return view.getTransitionAlpha();
    }

    @Override
    public final void setAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    @Override
    public final void setBounds(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }

    @Override
    public final void setMatrix(View view, Matrix matrix) {
        view.setAnimationMatrix(matrix);
    }

    @Override
    public final void setVisibility(View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }

    @Override
    public final void transformToGlobal(View view, Matrix globalMatrix) {
        // transformMatrixToGlobal updates globalMatrix in place and returns nothing, so the caller
        // reads the result from the matrix it passed; transformToLocal works the same way.
        view.transformMatrixToGlobal(globalMatrix);
    }

    @Override
    public final void transformToLocal(View view, Matrix localMatrix) {
        view.transformMatrixToLocal(localMatrix);
    }
}
