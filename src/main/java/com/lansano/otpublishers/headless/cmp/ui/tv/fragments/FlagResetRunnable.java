/*
 * Clears one of two lock flags on a subgroup detail fragment when run: mode 0 resets
 * primaryActionLocked, and every other mode resets secondaryActionLocked. Running it again changes
 * nothing further, since it only writes false.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments;

public final class FlagResetRunnable implements Runnable {

    public final int mode;

    public final TvSubgroupDetailFragment fragment;

    public FlagResetRunnable(TvSubgroupDetailFragment tvSubgroupDetailFragment, int i10) {
        this.mode = i10;
        this.fragment = tvSubgroupDetailFragment;
    }

    @Override
    public final void run() {
        int i10 = this.mode;
        TvSubgroupDetailFragment tvSubgroupDetailFragment = this.fragment;
        switch (i10) {
            case 0:
                tvSubgroupDetailFragment.primaryActionLocked = false;
                return;
            default:
                tvSubgroupDetailFragment.secondaryActionLocked = false;
                return;
        }
    }
}
