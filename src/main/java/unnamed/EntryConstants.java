/*
 * Holds one shared immutable list that contains a single ItemFactory built with 25.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

public interface EntryConstants {
    public static final ImmutableList ITEMS = ImmutableList.of(new ItemFactory(25));
}
