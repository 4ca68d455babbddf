/*
 * Holds fixed lookup tables and reusable working state for decoding banded parameters from a bit
 * stream. The constructor computes the trigonometric tables once and resets the frame header
 * flags; every other array has a fixed size and is reused. Parameters are read with readHuffman
 * and turned from delta codes into values by decodeDeltas. mapSpectrum then resamples rows onto
 * another band grid, choosing its case from frameHeader.hasShortBlocks and the start band.
 * shiftHistory slides one channel's history window forward and appends the latest bandPrevA
 * samples.
 */
package unnamed;

public final class FrameDecoder2 implements Codec, Stage
{
    /**
     * mapSpectrum compares startBand with element 0 of SHORT_BAND_OFFSETS (20) and
     * TRAILING_BAND_OFFSETS (10). Its remaining case uses the literal 34.
     */
    public static final int SHORT_BAND_OFFSETS[] = {20, 34};
    public static final int MID_BAND_OFFSETS[] = {30, 50};
    public static final int LONG_BAND_OFFSETS[] = {71, 91};
    public static final int TRAILING_BAND_OFFSETS[] = {10, 32};
    public static final int FULL_BAND_OFFSETS[] = {42, 62};

    public boolean hasPrevious;
    public final FrameHeader frameHeader = new FrameHeader();


    public final int[] bandLimits = new int[4];



    public boolean hasPreviousFlag;
    /**
     * Number of rows that mapSpectrum converts per call; rows from numBlocks up are left as they
     * are.
     */
    public int numBlocks;
    /**
     * When decodeDeltas decodes row 0 against time, it uses row numPrevBlocks - 1 as the
     * reference.
     */
    public int numPrevBlocks;

    public final int huffmanTableA[][] = new int[4][34];
    public final int huffmanTableB[][] = new int[4][34];
    public final int huffmanTableC[][] = new int[4][17];
    public final int huffmanTableD[][] = new int[4][17];
    public final int huffmanTableE[][] = new int[4][34];
    public final int huffmanTableF[][] = new int[4][34];
    public final int huffmanTableG[][] = new int[4][17];
    public final int huffmanTableH[][] = new int[4][17];
    public final int scaleFactorsA[] = new int[17];
    public final int scaleFactorsB[] = new int[17];
    public final float bandPrevA[][][] = new float[91][32][2];
    public final float bandPrevB[][][] = new float[91][32][2];
    public final float energyA[] = new float[34];
    public final float energyB[] = new float[34];
    public final float energyC[] = new float[34];
    /**
     * Per channel there are 46 pairs. shiftHistory keeps the last 14 and appends 32 taken from
     * bandPrevA.
     */
    public final float spectrumHistory[][][] = new float[91][46][2];
    public final float[][][][] matrixCoeffs = new float[50][3][46][2];
    public final float[][][] workBufferA = new float[2][5][34];
    public final float[][][] workBufferB = new float[2][5][34];
    public final float[][][] workBufferC = new float[2][5][34];
    public final float[][][] workBufferD = new float[2][5][34];



    public final float[][][] windowCoeffsLong;
    public final float[][][] windowCoeffsShort;
    public final float[][] phaseTableShort;
    public final float[][][] phaseTableWide;
    public final float[][][] phaseTableLong;
    public final float[][] phaseCoeffs;
    public final float[][] unitVectors;




