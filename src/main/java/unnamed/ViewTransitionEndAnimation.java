/*
 * Wraps one animation in an AnimationSet so the parent's endViewTransition for the child waits for
 * that animation. The constructor posts itself to the parent. While the animation is unfinished
 * and frames keep arriving, run posts itself again. Once run finds the animation finished, or sees
 * no frame since its last post, it ends the transition, and getTransformation then returns false.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

public final class ViewTransitionEndAnimation
	extends AnimationSet
	implements Runnable {

	public final ViewGroup parent;
	public final View child;
	public boolean animationDone;
	public boolean transitionEnded;
	public boolean frameRequested = true;

	public ViewTransitionEndAnimation(Animation animation, ViewGroup parent, View child) {
		// False means the added animation keeps its own interpolator rather than sharing the
		// set's.
		super(false);
		this.parent = parent;
		this.child = child;
		this.addAnimation(animation);
		parent.post(this);
	}

	public final boolean getTransformation(
			long currentTimeMillis, Transformation transformation) {
		// Records that a frame was drawn; run checks this to decide whether to post again.
		this.frameRequested = true;

		if (!this.animationDone) {
			if (!super.getTransformation(currentTimeMillis, transformation)) {
				this.animationDone = true;
				// When the wrapped animation finishes, PreDrawRunner gets this object for the
				// parent.
				PreDrawRunner.add(this.parent, this);

			}
			return true;
		}

		// After completion the set keeps reporting true until run has ended the transition.
		return !this.transitionEnded;
	}

	public final void run() {
		if (!this.animationDone && this.frameRequested) {
			this.frameRequested = false;
			this.parent.post(this);
		} else {
			this.parent.endViewTransition(this.child);
			this.transitionEnded = true;
		}
	}

	/**
	 * Same steps as the two-argument form, for the overload that also takes a scale factor.
	 */
	public final boolean getTransformation(
			long currentTimeMillis,
			Transformation transformation,
			float v2) {
		this.frameRequested = true;
		if (!this.animationDone) {
			if (!super.getTransformation(currentTimeMillis, transformation, v2)) {
				this.animationDone = true;
				PreDrawRunner.add(this.parent, this);

			}
			return true;
		}

		return !this.transitionEnded;
	}
}
