/*
 * An image view that fills its whole area with the image, scaled up as needed, and crops what
 * overflows at the side its crop type names (CropType): with CENTER_TOP, for instance, the top of a
 * tall screenshot shows and its bottom is cut. NONE draws the image as a plain image view.
 */
package fm.player.ui.customviews.cropimage;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import fm.player.ui.customviews.cropimage.model.CropImageFactory;
import fm.player.ui.customviews.cropimage.model.CropType;

/**
 * Fills the view with the image by scaling it by the larger of the width and height ratios, so one
 * side fits exactly and the other overflows. It then shifts the image so the overflow is cut at
 * the sides the crop type names. The matrix is recomputed each time layout sets the frame, and
 * when a drawable arrives on a view that already has a width. setCropType asks for a new layout so
 * the new type takes effect. With NONE the view uses FIT_CENTER and no matrix is computed.
 */
public class CropImageView extends AppCompatImageView {

    private int mCropType = CropType.CENTER_TOP;

    public CropImageView(Context context) {
        super(context);
        init();
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The field initializer has already run here, so a view built by any constructor starts as
        // CENTER_TOP with the MATRIX scale type.
        if (mCropType != CropType.NONE) {
            setScaleType(ScaleType.MATRIX);
        }
    }

    public int getCropType() {
        return mCropType;
    }

    public void setCropType(int cropType) {
        mCropType = cropType;
        setScaleType(cropType == CropType.NONE ? ScaleType.FIT_CENTER : ScaleType.MATRIX);
        // requestLayout leads to setFrame, and setFrame is where the matrix for the new type is
        // computed.
        requestLayout();
        invalidate();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // Each layout pass arrives here with the new bounds, so the crop follows size changes; in
        // the layout editor this step is skipped.
        if (!isInEditMode() && mCropType != CropType.NONE) {
            computeImageMatrix(r - l, b - t);
        }
        return changed;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A width of 0 means the view has not been laid out yet; setFrame computes the matrix once
        // the view has a size.
        if (mCropType != CropType.NONE && getWidth() > 0) {
            computeImageMatrix(getWidth(), getHeight());
        }
    }

    private void computeImageMatrix(int viewWidth, int viewHeight) {
        Drawable drawable = getDrawable();
        // A drawable with no intrinsic size cannot be scaled this way, so the view keeps whatever
        // matrix it already has.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float availableWidth = viewWidth - getPaddingLeft() - getPaddingRight();
        float availableHeight = viewHeight - getPaddingTop() - getPaddingBottom();
        float drawableWidth = drawable.getIntrinsicWidth();
        float drawableHeight = drawable.getIntrinsicHeight();
        // Example: with 100x200 px available and a 200x200 image, scale = max(0.5, 1) = 1, so the
        // image stays 200x200, overflowX = 100 and overflowY = 0.
        float scale = Math.max(availableWidth / drawableWidth, availableHeight / drawableHeight);
        float overflowX = drawableWidth * scale - availableWidth;
        float overflowY = drawableHeight * scale - availableHeight;

        float dx;
        switch (mCropType) {
            case CropType.LEFT_TOP:
            case CropType.LEFT_CENTER:
            case CropType.LEFT_BOTTOM:
                dx = 0;
                break;
            case CropType.RIGHT_TOP:
            case CropType.RIGHT_CENTER:
            case CropType.RIGHT_BOTTOM:
                dx = -overflowX;
                break;
            default:
                // Any type not named left or right, CENTER_TOP included, is centred horizontally:
                // in the example dx = -50, which cuts 50 px from each side.
                dx = -overflowX / 2f;
                break;
        }
        float dy;
        switch (mCropType) {
            case CropType.LEFT_TOP:
            case CropType.RIGHT_TOP:
            case CropType.CENTER_TOP:
                dy = 0;
                break;
            case CropType.LEFT_BOTTOM:
            case CropType.RIGHT_BOTTOM:
            case CropType.CENTER_BOTTOM:
                dy = -overflowY;
                break;
            default:
                // The *_CENTER types, and any other value not named in the top or bottom cases,
                // split the vertical overflow evenly.
                dy = -overflowY / 2f;
                break;
        }
        Matrix matrix = new CropImageFactory().getCropImage(this).getMatrix();
        // A copy is edited, so the matrix the view returned is not changed in place before
        // setImageMatrix hands the new one to the view.
        matrix = new Matrix(matrix);
        // setScale resets the matrix to a pure scale, and the shift is added after it, so dx and
        // dy are in view pixels after scaling.
        matrix.setScale(scale, scale);
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }
}
