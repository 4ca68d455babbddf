/*
 * Packages one of eight delayed calls as a no-argument function. A constructor stores up to five
 * arguments and a variant number, and invoke later casts the arguments back to the types the
 * selected static method expects and returns that method's result. Variant 0 goes to
 * HandleInvocationsFromAdViewer.u. Variants 1 and 2 go to Rn.a with different third and fourth
 * argument types. Variants 3 to 6 go to the same Chartboost method name, differing only in the
 * type of the fourth argument, and any other value takes the else branch.
 */
package unnamed

import com.chartboost.sdk.ads.Ad
import com.chartboost.sdk.callbacks.AdCallback
import com.chartboost.sdk.events.CacheError
import com.chartboost.sdk.events.ClickError
import com.chartboost.sdk.events.ShowError
import com.chartboost.sdk.internal.caching.ExpirationReason
import com.inmobi.media.Rn
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.domain.HandleInvocationsFromAdViewer
import kotlin.jvm.internal.Ref
import org.xmlpull.v1.XmlPullParser

/**
 * Deferred call into an ad SDK; [variant] selects the target and how the
 * stored arguments are passed on.
 */
class DeferredAdAction : Function0<Any?> {
    @JvmField val variant: Int
    @JvmField val first: Any?
    @JvmField val third: Any?
    @JvmField val second: Any?
    @JvmField val fourth: Any?
    @JvmField val fifth: Any?

    constructor(ad: Ad?, callback: AdCallback?, location: String?, detail: Any?, impression: com.chartboost.sdk.impl.e?, variant: Int) {
        // This constructor stores the callback in third and the location in second. Because
        // variants 3 to 6 pass third before second, the values reach the target call in the order
        // ad, callback, location.
        this.variant = variant
        this.first = ad
        this.third = callback
        this.second = location
        this.fourth = detail
        this.fifth = impression
    }

    /**
     * General constructor that keeps the argument order. Each value must sit in the slot the
     * chosen variant casts from, because a wrongly typed non-null value shows up only as a
     * ClassCastException when invoke runs.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, variant: Int) {
        this.variant = variant
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    override fun invoke(): Any? {
        val variant = this.variant
        val fifth = this.fifth
        val fourth = this.fourth
        val third = this.third
        val second = this.second
        val first = this.first
        // There is no error for an unknown variant: any value outside 0 to 6, including a negative
        // one, falls through to the else call.
        return when (variant) {
            0 -> HandleInvocationsFromAdViewer.u(first as HandleInvocationsFromAdViewer?, second as String?, third as String?,
                fourth as String?, fifth as AdObject?)
            1 -> Rn.a(first as XmlPullParser?, second as Rn?, third as ArrayList<*>?, fourth as Ref.ObjectRef<*>?, fifth as ArrayList<*>?)
            // This is the same Rn.a name as variant 1. Overload resolution selects a different
            // method because the third and fourth arguments are cast to ParseState instead of a
            // list and an object reference.
            2 -> Rn.a(first as XmlPullParser?, second as Rn?, third as ParseState?, fourth as ParseState?, fifth as ArrayList<*>?)
            // Variants 3 to 6 differ only in the cast of the fourth argument (ClickError,
            // CacheError, ExpirationReason, ShowError), which is what selects the overload.
            3 -> com.chartboost.sdk.impl.e.a(first as Ad?, third as AdCallback?, second as String?, fourth as ClickError?,
                fifth as com.chartboost.sdk.impl.e?)
            4 -> com.chartboost.sdk.impl.e.a(first as Ad?, third as AdCallback?, second as String?, fourth as CacheError?,
                fifth as com.chartboost.sdk.impl.e?)
            5 -> com.chartboost.sdk.impl.e.a(first as Ad?, third as AdCallback?, second as String?, fourth as ExpirationReason?,
                fifth as com.chartboost.sdk.impl.e?)
            6 -> com.chartboost.sdk.impl.e.a(first as Ad?, third as AdCallback?, second as String?, fourth as ShowError?,
                fifth as com.chartboost.sdk.impl.e?)
            else -> com.chartboost.sdk.impl.pg.a(first as com.chartboost.sdk.impl.m1?, second as com.chartboost.sdk.impl.q1?,
                third as com.chartboost.sdk.impl.pg?, fourth as com.chartboost.sdk.impl.xd?,
                fifth as com.chartboost.sdk.impl.o7?)
        }
    }
}
