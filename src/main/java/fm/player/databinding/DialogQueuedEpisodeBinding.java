/*
 * Binds the dialog_queued_episode layout, exposing its LinearLayout root and the required
 * downloadNow view. The inflate overloads inflate the layout and always delegate to bind.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.TextViewBoldBodyText1;

import unnamed.ActivityChecks;

public final class DialogQueuedEpisodeBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextViewBoldBodyText1 downloadNow;

    private DialogQueuedEpisodeBinding(LinearLayout rootView, TextViewBoldBodyText1 downloadNow) {
        this.rootView = rootView;
        this.downloadNow = downloadNow;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogQueuedEpisodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to inflate only for layout parameters; the view is added to it
     * separately, and only when attachToParent is true, which then requires a non-null parent.
     */
    public static DialogQueuedEpisodeBinding inflate(LayoutInflater inflater,
                                                     ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_queued_episode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static DialogQueuedEpisodeBinding bind(View rootView) {
        int id;
        // id is set before the search so that, if download_now is absent, the failure message can
        // name that exact resource.
        missingId: {
            id = R.id.download_now;
            TextViewBoldBodyText1 downloadNow = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
            if (downloadNow == null) {
                break missingId;
            }

            // Succeeds only when the root really is a LinearLayout; otherwise the cast throws.
            return new DialogQueuedEpisodeBinding((LinearLayout) rootView, downloadNow);
        }

        // If ActivityChecks.fail returns instead of stopping, bind returns null.
        String missingId = rootView.getResources().getResourceName(id);
        ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
