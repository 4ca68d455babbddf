/*
 * Routes callbacks from many unrelated listener interfaces to a single target object, choosing the
 * target's handler from the kind code fixed at construction. Each instance holds one target and
 * one kind. Methods shared by several callers switch on kind and cast target to the matching type,
 * while single-caller methods ignore kind and cast directly. A kind paired with the wrong target
 * type fails only when the callback fires, with a ClassCastException. A few methods do the work
 * themselves: recording progress, tracking window insets and updating database state inside a
 * transaction.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.applovin.shadow.okhttp3.Call;
import com.applovin.shadow.okhttp3.EventListener;
import com.applovin.shadow.okhttp3.internal.Util;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.search.SearchBar;
import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.sdk.ng.NextGen;
import com.smaato.sdk.ng.api.RequestManager;
import com.smaato.sdk.ng.models.AdRequest;

import fm.player.data.io.models.Series;
import fm.player.onboarding.SeriesSuggestionsFragment;
import fm.player.onboarding.UpgradeFragment;
import fm.player.onboarding.UpgradePremiumPlansScreenDialogFragment;
import fm.player.premium.PremiumUpgradeActivity;
import fm.player.premium.ThemeWarningDialogFragment;
import fm.player.premium.promo.UpgradePromoDialogFragment;
import fm.player.premium.views.UpgradeViewBase;
import fm.player.ui.SeriesDetailActivity;
import fm.player.ui.customviews.SearchSeriesItem;
import fm.player.ui.fragments.SeriesDetailFragment;
import fm.player.ui.fragments.dialog.PremiumLearnMoreDialogFragment;
import fm.player.ui.settings.about.ReportProblemActivity;
import fm.player.ui.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

import net.pubnative.lite.sdk.TopicManager;
import net.pubnative.lite.sdk.db.OnDatabaseResetListener;
import net.pubnative.lite.sdk.models.AdRequestFactory;
import net.pubnative.lite.sdk.prefs.SessionImpressionPrefs;
import net.pubnative.lite.sdk.provider.TopicProvider;

public final class MultiDispatchListener implements MaterialDialog.SingleButtonCallback, UpgradeViewBase.UpgradeOnClickListener, TransactionWork, UiUtils.GetStatusBarHeightCallback, AdRequestFactory.Callback, com.smaato.sdk.ng.models.AdRequestFactory.Callback, TimedDataConsumer, ProviderHandler, SearchSeriesItem.SponsoredContentImpressionListener, OnDatabaseResetListener, com.smaato.sdk.ng.db.OnDatabaseResetListener, NextGen.InitialisationListener, ProgressCallback, InsetsHandler, TopicProvider.Callback, com.smaato.sdk.ng.provider.TopicProvider.Callback, ValueConsumer, EventListener.Factory, Continuation {
    /**
     * Selects the branch in methods that switch; each switch sends every unlisted value to its
     * default branch.
     */
    public final int kind;
    /**
     * Receives every callback; its runtime type must match whatever the kind-selected branch casts
     * it to.
     */
    public final Object target;

    public MultiDispatchListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes kind at 5, which no switch here lists, so such an instance only ever takes default
     * branches or kind-free methods.
     */
    public MultiDispatchListener(DispatchOwner owner, ConstructorMarker marker) {
        this.kind = 5;
        this.target = owner;
    }

    @Override
    public final void dispatchTimed(long j, DataBuffer buffer) {
        OutputHolder outputHolder = (OutputHolder) this.target;
        // Kind 11 uses consume; every other kind uses consumeAlternate, and both write into the
        // holder's outputs.
        switch (this.kind) {
            case 11:
                TimedDataUtil.consume(j, buffer, outputHolder.outputs);
                return;
            default:
                TimedDataUtil.consumeAlternate(j, buffer, outputHolder.outputs);
                return;
        }
    }

    @Override
    public final void onClick(MaterialDialog themedDialog, DialogAction dialogAction) {
        // Kind 0 treats the target as the learn-more dialog; any other kind treats it as the theme
        // warning dialog.
        switch (this.kind) {
            case 0:
                PremiumLearnMoreDialogFragment.onLearnMoreClick((PremiumLearnMoreDialogFragment) this.target, themedDialog, dialogAction);
                return;
            default:
                ThemeWarningDialogFragment.onUpgradeClicked((ThemeWarningDialogFragment) this.target, themedDialog, dialogAction);
                return;
        }
    }

    @Override
    public final void onClick(String str) {
        // Kind 1 sends the chosen plan string to the upgrade activity; any other kind sends it to
        // the upgrade fragment.
        switch (this.kind) {
            case 1:
                PremiumUpgradeActivity.onPlanSelected((PremiumUpgradeActivity) this.target, str);
                return;
            default:
                UpgradeFragment.onPlanClicked((UpgradeFragment) this.target, str);
                return;
        }
    }

    @Override
    public final Object then(Task task) {
        ((CountDownLatch) this.target).countDown();
        return null;
    }

    @Override // com.applovin.shadow.okhttp3.EventListener.Factory
    public final EventListener create(Call call) {
        return Util.a((EventListener) this.target, call);
    }

    @Override
    public final void registerRolloutsSubscriber(ComponentProvider provider) {
        RolloutsSubscriber subscriber = (RolloutsSubscriber) this.target;
        RolloutsState state = ((RemoteConfigProvider) provider.get()).getComponent().rolloutsState;
        ((Set) state.subscribers).add(subscriber);
        Task task = ((ConfigFetcher) state.configFetcher).fetch();
        task.addOnSuccessListener((Executor) state.executor, new TaskCallback(14, state, task, subscriber));
        // Level 3 is Log.DEBUG, so this message is written only when debug logging is enabled for
        // that tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", null);
        }
    }

    @Override
    public final void accept(Object obj) {
        ((TimedValueSink) this.target).receive((TimedValue) obj);
    }

    @Override // net.pubnative.lite.sdk.provider.TopicProvider.Callback
    public final void onResult(List list) {
        // Kind 21 passes topics to the net.pubnative TopicManager; any other kind uses the
        // com.smaato.sdk.ng one.
        switch (this.kind) {
            case 21:
                TopicManager.a((TopicManager) this.target, list);
                return;
            default:
                com.smaato.sdk.ng.TopicManager.a((com.smaato.sdk.ng.TopicManager) this.target, list);
                return;
        }
    }

    @Override // android.view.accessibility.AccessibilityManager.TouchExplorationStateChangeListener
    public final void onTouchExplorationStateChanged(boolean z) {
        SearchBar searchBar = (SearchBar) this.target;
        int searchBarConstant = SearchBar.q;
        // Focus in touch mode is switched on exactly when touch exploration is enabled.
        searchBar.setFocusableInTouchMode(z);
    }

    @Override // net.pubnative.lite.sdk.models.AdRequestFactory.Callback
    public final void onRequestCreated(net.pubnative.lite.sdk.models.AdRequest adRequest) {
        net.pubnative.lite.sdk.api.RequestManager.a((net.pubnative.lite.sdk.api.RequestManager) this.target, adRequest);
    }

    @Override // com.smaato.sdk.ng.models.AdRequestFactory.Callback
    public final void onRequestCreated(AdRequest adRequest) {
        RequestManager.a((RequestManager) this.target, adRequest);
    }

    @Override
    public final void onDatabaseReset() {
        // Kind 15 clears the net.pubnative impression prefs; any other kind clears the
        // com.smaato.sdk.ng ones.
        switch (this.kind) {
            case 15:
                ((SessionImpressionPrefs) this.target).nukePrefs();
                return;
            default:
                ((com.smaato.sdk.ng.prefs.SessionImpressionPrefs) this.target).nukePrefs();
                return;
        }
    }

    @Override
    public final void onInitialisationFinished(boolean z) {
        SmaatoSdk.a((SmaatoSdk.SmaatoSdkInitialisationListener) this.target, z);
    }

    @Override
    public final InsetsSnapshot applyWindowInsetsPadding(View view, InsetsSnapshot snapshot) {
        InsetsDispatcher dispatcher = (InsetsDispatcher) this.target;
        ArrayList groups = dispatcher.groups;
        InsetsImpl impl = snapshot.impl;
        // Visible insets combine the two type masks; stable insets use the same masks while
        // ignoring visibility.
        InsetValues visible = InsetValues.combine(impl.getInsets(519), impl.getInsets(64));
        InsetValues stable = InsetValues.combine(impl.getInsetsIgnoringVisibility(519), impl.getInsetsIgnoringVisibility(64));
        // When both values equal the last ones seen, nothing is stored. If either one differs,
        // both are replaced together so they stay consistent.
        if (!visible.equals(dispatcher.insets) || !stable.equals(dispatcher.stableInsets)) {
            dispatcher.insets = visible;
            dispatcher.stableInsets = stable;
            for (int size = groups.size() - 1; size >= 0; size--) {
                ArrayList listeners = ((ListenerGroup) groups.get(size)).listeners;
                int last = listeners.size() - 1;
                if (last >= 0) {
                    throw ListOutline.failureAt(last, listeners);
                }
            }
        }
        // The same snapshot is returned, so later handlers receive these insets unchanged.
        return snapshot;
    }

    @Override // fm.player.ui.customviews.SearchSeriesItem.SponsoredContentImpressionListener
    public final void sponsoredSeriesImpression(Series series) {
        SeriesSuggestionsFragment.forwardSponsoredImpression((SeriesSuggestionsFragment) this.target, series);
    }

    @Override // fm.player.ui.utils.UiUtils.GetStatusBarHeightCallback
    public final void statusBarHeightResolved(int i) {
        // Kinds 7, 12, 13 and 24 each pick a screen; every other kind falls to the promo dialog.
        switch (this.kind) {
            case 7:
                ReportProblemActivity.applyTopInset((ReportProblemActivity) this.target, i);
                return;
            case 12:
                SeriesDetailActivity.applyStatusBarHeight((SeriesDetailActivity) this.target, i);
                return;
            case 13:
                SeriesDetailFragment.applyOverlayTopMargin((SeriesDetailFragment) this.target, i);
                return;
            case 24:
                UpgradePremiumPlansScreenDialogFragment.setFakeStatusBarHeight((UpgradePremiumPlansScreenDialogFragment) this.target, i);
                return;
            default:
                UpgradePromoDialogFragment.applyStatusBarHeight((UpgradePromoDialogFragment) this.target, i);
                return;
        }
    }

    public final void updateProgress(long j, long j2) {
        ProgressTracker tracker = ((ProgressSource) this.target).progressTracker;
        // With no tracker attached, progress reports are dropped.
        if (tracker != null) {
            // A total of 0 or -1 is treated as unknown and gives -1; otherwise, for example, total
            // 200 with 50 done gives 25.0.
            float percent = j != -1 && j != 0 ? (j2 * 100.0f) / j : -1.0f;
            tracker.progress.current = j2;
            tracker.progress.percent = percent;
            // The handler is messaged only when the total changes, such as on the first report,
            // not on every progress step.
            if (j != tracker.total) {
                tracker.total = j;
                Handler handler = tracker.handler;
                if (handler != null) {
                    // The 64-bit total is sent split into its high and low halves.
                    handler.obtainMessage(10, (int) (j >> 32), (int) j, tracker).sendToTarget();
                }
            }
        }
    }

    @Override
    public final Object execute() {
        EventStore eventStore = (EventStore) ((MetricsTask) this.target).eventStore;
        SQLiteDatabase database = eventStore.getDatabase();
        // Both statements run in one transaction so the dropped-event rows are cleared together
        // with the upload timestamp.
        database.beginTransaction();
        try {
            database.compileStatement("DELETE FROM log_event_dropped").execute();
            // The clock's time is concatenated into the SQL text as a numeric literal.
            database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.clock.getTime()).execute();
            database.setTransactionSuccessful();
        } finally {
            // Reached even if a statement throws; without the success mark set, ending the
            // transaction rolls both changes back.
            database.endTransaction();
        }
        return null;
    }
}
