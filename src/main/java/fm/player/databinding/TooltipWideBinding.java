/*
 * Binds the tooltip_wide layout, whose RelativeLayout root must contain the framework text1 view.
 * Either inflate overload builds the root and passes it to bind for the lookup. If text1 is
 * absent, a named message goes to ActivityChecks.fail and null is returned after it.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;

import unnamed.ActivityChecks;

public final class TooltipWideBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final TextView text1;

    private TooltipWideBinding(RelativeLayout rootView, TextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static TooltipWideBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TooltipWideBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View view = inflater.inflate(R.layout.tooltip_wide, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static TooltipWideBinding bind(View rootView) {
        int id;
        missingId: {
            id = android.R.id.text1;
            // The search is by ID under rootView, and a null result is the only case treated as
            // missing.
            TextView text1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            // The cast assumes the layout root is a RelativeLayout; any other root type throws
            // ClassCastException here.
            return new TooltipWideBinding((RelativeLayout) rootView, text1);
        }
        String missingId = "Missing required view with ID: ".concat(
            rootView.getResources().getResourceName(id)
        );
        ActivityChecks.fail(missingId);
        return null;
    }
}
