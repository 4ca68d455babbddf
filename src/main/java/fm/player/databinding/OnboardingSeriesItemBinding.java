/*
 * Binds one onboarding series row and exposes its views as typed fields: flag and language labels,
 * icon and icon container, sponsored badge, subscribe button and its container, subscriber count,
 * tag and title. Both inflate overloads build the tree and pass it to bind. bind resolves each
 * child by ID in a fixed order and fails on the first that is absent. The root FrameLayout is
 * exposed twice, as rootView behind getRoot and as the public item field, and both are the same
 * object.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.ImageViewTextPlaceholder;
import fm.player.ui.customviews.SponsoredContentBadge;
import fm.player.ui.customviews.SubscribeButton;
import fm.player.ui.themes.views.TextViewMediumBodyText1;
import fm.player.ui.themes.views.TextViewRegularBodyText2;
import fm.player.ui.themes.views.TextViewRegularTintAccentColor;

import unnamed.ActivityChecks;

/**
 * ViewBinding for R.layout.onboarding_series_item
 */
public final class OnboardingSeriesItemBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind passes the same root as item, so the two always refer to one view.
     */
    private final FrameLayout rootView;

    public final TextView flag;

    public final ImageViewTextPlaceholder iconSeries;

    public final FrameLayout iconSeriesContainer;

    /**
     * Not looked up by ID: this is the layout root cast to FrameLayout, identical to rootView.
     */
    public final FrameLayout item;

    public final TextViewRegularTintAccentColor languageName;

    public final SponsoredContentBadge sponsoredContentBadge;

    public final SubscribeButton subscribeUnsubscribe;

    public final LinearLayout subscribeUnsubscribeCheckboxContainer;

    public final TextViewRegularBodyText2 subscribersCount;

    public final TextViewRegularTintAccentColor tag;

    public final TextViewMediumBodyText1 title;

    /**
     * Private, so instances come only from bind, which has checked that every argument is non-null
     * before calling it.
     */
    private OnboardingSeriesItemBinding(FrameLayout rootView, TextView flag,
            ImageViewTextPlaceholder iconSeries, FrameLayout iconSeriesContainer, FrameLayout item,
            TextViewRegularTintAccentColor languageName, SponsoredContentBadge sponsoredContentBadge,
            SubscribeButton subscribeUnsubscribe, LinearLayout subscribeUnsubscribeCheckboxContainer,
            TextViewRegularBodyText2 subscribersCount, TextViewRegularTintAccentColor tag,
            TextViewMediumBodyText1 title) {
        this.rootView = rootView;
        this.flag = flag;
        this.iconSeries = iconSeries;
        this.iconSeriesContainer = iconSeriesContainer;
        this.item = item;
        this.languageName = languageName;
        this.sponsoredContentBadge = sponsoredContentBadge;
        this.subscribeUnsubscribe = subscribeUnsubscribe;
        this.subscribeUnsubscribeCheckboxContainer = subscribeUnsubscribeCheckboxContainer;
        this.subscribersCount = subscribersCount;
        this.tag = tag;
        this.title = title;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static OnboardingSeriesItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OnboardingSeriesItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false so that layout params still come from parent. addView
        // below attaches only on request and throws a NullPointerException on a null parent.
        View root = inflater.inflate(R.layout.onboarding_series_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OnboardingSeriesItemBinding bind(View rootView) {
        // Records the ID of each lookup before it runs, so after a break the message names the
        // first missing view.
        int id;
        // Breaking out of this labeled block skips the constructor and lands on the failure call.
        missingId: {
            id = R.id.flag;
            TextView flag = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (flag == null) {
                break missingId;
            }

            id = R.id.icon_series;
            ImageViewTextPlaceholder iconSeries = (ImageViewTextPlaceholder) ViewBindings.findChildViewById(rootView, id);
            if (iconSeries == null) {
                break missingId;
            }

            id = R.id.icon_series_container;
            FrameLayout iconSeriesContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (iconSeriesContainer == null) {
                break missingId;
            }

            // This root cast sits between lookups, so a root that is not a FrameLayout throws
            // ClassCastException before language_name and the later IDs are checked.
            FrameLayout item = (FrameLayout) rootView;

            id = R.id.language_name;
            TextViewRegularTintAccentColor languageName = (TextViewRegularTintAccentColor) ViewBindings.findChildViewById(rootView, id);
            if (languageName == null) {
                break missingId;
            }

            id = R.id.sponsored_content_badge;
            SponsoredContentBadge sponsoredContentBadge = (SponsoredContentBadge) ViewBindings.findChildViewById(rootView, id);
            if (sponsoredContentBadge == null) {
                break missingId;
            }

            id = R.id.subscribe_unsubscribe;
            SubscribeButton subscribeUnsubscribe = (SubscribeButton) ViewBindings.findChildViewById(rootView, id);
            if (subscribeUnsubscribe == null) {
                break missingId;
            }

            id = R.id.subscribe_unsubscribe_checkbox_container;
            LinearLayout subscribeUnsubscribeCheckboxContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (subscribeUnsubscribeCheckboxContainer == null) {
                break missingId;
            }

            id = R.id.subscribers_count;
            TextViewRegularBodyText2 subscribersCount = (TextViewRegularBodyText2) ViewBindings.findChildViewById(rootView, id);
            if (subscribersCount == null) {
                break missingId;
            }

            id = R.id.tag;
            TextViewRegularTintAccentColor tag = (TextViewRegularTintAccentColor) ViewBindings.findChildViewById(rootView, id);
            if (tag == null) {
                break missingId;
            }

            id = R.id.title;
            TextViewMediumBodyText1 title = (TextViewMediumBodyText1) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new OnboardingSeriesItemBinding((FrameLayout) rootView, flag, iconSeries,
                    iconSeriesContainer, item, languageName, sponsoredContentBadge, subscribeUnsubscribe,
                    subscribeUnsubscribeCheckboxContainer, subscribersCount, tag, title);
        }
        // If flag is present but icon_series is not, id still holds R.id.icon_series when the
        // break happens, so that resource name follows the fixed prefix.
        ActivityChecks.fail("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)
            ));
        // Reached only when ActivityChecks.fail returns normally, which leaves the caller with
        // null.
        return null;
    }
}
