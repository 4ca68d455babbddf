/*
 * Binds a list of vendor consent rows followed by one footer row, with items held in the inherited
 * registry and compared by a ConsentDiffCallback. onAttachedToRecyclerView must run before
 * onCreateViewHolder, because it caches the LayoutInflater that holder creation uses. Each
 * ToggleViewHolder is built with the adapter's shared style model, configuration, purpose flag and
 * two callbacks, and onBindViewHolder reads these back from the holder, not the adapter. Vendor
 * rows get a label, click and accessibility handlers, an icon tint and a switch whose state
 * follows the item's consent state. The footer shows only a styled title.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.adapters;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.moloco.sdk.internal.publisher.k0;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.e0;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.t1;
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration;
import com.lansano.otpublishers.headless.R;
import com.lansano.otpublishers.headless.cmp.ui.datamodels.ConsentItem;
import com.lansano.otpublishers.headless.cmp.ui.datamodels.VendorItem;
import com.lansano.otpublishers.headless.cmp.ui.extensions.AccessibilityClickListener;
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.FilterChangeCallback;
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.VendorsListCallback;
import com.lansano.otpublishers.headless.cmp.ui.uiproperty.FontProperty;
import com.lansano.otpublishers.headless.cmp.ui.uiproperty.UiProperty2;
import com.lansano.otpublishers.headless.databinding.ConsentItemBinding;

import unnamed.ClickDispatcher3;
import unnamed.CollectionUtils;
import unnamed.ListenerData;
import unnamed.ObjectUtils;
import unnamed.TextProperties;
import unnamed.TextViewUtils;
import unnamed.ToggleCheckedListener;

public final class ConsentItemAdapter extends ListenerData {

    /**
     * Null until onAttachedToRecyclerView runs, and onCreateViewHolder fails while it is still
     * null.
     */
    public LayoutInflater inflater;
    public final ConsentItem uiModel;
    public final OTConfiguration otConfiguration;
    public final boolean isPurposeEnabled;
    public final FilterChangeCallback purposeListener;
    public final VendorsListCallback consentCallback;

    public ConsentItemAdapter(
            @Nullable final ConsentItem uiModel,
            @Nullable final OTConfiguration otConfiguration,
            final boolean isPurposeEnabled,
            final FilterChangeCallback purposeListener,
            final VendorsListCallback consentCallback) {
        super(new ConsentDiffCallback(1));
        this.uiModel = uiModel;
        this.otConfiguration = otConfiguration;
        this.isPurposeEnabled = isPurposeEnabled;
        this.purposeListener = purposeListener;
        this.consentCallback = consentCallback;
    }

    // One extra row for the footer
    public int getItemCount() {
        // With five vendor items this returns 6: positions 0 to 4 are vendors and position 5 is
        // the footer.
        return registry.items.size() + 1;
    }

    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final LayoutInflater from = LayoutInflater.from(recyclerView.getContext());
        this.inflater = from;
    }

    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ToggleViewHolder vh = (ToggleViewHolder) holder;
        final VendorItem vendorItem = (VendorItem) CollectionUtils
                .getItemAt(position, registry.items);
        // Only the position one past the last item is the footer. The value is 1 for the footer
        // and 0 for a vendor row.
        final int isFooter = (position == registry
                .items
                .size()) ? 1 : 0;

        final ConsentItem uiModel = vh.uiModel;
        final View rowContainer = vh.binding.rowContainer;
        final ImageView iconView = vh.binding.iconView;
        final TextView titleView = vh.binding.titleView;
        final SwitchCompat toggleSwitch = vh.binding.toggleSwitch;
        final View dividerView = vh.binding.dividerView;
        final TextView labelView = vh.binding.labelView;
        // Visibility is set on every bind because holders are recycled between vendor rows and the
        // footer. The footer shows only titleView, and vendor rows hide it.
        rowContainer.setVisibility(isFooter == 0 ? View.VISIBLE : View.GONE);
        dividerView.setVisibility(isFooter == 0 ? View.VISIBLE : View.GONE);
        // The switch appears only on vendor rows, and only when the holder's purpose flag is set.
        // The consent-state switch below can still hide it.
        toggleSwitch.setVisibility(
                (isFooter == 0 && vh.isPurposeEnabled)
                        ? View.VISIBLE : View.GONE);
        titleView.setVisibility(isFooter != 0 ? View.VISIBLE : View.GONE);

        // A vendor position whose item lookup yields null falls through to the footer styling
        // below, and its row container stays visible.
        if (isFooter == 0 && vendorItem != null) {
            iconView.setVisibility(View.VISIBLE);
            labelView.setText(vendorItem.itemName);
            labelView.setLabelFor(R.id.switchButton);
            rowContainer.setOnClickListener(null);

            // The click handler captures this holder and this row's vendor item, so each rebind
            // replaces the handler left from the previous item.
            rowContainer.setOnClickListener(new ClickDispatcher3(18, vh, vendorItem));

            final String linkUrl2 = uiModel != null ? uiModel.uiProperty.linkUrl : null;
            // The accessibility delegate is installed only for a non-empty link URL. Otherwise the
            // row keeps whatever delegate it already had.
            if (linkUrl2 != null && linkUrl2.length() != 0) {
                final String linkUrl = uiModel != null ? uiModel.uiProperty.linkUrl : null;
                TextViewUtils.setAccessibilityDelegate(rowContainer, new AccessibilityClickListener(linkUrl, 1));
            }

            k0.x(
                    labelView,
                    uiModel.typefaceKey,
                    null,
                    vh.otConfig,
                    false,
                    2
            );
            final String colorHex = uiModel.colorHex;
            // A null or empty color skips tinting. A non-empty value must be in a format
            // Color.parseColor accepts, or it throws IllegalArgumentException.
            if (colorHex != null && colorHex.length() != 0)
                iconView.setColorFilter(Color.parseColor(colorHex), PorterDuff.Mode.SRC_IN);
            e0.q(dividerView, uiModel.dividerVisible);
            // The listener is detached first so the setChecked calls below do not fire the
            // listener left over from the row this recycled holder showed before.
            toggleSwitch.setOnCheckedChangeListener(null);
            // Enabled state and full opacity are restored on every bind because the locked state
            // below disables the switch and dims it to half opacity.
            toggleSwitch.setEnabled(true);
            toggleSwitch.setAlpha(1.0f);
            // By ordinal: 0 shows an on switch, 1 an off switch, 2 hides the switch, and 3 shows
            // an on switch that cannot be changed. Other ordinals leave the switch as reset above.
            switch (vendorItem.consentState.ordinal()) {
                case 0:
                    toggleSwitch.setChecked(true);
                    vh.updateToggleState(true);
                    break;
                case 1:
                    toggleSwitch.setChecked(false);
                    vh.updateToggleState(false);
                    break;
                case 2:
                    // A hidden switch keeps whatever checked state the holder last had.
                    toggleSwitch.setVisibility(View.GONE);
                    break;
                case 3:
                    toggleSwitch.setChecked(true);
                    vh.updateToggleState(true);
                    toggleSwitch.setEnabled(false);
                    toggleSwitch.setAlpha(0.5f);
                    break;
            }

            // The listener is attached only after the state is set, so the bind itself reports no
            // change.
            toggleSwitch.setOnCheckedChangeListener(new ToggleCheckedListener(3, vh, vendorItem));
            toggleSwitch.setContentDescription(uiModel.accessibilityLabel);
            return;
        }

        // On the footer path, a title property marked invisible leaves the footer row showing
        // nothing.
        final UiProperty2 uiProperty = uiModel.uiProperty;
        if (!uiProperty.isVisible) {
            titleView.setVisibility(View.GONE);
            return;
        }

        final TextProperties textStyle = uiProperty.textStyle;
        titleView.setTextColor(t1.b(-7829368, (String) textStyle.textColor));
        final FontProperty fontProperty = (FontProperty) textStyle.fontProperty;
        k0.Y(titleView, fontProperty.size);
        k0.B(
                titleView,
                fontProperty,
                vh.otConfig
        );
        titleView.setTextAlignment(
                t1.G(titleView.getContext()) ?
                        View.TEXT_ALIGNMENT_VIEW_END :
                        View.TEXT_ALIGNMENT_CENTER
        );
    }

    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int vt) {
        final LayoutInflater inflater = this.inflater;
        // This fails when no RecyclerView has attached this adapter yet. If the helper call
        // returns, throw null still ends the call with a NullPointerException.
        if (inflater == null) {
            ObjectUtils.throwUninitializedPropertyAccessException("inflater");
            throw null;
        }
        ConsentItemBinding binding = ConsentItemBinding.inflate(
                inflater,
                parent
        );
        // Every holder gets the same shared style model, configuration, flag and callbacks; only
        // the binding differs.
        return new ToggleViewHolder(
                binding,
                uiModel,
                otConfiguration,
                isPurposeEnabled,
                purposeListener,
                consentCallback
        );
    }
}
