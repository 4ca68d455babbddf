/*
 * Runs fixed pools of input and output buffers through a decode step that blocks on a shared lock
 * and is run off the caller's thread. A caller takes an empty input with dequeueInputBuffer, fills
 * it and hands it back with submitInputBuffer. decode pairs the oldest queued input with a free
 * output, runs the subclass's decodeBuffer outside the lock, and queues the result for
 * dequeueOutputBuffer. Outputs go back to the pool through releaseOutputBuffer. Every counter,
 * queue and flag is guarded by lock, and a decode error is stored and rethrown on the caller's
 * next dequeue or queue call.
 */
package unnamed;

import androidx.media3.common.C;
import androidx.media3.decoder.DecoderException;

import java.util.ArrayDeque;

public abstract class SimpleDecoder implements BufferDecoder {

    /**
     * The passed arrays are filled in place with new buffers, so their lengths set the pool sizes.
     * The factories run during construction, before any subclass field initializers.
     */
    public SimpleDecoder(DecodeInputBuffer[] availableInputBuffers, DecodeOutputBuffer[] availableOutputBuffers) {
        // TIME_UNSET means no start time, so at first every buffer counts as ready.
        outputStartTimeUs = C.TIME_UNSET;
        this.availableInputBuffers = availableInputBuffers;
        availableInputCount = availableInputBuffers.length;
        for (int i = 0; i < availableInputCount; i++) {
            this.availableInputBuffers[i] = createInputBuffer();
        }

        this.availableOutputBuffers = availableOutputBuffers;
        availableOutputCount = availableOutputBuffers.length;
        for (int j = 0; j < availableOutputCount; j++) {
            this.availableOutputBuffers[j] = createOutputBuffer();
        }

        // The thread starts only after both pools are full.
        decodeThread = new DispatchThread(this);
        decodeThread.start();
    }

    @Override
    public final void submitInputBuffer(DecoderBuffer buffer) throws DecoderException {
        queueInputBuffer((DecodeInputBuffer) buffer);
    }

    @Override
    public final void setOutputStartTimeUs(long l) {
        synchronized (lock) {
            boolean flag;
            // Allowed only when no input buffer is out of the pool, or when a flush is pending;
            // otherwise checkState fails.
            if (availableInputCount != availableInputBuffers.length && !flushed) {
                flag = false;
            } else {
                flag = true;
            }
            Checks.checkState(flag);
            outputStartTimeUs = l;
        }
    }

    @Override
    public final Object dequeueInputBuffer() throws DecoderException {
        DecodeInputBuffer it;
        synchronized (lock) {
            // A stored decode error is thrown before any buffer is handed out.
            maybeThrowException();
            boolean flag = true;
            if (currentInputBuffer != null) {
                flag = false;
            }
            // The caller may hold only one input buffer; dequeuing again before queueing the last
            // one fails this check.
            Checks.checkState(flag);
            // Returns null when every input buffer is queued or being decoded, so the caller has
            // to try again later.
            if (availableInputCount == 0) {
                it = null;
            }else{
                // Free buffers are used as a stack: the one returned last is handed out first.
                it = availableInputBuffers[--availableInputCount];
            }
            currentInputBuffer = it;
        }
        return it;
    }

    @Override
    public final void flush() {
        synchronized (lock) {
            // The flag tells decode that a buffer in progress belongs to old data and must be
            // dropped, and that the next decode must pass reset=true.
            flushed = true;
            DecodeInputBuffer cur = currentInputBuffer;
            // A buffer the caller dequeued but never queued is taken back, so queueing it after
            // the flush fails the identity check.
            if (cur != null) {
                cur.clear();
                availableInputBuffers[availableInputCount++] = cur;
                currentInputBuffer = null;
            }
            DecodeInputBuffer backup;
            while (!queuedInputBuffers.isEmpty()) {
                backup = queuedInputBuffers.removeFirst();
                backup.clear();
                availableInputBuffers[availableInputCount++] = backup;
            }
            // Decoded outputs that were not yet read are discarded through their own release
            // method.
            while (!queuedOutputBuffers.isEmpty()) {
                queuedOutputBuffers.removeFirst().release();
            }
        }
    }

    public abstract DecodeInputBuffer createInputBuffer();

    public abstract DecodeOutputBuffer createOutputBuffer();

    public abstract DecoderException createUnexpectedDecodeException(Throwable self);

    public abstract DecoderException decodeBuffer(DecodeInputBuffer input, DecodeOutputBuffer output, boolean reset);

