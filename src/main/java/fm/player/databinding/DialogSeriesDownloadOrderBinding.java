/*
 * Binds the dialog_series_download_order layout, exposing its LinearLayout root and four required
 * RadioButtonTintAccentColor views for the newest, newest unplayed, oldest and oldest unplayed
 * options. The inflate methods inflate the layout and pass the result to bind. bind searches for
 * the four buttons in a fixed order and returns a binding only when all four exist; the first
 * missing one is named in the failure message.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.RadioButtonTintAccentColor;

import unnamed.ActivityChecks;

public final class DialogSeriesDownloadOrderBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final RadioButtonTintAccentColor seriesDownloadOrderOptionNewest;

    public final RadioButtonTintAccentColor seriesDownloadOrderOptionNewestUnplayed;

    public final RadioButtonTintAccentColor seriesDownloadOrderOptionOldest;

    public final RadioButtonTintAccentColor seriesDownloadOrderOptionOldestUnplayed;

    /**
     * All four button parameters share one type, so swapping two arguments still compiles but
     * wires the wrong view to a field; the order here must match the call in bind.
     */
    private DialogSeriesDownloadOrderBinding(LinearLayout rootView,
                                             RadioButtonTintAccentColor seriesDownloadOrderOptionNewest,
                                             RadioButtonTintAccentColor seriesDownloadOrderOptionNewestUnplayed,
                                             RadioButtonTintAccentColor seriesDownloadOrderOptionOldest,
                                             RadioButtonTintAccentColor seriesDownloadOrderOptionOldestUnplayed) {
        this.rootView = rootView;
        this.seriesDownloadOrderOptionNewest = seriesDownloadOrderOptionNewest;
        this.seriesDownloadOrderOptionNewestUnplayed = seriesDownloadOrderOptionNewestUnplayed;
        this.seriesDownloadOrderOptionOldest = seriesDownloadOrderOptionOldest;
        this.seriesDownloadOrderOptionOldestUnplayed = seriesDownloadOrderOptionOldestUnplayed;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogSeriesDownloadOrderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation uses attach false so the parent only provides layout parameters; the view is then
     * added explicitly when attachToParent is true, which needs a non-null parent.
     */
    public static DialogSeriesDownloadOrderBinding inflate(LayoutInflater inflater,
                                                           ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_series_download_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static DialogSeriesDownloadOrderBinding bind(View rootView) {
        int id;
        // Lookups run newest, newest_unplayed, oldest, oldest_unplayed, and id is updated before
        // each one. For example, if only oldest is missing, the break happens with id equal to
        // R.id.series_download_order_option_oldest, and oldest_unplayed is never searched.
        missingId: {
            id = R.id.series_download_order_option_newest;
            RadioButtonTintAccentColor seriesDownloadOrderOptionNewest = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
            if (seriesDownloadOrderOptionNewest == null) {
                break missingId;
            }

            id = R.id.series_download_order_option_newest_unplayed;
            RadioButtonTintAccentColor seriesDownloadOrderOptionNewestUnplayed = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
            if (seriesDownloadOrderOptionNewestUnplayed == null) {
                break missingId;
            }

            id = R.id.series_download_order_option_oldest;
            RadioButtonTintAccentColor seriesDownloadOrderOptionOldest = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
            if (seriesDownloadOrderOptionOldest == null) {
                break missingId;
            }

            id = R.id.series_download_order_option_oldest_unplayed;
            RadioButtonTintAccentColor seriesDownloadOrderOptionOldestUnplayed = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
            if (seriesDownloadOrderOptionOldestUnplayed == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so the layout's top view must be one.
            return new DialogSeriesDownloadOrderBinding((LinearLayout) rootView,
                    seriesDownloadOrderOptionNewest, seriesDownloadOrderOptionNewestUnplayed,
                    seriesDownloadOrderOptionOldest, seriesDownloadOrderOptionOldestUnplayed);
        }

        // Only a break reaches this point; if ActivityChecks.fail returns, the caller receives
        // null.
        String missingId = rootView.getResources().getResourceName(id);
        ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
