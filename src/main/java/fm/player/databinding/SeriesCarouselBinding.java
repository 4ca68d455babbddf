/*
 * Wraps the inflated series_carousel layout, whose root is a SeriesCarouselViewImpl, and holds
 * typed final references to eleven of its child views. An instance comes either from inflate,
 * which builds the layout and then passes it to bind, or from bind called directly on a view tree
 * that already exists. bind looks up every child by id in a fixed order and builds the binding
 * only when all of them are present. The first id that is absent is reported through
 * ActivityChecks.fail. The object keeps no state beyond these references.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.catalogue2.SeriesCarouselViewImpl;
import fm.player.ui.themes.views.ButtonTintAccentColor;
import fm.player.ui.themes.views.TextViewBoldBodyText1;
import fm.player.ui.themes.views.TextViewTintAccentColor;

import unnamed.ActivityChecks;

public final class SeriesCarouselBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns it as a SeriesCarouselViewImpl
     * rather than a plain View.
     */
    private final SeriesCarouselViewImpl rootView;

    public final LinearLayout carouselSeriesContainer;


    public final LinearLayout errorContainer;


    public final ButtonTintAccentColor errorRetry;


    public final LinearLayout loadErrorContainer;


    public final FrameLayout loading;


    public final TextViewTintAccentColor moreButton;


    public final HorizontalScrollView scrollView;


    public final View scrollViewGradient;


    public final LinearLayout showAllContainer;


    public final TextViewBoldBodyText1 showAllTitle;


    public final FrameLayout showAllTitleContainer;

    /**
     * Only bind calls this, and only after every lookup has returned non-null, so no field of a
     * constructed binding is ever null.
     */
    private SeriesCarouselBinding(SeriesCarouselViewImpl rootView, LinearLayout carouselSeriesContainer,
                                  LinearLayout errorContainer, ButtonTintAccentColor errorRetry,
                                  LinearLayout loadErrorContainer, FrameLayout loading,
                                  TextViewTintAccentColor moreButton, HorizontalScrollView scrollView,
                                  View scrollViewGradient, LinearLayout showAllContainer,
                                  TextViewBoldBodyText1 showAllTitle, FrameLayout showAllTitleContainer) {
        this.rootView = rootView;
        this.carouselSeriesContainer = carouselSeriesContainer;
        this.errorContainer = errorContainer;
        this.errorRetry = errorRetry;
        this.loadErrorContainer = loadErrorContainer;
        this.loading = loading;
        this.moreButton = moreButton;
        this.scrollView = scrollView;
        this.scrollViewGradient = scrollViewGradient;
        this.showAllContainer = showAllContainer;
        this.showAllTitle = showAllTitle;
        this.showAllTitleContainer = showAllTitleContainer;
    }

    @Override
    public SeriesCarouselViewImpl getRoot() {
        return rootView;
    }

    /**
     * Produces a detached tree: with a null parent and attachToParent false, addView is never
     * reached, so the null parent is never dereferenced.
     */
    public static SeriesCarouselBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SeriesCarouselBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, even when attachToParent is true; passing
        // parent still lets it create layout params for the root, and the explicit addView below
        // does the attaching. When attachToParent is true, parent must be non-null or addView
        // throws a NullPointerException.
        View root = inflater.inflate(R.layout.series_carousel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each id is stored in id just before its lookup, so when a check fails id still holds the
     * view that was missing. For example, if carousel_series_container is found but
     * error_container is not, the chain stops at the second if and the message names
     * error_container.
     */
    public static SeriesCarouselBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.carousel_series_container;
            LinearLayout carouselSeriesContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (carouselSeriesContainer != null) {
                id = R.id.error_container;
                LinearLayout errorContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (errorContainer != null) {
                    id = R.id.error_retry;
                    ButtonTintAccentColor errorRetry = (ButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
                    if (errorRetry != null) {
                        id = R.id.load_error_container;
                        LinearLayout loadErrorContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (loadErrorContainer != null) {
                            id = R.id.loading;
                            FrameLayout loading = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                            if (loading != null) {
                                id = R.id.more_button;
                                TextViewTintAccentColor moreButton = (TextViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
                                if (moreButton != null) {
                                    id = R.id.scroll_view;
                                    HorizontalScrollView scrollView = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
                                    if (scrollView != null) {
                                        id = R.id.scroll_view_gradient;
                                        // Looked up as a plain View with no cast, so any view type
                                        // under this id is accepted.
                                        View scrollViewGradient = ViewBindings.findChildViewById(rootView, id);
                                        if (scrollViewGradient != null) {
                                            id = R.id.show_all_container;
                                            LinearLayout showAllContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (showAllContainer != null) {
                                                id = R.id.show_all_title;
                                                TextViewBoldBodyText1 showAllTitle = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
                                                if (showAllTitle != null) {
                                                    id = R.id.show_all_title_container;
                                                    FrameLayout showAllTitleContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (showAllTitleContainer != null) {
                                                        // The root is cast only here, after all eleven
                                                        // children are found; a root that is not a
                                                        // SeriesCarouselViewImpl raises ClassCastException
                                                        // instead of the missing-view message.
                                                        return new SeriesCarouselBinding((SeriesCarouselViewImpl) rootView, carouselSeriesContainer, errorContainer, errorRetry, loadErrorContainer, loading, moreButton, scrollView, scrollViewGradient, showAllContainer, showAllTitle, showAllTitleContainer);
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
            }
            // Every failed null check falls through to this point and leaves the block with id set
            // to the id that was not found.
            break missingId;
        }
        // getResourceName turns the numeric id into its resource name for the message, so a
        // mismatch between the code and the layout is reported by name.
        ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        // Reached only if ActivityChecks.fail returns normally, in which case the caller receives
        // null instead of a binding.
        return null;
    }
}
