/*
 * Routes a view click to one of many unrelated handlers, chosen by an integer mode fixed at
 * construction. Each instance holds the mode plus two untyped values, and onClick casts them to
 * the types that mode expects before calling the matching handler. Most modes only forward the
 * call. Modes 1, 4, 16, 21 and 22 do their work inline: player volume, an environment picker, and
 * consent dialogs and lists. The caller must pair each mode with objects of the right types, or
 * the cast throws ClassCastException on click.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.android.billingclient.api.ProductDetails;
import com.clevertap.android.sdk.R;
import com.google.android.exoplayer2.ExoPlayer;
import com.inmobi.media.ads.network.inmobiJson.model.Image;
import com.ironsource.D8;
import com.torverel.billing.view.SubscriptionTrayView;
import com.torverel.billing.view.SubscriptionTrayViewIvory;
import com.torverel.ivorysdk.core.AdModuleBridgeHelper;
import com.torverel.ivorysdk.core.Ivory_Java;
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK;

import fm.player.catalogue2.CatalogueChannel;
import fm.player.catalogue2.ChannelsAdapter;
import fm.player.catalogue2.search.SearchActivity;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.NetworkDetails;
import fm.player.data.io.models.Series;
import fm.player.onboarding.ChannelOnboard;
import fm.player.onboarding.topics.OnboardingTopicListItemView;
import fm.player.recommendations.subscriptions.SubscriptionsRecommendationsEpisodeItem;
import fm.player.sponsored.FeaturedPodcastsSeriesItem;
import fm.player.ui.customviews.CheckableCircle;
import fm.player.ui.customviews.NetworkEpisodeItemView;
import fm.player.ui.customviews.SeriesDetailInfoView;
import fm.player.ui.discover.HeroEpisodeItem;
import fm.player.ui.fragments.SeriesDetailFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.jvm.functions.Function0;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ClickDispatcher3 implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value outside 0 to 23 falls to the default branch.
     */
    public final int mode;
    /**
     * Receiver of the click; its runtime type must match what the chosen mode casts it to.
     */
    public final Object target;
    /**
     * Second value handed to the handler, such as the clicked item. Mode 1 accepts null here, and
     * mode 12 throws if it is null.
     */
    public final Object argument;

    public ClickDispatcher3(int mode, Object target, Object argument) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        // Shared scratch value: mode 4 stores a radio button id in it, and mode 21 uses it as a
        // loop counter that relies on it still being 0.
        int i = 0;
        // Stays null unless mode 16 finds that its context is a FragmentActivity.
        FragmentActivity fragmentActivity = null;
        switch (this.mode) {
            case 0:
                // Modes 0, 2, 3, 5 to 11, 14, 23 and the default pass target, argument and view
                // unchanged to a handler, and the dispatcher adds no checks of its own.
                AdModuleBridgeHelper.BannerAdInstance.a((AdModuleBridgeHelper.BannerAdInstance) this.target, (AdModuleBridgeHelper) this.argument, view);
                return;
            case 1:
                InboxHolder inboxHolder = (InboxHolder) this.target;
                ExoPlayer exoPlayer = (ExoPlayer) this.argument;
                // A missing player counts as volume 0, so the click is handled as an unmute.
                float volume = exoPlayer != null ? exoPlayer.getVolume() : 0.0f;
                // Any positive volume mutes the player and shows the muted icon. A volume of 0
                // restores full volume 1.0 and shows the unmuted icon. A negative volume leaves
                // both unchanged.
                if (volume > 0.0f) {
                    exoPlayer.setVolume(0.0f);
                    inboxHolder.volumeIcon.setImageDrawable(inboxHolder.context.getResources().getDrawable(R.drawable.ct_volume_off, null));
                    return;
                } else if (volume == 0.0f) {
                    // Without a player, only the icon changes.
                    if (exoPlayer != null) {
                        exoPlayer.setVolume(1.0f);
                    }
                    inboxHolder.volumeIcon.setImageDrawable(inboxHolder.context.getResources().getDrawable(R.drawable.ct_volume_on, null));
                    return;
                } else {
                    return;
                }
            case 2:
                ChannelsAdapter.onChannelClick((ChannelsAdapter) this.target, (CatalogueChannel) this.argument, view);
                return;
            case 3:
                D8.b((D8) this.target, (D8.b) this.argument, view);
                return;
            case 4:
                Activity activity = (Activity) this.target;
                EnvironmentPickerBinding binding = (EnvironmentPickerBinding) this.argument;
                // Writing null for the key removes the enforced environment override. The radio
                // group is then set to match whatever environment the holder reports.
                activity.getSharedPreferences("com.torverel.trumpet.prefs", 0).edit().putString("com.torverel.trumpet.KEY_ENFORCE_ENVIRONMENT", (String) null).apply();
                RadioGroup radioGroup = (RadioGroup) binding.root;
                // Maps each known environment to its radio button id. Any other value throws
                // through throwNoBranchMatched, and the return after it ends the click without
                // checking a button.
                switch (TrumpetHolder.Companion.getInstance(activity).getEnvironment()) {
                    case PRODUCTION:
                        i = com.torverel.mm_trumpet.R.id.radioProd;
                        break;
                    case STAGING:
                        i = com.torverel.mm_trumpet.R.id.radioStaging;
                        break;
                    case TEST:
                        i = com.torverel.mm_trumpet.R.id.radioTest;
                        break;
                    default:
                        Unreachable.throwNoBranchMatched();
                        return;
                }
                radioGroup.check(i);
                return;
            case 5:
                FeaturedPodcastsSeriesItem.onSeriesClick((FeaturedPodcastsSeriesItem) this.target, (Series) this.argument, view);
                return;
            case 6:
                HeroEpisodeItem.onEpisodeClick((HeroEpisodeItem) this.target, (Episode) this.argument, view);
                return;
            case 7:
                NetworkEpisodeItemView.onEpisodeClick((NetworkEpisodeItemView) this.target, (Episode) this.argument, view);
                return;
            case 8:
                OnboardingTopicListItemView.onTopicClick((CheckableCircle) this.target, (ChannelOnboard) this.argument, view);
                return;
            case 9:
                SearchActivity.onItemsClick((SearchActivity) this.target, (List) this.argument, view);
                return;
            case 10:
                SeriesDetailFragment.onNetworkClick((SeriesDetailFragment) this.target, (NetworkDetails) this.argument, view);
                return;
            case 11:
                SeriesDetailInfoView.onTextClick((SeriesDetailInfoView) this.target, (String) this.argument, view);
                return;
            case 12:
                SubscriptionTrayView subscriptionTrayView = (SubscriptionTrayView) this.target;
                ProductDetails productDetails = (ProductDetails) this.argument;
                int trayIndex = SubscriptionTrayView.i;
                // Dereferences the product, so a null argument throws NullPointerException before
                // the tray is asked to handle it.
                productDetails.getClass();
                subscriptionTrayView.d(productDetails);
                return;
            case 13:
                // Unlike most modes, this tray handler receives no view, only the product data.
                SubscriptionTrayViewIvory.b((SubscriptionTrayViewIvory) this.target, (Ivory_Java.ProductData) this.argument);
                return;
            case 14:
                SubscriptionsRecommendationsEpisodeItem.onEpisodeClick((SubscriptionsRecommendationsEpisodeItem) this.target, (Episode) this.argument, view);
                return;
            case 15:
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.b clickHandler = (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.b) this.target;
                clickHandler.b.a((String) this.argument);
                return;
            case 16:
                com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.g illustrationAdapter = (com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.g) this.target;
                JSONObject itemJson = (JSONObject) this.argument;
                // Builds the details dialog from the adapter state and the clicked item's JSON,
                // then gives it the adapter's SDK instance, which the getClass call requires to be
                // non-null.
                com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.j detailsFragment = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.e0.g(illustrationAdapter.k, itemJson, illustrationAdapter.l);
                OTPublishersHeadlessSDK headlessSdk = illustrationAdapter.m;
                headlessSdk.getClass();
                detailsFragment.i = headlessSdk;
                // Shows the dialog only when it is not already added and the adapter's context is
                // a FragmentActivity; otherwise the click has no visible effect.
                if (!detailsFragment.isAdded()) {
                    Context context = illustrationAdapter.j_2;
                    if (context instanceof FragmentActivity) {
                        fragmentActivity = (FragmentActivity) context;
                    }
                    if (fragmentActivity != null) {
                        FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
                        supportFragmentManager.getClass();
                        androidx.fragment.app.a transaction = new androidx.fragment.app.a(supportFragmentManager);
                        transaction.g(detailsFragment);
                        detailsFragment.show(transaction, "OT_IAB_ILLUSTRATION_DETAILS_TAG");
                        return;
                    }
                    return;
                }
                return;
            case 17:
                com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.w vendorAdapter = (com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.w) this.target;
                com.lansano.otpublishers.headless.cmp.ui.datamodels.n vendorItem = (com.lansano.otpublishers.headless.cmp.ui.datamodels.n) this.argument;
                // Modes 17 to 19 each pass the clicked item's a field to a callback held by the
                // adapter or view holder.
                vendorAdapter.f.invoke(vendorItem.a);
                return;
            case 18:
                com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.z toggleViewHolder = (com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.z) this.target;
                com.lansano.otpublishers.headless.cmp.ui.datamodels.n vendorItem2 = (com.lansano.otpublishers.headless.cmp.ui.datamodels.n) this.argument;
                toggleViewHolder.g.invoke(vendorItem2.a);
                return;
            case 19:
                com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.b0 consentSwitchViewHolder = (com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.b0) this.target;
                com.lansano.otpublishers.headless.cmp.ui.datamodels.n vendorItem3 = (com.lansano.otpublishers.headless.cmp.ui.datamodels.n) this.argument;
                consentSwitchViewHolder.f.invoke(vendorItem3.a);
                return;
            case 20:
                Fragment bannerFragment = (com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.b) this.target;
                com.lansano.otpublishers.headless.cmp.ui.uiproperty.g bannerProperties = (com.lansano.otpublishers.headless.cmp.ui.uiproperty.g) this.argument;
                com.lansano.otpublishers.headless.Internal.Helper.e bannerHelper = com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.b.n;
                Context fragmentContext = bannerFragment.getContext();
                // The helper call with the banner property value runs only while the fragment
                // still has a context, so a detached fragment ignores the click.
                if (fragmentContext != null) {
                    com.lansano.otpublishers.headless.Internal.a.f(fragmentContext, (String) bannerProperties.l.d);
                }
                return;
            case 21:
                com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.n mobileCloseFragment = (com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.n) this.target;
                // The checkbox is read first; its state becomes the consent value applied to every
                // collected id.
                boolean allChecked = ((com.lansano.otpublishers.headless.databinding.g) this.argument).e.isChecked();
                com.lansano.otpublishers.headless.cmp.ui.mobile.viewmodel.d purposeListViewModel = (com.lansano.otpublishers.headless.cmp.ui.mobile.viewmodel.d) mobileCloseFragment.d.getValue();
                // Both collections belong to the view model and are cleared on each click, so
                // earlier entries never linger.
                ArrayList itemIds = purposeListViewModel.p;
                itemIds.clear();
                LinkedHashMap idsByKey = purposeListViewModel.q;
                idsByKey.clear();
                // Each item's id is appended in order. Items whose key lookup returns null are
                // still listed but get no map entry.
                for (com.lansano.otpublishers.headless.cmp.ui.datamodels.i sdkItem : (Iterable<com.lansano.otpublishers.headless.cmp.ui.datamodels.i>) com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.t1.p(purposeListViewModel.t)) {
                    itemIds.add(sdkItem.a);
                    String groupKey = purposeListViewModel.n.k(sdkItem.a);
                    if (groupKey != null) {
                        idsByKey.put(groupKey, itemIds);
                    }
                }
                OTPublishersHeadlessSDK consentSdk = purposeListViewModel.f;
                // Without an SDK instance the ids are collected but no status is written; c() runs
                // in either case.
                if (consentSdk != null) {
                    JSONArray idArray = new JSONArray();
                    int size = itemIds.size();
                    // Copies the ids into a JSONArray in list order. With items x and y the array
                    // becomes [x, y], and both receive allChecked.
                    while (i < size) {
                        Object id = itemIds.get(i);
                        i++;
                        idArray.put((String) id);
                    }
                    consentSdk.updateAllSDKConsentStatus(idArray, allChecked);
                }
                purposeListViewModel.c();
                return;
            case 22:
                com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.v vendorListFragment = (com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.v) this.target;
                com.lansano.otpublishers.headless.databinding.h vendorBinding = (com.lansano.otpublishers.headless.databinding.h) this.argument;
                com.lansano.otpublishers.headless.Internal.Helper.e vendorHelper = com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.v.p_2;
                // The checkbox state is applied to all vendors through the SDK when one exists,
                // and f() runs afterwards regardless.
                boolean vendorsChecked = vendorBinding.b.isChecked();
                com.lansano.otpublishers.headless.cmp.ui.mobile.viewmodel.e vendorListViewModel = (com.lansano.otpublishers.headless.cmp.ui.mobile.viewmodel.e) vendorListFragment.d.getValue();
                OTPublishersHeadlessSDK vendorSdk = vendorListViewModel.i;
                if (vendorSdk != null) {
                    vendorSdk.updateAllVendorsConsentLocal((String) com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.t1.p(vendorListViewModel.m), vendorsChecked);
                }
                vendorListViewModel.f();
                return;
            case 23:
                com.inmobi.media.il inmobiItem = (com.inmobi.media.il) this.target;
                Image image = (Image) this.argument;
                com.inmobi.media.il.a(inmobiItem, image, view);
                return;
            // Catches every unlisted mode, so 24 or -1 also reaches this handler and must carry
            // matching types.
            default:
                com.chartboost.sdk.impl.kl chartboostItem = (com.chartboost.sdk.impl.kl) this.target;
                com.chartboost.sdk.impl.kl.a(chartboostItem, (Function0) this.argument, view);
                return;
        }
    }
}
