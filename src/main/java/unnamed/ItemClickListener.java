/*
 * Serves two kinds of list rows with one click listener, picked by which constructor ran. A
 * chapter row in ChaptersView forwards its item, position and clicked view to ChaptersView.c. A
 * JSON row in adapter j packs its JSON, and sometimes its position, into a Bundle. It gives the
 * Bundle to the adapter's fragment p and shows that fragment under the tag OT_PC_DETAILS. The
 * target and data fields hold different types in each case, so they are cast only inside the
 * matching branch.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import fm.player.ui.chapters.ChapterItem;
import fm.player.ui.chapters.ChaptersView;

import org.json.JSONObject;

public final class ItemClickListener implements View.OnClickListener {

    public ItemClickListener(ChaptersView chaptersview, ChapterItem chapteritem, int position) {
        super();
        switchId = 0;
        target = chaptersview;
        data = chapteritem;
        this.position = position;
    }

    public ItemClickListener(com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.j mobileAdapter, int position, JSONObject jSONObject) {
        super();
        switchId = 1;
        target = mobileAdapter;
        this.position = position;
        data = jSONObject;
    }

    @Override
    public final void onClick(View view) {
        switch (switchId) {
            // The default branch handles switchId 1; it comes before case 0 in the text but only
            // runs when no case matches.
            default:
                {
                    Object obj = target;
                    Object obj1 = data;
                    int pos = position;
                    com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.j mobileadapter = (com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.j)obj;
                    JSONObject jsonobject = (JSONObject)obj1;
                    Bundle bundle;
                    Fragment fragment;
                    FragmentActivity fragmentactivity;
                    com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.k mobilelistfragment;
                    fragment = mobileadapter.p;
                    // Only open the details dialog when it isn't already showing.
                    if(fragment != null && fragment.isAdded())
                        break;
                    bundle = new Bundle();
                    // The row's JSON is stored as a string because a Bundle can't hold a
                    // JSONObject directly.
                    bundle.putString("SUBGROUP_ARRAY", jsonobject.toString());
                    // PARENT_POSITION is added only when k0.Q rejects the row's children array;
                    // otherwise the key is left out of the arguments.
                    if(!com.moloco.sdk.internal.publisher.k0.Q(jsonobject.optJSONArray("children"))) {
                        bundle.putInt("PARENT_POSITION", pos);
                    }
                    fragment = mobileadapter.p;
                    if(fragment != null)
                        fragment.setArguments(bundle);
                    mobilelistfragment = mobileadapter.p;
                    if(mobilelistfragment != null)
                        mobilelistfragment.c_3 = com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.j.u;
                    if(mobilelistfragment != null) {
                        // Casting the adapter's field i to FragmentActivity needs the adapter to
                        // have been built with an activity; any other context throws
                        // ClassCastException here.
                        fragmentactivity = (FragmentActivity)mobileadapter.i;
                        FragmentManager fragmentManager = fragmentactivity.getSupportFragmentManager();
                        // A transaction on the activity's support fragment manager gets g applied
                        // to the fragment, and then DialogFragment.show adds the fragment with the
                        // tag and commits.
                        androidx.fragment.app.a transaction = new androidx.fragment.app.a(fragmentManager);
                        transaction.g(mobilelistfragment);
                        mobilelistfragment.show(transaction, "OT_PC_DETAILS");
                    }
                    break;
                }
            case 0:
                // Chapter rows hand the item, its position and the tapped view to ChaptersView.c.
                ChaptersView.c((ChaptersView) target, (ChapterItem) data, position, view);
                break;
        }
    }

    public final Object data;
    public final Object target;
    public final int position;
    public final int switchId;
}
