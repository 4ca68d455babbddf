/*
 * Caches the views of one disclosure row, looked up once by id from the inflated row view. Each of
 * the five entries (id, type, ls, domain, purpose) has a LinearLayout container and a label
 * TextView; four show their value in a TextView, while purpose lists its values in a nested
 * RecyclerView. A field stays null when its id is absent from the inflated layout, since
 * findViewById then returns null and the cast passes it through.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lansano.otpublishers.headless.R;

public final class DisclosureViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout domainLayout;
    public final TextView domainLabel;
    public final TextView domainValue;
    public final TextView idLabel;
    public final LinearLayout idLayout;
    public final TextView idValue;
    public final LinearLayout lsLayout;
    public final TextView lsLabel;
    public final TextView lsValue;
    public final LinearLayout purposeLayout;
    public final TextView purposeLabel;
    public final RecyclerView purposeList;
    public final LinearLayout typeLayout;
    public final TextView typeLabel;
    public final TextView typeValue;

    public DisclosureViewHolder(View view) {
        // super stores the row view in itemView before the parameter is reused below, so itemView
        // still refers to the whole row.
        super(view);
        View child = view.findViewById(R.id.disclosure_id_label);
        this.idLabel = (TextView)child;
        child = view.findViewById(R.id.disclosure_type_label);
        this.typeLabel = (TextView)child;
        child = view.findViewById(R.id.disclosure_ls_label);
        this.lsLabel = (TextView)child;
        child = view.findViewById(R.id.disclosure_domain_label);
        this.domainLabel = (TextView)child;
        child = view.findViewById(R.id.disclosure_purpose_label);
        this.purposeLabel = (TextView)child;
        child = view.findViewById(R.id.disclosure_id_val);
        this.idValue = (TextView)child;
        child = view.findViewById(R.id.disclosure_type_val);
        this.typeValue = (TextView)child;
        child = view.findViewById(R.id.disclosure_ls_val);
        this.lsValue = (TextView)child;
        child = view.findViewById(R.id.disclosure_domain_val);
        this.domainValue = (TextView)child;
        child = view.findViewById(R.id.disclosure_purpose_listview);
        this.purposeList = (RecyclerView)child;
        child = view.findViewById(R.id.disclosure_id_lyt);
        this.idLayout = (LinearLayout)child;
        child = view.findViewById(R.id.disclosure_type_lyt);
        this.typeLayout = (LinearLayout)child;
        child = view.findViewById(R.id.disclosure_ls_lyt);
        this.lsLayout = (LinearLayout)child;
        child = view.findViewById(R.id.disclosure_domain_lyt);
        this.domainLayout = (LinearLayout)child;
        // The parameter is reassigned here to the purpose container; code added after this line
        // that uses view gets that container, not the row.
        view = view.findViewById(R.id.disclosure_purpose_lyt);
        this.purposeLayout = (LinearLayout)view;
    }
}
