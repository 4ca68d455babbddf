/*
 * A Kotlin three-argument function that applies the start and end captured at construction to the
 * ViewHolderState passed first.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class RangeApplier extends KotlinLambda implements Function3 {
  public final int start;
  public final int end;

  public RangeApplier(int start, int end) {
    super(3);
    this.start = start;
    this.end = end;
  }

  @Override
  public final Object invoke(Object lambdaArg1, Object lambdaArg2, Object lambdaArg3) {
    ViewHolderState holder = (ViewHolderState) lambdaArg1;
    // All three arguments are cast before setRange runs, so a wrong argument type fails before the
    // holder changes.
    MiscUtils.requireNonNulls(
        holder,
        (WriteContext) lambdaArg2,
        (CallbackRegistry) lambdaArg3);

    holder.setRange(
        start,
        end);
    return Unit.a;
  }
}
