/*
 * Binds one series row of a carousel section: it wraps the FrameLayout root of
 * series_carousel_section_view_series_item and holds final references to ten of its children,
 * including the score texts, cover image, subscribe button and title views. inflate builds the
 * layout and passes it to bind, and bind can also be called on a tree that already exists. bind
 * requires every listed child to be present. Lookups run in a fixed order, and the first id that
 * is missing stops construction and is reported through ActivityChecks.fail.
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
import fm.player.ui.customviews.ImageViewTextPlaceholder;
import fm.player.ui.customviews.RoundedCornersFrameLayout;
import fm.player.ui.customviews.SeriesItemView;
import fm.player.ui.customviews.SubscribeButton;
import fm.player.ui.themes.views.TextViewMediumBodyText1;
import fm.player.ui.themes.views.TextViewRegularBodyText2;

import unnamed.ActivityChecks;

public final class SeriesCarouselSectionViewSeriesItemBinding implements ViewBinding {
    /**
     * Returned by getRoot typed as FrameLayout; bind casts the incoming view to that type only
     * once all children have been found.
     */
    private final FrameLayout rootView;

    public final TextViewRegularBodyText2 allScore;


    public final TextViewRegularBodyText2 authorOrOwner;


    public final ImageViewTextPlaceholder imageWrapper;


    public final RoundedCornersFrameLayout imageWrapperBorder;


    public final SeriesItemView seriesItem;


    public final TextViewRegularBodyText2 showScore;


    public final SubscribeButton subscribeButton;


    public final FrameLayout subscribeButtonContainer;


    public final TextViewMediumBodyText1 title;


    public final LinearLayout titleAndAuthorContainer;

    /**
     * Reached only from bind, once all ten lookups have succeeded, so none of the public fields
     * can be null.
     */
    private SeriesCarouselSectionViewSeriesItemBinding(FrameLayout rootView, TextViewRegularBodyText2 allScore,
                                                       TextViewRegularBodyText2 authorOrOwner, ImageViewTextPlaceholder imageWrapper,
                                                       RoundedCornersFrameLayout imageWrapperBorder, SeriesItemView seriesItem,
                                                       TextViewRegularBodyText2 showScore, SubscribeButton subscribeButton,
                                                       FrameLayout subscribeButtonContainer, TextViewMediumBodyText1 title,
                                                       LinearLayout titleAndAuthorContainer) {
        this.rootView = rootView;
        this.allScore = allScore;
        this.authorOrOwner = authorOrOwner;
        this.imageWrapper = imageWrapper;
        this.imageWrapperBorder = imageWrapperBorder;
        this.seriesItem = seriesItem;
        this.showScore = showScore;
        this.subscribeButton = subscribeButton;
        this.subscribeButtonContainer = subscribeButtonContainer;
        this.title = title;
        this.titleAndAuthorContainer = titleAndAuthorContainer;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for a row that is not yet in any parent; with attachToParent false, the null parent
     * is never used.
     */
    public static SeriesCarouselSectionViewSeriesItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SeriesCarouselSectionViewSeriesItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the row's own root rather
        // than the parent. Attaching, when requested, is done by addView on the next lines, which
        // needs parent to be non-null.
        View root = inflater.inflate(R.layout.series_carousel_section_view_series_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run from allScore to title_and_author_container, and id is updated before each one.
     * A failed check therefore leaves id naming the first child that is missing. For example, if
     * image_wrapper is absent, allScore and author_or_owner have already passed, and the report
     * names image_wrapper.
     */
    public static SeriesCarouselSectionViewSeriesItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.allScore;
            TextViewRegularBodyText2 allScore = (TextViewRegularBodyText2) ViewBindings.findChildViewById(rootView, id);
            if (allScore != null) {
                id = R.id.author_or_owner;
                TextViewRegularBodyText2 authorOrOwner = (TextViewRegularBodyText2) ViewBindings.findChildViewById(rootView, id);
                if (authorOrOwner != null) {
                    id = R.id.image_wrapper;
                    ImageViewTextPlaceholder imageWrapper = (ImageViewTextPlaceholder) ViewBindings.findChildViewById(rootView, id);
                    if (imageWrapper != null) {
                        id = R.id.image_wrapper_border;
                        RoundedCornersFrameLayout imageWrapperBorder = (RoundedCornersFrameLayout) ViewBindings.findChildViewById(rootView, id);
                        if (imageWrapperBorder != null) {
                            id = R.id.series_item;
                            // The cast to SeriesItemView applies only when a view is found; a view
                            // of another type under this id raises ClassCastException rather than
                            // going through the missing-view path.
                            SeriesItemView seriesItem = (SeriesItemView) ViewBindings.findChildViewById(rootView, id);
                            if (seriesItem != null) {
                                id = R.id.showScore;
                                TextViewRegularBodyText2 showScore = (TextViewRegularBodyText2) ViewBindings.findChildViewById(rootView, id);
                                if (showScore != null) {
                                    id = R.id.subscribe_button;
                                    SubscribeButton subscribeButton = (SubscribeButton) ViewBindings.findChildViewById(rootView, id);
                                    if (subscribeButton != null) {
                                        id = R.id.subscribe_button_container;
                                        FrameLayout subscribeButtonContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (subscribeButtonContainer != null) {
                                            id = R.id.title;
                                            TextViewMediumBodyText1 title = (TextViewMediumBodyText1) ViewBindings.findChildViewById(rootView, id);
                                            if (title != null) {
                                                id = R.id.title_and_author_container;
                                                LinearLayout titleAndAuthorContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (titleAndAuthorContainer != null) {
                                                    // Casting the root to FrameLayout happens last, so a
                                                    // root of the wrong type is detected only after all
                                                    // its children have been located.
                                                    return new SeriesCarouselSectionViewSeriesItemBinding((FrameLayout) rootView, allScore, authorOrOwner, imageWrapper, imageWrapperBorder, seriesItem, showScore, subscribeButton, subscribeButtonContainer, title, titleAndAuthorContainer);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // All failed checks end up here, and the label lets them share the single failure
            // report below.
            break missingId;
        }
        // The message is built from the resource name of the stored id, using the root's Resources
        // to resolve it.
        ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        // If fail returns without throwing, callers get null and must not dereference the result.
        return null;
    }
}