    public FrameDecoder2() {
        windowCoeffsLong = new float[46][8][4];
        windowCoeffsShort = new float[46][8][4];

        double sqrt2 = LookupTables.sqrtTwo;
        for (int band = 0; band < 46; ++band) {
            double param = LookupTables.gainLevels[band];
            double gainSq = param * param;
            // ridgeReg = sqrt2/sqrt(g² + 1) and gainMidpoint = g·ridgeReg, so ridgeReg² +
            // gainMidpoint² = 2. For g = 1 both are 1.
            double ridgeReg = sqrt2 / Math.sqrt(gainSq + 1);
            double gainMidpoint = param * ridgeReg;

            for (int j = 0; j < 8; ++j) {
                double angle = LookupTables.angles[j] / 2.0;
                double phase_angle_min = ((ridgeReg - gainMidpoint) * angle) / ((float) sqrt2);

                windowCoeffsLong[band][j][0] = (float) (gainMidpoint * Math.cos(phase_angle_min + angle));
                windowCoeffsLong[band][j][1] = (float) (ridgeReg * Math.cos(phase_angle_min - angle));
                windowCoeffsLong[band][j][2] = (float) (gainMidpoint * Math.sin(phase_angle_min + angle));
                windowCoeffsLong[band][j][3] = (float) (ridgeReg * Math.sin(phase_angle_min - angle));

                // waveValues entries below about 0.05 (the float 0.05 widened to double) are
                // raised to it, which keeps the atan2 numerator away from zero when g is nonzero.
                double waveVal = Math.max(LookupTables.waveValues[j], 0.05000000074505806);
                double phase_angle;
                // When g is 1, the denominator g² - 1 is zero. The fixed π/4 equals
                // atan2(positive, 0)/2, so it agrees with the general formula whenever 2·g·waveVal
                // > 0.
                if (param == 1.0) {
                    phase_angle = Math.PI / 4.0;
                } else {
                    phase_angle = Math.atan2(2.0 * param * waveVal, gainSq - 1) / 2.0;
                }
                // atan2 returns a value in (-π, π], so its half lies in (-π/2, π/2]. Adding π/2 to
                // negative results moves phase_angle into [0, π/2].
                if (phase_angle < 0) {
                    phase_angle += (Math.PI / 2.0);
                }
                double minLevel = (param + (1 / param));
                // angleMin is computed in two steps. First it takes the root r = sqrt((4w² - 4)/(g
                // + 1/g)² + 1), then it becomes atan(sqrt((1 - r)/(1 + r))).
                double angleMin = Math.sqrt((((4.0 * waveVal * waveVal) - 4.0)
                        / (minLevel * minLevel)) + 1.0);
                angleMin = Math.atan(Math.sqrt((1 - angleMin) / (1 + angleMin)));

                double cosPhase = Math.cos(phase_angle);
                double sinPhase = Math.sin(phase_angle);
                double cosAngleMin = Math.cos(angleMin);
                double sinAngleMin = Math.sin(angleMin);

                // Each short coefficient is sqrt2 times a product of cos or sin of phase_angle
                // with cos or sin of angleMin. Column 2 carries the only minus sign.
                windowCoeffsShort[band][j][0] = (float) (sqrt2 * cosPhase * cosAngleMin);
                windowCoeffsShort[band][j][1] = (float) (sqrt2 * sinPhase * cosAngleMin);
                windowCoeffsShort[band][j][2] = (float) (-sqrt2 * sinPhase * sinAngleMin);
                windowCoeffsShort[band][j][3] = (float) (sqrt2 * cosPhase * sinAngleMin);
            }

        }

        phaseCoeffs = new float[30][2];
        phaseTableLong = new float[30][3][2];
        for (int band = 0; band < 30; ++band) {
            // Bands at or past LookupTables.offsets.length use band - 6.5, so band 29 would give
            // 22.5. phaseCoeffs holds cos and sin of freq times a fixed factor, and phaseTableLong
            // holds cos and sin of -π·widths[c]·freq.
            double freq = (band < LookupTables.offsets.length) ? LookupTables.offsets[band] : band - 6.5;
            double angle = freq * (-1.2252211349000193);
            phaseCoeffs[band][0] = (float) Math.cos(angle);
            phaseCoeffs[band][1] = (float) Math.sin(angle);

            for (int c = 0; c < 3; ++c) {
                double scale = LookupTables.widths[c] * (-Math.PI) * freq;
                phaseTableLong[band][c][0] = (float) Math.cos(scale);
                phaseTableLong[band][c][1] = (float) Math.sin(scale);
            }
        }

        phaseTableShort = new float[50][2];
        phaseTableWide = new float[50][3][2];
        for (int band = 0; band < 50; ++band) {
            // The same construction over 50 bands, falling back to band - 26.5 past the positions
            // table, so band 49 would give 22.5.
            double timeOffset = (band < LookupTables.positions.length)
                    ? LookupTables.positions[band]
                    : (band - 26.5);
            double phase_angle = timeOffset * (-1.2252211349000193);
            phaseTableShort[band][0] = (float) Math.cos(phase_angle);
            phaseTableShort[band][1] = (float) Math.sin(phase_angle);
            for (int ch = 0; ch < 3; ++ch) {
                double scale = LookupTables.widths[ch] * (-Math.PI) * timeOffset;
                phaseTableWide[band][ch][0] = (float) Math.cos(scale);
                phaseTableWide[band][ch][1] = (float) Math.sin(scale);
            }
        }

        unitVectors = new float[512][2];

        double sinTable[] = LookupTables.sinValues;
        double cosTable[] = LookupTables.cosValues;
        for (int e = 0; e < 8; ++e) {
            double cosA = cosTable[e];
            double sinA = sinTable[e];
            for (int f = 0; f < 8; ++f) {
                double cosB = cosTable[f];
                double sinB = sinTable[f];
                for (int g = 0; g < 8; ++g) {
                    double cosC = cosTable[g];
                    double sinC = sinTable[g];
                    double v24 = cosA * 0.25;
                    double v25 = cosB * 0.5;
                    // Sums three points from the cos/sin tables, at indices e, f and g, weighted
                    // 0.25, 0.5 and 1.
                    double vX = v24 + v25 + cosC;
                    v24 = sinA * 0.25;
                    v25 = sinB * 0.5;
                    double vY = v24 + v25 + sinC;
                    // normDistSquared holds 1/|v|, so each stored pair has length 1. For example,
                    // all three angles at 0 give v = (1.75, 0), which is stored as (1, 0). If the
                    // tables hold unit-circle points, |v| is at least 1 - 0.75 = 0.25, so the sum
                    // never vanishes.
                    double normDistSquared = 1 / Math.sqrt((vX * vX) + (vY * vY));
                    // The slot comes from LogUtils.spectrumIndex(f, 8, e * 64, g), once for each
                    // of the 512 (e, f, g) triples.
                    int indexFromVectorInts = LogUtils.spectrumIndex(f, 8, e * 64, g);
                    float[] unitVecC = unitVectors[indexFromVectorInts];
                    unitVecC[0] = (float) (vX * normDistSquared);
                    unitVecC[1] = (float) (vY * normDistSquared);
                }
            }
        }

        // Starts with no previous frame, with the iid, icc, extension and ipd/opd flags off and
        // each mode at 0.
        hasPrevious = false;
        frameHeader.iidEnabled = false;
        frameHeader.iidMode = 0;
        frameHeader.iccEnabled = false;
        frameHeader.iccMode = 0;
        frameHeader.extensionEnabled = false;
        frameHeader.extensionMode = 0;
        frameHeader.ipdOpdEnabled = false;
    }

