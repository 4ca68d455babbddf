/*
 * Binds the tooltip_custom layout. Inflate builds the RelativeLayout root and optionally adds it
 * to parent, then bind looks up the framework text1 child and bundles both. A missing child is
 * reported by resource name through ActivityChecks.fail rather than returned as a partial binding.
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

public final class TooltipCustomBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final TextView text1;

    private TooltipCustomBinding(RelativeLayout rootView, TextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static TooltipCustomBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TooltipCustomBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false and calling addView afterwards keeps the returned view as the inflated
        // root. With true the inflater would return the parent, and bind would receive the wrong
        // view.
        View view = inflater.inflate(R.layout.tooltip_custom, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static TooltipCustomBinding bind(View rootView) {
        int id;
        missingId: {
            id = android.R.id.text1;
            TextView text1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            return new TooltipCustomBinding((RelativeLayout) rootView, text1);
        }
        // id still holds the ID being searched when the break happens, so getResourceName names
        // the absent view in the message.
        String missingId = "Missing required view with ID: ".concat(
            rootView.getResources().getResourceName(id)
        );
        ActivityChecks.fail(missingId);
        return null;
    }
}
