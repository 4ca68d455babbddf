/*
 * Java Function whose behaviour is picked by an integer kind. Kinds 14 to 29 read a Material
 * DynamicScheme and return either one of its tonal palettes or a tone as a Double, usually chosen
 * by isDark. Kinds 0 to 13 turn a Guava builder or mutable collection into its immutable form.
 * Instances can be chained through andThen and compose, which defer to the desugared default
 * methods.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;
import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableRangeMap;
import com.google.common.collect.ImmutableRangeSet;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.ImmutableSortedMap;
import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.SetMultimap;

import j$.util.function.Function$_CC;

import java.util.LinkedHashMap;
import java.util.TreeMap;
import java.util.function.Function;

public final class DynamicSchemeMapper implements java.util.function.Function {
    /**
     * Selects the case in apply; any value outside 0 to 28 falls through to the kind 29 branch.
     */
    public final int kind;

    public DynamicSchemeMapper(final int kind) {
        this.kind = kind;
    }

    @Override
    public java.util.function.Function andThen(final java.util.function.Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    /**
     * The argument is cast without a check, so it must match the type the kind expects or a
     * ClassCastException is thrown.
     */
    @Override
    public final Object apply(final Object o) {
        switch (this.kind) {
            case 29:
            default:
                // Kind 29 and any unknown kind give 20.0 for a dark scheme and 95.0 for a light
                // one.
                return ((DynamicScheme)o).isDark ? Double.valueOf(20.0) : Double.valueOf(95.0);
            case 28:
                return ((DynamicScheme)o).neutralPalette;
            case 27:
                // Kind 27 ignores the scheme and always yields 10.0.
                final DynamicScheme s = (DynamicScheme)o;
                return Double.valueOf(10.0);
            case 26:
                return ((DynamicScheme)o).secondaryPalette;
            case 25:
                // For example, kind 25 on a scheme with isDark true returns 80.0 and on a light
                // scheme 40.0; kind 18 below gives the same pair.
                return ((DynamicScheme)o).isDark ? Double.valueOf(80.0) : Double.valueOf(40.0);
            case 24:
                return ((DynamicScheme)o).primaryPalette;
            case 23:
                return ((DynamicScheme)o).neutralPalette;
            case 22:
                return ((DynamicScheme)o).isDark ? Double.valueOf(60.0) : Double.valueOf(50.0);
            case 21:
                return ((DynamicScheme)o).neutralVariantPalette;
            case 20:
                return ((DynamicScheme)o).isDark ? Double.valueOf(4.0) : Double.valueOf(100.0);
            case 19:
                return ((DynamicScheme)o).neutralPalette;
            case 18:
                return ((DynamicScheme)o).isDark ? Double.valueOf(80.0) : Double.valueOf(40.0);
            case 17:
                return ((DynamicScheme)o).secondaryPalette;
            case 16:
                final DynamicScheme s2 = (DynamicScheme)o;
                // The tone pair depends on MaterialDynamicColors.b. When it is true a dark scheme
                // gives 10.0, otherwise 20.0; a light scheme gives 100.0 in both cases.
                if (MaterialDynamicColors.b(s2)) {
                    return Double.valueOf(s2.isDark ? 10.0 : 100.0);
                }
                return Double.valueOf(s2.isDark ? 20.0 : 100.0);
            case 15:
                return ((DynamicScheme)o).secondaryPalette;
            case 14:
                return ((DynamicScheme)o).neutralPalette;
            case 13:
                // buildOrThrow fails with IllegalArgumentException on duplicate keys rather than
                // picking one. The same holds for kinds 8 and 0, and for kind 0 duplicate values
                // also throw.
                return ((ImmutableSortedMap.Builder)o).buildOrThrow();
            case 12:
                return ImmutableMap.copyOf((LinkedHashMap)o);
            case 11:
                return ((ImmutableSetMultimap.Builder)o).build();
            case 10:
                return ((ImmutableListMultimap.Builder)o).build();
            case 9:
                return ((ImmutableSortedSet.Builder)o).build();
            case 8:
                return ((ImmutableMap.Builder)o).buildOrThrow();
            case 7:
                // copyOfSorted keeps the TreeMap's comparator in the resulting map.
                return ImmutableSortedMap.copyOfSorted((TreeMap)o);
            case 6:
                return ImmutableSetMultimap.copyOf((SetMultimap)o);
            case 5:
                return ((ImmutableRangeMap.Builder)o).build();
            case 4:
                return ImmutableListMultimap.copyOf((ListMultimap)o);
            case 3:
                return ((ImmutableSet.Builder)o).build();
            case 2:
                return ((ImmutableList.Builder)o).build();
            case 1:
                return ((ImmutableRangeSet.Builder)o).build();
            case 0:
                return ((ImmutableBiMap.Builder)o).buildOrThrow();
        }
    }

    public java.util.function.Function compose(final java.util.function.Function function) {
        return Function$_CC.$default$compose(this, function);
    }
}
