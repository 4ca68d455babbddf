/*
 * Handles remote-control keys on rows of the TV vendor and purpose lists, and kind chooses how
 * host and item are cast and which rules apply. Each branch normalizes the key through
 * KeyEventHelper and returns true when it consumed the event, or false to leave it to the view
 * system. Kinds 0 and 6 share one set of rules for vendor rows. Kinds 2 to 5 share another for
 * VendorListAdapter rows that pass navigation to a TvNavigator. Kind 1 drives purpose rows through
 * a PurposeNavigator, and any other kind hands off to lj.a.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.adapters;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.inmobi.media.Ej;
import com.inmobi.media.lj;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.t1;
import com.lansano.otpublishers.headless.cmp.ui.helper.KeyEventHelper;
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.TvButtonFocusAction;
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.TvNavigator;
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.VendorListFragment;
import com.lansano.otpublishers.headless.cmp.ui.uiproperty.UiProperty;

public final class TvKeyListener implements View.OnKeyListener {
    /**
     * Selects the branch; host and item must have the runtime types that branch casts them to,
     * otherwise the first key throws ClassCastException. Kind 1 is the only branch where host is
     * the holder and item is the adapter.
     */
    public final int kind;

    public final Object host;
    public final Object item;

    public TvKeyListener(int kind, Object host, Object item) {
        this.kind = kind;
        this.host = host;
        this.item = item;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Stays false; every branch returns it when it does not consume the key, so default key
        // handling still happens.
        boolean handled = false;
        switch (this.kind) {
            case 0: {
                IabVendorAdapter adapter = (IabVendorAdapter) this.host;
                GroupViewHolder holder = (GroupViewHolder) this.item;
                VendorListFragment fragment = adapter.vendorListFragment;
                int normalizedKey = KeyEventHelper.normalizedKey(keyCode, event);
                String str = null;
                // Normalized key 22 first records this row's live position as focusedPosition,
                // then calls prepareFocusForDetail, then paints the row with field g (text) and
                // field f (background).
                if (normalizedKey == 22) {
                    adapter.focusedPosition = holder.getAdapterPosition();
                    fragment.prepareFocusForDetail();
                    UiProperty uiProp = adapter.uiProperty;
                    if (uiProp != null) {
                        com.moloco.sdk.acm.eventprocessing.i colors = uiProp.itemColors;
                        String textColor = (String) colors.g;
                        if (textColor != null) {
                            // Empty color strings count as absent and leave the current color in
                            // place.
                            if (textColor.length() <= 0) textColor = null;
                            if (textColor != null) {
                                holder.groupName.setTextColor(t1.b(-12303292, textColor));
                            }
                        }
                        str = (String) colors.f;
                        if (str != null) {
                            if (str.length() <= 0) str = null;
                            if (str != null) {
                                holder.groupLayout.setBackgroundColor(t1.b(-7829368, str));
                            }
                        }
                    }
                    return true;
                } else if (holder.getAdapterPosition() == 0 && KeyEventHelper.normalizedKey(keyCode, event) == 25) {
                    fragment.focusSelectedAlphabet();
                    return true;
                } else if (KeyEventHelper.normalizedKey(keyCode, event) == 23) {
                    // Key 23 is consumed with no other action; getClass() only forces a
                    // NullPointerException if the fragment is null.
                    fragment.getClass();
                    return true;
                } else if (holder.getAdapterPosition() == adapter.items.size() - 1
                        && KeyEventHelper.normalizedKey(keyCode, event) == 26) {
                    // On the last row (position items.size() - 1), key 26 runs focusAction when
                    // hasLastItemAction is set, and otherwise the row requests focus again so
                    // focus stays on it; the key is consumed in both cases. Example: with 5 items
                    // only position 4 gets here, and if hasLastItemAction is true but focusAction
                    // is null, nothing visible happens.
                    if (adapter.hasLastItemAction) {
                        TvButtonFocusAction focusAction = adapter.focusAction;
                        if (focusAction != null) {
                            focusAction.invoke();
                        }
                    } else {
                        holder.itemView.requestFocus();
                    }
                    return true;
                } else {
                    return handled;
                }
            }
            case 1: {
                // In kind 1 the roles are swapped: host is the purpose row's holder and item its
                // TextFilterAdapter, whose fragment is cast to PurposeNavigator.
                PurposeViewHolder holder = (PurposeViewHolder) this.host;
                TextFilterAdapter adapter = (TextFilterAdapter) this.item;
                Fragment fragment = adapter.fragment;
                if (KeyEventHelper.normalizedKey(keyCode, event) == 26
                        && holder.getAdapterPosition() == adapter.label.length() - 1) {
                    if (adapter.wrap) {
                        ((PurposeNavigator) fragment).navigate(26);
                        throw null;
                    }
                    // When wrap is off, the row at position label.length() - 1 requests focus
                    // again and consumes key 26, so focus stays on it.
                    holder.itemView.requestFocus();
                    return true;
                } else if (KeyEventHelper.normalizedKey(keyCode, event) == 22) {
                    ((PurposeNavigator) fragment).navigate(22);
                    throw null;
                } else if (KeyEventHelper.normalizedKey(keyCode, event) == 21 && adapter.canMoveLeft(holder)) {
                    return true;
                } else if (KeyEventHelper.normalizedKey(keyCode, event) == 24
                        || KeyEventHelper.normalizedKey(keyCode, event) == 23) {
                    ((PurposeNavigator) fragment).onSelectOrBack();
                    throw null;
                } else {
                    return handled;
                }
            }
            case 2: {
                // Kinds 2 to 5 apply identical rules to domain, purpose title, consent and purpose
                // item rows of a VendorListAdapter; only the holder type differs, so changing the
                // behavior means editing all four cases.
                VendorListAdapter adapter = (VendorListAdapter) this.host;
                DomainViewHolder holder = (DomainViewHolder) this.item;
                TvNavigator navigator = adapter.navigator;
                int normalizedKey = KeyEventHelper.normalizedKey(keyCode, event);
                // Key 22 is passed to the navigator with the same code and is consumed.
                if (normalizedKey == 22) {
                    navigator.navigate(22);
                    return true;
                } else if (holder.getAdapterPosition() == adapter.getItemCount() - 1
                        && KeyEventHelper.normalizedKey(keyCode, event) == 26) {
                    // On the last row, key 26 goes to the navigator when showFooter is set, and
                    // otherwise the row keeps focus by requesting it again. The bound comes from
                    // getItemCount(), so with 8 items only position 7 qualifies.
                    if (adapter.showFooter) {
                        navigator.navigate(26);
                    } else {
                        holder.itemView.requestFocus();
                    }
                    return true;
                } else if (KeyEventHelper.normalizedKey(keyCode, event) == 24
                        || KeyEventHelper.normalizedKey(keyCode, event) == 23) {
                    // Keys 23 and 24 both send 24 to the navigator's VendorListFragment when one
                    // is set, then make this row non-focusable, and are consumed.
                    VendorListFragment fragment = navigator.vendorListFragment;
                    if (fragment != null) {
                        fragment.navigate(24);
                    }
                    // This runs even when vendorListFragment is null, so the row ends up
                    // non-focusable in either case.
                    holder.itemView.setFocusable(false);
                    return true;
                } else {
                    return handled;
                }
            }
            case 3: {
                // Same rules as kind 2, applied to a PurposeTitleViewHolder row.
                VendorListAdapter adapter = (VendorListAdapter) this.host;
                PurposeTitleViewHolder holder = (PurposeTitleViewHolder) this.item;
                TvNavigator navigator = adapter.navigator;
                int normalizedKey = KeyEventHelper.normalizedKey(keyCode, event);
                if (normalizedKey == 22) {
                    navigator.navigate(22);
                    return true;
                } else if (holder.getAdapterPosition() == adapter.getItemCount() - 1
                        && KeyEventHelper.normalizedKey(keyCode, event) == 26) {
                    if (adapter.showFooter) {
                        navigator.navigate(26);
                    } else {
                        holder.itemView.requestFocus();
                    }
                    return true;
                } else if (KeyEventHelper.normalizedKey(keyCode, event) == 24
                        || KeyEventHelper.normalizedKey(keyCode, event) == 23) {
                    VendorListFragment fragment = navigator.vendorListFragment;
                    if (fragment != null) {
                        fragment.navigate(24);
                    }
                    holder.itemView.setFocusable(false);
                    return true;
                } else {
                    return handled;
                }
            }
            case 4: {
                // Same rules as kind 2, applied to a ConsentViewHolder row.
                VendorListAdapter adapter = (VendorListAdapter) this.host;
                ConsentViewHolder holder = (ConsentViewHolder) this.item;
                TvNavigator navigator = adapter.navigator;
                int normalizedKey = KeyEventHelper.normalizedKey(keyCode, event);
                if (normalizedKey == 22) {
                    navigator.navigate(22);
                    return true;
                } else if (holder.getAdapterPosition() == adapter.getItemCount() - 1
                        && KeyEventHelper.normalizedKey(keyCode, event) == 26) {
                    if (adapter.showFooter) {
                        navigator.navigate(26);
                    } else {
                        holder.itemView.requestFocus();
                    }
                    return true;
                } else if (KeyEventHelper.normalizedKey(keyCode, event) == 24
                        || KeyEventHelper.normalizedKey(keyCode, event) == 23) {
                    VendorListFragment fragment = navigator.vendorListFragment;
                    if (fragment != null) {
                        fragment.navigate(24);
                    }
                    holder.itemView.setFocusable(false);
                    return true;
                } else {
                    return handled;
                }
            }
            case 5: {
                // Same rules as kind 2, applied to a PurposeItemViewHolder row; the last-row test
                // uses this holder's live adapter position.
                VendorListAdapter adapter = (VendorListAdapter) this.host;
                PurposeItemViewHolder holder = (PurposeItemViewHolder) this.item;
                TvNavigator navigator = adapter.navigator;
                int normalizedKey = KeyEventHelper.normalizedKey(keyCode, event);
                if (normalizedKey == 22) {
                    navigator.navigate(22);
                    return true;
                } else if (holder.getAdapterPosition() == adapter.getItemCount() - 1
                        && KeyEventHelper.normalizedKey(keyCode, event) == 26) {
                    if (adapter.showFooter) {
                        navigator.navigate(26);
                    } else {
                        holder.itemView.requestFocus();
                    }
                    return true;
                } else if (KeyEventHelper.normalizedKey(keyCode, event) == 24
                        || KeyEventHelper.normalizedKey(keyCode, event) == 23) {
                    VendorListFragment fragment = navigator.vendorListFragment;
                    if (fragment != null) {
                        fragment.navigate(24);
                    }
                    holder.itemView.setFocusable(false);
                    return true;
                } else {
                    return handled;
                }
            }
            case 6: {
                // Kind 6 mirrors kind 0 for a FilterCallback host and GoogleVendorViewHolder rows,
                // using the holder's label and background and the callback's own items,
                // focusedPosition and focusAction.
                FilterCallback filterCallback = (FilterCallback) this.host;
                GoogleVendorViewHolder holder = (GoogleVendorViewHolder) this.item;
                VendorListFragment fragment = filterCallback.vendorListFragment;
                int normalizedKey = KeyEventHelper.normalizedKey(keyCode, event);
                String str = null;
                if (normalizedKey == 22) {
                    // As in kind 0, focusedPosition is set before prepareFocusForDetail runs.
                    filterCallback.focusedPosition = holder.getAdapterPosition();
                    fragment.prepareFocusForDetail();
                    UiProperty uiProp = filterCallback.uiProperty;
                    if (uiProp != null) {
                        com.moloco.sdk.acm.eventprocessing.i colors = uiProp.itemColors;
                        String textColor = (String) colors.g;
                        if (textColor != null) {
                            if (textColor.length() <= 0) textColor = null;
                            if (textColor != null) {
                                holder.label.setTextColor(t1.b(-12303292, textColor));
                            }
                        }
                        str = (String) colors.f;
                        if (str != null) {
                            if (str.length() <= 0) str = null;
                            if (str != null) {
                                holder.background.setBackgroundColor(t1.b(-7829368, str));
                            }
                        }
                    }
                    return true;
                } else if (holder.getAdapterPosition() == 0
                        && KeyEventHelper.normalizedKey(keyCode, event) == 25) {
                    fragment.focusSelectedAlphabet();
                    return true;
                } else if (KeyEventHelper.normalizedKey(keyCode, event) == 23) {
                    fragment.getClass();
                    return true;
                } else if (holder.getAdapterPosition() == filterCallback.items.size() - 1
                        && KeyEventHelper.normalizedKey(keyCode, event) == 26) {
                    // The last-row test uses filterCallback.items.size(); key 26 there runs
                    // focusAction or keeps focus on the row.
                    if (filterCallback.hasLastItemAction) {
                        TvButtonFocusAction focusAction = filterCallback.focusAction;
                        if (focusAction != null) {
                            focusAction.invoke();
                        }
                    } else {
                        holder.itemView.requestFocus();
                    }
                    return true;
                } else {
                    return handled;
                }
            }
            default:
                // Any other kind casts host to Ej and item to lj and returns the result of lj.a
                // for the same view, key code and event.
                Ej source = (Ej) this.host;
                lj target = (lj) this.item;
                return lj.a(source, target, view, keyCode, event);
        }
    }
}
