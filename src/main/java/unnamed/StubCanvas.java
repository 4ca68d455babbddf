/*
 * Implements DrawScope with every drawing operation failing. Most methods throw
 * UnsupportedOperationException directly. Some first dereference an argument with getClass, so a
 * null argument raises NullPointerException instead. l and e forward their rectangle to h and r,
 * which throw before their own throw null can run.
 */
package unnamed;

public final class StubCanvas implements DrawScope {
    @Override
    public final void j(ImageBitmap image, long offset, Paint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void c(Path path, Paint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void n() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void q() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void g() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void k() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void p() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void s(float[] matrix) {
        // getClass dereferences matrix, so a null matrix fails with NullPointerException before
        // the unsupported error.
        matrix.getClass();
        throw new UnsupportedOperationException();
    }

    @Override
    public final void f(Path path) {
        // A null path fails on this dereference first.
        path.getClass();
        throw new UnsupportedOperationException();
    }

    @Override
    public final void a(float sweepAngle, long square, Paint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void b(ImageBitmap image, long srcOffset, long srcSize, long dstOffset, long dstSize, Paint paint) {
        // Only the image is dereferenced; a null paint still reaches the unsupported error.
        image.getClass();
        throw new UnsupportedOperationException();
    }

    @Override
    public final void d(float topLeftX, float topLeftY, float size, float startAngle, float spokes, float rotation, Paint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void r(float x1, float y1, float x2, float y2, Paint paint) {
        // A null paint fails here; the coordinates are not checked.
        paint.getClass();
        throw new UnsupportedOperationException();
    }

    @Override
    public final void i(float topLeftX, float topLeftY) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void h(float topLeftX, float topLeftY, float bottomRightX, float bottomRightY, int cornerRadius) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void o(float left, float top, float right, float bottom, float sizeX, float sizeY, Paint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void m(Rect2 rect, Paint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void l(Rect2 rect) {
        // The rectangle's edges go to h with corner value 1. h always throws, so the throw null
        // below is never reached.
        h(rect.left, rect.top, rect.right, rect.bottom, 1);
        throw null;
    }

    @Override
    public final void e(Rect2 rectF, Paint paint) {
        // A null paint fails here. Otherwise the edges go to r, whose throw prevents the throw
        // null from running.
        paint.getClass();
        r(rectF.left, rectF.top, rectF.right, rectF.bottom, paint);
        throw null;
    }
}
