/*
 * A modifier element holding an id and a ConfigState that the constructor fills by running the
 * caller's configuration block on a fresh state, with enabled taken from the argument and cleared
 * false. Equality and hashing use both id and state, so elements with the same id but differently
 * configured states differ. then delegates chaining to ModifierChain.combine; foldIn and foldOut
 * apply the operation once with this element, passing the accumulator first or second
 * respectively.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ConfigurableElement implements ModifierElement {
    public static final AtomicInteger idCounter = new AtomicInteger(0);
    public final int id;
    public final ConfigState config;

    public ConfigurableElement(int id, boolean val, Function1 configState) {
        // A null block fails here with NullPointerException before any state is built.
        Objects.requireNonNull(configState);
        this.id = id;
        ConfigState state = new ConfigState();
        state.enabled = val;
        state.cleared = false;
        configState.invoke(state);
        this.config = state;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ConfigurableElement) {
                ConfigurableElement that = (ConfigurableElement) other;
                if (this.id != that.id || !this.config.equals(that.config)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Drawable3 then(Drawable3 modifier) {
        return ModifierChain.combine(this, modifier);
    }

    @Override
    public final Object foldIn(Object initial, Function2 operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public final int hashCode() {
        // 31 times the config hash plus id, so elements equal under equals always hash alike.
        return this.config.hashCode() * 31 + this.id;
    }

    @Override
    public final boolean isValid() {
        return !false;
    }

    @Override
    public final Object foldOut(Object initial, Function2 operation) {
        return operation.invoke(this, initial);
    }
}
