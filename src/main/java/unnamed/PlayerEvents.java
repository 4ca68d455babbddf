/*
 * Wraps a SparseBooleanArray of event keys and compares instances by their keys in index order,
 * ignoring the boolean values before API 24.
 */
package unnamed;

import android.os.Build;
import android.util.SparseBooleanArray;

public final class PlayerEvents {

  public final SparseBooleanArray values;

  /** Creates an instance. */
  public PlayerEvents(SparseBooleanArray values) {
    this.values = values;
  }

  /** Returns the event at the given {@code index}. */
  public int get(int index) {
    Checks.checkIndex(index, values.size());
    return values.keyAt(index);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof PlayerEvents)) {
      return false;
    }
    PlayerEvents that = (PlayerEvents) obj;
    // From API 24 the array's own equals and hashCode are used. Before that, only keys are
    // compared: first the sizes, then each pair in order.
    if (Build.VERSION.SDK_INT >= 24) {
      return values.equals(that.values);
    }
    if (values.size() != that.values.size()) {
      return false;
    }
    for (int i = 0; i < values.size(); i++) {
      if (get(i) != that.get(i)) {
        return false;
      }
    }
    return true;
  }

  @Override
  public int hashCode() {
    if (Build.VERSION.SDK_INT >= 24) {
      return values.hashCode();
    } else {
      // Starts from the size and folds in each key with a factor of 31: keys 3 and 5 give 2, then
      // 65, then 2020.
      int hashCode = values.size();
      for (int i = 0; i < values.size(); i++) {
        hashCode = 31 * hashCode + get(i);
      }
      return hashCode;
    }
  }
}
