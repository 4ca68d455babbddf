package com.ironsource.adqualitysdk.sdk.runtime;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.reflect.Field;

public final class FieldExpression extends AbstractResolver {
    public final AbstractResolver owner;
    public final String fieldName;

    public FieldExpression(AbstractResolver owner, String fieldName) {
        this.owner = owner;
        this.fieldName = fieldName;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!super.equals(obj)) {
            return false;
        } else {
            FieldExpression fieldExp = (FieldExpression) obj;
            if (this.owner != null ? !this.owner.equals(fieldExp.owner) : fieldExp.owner != null) {
                return false;
            } else {
                return this.fieldName != null ? this.fieldName.equals(fieldExp.fieldName) : fieldExp.fieldName == null;
            }
        }
    }

    @Override
    public final int hashCode() {
        int result = this.owner != null ? this.owner.hashCode() : 0;
        result = 31 * result + (this.fieldName != null ? this.fieldName.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return this.owner.toString() + StringFog.decrypt("", "") + this.fieldName;
    }

    @Override
    public final ResolveResult resolveStep(ResolveContext context, ResolveInput input) {
        ResolveResult leftResult = this.owner.resolve(context, input);
        Object owner = leftResult.value;
        if (owner instanceof ResolveInput) {
            ResolveInput owner_ = (ResolveInput) owner;
            Variable variable = this.fieldName != null ? owner_.scope.findVariable(this.fieldName) : null;
            return new ResolveResult(variable);
        }
        try {
            return new ResolveResult(findField(owner.getClass(), this.fieldName).get(owner));
        } catch (IllegalAccessException | NoSuchFieldException e) {
            String error = StringFormatter.format("dA==\n", "UwnzWJF/3JQ=\n", (new StringBuilder()).append(StringFog.decrypt("", "")).append(this));
            throw new EvaluationException(input, context, error, e);
        }
    }

    private static Field findField(Class<?> cls, String name) throws NoSuchFieldException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }
}
