/*
 * Holds fifteen small suspending checks in one class, with classId choosing the body: ids 0 to 13
 * and a default that create copies as 14. invoke casts its first argument to the type that body
 * expects, then create builds a fresh instance carrying the same id with that argument stored in
 * receiver. invokeSuspend then runs the body once with Unit. No body suspends; most return a
 * Boolean test of the receiver, while id 0 returns null after an optional report and id 13 returns
 * Unit after an optional reset.
 */
package unnamed;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastActivity;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class VastStateCheckLambda extends CoroutineImpl implements Function2 {

    /**
     * Set only on the copy that create returns and read by invokeSuspend; the instance invoke is
     * called on keeps its own value.
     */
    public Object receiver;
    // selects which of the merged lambda bodies this instance runs
    public final int classId;

    /**
     * Arity is passed to CoroutineImpl unchanged, and create always passes 2 to match the two
     * invoke arguments. classId is not checked here, and any value outside 0 to 13 runs the
     * default bodies.
     */
    public VastStateCheckLambda(int arity, Continuation continuation, int classId) {
        super(arity, continuation);
        this.classId = classId;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Every branch differs only in the id it passes on; the default passes 14, so an instance
        // built with, say, 20 yields a copy with 14, and both take the default paths of invoke and
        // invokeSuspend.
        switch (this.classId) {
            case 0:
                // A fresh instance per call keeps each receiver apart, so the same lambda can be
                // invoked again without earlier receivers leaking in.
                VastStateCheckLambda vastStateCheckLambda = new VastStateCheckLambda(2, continuation, 0);
                vastStateCheckLambda.receiver = obj;
                return vastStateCheckLambda;
            case 1:
                VastStateCheckLambda vastStateCheckLambda2 = new VastStateCheckLambda(2, continuation, 1);
                vastStateCheckLambda2.receiver = obj;
                return vastStateCheckLambda2;
            case 2:
                VastStateCheckLambda vastStateCheckLambda3 = new VastStateCheckLambda(2, continuation, 2);
                vastStateCheckLambda3.receiver = obj;
                return vastStateCheckLambda3;
            case 3:
                VastStateCheckLambda vastStateCheckLambda4 = new VastStateCheckLambda(2, continuation, 3);
                vastStateCheckLambda4.receiver = obj;
                return vastStateCheckLambda4;
            case 4:
                VastStateCheckLambda vastStateCheckLambda5 = new VastStateCheckLambda(2, continuation, 4);
                vastStateCheckLambda5.receiver = obj;
                return vastStateCheckLambda5;
            case 5:
                VastStateCheckLambda vastStateCheckLambda6 = new VastStateCheckLambda(2, continuation, 5);
                vastStateCheckLambda6.receiver = obj;
                return vastStateCheckLambda6;
            case 6:
                VastStateCheckLambda vastStateCheckLambda7 = new VastStateCheckLambda(2, continuation, 6);
                vastStateCheckLambda7.receiver = obj;
                return vastStateCheckLambda7;
            case 7:
                VastStateCheckLambda vastStateCheckLambda8 = new VastStateCheckLambda(2, continuation, 7);
                vastStateCheckLambda8.receiver = obj;
                return vastStateCheckLambda8;
            case 8:
                VastStateCheckLambda vastStateCheckLambda9 = new VastStateCheckLambda(2, continuation, 8);
                vastStateCheckLambda9.receiver = obj;
                return vastStateCheckLambda9;
            case 9:
                VastStateCheckLambda vastStateCheckLambda10 = new VastStateCheckLambda(2, continuation, 9);
                vastStateCheckLambda10.receiver = obj;
                return vastStateCheckLambda10;
            case 10:
                VastStateCheckLambda vastStateCheckLambda11 = new VastStateCheckLambda(2, continuation, 10);
                vastStateCheckLambda11.receiver = obj;
                return vastStateCheckLambda11;
            case 11:
                VastStateCheckLambda vastStateCheckLambda12 = new VastStateCheckLambda(2, continuation, 11);
                vastStateCheckLambda12.receiver = obj;
                return vastStateCheckLambda12;
            case 12:
                VastStateCheckLambda vastStateCheckLambda13 = new VastStateCheckLambda(2, continuation, 12);
                vastStateCheckLambda13.receiver = obj;
                return vastStateCheckLambda13;
            case 13:
                VastStateCheckLambda vastStateCheckLambda14 = new VastStateCheckLambda(2, continuation, 13);
                vastStateCheckLambda14.receiver = obj;
                return vastStateCheckLambda14;
            default:
                VastStateCheckLambda vastStateCheckLambda15 = new VastStateCheckLambda(2, continuation, 14);
                vastStateCheckLambda15.receiver = obj;
                return vastStateCheckLambda15;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast fixes the receiver type per id and fails with ClassCastException on anything
        // else; ids 5, 6 and the default expect errors.g.
        switch (this.classId) {
            case 0:
                // invokeSuspend is called directly with Unit, and because none of the bodies
                // suspends, its return value is the lambda's result for the caller.
                return ((VastStateCheckLambda) create((ConfigProvider2) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((VastStateCheckLambda) create((ValueHolderBase) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((VastStateCheckLambda) create((RunState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((VastStateCheckLambda) create((Phase) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((VastStateCheckLambda) create((com.moloco.sdk.internal.f) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 5:
                return ((VastStateCheckLambda) create((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.g) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 6:
                return ((VastStateCheckLambda) create((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.g) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 7:
                return ((VastStateCheckLambda) create((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.d) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 8:
                // Ids 8, 9 and 11 take a Pair whose second part is only cast in invokeSuspend, so
                // a wrong second type fails there rather than here.
                return ((VastStateCheckLambda) create((Pair) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 9:
                return ((VastStateCheckLambda) create((Pair) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 10:
                return ((VastStateCheckLambda) create((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.f0) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 11:
                return ((VastStateCheckLambda) create((Pair) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 12:
                return ((VastStateCheckLambda) create((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.d) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 13:
                return ((VastStateCheckLambda) create((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.y) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((VastStateCheckLambda) create((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.g) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Returned only by id 13.
        Unit unit = Unit.INSTANCE;
        // Stays null unless the id 13 event is a u or a v.
        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.h companionAd = null;
        boolean z = false;
        switch (this.classId) {
            case 0:
                SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
                // Each body first rejects a failure result passed in as obj; invoke passes Unit,
                // which is not a failure.
                ResultUtils.throwOnFailure(obj);
                // Reports when the source attributes of the receiver's context hold
                // AttributeKeys.MARKER; the lambda returns null whether or not it reports.
                if (((ConfigProvider2) this.receiver).getContext().getSource().getAttributes().find(AttributeKeys.MARKER) != null) {
                    IllegalStateReporter.report();
                }
                return null;
            case 1:
                SuspendState suspendState5 = SuspendState.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                // True for any receiver that is not an EmptyValueHolder, including null, since
                // instanceof is false for null.
                return Boolean.valueOf(!(((ValueHolderBase) this.receiver) instanceof EmptyValueHolder));
            case 2:
                SuspendState suspendState6 = SuspendState.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                // True only when the receiver is RunState.ShutDown.
                return Boolean.valueOf(((RunState) this.receiver) == RunState.ShutDown);
            case 3:
                SuspendState suspendState7 = SuspendState.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                // True for every phase but START, and for null.
                return Boolean.valueOf(((Phase) this.receiver) != Phase.START);
            case 4:
                SuspendState suspendState8 = SuspendState.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                // Ids 4 to 7, 10 and the default all test only that the receiver is non-null.
                return Boolean.valueOf(((com.moloco.sdk.internal.f) this.receiver) != null);
            case 5:
                SuspendState suspendState9 = SuspendState.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                return Boolean.valueOf(((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.g) this.receiver) != null);
            case 6:
                SuspendState suspendState10 = SuspendState.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                return Boolean.valueOf(((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.g) this.receiver) != null);
            case 7:
                SuspendState suspendState11 = SuspendState.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                return Boolean.valueOf(((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.d) this.receiver) != null);
            case 8:
                SuspendState suspendState12 = SuspendState.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                Pair pair = (Pair) this.receiver;
                // The Pair's first part must be a non-null Boolean, as it is unboxed here.
                boolean booleanValue = ((Boolean) pair.first).booleanValue();
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.d error = (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.d) pair.second;
                // True when the flag is set or an error is present: (false, null) gives false,
                // while (false, e) and (true, null) give true.
                return Boolean.valueOf(booleanValue || error != null);
            case 9:
                SuspendState suspendState13 = SuspendState.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                Pair pair2 = (Pair) this.receiver;
                boolean booleanValue2 = ((Boolean) pair2.first).booleanValue();
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.g error2 = (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.g) pair2.second;
                // Same rule as id 8, with an errors.g as the second part.
                return Boolean.valueOf(booleanValue2 || error2 != null);
            case 10:
                SuspendState suspendState14 = SuspendState.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                return Boolean.valueOf(((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.f0) this.receiver) != null);
            case 11:
                SuspendState suspendState15 = SuspendState.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                Pair pair3 = (Pair) this.receiver;
                boolean booleanValue3 = ((Boolean) pair3.first).booleanValue();
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.f0 error3 = (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.f0) pair3.second;
                // Same rule again, with an f0 as the second part.
                return Boolean.valueOf(booleanValue3 || error3 != null);
            case 12:
                SuspendState suspendState16 = SuspendState.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.d adState = (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.d) this.receiver;
                Flow2 flow2 = VastActivity.k;
                // True when the state is an instance of c or equals b.d; any other state,
                // including null, leaves z false.
                if ((adState instanceof com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.c)
                        || ObjectUtils.areEqual(adState, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b.d)) {
                    z = true;
                }
                return Boolean.valueOf(z);
            case 13:
                SuspendState suspendState17 = SuspendState.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.y adEvent = (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.y) this.receiver;
                // Only u and v events carry a companion through their field a; for any other event
                // nothing is reset.
                if (adEvent instanceof com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.u) {
                    companionAd = ((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.u) adEvent).a;
                } else if (adEvent instanceof com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.v) {
                    companionAd = ((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.v) adEvent).a;
                }
                // A u or v whose a is null is skipped as well, so the body still returns Unit.
                if (companionAd != null) {
                    companionAd.reset();
                }
                return unit;
            default:
                SuspendState suspendState18 = SuspendState.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                // Default body, the same test as ids 5 and 6.
                return Boolean.valueOf(((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.g) this.receiver) != null);
        }
    }
}
