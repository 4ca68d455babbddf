/*
 * Sets the floating hint to the theme's secondary body text color and the focused hint to the
 * accent color. It does this by writing private fields of the material library's TextInputLayout
 * through reflection. Every constructor calls init, which skips the whole step in the layout
 * editor.
 */
package fm.player.ui.themes.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

import fm.player.ui.themes.ActiveTheme;

import java.lang.reflect.Field;

public class TextInputLayoutTintAccentColor extends TextInputLayout  {

    public TextInputLayoutTintAccentColor(Context context) {
        super(context);
        init();
    }

    private void setInputTextLayoutColor() {
        int hintColor = ActiveTheme.getBodyText2Color(getContext());
        int focusedTextColor = ActiveTheme.getAccentColor(getContext());

        try {
            Field f;

            // field names differ between versions of the material library
            try
            {
                // If neither field name exists, the fallback's NoSuchFieldException reaches the
                // outer catch. The focused color below is then skipped as well.
                f = TextInputLayout.class.getDeclaredField("mDefaultTextColor");
            }
            catch (NoSuchFieldException e)
            {
                f = TextInputLayout.class.getDeclaredField("defaultHintTextColor");
            }


            f.setAccessible(true);
            // A state set holding only 0 matches any state in Android's state matching, so this
            // one color applies whether or not the field is focused.
            f.set(this, new ColorStateList(new int[][]{new int[]{0}}, new int[]{hintColor}));

            try
            {
                f = TextInputLayout.class.getDeclaredField("mFocusedTextColor");
            }
            catch (NoSuchFieldException e)
            {
                f = TextInputLayout.class.getDeclaredField("focusedTextColor");
            }

            f.setAccessible(true);
            f.set(this, new ColorStateList(new int[][]{new int[]{0}}, new int[]{focusedTextColor}));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TextInputLayoutTintAccentColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextInputLayoutTintAccentColor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        if (isInEditMode()) {
            return;
        }

        setInputTextLayoutColor();
    }
}