    /**
     * Rows are read as {length, code, value}, and table[0][0] is also the first length read. Bits
     * are appended until the accumulated code equals row i's code, and that row's value is
     * returned; lengths must not decrease from row to row. For example, with rows {1,0,5},{2,2,7}:
     * bit 0 returns 5, and bits 1,0 give code 2 and return 7. A code that matches no row runs i
     * past the table and throws ArrayIndexOutOfBoundsException.
     */
    public static int readHuffman(final BitReader reader, final int[][] table) {
        int size = table[0][0];
        // Read the shortest code length first
        int code = reader.readBits(size);
        // Remap the value
        for (int i = 0; ; i++) {
            if (code == table[i][1]) {
                return table[i][2];
            }
            // Read some more bits for longer codes
            int newCount = table[i + 1][0] - size; // the new count is the difference between the "sizes"
            code = (code << newCount) | reader.readBits(newCount);
            // Remember the new size
            size = table[i + 1][0];
        }
    }

    /**
     * Works on channel ch only. Entries 32-45 move to 0-13, then bandPrevA[ch][0..31] fill 14-45.
     * The move must come first, because the second loop overwrites 32-45.
     */
    public final void shiftHistory(int ch) {
        for (int b = 0; b < 14; ++b) {
            float left = spectrumHistory[ch][b + 32][0];
            float right = spectrumHistory[ch][b + 32][1];

            spectrumHistory[ch][b][0] = left;
            spectrumHistory[ch][b][1] = right;
        }
        for (int b = 0; b < 32; ++b) {
            float left = bandPrevA[ch][b][0];
            float right = bandPrevA[ch][b][1];

            spectrumHistory[ch][b + 14][0] = left;
            spectrumHistory[ch][b + 14][1] = right;
        }
    }

