/*
 * Holds one consent row's view binding together with its style model, configuration and two
 * callbacks, and uses the binding's root as the item view. Its only behaviour is bindSwitchState,
 * which recolours the row's toggle switch from the style model for a given checked state.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration;
import com.lansano.otpublishers.headless.cmp.ui.datamodels.ConsentItem;
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.FilterChangeCallback;
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.VendorsListCallback;
import com.lansano.otpublishers.headless.databinding.ConsentItemBinding;

public final class ConsentSwitchViewHolder extends RecyclerView.ViewHolder {

    /**
     * The binding supplies both the item view passed to the superclass and the toggleSwitch that
     * bindSwitchState recolours.
     */
    public final ConsentItemBinding binding;
    public final ConsentItem consentModel;
    public final OTConfiguration otConfiguration;
    public final FilterChangeCallback purposeListener;
    public final VendorsListCallback consentCallback;

    public ConsentSwitchViewHolder(
            @NonNull ConsentItemBinding binding,
            @NonNull ConsentItem consentModel,
            @Nullable OTConfiguration otConfiguration,
            @NonNull FilterChangeCallback purposeListener,
            @NonNull VendorsListCallback consentCallback) {
        super(binding.root);
        this.binding = binding;
        this.consentModel = consentModel;
        this.otConfiguration = otConfiguration;
        this.purposeListener = purposeListener;
        this.consentCallback = consentCallback;
    }

    /**
     * Passes the switch, the model's base color, and either onColor (checked) or offColor
     * (unchecked) to d.x. It does not change the switch's checked state, so callers set that
     * separately.
     */
    public final void bindSwitchState(final boolean checked) {
        SwitchCompat switchCompat = this.binding.toggleSwitch;
        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.freeze.d.x(
                switchCompat,
                consentModel.baseColor,
                checked ? consentModel.onColor : consentModel.offColor
        );
    }
}
