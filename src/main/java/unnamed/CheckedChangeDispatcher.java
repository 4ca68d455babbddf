/*
 * Relays a CompoundButton's check change according to kind. Kind 0 calls a Chip's two listeners.
 * Kind 1 calls the battery-optimization helper with a Context. Any other kind calls
 * SignupFragment's checkbox handler.
 */
package unnamed;

import android.content.Context;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.google.android.material.internal.MaterialCheckable;

import fm.player.onboarding.SignupFragment;
import fm.player.ui.utils.PlaybackBatteryOptimizationInfoUtils;

public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    /**
     * A Chip, a Context or a SignupFragment depending on kind, cast when the callback runs.
     */
    public final Object target;

    public CheckedChangeDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                Chip chip = (Chip) obj;
                int i2 = Chip.u;
                // The listener in g is called with the chip, then the one in f with the button
                // that changed; each is skipped when null.
                MaterialCheckable.OnCheckedChangeListener onCheckedChangeListener = chip.g;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(chip, z);
                }
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener2 = chip.f;
                if (onCheckedChangeListener2 != null) {
                    onCheckedChangeListener2.onCheckedChanged(compoundButton, z);
                    return;
                }
                return;
            case 1:
                PlaybackBatteryOptimizationInfoUtils.onToggleChecked((Context) obj, compoundButton, z);
                return;
            default:
                SignupFragment.onCheckboxToggled((SignupFragment) obj, compoundButton, z);
                return;
        }
    }
}
