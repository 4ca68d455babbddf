/*
 * One long-click listener shared by several screens, where type chooses the static handler that
 * receives the stored target and the view. Types 0 and 1 go to two different browser activity
 * classes, 2 goes to the main-screen settings fragment, and any other value goes to an ad view
 * class. The target must match its type, or the cast fails.
 */
package unnamed;

import android.view.View;

import com.smaato.sdk.ng.utils.browser.BrowserActivity;

import fm.player.ui.fragments.MainScreenSettingsFragment;

public final class LongClickDispatcher implements View.OnLongClickListener {
    public final int type;
    public final Object target;

    public LongClickDispatcher(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                return BrowserActivity.a((BrowserActivity) obj, view);
            case 1:
                return net.pubnative.lite.sdk.utils.browser.BrowserActivity.a((net.pubnative.lite.sdk.utils.browser.BrowserActivity) obj, view);
            case 2:
                return MainScreenSettingsFragment.handleLongClick((MainScreenSettingsFragment) obj, view);
            default:
                return com.applovin.impl.adview.b.b((com.applovin.impl.adview.b) obj, view);
        }
    }
}
