/*
 * A two-argument composable body whose work depends on caseIndex. Case 0 provides the wrapper's
 * owner view as a platform local around the given content. Any other case first looks for an
 * inspection set tagged on the owner view or on its parent and registers the composition data in
 * it. It then launches two effects keyed on the owner, provides that set and renders a new case-0
 * instance, so the content is always drawn through the case-0 path.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import androidx.compose.ui.R$id;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeContentLambda2 extends KotlinLambda implements Function2 {
    /**
     * Chooses the body that invoke runs: 0 is the inner content path, and every other value is the
     * outer setup path.
     */
    public final int caseIndex;
    public final CompositionWrapper viewHolder;
    public final Function2 content;

    public ComposeContentLambda2(CompositionWrapper viewHolder, Function2 content, int caseIndex) {
        super(2);
        this.caseIndex = caseIndex;
        this.viewHolder = viewHolder;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        Function2 function2 = this.content;
        CompositionWrapper composition = this.viewHolder;
        switch (caseIndex) {
            case 0: {
                ComposeContext stackFrameCache = (ComposeContext) obj;
                // The second argument carries the changed flags. When masking them with 11 gives 2
                // and the composer reports skipping, the group is skipped and nothing is emitted.
                if ((((Number) obj2).intValue() & 11) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) stackFrameCache;
                    if (composerImpl.isSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return unit;
                    }
                }
                PlatformLocals.provide(composition.owner, function2, stackFrameCache, 8);
                return unit;
            }
            default: {
                ComposeContext stackFrameCache = (ComposeContext) obj;
                if ((((Number) obj2).intValue() & 11) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) stackFrameCache;
                    if (composerImpl.isSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return unit;
                    }
                }
                View owner = composition.owner;
                int inspection_slot_table_set = R$id.inspection_slot_table_set;
                Object tag = owner.getTag(inspection_slot_table_set);
                Set set;
                // only mutable sets are accepted
                if (tag instanceof Set && (!(tag instanceof ReadOnlyMarker) || tag instanceof MutableSetMarker)) {
                    set = (Set) tag;
                } else {
                    set = null;
                }
                // When the owner has no usable tag, only the direct parent view's tag is tried. A
                // parent that is not a View, or no parent at all, gives null.
                if (set == null) {
                    ViewParent parent = owner.getParent();
                    View parentView;
                    if (parent instanceof View) {
                        parentView = (View) parent;
                    } else {
                        parentView = null;
                    }
                    Object parentTag;
                    if (parentView != null) {
                        parentTag = parentView.getTag(inspection_slot_table_set);
                    } else {
                        parentTag = null;
                    }
                    if (parentTag instanceof Set && (!(parentTag instanceof ReadOnlyMarker) || parentTag instanceof MutableSetMarker)) {
                        set = (Set) parentTag;
                    } else {
                        set = null;
                    }
                }
                // With no set found, nothing is registered and parameter collection is left as it
                // was, yet the null set is still provided below.
                if (set != null) {
                    ComposerImpl composerImpl = (ComposerImpl) stackFrameCache;
                    set.add(composerImpl.compositionData);
                    composerImpl.collectParameterInformation = true;
                }
                // Both effects are keyed on owner and differ only in their case index, so they
                // restart only when the owner view changes.
                Effects.launchedEffect(stackFrameCache, owner, new CompositionEffectLambda(composition, null, 0));
                Effects.launchedEffect(stackFrameCache, owner, new CompositionEffectLambda(composition, null, 1));
                // Wraps a case-0 instance that shares this composition and content, so the content
                // renders with the inspection set in scope.
                LocalProviders.provide(new ProvidedLocal[]{InspectionTablesLocal.instance.provides(set)},
                        ComposableLambdas.composableLambda(stackFrameCache, -1193460702, new ComposeContentLambda2(composition, function2, 0)),
                        stackFrameCache, 56);
                return unit;
            }
        }
    }
}
