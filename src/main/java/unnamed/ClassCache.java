/*
 * Holds one static ConcurrentHashMap that every caller shares, usable from any thread.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ClassCache {
  public static final ConcurrentHashMap cache = new ConcurrentHashMap<>();
}
