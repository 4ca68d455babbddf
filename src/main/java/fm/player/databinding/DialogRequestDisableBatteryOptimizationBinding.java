/*
 * Binds the dialog_request_disable_battery_optimization layout, exposing its LinearLayout root,
 * the dontShowAgain check box and the instructions text view. The inflate methods inflate the
 * layout and always end in bind, which requires both children and builds the binding only when
 * each is found; a missing one is reported by its resource name.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.CheckBoxTintBodyText2Color;
import fm.player.ui.themes.views.TextViewRegularBodyText1;

import unnamed.ActivityChecks;

public final class DialogRequestDisableBatteryOptimizationBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final CheckBoxTintBodyText2Color dontShowAgain;

    public final TextViewRegularBodyText1 instructions;

    private DialogRequestDisableBatteryOptimizationBinding(LinearLayout rootView,
                                                           CheckBoxTintBodyText2Color dontShowAgain, TextViewRegularBodyText1 instructions) {
        this.rootView = rootView;
        this.dontShowAgain = dontShowAgain;
        this.instructions = instructions;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogRequestDisableBatteryOptimizationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach off so the parent only shapes layout parameters, then adds the view
     * manually when attachToParent is true; a null parent is only valid when that flag is false.
     */
    public static DialogRequestDisableBatteryOptimizationBinding inflate(LayoutInflater inflater,
                                                                         ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_request_disable_battery_optimization, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static DialogRequestDisableBatteryOptimizationBinding bind(View rootView) {
        int id;
        // Lookups run in the order dont_show_again, then instructions. If both are missing, id
        // still holds R.id.dont_show_again at the break, so only that name appears in the message.
        missingId: {
            id = R.id.dont_show_again;
            CheckBoxTintBodyText2Color dontShowAgain = (CheckBoxTintBodyText2Color) ViewBindings.findChildViewById(rootView, id);
            if (dontShowAgain == null) {
                break missingId;
            }

            id = R.id.instructions;
            TextViewRegularBodyText1 instructions = (TextViewRegularBodyText1) ViewBindings.findChildViewById(rootView, id);
            if (instructions == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed.
            return new DialogRequestDisableBatteryOptimizationBinding((LinearLayout) rootView, dontShowAgain,
                    instructions);
        }

        // Turns the numeric id into its resource name for the message; null reaches the caller
        // only if fail returns.
        String missingId = rootView.getResources().getResourceName(id);
        ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
