/*
 * Lays out up to three Buttons in a LinearLayout, either stacked with an optional divider or side
 * by side in one weighted row. Both setup methods first turn each VISIBLE button into a (position,
 * button, isConfirm) triple and turn each hidden button into a null. Only the first button is
 * flagged as confirm. They sort the triples, wrap them as ButtonWithPosition, and store the result
 * in the static buttons list. Then they detach the views, re-add them in list order and wire focus
 * links. HeightSyncRunnable and getFirstButtonId read that shared list later, so each setup call
 * replaces what those readers see.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.n;
import com.lansano.otpublishers.headless.R$dimen;
import com.lansano.otpublishers.headless.cmp.ui.helper.FocusHelper;
import com.lansano.otpublishers.headless.cmp.ui.uiproperty.UiProperty2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Triple;

import unnamed.ArrayUtils;
import unnamed.CollectionUtils;
import unnamed.CollectionUtils2;
import unnamed.EmptyLists;
import unnamed.IndexUtils;

public abstract class TvButtonLayout {
    /**
     * Shared by all callers and replaced, not merged, by each setup call. HeightSyncRunnable and
     * getFirstButtonId read this list, not one passed to them.
     */
    public static List buttons = EmptyLists.EMPTY;

    /**
     * Row children get width 0 and weight 1, so they split the row equally. Stacked children match
     * the parent width, with height wrap-content in both cases. Row items other than the last get
     * an ot_margin_medium end gap. Stacked items get the same gap at the bottom.
     */
    public static LinearLayout.LayoutParams createButtonLayoutParams(boolean isLast, boolean inRow, Resources resources) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(inRow ? 0 : -1, -2);
        if (inRow) {
            layoutParams.weight = 1.0f;
        }
        layoutParams.setMarginStart(0);
        layoutParams.topMargin = 0;
        layoutParams.setMarginEnd((!inRow || isLast) ? 0 : resources.getDimensionPixelSize(R$dimen.ot_margin_medium));
        layoutParams.bottomMargin = inRow ? 0 : resources.getDimensionPixelSize(R$dimen.ot_margin_medium);
        // 16 is Gravity.CENTER_VERTICAL.
        layoutParams.gravity = 16;
        return layoutParams;
    }

    /**
     * Stacked layout. Shows the divider only when there are two or more entries and the confirm
     * entry is not in the middle. Links vertical focus through linkButtonFocus, with previousView
     * above the first button. Returns the same list it stores in buttons.
     */
    public static List setUpTvButtons(LinearLayout linearLayout, Button button, Button button2, Button button3, View previousView, View divider, UiProperty2 uiProperty, Resources resources) {
        // The getClass calls make any null required view throw NullPointerException here.
        // previousView and uiProperty may be null.
        linearLayout.getClass();
        button.getClass();
        button2.getClass();
        button3.getClass();
        divider.getClass();
        Triple firstTriple;
        if (button.getVisibility() == 0) {
            // A missing uiProperty or a negative position both fall back to 0. For example, -2
            // becomes 0 and 3 stays 3, so several buttons can share position 0 and their relative
            // order is left to the sort.
            Integer number = uiProperty != null ? Integer.valueOf(uiProperty.firstButtonProperty.position) : null;
            if (number != null && number.intValue() < 0) {
                number = null;
            }
            int buttonPosition;
            if (number != null) {
                buttonPosition = number.intValue();
            } else {
                buttonPosition = 0;
            }
            // Only this triple carries TRUE, so the first button is the one every later confirm
            // check finds.
            firstTriple = new Triple(Integer.valueOf(buttonPosition), button, Boolean.TRUE);
        } else {
            firstTriple = null;
        }
        Triple secondTriple;
        if (button2.getVisibility() == 0) {
            Integer number = uiProperty != null ? Integer.valueOf(uiProperty.secondButtonProperty.position) : null;
            if (number != null && number.intValue() < 0) {
                number = null;
            }
            int buttonPosition;
            if (number != null) {
                buttonPosition = number.intValue();
            } else {
                buttonPosition = 0;
            }
            secondTriple = new Triple(Integer.valueOf(buttonPosition), button2, Boolean.FALSE);
        } else {
            secondTriple = null;
        }
        Triple thirdTriple;
        if (button3.getVisibility() == 0) {
            Integer number = uiProperty != null ? Integer.valueOf(uiProperty.thirdButtonProperty.position) : null;
            if (number != null && number.intValue() < 0) {
                number = null;
            }
            int buttonPosition;
            if (number != null) {
                buttonPosition = number.intValue();
            } else {
                buttonPosition = 0;
            }
            thirdTriple = new Triple(Integer.valueOf(buttonPosition), button3, Boolean.FALSE);
        } else {
            thirdTriple = null;
        }
        ArrayList tripleList = ArrayUtils.toArrayList(new Triple[]{firstTriple, secondTriple, thirdTriple});
        // The triples are sorted with n(8), then converted to ButtonWithPosition entries in the
        // sorted order.
        Iterable iterable = CollectionUtils.sortedWith(tripleList, new n(8));
        ArrayList list = new ArrayList(CollectionUtils2.sizeOrDefault(iterable, 10));
        for (Triple triple : (Iterable<Triple>) iterable) {
            list.add(new ButtonWithPosition(((Number) triple.getFirst()).intValue(), (Button) triple.getSecond(), ((Boolean) triple.getThird()).booleanValue()));
        }
        buttons = list;
        Iterator it = list.iterator();
        // Finds the index of the first confirm entry, or -1 when no entry is flagged. For example,
        // order [second, first, third] gives 1.
        int confirmIndex = 0;
        while (true) {
            if (!it.hasNext()) {
                confirmIndex = -1;
                break;
            } else if (((ButtonWithPosition) it.next()).confirmButton) {
                break;
            } else {
                confirmIndex++;
            }
        }
        boolean confirmInMiddle = false;
        // Middle means neither first nor last. With three entries only index 1 qualifies, with two
        // entries no index does, and -1 never does.
        if (confirmIndex > 0 && confirmIndex < buttons.size() - 1) {
            confirmInMiddle = true;
        }
        // With no confirm entry (index -1) this can still be true, but the divider is added back
        // only beside a confirm entry, so in that case it stays out of the layout.
        boolean showDivider = buttons.size() > 1 && !confirmInMiddle;
        divider.setVisibility(showDivider ? 0 : 8);
        // All four views are detached first, so re-adding them in list order does not throw for a
        // view that already has a parent.
        linearLayout.removeView(divider);
        linearLayout.removeView(button2);
        linearLayout.removeView(button3);
        linearLayout.removeView(button);
        // The divider spans the full width at the ot_tv_divider_height height and has the same
        // bottom gap as the buttons.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(-1, resources.getDimensionPixelSize(R$dimen.ot_tv_divider_height));
        dividerParams.bottomMargin = resources.getDimensionPixelSize(R$dimen.ot_margin_medium);
        Iterable buttonIterable = buttons;
        int index = 0;
        for (Object next : buttonIterable) {
            int nextIndex = index + 1;
            // index only goes negative after int overflow, which three entries cannot reach.
            // IndexUtils then throws.
            if (index >= 0) {
                ButtonWithPosition buttonWithPosition = (ButtonWithPosition) next;
                LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-1, -2);
                buttonParams.bottomMargin = resources.getDimensionPixelSize(R$dimen.ot_margin_medium);
                TextView buttonView = buttonWithPosition.button;
                // Long labels are capped at three lines and end with an ellipsis.
                buttonView.setMaxLines(3);
                buttonView.setEllipsize(TextUtils.TruncateAt.END);
                // The divider goes above the confirm button when it is last, otherwise below it.
                if (showDivider && confirmIndex == buttons.size() - 1 && index == confirmIndex) {
                    linearLayout.addView(divider, dividerParams);
                }
                // addView without an index appends, so the buttons and divider follow any children
                // the layout still holds.
                linearLayout.addView(buttonView, buttonParams);
                // Covers the confirm-not-last case. For example, [confirm, other] adds confirm,
                // then the divider, then other.
                if (showDivider && buttonWithPosition.confirmButton && index < buttons.size() - 1) {
                    linearLayout.addView(divider, dividerParams);
                }
                index = nextIndex;
            } else {
                IndexUtils.throwIndexOverflow();
                throw null;
            }
        }
        // Focus links are set only after every view is back in the layout, so each id refers to a
        // child that is present.
        linkButtonFocus(buttons, previousView);
        return buttons;
    }

    /**
     * Row layout with the same triple building as setUpTvButtons, but sorted with n(3) and with no
     * divider. Buttons are inserted side by side with equal weight. Previous and next focus ids
     * are set through FocusHelper, and heights are equalised by a posted HeightSyncRunnable.
     */
    public static List setUpTvButtonsCompact(LinearLayout linearLayout, Button button, Button button2, Button button3, UiProperty2 uiProperty, Resources resources) {
        linearLayout.getClass();
        button.getClass();
        button2.getClass();
        button3.getClass();
        Triple firstTriple;
        if (button.getVisibility() == 0) {
            Integer number = uiProperty != null ? Integer.valueOf(uiProperty.firstButtonProperty.position) : null;
            if (number != null && number.intValue() < 0) {
                number = null;
            }
            int buttonPosition;
            if (number != null) {
                buttonPosition = number.intValue();
            } else {
                buttonPosition = 0;
            }
            firstTriple = new Triple(Integer.valueOf(buttonPosition), button, Boolean.TRUE);
        } else {
            firstTriple = null;
        }
        Triple secondTriple;
        if (button2.getVisibility() == 0) {
            Integer number = uiProperty != null ? Integer.valueOf(uiProperty.secondButtonProperty.position) : null;
            if (number != null && number.intValue() < 0) {
                number = null;
            }
            int buttonPosition;
            if (number != null) {
                buttonPosition = number.intValue();
            } else {
                buttonPosition = 0;
            }
            secondTriple = new Triple(Integer.valueOf(buttonPosition), button2, Boolean.FALSE);
        } else {
            secondTriple = null;
        }
        Triple thirdTriple;
        if (button3.getVisibility() == 0) {
            Integer number = uiProperty != null ? Integer.valueOf(uiProperty.thirdButtonProperty.position) : null;
            if (number != null && number.intValue() < 0) {
                number = null;
            }
            int buttonPosition;
            if (number != null) {
                buttonPosition = number.intValue();
            } else {
                buttonPosition = 0;
            }
            thirdTriple = new Triple(Integer.valueOf(buttonPosition), button3, Boolean.FALSE);
        } else {
            thirdTriple = null;
        }
        Iterable iterable = CollectionUtils.sortedWith(ArrayUtils.toArrayList(new Triple[]{firstTriple, secondTriple, thirdTriple}), new n(3));
        ArrayList positioned = new ArrayList(CollectionUtils2.sizeOrDefault(iterable, 10));
        for (Triple triple : (Iterable<Triple>) iterable) {
            positioned.add(new ButtonWithPosition(((Number) triple.getFirst()).intValue(), (Button) triple.getSecond(), ((Boolean) triple.getThird()).booleanValue()));
        }
        buttons = positioned;
        // Detached first for the same reason as in setUpTvButtons, so addView at an index does not
        // meet a view that still has a parent.
        linearLayout.removeView(button);
        linearLayout.removeView(button2);
        linearLayout.removeView(button3);
        Iterable buttonIterable = buttons;
        int index = 0;
        for (Object next : buttonIterable) {
            int nextIndex = index + 1;
            if (index >= 0) {
                ButtonWithPosition buttonWithPosition = (ButtonWithPosition) next;
                boolean isLast = index == buttons.size() - 1;
                TextView buttonView = buttonWithPosition.button;
                buttonView.setMaxLines(3);
                buttonView.setEllipsize(TextUtils.TruncateAt.END);
                // Inserted at child index 0, 1 and 2 in list order, so the buttons take the first
                // slots ahead of any other children. The isLast entry gets no end gap.
                linearLayout.addView(buttonView, index, createButtonLayoutParams(isLast, true, resources));
                index = nextIndex;
            } else {
                IndexUtils.throwIndexOverflow();
                throw null;
            }
        }
        List list = buttons;
        if (!list.isEmpty()) {
            Iterator it = list.iterator();
            int focusIndex = 0;
            while (it.hasNext()) {
                Object next = it.next();
                int nextFocusIndex = focusIndex + 1;
                if (focusIndex >= 0) {
                    TextView buttonView = ((ButtonWithPosition) next).button;
                    // Down focus points back to the button itself, so pressing down stays on the
                    // row.
                    buttonView.setNextFocusDownId(buttonView.getId());
                    int previousId;
                    // The first entry's previous id is its own and the last entry's next id is its
                    // own, so navigation stops at both ends. For example, [A, B, C] gives B
                    // previous A and next C.
                    if (focusIndex == 0) {
                        previousId = buttonView.getId();
                    } else {
                        previousId = ((ButtonWithPosition) list.get(focusIndex - 1)).button.getId();
                    }
                    FocusHelper.setPreviousFocusId(buttonView, previousId);
                    if (focusIndex == list.size() - 1) {
                        FocusHelper.setNextFocusId(buttonView, buttonView.getId());
                        focusIndex = nextFocusIndex;
                    } else {
                        FocusHelper.setNextFocusId(buttonView, ((ButtonWithPosition) list.get(nextFocusIndex)).button.getId());
                        focusIndex = nextFocusIndex;
                    }
                } else {
                    IndexUtils.throwIndexOverflow();
                    throw null;
                }
            }
        }
        // Posting defers the height pass until after this call returns, instead of measuring the
        // re-added buttons before they have gone through a new layout pass.
        linearLayout.post(new HeightSyncRunnable(0));
        return buttons;
    }

    /**
     * Focuses the first entry of the given list. An empty list does nothing, and a null list
     * throws at the getClass check.
     */
    public static void requestFirstButtonFocus(List list) {
        Button button;
        list.getClass();
        if (!list.isEmpty()) {
            ButtonWithPosition buttonWithPosition = (ButtonWithPosition) CollectionUtils.firstOrNull(list);
            if (!(buttonWithPosition == null || (button = buttonWithPosition.button) == null)) {
                button.requestFocus();
            }
        }
    }

    /**
     * Builds a vertical focus chain. Each button points up to its predecessor and down to its
     * successor. The last button points down to itself. The first button points up to previousView
     * when that view is non-null and VISIBLE, otherwise up to itself. Every entry also gets its
     * own id through FocusHelper.setNextFocusId.
     */
    public static void linkButtonFocus(List list, View previousView) {
        list.getClass();
        if (!list.isEmpty()) {
            Iterator it = list.iterator();
            int index = 0;
            while (it.hasNext()) {
                Object next = it.next();
                int nextIndex = index + 1;
                int upId = 0;
                if (index >= 0) {
                    TextView button = ((ButtonWithPosition) next).button;
                    if (index == 0) {
                        if (previousView != null && previousView.getVisibility() == 0) {
                            // upId first serves as a flag (1 means previousView is usable) and
                            // then holds the chosen target id.
                            upId = 1;
                        }
                        if (upId != 0) {
                            upId = previousView.getId();
                        } else {
                            upId = button.getId();
                        }
                        button.setNextFocusUpId(upId);
                        // A single button gets itself as its down target. For example, list [A]
                        // sends A up to previousView and down to A.
                        if (list.size() > 1) {
                            button.setNextFocusDownId(((ButtonWithPosition) list.get(1)).button.getId());
                            index = nextIndex;
                        } else {
                            button.setNextFocusDownId(button.getId());
                            index = nextIndex;
                        }
                    } else if (index == list.size() - 1) {
                        button.setNextFocusUpId(((ButtonWithPosition) list.get(index - 1)).button.getId());
                        button.setNextFocusDownId(button.getId());
                        index = nextIndex;
                    } else {
                        button.setNextFocusUpId(((ButtonWithPosition) list.get(index - 1)).button.getId());
                        button.setNextFocusDownId(((ButtonWithPosition) list.get(nextIndex)).button.getId());
                        index = nextIndex;
                    }
                    FocusHelper.setNextFocusId(button, button.getId());
                } else {
                    IndexUtils.throwIndexOverflow();
                    throw null;
                }
            }
        }
    }

    /**
     * Returns -1 when the stored list has no entries, otherwise the view id of its first button.
     */
    public static int getFirstButtonId() {
        TextView button;
        ButtonWithPosition buttonWithPosition = (ButtonWithPosition) CollectionUtils.firstOrNull(buttons);
        if (buttonWithPosition == null || (button = buttonWithPosition.button) == null) {
            return -1;
        }
        return button.getId();
    }
}
