/*
 * A Kotlin Sequence that also offers drop and take with an int count.
 */
package unnamed;

import kotlin.sequences.Sequence;

public interface CountedSequence extends Sequence {
    Sequence drop(int n);

    Sequence take(int n);
}
