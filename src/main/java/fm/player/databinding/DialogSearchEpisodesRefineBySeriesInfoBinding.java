/*
 * Binds the dialog_search_episodes_refine_by_series_info layout, which exposes no child views,
 * only its LinearLayout root.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;

import fm.player.R;

import unnamed.ActivityChecks;

public final class DialogSearchEpisodesRefineBySeriesInfoBinding implements ViewBinding {
    private final LinearLayout rootView;

    private DialogSearchEpisodesRefineBySeriesInfoBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogSearchEpisodesRefineBySeriesInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogSearchEpisodesRefineBySeriesInfoBinding inflate(LayoutInflater inflater,
                                                                        ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only; the view is added to it by hand when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_search_episodes_refine_by_series_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * With no children to look up, the only check is for a null root, reported under the text
     * "rootView"; if fail returns, null is returned.
     */
    public static DialogSearchEpisodesRefineBySeriesInfoBinding bind(View rootView) {
        if (rootView == null) {
            ActivityChecks.fail("rootView");
            return null;
        }

        // A non-null root that is not a LinearLayout throws ClassCastException here.
        return new DialogSearchEpisodesRefineBySeriesInfoBinding((LinearLayout) rootView);
    }
}
