/*
 * Shared sentinel compared by type: any EmptyRequestSentinel equals any other, and all return hash
 * code 0, which keeps hashing consistent with that equality.
 */
package unnamed;

public final class EmptyRequestSentinel {
  public static final EmptyRequestSentinel INSTANCE = new EmptyRequestSentinel();

  @Override
  public boolean equals(Object o) {
    return this == o || o instanceof EmptyRequestSentinel;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  static {
    TimeUtils.create(0);
    TimeUtils.create(1);
    TimeUtils.create(2);
  }
}
