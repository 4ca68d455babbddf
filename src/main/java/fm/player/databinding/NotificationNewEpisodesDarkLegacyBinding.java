/*
 * Binds the notification_new_episodes_dark_legacy layout, requiring cover, description, play,
 * play_later and title, the same set as the amoled legacy binding. inflate builds the tree, and
 * bind checks each ID in that order. The holder is built only when none is missing.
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
 * There is no public constructor, so bind makes sure every field is set before a caller sees the
 * object.
 */
public final class NotificationNewEpisodesDarkLegacyBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView cover;

    public final TextView description;

    public final ImageButton play;

    public final ImageButton playLater;

    public final TextView title;

    private NotificationNewEpisodesDarkLegacyBinding(LinearLayout rootView,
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
     * Inflates detached and without layout params from a container.
     */
    public static NotificationNewEpisodesDarkLegacyBinding inflate(
            LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NotificationNewEpisodesDarkLegacyBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach the root; the addView below does it once when requested.
        View root = inflater.inflate(R.layout.notification_new_episodes_dark_legacy, parent, false);
        // With attachToParent true, a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Expects a LinearLayout root; the cast in the return fails for any other root type.
     */
    public static NotificationNewEpisodesDarkLegacyBinding bind(View rootView) {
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

            // Checked after play; if only play_later is absent, the message names play_later.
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

            return new NotificationNewEpisodesDarkLegacyBinding((LinearLayout) rootView, cover,
                description, play, playLater, title);
        }
        // The labeled break leaves id at the failing ID, which getResourceName turns into a
        // readable package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
        // Reached only when ActivityChecks.fail returns.
        return null;
    }
}
