/*
 * Reacts to focus on one group row: on gain it tells SdkListFragment which group is focused, asks
 * it to show that group's sub-group details, paints the row with focus colors and moves the
 * adapter's focusedPosition here. On loss it repaints the row with the selected colors if it is
 * still the adapter's focusedPosition, else with the normal ones, all four colors being passed in
 * at construction.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.adapters;

import android.view.View;
import android.widget.TextView;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.t1;
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.SdkListFragment;
import com.lansano.otpublishers.headless.cmp.ui.uiproperty.UiProperty2;

import org.json.JSONObject;

public final class SubGroupFocusListener implements View.OnFocusChangeListener {
    public final GroupViewHolder3 holder;
    public final TvGroupAdapter adapter;
    public final JSONObject groupJson;
    /**
     * Adapter position of the row; -1 skips the focusedPosition update.
     */
    public final int position;
    public final int selectedTextColor;
    public final int selectedBackgroundColor;
    public final int textColor;
    public final int backgroundColor;

    public SubGroupFocusListener(TvGroupAdapter adapter, JSONObject groupJson, int position, GroupViewHolder3 holder, int selectedTextColor, int selectedBackgroundColor, int textColor, int backgroundColor) {
        this.adapter = adapter;
        this.groupJson = groupJson;
        this.position = position;
        this.holder = holder;
        this.selectedTextColor = selectedTextColor;
        this.selectedBackgroundColor = selectedBackgroundColor;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    @Override  // android.view.View$OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        UiProperty2 uiProperty = this.adapter.uiProperty;
        GroupViewHolder3 viewHolder = this.holder;
        TextView nameView = viewHolder.groupName;
        View layout = viewHolder.groupLayout;
        int currentPosition = this.position;
        if(z) {
            SdkListFragment fragment = this.adapter.listFragment;
            fragment.focusType = SdkListFragment.FocusType.OTHER;
            fragment.focusedGroupPosition = currentPosition;
            fragment.headerFocused = false;
            fragment.showSubGroupDetails(this.groupJson);
            // Focus colors come from the adapter's uiProperty at focus time, while the selected
            // and normal colors were fixed when this listener was built.
            nameView.setTextColor(t1.b(0, (String)uiProperty.groupItemStyle.focusTextColor));
            layout.setBackgroundColor(t1.b(0, (String)uiProperty.groupItemStyle.focusBackgroundColor));
            // Remember the newly focused group and redraw the previously focused one
            if(currentPosition != -1) {
                int previousPosition = this.adapter.focusedPosition;
                // Example: focusedPosition is 2 and row 5 gains focus, so it becomes 5 and row 2
                // is notified so the adapter rebinds it; refocusing row 5 changes nothing.
                if(currentPosition != previousPosition) {
                    this.adapter.focusedPosition = currentPosition;
                    this.adapter.notifyItemChanged(previousPosition);
                }
            }
        }
        else if(currentPosition == this.adapter.focusedPosition) {
            nameView.setTextColor(this.selectedTextColor);
            layout.setBackgroundColor(this.selectedBackgroundColor);
        }
        else {
            nameView.setTextColor(this.textColor);
            layout.setBackgroundColor(this.backgroundColor);
        }
    }
}
