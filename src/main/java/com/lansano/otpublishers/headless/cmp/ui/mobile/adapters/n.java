/*
 * Holds four text views for a row with a domain label and value and a used label and value, looked
 * up once by id when the holder is created.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lansano.otpublishers.headless.R;

public final class n extends RecyclerView.ViewHolder {
    public final TextView b;
    public final TextView c;
    public final TextView d;
    public final TextView e;

    /**
     * Each getClass call throws NullPointerException right away if the inflated layout lacks that
     * id, rather than failing later when the view is used.
     */
    public n(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.domain_label);
        findViewById.getClass();
        b = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.domain_value);
        findViewById2.getClass();
        c = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.used_label);
        findViewById3.getClass();
        d = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.used_val);
        findViewById4.getClass();
        e = (TextView) findViewById4;
    }
}
