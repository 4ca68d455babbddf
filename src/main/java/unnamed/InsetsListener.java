/*
 * Bundles many unrelated one-method callbacks into one class: each instance holds a target object
 * and an integer kind, and whichever callback fires casts target to the type that callback expects
 * and forwards to it. Where one interface serves several targets, kind chooses the branch; the
 * other callbacks ignore kind. The creator must therefore pair kind, target and the interface the
 * instance is registered under, because a mismatch only shows up as a ClassCastException when the
 * callback runs. Instances keep no state besides these two final fields.
 */
package unnamed;

import android.view.View;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.BundledExtractorsAdapter;
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.RandomTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.material.search.SearchBar;
import com.google.common.collect.ImmutableList;
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop;
import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.sdk.ng.NextGen;
import com.smaato.sdk.ng.api.RequestManager;
import com.smaato.sdk.ng.models.AdRequest;

import fm.player.data.io.models.Series;
import fm.player.onboarding.SeriesSuggestionsFragment;
import fm.player.onboarding.UpgradeFragment;
import fm.player.onboarding.UpgradePremiumPlansScreenDialogFragment;
import fm.player.premium.ThemeWarningDialogFragment;
import fm.player.premium.promo.UpgradePromoDialogFragment;
import fm.player.premium.views.UpgradeViewBase;
import fm.player.ui.SeriesDetailActivity;
import fm.player.ui.customviews.SearchSeriesItem;
import fm.player.ui.fragments.SeriesDetailFragment;
import fm.player.ui.settings.about.ReportProblemActivity;
import fm.player.ui.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import net.pubnative.lite.sdk.TopicManager;
import net.pubnative.lite.sdk.db.OnDatabaseResetListener;
import net.pubnative.lite.sdk.models.AdRequestFactory;
import net.pubnative.lite.sdk.prefs.SessionImpressionPrefs;
import net.pubnative.lite.sdk.provider.TopicProvider;

