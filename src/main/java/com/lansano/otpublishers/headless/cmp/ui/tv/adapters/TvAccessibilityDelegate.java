/*
 * Serves two accessibility roles, chosen by the constructor used. Mode 0 wraps a GroupClickHandler
 * and GroupViewHolder2, turns ACTION_CLICK into onGroupClicked and advertises a click action. Mode
 * 1 wraps a ConsentDetailsFragment and a Function0<Boolean>: focus actions notify the fragment and
 * a click runs the function. The target and action fields are typed Object and cast by mode, so
 * they must hold the types that constructor stored. Every other action goes to the default
 * handling.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.adapters;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.ConsentDetailsFragment;

import kotlin.jvm.functions.Function0;

// mode 0: click on a group item; mode 1: actions handled by the consent details fragment
public class TvAccessibilityDelegate extends View.AccessibilityDelegate {
    public final Object action;
    public final Object target;
    public final int mode;

    public TvAccessibilityDelegate(GroupClickHandler groupClickHandler, GroupViewHolder2 groupViewHolder) {
        mode = 0;
        this.target = groupClickHandler;
        this.action = groupViewHolder;
    }

    public TvAccessibilityDelegate(ConsentDetailsFragment fragment, Function0<Boolean> listener) {
        mode = 1;
        this.target = fragment;
        action = listener;
    }

    @Override
    public final boolean performAccessibilityAction(@NonNull View host, int action, @Nullable Bundle args) {
        // The action parameter shadows the field of the same name, so the stored object is reached
        // through this.action.
        switch (mode) {
            case 0:
                // Throws NullPointerException when host is null.
                host.getClass();
                if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                    ((GroupClickHandler) (target)).onGroupClicked(((GroupViewHolder2) (this.action)));
                } else {
                    return super.performAccessibilityAction(host, action, args);
                }
                break;
            // Covers every mode other than 0, which in practice is the 1 set by the second
            // constructor.
            default:
                host.getClass();
                // Focus actions notify the fragment
                if ((action == AccessibilityNodeInfo.ACTION_FOCUS) || (action == AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS)) {
                    ((ConsentDetailsFragment) (target)).onAccessibilityFocus();
                }

                // A click runs the supplied action
                if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                    // The function's Boolean becomes the return value, telling the caller whether
                    // the click was handled.
                    return ((Boolean) ((Function0<?>) (this.action)).invoke()).booleanValue();
                } else {
                    return super.performAccessibilityAction(host, action, args);
                }
        }
        // Reached only by a mode 0 click, which always reports success.
        return true;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(@NonNull View host, @NonNull AccessibilityNodeInfo info) {
        switch (mode) {
            case 0:
                host.getClass();
                info.getClass();
                super.onInitializeAccessibilityNodeInfo(host, info);
                // The click action is added on top of the defaults, so accessibility services
                // offer a click on the group row.
                info.addAction(AccessibilityNodeInfo.ACTION_CLICK);
                break;
            default:
                super.onInitializeAccessibilityNodeInfo(host, info);
                break;
        }
    }
}
