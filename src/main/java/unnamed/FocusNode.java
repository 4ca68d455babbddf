/*
 * Collects focus targets across a tree of nodes and reports one combined focus state through a
 * callback. A node finds its parent by reading FocusLocals.parentKey and also provides itself
 * under that key. Each node's focusTargets holds its own targets plus those of its attached
 * descendants, because every add or remove walks up the parent chain and repeats at each level.
 * updateFocusState folds a node's list into a single state, invokes the callback and then repeats
 * at each ancestor up to the root.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FocusNode implements ScopeKeyed, LocalsConsumer {
    public FocusNode parent;
    public final Function1 callback;
    public final ItemList childNodes;
    public final ItemList focusTargets;

    public FocusNode(Function1 function1) {
        this.callback = function1;
        // Both lists start with capacity 16 and size 0.
        FocusNode[] nodes = new FocusNode[16];
        ItemList nodeList = new ItemList();
        nodeList.content = nodes;
        nodeList.size = 0;
        this.childNodes = nodeList;
        FocusTargetNode[] targets = new FocusTargetNode[16];
        ItemList targetList = new ItemList();
        targetList.content = targets;
        targetList.size = 0;
        this.focusTargets = targetList;
    }

    public final void addFocusTarget(FocusTargetNode focusTargetNode) {
        // The same target is appended at every ancestor, so each level's list also covers the
        // targets below it.
        this.focusTargets.add(focusTargetNode);
        FocusNode focusNode = this.parent;
        if (focusNode != null) {
            focusNode.addFocusTarget(focusTargetNode);
        }
    }

    public final void addFocusTargets(ItemList itemList) {
        ItemList targets = this.focusTargets;
        // Passing the current size as the index appends the whole batch at the end.
        targets.addAll(targets.size, itemList);
        FocusNode focusNode = this.parent;
        if (focusNode != null) {
            focusNode.addFocusTargets(itemList);
        }
    }

    @Override
    public final void onFocusLocalsChanged(LocalsReader reader) {
        ProviderWrapper providerWrapper = FocusLocals.parentKey;
        FocusNode focusNode = (FocusNode) reader.read(providerWrapper);
        // The node moves only when the provided parent differs from the current one. It first
        // leaves the old parent's child list and withdraws its collected targets from that parent
        // and every ancestor. It then joins the new parent and adds the targets there, so
        // ancestors never keep targets of a subtree that has moved away.
        if (!ObjectUtils.areEqual(focusNode, this.parent)) {
            FocusNode focusNode2 = this.parent;
            ItemList itemList = this.focusTargets;
            if (focusNode2 != null) {
                focusNode2.childNodes.remove(this);
                focusNode2.removeFocusTargets(itemList);
            }
            this.parent = focusNode;
            if (focusNode != null) {
                focusNode.childNodes.add(this);
                focusNode.addFocusTargets(itemList);
            }
        }
        // The key is read again and parent is reassigned, so parent ends equal to the latest
        // provided value whether or not it changed.
        this.parent = (FocusNode) reader.read(providerWrapper);
    }

    public final void removeFocusTarget(FocusTargetNode focusTargetNode) {
        // Mirrors addFocusTarget by walking up so every ancestor drops the same target.
        this.focusTargets.remove(focusTargetNode);
        FocusNode focusNode = this.parent;
        if (focusNode != null) {
            focusNode.removeFocusTarget(focusTargetNode);
        }
    }

    public final void removeFocusTargets(ItemList itemList) {
        this.focusTargets.removeAll(itemList);
        FocusNode focusNode = this.parent;
        if (focusNode != null) {
            focusNode.removeFocusTargets(itemList);
        }
    }

    public final void updateFocusState() {
        FocusStateKind state;
        ItemList itemList = this.focusTargets;
        int size = itemList.size;
        // An empty list yields Inactive, and a single target yields its own state.
        if (size != 0) {
            if (size != 1) {
                FocusTargetNode focusTargetNode = null;
                Boolean bool = null;
                if (size > 0) {
                    Object[] items = itemList.content;
                    int i = 0;
                    // With several targets, the last one in Active, ActiveParent, Captured or
                    // DeactivatedParent wins. Otherwise bool becomes TRUE only if a Deactivated
                    // target comes before any Inactive or active one, and it stays TRUE only while
                    // no later entry sets it to FALSE. For example, [Deactivated, Deactivated]
                    // yields Deactivated, while [Deactivated, Inactive] and [Inactive,
                    // Deactivated] both yield Inactive.
                    do {
                        FocusTargetNode focusTargetNode2 = (FocusTargetNode) items[i];
                        switch (focusTargetNode2.focusState) {
                            case Active:
                            case ActiveParent:
                            case Captured:
                            case DeactivatedParent:
                                bool = Boolean.FALSE;
                                focusTargetNode = focusTargetNode2;
                                break;
                            case Deactivated:
                                if (bool == null) {
                                    bool = Boolean.TRUE;
                                }
                                break;
                            case Inactive:
                                bool = Boolean.FALSE;
                                break;
                            default:
                                break;
                        }
                        i++;
                    } while (i < size);
                }
                // A winning target whose focusState is null falls back to the same
                // Deactivated-or-Inactive rule as when no target wins.
                if (focusTargetNode == null || (state = focusTargetNode.focusState) == null) {
                    if (ObjectUtils.areEqual(bool, Boolean.TRUE)) {
                        state = FocusStateKind.Deactivated;
                    } else {
                        state = FocusStateKind.Inactive;
                    }
                }
            } else {
                state = ((FocusTargetNode) itemList.content[0]).focusState;
            }
        } else {
            state = FocusStateKind.Inactive;
        }
        // The callback fires at this node and again at each ancestor, and each ancestor recomputes
        // from its own wider list.
        this.callback.invoke(state);
        FocusNode focusNode = this.parent;
        if (focusNode != null) {
            focusNode.updateFocusState();
        }
    }

    @Override
    public final Drawable3 then(Drawable3 other) {
        return StringFormatter.combine(this, other);
    }

    @Override
    public final ProviderWrapper getKey() {
        return FocusLocals.parentKey;
    }

    @Override
    public final Object getValue() {
        // Because the node itself is the value provided under parentKey, children read it as their
        // parent in onFocusLocalsChanged.
        return this;
    }

    @Override
    public final Object foldIn(Object obj, Function2 function2) {
        // This node is the only element folded: foldIn passes the accumulator first, and foldOut
        // below reverses the argument order.
        return function2.invoke(obj, this);
    }

    @Override
    public final boolean isEnabled() {
        return !false;
    }

    @Override
    public final Object foldOut(Object obj, Function2 function2) {
        return function2.invoke(this, obj);
    }
}
