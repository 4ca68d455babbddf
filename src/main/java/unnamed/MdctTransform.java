/*
 * Runs an inverse MDCT and windows the result for gain-control decoding. The frame-size fields are
 * derived once in the constructor, and two window-table pairs are kept as static data. The static
 * transform follows a fixed sequence of steps. It folds the spectrum, applies pre-twiddles,
 * bit-reverses and runs radix-2 FFT passes. It then post-twiddles, unfolds to 2n samples and
 * windows the result.
 */
package unnamed;

public final class MdctTransform implements AudioDecoderComponent, GainWindowTables, ImdctTables {
    public final int frameSize;
    public final int quarterFrameSize;
    public final int eighthFrameSize;
    public final int sixteenthFrameSize;
    public final int windowOffset;
    /**
     * In both table pairs, index 0 holds the long window and index 1 the short one.
     */
    public static final float[][] windowTablesA = {GainWindowTables.WINDOW_A_LONG, GainWindowTables.WINDOW_A_SHORT};
    public static final float[][] windowTablesB = {GainWindowTables.WINDOW_B_LONG, GainWindowTables.WINDOW_B_SHORT};

    /**
     * The sizes are derived from frameSize, with windowOffset centring one sixteenth-length block
     * inside a quarter-length block. For frameSize 2048 this gives quarter 512, eighth 256 and
     * sixteenth 64, so windowOffset is (512 - 64) / 2 = 224.
     */
    public MdctTransform(int frameSize) {
        this.frameSize = frameSize;
        this.quarterFrameSize = frameSize / 4;
        this.eighthFrameSize = frameSize / 8;
        this.sixteenthFrameSize = this.eighthFrameSize / 4;
        this.windowOffset = (this.quarterFrameSize - this.sixteenthFrameSize) / 2;
    }

    /**
     * The method reads spectral indices 0 through n-1 and writes 2n samples into time, so time
     * must hold at least 2n floats.
     */
    public static void imdctWithWindow(float[] spectral, float[] time, float[] window, int n) {
        int n2 = n / 2;
        float[][] preTwiddle = (n == 256) ? LONG_PRE_TWIDDLE : null;

        float[][] postTwiddle;
        // Only n 256 (long) or 32 (short) is accepted. Any other length is reported through
        // Preconditions, and the method returns without touching time.
        if (n == 256) {
            postTwiddle = LONG_POST_TWIDDLE;
        } else if (n == 32) {
            preTwiddle = SHORT_PRE_TWIDDLE;
            postTwiddle = SHORT_POST_TWIDDLE;
        } else {
            Preconditions.throwAacException(0, "gain control: unexpected IMDCT length");
            return;
        }

        float[] scratch = new float[n];
        float[][] buffer = new float[n2][2];
        float[][] temp = new float[n2][2];
        // n2 is 128 for the long length and 16 for the short one, so these two twiddle tables
        // cover both accepted sizes.
        float[][] twiddle = (n2 == 128) ? FftTables.TWIDDLE_128 : FftTables.TWIDDLE_16;

        for (var i = 0; i < n2; ++i) {
            scratch[i] = spectral[2 * i];
        }

        // Odd-indexed coefficients are placed reversed and negated in the upper half. For n = 32,
        // i = 16 reads spectral[31] and i = 31 reads spectral[1].
        for (var i = n2; i < n; ++i) {
            scratch[i] = -spectral[n * 2 - 1 - 2 * i];
        }

        // Each pair of scratch values forms one complex number, which is rotated by the
        // pre-twiddle for its index.
        for (var i = 0; i < n2; ++i) {
            var cosine = preTwiddle[i][0];
            var sine = preTwiddle[i][1];
            buffer[i][0] = cosine * scratch[2 * i] - sine * scratch[2 * i + 1];
            buffer[i][1] = cosine * scratch[2 * i + 1] + sine * scratch[2 * i];
        }

        // bits is log2(n2), which is 7 passes for 128 points and 4 for 16 points.
        var bits = (int) Math.round(Math.log(n2) / Math.log(2.0));

        // bit-reversal permutation of the complex buffer
        int idx;
        int reversed = 0;
        // reversed steps through indices in bit-reversed order by carrying from the top bit
        // downward. For n2 = 8 it visits 0, 4, 2, 6, 1, 5, 3, 7.
        for (var i = 0; i < n2; ++i) {
            temp[i][0] = buffer[reversed][0];
            temp[i][1] = buffer[reversed][1];
            for (idx = n2 >> 1; reversed >= idx && idx > 0; idx >>= 1) {
                reversed -= idx;
            }
            reversed += idx;
        }

        for (var i = 0; i < n2; ++i) {
            buffer[i][0] = temp[i][0];
            buffer[i][1] = temp[i][1];
        }

        // Pass by pass, the butterfly span doubles while the number of groups halves. The twiddle
        // index steps by the group count, so every pass uses entries spread evenly across the
        // table.
        var stages = n2 / 2;
        var distance = 2;

        // radix-2 butterfly passes
        for (var stage = 0; stage < bits; ++stage) {
            var dist = distance / 2;
            var a_start = 0;
            var b_start = dist;

            for (var event = 0; event < stages; ++event) {
                var t = 0;
                for (var k = 0; k < dist; ++k) {
                    var real = buffer[b_start][0] * twiddle[t][0] - buffer[b_start][1] * twiddle[t][1];
                    var imag = buffer[b_start][1] * twiddle[t][0] + buffer[b_start][0] * twiddle[t][1];

                    buffer[b_start][0] = buffer[a_start][0] - real;
                    buffer[b_start][1] = buffer[a_start][1] - imag;
                    buffer[a_start][0] += real;
                    buffer[a_start][1] += imag;

                    t += stages;
                    ++a_start;
                    ++b_start;
                }
                a_start += dist;
                b_start += dist;
            }
            stages /= 2;
            distance *= 2;
        }

        // Bin i is combined with its mirror n2-1-i. The first value goes to the front of scratch
        // and the second to the mirrored slot at the back.
        for (var i = 0; i < n2; ++i) {
            var rx = buffer[i][0] * postTwiddle[i][0] + buffer[n2 - 1 - i][0] * postTwiddle[i][1] + buffer[i][1] * postTwiddle[i][2] + buffer[n2 - 1 - i][1] * postTwiddle[i][3];
            var ry = buffer[i][0] * postTwiddle[i][2] - buffer[n2 - 1 - i][0] * postTwiddle[i][3] - buffer[i][1] * postTwiddle[i][0] + buffer[n2 - 1 - i][1] * postTwiddle[i][1];
            scratch[i] = rx;
            scratch[n - 1 - i] = ry;
        }

        // The 2n outputs are produced in three pieces. The first n2 samples copy the upper half of
        // scratch. The next n are the reversed, negated scratch. The last n2 are the negated lower
        // half.
        System.arraycopy(scratch, n2, time, 0, n2);

        for (var i = n2; i < 3 * n / 2; ++i) {
            time[i] = -scratch[3 * n / 2 - 1 - i];
        }

        for (var i = 3 * n / 2; i < 2 * n; ++i) {
            time[i] = -scratch[i - 3 * n / 2];
        }

        // The window is multiplied only into the first n of the 2n output samples.
        for (var i = 0; i < n; ++i) {
            time[i] *= window[i];
        }
    }
}
