/*
 * A base flow holds a coroutine context, a buffer capacity and an overflow policy, all fixed at
 * construction. a merges requested settings into these and either returns the same flow or asks
 * the subclass, through e, for a copy with the merged values. collect runs the work through vc5.t
 * with an s30 built from the collector and this flow. It passes on the coroutine-suspended marker
 * and otherwise gives Unit. Subclasses supply d and e.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public abstract class ChannelFlow implements xn1 {
    public final CoroutineContext context;
    public final int capacity;
    public final yt onBufferOverflow;

    public ChannelFlow(CoroutineContext context, int capacity, yt onBufferOverflow) {
        this.context = context;
        this.capacity = capacity;
        this.onBufferOverflow = onBufferOverflow;
    }

    // Combines the requested context, capacity and overflow policy with this flow's own;
    // returns this flow when nothing changes. -3 and -2 are treated as special capacities.
    @Override
    public final wf1 a(CoroutineContext context2, int i2, yt onBufferOverflow2) {
        CoroutineContext plus = context2.plus(this.context);
        yt onBufferOverflow3 = this.onBufferOverflow;
        int capacity2 = this.capacity;
        // Capacities merge only when SUSPEND is requested, and then this flow's own policy is
        // kept; any other requested policy replaces both capacity and policy as given.
        if (onBufferOverflow2 == yt.SUSPEND) {
            if (capacity2 != -3) {
                if (i2 != -3) {
                    if (capacity2 != -2) {
                        if (i2 != -2) {
                            // Two ordinary capacities add, so 5 and 10 give 15; a sum that
                            // overflows to a negative number clamps to Integer.MAX_VALUE. A -3 on
                            // either side, or a -2 on either side, yields the other value.
                            i2 += capacity2;
                            if (i2 < 0) {
                                i2 = Integer.MAX_VALUE;
                            }
                        } else {
                            i2 = capacity2;
                        }
                    }
                } else {
                    i2 = capacity2;
                }
            }
            onBufferOverflow2 = onBufferOverflow3;
        }
        // The same instance comes back only when x62.g accepts the merged context against the
        // current one and capacity and policy are unchanged; otherwise e builds a new flow.
        return (x62.g(plus, this.context) && i2 == capacity2 && onBufferOverflow2 == onBufferOverflow3) ? this : e(plus, i2, onBufferOverflow2);
    }

    @Override
    public Object collect(yf1 collector, Continuation continuation) {
        // The result is either the suspension marker, passed on so the caller suspends, or Unit
        // after the work completes.
        Object result = vc5.t(new s30(collector, this, null, 0), continuation);
        return (result == vh0.COROUTINE_SUSPENDED)
                ? result
                : Unit.a;
    }

    public wf1 f() {
        // Returns null here; subclasses may override it.
        return null;
    }

    @Override
    public String toString() {
        ArrayList list2 = new ArrayList<>(4);
        CoroutineContext coroutineContext = this.context;
        // toString leaves out default values: context f51.b, capacity -3 and SUSPEND. A flow with
        // capacity 64 and the other defaults lists only capacity=64, joined with ", " by f80.t0.
        if (coroutineContext != f51.b) {
            list2.add("context=" + coroutineContext);
        }
        int i2 = this.capacity;
        if (i2 != -3) {
            list2.add("capacity=" + i2);
        }
        yt onBufferOverflow2 = this.onBufferOverflow;
        if (onBufferOverflow2 != yt.SUSPEND) {
            list2.add("onBufferOverflow=" + onBufferOverflow2);
        }
        String sb4 = new StringBuilder(getClass().getSimpleName()).append('[') + f80.t0(list2, ", ", null, null, null, 62) + ']';
        return sb4;
    }

    public abstract Object d(ti3 scope, Continuation continuation);

    public abstract ChannelFlow e(CoroutineContext context, int capacity, yt onBufferOverflow);
}
