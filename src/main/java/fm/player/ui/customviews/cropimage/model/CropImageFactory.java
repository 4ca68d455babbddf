/*
 * Always returns a new API18Image for the given view, with no branching on crop type or platform.
 */
package fm.player.ui.customviews.cropimage.model;

import fm.player.ui.customviews.cropimage.CropImageView;

/**
 * Factory class that produces the crop image for a view.
 */
public class CropImageFactory {

    public CropImage getCropImage(CropImageView cropImageView){
        return new API18Image(cropImageView);
    }
}
