/*
 * Draw lambda that fetches, or creates through an OffsetLoader, the OffsetState stored under the
 * owner's key. It then passes the bound density and that state's offset to
 * DrawContext.drawWithOffset.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OffsetUpdateAction extends KotlinLambda implements Function1
{
    public final OffsetOwner outer;
    public final Density binding;
    public final long timeOffset;
    
    public OffsetUpdateAction(final OffsetOwner outer, final Density binding, final long timeOffset) {
        super(1);
        this.outer = outer;
        this.binding = binding;
        this.timeOffset = timeOffset;
    }
    
    @Override
    public final Object invoke(final Object o) {
        ((DrawContext)o).getClass();
        // Each invocation builds a new OffsetLoader with timeOffset and hands it to the store
        // together with the owner's key.
        final OffsetState offsetState = (OffsetState)this.outer.store.getOrCreate(this.outer.key, new OffsetLoader(this.outer, this.timeOffset)).getValue();
        final long access$getFraction = offsetState.offset;
        final int blendMode = DrawConstants.blendMode;
        DrawContext.drawWithOffset(this.binding, access$getFraction, 0.0f, BadgeUpdate.none);
        return Unit.INSTANCE;
    }
}
