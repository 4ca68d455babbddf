/*
 * Makes the consent controls of a filter controller usable with accessibility services: mode 0
 * serves the consent (on) control and any other mode the off control. Node info marks each control
 * as a checkable checkbox carrying its current checked state. On click, the controller's
 * isConsentToggle chooses between a single checkbox that is flipped and an on/off pair where
 * clicking a side selects it and updates consent. Clicks are handled here only while accessibility
 * is enabled for the controller's context. Otherwise, and for every non-click action, the platform
 * default runs.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lansano.otpublishers.headless.Internal.Helper.InternalHelper;

import unnamed.ObjectUtils;

public final class ToggleAccessibilityDelegate extends View.AccessibilityDelegate {

    public final int mode;

    /**
     * Supplies context, isConsentToggle, the three checkboxes and updateConsent. Each checkbox
     * read throws through ObjectUtils when that box is not yet initialised.
     */
    public final FilterController fragment;

    public ToggleAccessibilityDelegate(FilterController filterController, int i10) {
        this.mode = i10;
        this.fragment = filterController;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        int i10 = this.mode;
        FilterController filterController = this.fragment;
        // Mode 0 describes the consent checkbox, any other mode the off checkbox
        switch (i10) {
            case 0:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.addAction(AccessibilityNodeInfo.ACTION_CLICK);
                info.setCheckable(true);
                info.setClassName(CheckBox.class.getName());
                CompoundButton compoundButton = filterController.consentCheckBox;
                if (compoundButton == null) {
                    ObjectUtils.throwUninitializedProperty("consentCheckBox");
                    throw null;
                }
                // The checked state is read at the moment the node is built, so a service sees the
                // value current at that time.
                info.setChecked(compoundButton.isChecked());
                break;
            default:
                // The off control gets the same checkbox description as mode 0, but its checked
                // state comes from offCheckBox.
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.addAction(AccessibilityNodeInfo.ACTION_CLICK);
                info.setClassName(CheckBox.class.getName());
                info.setCheckable(true);
                CompoundButton compoundButton2 = filterController.offCheckBox;
                if (compoundButton2 == null) {
                    ObjectUtils.throwUninitializedProperty("offCheckBox");
                    throw null;
                }
                info.setChecked(compoundButton2.isChecked());
                break;
        }
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        int i10 = this.mode;
        // Stays true unless the super call decides otherwise. A click that changes nothing, such
        // as selecting an already checked side, still reports handled.
        boolean z5 = true;
        FilterController filterController = this.fragment;
        switch (i10) {
            case 0:
                Context context = filterController.context;
                // A null context or disabled accessibility hands the action to the default, so
                // with accessibility off even a click is not turned into a consent change.
                if (context == null || !InternalHelper.isAccessibilityEnabled(context)) {
                    z5 = super.performAccessibilityAction(host, action, args);
                    break;
                } else if (action != AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK.getId()) {
                    z5 = super.performAccessibilityAction(host, action, args);
                    break;
                } else {
                    // In pair mode, a click on the on side acts only when that side is not yet
                    // checked.
                    if (!filterController.isConsentToggle) {
                        CompoundButton compoundButton = filterController.onCheckBox;
                        if (compoundButton == null) {
                            ObjectUtils.throwUninitializedProperty("onCheckBox");
                            throw null;
                        } else if (!compoundButton.isChecked()) {
                            // Consent is stored first, then on is checked and off cleared, which
                            // keeps the two sides of the pair mutually exclusive.
                            filterController.updateConsent(true);
                            CompoundButton compoundButton2 = filterController.onCheckBox;
                            if (compoundButton2 == null) {
                                ObjectUtils.throwUninitializedProperty("onCheckBox");
                                throw null;
                            }
                            compoundButton2.setChecked(true);
                            CompoundButton compoundButton3 = filterController.offCheckBox;
                            if (compoundButton3 == null) {
                                ObjectUtils.throwUninitializedProperty("offCheckBox");
                                throw null;
                            }
                            compoundButton3.setChecked(false);
                            break;
                        } else {
                            break;
                        }
                    } else {
                        CompoundButton compoundButton4 = filterController.consentCheckBox;
                        if (compoundButton4 == null) {
                            ObjectUtils.throwUninitializedProperty("consentCheckBox");
                            throw null;
                        }
                        // In toggle mode, the new value is computed once and used for both the box
                        // and updateConsent. For example, an unchecked box becomes checked and
                        // consent becomes true.
                        boolean z6 = !compoundButton4.isChecked();
                        CompoundButton compoundButton5 = filterController.consentCheckBox;
                        if (compoundButton5 == null) {
                            ObjectUtils.throwUninitializedProperty("consentCheckBox");
                            throw null;
                        }
                        compoundButton5.setChecked(z6);
                        // setChecked runs before updateConsent here, the reverse of the pair
                        // branch, so any checkbox listener sees the new state before consent is
                        // written.
                        filterController.updateConsent(z6);
                        break;
                    }
                }
            default:
                Context context2 = filterController.context;
                if (context2 == null || !InternalHelper.isAccessibilityEnabled(context2)) {
                    z5 = super.performAccessibilityAction(host, action, args);
                    break;
                } else {
                    if (action == AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK.getId()) {
                        if (filterController.isConsentToggle) {
                            CompoundButton compoundButton6 = filterController.offCheckBox;
                            if (compoundButton6 == null) {
                                ObjectUtils.throwUninitializedProperty("offCheckBox");
                                throw null;
                            }
                            // In toggle mode, the off control only flips its own box;
                            // updateConsent is not called in this branch.
                            compoundButton6.setChecked(!compoundButton6.isChecked());
                            break;
                        } else {
                            CompoundButton compoundButton7 = filterController.offCheckBox;
                            if (compoundButton7 == null) {
                                ObjectUtils.throwUninitializedProperty("offCheckBox");
                                throw null;
                            } else if (compoundButton7.isChecked()) {
                                break;
                            } else {
                                // Selecting off mirrors the on side: consent becomes false, on is
                                // cleared and off is checked.
                                filterController.updateConsent(false);
                                CompoundButton compoundButton8 = filterController.onCheckBox;
                                if (compoundButton8 == null) {
                                    ObjectUtils.throwUninitializedProperty("onCheckBox");
                                    throw null;
                                }
                                compoundButton8.setChecked(false);
                                CompoundButton compoundButton9 = filterController.offCheckBox;
                                if (compoundButton9 == null) {
                                    ObjectUtils.throwUninitializedProperty("offCheckBox");
                                    throw null;
                                }
                                compoundButton9.setChecked(true);
                            }
                        }
                    } else {
                        // Any non-click action, for example focus or scrolling, keeps the view's
                        // default handling and result.
                        z5 = super.performAccessibilityAction(host, action, args);
                        break;
                    }
                }
                break;
        }
        return z5;
    }
}
