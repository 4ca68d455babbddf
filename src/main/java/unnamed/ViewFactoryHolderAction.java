/*
 * A no-argument action over a view-interop holder, chosen by caseIndex. Case 0 calls l.o with the
 * holder, m and its update, but only while e is true. Any other case runs the update block on the
 * holder's typed view.
 */
package unnamed;

import android.view.View;

import androidx.compose.ui.viewinterop.ViewFactoryHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ViewFactoryHolderAction extends KotlinLambda implements Function0 {
    public final int caseIndex;
    public final ViewFactoryHolder holder;

    public ViewFactoryHolderAction(ViewFactoryHolder viewFactoryHolder, int caseIndex) {
        super(0);
        this.caseIndex = caseIndex;
        this.holder = viewFactoryHolder;
    }

    @Override
    public final Object invoke() {
        ViewFactoryHolder viewFactoryHolder = this.holder;
        switch (caseIndex) {
            case 0:
                if (viewFactoryHolder.e) {
                    viewFactoryHolder.l.o(viewFactoryHolder, viewFactoryHolder.m, viewFactoryHolder.getUpdate());
                }
                return Unit.INSTANCE;
            default: {
                View view = viewFactoryHolder.getTypedView$ui_release();
                // With no typed view, the update block is not run and the action just returns
                // Unit.
                if (view != null) {
                    viewFactoryHolder.getUpdateBlock().invoke(view);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
