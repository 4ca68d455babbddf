/*
 * Puts two click handlers behind one Function1, picked by switchId1: index 0 reacts to a tap
 * position and any other index to a key event. Both do nothing unless flag1 was true at
 * construction. The meaning of function0 depends on the branch, so the constructor caller must
 * pass the matching type.
 */
package unnamed;

import android.view.KeyEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClickAction extends KotlinLambda implements Function1 {

    public ClickAction(boolean flag, Object obj, int switchId) {
        super(1);
        switchId1 = switchId;
        flag1 = flag;
        function0 = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (switchId1) {
            case 0:
                {
                    // In the tap branch, function0 is a ValueProvider whose value is the Function0
                    // to run; the action is looked up at tap time, not at construction.
                    long position = ((TapPosition) obj).packedValue;
                    if (flag1) {
                        ((Function0) ((ValueProvider) function0).getValue()).invoke();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    // In the key branch, function0 is itself the Function0, and the boolean result
                    // tells the caller whether this handler took the event.
                    KeyEvent keyEvent = ((AutomaticSizePxActual) obj).value;
                    boolean handled;
                    if (flag1) {
                        int state = ClickableSupport.state;
                        int action = keyEvent.getAction();
                        // KeyEvent action 0 is key down and is never handled here; only action 1,
                        // key up, can fire the click.
                        if (action != 0) {
                            handled = true;
                            if (action == 1) {
                                // Center, enter and numpad enter trigger the click on key up.
                                int key = (int) (ObjectUtils.keyFromCode(keyEvent.getKeyCode()) >> 32);
                                if (key == 23 || key == 66 || key == 160) {
                                    ((Function0) function0).invoke();
                                } else {
                                    handled = false;
                                }
                            } else {
                                handled = false;
                            }
                        } else {
                            handled = false;
                        }
                    } else {
                        handled = false;
                    }
                    // False comes back for a disabled handler, any action but key up, and any
                    // other key.
                    return handled;
                }
        }
    }

    public final Object function0;
    public final int switchId1;
    public final boolean flag1;
}
