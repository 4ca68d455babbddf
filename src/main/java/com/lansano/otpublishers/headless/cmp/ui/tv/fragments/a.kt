/*
 * Builds a TV banner screen from a UI-property object, with title, description and IAB texts, a
 * logo, close controls, an optional QR code and accept, reject, manage-preferences and vendor-list
 * buttons. onCreateView inflates the layout and loads P. It places the buttons in either a bottom
 * row or a right column, styles every view, and sets the D-pad and accessibility focus routes.
 * onViewCreated then uses the ordered text list M to set the focus trap on the last visible text
 * and to record the first visible text in C. At run time onFocusChange restyles the focused
 * control and records it in L. onKey forwards left presses to F, and the redirector views use L
 * and G to send focus back to a button.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.moloco.sdk.internal.publisher.k0
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.e0
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.t1
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.Public.DataModel.OTCustomConfigurator
import com.lansano.otpublishers.headless.Public.DataModel.OTProxyType
import com.lansano.otpublishers.headless.R
import com.lansano.otpublishers.headless.qrcode.OTQRCodeUtils
import java.net.MalformedURLException
import java.net.URL
import java.util.ArrayList
import unnamed.AccessibilityHooks
import unnamed.LogUtils
import unnamed.TextProperties
import unnamed.TextViewUtils
import unnamed.ThemedContext

/**
 * Acts as the key and focus listener for its own buttons and close controls, so onKey and
 * onFocusChange tell callers apart by view id.
 */
class a : Fragment(), View.OnKeyListener, View.OnFocusChangeListener {
    lateinit var tvBannerTitle: TextView
    lateinit var tvBannerDesc: TextView
    /**
     * Set in onViewCreated to the first visible TextView in M whose parent is visible; it stays
     * null when no entry qualifies.
     */
    @JvmField
    var C: TextView? = null
    lateinit var btnAcceptTV: Button
    lateinit var btnRejectTV: Button
    lateinit var btnManagePrefTV: Button
    lateinit var bannerBGLayout: RelativeLayout
    lateinit var buttonLayoutBottom: LinearLayout
    lateinit var buttonLayoutBottomDivider: View
    lateinit var linearLayoutButtonRight: LinearLayout
    lateinit var closeLayout: LinearLayout
    lateinit var iabTitle: TextView
    lateinit var iabDesc: TextView
    lateinit var bannerClose: ImageButton
    lateinit var bannerLogo: ImageView
    lateinit var bannerDescriptionTextAfterTitle: TextView
    lateinit var bannerDescriptionTextAfterDesc: TextView
    lateinit var bannerDescriptionTextAfterDPD: TextView
    lateinit var closeIconText: TextView
    lateinit var btnVendorListLinkTV: Button
    lateinit var btnCloseText: Button
    lateinit var qrCode: ImageView
    lateinit var qrCodeLyt: LinearLayout
    lateinit var qrCodeText: TextView
    @JvmField
    var E: FragmentActivity? = null
    lateinit var nestedScrollView: NestedScrollView
    @JvmField
    var F: B? = null
    @JvmField
    var G: Int = 0
    @JvmField
    var H: Boolean = false
    @JvmField
    var I: OTConfiguration? = null
    @JvmField
    var J = true
    @JvmField
    var K: Boolean = false
    @JvmField
    var L: Int = 0
    lateinit var downButtonRedirectorView: View
    lateinit var rightFocusRedirectorView: View
    lateinit var movingFocusFromButtonView: View
    @JvmField
    val M: ArrayList<View?> = ArrayList()
    @JvmField
    var N: com.lansano.otpublishers.headless.Internal.Helper.e? = null
    lateinit var progressBar: LinearLayout
    @JvmField
    var O = false
    @JvmField
    var P: com.lansano.otpublishers.headless.cmp.ui.uiproperty.g? =
        com.lansano.otpublishers.headless.cmp.ui.uiproperty.g()

