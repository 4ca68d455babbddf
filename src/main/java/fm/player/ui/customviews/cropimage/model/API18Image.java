/*
 * The crop matrix on current systems: the view's own image matrix, which it sets for the crop.
 */
package fm.player.ui.customviews.cropimage.model;

import android.graphics.Matrix;

import fm.player.ui.customviews.cropimage.CropImageView;

public class API18Image extends CropImage {

    public API18Image(CropImageView cropImageView) {
        super(cropImageView);
    }

    @Override
    public Matrix getMatrix() {
        return cropImageView.getImageMatrix();
    }
}
