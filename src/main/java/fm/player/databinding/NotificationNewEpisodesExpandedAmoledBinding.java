/*
 * Binds the notification_new_episodes_expanded_amoled layout. Here play, play-later and
 * mark-played are LinearLayout containers, alongside separate playText, playLaterText and
 * markedPlayedText TextViews, plus a FrameLayout divider, the cover, the title and the
 * description. inflate builds the tree and passes it to bind. bind checks ten IDs in a fixed order
 * and builds the holder only when all are present.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;

import unnamed.ActivityChecks;

/**
 * Created only through bind, so all ten view fields and the root are non-null.
 */
public final class NotificationNewEpisodesExpandedAmoledBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView cover;

    public final TextView description;

    public final FrameLayout divider;

    /**
     * Typed as LinearLayout, unlike the ImageButton bound to mark_played in the expanded player
     * bindings; code that uses this ID across bindings must follow each class's field type.
     */
    public final LinearLayout markPlayed;

    /**
     * The ID is marked_played_text, while the container's ID is mark_played.
     */
    public final TextView markedPlayedText;

    public final LinearLayout play;

    public final LinearLayout playLater;

    public final TextView playLaterText;

    public final TextView playText;

    public final TextView title;

    private NotificationNewEpisodesExpandedAmoledBinding(LinearLayout rootView,
            ImageView cover, TextView description, FrameLayout divider,
            LinearLayout markPlayed, TextView markedPlayedText,
            LinearLayout play, LinearLayout playLater,
            TextView playLaterText, TextView playText, TextView title) {
        this.rootView = rootView;
        this.cover = cover;
        this.description = description;
        this.divider = divider;
        this.markPlayed = markPlayed;
        this.markedPlayedText = markedPlayedText;
        this.play = play;
        this.playLater = playLater;
        this.playLaterText = playLaterText;
        this.playText = playText;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is passed, so the root stays detached and gets no layout params from a container.
     */
    public static NotificationNewEpisodesExpandedAmoledBinding inflate(
            LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NotificationNewEpisodesExpandedAmoledBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent shapes the root's layout params; attaching is done separately below.
        View root = inflater.inflate(R.layout.notification_new_episodes_expanded_amoled, parent, false);
        // A null parent with attachToParent true fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout containing all ten IDs.
     */
    public static NotificationNewEpisodesExpandedAmoledBinding bind(View rootView) {
        int id;
        missingId:
        {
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

            id = R.id.divider;
            FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The action IDs are checked in the order mark_played, play, play_later; if all three
            // are missing, only mark_played is reported.
            id = R.id.mark_played;
            LinearLayout markPlayed = ViewBindings.findChildViewById(rootView, id);
            if (markPlayed == null) {
                break missingId;
            }

            id = R.id.marked_played_text;
            TextView markedPlayedText = ViewBindings.findChildViewById(rootView, id);
            if (markedPlayedText == null) {
                break missingId;
            }

            id = R.id.play;
            LinearLayout play = ViewBindings.findChildViewById(rootView, id);
            if (play == null) {
                break missingId;
            }

            id = R.id.play_later;
            LinearLayout playLater = ViewBindings.findChildViewById(rootView, id);
            if (playLater == null) {
                break missingId;
            }

            id = R.id.play_later_text;
            TextView playLaterText = ViewBindings.findChildViewById(rootView, id);
            if (playLaterText == null) {
                break missingId;
            }

            id = R.id.play_text;
            TextView playText = ViewBindings.findChildViewById(rootView, id);
            if (playText == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded.
            return new NotificationNewEpisodesExpandedAmoledBinding((LinearLayout) rootView, cover,
                description, divider, markPlayed, markedPlayedText, play, playLater, playLaterText,
                playText, title);
        }
        // id still holds the first failing ID, and getResourceName gives its package:type/entry
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
        // Only reached if ActivityChecks.fail returns.
        return null;
    }
}
