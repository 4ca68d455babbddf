/*
 * Wraps the zen_den_sleep_timer_view layout: a LinearLayout root holding a cancel frame, a title
 * and four text views named for plus 5, 15, 30 and 60. inflate builds the layout and delegates to
 * bind, which fetches the six children in a fixed order and stops at the first one that is absent.
 * The resulting object only holds references and adds no behaviour of its own.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.TextViewMediumBodyText1;

import unnamed.ActivityChecks;

public final class ZenDenSleepTimerViewBinding implements ViewBinding {
    /**
     * Typed as LinearLayout because bind casts the inflated root to it, so the layout's root
     * element must be a LinearLayout.
     */
    private final LinearLayout rootView;
    public final FrameLayout zenDenSleepCancel;
    public final TextViewMediumBodyText1 zenDenSleepPlus15;
    public final TextViewMediumBodyText1 zenDenSleepPlus30;
    public final TextViewMediumBodyText1 zenDenSleepPlus5;
    public final TextViewMediumBodyText1 zenDenSleepPlus60;
    public final TextViewMediumBodyText1 zenDenSleepTitle;

    private ZenDenSleepTimerViewBinding(LinearLayout rootView, FrameLayout zenDenSleepCancel,
            TextViewMediumBodyText1 zenDenSleepPlus15, TextViewMediumBodyText1 zenDenSleepPlus30,
            TextViewMediumBodyText1 zenDenSleepPlus5, TextViewMediumBodyText1 zenDenSleepPlus60,
            TextViewMediumBodyText1 zenDenSleepTitle) {
        this.rootView = rootView;
        this.zenDenSleepCancel = zenDenSleepCancel;
        this.zenDenSleepPlus15 = zenDenSleepPlus15;
        this.zenDenSleepPlus30 = zenDenSleepPlus30;
        this.zenDenSleepPlus5 = zenDenSleepPlus5;
        this.zenDenSleepPlus60 = zenDenSleepPlus60;
        this.zenDenSleepTitle = zenDenSleepTitle;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ZenDenSleepTimerViewBinding inflate(LayoutInflater inflater) {
        // Convenience overload with a null parent and no attach; the caller adds getRoot() to a
        // parent itself.
        return inflate(inflater, null, false);
    }

    public static ZenDenSleepTimerViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attach is forced to false here and done through addView below, so the binding is built
        // the same way whether or not the view is attached; a true flag with a null parent fails
        // at addView.
        View root = inflater.inflate(R.layout.zen_den_sleep_timer_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ZenDenSleepTimerViewBinding bind(View rootView) {
        int id;
        // Lookups run in the order cancel, plus 15, plus 30, plus 5, plus 60, title. For example,
        // if plus 30 is absent the chain stops there with id equal to R.id.zen_den_sleep_plus_30,
        // and the later views are never searched.
        missingId: {
            id = R.id.zen_den_sleep_cancel;
            FrameLayout zenDenSleepCancel = ViewBindings.findChildViewById(rootView, id);
            if (zenDenSleepCancel != null) {
                id = R.id.zen_den_sleep_plus_15;
                TextViewMediumBodyText1 zenDenSleepPlus15 = ViewBindings.findChildViewById(rootView, id);
                if (zenDenSleepPlus15 != null) {
                    id = R.id.zen_den_sleep_plus_30;
                    TextViewMediumBodyText1 zenDenSleepPlus30 = ViewBindings.findChildViewById(rootView, id);
                    if (zenDenSleepPlus30 != null) {
                        id = R.id.zen_den_sleep_plus_5;
                        TextViewMediumBodyText1 zenDenSleepPlus5 = ViewBindings.findChildViewById(rootView, id);
                        if (zenDenSleepPlus5 != null) {
                            id = R.id.zen_den_sleep_plus_60;
                            TextViewMediumBodyText1 zenDenSleepPlus60 = ViewBindings.findChildViewById(rootView, id);
                            if (zenDenSleepPlus60 != null) {
                                id = R.id.zen_den_sleep_title;
                                TextViewMediumBodyText1 zenDenSleepTitle = ViewBindings.findChildViewById(rootView, id);
                                if (zenDenSleepTitle != null) {
                                    return new ZenDenSleepTimerViewBinding((LinearLayout) rootView, zenDenSleepCancel, zenDenSleepPlus15, zenDenSleepPlus30, zenDenSleepPlus5, zenDenSleepPlus60, zenDenSleepTitle);
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // getResourceName turns the remembered id into the resource name of the missing view
        // rather than its raw number; null is returned only if fail returns.
        ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}
