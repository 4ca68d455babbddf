/*
 * Supplies a ParcelableSnapshotMutableState that the composition remembers, using the given
 * policy. It is created once at its position in the composition and set to the latest value on
 * every call.
 */
package unnamed;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import kotlin.jvm.functions.Function0;

public final class SnapshotStateProvider extends AbstractMultimap {
    public final StatePolicy policy;

    public SnapshotStateProvider(StatePolicy policy, Function0 function0) {
        super(function0);
        this.policy = policy;
    }

    @Override // unnamed.AbstractMultimap
    public final ValueProvider getOrCreateValue(Object obj, ComposerImpl composerImpl) {
        // Two nested groups surround the remember; the two endGroup calls close them in reverse
        // order.
        composerImpl.startGroup(-84026900);
        composerImpl.startGroup(-492369756);
        Object y = composerImpl.rememberedValue();
        // EMPTY means nothing has been remembered at this slot yet, so the first composition
        // creates the state.
        if (y == ComposerSentinels.EMPTY) {
            int key = ComposeConstants.DEFAULT_KEY;
            y = new ParcelableSnapshotMutableState<>(obj, this.policy);
            composerImpl.updateRememberedValue(y);
        }
        composerImpl.endGroup(false);
        Source source = (Source) y;
        // Setting the value on every call keeps the state equal to the newest argument; the policy
        // decides whether that counts as a change.
        source.setValue(obj);
        composerImpl.endGroup(false);
        return source;
    }
}
