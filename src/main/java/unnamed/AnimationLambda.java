/*
 * Composable lambda with two modes, taking a composer and a flags integer. Mode 0 comes from the
 * first constructor and calls the stored composable again with every stored argument, so the group
 * can be recomposed by itself. Mode 1 comes from the second constructor. It animates a float
 * between 0 and 1, depending on whether the transition's current and target states equal the
 * stored value. It remembers a function over that animation, attaches it to a layout node and
 * renders the stored composable inside that node.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AnimationLambda extends KotlinLambda implements Function2 {
    /**
     * Selects the branch in invoke: 0 from the constructor that takes the ComposableBlock first, 1
     * from the constructor that takes the transition first.
     */
    public final int mode;
    public final Object state;
    /**
     * The caller's changed flags. Mode 0 passes them back with bit 0 set, and mode 1 shifts them
     * to build the flags for the inner content call.
     */
    public final int changed;
    public final Object block;
    public final Object value;
    public final ComposableBlock composable;

    public AnimationLambda(ComposableBlock composable, Object value, Object state, Object block, int changed) {
        super(2);
        this.mode = 0;
        this.composable = composable;
        this.value = value;
        this.state = state;
        this.block = block;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        int changed = this.changed;
        switch (mode) {
            case 0 :
                ComposeHost host = (ComposeHost) obj;
                ((Number) obj2).intValue();
                host.getClass();
                Object block = this.block;
                // Sets bit 0 of the stored flags, then calls the composable again with the same
                // value, state and block, so this group is recomposed with its original inputs.
                this.composable.call(this.value, this.state, block, host, changed | 1);
                return unit;
            default :
                ComposeHost composer = (ComposeHost) obj;
                int flags = ((Number) obj2).intValue();
                Integer zero = 0;
                // Skip the group when its inputs are unchanged
                if ((flags & 11) == 2) {
                    ComposeHostImpl skippable = (ComposeHostImpl) composer;
                    if (skippable.isSkipping()) {
                        skippable.skipToGroupEnd();
                        return unit;
                    }
                }
                AnimatedTransition transition = (AnimatedTransition) this.state;
                SpecLambda specLambda = new SpecLambda((ValueFactory) this.block, 1);
                ComposeHostImpl composerImpl = (ComposeHostImpl) composer;
                composerImpl.startGroup(-1338768149);
                CreationContext creationContext = VectorConverters.floatConverter;
                composerImpl.startGroup(-142660079);
                Object current = transition.currentState();
                composerImpl.startGroup(-438678252);
                Object valueArg = this.value;
                // The value is 1 when the transition currently sits on this lambda's value, else
                // 0. For example, with current state A, value A and target B, this gives 1 and the
                // target below gives 0, so the animation runs from 1 to 0.
                Float currentValue = EqualityChecks.areEqual(current, valueArg) ? Float.valueOf(1.0f) : Float.valueOf(0.0f);
                composerImpl.endGroup(false);
                Object targetState = transition.target.getValue();
                composerImpl.startGroup(-438678252);
                Float targetValue = EqualityChecks.areEqual(targetState, valueArg) ? Float.valueOf(1.0f) : Float.valueOf(0.0f);
                composerImpl.endGroup(false);
                // The animation spec comes from SpecLambda applied to the transition's current
                // segment with zero flags.
                AnimatedValue animated = TransitionAnimations.createAnimation(transition, currentValue, targetValue, (ValueFactory) specLambda.invoke(transition.segment(), composer, zero), creationContext, "FloatAnimation", composer);
                composerImpl.endGroup(false);
                composerImpl.endGroup(false);
                composerImpl.startGroup(1157296644);
                boolean stateChanged = composerImpl.changed(animated);
                Object remembered = composerImpl.rememberedValue();
                // Keeps the remembered StateLambda unless the animation object has changed or the
                // slot has never been filled. Recompositions with the same animation therefore
                // hand the same function to LayerElement.
                if (stateChanged || remembered == ComposeSlots.EMPTY) {
                    remembered = new StateLambda(animated, 0);
                    composerImpl.updateRememberedValue(remembered);
                }
                composerImpl.endGroup(false);
                Function1 function1 = (Function1) remembered;
                function1.getClass();
                LayerElement layer = new LayerElement(function1);
                composerImpl.startGroup(-1990474327);
                // Layout policy aligned at start. Density and layout direction are read from
                // composition locals and applied to the node created below.
                LayoutPolicy policy = BoxPolicies.rememberPolicy(Alignments.start, false, composer);
                composerImpl.startGroup(1376089335);
                DisplayDensity density = (DisplayDensity) composerImpl.consume(CompositionLocals.density);
                DirectionValue direction = (DirectionValue) composerImpl.consume(CompositionLocals.layoutDirection);
                UiNodeType.companion.getClass();
                NodeFactory factory = UiNodeSetters.constructor;
                ComposableBlock content = AlignmentUtils.toComposableContent(layer);
                composerImpl.startReusableNode();
                // Creates a new node on first composition and reuses the existing one otherwise.
                // Policy, density and direction are then passed through the update helper for that
                // node.
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory);
                } else {
                    composerImpl.useNode();
                }
                composerImpl.reusing = false;
                ViewFinder.update(composer, policy, UiNodeSetters.setPolicy);
                ViewFinder.update(composer, density, UiNodeSetters.setDensity);
                ViewFinder.update(composer, direction, UiNodeSetters.setDirection);
                composerImpl.endNode();
                // Runs the node's content lambda with zero flags after the node is closed.
                content.invoke(new NodeUpdater(composer), composer, zero);
                composerImpl.startGroup(2058660585);
                composerImpl.startGroup(-1253629305);
                composerImpl.startGroup(-222715758);
                // Moves bits 13 to 15 of changed into bits 4 to 6 for the inner call. For example,
                // changed 0x2000 shifted right by 9 is 16, and 16 masked with 112 stays 16.
                Integer contentFlags = Integer.valueOf(112 & (changed >> 9));
                this.composable.invoke(valueArg, composer, contentFlags);
                MiscUtils.setFlags(composerImpl, false, false, false, true);
                composerImpl.endGroup(false);
                composerImpl.endGroup(false);
                return unit;
        }
    }

    public AnimationLambda(AnimatedTransition transition, int changed, ValueFactory block, Object value, ComposableBlock composable) {
        super(2);
        this.mode = 1;
        this.state = transition;
        this.changed = changed;
        this.block = block;
        this.value = value;
        this.composable = composable;
    }
}
