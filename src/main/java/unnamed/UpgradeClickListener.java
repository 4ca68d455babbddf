/*
 * Routes a click to one of six static UpgradeFragment handlers, chosen by the index fixed at
 * construction, and passes each handler the fragment and the clicked view.
 */
package unnamed;

import android.view.View;

import fm.player.onboarding.UpgradeFragment;

public final class UpgradeClickListener implements View.OnClickListener {
    public final int index;
    public final UpgradeFragment fragment;

    public UpgradeClickListener(UpgradeFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        UpgradeFragment fragment = this.fragment;
        // Indexes 0 to 4 map to the first through fifth option handlers; any other value, negative
        // included, goes to onOtherOptionClick.
        switch (index) {
            case 0:
                UpgradeFragment.onFirstOptionClick(fragment, view);
                return;
            case 1:
                UpgradeFragment.onSecondOptionClick(fragment, view);
                return;
            case 2:
                UpgradeFragment.onThirdOptionClick(fragment, view);
                return;
            case 3:
                UpgradeFragment.onFourthOptionClick(fragment, view);
                return;
            case 4:
                UpgradeFragment.onFifthOptionClick(fragment, view);
                return;
            default:
                UpgradeFragment.onOtherOptionClick(fragment, view);
                return;
        }
    }
}
