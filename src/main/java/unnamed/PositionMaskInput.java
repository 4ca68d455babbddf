/*
 * Plays two roles, chosen by constructor. Built with no arguments (mode 0), it is one 64-bit word
 * of a growable bit set: bit i lives in this word when i < 64, otherwise in the next word at i -
 * 64. Insert and remove shift every later bit, carrying bit 63 across word boundaries. Built
 * around an ExtractorInput or TrackSelection, next is the wrapped object and every interface call
 * is forwarded to it. getPosition, getPeekPosition and getLength are reduced by bits, which then
 * serves as a fixed offset.
 */
package unnamed;

public final class PositionMaskInput implements ExtractorInput, TrackSelection {
    // 0 when used as a chained 64-bit bit set; only toString depends on it
    public final int mode;
    /**
     * Bit-set word in mode 0; offset subtracted from positions and length when wrapping an input.
     */
    public long bits;
    /**
     * Next bit-set word, or null at the end of the chain; otherwise the wrapped DataSource,
     * ExtractorInput or TrackSelection.
     */
    public Object next;

    public PositionMaskInput(DataSource dataSource) {
        this.mode = 1;
        this.bits = 262144;
        if (dataSource == null) {
            throw new NullPointerException();
        }
        this.next = dataSource;
    }

    /**
     * Appends an empty word only when the chain ends here; an existing next is kept as it is.
     */
    public final void ensureNext() {
        PositionMaskInput next = (PositionMaskInput) this.next;
        if (next == null) {
            this.next = new PositionMaskInput();
        }
    }

    /**
     * Reads, peeks and skips pass straight through; only the three position and length getters
     * apply the offset.
     */
    @Override // unnamed.ExtractorInput
    public final void advancePeekPosition(int i) {
        ((ExtractorInput) this.next).advancePeekPosition(i);
    }

    public final void clearAll() {
        this.bits = 0;
        PositionMaskInput next = (PositionMaskInput) this.next;
        if (next != null) {
            next.clearAll();
        }
    }

    /**
     * An index past the allocated chain is ignored without allocating, unlike setBit, getBit,
     * insertBit and removeBit.
     */
    public final void clearBit(int i) {
        if (i >= 64) {
            PositionMaskInput positionMaskInput = (PositionMaskInput) this.next;
            if (positionMaskInput != null) {
                positionMaskInput.clearBit(i - 64);
                return;
            }
            return;
        }
        this.bits &= ~(1L << i);
    }

    /**
     * Counts set bits with index below i. For example, with two words and i = 70, the result is
     * the bit count of this whole word plus the next word's count below 6.
     */
    public final int countBitsBefore(int i) {
        PositionMaskInput next = (PositionMaskInput) this.next;
        if (next == null) {
            long current = this.bits;
            // At the end of the chain any i of 64 or more counts the whole word, so bits beyond
            // the chain count as clear.
            if (i >= 64) {
                return Long.bitCount(current);
            }
            return Long.bitCount(current & ((1L << i) - 1));
        } else if (i < 64) {
            return Long.bitCount(this.bits & ((1L << i) - 1));
        } else {
            int countBitsBefore = next.countBitsBefore(i - 64);
            return Long.bitCount(this.bits) + countBitsBefore;
        }
    }

    @Override // unnamed.TrackSelection
    public final void endTracks() {
        ((TrackSelection) this.next).endTracks();
    }

    /**
     * Reading past the chain allocates empty words through ensureNext, so a read can grow the
     * chain.
     */
    public final boolean getBit(int i) {
        if (i >= 64) {
            ensureNext();
            return ((PositionMaskInput) this.next).getBit(i - 64);
        }
        return (this.bits & (1L << i)) != 0;
    }

    @Override // unnamed.ExtractorInput
    public final long getLength() {
        // Position and length are reported relative to the offset: an underlying position of 1000
        // with bits 200 reads as 800.
        return ((ExtractorInput) this.next).getLength() - this.bits;
    }

    @Override // unnamed.ExtractorInput
    public final long getPeekPosition() {
        return ((ExtractorInput) this.next).getPeekPosition() - this.bits;
    }

    @Override // unnamed.ExtractorInput
    public final long getPosition() {
        return ((ExtractorInput) this.next).getPosition() - this.bits;
    }

    /**
     * Inserts a bit at i and moves bits i and above up one place. For example, i = 2 on 0b1011
     * keeps low part 0b11, shifts 0b1000 to 0b10000, giving 0b10011; value true then sets bit 2,
     * giving 0b10111.
     */
    public final void insertBit(int i, boolean value) {
        if (i >= 64) {
            ensureNext();
            ((PositionMaskInput) this.next).insertBit(i - 64, value);
            return;
        }
        long current = this.bits;
        boolean carry = false;
        // Bit 63 is captured before the shift, which would otherwise discard it.
        if ((current & Long.MIN_VALUE) != 0) {
            carry = true;
        }
        long lowMask = (1L << i) - 1;
        this.bits = (current & lowMask) | ((current & ~lowMask) << 1);
        if (value) {
            setBit(i);
        } else {
            clearBit(i);
        }
        // Even a clear carry is inserted into an existing next word, so all following words shift
        // by one as well.
        if (carry || ((PositionMaskInput) this.next) != null) {
            ensureNext();
            ((PositionMaskInput) this.next).insertBit(0, carry);
        }
    }

