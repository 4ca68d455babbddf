package com.ironsource.adqualitysdk.sdk.runtime;

import com.ironsource.adqualitysdk.sdk.StringFog;

/**
 * Base class of expressions, with recursive resolution support.
 */
public abstract class AbstractResolver {

    public static String joinValues(Object[] arr) {
        StringBuilder join = new StringBuilder();
        boolean isFirst = true;
        for (Object o : arr) {
            if (!isFirst) {
                join.append(StringFog.decrypt("", ""));
            }
            if (o instanceof String) {
                join.append(StringFog.decrypt("", "")).append(o).append(StringFog.decrypt("", ""));
            } else {
                join.append(o);
            }
            isFirst = false;
        }
        return join.toString();
    }

    public abstract ResolveResult resolveStep(ResolveContext ctx, ResolveInput input);

    /**
     * Resolves the expression.
     */
    public final ResolveResult resolve(ResolveContext ctx, ResolveInput input) {
        ResolveResult result = resolveStep(ctx, input);
        ResolveResult converted = result;
        if (converted != null && converted.value instanceof AbstractResolver) {
            converted = ((AbstractResolver) converted.value).resolve(ctx, input);
        }
        return converted;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
