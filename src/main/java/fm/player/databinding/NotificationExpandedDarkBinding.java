/*
 * Wraps the views of the notification_expanded_dark layout in one object, so callers reach the
 * notification's text, cover, progress and control buttons through typed final fields instead of
 * repeated lookups. Either inflate overload builds the view tree and hands it to bind. bind looks
 * up fifteen required child views in a fixed order and stops at the first one that is absent. Only
 * a complete set reaches the private constructor, so every instance holds non-null references that
 * all belong to the same root.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;

import unnamed.ActivityChecks;

/**
 * Instances exist only through bind, called directly or through inflate, because the constructor
 * is private.
 */
public final class NotificationExpandedDarkBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot; it is the same object bind received, cast to
     * LinearLayout.
     */
    private final LinearLayout rootView;

    public final TextView artist;

    public final ImageView cover;

    public final ImageButton forward;

    public final ImageButton markPlayed;

    public final ImageButton next;

    /**
     * pause and play are looked up as two separate buttons, and bind fails if either is absent.
     */
    public final ImageButton pause;

    public final ImageButton play;

    public final ImageButton previous;

    public final ProgressBar progressBar;

    public final TextView progressTimeCurrent;

    public final TextView progressTimeRemaining;

    public final ImageButton rewind;

    public final ImageButton stop;

    /**
     * Bound separately from stop; bind requires both IDs to be present.
     */
    public final FrameLayout stopContainer;

    public final TextView title;

    /**
     * Only stores references; every null check has already happened in bind before this runs.
     */
    private NotificationExpandedDarkBinding(LinearLayout rootView, TextView artist,
            ImageView cover, ImageButton forward, ImageButton markPlayed,
            ImageButton next, ImageButton pause, ImageButton play,
            ImageButton previous, ProgressBar progressBar,
            TextView progressTimeCurrent, TextView progressTimeRemaining,
            ImageButton rewind, ImageButton stop, FrameLayout stopContainer,
            TextView title) {
        this.rootView = rootView;
        this.artist = artist;
        this.cover = cover;
        this.forward = forward;
        this.markPlayed = markPlayed;
        this.next = next;
        this.pause = pause;
        this.play = play;
        this.previous = previous;
        this.progressBar = progressBar;
        this.progressTimeCurrent = progressTimeCurrent;
        this.progressTimeRemaining = progressTimeRemaining;
        this.rewind = rewind;
        this.stop = stop;
        this.stopContainer = stopContainer;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root is left unattached and gets no layout params from a
     * container.
     */
    public static NotificationExpandedDarkBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NotificationExpandedDarkBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params for the root, while false
        // leaves attaching to the explicit addView below.
        View root = inflater.inflate(R.layout.notification_expanded_dark, parent, false);
        // When attachToParent is true, parent must be non-null, otherwise addView is called on
        // null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts an already inflated tree; rootView must be a LinearLayout containing every required
     * ID, or the cast in the return fails or the error code below runs.
     */
    public static NotificationExpandedDarkBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block, skipping the constructor call and
        // landing on the error code with id still set to the ID that was not found.
        missingId:
        {
            // id is assigned before every lookup so that, on a break, it names the view that was
            // missing; if cover and title are both absent, the checks stop at cover and only cover
            // is reported.
            id = R.id.artist;
            TextView artist = ViewBindings.findChildViewById(rootView, id);
            if (artist == null) {
                break missingId;
            }

            id = R.id.cover;
            ImageView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.forward;
            ImageButton forward = ViewBindings.findChildViewById(rootView, id);
            if (forward == null) {
                break missingId;
            }

            id = R.id.mark_played;
            ImageButton markPlayed = ViewBindings.findChildViewById(rootView, id);
            if (markPlayed == null) {
                break missingId;
            }

            id = R.id.next;
            ImageButton next = ViewBindings.findChildViewById(rootView, id);
            if (next == null) {
                break missingId;
            }

            id = R.id.pause;
            ImageButton pause = ViewBindings.findChildViewById(rootView, id);
            if (pause == null) {
                break missingId;
            }

            id = R.id.play;
            ImageButton play = ViewBindings.findChildViewById(rootView, id);
            if (play == null) {
                break missingId;
            }

            id = R.id.previous;
            ImageButton previous = ViewBindings.findChildViewById(rootView, id);
            if (previous == null) {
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

            id = R.id.rewind;
            ImageButton rewind = ViewBindings.findChildViewById(rootView, id);
            if (rewind == null) {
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

            // Reached only when all fifteen lookups returned non-null views.
            return new NotificationExpandedDarkBinding((LinearLayout) rootView, artist, cover,
                forward, markPlayed, next, pause, play, previous, progressBar,
                progressTimeCurrent, progressTimeRemaining, rewind, stop, stopContainer, title);
        }
        // Turns the numeric ID into its resource name, in package:type/entry form, so the message
        // is readable.
        String missingId = rootView.getResources().getResourceName(id);
        ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
        // Reached only if ActivityChecks.fail returns normally, in which case the caller gets
        // null.
        return null;
    }
}
