/*
 * Waits for the host activity's next resume before showing a bottom sheet, then detaches itself.
 * The kind chosen at construction picks the sheet. Kind 0 shows an age-gate sheet tagged
 * "OT_AGE_GATE", and any other value shows a purposes sheet tagged "OT_UC_PURPOSES", each through
 * CmpUiHelper with the activity's support fragment manager. Once resume arrives it removes itself
 * from the activity's lifecycle whether showing succeeded or threw, so it makes at most one
 * attempt.
 */
package com.lansano.otpublishers.headless.cmp.ui.helper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lansano.otpublishers.headless.Internal.Log.OTLogger;
import com.lansano.otpublishers.headless.cmp.ucp.ui.fragments.PurposesBottomSheetFragment;
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.AgeGateFragment;

import unnamed.HasLifecycle;
import unnamed.LifecycleEvent;
import unnamed.LifecycleObserver;

public final class DeferredFragmentShower implements LifecycleObserver {
    public final int kind;
    public final FragmentActivity activity;
    public final BottomSheetDialogFragment fragment;

    /**
     * The fragment must be an AgeGateFragment when n is 0 and a PurposesBottomSheetFragment
     * otherwise; a mismatch throws ClassCastException inside the try, where it is only logged.
     */
    public DeferredFragmentShower(BottomSheetDialogFragment bottomSheetDialogFragment, FragmentActivity fragmentActivity, int n) {
        this.kind = n;
        this.fragment = bottomSheetDialogFragment;
        this.activity = fragmentActivity;
    }

    @Override
    public final void onStateChanged(HasLifecycle hasLifecycle, LifecycleEvent lifecycleEvent) {
        int n = this.kind;
        BottomSheetDialogFragment bottomSheetDialogFragment = this.fragment;
        FragmentActivity fragmentActivity = this.activity;
        switch (n) {
            case 0: {
                // Any event other than resume is ignored and leaves this observer registered for
                // later events.
                if (lifecycleEvent.compareTo(LifecycleEvent.ON_RESUME) == 0) {
                    try {
                        CmpUiHelper.showAgeGate((AgeGateFragment) bottomSheetDialogFragment, fragmentActivity.getSupportFragmentManager(), "OT_AGE_GATE");
                    }
                    catch (Exception exception) {
                        OTLogger.c("OneTrust", 6, "Failed to show AG fragment on resume: " + exception.getMessage());
                    }
                    finally {
                        // Removal sits in finally so a failed show is not retried on every later
                        // resume.
                        fragmentActivity.getLifecycle().removeObserver(this);
                    }
                }
                return;
            }
            // Every kind other than 0 falls out of the switch into the purposes branch below.
            default: 
        }
        if (lifecycleEvent.compareTo(LifecycleEvent.ON_RESUME) == 0) {
            try {
                CmpUiHelper.showPurposes((PurposesBottomSheetFragment) bottomSheetDialogFragment, fragmentActivity.getSupportFragmentManager(), "OT_UC_PURPOSES");
            }
            catch (Exception exception) {
                OTLogger.c("OneTrust", 6, "Failed to show UCP fragment on resume: " + exception.getMessage());
            }
            finally {
                fragmentActivity.getLifecycle().removeObserver(this);
            }
        }
    }
}
