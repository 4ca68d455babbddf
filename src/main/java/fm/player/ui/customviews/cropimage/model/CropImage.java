/*
 * Gives the matrix with which a CropImageView draws its image cropped.
 */
package fm.player.ui.customviews.cropimage.model;

import android.graphics.Matrix;

import fm.player.ui.customviews.cropimage.CropImageView;

public abstract class CropImage {

    protected final CropImageView cropImageView;

    public CropImage(CropImageView cropImageView) {
        this.cropImageView = cropImageView;
    }

    public abstract Matrix getMatrix();
}
