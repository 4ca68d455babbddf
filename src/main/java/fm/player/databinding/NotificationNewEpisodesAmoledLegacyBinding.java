/*
 * Binds the notification_new_episodes_amoled_legacy layout, which adds play and play-later buttons
 * to the cover, title and description of the plain amoled new-episodes layout. inflate delegates
 * to bind, which checks five IDs in a fixed order and builds the holder only when all are present.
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
 * Instances come only from bind, so all five view fields and the root are non-null.
 */
public final class NotificationNewEpisodesAmoledLegacyBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView cover;

    public final TextView description;

    public final ImageButton play;

    public final ImageButton playLater;

    public final TextView title;

    private NotificationNewEpisodesAmoledLegacyBinding(LinearLayout rootView,
            ImageView cover, TextView description, ImageButton play,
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
     * The single-argument form inflates with no parent, leaving the root detached and without
     * layout params from a container.
     */
    public static NotificationNewEpisodesAmoledLegacyBinding inflate(
            LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NotificationNewEpisodesAmoledLegacyBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false stops the inflater from attaching the root, so attaching happens at most once, in
        // the addView below.
        View root = inflater.inflate(R.layout.notification_new_episodes_amoled_legacy, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout holding cover, description, play, play_later and title.
     */
    public static NotificationNewEpisodesAmoledLegacyBinding bind(View rootView) {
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

            id = R.id.play;
            ImageButton play = ViewBindings.findChildViewById(rootView, id);
            if (play == null) {
                break missingId;
            }

            // play_later is checked after play, so a layout missing both reports only play.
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

            return new NotificationNewEpisodesAmoledLegacyBinding((LinearLayout) rootView, cover,
                description, play, playLater, title);
        }
        // Converts the failing numeric ID held in id into its package:type/entry resource name.
        String missingId = rootView.getResources().getResourceName(id);
        ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
        // Only reached if ActivityChecks.fail returns normally.
        return null;
    }
}
