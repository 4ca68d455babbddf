/*
 * One focus listener shared by three row or button types, with kind choosing how the Object fields
 * are cast: 0 takes a PurposeFilterViewHolder and MultiViewAdapter, 1 an ItemFilterViewHolder and
 * MultiViewAdapter, any other value a ButtonProperty and VendorQrCodeFragment. For the two filter
 * rows, gaining focus paints the card, label and checkbox with the focused colors of the adapter
 * state's filterItemStyle, and losing focus restores fallbackColor and the adapter payload's text
 * color. A wrong pairing of kind and objects throws ClassCastException on the first focus change.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.t1;
import com.lansano.otpublishers.headless.cmp.ui.helper.KeyEventHelper;
import com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.MultiViewAdapter;
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.VendorQrCodeFragment;
import com.lansano.otpublishers.headless.cmp.ui.uiproperty.ButtonProperty;
import com.lansano.otpublishers.headless.cmp.ui.uiproperty.UiProperty2;

public final class TvFocusHandler implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;
    public final Object source;
    /**
     * Unfocused card background for filter rows; for other kinds it is handed to the button focus
     * style helper.
     */
    public final String fallbackColor;

    public TvFocusHandler(Object target, String fallbackColor, int kind, Object source) {
        this.kind = kind;
        this.target = target;
        this.source = source;
        this.fallbackColor = fallbackColor;
    }

    @Override  // android.view.View$OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        // Filled only by kind 1, which tolerates a null adapter state.
        String focusedTextColor = null;
        String fallbackColor = this.fallbackColor;
        Object source = this.source;
        Object target = this.target;
        switch(this.kind) {
            case 0: {
                PurposeFilterViewHolder holder = (PurposeFilterViewHolder)target;
                MultiViewAdapter adapter = (MultiViewAdapter)source;
                TextView label = holder.purposeLabel;
                View card = holder.cardLayout;
                String textColor = (String)adapter.payload;
                // Kind 0 reads filterItemStyle without a null check, so adapter.state must hold a
                // UiProperty2 here.
                UiProperty2 property = (UiProperty2)adapter.state;
                CheckBox checkBox = holder.checkBox;
                if(z) {
                    // 1 and 2 are the framework's yes and no importance values, so the checkbox is
                    // exposed to accessibility services only while its row has focus.
                    checkBox.setImportantForAccessibility(1);
                    card.setBackgroundColor(t1.b(0, property.filterItemStyle.focusedBackgroundColor));
                    label.setTextColor(t1.b(0, property.filterItemStyle.focusedTextColor));
                    MultiViewAdapter.setCheckBoxTint(checkBox, t1.b(0, property.filterItemStyle.focusedTextColor));
                }
                else {
                    checkBox.setImportantForAccessibility(2);
                    card.setBackgroundColor(t1.b(0, fallbackColor));
                    label.setTextColor(t1.b(0, textColor));
                    MultiViewAdapter.setCheckBoxTint(checkBox, t1.b(0, textColor));
                }
                break;
            }
            case 1: {
                ItemFilterViewHolder holder = (ItemFilterViewHolder)target;
                MultiViewAdapter adapter = (MultiViewAdapter)source;
                TextView label = holder.purposeLabel;
                View card = holder.cardLayout;
                CheckBox checkBox = holder.checkBox;
                String textColor = (String)adapter.payload;
                if(z) {
                    checkBox.setImportantForAccessibility(1);
                    UiProperty2 property = (UiProperty2)adapter.state;
                    // With a null state both focused colors stay null and go to t1.b as they are.
                    String focusedBackgroundColor = property == null ? null : property.filterItemStyle.focusedBackgroundColor;
                    if(property != null) {
                        focusedTextColor = property.filterItemStyle.focusedTextColor;
                    }
                    card.setBackgroundColor(t1.b(0, focusedBackgroundColor));
                    label.setTextColor(t1.b(0, focusedTextColor));
                    // Kind 1 colors the checkbox through setCheckBoxColor, where kind 0 uses
                    // setCheckBoxTint.
                    MultiViewAdapter.setCheckBoxColor(checkBox, t1.b(0, focusedTextColor));
                }
                else {
                    // Defaults: black background, gray text
                    card.setBackgroundColor(t1.b(-16777216, fallbackColor));
                    checkBox.setImportantForAccessibility(2);
                    label.setTextColor(t1.b(-7829368, textColor));
                    MultiViewAdapter.setCheckBoxColor(checkBox, t1.b(-7829368, textColor));
                }
                break;
            }
            default: {
                // A null button property leaves the view as it is; otherwise the focus flag, the
                // property, the fragment's back button and fallbackColor go to the shared helper.
                if(((ButtonProperty)target) != null) {
                    ImageButton backButton = ((VendorQrCodeFragment)source).backButton;
                    KeyEventHelper.updateButtonFocusStyle(z, ((ButtonProperty)target), backButton, fallbackColor);
                }
            }
        }
    }
}
