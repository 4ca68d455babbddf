/*
 * Wraps the view tree of the dialog_podchaser_creator layout in an object whose public fields hold
 * its seven required child views. Callers either inflate the layout through one of the inflate
 * methods, which always finish by calling bind, or pass a tree they already inflated straight to
 * bind. bind looks each child up by ID in a fixed order and builds the object only when every one
 * is found; otherwise it reports the first missing ID through ActivityChecks.fail.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.ImageViewRoundedCorners;
import fm.player.ui.customviews.WrapWidthTextView;
import fm.player.ui.themes.views.TextViewBodyText2;
import fm.player.ui.themes.views.TextViewBoldBodyText1;

import unnamed.ActivityChecks;

public final class DialogPodchaserCreatorBinding implements ViewBinding {
    /**
     * Outer frame that getRoot returns; this is the view handed to bind, not the child stored in
     * the rootView field.
     */
    private final FrameLayout rootFrame;

    public final TextViewBoldBodyText1 name;

    public final LinearLayout openOnPodchaser;

    public final ImageViewRoundedCorners profileImage;

    public final TextViewBodyText2 role;

    /**
     * The child whose ID is root_view, a separate view from the frame held in rootFrame.
     */
    public final LinearLayout rootView;

    public final FrameLayout searchOnPlayerfm;

    public final WrapWidthTextView searchOnPlayerfmTitle;

    private DialogPodchaserCreatorBinding(FrameLayout rootFrame, TextViewBoldBodyText1 name,
                                          LinearLayout openOnPodchaser, ImageViewRoundedCorners profileImage, TextViewBodyText2 role,
                                          LinearLayout rootView, FrameLayout searchOnPlayerfm, WrapWidthTextView searchOnPlayerfmTitle) {
        this.rootFrame = rootFrame;
        this.name = name;
        this.openOnPodchaser = openOnPodchaser;
        this.profileImage = profileImage;
        this.role = role;
        this.rootView = rootView;
        this.searchOnPlayerfm = searchOnPlayerfm;
        this.searchOnPlayerfmTitle = searchOnPlayerfmTitle;
    }

    @Override
    public FrameLayout getRoot() {
        return rootFrame;
    }

    public static DialogPodchaserCreatorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated with attach set to false, so the parent only supplies layout
     * parameters, and is then added by hand when asked; passing attachToParent as true therefore
     * needs a non-null parent.
     */
    public static DialogPodchaserCreatorBinding inflate(LayoutInflater inflater,
                                                        ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_podchaser_creator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static DialogPodchaserCreatorBinding bind(View rootView) {
        int id;
        // Each step stores its ID in id before the lookup, so a break leaves id naming the view
        // that was missing. For example, if profile_image is absent, the message names
        // profile_image, and role, root_view and the later IDs are never searched.
        missingId: {
            id = R.id.name;
            TextViewBoldBodyText1 name = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.open_on_podchaser;
            LinearLayout openOnPodchaser = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (openOnPodchaser == null) {
                break missingId;
            }

            id = R.id.profile_image;
            ImageViewRoundedCorners profileImage = (ImageViewRoundedCorners) ViewBindings.findChildViewById(rootView, id);
            if (profileImage == null) {
                break missingId;
            }

            id = R.id.role;
            TextViewBodyText2 role = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
            if (role == null) {
                break missingId;
            }

            id = R.id.root_view;
            LinearLayout rootView1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rootView1 == null) {
                break missingId;
            }

            id = R.id.search_on_playerfm;
            FrameLayout searchOnPlayerfm = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (searchOnPlayerfm == null) {
                break missingId;
            }

            id = R.id.search_on_playerfm_title;
            WrapWidthTextView searchOnPlayerfmTitle = (WrapWidthTextView) ViewBindings.findChildViewById(rootView, id);
            if (searchOnPlayerfmTitle == null) {
                break missingId;
            }

            // The root is cast to FrameLayout, so a layout whose top view is any other type fails
            // here with a ClassCastException.
            return new DialogPodchaserCreatorBinding((FrameLayout) rootView, name, openOnPodchaser, profileImage,
                    role, rootView1, searchOnPlayerfm, searchOnPlayerfmTitle);
        }

        // Reached only through a break. The local missingId shares its name with the label, which
        // Java keeps in a separate namespace. If fail returns, the caller receives null.
        String missingId = rootView.getResources().getResourceName(id);
        ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
