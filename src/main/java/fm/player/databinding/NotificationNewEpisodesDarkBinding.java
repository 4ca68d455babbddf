/*
 * Binds the notification_new_episodes_dark layout, which requires just a cover, a title and a
 * description. inflate builds the tree, and bind checks those three IDs in order before handing
 * them to the private constructor.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;

import unnamed.ActivityChecks;

/**
 * Every instance comes from bind, so its fields are never null.
 */
public final class NotificationNewEpisodesDarkBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView cover;

    public final TextView description;

    public final TextView title;

    private NotificationNewEpisodesDarkBinding(LinearLayout rootView,
            ImageView cover, TextView description, TextView title) {
        this.rootView = rootView;
        this.cover = cover;
        this.description = description;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static NotificationNewEpisodesDarkBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null if attachToParent is true; it is also used for the root's layout
     * params even when not attaching.
     */
    public static NotificationNewEpisodesDarkBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.notification_new_episodes_dark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout; a missing ID jumps past the return to the error code.
     */
    public static NotificationNewEpisodesDarkBinding bind(View rootView) {
        int id;
        missingId:
        {
            // id is updated before each lookup so the error message can name the exact view that
            // was absent.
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

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new NotificationNewEpisodesDarkBinding((LinearLayout) rootView, cover,
                description, title);
        }
        // id holds the first missing ID, for instance R.id.title when cover and description were
        // both found.
        String missingId = rootView.getResources().getResourceName(id);
        ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
