/*
 * View binding of the mm_email_collection_dialog layout, whose only view is the
 * MM_EmailCollectionView that the email collection dialog shows.
 */
package io.torverel.email.collection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import fm.player.R;

import io.torverel.email.collection.ui.MM_EmailCollectionView;

public final class EmailCollectionBinding implements ViewBinding {

    private final MM_EmailCollectionView rootView;

    private EmailCollectionBinding(MM_EmailCollectionView rootView) {
        this.rootView = rootView;
    }

    @Override
    public MM_EmailCollectionView getRoot() {
        return rootView;
    }

    public static EmailCollectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false, so the root's layout parameters come from parent. It
        // is added by hand below.
        View root = inflater.inflate(R.layout.mm_email_collection_dialog, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static EmailCollectionBinding bind(View rootView) {
        // The root must be a MM_EmailCollectionView, or this cast throws ClassCastException.
        return new EmailCollectionBinding((MM_EmailCollectionView) rootView);
    }
}
