/*
 * Receives callbacks from several listener interfaces and forwards each to a static handler,
 * passing the stored flag and casting the stored activity object to whatever type that handler
 * needs. A given instance can only serve the callbacks that match the real type of its activity
 * object; any other callback fails at its cast with ClassCastException. The two constructors set
 * the same three fields and differ only in parameter order.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pubmatic.sdk.common.OpenWrapSDKInitializer;
import com.pubmatic.sdk.common.OpenWrapSDKInitializerImpl;
import com.pubmatic.sdk.common.cache.POBCacheManager;
import com.smaato.sdk.ng.utils.NextGenAdvertisingId;

import fm.player.catalogue2.CatalogueChannel;
import fm.player.catalogue2.CatalogueNewActivity;
import fm.player.catalogue2.OnChannelItemSelectedListener;
import fm.player.recommendations.subscriptions.SubscriptionsRecommendationsHelper;
import fm.player.recommendationsengine.RecommendationsEngine;
import fm.player.ui.fragments.EpisodeDetailFragment;
import fm.player.ui.fragments.SeriesDetailFragment;
import fm.player.ui.utils.UiUtils;

import java.util.ArrayList;

import net.pubnative.lite.sdk.UserDataManager;
import net.pubnative.lite.sdk.utils.HyBidAdvertisingId;

public final class CallbackAdapter implements OnChannelItemSelectedListener, UiUtils.GetStatusBarHeightCallback, RecommendationsEngine.RecommendationsEngineSubscriptionsRecommendationsCallback, Handler2, HyBidAdvertisingId.Listener, NextGenAdvertisingId.Listener, POBCacheManager.UserAgentListener {
    /**
     * Passed unchanged as the boolean argument of every forwarded call.
     */
    public final boolean flag;
    // selects the fragment handled in statusBarHeightResolved
    public final int variant;
    /**
     * Despite the name this may be an activity, a fragment, a UserDataManager or an SDK listener;
     * each callback casts it to the type its handler expects.
     */
    public final Object activity;

    public CallbackAdapter(boolean flag, Object activity, int variant) {
        this.variant = variant;
        this.flag = flag;
        this.activity = activity;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // The activity object itself is passed as the status-bar height callback, so for this path
        // it must implement GetStatusBarHeightCallback.
        return UiUtils.applyStatusBarInsets(this.flag, (UiUtils.GetStatusBarHeightCallback) this.activity, view, windowInsetsCompat);
    }

    @Override // fm.player.catalogue2.OnChannelItemSelectedListener
    public void onChannelItemSelected(CatalogueChannel catalogueChannel) {
        CatalogueNewActivity.handleChannelItemSelected((CatalogueNewActivity) this.activity, catalogueChannel, this.flag);
    }

    @Override // fm.player.recommendationsengine.RecommendationsEngine.RecommendationsEngineSubscriptionsRecommendationsCallback
    public void onEpisodeRecommendationsReady(ArrayList list) {
        SubscriptionsRecommendationsHelper.handleEpisodeRecommendations((FragmentActivity) this.activity, this.flag, list);
    }

    @Override // net.pubnative.lite.sdk.utils.HyBidAdvertisingId.Listener
    public void onHyBidAdvertisingIdFinish(String str, Boolean bool) {
        UserDataManager.a((UserDataManager) this.activity, this.flag, str, bool);
    }

    @Override // com.smaato.sdk.ng.utils.NextGenAdvertisingId.Listener
    public void onNextGenAdvertisingIdFinish(String str, Boolean bool) {
        // Two UserDataManager classes are in use; the fully qualified name selects the NextGen one
        // rather than the imported HyBid class.
        com.smaato.sdk.ng.UserDataManager.a((com.smaato.sdk.ng.UserDataManager) this.activity, this.flag, str, bool);
    }

    @Override // com.pubmatic.sdk.common.cache.POBCacheManager.UserAgentListener
    public void onUserAgentReceived(String str) {
        boolean z = this.flag;
        OpenWrapSDKInitializerImpl.b(z, (OpenWrapSDKInitializer.Listener) this.activity, str);
    }

    @Override // fm.player.ui.utils.UiUtils.GetStatusBarHeightCallback
    public void statusBarHeightResolved(int i) {
        // Only variant 1 goes to EpisodeDetailFragment; every other value, including 0, takes the
        // SeriesDetailFragment branch, so the activity must be a SeriesDetailFragment there or the
        // cast fails.
        switch (this.variant) {
            case 1:
                EpisodeDetailFragment.handleStatusBarHeight((EpisodeDetailFragment) this.activity, this.flag, i);
                return;
            default:
                SeriesDetailFragment.handleStatusBarHeight((SeriesDetailFragment) this.activity, this.flag, i);
                return;
        }
    }

    /**
     * Sets the same three fields as the first constructor with the boolean and object parameters
     * swapped; variant keeps its meaning.
     */
    public CallbackAdapter(Object activity, boolean flag, int variant) {
        this.variant = variant;
        this.activity = activity;
        this.flag = flag;
    }
}
