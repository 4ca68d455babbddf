/*
 * Toggles a filter row's checkbox when KeyEventHelper.resolveKeyCode returns 21 for the key; kind
 * 0 casts the holder to PurposeFilterViewHolder and always toggles, while any other kind casts to
 * ItemFilterViewHolder and toggles only when accessibility is reported off. Both paths return
 * false, so the key is never consumed and the default key handling still runs after the toggle.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.adapters;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.lansano.otpublishers.headless.Internal.Helper.InternalHelper;
import com.lansano.otpublishers.headless.cmp.ui.helper.KeyEventHelper;

public final class TvKeyListener3 implements View.OnKeyListener {
    public final int kind;
    public final RecyclerView.ViewHolder holder;

    public TvKeyListener3(RecyclerView.ViewHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override  // android.view.View$OnKeyListener
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        switch(this.kind) {
            case 0: {
                PurposeFilterViewHolder filterHolder = (PurposeFilterViewHolder)this.holder;
                // onKey sees both down and up events; whether each one toggles depends on what
                // resolveKeyCode returns for it.
                if(KeyEventHelper.resolveKeyCode(i, keyEvent) == 21) {
                    CompoundButton checkBox = filterHolder.checkBox;
                    checkBox.setChecked(!checkBox.isChecked());
                }

                return false;
            }
            default: {
                ItemFilterViewHolder filterHolder = (ItemFilterViewHolder)this.holder;
                if(KeyEventHelper.resolveKeyCode(i, keyEvent) == 21) {
                    Context context = view.getContext();
                    if(!InternalHelper.isAccessibilityEnabled(context)) {
                        CompoundButton checkBox = filterHolder.checkBox;
                        checkBox.setChecked(!checkBox.isChecked());
                    }
                }

                return false;
            }
        }
    }
}
