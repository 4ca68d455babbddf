/*
 * Binds the fragment_onboarding_star_channels layout: a RelativeLayout root and fifteen required
 * children, including a FlowLayout from com.wefika.flowlayout, a ProgressBar and several themed
 * text views. inflate creates the tree unattached and passes its root to bind. bind finds each
 * child in alphabetical ID order and builds the binding only when all are present; otherwise it
 * names the first absent ID through ActivityChecks.fail. The public fields are final, so they
 * always point at the views of the bound tree.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wefika.flowlayout.FlowLayout;

import fm.player.R;
import fm.player.ui.customviews.TextViewBold;
import fm.player.ui.themes.views.TextViewBodyText2;
import fm.player.ui.themes.views.TextViewBoldBodyText2;
import fm.player.ui.themes.views.TextViewRegularToolbarTextColor;

import unnamed.ActivityChecks;

public final class FragmentOnboardingStarChannelsBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final LinearLayout buttonsContainer;

    public final TextViewBold channelsContinue;

    public final TextViewBoldBodyText2 channelsLogin;

    public final ProgressBar channelsProgress;

    /**
     * Typed as plain View, so bind stores it without a cast and accepts any view class with this
     * ID. The same holds for experimentalSettingsLink and settingsLink.
     */
    public final View channelsSectionDivider;

    public final TextViewBoldBodyText2 channelsSkip;

    public final TextViewRegularToolbarTextColor channelsSubtitle;

    /**
     * bind casts the channels_tags view to this FlowLayout class, so the layout must declare that
     * class or a subclass under that ID.
     */
    public final FlowLayout channelsTags;

    public final ScrollView channelsTagsScrollContainer;

    public final TextViewBodyText2 channelsTermsPrivacy;

    public final TextViewRegularToolbarTextColor channelsTitle;

    public final FrameLayout continueContainer;

    public final View experimentalSettingsLink;

    public final RelativeLayout headerContainer;

    public final View settingsLink;

    /**
     * Private, so only bind calls it, after every lookup has succeeded. Three parameters are View,
     * and two each are RelativeLayout, TextViewBoldBodyText2 and TextViewRegularToolbarTextColor.
     * Reordering arguments in the call would therefore compile but swap views.
     */
    private FragmentOnboardingStarChannelsBinding(
            RelativeLayout rootView,
            LinearLayout buttonsContainer,
            TextViewBold channelsContinue,
            TextViewBoldBodyText2 channelsLogin,
            ProgressBar channelsProgress,
            View channelsSectionDivider,
            TextViewBoldBodyText2 channelsSkip,
            TextViewRegularToolbarTextColor channelsSubtitle,
            FlowLayout channelsTags,
            ScrollView channelsTagsScrollContainer,
            TextViewBodyText2 channelsTermsPrivacy,
            TextViewRegularToolbarTextColor channelsTitle,
            FrameLayout continueContainer,
            View experimentalSettingsLink,
            RelativeLayout headerContainer,
            View settingsLink) {
        this.rootView = rootView;
        this.buttonsContainer = buttonsContainer;
        this.channelsContinue = channelsContinue;
        this.channelsLogin = channelsLogin;
        this.channelsProgress = channelsProgress;
        this.channelsSectionDivider = channelsSectionDivider;
        this.channelsSkip = channelsSkip;
        this.channelsSubtitle = channelsSubtitle;
        this.channelsTags = channelsTags;
        this.channelsTagsScrollContainer = channelsTagsScrollContainer;
        this.channelsTermsPrivacy = channelsTermsPrivacy;
        this.channelsTitle = channelsTitle;
        this.continueContainer = continueContainer;
        this.experimentalSettingsLink = experimentalSettingsLink;
        this.headerContainer = headerContainer;
        this.settingsLink = settingsLink;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so nothing is attached and the root's layout attributes are not generated
     * for any container.
     */
    public static FragmentOnboardingStarChannelsBinding inflate(
            LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentOnboardingStarChannelsBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Uses attachToParent false even when the caller asked to attach, because attaching
        // through inflate would return parent instead of the layout root. The root is then added
        // manually, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_onboarding_star_channels, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Runs fifteen lookups; their order only decides which ID gets reported. For example, if both
     * channels_progress and settings_link are missing, id is R.id.channels_progress at the break,
     * so only that one is named.
     */
    public static FragmentOnboardingStarChannelsBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.buttons_container;
            LinearLayout buttonsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (buttonsContainer == null) {
                break missingId;
            }

            id = R.id.channels_continue;
            TextViewBold channelsContinue = (TextViewBold) ViewBindings.findChildViewById(rootView, id);
            if (channelsContinue == null) {
                break missingId;
            }

            id = R.id.channels_login;
            TextViewBoldBodyText2 channelsLogin = (TextViewBoldBodyText2) ViewBindings.findChildViewById(rootView, id);
            if (channelsLogin == null) {
                break missingId;
            }

            id = R.id.channels_progress;
            ProgressBar channelsProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (channelsProgress == null) {
                break missingId;
            }

            id = R.id.channels_section_divider;
            // No cast is applied, so this lookup can fail only by returning null, never with
            // ClassCastException.
            View channelsSectionDivider = ViewBindings.findChildViewById(rootView, id);
            if (channelsSectionDivider == null) {
                break missingId;
            }

            id = R.id.channels_skip;
            TextViewBoldBodyText2 channelsSkip = (TextViewBoldBodyText2) ViewBindings.findChildViewById(rootView, id);
            if (channelsSkip == null) {
                break missingId;
            }

            id = R.id.channels_subtitle;
            TextViewRegularToolbarTextColor channelsSubtitle = (TextViewRegularToolbarTextColor) ViewBindings.findChildViewById(rootView, id);
            if (channelsSubtitle == null) {
                break missingId;
            }

            id = R.id.channels_tags;
            FlowLayout channelsTags = (FlowLayout) ViewBindings.findChildViewById(rootView, id);
            if (channelsTags == null) {
                break missingId;
            }

            id = R.id.channels_tags_scroll_container;
            ScrollView channelsTagsScrollContainer = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (channelsTagsScrollContainer == null) {
                break missingId;
            }

            id = R.id.channels_terms_privacy;
            TextViewBodyText2 channelsTermsPrivacy = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
            if (channelsTermsPrivacy == null) {
                break missingId;
            }

            id = R.id.channels_title;
            TextViewRegularToolbarTextColor channelsTitle = (TextViewRegularToolbarTextColor) ViewBindings.findChildViewById(rootView, id);
            if (channelsTitle == null) {
                break missingId;
            }

            id = R.id.continue_container;
            FrameLayout continueContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (continueContainer == null) {
                break missingId;
            }

            id = R.id.experimental_settings_link;
            View experimentalSettingsLink = ViewBindings.findChildViewById(rootView, id);
            if (experimentalSettingsLink == null) {
                break missingId;
            }

            id = R.id.header_container;
            RelativeLayout headerContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerContainer == null) {
                break missingId;
            }

            id = R.id.settings_link;
            View settingsLink = ViewBindings.findChildViewById(rootView, id);
            if (settingsLink == null) {
                break missingId;
            }

            // All fifteen children are non-null here. Casting rootView to RelativeLayout is the
            // last type requirement, checked only after every child lookup.
            return new FragmentOnboardingStarChannelsBinding((RelativeLayout) rootView,
                    buttonsContainer, channelsContinue, channelsLogin, channelsProgress,
                    channelsSectionDivider, channelsSkip, channelsSubtitle, channelsTags,
                    channelsTagsScrollContainer, channelsTermsPrivacy, channelsTitle,
                    continueContainer, experimentalSettingsLink, headerContainer, settingsLink);
        }
        // Builds the readable resource name of the last id assigned, which is the first one not
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
        // Reached only if ActivityChecks.fail returns, so callers would then receive null.
        return null;
    }
}
