/*
 * Gesture listener whose mode field decides what its target is cast to and how flings are handled.
 * Modes 0 and 1 treat the target as an HTML or a native partial in-app fragment: a fast enough
 * horizontal fling runs animateFragment, which slides and fades that fragment's view. Any other
 * mode treats the target as a drag-sort controller and hands a qualifying fling to its list view.
 * onDown returns true only in mode 1.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.clevertap.android.sdk.inapp.CTInAppBasePartialHtmlFragment;
import com.clevertap.android.sdk.inapp.CTInAppBasePartialNativeFragment;
import com.mobeta.android.dslv.DragSortListView;

public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * mode is read in every callback; a target whose type does not fit its mode fails with
     * ClassCastException at the cast.
     */
    public final int mode;
    public final View.OnTouchListener target;

    public SwipeGestureListener(int mode, View.OnTouchListener target) {
        super();
        this.mode = mode;
        this.target = target;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // Returning true from onDown claims the gesture. Other modes keep the superclass result,
        // which is false for SimpleOnGestureListener.
        switch (mode){
            case 1:
                return true;
            default:
                return super.onDown(event);
        }
    }

    public void animateFragment(boolean goRight){
        // Each branch builds a 300 ms set that moves the fragment's j view sideways by the value
        // i(50) returns, rightward when goRight and leftward otherwise, while alpha fades from 1
        // to 0. Fill-after keeps the view in its end state. Mode 0 uses the HTML fragment; any
        // other mode uses the native one.
        switch (mode){
            case 0:
                CTInAppBasePartialHtmlFragment fragment = (CTInAppBasePartialHtmlFragment) target;
                AnimationSet animationSet = new AnimationSet(true);
                Animation animation;
                if(goRight) {
                    animation = new TranslateAnimation(0, fragment.i(50), 0, 0);
                } else {
                    animation = new TranslateAnimation(0, -fragment.i(50), 0, 0);
                }
                animationSet.addAnimation(animation);
                AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                animationSet.addAnimation(fadeOut);
                animationSet.setDuration(300);
                animationSet.setFillAfter(true);
                animationSet.setFillEnabled(true);
                // The listener receives this object and 0; the native branch passes 1 instead.
                animationSet.setAnimationListener(new SlideAnimationListener(this, 0));
                fragment.j.startAnimation(animationSet);
                break;
            default:
                CTInAppBasePartialNativeFragment nativeFragment = (CTInAppBasePartialNativeFragment) target;
                AnimationSet set = new AnimationSet(true);
                Animation slide;
                if(goRight) {
                    slide = new TranslateAnimation(0, nativeFragment.i(50), 0, 0);
                } else {
                    slide = new TranslateAnimation(0, -nativeFragment.i(50), 0, 0);
                }
                set.addAnimation(slide);
                AlphaAnimation fade = new AlphaAnimation(1.0f, 0.0f);
                set.addAnimation(fade);
                set.setDuration(300);
                set.setFillAfter(true);
                set.setFillEnabled(true);
                set.setAnimationListener(new SlideAnimationListener(this, 1));
                nativeFragment.j.startAnimation(set);
                break;
        }
    }

    @Override
    public final boolean onFling(MotionEvent event, MotionEvent event1, float velocityX, float velocityY) {
        switch (mode){
            case 0:
                final int SWIPE_MIN_DISTANCE = 120;
                final int SWIPE_THRESHOLD_VELOCITY = 200;
                // A left fling needs the up point over 120 px left of the down point and
                // horizontal speed above 200 px/s. For example, down at x 400 and up at x 250 at
                // -900 px/s gives a difference of 150, which slides the fragment left.
                if (event.getX() - event1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    animateFragment(false);
                    return true;
                } else if (event1.getX() - event.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    animateFragment(true);
                    return true;
                }
                return false;
            case 1:
                // Mode 1 uses the same thresholds and directions as mode 0.
                final int SWIPE_MIN_DISTANCE_N = 120;
                final int SWIPE_THRESHOLD_VELOCITY_N = 200;
                if (event.getX() - event1.getX() > SWIPE_MIN_DISTANCE_N && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY_N) {
                    animateFragment(false);
                    return true;
                } else if (event1.getX() - event.getX() > SWIPE_MIN_DISTANCE_N && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY_N) {
                    animateFragment(true);
                    return true;
                }
                return false;
            default:
                DragSortController controller = (DragSortController) target;
                DragSortListView view = controller.listView;
                // Nothing happens unless flinging is enabled and the flinging flag is set. The
                // flag is then cleared whether or not the list view was called, so each fling is
                // acted on once.
                if (controller.flingEnabled) {
                    if (controller.flinging) {
                        // w1 is one fifth of the list width. A right fling faster than dragSpeed
                        // fires only if flingDistance is above -w1, and a left fling only if it is
                        // below w1. For example, width 500 gives w1 100, so a right fling with
                        // flingDistance -50 sets h0 and calls u(velocityX, true).
                        int w1 = view.getWidth() / 5;
                        if (velocityX > controller.dragSpeed) {
                            if (controller.flingDistance > -w1) {
                                view.h0 = true;
                                view.u(velocityX, true);
                            }
                        } else if (velocityX < -controller.dragSpeed) {
                            if (controller.flingDistance < w1) {
                                view.h0 = true;
                                view.u(velocityX, true);
                            }
                        }
                        controller.flinging = false;
                    }
                }
                // This branch returns false even when it has handled the fling.
                return false;
        }
    }
}
