/*
 * Immutable failure result that pairs an optional drawable with the request that produced it and
 * the error thrown. The request is exposed as the dispatcher, and all three fields take part in
 * equality and hashing.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableErrorResult extends ProviderHolder2 {

    public final Drawable drawable;
    public final EventHandler request;
    public final Throwable throwable;

    public DrawableErrorResult(Drawable drawable, EventHandler request, Throwable throwable) {
        this.drawable = drawable;
        this.request = request;
        this.throwable = throwable;
    }

    @Override
    public EventHandler getDispatcher() {
        return this.request;
    }

    /**
     * Drawable and request are compared in a null-tolerant way; the throwable is compared with its
     * own equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DrawableErrorResult)) {
            return false;
        }
        DrawableErrorResult drawableErrorResult = (DrawableErrorResult) obj;
        return ObjectUtils.areEqual(this.drawable, drawableErrorResult.drawable) && ObjectUtils.areEqual(this.request, drawableErrorResult.request) && this.throwable.equals(drawableErrorResult.throwable);
    }

    /**
     * Folds the fields as ((drawableHash or 0) * 31 + requestHash) * 31 + throwableHash, covering
     * the same fields equals compares.
     */
    @Override
    public int hashCode() {
        Drawable drawable = this.drawable;
        int hashCode = (drawable != null ? drawable.hashCode() : 0) * 31;

        return this.throwable.hashCode() + ((this.request.hashCode() + hashCode) * 31);
    }
}
