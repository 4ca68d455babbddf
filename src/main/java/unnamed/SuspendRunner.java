/*
 * Runs function1 through vc5.t with a z51 built from zz2.Default and the runner, suspending on the
 * given continuation. The runner must be non-null.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class SuspendRunner 
{
	public final AtomicReference pending = new AtomicReference<>(null);
	public final e03 scope = hx4.e();
	
	public static Object runOnDispatcher(SuspendRunner t, Function1 function1, Continuation continuation)
	{
		zz2 dispatcher = zz2.Default;
		t.getClass();
		return vc5.t(new z51(dispatcher, t, function1, null), continuation);
	}
}
