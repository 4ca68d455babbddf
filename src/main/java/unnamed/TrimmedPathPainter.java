/*
 * Draws a vector path with optional fill and stroke, where only the fraction between trimStart and
 * trimEnd, shifted by trimOffset, is drawn. draw rebuilds the source path from nodes when
 * pathDirty is set, recomputes the trimmed destPath when either flag is set, then fills and
 * strokes destPath. The stroke effect is cached and rebuilt only when paintDirty is set or none
 * exists.
 */
package unnamed;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;

public final class TrimmedPathPainter extends Painter {
  public Brush strokeBrush;
  public float strokeAlpha;
  public float strokeWidth;
  public int strokeCap;
  public int strokeJoin;
  public float miterLimit;
  public Brush fillBrush;
  public float fillAlpha;
  public StrokeEffect strokePathEffect;
  public List nodes;
  public float trimStart;
  public float trimEnd;
  public float trimOffset;
  public boolean pathDirty;
  public boolean paintDirty;
  public boolean invalidated;
  public final PathHolder sourcePath;
  public final PathHolder destPath;
  public final Lazy pathMeasure;
  public final ListHolder pathCache;

  public TrimmedPathPainter() {
    int opaque = PainterDefaults.initial;
    fillAlpha = 1.0f;
    nodes = EmptyNodeList.INSTANCE;
    strokeAlpha = 1.0f;
    strokeCap = 0;
    strokeJoin = 0;
    miterLimit = 4.0f;
    trimEnd = 1.0f;
    pathDirty = true;
    paintDirty = true;
    invalidated = true;

    sourcePath = Paths.create();
    destPath = Paths.create();
    // The path measure is built on first use, so an untrimmed path never creates one.
    pathMeasure = Checks.lazyOf(LazyMode.NONE, Initializers.pathMeasure);
    pathCache = new ListHolder(5);
  }

  @Override
  public final void draw(DrawScope scope) {
    // pathDirty rebuilds sourcePath from nodes and then trims it; invalidated on its own only
    // re-trims the existing source path.
    if (pathDirty) {
      ArrayList items = (ArrayList) pathCache.items;
      items.clear();
      sourcePath.reset();
      items.addAll(nodes);
      pathCache.buildPath(sourcePath);
      updatePath();
    } else {
      if (invalidated) {
        updatePath();
      }
    }

    // Both flags are cleared after the work, so the next draw reuses destPath until one of them is
    // set again.
    pathDirty = false;
    invalidated = false;
    Brush brush = fillBrush;
    PathHolder dest = destPath;
    if (brush != null) {
      // The fill is drawn before the stroke, so the stroke lands on top.
      DrawUtil.drawPath(scope, dest, brush, fillAlpha, null, 56);
    }

    brush = strokeBrush;
    if (brush != null) {
      StrokeEffect effect = strokePathEffect;
      // Changing width, cap, join or miter has no visible effect until paintDirty is set, because
      // the cached effect is reused otherwise.
      if (paintDirty || effect == null) {
        float w = strokeWidth;
        float miter = miterLimit;
        int cap = strokeCap;
        int join = strokeJoin;

        paintDirty = false;
        effect = new StrokeEffect(cap, join, w, miter, 16);
        strokePathEffect = effect;
      }

      DrawUtil.drawPath(scope, dest, brush, strokeAlpha, effect, 48);
    }
  }

  @Override
  public final String toString() {
    return sourcePath.toString();
  }

  public final void updatePath() {
    Path sourcePath = this.sourcePath.path;
    PathHolder destPath = this.destPath;
    destPath.reset();
    float start = this.trimStart;
    float end = this.trimEnd;

    // The full range copies the source path unchanged, so trimOffset is ignored in this case.
    if (start == 0.0f && end == 1.0f) {
      long offset = OffsetUtil.origin;

      destPath.path.addPath(
          sourcePath,
          OffsetUtil.getX(offset),
          OffsetUtil.getY(offset));
    } else {
      Lazy measure = pathMeasure;
      ((PathMeasureWrapper) measure.getValue()).measure.setPath(sourcePath, false);

      float length = ((PathMeasureWrapper) measure.getValue()).measure.getLength();
      float offset = trimOffset;
      // For example, start 0.25, end 0.75 and offset 0.5 give startLen 0.75L and endLen 0.25L,
      // which wraps into segments 0.75L to L and 0 to 0.25L; end 1.0 with offset 0 becomes endLen
      // 0 and takes the same two-segment branch.
      float startLen = ((start + offset) % 1.0f) * length;
      float endLen = ((end + offset) % 1.0f) * length;

      // a trimmed range that wraps past the end is drawn in two segments
      if (startLen > endLen) {
        ((PathMeasureWrapper) measure.getValue()).getSegment(
            startLen,
            length,
            destPath);

        ((PathMeasureWrapper) measure.getValue()).getSegment(
            0.0f,
            endLen,
            destPath);
      } else {
        ((PathMeasureWrapper) measure.getValue()).getSegment(
            startLen,
            endLen,
            destPath);
      }
    }
  }
}
