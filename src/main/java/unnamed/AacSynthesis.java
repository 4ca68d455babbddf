/*
 * Turns one frame of spectral coefficients, split into four bands, back into time samples and
 * writes them into the same array. synthesize drives the work: it reorders the input per band,
 * runs a windowed inverse transform for each band, multiplies by the reciprocal gain window that
 * computeInverseWindow builds from computeGains, overlap-adds with the tail kept in
 * overlapBuffers, and merges the four band signals with a two-branch filter whose history lives in
 * synthesisFilter. widthsNormal and codebooksNormal must be assigned before synthesize. The Alt
 * arrays, overlap buffers and filter history carry state from one call to the next.
 */
package unnamed;

import java.util.Arrays;

public final class AacSynthesis implements AacConstants {
	public final int frameLength;
	public final int shortLength;
	public final int subLength;

	public final MdctTransform transform;
	/**
	 * Its bandInput and gain history arrays are reused by every synthesize call, so the merge
	 * filter continues across frame boundaries.
	 */
	public final Request synthesisFilter;

	public int frameIndex;
	/**
	 * Indexed [band][block]. The constructor leaves this and widthsNormal null, so the caller must
	 * fill both with as many blocks per band as the window shapes read: 8 for eight short blocks,
	 * 2 for start and stop, 1 for long only.
	 */
	public int[][][] codebooksNormal;
	/**
	 * Holds one block per band: synthesize copies in the side info of the block just processed,
	 * and computeGains reads it as the left-hand gains of the next block.
	 */
	public final int[][][] codebooksAlt;
	public int[][][] widthsNormal;
	public final int[][][] widthsAlt;

	public final float[] spectrum;
	/**
	 * Per-band time output of the overlap-add, shortLength samples each, read by the merge filter.
	 */
	public final float[][] timeBuffers;
	/**
	 * Rewritten by each computeInverseWindow call and read straight afterwards, so it only holds
	 * the gains of the most recent block.
	 */
	public final float[] invWindow;
	/**
	 * Per-band tail of the previous block, added into the next block's output.
	 */
	public final float[][] overlapBuffers;

	public AacSynthesis(int frameLength) {
		this.frameLength = frameLength;
		this.shortLength = frameLength/4;
		this.subLength = shortLength/8;

		transform = new MdctTransform(frameLength);
		synthesisFilter = new Request(2);

		codebooksAlt = new int[4][1][0];
		widthsAlt = new int[4][1][0];

		spectrum = new float[2*frameLength];
		timeBuffers = new float[4][shortLength];
		invWindow = new float[2*shortLength];
		overlapBuffers = new float[4][2*shortLength];
	}

	/**
	 * Builds one gain per position in [0, max_sfb) into bandGains and returns the first band
	 * group's factor. Each group g contributes an offset widths[g]*8 and a factor 2^bx, where bx
	 * is the position of its code in the first 16 LEVEL_CODES. Slot 0 repeats slot 1, and slot
	 * numBandGroups+1 is a sentinel with offset max_sfb and factor 1. bandOffsets and scaleFactors
	 * therefore need numBandGroups+2 slots, and max_sfb must not exceed frameLength/2.
	 */
	public final float computeGains(int channel, int window, boolean useAlt, int max_sfb, int frameLength, int[] bandOffsets, float[] scaleFactors, float[] bandGains) {
		int[] bandToScaleFactorIdx = new int[frameLength/2];
		int[] widths;
		int[] codebooks;
		if (useAlt) {
			widths = widthsAlt[channel][window];
		} else {
			widths = widthsNormal[channel][window];
		}

		if (useAlt) {
			codebooks = codebooksAlt[channel][window];
		} else {
			codebooks = codebooksNormal[channel][window];
		}

		int numBandGroups = widths.length;

		int sb = 0;
		for (int bandGroup=0; bandGroup<numBandGroups; ++bandGroup) {
			bandOffsets[bandGroup+1] = widths[bandGroup]*8;
			// the gain exponent is the position of the code in the table
			int bx = 0;
			// An unmatched code leaves bx at 0, which gives a factor of 1.
			for (int i=0; i<16; ++i) {
				if (codebooks[bandGroup] == AacConstants.LEVEL_CODES[i]) {
					bx = i;
					break;
				}
			}

			if (bx >= 0) {
				scaleFactors[bandGroup+1] = (float) Math.pow(2, bx);
			} else {
				scaleFactors[bandGroup+1] = 1/(float) Math.pow(2, -bx);
			}
		}
		bandOffsets[0] = 0;
		if (numBandGroups == 0) {
			scaleFactors[0] = 1.0f;
		} else {
			scaleFactors[0] = scaleFactors[1];
		}
		float gcReal = scaleFactors[0];
		bandOffsets[numBandGroups+1] = max_sfb;
		scaleFactors[numBandGroups+1] = 1;

		// Each position takes the last slot whose offset is at or below it. The scan covers all
		// slots rather than stopping early, so the result does not rely on the offsets being
		// ascending.
		for (int i=0; i<max_sfb; ++i) {
			bandToScaleFactorIdx[i] = 0;
			for (int j=0; j<=numBandGroups+1; ++j) {
				if (bandOffsets[j] <= i) {
					bandToScaleFactorIdx[i] = j;
				}
			}
		}

		for (int i=0; i<max_sfb; ++i) {
			int bg = bandToScaleFactorIdx[i];
			int startBandOffset = bandOffsets[bg];
			// Inside the first 8 positions of a slot the gain moves geometrically from the slot's
			// factor to the next one; elsewhere it is the next factor. Example: factors 1 and 4
			// with bandIndex 4 give 2^((4*0+4*2)/8) = 2.
			if (i<startBandOffset || i>startBandOffset+7) {
				bandGains[i] = scaleFactors[bg+1];
			} else {
				float leftGain = scaleFactors[bg];
				float rightGain = scaleFactors[bg+1];
				int bandIndex = i-startBandOffset;
				float logLeft = (float) (Math.log(leftGain)/Math.log(2));
				float logRight = (float) (Math.log(rightGain)/Math.log(2));
				bandGains[i] = (float) Math.pow(2, ((8-bandIndex)*logLeft + bandIndex*logRight)/8);
			}
		}

		return gcReal;
	}

