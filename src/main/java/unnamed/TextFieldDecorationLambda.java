/*
 * Captures the arguments of a text field update and replays them when invoked with a composition
 * context. The 2 given to the base class matches invoke's two parameters.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TextFieldDecorationLambda extends KotlinLambda implements Function2 {
	
	public final Function0   onDone;
	public final ModifierSpec    valueState;
	public final boolean     enabled;
	public final TextStyleHolder    interactionSource;
	public final long        colorTop;
	public final long        colorBottom;
	public final ShapeSpec           shape;
	public final float       elevation;
	public final RequestHolder      density;
	public final ColorProvider  contentPadding;
	public final int         flags;
	
	public TextFieldDecorationLambda(
			Function0   onDone,
			ModifierSpec    valueState,
			boolean     enabled,
			TextStyleHolder    interactionSource,
			long        colorTop,
			long        colorBottom,
			ShapeSpec           shape,
			float       elevation,
			RequestHolder      density,
			ColorProvider  contentPadding,
			int         flags) {
		super(2);
		this.onDone = onDone;
		this.valueState = valueState;
		this.enabled = enabled;
		this.interactionSource = interactionSource;
		this.colorTop = colorTop;
		this.colorBottom = colorBottom;
		this.shape = shape;
		this.elevation = elevation;
		this.density = density;
		this.contentPadding = contentPadding;
		this.flags = flags;
	}
	
	@Override
	public Object invoke(Object arg1, Object arg2) {
		ComposeContext composeContext = (ComposeContext) arg1;
		((Number) arg2).intValue();
		int j = flags | 1;
		// Every captured value goes to Checks.updateTextField unchanged and in constructor order,
		// with the context taken from the first argument.
		Checks.updateTextField(onDone, valueState, enabled, interactionSource, colorTop, colorBottom, shape, elevation, density, contentPadding, composeContext, j);
		return Unit.a;
	}
}
