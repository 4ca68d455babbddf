/*
 * View binding of the mm_email_collection_view layout, a merge that MM_EmailCollectionView
 * inflates into itself: its content card, texts, email field, opt-in, buttons and spacers.
 */
package io.torverel.email.collection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;

import unnamed.ActivityChecks;

/**
 * Holds the 22 views of the merged layout. bind finds each id of IDS under the root, in order, and
 * the constructor takes them by the same index. Adding, removing or reordering a view means
 * changing IDS, the fields and the constructor indexes together.
 */
public final class EmailCollectionViews implements ViewBinding {

    private final ViewGroup rootView;
    public final LinearLayout contentContainer;
    public final ImageView headerArch;
    public final ImageView mainImage;
    public final View spacerMainImageTitle;
    public final TextView title;
    public final TextView subtitle;
    public final View spacerTitleFeatures;
    public final LinearLayout featuresContainer;
    public final View feature1Icon;
    public final TextView feature1Title;
    public final View feature2Icon;
    public final TextView feature2Title;
    public final View spacerFeaturesEmailContainer;
    public final EditText emailEditText;
    public final TextView emailError;
    public final View spacerEmailContainerOptIn;
    public final CheckBox optInCheckbox;
    public final AppCompatTextView submitButton;
    public final AppCompatTextView submitButton2;
    public final TextView doNotShowAgainButton;
    public final TextView skipButton;
    public final ImageView closeButton;

    /**
     * The index into views matches the position of that view's id in IDS. The casts assume each id
     * has the view type shown.
     */
    private EmailCollectionViews(ViewGroup rootView, View[] views) {
        this.rootView = rootView;
        this.contentContainer = (LinearLayout) views[0];
        this.headerArch = (ImageView) views[1];
        this.mainImage = (ImageView) views[2];
        this.spacerMainImageTitle = views[3];
        this.title = (TextView) views[4];
        this.subtitle = (TextView) views[5];
        this.spacerTitleFeatures = views[6];
        this.featuresContainer = (LinearLayout) views[7];
        this.feature1Icon = views[8];
        this.feature1Title = (TextView) views[9];
        this.feature2Icon = views[10];
        this.feature2Title = (TextView) views[11];
        this.spacerFeaturesEmailContainer = views[12];
        this.emailEditText = (EditText) views[13];
        this.emailError = (TextView) views[14];
        this.spacerEmailContainerOptIn = views[15];
        this.optInCheckbox = (CheckBox) views[16];
        this.submitButton = (AppCompatTextView) views[17];
        this.submitButton2 = (AppCompatTextView) views[18];
        this.doNotShowAgainButton = (TextView) views[19];
        this.skipButton = (TextView) views[20];
        this.closeButton = (ImageView) views[21];
    }

    @Override
    public ViewGroup getRoot() {
        return rootView;
    }

    /** Inflates the merge layout into parent, which must not be null. */
    public static EmailCollectionViews inflate(LayoutInflater inflater, ViewGroup parent) {
        // Inflating a merge layout into parent adds its children to parent itself, so parent, not
        // a new root, is what gets bound.
        inflater.inflate(R.layout.mm_email_collection_view, parent);
        return bind(parent);
    }

    /**
     * The order here defines the indexes that the constructor reads.
     */
    private static final int[] IDS = {
            R.id.content_container,
            R.id.header_arch,
            R.id.main_image,
            R.id.spacer_main_image_title,
            R.id.title,
            R.id.subtitle,
            R.id.spacer_title_features,
            R.id.features_container,
            R.id.feature1_icon,
            R.id.feature1_title,
            R.id.feature2_icon,
            R.id.feature2_title,
            R.id.spacer_features_email_container,
            R.id.email_edit_text,
            R.id.email_error,
            R.id.spacer_email_container_opt_in,
            R.id.opt_in_checkbox,
            R.id.submit_button,
            R.id.submit_button2,
            R.id.do_not_show_again_button,
            R.id.skip_button,
            R.id.close_button
    };

    public static EmailCollectionViews bind(View rootView) {
        View[] views = new View[IDS.length];
        for (int k = 0; k < IDS.length; k++) {
            // Searches the views under rootView. Any id that is not found stops binding.
            views[k] = ViewBindings.findChildViewById(rootView, IDS[k]);
            if (views[k] == null) {
                String missingId = rootView.getResources().getResourceName(IDS[k]);
                // The missing id's resource name is passed to ActivityChecks.fail, and bind then
                // returns null, so callers get null instead of a partly filled binding.
                ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
                return null;
            }
        }
        // rootView must be a ViewGroup, or this cast throws ClassCastException.
        return new EmailCollectionViews((ViewGroup) rootView, views);
    }
}
