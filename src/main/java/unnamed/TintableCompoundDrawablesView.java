package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * Lets a view take a tint for its compound drawables.
 */
public interface TintableCompoundDrawablesView {

    /**
     * Applies a tint to the compound drawables.
     *
     * @param tint the tint to apply
     */
    public void setSupportCompoundDrawablesTintList(ColorStateList tint);

    /**
     * Specifies the blending mode used to apply the tint to the compound drawables.
     *
     * @param tintMode the blending mode used to apply the tint
     */
    public void setSupportCompoundDrawablesTintMode(PorterDuff.Mode tintMode);
}
