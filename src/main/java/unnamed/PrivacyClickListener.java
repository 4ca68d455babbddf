/*
 * Routes clicks on a privacy center screen to one of six static handlers on PrivacyCenterFragment,
 * chosen by an action id fixed at construction.
 */
package unnamed;

import android.view.View;

import com.torverel.ivorysdk.core.PrivacyCenterFragment;

public final class PrivacyClickListener implements android.view.View.OnClickListener {

    public final int actionId;
    public final PrivacyCenterFragment fragment;

    public PrivacyClickListener(PrivacyCenterFragment fragment, int actionId) {
        super();
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        PrivacyCenterFragment fragment = this.fragment;
        // Ids 0 to 4 call i, j, g, e and f in that order, and every other id calls h. Each handler
        // gets the fragment and the clicked view.
        switch (actionId) {
            case 0:
                PrivacyCenterFragment.i(fragment, view);
                return;
            case 1:
                PrivacyCenterFragment.j(fragment, view);
                return;
            case 2:
                PrivacyCenterFragment.g(fragment, view);
                return;
            case 3:
                PrivacyCenterFragment.e(fragment, view);
                return;
            case 4:
                PrivacyCenterFragment.f(fragment, view);
                return;
            default:
                PrivacyCenterFragment.h(fragment, view);
        }
    }
}
