package com.lansano.otpublishers.headless.cmp.ui.mobile.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;
import com.lansano.otpublishers.headless.R;
import com.lansano.otpublishers.headless.cmp.ui.datamodels.VendorListDataModel;

import unnamed.DrawableLoader;
import unnamed.StringUtils2;

/**
 * TabLayout.OnTabSelectedListener for {@link VendorListFragment}.
 *
 * <p>On selection: paints the selected tab's container child background with
 * {@code ot_tab_button_bg} tinted to the given tint, and dispatches to one of the
 * three "show<X>Tab" loaders based on the tab's tag ({@code 0}, {@code 1}, {@code 2}).</p>
 *
 * <p>On de-selection: paints the unselected tab back to {@code Color.TRANSPARENT}.</p>
 */
public final class VendorListTabListener implements TabLayout.OnTabSelectedListener {

    public final VendorListFragment fragment;

    public final VendorListDataModel dataModel;

    public final int tint;

    public final ViewGroup tabContainer;

    public VendorListTabListener(VendorListFragment fragment, VendorListDataModel dataModel, int tint, ViewGroup tabContainer) {
        this.fragment = fragment;
        this.dataModel = dataModel;
        this.tint = tint;
        this.tabContainer = tabContainer;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        Context ctx = fragment.getContext();
        if (ctx != null) {
            // mutate gives this tab its own copy of the drawable, so tinting it does not change
            // the shared ot_tab_button_bg used by other tabs.
            Drawable background = DrawableLoader.getDrawable(ctx, R.drawable.ot_tab_button_bg);
            Drawable mutatedDrawable = (background != null) ? background.mutate() : null;
            if (mutatedDrawable != null) {
                mutatedDrawable.setTint(Color.TRANSPARENT);
            }
            // The child at the tab's position in tabContainer is painted, so the container's
            // children must be in the same order as the tabs.
            tabContainer.getChildAt(tab.getPosition()).setBackground(mutatedDrawable);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        VendorListFragment fragment = this.fragment;

        Context ctx = fragment.getContext();
        // Without a context the background is not repainted, but the tab's content below still
        // loads.
        if (ctx != null) {
            Drawable background = DrawableLoader.getDrawable(ctx, R.drawable.ot_tab_button_bg);
            Drawable mutatedDrawable = (background != null) ? background.mutate() : null;
            if (mutatedDrawable != null) {
                mutatedDrawable.setTint(tint);
            }

            tabContainer.getChildAt(tab.getPosition()).setBackground(mutatedDrawable);
        }

        // The tab's tag holds its index.
        Object tabType = tab.getTag();
        // Tags are compared with the boxed integers 0, 1 and 2; a tab with no tag or any other
        // value only changes its background.
        if (StringUtils2.areEqual(tabType, 0)) {
            fragment.showFirstTab(dataModel);
        } else if (StringUtils2.areEqual(tabType, 1)) {
            fragment.showSecondTab();
        } else if (StringUtils2.areEqual(tabType, 2)) {
            fragment.showThirdTab(dataModel);
        }
    }
}
