/*
 * Applies a time-cycle value as progress to a view, then returns the inherited continuing flag. A
 * MotionLayout gets the value directly. Any other view gets it through a setProgress(float) method
 * looked up by reflection, as long as this instance has not yet seen a class without one.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ProgressTimeCycle extends TimeCycleBase {

    @Override
    public final boolean setProperty(float f1, long l, TimeCycleCache cache, View view) {
        boolean flag = false;
        boolean flag1 = view instanceof MotionLayout;
        if(flag1) {
            ((MotionLayout)view).setProgress(computeValue(f1, l, cache, view));
            flag = continuing;
        } else if(reflectionUnsupported) {
            flag = false;
        } else {
            // Other views are driven through a reflective setProgress(float), if they have one.
            Method method2;
            try {
                method2 = view.getClass().getMethod("setProgress", new Class[] {
                        Float.TYPE
                });
            } catch (NoSuchMethodException nosuchmethodexception) {
                // The missing method is remembered on this instance, so a failing getMethod is
                // paid for only once.
                reflectionUnsupported = true;
                method2 = null;
            }
            // Access and invocation errors are logged under ViewTimeCycle rather than thrown, and
            // continuing is still returned afterwards.
            if(method2 != null) {
                try {
                    method2.invoke(view, new Object[] {
                            computeValue(f1, l, cache, view)
                    });
                } catch (IllegalAccessException illegalaccessexception) {
                    Log.e("ViewTimeCycle", "unable to setProgress", illegalaccessexception);
                } catch (InvocationTargetException invocationtargetexception) {
                    Log.e("ViewTimeCycle", "unable to setProgress", invocationtargetexception);
                }

            }
            flag = continuing;
        }

        return flag;
    }

    public boolean reflectionUnsupported;
}
