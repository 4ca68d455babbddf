/*
 * Runs a bitmap transformation on a drawable resource. It draws the drawable into a bitmap from
 * the shared pool, applies the wrapped transformation, and wraps the result as a new drawable
 * resource. The disk cache key, equality and hash all come from the wrapped transformation alone.
 * Two instances that differ only in isRequired therefore count as equal and share cache entries.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.security.MessageDigest;

public final class DrawableTransformation implements ResourceTransformation {
    public final ResourceTransformation wrapped;
    /**
     * When false, a drawable that cannot become a bitmap is returned unchanged. When true, that
     * case throws IllegalArgumentException.
     */
    public final boolean isRequired;

    public DrawableTransformation(ResourceTransformation wrapped, boolean isRequired) {
        this.wrapped = wrapped;
        this.isRequired = isRequired;
    }

    @Override
    public final ImageResource transform(Context context, ImageResource resource, int width, int height) {
        com.bumptech.glide.a glide = com.bumptech.glide.a.b(context);
        BitmapStore bitmapPool = glide.b;
        Drawable drawable = (Drawable) resource.get();
        DecodedBitmapResource bitmapResource = DrawableBitmapConverter.convert(bitmapPool, drawable, width, height);
        if (bitmapResource == null) {
            if (!this.isRequired) {
                return resource;
            }
            AppCallbacks.throwIllegalArgumentExceptionWithPair(drawable, "Unable to convert ", " to a Bitmap");
            return null;
        }
        ImageResource transform = this.wrapped.transform(context, bitmapResource, width, height);
        // If the wrapped transformation left the bitmap unchanged, the intermediate bitmap is
        // recycled and the original resource is returned, so no new wrapper is made.
        if (transform.equals(bitmapResource)) {
            transform.recycle();
            return resource;
        }
        Resources resources = context.getResources();
        return new DecodedBitmapResource(resources, transform);
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        this.wrapped.updateDiskCacheKey(messageDigest);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof DrawableTransformation) {
            DrawableTransformation other = (DrawableTransformation) obj;
            return this.wrapped.equals(other.wrapped);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.wrapped.hashCode();
    }
}
