/*
 * Immutable value object holding one float bias; its equality and hashing depend only on that
 * value.
 */
package unnamed;

public final class VerticalBias {
  public final float bias;

  public VerticalBias(float bias) {
    this.bias = bias;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof VerticalBias)) return false;

    VerticalBias other = (VerticalBias) o;
    // Float.equals compares bit patterns, so NaN equals NaN but 0.0f differs from -0.0f, which
    // matches floatToIntBits in hashCode.
    if (!Float.valueOf(bias).equals(other.bias)) return false;

    return true;
  }

  @Override
  public int hashCode() {
    return Float.floatToIntBits(bias);
  }

  @Override
  public String toString() {
    return StringBuilderUtils.build(new StringBuilder("Vertical(bias="), bias, ')');
  }
}
