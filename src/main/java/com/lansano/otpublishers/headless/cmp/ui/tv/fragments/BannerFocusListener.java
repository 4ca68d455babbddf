/*
 * Reacts to focus changes on the TV banner's views by moving focus to another view held by
 * BannerTvFragment. It reads, and sometimes writes, that fragment's fields isHorizontalLayout,
 * isContentScrollable, pendingScrollViewFocus and firstFocusedDetailViewItem. One class serves
 * several views, and the int given at construction picks the branch in onFocusChange. Mode 2 can
 * end by posting a BannerFocusTask to the scroll view, and that task focuses the view the default
 * mode records. So a detail item must have been recorded before mode 2 reaches that path, or the
 * callback ends in an exception.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments;

import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.lansano.otpublishers.headless.Internal.Helper.InternalHelper;
import com.lansano.otpublishers.headless.Internal.Log.OTLogger;
import com.lansano.otpublishers.headless.cmp.ui.uiproperty.BannerUiProperties;

import unnamed.td4;
import unnamed.x62;

/**
 * Focus listener of the TV banner. The mode selects the behaviour:
 * 0 and 1 forward focus, 2 moves focus in from outside the buttons,
 * any other value remembers the focused detail item.
 */
public final class BannerFocusListener implements View.OnFocusChangeListener {

    /**
     * Branch selector fixed at construction. Every value other than 0, 1 and 2 takes the default
     * branch, so the 3 that BannerFocusTask passes lands there.
     */
    public final int mode;
    /**
     * Fragment whose views and flags every branch reads; a view field that is null where a branch
     * needs it leads to x62.R and an exception instead of a quiet skip.
     */
    public final BannerTvFragment fragment;

