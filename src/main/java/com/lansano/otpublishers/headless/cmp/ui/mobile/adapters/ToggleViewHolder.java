/*
 * Holds one toggle row's generated binding together with the UI model, the configuration, a
 * purpose-enabled flag and the vendor and filter callbacks, all fixed at construction and never
 * reassigned. Its only behaviour is recoloring the row's switch: the caller passes the on/off
 * state it has just applied, and the holder picks the matching track color from the UI model and
 * hands it, with the thumb color, to a helper call.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.adapters;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration;
import com.lansano.otpublishers.headless.cmp.ui.datamodels.VendorsUiModel;
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.FilterChangeCallback;
import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.VendorsListCallback;
import com.lansano.otpublishers.headless.databinding.ToggleListItemBinding;

public final class ToggleViewHolder extends RecyclerView.ViewHolder {

    public final ToggleListItemBinding binding;

    public final VendorsUiModel uiModel;

    public final OTConfiguration otConfig;

    public final boolean isPurposeEnabled;

    public final VendorsListCallback vendorListener;

    public final FilterChangeCallback purposeListener;

    public ToggleViewHolder(ToggleListItemBinding binding, VendorsUiModel uiModel, OTConfiguration otConfig, boolean isPurposeEnabled, VendorsListCallback vendorListener, FilterChangeCallback purposeListener) {
        super(binding.root);
        this.binding = binding;
        this.uiModel = uiModel;
        this.otConfig = otConfig;
        this.isPurposeEnabled = isPurposeEnabled;
        this.vendorListener = vendorListener;
        this.purposeListener = purposeListener;
    }


    /**
     * Call after setting the switch's checked state so the colors follow it; isOn true picks
     * toggleTrackOnColor and false picks toggleTrackOffColor, while the thumb color is the same in
     * both cases.
     */
    public final void updateToggleState(boolean isOn) {
        SwitchCompat switchButton = binding.switchButton;
        String colorState = isOn ? uiModel.toggleTrackOnColor : uiModel.toggleTrackOffColor;
        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.freeze.d.x(switchButton, uiModel.toggleThumbColor, colorState);
    }

}
