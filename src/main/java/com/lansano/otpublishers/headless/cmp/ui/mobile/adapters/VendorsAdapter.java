/*
 * Feeds a RecyclerView either vendor rows or purpose toggle rows, chosen once by which constructor
 * ran, and adds one footer row after the last item. The items live in the diffing base class's
 * differ, and the position equal to the list size is treated as the footer.
 * onAttachedToRecyclerView must run before onCreateViewHolder, because it creates the inflater
 * that rows are built with. Binding resets each row's parts, then sets the name, click handling,
 * accessibility text and switch state from the item's consent state, or, for the footer, styles or
 * hides the powered-by text.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.adapters;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.moloco.sdk.internal.publisher.k0;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.e0;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.t1;
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration;
import com.lansano.otpublishers.headless.R;
import com.lansano.otpublishers.headless.cmp.ui.datamodels.VendorItem;
import com.lansano.otpublishers.headless.cmp.ui.datamodels.VendorsUiModel;
import com.lansano.otpublishers.headless.cmp.ui.extensions.AccessibilityTextDelegate;
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.FilterChangeCallback;
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.VendorsListCallback;
import com.lansano.otpublishers.headless.cmp.ui.uiproperty.FontProperty;
import com.lansano.otpublishers.headless.cmp.ui.uiproperty.ListUiProperty;
import com.lansano.otpublishers.headless.databinding.OtVendorsListItemBinding;
import com.lansano.otpublishers.headless.databinding.ToggleListItemBinding;

import java.util.List;

import unnamed.BindingUtils;
import unnamed.Callback;
import unnamed.Checks;
import unnamed.CollectionUtils;
import unnamed.DiffAdapter;
import unnamed.Errors;
import unnamed.ItemClickListener;
import unnamed.ListDiffer;
import unnamed.TextStyle;
import unnamed.ToggleListener;
import unnamed.ViewCompatHelper;

public final class VendorsAdapter extends DiffAdapter {

    public final VendorsUiModel uiModel;

    public final OTConfiguration otConfig;

    /**
     * Both callbacks are held under the general Callback type and cast back in onCreateViewHolder;
     * the constructors only accept VendorsListCallback and FilterChangeCallback, so those casts
     * hold.
     */
    public final Callback vendorListener;

    public final Callback purposeListener;

    /**
     * 0 for vendor rows, 1 for purpose toggle rows; set only by the constructors and read by every
     * override to pick its branch, so one adapter never mixes the two row kinds.
     */
    public final int viewType;

    /**
     * Null until onAttachedToRecyclerView sets it; onCreateViewHolder throws an
     * uninitialized-property error if it is still null.
     */
    public LayoutInflater inflater;

    /**
     * Vendor-row constructor: viewType 0 makes every override take its first branch.
     */
    public VendorsAdapter(
            VendorsUiModel uiModel,
            OTConfiguration otConfig,
            @NonNull VendorsListCallback vendorListener,
            @NonNull FilterChangeCallback purposeListener) {
        super(new ItemDiffCallback(1));
        this.viewType = 0;
        this.uiModel = uiModel;
        this.otConfig = otConfig;
        this.vendorListener = vendorListener;
        this.purposeListener = purposeListener;
    }

    /**
     * The trailing byte is never read; it only gives this overload a distinct signature, and
     * calling it sets viewType 1 for purpose toggle rows.
     */
    public VendorsAdapter(
            VendorsUiModel uiModel,
            OTConfiguration otConfig,
            @NonNull VendorsListCallback vendorListener,
            @NonNull FilterChangeCallback purposeListener,
            byte ignoredVar) {
        super(new ItemDiffCallback(1));
        this.viewType = 1;
        this.uiModel = uiModel;
        this.otConfig = otConfig;
        this.vendorListener = vendorListener;
        this.purposeListener = purposeListener;
    }

    // One extra row at the end for the "powered by" footer
    @Override
    public final int getItemCount() {
        // Both branches count the same list; for example, three items give four rows, and position
        // 3 is the footer.
        int size;
        switch (this.viewType) {
            case 0:
                size = this.differ.currentList.size();
                break;
            default:
                size = this.differ.currentList.size();
                break;
        }

        return size + 1;
    }

    @Override
    public final void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        int type = this.viewType;
        switch (type) {
            case 0:
                super.onAttachedToRecyclerView(recyclerView);
                // The inflater comes from the RecyclerView's own context and is kept for every
                // later onCreateViewHolder call.
                this.inflater = LayoutInflater.from(recyclerView.getContext());
                return;
            default:
                super.onAttachedToRecyclerView(recyclerView);
                this.inflater = LayoutInflater.from(recyclerView.getContext());
                return;
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = this.viewType;
        ListDiffer differ = this.differ;
        switch (type) {
            case 0: {
                VendorViewHolder vendorHolder = (VendorViewHolder) holder;
                List items = differ.currentList;
                VendorItem item = (VendorItem) CollectionUtils.getOrNull(position, items);
                // Only the extra last row is a footer: with two items, positions 0 and 1 bind
                // items and position 2 binds the footer.
                boolean isFooter = position == differ.currentList.size();
                VendorsUiModel model = vendorHolder.uiModel;
                OtVendorsListItemBinding binding = vendorHolder.binding;
                View vlItems = binding.vlItems;
                TextView poweredByLogo = binding.viewPoweredByLogo;
                SwitchCompat switchButton = (SwitchCompat) binding.switchButton;
                View divider = binding.view3;
                TextView vendorName = binding.vendorName;
                View legitIntSwitch = binding.legitIntSwitchButton;
                // Visibility 0 is View.VISIBLE and 8 is View.GONE. Every bind resets all parts
                // because holders are reused, so a switch hidden for one item or a footer layout
                // does not carry over to the next row bound into the same holder.
                vlItems.setVisibility(!isFooter ? 0 : 8);
                divider.setVisibility(!isFooter ? 0 : 8);
                switchButton.setVisibility(!isFooter ? 0 : 8);
                legitIntSwitch.setVisibility(!isFooter ? 0 : 8);
                poweredByLogo.setVisibility(isFooter ? 0 : 8);
                if (!isFooter && item != null) {
                    vendorName.setText(item.name);
                    vendorName.setLabelFor(R.id.switchButton);
                    // Data rows hide the legit-interest switch again, after the reset above made
                    // it visible.
                    legitIntSwitch.setVisibility(8);
                    vlItems.setOnClickListener(null);
                    vlItems.setOnClickListener(new ItemClickListener(17, vendorHolder, item));
                    String description;
                    if (model != null) {
                        description = model.listProperty.itemDescription;
                    } else {
                        description = null;
                    }
                    // The accessibility delegate is set only when the list property gives a
                    // non-empty description; null or empty skips it.
                    if (description != null && description.length() != 0) {
                        String text = model != null ? model.listProperty.itemDescription : null;
                        ViewCompatHelper.setAccessibilityDelegate(vlItems, new AccessibilityTextDelegate(text, 1));
                    }
                    k0.x(vendorName, model.nameStyle, null, vendorHolder.otConfig, false, 2);
                    ImageView showMore = (ImageView) binding.showMore;
                    String showMoreColor = model.showMoreColor;
                    // A null or empty color skips tinting; a non-empty value must be a string
                    // Color.parseColor accepts, such as #RRGGBB, or parseColor throws
                    // IllegalArgumentException.
                    if (showMoreColor != null && showMoreColor.length() != 0) {
                        showMore.setColorFilter(Color.parseColor(showMoreColor), PorterDuff.Mode.SRC_IN);
                    }
                    e0.q(divider, model.dividerColor);
                    // Detaching the listener first keeps the setChecked calls below from firing a
                    // change callback for a state that only mirrors stored consent; the listener
                    // is attached again once the state is set.
                    switchButton.setOnCheckedChangeListener(null);
                    // Ordinals 0 and 3 show the switch on, 1 shows it off, and 2 hides the switch;
                    // any other ordinal leaves the checked state from the previous bind. For
                    // example, ordinal 1 gives setChecked(false) and the off track color.
                    int state = item.consentState.ordinal();
                    if (state != 0) {
                        if (state != 1) {
                            if (state != 2) {
                                if (state == 3) {
                                    switchButton.setChecked(true);
                                    vendorHolder.updateToggleState(true);
                                }
                            } else {
                                switchButton.setVisibility(8);
                            }
                        } else {
                            switchButton.setChecked(false);
                            vendorHolder.updateToggleState(false);
                        }
                    } else {
                        switchButton.setChecked(true);
                        vendorHolder.updateToggleState(true);
                    }
                    // The new listener gets this holder and item, so a user toggle is tied to the
                    // vendor now shown in the row.
                    switchButton.setOnCheckedChangeListener(new ToggleListener(2, vendorHolder, item));
                    switchButton.setContentDescription(model.switchDescription);
                } else {
                    // Reached for the footer row, and also for a non-footer position whose item is
                    // null; the powered-by text stays hidden unless the list property enables it.
                    ListUiProperty listProperty = model.listProperty;
                    if (!listProperty.showPoweredByLogo) {
                        poweredByLogo.setVisibility(8);
                    } else {
                        TextStyle style = listProperty.poweredByLogoStyle;
                        // The style's color string goes to a helper together with a fixed integer;
                        // the purpose branch passes a different integer.
                        poweredByLogo.setTextColor(t1.b(-12303292, (String) style.color));
                        k0.Y(poweredByLogo, ((FontProperty) style.font).fontSize);
                        k0.B(poweredByLogo, (FontProperty) style.font, vendorHolder.otConfig);
                        // 6 is View.TEXT_ALIGNMENT_VIEW_END and 4 is View.TEXT_ALIGNMENT_CENTER;
                        // which one applies depends on a check of the view's context.
                        poweredByLogo.setTextAlignment(t1.G(poweredByLogo.getContext()) ? 6 : 4);
                    }
                }
                return;
            }
            default: {
                // Purpose rows follow the same footer and reuse rules as vendor rows, but they
                // have no legit-interest switch, show the show-more icon for each item, and read
                // their accessibility description from purposeItemProperty.
                PurposeToggleViewHolder toggleHolder = (PurposeToggleViewHolder) holder;
                List items = differ.currentList;
                VendorItem item = (VendorItem) CollectionUtils.getOrNull(position, items);
                boolean isFooter = position == differ.currentList.size();
                VendorsUiModel model = toggleHolder.uiModel;
                ToggleListItemBinding binding = toggleHolder.binding;
                View itemLayout = binding.itemLayout;
                ImageView showMore = binding.showMore;
                TextView poweredByLogo = binding.viewPoweredByLogo;
                SwitchCompat switchButton = binding.switchButton;
                View divider = binding.divider;
                TextView itemName = binding.itemName;
                itemLayout.setVisibility(!isFooter ? 0 : 8);
                divider.setVisibility(!isFooter ? 0 : 8);
                switchButton.setVisibility(!isFooter ? 0 : 8);
                poweredByLogo.setVisibility(isFooter ? 0 : 8);
                if (!isFooter && item != null) {
                    // Set to visible on every item bind, so a recycled holder always shows the
                    // icon for data rows.
                    showMore.setVisibility(0);
                    itemName.setText(item.name);
                    itemName.setLabelFor(R.id.switchButton);
                    itemLayout.setOnClickListener(null);
                    itemLayout.setOnClickListener(new ItemClickListener(19, toggleHolder, item));
                    String description;
                    if (model != null) {
                        description = model.listProperty.purposeItemProperty.getDescription();
                    } else {
                        description = null;
                    }
                    if (description != null && description.length() != 0) {
                        String text = model != null ? model.listProperty.purposeItemProperty.getDescription() : null;
                        ViewCompatHelper.setAccessibilityDelegate(itemLayout, new AccessibilityTextDelegate(text, 1));
                    }
                    k0.x(itemName, model.nameStyle, null, toggleHolder.otConfig, false, 2);
                    String showMoreColor = model.showMoreColor;
                    if (showMoreColor != null && showMoreColor.length() != 0) {
                        showMore.setColorFilter(Color.parseColor(showMoreColor), PorterDuff.Mode.SRC_IN);
                    }
                    e0.q(divider, model.dividerColor);
                    switchButton.setOnCheckedChangeListener(null);
                    // Only ordinals 0 (on) and 1 (off) set the switch; other states neither change
                    // its checked state nor hide it.
                    int state = item.consentState.ordinal();
                    if (state != 0) {
                        if (state == 1) {
                            switchButton.setChecked(false);
                            toggleHolder.updateToggleState(false);
                        }
                    } else {
                        switchButton.setChecked(true);
                        toggleHolder.updateToggleState(true);
                    }
                    switchButton.setOnCheckedChangeListener(new ToggleListener(4, toggleHolder, item));
                    switchButton.setContentDescription(model.switchDescription);
                } else {
                    ListUiProperty listProperty = model.listProperty;
                    if (!listProperty.showPoweredByLogo) {
                        poweredByLogo.setVisibility(8);
                    } else {
                        TextStyle style = listProperty.poweredByLogoStyle;
                        // The fixed integer passed with the style's color differs from the one in
                        // the vendor branch.
                        poweredByLogo.setTextColor(t1.b(-7829368, (String) style.color));
                        k0.Y(poweredByLogo, ((FontProperty) style.font).fontSize);
                        k0.B(poweredByLogo, (FontProperty) style.font, toggleHolder.otConfig);
                        poweredByLogo.setTextAlignment(t1.G(poweredByLogo.getContext()) ? 6 : 4);
                    }
                }
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {
        // The viewType argument is not read; the field chosen at construction decides which row
        // layout is built.
        int type = this.viewType;
        Callback purposeCallback = this.purposeListener;
        Callback vendorCallback = this.vendorListener;
        VendorViewHolder missingHolder = null;
        switch (type) {
            case 0: {
                LayoutInflater layoutInflater = this.inflater;
                if (layoutInflater == null) {
                    Checks.throwUninitializedProperty("inflater");
                    throw null;
                }
                // attachToRoot is false so that the RecyclerView, not the inflater, adds the row
                // to the parent.
                View root = layoutInflater.inflate(R.layout.ot_vendors_list_item, parent, false);
                // Each required child is looked up in turn, and id always holds the last one
                // tried, so the error below names the first missing view; for example, if
                // show_more is absent, the message ends with its resource name.
                int id = R.id.legit_int_switchButton;
                SwitchCompat legitIntSwitch = (SwitchCompat) BindingUtils.findChildViewById(id, root);
                if (legitIntSwitch != null) {
                    id = R.id.show_more;
                    ImageView showMore = (ImageView) BindingUtils.findChildViewById(id, root);
                    if (showMore != null) {
                        id = R.id.switchButton;
                        SwitchCompat switchButton = (SwitchCompat) BindingUtils.findChildViewById(id, root);
                        if (switchButton != null) {
                            id = R.id.vendor_name;
                            TextView vendorName = (TextView) BindingUtils.findChildViewById(id, root);
                            if (vendorName != null) {
                                id = R.id.vendors_privacy_notice;
                                // vendors_privacy_notice must be present, but the view found is
                                // not kept in the binding.
                                if ((TextView) BindingUtils.findChildViewById(id, root) != null) {
                                    id = R.id.view3;
                                    View view3 = BindingUtils.findChildViewById(id, root);
                                    if (view3 != null) {
                                        id = R.id.view_powered_by_logo;
                                        TextView poweredByLogo = (TextView) BindingUtils.findChildViewById(id, root);
                                        if (poweredByLogo != null) {
                                            id = R.id.vl_items;
                                            RelativeLayout vlItems = (RelativeLayout) BindingUtils.findChildViewById(id, root);
                                            if (vlItems != null) {
                                                RelativeLayout rootLayout = (RelativeLayout) root;
                                                // The root is cast to RelativeLayout, so the
                                                // layout's top-level view must be one.
                                                OtVendorsListItemBinding binding = new OtVendorsListItemBinding(rootLayout,
                                                        legitIntSwitch, showMore, switchButton, vendorName, view3, poweredByLogo, vlItems);
                                                // These casts restore the concrete callback types
                                                // that the constructors accepted.
                                                VendorsListCallback vendorsListCallback = (VendorsListCallback) vendorCallback;
                                                FilterChangeCallback filterChangeCallback = (FilterChangeCallback) purposeCallback;
                                                VendorsUiModel model = this.uiModel;
                                                OTConfiguration config = this.otConfig;
                                                return new VendorViewHolder(binding, model, config, vendorsListCallback, filterChangeCallback);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Reached only when one lookup returned null; the message appends the resource
                // name of the id that failed.
                Errors.fail("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(id)));
                return missingHolder;
            }
            default: {
                LayoutInflater layoutInflater = this.inflater;
                if (layoutInflater == null) {
                    Checks.throwUninitializedProperty("inflater");
                    throw null;
                }
                // Purpose rows use the generated binding's own inflate method instead of looking
                // up each child here.
                ToggleListItemBinding binding = ToggleListItemBinding.inflate(layoutInflater, parent);
                VendorsListCallback vendorsListCallback = (VendorsListCallback) vendorCallback;
                FilterChangeCallback filterChangeCallback = (FilterChangeCallback) purposeCallback;
                VendorsUiModel model = this.uiModel;
                OTConfiguration config = this.otConfig;
                return new PurposeToggleViewHolder(binding, model, config, vendorsListCallback, filterChangeCallback);
            }
        }
    }
}
