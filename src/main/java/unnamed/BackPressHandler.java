/*
 * Back callback, enabled from construction, that resolves lazyAction on each back press and
 * invokes the Function0 it yields.
 */
package unnamed;

public final class BackPressHandler extends OnBackPressedCallback {

    public final LazyValue lazyAction;

    public BackPressHandler(CallbackProvider backPressAction) {
        super(true);
        lazyAction = backPressAction;
    }

    @Override
    public final void handleOnBackPressed() {
        ((Function0) lazyAction.getValue()).invoke();
    }
}
