/*
 * Captures the arguments of one of three composable render calls so that a two-argument function
 * can re-run the call later with a composer. mode picks the call, arg0 to arg3 hold its four
 * leading arguments, and changed and changed2 are the stored change masks passed along with them.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class WrappedComposeLambda extends KotlinLambda implements Function2 {
  public final int mode;
  public final Object arg0;
  public final Object arg1;
  public final Object arg2;
  public final Object arg3;
  public final int changed;
  public final int changed2;

  /**
   * Fixes mode 1 and stores the factory in arg1 and the modifier in arg2, the slots case 1 reads
   * them from, even though the parameters come in the other order.
   */
  public WrappedComposeLambda(Object value, UiModifier modifier, ValueFactory factory, ComposableContent content, int changed, int changed2) {
    super(2);
    this.mode = 1;
    this.arg0 = value;
    this.arg2 = modifier;
    this.arg1 = factory;
    this.arg3 = content;
    this.changed = changed;
    this.changed2 = changed2;
  }

  public WrappedComposeLambda(Object arg0, Object arg1, Object arg2, Object arg3, int changed, int changed2, int mode) {
    super(2);
    this.mode = mode;
    this.arg0 = arg0;
    this.arg1 = arg1;
    this.arg2 = arg2;
    this.arg3 = arg3;
    this.changed = changed;
    this.changed2 = changed2;
  }

  @Override  // kotlin.jvm.functions.Function2
  public final Object invoke(Object object, Object object1) {
    int i1;
    int i2;
    int i3;
    switch(this.mode) {
      case 0: {
        ComposeContext $composer = (ComposeContext)object;
        ((Number)object1).intValue();
        i2 = this.changed;
        BarState state = (BarState)this.arg0;
        i1 = this.changed2;
        // The lowest bit of changed is set before forwarding, so a stored 4 becomes 5, while
        // changed2 is passed through as it is.
        BarComposables.renderBar(state, (BarStyle)this.arg1, (UiModifier)this.arg2, (BarContent)this.arg3, $composer, i2 | 1, i1);
        return Unit.INSTANCE;
      }
      case 1: {
        ComposeContext $composer = (ComposeContext)object;
        ((Number)object1).intValue();
        i3 = this.changed;
        i2 = this.changed2;
        InsetsControllerImpl.renderValue(this.arg0, (UiModifier)this.arg2, (ValueFactory)this.arg1, (ComposableContent)this.arg3, $composer, i3 | 1, i2);
        return Unit.INSTANCE;
      }
      default: {
        ComposeContext $composer = (ComposeContext)object;
        ((Number)object1).intValue();
        i2 = this.changed;
        PanelState state = (PanelState)this.arg0;
        i1 = this.changed2;
        PanelComposables.renderPanel(state, (PanelStyle)this.arg1, (PanelModifier)this.arg2, (ComposableContent)this.arg3, $composer, i2 | 1, i1);
        return Unit.INSTANCE;
      }
    }
  }
}
