/*
 * Holds the views of the zen_den_sleep_timer_view_grid layout: a FrameLayout root with a cancel
 * FrameLayout and four bold text views for the plus 5, 15, 30 and 60 entries. It uses the same IDs
 * as the sleep timer list binding but has no title view, so bind checks five children instead of
 * six. Every instance is created through bind, either directly or via inflate.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.TextViewBoldBodyText2;

import unnamed.ActivityChecks;

public final class ZenDenSleepTimerViewGridBinding implements ViewBinding {
    /**
     * Cast from the inflated root in bind, so the layout's root element must be a FrameLayout.
     */
    private final FrameLayout rootView;
    public final FrameLayout zenDenSleepCancel;
    public final TextViewBoldBodyText2 zenDenSleepPlus15;
    public final TextViewBoldBodyText2 zenDenSleepPlus30;
    public final TextViewBoldBodyText2 zenDenSleepPlus5;
    public final TextViewBoldBodyText2 zenDenSleepPlus60;

    private ZenDenSleepTimerViewGridBinding(FrameLayout rootView, FrameLayout zenDenSleepCancel,
            TextViewBoldBodyText2 zenDenSleepPlus15, TextViewBoldBodyText2 zenDenSleepPlus30,
            TextViewBoldBodyText2 zenDenSleepPlus5, TextViewBoldBodyText2 zenDenSleepPlus60) {
        this.rootView = rootView;
        this.zenDenSleepCancel = zenDenSleepCancel;
        this.zenDenSleepPlus15 = zenDenSleepPlus15;
        this.zenDenSleepPlus30 = zenDenSleepPlus30;
        this.zenDenSleepPlus5 = zenDenSleepPlus5;
        this.zenDenSleepPlus60 = zenDenSleepPlus60;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ZenDenSleepTimerViewGridBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ZenDenSleepTimerViewGridBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent, when given, only informs inflation; attaching happens through addView so
        // that bind sees the same root either way. Passing attachToParent as true requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.zen_den_sleep_timer_view_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ZenDenSleepTimerViewGridBinding bind(View rootView) {
        int id;
        // Each failed null check falls out to the break with id holding the ID looked up last,
        // which is the missing one; success returns from the innermost branch and never reaches
        // the failure call.
        missingId: {
            id = R.id.zen_den_sleep_cancel;
            FrameLayout zenDenSleepCancel = ViewBindings.findChildViewById(rootView, id);
            if (zenDenSleepCancel != null) {
                id = R.id.zen_den_sleep_plus_15;
                TextViewBoldBodyText2 zenDenSleepPlus15 = ViewBindings.findChildViewById(rootView, id);
                if (zenDenSleepPlus15 != null) {
                    id = R.id.zen_den_sleep_plus_30;
                    TextViewBoldBodyText2 zenDenSleepPlus30 = ViewBindings.findChildViewById(rootView, id);
                    if (zenDenSleepPlus30 != null) {
                        id = R.id.zen_den_sleep_plus_5;
                        TextViewBoldBodyText2 zenDenSleepPlus5 = ViewBindings.findChildViewById(rootView, id);
                        if (zenDenSleepPlus5 != null) {
                            id = R.id.zen_den_sleep_plus_60;
                            TextViewBoldBodyText2 zenDenSleepPlus60 = ViewBindings.findChildViewById(rootView, id);
                            if (zenDenSleepPlus60 != null) {
                                return new ZenDenSleepTimerViewGridBinding((FrameLayout) rootView, zenDenSleepCancel, zenDenSleepPlus15, zenDenSleepPlus30, zenDenSleepPlus5, zenDenSleepPlus60);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        // Returned only if ActivityChecks.fail does not end the call.
        return null;
    }
}