    /**
     * Fills row low of down with count values. With high set, each band adds its delta to the same
     * band of the previous row, and row 0 uses row numPrevBlocks - 1, so that row must still hold
     * earlier values. Otherwise the first value is read as absolute and each later band adds to
     * the band before it. medium wraps sums with &7, so 6 + 3 becomes 1 and -1 becomes 7; the
     * absolute first value is not masked.
     */
    public final void decodeDeltas(BitReader reader, int[][] table, int[][] down, int low, int count, boolean high, boolean medium) {
        if (high) {
            int high2 = (low > 0)
                    ? (low - 1)
                    : (numPrevBlocks - 1);

            for (int b = 0; b < count; ++b) {
                down[low][b] = down[high2][b] + readHuffman(reader, table);
                if (medium) {
                    down[low][b] &= 7;
                }
            }
        } else {
            down[low][0] = readHuffman(reader, table);
            for (int b = 1; b < count; ++b) {
                down[low][b] = down[low][b - 1] + readHuffman(reader, table);
                if (medium) {
                    down[low][b] &= 7;
                }
            }
        }
    }

    /**
     * Converts each of the first numBlocks rows of src into tgt on another band grid. Any other
     * combination, such as short blocks with startBand 34, leaves tgt untouched. Integer division
     * truncates toward zero, so (-3 + 0)/2 gives -1.
     */
    public final void mapSpectrum(int[][] src, int[][] tgt, int startBand) {
        if (frameHeader.hasShortBlocks) {
            if (startBand == TRAILING_BAND_OFFSETS[0]) {
                // Spreads 10 values over 34 by repetition. src[9] fills 28-33; src[8], src[7],
                // src[4] and src[2] fill four slots each; src[6], src[5] and src[3] fill two each;
                // src[1] and src[0] fill three each.
                for (int j = 0; j < numBlocks; ++j) {

                    int v7 = src[j][9];
                    tgt[j][33] = v7;
                    tgt[j][32] = v7;
                    tgt[j][31] = v7;
                    tgt[j][30] = v7;
                    tgt[j][29] = v7;
                    tgt[j][28] = v7;
                    v7 = src[j][8];
                    tgt[j][27] = v7;
                    tgt[j][26] = v7;
                    tgt[j][25] = v7;
                    tgt[j][24] = v7;
                    v7 = src[j][7];
                    tgt[j][23] = v7;
                    tgt[j][22] = v7;
                    tgt[j][21] = v7;
                    tgt[j][20] = v7;
                    v7 = src[j][6];
                    tgt[j][19] = v7;
                    tgt[j][18] = v7;
                    v7 = src[j][5];
                    tgt[j][17] = v7;
                    tgt[j][16] = v7;
                    v7 = src[j][4];
                    tgt[j][15] = v7;
                    tgt[j][14] = v7;
                    tgt[j][13] = v7;
                    tgt[j][12] = v7;
                    v7 = src[j][3];
                    tgt[j][11] = v7;
                    tgt[j][10] = v7;
                    v7 = src[j][2];
                    tgt[j][9] = v7;
                    tgt[j][8] = v7;
                    tgt[j][7] = v7;
                    tgt[j][6] = v7;
                    v7 = src[j][1];
                    tgt[j][5] = v7;
                    tgt[j][4] = v7;
                    tgt[j][3] = v7;
                    v7 = src[j][0];
                    tgt[j][2] = v7;
                    tgt[j][1] = v7;
                    tgt[j][0] = v7;
                }
            } else if (startBand == SHORT_BAND_OFFSETS[0]) {
                // Spreads 20 values over 34. src[18] fills 28-31, and src[13]-src[10], src[7] and
                // src[6] map one to one. Most other values fill two slots, while tgt[1] and tgt[4]
                // are means of neighbouring sources.
                for (int i = 0; i < numBlocks; ++i) {
                    tgt[i][33] = tgt[i][32] = src[i][19];
                    int sv = src[i][18];
                    tgt[i][31] = sv;
                    tgt[i][30] = sv;
                    tgt[i][29] = sv;
                    tgt[i][28] = sv;
                    tgt[i][27] = tgt[i][26] = src[i][17];
                    tgt[i][25] = tgt[i][24] = src[i][16];
                    tgt[i][23] = tgt[i][22] = src[i][15];
                    tgt[i][21] = tgt[i][20] = src[i][14];
                    tgt[i][19] = src[i][13];
                    tgt[i][18] = src[i][12];
                    tgt[i][17] = src[i][11];
                    tgt[i][16] = src[i][10];
                    tgt[i][15] =
                    tgt[i][14] = src[i][9];
                    tgt[i][13] =
                    tgt[i][12] = src[i][8];
                    tgt[i][11] =
                            src[i][7];
                    tgt[i][10] =
                            src[i][6];
                    tgt[i][9] =
                    tgt[i][8] = src[i][5];
                    tgt[i][7] =
                    tgt[i][6] = src[i][4];
                    sv = src[i][3];
                    // tgt[5] takes src[3] inside the expression, and tgt[4] gets the truncated
                    // mean of src[2] and src[3]: 3 and 6 give 4.
                    int sv2 = (src[i][2] + (tgt[i][5] = sv)) / 2;
                    tgt[i][4] = sv2;
                    int next = src[i][2];
                    tgt[i][3] = next;
                    sv2 = src[i][1];
                    tgt[i][2] = sv2;
                    int res = (src[i][0] + sv2) / 2;
                    tgt[i][1] = res;
                    tgt[i][0] = src[i][0];
                }
            }
        } else if (startBand == TRAILING_BAND_OFFSETS[0]) {
            for (int i = 0; i < numBlocks; ++i) {
                // Doubles 10 values to 20 with tgt[2d] = tgt[2d+1] = src[d]. Counting d down from
                // 9 means that if src and tgt were the same array, each src[d] is read before the
                // writes at 2d and 2d+1 (both at least d) could overwrite it.
                for (int d = 9; d >= 0; --d) {
                    int sv = src[i][d];
                    int newBase = 2 * d;
                    int newVal = sv;
                    tgt[i][newBase + 1] = sv;
                    tgt[i][newBase] = newVal;
                }
            }
        } else if (startBand == 34) {
            // Reduces 34 values to 20. The first four outputs are weighted means of the form (2·a
            // + b)/3: src[0] = 3 and src[1] = 6 give 4, and tgt[1] pairs src[2] with src[1]. Later
            // outputs copy one source or average two, and tgt[18] averages src[28]-src[31].
            for (int i = 0; i < numBlocks; ++i) {
                int v10 = src[i][0];
                int v11 = src[i][1];
                tgt[i][0] = (2 * v10 + v11) / 3;
                v10 = src[i][2];
                tgt[i][1] = (2 * v10 + v11) / 3;
                v11 = src[i][3];
                int v12 = src[i][4];
                tgt[i][2] = (2 * v11 + v12) / 3;
                v11 = src[i][5];
                tgt[i][3] = (2 * v11 + v12) / 3;
                v11 = src[i][6];
                v12 = src[i][7];
                int val = (v11 + v12) / 2;
                tgt[i][4] = val;
                int res2 = (src[i][8] + src[i][9]) / 2;
                tgt[i][5] = res2;
                int val2 = src[i][10];
                tgt[i][6] = val2;
                val2 = src[i][11];
                tgt[i][7] = val2;
                val2 = (src[i][12] + src[i][13]) / 2;
                tgt[i][8] = val2;
                val2 = (src[i][14] + src[i][15]) / 2;
                tgt[i][9] = val2;
                val2 = src[i][16];
                tgt[i][10] = val2;
                val2 = src[i][17];
                tgt[i][11] = val2;
                val2 = src[i][18];
                tgt[i][12] = val2;
                val2 = src[i][19];
                tgt[i][13] = val2;
                val2 = (src[i][20] + src[i][21]) / 2;
                tgt[i][14] = val2;
                val2 = (src[i][22] + src[i][23]) / 2;
                tgt[i][15] = val2;
                val2 = (src[i][24] + src[i][25]) / 2;
                tgt[i][16] = val2;
                val2 = (src[i][26] + src[i][27]) / 2;
                tgt[i][17] = val2;
                val2 = (src[i][28] + src[i][29] + src[i][30] + src[i][31]) / 4;
                tgt[i][18] = val2;
                val2 = (src[i][32] + src[i][33]) / 2;
                tgt[i][19] = val2;
            }
        }
    }
}
