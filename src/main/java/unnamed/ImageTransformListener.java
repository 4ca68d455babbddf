/*
 * Keeps an ImageView's matrix consistent while an image-transform animation or its transition is
 * paused and resumed. On pause, the matrix to restore is parked in the view's
 * transition_image_transform tag and the end matrix is shown. On resume, the parked matrix is
 * reapplied and the tag is cleared. The active flag gates the transition-pause path: it starts
 * true and is cleared when the animator starts or ends, except that a reverse end sets it again.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Matrix;
import android.widget.ImageView;

import androidx.transition.R;
import androidx.transition.Transition;

public final class ImageTransformListener extends AnimatorListenerAdapter implements TransitionCallback {
    
    public final ImageView imageView;
    public final Matrix startMatrix;
    public final Matrix endMatrix;
    
    public boolean active = true;

    public ImageTransformListener(ImageView imageView, Matrix startMatrix, Matrix endMatrix) {
        this.imageView = imageView;
        this.startMatrix = startMatrix;
        this.endMatrix = endMatrix;
    }

    @Override
    public void onTransitionStart(Transition transition) {
        throw null;
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        throw null;
    }

    @Override
    public void onTransitionPause(Transition transition) {
        if (active) {
            // Parks the start matrix so onTransitionResume can put it back after the end matrix
            // has been shown during the pause.
            imageView.setTag(R.id.transition_image_transform, startMatrix);
            CoroutineUtilsKt.applyMatrix(imageView, endMatrix);
        }
    }

    @Override
    public void onTransitionResume(Transition transition) {
        // The local endMatrix is whatever was parked in the tag on pause, not the field. A null
        // value means nothing is parked, so nothing is applied.
        Matrix endMatrix = (Matrix) imageView.getTag(R.id.transition_image_transform);
        if (endMatrix != null) {
            CoroutineUtilsKt.applyMatrix(imageView, endMatrix);
            imageView.setTag(R.id.transition_image_transform, null);
        }
    }

    @Override
    public void onTransitionCancel(Transition transition) {}

    @Override
    public void onAnimationStart(Animator animation) {
        active = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        active = false;
    }

    @Override
    public void onAnimationPause(Animator animator) {
        // Requires an ObjectAnimator whose animated value is a Matrix; any other animator fails
        // this cast with ClassCastException.
        Matrix animatedMatrix = (Matrix) ((ObjectAnimator) animator).getAnimatedValue();
        imageView.setTag(R.id.transition_image_transform, animatedMatrix);
        CoroutineUtilsKt.applyMatrix(imageView, endMatrix);
    }

    @Override
    public void onAnimationResume(Animator animator) {
        Matrix endMatrix = (Matrix) imageView.getTag(R.id.transition_image_transform);
        if (endMatrix != null) {
            CoroutineUtilsKt.applyMatrix(imageView, endMatrix);
            imageView.setTag(R.id.transition_image_transform, null);
        }
    }

    @Override
    public void onAnimationStart(Animator animation, boolean isReverse) {
        active = false;
    }

    @Override
    public void onAnimationEnd(Animator animation, boolean isReverse) {
        active = isReverse;
    }

    @Override
    public void onTransitionStart(Transition transition, boolean isReverse) {}

    @Override
    public void onTransitionEnd(Transition transition, boolean isReverse) {}
}
