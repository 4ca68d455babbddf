/*
 * Keeps the adapter's selection map in step with one filter row's checkbox and publishes that map
 * to the TvVendorListFilterFragment held in the adapter's otConfiguration field. The fragment gets
 * the adapter's own map object, so both see later changes. The checked state comes from the
 * holder's checkbox rather than the callback flag.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.adapters;

import android.widget.CompoundButton;

import com.lansano.otpublishers.headless.Internal.Log.OTLogger;
import com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.MultiViewAdapter;
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.TvVendorListFilterFragment;

import java.util.HashMap;

public final class PurposeCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final ItemFilterViewHolder holder;
    public final MultiViewAdapter adapter;
    public final String purposeId;
    public final String purposeName;

    public PurposeCheckChangeListener(ItemFilterViewHolder holder, MultiViewAdapter adapter, String purposeId, String purposeName) {
        this.holder = holder;
        this.adapter = adapter;
        this.purposeId = purposeId;
        this.purposeName = purposeName;
    }

    @Override  // android.widget.CompoundButton$OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // The cast runs on every change, so otConfiguration must hold a TvVendorListFilterFragment
        // even when nothing gets added.
        TvVendorListFilterFragment fragment = (TvVendorListFilterFragment)this.adapter.otConfiguration;
        boolean checked = this.holder.checkBox.isChecked();
        String logTag = "OneTrust";
        HashMap selection = (HashMap)this.adapter.selection;
        String id = this.purposeId;
        if(checked) {
            // A purpose already in the map is left alone: no put, no fragment update and no log.
            if(!selection.containsKey(id)) {
                HashMap updated = (HashMap)this.adapter.selection;
                String name = this.purposeName;
                updated.put(id, name);
                updated = (HashMap)this.adapter.selection;
                fragment.selectedFilters = updated;
                OTLogger.log(logTag, 4, "Purposes Added : ".concat(id));
            }
        }
        else {
            // Removing an absent id is a no-op, yet the map is still published and the removal
            // logged.
            selection.remove(id);
            selection = (HashMap)this.adapter.selection;
            fragment.selectedFilters = selection;
            OTLogger.log(logTag, 4, "Purposes Removed : " + id);
        }
    }
}