    public BannerFocusListener(BannerTvFragment bannerTvFragment, int mode) {
        this.mode = mode;
        this.fragment = bannerTvFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Local copies of the two fields. Each case returns on its own, so no case falls through
        // into the next.
        int mode = this.mode;
        BannerTvFragment bannerTvFragment = this.fragment;
        switch (mode) {
            case 0:
                // Mode 0 acts only on gaining focus and hands it straight on to the fragment's
                // focusTarget through forwardFocus; losing focus does nothing.
                if (hasFocus) {
                    OTLogger.c("OTBannerTVFragment", 3, "Forwarding focus from Banner detail page.");
                    bannerTvFragment.forwardFocus(bannerTvFragment.focusTarget);
                    return;
                }
                return;
            case 1:
                if (!hasFocus) {
                    return;
                }
                OTLogger.c("OTBannerTVFragment", 3, "Forwarding focus to right side of banner view.");
                // In the horizontal layout, a non-null accessibility manager plus a shown QR code
                // sends focus to the QR layout ahead of the close controls. A null activity or
                // internalHelper counts as no manager here.
                if (bannerTvFragment.isHorizontalLayout) {
                    InternalHelper internalHelper = bannerTvFragment.internalHelper;
                    FragmentActivity activity = bannerTvFragment.activity;
                    if ((activity != null && internalHelper != null ? InternalHelper.getAccessibilityManager(activity) : null) != null && bannerTvFragment.isQrCodeShown()) {
                        LinearLayout linearLayout = bannerTvFragment.qrCodeLyt;
                        if (linearLayout == null) {
                            x62.R("qrCodeLyt");
                            throw null;
                        }
                        linearLayout.requestFocus();
                        return;
                    }
                }
                // Horizontal layout with a close button: the text close button is tried first,
                // then the icon, each only when visible (0). If neither is visible, focus stays on
                // this view and forwardFocus is not called.
                if (bannerTvFragment.isHorizontalLayout && bannerTvFragment.hasCloseButton()) {
                    TextView textView = bannerTvFragment.btnCloseText;
                    if (textView == null) {
                        x62.R("btnCloseText");
                        throw null;
                    }
                    if (textView.getVisibility() == 0) {
                        TextView closeText = bannerTvFragment.btnCloseText;
                        if (closeText != null) {
                            closeText.requestFocus();
                            return;
                        } else {
                            x62.R("btnCloseText");
                            throw null;
                        }
                    }
                    ImageView imageView = bannerTvFragment.bannerClose;
                    if (imageView == null) {
                        x62.R("bannerClose");
                        throw null;
                    }
                    if (imageView.getVisibility() == 0) {
                        ImageView closeIcon = bannerTvFragment.bannerClose;
                        if (closeIcon != null) {
                            closeIcon.requestFocus();
                            return;
                        } else {
                            x62.R("bannerClose");
                            throw null;
                        }
                    }
                    return;
                }
                // Vertical layout, or horizontal without a close button: same forwarding as mode
                // 0.
                bannerTvFragment.forwardFocus(bannerTvFragment.focusTarget);
                return;
            case 2:
                // Example: horizontal layout, not scrollable, banner text failing the td4.D0
                // "href" test and no accessibility manager, so focus goes to a visible close
                // control instead of the detail area.
                if (hasFocus) {
                    OTLogger.c("OTBannerTVFragment", 3, "Moving focus from outside the button view");
                    if (bannerTvFragment.isHorizontalLayout) {
                        // The three nested tests must all pass to reach the close controls.
                        // Failing any one (content scrollable, "href" test passing, manager
                        // present) drops to the scroll-view path below.
                        if (!bannerTvFragment.isContentScrollable) {
                            BannerUiProperties bannerUiProperties = bannerTvFragment.bannerUiProperties;
                            String text;
                            if (bannerUiProperties == null || (text = (String) bannerUiProperties.textProperty.text) == null || !td4.D0(text, "href", false)) {
                                // Unlike mode 1, only internalHelper is null-checked here, not
                                // activity.
                                AccessibilityManager accessibilityManager = bannerTvFragment.internalHelper != null ? InternalHelper.getAccessibilityManager(bannerTvFragment.activity) : null;
                                if (accessibilityManager == null) {
                                    // The icon is tried before the text button here, the reverse
                                    // of mode 1. When neither is visible the method returns
                                    // without moving focus and without reaching the scroll-view
                                    // path.
                                    ImageView closeIcon = bannerTvFragment.bannerClose;
                                    if (closeIcon == null) {
                                        x62.R("bannerClose");
                                        throw null;
                                    }
                                    if (closeIcon.getVisibility() == 0) {
                                        ImageView focusedCloseIcon = bannerTvFragment.bannerClose;
                                        if (focusedCloseIcon != null) {
                                            focusedCloseIcon.requestFocus();
                                            return;
                                        } else {
                                            x62.R("bannerClose");
                                            throw null;
                                        }
                                    }
                                    TextView closeText = bannerTvFragment.btnCloseText;
                                    if (closeText == null) {
                                        x62.R("btnCloseText");
                                        throw null;
                                    }
                                    if (closeText.getVisibility() == 0) {
                                        TextView focusedCloseText = bannerTvFragment.btnCloseText;
                                        if (focusedCloseText != null) {
                                            focusedCloseText.requestFocus();
                                            return;
                                        } else {
                                            x62.R("btnCloseText");
                                            throw null;
                                        }
                                    }
                                    return;
                                }
                            }
                        }
                        // One-shot flag: it is cleared before the scroll view is focused, so the
                        // next entry goes to the remembered detail item instead.
                        if (bannerTvFragment.pendingScrollViewFocus) {
                            bannerTvFragment.pendingScrollViewFocus = false;
                            NestedScrollView nestedScrollView = bannerTvFragment.nestedScrollView;
                            if (nestedScrollView != null) {
                                nestedScrollView.requestFocus();
                                return;
                            } else {
                                x62.R("nestedScrollView");
                                throw null;
                            }
                        }
                        // Checked here so that a missing detail item fails inside this callback
                        // rather than later inside the posted task.
                        TextView firstItem = bannerTvFragment.firstFocusedDetailViewItem;
                        if (firstItem == null) {
                            x62.R("firstFocusedDetailViewItem");
                            throw null;
                        }
                        NestedScrollView scrollView = bannerTvFragment.nestedScrollView;
                        if (scrollView != null) {
                            // post queues the task on the view's message queue, so the focus
                            // request runs after this focus change completes instead of inside it.
                            // The horizontal layout passes task mode 2 and the vertical layout
                            // mode 1; BannerFocusTask runs the same code for both.
                            scrollView.post(new BannerFocusTask(bannerTvFragment, 2));
                            return;
                        } else {
                            x62.R("nestedScrollView");
                            throw null;
                        }
                    }
                    // The vertical layout skips the close-control shortcut and always goes either
                    // to the scroll view or to the remembered detail item.
                    if (bannerTvFragment.pendingScrollViewFocus) {
                        bannerTvFragment.pendingScrollViewFocus = false;
                        NestedScrollView nestedScrollView = bannerTvFragment.nestedScrollView;
                        if (nestedScrollView != null) {
                            nestedScrollView.requestFocus();
                            return;
                        } else {
                            x62.R("nestedScrollView");
                            throw null;
                        }
                    }
                    TextView firstItem = bannerTvFragment.firstFocusedDetailViewItem;
                    if (firstItem == null) {
                        x62.R("firstFocusedDetailViewItem");
                        throw null;
                    }
                    NestedScrollView scrollView = bannerTvFragment.nestedScrollView;
                    if (scrollView != null) {
                        scrollView.post(new BannerFocusTask(bannerTvFragment, 1));
                        return;
                    } else {
                        x62.R("nestedScrollView");
                        throw null;
                    }
                }
                return;
            default:
                // Stores the detail view that just gained focus for mode 2 and BannerFocusTask to
                // use later. The cast means every view given this mode must be a TextView, or a
                // ClassCastException follows.
                if (hasFocus) {
                    bannerTvFragment.firstFocusedDetailViewItem = (TextView) view;
                    return;
                }
                return;
        }
    }
}
