/*
 * Binds the dialog_premium_learn_more layout, exposing its LinearLayout root and its one required
 * child, description. Both inflate methods inflate the layout and then pass the tree to bind.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.TextViewBodyText1;

import unnamed.ActivityChecks;

public final class DialogPremiumLearnMoreBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextViewBodyText1 description;

    private DialogPremiumLearnMoreBinding(LinearLayout rootView, TextViewBodyText1 description) {
        this.rootView = rootView;
        this.description = description;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogPremiumLearnMoreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, so the parent only contributes layout parameters, then adds the
     * view itself when attachToParent is true; that case needs a non-null parent.
     */
    public static DialogPremiumLearnMoreBinding inflate(LayoutInflater inflater,
                                                        ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_premium_learn_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static DialogPremiumLearnMoreBinding bind(View rootView) {
        int id;
        // A missing description breaks out of this block with id still set to R.id.description,
        // which the error path turns into a resource name.
        missingId: {
            id = R.id.description;
            TextViewBodyText1 description = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            // The cast requires the layout's top view to be a LinearLayout.
            return new DialogPremiumLearnMoreBinding((LinearLayout) rootView, description);
        }

        String missingId = rootView.getResources().getResourceName(id);
        ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
        // Only reached if ActivityChecks.fail returns; the caller then gets null.
        return null;
    }
}
