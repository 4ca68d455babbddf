/*
 * BiConsumer that adds each item to a Multiset under the key from keyFunction, with countFunction
 * giving how many occurrences to add.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSortedMultiset;
import com.google.common.collect.Multiset;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.ToIntFunction;

public final class MultisetAccumulator implements BiConsumer {
  public final Function keyFunction;
  public final ToIntFunction countFunction;

  public MultisetAccumulator(Function keyFunction, ToIntFunction countFunction) {
    this.keyFunction = keyFunction;
    this.countFunction = countFunction;
  }

  @Override
  public void accept(Object multiset, Object item) {
    int unused = ImmutableSortedMultiset.g; // value unused
    ((Multiset) multiset).add(Preconditions.checkNotNull(keyFunction.apply(item)), countFunction.applyAsInt(item));
  }
}
