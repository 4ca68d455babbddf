/*
 * Zero-argument function that, when invoked, calls one of twenty-three static methods of
 * HandleInvocationsFromAdViewer on the stored handler and returns that method's result. The
 * selector fixed at construction picks the method, so one class stands in for many distinct
 * Function0 values.
 */
package unnamed;

import com.unity3d.ads.core.domain.HandleInvocationsFromAdViewer;

import kotlin.jvm.functions.Function0;

public final class ViewerInvocationFunction implements Function0 {

    public final HandleInvocationsFromAdViewer handler;
    /**
     * Values 0 to 21 pick the listed methods; any other value, negative or larger, reaches the
     * default branch.
     */
    public final int selector;

    /**
     * Only the handler and the selector are stored, and the handler is passed to the chosen method
     * on every call.
     */
    public ViewerInvocationFunction(HandleInvocationsFromAdViewer handler, int selector) {
        super();
        this.selector = selector;
        this.handler = handler;
    }

    @Override
    public final Object invoke() {
        // Example: selector 3 calls v, selector 21 calls I, and selector 22 or -1 calls o; the
        // returned Object is passed back unchanged.
        switch(this.selector) {
            case 0:
                return HandleInvocationsFromAdViewer.V(this.handler);
            case 1:
                return HandleInvocationsFromAdViewer.x(this.handler);
            case 2:
                return HandleInvocationsFromAdViewer.i(this.handler);
            case 3:
                return HandleInvocationsFromAdViewer.v(this.handler);
            case 4:
                return HandleInvocationsFromAdViewer.S(this.handler);
            case 5:
                return HandleInvocationsFromAdViewer.H(this.handler);
            case 6:
                return HandleInvocationsFromAdViewer.Y(this.handler);
            case 7:
                return HandleInvocationsFromAdViewer.X(this.handler);
            case 8:
                return HandleInvocationsFromAdViewer.P(this.handler);
            case 9:
                return HandleInvocationsFromAdViewer.E(this.handler);
            case 10:
                return HandleInvocationsFromAdViewer.U(this.handler);
            case 11:
                return HandleInvocationsFromAdViewer.K(this.handler);
            case 12:
                return HandleInvocationsFromAdViewer.T(this.handler);
            case 13:
                return HandleInvocationsFromAdViewer.q(this.handler);
            case 14:
                return HandleInvocationsFromAdViewer.y(this.handler);
            case 15:
                return HandleInvocationsFromAdViewer.k(this.handler);
            case 16:
                return HandleInvocationsFromAdViewer.b(this.handler);
            case 17:
                return HandleInvocationsFromAdViewer.F(this.handler);
            case 18:
                return HandleInvocationsFromAdViewer.s(this.handler);
            case 19:
                return HandleInvocationsFromAdViewer.w(this.handler);
            case 20:
                return HandleInvocationsFromAdViewer.z(this.handler);
            case 21:
                return HandleInvocationsFromAdViewer.I(this.handler);
            default:
                return HandleInvocationsFromAdViewer.o(this.handler);
        }
    }
}
