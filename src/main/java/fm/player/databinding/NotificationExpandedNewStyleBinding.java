/*
 * Gives typed access to the views of the notification_expanded_new_style layout: title and artist
 * text, the progress bar with its current and remaining times, and the stop and mark-played
 * buttons. inflate builds the tree and passes it to bind. bind checks eight required IDs in order
 * and builds the holder only when all are found. Unlike the expanded dark layout, no cover, play,
 * pause or skip buttons are required here.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;

import unnamed.ActivityChecks;

/**
 * Only bind can create an instance, so every field is non-null once a caller holds one.
 */
public final class NotificationExpandedNewStyleBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView artist;

    public final ImageButton markPlayed;

    public final ProgressBar progressBar;

    public final TextView progressTimeCurrent;

    public final TextView progressTimeRemaining;

    public final ImageButton stop;

    public final FrameLayout stopContainer;

    public final TextView title;

    /**
     * Stores the references bind has already checked.
     */
    private NotificationExpandedNewStyleBinding(LinearLayout rootView,
            TextView artist, ImageButton markPlayed, ProgressBar progressBar,
            TextView progressTimeCurrent, TextView progressTimeRemaining,
            ImageButton stop, FrameLayout stopContainer, TextView title) {
        this.rootView = rootView;
        this.artist = artist;
        this.markPlayed = markPlayed;
        this.progressBar = progressBar;
        this.progressTimeCurrent = progressTimeCurrent;
        this.progressTimeRemaining = progressTimeRemaining;
        this.stop = stop;
        this.stopContainer = stopContainer;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static NotificationExpandedNewStyleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NotificationExpandedNewStyleBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params for that container, while attaching
        // is left to the addView call below.
        View root = inflater.inflate(R.layout.notification_expanded_new_style, parent, false);
        // A true attachToParent with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires rootView to be a LinearLayout; any other root type fails at the cast in the return.
     */
    public static NotificationExpandedNewStyleBinding bind(View rootView) {
        int id;
        missingId:
        {
            // Lookups run in this order, and the first null breaks out of the labeled block with
            // id naming the view that was missing.
            id = R.id.artist;
            TextView artist = ViewBindings.findChildViewById(rootView, id);
            if (artist == null) {
                break missingId;
            }

            id = R.id.mark_played;
            ImageButton markPlayed = ViewBindings.findChildViewById(rootView, id);
            if (markPlayed == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progress_time_current;
            TextView progressTimeCurrent = ViewBindings.findChildViewById(rootView, id);
            if (progressTimeCurrent == null) {
                break missingId;
            }

            id = R.id.progress_time_remaining;
            TextView progressTimeRemaining = ViewBindings.findChildViewById(rootView, id);
            if (progressTimeRemaining == null) {
                break missingId;
            }

            id = R.id.stop;
            ImageButton stop = ViewBindings.findChildViewById(rootView, id);
            if (stop == null) {
                break missingId;
            }

            id = R.id.stop_container;
            FrameLayout stopContainer = ViewBindings.findChildViewById(rootView, id);
            if (stopContainer == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new NotificationExpandedNewStyleBinding((LinearLayout) rootView, artist,
                markPlayed, progressBar, progressTimeCurrent, progressTimeRemaining, stop,
                stopContainer, title);
        }
        // getResourceName maps the failing numeric ID to its package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
        // Reached only if ActivityChecks.fail returns; callers then get null instead of a binding.
        return null;
    }
}