	/**
	 * Fills invWindow with the reciprocal of a gain window of windowLen samples. The window is
	 * assembled from up to three gain curves: a long left curve from the Alt side info, a short
	 * left curve from the current block (sub-block subWindow for eight short blocks) and, for
	 * start and stop shapes, a short right curve from block 1.
	 */
	public final void computeInverseWindow(int windowLen, int channel, WindowShape curWindowShape, int subWindow) {
		int[] offsets = new int[10];
		float[] scaleFactors = new float[10];
		float[] window = new float[windowLen];

		float[] longLeft = new float[windowLen/2];
		float[] shortLeft = new float[windowLen/2];
		float[] shortRight = new float[windowLen/2];

		int longLeftLength;
		int shortLeftLength;
		int shortRightLength;
		// Segment lengths for windowLen 256: long and eight short use 128 + 128; start uses 128,
		// 56 and 16; stop uses 16, 56 and 128. Any other shape leaves every length 0, so the
		// window stays all zero.
		switch (curWindowShape) {
			case ONLY_LONG_SEQUENCE:
			case EIGHT_SHORT_SEQUENCE:
				longLeftLength = windowLen/2;
				shortLeftLength = windowLen/2;
				shortRightLength = 0;
				break;
			case LONG_START_SEQUENCE:
				longLeftLength = windowLen/2;
				shortLeftLength = windowLen*7/32;
				shortRightLength = windowLen/16;
				break;
			case LONG_STOP_SEQUENCE:
				longLeftLength = windowLen/16;
				shortLeftLength = windowLen*7/32;
				shortRightLength = windowLen/2;
				break;
			default:
				longLeftLength = 0;
				shortLeftLength = 0;
				shortRightLength = 0;
				break;
		}

		// All three calls share offsets and scaleFactors, so after them scaleFactors[0] is the
		// first factor of the last call made. The short left call's return is kept separately as
		// gcShortLeft.
		computeGains(channel, 0, true, longLeftLength, windowLen, offsets, scaleFactors, longLeft);
		float gcShortLeft = computeGains(channel, curWindowShape.equals(WindowShape.EIGHT_SHORT_SEQUENCE) ? subWindow : 0, false, shortLeftLength, windowLen, offsets, scaleFactors, shortLeft);
		if (curWindowShape.equals(WindowShape.LONG_START_SEQUENCE) || curWindowShape.equals(WindowShape.LONG_STOP_SEQUENCE)) {
			computeGains(channel, 1, false, shortRightLength, windowLen, offsets, scaleFactors, shortRight);
		}

		int zeroLen = 0;
		// For stop the window starts with a run of ones: 128 - 16 - 56 = 56 samples when windowLen
		// is 256.
		if (curWindowShape.equals(WindowShape.LONG_STOP_SEQUENCE)) {
			zeroLen = windowLen/2 - longLeftLength - shortLeftLength;
			for (int i=0; i<zeroLen; ++i) {
				window[i] = 1;
			}
		}

		if (curWindowShape.equals(WindowShape.ONLY_LONG_SEQUENCE) || curWindowShape.equals(WindowShape.EIGHT_SHORT_SEQUENCE)) {
			scaleFactors[0] = 1;
		}

		for (int i=0; i<longLeftLength; ++i) {
			window[i+zeroLen] = scaleFactors[0] * gcShortLeft * longLeft[i];
		}

		for (int i=0; i<shortLeftLength; ++i) {
			window[i+zeroLen+longLeftLength] = scaleFactors[0] * shortLeft[i];
		}

		// For start with windowLen 256, the short right curve covers 184 to 199 and ones fill 200
		// to 255. For stop, the short right curve fills 128 to 255 after the 56 leading ones.
		if (curWindowShape.equals(WindowShape.LONG_START_SEQUENCE)) {
			for (int i=0; i<shortRightLength; ++i) {
				window[i+longLeftLength+shortLeftLength] = shortRight[i];
			}
			for (int i=0; i<windowLen/2-shortLeftLength-shortRightLength; ++i) {
				window[IndexMath.sum(i, longLeftLength, shortLeftLength, shortRightLength)] = 1;
			}
		} else if (curWindowShape.equals(WindowShape.LONG_STOP_SEQUENCE)) {
			for (int i=0; i<shortRightLength; ++i) {
				window[IndexMath.sum(i, zeroLen, longLeftLength, shortLeftLength)] = shortRight[i];
			}
		}

		// Storing reciprocals lets synthesize undo the gain window with a multiply.
		for (int i=0; i<windowLen; ++i) {
			float invFactor = 1/window[i];
			invWindow[i] = invFactor;
		}
	}

