/*
 * Reacts to lifecycle events of an owner in three ways, chosen by kind. Kinds 0 and 1 act on a
 * consent details fragment when it resumes, restoring focus either to the subgroup detail view or
 * to a view saved in pendingFocusView. Any other kind turns resume and pause into true and false
 * values offered to a state producer's channel. pendingFocusView is shared with the fragment and
 * cleared here on each resume, so a saved view is focused at most once.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments;

import android.view.View;

import java.util.WeakHashMap;

import org.json.JSONObject;

import unnamed.HasLifecycle;
import unnamed.LifecycleEvent;
import unnamed.StateChangeObserver;
import unnamed.StateProducer;
import unnamed.StateProducerScope;
import unnamed.TextViewUtils;

public final class LifecycleStateObserver implements StateChangeObserver {
    public final int kind;

    /**
     * Its type depends on kind: a ConsentDetailsFragment for 0 and 1, and a StateProducer for
     * every other value. The casts below throw on a mismatch.
     */
    public final Object target;

    public LifecycleStateObserver(Object obj, int i10) {
        this.kind = i10;
        this.target = obj;
    }

    @Override
    public final void onStateChanged(HasLifecycle source, LifecycleEvent event) {
        int i10 = this.kind;
        View view = null;
        Object obj = this.target;
        switch (i10) {
            case 0:
                ConsentDetailsFragment consentDetailsFragment = (ConsentDetailsFragment) obj;
                // compareTo returning 0 means the event is exactly ON_RESUME. Every other event is
                // ignored by kinds 0 and 1.
                if (event.compareTo(LifecycleEvent.ON_RESUME) == 0) {
                    // This kind drops the saved focus target and hands focus to the subgroup
                    // detail fragment instead, which must be set.
                    consentDetailsFragment.pendingFocusView = null;
                    TvSubgroupDetailFragment tvSubgroupDetailFragment = consentDetailsFragment.subgroupDetailFragment;
                    tvSubgroupDetailFragment.getClass();
                    tvSubgroupDetailFragment.restoreFocus();
                    return;
                }
                return;
            case 1:
                ConsentDetailsFragment consentDetailsFragment2 = (ConsentDetailsFragment) obj;
                if (event.compareTo(LifecycleEvent.ON_RESUME) == 0) {
                    View view2 = consentDetailsFragment2.pendingFocusView;
                    // A view saved before the pause wins over the default choice below and is used
                    // once.
                    if (view2 != null) {
                        view2.requestFocus();
                        View view3 = consentDetailsFragment2.pendingFocusView;
                        if (view3 != null) {
                            view3.sendAccessibilityEvent(8);
                        }
                        consentDetailsFragment2.pendingFocusView = null;
                        return;
                    }
                    consentDetailsFragment2.pendingFocusView = null;
                    TvSubgroupDetailFragment tvSubgroupDetailFragment2 = consentDetailsFragment2.subgroupDetailFragment;
                    if (tvSubgroupDetailFragment2 != null) {
                        // groupJson is expected to be set here. optBoolean yields false when
                        // IS_PARTNERS_LINK is missing, which leads to the button search.
                        JSONObject jSONObject = tvSubgroupDetailFragment2.groupJson;
                        // Focus the partners link, otherwise the first visible button
                        if (jSONObject.optBoolean("IS_PARTNERS_LINK")) {
                            view = tvSubgroupDetailFragment2.partnersLinkView;
                        } else {
                            View button = tvSubgroupDetailFragment2.primaryButton;
                            // Visibility 0 is View.VISIBLE. Buttons are tried in the order
                            // primary, secondary, tertiary, and if none is visible no focus is
                            // requested.
                            if (button.getVisibility() == 0) {
                                view = tvSubgroupDetailFragment2.primaryButton;
                            } else {
                                View button2 = tvSubgroupDetailFragment2.secondaryButton;
                                if (button2.getVisibility() == 0) {
                                    view = tvSubgroupDetailFragment2.secondaryButton;
                                } else {
                                    View button3 = tvSubgroupDetailFragment2.tertiaryButton;
                                    if (button3.getVisibility() == 0) {
                                        view = tvSubgroupDetailFragment2.tertiaryButton;
                                    }
                                }
                            }
                        }
                        if (view != null) {
                            WeakHashMap viewMap = TextViewUtils.viewMap;
                            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                            // The focus request is posted with a 1000 ms delay rather than made at
                            // once. ViewFocusRunnable then focuses the view and sends both focus
                            // accessibility events.
                            view.postDelayed(new ViewFocusRunnable(view, 3), 1000L);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                // Publishes whether the observed owner is currently resumed
                switch (event) {
                    case ON_PAUSE: {
                        StateProducerScope scope = (StateProducerScope) obj;
                        Boolean bool2 = Boolean.FALSE;
                        ((StateProducer) scope).channel.offer(bool2);
                        return;
                    }
                    case ON_RESUME: {
                        StateProducerScope scope = (StateProducerScope) obj;
                        Boolean bool = Boolean.TRUE;
                        ((StateProducer) scope).channel.offer(bool);
                        return;
                    }
                    default:
                        return;
                }
        }
    }
}
