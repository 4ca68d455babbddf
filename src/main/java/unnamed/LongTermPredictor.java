/*
 * Holds long-term prediction state for one channel. readData parses a frame's lag, weight index
 * and usage flags. predict scales earlier samples from history by the chosen weight, windows them
 * to the current window shape, transforms the result and adds it to the flagged bands of estimate.
 * updateHistory slides history forward by one frame. predict relies on the lag, weightIndex,
 * lastSfb and sfbUsed left by the latest readData, and copyFrom clones every field from another
 * instance.
 */
package unnamed;

import java.util.Arrays;

import net.sourceforge.jaad.aac.AACException;

public final class LongTermPredictor implements Predictor {
  /**
   * Gain table indexed by weightIndex; its eight entries cover exactly the 3-bit range 0 to 7 that
   * readData reads.
   */
  public static final float[] LTP_WEIGHTS =
      {0.570829f, 0.696616f, 0.813004f, 0.911304f,
       0.984900f, 1.067894f, 1.194601f, 1.369533f};

  /**
   * Four frames of past samples, rounded to int, oldest first; with frameSize 1024 it holds 4096
   * values, and predict reads a 2*frameSize span ending lag samples before its end.
   */
  public final int[] history;

  /**
   * Delay in samples; readData accepts at most 2*frameSize, which keeps predict's history index at
   * zero or above.
   */
  public int lag;
  public int weightIndex;
  public boolean[] longUsed;
  public boolean[] shortUsed;
  public int[] lags;
  public boolean[] sfbUsed;
  public final int frameSize;
  /**
   * Number of long-window bands that carry a flag, capped at 40 by readData; it sizes sfbUsed.
   */
  public int lastSfb;

  public LongTermPredictor(int frameSize) {
    this.frameSize = frameSize;
    history = new int[frameSize << 2];
  }

  public static boolean isLtpType(AudioObjectType type) {
    return (type.equals(AudioObjectType.AAC_LTP)
        || type.equals(
            AudioObjectType.ER_AAC_LTP)
        || type.equals(
            AudioObjectType.AAC_LD));
  }

  /**
   * history is copied over this instance's own length, so other's history must be at least as
   * long; the flag and lag arrays are duplicated rather than shared, so later reads on either
   * instance stay independent.
   */
  public final void copyFrom(LongTermPredictor other) {
    System.arraycopy(
        other.history,
        0,
        history,
        0,
        history.length);

    weightIndex = other.weightIndex;
    lag = other.lag;
    lastSfb = other.lastSfb;

    longUsed = other.longUsed == null ? null : Arrays.copyOf(
        other.longUsed,
        other.longUsed.length);

    shortUsed = other.shortUsed == null ? null : Arrays.copyOf(
        other.shortUsed,
        other.shortUsed.length);

    lags = other.lags == null ? null : Arrays.copyOf(
        other.lags,
        other.lags.length);

    // Unlike the other arrays, sfbUsed is copied without a null guard, so other must already have
    // read a long-window frame.
    sfbUsed = Arrays.copyOf(
        other.sfbUsed,
        other.sfbUsed.length);
  }

  public final void readData(
      BitReader input,
      ChannelInfo info,
      AudioObjectType type) throws AACException {
    // Reset first so an AAC_LD frame whose lag flag is false ends with lag 0.
    lag = 0;

    if (type.equals(AudioObjectType.AAC_LD)) {
      if (input.readBool()) {
        lag = input.readBits(10);
      }
    } else {
      // Other types always carry an 11-bit lag, 0 to 2047.
      lag = input.readBits(11);
    }

    // With frameSize 1024 the limit is 2048; a larger lag goes to ErrorUtil.error, and if that
    // returns, weightIndex and the flags keep their previous frame's values.
    if (lag > frameSize << 1) {
      ErrorUtil.error(
          lag,
          "LTP lag too large: ");
      return;
    }

    weightIndex = input.readBits(3);

    int i;
    int max;

    max = info.windowCount;
    // Short sequences read, per window, a long-used flag, a short-used flag only when that is set,
    // and a 4-bit lag only when both are set; sfbUsed and lastSfb are left as they were.
    if (info.isShortSequence()) {
      longUsed = new boolean[max];
      shortUsed = new boolean[max];
      lags = new int[max];

      for (i = 0; i < max; i++) {
        longUsed[i] = input.readBool();

        if (longUsed[i]) {
          shortUsed[i] = input.readBool();

          if (shortUsed[i]) {
            lags[i] = input.readBits(4);
          }
        }
      }
    } else {
      // Long sequences read one flag per band for at most 40 bands; for example, maxSfb 49 gives
      // 40 flags.
      lastSfb = Math.min(info.maxSfb, 40);
      sfbUsed = new boolean[lastSfb];
      for (i = 0; i < lastSfb; i++) {
        sfbUsed[i] = input.readBool();
      }
    }
  }

