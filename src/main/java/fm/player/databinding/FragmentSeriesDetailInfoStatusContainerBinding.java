/*
 * Binds the fragment_series_detail_info_status_container layout, whose RelativeLayout root is also
 * exposed as fetchStatusArchivedContainer. bind looks up the archived-status texts and the warning
 * icon and requires all five. If one is missing, it reports the first missing ID through
 * ActivityChecks.fail and returns null.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;

import unnamed.ActivityChecks;

public final class FragmentSeriesDetailInfoStatusContainerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView archivedReplacedBy;

    /**
     * This field is the same object as the root, because bind assigns rootView to it instead of
     * searching for a child.
     */
    @NonNull
    public final RelativeLayout fetchStatusArchivedContainer;

    @NonNull
    public final TextView fetchStatusArchivedDescription;

    @NonNull
    public final TextView fetchStatusArchivedMoreInfo;

    @NonNull
    public final TextView fetchStatusArchivedTitle;

    @NonNull
    public final ImageView warningIcon;

    private FragmentSeriesDetailInfoStatusContainerBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView archivedReplacedBy,
            @NonNull RelativeLayout fetchStatusArchivedContainer,
            @NonNull TextView fetchStatusArchivedDescription,
            @NonNull TextView fetchStatusArchivedMoreInfo,
            @NonNull TextView fetchStatusArchivedTitle, @NonNull ImageView warningIcon) {
        this.rootView = rootView;
        this.archivedReplacedBy = archivedReplacedBy;
        this.fetchStatusArchivedContainer = fetchStatusArchivedContainer;
        this.fetchStatusArchivedDescription = fetchStatusArchivedDescription;
        this.fetchStatusArchivedMoreInfo = fetchStatusArchivedMoreInfo;
        this.fetchStatusArchivedTitle = fetchStatusArchivedTitle;
        this.warningIcon = warningIcon;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSeriesDetailInfoStatusContainerBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSeriesDetailInfoStatusContainerBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the RelativeLayout root itself, which bind
        // then casts; the manual addView below needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.fragment_series_detail_info_status_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSeriesDetailInfoStatusContainerBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block so its ID can be reported.
        int id;
        missingId: {
            id = R.id.archived_replaced_by;
            TextView archivedReplacedBy = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (archivedReplacedBy == null) {
                break missingId;
            }

            // There is no lookup and no id update here, so id keeps R.id.archived_replaced_by
            // until the next assignment. A root that is not a RelativeLayout throws
            // ClassCastException at this cast before any later lookup runs.
            RelativeLayout fetchStatusArchivedContainer = (RelativeLayout) rootView;

            id = R.id.fetch_status_archived_description;
            TextView fetchStatusArchivedDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fetchStatusArchivedDescription == null) {
                break missingId;
            }

            id = R.id.fetch_status_archived_more_info;
            TextView fetchStatusArchivedMoreInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fetchStatusArchivedMoreInfo == null) {
                break missingId;
            }

            id = R.id.fetch_status_archived_title;
            TextView fetchStatusArchivedTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fetchStatusArchivedTitle == null) {
                break missingId;
            }

            id = R.id.warning_icon;
            ImageView warningIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (warningIcon == null) {
                break missingId;
            }

            // rootView is passed both as the root and as fetchStatusArchivedContainer, so
            // getRoot() and that field return the same view.
            return new FragmentSeriesDetailInfoStatusContainerBinding((RelativeLayout) rootView, archivedReplacedBy, fetchStatusArchivedContainer, fetchStatusArchivedDescription, fetchStatusArchivedMoreInfo, fetchStatusArchivedTitle, warningIcon);
        }
        // This is reached only through a break, and id names the first missing view, for example
        // R.id.warning_icon when only the icon is absent.
        String missingId = rootView.getResources().getResourceName(id);
        ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
