/*
 * Binds the series_detail_episodes_content_placeholder layout, whose LinearLayout root contains a
 * placeholder item row and a ShimmerFrameLayout column. The item row is not stored as a view but
 * as a nested SeriesDetailEpisodeItemPlaceholderBinding, which bind builds from the view it finds.
 * inflate builds the layout and passes it to bind, and bind can also be used on an existing tree.
 * If either child id is missing, construction stops and the id is reported through
 * ActivityChecks.fail.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import fm.player.R;

import unnamed.ActivityChecks;

public final class SeriesDetailEpisodesContentPlaceholderBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Refers to the same LinearLayout object as rootView, because bind assigns the root to both
     * fields.
     */
    public final LinearLayout seriesEpisodesListFooterEpisodesPlaceholder;


    /**
     * Holds a nested binding rather than a view, so the row's root is reached through its getRoot.
     */
    public final SeriesDetailEpisodeItemPlaceholderBinding seriesEpisodesListFooterEpisodesPlaceholderColumn1Item1;


    public final ShimmerFrameLayout seriesEpisodesListFooterEpisodesPlaceholderColumn2;

    private SeriesDetailEpisodesContentPlaceholderBinding(LinearLayout rootView,
                                                          LinearLayout seriesEpisodesListFooterEpisodesPlaceholder,
                                                          SeriesDetailEpisodeItemPlaceholderBinding seriesEpisodesListFooterEpisodesPlaceholderColumn1Item1,
                                                          ShimmerFrameLayout seriesEpisodesListFooterEpisodesPlaceholderColumn2) {
        this.rootView = rootView;
        this.seriesEpisodesListFooterEpisodesPlaceholder = seriesEpisodesListFooterEpisodesPlaceholder;
        this.seriesEpisodesListFooterEpisodesPlaceholderColumn1Item1 = seriesEpisodesListFooterEpisodesPlaceholderColumn1Item1;
        this.seriesEpisodesListFooterEpisodesPlaceholderColumn2 = seriesEpisodesListFooterEpisodesPlaceholderColumn2;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SeriesDetailEpisodesContentPlaceholderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SeriesDetailEpisodesContentPlaceholderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.series_detail_episodes_content_placeholder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SeriesDetailEpisodesContentPlaceholderBinding bind(View rootView) {
        int id;
        missingId: {
            // The root itself fills this field, so no lookup is needed here. A root that is not a
            // LinearLayout fails this cast before any child is searched.
            LinearLayout seriesEpisodesListFooterEpisodesPlaceholder = (LinearLayout) rootView;
            id = R.id.series_episodes_list_footer_episodes_placeholder_column_1_item_1;
            // Found as a plain View and handed to the item binding, which makes its own cast to
            // LinearLayout.
            View seriesEpisodesListFooterEpisodesPlaceholderColumn1Item1 = ViewBindings.findChildViewById(rootView, id);
            if (seriesEpisodesListFooterEpisodesPlaceholderColumn1Item1 != null) {
                // The view is known to be non-null at this point, so the null branch of the nested
                // bind is never taken from here.
                SeriesDetailEpisodeItemPlaceholderBinding binding = SeriesDetailEpisodeItemPlaceholderBinding.bind(seriesEpisodesListFooterEpisodesPlaceholderColumn1Item1);
                id = R.id.series_episodes_list_footer_episodes_placeholder_column_2;
                ShimmerFrameLayout seriesEpisodesListFooterEpisodesPlaceholderColumn2 = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
                if (seriesEpisodesListFooterEpisodesPlaceholderColumn2 != null) {
                    // The root is passed twice, once as rootView and once as the placeholder
                    // container field.
                    return new SeriesDetailEpisodesContentPlaceholderBinding((LinearLayout) rootView, seriesEpisodesListFooterEpisodesPlaceholder, binding, seriesEpisodesListFooterEpisodesPlaceholderColumn2);
                }
            }
            break missingId;
        }
        // id holds whichever of the two child ids failed, since each is assigned just before its
        // lookup.
        ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }
}
