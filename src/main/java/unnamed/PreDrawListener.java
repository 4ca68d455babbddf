/*
 * A single pre-draw listener handles four jobs, chosen by kind. Kind 0 tells a CoordinatorLayout
 * that its children changed, 1 ends a pending view transition, and 2 shifts views to follow an
 * anchor's movement on screen. Any other kind, which is 3 from the ViewTargetState constructor,
 * waits for a usable view size and reports it to waiting size listeners. onPreDraw casts target
 * without checks, so its type must match kind. Every branch returns true, so drawing always goes
 * ahead.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
   /**
    * Chooses the branch in onPreDraw; each constructor sets it once.
    */
   public final int kind;
   /**
    * For kind 3 this is a WeakReference to the state; for the other kinds it is the object acted
    * on directly.
    */
   public final Object target;

   public PreDrawListener(ViewTargetState state) {
      this.kind = 3;
      // The weak reference lets the state be collected while this listener is still registered;
      // onPreDraw then finds null and does nothing.
      this.target = new WeakReference<>(state);
   }

   @Override
   public final boolean onPreDraw() {
      int kind = this.kind;
      int index = 0;
      Object target = this.target;
      switch(kind) {
      case 0:
         ((CoordinatorLayout)target).onChildViewsChanged(0);
         return true;
      case 1: {
         ViewTransitionHolder holder = (ViewTransitionHolder)target;
         holder.postInvalidateOnAnimation();
         ViewGroup parent = holder.parent;
         // The transition is ended only once, because clearing parent and child makes later passes
         // skip this block.
         if (parent != null) {
            View child = holder.child;
            if (child != null) {
               parent.endViewTransition(child);
               holder.parent.postInvalidateOnAnimation();
               holder.parent = null;
               holder.child = null;
            }
         }

         return true;
      }
      case 2: {
         ViewPositionTracker tracker = (ViewPositionTracker)target;
         int[] location = tracker.screenLocation;
         // When tracking is off, the tracker is reset instead of moved.
         if (!tracker.tracking) {
            tracker.reset(null);
         } else {
            Reference anchorRef = tracker.anchorRef;
            if (anchorRef != null) {
               View anchor = (View)anchorRef.get();
               if (anchor != null) {
                  anchor.getLocationOnScreen(location);
                  int[] last = tracker.lastLocation;
                  // The first location seen becomes the baseline, so the first pass moves nothing.
                  if (last == null) {
                     last = new int[]{location[0], location[1]};
                     tracker.lastLocation = last;
                  }

                  // Shift the views by however far the anchor moved on screen.
                  int lastX = last[0];
                  int x = location[0];
                  // Example: an anchor moving from (10, 20) to (15, 18) adds 5 to translationX and
                  // -2 to translationY of the translated view, and the same amounts to the
                  // secondary view when there is one.
                  if (lastX != x || last[1] != location[1]) {
                     View translated = tracker.translatedView;
                     translated.setTranslationX(translated.getTranslationX() + (float)(x - lastX));
                     View translatedAgain = tracker.translatedView;
                     float deltaY = (float)(location[1] - tracker.lastLocation[1]);
                     translatedAgain.setTranslationY(translatedAgain.getTranslationY() + deltaY);
                     View secondary = tracker.secondaryView;
                     if (secondary != null) {
                        float secondaryDeltaX = (float)(location[0] - tracker.lastLocation[0]);
                        secondary.setTranslationX(secondary.getTranslationX() + secondaryDeltaX);
                        View secondaryAgain = tracker.secondaryView;
                        float secondaryDeltaY = (float)(location[1] - tracker.lastLocation[1]);
                        secondaryAgain.setTranslationY(secondaryAgain.getTranslationY() + secondaryDeltaY);
                     }
                  }

                  // The stored location is updated after the move, so the next pass measures only
                  // new motion.
                  int[] stored = tracker.lastLocation;
                  stored[0] = location[0];
                  stored[1] = location[1];
               }
            }
         }

         return true;
      }
      default: {
         if (Log.isLoggable("ViewTarget", 2)) {
            Log.v("ViewTarget", "OnGlobalLayoutListener called attachStateListener=" + this);
         }

         // If the state has been collected, nothing happens.
         ViewTargetState state = (ViewTargetState)((WeakReference)target).get();
         if (state != null) {
            ArrayList listeners = state.listeners;
            View view = state.view;
            if (!listeners.isEmpty()) {
               int paddingLeft = view.getPaddingLeft();
               int horizontalPadding = view.getPaddingRight() + paddingLeft;
               ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
               int paramsWidth = layoutParams != null ? layoutParams.width : 0;
               // Width and height are resolved from the view's current size, its layout-param size
               // and its padding; missing layout params count as 0.
               int width = state.resolveSize(view.getWidth(), paramsWidth, horizontalPadding);
               int paddingTop = view.getPaddingTop();
               int verticalPadding = view.getPaddingBottom() + paddingTop;
               ViewGroup.LayoutParams layoutParams1 = view.getLayoutParams();
               int paramsHeight = layoutParams1 != null ? layoutParams1.height : 0;
               int height = state.resolveSize(view.getHeight(), paramsHeight, verticalPadding);
               // Listeners are notified only when both values are positive or equal
               // Integer.MIN_VALUE; otherwise they stay for the next pre-draw.
               if ((width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE)) {
                  // A copy is iterated so that listeners changing the list during the callback do
                  // not disturb the loop.
                  ArrayList snapshot = new ArrayList<>(listeners);
                  int size = snapshot.size();

                  while(index < size) {
                     Object listener = snapshot.get(index);
                     index++;
                     ((ViewSizeListener)listener).onSizeChanged(width, height);
                  }

                  ViewTreeObserver observer = view.getViewTreeObserver();
                  if (observer.isAlive()) {
                     // After notifying, the state's pre-draw listener is removed and the list is
                     // cleared, so each waiting listener is called once.
                     observer.removeOnPreDrawListener(state.preDrawListener);
                  }

                  state.preDrawListener = null;
                  listeners.clear();
               }
            }
         }

         return true;
      }
      }
   }

   /**
    * Stores the target directly; kind decides which cast onPreDraw applies to it.
    */
   public PreDrawListener(ViewGroup group, int kind) {
      this.kind = kind;
      this.target = group;
   }
}
