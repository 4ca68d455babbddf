/*
 * Pairs a string key with a read-only view of the given list.
 */
package unnamed;

import java.util.Collections;

import java.util.List;

public final class NamedItemList {
  public final String key;
  public final List items;

  public NamedItemList(String key, List items) {
    this.key = key;
    this.items = Collections.unmodifiableList(items);
  }
}