    /**
     * Marks the instance as retained, so its fields (G, L, M, P) outlive a configuration change
     * while the view is rebuilt.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
        E = activity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflater1: LayoutInflater
        // Read again because a retained instance can be re-created with a new host activity.
        E = activity
        val hostActivity = E!!

        val bannerLyt: View
        // When Internal.a.i holds for the host, inflation uses a cloned inflater themed with
        // AppCompat Light NoActionBar; otherwise the host's own theme applies.
        if (com.lansano.otpublishers.headless.Internal.a.i(hostActivity)) {
            inflater1 = inflater.cloneInContext(
                ThemedContext(
                    hostActivity,
                    R.style.Theme_AppCompat_Light_NoActionBar
                )
            )

            bannerLyt =
                inflater1.inflate(
                    R.layout.fragment_ot_tv_banner,
                    container,
                    false
                )
        } else {
            bannerLyt =
                (inflater.inflate(
                    R.layout.fragment_ot_tv_banner,
                    container,
                    false
                ))
        }
        val opts = com.lansano.otpublishers.headless.cmp.c(22, 0, E!!)
        // Everything below reads P, so it must be loaded before the views are filled.
        P = opts.l(false)

        // Cleared because a retained instance runs onCreateView again; without this, M would keep
        // views from the previous layout and grow on each rebuild.
        M.clear()
        nestedScrollView = bannerLyt.findViewById(R.id.banner_detail_pane_tv)
        // The scroll pane comes first and the texts follow in on-screen order; the first-visible
        // TextView search in onViewCreated skips this entry because it is not a TextView.
        M.add(nestedScrollView)

        bannerDescriptionTextAfterTitle = bannerLyt.findViewById(R.id.banner_ad_after_title_tv)
        M.add(bannerDescriptionTextAfterTitle)

        tvBannerDesc = bannerLyt.findViewById(R.id.banner_desc_tv)
        M.add(tvBannerDesc)

        bannerDescriptionTextAfterDesc = bannerLyt.findViewById(R.id.banner_ad_after_desc_tv)
        M.add(bannerDescriptionTextAfterDesc)

        iabTitle = bannerLyt.findViewById(R.id.banner_iab_title_tv)
        M.add(iabTitle)

        iabDesc = bannerLyt.findViewById(R.id.banner_iab_desc_tv)
        M.add(iabDesc)
        bannerDescriptionTextAfterDPD = bannerLyt.findViewById(R.id.banner_ad_after_dpd_tv)
        M.add(bannerDescriptionTextAfterDPD)

        btnAcceptTV = bannerLyt.findViewById(R.id.btn_accept_TV)
        btnRejectTV = bannerLyt.findViewById(R.id.btn_reject_TV)
        btnManagePrefTV = bannerLyt.findViewById(R.id.btn_mp_TV)
        tvBannerTitle = bannerLyt.findViewById(R.id.banner_title_tv)
        bannerBGLayout = bannerLyt.findViewById(R.id.ot_banner_main)
        bannerClose = bannerLyt.findViewById(R.id.tv_close_banner)
        bannerLogo = bannerLyt.findViewById(R.id.ot_tv_banner_logo)
        btnVendorListLinkTV = bannerLyt.findViewById(R.id.btn_VL_link_TV)
        btnCloseText = bannerLyt.findViewById(R.id.tv_close_banner_text)
        buttonLayoutBottom = bannerLyt.findViewById(R.id.button_layout_bottom)
        buttonLayoutBottomDivider = bannerLyt.findViewById(R.id.button_layout_bottom_divider)
        linearLayoutButtonRight = bannerLyt.findViewById(R.id.button_layout)
        qrCodeLyt = bannerLyt.findViewById(R.id.tv_qr_code_banner)
        qrCode = bannerLyt.findViewById(R.id.qrcode_img_tv_banner)
        qrCodeText = bannerLyt.findViewById(R.id.tv_qr_code_text_banner)
        closeLayout = bannerLyt.findViewById(R.id.tv_close_frame)
        closeIconText = bannerLyt.findViewById(R.id.ot_tv_close_icon_text)
        downButtonRedirectorView =
            bannerLyt.findViewById(R.id.banner_detail_down_focus_redirector)

        rightFocusRedirectorView =
            bannerLyt.findViewById(R.id.banner_accessibility_focus_bridge_right)

        movingFocusFromButtonView = bannerLyt.findViewById(R.id.banner_accessibility_out_of_button)
        progressBar = bannerLyt.findViewById(R.id.ot_progress_banner)

        com.lansano.otpublishers.headless.cmp.ui.helper.g.b(bannerClose, R.id.tv_close_banner)
        // Ten views get the key listener, but onKey acts only on six ids; the rest fall through to
        // return false.
        btnAcceptTV.setOnKeyListener(this)
        btnRejectTV.setOnKeyListener(this)
        btnManagePrefTV.setOnKeyListener(this)
        bannerClose.setOnKeyListener(this)
        btnVendorListLinkTV.setOnKeyListener(this)
        btnCloseText.setOnKeyListener(this)
        qrCode.setOnKeyListener(this)
        qrCodeText.setOnKeyListener(this)
        nestedScrollView.setOnKeyListener(this)
        closeLayout.setOnKeyListener(this)
        closeLayout.onFocusChangeListener = this
        btnAcceptTV.onFocusChangeListener = this
        btnRejectTV.onFocusChangeListener = this
        btnManagePrefTV.onFocusChangeListener = this
        btnVendorListLinkTV.onFocusChangeListener = this
        btnCloseText.onFocusChangeListener = this
        bannerClose.onFocusChangeListener = this

        // In bottom mode the last visible text points its down focus here (see onViewCreated), so
        // pressing down past the text lands on the default button through e.
        downButtonRedirectorView.onFocusChangeListener =
            View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
                if (hasFocus) {
                    P?.let { e(it.h) }
                }
            }

        // Bridge toward the close icon; text views whose focus is routed to this id end up on
        // bannerClose when moving right.
        rightFocusRedirectorView.onFocusChangeListener =
            View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
                if (hasFocus) {
                    bannerClose.requestFocus()
                }
            }

        // Sends focus back to the button last recorded in L; with L still 0, no button has had
        // focus yet, so the default target from e is used.
        movingFocusFromButtonView.onFocusChangeListener =
            View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
                if (hasFocus) {
                    when (L) {
                        0 -> P?.let { e(it.h) }
                        1 -> btnAcceptTV.requestFocus()
                        2 -> btnRejectTV.requestFocus()
                        3 -> btnManagePrefTV.requestFocus()
                        4 -> btnVendorListLinkTV.requestFocus()
                    }
                }
            }

        // G changes only when the argument key is present, so a retained instance without the key
        // keeps its earlier value.
        if (arguments != null && requireArguments().containsKey("OT_TV_FOCUSED_BTN")) {
            G = requireArguments().getInt("OT_TV_FOCUSED_BTN")
        }

        N = com.lansano.otpublishers.headless.Internal.Helper.e()

        val uiProperty = P
        // String?.equals returns false for a null receiver, so a missing P or p gives the
        // right-column layout.
        if (uiProperty?.p.equals(
                "bottom",
                ignoreCase = true
            )
        ) {
            K = true
            buttonLayoutBottom.visibility = View.VISIBLE
            buttonLayoutBottomDivider.visibility = View.VISIBLE
            linearLayoutButtonRight.visibility = View.GONE
        } else {
            K = false
            buttonLayoutBottom.visibility = View.GONE
            buttonLayoutBottomDivider.visibility = View.GONE
            linearLayoutButtonRight.visibility = View.VISIBLE
        }

        // Container that receives the ordered buttons.
        val ll = if (K) buttonLayoutBottom else linearLayoutButtonRight

        // Detaches the four buttons from the right column first; removeView on a view that is not
        // a child does nothing.
        linearLayoutButtonRight.removeView(btnAcceptTV)
        linearLayoutButtonRight.removeView(btnRejectTV)
        linearLayoutButtonRight.removeView(btnManagePrefTV)
        linearLayoutButtonRight.removeView(btnVendorListLinkTV)

        // Pairs each button with its configured position n, using 0 when P or the property is
        // missing; a position of -1 becomes 0 in the step below.
        val buttonPairs = listOf(
            btnAcceptTV to (uiProperty?.i?.n ?: 0),
            btnRejectTV to (uiProperty?.j?.n ?: 0),
            btnManagePrefTV to (uiProperty?.k?.n ?: 0),
            btnVendorListLinkTV to (uiProperty?.r?.n ?: 0)
        )
        // Visible buttons ordered by their configured position; negative positions count as 0
        val finalButtonMap = buttonPairs
            .filter { it.first.visibility == View.VISIBLE }
            .map { (button, pos) -> Triple(pos.takeIf { it >= 0 } ?: 0, button, false) }
            .sortedWith(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.n(7))
            .map { com.lansano.otpublishers.headless.cmp.ui.tv.b(it.first, it.second, it.third) }

        // Shared static list read later by the placement loop, by c.e and by e() to pick the first
        // focusable button.
        com.lansano.otpublishers.headless.cmp.ui.tv.c.a = finalButtonMap

        // Removes the buttons from the target container too, because addView throws when the child
        // still has a parent.
        buttonPairs.forEach { ll.removeView(it.first) }

        // Re-adds the buttons at their sorted index; for example, with three visible buttons only
        // index 2 gets isLast = true when its layout params are built.
        com.lansano.otpublishers.headless.cmp.ui.tv.c.a.forEachIndexed { index, btn ->
            val isLast = index == com.lansano.otpublishers.headless.cmp.ui.tv.c.a.size - 1
            val button = btn.b

            // Caps each label at three lines, with an ellipsis at the end.
            button.maxLines = 3
            button.ellipsize = TextUtils.TruncateAt.END

            val params = com.lansano.otpublishers.headless.cmp.ui.tv.c.a(isLast, K, ll.resources)
            ll.addView(button, index, params)
        }

        // Posted so that it runs after the bottom row has been laid out.
        if (K) {
            ll.post(com.lansano.otpublishers.headless.cmp.ui.tv.a(1))
        }

        if (!K) {
            com.lansano.otpublishers.headless.cmp.ui.tv.c.e(
                com.lansano.otpublishers.headless.cmp.ui.tv.c.a,
                btnCloseText
            )
        }

        // When P is null, d gets null props and does nothing, so these views keep the visibility
        // they had in the layout.
        d(tvBannerTitle, uiProperty?.c)
        d(tvBannerDesc, uiProperty?.e)
        d(iabTitle, uiProperty?.d)
        d(iabDesc, uiProperty?.f)


        // q picks the slot for the extra description: "AfterTitle", "AfterDPD", or after the main
        // description for any other value, null included.
        val bannerDescriptionView = uiProperty?.q
        val bannerDescriptionTextProperty = uiProperty?.g
        if (bannerDescriptionTextProperty != null &&
            !com.lansano.otpublishers.headless.Internal.a.h(bannerDescriptionTextProperty.text as String?)
        ) {
            // Shown only when show is the string "true" in any case; a null value keeps the slot
            // hidden.
            if ("true".equals(bannerDescriptionTextProperty.show as String?, ignoreCase = true)) {
                val bannerDescView = when (bannerDescriptionView) {
                    "AfterTitle" -> bannerDescriptionTextAfterTitle
                    "AfterDPD" -> bannerDescriptionTextAfterDPD
                    else -> bannerDescriptionTextAfterDesc
                }

                bannerDescView.visibility = View.VISIBLE
                // Color.parseColor throws on a colour string it cannot read, and the exception
                // leaves onCreateView.
                bannerDescView.setTextColor(Color.parseColor(bannerDescriptionTextProperty.textColor as String?))

                if (E != null) {
                    com.lansano.otpublishers.headless.cmp.ui.helper.j.D(
                        E!!,
                        bannerDescView,
                        bannerDescriptionTextProperty.text as String?
                    )
                    bannerDescView.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                }
            }
        }

        if (uiProperty != null) {
            // With n.d() true the logo stays shown: it loads from the network when t1.I(E) holds,
            // otherwise from I.pcLogo when either offline check holds, and in any other case the
            // layout drawable stays.
            if (uiProperty.n.d()) {
                if (t1.I(E!!)) {
                    val logoText = uiProperty.n.c()
                    var proxyLogoUrl: String? = null

                    // If logoText is not a valid URL, the URL constructor throws, proxyLogoUrl
                    // stays null, and e0.m still receives the raw logoText.
                    try {
                        val proxyType =
                            OTProxyType.BannerLogo(URL(logoText))
                        proxyLogoUrl = OTCustomConfigurator.Companion.getProxyDomainURLString(proxyType)
                    } catch (ex: MalformedURLException) {
                        LogUtils.logError("Error while fetching Banner Logo using proxy", ex.message, "TV_BANNER")
                    }

                    e0.m(
                        R.drawable.ic_ot,
                        bannerLogo,
                        proxyLogoUrl,
                        logoText,
                        "Banner"
                    )
                } else if (k0.a0(E) ||
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.freeze.d.I(E)
                ) {
                    I?.pcLogo?.let {
                        OTLogger.c("TV_BANNER", Log.DEBUG, "Device offline. Loading offline logo for Banner.")
                        bannerLogo.setImageDrawable(it)
                    }
                }
            } else {
                // With the logo hidden, the title's start margin and start padding are cleared so
                // that it lines up with the edge instead of leaving the logo's gap.
                bannerLogo.visibility = View.GONE
                if (tvBannerTitle.visibility == View.VISIBLE) {
                    val layoutParams = tvBannerTitle.layoutParams
                    if (layoutParams is ViewGroup.MarginLayoutParams) {
                        layoutParams.marginStart = 0
                        tvBannerTitle.layoutParams = layoutParams
                    }
                    tvBannerTitle.setPaddingRelative(0, tvBannerTitle.paddingTop, tvBannerTitle.paddingEnd, tvBannerTitle.paddingBottom)
                }
            }

            val bgColor = uiProperty.a
            // The same background goes on the banner and on the bottom row, so the row blends with
            // the banner.
            bannerBGLayout.setBackgroundColor(Color.parseColor(bgColor))
            buttonLayoutBottom.setBackgroundColor(Color.parseColor(bgColor))

            // The description text colour also serves as the accent for the divider and the
            // scrollbar; an empty or null value leaves them unchanged.
            val descTextColor = uiProperty.e.textColor as String?
            if (!descTextColor.isNullOrEmpty()) {
                val accentColor = Color.parseColor(descTextColor)
                buttonLayoutBottomDivider.setBackgroundColor(accentColor)
                // The scrollbar thumb and track getters exist only from API 29.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val thumbDrawable = nestedScrollView.verticalScrollbarThumbDrawable

                    thumbDrawable?.setTint(accentColor)
                    val trackDrawable = nestedScrollView.verticalScrollbarTrackDrawable

                    // The track uses the accent colour at alpha 50 of 255; for "#FFFFFF" that
                    // gives argb(50, 255, 255, 255).
                    trackDrawable?.setTint(
                        Color.argb(
                            50,
                            Color.red(accentColor),
                            Color.green(accentColor),
                            Color.blue(accentColor)
                        )
                    )
                }
            }

            com.lansano.otpublishers.headless.cmp.ui.helper.e.i(uiProperty.i, btnAcceptTV)
            com.lansano.otpublishers.headless.cmp.ui.helper.e.i(uiProperty.j, btnRejectTV)
            com.lansano.otpublishers.headless.cmp.ui.helper.e.i(uiProperty.k, btnManagePrefTV)
            com.lansano.otpublishers.headless.cmp.ui.helper.e.i(uiProperty.r, btnVendorListLinkTV)

            val closeProperty = uiProperty.h

            // The close icon starts in its unfocused style and takes the accept button's property,
            // as onFocusChange does later.
            f(false, uiProperty.i)

            // The frame is hidden only when all three hold: i.l is not 0, g is false, and h.c_3 is
            // not 0; for example l = 8, g = false, c_3 = 8 hides it, while g = true keeps it
            // visible.
            if (closeProperty.i.l != 0 && !closeProperty.g && closeProperty.h.c_3 != 0) {
                closeLayout.visibility = View.GONE
            } else {
                closeLayout.visibility = View.VISIBLE
            }

            closeIconText.text = closeProperty.h.a()
            // c_3 is used directly as a visibility value, so it must be one of View.VISIBLE (0),
            // INVISIBLE (4) or GONE (8).
            bannerClose.visibility = closeProperty.h.c_3
            closeIconText.visibility = closeProperty.h.c_3
            bannerClose.contentDescription = closeProperty.h.a()

            // The text close button appears only when its label passes the Internal.a.h check; g
            // picks between the button-style helper and e.e with colour c on background a.
            if (!com.lansano.otpublishers.headless.Internal.a.h(closeProperty.i.g)) {
                btnCloseText.text = closeProperty.i.g
                btnCloseText.visibility = View.VISIBLE
                if (!closeProperty.g) {
                    com.lansano.otpublishers.headless.cmp.ui.helper.e.i(closeProperty.i, btnCloseText)
                } else {
                    com.lansano.otpublishers.headless.cmp.ui.helper.e.e(btnCloseText, closeProperty.i.c, uiProperty.a)
                }
                // Padding in pixels; onFocusChange sets it again after each restyle of this
                // button.
                btnCloseText.setPadding(5, 5, 5, 5)
            }

            // Any exception in the QR setup is logged, and the QR layout keeps the visibility it
            // had when the exception was thrown.
            try {
                val qrCodeProperty = uiProperty.l
                val logoUrl = qrCodeProperty.d as String?

                val qrCodeEnabled = e0.K(qrCodeProperty.e_2 as String?) &&
                        !com.lansano.otpublishers.headless.Internal.a.h(logoUrl) &&
                        com.lansano.otpublishers.headless.cmp.ui.helper.j.B(activity, "OT_BANNER")

                // Visible only when e0.K accepts e_2, the logo URL passes Internal.a.h, and j.B
                // allows it for "OT_BANNER".
                qrCodeLyt.visibility = if (qrCodeEnabled) View.VISIBLE else View.GONE

                // The QR layout becomes focusable only when Helper.e.b(E) returns a value;
                // importantForAccessibility 1 is IMPORTANT_FOR_ACCESSIBILITY_YES.
                if (qrCodeEnabled && E != null && N != null
                    && com.lansano.otpublishers.headless.Internal.Helper.e.b(E!!) != null
                ) {
                    qrCodeLyt.isFocusable = true
                    qrCodeLyt.isFocusableInTouchMode = true
                    qrCodeLyt.importantForAccessibility = 1
                }

                if (qrCodeEnabled) {
                    // The QR code sits in the right column, so that column is shown even in
                    // bottom-button mode.
                    linearLayoutButtonRight.visibility = View.VISIBLE

                    activity?.let {
                        // When the fragment is detached, activity is null and no QR image is
                        // generated.
                        OTQRCodeUtils.b(
                            logoUrl,
                            it,
                            uiProperty.a,
                            uiProperty.e.textColor as String?,
                            qrCode,
                        )
                    }

                    // A c_3 that is not a TextProperties throws ClassCastException, which the
                    // catch below logs; an empty text leaves the layout's label in place.
                    val text = ((qrCodeProperty.c_3 as TextProperties)
                        .text as String?)
                        ?.takeIf { !com.lansano.otpublishers.headless.Internal.a.h(it) }

                    text?.let {
                        qrCodeText.text = it
                    }

                    val textColor = (uiProperty.e
                        .textColor as String?)
                        ?.takeIf { !com.lansano.otpublishers.headless.Internal.a.h(it) }

                    textColor?.let {
                        qrCodeText.setTextColor(Color.parseColor(it))
                    }

                    // For example, a label of "Visit site" gives "Scan the QR code below for Visit
                    // site".
                    val content = qrCodeText.text?.toString()
                    if (content != null) {
                        qrCodeLyt.contentDescription =
                            "Scan the QR code below for <X>".replace(
                                "<X>",
                                content,
                                true
                            )
                    }
                }
            } catch (e: Exception) {
                OTLogger.g(
                    "TV_BANNER",
                    "setQRCodeIfConfigured() : $e"
                )
            }

            // Sets the first focus: e picks the default target when G is 0, and j restores the
            // requested button otherwise.
            if (G == 0) {
                e(closeProperty)
            } else {
                j()
            }
        }

        nestedScrollView.post(c0(this, 0))

        // When Helper.e.b(E) returns a value, the same focus choice runs a second time and both
        // titles are marked as accessibility headings.
        if (E != null && N != null && com.lansano.otpublishers.headless.Internal.Helper.e.b(E!!) != null) {
            if (G == 0) {
                P?.let { e(it.h) }
            } else {
                j()
            }
            TextViewUtils.setAccessibilityHeading(iabTitle, true)
            TextViewUtils.setAccessibilityHeading(tvBannerTitle, true)

            // The title can take focus only when it is visible.
            if (tvBannerTitle.visibility == View.VISIBLE) {
                tvBannerTitle.isFocusableInTouchMode = true
                tvBannerTitle.importantForAccessibility = 1
            }
        }

        btnManagePrefTV.setAccessibilityDelegate(h0(this, 0))
        btnAcceptTV.setAccessibilityDelegate(h0(this, 1))
        btnRejectTV.setAccessibilityDelegate(h0(this, 2))
        btnVendorListLinkTV.setAccessibilityDelegate(h0(this, 3))
        btnCloseText.setAccessibilityDelegate(h0(this, 4))
        bannerClose.setAccessibilityDelegate(h0(this, 5))

        com.lansano.otpublishers.headless.cmp.ui.helper.g.a(tvBannerTitle, tvBannerTitle.id)
        // When neither close control is visible, g.b is applied to the title with the title's own
        // id.
        if (!h()) {
            com.lansano.otpublishers.headless.cmp.ui.helper.g.b(tvBannerTitle, tvBannerTitle.id)
        }

        // Right-column mode, a visible close control, or an accessibility manager together with a
        // visible QR code give each text the right-bridge id; only bottom mode with none of these
        // gives each text its own id.
        for (view in M) {
            if (view != null) {
                if (!K) {
                    com.lansano.otpublishers.headless.cmp.ui.helper.g.b(
                        view, R.id.banner_accessibility_focus_bridge_right
                    )
                    continue
                }
                if (h()) {
                    com.lansano.otpublishers.headless.cmp.ui.helper.g.b(
                        view, R.id.banner_accessibility_focus_bridge_right
                    )
                    continue
                }

                // E is force-unwrapped here, so this needs an attached activity.
                val am: AccessibilityManager? = if (N != null)
                    com.lansano.otpublishers.headless.Internal.Helper.e.b(E!!) else null

                if (am != null && i()) {
                    com.lansano.otpublishers.headless.cmp.ui.helper.g.b(
                        view, R.id.banner_accessibility_focus_bridge_right
                    )
                    continue
                }

                com.lansano.otpublishers.headless.cmp.ui.helper.g.b(view, view.id)
            }
        }

        for (currentView in M) {
            if (currentView != null) {
                com.lansano.otpublishers.headless.cmp.ui.helper.g.a(currentView, currentView.id)
            }
        }

        bannerLyt.setAccessibilityDelegate(AccessibilityHooks(1))

        return bannerLyt
    }

    /**
     * Relies on onCreateView having filled M; a null entry throws at the !! below.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        com.lansano.otpublishers.headless.cmp.ui.helper.e.c(view, E)
        val views = M
        // Walks M backwards to find the last visible entry whose parent is visible; with seven
        // entries where AfterDPD is gone and iabDesc is visible, iabDesc at index 5 is picked.
        for (i in views.size downTo 1) {
            val currentView: View = views[i - 1]!!
            if (currentView.visibility == View.VISIBLE) {
                OTLogger.c("OTCMP", Log.DEBUG, "OTBannerTVFragment" + "Locking the Focus to the last visible item $i")
                OTLogger.c("OTCMP", Log.DEBUG, "OTBannerTVFragment" + "Locking the Focus to the last visible item " + currentView.javaClass.name)
                // A visible RecyclerView ends the search without changing any focus target.
                if (currentView is RecyclerView) {
                    break
                }
                val parent = currentView.parent
                if (parent is ViewGroup && parent.visibility != View.VISIBLE) {
                    continue
                }
                OTLogger.c("OTCMP", Log.DEBUG, "OTBannerTVFragment" + "Locked the Focus to the last visible item confirmed , view : " + currentView.javaClass.name)
                // In bottom mode down focus goes to the redirector and from there to the buttons;
                // in right-column mode the view points to itself, so down focus stays on it.
                if (K) {
                    currentView.nextFocusDownId = R.id.banner_detail_down_focus_redirector
                    currentView.nextFocusForwardId = R.id.banner_detail_down_focus_redirector
                } else {
                    currentView.nextFocusDownId = currentView.id
                    currentView.nextFocusForwardId = currentView.id
                }
                break
            }
        }

        // find the first visible TextView whose parent is not hidden
        for (j in views.indices) {
            val currentView: View = views[j]!!
            if (currentView.visibility == View.VISIBLE) {
                OTLogger.c("OTCMP", Log.DEBUG, "OTBannerTVFragment" + "Checking the first visible item $j")
                OTLogger.c("OTCMP", Log.DEBUG, "OTBannerTVFragment" + "Checking the first visible item " + currentView.javaClass.name)
                if (currentView is TextView) {
                    val parent = currentView.parent
                    if (parent is ViewGroup && parent.visibility != View.VISIBLE) {
                        continue
                    }
                    OTLogger.c("OTCMP", Log.DEBUG, "OTBannerTVFragment" + "First visible view , view : " + currentView.javaClass.name)
                    // C receives the first visible TextView whose parent is visible; the scroll
                    // pane at the head of M is passed over.
                    C = currentView
                    break
                }
            }
        }

        // Only on default focus; the text is the title followed by ". Heading", for example
        // "Privacy. Heading", and the template prints "null" when P is null.
        if (G == 0) {
            E?.let { hostActivity ->
                val textRecord = "${tvBannerTitle.text}. ${P?.let { "Heading" }}"
                com.lansano.otpublishers.headless.Internal.Helper.e.B(hostActivity, textRecord)
            }
        }
    }

    // Shows the text with its colour, or hides the view when the text is empty
    fun d(textView: TextView?, props: TextProperties?) {
        // With null props the view is left as it is; an empty text hides it.
        if (props != null) {
            val text = props.text as String?
            if (!text.isNullOrEmpty()) {
                textView?.visibility = View.VISIBLE
                textView?.setTextColor(t1.b(Color.GRAY, props.textColor as String?))
                val hostActivity = E
                if (hostActivity != null && textView != null) {
                    com.lansano.otpublishers.headless.cmp.ui.helper.j.D(hostActivity, textView, props.text as String?)
                    // Start alignment is set only when t1.G holds for the host.
                    if (t1.G(hostActivity)) {
                        textView.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    }
                }
            } else {
                textView?.visibility = View.GONE
            }
        }
    }

    /**
     * True when either close control is showing; used to choose the focus routing of the title and
     * the texts.
     */
    fun h(): Boolean =
        btnCloseText.visibility == View.VISIBLE || bannerClose.visibility == View.VISIBLE

