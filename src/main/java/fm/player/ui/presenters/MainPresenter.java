/*
 * Drives the main screen. It loads subscription categories and playlists through the activity's
 * LoaderManager, reorders each cursor into a Channel list, caches it and pushes it to MainView.
 * The getters then look up the last-selected entry in those cached lists by id. Event-bus handlers
 * restart loaders, and two force flags make the next load reach the view even when the list size
 * is unchanged. On each resume it also picks the onboarding or sync path and checks billing
 * purchases. Those checks run on a worker thread in a fixed plan order, and the last owned plan
 * supplies the purchase that may be uploaded.
 */
package fm.player.ui.presenters;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.billingclient.api.Purchase;

import de.greenrobot.event.EventBus;

import fm.player.App;
import fm.player.R;
import fm.player.analytics.FA;
import fm.player.analytics.RemoteConfigManager;
import fm.player.catalogue2.CatalogueNewActivity;
import fm.player.catalogue2.search.SearchActivity;
import fm.player.channels.playlists.FileSystemPlaylistsDialogFragment;
import fm.player.config.Features;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.common.ChannelCursorLoaderHelper;
import fm.player.data.common.ChannelUtils;
import fm.player.data.common.ColumnIndexCache;
import fm.player.data.common.FastCursorLoader;
import fm.player.data.common.FavoritesCursorLoaderHelper;
import fm.player.data.common.QueryHelper;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.Favorite;
import fm.player.data.io.models.FavoritesWrapper;
import fm.player.data.io.models.Membership;
import fm.player.data.providers.ApiContract;
import fm.player.data.providers.MemCache;
import fm.player.data.settings.ConnectionSettings;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.login.LoginActivity;
import fm.player.marketing.MarketingPromoHelper;
import fm.player.onboarding.GoogleSignupFailedDialogFragment;
import fm.player.onboarding.OnboardingActivity;
import fm.player.playback.PlaybackHelper;
import fm.player.premium.BillingConstants;
import fm.player.premium.BillingManager;
import fm.player.premium.MembershipUtils;
import fm.player.premium.PremiumFeatures;
import fm.player.premium.itc.ItcHelper;
import fm.player.premium.promo.PremiumPromos;
import fm.player.recommendations.RecommendationsPresenter;
import fm.player.recommendations.subscriptions.SubscriptionsRecommendationsHelper;
import fm.player.recommendationsengine.RecommendationsEngine;
import fm.player.sponsored.FeaturedPodcastsHelper;
import fm.player.stats.StatsHelper;
import fm.player.subscriptionsengine.SubscriptionsEngineHelper;
import fm.player.ui.asynctask.ClearHistory;
import fm.player.ui.fragments.dialog.ClearSuggestionsDialogFragment;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.fragments.dialog.MarkEpisodesPlayedDialogFragment;
import fm.player.ui.fragments.dialog.SortOrderEpisodesDialogFragment;
import fm.player.ui.fragments.dialog.SortOrderSeriesDialogFragment;
import fm.player.ui.player.MainView;
import fm.player.ui.promos.PromoDialogHelper;
import fm.player.ui.settings.connection.ChannelSettingsActivity;
import fm.player.ui.settings.display.SwipePromoDialog;
import fm.player.ui.settings.downloads.DownloadSettingsActivity;
import fm.player.ui.themes.ActiveTheme;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.PrefUtils;
import fm.player.utils.PromoPrefUtils;
import fm.player.utils.ServiceHelper;
import fm.player.utils.VersionUtils;
import fm.player.zenden.ZenDenPlaylist;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;


/**
 * Each loader id is both the key passed to the support LoaderManager and the branch selector in
 * onCreateLoader and onLoadFinished.
 */