    public final boolean decode() throws InterruptedException {
        DecodeInputBuffer inputBuffer;
        DecodeOutputBuffer outputBuffer;
        boolean isFlushed;
        synchronized (lock) {
            // Waits until release is called, or until a queued input and a free output both exist;
            // the loop checks again after each wake-up.
            while (!released && (queuedInputBuffers.isEmpty() || availableOutputCount <= 0)) {
                lock.wait();
            }

            // Release takes priority over pending work, and false reports that no buffer was
            // processed.
            if (released) {
                return false;
            }
            inputBuffer = queuedInputBuffers.removeFirst();
            outputBuffer = availableOutputBuffers[--availableOutputCount];
            // Reading and clearing flushed together means only the first decode after a flush gets
            // reset=true.
            isFlushed = flushed;
            flushed = false;
        }

        // Decoding itself runs outside the lock.
        if (inputBuffer.hasFlag(4)) {
            outputBuffer.addFlag(4);
        } else {
            if (inputBuffer.hasFlag(0x08000000)) {
                outputBuffer.addFlag(0x08000000);
            }

            outputBuffer.timeUs = inputBuffer.timeUs;
            // Early buffers are still decoded but marked; with a start time of 1000, an input at
            // 900 is decoded and its output released instead of queued.
            if (!isReadyForTimestamp(inputBuffer.timeUs)) {
                outputBuffer.shouldBeSkipped = true;
            }

            DecoderException exception;
            // RuntimeException and OutOfMemoryError from the subclass become DecoderException, so
            // they come out the same way as returned errors.
            try {
                exception = decodeBuffer(inputBuffer, outputBuffer, isFlushed);
            } catch (RuntimeException e) {
                exception = createUnexpectedDecodeException(e);
            } catch (OutOfMemoryError e) {
                exception = createUnexpectedDecodeException(e);
            }

            // The error is stored under the lock so the caller's next maybeThrowException rethrows
            // it, and decode returns false.
            if (exception != null) {
                synchronized (lock) {
                    decoderException = exception;
                }
                return false;
            }
        }

        synchronized (lock) {
            // If a flush ran while this buffer was decoding, the output is old and is dropped.
            if (flushed) {
                outputBuffer.release();
            } else if (outputBuffer.shouldBeSkipped) {
                outputBuffer.release();
            } else {
                queuedOutputBuffers.addLast(outputBuffer);
            }

            DecodeInputBuffer temp = inputBuffer;
            temp.clear();
            // On this path the input buffer is cleared and returned to the pool, whether or not
            // its output was kept.
            availableInputBuffers[availableInputCount++] = temp;
        }

        return true;
    }

    @Override
    public final DecodeOutputBuffer dequeueOutputBuffer() throws DecoderException {
        synchronized (lock) {
            // Rethrows any stored error first, then returns the oldest decoded output, or null if
            // none is ready.
            maybeThrowException();
            if (queuedOutputBuffers.isEmpty()) {
                return null;
            }

            DecodeOutputBuffer stupidObj = queuedOutputBuffers.removeFirst();
            return stupidObj;
        }
    }

    public final boolean isReadyForTimestamp(long j) {
        synchronized (lock) {
            long j2 = outputStartTimeUs;
            // With a start time of 1000, a buffer at 999 is skipped and one at 1000 is kept.
            if (j2 == C.TIME_UNSET) {
                return true;
            } else {
                boolean z = j >= j2;
                return (z);
            }
        }
    }

    public final void queueInputBuffer(DecodeInputBuffer inputBuffer) throws DecoderException {
        synchronized (lock) {
            maybeThrowException();
            // Only the buffer last handed out by dequeueInputBuffer may be queued.
            Checks.checkArgument(inputBuffer == currentInputBuffer);
            queuedInputBuffers.addLast(inputBuffer);
            // Wakes decode only if a free output exists; otherwise decode keeps waiting until
            // releaseOutputBuffer frees one.
            if (!queuedInputBuffers.isEmpty() && availableOutputCount > 0) {
                lock.notify();
            }
            currentInputBuffer = null;
        }
    }

    public final void releaseOutputBuffer(DecodeOutputBuffer outputBuffer) {
        synchronized (lock) {
            // The output is cleared before it goes back to the pool, and decode is woken if queued
            // input was waiting for a free output.
            outputBuffer.clear();
            availableOutputBuffers[availableOutputCount++] = outputBuffer;

            if (!queuedInputBuffers.isEmpty() && availableOutputCount > 0) {
                lock.notify();
            }

        }
    }

    @Override
    public final void release() {
        synchronized (lock) {
            // Setting released and notifying lets a waiting decode wake up and return false.
            released = true;
            lock.notify();
        }

        try {
            // Waits for the decode thread to end; if interrupted, the interrupt status is restored
            // and release returns without waiting longer.
            decodeThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Callers hold the lock here, and the stored error is never cleared, so every later call
     * throws it again.
     */
    private void maybeThrowException() throws DecoderException {
        if (decoderException != null) {
            throw decoderException;
        }
    }


    /**
     * Both pools are used as stacks: slots from 0 up to the matching count hold free buffers.
     */
    public final DecodeInputBuffer[] availableInputBuffers;
    public final DecodeOutputBuffer[] availableOutputBuffers;
    public final ArrayDeque<DecodeInputBuffer> queuedInputBuffers = new ArrayDeque<>();
    public final ArrayDeque<DecodeOutputBuffer> queuedOutputBuffers = new ArrayDeque<>();
    public final Object lock = new Object();
    public final DispatchThread decodeThread;

    public long outputStartTimeUs;

    /**
     * The input buffer currently held by the caller, or null when none is out.
     */
    public DecodeInputBuffer currentInputBuffer;
    public int availableInputCount;

    public int availableOutputCount;

    /**
     * Set by flush and cleared by the next decode, which then passes reset=true to decodeBuffer.
     */
    public boolean flushed;
    public boolean released;

    public DecoderException decoderException;
}
