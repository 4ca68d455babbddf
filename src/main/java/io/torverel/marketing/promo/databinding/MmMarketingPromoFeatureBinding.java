/*
 * Binds the promo feature row layout, a LinearLayout root holding an image and two
 * WrapWidthTextView labels, to typed fields. inflate builds the view from
 * R.layout.mm_marketing_promo_feature and passes it to bind. bind looks up image_view,
 * subtitle_text and title_text in that order and reports the first missing one by its resource
 * name.
 */
package io.torverel.marketing.promo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.torverel.marketing.promo.R;
import fm.player.ui.customviews.WrapWidthTextView;

import unnamed.ActivityChecks;

public final class MmMarketingPromoFeatureBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView imageView;

    /**
     * Both labels are WrapWidthTextView, so a layout that declares plain text views under these
     * IDs makes the casts in bind throw ClassCastException.
     */
    @NonNull
    public final WrapWidthTextView subtitleText;

    @NonNull
    public final WrapWidthTextView titleText;

    private MmMarketingPromoFeatureBinding(@NonNull final LinearLayout rootView,
                                           @NonNull final AppCompatImageView imageView,
                                           @NonNull final WrapWidthTextView subtitleText,
                                           @NonNull final WrapWidthTextView titleText) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MmMarketingPromoFeatureBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MmMarketingPromoFeatureBinding inflate(@NonNull final LayoutInflater inflater,
                                                         @Nullable final ViewGroup parent,
                                                         final boolean attachToParent) {
        // Inflated unattached so that the returned view is the row root itself; with
        // attachToParent true, parent must be non-null for addView.
        final View root = inflater.inflate(R.layout.mm_marketing_promo_feature, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MmMarketingPromoFeatureBinding bind(@NonNull View rootView) {
        int id;
        // Any break leaves id at the failed lookup, for example R.id.subtitle_text when only the
        // subtitle is absent, and skips the return to reach the error path below.
        missingId:
        {
            id = R.id.image_view;
            final AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            final WrapWidthTextView subtitleText = (WrapWidthTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.title_text;
            final WrapWidthTextView titleText = (WrapWidthTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Reached only after all three views are found; the root cast requires a LinearLayout.
            return new MmMarketingPromoFeatureBinding(
                    (LinearLayout) rootView,
                    imageView,
                    subtitleText,
                    titleText
            );
        }

        final String missingId = rootView.getResources().getResourceName(id);
        // After reporting through ActivityChecks.fail, bind returns null if that call returns.
        ActivityChecks.fail("Missing required view with ID: " + missingId);
        return null;
    }
}
