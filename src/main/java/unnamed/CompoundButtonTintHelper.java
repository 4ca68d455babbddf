/*
 * Reads a compound button's drawable and tint attributes from XML and can reapply a tint to its
 * button drawable. loadFromAttributes sets the drawable, tint list and tint mode directly on the
 * button. applyButtonTint works from the stored fields, gated by the hasTintList and hasTintMode
 * flags.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public final class CompoundButtonTintHelper {
    public final CompoundButton button;
    public ColorStateList buttonTintList = null;
    public PorterDuff.Mode buttonTintMode = null;
    public boolean hasButtonTint;
    /**
     * Together with hasTintMode, gates applyButtonTint, which changes nothing while both are
     * false.
     */
    public boolean hasTintList = false;
    public boolean hasTintMode = false;

    public CompoundButtonTintHelper(CompoundButton compoundButton) {
        this.button = compoundButton;
    }

    public final void applyButtonTint() {
        CompoundButton compoundButton = this.button;
        Drawable buttonDrawable = compoundButton.getButtonDrawable();
        if (buttonDrawable != null && (this.hasTintList || this.hasTintMode)) {
            // Tints a mutated drawable so the change is not shared with other users of the same
            // drawable.
            Drawable mutate = buttonDrawable.mutate();
            if (this.hasTintList) {
                mutate.setTintList(this.buttonTintList);
            }
            if (this.hasTintMode) {
                mutate.setTintMode(this.buttonTintMode);
            }
            // A stateful drawable is given the button's current drawable state, so the new tint
            // matches that state at once.
            if (mutate.isStateful()) {
                mutate.setState(compoundButton.getDrawableState());
            }
            // Setting the drawable back makes the button use the tinted copy.
            compoundButton.setButtonDrawable(mutate);
        }
    }

    public final void loadFromAttributes(AttributeSet attributeSet, int i) {
        int n;
        CompoundButton compoundButton = this.button;
        Context context = compoundButton.getContext();
        int[] iArr = StyleableAttrs.compoundButton;
        TintedAttributes attributes = TintedAttributes.obtain(context, attributeSet, iArr, i, 0);
        // Saves the attribute data for the view before any value is read.
        ViewAttrs.saveAttributeData(compoundButton, compoundButton.getContext(), iArr, attributeSet, (TypedArray) attributes.typedArray, i);
        try {
            TypedArray typedArray = (TypedArray) attributes.typedArray;
            // The fallback drawable at index 0 is only used when index 1 could not be loaded.
            boolean buttonDrawableLoaded = false;
            // A resource id of 0 counts as unset. A NotFoundException while loading is dropped,
            // and index 0 is tried instead.
            if (typedArray.hasValue(1) && (n = typedArray.getResourceId(1, 0)) != 0) {
                try {
                    compoundButton.setButtonDrawable(NavigationUtils.loadDrawable(n, compoundButton.getContext()));
                    buttonDrawableLoaded = true;
                } catch (Resources.NotFoundException unused) {
                }
            }
            if (!buttonDrawableLoaded && typedArray.hasValue(0)) {
                int n2 = typedArray.getResourceId(0, 0);
                if (n2 != 0) {
                    compoundButton.setButtonDrawable(NavigationUtils.loadDrawable(n2, compoundButton.getContext()));
                }
            }
            if (typedArray.hasValue(2)) {
                compoundButton.setButtonTintList(attributes.getColorStateList(2));
            }
            if (typedArray.hasValue(3)) {
                // Reads index 3 with -1 as its default and parses it with null as the fallback
                // mode.
                compoundButton.setButtonTintMode(DrawableModes.parseTintMode(typedArray.getInt(3, -1), (PorterDuff.Mode) null));
            }
        } finally {
            // The typed array is recycled even when loading throws.
            attributes.recycle();
        }
    }
}
