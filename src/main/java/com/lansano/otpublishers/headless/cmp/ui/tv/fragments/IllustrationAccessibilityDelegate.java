/*
 * Supplies accessibility-service behaviour for controls of a subgroup detail fragment, with the
 * mode telling which control the delegate belongs to. A click action becomes the call that control
 * makes: a primary or secondary click, a details-fragment action code, a consent change, or
 * opening the illustration details dialog. Every other action is passed to the platform default.
 * Only mode 4 advertises a click action in its node info; the other modes keep the default node
 * description.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.json.JSONObject;

public final class IllustrationAccessibilityDelegate extends View.AccessibilityDelegate {

    public final int mode;

    public final TvSubgroupDetailFragment fragment;

    public IllustrationAccessibilityDelegate(TvSubgroupDetailFragment tvSubgroupDetailFragment, int i10) {
        this.mode = i10;
        this.fragment = tvSubgroupDetailFragment;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        // Mode 4 adds ACTION_CLICK explicitly so that services offer a click on that control. The
        // base call fills in the standard fields first.
        switch (this.mode) {
            case 4:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.addAction(AccessibilityNodeInfo.ACTION_CLICK);
                return;
            default:
                super.onInitializeAccessibilityNodeInfo(host, info);
                return;
        }
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        int i10 = this.mode;
        // Stays true whenever the click is handled here, including the cases below where the click
        // changes nothing. Only the super call can make it false.
        boolean z5 = true;
        TvSubgroupDetailFragment tvSubgroupDetailFragment = this.fragment;
        switch (i10) {
            case 0:
                if (action == AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK.getId()) {
                    tvSubgroupDetailFragment.onPrimaryClick();
                    break;
                } else {
                    // Non-click actions, such as focus or scroll, fall back to
                    // View.AccessibilityDelegate and return its result.
                    z5 = super.performAccessibilityAction(host, action, args);
                    break;
                }
            case 1:
                if (action == AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK.getId()) {
                    tvSubgroupDetailFragment.onSecondaryClick();
                    break;
                } else {
                    z5 = super.performAccessibilityAction(host, action, args);
                    break;
                }
            case 2:
                if (action == AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK.getId()) {
                    // detailsFragment must be set. The getClass call throws a NullPointerException
                    // when it is null, before handleAction is reached.
                    ConsentDetailsFragment consentDetailsFragment = tvSubgroupDetailFragment.detailsFragment;
                    consentDetailsFragment.getClass();
                    consentDetailsFragment.handleAction(17);
                    break;
                } else {
                    z5 = super.performAccessibilityAction(host, action, args);
                    break;
                }
            case 3:
                if (action == AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK.getId()) {
                    ConsentDetailsFragment consentDetailsFragment2 = tvSubgroupDetailFragment.detailsFragment;
                    consentDetailsFragment2.getClass();
                    consentDetailsFragment2.handleAction(18);
                    break;
                } else {
                    z5 = super.performAccessibilityAction(host, action, args);
                    break;
                }
            case 4:
                if (action == AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK.getId()) {
                    // With a single consent toggle, a click flips consentCheckBox. Otherwise the
                    // control is an on/off pair, and a click selects off.
                    if (tvSubgroupDetailFragment.isConsentToggle) {
                        CompoundButton compoundButton = tvSubgroupDetailFragment.consentCheckBox;
                        CompoundButton compoundButton2 = tvSubgroupDetailFragment.consentCheckBox;
                        compoundButton.setChecked(!compoundButton2.isChecked());
                        break;
                    } else {
                        CompoundButton compoundButton3 = tvSubgroupDetailFragment.offCheckBox;
                        // Selecting off when it is already checked does nothing: repeated clicks
                        // neither call updateConsent again nor touch the boxes, yet the action
                        // still reports handled.
                        if (!compoundButton3.isChecked()) {
                            // Consent is updated before the boxes are set, so the stored value is
                            // already false by the time on is cleared and off is checked.
                            tvSubgroupDetailFragment.updateConsent(false);
                            CompoundButton compoundButton4 = tvSubgroupDetailFragment.onCheckBox;
                            compoundButton4.setChecked(false);
                            CompoundButton compoundButton5 = tvSubgroupDetailFragment.offCheckBox;
                            compoundButton5.setChecked(true);
                            break;
                        }
                    }
                } else {
                    z5 = super.performAccessibilityAction(host, action, args);
                    break;
                }
                break;
            default:
                if (action == AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK.getId()) {
                    FragmentManager childFragmentManager = tvSubgroupDetailFragment.getChildFragmentManager();
                    // The tag lookup keeps a second dialog from opening when the click is repeated
                    // while one is already shown.
                    Fragment existingFragment = childFragmentManager.findFragmentByTag("OT_IAB_ILLUSTRATION_DETAILS_TAG");
                    // Only open the illustration details when they are not shown yet
                    if (existingFragment == null || !existingFragment.isAdded()) {
                        IllustrationDetailFragment illustrationDetailFragment = new IllustrationDetailFragment();
                        // The new fragment receives the current group model, and the group JSON
                        // when there is one, before show is called.
                        illustrationDetailFragment.groupModel = tvSubgroupDetailFragment.groupModel;
                        JSONObject jSONObject = tvSubgroupDetailFragment.groupJson;
                        if (jSONObject != null) {
                            boolean hadGroupJson = illustrationDetailFragment.groupJson != null;
                            illustrationDetailFragment.groupJson = jSONObject;
                            // Content is rebuilt only when it was bound before
                            if (hadGroupJson) {
                                illustrationDetailFragment.updateUi();
                            }
                        }
                        illustrationDetailFragment.show(childFragmentManager, "OT_IAB_ILLUSTRATION_DETAILS_TAG");
                        break;
                    }
                } else {
                    z5 = super.performAccessibilityAction(host, action, args);
                    break;
                }
                break;
        }
        return z5;
    }
}