    @Override // unnamed.ExtractorInput
    public final int peek(byte[] buffer, int offset, int length) {
        return ((ExtractorInput) this.next).peek(buffer, offset, length);
    }

    @Override // unnamed.ExtractorInput
    public final boolean peekFully(byte[] buffer, int offset, int length, boolean allowEndOfInput) {
        return ((ExtractorInput) this.next).peekFully(buffer, offset, length, allowEndOfInput);
    }

    @Override // unnamed.ExtractorInput
    public final int read(byte[] buffer, int offset, int length) {
        return ((ExtractorInput) this.next).read(buffer, offset, length);
    }

    @Override // unnamed.ExtractorInput
    public final boolean readFully(byte[] buffer, int offset, int length, boolean allowEndOfInput) {
        return ((ExtractorInput) this.next).readFully(buffer, offset, length, allowEndOfInput);
    }

    @Override // unnamed.ExtractorInput
    public final void resetPeekPosition() {
        ((ExtractorInput) this.next).resetPeekPosition();
    }

    /**
     * Clears bit i, moves every higher bit down one place and returns whether bit i was set.
     */
    public final boolean removeBit(int i) {
        if (i >= 64) {
            ensureNext();
            return ((PositionMaskInput) this.next).removeBit(i - 64);
        }
        boolean wasSet;
        long mask = 1L << i;
        long current = this.bits;
        if ((current & mask) != 0) {
            wasSet = true;
        } else {
            wasSet = false;
        }
        long cleared = current & (~mask);
        this.bits = cleared;
        long lowMask = mask - 1;
        // Bit i is already cleared and bit 0 is either below i or cleared, so the rotation acts as
        // a logical right shift of the upper part. For example, i = 1 on 0b1110 gives cleared
        // 0b1100, which rotates to 0b110.
        this.bits = (cleared & lowMask) | Long.rotateRight((~lowMask) & cleared, 1);
        PositionMaskInput next = (PositionMaskInput) this.next;
        // Bit 0 of the next word moves into bit 63 of this word, and removing it there shifts the
        // rest of the chain down in turn.
        if (next != null) {
            if (next.getBit(0)) {
                setBit(63);
            }
            ((PositionMaskInput) this.next).removeBit(0);
        }
        return wasSet;
    }

    @Override // unnamed.ExtractorInput
    public final int skip(int i) {
        return ((ExtractorInput) this.next).skip(i);
    }

    @Override // unnamed.ExtractorInput
    public final boolean skipFully(int i, boolean allowEndOfInput) {
        return ((ExtractorInput) this.next).skipFully(i, allowEndOfInput);
    }

    @Override // unnamed.TrackSelection
    public final void setSeekMap(SeekMap seekMap) {
        ((TrackSelection) this.next).setSeekMap(new MaskedSeekMap(this, seekMap, seekMap));
    }

    public final void setBit(int i) {
        if (i >= 64) {
            ensureNext();
            ((PositionMaskInput) this.next).setBit(i - 64);
            return;
        }
        this.bits |= (1L << i);
    }

    @Override // unnamed.TrackSelection
    public final TrackOutput track(int id, int type) {
        return ((TrackSelection) this.next).track(id, type);
    }

    @Override // unnamed.ExtractorInput
    public final void peekFully(byte[] buffer, int offset, int length) {
        ((ExtractorInput) this.next).peekFully(buffer, offset, length);
    }

    @Override // unnamed.ExtractorInput
    public final void readFully(byte[] buffer, int offset, int length) {
        ((ExtractorInput) this.next).readFully(buffer, offset, length);
    }

    @Override // unnamed.ExtractorInput
    public final void skipFully(int i) {
        ((ExtractorInput) this.next).skipFully(i);
    }

    /**
     * Wrapping constructor; the check requires the input to be at or past offset at construction,
     * so the reported position starts at zero or above.
     */
    public PositionMaskInput(ExtractorInput extractorInput, long offset) {
        this.mode = 3;
        this.next = extractorInput;
        Checks.checkArgument(extractorInput.getPosition() >= offset);
        this.bits = offset;
    }

    public PositionMaskInput(int mode, long bits, Object next) {
        this.mode = mode;
        this.bits = bits;
        this.next = next;
    }

    /**
     * Starts an empty bit-set word with no next word.
     */
    public PositionMaskInput() {
        this.mode = 0;
        this.bits = 0;
    }

    @Override
    public final String toString() {
        switch (this.mode) {
            case 0:
                if (((PositionMaskInput) this.next) == null) {
                    return Long.toBinaryString(this.bits);
                }
                // Higher words print first and the words are joined by "xx". Leading zeros are
                // dropped, so words 0b101 then 0b1 print as "1xx101".
                return ((PositionMaskInput) this.next).toString() + "xx" + Long.toBinaryString(this.bits);
            default:
                return super.toString();
        }
    }
}
