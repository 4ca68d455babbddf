/*
 * Reacts to focus changes on vendor rows, and kind chooses one of two setups: kind 0 pairs an
 * IabVendorAdapter with a GroupViewHolder, and any other kind pairs a FilterCallback with a
 * GoogleVendorViewHolder. Both branches follow the same steps. On gaining focus, the row tells the
 * adapter's VendorListFragment to schedule focus for its position and key, makes the fragment's
 * logo important for accessibility, applies the focused colors and records its live adapter
 * position as focusedPosition. On losing focus it applies the unfocused colors.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.t1;
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.VendorListFragment;
import com.lansano.otpublishers.headless.cmp.ui.uiproperty.UiProperty;

public final class TvFocusChangeListener implements View.OnFocusChangeListener {
    /**
     * Selects the branch in onFocusChange; host and holder must have the runtime types that branch
     * casts them to, or the casts throw ClassCastException.
     */
    public final int kind;

    public final androidx.recyclerview.widget.o host;
    public final String itemKey;
    /**
     * Position captured when the listener was built; scheduleVendorFocus receives this value,
     * while focusedPosition is taken from the holder's live adapter position, so the two can
     * differ after the list changes.
     */
    public final int position;
    public final RecyclerView.ViewHolder holder;

    public TvFocusChangeListener(androidx.recyclerview.widget.o host, String itemKey, int position, RecyclerView.ViewHolder holder, int kind) {
        this.kind = kind;
        this.host = host;
        this.itemKey = itemKey;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        switch (this.kind) {
            case 0:
                IabVendorAdapter adapter = (IabVendorAdapter) this.host;
                GroupViewHolder holder = (GroupViewHolder) this.holder;
                int position = this.position;

                View linearLayout = holder.groupLayout;
                TextView textView = holder.groupName;
                if (z) {
                    VendorListFragment fragment = adapter.vendorListFragment;
                    // The fragment's restoringFocus flag is reset on every focus gain, before the
                    // vendor focus is scheduled with this row's bound position and key.
                    fragment.restoringFocus = false;
                    fragment.scheduleVendorFocus(position, itemKey);

                    View vlLogo = fragment.vlLogo;
                    if (vlLogo != null) {
                        // 1 is View.IMPORTANT_FOR_ACCESSIBILITY_YES, so the logo is exposed to
                        // accessibility services once a row holds focus.
                        vlLogo.setImportantForAccessibility(1);
                    }

                    // Colors apply only when the adapter has a UiProperty; without one, the row
                    // keeps its current colors. Field e gives the focused text color and d_3 the
                    // focused background.
                    UiProperty uiProp = adapter.uiProperty;
                    if (uiProp != null) {
                        com.moloco.sdk.acm.eventprocessing.i colors = uiProp.itemColors;
                        String textColor = (String) colors.e;
                        String str = null;
                        if (textColor != null) {
                            // An empty string is treated like null, so a blank color setting
                            // leaves the text color unchanged and never reaches t1.b.
                            textColor = textColor.length() > 0 ? textColor : str;
                            if (textColor != null) {
                                textView.setTextColor(t1.b(-12303292, textColor));
                            }
                        }
                        str = (String) colors.d_3;
                        if (str != null && str.length() > 0) {
                            String bg = str;
                            linearLayout.setBackgroundColor(t1.b(-7829368, bg));
                        }
                    }

                    // -1 is RecyclerView.NO_POSITION, returned when the holder has no current
                    // adapter position, and focusedPosition then stays as it was. Example: a row
                    // bound at 3 that has moved to 5 sets focusedPosition to 5, although
                    // scheduleVendorFocus received 3.
                    if (holder.getAdapterPosition() != -1 && holder.getAdapterPosition() != adapter.focusedPosition) {
                        adapter.focusedPosition = holder.getAdapterPosition();
                    }
                } else {
                    // Losing focus applies the unfocused look from field c (text) and field b
                    // (background), with the same null and empty-string rules as the focused case.
                    UiProperty uiProp = adapter.uiProperty;
                    if (uiProp != null) {
                        com.moloco.sdk.acm.eventprocessing.i colors = uiProp.itemColors;
                        String textColor = (String) colors.c;
                        String str = null;
                        if (textColor != null) {
                            textColor = textColor.length() > 0 ? textColor : str;
                            if (textColor != null) {
                                textView.setTextColor(t1.b(-12303292, textColor));
                            }
                        }
                        str = (String) colors.b;
                        if (str != null && str.length() > 0) {
                            linearLayout.setBackgroundColor(t1.b(-7829368, str));
                        }
                    }
                }
                return;
            default:
                // Any kind other than 0 repeats the same steps for a FilterCallback host, with the
                // GoogleVendorViewHolder's label and background in place of group name and layout.
                FilterCallback filterCallback = (FilterCallback) this.host;
                GoogleVendorViewHolder gVendorHolder = (GoogleVendorViewHolder) this.holder;
                int position2 = this.position;

                View linearLayout2 = gVendorHolder.background;
                TextView textView2 = gVendorHolder.label;
                if (z) {
                    VendorListFragment fragment = filterCallback.vendorListFragment;
                    fragment.restoringFocus = false;
                    fragment.scheduleVendorFocus(position2, itemKey);

                    View vlLogo = fragment.vlLogo;
                    if (vlLogo != null) {
                        vlLogo.setImportantForAccessibility(1);
                    }

                    UiProperty uiProp = filterCallback.uiProperty;
                    if (uiProp != null) {
                        com.moloco.sdk.acm.eventprocessing.i colors = uiProp.itemColors;
                        String textColor = (String) colors.e;
                        String str = null;
                        if (textColor != null) {
                            textColor = textColor.length() > 0 ? textColor : str;
                            if (textColor != null) {
                                textView2.setTextColor(t1.b(-12303292, textColor));
                            }
                        }
                        str = (String) colors.d_3;
                        if (str != null && str.length() > 0) {
                            String bg = str;
                            linearLayout2.setBackgroundColor(t1.b(-7829368, bg));
                        }
                    }

                    // Keeps the FilterCallback's focusedPosition in step with the holder's live
                    // position, skipping NO_POSITION.
                    if (gVendorHolder.getAdapterPosition() != -1 && gVendorHolder.getAdapterPosition() != filterCallback.focusedPosition) {
                        filterCallback.focusedPosition = gVendorHolder.getAdapterPosition();
                    }
                } else {
                    UiProperty uiProp = filterCallback.uiProperty;
                    if (uiProp != null) {
                        com.moloco.sdk.acm.eventprocessing.i colors = uiProp.itemColors;
                        String textColor = (String) colors.c;
                        String str = null;
                        if (textColor != null) {
                            textColor = textColor.length() > 0 ? textColor : str;
                            if (textColor != null) {
                                textView2.setTextColor(t1.b(-12303292, textColor));
                            }
                        }
                        str = (String) colors.b;
                        if (str != null && str.length() > 0) {
                            linearLayout2.setBackgroundColor(t1.b(-7829368, str));
                        }
                    }
                }
                return;
        }
    }
}
