/*
 * Wires the D-pad focus order of the TV banner and focuses the remembered detail item for
 * BannerFocusListener. Mode 0 first sets isContentScrollable from measured text heights, so its
 * result is only meaningful once layout has measured the views. With an activity present, it then
 * sets focus ids on the close controls, on the buttons from TvButtonLayout.buttons and on the QR
 * layout. The ids depend on scrollability, an "href" test on the banner text and whether an
 * accessibility manager is returned. Finally it decides whether the scroll view and the detail
 * views take focus, attaching BannerFocusListener mode 3 to the detail views.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.lansano.otpublishers.headless.Internal.Helper.InternalHelper;
import com.lansano.otpublishers.headless.Internal.Log.OTLogger;
import com.lansano.otpublishers.headless.R;
import com.lansano.otpublishers.headless.cmp.ui.helper.AccessibilityHelper;
import com.lansano.otpublishers.headless.cmp.ui.tv.ButtonWithPosition;
import com.lansano.otpublishers.headless.cmp.ui.tv.TvButtonLayout;
import com.lansano.otpublishers.headless.cmp.ui.uiproperty.BannerUiProperties;
import com.lansano.otpublishers.headless.cmp.ui.uiproperty.ButtonColorUiProperty;

import java.util.ArrayList;
import java.util.ListIterator;

import unnamed.f80;
import unnamed.g80;
import unnamed.oi;
import unnamed.td4;
import unnamed.w62;
import unnamed.x62;

/**
 * Deferred work of the TV banner. Mode 0 sets up the focus order of the banner,
 * any other mode focuses the first detail item.
 */
public final class BannerFocusTask implements Runnable {

    /**
     * 0 builds the focus order; every other value runs the same focus-the-detail-item branch.
     */
    public final int mode;
    /**
     * Mode 0 writes isContentScrollable and keepScrollViewFocusable on this fragment, and
     * BannerFocusListener mode 2 later reads isContentScrollable.
     */
    public final BannerTvFragment fragment;

