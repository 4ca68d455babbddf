/*
 * Binds the series_episodes_list_footer layout: a LinearLayout root holding a load-more text, a
 * loading indicator with dots, and an empty-state area with an image, title, subtitle and three
 * action buttons. inflate builds the layout and passes it to bind, or bind can be applied to a
 * tree that already exists. bind looks up all eleven children in a fixed order and builds the
 * binding only when every one is found. The first id that is missing is reported through
 * ActivityChecks.fail. The binding holds only these references.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.ButtonTintAccentColor;
import fm.player.ui.themes.views.TextViewBodyText1;
import fm.player.ui.themes.views.TextViewBodyText2;
import fm.player.ui.themes.views.TextViewRegularBodyText1;

import unnamed.ActivityChecks;

public final class SeriesEpisodesListFooterBinding implements ViewBinding {
    /**
     * Exposed by getRoot as a LinearLayout; bind casts the root to that type only after all
     * children are found.
     */
    private final LinearLayout rootView;

    public final TextViewRegularBodyText1 buttonLoadMore;


    public final LinearLayout dots;


    /**
     * Bound under the framework id android.R.id.empty, not an app id, so the layout must declare
     * that framework id on this container.
     */
    public final LinearLayout empty;


    public final ButtonTintAccentColor emptyActionButton;


    public final ButtonTintAccentColor emptyActionButton2;


    public final ButtonTintAccentColor emptyActionButton3;


    public final ImageView image;


    public final LinearLayout loadingMore;


    public final LinearLayout searchEmptyContainer;


    public final TextViewBodyText2 subtitle;


    public final TextViewBodyText1 title;

    /**
     * Called only from bind after every lookup has succeeded, so all eleven public fields are
     * non-null.
     */
    private SeriesEpisodesListFooterBinding(LinearLayout rootView, TextViewRegularBodyText1 buttonLoadMore,
                                            LinearLayout dots, LinearLayout empty, ButtonTintAccentColor emptyActionButton,
                                            ButtonTintAccentColor emptyActionButton2, ButtonTintAccentColor emptyActionButton3,
                                            ImageView image, LinearLayout loadingMore, LinearLayout searchEmptyContainer,
                                            TextViewBodyText2 subtitle, TextViewBodyText1 title) {
        this.rootView = rootView;
        this.buttonLoadMore = buttonLoadMore;
        this.dots = dots;
        this.empty = empty;
        this.emptyActionButton = emptyActionButton;
        this.emptyActionButton2 = emptyActionButton2;
        this.emptyActionButton3 = emptyActionButton3;
        this.image = image;
        this.loadingMore = loadingMore;
        this.searchEmptyContainer = searchEmptyContainer;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Builds an unattached footer; with attachToParent false, the null parent is never passed to
     * addView.
     */
    public static SeriesEpisodesListFooterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SeriesEpisodesListFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself. A non-null parent only lets it give the
        // root fitting layout params, and addView below attaches the view when asked, which
        // requires parent to be non-null.
        View root = inflater.inflate(R.layout.series_episodes_list_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in order, from button_load_more to title, and id is set before each one. A
     * failing check leaves id on the first missing child. For example, if empty_action_button2 is
     * absent, the first four lookups have passed, and the report names empty_action_button2.
     */
    public static SeriesEpisodesListFooterBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.button_load_more;
            TextViewRegularBodyText1 buttonLoadMore = (TextViewRegularBodyText1) ViewBindings.findChildViewById(rootView, id);
            if (buttonLoadMore != null) {
                id = R.id.dots;
                LinearLayout dots = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (dots != null) {
                    // Unlike the other lookups, this id comes from android.R rather than the app's
                    // R. getResourceName still resolves it for the failure message.
                    id = android.R.id.empty;
                    LinearLayout empty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (empty != null) {
                        id = R.id.empty_action_button;
                        ButtonTintAccentColor emptyActionButton = (ButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
                        if (emptyActionButton != null) {
                            id = R.id.empty_action_button2;
                            ButtonTintAccentColor emptyActionButton2 = (ButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
                            if (emptyActionButton2 != null) {
                                id = R.id.empty_action_button3;
                                ButtonTintAccentColor emptyActionButton3 = (ButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
                                if (emptyActionButton3 != null) {
                                    id = R.id.image;
                                    // Cast to the framework ImageView, so any ImageView subclass
                                    // under this id passes.
                                    ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (image != null) {
                                        id = R.id.loading_more;
                                        LinearLayout loadingMore = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (loadingMore != null) {
                                            id = R.id.search_empty_container;
                                            LinearLayout searchEmptyContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (searchEmptyContainer != null) {
                                                id = R.id.subtitle;
                                                TextViewBodyText2 subtitle = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
                                                if (subtitle != null) {
                                                    id = R.id.title;
                                                    TextViewBodyText1 title = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
                                                    if (title != null) {
                                                        // The root cast comes last, so a root that is not a
                                                        // LinearLayout raises ClassCastException only after
                                                        // all children have been found.
                                                        return new SeriesEpisodesListFooterBinding((LinearLayout) rootView, buttonLoadMore, dots, empty, emptyActionButton, emptyActionButton2, emptyActionButton3, image, loadingMore, searchEmptyContainer, subtitle, title);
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
            // Every failed null check reaches this point with id still set to the id that was not
            // found.
            break missingId;
        }
        // The message turns the numeric id into its resource name through the root's Resources.
        ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        // Reached only if ActivityChecks.fail returns normally, in which case the caller gets null
        // instead of a footer binding.
        return null;
    }
}
