/*
 * Holds the four text views of one domain row, each looked up by id once in the constructor and
 * kept in a final field so binding code can reach them without repeated lookups.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lansano.otpublishers.headless.R$id;

public final class DomainViewHolder extends RecyclerView.ViewHolder {
    public final android.widget.TextView domainLabel;
    public final android.widget.TextView domainValue;

    public final android.widget.TextView usedLabel;
    public final android.widget.TextView usedValue;

    public DomainViewHolder(android.view.View view) {
        super(view);
        android.view.View view1 = view.findViewById(R$id.domain_label);
        // Calling getClass() throws NullPointerException at once if the layout lacks this id,
        // instead of later on first use; each view below follows the same pattern.
        view1.getClass();
        domainLabel = (android.widget.TextView) view1;
        View view2 = view.findViewById(R$id.domain_value);
        view2.getClass();
        domainValue = (android.widget.TextView) view2;
        View view3 = view.findViewById(R$id.used_label);
        view3.getClass();
        usedLabel = (TextView) view3;
        View view4 = view.findViewById(R$id.used_val);
        view4.getClass();
        usedValue = (TextView) view4;
    }
}