    public BannerFocusTask(BannerTvFragment bannerTvFragment, int mode) {
        this.mode = mode;
        this.fragment = bannerTvFragment;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        BannerTvFragment bannerTvFragment = this.fragment;
        switch (mode) {
            case 0: {
                // User text-size multiplier from the current configuration, applied to the summed
                // heights below.
                float fontScale = bannerTvFragment.getResources().getConfiguration().fontScale;
                TextView descView = bannerTvFragment.tvBannerDesc;
                if (descView == null) {
                    x62.R("tvBannerDesc");
                    throw null;
                }
                // getMeasuredHeight is 0 for a view not yet measured, so running before layout
                // counts such views as empty and leans toward not scrollable.
                Integer descHeight = Integer.valueOf(descView.getMeasuredHeight());
                TextView titleView = bannerTvFragment.tvBannerTitle;
                if (titleView == null) {
                    x62.R("tvBannerTitle");
                    throw null;
                }
                Integer titleHeight = Integer.valueOf(titleView.getMeasuredHeight());
                TextView iabDescView = bannerTvFragment.iabDesc;
                if (iabDescView == null) {
                    x62.R("iabDesc");
                    throw null;
                }
                Integer iabDescHeight = Integer.valueOf(iabDescView.getMeasuredHeight());
                TextView iabTitleView = bannerTvFragment.iabTitle;
                if (iabTitleView == null) {
                    x62.R("iabTitle");
                    throw null;
                }
                Integer iabTitleHeight = Integer.valueOf(iabTitleView.getMeasuredHeight());
                TextView afterDescView = bannerTvFragment.bannerDescriptionTextAfterDesc;
                if (afterDescView == null) {
                    x62.R("bannerDescriptionTextAfterDesc");
                    throw null;
                }
                Integer afterDescHeight = Integer.valueOf(afterDescView.getMeasuredHeight());
                TextView afterDpdView = bannerTvFragment.bannerDescriptionTextAfterDPD;
                if (afterDpdView == null) {
                    x62.R("bannerDescriptionTextAfterDPD");
                    throw null;
                }
                Integer afterDpdHeight = Integer.valueOf(afterDpdView.getMeasuredHeight());
                TextView afterTitleView = bannerTvFragment.bannerDescriptionTextAfterTitle;
                if (afterTitleView == null) {
                    x62.R("bannerDescriptionTextAfterTitle");
                    throw null;
                }
                // Seven banner text views feed the sum. Any null view field ends the run here,
                // before any focus id is set.
                ArrayList heights = oi.x0(new Integer[]{descHeight, titleHeight, iabDescHeight, iabTitleHeight,
                        afterDescHeight, afterDpdHeight, Integer.valueOf(afterTitleView.getMeasuredHeight())});
                // Total text height scaled by the font size decides whether the content scrolls
                int heightCount = heights.size();
                double totalHeight = 0.0d;
                int heightIndex = 0;
                while (heightIndex < heightCount) {
                    Object height = heights.get(heightIndex);
                    heightIndex++;
                    totalHeight += (double) ((Number) height).intValue();
                }
                // Example: heights 120, 60, 200, 40, 0, 0 and 30 sum to 450. With fontScale 1.3
                // that gives 585, which exceeds a scroll view height of 540, so
                // isContentScrollable becomes true; at fontScale 1.0 it would be false.
                double scaledHeight = totalHeight * fontScale;
                NestedScrollView nestedScrollView = bannerTvFragment.nestedScrollView;
                if (nestedScrollView == null) {
                    x62.R("nestedScrollView");
                    throw null;
                }
                // The comparison is strict, so text exactly as tall as the scroll view counts as
                // not scrollable.
                bannerTvFragment.isContentScrollable = scaledHeight > ((double) nestedScrollView.getHeight());
                FragmentActivity activity = bannerTvFragment.activity;
                // All focus-order wiring below is skipped when activity is null; the focusability
                // step after this block still runs.
                if (activity != null) {
                    BannerUiProperties bannerUiProperties = bannerTvFragment.bannerUiProperties;
                    String text;
                    // True only when the ui properties and their text exist and the td4.D0 "href"
                    // test passes; missing properties or text count as false.
                    boolean hasLink = bannerUiProperties != null && (text = (String) bannerUiProperties.textProperty.text) != null && td4.D0(text, "href", false);
                    boolean accessibilityOn = (bannerTvFragment.internalHelper != null ? InternalHelper.getAccessibilityManager(activity) : null) != null;
                    // Any one of the three inputs makes this true. Because accessibilityOn is part
                    // of it, every branch below that requires accessibilityOn also sees
                    // focusOutOfButtons as true.
                    boolean focusOutOfButtons = bannerTvFragment.isContentScrollable || hasLink || accessibilityOn;
                    // getClass throws NullPointerException on a null internalHelper, so from here
                    // on internalHelper must be set.
                    bannerTvFragment.internalHelper.getClass();
                    // The next three blocks split on the manager and on scrollability or link.
                    // With no manager, content that needs focus gives the close controls the
                    // out-of-button view as previous focus, otherwise their own ids. With a
                    // manager they get the banner title. For a stable manager lookup, exactly one
                    // block runs.
                    if (InternalHelper.getAccessibilityManager(activity) == null && (bannerTvFragment.isContentScrollable || hasLink)) {
                        TextView closeText = bannerTvFragment.btnCloseText;
                        if (closeText == null) {
                            x62.R("btnCloseText");
                            throw null;
                        }
                        AccessibilityHelper.setPreviousFocus(closeText, R.id.banner_accessibility_out_of_button);
                        ImageView closeIcon = bannerTvFragment.bannerClose;
                        if (closeIcon == null) {
                            x62.R("bannerClose");
                            throw null;
                        }
                        AccessibilityHelper.setPreviousFocus(closeIcon, R.id.banner_accessibility_out_of_button);
                    }
                    bannerTvFragment.internalHelper.getClass();
                    if (InternalHelper.getAccessibilityManager(activity) == null && !bannerTvFragment.isContentScrollable && !hasLink) {
                        TextView closeText = bannerTvFragment.btnCloseText;
                        if (closeText == null) {
                            x62.R("btnCloseText");
                            throw null;
                        }
                        AccessibilityHelper.setPreviousFocus(closeText, closeText.getId());
                        ImageView closeIcon = bannerTvFragment.bannerClose;
                        if (closeIcon == null) {
                            x62.R("bannerClose");
                            throw null;
                        }
                        AccessibilityHelper.setPreviousFocus(closeIcon, closeIcon.getId());
                    }
                    // With a manager, both close controls take the banner title as previous focus,
                    // and their next-up id points at themselves.
                    if (accessibilityOn) {
                        TextView closeText = bannerTvFragment.btnCloseText;
                        if (closeText == null) {
                            x62.R("btnCloseText");
                            throw null;
                        }
                        AccessibilityHelper.setPreviousFocus(closeText, R.id.banner_title_tv);
                        ImageView closeIcon = bannerTvFragment.bannerClose;
                        if (closeIcon == null) {
                            x62.R("bannerClose");
                            throw null;
                        }
                        AccessibilityHelper.setPreviousFocus(closeIcon, R.id.banner_title_tv);
                        closeText = bannerTvFragment.btnCloseText;
                        if (closeText == null) {
                            x62.R("btnCloseText");
                            throw null;
                        }
                        closeText.setNextFocusUpId(closeText.getId());
                        closeIcon = bannerTvFragment.bannerClose;
                        if (closeIcon == null) {
                            x62.R("bannerClose");
                            throw null;
                        }
                        closeIcon.setNextFocusUpId(closeIcon.getId());
                    }
                    // Runs only with a manager and a shown QR code. Since accessibilityOn implies
                    // focusOutOfButtons, the QR layout gets both the out-of-button previous focus
                    // and its own id as next focus whenever this block runs.
                    if (accessibilityOn && bannerTvFragment.isQrCodeShown()) {
                        if (focusOutOfButtons) {
                            LinearLayout qrCodeLayout = bannerTvFragment.qrCodeLyt;
                            if (qrCodeLayout == null) {
                                x62.R("qrCodeLyt");
                                throw null;
                            }
                            AccessibilityHelper.setPreviousFocus(qrCodeLayout, R.id.banner_accessibility_out_of_button);
                        }
                        LinearLayout qrCodeLayout = bannerTvFragment.qrCodeLyt;
                        if (qrCodeLayout == null) {
                            x62.R("qrCodeLyt");
                            throw null;
                        }
                        AccessibilityHelper.setNextFocus(qrCodeLayout, qrCodeLayout.getId());
                    }
                    // This test equals accessibilityOn alone. Forward and down from the banner
                    // title then lead to the out-of-button view.
                    if (accessibilityOn && focusOutOfButtons) {
                        TextView bannerTitle = bannerTvFragment.tvBannerTitle;
                        if (bannerTitle == null) {
                            x62.R("tvBannerTitle");
                            throw null;
                        }
                        bannerTitle.setNextFocusForwardId(R.id.banner_accessibility_out_of_button);
                        bannerTitle = bannerTvFragment.tvBannerTitle;
                        if (bannerTitle == null) {
                            x62.R("tvBannerTitle");
                            throw null;
                        }
                        bannerTitle.setNextFocusDownId(R.id.banner_accessibility_out_of_button);
                    }
                    if (bannerTvFragment.isHorizontalLayout) {
                        Iterable buttonItems = TvButtonLayout.buttons;
                        // Unwraps the ButtonWithPosition entries into plain Button views, keeping
                        // their order; the later first and last visible buttons are judged in this
                        // order.
                        ArrayList buttons = new ArrayList<>(g80.a0(buttonItems, 10));
                        for (ButtonWithPosition buttonWithPosition : (Iterable<ButtonWithPosition>) buttonItems) {
                            buttons.add(buttonWithPosition.button);
                        }
                        int buttonCount = buttons.size();
                        int position = 0;
                        boolean firstVisibleLinked = false;
                        while (position < buttonCount) {
                            Button button = (Button) buttons.get(position);
                            position++;
                            TextView closeText = bannerTvFragment.btnCloseText;
                            if (closeText == null) {
                                x62.R("btnCloseText");
                                throw null;
                            }
                            boolean closeVisible;
                            // Does not depend on the button, so each iteration computes the same
                            // value. The text control is checked first and the icon only when the
                            // text control is not visible.
                            if (closeText.getVisibility() != 0) {
                                ImageView closeIcon = bannerTvFragment.bannerClose;
                                if (closeIcon == null) {
                                    x62.R("bannerClose");
                                    throw null;
                                }
                                closeVisible = closeIcon.getVisibility() == 0;
                            } else {
                                closeVisible = true;
                            }
                            if (button.getVisibility() == 0) {
                                // Up stays on the button only when focus need not leave the
                                // buttons and no close control is visible; otherwise up goes to
                                // the out-of-button view. Down and forward always point back to
                                // the same button. Example: focusOutOfButtons false and both close
                                // controls hidden give up, down and forward all on the button
                                // itself.
                                button.setNextFocusUpId(!focusOutOfButtons && !closeVisible ? button.getId()
                                        : R.id.banner_accessibility_out_of_button);
                                button.setNextFocusDownId(button.getId());
                                button.setNextFocusForwardId(button.getId());
                                // Only the first visible button in list order gets its own id as
                                // previous focus; hidden buttons before it are skipped.
                                if (!firstVisibleLinked) {
                                    AccessibilityHelper.setPreviousFocus(button, button.getId());
                                    firstVisibleLinked = true;
                                }
                            }
                        }
                        // Find the last visible button
                        ListIterator listIterator = buttons.listIterator(buttons.size());
                        Object previous;
                        // Scans backwards from the end and stops at the first visible button.
                        // Example: [A visible, B visible, C hidden] stops at B. If none is
                        // visible, previous ends null and no next link is set.
                        do {
                            if (!listIterator.hasPrevious()) {
                                previous = null;
                                break;
                            }
                            previous = listIterator.previous();
                        } while (((Button) previous).getVisibility() != 0);
                        Button lastVisible = (Button) previous;
                        if (lastVisible != null) {
                            AccessibilityHelper.setNextFocus(lastVisible, lastVisible.getId());
                        }
                        // When focus may leave the buttons and no QR code is shown, down and
                        // forward from all three close controls lead to the out-of-button view.
                        if (focusOutOfButtons && !bannerTvFragment.isQrCodeShown()) {
                            TextView closeIconText = bannerTvFragment.closeIconText;
                            if (closeIconText == null) {
                                x62.R("closeIconText");
                                throw null;
                            }
                            closeIconText.setNextFocusDownId(R.id.banner_accessibility_out_of_button);
                            TextView closeText = bannerTvFragment.btnCloseText;
                            if (closeText == null) {
                                x62.R("btnCloseText");
                                throw null;
                            }
                            closeText.setNextFocusDownId(R.id.banner_accessibility_out_of_button);
                            ImageView closeIcon = bannerTvFragment.bannerClose;
                            if (closeIcon == null) {
                                x62.R("bannerClose");
                                throw null;
                            }
                            closeIcon.setNextFocusDownId(R.id.banner_accessibility_out_of_button);
                            closeText = bannerTvFragment.btnCloseText;
                            if (closeText == null) {
                                x62.R("btnCloseText");
                                throw null;
                            }
                            closeText.setNextFocusForwardId(R.id.banner_accessibility_out_of_button);
                            closeIcon = bannerTvFragment.bannerClose;
                            if (closeIcon == null) {
                                x62.R("bannerClose");
                                throw null;
                            }
                            closeIcon.setNextFocusForwardId(R.id.banner_accessibility_out_of_button);
                            closeIconText = bannerTvFragment.closeIconText;
                            if (closeIconText == null) {
                                x62.R("closeIconText");
                                throw null;
                            }
                            closeIconText.setNextFocusForwardId(R.id.banner_accessibility_out_of_button);
                        } else {
                            bannerTvFragment.internalHelper.getClass();
                            // Without a manager, down from the close controls goes to the
                            // out-of-button view when focusOutOfButtons holds, otherwise to the
                            // down-focus redirector; forward always goes to the redirector. Here
                            // focusOutOfButtons can be true only when a QR code is shown.
                            if (InternalHelper.getAccessibilityManager(activity) == null) {
                                TextView closeText = bannerTvFragment.btnCloseText;
                                if (closeText == null) {
                                    x62.R("btnCloseText");
                                    throw null;
                                }
                                closeText.setNextFocusDownId(focusOutOfButtons ? R.id.banner_accessibility_out_of_button : R.id.banner_detail_down_focus_redirector);
                                ImageView closeIcon = bannerTvFragment.bannerClose;
                                if (closeIcon == null) {
                                    x62.R("bannerClose");
                                    throw null;
                                }
                                closeIcon.setNextFocusDownId(focusOutOfButtons ? R.id.banner_accessibility_out_of_button : R.id.banner_detail_down_focus_redirector);
                                closeText = bannerTvFragment.btnCloseText;
                                if (closeText == null) {
                                    x62.R("btnCloseText");
                                    throw null;
                                }
                                closeText.setNextFocusForwardId(R.id.banner_detail_down_focus_redirector);
                                closeIcon = bannerTvFragment.bannerClose;
                                if (closeIcon == null) {
                                    x62.R("bannerClose");
                                    throw null;
                                }
                                closeIcon.setNextFocusForwardId(R.id.banner_detail_down_focus_redirector);
                            } else if (accessibilityOn && !bannerTvFragment.isQrCodeShown()) {
                                TextView closeIconText = bannerTvFragment.closeIconText;
                                if (closeIconText == null) {
                                    x62.R("closeIconText");
                                    throw null;
                                }
                                closeIconText.setNextFocusDownId(R.id.banner_detail_down_focus_redirector);
                                TextView closeText = bannerTvFragment.btnCloseText;
                                if (closeText == null) {
                                    x62.R("btnCloseText");
                                    throw null;
                                }
                                closeText.setNextFocusDownId(R.id.banner_detail_down_focus_redirector);
                                ImageView closeIcon = bannerTvFragment.bannerClose;
                                if (closeIcon == null) {
                                    x62.R("bannerClose");
                                    throw null;
                                }
                                closeIcon.setNextFocusDownId(R.id.banner_detail_down_focus_redirector);
                                closeText = bannerTvFragment.btnCloseText;
                                if (closeText == null) {
                                    x62.R("btnCloseText");
                                    throw null;
                                }
                                closeText.setNextFocusForwardId(R.id.banner_detail_down_focus_redirector);
                                closeIcon = bannerTvFragment.bannerClose;
                                if (closeIcon == null) {
                                    x62.R("bannerClose");
                                    throw null;
                                }
                                closeIcon.setNextFocusForwardId(R.id.banner_detail_down_focus_redirector);
                                closeIconText = bannerTvFragment.closeIconText;
                                if (closeIconText == null) {
                                    x62.R("closeIconText");
                                    throw null;
                                }
                                closeIconText.setNextFocusForwardId(R.id.banner_detail_down_focus_redirector);
                            }
                        }
                        // With a manager and a shown QR code, down from the QR layout goes to the
                        // down-focus redirector.
                        if (accessibilityOn && bannerTvFragment.isQrCodeShown()) {
                            LinearLayout qrCodeLayout = bannerTvFragment.qrCodeLyt;
                            if (qrCodeLayout == null) {
                                x62.R("qrCodeLyt");
                                throw null;
                            }
                            qrCodeLayout.setNextFocusDownId(R.id.banner_detail_down_focus_redirector);
                        }
                    } else {
                        // Vertical layout: each visible button gets its own id as next focus, and
                        // previous focus on the out-of-button view or on itself. The first button
                        // in the list may also link up to a close control.
                        Iterable buttonItems = TvButtonLayout.buttons;
                        ArrayList buttons = new ArrayList<>(g80.a0(buttonItems, 10));
                        for (ButtonWithPosition buttonWithPosition : (Iterable<ButtonWithPosition>) buttonItems) {
                            buttons.add(buttonWithPosition.button);
                        }
                        // Starts as f80.p0(buttons) and is replaced by each visible button in
                        // turn, so after the loop it holds the last visible button whenever one is
                        // visible.
                        Object lastVisible = f80.p0(buttons);
                        int buttonCount = buttons.size();
                        int buttonIndex = 0;
                        int position = 0;
                        while (position < buttonCount) {
                            Object item = buttons.get(position);
                            position++;
                            // buttonIndex counts every button, hidden or not, so isFirst means
                            // first in the list, not first visible. If the first button is hidden,
                            // no button gets the up link to a close control.
                            int nextIndex = buttonIndex + 1;
                            if (buttonIndex < 0) {
                                w62.U();
                                throw null;
                            }
                            Button button = (Button) item;
                            boolean isFirst = buttonIndex == 0;
                            lastVisible.getClass();
                            if (button.getVisibility() == 0) {
                                if (focusOutOfButtons) {
                                    AccessibilityHelper.setPreviousFocus(button, R.id.banner_accessibility_out_of_button);
                                } else {
                                    AccessibilityHelper.setPreviousFocus(button, button.getId());
                                }
                                AccessibilityHelper.setNextFocus(button, button.getId());
                                // Up from the first button goes to the text close button when it
                                // is visible. Otherwise it goes to the icon's id, whatever the
                                // icon's visibility.
                                if (isFirst && bannerTvFragment.hasCloseButton()) {
                                    TextView closeText = bannerTvFragment.btnCloseText;
                                    if (closeText == null) {
                                        x62.R("btnCloseText");
                                        throw null;
                                    }
                                    int upId;
                                    if (closeText.getVisibility() == 0) {
                                        closeText = bannerTvFragment.btnCloseText;
                                        if (closeText == null) {
                                            x62.R("btnCloseText");
                                            throw null;
                                        }
                                        upId = closeText.getId();
                                    } else {
                                        ImageView closeIcon = bannerTvFragment.bannerClose;
                                        if (closeIcon == null) {
                                            x62.R("bannerClose");
                                            throw null;
                                        }
                                        upId = closeIcon.getId();
                                    }
                                    button.setNextFocusUpId(upId);
                                }
                                lastVisible = button;
                            }
                            buttonIndex = nextIndex;
                        }
                        Button lastVisibleButton = (Button) lastVisible;
                        if (lastVisibleButton != null) {
                            // With a shown QR code and a manager, down from the last visible
                            // button goes to the QR layout, and down from the QR layout stays on
                            // it.
                            if (bannerTvFragment.isQrCodeShown()) {
                                bannerTvFragment.internalHelper.getClass();
                                if (InternalHelper.getAccessibilityManager(activity) != null) {
                                    LinearLayout qrCodeLayout = bannerTvFragment.qrCodeLyt;
                                    if (qrCodeLayout == null) {
                                        x62.R("qrCodeLyt");
                                        throw null;
                                    }
                                    lastVisibleButton.setNextFocusDownId(qrCodeLayout.getId());
                                    qrCodeLayout = bannerTvFragment.qrCodeLyt;
                                    if (qrCodeLayout == null) {
                                        x62.R("qrCodeLyt");
                                        throw null;
                                    }
                                    qrCodeLayout.setNextFocusDownId(qrCodeLayout.getId());
                                } else {
                                    // Without a manager, the QR layout is not linked, and the last
                                    // button keeps forward and down on itself, as in the case with
                                    // no QR code.
                                    lastVisibleButton.setNextFocusForwardId(lastVisibleButton.getId());
                                    lastVisibleButton.setNextFocusDownId(lastVisibleButton.getId());
                                }
                            } else {
                                lastVisibleButton.setNextFocusForwardId(lastVisibleButton.getId());
                                lastVisibleButton.setNextFocusDownId(lastVisibleButton.getId());
                            }
                        }
                    }
                }
                BannerUiProperties uiProperties = bannerTvFragment.bannerUiProperties;
                ButtonColorUiProperty buttonColorUiProperty = uiProperties != null ? uiProperties.buttonProperty : null;
                // True when the button property or its inner property has visibility 0, or the
                // inner flag parses as true. A null buttonProperty makes it false, since
                // parseBoolean(null) is false. This runs even when activity is null.
                bannerTvFragment.keepScrollViewFocusable = ((buttonColorUiProperty != null && buttonColorUiProperty.visibility == 0) || (buttonColorUiProperty != null && buttonColorUiProperty.innerProperty.visibility == 0)) || Boolean.parseBoolean(buttonColorUiProperty == null ? null : buttonColorUiProperty.innerProperty.flag);
                BannerUiProperties linkProperties = bannerTvFragment.bannerUiProperties;
                String linkText;
                boolean descriptionHasLink = linkProperties != null && (linkText = (String) linkProperties.textProperty.text) != null && td4.D0(linkText, "href", false);
                FragmentActivity currentActivity = bannerTvFragment.activity;
                // The link and manager tests are recomputed outside the activity block; a null
                // activity or internalHelper counts as no manager here.
                boolean accessibilityEnabled = (currentActivity != null && bannerTvFragment.internalHelper != null ? InternalHelper.getAccessibilityManager(currentActivity) : null) != null;
                boolean keepFocusable = bannerTvFragment.keepScrollViewFocusable;
                // The scroll view loses focusability only when keepScrollViewFocusable,
                // scrollability and the link test are all false. Example: keep false, not
                // scrollable, no link leaves focus to the buttons.
                if (!keepFocusable && !bannerTvFragment.isContentScrollable && !descriptionHasLink) {
                    OTLogger.c("OTTVBanner", 3, "Banner content is not scrollable, setting focus to button layout " + keepFocusable);
                    NestedScrollView scrollView = bannerTvFragment.nestedScrollView;
                    if (scrollView == null) {
                        x62.R("nestedScrollView");
                        throw null;
                    }
                    scrollView.setFocusable(false);
                    scrollView.setFocusableInTouchMode(false);
                } else if (bannerTvFragment.isContentScrollable || descriptionHasLink || accessibilityEnabled) {
                    NestedScrollView scrollView = bannerTvFragment.nestedScrollView;
                    if (scrollView == null) {
                        x62.R("nestedScrollView");
                        throw null;
                    }
                    scrollView.setFocusable(true);
                    scrollView.setFocusableInTouchMode(true);
                    // Walks detailViews from last to first and skips null entries. Each view gets
                    // a BannerFocusListener with mode 3, whose default branch records it as
                    // firstFocusedDetailViewItem on focus, so these views must be TextViews.
                    ArrayList detailViews = bannerTvFragment.detailViews;
                    for (int remaining = detailViews.size(); remaining > 0; remaining--) {
                        View view = (View) detailViews.get(remaining - 1);
                        if (view != null) {
                            view.setFocusable(true);
                        }
                        if (view != null) {
                            view.setFocusableInTouchMode(true);
                        }
                        if (view != null) {
                            view.setOnFocusChangeListener(new BannerFocusListener(bannerTvFragment, 3));
                        }
                    }
                }
                return;
            }
            // Posted by BannerFocusListener mode 2 for the vertical layout. It focuses the
            // remembered detail item and sends accessibility event type 8 on it; a null item ends
            // in an exception.
            case 1: {
                TextView firstItem = bannerTvFragment.firstFocusedDetailViewItem;
                if (firstItem == null) {
                    x62.R("firstFocusedDetailViewItem");
                    throw null;
                }
                firstItem.requestFocus();
                firstItem = bannerTvFragment.firstFocusedDetailViewItem;
                if (firstItem == null) {
                    x62.R("firstFocusedDetailViewItem");
                    throw null;
                }
                firstItem.sendAccessibilityEvent(8);
                return;
            }
            // Reached through task mode 2 from the horizontal layout and through any other value;
            // it does the same as mode 1.
            default: {
                TextView firstItem = bannerTvFragment.firstFocusedDetailViewItem;
                if (firstItem == null) {
                    x62.R("firstFocusedDetailViewItem");
                    throw null;
                }
                firstItem.requestFocus();
                firstItem = bannerTvFragment.firstFocusedDetailViewItem;
                if (firstItem == null) {
                    x62.R("firstFocusedDetailViewItem");
                    throw null;
                }
                firstItem.sendAccessibilityEvent(8);
                return;
            }
        }
    }
}