public class MainPresenter extends ActivityPresenter<MainView> implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final String TAG = "MainPresenter";

    /**
     * Loaders
     */

    private static final int LOADER_FAVORITES = 1;

    /**
     * Loader ids must stay distinct. Reusing a value would route one cursor into another branch of
     * onLoadFinished.
     */
    private static final int LOADER_MANAGED_CHANNELS = 2;

    /**
     * Started only while categories are cached and the downloaded-only preference is on. Its
     * result filters the cached category list instead of replacing it.
     */
    private static final int LOADER_CHANNELS_WITH_DOWNLOADS = 3;

    /**
     * Its results feed mPlaylists. It is restarted by the playlist-created and playlist-updated
     * events.
     */
    private static final int LOADER_PLAYLISTS = 4;


    /**
     * Set by the PlaylistUpdated event. onLoadFinished normally skips the view update when the new
     * playlist count equals the cached count, so this flag forces exactly one push and is then
     * cleared.
     */
    private boolean mForceUpdatePlaylists;

    /**
     * Set by the SubscriptionCategoryUpdated event so that a reload with the same number of
     * categories still reaches the view. For example, a rename keeps the size at 4 and would
     * otherwise be dropped. It is cleared on the next push.
     */
    private boolean mForceUpdateSubscriptionCategories;

    /**
     * Last category list sent to the view. It has a synthetic "all" entry at index 0 and the
     * General channel optionally at the end. It is null before the first load and after an empty
     * cursor, and every getter and the downloads filter read from it.
     */
    private ArrayList<Channel> mManagedChannels;

    /**
     * Last playlist list sent to the view. It is null before the first load and after an empty
     * cursor, so the playlist getters return null in those states.
     */
    private ArrayList<Channel> mPlaylists;

    /**
     * Set true whenever the managed-channels cursor has at least one row and false when it is
     * empty. It gates the downloaded-only filtering and is returned by hasCategories.
     */
    boolean mMultipleManagedChannels;

    /**
     * Captured in onCreate. onResume compares it with the current settings user id to detect an
     * account switch.
     */
    private String mUserId;

    /**
     * Created lazily on the first verifyMemberShip call and reused afterwards. onDestroy destroys
     * it and sets it to null, which makes queued verification tasks exit early.
     */
    private BillingManager mBillingManager = null;

    /**
     * Holds the callback handed to SubscriptionsEngineHelper.maybeShowUpgradePrompt for as long as
     * the presenter lives. onDestroy clears it.
     */
    private SubscriptionsEngineHelper.MaybeShowUpgradePromptCallback mSubscriptionsEngineDisplayUpgradeCallback = null;

    /**
     * Builds a throwaway RecommendationsPresenter with a null second argument, only to warm the
     * recommendations for one new category. It is called on the disk IO executor from the
     * NewCategoryCreated handler.
     */
    private void preCacheChannelRecommendations(String channelSlug, String channelId) {

        RecommendationsPresenter recommendationsPresenter = new RecommendationsPresenter(getContext(), null);
        recommendationsPresenter.setChannelSlug(channelSlug, channelId);
        recommendationsPresenter.preCacheCategoryRecommendations();
    }


    /**
     * The preference check runs first, so the helper is never asked again once the language promo
     * has been recorded as displayed.
     */
    private void displayNewLanguagePromo() {

        if (!PromoPrefUtils.isLanguageTranslationPromoDisplayed(mActivity)) {

            PromoDialogHelper.showLanguageTranslationPromoDialogIfAppropriate(mActivity, false, true);
        }
    }

    /**
     * Posts a ShowPremiumPromo event tagged "premium" for a bus subscriber to display. Returning
     * true lets checkPromos count it as a shown promo and skip the later prompts.
     */
    private boolean displayPremiumPromo() {

        // First try to display premium promo if user qualifies
        if (PremiumPromos.canShowPremiumPromo(mActivity)) {
            EventBus.getDefault().post(new Events.ShowPremiumPromo("premium"));
            return true;

        } else {
            return false;
        }
    }

    /**
     * If a loader with this id already exists, restartLoader discards its data and queries again.
     * Otherwise initLoader creates it, so this works whether or not categories have loaded yet.
     */
    private void restartOrInitManagedChannelsLoader() {
        if (mActivity.getSupportLoaderManager().getLoader(LOADER_MANAGED_CHANNELS) != null) {
            mActivity.getSupportLoaderManager().restartLoader(LOADER_MANAGED_CHANNELS, null, this);
        } else {
            mActivity.getSupportLoaderManager().initLoader(LOADER_MANAGED_CHANNELS, null, this);
        }
    }

    /**
     * Runs on the disk IO executor. It recomputes whether the General channel has any series and
     * acts only when the stored preference differs. For example, if the stored value is false but
     * the query now finds no series, it stores true and reloads categories. onLoadFinished then
     * drops General, so the list shrinks by one and reaches the view.
     */
    private void updateSubscriptionCategoryGeneralEmptyInternal() {
        boolean emptyNewValue = !QueryHelper.hasGeneralChannelSeries(getContext().getApplicationContext());
        if (PrefUtils.isSubscriptionCategoryGeneralEmpty(getContext()) != emptyNewValue) {
            PrefUtils.setSubscriptionCategoryGeneralEmpty(getContext(), emptyNewValue);
            // LoaderManager calls belong on the main thread, so the reload is posted to the main
            // looper instead of being run from the disk IO thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    restartOrInitManagedChannelsLoader();
                }
            });
        }
    }

    /**
     * Only the application context is captured, so the queued network task holds no reference to
     * the activity. It does nothing when no activity is attached.
     */
    private void syncMiniPlayer() {
        if (mActivity != null) {
            final Context context = mActivity.getApplicationContext();
            final Runnable syncMiniPlayerTask = () -> syncMiniPlayerNow(context);
            AppExecutors.getINSTANCE().getNetworkIO().execute(syncMiniPlayerTask);
        }
    }

    /**
     * Both network checks must pass before any API call is made. The batch upload is always issued
     * before updateMiniPlayer, and both use the same filter value.
     */
    private static void syncMiniPlayerNow(final Context context) {

        // The filter is 1 when getAutoUpdate returns 2 and 0 for any other value. For example, a
        // setting of 1 gives 0.
        final int filterListening = Settings.getInstance(context).getAutoUpdate() == ConnectionSettings.AUTO_UPDATE_WIFI_MOBILE ? DeviceAndNetworkUtils.NETWORK_MOBILE : DeviceAndNetworkUtils.NETWORK_WIFI;

        if (DeviceAndNetworkUtils.canRunNetworkOperation(context, false)
                && DeviceAndNetworkUtils.checkCanUseNetwork(context, filterListening, "")) {

            PlayerFmApiImpl api = new PlayerFmApiImpl(context);
            api.uploadBatch(true, false, filterListening);
            api.updateMiniPlayer(filterListening);
        }
    }

    /**
     * Moves the General-emptiness query off the calling thread. Any resulting loader restart is
     * posted back to the main looper.
     */
    private void updateGeneralChannelIsEmptyPreference() {
        AppExecutors.getINSTANCE().getDiskIO().execute(new Runnable() {
            @Override
            public void run() {
                updateSubscriptionCategoryGeneralEmptyInternal();
            }
        });

    }

    /**
     * The login entry is shown for tourists and for users who are not logged in at all. It is
     * hidden only for a real logged-in account.
     */
    private void updateNavigationLogin() {

        boolean displayLogin = Settings.getInstance(mActivity).isLoggedInAsTourist() || !Settings.getInstance(mActivity).isLoggedIn();
        mView.setLoginVisible(displayLogin);
    }

    /**
     * Exits immediately when the billing service is unavailable or onboarding has not been passed.
     * Otherwise it derives the flags that choose between a Play Pass-only check and the full plan
     * chain. For a manual, non-Play Pass membership, useCachedMember is true,
     * onlyVerifyGooglePlayPass is false and an upload follows any owned plan.
     */
    private void verifyMemberShip() {
        final Context context = getContext();
        if (!BillingManager.isIabServiceAvailable(context)
                || !PrefUtils.isPassedOnboard(context)) {
            return;
        }

        final Membership membership = Settings.getInstance(context).getUserMembership();
        final boolean isGooglePlayPass = MembershipUtils.isGooglePlayPassMember(membership);
        // Only a stored membership that is manual and not Play Pass counts as cached. A null
        // membership makes this false.
        final boolean useCachedMember = membership != null && membership.isManual() && !isGooglePlayPass;
        final boolean lastVerificationFailed = PrefUtils.isPremiumFailedToVerify(context);
        // The full plan chain runs only for a cached manual membership or after a failed
        // verification. In every other case only the Play Pass product is checked.
        final boolean onlyVerifyGooglePlayPass = !useCachedMember && !lastVerificationFailed;
        // Upload is wanted for a cached membership, after a failed verification, or when no
        // membership is stored. For example, a null membership with no earlier failure does only
        // the Play Pass check, but still uploads if that product is owned.
        final boolean uploadMembershipData = useCachedMember || lastVerificationFailed || membership == null;

        if (!onlyVerifyGooglePlayPass) {
            // Logged only on the full-chain path, with the two flags that selected it.
            Alog.addLogMessage(TAG, "Verify membership plan. Is manual: " + useCachedMember + ", failed to verify: " + lastVerificationFailed);
        }

        // Later calls reuse the existing manager and ask it to re-query purchases. Results arrive
        // in the listener created on the first call, which keeps the membership and flags captured
        // at that time. Values computed on later calls are used only for the log line above.
        if (mBillingManager != null) {
            mBillingManager.queryPurchasesIfInitialized(true);
            return;
        }

        // Of the listener callbacks, only onPurchasesUpdated does any work. Errors and
        // initialization are ignored.
        mBillingManager = new BillingManager(context, BillingConstants.getLicenseKey(), new BillingManager.BillingUpdatesListener() {
            @Override
            public void onBillingError(int billingResponse) {
                // omit not relevant callback
            }

            @Override
            public void onBillingInitialized() {
                // omit not relevant callback
            }

            @Override
            public void onPurchasesUpdated(List<Purchase> purchases, boolean fromLocalCache) {

                // ItcHelper receives the raw purchase list on the callback's thread, before any
                // verification starts.
                ItcHelper.onPurchasesLoaded(purchases);

                // The product checks run on an AppExecutors thread instead of the billing
                // callback's thread. The task reads mBillingManager when it executes, not when it
                // is queued.
                AppExecutors.getINSTANCE().getThreads(1).execute(() -> {

                    // onDestroy may have destroyed and cleared the manager before the task runs.
                    // Every verify method dereferences it, so the task has to stop here.
                    if (mBillingManager == null) return;

                    BillingVerificationResult billingVerificationResult;

                    Purchase purchaseDetails = null;
                    boolean isSubscribed = false;

                    // Play Pass-only path. A stored Play Pass membership whose product is no
                    // longer owned is marked expired.
                    if (onlyVerifyGooglePlayPass) {
                        // Only the Google Play Pass subscription is verified
                        billingVerificationResult = verifyGooglePlayPass();

                        isSubscribed = billingVerificationResult.isSubscribed;
                        purchaseDetails = billingVerificationResult.purchaseDetails;

                        if (isGooglePlayPass && !isSubscribed) {
                            MembershipUtils.setMembershipPlayPassExpired(context, membership);
                        }
                    } else {

                        //AD-FREE
                        billingVerificationResult = verifyAdFreePlan(membership);
                        // Full chain, checked in the order ad-free, gold, pro, patron, Play Pass,
                        // premium. Ad-free sets the result unconditionally, and each later plan
                        // overwrites it only when owned, so the last owned plan's purchase wins.
                        // For example, a user owning ad-free and gold uploads the gold purchase.
                        isSubscribed = billingVerificationResult.isSubscribed;
                        purchaseDetails = billingVerificationResult.purchaseDetails;

                        //GOLD
                        billingVerificationResult = verifyGoldPlan(membership);
                        if (billingVerificationResult.isSubscribed) {
                            // The gold result replaces the ad-free result only when a gold product
                            // is owned, so a missing gold plan never clears an earlier match.
                            isSubscribed = billingVerificationResult.isSubscribed;
                            purchaseDetails = billingVerificationResult.purchaseDetails;
                        }

                        //PRO
                        billingVerificationResult = verifyProPlan(membership);
                        if (billingVerificationResult.isSubscribed) {
                            // The pro result replaces the earlier result only when a pro product
                            // is owned.
                            isSubscribed = billingVerificationResult.isSubscribed;
                            purchaseDetails = billingVerificationResult.purchaseDetails;
                        }

                        //PATRON
                        billingVerificationResult = verifyPatronPlan(membership);
                        if (billingVerificationResult.isSubscribed) {
                            // The patron result replaces the earlier result only when a patron
                            // product is owned.
                            isSubscribed = billingVerificationResult.isSubscribed;
                            purchaseDetails = billingVerificationResult.purchaseDetails;
                        }

                        //GOOGLE PLAY PASS
                        billingVerificationResult = verifyGooglePlayPass();
                        if (billingVerificationResult.isSubscribed) {
                            // When the Play Pass product is owned it takes over. Otherwise a
                            // stored Play Pass membership is marked expired, even if another plan
                            // matched.
                            isSubscribed = billingVerificationResult.isSubscribed;
                            purchaseDetails = billingVerificationResult.purchaseDetails;
                        } else if (isGooglePlayPass) {
                            MembershipUtils.setMembershipPlayPassExpired(context, membership);
                        }

                        //PREMIUM
                        billingVerificationResult = verifyPremiumPlan(membership);
                        if (billingVerificationResult.isSubscribed) {
                            // Premium is checked last, so any owned premium SKU supplies the
                            // purchase that gets uploaded.
                            isSubscribed = billingVerificationResult.isSubscribed;
                            purchaseDetails = billingVerificationResult.purchaseDetails;
                        }
                    }

                    // Nothing is uploaded unless some product is owned, and the context is fetched
                    // again at upload time. When nothing is owned, no membership state is changed
                    // here, apart from the Play Pass expiry calls above.
                    if (isSubscribed && uploadMembershipData) {
                        MembershipUtils.uploadMemberships(getContext(), purchaseDetails, false);
                    }
                });
            }
        });
    }

    /**
     * The size is logged for a non-null list. A null list is logged and still passed to the dialog
     * factory unchanged.
     */
    public void addToLocalPlaylist(ArrayList<Uri> filesUri) {
        if (filesUri != null) {
            Alog.addLogMessage(TAG, "addToLocalPlaylist: filesUris: " + filesUri.size());
        } else {
            Alog.addLogMessage(TAG, "addToLocalPlaylist: filesUris: NULL ");
        }
        // The dialog is shown under a fixed tag.
        DialogFragmentUtils.showDialog(FileSystemPlaylistsDialogFragment.newInstanceFiles(filesUri), "LocalPlaylistsDialogFragment", mActivity);
    }

    public void catalogue() {
        Context context = mActivity;
        // Opens the catalogue activity.
        mActivity.startActivity(CatalogueNewActivity.createIntentOpenCatalogue(context));
    }


    /**
     * Promos run only after onboarding. What's new, the marketing promo and the upgrade prompt are
     * each evaluated on every call, and the premium promo runs only if none of them showed. The
     * result is persisted, and then further prompts are tried, each only while nothing has been
     * shown. For example, when only the marketing promo shows, the flag is true, the premium promo
     * is skipped and the method returns after the language promo.
     */
    public void checkPromos() {

        // Promos are shown only after onboarding
        if (!PrefUtils.isPassedOnboard(mActivity)) {
            return;
        }

        // The flag starts from what's new: true when showWhatsNew reports it displayed something.
        boolean promoOrWhatsNewDisplayed = VersionUtils.showWhatsNew(mActivity);

        // Marketing promo
        if (MarketingPromoHelper.promoDisplayed()) {
            // The marketing promo counts as displayed whether or not what's new already showed.
            promoOrWhatsNewDisplayed = true;
        }

        // Upgrade prompt
        if (PremiumPromos.appOpenedMaybeShowUpgradePrompt(mActivity)) {
            // The upgrade prompt is attempted even if an earlier promo showed, and it only sets
            // the flag.
            promoOrWhatsNewDisplayed = true;
        }

        // Premium promo
        if (!promoOrWhatsNewDisplayed) {
            // The premium promo is the only step here that is skipped when something else already
            // showed.
            promoOrWhatsNewDisplayed = displayPremiumPromo();
        }

        // Persisted at this point, so the Google sign-up dialog, featured content and subscription
        // recommendations below never change the stored value.
        PrefUtils.setWhatsNewOrPromoDisplayed(getContext(), promoOrWhatsNewDisplayed);

        // Google sign-up failed dialog
        if (!promoOrWhatsNewDisplayed && PrefUtils.isGoogleSignupFailedShowDialog(mActivity) && (!Settings.getInstance(mActivity).isLoggedIn() || Settings.getInstance(mActivity).isLoggedInAsTourist())) {
            // Shown only when no promo appeared and the user is logged out or a tourist, and the
            // preference asks for it. It does not set the flag.
            DialogFragmentUtils.showDialog(GoogleSignupFailedDialogFragment.newInstance(), "GoogleSignupFailedDialogFragment", mActivity);
        }

        // The language promo is attempted on every call after onboarding, independent of the flag.
        displayNewLanguagePromo();

        if (!promoOrWhatsNewDisplayed) {
            // Featured content is tried only while nothing has been shown, and its result becomes
            // the flag.
            promoOrWhatsNewDisplayed = FeaturedPodcastsHelper.maybeShowFeaturedContent(mActivity);
        }

        // Subscription recommendations are the next fallback, tried only while the flag is still
        // false.
        if (!promoOrWhatsNewDisplayed && SubscriptionsRecommendationsHelper.maybeShowSubscriptionsRecommendations(mActivity)) {
            promoOrWhatsNewDisplayed = true;
        }

        // Returns here once any promo, what's new or recommendation appeared. The
        // subscriptions-engine prompt below is the final fallback.
        if (promoOrWhatsNewDisplayed) {
            return;
        }

        //Check to display upgrade prompt
        mSubscriptionsEngineDisplayUpgradeCallback = upgradePromptDisplayed -> {
            // no follow-up action
        };
        // The callback ignores whether the prompt appeared. It is stored in the field so onDestroy
        // can release it.
        SubscriptionsEngineHelper.maybeShowUpgradePrompt(getActivity(), mSubscriptionsEngineDisplayUpgradeCallback);
    }

    /**
     * Builds a themed confirmation dialog. History is cleared only from the positive button, and
     * the negative button just closes the dialog.
     */
    public void clearHistory() {

        // Background, title and content colours come from the active theme before any content is
        // set.
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(mActivity);
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));

        // The custom view is inflated with no parent because the builder attaches it. Its message
        // TextView carries the confirmation text.
        View mdDialogCustomView = LayoutInflater.from(mActivity).inflate(R.layout.md_dialog_layout, null);
        builder.title(R.string.alert_clear_history_confirmation_title);

        TextView tvMessage = mdDialogCustomView.findViewById(R.id.message);
        tvMessage.setText(R.string.alert_clear_history_confirmation);

        builder.customView(mdDialogCustomView, true);
        builder.positiveText(R.string.yes);
        builder.negativeText(R.string.no);
        builder.callback(new MaterialDialog.ButtonCallback() {

            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                // Starts the ClearHistory task only after the user confirms.
                new ClearHistory(mActivity).execute();
            }
        });

        // One accent colour is used for both buttons and the dialog widgets.
        int color = ActiveTheme.getAccentColor(getContext());
        builder.positiveColor(color);
        builder.negativeColor(color);
        builder.widgetColor(color);

        // The dialog is shown only after every colour and the callback are set, so none of them is
        // missed.
        builder.show();
    }

    public void clearSubscriptions() {
        // Shows the clear-suggestions dialog under a fixed tag.
        DialogFragmentUtils.showDialog(ClearSuggestionsDialogFragment.newInstance(), "ClearSuggestionsDialogFragment", mActivity);
    }

    public void editChannel(String channelSlug, Uri selectedChannelUri) {
        // The channel id is parsed from the content Uri, while the slug comes from the caller.
        // Null is passed for the third intent argument.
        String channelId = ApiContract.Channels.getChannelId(selectedChannelUri);
        mActivity.startActivity(ChannelSettingsActivity.newIntent(mActivity, channelSlug, null, channelId));
    }

    /**
     * Linear scan that returns the first index whose id equals channelId, or -1 when there is no
     * match. A null channelId never matches. Every element must have a non-null id because equals
     * is called on it. For example, ids ["-7", "a", "b"] with "b" return 2.
     */
    public static int getChannelPosition(ArrayList<Channel> channels, String channelId) {

        int position = -1;
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).id.equals(channelId)) {
                position = i;
                break;
            }
        }

        return position;
    }

    /**
     * Returns null before categories load or after an empty cursor. An unknown or stale saved id
     * falls back to index 0, which is the synthetic "all" entry in lists built by onLoadFinished.
     */
    public Channel getCategory() {
        if (mManagedChannels == null) {
            return null;
        }

        String channelId = PrefUtils.getLastSelectedSubscriptionsCategoryId(mActivity);
        int position = getChannelPosition(mManagedChannels, channelId);

        // -1 (not found) is mapped to the first entry. The upper bound check keeps the index valid
        // for the get call below.
        if (position <= -1 || position >= mManagedChannels.size()) {
            position = 0;
        }

        final Channel selectedChannel = mManagedChannels.get(position);
        return selectedChannel != null ? selectedChannel : null;
    }

    /**
     * Same lookup as getCategory, but returns only the title. A null list gives null.
     */
    public String getCategoryTitle() {
        if (mManagedChannels == null) {
            return null;
        }

        String channelId = PrefUtils.getLastSelectedSubscriptionsCategoryId(mActivity);
        int position = getChannelPosition(mManagedChannels, channelId);

        if (position <= -1 || position >= mManagedChannels.size()) {
            position = 0;
        }

        final Channel selectedChannel = mManagedChannels.get(position);
        return selectedChannel != null ? selectedChannel.title : null;
    }


    /**
     * Same fallback as getCategory. Index 0 is the Play Later entry when that row exists, and
     * otherwise the first ordinary cursor row, which the sort leaves in place.
     */
    public Channel getPlaylist() {
        if (mPlaylists == null) {
            return null;
        }

        String playlistId = PrefUtils.getLastSelectedPlaylistId(mActivity);
        int position = getChannelPosition(mPlaylists, playlistId);

        if (position <= -1 || position >= mPlaylists.size()) {
            position = 0;
        }

        final Channel selectedChannel = mPlaylists.get(position);
        return selectedChannel != null ? selectedChannel : null;
    }

    /**
     * Resolves the saved playlist the same way, returning its title.
     */
    public String getPlaylistTitle() {
        if (mPlaylists == null) {
            return null;
        }

        String playlistId = PrefUtils.getLastSelectedPlaylistId(mActivity);
        int position = getChannelPosition(mPlaylists, playlistId);

        if (position <= -1 || position >= mPlaylists.size()) {
            position = 0;
        }

        final Channel selectedChannel = mPlaylists.get(position);
        return selectedChannel != null ? selectedChannel.title : null;
    }

    /**
     * Returns the channelType of the saved or fallback playlist. sortOrder uses it to choose the
     * file-system dialog variant.
     */
    public String getPlaylistType() {
        if (mPlaylists == null) {
            return null;
        }

        String playlistId = PrefUtils.getLastSelectedPlaylistId(mActivity);
        int position = getChannelPosition(mPlaylists, playlistId);

        if (position <= -1 || position >= mPlaylists.size()) {
            position = 0;
        }

        final Channel selectedChannel = mPlaylists.get(position);
        return selectedChannel != null ? selectedChannel.channelType : null;
    }

    /**
     * True whenever the last managed-channels load had at least one row.
     */
    public boolean hasCategories() {
        return mMultipleManagedChannels;
    }


    /**
     * Re-sends the cached playlists without reloading the cursor. It does nothing before the first
     * load.
     */
    public void invalidatePlaylists() {
        if (mPlaylists != null) {
            mView.setPlaylists(mPlaylists);
        }
    }

    public void login() {
        mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
    }

    /**
     * Passes the selection, Uri, slug and muted flag unchanged to the confirmation dialog.
     */
    public void markAllEpisodesAsPlayed(final String selection, final Uri selectedChannelUri, String selectedChannelSlug, final boolean muted) {
        DialogFragmentUtils.showDialog(
                MarkEpisodesPlayedDialogFragment.newInstance(selection, selectedChannelUri, selectedChannelSlug, muted), "MarkEpisodesPlayedDialogFragment", mActivity);
    }

    /**
     * Work that runs once per activity creation. Sync after opening and the pending-episode reset
     * happen only for onboarded users, but the episode download request runs in every case.
     */
    @Override
    public void onCreate(AppCompatActivity activity) {
        super.onCreate(activity);

        if (PrefUtils.isPassedOnboard(mActivity)) {
            ServiceHelper.getInstance(mActivity).synchronizeAfterOpen();

            // The stored last preparing episode is reset to nulls only when a pending-clear flag
            // was set.
            if (PrefUtils.getPendingClearLastPreparingEpisodeHelper(mActivity)) {
                PrefUtils.setLastPreparingEpisodeHelper(mActivity, null, null);
            }
        }

        // Remember user id
        mUserId = Settings.getInstance(mActivity).getUserId();

        // Increase launches count
        new Thread() {
            @Override
            public void run() {
                // Runs on a plain background thread using the application context, so the activity
                // is not held by the thread.
                PrefUtils.increaseLaunchesCount(getContext().getApplicationContext());
            }
        }.start();

        // The tag string identifies the caller to ServiceHelper.
        ServiceHelper.getInstance(mActivity).downloadEpisodes("MainPresenter onCreate");
    }

    /**
     * Maps each loader id to its cursor source. An unknown id returns null.
     */
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        if (id == LOADER_FAVORITES) {
            return FavoritesCursorLoaderHelper.getFavoritesCursorLoader(mActivity);
        } else if (id == LOADER_MANAGED_CHANNELS) {
            return ChannelCursorLoaderHelper.getMannagedChannelTitleCursorLoader(mActivity);
        } else if (id == LOADER_CHANNELS_WITH_DOWNLOADS) {
            // The projection order matters: the downloads branch of onLoadFinished reads the
            // channel id from column 0 and the title from column 1 by position. Rows are limited
            // to subscribed series and one fixed episode state id.
            return new FastCursorLoader(
                    mActivity,
                    ApiContract.Episodes.getEpisodesUri(),
                    new String[]{
                            "channel_id",
                            "episode_title"
                    },
                    "series_is_subscribed=? AND episode_state_id=?",
                    new String[]{"1", String.valueOf(3)},
                    null);
        } else if (id == LOADER_PLAYLISTS) {
            return ChannelCursorLoaderHelper.getAllPlaylistsTitlesCursorLoader(mActivity);
        }

        return null;
    }

    /**
     * The manager is destroyed and set to null, so any queued verification task returns early. The
     * upgrade callback is released as well. Event-bus unregistration happens in onPause, not here.
     */
    @Override
    public void onDestroy() {
        if (mBillingManager != null) {
            mBillingManager.destroy();
            mBillingManager = null;
        }

        RecommendationsEngine.getInstance(getActivity()).cleanUp();

        mSubscriptionsEngineDisplayUpgradeCallback = null;
    }

    /**
     * Restarts categories without the force flag, since a new category changes the list size. It
     * then recomputes General's emptiness, warms recommendations on disk IO only when the event
     * carries an id, and refreshes MemCache.
     */
    public void onEvent(Events.NewCategoryCreated newCategoryEvent) {
        mActivity.getSupportLoaderManager().restartLoader(LOADER_MANAGED_CHANNELS, null, this);
        updateGeneralChannelIsEmptyPreference();
        final String channelId = newCategoryEvent.channelId;
        final String channelSlug = newCategoryEvent.channelSlug;

        if (channelId != null) {
            // Slug and id are copied into final locals so the lambda can capture them. The slug
            // may be null here.
            AppExecutors.getINSTANCE().getDiskIO().execute(() -> preCacheChannelRecommendations(channelSlug, channelId));
        }
        MemCache.updateManagedChannels(getContext());
    }

    /**
     * Runs on the main thread. When downloaded-only is on, the downloads loader filters the
     * categories. When it is off, the full cached list is pushed again without the pager
     * indicator. Both branches require categories to be present.
     */
    public void onEventMainThread(Events.DownloadedOnlyOrForceOfflineChangedEvent event) {
        if (mMultipleManagedChannels && PrefUtils.isShowDownloadedOnly(mActivity)) {
            // initLoader reuses an existing downloads loader instead of querying again, so a
            // repeated toggle delivers that loader's current data.
            mActivity.getSupportLoaderManager().initLoader(LOADER_CHANNELS_WITH_DOWNLOADS, null, this);
        }
        if (mMultipleManagedChannels && !PrefUtils.isShowDownloadedOnly(mActivity)) {
            mView.setCategories(mManagedChannels, false);
        }
    }

    /**
     * One callback serves all four loaders and branches on the loader id.
     */
    @Override
    public void onLoadFinished(Loader loader, Cursor data) {
        if (loader.getId() == LOADER_FAVORITES) {
            FavoritesWrapper favoritesWrapper = FavoritesCursorLoaderHelper.cursorToFavorites(data);
            mView.setFavorites(favoritesWrapper);

        } else if (loader.getId() == LOADER_MANAGED_CHANNELS) {
            // An empty or unreadable cursor clears the cache and the categories flag, and tells
            // the view there are no categories.
            if (data == null || data.getCount() <= 0 || !data.moveToFirst()) {
                mManagedChannels = null;
                mMultipleManagedChannels = false;

                mView.setCategories(null, false);
                return;
            }

            // Set before the list is built, so the downloads loader started below sees categories
            // as present.
            mMultipleManagedChannels = true;

            final ArrayList<Channel> channels = new ArrayList<>();
            final ColumnIndexCache columnIndexCache = new ColumnIndexCache();
            Channel generalChannel = null;

            // The cursor is already on the first row. ColumnIndexCache resolves each column name
            // once per cursor instead of once per row.
            for (; !data.isAfterLast(); data.moveToNext()) {
                final Channel channel = new Channel();

                channel.id = data.getString(columnIndexCache.getColumnIndex(data, "channel_id"));
                channel.title = data.getString(columnIndexCache.getColumnIndex(data, "channel_title"));
                channel.shortTitle = data.getString(columnIndexCache.getColumnIndex(data, "channel_short_title"));
                channel.slug = data.getString(columnIndexCache.getColumnIndex(data, "channel_slug"));
                channel.access = data.getString(columnIndexCache.getColumnIndex(data, "channel_access"));

                // The general channel is kept aside and added at the end
                if (ChannelUtils.isGeneralChannel(channel, mActivity)) {
                    // The General channel gets a localized title and short title. It is held aside
                    // rather than added in cursor order.
                    channel.title = mActivity.getString(R.string.subscribe_category_prime_channel_name);
                    channel.shortTitle = mActivity.getString(R.string.subscribe_category_prime_channel_name);
                    generalChannel = channel;
                    continue;
                }

                channels.add(channel);
            }
            // The column-index cache is tied to this cursor and is cleared before the cursor is
            // reused or replaced.
            columnIndexCache.clear();

            // Insert all on the first position
            Channel channel = new Channel();
            // The synthetic "all" entry has only an id and a title. The downloads branch always
            // keeps it, using ChannelUtils.isAllChannel.
            channel.id = "-7";
            channel.title = mActivity.getString(R.string.subscribe_category_all);
            channels.add(0, channel);


            // Insert general at the end if there is any
            if (generalChannel != null && channels.size() > 1) {
                // We will show General category only if it's not empty
                if (!PrefUtils.isSubscriptionCategoryGeneralEmpty(getContext())) {
                    // General is appended only when another category exists besides "all" and the
                    // stored preference says it is not empty. For example, cursor rows [General]
                    // alone give [all], with size 1, so General is left out.
                    channels.add(generalChannel);
                }
            }

            // The view is updated only on the first load, when the size changes, or when forced.
            // For example, the old list has 4 entries, a rename keeps 4, and without the force
            // flag the view keeps the old titles.
            if (mManagedChannels == null || mManagedChannels.size() != channels.size() || mForceUpdateSubscriptionCategories) {
                mForceUpdateSubscriptionCategories = false;
                mManagedChannels = channels;
                // The indicator is shown only for fewer than 4 entries. For example, [all, A,
                // General] has 3 entries and shows it, and 4 or more entries hide it.
                boolean showViewPagerIndicator = mManagedChannels.size() >= 4 ? false : true;
                mView.setCategories(mManagedChannels, showViewPagerIndicator);

                // After a new list is pushed, the downloaded-only filter is applied again, because
                // the pushed list was unfiltered.
                if (mMultipleManagedChannels && PrefUtils.isShowDownloadedOnly(mActivity)) {
                    mActivity.getSupportLoaderManager().initLoader(LOADER_CHANNELS_WITH_DOWNLOADS, null, this);
                }
            }
        } else if (loader.getId() == LOADER_CHANNELS_WITH_DOWNLOADS) {

            // Collects the distinct channel ids from column 0 in first-seen order, then keeps the
            // cached categories whose id is among them plus the "all" entry. This loader is
            // started only when categories are cached, so mManagedChannels is non-null here.
            if (data != null && data.moveToFirst()) {

                final List<String> channelIds = new ArrayList<String>();
                while (!data.isAfterLast()) {
                    String channelId = data.getString(0);
                    String episodeTitle = data.getString(1);

                    // contains keeps each channel id once, however many downloaded episodes it
                    // has.
                    if (!channelIds.contains(channelId)) {
                        channelIds.add(channelId);
                    }
                    data.moveToNext();
                }

                final ArrayList<Channel> channels = new ArrayList<>();

                // Iterates the cached order, so the filtered list keeps "all" first and General
                // last when present.
                for (Channel channel : mManagedChannels) {

                    // keep channels with downloaded episodes and the all channel
                    if (channelIds.contains(channel.id) || ChannelUtils.isAllChannel(channel)) {
                        channels.add(channel);
                    }
                }

                mView.setCategories(channels, false);
            } else {
                mView.setCategories(null, false);
            }
        } else if (loader.getId() == LOADER_PLAYLISTS) {
            // An empty playlists cursor clears the cache and the view.
            if (data == null || !data.moveToFirst()) {
                mPlaylists = null;

                mView.setPlaylists(null);
                return;
            }

            // Playlists are assembled in this order: Play Later, then ordinary playlists sorted by
            // short title, then the file-system playlist, likes, bookmarks and history. ZenDen is
            // optionally inserted at index 1 afterwards.
            final ArrayList<Channel> channels = new ArrayList<>();
            final ColumnIndexCache columnIndexCache = new ColumnIndexCache();
            Channel likes = null;
            Channel bookmarks = null;
            Channel customPlaylist = null;

            // The row whose id matches the user-plays channel is skipped here, and a history entry
            // is always appended after the loop instead.
            final String userPlaysId = Settings.getInstance(getContext()).getUserPlaysChannelId();

            for (; !data.isAfterLast(); data.moveToNext()) {
                final Channel channel = new Channel();
                channel.id = data.getString(columnIndexCache.getColumnIndex(data, "channel_id"));

                // The empty check means that a missing plays-channel id skips no rows.
                if (!TextUtils.isEmpty(userPlaysId) && userPlaysId.equals(channel.id)) { // history is added at the end
                    continue;
                }

                channel.title = data.getString(columnIndexCache.getColumnIndex(data, "channel_title"));
                channel.shortTitle = data.getString(columnIndexCache.getColumnIndex(data, "channel_short_title"));
                channel.slug = data.getString(columnIndexCache.getColumnIndex(data, "channel_slug"));
                channel.channelType = data.getString(columnIndexCache.getColumnIndex(data, "channel_type"));
                channel.access = data.getString(columnIndexCache.getColumnIndex(data, "channel_access"));

                // Each special channel gets a fixed slot. Play Later is inserted at the front with
                // a localized title, likes, bookmarks and the file-system playlist are held aside,
                // and every other row is appended in cursor order.
                if (ChannelUtils.isPlayLaterChannel(channel, mActivity)) {
                    channel.title = mActivity.getString(R.string.main_tab_play_later);
                    channel.shortTitle = mActivity.getString(R.string.main_tab_play_later);
                    // Play later, if any, should be first in the playlists
                    channels.add(0, channel);
                } else if (ChannelUtils.isLikesChannel(channel, mActivity)) {
                    likes = channel;
                } else if (ChannelUtils.isBookmarksChannel(channel, mActivity)) {
                    bookmarks = channel;
                } else if (ChannelUtils.isMyMediaFileSystemPlaylist(channel, mActivity)) {
                    customPlaylist = channel;
                } else {
                    channels.add(channel);
                }

            }
            // The column-index cache belongs to this cursor and is cleared once the loop ends.
            columnIndexCache.clear();
            if (channels.size() > 1) {
                // Sorting the subList reorders the backing list in place, and index 0 is excluded.
                // For example, [PlayLater, "b", "A"] becomes [PlayLater, "A", "b"]. Without a Play
                // Later row, the first ordinary row stays unsorted at index 0.
                Collections.sort(channels.subList(1, channels.size()), new Comparator<Channel>() {
                    @Override
                    public int compare(Channel data1, Channel data2) {
                        return data1.shortTitle().compareToIgnoreCase(data2.shortTitle());
                    }
                });
            }

            // file system playlist after the sorted playlists
            if (customPlaylist != null) {
                // The file-system playlist follows the sorted block, so it is never sorted with
                // the others.
                channels.add(customPlaylist);
            }

            // Insert likes at the end if there is any
            if (likes != null) {
                // Likes follow the file-system playlist.
                channels.add(likes);
            }

            // Insert bookmarks at the end if there is any
            if (bookmarks != null) {
                // Bookmarks come after likes.
                channels.add(bookmarks);
            }

            // The history entry carries only the plays-channel id and a localized title. It is
            // added even when the cursor had no such row.
            Channel history = new Channel();
            history.id = Settings.getInstance(getContext()).getUserPlaysChannelId();
            history.title = mActivity.getString(R.string.navigation_history);
            channels.add(history);

            // ZenDen is inserted after sorting and directly after index 0. It is added only when
            // the display setting is on and either upsells are enabled or the ZenDen premium
            // feature is available.
            if (Settings.getInstance(getContext()).display().isShowZenDenPlaylist() && (Features.upsellsEnabled() || PremiumFeatures.zenDen(getContext()))) {
                channels.add(1, new ZenDenPlaylist(getContext()));
            }

            // Same push rule as the categories: first load, size change, or the force flag set by
            // PlaylistUpdated.
            if (mPlaylists == null || mPlaylists.size() != channels.size() || mForceUpdatePlaylists) {
                mForceUpdatePlaylists = false;
                mPlaylists = channels;
                mView.setPlaylists(channels);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    @Override
    public void onPause() {
        // Bus events are received only between onResume and onPause.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        // The guard keeps a resume that follows no pause from registering the presenter twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Called on every resume. initLoader reuses existing loaders instead of re-querying, and
        // restarts come only from the event handlers.
        mActivity.getSupportLoaderManager().initLoader(LOADER_MANAGED_CHANNELS, null, this);
        mActivity.getSupportLoaderManager().initLoader(LOADER_PLAYLISTS, null, this);
        // Recomputes General's emptiness on every resume, on the disk IO executor.
        updateGeneralChannelIsEmptyPreference();

        if (!PrefUtils.isPassedOnboard(mActivity)) {
            // Users who have not completed onboarding are sent to onboarding without a transition
            // animation.
            getActivity().startActivity(new Intent(getActivity(), OnboardingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
        } else {
            // The onboarding phase value 20 is reported only for onboarded users.
            FA.setUserPropertyOnboardingPhase(mActivity, 20);
        }

        // Launch sync
        if (PrefUtils.isPassedOnboard(mActivity) && (!App.getSharedPreferences(mActivity).getBoolean("PREF_IS_INITIALIZED", false) || !PrefUtils.isFavoritesSynced(mActivity))) {
            // A full sync plus a scheduled sync runs when the app is not initialized or favorites
            // are not synced. Only when initialized and favorites are synced does a mini-player
            // sync run instead. For example, initialized true with favorites not synced takes the
            // full-sync path.
            Alog.addLogMessage(TAG, "App is not initialised. Sync now.");
            ServiceHelper.getInstance(mActivity.getApplicationContext()).synchronizeApp(false);
            ServiceHelper.getInstance(mActivity.getApplicationContext()).scheduleSync("mainactivity");
        } else if (PrefUtils.isPassedOnboard(mActivity) && App.getSharedPreferences(mActivity).getBoolean("PREF_IS_INITIALIZED", false)) {
            // The lighter mini-player sync runs on the network IO executor.
            syncMiniPlayer();
        }

        // Display swipe promotion
        if (PrefUtils.isPassedOnboard(mActivity) && !Settings.getInstance(mActivity).getSwipeEpisodeEnabled() && !PrefUtils.getSwipePromotionWasDisplayed(mActivity)) {
            // The swipe promo appears only for onboarded users with swipe disabled, and only until
            // its shown flag is stored.
            DialogFragmentUtils.showDialog(SwipePromoDialog.newInstance(false), "SwipePromoDialog", mActivity);
        }

        // Reset the navigation selection when the user has changed
        if (mUserId != null && !mUserId.equals(Settings.getInstance(mActivity).getUserId())) {
            // An account change updates the stored id and resets the drawer selection with null. A
            // user id that was null at onCreate never triggers this.
            mUserId = Settings.getInstance(mActivity).getUserId();
            mView.selectLastNavigationDrawerItem(null);
        }

        // Sync state is requested on each resume so that subscribers refresh their indicator.
        EventBus.getDefault().post(new Events.GetSyncState());

        // The login entry's visibility is recomputed on every resume.
        updateNavigationLogin();


        // Verification runs on each resume. The first call creates the billing manager, and later
        // calls only re-query purchases.
        verifyMemberShip();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    public void openDownloadSettings() {
        // Opens download settings.
        Intent intent = new Intent(mActivity, DownloadSettingsActivity.class);
        mActivity.startActivity(intent);
    }

    public void openSearch() {
        // Opens search with true as the second argument.
        Intent intent = SearchActivity.newInstance(mActivity, true);
        mActivity.startActivity(intent);
    }

    public void openStarredChannel(Favorite favorite) {
        Context context = mActivity;
        // Opens the catalogue on the starred channel.
        mActivity.startActivity(CatalogueNewActivity.createIntentOpenStarredChannel(context, favorite));
    }

    public void playGeneralAudio(Intent playIntent) {
        // An intent that is null or has no data Uri is ignored without playing anything.
        if (playIntent != null && playIntent.getData() != null) {
            PlaybackHelper.getInstance(mActivity).playGeneralAudio(mActivity, playIntent);
        }

    }

    /**
     * Share subscription or playlist
     *
     * @param isSubscriptionChannel true for subscription, false for playlists
     */
    public void shareChannel(boolean isSubscriptionChannel) {
        // Picks the current category or playlist. When none is cached, the id, slug and title are
        // null and access defaults to public.
        Channel channel = isSubscriptionChannel ? getCategory() : getPlaylist();

        String channelId = channel != null ? channel.id : null;
        String channelSlug = channel != null ? channel.slug : null;
        String channelTitle = channel != null ? channel.title : null;
        String channelType = isSubscriptionChannel ? "subscription" : "playlist";
        boolean channelAccess = channel != null ? channel.isPublic() : true;
        // The fully qualified ChannelUtils is needed because the imported ChannelUtils is a
        // different class from fm.player.data.common.
        fm.player.channels.ChannelUtils.share((FragmentActivity) getActivity(), channelId, channelSlug, channelTitle, channelType, channelAccess);

    }

    /**
     * Adds or removes grid style 1, saves the settings and posts an event so that listeners redraw
     * with the new value.
     */
    public void showEpisodesCount(boolean show) {

        if (show) {
            Settings.getInstance(getContext()).display().addSeriesGridItemStyle(1);
        } else {
            Settings.getInstance(getContext()).display().removeSeriesGridItemStyle(1);
        }
        // Without save, the style change stays in memory only.
        Settings.getInstance(getContext()).save();
        EventBus.getDefault().post(new Events.ShowEpisodesCountEvent(show));

    }

    /**
     * The playlist type is read from the last-selected playlist in preferences, not from
     * selectedChannelUri. For a file-system playlist this picks the file-system dialog variant.
     */
    public void sortOrder(Uri selectedChannelUri, boolean isPlaylist) {

        if (isPlaylist) {

            if ("file_system_playlist".equals(getPlaylistType())) {
                SortOrderEpisodesDialogFragment.newInstanceFileSystemPlaylist(selectedChannelUri).show(mActivity.getSupportFragmentManager(), "SortOrderDialogFragment");
            } else {
                SortOrderEpisodesDialogFragment.newInstance(selectedChannelUri, true).show(mActivity.getSupportFragmentManager(), "SortOrderDialogFragment");
            }
        } else {
            // For categories, the boolean argument is true only when the Uri equals the channel
            // Uri for "-9". selectedChannelUri must be non-null because equals is called on it.
            SortOrderEpisodesDialogFragment.newInstance(selectedChannelUri, selectedChannelUri.equals(ApiContract.Channels.getChannelUri("-9"))).show(mActivity.getSupportFragmentManager(), "SortOrderDialogFragment");
        }
    }

    public void sortOrderSeries(Uri selectedChannelUri) {
        // Shows the series sort dialog for the given channel Uri.
        SortOrderSeriesDialogFragment.newInstance(selectedChannelUri).show(mActivity.getSupportFragmentManager(), "SortOrderSeriesDialogFragment");
    }

    /**
     * Force-offline mode and having no network both show a toast and post SyncState(false) with
     * empty lists, so listeners stop any sync indicator. Only the online case starts a manual
     * sync.
     */
    public void sync() {

        if (Settings.getInstance(mActivity).isForceOffline()) {
            App.getApp().showToast(mActivity.getResources().getString(R.string.alert_force_offline_note));
            EventBus.getDefault().post(new Events.SyncState(false, new ArrayList<>(), new ArrayList<>()));
            return;
        }

        if (DeviceAndNetworkUtils.isOnline(mActivity)) {
            ServiceHelper.getInstance(mActivity).synchronizeAppManual();
            App.getApp().showToast(mActivity.getResources().getString(R.string.alert_updating));
        } else {
            App.getApp().showToast(mActivity.getResources().getString(R.string.alert_no_network_connection));
            EventBus.getDefault().post(new Events.SyncState(false, new ArrayList<>(), new ArrayList<>()));
        }
    }

    public void onEvent(Events.NewPlaylistCreated newPlaylistCreated) {
        // Restarts without the force flag, because a new playlist changes the count. Stats are
        // reloaded with the application context.
        mActivity.getSupportLoaderManager().restartLoader(LOADER_PLAYLISTS, null, this);
        StatsHelper.loadStats(mActivity.getApplicationContext());
    }

    public void onEventMainThread(Events.UserChangedEvent event) {

        // Refreshes login visibility whenever the user changes.
        updateNavigationLogin();
    }

    public void onEvent(Events.SubscriptionCategoryUpdated event) {
        // The flag must be set before the restart so that a same-size result still reaches the
        // view. MemCache is refreshed as well.
        mForceUpdateSubscriptionCategories = true;
        mActivity.getSupportLoaderManager().restartLoader(LOADER_MANAGED_CHANNELS, null, this);
        MemCache.updateManagedChannels(getContext());
    }

    public void onEvent(Events.PlaylistUpdated event) {
        // A same-size playlist update, such as a rename, still reaches the view because of this
        // flag.
        mForceUpdatePlaylists = true;
        mActivity.getSupportLoaderManager().restartLoader(LOADER_PLAYLISTS, null, this);
    }

    /**
     * Every gold SKU is checked, and each owned one overwrites the details, so the last owned SKU
     * in this order wins. A stored platinum or pro membership name triggers FA.premiumDowngraded
     * with the old name and the owned SKU. It requires a non-null mBillingManager, which the
     * worker task ensures.
     */
    private BillingVerificationResult verifyGoldPlan(@Nullable Membership membership) {
        boolean plan = false;
        Purchase planDetails = null;
        {
            final String sku = "gold_plan_monthly";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);

                if (membership != null && membership.plan != null && (MembershipUtils.isPlatinumMember(membership.plan.name) || MembershipUtils.isProMember(membership.plan.name))) {
                    FA.premiumDowngraded(getContext(), membership.plan.name, sku);
                }
            }
        }

        {
            final String sku = "gold_plan_monthly_v2";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);

                if (membership != null && membership.plan != null && (MembershipUtils.isPlatinumMember(membership.plan.name) || MembershipUtils.isProMember(membership.plan.name))) {
                    FA.premiumDowngraded(getContext(), membership.plan.name, sku);
                }
            }
        }

        {
            final String sku = "gold_plan_yearly";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);

                if (membership != null && membership.plan != null && (MembershipUtils.isPlatinumMember(membership.plan.name) || MembershipUtils.isProMember(membership.plan.name))) {
                    FA.premiumDowngraded(getContext(), membership.plan.name, sku);
                }
            }
        }

        {
            final String sku = "gold_plan_yearly_v2";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);

                if (membership != null && membership.plan != null && (MembershipUtils.isPlatinumMember(membership.plan.name) || MembershipUtils.isProMember(membership.plan.name))) {
                    FA.premiumDowngraded(getContext(), membership.plan.name, sku);
                }
            }
        }

        {
            final String sku = "gold_plan_yearly_v3";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);

                if (membership != null && membership.plan != null && (MembershipUtils.isPlatinumMember(membership.plan.name) || MembershipUtils.isProMember(membership.plan.name))) {
                    FA.premiumDowngraded(getContext(), membership.plan.name, sku);
                }
            }
        }

        return new BillingVerificationResult(plan, planDetails);
    }

    /**
     * Monthly pro SKUs call FA.premiumDowngraded for a stored platinum or pro name. The yearly SKU
     * calls it only for a platinum name.
     */
    private BillingVerificationResult verifyProPlan(@Nullable Membership membership) {
        boolean plan = false;
        Purchase planDetails = null;
        {
            final String sku = "pro_plan_monthly";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);
                if (membership != null && membership.plan != null && (MembershipUtils.isPlatinumMember(membership.plan.name) || MembershipUtils.isProMember(membership.plan.name))) {
                    FA.premiumDowngraded(getContext(), membership.plan.name, sku);
                }
            }
        }

        {
            final String sku = "pro_plan_monthly_v2";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);
                if (membership != null && membership.plan != null && (MembershipUtils.isPlatinumMember(membership.plan.name) || MembershipUtils.isProMember(membership.plan.name))) {
                    FA.premiumDowngraded(getContext(), membership.plan.name, sku);
                }
            }
        }

        {
            final String sku = "pro_plan_yearly";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);

                // Unlike the monthly blocks, this one reacts only to a stored platinum plan name.
                if (membership != null && membership.plan != null && MembershipUtils.isPlatinumMember(membership.plan.name)) {
                    FA.premiumDowngraded(getContext(), membership.plan.name, sku);
                }
            }
        }

        return new BillingVerificationResult(plan, planDetails);
    }

    /**
     * Monthly platinum SKUs call FA.premiumDowngraded only for a stored platinum name, and the
     * yearly SKUs never do. The last owned SKU supplies the details.
     */
    private BillingVerificationResult verifyPatronPlan(@Nullable Membership membership) {
        boolean plan = false;
        Purchase planDetails = null;
        {
            final String sku = "platinum_plan_monthly";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);

                if (membership != null && membership.plan != null && MembershipUtils.isPlatinumMember(membership.plan.name)) {
                    FA.premiumDowngraded(getContext(), membership.plan.name, sku);
                }

            }
        }

        {
            final String sku = "platinum_plan_monthly_v2";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);

                if (membership != null && membership.plan != null && MembershipUtils.isPlatinumMember(membership.plan.name)) {
                    FA.premiumDowngraded(getContext(), membership.plan.name, sku);
                }
            }
        }

        {
            final String sku = "platinum_plan_monthly_v3";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);

                if (membership != null && membership.plan != null && MembershipUtils.isPlatinumMember(membership.plan.name)) {
                    FA.premiumDowngraded(getContext(), membership.plan.name, sku);
                }
            }
        }

        {
            // From here the yearly SKUs set the result only and make no FA call.
            final String sku = "platinum_plan_yearly";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);
            }
        }

        {
            final String sku = "platinum_plan_yearly_v2";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);
            }
        }

        {
            final String sku = "platinum_plan_yearly_v3";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);
            }
        }

        return new BillingVerificationResult(plan, planDetails);
    }

    /**
     * The remote-config products are tried in turn, each only while nothing has matched. Every
     * fixed SKU after them is then checked unconditionally and overwrites on a match. For example,
     * owning the first remote product and "com.premium_yearly_49.99" returns the fixed SKU's
     * purchase.
     */
    private BillingVerificationResult verifyPremiumPlan(@Nullable Membership membership) {
        boolean plan = false;
        Purchase planDetails = null;

        // Each RemoteConfigManager lookup passes true. The resulting product id is checked like
        // any fixed SKU.
        final String firstSku = RemoteConfigManager.subscriptionConfigFirstProduct(true);
        if (mBillingManager.ownsProduct(firstSku)) {
            plan = true;
            planDetails = mBillingManager.getPurchase(firstSku);
        }

        if (!plan) {
            final String secondProduct = RemoteConfigManager.subscriptionConfigSecondProduct(true);
            if (mBillingManager.ownsProduct(secondProduct)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(secondProduct);
            }
        }

        if (!plan) {
            final String onboardingFirstProduct = RemoteConfigManager.subscriptionConfigOnboardingFirstProduct(true);
            if (mBillingManager.ownsProduct(onboardingFirstProduct)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(onboardingFirstProduct);
            }
        }

        if (!plan) {
            final String onboardingSecondProduct = RemoteConfigManager.subscriptionConfigOnboardingSecondProduct(true);
            if (mBillingManager.ownsProduct(onboardingSecondProduct)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(onboardingSecondProduct);
            }
        }


        if (!plan) {
            // The upgrade product id comes from SubscriptionsEngineHelper and is the last
            // conditional lookup.
            final String rcUpgradeProductId = SubscriptionsEngineHelper.getUpgradePlanProductId();
            if (mBillingManager.ownsProduct(rcUpgradeProductId)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(rcUpgradeProductId);
            }
        }

        {
            // From this block on, checks run regardless of earlier matches, so a later owned SKU
            // replaces the details.
            final String sku = "com.premium_weekly_0.99";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);
            }
        }

        {
            final String sku = "pro_plan_monthly";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);
            }
        }

        {
            final String sku = "com.premium_monthly_2.39";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);
            }
        }

        {
            final String sku = "com.premium_monthly_3.19";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);
            }
        }

        {
            final String sku = "com.premium_monthly_3.99";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);
            }
        }

        {
            final String sku = "com.premium_yearly_24.99";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);
            }
        }

        {
            final String sku = "com.premium_yearly_29.99";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);
            }
        }

        {
            final String sku = "com.premium_yearly_39.99";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);
            }
        }

        {
            final String sku = "com.premium_yearly_39.99_promotion";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);
            }
        }

        {
            final String sku = "com.premium_yearly_39.99_discount_1";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);
            }
        }

        {
            final String sku = "com.premium_yearly_39.99_discount_2";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);
            }
        }

        {
            final String sku = "com.premium_yearly_39.99_discount_3";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);
            }
        }

        {
            final String sku = "com.premium_yearly_49.99";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);
            }
        }

        {
            final String sku = "com.premium_yearly_59.99";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);
            }
        }

        {
            final String sku = "com.premium_yearly_69.99";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);
            }
        }

        {
            final String sku = "com.premium_yearly_79.99";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);
            }
        }

        {
            final String sku = "com.premium_yearly_89.99";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);
            }
        }

        {
            final String sku = "com.premium_yearly_99.99";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);
            }
        }

        {
            final String sku = "com.premium_yearly_15.99";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);
            }
        }

        {
            final String sku = "com.premium_yearly_11.99";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);
            }
        }

        {
            final String sku = "com.premium_yearly_7.99";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);
            }
        }

        {
            final String sku = "com.premium_yearly_4.99";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);
            }
        }

        {
            final String sku = "com.premium_yearly_00.99_trial";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);
            }
        }

        {
            final String sku = "com.premium_yearly_14.99_offer";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);
            }
        }

        {
            final String sku = "com.premium_yearly_19.99";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);
            }
        }


        //ITC

        {
            // The _itc SKUs follow the same overwrite rule, so an owned one here replaces any
            // earlier premium match.
            final String sku = "com.premium_yearly_39.99_discount_3_itc";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);
            }
        }

        {
            final String sku = "gold_plan_yearly_v3_itc";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);
            }
        }

        {
            final String sku = "com.premium_yearly_39.99_promotion_itc";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);
            }
        }

        {
            final String sku = "com.premium_yearly_39.99_discount_2_itc";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);
            }
        }

        {
            final String sku = "com.premium_yearly_39.99_discount_1_itc";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);
            }
        }

        {
            final String sku = "pro_plan_yearly_itc";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);
            }
        }

        {
            final String sku = "com.premium_yearly_49.99_itc";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);
            }
        }

        {
            final String sku = "com.premium_yearly_39.99_itc";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);
            }
        }

        {
            final String sku = "pro_plan_monthly_itc";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);
            }
        }

        {
            final String sku = "com.premium_weekly_0.99_itc";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);
            }
        }

        {
            // Two more SKUs are checked unconditionally before the final fallbacks.
            final String sku = "podcast_player_plus_annual";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);
            }
        }

        {
            final String sku = "podcast_player_plus_monthly";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);
            }
        }

        // These last two checks run only when no earlier product matched.
        if (!plan) {
            final String sku = "com.premium_yearly_39.99";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);
            }
        }

        if (!plan) {
            final String sku = "pro_plan_monthly";
            if (mBillingManager.ownsProduct(sku)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku);
            }
        }

        return new BillingVerificationResult(plan, planDetails);
    }

    /**
     * The remote-config ad-free id is checked first, then each fixed SKU. Any owned SKU overwrites
     * the details, so the last owned one wins.
     */
    private BillingVerificationResult verifyAdFreePlan(@Nullable Membership membership) {
        boolean plan = false;
        Purchase planDetails = null;
        final String sku = RemoteConfigManager.adFreePlanSubscriptionId();
        if (mBillingManager.ownsProduct(sku)) {
            plan = true;
            planDetails = mBillingManager.getPurchase(sku);
        }

        {
            final String sku1 = "com.ad_free_monthly_0.99";
            if (mBillingManager.ownsProduct(sku1)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku1);
            }
        }

        {
            final String sku12 = "com.ad_free_monthly_1.99";
            if (mBillingManager.ownsProduct(sku12)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku12);
            }
        }

        {
            final String sku13 = "com.ad_free_monthly_4.99";
            if (mBillingManager.ownsProduct(sku13)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku13);
            }
        }

        {
            final String sku14 = "com.ad_free_yearly_9.99";
            if (mBillingManager.ownsProduct(sku14)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku14);
            }
        }

        {
            final String sku15 = "com.ad_free_yearly_19.99";
            if (mBillingManager.ownsProduct(sku15)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku15);
            }
        }

        if (!plan) {
            final String sku15 = "com.ad_free_yearly_19.99";
            if (mBillingManager.ownsProduct(sku15)) {
                plan = true;
                planDetails = mBillingManager.getPurchase(sku15);
            }
        }

        return new BillingVerificationResult(plan, planDetails);
    }

    /**
     * Checks the single Play Pass SKU. Whenever a context is available it stores ownership, true
     * or false, in preferences on every call, and both worker branches call it.
     */
    private BillingVerificationResult verifyGooglePlayPass() {
        final String sku = "com.premium_play_pass";
        boolean isGooglePlayPass = false;
        Purchase planDetails = null;
        if (mBillingManager.ownsProduct(sku)) {
            isGooglePlayPass = true;
            planDetails = mBillingManager.getPurchase(sku);
        }

        // remember if the user bought play pass
        if (getContext() != null) {
            PrefUtils.setIsPlayPassProductOwned(getContext(), isGooglePlayPass);
        }
        return new BillingVerificationResult(isGooglePlayPass, planDetails);
    }

    /**
     * Mutable pair returned by every verify method. purchaseDetails is null whenever isSubscribed
     * is false.
     */
    public class BillingVerificationResult {

        public boolean isSubscribed;
        public Purchase purchaseDetails;

        public BillingVerificationResult(boolean isSubscribed, Purchase purchaseDetails) {
            this.isSubscribed = isSubscribed;
            this.purchaseDetails = purchaseDetails;
        }
    }
}
