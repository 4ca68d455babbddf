/*
 * Function2 that repeats a d12.b call with the captured modifier, description, alignment, scale
 * and alpha, using the bb0 it receives and discarding its integer argument.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RecomposeAction extends oa2 implements Function2
{
  public final o93 modifier;
  public final String contentDescription;
  public final zv2 alignment;
  public final long contentScale;
  public final int alpha;
  
  public RecomposeAction(o93 modifier, String contentDescription, zv2 alignment, long contentScale, int alpha)
  {
      super(2);
      this.modifier = modifier;
      this.contentDescription = contentDescription;
      this.alignment = alignment;
      this.contentScale = contentScale;
      this.alpha = alpha;
  }

  @Override
  public Object invoke(Object compose, Object action)
  {
    bb0 compose2 = (bb0) compose;
    ((Number) action).intValue();
    int num = alpha;
    o93 modifier = this.modifier;
    String ancestor = contentDescription;
    zv2 mutableVector = alignment;
    long contentScale = this.contentScale;
    
    // alpha is passed with bit 0 forced on, so 6 becomes 7.
    d12.b(modifier, ancestor, mutableVector, contentScale, compose2, num | 1);
    return Unit.a;
  }
}
