/*
 * Records path commands as a byte verb array plus a float coordinate array, and replays them in
 * order into another PathSink. Each drawing call appends one verb and a fixed number of
 * coordinates: move and line take 2, quad 4, arc 5, cubic 6, and close none. replay reads
 * coordinates back with one cursor in step with the verbs, so the two arrays must stay aligned.
 * Both arrays grow by doubling their current length, so they must be assigned with nonzero length
 * before the first call.
 */
package unnamed;

public final class PathData implements PathSink {
    public byte[] verbs;
    /**
     * Number of verbs written; slots at or beyond it in verbs are unused.
     */
    public int verbCount;
    public float[] coords;
    /**
     * Number of floats written; this is also the write position for the next coordinate.
     */
    public int coordCount;

    public final void addVerb(byte newVerb) {
        // When full, the verb array doubles; for example, 8 verbs grow to a capacity of 16 with
        // the old contents copied.
        if (this.verbCount == this.verbs.length) {
            byte[] newArr = new byte[this.verbs.length * 2];
            System.arraycopy(this.verbs, 0, newArr, 0, this.verbs.length);
            this.verbs = newArr;
        }
        byte[] verbArray = this.verbs;
        int index = this.verbCount;
        this.verbCount = index + 1;
        verbArray[index] = newVerb;
    }

    @Override
    public final void arcTo(float f, float f1, float f2, boolean largeArcFlag, boolean sweepFlag, float x, float y) {
        // Arc verbs keep bit 4 set and carry the flags in the low bits; largeArc true with sweep
        // false gives 4 | 2 = 6.
        addVerb((byte) (4 | (largeArcFlag ? 2 : 0) | (sweepFlag ? 1 : 0)));
        // Reserves room for the arc's five floats, written in the order replay reads them.
        ensureCapacity(5);
        float[] values = this.coords;
        int i = this.coordCount;
        int i2 = i + 1;
        this.coordCount = i2;
        values[i] = f;
        int i3 = i2 + 1;
        this.coordCount = i3;
        values[i2] = f1;
        int i4 = i3 + 1;
        this.coordCount = i4;
        values[i3] = f2;
        int i5 = i4 + 1;
        this.coordCount = i5;
        values[i4] = x;
        this.coordCount = i5 + 1;
        values[i5] = y;
    }

    public final void ensureCapacity(int numVertices) {
        // Grows by one doubling; for example, length 16 with 14 used and 5 needed becomes 32.
        if (this.coords.length < this.coordCount + numVertices) {
            float[] newArr = new float[this.coords.length * 2];
            System.arraycopy(this.coords, 0, newArr, 0, this.coords.length);
            this.coords = newArr;
        }
    }

    // Verbs: 8 close, 0 move, 1 line, 2 cubic, 3 quad, anything else an arc with its flags in the low bits.
    public final void replay(PathSink pathSink) {
        // Read cursor into coords, shared across all verbs and advanced by each verb's coordinate
        // count.
        int i = 0;
        for (int i2 = 0; i2 < this.verbCount; i2++) {
            byte b = this.verbs[i2];
            // Close consumes no coordinates, so the cursor stays put.
            if (b == 8) {
                pathSink.close();
            } else if (b == 0) {
                float[] values = this.coords;
                int i3 = i + 1;
                float f = values[i];
                i = i3 + 1;
                pathSink.moveTo(f, values[i3]);
            } else if (b != 1) {
                if (b == 2) {
                    float[] values = this.coords;
                    int i4 = i + 1;
                    float f2 = values[i];
                    int i5 = i4 + 1;
                    float f3 = values[i4];
                    int i6 = i5 + 1;
                    float f4 = values[i5];
                    int i7 = i6 + 1;
                    float f5 = values[i6];
                    int i8 = i7 + 1;
                    float f6 = values[i7];
                    i = i8 + 1;
                    pathSink.cubicTo(f2, f3, f4, f5, f6, values[i8]);
                } else if (b == 3) {
                    float[] values = this.coords;
                    int i9 = i + 1;
                    float f7 = values[i];
                    int i10 = i9 + 1;
                    float f8 = values[i9];
                    int i11 = i10 + 1;
                    float f9 = values[i10];
                    i = i11 + 1;
                    pathSink.quadTo(f7, f8, f9, values[i11]);
                } else {
                    // Decodes the flags set in arcTo; verb 6 gives largeArc true and sweep false.
                    boolean largeArc = (b & 2) != 0;
                    boolean sweep = (b & 1) != 0;
                    float[] values = this.coords;
                    int i12 = i + 1;
                    float f10 = values[i];
                    int i13 = i12 + 1;
                    float f11 = values[i12];
                    int i14 = i13 + 1;
                    float f12 = values[i13];
                    int i15 = i14 + 1;
                    float f13 = values[i14];
                    int i16 = i15 + 1;
                    float f14 = values[i15];
                    i = i16 + 1;
                    pathSink.arcTo(f10, f11, f12, largeArc, sweep, f13, values[i16]);
                }
            } else {
                float[] values = this.coords;
                int i18 = i + 1;
                float f16 = values[i];
                i = i18 + 1;
                pathSink.lineTo(f16, values[i18]);
            }
        }
    }

    @Override
    public final void close() {
        // Close records only a verb, matching replay, which reads no coordinates for it.
        addVerb((byte) 8);
    }

    @Override
    public final void cubicTo(float f, float f1, float c, float d, float e, float f2) {
        addVerb((byte) 2);
        // Reserves the six floats a cubic needs: two control points and the end point.
        ensureCapacity(6);
        float[] values = this.coords;
        int i = this.coordCount;
        int i2 = i + 1;
        this.coordCount = i2;
        values[i] = f;
        int i3 = i2 + 1;
        this.coordCount = i3;
        values[i2] = f1;
        int i4 = i3 + 1;
        this.coordCount = i4;
        values[i3] = c;
        int i5 = i4 + 1;
        this.coordCount = i5;
        values[i4] = d;
        int i6 = i5 + 1;
        this.coordCount = i6;
        values[i5] = e;
        this.coordCount = i6 + 1;
        values[i6] = f2;
    }

    @Override
    public final void lineTo(float f, float f1) {
        addVerb((byte) 1);
        // A line stores only its end point.
        ensureCapacity(2);
        float[] values = this.coords;
        int i = this.coordCount;
        int i2 = i + 1;
        this.coordCount = i2;
        values[i] = f;
        this.coordCount = i2 + 1;
        values[i2] = f1;
    }

    @Override
    public final void moveTo(float f, float f1) {
        addVerb((byte) 0);
        // A move stores only its target point.
        ensureCapacity(2);
        float[] values = this.coords;
        int i = this.coordCount;
        int i2 = i + 1;
        this.coordCount = i2;
        values[i] = f;
        this.coordCount = i2 + 1;
        values[i2] = f1;
    }

    @Override
    public final void quadTo(float f, float f1, float c, float d) {
        addVerb((byte) 3);
        // A quad stores one control point and the end point.
        ensureCapacity(4);
        float[] values = this.coords;
        int i = this.coordCount;
        int i2 = i + 1;
        this.coordCount = i2;
        values[i] = f;
        int i3 = i2 + 1;
        this.coordCount = i3;
        values[i2] = f1;
        int i4 = i3 + 1;
        this.coordCount = i4;
        values[i3] = c;
        this.coordCount = i4 + 1;
        values[i4] = d;
    }
}