    /**
     * Read by the text focus routing in bottom mode.
     */
    fun i(): Boolean = qrCodeLyt.visibility == View.VISIBLE

    // Focuses the first visible button, otherwise the visible close control
    fun e(closeProperty: com.lansano.otpublishers.headless.cmp.ui.uiproperty.e) {
        // Takes the first visible button in the sorted shared list, so focus follows the
        // configured order and skips hidden buttons.
        var vis = com.lansano.otpublishers.headless.cmp.ui.tv.c.a.map { it.b }
            .firstOrNull() { it.visibility == View.VISIBLE }
        if (vis != null) {
            vis.requestFocus()
            return
        }
        // With no visible button, f equal to 0 picks the close icon, otherwise i.l equal to 0
        // picks the text close button, otherwise nothing gets focus and H becomes false.
        if (closeProperty.f == 0) {
            H = true
            bannerClose.requestFocus()
        } else if (closeProperty.i.l == 0) {
            H = true
            btnCloseText.requestFocus()
        } else {
            H = false
        }
    }

    // Restores focus to the button passed in the OT_TV_FOCUSED_BTN argument
    fun j() {
        // G values other than 1 and 2 leave focus unchanged.
        when (G) {
            1 -> {
                O = true
                btnManagePrefTV.requestFocus()
            }
            2 -> btnVendorListLinkTV.requestFocus()
        }
    }

