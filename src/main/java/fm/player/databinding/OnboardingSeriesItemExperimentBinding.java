/*
 * Binds the experimental onboarding series row. Its views are exposed as typed final fields: the
 * icon and its container, the description, the subscribe button, a tinted checkbox with its
 * container and text, a subscribing progress container, tag and title. inflate builds the tree and
 * optionally attaches it, then bind resolves each child by ID in source order, stopping at the
 * first absent one. The root FrameLayout doubles as the public item field, so rootView, item and
 * getRoot all yield the same view.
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
import fm.player.ui.customviews.SubscribeButton;
import fm.player.ui.themes.views.CheckBoxTintAccentColor;
import fm.player.ui.themes.views.TextViewBodyText1;
import fm.player.ui.themes.views.TextViewBodyText2;
import fm.player.ui.themes.views.TextViewRegularTintAccentColor;

import unnamed.ActivityChecks;

/**
 * ViewBinding for R.layout.onboarding_series_item_experiment
 */
public final class OnboardingSeriesItemExperimentBinding implements ViewBinding {
    /**
     * Backs getRoot; bind hands the same FrameLayout in as item.
     */
    private final FrameLayout rootView;

    public final ImageViewTextPlaceholder iconSeries;

    public final FrameLayout iconSeriesContainer;

    /**
     * The layout root itself rather than a separately found child, so it is never null when bind
     * succeeds.
     */
    public final FrameLayout item;

    public final TextViewBodyText2 seriesDescription;

    public final SubscribeButton subscribeUnsubscribe;

    public final CheckBoxTintAccentColor subscribeUnsubscribeCheckbox;

    public final LinearLayout subscribeUnsubscribeCheckboxContainer;

    public final TextView subscribeUnsubscribeText;

    /**
     * Found by ID like the other children; the shown code exposes it without changing its
     * visibility.
     */
    public final FrameLayout subscribingProgress;

    public final TextViewRegularTintAccentColor tag;

    public final TextViewBodyText1 title;

    /**
     * Only bind calls this private constructor, and only after every lookup has returned a view,
     * so no field is ever null.
     */
    private OnboardingSeriesItemExperimentBinding(FrameLayout rootView,
            ImageViewTextPlaceholder iconSeries, FrameLayout iconSeriesContainer, FrameLayout item,
            TextViewBodyText2 seriesDescription, SubscribeButton subscribeUnsubscribe,
            CheckBoxTintAccentColor subscribeUnsubscribeCheckbox,
            LinearLayout subscribeUnsubscribeCheckboxContainer, TextView subscribeUnsubscribeText,
            FrameLayout subscribingProgress, TextViewRegularTintAccentColor tag,
            TextViewBodyText1 title) {
        this.rootView = rootView;
        this.iconSeries = iconSeries;
        this.iconSeriesContainer = iconSeriesContainer;
        this.item = item;
        this.seriesDescription = seriesDescription;
        this.subscribeUnsubscribe = subscribeUnsubscribe;
        this.subscribeUnsubscribeCheckbox = subscribeUnsubscribeCheckbox;
        this.subscribeUnsubscribeCheckboxContainer = subscribeUnsubscribeCheckboxContainer;
        this.subscribeUnsubscribeText = subscribeUnsubscribeText;
        this.subscribingProgress = subscribingProgress;
        this.tag = tag;
        this.title = title;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static OnboardingSeriesItemExperimentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OnboardingSeriesItemExperimentBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The false flag defers attachment to the addView call below; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.onboarding_series_item_experiment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OnboardingSeriesItemExperimentBinding bind(View rootView) {
        // Assigned just before each lookup, so on failure it names the view that was not found
        // rather than the last one that was.
        int id;
        // Each null result breaks to the failure call; the constructor is reached only if all ten
        // lookups succeed.
        missingId: {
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

            // Cast before series_description is looked up, so a root of another class throws
            // ClassCastException before any missing-ID report for the remaining views.
            FrameLayout item = (FrameLayout) rootView;

            id = R.id.series_description;
            TextViewBodyText2 seriesDescription = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
            if (seriesDescription == null) {
                break missingId;
            }

            id = R.id.subscribe_unsubscribe;
            SubscribeButton subscribeUnsubscribe = (SubscribeButton) ViewBindings.findChildViewById(rootView, id);
            if (subscribeUnsubscribe == null) {
                break missingId;
            }

            // Checked ahead of its container, so when both the checkbox and its container are
            // missing, the message names subscribe_unsubscribe_checkbox.
            id = R.id.subscribe_unsubscribe_checkbox;
            CheckBoxTintAccentColor subscribeUnsubscribeCheckbox = (CheckBoxTintAccentColor) ViewBindings.findChildViewById(rootView, id);
            if (subscribeUnsubscribeCheckbox == null) {
                break missingId;
            }

            id = R.id.subscribe_unsubscribe_checkbox_container;
            LinearLayout subscribeUnsubscribeCheckboxContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (subscribeUnsubscribeCheckboxContainer == null) {
                break missingId;
            }

            id = R.id.subscribe_unsubscribe_text;
            TextView subscribeUnsubscribeText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subscribeUnsubscribeText == null) {
                break missingId;
            }

            id = R.id.subscribing_progress;
            FrameLayout subscribingProgress = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (subscribingProgress == null) {
                break missingId;
            }

            id = R.id.tag;
            TextViewRegularTintAccentColor tag = (TextViewRegularTintAccentColor) ViewBindings.findChildViewById(rootView, id);
            if (tag == null) {
                break missingId;
            }

            id = R.id.title;
            TextViewBodyText1 title = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new OnboardingSeriesItemExperimentBinding((FrameLayout) rootView, iconSeries,
                    iconSeriesContainer, item, seriesDescription, subscribeUnsubscribe,
                    subscribeUnsubscribeCheckbox, subscribeUnsubscribeCheckboxContainer,
                    subscribeUnsubscribeText, subscribingProgress, tag, title);
        }
        // Prefixes the resource name of the missing view. For a layout lacking only
        // subscribing_progress, id holds R.id.subscribing_progress at the break and that name is
        // reported.
        ActivityChecks.fail("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)
            ));
        // Reached only if ActivityChecks.fail returns normally, in which case bind and both
        // inflate overloads return null.
        return null;
    }
}
