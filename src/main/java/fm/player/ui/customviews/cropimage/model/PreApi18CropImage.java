/*
 * Supplies the Matrix used to crop a CropImageView's image. If the view's crop type is anything
 * but NONE when this object is built, it owns a fresh Matrix; otherwise it hands back the view's
 * own image matrix.
 */
package fm.player.ui.customviews.cropimage.model;

import android.graphics.Matrix;

import fm.player.ui.customviews.cropimage.CropImageView;

public class PreApi18CropImage extends CropImage {

    private Matrix matrix;

    public PreApi18CropImage(CropImageView cropImageView) {
        super(cropImageView);
        init(cropImageView);
    }

    private void init(CropImageView cropImageView) {
        if (cropImageView.getCropType() == CropType.NONE) {
            return;
        }

        matrix = new Matrix();
    }


    @Override
    public Matrix getMatrix() {
        // matrix is null only when the crop type was NONE at construction, so the view's live
        // image matrix is returned on each call.
        if (matrix == null) {
            return cropImageView.getImageMatrix();
        } else {
            return matrix;
        }
    }
}
