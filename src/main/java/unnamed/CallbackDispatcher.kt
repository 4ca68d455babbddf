/*
 * Adapts one single-argument function type to twenty-one unrelated callback branches. The
 * constructor captures a kind number and two arguments, and invoke casts those arguments and the
 * incoming value to the types that kind expects, then forwards them. Nothing is checked when the
 * object is built, so a kind paired with arguments of the wrong type fails with a
 * ClassCastException only when invoke runs. Kinds 2 to 4 share one pattern: check a cancellation
 * signal, build an Intent for a hidden activity that carries a result receiver and the flow's
 * pending intent, then start it.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.CancellationSignal
import android.view.View
import androidx.credentials.playservices.controllers.identityauth.HiddenActivity
import androidx.credentials.playservices.controllers.identitycredentials.IdentityCredentialApiHiddenActivity
import com.chartboost.sdk.internal.Model.CBError
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.identitycredentials.PendingGetCredentialHandle
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Ej
import com.inmobi.media.Hd
import com.inmobi.media.Jg
import com.moloco.sdk.publisher.createAdInfo
import com.unity3d.ads.core.data.datasource.AndroidUnityBootConfigDataSource
import fm.player.campaigns.models.Campaign
import fm.player.ui.settings.experimental.CampaignPickerActivity
import java.io.IOException
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

/** Routes a callback value to the handler selected by [kind], together with the two captured arguments. */
class CallbackDispatcher(
    val kind: Int,
    val firstArg: Any?,
    val secondArg: Any?,
) : Function1<Any?, Any?> {

    /**
     * Secondary constructor fixed to kind 18. The adID becomes firstArg and deepLink becomes
     * secondArg, which is the order in which branch 18 casts them back.
     */
    constructor(deepLink: com.chartboost.sdk.impl.q9, adID: String) : this(18, adID, deepLink)

    /**
     * Kinds 0, 1, 7 to 9 and 16 to 19, plus the last branch, return whatever their handler
     * returns. Kind 12 returns null for an unmatched event, and the remaining kinds return Unit.
     * Any kind outside 0 to 19, negative ones included, reaches the last branch.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> AndroidUnityBootConfigDataSource.a(firstArg as String, secondArg as Ref.ObjectRef<*>, value as String)
            1 -> CampaignPickerActivity.handleCampaignSelected(firstArg as CampaignPickerActivity, secondArg as Ref.ObjectRef<*>, value as Campaign)
            2 -> {
                val callbacks = secondArg as CredentialCallbacks
                val signal = firstArg as CancellationSignal
                val context = callbacks.context
                val response = value as BeginSignInResult
                // The check comes before the Intent is built, so a request that is already
                // cancelled launches nothing and returns Unit.
                if (CancellationChecks.isCancelled(signal)) {
                    return Unit
                }
                val startImpl = Intent(context, HiddenActivity::class.java)
                // The receiver is tagged with this flow's name. Kind 4 uses the same helper with
                // its own tag.
                CredentialIntents.putResultReceiver(callbacks.resultReceiver, startImpl, "BEGIN_SIGN_IN")
                startImpl.putExtra("EXTRA_FLOW_PENDING_INTENT", response.pendingIntent)
                try {
                    context.startActivity(startImpl)
                } catch (_: Exception) {
                    // Cancellation is checked again because the request may have been cancelled
                    // since the first check. The failure is posted to the callbacks' executor only
                    // while the request is still live.
                    if (!CancellationChecks.isCancelled(signal)) {
                        callbacks.executor.execute(DispatchRunnable(callbacks, 25))
                    }
                }
                Unit
            }
            3 -> {
                val controller = secondArg as CredentialController
                val signal = firstArg as CancellationSignal
                val context = controller.context
                val handle = value as PendingGetCredentialHandle
                if (CancellationChecks.isCancelled(signal)) {
                    return Unit
                }
                val startImpl = Intent(context, IdentityCredentialApiHiddenActivity::class.java)
                startImpl.setFlags(65536)
                // This branch wraps the receiver through asExtra rather than putResultReceiver,
                // and it sends an error name as a separate extra.
                startImpl.putExtra("RESULT_RECEIVER", CredentialIntents.asExtra(controller.resultReceiver))
                startImpl.putExtra("EXTRA_FLOW_PENDING_INTENT", handle.pendingIntent)
                startImpl.putExtra("EXTRA_ERROR_NAME", "GET_UNKNOWN")
                // Unlike kinds 2 and 4, there is no try block here, so a failure to start the
                // activity propagates to whoever invoked this function.
                context.startActivity(startImpl)
                Unit
            }
            4 -> {
                val provider = secondArg as ExecutorProvider
                val signal = firstArg as CancellationSignal
                val context = provider.context
                val pendingIntent = value as PendingIntent
                if (CancellationChecks.isCancelled(signal)) {
                    return Unit
                }
                val startImpl = Intent(context, HiddenActivity::class.java)
                CredentialIntents.putResultReceiver(provider.resultReceiver, startImpl, "SIGN_IN_INTENT")
                startImpl.putExtra("EXTRA_FLOW_PENDING_INTENT", pendingIntent)
                try {
                    context.startActivity(startImpl)
                } catch (_: Exception) {
                    if (!CancellationChecks.isCancelled(signal)) {
                        // This follows the same rule as kind 2: a start failure is reported only
                        // if the request has not been cancelled in the meantime.
                        provider.executor.execute(DispatchRunnable(provider, 26))
                    }
                }
                Unit
            }
            5 -> {
                val holder = firstArg as StreamState
                val finisher = secondArg as MultiPurposeHolder
                // The cast only asserts that the value is an IOException; its content is not used.
                value as IOException
                // Holding the holder's monitor makes markFinished run mutually exclusive with
                // other code that synchronizes on the same StreamState.
                synchronized(holder) {
                    finisher.markFinished()
                }
                Unit
            }
            6 -> {
                val handler = firstArg as HandlerHolder
                val runnable = secondArg as PendingRunnable
                value as Throwable
                // On any reported Throwable, the runnable is taken off the handler's queue so it
                // does not run later. Removing a runnable that is not queued does nothing.
                handler.handler.removeCallbacks(runnable)
                Unit
            }
            7 -> Hd.a(firstArg as Hd, secondArg as com.inmobi.media.tm, (value as InMobiNative?)!!)
            8 -> Hd.a(firstArg as Hd, secondArg as InMobiAdRequestStatus, value as InMobiNative)
            9 -> Hd.a(firstArg as Hd, secondArg as AdMetaInfo?, value as InMobiNative)
            10 -> {
                // The first function is optional and is skipped when null. The second is then
                // always invoked with the same value.
                val onSuccess = firstArg as Function1<Any?, Any?>?
                val onError = secondArg as Function1<Any?, Any?>
                if (onSuccess != null) {
                    onSuccess.invoke(value)
                }
                onError.invoke(value)
                Unit
            }
            11 -> {
                val listener = firstArg as com.moloco.sdk.internal.publisher.h
                val loader = secondArg as com.moloco.sdk.internal.publisher.g
                // The incoming value is ignored; only the captured listener and loader are used.
                listener.onRewardedVideoCompleted(createAdInfo(loader.c))
                Unit
            }
            12 -> {
                val state = (firstArg as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.u).i
                val callbacks = secondArg as com.moloco.sdk.internal.publisher.d1
                val event = value as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.d
                // Events are compared with equals in a fixed order. Three of them produce the same
                // state update with TRUE, four map to calls on callbacks, and any instance of the
                // matched class forwards its own payload.
                if (event.equals(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b.e)) {
                    state.updateState(null, java.lang.Boolean.TRUE)
                } else if (event.equals(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b.a)) {
                    state.updateState(null, java.lang.Boolean.TRUE)
                } else if (event.equals(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b.c)) {
                    state.updateState(null, java.lang.Boolean.TRUE)
                } else if (event.equals(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b.g)) {
                    callbacks.a(true)
                } else if (event.equals(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b.h)) {
                    callbacks.b()
                } else if (event.equals(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b.b)) {
                    callbacks.a(false)
                } else if (event.equals(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.a.a)) {
                    callbacks.c()
                } else if (event is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.c) {
                    callbacks.a(event.a)
                } else if (!event.equals(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b.f) &&
                    !event.equals(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b.d)
                ) {
                    BranchErrors.noMatch()
                    return null
                }
                Unit
            }
            13 -> {
                val handleLink = firstArg as Function0<Unit>
                val inlineInstall = secondArg as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.k?
                val adm = value as String
                // The link handler runs first. After it, the inline installer, if present,
                // receives the string value.
                handleLink.invoke()
                if (inlineInstall != null) {
                    inlineInstall.a(adm)
                }
                Unit
            }
            14 -> {
                val moduleAction = firstArg as Function1<Any?, Any?>
                val provider = secondArg as Source
                val next = value as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d
                // The provider is updated before the action runs, so anything that reads the
                // provider during the action already sees the new value.
                provider.setValue(next)
                moduleAction.invoke(next)
                Unit
            }
            15 -> {
                val callback = secondArg as Function1<Any?, Any?>
                val previous = firstArg as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d
                val info = value as LayoutInfo
                // The first component is carried over unchanged from the previous value; only the
                // other two are recomputed from the layout info.
                val winSize = previous.a
                val offset = OffsetUtil.xOf(CoroutineBuilders.coordinatesOf(info)).toInt()
                // The pixel position is truncated to an Int and then divided by the screen
                // density. For example, an x of 301.7 px at density 2.0 gives 301 / 2.0 = 150.5.
                val winWidth = offset / Resources.getSystem().displayMetrics.density
                val offset2 = OffsetUtil.yOf(CoroutineBuilders.coordinatesOf(info)).toInt()
                val deviceWinSize = com.moloco.sdk.xenoss.sdkdevkit.android.core.services.g(winWidth, offset2 / Resources.getSystem().displayMetrics.density)
                // The size is packed as width in the upper and height in the lower 32 bits.
                val packedSize = (info as MeasuredLayoutInfo).packedSize
                // For example, packedSize (400L shl 32) or 300L at density 2.0 gives a width of
                // 200.0 and a height of 150.0.
                val height = (packedSize and 0xffffffffL).toInt() / Resources.getSystem().displayMetrics.density
                val width = (packedSize shr 32).toInt() / Resources.getSystem().displayMetrics.density
                val next = com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d(winSize, deviceWinSize,
                        com.moloco.sdk.xenoss.sdkdevkit.android.core.services.h(width, height)
                    )
                // The callback fires only for a positive size that differs from previous, so an
                // unchanged or zero-sized layout triggers nothing. Whether the value differs is
                // decided by equals on the new value.
                if (height > 0.0f && width > 0.0f && !next.equals(previous)) {
                    callback.invoke(next)
                }
                Unit
            }
            16 -> {
                val fallback = firstArg as Function2<Context, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.n, View>
                val ad = secondArg as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.n
                val context = value as Context
                // This returns the View built by the fallback for the given context and ad, rather
                // than Unit.
                return fallback.invoke(context, ad)
            }
            17 -> {
                val adID = firstArg as com.chartboost.sdk.impl.id
                val externalRoute = secondArg as com.chartboost.sdk.impl.hl
                // A null view is allowed here and is passed on as is.
                com.chartboost.sdk.impl.hg.a(adID, externalRoute, value as View?)
            }
            18 -> {
                val adID = firstArg as String
                val deepLink = secondArg as com.chartboost.sdk.impl.q9
                val htmlString = value as com.chartboost.sdk.impl.r9
                com.chartboost.sdk.impl.q9.a(deepLink, adID, htmlString)
            }
            // A null value throws a NullPointerException here because of the non-null assertion.
            19 -> com.chartboost.sdk.impl.u7.a(firstArg as com.chartboost.sdk.impl.t6, secondArg as CBError?, (value as com.chartboost.sdk.impl.ok.a?)!!)
            else -> com.inmobi.media.ub.a(firstArg as com.inmobi.media.ub, secondArg as Jg, value as Ej?)
        }
    }
}
