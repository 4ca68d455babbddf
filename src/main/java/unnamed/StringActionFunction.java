/*
 * Applies one fixed string to a ConfigState and returns Unit, with the action chosen by the
 * selector given at construction. Selector 0 sets the string as the title and sets level 5,
 * selector 1 sets only the title, and any other value sets the description. A null argument throws
 * NullPointerException at getClass.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StringActionFunction extends KotlinLambda implements Function1 {
    public final int $r8$classId;
    public final String f$0;

    public StringActionFunction(String str, int i) {
        // Arity 1 for the base lambda type, matching Function1.
        super(1);
        this.$r8$classId = i;
        this.f$0 = str;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.$r8$classId;
        String str = this.f$0;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0: {
                ConfigState state = (ConfigState) obj;
                state.getClass();
                ConfigUtils.setTitle(state, str);
                ConfigUtils.setLevel(state, 5);
                break;
            }
            case 1: {
                ConfigState state = (ConfigState) obj;
                state.getClass();
                ConfigUtils.setTitle(state, str);
                break;
            }
            default: {
                ConfigState state = (ConfigState) obj;
                state.getClass();
                ConfigUtils.setDescription(state, str);
                break;
            }
        }
        return unit;
    }
}
