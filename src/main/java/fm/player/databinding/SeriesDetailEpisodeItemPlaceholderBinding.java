/*
 * Wraps the series_detail_episode_item_placeholder layout. Its LinearLayout root has no bound
 * children, so the binding holds only that root, and bind checks nothing but that the root is
 * present.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;

import fm.player.R;

import unnamed.ActivityChecks;

public final class SeriesDetailEpisodeItemPlaceholderBinding implements ViewBinding {
    private final LinearLayout rootView;

    private SeriesDetailEpisodeItemPlaceholderBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SeriesDetailEpisodeItemPlaceholderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SeriesDetailEpisodeItemPlaceholderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.series_detail_episode_item_placeholder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * No child lookups are made. A null view is reported, and a view that is not a LinearLayout
     * fails the cast with ClassCastException.
     */
    public static SeriesDetailEpisodeItemPlaceholderBinding bind(View rootView) {
        if (rootView != null) {
            return new SeriesDetailEpisodeItemPlaceholderBinding((LinearLayout) rootView);
        } else {
            // The message names the argument rather than a resource id, because no id was looked
            // up. If fail returns, the caller receives null.
            ActivityChecks.fail("rootView");
            return null;
        }
    }
}
