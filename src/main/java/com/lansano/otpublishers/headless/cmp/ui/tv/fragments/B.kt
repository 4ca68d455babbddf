/*
 * Hosts the TV consent screens inside one full-height bottom sheet. It creates the SDK instance,
 * then places either the banner fragment or the preference center fragment in tv_main_lyt,
 * depending on i. The vendor list opens as a separate dialog tagged OT_VENDOR_LIST. Child screens
 * call back into a(clickAction), which either hands a consent action to a background
 * ActionRunnable and dismisses, or switches screens and updates the screen code k. The close
 * action (23) later reads k to pick the event it reports and the screen it returns to.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.moloco.sdk.internal.publisher.k0
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason
import com.lansano.otpublishers.headless.R
import unnamed.ActionRunnable
import unnamed.ArrayPool
import unnamed.ThemedContext
import unnamed.TvConsentHolder

import java.util.HashMap

class B : BottomSheetDialogFragment() {
    @JvmField
    var c: BottomSheetBehavior<*>? = null
    @JvmField
    var d: FrameLayout? = null
    @JvmField
    var e: BottomSheetDialog? = null
    @JvmField
    var f: FragmentActivity? = null
    @JvmField
    var g: OTPublishersHeadlessSDK? = null
    @JvmField
    var h: com.lansano.otpublishers.headless.Internal.Event.a? = null
    /**
     * Initial screen selector read in onCreate: 0 puts the banner first, and any other value goes
     * straight to the preference center with initialScreenLoad false.
     */
    @JvmField
    var i = 0
    @JvmField
    var j_2: com.lansano.otpublishers.headless.cmp.ui.helper.j? = null
    /**
     * Current screen code. onCreate sets 0, l() sets 1, and a() sets 3 after action 15, 5 after 17
     * and 4 after 18. Action 23 reads it to choose the reported event and the new code.
     */
    @JvmField
    var k = 0
    @JvmField
    var l: a? = null
    @JvmField
    var m: h? = null
    @JvmField
    var n: OTConfiguration? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        f = getActivity()
        // The SDK is built only when an activity is attached and g is still null, so an SDK
        // assigned before onCreate is kept.
        if (f != null && g == null) {
            g = OTPublishersHeadlessSDK(requireContext())
        }
        com.lansano.otpublishers.headless.cmp.ui.helper.j.v(this, this.getActivity(), "OT_TV_CONTAINER")
        // The banner becomes the first back-stack entry, OT_BANNER. k(0) is called only after
        // setArguments, because k() does nothing while the banner has no arguments bundle.
        if (i == 0) {
            k = 0
            val oc = this.n
            val bannerTvFragment: a = com.lansano.otpublishers.headless.cmp.ui.tv.fragments.a()
            val args = Bundle()
            args.putString("OTBannerTVFragment", "OT_BANNER")
            bannerTvFragment.setArguments(args)
            bannerTvFragment.F = this
            bannerTvFragment.I = oc
            l = bannerTvFragment
            val transaction = getChildFragmentManager().beginTransaction()
            k(0)
            transaction.replace(R.id.tv_main_lyt, l!!, null)
            transaction.addToBackStack("OT_BANNER")
            transaction.commit()
        } else {
            l(false)
        }
        // Copies the initial selector into the shared datautils instance once the first screen has
        // been chosen.
        com.lansano.otpublishers.headless.cmp.ui.tv.datautils.a.a().a = i
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog
        dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(com.lansano.otpublishers.headless.cmp.ucp.ui.fragments.c(this, 13))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        // This is the only assignment of j_2, so a(23), which dereferences it with !!, must run
        // after the view is created.
        j_2 = com.lansano.otpublishers.headless.cmp.ui.helper.j()
        val context: Context = requireContext()
        val layoutRes = R.layout.ot_pc_main_tvfragment
        val view: View =
            if (com.lansano.otpublishers.headless.Internal.a.i(context)) {
                val themedStyle = R.style.Theme_AppCompat_Light_NoActionBar
                val themedContext = ThemedContext(context, themedStyle)
                val themedInflater = inflater.cloneInContext(themedContext)
                themedInflater.inflate(layoutRes, container, false)
            } else {
                inflater.inflate(layoutRes, container, false)
            }
        return view
    }

    override fun onResume() {
        super.onResume()
        f?.let { ctx ->
            if (!k0.b0(ctx)) {
                l?.g()
                OTLogger.c(
                    "OTCMP",
                    3,
                    "OTCMPTVParentContainerFragment: Recovering from background - data available"
                )
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the full-height sizing after a configuration change. If e is null and an
        // activity is attached, h() works on a newly built dialog instead.
        h(e)
    }

    /**
     * Every code has its own if and the codes are distinct, so only the matching branch runs and
     * unknown codes do nothing. For example, 12 starts the runnable with source 4 and label Banner
     * - Reject All, then dismisses.
     */
    fun a(clickAction: Int) {
        if (clickAction == 14) {
            g(actionSrc = 10, failedActionName = "Preference Center - Confirm")
        }
        if (clickAction == 11) {
            g(actionSrc = 3, failedActionName = "Banner - Allow All")
        }
        if (clickAction == 12) {
            g(actionSrc = 4, failedActionName = "Banner - Reject All")
        }
        if (clickAction == 21) {
            g(actionSrc = 8, failedActionName = "Preference Center - Allow All")
        }
        if (clickAction == 22) {
            g(actionSrc = 9, failedActionName = "Preference Center - Reject All")
        }
        if (clickAction == 13) {
            g(actionSrc = 2, failedActionName = "Banner - Close")
        }
        if (clickAction == 16) {
            g(
                actionSrc = 2,
                failedActionName = "Banner - Continue Without Accepting"
            )
        }
        if (clickAction == 15) {
            // Writes focus index 2 into the banner's arguments before j() decides which screen to
            // open.
            k = 3
            k(focusedButton = 2)
            j(isOpenedFromSdkList = false)
        }
        if (clickAction == 17) {
            k = 5
            i(null, false, false)
        }
        if (clickAction == 18) {
            k = 4
            i(null, false, true)
        }
        if (clickAction == 32) {
            g(
                actionSrc = 20,
                failedActionName = "VendorList - Reject All"
            )
        }
        if (clickAction == 31) {
            g(
                actionSrc = 19,
                failedActionName = "VendorList - Allow All"
            )
        }
        if (clickAction == 33) {
            g(actionSrc = 14, failedActionName = "VendorList - Confirm")
        }
        // Worked cases: with k 0, only event 2 is sent and nothing is popped or dismissed. With k
        // 1, event 6 is sent, k becomes 0 and the top entry is popped. With k 4 or 5, event 13 is
        // sent and k becomes 1.
        if (clickAction == 23) {
            // Report the screen being closed and step back to the previous one
            var action = "Preference Center - Close"
            // The checks run in order and each one after a branch sees the updated k. For example,
            // k 3 becomes 0 and no later check matches, so each close triggers one branch at most.
            if (k == 0) {
                j_2!!.f(ArrayPool(2, 2), h)
                action = "Banner - Close"
            }
            if (k == 1) {
                j_2!!.f(ArrayPool(6, 2), h)
                k = 0
            }
            if (k == 3) {
                j_2!!.f(ArrayPool(13, 2), h)
                k = 0
            }
            if (k == 4 || 5 == k) {
                j_2!!.f(ArrayPool(13, 2), h)
                k = 1
            }
            if (k == 6) {
                j_2!!.f(ArrayPool(26, 2), h)
                k = 1
            }
            // popBackStack is asynchronous, so the count read on the next line still includes the
            // entry being popped.
            if (action != "Banner - Close") {
                getChildFragmentManager().popBackStack()
            }
            // Example: when the sheet was opened straight on the preference center, OT_PC is the
            // only entry, so the count is 1. Event 17 is then sent with the action name and the
            // sheet is dismissed. With banner plus preference center the count is 2 and the sheet
            // stays.
            if (getChildFragmentManager().getBackStackEntryCount() <= 1 && action != "Banner - Close") {
                val mh5 = ArrayPool(17, 2)
                mh5.actionName = action
                j_2?.f(mh5, h)
                dismiss()
            }
        }
        if (clickAction == 42) {
            g(actionSrc = 22, failedActionName = "SDKList - Reject All")
        }
        if (clickAction == 41) {
            g(actionSrc = 21, failedActionName = "SDKList - Allow All")
        }
        if (clickAction == 43) {
            g(actionSrc = 23, failedActionName = "SDKList - Confirm")
        }
    }

    fun g(actionSrc: Int, failedActionName: String?) {
        // The action runs on a new thread and dismiss() follows at once without waiting for it;
        // the label and source are passed along with the constant 17.
        val actionThread = ActionRunnable(this, failedActionName, actionSrc, 17)
        Thread(actionThread).start()
        dismiss()
    }

    fun h(bottomSheetDialog: BottomSheetDialog?) {
        var bottomSheetDialog: BottomSheetDialog? = bottomSheetDialog
        // A null dialog is replaced only when an activity is attached. Otherwise the !! below
        // throws.
        if (getActivity() != null &&
            bottomSheetDialog
                                   == null) {
            OTLogger.c("OTTV",
                3,
                "setupFullHeight: null instance found, recreating bottomSheetDialog"
            )
            bottomSheetDialog = BottomSheetDialog(requireActivity())
        }
        // Sizing is applied only if the Material sheet container design_bottom_sheet is found in
        // the dialog.
        d = bottomSheetDialog!!.findViewById(R.id.design_bottom_sheet)
        if (d != null) {
            val bottomSheet: FrameLayout? = d
            c = BottomSheetBehavior.from<View?>(bottomSheet!!)
            val layoutParams: ViewGroup.LayoutParams? =
                d!!
                    .getLayoutParams()
            // Without an activity the metrics stay at their defaults, so heightPixels is 0 and the
            // sheet height is set to 0.
            val displayMetrics = DisplayMetrics()
            if (getActivity() != null) {
                requireActivity()
                    .getWindowManager().getDefaultDisplay()
                    .getMetrics(displayMetrics)
            } else {
                OTLogger.c("OneTrust", 6, "TV: getActivity() returned null")
            }
            val height = displayMetrics.heightPixels
            if (layoutParams != null) {
                layoutParams.height = height
            }
            d!!.setLayoutParams(layoutParams)
            d!!.setBackgroundColor(Color.TRANSPARENT)
            // Forcing the expanded state, together with the full display height, makes the sheet
            // fill the screen; the transparent background lets the child layout supply its own
            // color.
            c!!.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    fun i(
        vendorFilters: HashMap<String?, Any?>?, hasActiveFilters: Boolean,
        isOpenedFromSdkList: Boolean,
    ) {
        val existingFragment =
            getChildFragmentManager().findFragmentByTag("OT_VENDOR_LIST")
        // Guards against stacking a second vendor list, using the same tag that show() uses below.
        if (existingFragment != null &&
            existingFragment.isAdded()
        ) {
            OTLogger.c(
                "OTCMP",
                3,
                "Vendor list fragment already showing, ignoring duplicate request"
            )
            return
        }
        // This event is sent before the SDK check, so it is reported even when g is null and no
        // list is shown.
        j_2?.f(ArrayPool(12, 2), h)
        var vendorFragment: a0? = null
        val sdk = g
        if (sdk != null) {
            val evHandler = h
            val oc = n
            vendorFragment = a0()
            val args = Bundle()
            args.putString("TV_PC_CONTENT", "OT_VENDOR_LIST")
            vendorFragment.setArguments(args)
            vendorFragment.f = evHandler
            vendorFragment.e_2 = this
            vendorFragment.d_3 = sdk
            vendorFragment.n = sdk.getOtVendorUtils()
            if (vendorFilters != null) {
                vendorFragment.m = hasActiveFilters
                vendorFragment.l = vendorFilters
            }
            // The list mode defaults to iab and becomes google only when the list was opened from
            // the SDK list.
            vendorFragment.E = "iab"
            vendorFragment.G = oc
            if (isOpenedFromSdkList) vendorFragment.E = "google"
        }
        vendorFragment?.show(getChildFragmentManager(), "OT_VENDOR_LIST")
    }

    fun j(isOpenedFromSdkList: Boolean) {
        // Without a stored activity nothing opens and only an error is logged.
        val ctx = f ?: run {
            OTLogger.c(
                "OTCMP",
                6,
                "OTCMPTVParentContainerFragment: Context is null, cannot fetch PC data"
            )
            return
        }
        // When k0.b0 returns true, the banner's D view is made visible and a fetch is started with
        // TvConsentHolder as its callback. The next screen then depends on that callback.
        if (k0.b0(ctx)) {
            val callback = TvConsentHolder(this, isOpenedFromSdkList, ctx)
            l?.D?.setVisibility(View.VISIBLE)
            val oneTrust = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.f(ctx, 7)
            val helper = k0.b_3
            // getViewLifecycleOwner throws if the view does not exist, so j() must be called after
            // onCreateView.
            val viewLifecycleOwner = getViewLifecycleOwner()
            oneTrust.h(
                ctx,
                viewLifecycleOwner,
                com.lansano.otpublishers.headless.cmp.api.e(oneTrust, helper, g, callback, 1)
            )
        } else {
            // Otherwise the flag chooses the screen directly: true opens the preference center
            // through a(), false opens the vendor list with no filters.
            if (isOpenedFromSdkList) a() else i(null, false, false)
        }
    }

    fun k(focusedButton: Int) {
        // Writes into the banner's existing arguments bundle, so the focus index is there whenever
        // the banner next reads its arguments.
        if (l != null && l!!.getArguments() != null) {
            if (l != null) {
                val args = l!!.requireArguments()
                args.putInt("OT_TV_FOCUSED_BTN", focusedButton)
            }
        }
    }

    fun l(initialScreenLoad: Boolean) {
        k = 1
        // Both the event handler h and the SDK g must already be set; a null in either throws
        // here.
        val evHandler = h!!
        val sdk = g!!
        val oc = n
        val preferenceCenterFragment: h = com.lansano.otpublishers.headless.cmp.ui.tv.fragments.h()
        val args = Bundle()
        args.putString("TV_PC_CONTENT", "OT_PC")
        preferenceCenterFragment.setArguments(args)
        preferenceCenterFragment.e_2 = evHandler
        preferenceCenterFragment.d_3 = this
        preferenceCenterFragment.c_3 = sdk
        preferenceCenterFragment.B = oc
        preferenceCenterFragment.v = initialScreenLoad
        m = preferenceCenterFragment
        val transaction = getChildFragmentManager().beginTransaction()
        // The preference center replaces whatever is in tv_main_lyt and is pushed as OT_PC, which
        // is the entry that action 23 pops.
        transaction.replace(R.id.tv_main_lyt, m!!, null)
        transaction.addToBackStack("OT_PC")
        transaction.commit()
    }

    fun a() {
        // Reports event 5 carrying display reason 210 and its response message before the
        // preference center is committed with initialScreenLoad true.
        val reason = OTUIDisplayReason(210, OTUIDisplayReason.getResponseMessage(210))
        val event = ArrayPool(5, 2)
        event.displayReason = reason
        j_2?.f(event, h)
        l(true)
        // Sets banner focus index 1 after the switch; this has no effect if the banner was never
        // created.
        k(1)
    }

    companion object {
        const val o = 0
    }
}
