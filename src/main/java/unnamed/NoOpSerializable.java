/*
 * Provides one shared instance of a Serializable class that has no fields.
 */
package unnamed;

import java.io.Serializable;

public final class NoOpSerializable implements Serializable {

  public static final NoOpSerializable INSTANCE = new NoOpSerializable();
}
