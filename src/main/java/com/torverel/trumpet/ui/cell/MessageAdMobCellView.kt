/*
 * A card view that shows a native ad in one of two layouts, small or medium. inflateLayout must
 * run first: it inflates the layout for a size, records that size in cellSize and keeps the found
 * child views in a NativeAdViews binding. The private accessors then read from the binding that
 * matches cellSize. requestAdsConsent routes through the ads manager's consent check and then
 * calls populateNativeAdView, which hands those child views to a NativeAdView and fills them from
 * a NativeAd.
 */
package com.torverel.trumpet.ui.cell

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.ump.FormError
import com.torverel.trumpet.R
import unnamed.ActivityChecks
import unnamed.AdsHost
import unnamed.ConsentState
import unnamed.NativeAdViews
import unnamed.NoOpVideoCallbacks

class MessageAdMobCellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * Set only by the SMALL branch of inflateLayout, and only when every required view was found.
     */
    var smallBinding: NativeAdViews? = null
    var mediumBinding: NativeAdViews? = null
    /**
     * Decides which binding the accessors read. If the binding for this size was never set, every
     * accessor returns null and populateNativeAdView registers and fills nothing.
     */
    var cellSize: MessageSmallCellView.Size = MessageSmallCellView.Size.SMALL

    init {
        // Makes sure ConsentState is initialized
        ConsentState.Companion
    }

    /**
     * Each accessor below gives a view from the binding for the current cellSize, or null when
     * that binding is absent.
     */
    private fun getAdAppIcon(): ImageView? {
        return when (cellSize) {
            MessageSmallCellView.Size.SMALL -> smallBinding?.appIcon
            MessageSmallCellView.Size.MEDIUM -> mediumBinding?.appIcon
        }
    }

    private fun getAdCallToAction(): TextView? {
        return when (cellSize) {
            MessageSmallCellView.Size.SMALL -> smallBinding?.callToAction
            MessageSmallCellView.Size.MEDIUM -> mediumBinding?.callToAction
        }
    }

    private fun getAdHeadline(): TextView? {
        return when (cellSize) {
            MessageSmallCellView.Size.SMALL -> smallBinding?.headline
            MessageSmallCellView.Size.MEDIUM -> mediumBinding?.headline
        }
    }

    private fun getAdMedia(): MediaView? {
        return when (cellSize) {
            MessageSmallCellView.Size.SMALL -> smallBinding?.media
            MessageSmallCellView.Size.MEDIUM -> mediumBinding?.media
        }
    }

    private fun getNativeAdView(): NativeAdView? {
        return when (cellSize) {
            MessageSmallCellView.Size.SMALL -> smallBinding?.nativeAdView
            MessageSmallCellView.Size.MEDIUM -> mediumBinding?.nativeAdView
        }
    }

    /**
     * Populates a [NativeAdView] object with data from a given [NativeAd].
     *
     * @param nativeAdView The view to be populated.
     * @param nativeAd The object containing the ad's assets.
     */
    fun populateNativeAdView(nativeAdView: NativeAdView, nativeAd: NativeAd) {
        // Set the media view. Media content will be automatically populated in the media view once
        // nativeAdView.setNativeAd() is called.
        getAdMedia()?.let{ nativeAdView.mediaView = it }

        // Set other ad assets.
        getAdHeadline()?.let{ nativeAdView.headlineView = it }
        getAdCallToAction()?.let{ nativeAdView.callToActionView = it }
        getAdAppIcon()?.let{nativeAdView.iconView = it }

        // The headline is guaranteed to be in every UnifiedNativeAd.
        getAdHeadline()?.let{it.text = nativeAd.headline}

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.callToAction == null) {
            // INVISIBLE hides the button but keeps its space in the layout, so nearby views do not
            // shift.
            getAdCallToAction()?.let{it.visibility = INVISIBLE}
        }
        else {
            getAdCallToAction()?.let{it.visibility = VISIBLE}
            getAdCallToAction()?.let{it.text = nativeAd.callToAction}
        }

        if (nativeAd.icon == null) {
            // GONE removes the icon's space from the layout, unlike the INVISIBLE used for the
            // call to action.
            getAdAppIcon()?.let{it.visibility = GONE}
        }
        else {
            // The icon can be present while its drawable is null, and then the image is cleared.
            getAdAppIcon()?.let{it.setImageDrawable(nativeAd.icon?.drawable)}
            getAdAppIcon()?.let{it.visibility = VISIBLE}
        }

        // Assign native ad object to the native view.
        nativeAdView.setNativeAd(nativeAd)

        // Get the video controller for the ad, if there is media content.
        val mediaContent: MediaContent? = nativeAd.mediaContent
        val vc: VideoController? = mediaContent?.videoController

        // Callbacks are attached only when a controller exists and the content really has video.
        // An image-only ad still has a controller but skips this.
        if (vc != null && mediaContent?.hasVideoContent() == true) {
            // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
            // VideoController will call methods on this object when events occur in the video
            // lifecycle.
            vc.videoLifecycleCallbacks = NoOpVideoCallbacks()
        }
    }

    /**
     * Standard boilerplate code in order to create and set the
     * view binding.
     */
    fun inflateLayout(size: MessageSmallCellView.Size) {
        // Stored before any lookup, so a failed binding still leaves cellSize at the new size and
        // the accessors return null.
        cellSize = size

        when (size) {
            MessageSmallCellView.Size.SMALL -> {
                // Inflating with this as the root adds the layout's views as children of the card,
                // where the lookups below search.
                LayoutInflater.from(context).inflate(R.layout.ad_ad_small_item, this)
                // Each required view is looked up in turn; the first one missing is reported
                var missingId = R.id.ad_cell_small_app_icon
                // The lookups run in order and the first miss exits the labelled block with null.
                // Because missingId is updated before each lookup, it still holds the ID that
                // failed. For example, if the headline is missing, missingId ends as
                // ad_cell_small_headline and the later lookups never run.
                val binding = run bind@{
                    val appIcon = ViewBindings.findChildViewById<View>(this, missingId) as ImageView? ?: return@bind null
                    missingId = R.id.ad_cell_small_call_to_action
                    val callToAction = ViewBindings.findChildViewById<View>(this, missingId) as TextView? ?: return@bind null
                    missingId = R.id.ad_cell_small_headline
                    val headline = ViewBindings.findChildViewById<View>(this, missingId) as TextView? ?: return@bind null
                    missingId = R.id.ad_media
                    val media = ViewBindings.findChildViewById<View>(this, missingId) as MediaView? ?: return@bind null
                    missingId = R.id.ad_native_ad_view
                    val nativeAdView = ViewBindings.findChildViewById<View>(this, missingId) as NativeAdView? ?: return@bind null
                    missingId = R.id.divider
                    val divider = ViewBindings.findChildViewById<View>(this, missingId) ?: return@bind null
                    missingId = R.id.main_layout
                    // main_layout is only checked for presence. Its view is not stored in the
                    // binding.
                    ViewBindings.findChildViewById<View>(this, missingId) as ConstraintLayout? ?: return@bind null
                    NativeAdViews(this, appIcon, callToAction, headline, media, nativeAdView, divider)
                }
                if (binding != null) {
                    this.smallBinding = binding
                } else {
                    // getResourceName turns the numeric ID into its full resource name for the
                    // report.
                    ActivityChecks.fail("Missing required view with ID: ".plus(
                            resources.getResourceName(missingId)
                    ))
                    // Returning here skips the corner radius, which is applied only after a
                    // successful binding.
                    return
                }
            }
            // The MEDIUM branch matches the SMALL one. Only the icon, call-to-action and headline
            // IDs differ. The media, native ad view, divider and main layout IDs are the same for
            // both sizes.
            MessageSmallCellView.Size.MEDIUM -> {
                LayoutInflater.from(context).inflate(R.layout.ad_ad_medium_item, this)
                // Each required view is looked up in turn; the first one missing is reported
                var missingId = R.id.ad_cell_medium_app_icon
                val binding = run bind@{
                    val appIcon = ViewBindings.findChildViewById<View>(this, missingId) as ImageView? ?: return@bind null
                    missingId = R.id.ad_cell_medium_call_to_action
                    val callToAction = ViewBindings.findChildViewById<View>(this, missingId) as TextView? ?: return@bind null
                    missingId = R.id.ad_cell_medium_headline
                    val headline = ViewBindings.findChildViewById<View>(this, missingId) as TextView? ?: return@bind null
                    missingId = R.id.ad_media
                    val media = ViewBindings.findChildViewById<View>(this, missingId) as MediaView? ?: return@bind null
                    missingId = R.id.ad_native_ad_view
                    val nativeAdView = ViewBindings.findChildViewById<View>(this, missingId) as NativeAdView? ?: return@bind null
                    missingId = R.id.divider
                    val divider = ViewBindings.findChildViewById<View>(this, missingId) ?: return@bind null
                    missingId = R.id.main_layout
                    ViewBindings.findChildViewById<View>(this, missingId) as ConstraintLayout? ?: return@bind null
                    NativeAdViews(this, appIcon, callToAction, headline, media, nativeAdView, divider)
                }
                if (binding != null) {
                    this.mediumBinding = binding
                } else {
                    ActivityChecks.fail("Missing required view with ID: ".plus(
                            resources.getResourceName(missingId)
                    ))
                    return
                }
            }
            else -> {}
        }

        // Both sizes use the medium card radius dimension. getDimension gives the value in pixels,
        // which setRadius expects.
        val dimension = resources.getDimension(R.dimen.tpt_message_medium_card_radius)
        setRadius(dimension)
    }

    /**
     * Works on the native ad view for the current cellSize. If inflateLayout was not called or
     * failed, that view is null and only an error is logged.
     */
    fun requestAdsConsent(consentState: ConsentState) {
        val nativeAdView = getNativeAdView()
        if(nativeAdView == null) {
            Log.e("Trumpet", "Native ad view is null")
        }
        else {
            // The callback fills the view whatever consentForm and formError hold, and returns
            // null. The cast requires that consentState.getNativeAd() gives a NativeAd; any other
            // value throws a ClassCastException when the callback runs.
            AdsHost.singletonHolder.getOrCreateInstance(context).getAdsProvider().ensureAdsConsent {
                populateNativeAdView(nativeAdView, consentState.getNativeAd() as NativeAd)
                null
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
