/*
 * Click handler for a native interstitial fragment; the index fixed at construction picks the
 * action. Index 0 calls the fragment's e(null), calls c() on its GifImageView when one is set, and
 * finishes the host Activity. Any other index branches on flag i: while i is false it detaches
 * views k, n and p and shows n inside j, and once i is set it calls s() instead.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.clevertap.android.sdk.gif.GifImageView;
import com.clevertap.android.sdk.inapp.CTInAppNativeInterstitialFragment;

public final class InterstitialClickListener implements View.OnClickListener {
    public final int index;
    public final CTInAppNativeInterstitialFragment fragment;

    public InterstitialClickListener(CTInAppNativeInterstitialFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        CTInAppNativeInterstitialFragment fragment = this.fragment;
        switch (index) {
            case 0:
                {
                    fragment.e(null);
                    GifImageView gifImageView = fragment.l;
                    if (gifImageView != null) {
                        gifImageView.c();
                    }
                    // getActivity() returns null when the fragment is not attached, and finish is
                    // then skipped.
                    Activity activity = fragment.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                    return;
                }
            default:
                if (!fragment.i) {
                    // The three layout params are stored in s, r and q before the views leave
                    // their parents.
                    fragment.s = fragment.k.getLayoutParams();
                    fragment.r = fragment.n.getLayoutParams();
                    fragment.q = fragment.p.getLayoutParams();
                    ((ViewGroup) fragment.n.getParent()).removeView(fragment.n);
                    ((ViewGroup) fragment.k.getParent()).removeView(fragment.k);
                    ((ViewGroup) fragment.p.getParent()).removeView(fragment.p);
                    // -1 is MATCH_PARENT, so n fills j's content area in both directions.
                    fragment.j.addContentView(fragment.n, new ViewGroup.LayoutParams(-1, -1));
                    // Setting i sends every later click to the s() branch.
                    fragment.i = true;
                    fragment.j.show();
                } else {
                    fragment.s();
                }
                return;
        }
    }
}