	/**
	 * Reconstructs frameLength samples in place from frame. windowNumberPrevious and
	 * windowNumberCurrent pick rows of the window tables for the rising and falling halves.
	 */
	public final void synthesize(float[] frame, int windowNumberCurrent, int windowNumberPrevious, WindowShape curWindowShape) {
		int subFrameLength = transform.eighthFrameSize;
		int subShiftFrameLength = transform.sixteenthFrameSize;
		int subWindowOffset = transform.quarterFrameSize;

		float[] frameTemp = new float[transform.frameSize];
		// Regroups the coefficients into four band stretches in frameTemp and reverses the order
		// within every odd-numbered band. For eight short blocks, band i's part of each block j is
		// gathered into band i's stretch.
		if (curWindowShape.equals(WindowShape.EIGHT_SHORT_SEQUENCE)) {
			for (int i=0; i<4; ++i) {
				for (int j=0; j<8; ++j) {
					for (int k=0; k<subShiftFrameLength; ++k) {
						if (i%2 == 0) {
							frameTemp[Helpers.mulAdd(subShiftFrameLength,j,subWindowOffset*i,k)] = frame[Helpers.mulAdd(subShiftFrameLength,i,subFrameLength*j,k)];
						} else {
							frameTemp[Helpers.mulAdd(subShiftFrameLength,j,subWindowOffset*i,k)] = frame[i*subShiftFrameLength+j*subFrameLength+subShiftFrameLength-1-k];
						}
					}
				}
			}
		} else {
			for (int i=0; i<4; ++i) {
				for (int j=0; j<subWindowOffset; ++j) {
					if (i%2 == 0) {
						frameTemp[j+i*subWindowOffset] = frame[j+i*subWindowOffset];
					} else {
						frameTemp[j+i*subWindowOffset] = frame[i*subWindowOffset+subWindowOffset-1-j];
					}
				}
			}
		}

		// Long only uses the previous rising and current falling halves. Start and stop splice a
		// short slope between runs of ones and zeros. Eight short keeps two short windows: the
		// first starts with the previous slope, and the rest use the current one on both sides.
		for (int i=0; i<4; ++i) {
			float[][] twiddleLong = MdctTransform.twiddleTableOne;
			float[][] twiddleShort = MdctTransform.twiddleTableTwo;
			int longWindowOffset = transform.windowOffset;

			float[] tempIn = new float[subWindowOffset];
			float[] tempOut = new float[subWindowOffset*2];
			float[] windowL = new float[subWindowOffset*2];
			float[] overlapS1 = new float[subShiftFrameLength*2];
			float[] overlapS2 = new float[subShiftFrameLength*2];

			switch(curWindowShape) {
				case ONLY_LONG_SEQUENCE:
					for (int j=0; j<subWindowOffset; ++j) {
						windowL[j] = twiddleLong[windowNumberPrevious][j];
						windowL[subWindowOffset*2-1-j] = twiddleLong[windowNumberCurrent][j];
					}
					break;
				case EIGHT_SHORT_SEQUENCE:
					for (int j=0; j<subShiftFrameLength; ++j) {
						overlapS1[j] = twiddleShort[windowNumberPrevious][j];
						overlapS1[subShiftFrameLength*2-1-j] = twiddleShort[windowNumberCurrent][j];

						overlapS2[j] = twiddleShort[windowNumberCurrent][j];
						overlapS2[subShiftFrameLength*2-1-j] = twiddleShort[windowNumberCurrent][j];
					}
					break;
				case LONG_START_SEQUENCE:
					for (int j=0; j<subWindowOffset; ++j) {
						windowL[j] = twiddleLong[windowNumberPrevious][j];
					}
					for (int j=0; j<longWindowOffset; ++j) {
						windowL[j+subWindowOffset] = 1.0f;
					}
					for (int j=0; j<subShiftFrameLength; ++j) {
						windowL[j+longWindowOffset+subWindowOffset] = twiddleShort[windowNumberCurrent][subShiftFrameLength-1-j];
					}
					for (int j=0; j<longWindowOffset; ++j) {
						windowL[IndexMath.sum(j, longWindowOffset, subWindowOffset, subShiftFrameLength)] = 0.0f;
					}
					break;
				case LONG_STOP_SEQUENCE:
					for (int j=0; j<longWindowOffset; ++j) {
						windowL[j] = 0.0f;
					}
					for (int j=0; j<subShiftFrameLength; ++j) {
						windowL[j+longWindowOffset] = twiddleShort[windowNumberPrevious][j];
					}
					for (int j=0; j<longWindowOffset; ++j) {
						windowL[j+longWindowOffset+subShiftFrameLength] = 1.0f;
					}
					for (int j=0; j<subWindowOffset; ++j) {
						windowL[IndexMath.sum(j, longWindowOffset, subShiftFrameLength, longWindowOffset)] = twiddleLong[windowNumberCurrent][subWindowOffset-1-j];
					}
					break;
				default:
					break;
			}

			// Short blocks are scaled by 1/32 and the long block by 1/256 after the inverse
			// transform. Each band takes 2*subWindowOffset outputs in spectrum.
			if (curWindowShape.equals(WindowShape.EIGHT_SHORT_SEQUENCE)) {
				for (int k=0; k<8; ++k) {
					for (int j=0; j<subShiftFrameLength; ++j) {
						tempIn[j] = frameTemp[Helpers.mulAdd(k,subShiftFrameLength,i*subWindowOffset,j)];
					}

					if (k == 0) {
						System.arraycopy(overlapS1, 0, windowL, 0, subShiftFrameLength*2);
					} else {
						System.arraycopy(overlapS2, 0, windowL, 0, subShiftFrameLength*2);
					}

					MdctTransform.imdctWithWindow(tempIn, tempOut, windowL, subShiftFrameLength);

					for (int j=0; j<subShiftFrameLength*2; ++j) {
						spectrum[k*subShiftFrameLength*2+i*subWindowOffset*2+j] = tempOut[j] / 32.0f;
					}
				}
			} else {
				for (int k=0; k<subWindowOffset; ++k) {
					tempIn[k] = frameTemp[i*subWindowOffset+k];
				}

				MdctTransform.imdctWithWindow(tempIn, tempOut, windowL, subWindowOffset);

				for (int j=0; j<subWindowOffset*2; ++j) {
					spectrum[i*subWindowOffset*2+j] = tempOut[j]/256;
				}
			}
		}

		for (int i=0; i<4; ++i) {
			boolean isShortWindow = curWindowShape.equals(WindowShape.EIGHT_SHORT_SEQUENCE);

			int length = shortLength;
			float[] gain = invWindow;
			float[][] overlapBuffer = overlapBuffers;
			if (isShortWindow) {
				for (int s=0; s<8; s++) {
					int subBlockNumber = subLength;
					int subSubBlockNumber = 2*subBlockNumber;
					// invWindow is rebuilt here for this band and sub-block, so this call must run
					// before the multiply below.
					computeInverseWindow(subSubBlockNumber, i, curWindowShape, s);

					for (int j = 0; j<subSubBlockNumber; ++j) {
						spectrum[s*subBlockNumber*2+i*length*2+j] *= gain[j];
					}

					// The first half of each short output is added into the overlap buffer, and
					// the second half overwrites the slot one sub-block later, so consecutive
					// short blocks overlap by subLength.
					for (int j = 0; j<subBlockNumber; ++j) {
						overlapBuffer[i][Helpers.mulDivAdd(length,7,16,j)+subBlockNumber*s] += spectrum[Helpers.mulAdd(subBlockNumber*s,2,i*length*2,j)];
					}

					for(int j=0; j<subBlockNumber; j++) {
						overlapBuffer[i][(s+1)*subBlockNumber+Helpers.mulDivAdd(length,7,16,j)] = spectrum[s*subBlockNumber*2+i*length*2+subBlockNumber+j];
					}

					// Saving this block's side info into the Alt arrays makes it the left-hand
					// gain source for the next sub-block's computeInverseWindow call.
					widthsAlt[i][0] = Arrays.copyOf(widthsNormal[i][s], widthsNormal[i][s].length);
					codebooksAlt[i][0] = Arrays.copyOf(codebooksNormal[i][s], codebooksNormal[i][s].length);
				}

				// Emits the first shortLength overlapped samples and slides the remaining half to
				// the front for the next frame.
				System.arraycopy(overlapBuffer[i], 0, timeBuffers[i], 0, length);
				System.arraycopy(overlapBuffer[i], length, overlapBuffer[i], 0, length);
			} else {
				int subSubBlockNumber = length*2;
				computeInverseWindow(subSubBlockNumber, i, curWindowShape, 0);

				for (int j=0; j < subSubBlockNumber; ++j) {
					spectrum[i*length*2+j] *= gain[j];
				}

				// Long blocks add the stored tail to the first half and keep the second half as
				// the new tail.
				for (int j=0; j<length; ++j) {
					timeBuffers[i][j] = overlapBuffer[i][j]+spectrum[i*length*2+j];
				}

				for (int j=0; j<length; ++j) {
					overlapBuffer[i][j] = spectrum[i*length*2+length+j];
				}

				// The next frame's left gains come from block 0 after a long-only frame and from
				// block 1 after start or stop.
				int windows = curWindowShape.equals(WindowShape.ONLY_LONG_SEQUENCE) ? 0 : 1;
				widthsAlt[i][0] = Arrays.copyOf(widthsNormal[i][windows], widthsNormal[i][windows].length);
				codebooksAlt[i][0] = Arrays.copyOf(codebooksNormal[i][windows], codebooksNormal[i][windows].length);
			}
		}

		// Zeroing first leaves any sample past 4*(frameLength/4) at 0, since the merge writes four
		// samples per step.
		for (int i=0; i<frameLength; ++i) {
			frame[i] = 0;
		}

		// merge the four band buffers back into the output frame
		for (int k=0; k<frameLength/4; ++k) {
			float[] bands = (float[]) synthesisFilter.bandInput;
			for (int z=0; z<4; ++z) {
				bands[z] = timeBuffers[z][k];
			}

			float[][] coefsA = Request.coefsA;
			float[][] coefsB = Request.coefsB;
			float[][] gainB = (float[][]) synthesisFilter.gainHistoryB;
			float[][] gainA = (float[][]) synthesisFilter.gainHistoryA;

			// Each history holds 24 samples with the newest at index 23. Shifting drops the oldest
			// before this step's mixes are appended.
			for (int i=0; i<2; ++i) {
				for (int j=0; j<23; ++j) {
					gainA[i][j] = gainA[i][j+1];
					gainB[i][j] = gainB[i][j+1];
				}
			}

			for (int i=0; i<2; ++i) {
				float sum = 0;
				for (int j=0; j<4; ++j) {
					sum += Request.mixA[i][j] * bands[j];
				}
				gainA[i][23] = sum;
				sum = 0;
				for (int j=0; j<4; ++j) {
					sum += Request.mixB[i][j] * bands[j];
				}
				gainB[i][23] = sum;
			}

			// Each branch yields two outputs. A 12-tap sum over the odd-indexed A history plus one
			// over the even-indexed B history goes to frame[4k+i]. The same taps from row 3-i,
			// with the B part subtracted, go to frame[4k+3-i]. For k = 2 this writes samples 8,
			// 11, 9 and 10.
			for (int i=0; i<2; ++i) {
				float sumA = 0;
				for (int j=0; j<12; ++j) {
					sumA += coefsB[i][j] * gainA[i][23-2*j];
				}
				for (int j=0; j<12; ++j) {
					sumA += coefsA[i][j] * gainB[i][22-2*j];
				}
				frame[k*4 + i] = sumA;

				float sumB = 0;
				for (int j=0; j<12; ++j) {
					sumB += coefsB[3-i][j] * gainA[i][23-2*j];
				}
				for (int j=0; j<12; ++j) {
					sumB -= coefsA[3-i][j] * gainB[i][22-2*j];
				}
				frame[k*4 + 3 - i] = sumB;
			}
		}
	}
}
