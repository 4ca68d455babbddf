/*
 * Builds the state object a composable caller reads, and the branch depends on kind. Kind 0 keeps
 * three boolean state holders in the composer's slot table and starts one effect for each, keyed
 * on the request holder, then bundles the three into a CombinedState. Any other kind returns the
 * shared JobKey.NONE and touches no slots. The startGroup and endGroup calls must stay balanced
 * and in this exact order, because the composer matches stored slots by their position on every
 * recomposition.
 */
package unnamed;

public final class StateHolderFactory implements StateFactory {
    /**
     * Selects the branch in createState: 0 builds the three-slot combined state, and every other
     * value takes the default branch.
     */
    public final int kind;

    public StateHolderFactory(int kind) {
        this.kind = kind;
    }

    public static final StateHolderFactory STATEFUL_FACTORY = new StateHolderFactory(0);
    public static final StateHolderFactory STATELESS_FACTORY = new StateHolderFactory(1);

    @Override
    public final StateHolder createState(RequestHolder requestHolder, GroupComposer composer) {
        switch (this.kind) {
            case 0: {
                StatePolicy policy = StatePolicy.DEFAULT;
                // getClass() is called only to throw a NullPointerException early when
                // requestHolder is null.
                requestHolder.getClass();
                composer.startGroup(1683566979);
                composer.startGroup(-1692965168);
                composer.startGroup(-492369756);
                // On first composition nextSlot returns ComposerConstants.EMPTY, so the state is
                // created once and stored; later passes get the same holder back.
                Object y = composer.nextSlot();
                PlayerStats empty = ComposerConstants.EMPTY;
                if (y == empty) {
                    y = CoroutineUtilsKt.stateOf(Boolean.FALSE, policy);
                    composer.updateSlot(y);
                }
                composer.endGroup(false);
                TaggedHandler futureState = (TaggedHandler) y;
                // Each of the three effects is built with a different tag (4, then 1, then 0) and
                // its own state holder, so each slot is driven separately.
                Preconditions2.runEffect(composer, requestHolder, new EffectBlock(4, requestHolder, futureState, null));
                composer.endGroup(false);
                composer.startGroup(1206586544);
                composer.startGroup(-492369756);
                Object y2 = composer.nextSlot();
                if (y2 == empty) {
                    y2 = CoroutineUtilsKt.stateOf(Boolean.FALSE, policy);
                    composer.updateSlot(y2);
                }
                composer.endGroup(false);
                TaggedHandler futureState2 = (TaggedHandler) y2;
                Preconditions2.runEffect(composer, requestHolder, new EffectBlock(1, requestHolder, futureState2, null));
                composer.endGroup(false);
                composer.startGroup(-1805515472);
                composer.startGroup(-492369756);
                Object y3 = composer.nextSlot();
                if (y3 == empty) {
                    y3 = CoroutineUtilsKt.stateOf(Boolean.FALSE, policy);
                    composer.updateSlot(y3);
                }
                composer.endGroup(false);
                TaggedHandler futureState3 = (TaggedHandler) y3;
                Preconditions2.runEffect(composer, requestHolder, new EffectBlock(0, requestHolder, futureState3, null));
                composer.endGroup(false);
                composer.startGroup(1157296644);
                // Unlike the three boolean holders, the combined object is rebuilt whenever the
                // composer reports that requestHolder changed. The rebuilt object still wraps the
                // same three remembered holders.
                boolean e = composer.changed(requestHolder);
                Object y4 = composer.nextSlot();
                if (e || y4 == empty) {
                    y4 = new CombinedState(futureState, futureState2, futureState3);
                    composer.updateSlot(y4);
                }
                composer.endGroup(false);
                CombinedState combinedState = (CombinedState) y4;
                composer.endGroup(false);
                return combinedState;
            }
            default: {
                // The default branch opens and closes one group so the composer's group structure
                // stays balanced even though no slot is used.
                requestHolder.getClass();
                composer.startGroup(285654452);
                JobKey jobKey = JobKey.NONE;
                composer.endGroup(false);
                return jobKey;
            }
        }
    }
}
