/*
 * Bundles many unrelated one-shot jobs behind one Runnable. The constructor captures an integer
 * selector and two untyped values, and run() casts those values to the types that the chosen
 * branch expects. The casts are not checked at construction, so a wrong pairing only shows up as a
 * ClassCastException when run() executes. Many branches just forward to a static helper. Others do
 * the work inline, such as running a task from a serial queue, reading tagged work ids from the
 * work database and cancelling them, or delivering credential results and errors.
 */
package unnamed

import android.content.Context
import android.database.Cursor
import android.media.AudioManager
import androidx.credentials.exceptions.GetCredentialUnknownException
import androidx.credentials.exceptions.GetCredentialUnsupportedException
import androidx.work.impl.WorkDatabase
import com.amazon.aps.ads.util.adview.ApsAdViewImpl
import com.amazon.aps.ads.util.adview.ApsAdViewWebBridge
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.sdk.AppLovinAdServiceImpl
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdLoadListener
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.util.Util
import com.inmobi.media.Ai
import com.inmobi.media.Bi
import com.ironsource.Ae
import com.ironsource.Cf
import com.ironsource.mediationsdk.logger.IronSourceError
import com.smaato.sdk.banner.widget.BannerView
import com.smaato.sdk.ng.models.Ad
import fm.player.analytics.AnalyticsUtils
import fm.player.analytics.models.Event
import fm.player.appbundles.AppBundlesHelper
import fm.player.campaigns.storage.CampaignsStorage
import fm.player.ui.BaseActivity
import java.util.UUID
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

/**
 * Runs one of several deferred actions, selected by [kind], on the two captured values [first] and [second].
 */
