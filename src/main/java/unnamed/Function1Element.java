/*
 * Modifier element that forwards each focus event to a Kotlin Function1. Two elements are equal,
 * and hash alike, exactly when their wrapped functions are. Folding hands the element to the
 * supplied operation on the side that matches the fold direction.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class Function1Element extends AbstractMultimap implements FocusEventElement {
    public final Function1 action;

    public Function1Element(Function1 action) {
        super(BadgeAction.DEFAULT);
        this.action = action;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Function1Element)) {
            return false;
        }
        Function1 otherFunction = ((Function1Element) other).action;
        // Equality compares only the actions and ignores the superclass state.
        return this.action.equals(otherFunction);
    }

    @Override // unnamed.Modifier
    public final Modifier then(Modifier other) {
        return ModifierUtils.combine(this, other);
    }

    @Override // unnamed.FocusEventElement
    public final void onFocusEvent(FocusEvent focusEvent) {
        // getClass acts as a null check, so a null event throws NullPointerException before the
        // action runs.
        focusEvent.getClass();
        this.action.invoke(focusEvent);
    }

    @Override // unnamed.Modifier
    public final Object foldIn(Object initial, Function2 operation) {
        // foldIn passes the accumulator first; foldOut below swaps the order and passes the
        // element first.
        return operation.invoke(initial, this);
    }

    @Override
    public final int hashCode() {
        return this.action.hashCode();
    }

    @Override // unnamed.Modifier
    public final boolean isActive() {
        return true;
    }

    @Override // unnamed.Modifier
    public final Object foldOut(Object initial, Function2 operation) {
        return operation.invoke(this, initial);
    }
}
