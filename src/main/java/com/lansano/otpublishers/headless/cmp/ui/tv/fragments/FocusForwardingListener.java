/*
 * Redirects focus on the SDK list screen. When the watched view gains focus, the listener moves
 * focus to a list item, a saved view, a filter item or the first button, depending on mode. It
 * reads and updates the fragment's shared focus state: savedFocusView, isRestoringFocus and
 * focusArea. Losing focus is ignored in every mode.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lansano.otpublishers.headless.Internal.Log.OTLogger;
import com.lansano.otpublishers.headless.cmp.ui.tv.TvButtonLayout;

public final class FocusForwardingListener implements View.OnFocusChangeListener {
    // selects which section of the SDK list forwards its focus
    public final int mode;
    public final SdkListFragment fragment;

    public FocusForwardingListener(SdkListFragment sdkListFragment, int mode) {
        this.mode = mode;
        this.fragment = sdkListFragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        SdkListFragment sdkListFragment = this.fragment;
        switch (this.mode) {
            case 0:
                if (hasFocus) {
                    OTLogger.log("TV_PC_CONTENT", 3, "Forwarding focus to last RV item, called from details and subgroup list items.");
                    sdkListFragment.focusLastListItem();
                    break;
                }
                break;
            case 1:
                if (hasFocus) {
                    OTLogger.log("TV_PC_CONTENT", 3, "Forwarding focus to last focused item, called from Button section.");
                    // The saved view is restored when a restore is already under way or when the
                    // last recorded area is not the button row. Coming from the buttons with no
                    // restore pending only refreshes the list adapter instead.
                    if (sdkListFragment.isRestoringFocus || sdkListFragment.focusArea != SdkListFragment.FocusArea.BUTTONS) {
                        // Setting the flag before requestFocus means the focus changes caused by
                        // that call already see a restore in progress.
                        sdkListFragment.isRestoringFocus = true;
                        View view = sdkListFragment.savedFocusView;
                        if (view != null) {
                            view.requestFocus();
                            View view2 = sdkListFragment.savedFocusView;
                            if (view2 != null) {
                                // Event type 8 is TYPE_VIEW_FOCUSED, so accessibility services
                                // announce the restored view. savedFocusView is then cleared, so a
                                // saved view is used once only.
                                view2.sendAccessibilityEvent(8);
                            }
                            sdkListFragment.savedFocusView = null;
                            break;
                        } else {
                            // With no saved view, the filter controller restores focus if it
                            // exists. Otherwise focus stays on the view that received it.
                            sdkListFragment.savedFocusView = null;
                            FilterController filterController = sdkListFragment.filterController;
                            if (filterController != null) {
                                filterController.restoreFocus();
                                break;
                            }
                        }
                    } else {
                        RecyclerView.Adapter adapter = sdkListFragment.adapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                break;
            case 2:
                if (hasFocus) {
                    OTLogger.log("TV_PC_CONTENT", 3, "Forwarding focus to last focused item, called from RV item section.");
                    // Unlike mode 1, focus coming from the list section always restores, with no
                    // check on focusArea.
                    sdkListFragment.isRestoringFocus = true;
                    View view3 = sdkListFragment.savedFocusView;
                    if (view3 != null) {
                        view3.requestFocus();
                        View view4 = sdkListFragment.savedFocusView;
                        if (view4 != null) {
                            view4.sendAccessibilityEvent(8);
                        }
                        sdkListFragment.savedFocusView = null;
                        break;
                    } else {
                        sdkListFragment.savedFocusView = null;
                        FilterController filterController2 = sdkListFragment.filterController;
                        if (filterController2 != null) {
                            filterController2.restoreFocus();
                            break;
                        }
                    }
                }
                break;
            case 3:
                if (hasFocus) {
                    OTLogger.log("TV_PC_CONTENT", 3, "Forwarding focus to last focused item in filter section.");
                    sdkListFragment.focusLastFilterItem();
                }
                break;
            default:
                if (hasFocus) {
                    // Reaching the buttons ends any restore in progress. focusArea is set to
                    // BUTTONS, so a later mode 1 callback refreshes the adapter instead of
                    // restoring.
                    sdkListFragment.isRestoringFocus = false;
                    TvButtonLayout.requestFirstButtonFocus(TvButtonLayout.buttons);
                    sdkListFragment.focusArea = SdkListFragment.FocusArea.BUTTONS;
                    break;
                }
                break;
        }
    }
}