  /**
   * Does nothing for short sequences. Otherwise it needs sfbUsed from a long-frame readData, and
   * frameSize of at most 1024, because data and predicted hold 2048 entries.
   */
  public final void predict(
      ChannelData channel,
      float[] estimate,
      SynthBuffers buffers) {
    ChannelInfo info = channel.info;

    if (!info.isShortSequence()) {
      int frameLen = frameSize << 1;
      float[] data = new float[2048];
      float[] predicted = new float[2048];
      // The index runs from 2*frameSize - lag to 4*frameSize - lag - 1; lag 0 copies the newest
      // two frames of history, and lag 2048 with frameSize 1024 copies the oldest two.
      for (int i = 0; i < frameLen; i++) {
        predicted[i] = history[frameLen + i - lag]
            * LTP_WEIGHTS[weightIndex];
      }

      WindowShape currentShape = info.windowShape;
      int currentWindow = info.shapeIndices[1];
      int lastWindow = info.shapeIndices[0];
      float[][] shortWindow = (float[][]) buffers.shortWindows;
      float[][] longWindow = (float[][]) buffers.longWindows;
      int frameCutoff = buffers.shortLength;
      int nShort = buffers.midLength;
      int nLong = buffers.longLength;
      float[] segment = (float[]) buffers.buffer;

      switch (currentShape.ordinal()) {
      case 0: {
        // One descending loop fills both halves: the first nLong samples use the window at
        // shapeIndices[0], and the next nLong use the current window read backwards.
        int first = nLong - 1;

        for (int i = first; i >= 0; i--) {
          segment[i] = predicted[i] * longWindow[lastWindow][i];
          segment[nLong + i] = predicted[nLong + i]
              * longWindow[currentWindow][first - i];
        }

        break;
      }
      case 1: {
        // long slope, flat part, short slope, then zeros
        for (int i = 0; i < nLong; i++) {
          segment[i] = predicted[i] * longWindow[lastWindow][i];
        }
        for (int i = 0; i < nShort; i++) {
          segment[nLong + i] = predicted[nLong + i];
        }
        for (int i = 0; i < frameCutoff; i++) {
          segment[nLong + i + nShort] = predicted[nLong
              + i + nShort] * shortWindow[currentWindow][frameCutoff
                  - 1 - i];
        }
        for (int i = 0; i < nShort; i++) {
          segment[Floats.sum(i, nLong, nShort, frameCutoff)] = 0;
        }

        break;
      }
      case 3: {
        // zeros, short slope, flat part, then long slope
        for (int i = 0; i < nShort; i++) {
          segment[i] = 0;
        }
        for (int i = 0; i < frameCutoff; i++) {
          segment[nShort + i] = predicted[nShort + i] * shortWindow[lastWindow][i];
        }
        for (int i = 0; i < nShort; i++) {
          segment[nShort + frameCutoff + i] = predicted[nShort + frameCutoff + i];
        }
        for (int i = 0; i < nLong; i++) {
          segment[nLong + i] = predicted[nLong + i]
              * longWindow[currentWindow][nLong - 1 - i];
        }

        break;
      }
      default:
        // other window sequences leave the buffer unchanged
        break;
      }

      Mdct inverseMDCT = (Mdct) buffers.mdct;
      int tCount = inverseMDCT.halfLength;
      float[][] twiddle = inverseMDCT.twiddles;
      int rotateEnd = inverseMDCT.quarterLength;
      int nExp = inverseMDCT.length;
      float scale = nExp;
      float[] tmpBuffer = inverseMDCT.temp;
      float[][] rotateTmp = inverseMDCT.buffer;

      // Pre-rotation: each pass folds four pairs of windowed samples into two complex values,
      // rotates them by the twiddles, scales by length and fills rotateTmp[k] and rotateTmp[k +
      // eighthLength].
      for (int k = 0; k < inverseMDCT.eighthLength; k++) {
        int i = k << 1;

        tmpBuffer[0] = segment[nExp - rotateEnd - 1 - i]
            + segment[nExp - rotateEnd + i];
        tmpBuffer[1] = segment[rotateEnd + i]
            - segment[rotateEnd - 1 - i];

        rotateTmp[k][0] = (tmpBuffer[0] * twiddle[k][0]
            + tmpBuffer[1] * twiddle[k][1])
            * scale;
        rotateTmp[k][1] = (tmpBuffer[1] * twiddle[k][0]
            - tmpBuffer[0] * twiddle[k][1])
            * scale;

        tmpBuffer[0] = segment[tCount - 1 - i]
            - segment[i];
        tmpBuffer[1] = segment[tCount + i]
            + segment[nExp - 1 - i];

        rotateTmp[k + inverseMDCT.eighthLength][0] = (tmpBuffer[0] * twiddle[k + inverseMDCT.eighthLength][0]
            + tmpBuffer[1] * twiddle[k + inverseMDCT.eighthLength][1])
            * scale;
        rotateTmp[k + inverseMDCT.eighthLength][1] = (tmpBuffer[1] * twiddle[k + inverseMDCT.eighthLength][0]
            - tmpBuffer[0] * twiddle[k + inverseMDCT.eighthLength][1])
            * scale;
      }

      // The FFT runs in place on rotateTmp; the loop after it rotates each output by the same
      // twiddles and writes each value and its negation into two mirrored slots of data.
      inverseMDCT.fft.transform(rotateTmp, true);
      for (int k = 0; k < rotateEnd; k++) {
        int i = k << 1;
        tmpBuffer[0] = rotateTmp[k][0] * twiddle[k][0] + rotateTmp[k][1] * twiddle[k][1];
        tmpBuffer[1] = rotateTmp[k][1] * twiddle[k][0] - rotateTmp[k][0] * twiddle[k][1];
        data[i] = -tmpBuffer[0];
        data[tCount - 1 - i] = tmpBuffer[1];
        data[tCount + i] = -tmpBuffer[1];
        data[nExp - 1 - i] = tmpBuffer[0];
      }

      if (channel.tnsPresent) {
        channel.tns.getClass();
      }

      // Only bands flagged in sfbUsed are added, each clamped to end at swbOffsets[swbCount]; for
      // example, a flagged band spanning 96 to 128 adds data[96..127] into estimate.
      int limit = info.swbOffsets[info.swbCount];
      for (int sfb = 0; sfb < lastSfb; sfb++) {
        if (sfbUsed[sfb]) {
          int first = info.swbOffsets[sfb];
          int last = Math.min(info.swbOffsets[sfb + 1], limit);
          for (int bin = first; bin < last; bin++) {
            estimate[bin] += data[bin];
          }
        }
      }
    }
  }

  /**
   * Each iteration reads a slot before overwriting it, so the assignment order matters. AAC_LD
   * moves slots one and two down and fills slots two and three with rounded spec and interleaved.
   * Other types move slot one down, fill slots one and two, and leave slot three untouched.
   */
  public final void updateHistory(
      float[] spec,
      float[] interleaved,
      AudioObjectType type) {
    if (type.equals(AudioObjectType.AAC_LD)) {
      for (int t = 0; t < frameSize; t++) {
        history[t] = history[t + frameSize];
        history[t + frameSize] = history[t + (2 * frameSize)];
        history[t + (2 * frameSize)] = Math.round(spec[t]);
        history[t + (3 * frameSize)] = Math.round(interleaved[t]);
      }
    } else {
      for (int t = 0; t < frameSize; t++) {
        history[t] = history[t + frameSize];
        history[t + frameSize] = Math.round(spec[t]);
        history[t + (2 * frameSize)] = Math.round(interleaved[t]);
      }
    }
  }
}
