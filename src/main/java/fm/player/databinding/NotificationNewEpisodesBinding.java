/*
 * Binds the notification_new_episodes layout: a cover, title and description plus play and
 * play-later buttons, the same five views the legacy amoled and dark variants require. inflate
 * builds the tree and passes it to bind. bind checks each required ID in turn and hands the
 * complete set to the private constructor.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;

import unnamed.ActivityChecks;

/**
 * Because the constructor is private, bind is the only way to get an instance.
 */
public final class NotificationNewEpisodesBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView cover;

    public final TextView description;

    public final ImageButton play;

    public final ImageButton playLater;

    public final TextView title;

    private NotificationNewEpisodesBinding(LinearLayout rootView, ImageView cover,
            TextView description, ImageButton play,
            ImageButton playLater, TextView title) {
        this.rootView = rootView;
        this.cover = cover;
        this.description = description;
        this.play = play;
        this.playLater = playLater;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attaching.
     */
    public static NotificationNewEpisodesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NotificationNewEpisodesBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the explicit addView, so the root is added only when attachToParent
        // is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.notification_new_episodes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A root that is not a LinearLayout fails at the cast in the return; a missing ID leads to the
     * error code instead.
     */
    public static NotificationNewEpisodesBinding bind(View rootView) {
        int id;
        missingId:
        {
            // The first null lookup breaks out of the labeled block, and the IDs after it are then
            // never checked.
            id = R.id.cover;
            ImageView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.play;
            ImageButton play = ViewBindings.findChildViewById(rootView, id);
            if (play == null) {
                break missingId;
            }

            id = R.id.play_later;
            ImageButton playLater = ViewBindings.findChildViewById(rootView, id);
            if (playLater == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new NotificationNewEpisodesBinding((LinearLayout) rootView, cover, description,
                play, playLater, title);
        }
        // The label missingId and this local variable can share a name because Java keeps labels
        // in a separate namespace.
        String missingId = rootView.getResources().getResourceName(id);
        ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
