/*
 * Pairs any object with a float weight as a value key; equality and hashing use both. create()
 * resolves the object to a PainterSource through the context's resolver and wraps it in a
 * WeightedElement.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ReferenceFloatKey implements ValueFactory {
  public final float weight;

  public final Object value;

  public ReferenceFloatKey(Object value, float weight) {
    this.weight = weight;
    this.value = value;
  }

  @Override
  public final boolean equals(Object other) {
    if (other instanceof ReferenceFloatKey) {
      ReferenceFloatKey key = (ReferenceFloatKey) other;
      return (key.weight == weight
          && StringUtils2.areEqual(
              key.value,
              value));
    }

    return false;
  }

  @Override
  public final int hashCode() {
    int result;

    Object from = value;
    // A null value hashes as 0 before it is mixed with the weight's bit pattern.
    if (from != null) {
      result = from.hashCode();
    } else {
      result = 0;
    }

    result = Floats.combineHash(1f, 31 * result, 31);
    result = Float.floatToIntBits(weight) + result;

    return result;
  }

  @Override
  public final Element create(CreationContext context) {
    context.getClass();
    Object lambdaArg = value;
    PainterSource painter;

    // A null value skips the resolver entirely and yields an element with no painter.
    if (lambdaArg != null) {
      painter = (PainterSource) ((Function1) context.resolver).invoke(lambdaArg);
    } else {
      painter = null;
    }
    return new WeightedElement(weight, painter);
  }
}