public final class InsetsListener implements ProgressiveMediaExtractor.Factory, TrackSelectionUtil.AdaptiveTrackSelectionFactory,
        Deferred.DeferredHandler, UiUtils.GetStatusBarHeightCallback, AdRequestFactory.Callback,
        com.smaato.sdk.ng.models.AdRequestFactory.Callback, TouchExplorationListener, TimedPayloadConsumer,
        SearchSeriesItem.SponsoredContentImpressionListener, OnDatabaseResetListener,
        com.smaato.sdk.ng.db.OnDatabaseResetListener, ListenerSet.IterationFinishedEvent, ListenerSet.Event,
        NextGen.InitialisationListener, ValueConsumer, ApplyInsetsListener, DialogButtonCallback, TopicProvider.Callback,
        com.smaato.sdk.ng.provider.TopicProvider.Callback, UpgradeViewBase.UpgradeOnClickListener,
        SynchronizationGuard.CriticalSection {
    /**
     * Read only by execute, invoke(Object), onDatabaseReset, onResult and statusBarHeightResolved;
     * any value not matched in a switch takes that switch's default branch.
     */
    public final int kind;
    /**
     * Receiver of every forwarded call; it is not null-checked, and its runtime type must match
     * the branch the instance will take.
     */
    public final Object target;

    public InsetsListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    // The tag only distinguishes this constructor; the kind is fixed.
    public InsetsListener(ListenerOwner owner, OwnerTag tag) {
        // Kind 3 matches none of the switch cases here, so any switching callback on such an
        // instance takes its default branch.
        this.kind = 3;
        this.target = owner;
    }

    @Override
    public void onInitialisationFinished(boolean isInitialisationSuccessful) {
        // Hands the success flag to SmaatoSdk.a together with the target, which must be a
        // SmaatoSdkInitialisationListener.
        SmaatoSdk.a((SmaatoSdk.SmaatoSdkInitialisationListener) this.target, isInitialisationSuccessful);
    }

    @Override
    public void consume(long timeUs, PayloadBuffer buffer) {
        // Passes the sample time and buffer on with the reader's outputs field, so the target must
        // be a PayloadReader.
        PayloadUtils.consume(timeUs, buffer, ((PayloadReader) this.target).outputs);
    }

    /**
     * Appends each accepted value to the target ImmutableList.Builder; a value that is not a
     * SegmentIndex fails the cast.
     */
    @Override
    public void accept(Object obj) {
        ((ImmutableList.Builder) this.target).add((SegmentIndex) obj);
    }

    @Override
    public ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {
        // Builds a RandomTrackSelection from the definition's group, tracks and type, taking the
        // last constructor argument from the target factory.
        RandomTrackSelection.Factory factory = (RandomTrackSelection.Factory) this.target;
        return new RandomTrackSelection(definition.group, definition.tracks, definition.type, factory.a);
    }

    @Override
    public ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        // The player id is not used; each call wraps the same target ExtractorsFactory in a new
        // BundledExtractorsAdapter.
        ExtractorsFactory extractorsFactory = (ExtractorsFactory) this.target;
        return new BundledExtractorsAdapter(extractorsFactory);
    }

    @Override
    public Object execute() {
        // Kind 27 returns the loaded client metrics, kind 28 resets them through the uploader and
        // returns null, and every other kind returns the result of EventStore.cleanUp.
        switch (this.kind) {
            case 27:
                return ((ClientHealthMetricsStore) this.target).loadClientMetrics();
            case 28:
                ((Uploader) this.target).i.resetClientMetrics();
                return null;
            default:
                return ((EventStore) this.target).cleanUp();
        }
    }

    @Override
    public void handle(Provider provider) {
        // Receives the provider for the remote-config interop, registers the target as a
        // rollouts-state subscriber under the "firebase" string, then logs at debug level.
        CrashlyticsRemoteConfigListener remoteConfigListener = (CrashlyticsRemoteConfigListener) this.target;
        ((FirebaseRemoteConfigInterop) provider.get()).registerRolloutsStateSubscriber("firebase", remoteConfigListener);
        Logger.getLogger().d("Registering RemoteConfig Rollouts subscriber");
    }

    @Override
    public void invoke(Object obj) {
        // Each call reaches one Player.Listener: kind 16 reports the target Tracks through
        // onTracksChanged, any other kind reports the target MediaMetadata through
        // onMediaMetadataChanged.
        switch (this.kind) {
            case 16:
                Tracks tracks = (Tracks) this.target;
                ((Player.Listener) obj).onTracksChanged(tracks);
                return;
            default:
                MediaMetadata mediaMetadata = (MediaMetadata) this.target;
                ((Player.Listener) obj).onMediaMetadataChanged(mediaMetadata);
                return;
        }
    }

    @Override
    public void invoke(Object obj, FlagSet flagSet) {
        // Wraps flagSet in a new Player.Events and hands it with the target player to the
        // listener's onEvents.
        SimpleBasePlayer simpleBasePlayer = (SimpleBasePlayer) this.target;
        ((Player.Listener) obj).onEvents(simpleBasePlayer, new Player.Events(flagSet));
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // The target ViewState keeps the last combined insets, visible and ignoring visibility, so
        // a repeat of identical insets can be recognised.
        ViewState viewState = (ViewState) this.target;
        ArrayList nodes = viewState.nodes;
        InsetsHolder insetsHolder = windowInsetsCompat.mImpl;
        // Combines the insets for mask 519 with those for mask 64 through Insets2.max; the next
        // line does the same with the values that ignore visibility.
        Insets2 insets = Insets2.max(insetsHolder.getInsets(519), insetsHolder.getInsets(64));
        Insets2 ignoringVisibility = Insets2.max(insetsHolder.getInsetsIgnoringVisibility(519), insetsHolder.getInsetsIgnoringVisibility(64));
        // State is updated only when either combined value differs from the stored one; identical
        // insets leave the ViewState untouched.
        if (!insets.equals(viewState.lastInsets) || !ignoringVisibility.equals(viewState.lastIgnoringVisibilityInsets)) {
            viewState.lastInsets = insets;
            viewState.lastIgnoringVisibilityInsets = ignoringVisibility;
            for (int index = nodes.size() - 1; index >= 0; index--) {
                ArrayList children = ((TreeNode) nodes.get(index)).children;
                int lastIndex = children.size() - 1;
                if (lastIndex >= 0) {
                    throw ErrorFactory.listElementError(lastIndex, children);
                }
            }
        }
        // The incoming insets object is returned as it came, whether or not anything was stored.
        return windowInsetsCompat;
    }

    @Override
    public void onDatabaseReset() {
        // Kind 13 clears the pubnative SessionImpressionPrefs target; every other kind clears the
        // smaato one, so the kind must match the prefs class passed in.
        switch (this.kind) {
            case 13:
                ((SessionImpressionPrefs) this.target).nukePrefs();
                return;
            default:
                ((com.smaato.sdk.ng.prefs.SessionImpressionPrefs) this.target).nukePrefs();
                return;
        }
    }

    @Override
    public void onRequestCreated(AdRequest adRequest) {
        // Forwards the created smaato AdRequest, with the target manager, to that SDK's
        // RequestManager.a; the overload below does the same for pubnative.
        RequestManager.a((RequestManager) this.target, adRequest);
    }

    @Override
    public void onRequestCreated(net.pubnative.lite.sdk.models.AdRequest adRequest) {
        net.pubnative.lite.sdk.api.RequestManager.a((net.pubnative.lite.sdk.api.RequestManager) this.target, adRequest);
    }

    @Override
    public void onResult(List list) {
        // Kind 22 hands the topic list to the pubnative TopicManager.a; any other kind uses the
        // smaato TopicManager.a.
        switch (this.kind) {
            case 22:
                TopicManager.a((TopicManager) this.target, list);
                return;
            default:
                com.smaato.sdk.ng.TopicManager.a((com.smaato.sdk.ng.TopicManager) this.target, list);
                return;
        }
    }

    @Override
    public void onTouchExplorationStateChanged(boolean enabled) {
        SearchBar searchBar = (SearchBar) this.target;
        // Focusability in touch mode follows the touch-exploration state: enabled turns it on for
        // the search bar, disabled turns it off.
        searchBar.setFocusableInTouchMode(enabled);
    }

    @Override
    public void statusBarHeightResolved(int height) {
        // Kinds 5, 10, 11 and 25 select the report-problem activity, series-detail activity,
        // series-detail fragment and premium-plans dialog; all other kinds treat the target as an
        // UpgradePromoDialogFragment.
        switch (this.kind) {
            case 5:
                ReportProblemActivity.applyStatusBarHeight((ReportProblemActivity) this.target, height);
                return;
            case 10:
                SeriesDetailActivity.applyStatusBarHeight((SeriesDetailActivity) this.target, height);
                return;
            case 11:
                SeriesDetailFragment.applyStatusBarHeight((SeriesDetailFragment) this.target, height);
                return;
            case 25:
                UpgradePremiumPlansScreenDialogFragment.applyStatusBarHeight((UpgradePremiumPlansScreenDialogFragment) this.target, height);
                return;
            default:
                UpgradePromoDialogFragment.applyStatusBarHeight((UpgradePromoDialogFragment) this.target, height);
                return;
        }
    }

    @Override
    public void onClick(String str) {
        // Passes the clicked string straight to UpgradeFragment.onUpgradeClick with the target
        // fragment.
        UpgradeFragment.onUpgradeClick((UpgradeFragment) this.target, str);
    }

    @Override
    public void sponsoredSeriesImpression(Series series) {
        // Forwards each sponsored series impression to the target suggestions fragment.
        SeriesSuggestionsFragment.onSponsoredSeriesImpression((SeriesSuggestionsFragment) this.target, series);
    }

    @Override
    public void onClick(PromptDialog dialog, DialogButton button) {
        // Passes the dialog and the pressed button to the target theme-warning fragment's handler.
        ThemeWarningDialogFragment.onDialogButtonClick((ThemeWarningDialogFragment) this.target, dialog, button);
    }
}
