/*
 * Binds the views of the zen_den_list_item layout: inflate creates the layout and hands its root
 * to bind, which looks up each required child by ID and keeps it in a final field. The root must
 * be a ZenDenListItem, and getRoot returns it for the caller to attach or display.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.ImageViewTextPlaceholder;
import fm.player.ui.customviews.PlayPauseProgressButton;
import fm.player.ui.themes.views.TextViewRegularBodyText1;
import fm.player.zenden.views.ZenDenListItem;

import unnamed.ActivityChecks;

public final class ZenDenListItemBinding implements ViewBinding {
    /**
     * Kept private; callers reach the root only through getRoot, which returns the exact type that
     * bind casts the root to.
     */
    private final ZenDenListItem rootView;
    public final ImageViewTextPlaceholder icon;
    public final FrameLayout playLockContainer;
    public final ImageView playLockIcon;
    public final PlayPauseProgressButton playPauseButton;
    public final TextViewRegularBodyText1 title;

    private ZenDenListItemBinding(ZenDenListItem rootView, ImageViewTextPlaceholder icon,
            FrameLayout playLockContainer, ImageView playLockIcon, PlayPauseProgressButton playPauseButton,
            TextViewRegularBodyText1 title) {
        this.rootView = rootView;
        this.icon = icon;
        this.playLockContainer = playLockContainer;
        this.playLockIcon = playLockIcon;
        this.playPauseButton = playPauseButton;
        this.title = title;
    }

    public ZenDenListItem getRoot() {
        return rootView;
    }

    public static ZenDenListItemBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    public static ZenDenListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attach false and adds the view with addView afterwards; passing a
        // parent still lets inflation build layout params for it. An attachToParent of true needs
        // a non-null parent, otherwise addView is called on null.
        View root = inflater.inflate(R.layout.zen_den_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ZenDenListItemBinding bind(View rootView) {
        int id;
        // The id variable is set before each lookup, so when a lookup returns null and control
        // breaks out, id names the first missing view.
        missingId: {
            id = R.id.icon;
            ImageViewTextPlaceholder icon = ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                id = R.id.play_lock_container;
                FrameLayout playLockContainer = ViewBindings.findChildViewById(rootView, id);
                if (playLockContainer != null) {
                    id = R.id.play_lock_icon;
                    ImageView playLockIcon = ViewBindings.findChildViewById(rootView, id);
                    if (playLockIcon != null) {
                        id = R.id.play_pause_button;
                        PlayPauseProgressButton playPauseButton = ViewBindings.findChildViewById(rootView, id);
                        if (playPauseButton != null) {
                            id = R.id.title;
                            TextViewRegularBodyText1 title = ViewBindings.findChildViewById(rootView, id);
                            if (title != null) {
                                // The cast throws ClassCastException if the root view is not a
                                // ZenDenListItem.
                                return new ZenDenListItemBinding((ZenDenListItem) rootView, icon, playLockContainer, playLockIcon, playPauseButton, title);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        // Reached only when ActivityChecks.fail returns; the caller then gets null instead of a
        // binding.
        return null;
    }
}
