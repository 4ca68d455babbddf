/*
 * Gives each thread its own lazily built value; the mode fixed at construction picks the factory,
 * OkUrlFactory for 0 and the other call otherwise.
 */
package unnamed;

import fm.player.utils.OkUrlFactory;

import java.util.function.Supplier;

public final class PerThreadValue extends ThreadLocal {
    public final int mode;

    public PerThreadValue(Supplier supplier, int i) {
        this.mode = i;
    }

    @Override
    public final Object initialValue() {
        switch (this.mode) {
            case 0:
                return OkUrlFactory.createThreadValue();
            default:
                return com.chartboost.sdk.impl.ql.a();
        }
    }
}
