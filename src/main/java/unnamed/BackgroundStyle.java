/*
 * Holds a style's optional background image and background color, each serialized under its own
 * JSON name, on top of the data kept by the superclass. An instance is built either from a
 * template type and variant or by copying the fields of a builder.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.InvocationTargetException;

public abstract class BackgroundStyle extends BaseStyle {

    @Expose
    @SerializedName("background_image")
    private BackgroundImage backgroundImage;
    @Expose
    @SerializedName("background_color")
    private String backgroundColor;

    public BackgroundStyle(TemplateType templateType, String variant) {
        super(templateType, variant);
    }

    public BackgroundStyle(StyleBuilder builder) {
        super(builder);
        // The builder passed in must itself be a BackgroundStyle, or these casts throw
        // ClassCastException.
        backgroundImage = ((BackgroundStyle) builder).backgroundImage;
        backgroundColor = ((BackgroundStyle) builder).backgroundColor;
    }

    public final void setBackgroundImage(BackgroundImage backgroundImage) {
        this.backgroundImage = backgroundImage;
        try {
            // Sets JPEG as the image's compression format through a reflective method. Reflection
            // failures are only logged, so the image stays stored even when this call fails.
            ImageCompressor.setCompressFormatMethod.invoke(backgroundImage, Bitmap.CompressFormat.JPEG);
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException exception) {
            Log.e("oj4", exception.getMessage(), exception);
        }
    }

}
