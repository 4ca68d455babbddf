/*
 * Holds one path command and draws an elliptical arc, given by endpoints, radii, rotation and two
 * flags, as cubic Beziers on an android.graphics.Path. arcToBezier maps the endpoints so the
 * ellipse becomes a unit circle, picks the center from the flags, then appends one cubicTo per
 * step of at most 45 degrees, with control points along the ellipse's tangents.
 */
package unnamed;

import android.graphics.Path;
import android.util.Log;

/**
 * One path command: its type letter and its float parameters.
 */
public final class PathDataNode {
    public char type;
    public final float[] params;

    public PathDataNode(PathDataNode n) {
        type = n.type;
        params = ArrayCopies.copyOf(n.params, n.params.length);
    }

    public PathDataNode(char type, float[] params) {
        this.type = type;
        // The array is stored as given, so later changes by the caller show through this node.
        this.params = params;
    }

    /**
     * Appends an elliptical arc from (start_x, start_y) to (end_x, end_y) to the
     * path as a series of cubic Bezier segments.
     */
    public static void arcToBezier(Path p, float start_x, float start_y, float end_x, float end_y, float radius_x,
            float radius_y, float rot_ax, boolean large_arc_flag, boolean sweep_flag) {
        double theta = Math.toRadians(rot_ax);
        double cos_th = Math.cos(theta);
        double sin_th = Math.sin(theta);
        double x0 = start_x;
        double y0 = start_y;
        double a = radius_x;
        // start and end points, unrotated and scaled so the ellipse becomes a unit circle
        double x1p = (y0 * sin_th + x0 * cos_th) / a;
        double b = radius_y;
        double y1p = (y0 * cos_th + -start_x * sin_th) / b;
        double y1 = end_y;
        double x2p = (y1 * sin_th + end_x * cos_th) / a;
        double y2p = (y1 * cos_th + -end_x * sin_th) / b;
        double dx_p = x1p - x2p;
        double dy_p = y1p - y2p;
        double xc_p = (x1p + x2p) / 2.0d;
        double yc_p = (y1p + y2p) / 2.0d;
        // Squared chord length in unit-circle units; at zero the endpoints coincide and the method
        // draws nothing.
        double h2 = dy_p * dy_p + dx_p * dx_p;
        if (h2 == 0.0d) {
            Log.w("PathParser", " Points are coincident");
            return;
        }
        // In the unit circle the center lies sqrt(1 - h2/4) from the chord midpoint; divided by
        // the chord length sqrt(h2) this is sqrt(disc). A negative disc means the chord is longer
        // than the diameter 2.
        double disc = 1.0d / h2 - 0.25d;
        if (disc < 0.0d) {
            Log.w("PathParser", "Points are too far apart " + h2);
            // Scales both radii so the chord becomes just under the diameter and retries: with h2
            // = 16 the adjust is about 2.00001, the new h2 is about 3.99996, and disc turns
            // slightly positive.
            float adjust = (float) (Math.sqrt(h2) / 1.99999d);
            arcToBezier(p, start_x, start_y, end_x, end_y, radius_x * adjust, adjust * radius_y, rot_ax,
                    large_arc_flag, sweep_flag);
            return;
        }
        double s = Math.sqrt(disc);
        double cx_p = s * dx_p;
        double cy_p = s * dy_p;
        double cx;
        double cy;
        // The flags pick which of the two possible centers is used.
        if (large_arc_flag == sweep_flag) {
            cx = xc_p - cy_p;
            cy = yc_p + cx_p;
        } else {
            cx = xc_p + cy_p;
            cy = yc_p - cx_p;
        }
        double startTheta = Math.atan2(y1p - cy, x1p - cx);
        double sweep = Math.atan2(y2p - cy, x2p - cx) - startTheta;
        // Forces the sweep's sign to match sweep_flag by moving it one full turn, 2π, the other
        // way.
        if (sweep_flag != sweep >= 0.0d) {
            sweep = sweep > 0.0d ? sweep - 6.283185307179586d : sweep + 6.283185307179586d;
        }
        // center of the ellipse back in path coordinates
        double cxs = cx * a;
        double cys = cy * b;
        double centerX = cxs * cos_th - cys * sin_th;
        double centerY = cys * cos_th + cxs * sin_th;
        // One segment per 45 degrees of sweep, rounded up: a sweep of π gives 4 segments.
        int segments = (int) Math.ceil(Math.abs(sweep * 4.0d / Math.PI));
        double cos_th2 = Math.cos(theta);
        double sin_th2 = Math.sin(theta);
        double cos_eta = Math.cos(startTheta);
        double sin_eta = Math.sin(startTheta);
        double neg_a = -a;
        double neg_a_cos = neg_a * cos_th2;
        double b_sin = b * sin_th2;
        double t1x = neg_a_cos * sin_eta - b_sin * cos_eta;
        double neg_a_sin = neg_a * sin_th2;
        double b_cos = b * cos_th2;
        double deltaA = sweep / segments;
        double t1y = cos_eta * b_cos + sin_eta * neg_a_sin;
        double eta1 = startTheta;
        int k = 0;
        while (k < segments) {
            double eta2 = eta1 + deltaA;
            double sin_eta2 = Math.sin(eta2);
            double cos_eta2 = Math.cos(eta2);
            double dx = a * cos_th2 * cos_eta2 + centerX - b_sin * sin_eta2;
            double dy = b_cos * sin_eta2 + (a * sin_th2 * cos_eta2 + centerY);
            double t2x = neg_a_cos * sin_eta2 - b_sin * cos_eta2;
            double t2y = cos_eta2 * b_cos + sin_eta2 * neg_a_sin;
            double deltaEta = eta2 - eta1;
            double to = Math.tan(deltaEta / 2.0d);
            // Distance of each control point along its tangent for a segment of angle deltaEta;
            // for 45 degrees it is about 0.265.
            double alphaT2 = (Math.sqrt(to * 3.0d * to + 4.0d) - 1.0d) * Math.sin(deltaEta) / 3.0d;
            p.rLineTo(0.0f, 0.0f);
            p.cubicTo((float) (t1x * alphaT2 + x0), (float) (t1y * alphaT2 + y0), (float) (dx - alphaT2 * t2x),
                    (float) (dy - alphaT2 * t2y), (float) dx, (float) dy);
            k++;
            // The segment's end point and end tangent become the next segment's start, so the
            // pieces join with matching tangents.
            y0 = dy;
            eta1 = eta2;
            t1y = t2y;
            x0 = dx;
            t1x = t2x;
        }
    }
}
