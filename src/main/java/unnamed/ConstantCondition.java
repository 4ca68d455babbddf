/*
 * A condition that ignores the size it receives and always answers with the boolean fixed at
 * construction. isConstant reports that same value.
 */
package unnamed;

public final class ConstantCondition extends Condition2 {
    public final boolean constant;

    public ConstantCondition(boolean z) {
        this.constant = z;
    }

    @Override // unnamed.Condition2
    public final boolean matches(Size size) {
        return this.constant;
    }

    @Override // unnamed.Condition2
    public final boolean isConstant() {
        return this.constant;
    }
}
