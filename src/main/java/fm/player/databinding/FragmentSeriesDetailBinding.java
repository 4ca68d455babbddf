/*
 * Binds the fragment_series_detail layout, whose FrameLayout root also serves as the list
 * container. bind requires the platform list, the overlay ViewStub and the swipe-to-refresh
 * wrapper, and accepts null for the progress container and the series detail scroll view.
 * Inflation goes through bind, and a missing required ID is passed to ActivityChecks.fail, after
 * which bind returns null.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;

import fm.player.R;
import fm.player.ui.customviews.SwipeRefreshListViewLayout;

import unnamed.ActivityChecks;

public final class FragmentSeriesDetailBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * The list is looked up under the platform ID android.R.id.list, not an app ID.
     */
    @NonNull
    public final ObservableListView list;

    @NonNull
    public final FrameLayout listContainer;

    @Nullable
    public final LinearLayout progressContainer;

    @Nullable
    public final ScrollView seriesDetail;

    @NonNull
    public final ViewStub stubOverlayContainer;

    @NonNull
    public final SwipeRefreshListViewLayout swipeToRefreshContainer;

    private FragmentSeriesDetailBinding(@NonNull FrameLayout rootView,
            @NonNull ObservableListView list, @NonNull FrameLayout listContainer,
            @Nullable LinearLayout progressContainer, @Nullable ScrollView seriesDetail,
            @NonNull ViewStub stubOverlayContainer,
            @NonNull SwipeRefreshListViewLayout swipeToRefreshContainer) {
        this.rootView = rootView;
        this.list = list;
        this.listContainer = listContainer;
        this.progressContainer = progressContainer;
        this.seriesDetail = seriesDetail;
        this.stubOverlayContainer = stubOverlayContainer;
        this.swipeToRefreshContainer = swipeToRefreshContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSeriesDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSeriesDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_series_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSeriesDetailBinding bind(@NonNull View rootView) {
        // Any missing required view breaks out of the block so its ID can be reported.
        int id;
        missingId: {
            id = android.R.id.list;
            ObservableListView list = (ObservableListView) ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            // No lookup is needed because the root itself is the list container, so listContainer
            // and rootView are always the same object.
            FrameLayout listContainer = (FrameLayout) rootView;

            // Optional views, present only in some layout variants
            LinearLayout progressContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.progressContainer);

            // The optional lookups pass their IDs directly and leave id untouched, so id still
            // holds android.R.id.list here and is overwritten before the next required lookup.
            ScrollView seriesDetail = (ScrollView) ViewBindings.findChildViewById(rootView, R.id.series_detail);

            id = R.id.stub_overlay_container;
            ViewStub stubOverlayContainer = (ViewStub) ViewBindings.findChildViewById(rootView, id);
            if (stubOverlayContainer == null) {
                break missingId;
            }

            id = R.id.swipe_to_refresh_container;
            SwipeRefreshListViewLayout swipeToRefreshContainer = (SwipeRefreshListViewLayout) ViewBindings.findChildViewById(rootView, id);
            if (swipeToRefreshContainer == null) {
                break missingId;
            }

            // rootView is cast to FrameLayout both here and for listContainer; a root of another
            // type has already thrown ClassCastException at the earlier cast.
            return new FragmentSeriesDetailBinding((FrameLayout) rootView, list, listContainer, progressContainer, seriesDetail, stubOverlayContainer, swipeToRefreshContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
