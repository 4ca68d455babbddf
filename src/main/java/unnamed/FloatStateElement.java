/*
 * Coroutine context element keyed by JobKey.SCALE that carries a snapshot mutable float state
 * starting at 1, so code holding the context can read or update a scale value.
 */
package unnamed;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class FloatStateElement implements KeyedCoroutineContext {
    public final ParcelableSnapshotMutableState scale = CoroutineUtilsKt.mutableStateOf(1f, TaggedHandler.DEFAULT_POLICY);

    @Override
    public Object fold(Object initial, Function2 operation) {
        // Folding applies the operation once with this element, as for a single-element context.
        return operation.invoke(initial, this);
    }

    @Override
    public KeyedCoroutineContext get(CoroutineContextKey key) {
        return Checks.get(this, key);
    }

    @Override
    public CoroutineContextKey getKey() {
        return JobKey.SCALE;
    }

    @Override
    public CoroutineContext minusKey(CoroutineContextKey key) {
        return Checks.minusKey(this, key);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return ArrayUtils.plus(this, context);
    }
}
