/*
 * Writes the curve's value at position f into the first slot of a reused buffer, then passes that
 * buffer and the view to ResultUtils.applyAttribute for the target last given to setTarget.
 */
package unnamed;

import android.view.View;

public final class ArrayPropertyMotion extends ViewPropertyCurve {
    public float[] buffer;
    public AttributeTarget transformHolder;

    @Override // unnamed.ViewPropertyCurve
    public final void setTarget(AttributeTarget transformHolder) {
        this.transformHolder = transformHolder;
    }

    @Override // unnamed.ViewPropertyCurve
    public final void apply(float f, View view) {
        // buffer needs at least one element before apply is called; only slot 0 is written.
        float[] buffer = this.buffer;
        buffer[0] = get(f);
        ResultUtils.applyAttribute(this.transformHolder, view, buffer);
    }
}
