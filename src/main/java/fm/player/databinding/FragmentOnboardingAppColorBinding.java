/*
 * Wraps the views of the fragment_onboarding_app_color layout in one object whose public final
 * fields point straight at them, so callers search the tree once instead of on every use. Callers
 * either call inflate, which builds the layout and passes its root to bind, or call bind on a root
 * they already hold. bind resolves twenty-two child IDs in alphabetical order. It builds the
 * binding only when all of them are found; otherwise it names the first absent ID through
 * ActivityChecks.fail. Every field is final, so the binding keeps pointing at the views of the
 * tree it was bound to.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.TextViewBold;
import fm.player.ui.themes.views.TextViewRegularBodyText1;
import fm.player.ui.themes.views.TextViewRegularToolbarTextColor;

import unnamed.ActivityChecks;

public final class FragmentOnboardingAppColorBinding implements ViewBinding {
    /**
     * Exposed only through getRoot. bind casts the view it receives to RelativeLayout, so a root
     * of any other type throws ClassCastException when the binding is built, not through the
     * missing-ID path.
     */
    private final RelativeLayout rootView;

    /**
     * The black, blue, classic, green and orange entries each get three fields: a LinearLayout, an
     * ImageView icon and a TextViewBold text. bind checks all three for one colour before moving
     * on to the next.
     */
    public final LinearLayout appColorBlack;

    public final ImageView appColorBlackIcon;

    public final TextViewBold appColorBlackText;

    public final LinearLayout appColorBlue;

    public final ImageView appColorBlueIcon;

    public final TextViewBold appColorBlueText;

    public final LinearLayout appColorClassic;

    public final ImageView appColorClassicIcon;

    public final TextViewBold appColorClassicText;

    public final ScrollView appColorContentContainer;

    public final TextViewBold appColorContinue;

    public final TextViewRegularBodyText1 appColorDescription;

    public final LinearLayout appColorGreen;

    public final ImageView appColorGreenIcon;

    public final TextViewBold appColorGreenText;

    public final LinearLayout appColorHeaderContainer;

    public final LinearLayout appColorOrange;

    public final ImageView appColorOrangeIcon;

    public final TextViewBold appColorOrangeText;

    public final TextViewRegularToolbarTextColor appColorSubtitle;

    public final TextViewRegularToolbarTextColor appColorTitle;

    public final LinearLayout appColorsContainer;

    /**
     * Private, so bind is the only way to get an instance, and bind calls it only after every view
     * was checked for null. Many parameters share a type (five LinearLayouts, five ImageViews, six
     * TextViewBolds), so swapping arguments in the call would compile but assign the wrong views.
     */
    private FragmentOnboardingAppColorBinding(
            RelativeLayout rootView,
            LinearLayout appColorBlack,
            ImageView appColorBlackIcon,
            TextViewBold appColorBlackText,
            LinearLayout appColorBlue,
            ImageView appColorBlueIcon,
            TextViewBold appColorBlueText,
            LinearLayout appColorClassic,
            ImageView appColorClassicIcon,
            TextViewBold appColorClassicText,
            ScrollView appColorContentContainer,
            TextViewBold appColorContinue,
            TextViewRegularBodyText1 appColorDescription,
            LinearLayout appColorGreen,
            ImageView appColorGreenIcon,
            TextViewBold appColorGreenText,
            LinearLayout appColorHeaderContainer,
            LinearLayout appColorOrange,
            ImageView appColorOrangeIcon,
            TextViewBold appColorOrangeText,
            TextViewRegularToolbarTextColor appColorSubtitle,
            TextViewRegularToolbarTextColor appColorTitle,
            LinearLayout appColorsContainer) {
        this.rootView = rootView;
        this.appColorBlack = appColorBlack;
        this.appColorBlackIcon = appColorBlackIcon;
        this.appColorBlackText = appColorBlackText;
        this.appColorBlue = appColorBlue;
        this.appColorBlueIcon = appColorBlueIcon;
        this.appColorBlueText = appColorBlueText;
        this.appColorClassic = appColorClassic;
        this.appColorClassicIcon = appColorClassicIcon;
        this.appColorClassicText = appColorClassicText;
        this.appColorContentContainer = appColorContentContainer;
        this.appColorContinue = appColorContinue;
        this.appColorDescription = appColorDescription;
        this.appColorGreen = appColorGreen;
        this.appColorGreenIcon = appColorGreenIcon;
        this.appColorGreenText = appColorGreenText;
        this.appColorHeaderContainer = appColorHeaderContainer;
        this.appColorOrange = appColorOrange;
        this.appColorOrangeIcon = appColorOrangeIcon;
        this.appColorOrangeText = appColorOrangeText;
        this.appColorSubtitle = appColorSubtitle;
        this.appColorTitle = appColorTitle;
        this.appColorsContainer = appColorsContainer;
    }

    /**
     * Returns the RelativeLayout given to bind, typed narrowly so callers need no cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so nothing is attached and the root's layout attributes are not resolved
     * against any container.
     */
    public static FragmentOnboardingAppColorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentOnboardingAppColorBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false and then adds the root by hand. Attaching
        // through inflate would return parent rather than the layout root, and bind needs the
        // layout root. Passing parent still lets the inflater build suitable layout params. parent
        // must be non-null whenever attachToParent is true, because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_onboarding_app_color, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first null result ends the search, and the last value assigned to id names the missing
     * view. For example, if app_color_green_icon is absent, thirteen views have already been
     * found. bind leaves the block with id equal to R.id.app_color_green_icon and never looks up
     * the remaining eight.
     */
    public static FragmentOnboardingAppColorBinding bind(View rootView) {
        // Declared outside the labeled block so its value survives a break and the error path can
        // name the lookup that failed. It is set before each search, never after.
        int id;
        // A labeled block: each break skips the return and lands on the error path below. The
        // label shares its name with the String local there without conflict, because Java keeps
        // labels in a separate namespace.
        missingId: {
            id = R.id.app_color_black;
            // The cast applies to whatever view has this ID. A view of another type throws
            // ClassCastException here instead of taking the missing-ID path, while a null result
            // passes the cast and is caught by the check below.
            LinearLayout appColorBlack = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (appColorBlack == null) {
                break missingId;
            }

            id = R.id.app_color_black_icon;
            ImageView appColorBlackIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (appColorBlackIcon == null) {
                break missingId;
            }

            id = R.id.app_color_black_text;
            TextViewBold appColorBlackText = (TextViewBold) ViewBindings.findChildViewById(rootView, id);
            if (appColorBlackText == null) {
                break missingId;
            }

            id = R.id.app_color_blue;
            LinearLayout appColorBlue = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (appColorBlue == null) {
                break missingId;
            }

            id = R.id.app_color_blue_icon;
            ImageView appColorBlueIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (appColorBlueIcon == null) {
                break missingId;
            }

            id = R.id.app_color_blue_text;
            TextViewBold appColorBlueText = (TextViewBold) ViewBindings.findChildViewById(rootView, id);
            if (appColorBlueText == null) {
                break missingId;
            }

            id = R.id.app_color_classic;
            LinearLayout appColorClassic = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (appColorClassic == null) {
                break missingId;
            }

            id = R.id.app_color_classic_icon;
            ImageView appColorClassicIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (appColorClassicIcon == null) {
                break missingId;
            }

            id = R.id.app_color_classic_text;
            TextViewBold appColorClassicText = (TextViewBold) ViewBindings.findChildViewById(rootView, id);
            if (appColorClassicText == null) {
                break missingId;
            }

            id = R.id.app_color_content_container;
            ScrollView appColorContentContainer = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (appColorContentContainer == null) {
                break missingId;
            }

            id = R.id.app_color_continue;
            TextViewBold appColorContinue = (TextViewBold) ViewBindings.findChildViewById(rootView, id);
            if (appColorContinue == null) {
                break missingId;
            }

            id = R.id.app_color_description;
            TextViewRegularBodyText1 appColorDescription = (TextViewRegularBodyText1) ViewBindings.findChildViewById(rootView, id);
            if (appColorDescription == null) {
                break missingId;
            }

            id = R.id.app_color_green;
            LinearLayout appColorGreen = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (appColorGreen == null) {
                break missingId;
            }

            id = R.id.app_color_green_icon;
            ImageView appColorGreenIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (appColorGreenIcon == null) {
                break missingId;
            }

            id = R.id.app_color_green_text;
            TextViewBold appColorGreenText = (TextViewBold) ViewBindings.findChildViewById(rootView, id);
            if (appColorGreenText == null) {
                break missingId;
            }

            id = R.id.app_color_header_container;
            LinearLayout appColorHeaderContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (appColorHeaderContainer == null) {
                break missingId;
            }

            id = R.id.app_color_orange;
            LinearLayout appColorOrange = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (appColorOrange == null) {
                break missingId;
            }

            id = R.id.app_color_orange_icon;
            ImageView appColorOrangeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (appColorOrangeIcon == null) {
                break missingId;
            }

            id = R.id.app_color_orange_text;
            TextViewBold appColorOrangeText = (TextViewBold) ViewBindings.findChildViewById(rootView, id);
            if (appColorOrangeText == null) {
                break missingId;
            }

            id = R.id.app_color_subtitle;
            TextViewRegularToolbarTextColor appColorSubtitle = (TextViewRegularToolbarTextColor) ViewBindings.findChildViewById(rootView, id);
            if (appColorSubtitle == null) {
                break missingId;
            }

            id = R.id.app_color_title;
            TextViewRegularToolbarTextColor appColorTitle = (TextViewRegularToolbarTextColor) ViewBindings.findChildViewById(rootView, id);
            if (appColorTitle == null) {
                break missingId;
            }

            id = R.id.app_colors_container;
            LinearLayout appColorsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (appColorsContainer == null) {
                break missingId;
            }

            // Reached only when all twenty-two lookups returned non-null, so no public field of
            // the new binding is null.
            return new FragmentOnboardingAppColorBinding((RelativeLayout) rootView, appColorBlack,
                    appColorBlackIcon, appColorBlackText, appColorBlue, appColorBlueIcon,
                    appColorBlueText, appColorClassic, appColorClassicIcon, appColorClassicText,
                    appColorContentContainer, appColorContinue, appColorDescription, appColorGreen,
                    appColorGreenIcon, appColorGreenText, appColorHeaderContainer, appColorOrange,
                    appColorOrangeIcon, appColorOrangeText, appColorSubtitle, appColorTitle,
                    appColorsContainer);
        }
        // Turns the numeric id into its package:type/entry resource name so the message is
        // readable. This runs only after a break.
        String missingId = rootView.getResources().getResourceName(id);
        ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
        // Reached only if ActivityChecks.fail returns, in which case bind and both inflate methods
        // hand back null.
        return null;
    }
}
