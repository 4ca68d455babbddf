/*
 * Applies a bitmap ResourceTransform to a GIF drawable by running it on the GIF state's first
 * frame and storing the result, with the transformation, on that state. Equality, hashing and
 * digest updates all delegate to the wrapped transformation, so two wrappers over equal
 * transformations compare equal.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.security.MessageDigest;

public final class BitmapTransformationWrapper implements ResourceTransform {
    public final ResourceTransform transformation;

    public BitmapTransformationWrapper(ResourceTransform transformation) {
        this.transformation = transformation;
    }

    @Override
    public final SizedObjectHolder transform(Context context, SizedObjectHolder resource, int width, int height) {
        GifDrawableWrapper wrapper = (GifDrawableWrapper)resource.get();
        BitmapStore bitmapPool = com.bumptech.glide.a.b(context).b;
        Bitmap sourceFrame = ((GifState)wrapper.drawableState.gifState).firstFrame;
        DecodedBitmapResource bitmapResource = new DecodedBitmapResource(bitmapPool, sourceFrame);
        ResourceTransform transformation = this.transformation;
        SizedObjectHolder transformed = transformation.transform(context, bitmapResource, width, height);
        // When the transformation returns a new resource, the temporary wrapper around the
        // original first frame is recycled; when it returns that same wrapper, it is kept because
        // it is the result.
        if (bitmapResource != transformed) {
            bitmapResource.recycle();
        }

        Bitmap firstFrame = (Bitmap)transformed.get();
        ((GifState)wrapper.drawableState.gifState).setFrameTransformation(transformation, firstFrame);

        // The input resource is returned as is; the change lives in the shared GIF state rather
        // than in a new resource.
        return resource;
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        this.transformation.updateDigest(messageDigest);
    }

    @Override
    public final boolean equals(Object o) {
        boolean result;
        if (o instanceof BitmapTransformationWrapper) {
            BitmapTransformationWrapper wrapper = (BitmapTransformationWrapper) o;
            result = this.transformation.equals(wrapper.transformation);
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        return this.transformation.hashCode();
    }
}
