/*
 * Binds the notification_new_episodes_amoled layout, which requires only a cover image, a title
 * and a description, with no action buttons. inflate builds the tree and passes it to bind, which
 * checks the three IDs in order and stops at the first missing one.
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
 * Created only through bind, so cover, description and title are always non-null.
 */
public final class NotificationNewEpisodesAmoledBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView cover;

    public final TextView description;

    public final TextView title;

    private NotificationNewEpisodesAmoledBinding(LinearLayout rootView,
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

    public static NotificationNewEpisodesAmoledBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NotificationNewEpisodesAmoledBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching, if requested, happens in the
        // addView below and needs a non-null parent.
        View root = inflater.inflate(R.layout.notification_new_episodes_amoled, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout; a missing ID takes the labeled break to the error code
     * instead.
     */
    public static NotificationNewEpisodesAmoledBinding bind(View rootView) {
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

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new NotificationNewEpisodesAmoledBinding((LinearLayout) rootView, cover,
                description, title);
        }
        // id still holds the ID of the first lookup that failed, for example R.id.description if
        // cover was found but description was not.
        String missingId = rootView.getResources().getResourceName(id);
        ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