    // Moves focus to the button for the given index; 0 means the default view
    fun a(buttonId: Int) {
        // Uses the same numbering as L, so a(L) returns to the last focused button; values outside
        // 0 to 4 are ignored.
        when (buttonId) {
            0 -> P?.let { e(it.h) }
            1 -> btnAcceptTV.requestFocus()
            2 -> btnRejectTV.requestFocus()
            3 -> btnManagePrefTV.requestFocus()
            4 -> btnVendorListLinkTV.requestFocus()
        }
    }

    /**
     * L is updated only on focus gain, so it keeps the last button after focus moves to the texts;
     * each button is restyled with its own property on both gain and loss.
     */
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (view.id == R.id.btn_accept_TV) {
            if (hasFocus) {
                L = 1
            }
            com.lansano.otpublishers.headless.cmp.ui.helper.e.o(hasFocus, btnAcceptTV, P?.i)
        }

        if (view.id == R.id.btn_reject_TV) {
            if (hasFocus) {
                L = 2
            }
            com.lansano.otpublishers.headless.cmp.ui.helper.e.o(hasFocus, btnRejectTV, P?.j)
        }

        if (view.id == R.id.btn_mp_TV) {
            if (hasFocus) {
                L = 3
            }
            com.lansano.otpublishers.headless.cmp.ui.helper.e.o(hasFocus, btnManagePrefTV, P?.k)
        }

