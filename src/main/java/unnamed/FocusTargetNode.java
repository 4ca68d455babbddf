/*
 * Represents one focus target in a tree of such targets and keeps its links in step with
 * modifier-local values read from its scope. Each time the locals change, onModifierLocalsUpdated
 * swaps its entry in the old and new parent's childrenNodes, the requester group and the event
 * group. It then stores the state holder, restorer and registry and calls
 * FocusInvalidation.invalidate. The node publishes itself under FocusTargetLocal.KEY, the same key
 * it reads to find its parent. onPlaced records the layout owner, which is needed to reach the
 * focus manager, and runs any pending focus restore.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class FocusTargetNode extends InspectableModifier implements ValidityScope, PlacementListener, FocusEnabledNode, LocalsConsumer {
    public FocusRegistry focusManagerRegistry;
    public FocusRestorer focusRestorer;
    public boolean needsFocusRestore;
    /**
     * Starts empty with room for 16 restorers.
     */
    public final ItemVector focusRestorers;
    public FocusEventGroup focusEventNode;
    public FocusTargetNode parentFocusTarget;
    public FocusTargetNode childFocusTarget;
    public FocusStateHolder focusStateHolder;
    public FocusRequesterGroup focusRequester;
    public LayoutCoordinator ownerView;
    public FocusStateKind focusState;
    public final FocusPropertySet focusProperties;
    /**
     * Holds the targets that currently name this node as their parent. Each child's
     * onModifierLocalsUpdated keeps this list in step, not this node.
     */
    public final ItemVector childrenNodes;

    public FocusTargetNode(FocusStateKind focusState) {
        super(SharedLambda.NO_INSPECTOR_INFO);
        focusState.getClass();
        ItemVector children = new ItemVector();
        children.content = new FocusTargetNode[16];
        children.size = 0;
        this.childrenNodes = children;
        this.focusState = focusState;
        this.focusProperties = new FocusPropertySet();
        FocusPropertySet modifierLocalPropertiesV2 = this.focusProperties;
        // By default the node can take focus, and every direction from next through end points to
        // DEFAULT.
        modifierLocalPropertiesV2.canFocus = true;
        FocusDirectionTarget defaultTarget = FocusDirectionTarget.DEFAULT;
        modifierLocalPropertiesV2.next = defaultTarget;
        modifierLocalPropertiesV2.previous = defaultTarget;
        modifierLocalPropertiesV2.up = defaultTarget;
        modifierLocalPropertiesV2.down = defaultTarget;
        modifierLocalPropertiesV2.left = defaultTarget;
        modifierLocalPropertiesV2.right = defaultTarget;
        modifierLocalPropertiesV2.start = defaultTarget;
        modifierLocalPropertiesV2.end = defaultTarget;
        ItemVector restorers = new ItemVector();
        restorers.content = new FocusRestorer[16];
        restorers.size = 0;
        this.focusRestorers = restorers;
    }

    @Override
    public boolean isValid() {
        return this.parentFocusTarget != null;
    }

    /**
     * A null state throws before any change. The requester group, if there is one, is told after
     * the new state is stored.
     */
    public final void setFocusState(FocusStateKind focusState) {
        focusState.getClass();
        this.focusState = focusState;
        FocusRequesterGroup focusRequester = this.focusRequester;
        if(focusRequester != null) {
            focusRequester.onFocusStateChanged();
        }
    }

    @Override
    public void onModifierLocalsUpdated(LocalsScope scope) {
        FocusTargetNode parentFocusTarget = (FocusTargetNode)scope.read(FocusTargetLocal.KEY);
        if(!StringUtils2.areEqual(parentFocusTarget, this.parentFocusTarget)) {
            if(parentFocusTarget == null) {
                // losing the parent while focused clears the focus
                switch(this.focusState) {
                    case Active:
                    case Captured: {
                        // With no owner view or no focus manager, focus is left as it is.
                        // clearFocus is called with true only when both exist.
                        LayoutCoordinator ownerView = this.ownerView;
                        if(ownerView != null) {
                            FocusController focusTransactionManager = ownerView.layoutNode.owner == null ? null : ownerView.layoutNode.owner.getFocusManager();
                            if(focusTransactionManager != null) {
                                ((Request)focusTransactionManager).clearFocus(true);
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }

            // Removing before adding means a node that moves between parents is listed only under
            // the new one.
            FocusTargetNode parentFocusTarget1 = this.parentFocusTarget;
            if(parentFocusTarget1 != null) {
                parentFocusTarget1.childrenNodes.remove(this);
            }

            if(parentFocusTarget != null) {
                parentFocusTarget.childrenNodes.add(this);
            }
        }

        this.parentFocusTarget = parentFocusTarget;

        FocusRequesterGroup focusRequester = (FocusRequesterGroup)scope.read(FocusRequesterLocal.KEY);
        // As with the parent link, group membership changes only when the read value differs, so
        // an unchanged group is not told again.
        if(!StringUtils2.areEqual(focusRequester, this.focusRequester)) {
            FocusRequesterGroup focusRequester1 = this.focusRequester;
            if(focusRequester1 != null) {
                focusRequester1.remove(this);
            }

            if(focusRequester != null) {
                focusRequester.add(this);
            }
        }

        this.focusRequester = focusRequester;

        FocusEventGroup focusEventNode = (FocusEventGroup)scope.read(FocusEventLocal.KEY);
        if(!StringUtils2.areEqual(focusEventNode, this.focusEventNode)) {
            FocusEventGroup focusEventNode1 = this.focusEventNode;
            if(focusEventNode1 != null) {
                focusEventNode1.remove(this);
            }

            if(focusEventNode != null) {
                focusEventNode.add(this);
            }
        }

        this.focusEventNode = focusEventNode;

        this.focusStateHolder = (FocusStateHolder)scope.read(FocusStateHolderLocal.KEY);
        // The restorer and registry are refreshed, and the node invalidated, only when
        // FocusModifierLocal.KEY holds no value. Otherwise IllegalStateReporter.report is called
        // and those fields keep their old values.
        if(scope.read(FocusModifierLocal.KEY) == null) {
            this.focusRestorer = (FocusRestorer)scope.read(FocusRestorerLocal.KEY);
            this.focusManagerRegistry = (FocusRegistry)scope.read(FocusInvalidation.KEY);
            FocusInvalidation.invalidate(this);
            return;
        }

        IllegalStateReporter.report();
    }

    @Override
    public void onPlaced(LayoutCoordinator owner) {
        // Only the first placement, when no owner was stored yet, calls
        // FocusInvalidation.invalidate. Later placements just replace the owner.
        boolean ownerWasNotInitialized = this.ownerView == null;
        this.ownerView = owner;
        if(ownerWasNotInitialized) {
            FocusInvalidation.invalidate(this);
        }

        // The flag is cleared before restoring, so each request to restore runs only once.
        if(this.needsFocusRestore) {
            this.needsFocusRestore = false;
            InsetsControllerImpl.restoreFocus(this);
        }
    }

    @Override
    public UiModifier then(UiModifier other) {
        return StringFormatter.combine(this, other);
    }

    @Override
    public LocalKey getKey() {
        return FocusTargetLocal.KEY;
    }

    @Override
    public Object getValue() {
        return this;
    }

    @Override
    public Object foldIn(Object initial, Function2 operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public Object foldOut(Object initial, Function2 operation) {
        return operation.invoke(this, initial);
    }

    @Override
    public boolean isFocusEnabled() {
        // Focus is always reported as enabled.
        return !false;
    }
}
