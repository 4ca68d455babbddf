/*
 * A no-argument supplier whose `selector` chooses what `invoke` produces, with ten shared
 * instances covering selectors 0 to 9. Selectors 0, 5, 6, 8, 9 and any unlisted value build a new
 * object on each call. The rest return a shared constant, the boxed TRUE, a boxed 0L or Unit.INSTANCE.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;

public final class SupplierConstant extends LambdaBase implements pg2 {
    public static final SupplierConstant paddingSupplier = new SupplierConstant(0, 0);
    public static final SupplierConstant colorSupplier = new SupplierConstant(0, 1);
    public static final SupplierConstant transparentSupplier = new SupplierConstant(0, 2);
    public static final SupplierConstant emptySupplier = new SupplierConstant(0, 3);
    public static final SupplierConstant booleanTrueSupplier = new SupplierConstant(0, 4);
    public static final SupplierConstant handlerSupplier = new SupplierConstant(0, 5);
    public static final SupplierConstant textSupplier = new SupplierConstant(0, 6);
    public static final SupplierConstant sharedSupplier = new SupplierConstant(0, 7);
    public static final SupplierConstant listSupplier = new SupplierConstant(0, 8);
    public static final SupplierConstant mapSupplier = new SupplierConstant(0, 9);
    /**
     * Fixed at construction. Values outside 0 to 11 fall to the default branch, which returns a
     * new DefaultState.
     */
    public final int selector;

    /**
     * Ignores both arguments and always uses selector 10, so `invoke` returns Unit.INSTANCE.
     */
    public SupplierConstant(SupplierOwner owner, SupplierContext context) {
        super(0);
        this.selector = 10;
    }
    public SupplierConstant(int i, int i2) {
        super(i);
        this.selector = i2;
    }

    @Override
    public final Object invoke() {
        int i = this.selector;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                // Builds new EdgeSpacing values on every call, so callers never share a mutable
                // instance.
                return new EdgeSpacing(Dimensions.of(4.0f), Dimensions.of(4.0f), Dimensions.of(0.0f));
            case 1:
                long j = ColorDefaults.DEFAULT_COLOR;
                // Wraps the default color only when it differs from UNSPECIFIED. Otherwise it
                // returns the shared NoColor instance.
                return j != ColorValues.UNSPECIFIED ? new ColorHolder(j) : NoColor.INSTANCE;
            case 2:
                return TransparentValues.VALUE;
            case 3:
                return EmptyValues.VALUE;
            case 4:
                return Boolean.TRUE;
            case 5:
                // Each call creates a new Handler bound to the main thread's Looper.
                return new Handler(Looper.getMainLooper());
            case 6:
                return new TextConfig(null, 16383);
            case 7:
                return unit;
            case 8:
                return new ListState();
            case 9:
                return new MapState();
            case 10:
                return unit;
            case 11:
                return 0L;
            default:
                return new DefaultState();
        }
    }
}
