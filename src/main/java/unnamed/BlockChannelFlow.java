/*
 * Coroutine channel flow whose collection is done by one two-argument block run against the
 * collecting scope. The block, together with the context, integer capacity argument and overflow
 * policy passed up to ChannelFlow, defines the flow; fusing rebuilds it around the same block.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public class BlockChannelFlow extends ChannelFlow {
    public final Function2 block;

    public BlockChannelFlow(Function2 function2, CoroutineContext coroutineContext, int i, OverflowPolicy overflowPolicy) {
        super(coroutineContext, i, overflowPolicy);
        this.block = function2;
    }

    @Override // unnamed.ChannelFlow
    public Object collectTo(CoroutineScope coroutineScope, Continuation continuation) {
        Object coroutine_suspended = this.block.invoke(coroutineScope, continuation);
        return coroutine_suspended == SuspendState.COROUTINE_SUSPENDED ? coroutine_suspended : Unit.INSTANCE;
    }

    @Override // unnamed.ChannelFlow
    public ChannelFlow createFused(CoroutineContext coroutineContext, int i, OverflowPolicy overflowPolicy) {
        return new BlockChannelFlow(this.block, coroutineContext, i, overflowPolicy);
    }

    @Override
    public final String toString() {
        return "block[" + this.block + "] -> " + super.toString();
    }
}
