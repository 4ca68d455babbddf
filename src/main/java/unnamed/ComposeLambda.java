/*
 * A three-argument lambda with two behaviours, chosen by which constructor built it. Kind 0
 * validates its arguments and then applies block to the receiver's target and the stored value.
 * Kind 1 is a composable body that remembers a DensityBoundState and runs an effect with it and
 * the stored value.
 */
package unnamed;

public final class ComposeLambda extends LambdaBase implements TriFunction {
    public final wg2 block;
    public final Object value;
    public final int kind;

    public ComposeLambda(wg2 block, Object value) {
        super(3);
        this.kind = 0;
        this.block = block;
        this.value = value;
    }

    @Override
    public final Object invoke(Object param1, Object param2, Object param3) {
        switch (this.kind) {
            case 0: {
                ReceiverScope receiver = (ReceiverScope) param1;
                BundleFactory.validate(receiver, (StateValue) param2, (ResumeCallback) param3);
                this.block.invoke(receiver.target, this.value);
                // Returns the shared hn6.a value rather than anything block produced.
                return hn6.a;
            }
            default: {
                LayoutScope boxScopeInstance = (LayoutScope) param1;
                SampleBuffer composer = (SampleBuffer) param2;
                ((Number) param3).intValue();
                // getClass throws a NullPointerException if the scope is null. The int from param3
                // is only unboxed, which likewise fails on null.
                boxScopeInstance.getClass();
                composer.startGroup(-906157935);
                ScreenDensity density = (ScreenDensity) composer.read(CompositionKeys.density);
                ViewSettings settings = (ViewSettings) composer.read(CompositionKeys.viewSettings);
                composer.startGroup(1157296644);
                boolean densityChanged = composer.changed(density);
                Object remembered = composer.remembered();
                // The state is rebuilt when density changed since the last composition or when the
                // slot is still empty. A change to settings alone keeps the old state.
                if (densityChanged || remembered == SlotMarkers.empty) {
                    DensityBoundState created = new DensityBoundState(settings, density);
                    composer.remember(created);
                    remembered = created;
                }

                // Each startGroup needs a matching endGroup, inner group first, or the composer's
                // groups get out of step.
                composer.endGroup(false);
                DensityBoundState state = (DensityBoundState) remembered;
                DensityUtils.runEffect(state, this.value, new StateEffect(state, this.block, (ResumeCallback) null, 0), composer);
                composer.endGroup(false);
                return state;
            }
        }
    }

    public ComposeLambda(Object value, wg2 block) {
        super(3);
        this.kind = 1;
        this.value = value;
        this.block = block;
    }
}
