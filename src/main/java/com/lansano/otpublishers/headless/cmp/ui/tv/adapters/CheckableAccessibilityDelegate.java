/*
 * Makes a filter row's item view act as a checkbox for accessibility services, toggling the
 * holder's checkbox on a click action. The kind field chooses how the holder is cast: 0 means
 * PurposeFilterViewHolder and any other value means ItemFilterViewHolder, so a holder of the other
 * type throws ClassCastException on the first callback. Both callbacks read the same checkbox, so
 * the reported state follows each toggle.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.lansano.otpublishers.headless.Internal.Helper.InternalHelper;

public final class CheckableAccessibilityDelegate extends View.AccessibilityDelegate {
    /**
     * Selects the holder type; only 0 is tested, and every other value takes the default branch.
     */
    public final int kind;
    public final RecyclerView.ViewHolder holder;

    public CheckableAccessibilityDelegate(RecyclerView.ViewHolder holder, int kind) {
        super();
        this.kind = kind;
        this.holder = holder;
    }

    @Override  // android.view.View$AccessibilityDelegate
    public final boolean performAccessibilityAction(View host, int i, Bundle bundle) {
        switch(this.kind) {
            case 0: {
                Context context = ((PurposeFilterViewHolder)this.holder).itemView.getContext();
                // 16 is AccessibilityNodeInfo.ACTION_CLICK
                if(!InternalHelper.isAccessibilityEnabled(context) || i != 16) {
                    return super.performAccessibilityAction(host, i, bundle);
                }

                CompoundButton checkBox = ((PurposeFilterViewHolder)this.holder).checkBox;
                // Flipping the checkbox fires any change listener set on it; returning true tells
                // the framework the click was consumed.
                checkBox.setChecked(!checkBox.isChecked());
                return true;
            }
            default: {
                Context context = ((ItemFilterViewHolder)this.holder).itemView.getContext();
                if(!InternalHelper.isAccessibilityEnabled(context) || i != 16) {
                    return super.performAccessibilityAction(host, i, bundle);
                }

                CompoundButton checkBox = ((ItemFilterViewHolder)this.holder).checkBox;
                checkBox.setChecked(!checkBox.isChecked());
                return true;
            }
        }
    }

    @Override  // android.view.View$AccessibilityDelegate
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        switch(this.kind) {
            case 0: {
                // The default setup runs first so the action, checked state and class name set
                // after it are not overwritten; reporting CheckBox lets a screen reader announce
                // the row as a checkbox with its current state.
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.addAction(16);
                info.setCheckable(true);
                info.setChecked(((PurposeFilterViewHolder)this.holder).checkBox.isChecked());
                info.setClassName("android.widget.CheckBox");
                return;
            }
            default: {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.addAction(16);
                info.setCheckable(true);
                info.setChecked(((ItemFilterViewHolder)this.holder).checkBox.isChecked());
                info.setClassName("android.widget.CheckBox");
                return;
            }
        }
    }
}