class TaskRunnable5(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Runnable {

    /**
     * Kinds 0 to 28 are matched one by one. Any other value, including a negative one, falls to
     * the last branch, which treats first as an ExecutorProvider.
     */
    override fun run() {
        when (kind) {
            // A branch that casts to a nullable type lets a null value through to the callee. A
            // branch that casts to a non-null type throws NullPointerException on null.
            0 -> Ae.j(first as com.ironsource.re?, second as IronSourceError?)
            1 -> AnalyticsUtils.trackEvent(first as Context?, second as Event?)
            2 -> AppBundlesHelper.checkBundles(first as Context?, second as AppBundlesHelper.AppBundlesCompletionListener?)
            3 -> {
                val queue = first as SerialTaskQueue
                val task = second as Runnable
                // The finally moves the queue on even when the task throws, so one failing task
                // cannot stall it. The task's exception still propagates after scheduleNext
                // returns.
                try {
                    task.run()
                } finally {
                    queue.scheduleNext()
                }
            }
            4 -> AppLovinAdServiceImpl.e(first as AppLovinAdLoadListener?, second as com.applovin.impl.sdk.ad.b?)
            5 -> AppLovinAdapterAdViewListener.a(first as AppLovinAdapterAdViewListener?, second as AppLovinAd?)
            6 -> AppLovinFullscreenActivity.e(first as AppLovinFullscreenActivity?, second as Long?)
            7 -> AppLovinFullscreenActivity.f(first as AppLovinFullscreenActivity?, second as com.applovin.impl.r2?)
            8 -> ApsAdViewImpl.f(first as ApsAdViewImpl?, second as String?)
            9 -> ApsAdViewWebBridge.a(first as ApsAdViewWebBridge?, second as String?)
            10 -> {
                val context = first as Context
                val listener = second as AudioSetupListener
                // The AudioManager, which may be null, is stored in the shared holder before the
                // listener is notified, so the listener can already read it.
                AudioManagerHolder.audioManager = context.getSystemService("audio") as AudioManager?
                listener.onAudioManagerReady()
            }
            11 -> {
                val dispatcher = first as AudioRendererEventListener.EventDispatcher
                val decoderName = second as String?
                Util.castNonNull(dispatcher.b).onAudioDecoderReleased(decoderName)
            }
            12 -> {
                val callback = first as AudioRendererCallback
                // Taking the stats lock makes earlier writes to them visible here.
                synchronized(second as DecoderStats) {}
                val player = callback.player
                val libraryTag = LibraryInfo.tag
                val analytics = player.session.analytics
                // The event is stamped with the time for the period that the tracker currently
                // marks as playing.
                analytics.sendEvent(analytics.eventTimeFor(analytics.periodTracker.playingPeriod), 1013, AnalyticsEventInvoker(9))
            }
            13 -> {
                val properties = first as TextProperties
                // The new state is stored before the change is built, so properties.state and the
                // posted StateChange hold the same value.
                val newState = (second as ConstantFunction).apply(properties.state)
                properties.state = newState
                val change = StateChange(properties, newState, 1)
                val handler = properties.handler as LooperHandler
                // Only post while the handler's thread is still running.
                if (handler.handler.looper.thread.isAlive) {
                    // If the thread has ended, the new state is still kept, but no change is
                    // delivered.
                    handler.post(change)
                }
            }
            14 -> BannerView.o(first as BannerView?, second as Ad?)
            15 -> BaseActivity.showMessage(first as BaseActivity?, second as String?)
            16 -> Bi.a(first as Function1<Ai, Unit>?, second as Ai?)
            17 -> CampaignsStorage.saveCampaigns(first as CampaignsStorage?, second as ArrayList<*>?)
            18 -> {
                val workController = first as WorkController
                // cancelWork receives the string form of the UUID.
                val id = (second as UUID).toString()
                Delay.cancelWork(workController, id)
            }
            19 -> {
                val workDatabase = first as WorkDatabase
                val workController = second as WorkController
                val workSpecs = workDatabase.u()
                // Selects the ids of work specs that carry the tag bound on the next line and
                // whose state is not 2, 3 or 5. The statement is acquired with one argument slot.
                val query = SqlStatement.acquire(1, "SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM worktag WHERE tag=?)")
                query.bindString(1, "offline_ping_sender_work")
                val database = workSpecs.database
                database.checkThread()
                val cursor: Cursor = database.query(query)
                // All rows are copied into a list sized by the row count. The cursor and the
                // statement are released in finally, even if reading fails, before any
                // cancellation starts.
                val ids = try {
                    val list = ArrayList<String?>(cursor.count)
                    while (cursor.moveToNext()) {
                        list.add(cursor.getString(0))
                    }
                    list
                } finally {
                    cursor.close()
                    query.release()
                }
                // Cancelling runs only after the cursor is closed. An empty result cancels
                // nothing.
                for (id in ids) {
                    Delay.cancelWork(workController, id)
                }
            }
            20 -> Cf.b(first as com.ironsource.dg?, second as com.ironsource.environment.thread.a?)
            21 -> {
                val observers = first as List<*>
                val tracker = second as StateTracker
                // Each observer receives tracker.currentState, read again on every pass. An
                // element that is not a TrackerObserver throws ClassCastException, and the
                // observers after it are not notified.
                for (observer in observers) {
                    (observer as TrackerObserver).onStateChanged(tracker.currentState)
                }
            }
            22 -> {
                // Kinds 22 to 24 deliver to the receiver of a CredentialCallbacks. Kinds 26 to 28
                // and the default branch do the same through an ExecutorProvider.
                val callbacks = first as CredentialCallbacks
                val errorRef = second as Ref.ObjectRef<*>
                // The ObjectRef's element is read only when this job runs, so the error delivered
                // is whatever the ref holds at that moment.
                callbacks.receiver().onError(errorRef.element)
            }
            23 -> {
                val callbacks = first as CredentialCallbacks
                val error = second as GetCredentialUnknownException?
                callbacks.receiver().onError(error)
            }
            24 -> {
                val callbacks = first as CredentialCallbacks
                val result = second as CredentialResult?
                callbacks.receiver().onResult(result)
            }
            // second is passed to onError as it is, without a cast.
            25 -> (first as CredentialResultCallback).onError(second)
            26 -> {
                val provider = first as ExecutorProvider
                val errorRef = second as Ref.ObjectRef<*>
                // As in kind 22, the error is read from the ref only at run time.
                provider.receiver().onError(errorRef.element)
            }
            27 -> {
                val provider = first as ExecutorProvider
                val result = second as CredentialResult?
                provider.receiver().onResult(result)
            }
            28 -> {
                val provider = first as ExecutorProvider
                val error = second as GetCredentialUnsupportedException?
                provider.receiver().onError(error)
            }
            else -> {
                // Any unmatched kind ends up here, so first must be an ExecutorProvider or the
                // cast fails.
                val provider = first as ExecutorProvider
                val error = second as GetCredentialUnknownException?
                provider.receiver().onError(error)
            }
        }
    }
}