        if (view.id == R.id.btn_VL_link_TV) {
            if (hasFocus) {
                L = 4
            }
            com.lansano.otpublishers.headless.cmp.ui.helper.e.o(hasFocus, btnVendorListLinkTV, P?.r)
        }

        // When g is false the text close button is styled like the other buttons; otherwise focus
        // adds an underline and loss of focus restyles it through e.e.
        if (view.id == R.id.tv_close_banner_text) {
            val uiProperty = P
            val closeButton = uiProperty?.h?.i
            if (closeButton != null) {
                if (uiProperty != null && !uiProperty.h.g) {
                    com.lansano.otpublishers.headless.cmp.ui.helper.e.o(hasFocus, btnCloseText, closeButton)
                } else {
                    if (hasFocus) {
                        com.lansano.otpublishers.headless.cmp.ui.helper.e.o(true, btnCloseText, closeButton)
                        btnCloseText.paintFlags =
                            btnCloseText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                    } else {
                        com.lansano.otpublishers.headless.cmp.ui.helper.e.e(
                            btnCloseText,
                            uiProperty?.h?.i?.c,
                            uiProperty?.a
                        )
                    }
                }
                btnCloseText.setPadding(5, 5, 5, 5)
            }
        }

        // The close icon is styled with the accept button's property P.i, matching the initial
        // f(false, P.i) call.
        if (view.id == R.id.tv_close_banner) {
            val buttonProperty = P?.i
            if (buttonProperty != null) {
                this.f(hasFocus, buttonProperty)
            }
        }
    }

    /**
     * Only a left press, as reported by e.a, is handled: accept sends 11, reject 12, close icon
     * 13, vendor list 15, close text 16, and manage preferences calls F.j(true).
     */
    override fun onKey(view: View, keyCode: Int, keyEvent: KeyEvent): Boolean {
        if (view.id == R.id.btn_accept_TV) {
            if (com.lansano.otpublishers.headless.cmp.ui.helper.e.a(keyCode, keyEvent) == KeyEvent.KEYCODE_DPAD_LEFT) {
                F?.a(11)
            }
        }
        if (view.id == R.id.btn_reject_TV) {
            if (com.lansano.otpublishers.headless.cmp.ui.helper.e.a(keyCode, keyEvent) == KeyEvent.KEYCODE_DPAD_LEFT) {
                F?.a(12)
            }
        }
        if (view.id == R.id.btn_mp_TV) {
            if (com.lansano.otpublishers.headless.cmp.ui.helper.e.a(keyCode, keyEvent) == KeyEvent.KEYCODE_DPAD_LEFT) {
                F?.j(true)
            }
        }
        if (view.id == R.id.tv_close_banner) {
            if (com.lansano.otpublishers.headless.cmp.ui.helper.e.a(keyCode, keyEvent) == KeyEvent.KEYCODE_DPAD_LEFT) {
                F?.a(13)
            }
        }
        if (view.id == R.id.tv_close_banner_text) {
            if (com.lansano.otpublishers.headless.cmp.ui.helper.e.a(keyCode, keyEvent) == KeyEvent.KEYCODE_DPAD_LEFT) {
                F?.a(16)
            }
        }
        if (view.id == R.id.btn_VL_link_TV) {
            if (com.lansano.otpublishers.headless.cmp.ui.helper.e.a(keyCode, keyEvent) == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Only the vendor-list button consumes the left press; every other case returns
                // false, so default focus movement still happens.
                F?.a(15)
                return true
            }
        }
        return false
    }

    // Styles the close icon for the given focus state
    fun f(hasFocus: Boolean, accBtnProp: com.lansano.otpublishers.headless.cmp.ui.uiproperty.d) {
        // The description text colour also colours the close icon, and is null when P or its
        // description is missing.
        val closeIconBackground: String? = P?.e?.textColor as String?
        if (hasFocus) {
            // The focused style is applied only when accBtnProp.i and accBtnProp.j both pass
            // Internal.a.h; otherwise gaining focus changes nothing.
            if (!com.lansano.otpublishers.headless.Internal.a.h(accBtnProp.i) &&
                !com.lansano.otpublishers.headless.Internal.a.h(accBtnProp.j)
            ) com.lansano.otpublishers.headless.cmp.ui.helper.e.l(
                true, accBtnProp, bannerClose, closeIconBackground
            )
        } else {
            com.lansano.otpublishers.headless.cmp.ui.helper.e.l(false, accBtnProp, bannerClose, closeIconBackground)
            // When set, the description text colour also colours the close icon text when
            // unfocused.
            if (!closeIconBackground.isNullOrEmpty()) {
                closeIconText.setTextColor(Color.parseColor(closeIconBackground))
            }
        }
    }

    /**
     * Hides the loading indicator; if it runs before onCreateView, the lateinit access throws and
     * the catch logs it.
     */
    fun g() {
        try {
            progressBar.visibility = View.GONE
        } catch (e: Exception) {
            LogUtils.logError("Error hiding progress bar: ", e.message, "OTBannerTVFragment")
        }
    }


    /**
     * When accessibility is enabled, AccessibilityManager.interrupt stops any feedback in progress
     * as the banner pauses; errors are logged and not rethrown.
     */
    override fun onPause() {
        super.onPause()
        try {
            if (E != null && N != null) {
                val am = com.lansano.otpublishers.headless.Internal.Helper.e.b(E!!)
                if (am != null && am.isEnabled) {
                    am.interrupt()
                }
            }
        } catch (e: Exception) {
            LogUtils.logError(
                "Error stopping accessibility reading: ",
                e.message,
                "OTBannerTVFragment"
            )
        }
    }
}
