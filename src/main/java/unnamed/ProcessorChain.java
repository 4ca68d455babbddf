/*
 * Chains BufferProcessor stages so that each active stage reads the output of the one before it.
 * flush rebuilds the active list and one output slot per active stage. It must run before
 * queueInput or isEnded, because both index activeProcessors and outputBuffers by the same
 * positions. queueInput keeps passing data down the chain until a whole pass makes no progress.
 * Equality compares processor identity in order.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class ProcessorChain {
  public final ImmutableList processors;
  public final ArrayList activeProcessors;

  public boolean inputEnded;
  public ByteBuffer[] outputBuffers;

  public ProcessorChain(ImmutableList processors) {
    this.processors = processors;
    this.activeProcessors = new ArrayList<>();
    this.outputBuffers = new ByteBuffer[0];
    BufferFormat outputFormat = BufferFormat.NOT_SET;
    this.inputEnded = false;
  }

  public final void flush() {
    // Inactive processors are still flushed but left out, so later passes skip them entirely.
    activeProcessors.clear();
    inputEnded = false;
    for (int i = 0; i < processors.size(); i++) {
      BufferProcessor processor = (BufferProcessor) processors.get(i);
      processor.flush();
      if (processor.isActive()) {
        activeProcessors.add(processor);
      }
    }

    // One output slot per active stage, primed with that stage's current output.
    outputBuffers = new ByteBuffer[activeProcessors.size()];
    for (int i = 0; i <= lastIndex(); i++) {
      outputBuffers[i] = ((BufferProcessor) activeProcessors.get(i)).getOutput();
    }
  }

  public final int lastIndex() {
    return outputBuffers.length - 1;
  }

  public final boolean isEnded() {
    // Callers need hasActive true first: with no active stage, lastIndex is -1 and the lookups
    // below throw.
    return inputEnded
        && ((BufferProcessor) activeProcessors.get(lastIndex())).isEnded()
        && !outputBuffers[lastIndex()].hasRemaining();
  }

  public final boolean hasActive() {
    return !activeProcessors.isEmpty();
  }

  public final void queueInput(ByteBuffer inputBuffer) {
    // Considers processors in index order, periodically passing their output to the next.
    boolean progressMadeDuringPass = true;
    while (progressMadeDuringPass) {
      progressMadeDuringPass = false;
      for (int index = 0; index <= lastIndex(); index++) {
        if (outputBuffers[index].hasRemaining()) {
          // The processor still has output to process.
          continue;
        }

        BufferProcessor processor = (BufferProcessor) activeProcessors.get(index);
        if (processor.isEnded()) {
          // Once a stage has ended and its output is drained, end of stream is queued on the
          // following stage; the last stage has no successor to notify.
          if (!outputBuffers[index].hasRemaining() && index < lastIndex()) {
            ((BufferProcessor) activeProcessors.get(index + 1)).queueEndOfStream();
          }
          continue;
        }

        // Stage 0 reads the caller's buffer, or EMPTY_BUFFER once that buffer is drained; later
        // stages read the previous stage's output slot.
        ByteBuffer processorInput =
            index > 0
                ? outputBuffers[index - 1]
                : inputBuffer.hasRemaining() ? inputBuffer : BufferProcessor.EMPTY_BUFFER;
        long beforeRemaining = processorInput.remaining();
        processor.queueInput(processorInput);
        outputBuffers[index] = processor.getOutput();

        // Progress means input was consumed or output became available. For example, 100 bytes
        // remaining before and 40 after counts, and so does unchanged input with fresh output. The
        // outer loop stops only after a full pass in which no stage progressed.
        boolean progress =
            (beforeRemaining - processorInput.remaining()) > 0 || outputBuffers[index].hasRemaining();
        progressMadeDuringPass |= progress;
      }
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ProcessorChain)) {
      return false;
    }
    ProcessorChain that = (ProcessorChain) o;
    // Processors are compared by reference, not by equals, position by position.
    if (processors.size() != that.processors.size()) {
      return false;
    }
    for (int i = 0; i < processors.size(); i++) {
      if (processors.get(i) != that.processors.get(i)) {
        return false;
      }
    }
    return true;
  }

  @Override
  public int hashCode() {
    return processors.hashCode();
  }
}
