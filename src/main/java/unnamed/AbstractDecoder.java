/*
 * Pools and orders caption input buffers for a subclass that does the actual decoding. Callers
 * take one input buffer at a time, fill it and queue it back; queueInputBuffer numbers it and
 * keeps arrival order. dequeueOutputBuffer later drains queued buffers whose time has been reached
 * by setPositionUs. It asks the subclass to decode each one and, when output is pending, packs the
 * subclass's subtitle into a pooled output buffer. Ten input and two output buffers are created up
 * front.
 */
package unnamed;

import java.util.ArrayDeque;

public abstract class AbstractDecoder implements CaptionDecoder {
    public final ArrayDeque freeBuffers;
    public final ArrayDeque freeOutputBuffers;
    /**
     * Filled buffers waiting to be decoded, kept in queue order rather than sorted by time.
     */
    public final ArrayDeque pendingBuffers;
    /**
     * The constructor's value of Long.MIN_VALUE + 1 means no minimum. Any other value makes
     * queueInputBuffer drop buffers timed before it.
     */
    public long minimumTimeUs;
    public long nextOutputIndex;
    public long positionUs;
    /**
     * The one input buffer handed out and not yet queued, or null when none is outstanding.
     */
    public CaptionInputBuffer currentBuffer;

    public AbstractDecoder() {
        freeBuffers = new ArrayDeque();
        int i = 0;
        for (int i2 = 0; i2 < 10; i2++) {
            freeBuffers.add(new CaptionInputBuffer(1));
        }
        freeOutputBuffers = new ArrayDeque();
        while (i < 2) {
            DispatchCallback callback = new DispatchCallback(this, 18);
            CaptionOutputBuffer outputBuffer = new CaptionOutputBuffer();
            outputBuffer.releaseCallback = callback;
            freeOutputBuffers.add(outputBuffer);
            i++;
        }
        pendingBuffers = new ArrayDeque();
        minimumTimeUs = -9223372036854775807L;
    }

    @Override
    public final void setPositionUs(long j) {
        this.positionUs = j;
    }

    @Override
    public final Object dequeueInputBuffer() {
        // Only one input buffer may be out at a time, so a second call before queueInputBuffer
        // fails the state check. With an empty pool the caller gets null.
        AssertUtil.checkState(currentBuffer == null);
        ArrayDeque arrayDeque = freeBuffers;
        if (arrayDeque.isEmpty()) {
            return null;
        }
        CaptionInputBuffer inputBuffer = (CaptionInputBuffer) arrayDeque.pollFirst();
        currentBuffer = inputBuffer;
        return inputBuffer;
    }

    @Override
    public final void queueInputBuffer(DecoderBuffer buffer) {
        AssertUtil.checkArgument(buffer == currentBuffer);
        CaptionInputBuffer inputBuffer = (CaptionInputBuffer) buffer;
        // Buffers that end before the minimum time are recycled without decoding.
        if (!inputBuffer.hasFlag(4) && inputBuffer.timeUs != Long.MIN_VALUE && minimumTimeUs != -9223372036854775807L && inputBuffer.timeUs < minimumTimeUs) {
            inputBuffer.clear();
            freeBuffers.add(inputBuffer);
        } else {
            // Queue indexes count up from 0 until flush resets them; for example, three queued
            // buffers get 0, 1 and 2. Dropped buffers take no index.
            long j = nextOutputIndex;
            nextOutputIndex = 1 + j;
            inputBuffer.queueIndex = j;
            pendingBuffers.add(inputBuffer);
        }
        currentBuffer = null;
    }

    @Override
    public final void setMinimumTimeUs(long j) {
        minimumTimeUs = j;
    }

    @Override
    public void flush() {
        // Returns every pending and outstanding input buffer to the pool. Output buffers already
        // handed out and minimumTimeUs are left as they are.
        nextOutputIndex = 0;
        positionUs = 0;
        while (true) {
            ArrayDeque arrayDeque = pendingBuffers;
            if (arrayDeque.isEmpty()) {
                break;
            }
            TimedBuffer pending = (CaptionInputBuffer) arrayDeque.poll();
            String str = PlatformUtil.infoString;
            pending.clear();
            freeBuffers.add(pending);
        }
        TimedBuffer buffer = currentBuffer;
        if (buffer != null) {
            buffer.clear();
            freeBuffers.add(buffer);
            currentBuffer = null;
        }
    }

    @Override
    public void release() {
    }

    @Override
    public CaptionOutputBuffer dequeueOutputBuffer() {
        CaptionInputBuffer inputBuffer;
        CaptionOutputBuffer outputBuffer;
        ArrayDeque arrayDeque = freeOutputBuffers;
        // Without a free output buffer nothing is decoded, and input buffers stay queued.
        if (arrayDeque.isEmpty()) {
            return null;
        }
        while (true) {
            ArrayDeque arrayDeque2 = pendingBuffers;
            if (!arrayDeque2.isEmpty()) {
                TimedBuffer next = (CaptionInputBuffer) arrayDeque2.peek();
                String str = PlatformUtil.infoString;
                // Only the head is checked. With positionUs 1000 and queued times 500 then 1500,
                // the 500 buffer is processed and the loop stops at 1500.
                if (next.timeUs <= positionUs) {
                    inputBuffer = (CaptionInputBuffer) arrayDeque2.poll();
                    // A buffer with flag 4 is not decoded. It yields an output buffer carrying
                    // flag 4 and no subtitle.
                    if (inputBuffer.hasFlag(4)) {
                        outputBuffer = (CaptionOutputBuffer) arrayDeque.pollFirst();
                        outputBuffer.addFlag(4);
                        inputBuffer.clear();
                        freeBuffers.add(inputBuffer);
                        return outputBuffer;
                    }
                    decodeInputBuffer(inputBuffer);
                    // Without pending output, the input buffer is recycled and the loop tries the
                    // next queued one.
                    if (hasPendingOutput()) {
                        SubtitleData subtitle = createOutputBuffer();
                        CaptionOutputBuffer readyBuffer = (CaptionOutputBuffer) arrayDeque.pollFirst();
                        readyBuffer.timeUs = inputBuffer.timeUs;
                        readyBuffer.subtitle = subtitle;
                        readyBuffer.subsampleOffsetUs = inputBuffer.timeUs;
                        inputBuffer.clear();
                        freeBuffers.add(inputBuffer);
                        return readyBuffer;
                    }
                    inputBuffer.clear();
                    freeBuffers.add(inputBuffer);
                } else {
                    break;
                }
            } else {
                break;
            }
        }
        return null;
    }

    public abstract SubtitleData createOutputBuffer();

    public abstract void decodeInputBuffer(CaptionInputBuffer inputBuffer);

    public abstract boolean hasPendingOutput();
}
