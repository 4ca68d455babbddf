/*
 * Captures a view's translation, elevation, scale and rotation values once, at construction, into
 * an immutable snapshot that is compared field by field. Two snapshots taken at different times
 * compare equal only when all eight values match.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewTransformSnapshot {

    public ViewTransformSnapshot(View view) {
        super();
        translationX = view.getTranslationX();
        translationY = view.getTranslationY();
        WeakHashMap weakHashMap = ViewRegistry.viewMap;
        elevation = ElevationCompat.getElevation(view);
        scaleX = view.getScaleX();
        scaleY = view.getScaleY();
        rotationX = view.getRotationX();
        rotationY = view.getRotationY();
        rotation = view.getRotation();
    }

    @Override
    public final boolean equals(Object object) {
        boolean retval;
        if(!(object instanceof ViewTransformSnapshot))
            retval = false;
        else {
            ViewTransformSnapshot other = (ViewTransformSnapshot)object;
            // Floats are compared with !=, so a 0.0 field equals a -0.0 field.
            if((other.translationX) != (translationX) || (other.translationY) != (translationY) || (other.elevation) != (elevation) || (other.scaleX) != (scaleX) || (other.scaleY) != (scaleY) || (other.rotationX) != (rotationX) || (other.rotationY) != (rotationY) || (other.rotation) != (rotation))
                retval = false;
            else
                retval = true;
        }

        return retval;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        float f1 = translationX;
        int j = 0;
        // Zero hashes as 0 instead of through floatToIntBits. Since -0.0 also passes the != 0 test
        // as zero, it hashes like 0.0, which keeps hashCode consistent with equals.
        if(f1 != 0F) {
            j = Float.floatToIntBits(f1);
        }
        float f2 = translationY;
        int k = 0;
        if(f2 != 0F) {
            k = Float.floatToIntBits(f2);
        }
        float f3 = elevation;
        int l = 0;
        if(f3 != 0F) {
            l = Float.floatToIntBits(f3);
        }
        float f4 = scaleX;
        int i1 = 0;
        if(f4 != 0F) {
            i1 = Float.floatToIntBits(f4);
        }
        float f5 = scaleY;
        int j1 = 0;
        if(f5 != 0F) {
            j1 = Float.floatToIntBits(f5);
        }
        float f6 = rotationX;
        int k1 = 0;
        if(f6 != 0F) {
            k1 = Float.floatToIntBits(f6);
        }
        float f7 = rotationY;
        int l1 = 0;
        if(f7 != 0F) {
            l1 = Float.floatToIntBits(f7);
        }
        float f8 = rotation;
        if(f8 != 0F) {
            i = Float.floatToIntBits(f8);
        }
        // The eight parts are combined with multiplier 31 in the order translationX to rotation.
        // For example, if only rotation is nonzero the hash is just its bits; if only rotationY is
        // nonzero, it is those bits times 31.
        return (((((((j * 31 + k) * 31 + l) * 31 + i1) * 31 + j1) * 31 + k1) * 31 + l1) * 31 + i);
    }

    public final float elevation;
    public final float rotation;
    public final float rotationX;
    public final float rotationY;
    public final float scaleX;
    public final float scaleY;
    public final float translationX;
    public final float translationY;
}
