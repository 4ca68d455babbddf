/*
 * Holds a major.minor.patch version with a pre-release label; ordering uses a numeric value
 * computed once on first compare, while equality and hash use only the three numbers.
 */
package unnamed;

import java.math.BigInteger;

public final class SemanticVersion implements Comparable {

  public static final SemanticVersion DEFAULT_VERSION_MINOR;
  public final int major;
  public final int minor;
  public final int patch;
  public final String preRelease;
  /**
   * Wraps the BigInteger that compareTo reads; it is built lazily by the provider given this
   * instance.
   */
  public final SynchronizedLazy comparableValue;

  static {
    // Only the 0.1.0 instance is kept in a field; the other two are created and discarded.
    new SemanticVersion(0, 0, 0, "");
    DEFAULT_VERSION_MINOR = new SemanticVersion(0, 1, 0, "");
    new SemanticVersion(1, 0, 0, "");
  }

  public SemanticVersion(int major, int minor, int patch, String preRelease) {
    this.major = major;
    this.minor = minor;
    this.patch = patch;
    this.preRelease = preRelease;

    comparableValue = new SynchronizedLazy(new LazyValueProvider(this, 9));
  }

  // Versions are ordered by their lazily computed numeric value.
  @Override
  public int compareTo(Object obj) {
    SemanticVersion other = (SemanticVersion) obj;
    return ((BigInteger) this.comparableValue.getValue())
        .compareTo((BigInteger) other.comparableValue.getValue());
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof SemanticVersion)) {
      return false;
    }
    SemanticVersion buildParams = (SemanticVersion) obj;
    if (this.major == buildParams.major
        && this.minor == buildParams.minor
        && this.patch == buildParams.patch) {
      return true;
    }
    return false;
  }

  public int hashCode() {
    // For 0.1.0: 527*31 = 16337, plus 1 = 16338, times 31 = 506478, plus 0 gives 506478.
    return ((((527 + this.major) * 31) + this.minor) * 31) + this.patch;
  }

  @Override
  public String toString() {
    String str;
    // A blank label adds nothing to the string.
    if (!TextUtils2.isBlank(this.preRelease)) {
      str = StringUtils2.concat(this.preRelease, "-");
    } else {
      str = "";
    }
    StringBuilder builder =
        new StringBuilder().append(this.major).append('.').append(this.minor).append('.');
    return ModifierUtils.appendAndBuild(this.patch, str, builder);
  }
}
