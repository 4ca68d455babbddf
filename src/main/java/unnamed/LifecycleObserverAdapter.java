/*
 * Serves as one observer class for three lifecycle reactions, chosen by kind, and casts target and
 * argument differently for each kind. Kind 0 removes a ScopedObserver from its ScopeHolder on
 * ON_DESTROY. Kind 1 calls one callback taken from the target's d field and another given as the
 * argument. Every other kind acts on ON_RESUME, clearing focus from three buttons of the H target
 * and, when its E flag is set, pointing the down-focus of its close controls at a view drawn from
 * the F argument.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.F;
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.H;

public final class LifecycleObserverAdapter implements LifecycleStateObserver {
    /**
     * Selects the branch in onStateChanged: 0 and 1 have their own branches, and any other value
     * takes the default branch.
     */
    public final int kind;
    /**
     * Cast according to kind on every event, so a target or argument that does not match the kind
     * throws ClassCastException on the first event delivered.
     */
    public final Object target;
    public final Object argument;

    public LifecycleObserverAdapter(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onStateChanged(HasLifecycle owner, LifecycleEvent event) {
        switch (this.kind) {
            case 0: {
                ScopeHolder holder = (ScopeHolder) this.target;
                ScopedObserver observer = (ScopedObserver) this.argument;
                holder.getClass();
                // Every other event is ignored, so the observer stays registered until ON_DESTROY.
                if (event == LifecycleEvent.ON_DESTROY) {
                    holder.remove(observer);
                }
                break;
            }
            case 1: {
                com.moloco.sdk.acm.eventprocessing.d processor = (com.moloco.sdk.acm.eventprocessing.d) this.target;
                com.moloco.sdk.internal.publisher.nativead.b onResume = (com.moloco.sdk.internal.publisher.nativead.b) processor.d;
                com.moloco.sdk.internal.publisher.nativead.b onPause = (com.moloco.sdk.internal.publisher.nativead.b) this.argument;
                switch (event) {
                    case ON_RESUME:
                    case ON_PAUSE:
                        // API 23 and below use resume and pause, while newer versions use start
                        // and stop. On a given device only one pair ever triggers the callbacks,
                        // so each callback runs once per transition.
                        if (Build.VERSION.SDK_INT <= 23) {
                            if (event == LifecycleEvent.ON_RESUME) {
                                onResume.invoke();
                            } else {
                                onPause.invoke();
                            }
                        }
                        break;
                    case ON_START:
                    case ON_STOP:
                        if (Build.VERSION.SDK_INT > 23) {
                            if (event == LifecycleEvent.ON_START) {
                                onResume.invoke();
                            } else {
                                onPause.invoke();
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            }
            default: {
                H fragment = (H) this.target;
                F filterController = (F) this.argument;
                // compareTo returning 0 means the event is ON_RESUME itself, and every other event
                // does nothing here.
                if (event.compareTo(LifecycleEvent.ON_RESUME) == 0) {
                    fragment.F_2 = null;
                    // Each view below is required. A null field ends in an exception, raised
                    // either by throwUninitialized with the field's name or by the throw null
                    // after it.
                    View btnSdkListReject = fragment.r;
                    if (btnSdkListReject == null) {
                        StringUtils2.throwUninitialized("btnSdkListReject");
                        throw null;
                    }
                    btnSdkListReject.clearFocus();
                    View btnSdkListAccept = fragment.q;
                    if (btnSdkListAccept == null) {
                        StringUtils2.throwUninitialized("btnSdkListAccept");
                        throw null;
                    }
                    btnSdkListAccept.clearFocus();
                    View btnSdkListConfirm = fragment.p;
                    if (btnSdkListConfirm == null) {
                        StringUtils2.throwUninitialized("btnSdkListConfirm");
                        throw null;
                    }
                    btnSdkListConfirm.clearFocus();
                    if (fragment.E) {
                        // -1 marks that no focus target has been found yet.
                        int focusedId = -1;
                        // Only when z is set are h, i and e_2 tried, in that order, and the first
                        // one that is non-null and VISIBLE (visibility 0) supplies its id.
                        if (filterController.z) {
                            View view = filterController.h;
                            if (view != null && view.getVisibility() == 0) {
                                View view6 = filterController.h;
                                if (view6 == null) {
                                    StringUtils2.throwUninitialized("consentOrOnCard");
                                    throw null;
                                }
                                focusedId = view6.getId();
                            } else {
                                View view2 = filterController.i;
                                if (view2 != null && view2.getVisibility() == 0) {
                                    View view5 = filterController.i;
                                    if (view5 == null) {
                                        StringUtils2.throwUninitialized("offCard");
                                        throw null;
                                    }
                                    focusedId = view5.getId();
                                } else {
                                    View view3 = filterController.e_2;
                                    if (view3 != null && view3.getVisibility() == 0) {
                                        View view4 = filterController.e_2;
                                        if (view4 == null) {
                                            StringUtils2.throwUninitialized("sdkDesc");
                                            throw null;
                                        }
                                        focusedId = view4.getId();
                                    }
                                }
                            }
                        }
                        // When no candidate view qualified, the result of c.f() is used in its
                        // place.
                        int firstButtonId = com.lansano.otpublishers.headless.cmp.ui.tv.c.f();
                        if (focusedId == -1) {
                            focusedId = firstButtonId;
                        }
                        // If the id is still -1, the down-focus of both controls stays unchanged.
                        if (focusedId != -1) {
                            View view7 = fragment.H_2;
                            if (view7 == null) {
                                StringUtils2.throwUninitialized("sdkCloseIcon");
                                throw null;
                            }
                            // Only a visible control is updated, so with h hidden and i visible,
                            // pressing down from the close icon moves focus to i.
                            if (view7.getVisibility() == 0) {
                                View view8 = fragment.H_2;
                                if (view8 == null) {
                                    StringUtils2.throwUninitialized("sdkCloseIcon");
                                    throw null;
                                }
                                view8.setNextFocusDownId(focusedId);
                            }
                            View view9 = fragment.I;
                            if (view9 == null) {
                                StringUtils2.throwUninitialized("btnClose");
                                throw null;
                            }
                            if (view9.getVisibility() == 0) {
                                View view10 = fragment.I;
                                if (view10 == null) {
                                    StringUtils2.throwUninitialized("btnClose");
                                    throw null;
                                }
                                view10.setNextFocusDownId(focusedId);
                            }
                        }
                    }
                }
                break;
            }
        }
    }
}
