/*
 * Source-only annotation holding the int crop-type codes; positions run from 0 to 7, and NONE sits
 * outside that range at -1.
 */
package fm.player.ui.customviews.cropimage.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CropType {
    int LEFT_TOP = 0;

    int LEFT_CENTER = 1;

    int LEFT_BOTTOM = 2;

    int RIGHT_TOP = 3;

    int RIGHT_CENTER = 4;

    int RIGHT_BOTTOM = 5;

    int CENTER_TOP = 6;

    int CENTER_BOTTOM = 7;

    /**
     * Only this value makes PreApi18CropImage skip creating its own Matrix.
     */
    int NONE = -1;
}
