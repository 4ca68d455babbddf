/*
 * Computes a start delay for each view in a transition so the animation spreads outward from a
 * centre point. The delay grows with the view's distance from that point and is negative for views
 * that are disappearing.
 */
package unnamed;

import android.graphics.Rect;
import android.view.ViewGroup;

import androidx.transition.Transition;

public final class CirclePropagation extends VisibilityPropagation {
    @Override
    public final long getStartDelay(ViewGroup viewGroup, Transition transition, TransitionState startValues, TransitionState endValues) {
        int direction;
        TransitionState positionValues = startValues;
        if (startValues == null && endValues == null) {
            return 0;
        }
        if (endValues != null) {
            Integer visibility;
            int visibilityValue;
            // A missing start snapshot or visibility value counts as 8 (View.GONE), so the view is
            // treated as appearing.
            if (startValues == null || (visibility = (Integer) startValues.values.get("android:visibilityPropagation:visibility")) == null) {
                visibilityValue = 8;
            } else {
                visibilityValue = visibility;
            }
            // A view that is not visible at the start is appearing, so it gets a positive sign and
            // its end position is measured. A visible view keeps its start position and a negative
            // sign.
            if (visibilityValue != 0) {
                direction = 1;
                positionValues = endValues;
            } else {
                direction = -1;
            }
        } else {
            direction = -1;
        }
        int viewX = VisibilityPropagation.getViewCoordinate(positionValues, 0);
        int viewY = VisibilityPropagation.getViewCoordinate(positionValues, 1);
        Rect epicenter = transition.getEpicenter();
        int centerX;
        int centerY;
        // Without an epicenter, the on-screen centre of the scene root, shifted by its
        // translation, is used.
        if (epicenter != null) {
            centerX = epicenter.centerX();
            centerY = epicenter.centerY();
        } else {
            int[] location = new int[2];
            viewGroup.getLocationOnScreen(location);
            centerX = Math.round(((float) (location[0] + viewGroup.getWidth() / 2)) + viewGroup.getTranslationX());
            centerY = Math.round(((float) (location[1] + viewGroup.getHeight() / 2)) + viewGroup.getTranslationY());
        }
        float centerYFloat = (float) centerY;
        float viewYFloat = (float) viewY;
        // Distance to the centre is divided by the root's diagonal. A view 500 px away inside an
        // 800 by 600 root gives 500/1000 = 0.5.
        float distanceFraction = ((float) Math.sqrt((double) (((((float) centerX) - ((float) viewX)) * (((float) centerX) - ((float) viewX))) + ((centerYFloat - viewYFloat) * (centerYFloat - viewYFloat))))) / ((float) Math.sqrt((double) ((((float) viewGroup.getWidth()) * ((float) viewGroup.getWidth())) + (((float) viewGroup.getHeight()) * ((float) viewGroup.getHeight())))));
        long duration = transition.getDuration();
        // A negative duration means unset, so 300 ms is assumed. With a fraction of 0.5, an
        // appearing view then waits 300/3*0.5 = 50 ms and a disappearing one gets -50.
        if (duration < 0) {
            duration = 300;
        }
        return (long) Math.round((((float) (((long) direction) * duration)) / 3.0f) * distanceFraction);
    }
}
