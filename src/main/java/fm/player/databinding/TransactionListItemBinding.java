/*
 * Binds a transaction row layout with a LinearLayout root and three required text children:
 * amount, date and description. Inflate only creates the root and hands it to bind. Bind looks the
 * children up in that order and stops at the first one not found, so the fields of a returned
 * binding are never null.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;

import unnamed.ActivityChecks;

public final class TransactionListItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView amount;

    public final TextView date;

    public final TextView description;

    private TransactionListItemBinding(LinearLayout rootView, TextView amount, TextView date,
            TextView description) {
        this.rootView = rootView;
        this.amount = amount;
        this.date = date;
        this.description = description;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TransactionListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TransactionListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View view = inflater.inflate(R.layout.transaction_list_item, parent, false);
        // With the one-argument overload, parent is null and attachToParent is false, so this
        // branch is skipped.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static TransactionListItemBinding bind(View rootView) {
        int id;
        // Each lookup sets id before searching, so on a break id names the failing view. For
        // example, with amount present but date absent, id is R.id.date, description is never
        // searched, and the message names date.
        missingId: {
            id = R.id.amount;
            TextView amount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (amount == null) {
                break missingId;
            }

            id = R.id.date;
            TextView date = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            return new TransactionListItemBinding((LinearLayout) rootView, amount, date,
                    description);
        }
        String missingId = "Missing required view with ID: ".concat(
            rootView.getResources().getResourceName(id)
        );
        ActivityChecks.fail(missingId);
        return null;
    }
}
