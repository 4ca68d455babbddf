/*
 * Turns a DataStore CorruptionException into a replacement value of any type.
 */
package unnamed;

import androidx.datastore.core.CorruptionException;

public interface CorruptionHandler {
  Object handleCorruption(CorruptionException ex);
}
