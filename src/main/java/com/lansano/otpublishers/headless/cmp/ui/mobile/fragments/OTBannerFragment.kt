/*
 * Shows a consent banner as a Material bottom sheet and sends the user on to a preference center,
 * a vendor list, or a save-and-dismiss. When the view is created it reads legacy banner JSON from
 * viewModel.e.legacyBannerData and merges optional API theme properties with JSON-derived UI
 * properties. It publishes the combined model into viewModel.g, and the sheet height is later
 * computed from that model when the dialog is shown or the configuration changes. Opening the
 * preference center or vendor list can be deferred into pendingAction, which onResume consumes,
 * and the a(Int) callback rebuilds those child fragments.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.fragments

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.moloco.sdk.internal.publisher.k0
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.t1
import com.lansano.otpublishers.headless.Internal.Helper.e
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.a
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason
import com.lansano.otpublishers.headless.R
import com.lansano.otpublishers.headless.cmp.ui.helper.j
import com.lansano.otpublishers.headless.cmp.ui.mobile.viewmodel.b
import com.lansano.otpublishers.headless.cmp.ui.uiproperty.c
import com.lansano.otpublishers.headless.cmp.ui.uiproperty.g
import com.lansano.otpublishers.headless.databinding.OtBannerContentBinding
import org.json.JSONObject
import unnamed.TextProperty
import unnamed.UiEvent

class OTBannerFragment : BottomSheetDialogFragment(), com.lansano.otpublishers.headless.UI.a {

    /**
     * Bound through a delegate with OtBannerContentBinding::bind; the layout it binds is the
     * ot_banner_content view inflated in onCreateView.
     */
    private val binding: OtBannerContentBinding by com.moloco.sdk.acm.eventprocessing.d(this, OtBannerContentBinding::bind)

    /**
     * The viewModels() delegate scopes this to the fragment, and every reader goes through .value,
     * so the first access creates the instance.
     */
    private val viewModelLazy: Lazy<b> = viewModels()

    private val uiHelper = j()

    var sdkInstance: OTPublishersHeadlessSDK? = null
    var eventLogger: com.lansano.otpublishers.headless.Internal.Event.a? = null
    var otConfig: OTConfiguration? = null
    lateinit var cmpPreferenceCenterFragment: l
    lateinit var vendorsListFragment: v
    /**
     * onResume resets this to NONE before running the stored action, so one stored value triggers
     * at most one run.
     */
    var pendingAction = PendingAction.NONE // Action deferred until the fragment resumes
    /**
     * Kept from onCreateDialog, or rebuilt in onConfigurationChanged, so adjustBottomSheetHeight
     * can look up the sheet view later.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    /**
     * The sheet's size can only be set once the dialog is shown, because design_bottom_sheet is
     * looked up from the shown dialog in the show listener.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        bottomSheetDialog = dialog as? BottomSheetDialog
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheet: FrameLayout? =
                (dialogInterface as BottomSheetDialog).findViewById(R.id.design_bottom_sheet)
            bottomSheet?.let { sheet ->
                bottomSheetBehavior = BottomSheetBehavior.from(sheet)

                val layoutParams = sheet.layoutParams
                // The value from j.b becomes both the full layout height and the peek height; only
                // the layout height is scaled below.
                val height = j.b(context, true)
                layoutParams.height = height
                val bannerData =
                    viewModelLazy.value.g.value as com.lansano.otpublishers.headless.cmp.ui.datamodels.a?
                val heightSetting: String? = bannerData?.t?.b
                // Worked example: a height of 2000 with "one_half" gives 1000 in portrait. Unknown
                // or null settings keep the multiplier at 1.0, so the full 2000 is used.
                var heightMultiplier = 1.0
                when (heightSetting) {
                    "two_third" -> heightMultiplier = 0.66
                    "one_half" -> heightMultiplier = 0.5
                    "one_third" -> heightMultiplier = 0.33
                    else -> heightMultiplier = 1.0
                }
                // A null context falls back to 1, which is Configuration.ORIENTATION_PORTRAIT, so
                // the multiplier is applied; in landscape the full height is kept.
                if (Configuration.ORIENTATION_LANDSCAPE != (context?.resources?.configuration?.orientation ?: 1)) {
                    layoutParams.height = (height * heightMultiplier).toInt()
                }

                sheet.layoutParams = layoutParams

                // The peek height stays at the unscaled height, so the collapsed state can show up
                // to the whole sheet even when the layout is shorter.
                bottomSheetBehavior?.peekHeight = height
            }
        }
        return dialog
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment instance, and therefore fields such as otConfig, eventLogger and
        // pendingAction, across activity recreation.
        setRetainInstance(true)
        j.v(this, context, "OT_BANNER")
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflation is delegated to uiHelper.c with the ot_banner_content layout; the binding
        // delegate then binds to the returned view.
        return uiHelper.c(
            requireContext(),
            inflater,
            container,
            R.layout.ot_banner_content
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = viewModelLazy.value
        // When j.B returns false, the data setup and the observer are skipped, but the child
        // fragments below are still created, so their lateinit fields are set either way.
        if (j.B(context, "OT_BANNERinitializeViewModel")) {
            j.j(context, "OTSDKBanner", view)
            val color = j.a(requireContext(), otConfig)
            // start of data fetching
            val bannerJsonObject = viewModel.e.legacyBannerData
            // dismiss() does not return from this method, so the child fragments after this block
            // are still built for a banner with no data.
            if (bannerJsonObject == null) {
                // if banner data is null
                dismiss()
            } else {
                // local preference in prior if present
                val positionOverride =
                    viewModel.f.getString("OTT_BANNER_POSITION", "") ?: ""
                // Only keys present in the legacy JSON are copied; absent keys leave the matching
                // fields of texts unchanged.
                val texts = com.moloco.sdk.internal.ilrd.n()
                if (bannerJsonObject.has("BannerTitle")) {
                    texts.d = bannerJsonObject.getString("BannerTitle")
                }
                if (bannerJsonObject.has("AlertNoticeText")) {
                    texts.a = bannerJsonObject.getString("AlertNoticeText")
                }
                if (bannerJsonObject.has("BannerAdditionalDescription")) {
                    texts.c =
                        bannerJsonObject.getString("BannerAdditionalDescription")
                }
                if (bannerJsonObject.has("OptanonLogo")) {
                    texts.b = bannerJsonObject.getString("OptanonLogo")
                }
                if (!a.h(positionOverride)) {
                    texts.e = positionOverride
                }

                // prepare ui data start
                val application = viewModel.d_3
                // Both parsers are built from the same application; otUiDataParser also receives
                // the color returned by j.a for otConfig.
                val uiPropertyParser = c(application, 0)
                val otUiDataParser = com.lansano.otpublishers.headless.cmp.c(color, 0, application)
                var apiUiProps: g? = null
                // Try to use API-provided banner UI
                val bannerJson = uiPropertyParser.b()
                val bannerTheme = if (bannerJson != null && bannerJson.has("bannerTheme"))
                    bannerJson.getJSONObject("bannerTheme") else null
                if (bannerTheme != null) {
                    // One title object fills both c and d, and one description object fills e, f
                    // and g, so these pairs start out identical.
                    apiUiProps = g()
                    if (bannerTheme.has("backgroundColor")) apiUiProps.a = bannerTheme.getString("backgroundColor")
                    if (bannerTheme.has("summary")) {
                        val summary = bannerTheme.getJSONObject("summary")
                        if (summary.has("title")) {
                            val titleObj = summary.getJSONObject("title")
                            apiUiProps.c = c.h(titleObj)
                            apiUiProps.d = c.h(titleObj)
                        }
                        if (summary.has("description")) {
                            val descObj = summary.getJSONObject("description")
                            apiUiProps.e = c.h(descObj)
                            apiUiProps.f = c.h(descObj)
                            apiUiProps.g = c.h(descObj)
                        }
                    }
                    if (bannerTheme.has("buttons")) {
                        val buttons = bannerTheme.getJSONObject("buttons")
                        // A new property holder is created for the color, which replaces whatever
                        // apiUiProps.h held before.
                        if (buttons.has("closeButtonColor")) {
                            val ccObj = buttons.getString("closeButtonColor")
                            val closeButtonColor = com.lansano.otpublishers.headless.cmp.ui.uiproperty.e()
                            closeButtonColor.e = ccObj
                            apiUiProps.h = closeButtonColor
                        }
                        if (buttons.has("closeButton")) {
                            val cbObj = buttons.getJSONObject("closeButton")
                            // Reads the holder left by the closeButtonColor step above, or the
                            // default one from g() when that key is absent.
                            val prop = apiUiProps.h
                            val parsed = c.a(cbObj)
                            // Only mark the close button visible when it has text
                            if (!a.h(parsed.b)) {
                                parsed.h = "true"
                                prop.i = parsed
                                apiUiProps.h = prop
                            }
                        }
                        // The acceptAll, rejectAll and showPreferences objects are parsed the same
                        // way into i, j and k.
                        if (buttons.has("acceptAll")) {
                            val bp = c.a(buttons.getJSONObject("acceptAll"))
                            apiUiProps.i = bp
                        }
                        if (buttons.has("rejectAll")) {
                            val bp = c.a(buttons.getJSONObject("rejectAll"))
                            apiUiProps.j = bp
                        }
                        if (buttons.has("showPreferences")) {
                            val bp = c.a(buttons.getJSONObject("showPreferences"))
                            apiUiProps.k = bp
                        }
                    }
                    if (bannerTheme.has("links")) {
                        val links = bannerTheme.getJSONObject("links")
                        if (links.has("policyLink")) {
                            val pl = c.f(links.getJSONObject("policyLink"))
                            apiUiProps.l = pl
                        }
                        if (links.has("vendorList")) {
                            val vl = c.f(links.getJSONObject("vendorList"))
                            apiUiProps.m = vl
                        }
                    }
                }
                // jsonUiProps supplies fallback values in the merge below; dataGroupInfo supplies
                // the link color when there is no API theme.
                val jsonUiProps = otUiDataParser.l(true)
                val dataGroupInfo = uiPropertyParser.c()
                // Four outcomes: API props merged with JSON, API props alone when jsonUiProps is
                // null, JSON props with recolored links, or JSON props untouched (possibly null).
                var banner = if (apiUiProps == null) {
                    // No API-provided banner UI — use JSON-derived values directly
                    // but apply the PC link color to the links if present
                    if (dataGroupInfo != null && !a.h(dataGroupInfo.colorHex)) {
                        if (jsonUiProps == null) null else {
                            // use the PC color for the policy and vendor link text
                            val linkColor = dataGroupInfo.colorHex
                            val policy = jsonUiProps.l
                            val pts = policy.c_3 as TextProperty
                            pts.textColor = linkColor
                            policy.c_3 = pts
                            jsonUiProps.l = policy
                            val vendor = jsonUiProps.m
                            val vts = vendor.c_3 as TextProperty
                            vts.textColor = linkColor
                            vendor.c_3 = vts
                            jsonUiProps.m = vendor
                            jsonUiProps
                        }
                    } else jsonUiProps
                } else {
                    // Fill API UI from JSON values
                    if (jsonUiProps != null) {
                        // The API background wins unless a.h flags it; then the JSON value is
                        // taken, and it is written only when non-null and not flagged. Example:
                        // API "" with JSON "#FFF" gives "#FFF".
                        var bg = apiUiProps.a
                        if (a.h(bg)) bg = jsonUiProps.a
                        if (bg != null && !a.h(bg)) apiUiProps.a = bg

                        // Title and description properties are merged pairwise through e.E, with
                        // the API object passed first and the JSON object second.
                        e.E(apiUiProps.c, jsonUiProps.c)
                        e.E(apiUiProps.e, jsonUiProps.e)

                        e.E(apiUiProps.g, jsonUiProps.g)

                        e.E(apiUiProps.d, jsonUiProps.d)
                        e.E(apiUiProps.f, jsonUiProps.f)

                        // After the e.e merge, the JSON text, visibility and URL replace the API
                        // ones whenever a.h passes them, so the JSON values take precedence here,
                        // unlike the background rule.
                        val policyLink = apiUiProps.l
                        e.e(
                            policyLink,
                            jsonUiProps.l,
                            dataGroupInfo
                        )
                        val jsonPolicy = jsonUiProps.l
                        val jPolicyText = (jsonPolicy.c_3 as TextProperty).text as String?
                        val jPolicyVisible = jsonPolicy.e_2 as String?
                        val jPolicyUrl = jsonPolicy.d as String?
                        if (!a.h(jPolicyText)) (policyLink.c_3 as TextProperty).text = jPolicyText
                        if (!a.h(jPolicyVisible)) {
                            policyLink.e_2 = jPolicyVisible
                            (policyLink.c_3 as TextProperty).visibleFlag = jPolicyVisible
                        }
                        if (!a.h(jPolicyUrl)) policyLink.d = jPolicyUrl
                        // f_2 is copied from the JSON policy link without any check.
                        policyLink.f_2 = jsonUiProps.l.i()
                        apiUiProps.l = policyLink

                        val vendorListLink = apiUiProps.m
                        e.e(
                            vendorListLink,
                            jsonUiProps.m,
                            dataGroupInfo
                        )
                        // For the vendor-list link, only the text is taken from the JSON side
                        // after the e.e merge.
                        if (!a.h((jsonUiProps.m.c_3 as TextProperty).text as String?)) {
                            (vendorListLink.c_3 as TextProperty).text = (jsonUiProps.m.c_3 as TextProperty).text as String?
                        }
                        apiUiProps.m = vendorListLink

                        // Merge button properties, filling missing fields from JSON
                        e.C(apiUiProps.i, jsonUiProps.i)
                        e.C(apiUiProps.j, jsonUiProps.j)

                        // The showPreferences label follows the background rule: the API label is
                        // kept unless flagged by a.h, and the JSON label is used otherwise.
                        e.C(apiUiProps.k, jsonUiProps.k)
                        val spLabel = apiUiProps.k.d
                        val spFallback = jsonUiProps.k.d
                        val finalLabel = if (a.h(spLabel)) spFallback else spLabel
                        if (finalLabel != null && !a.h(finalLabel)) {
                            apiUiProps.k.d = finalLabel
                        }

                        // The close button is merged through e.v and property n through e.w, again
                        // with the API object first.
                        e.v(apiUiProps.h, jsonUiProps.h)

                        e.w(apiUiProps.n, jsonUiProps.n)

                        // Property b follows the same keep-API-unless-flagged rule as the
                        // background.
                        var hs = apiUiProps.b
                        val jHs = jsonUiProps.b
                        if (a.h(hs)) hs = jHs
                        if (hs != null && !a.h(hs)) apiUiProps.b = hs

                        // These four properties are copied from JSON without checks, replacing any
                        // values on the API side.
                        apiUiProps.t = jsonUiProps.t
                        apiUiProps.s = jsonUiProps.s
                        apiUiProps.u = jsonUiProps.u
                        apiUiProps.v = jsonUiProps.v
                    }
                    apiUiProps
                }
                // The texts from the legacy JSON are applied on top of whichever model was chosen.
                // With no model at all, a default g() is used and its o flag is set to false.
                if (banner != null) {
                    e.r(texts, banner)
                } else {
                    // No UI properties available: apply the texts to a default model
                    banner = g()
                    e.r(texts, banner)
                    banner.o = false
                }
                val vlData = uiPropertyParser.c()
                // Show the summary title only when it is flagged visible and has text
                val summaryTitleVisible = banner!!.c
                val trueStr = true.toString()

                // Example: visibleFlag "TRUE" with text "Hi" gives VISIBLE, because the comparison
                // ignores case; "true" with empty or null text gives GONE.
                if ((trueStr.equals(summaryTitleVisible.visibleFlag as String?, ignoreCase = true)) &&
                    (!(banner.c.text as String?).isNullOrEmpty())) {
                    banner.c.visibility = View.VISIBLE
                } else {
                    banner.c.visibility = View.GONE
                }
                // Fall back to the legacy banner data for link and label texts
                val vlStyle = banner.m.c_3 as TextProperty
                // Empty or null policy link text and URL are filled from BannerLinkText and
                // BannerLink; optString yields "" when a key is absent.
                if (((banner.l.c_3 as TextProperty).text as String?).isNullOrEmpty()) {
                    (banner.l.c_3 as TextProperty).text = bannerJsonObject.optString("BannerLinkText")
                }
                if ((banner.l.d as String?).isNullOrEmpty()) {
                    banner.l.d = bannerJsonObject.optString("BannerLink")
                }
                banner.m.c_3 = vlStyle
                // The close button text and logo label are overwritten without a check, so a
                // missing key leaves them as "".
                banner.h.b = bannerJsonObject.optString("BannerCloseButtonText")
                banner.n.e = bannerJsonObject.optString("BannerLogoAriaLabel")

                // Publishing to viewModel.g makes the model available to onCreateDialog and
                // adjustBottomSheetHeight, which read their height setting from it.
                viewModel.g.setValue(
                    com.lansano.otpublishers.headless.cmp.ui.datamodels.a(
                        safeString("AlertMoreInfoText", bannerJsonObject),
                        bannerJsonObject.safeOptString("AlertAllowCookiesText"),
                        safeBoolean("BannerShowRejectAllButton", bannerJsonObject),
                        safeString("BannerRejectAllButtonText", bannerJsonObject),
                        safeBoolean("BannerSettingsButtonDisplayLink", bannerJsonObject),
                        bannerJsonObject.safeOptString("BannerMPButtonColor"),
                        bannerJsonObject.safeOptString("BannerMPButtonTextColor"),
                        bannerJsonObject.safeOptString("TextColor"),
                        bannerJsonObject.safeOptString("ButtonColor"),
                        bannerJsonObject.safeOptString("ButtonTextColor"),
                        bannerJsonObject.safeOptString("BackgroundColor"),
                        bannerJsonObject.safeOptString("BannerLinksTextColor"),
                        safeBoolean("ShowBannerAcceptButton", bannerJsonObject),
                        safeBoolean("ShowBannerCookieSettings", bannerJsonObject),
                        safeString("BannerAdditionalDescPlacement", bannerJsonObject),
                        safeBoolean("IsIabEnabled", bannerJsonObject),
                        bannerJsonObject.safeOptString("IabType"),
                        safeString("BannerDPDTitle", bannerJsonObject),
                        safeString("BannerDPDDescription", bannerJsonObject),
                        banner,
                        vlData
                    )
                )
            }
            // end of data fetching
            // start of view model observer
            viewModel.h.observe(
                viewLifecycleOwner,
                com.lansano.otpublishers.headless.cmp.api.k(
                    { _: com.lansano.otpublishers.headless.cmp.ui.datamodels.a ->
                        binding.b.visibility = View.GONE
                    },
                    1
                )
            )
            // end of view model observer
        }
        // Built on every onViewCreated with the shared logger, configuration, this fragment as C,
        // and viewModel.e; showPC relies on this lateinit being set.
        cmpPreferenceCenterFragment = l().also {
            it.arguments = Bundle().apply { putString("FRAGMENT_TAG", "OT_PC") }
            it.D = eventLogger
            it.E = otConfig
            it.C = this@OTBannerFragment
            it.z = viewModelLazy.value.e
        }
        // Receives the same logger and configuration through v.g, and this fragment as its h
        // callback.
        vendorsListFragment = v.g(eventLogger, otConfig).also {
            it.h = this@OTBannerFragment
            it.i = viewModelLazy.value.e
        }

        // Announce the banner's accessibility label when touch exploration is on
        context?.let { ctx ->
            val am = ctx.getSystemService(android.content.Context.ACCESSIBILITY_SERVICE)
                    as? android.view.accessibility.AccessibilityManager
            // The label is only announced when accessibility is enabled and touch exploration is
            // active.
            if (am != null && am.isEnabled && am.isTouchExplorationEnabled) {
                val label = (t1.p(viewModelLazy.value.h) as com.lansano.otpublishers.headless.cmp.ui.datamodels.a).t.u
                // A null or empty label is skipped, so e.B is never handed an empty announcement.
                if (!label.isNullOrEmpty()) {
                    e.B(ctx, label)
                }
            }
        }
    }

    /**
     * JSONObject.getString throws when the key is missing or holds null. This helper turns that
     * failure into "", safeBoolean turns it into false, and safeOptString turns it into null.
     */
    private fun safeString(tag: String, obj: JSONObject): String =
        try { obj.getString(tag) ?: "" } catch (ex: Exception) { "" }
    /**
     * getBoolean also accepts the strings "true" and "false" in any case; any other value ends in
     * the catch and yields false.
     */
    private fun safeBoolean(tag: String, obj: JSONObject): Boolean =
        try { obj.getBoolean(tag) } catch (ex: Exception) { false }
    private fun JSONObject.safeOptString(tag: String): String? =
        try { getString(tag) } catch (ex: Exception) { null }

    /**
     * Save the consent and dismiss the banner.
     */
    fun saveConsentAndDismiss(consent: String, shouldSave: Boolean) {
        // When shouldSave is false, nothing is written, but both events are still logged and the
        // banner is still dismissed.
        if (shouldSave) {
            viewModelLazy.value.e.saveConsent(consent)
        }
        // Log banner dismiss and submit via the event listener
        uiHelper.f(
            UiEvent(2, 2),
            eventLogger,
        )
        // The consent string is attached as the status of the second event, and both events are
        // sent before dismiss runs.
        uiHelper.f(
            UiEvent(17, 2).also { it.status = consent },
            eventLogger,
        )
        dismiss()
    }

    /**
     * Show the preference center, fetching the PC data first when it is missing.
     */
    fun renderPreferenceCenter() {
        // binding.b is shown first; showPC, onResume and the viewModel.h observer set it back to
        // GONE.
        binding.b.visibility = View.VISIBLE
        // When k0.b0 returns true for the application, the data is fetched before display;
        // otherwise the preference center is shown at once.
        if (k0.b0(viewModelLazy.value.d_3)) {
            OTLogger.c("OTCMP", 3, "renderCMPPCFragment: PC Data fetch triggered")

            getContext()?.let { ctx ->
                val render = t(this, "PC render", ctx, PendingAction.SHOW_PC, ::showPC)
                val fetcher = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.f(ctx, 7)
                fetcher.h(
                    ctx, viewLifecycleOwner,
                    com.lansano.otpublishers.headless.cmp.api.e(
                        fetcher,
                        k0.b_3,
                        viewModelLazy.value.e,
                        render,
                        1
                    )
                )
            }
        } else {
            showPC()
        }

        // Logged in both branches, right after the fetch is started rather than after it
        // completes, with display reason code 210 and its response message.
        uiHelper.f(
            UiEvent(5, 2).apply {
                displayReason = OTUIDisplayReason(210, OTUIDisplayReason.getResponseMessage(210))
            },
            eventLogger,
        )
    }

    /**
     * We show vendor list fragment pop up using this function.
     */
    fun showVendorList() {
        // The vendor list opens when k0.R returns false for the "iab" data or for the "general"
        // data.
        if (!k0.R(viewModelLazy.value.e.getVendorListData("iab")) ||
            !k0.R(viewModelLazy.value.e.getVendorListData("general"))) {
                val vendorFrag = vendorsListFragment
            // This guard avoids showing an instance that is already added, and avoids
            // requireActivity failing when the fragment is detached.
            if (vendorFrag.isAdded || getActivity() == null)
                return
            // The arguments are reset on each call, so this path always opens the unfiltered list.
            vendorsListFragment.arguments = bundleOf("IS_FILTERED_VENDOR_LIST" to false)
            binding.b.visibility = View.GONE
            // Show vendor list
            val transaction = requireActivity().supportFragmentManager.beginTransaction()
            // DialogFragment.show(transaction, tag) adds the fragment and commits the transaction,
            // after the fragment has been passed to transaction.g.
            transaction.g(vendorsListFragment)
            vendorsListFragment.show(
                transaction,
                "OT_VENDOR_LIST"
            )
            uiHelper.f(
                UiEvent(12, 2),
                eventLogger,
            )

        }
    }

    /**
     * This function is responsible for loading the preference centre fragment
     */
    fun showPC() {
        // The same guard as showVendorList applies; a(2) supplies a fresh instance when the
        // current one is not usable.
        val preferenceFragment = cmpPreferenceCenterFragment
        if (preferenceFragment.isAdded || getActivity() == null)
            return
        binding.b.visibility = View.GONE
        // Show the preference center dialog
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        transaction.g(preferenceFragment)
        preferenceFragment.show(
            transaction,
            "OT_PC"
        )
    }

    override fun onResume() {
        super.onResume()
        // Each branch clears pendingAction and hides binding.b before acting, so a later resume
        // does not repeat the action.
        when (pendingAction) {
            PendingAction.SHOW_PC -> {
                OTLogger.c("OTCMP", 3, "OTBannerFragment: Processing deferred PC render")
                pendingAction = PendingAction.NONE
                binding.b.visibility = View.GONE
                showPC()
            }

            PendingAction.SHOW_VENDOR_LIST -> {
                OTLogger.c("OTCMP", 3, "OTBannerFragment: Processing deferred vendor list render")
                pendingAction = PendingAction.NONE
                binding.b.visibility = View.GONE
                showVendorList()
            }
            PendingAction.SHOW_ERROR_DIALOG -> {
                OTLogger.c("OTCMP", 3, "OTBannerFragment: Processing deferred error dialog")
                pendingAction = PendingAction.NONE
                binding.b.visibility = View.GONE
                // The error dialog is shown through k0.s only when a context is still attached;
                // otherwise the cleared action is dropped.
                getContext()?.let { ctx ->
                    k0.s(ctx, null)
                }
            }
            PendingAction.NONE -> {
                // No deferred action pending
            }
        }
    }
    /**
     * Represents a pending action that should be performed when the fragment
     * is resumed.
     */
    enum class PendingAction {
        NONE,
        /**
         * Of these values, SHOW_PC is the only one set in this file, through the deferred render;
         * the others are only read in onResume here.
         */
        SHOW_PC,
        SHOW_VENDOR_LIST,
        SHOW_ERROR_DIALOG
    }

    /**
     * Repeats the onCreateDialog sizing, but takes the orientation from the caller. Example: 1800
     * with "one_third" gives 594 in portrait and 1800 in landscape. Without a dialog or sheet
     * view, nothing changes.
     */
    fun adjustBottomSheetHeight(orientation:Int){
        // Get the bottom sheet view
        val bunBottomSheet: FrameLayout? =
            bottomSheetDialog?.findViewById(R.id.design_bottom_sheet)

        bunBottomSheet?.let { sheet ->
            // Adjust the height to fill the parent
            bottomSheetBehavior = BottomSheetBehavior.from(sheet)
            val layoutParams = sheet.layoutParams
            val height = j.b(context, true)
            layoutParams.height = height
            val bannerData =
                viewModelLazy.value.g.value as com.lansano.otpublishers.headless.cmp.ui.datamodels.a?
            val heightSetting: String? = bannerData?.t?.b
            var heightMultiplier = 1.0
            when (heightSetting) {
                "two_third" -> heightMultiplier = 0.66
                "one_half" -> heightMultiplier = 0.5
                "one_third" -> heightMultiplier = 0.33
                else -> heightMultiplier = 1.0
            }
            if (Configuration.ORIENTATION_LANDSCAPE != orientation) {
                layoutParams.height = (height * heightMultiplier).toInt()
            }

            sheet.layoutParams = layoutParams

            // Ensure it fully expands
            bottomSheetBehavior?.peekHeight = height
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        OTLogger.c("OTSDKBanner", 3, "onConfigurationChanged:")
        if (bottomSheetDialog == null) {
            activity?.let { context ->
                OTLogger.c("OTSDKBanner", 3, "onConfigurationChanged: null instance found, recreating bottomSheetDialog")
                // The stored theme choice picks OTSDKTheme only for "OT_SDK_UI_THEME"; any other
                // value, or one flagged by a.h, falls back to the default theme.
                val themeMode = context.getSharedPreferences("com.lansano.otpublishers.headless.preferenceOT_SDK_APP_CONFIGURATION", Context.MODE_PRIVATE)
                    .getString("OT_UX_SDK_THEME", "NO_SDK_THEME_OVERRIDE")
                bottomSheetDialog = if ((if (a.h(themeMode)) "NO_SDK_THEME_OVERRIDE" else themeMode) == "OT_SDK_UI_THEME") {
                    BottomSheetDialog(context, R.style.OTSDKTheme)
                } else {
                    BottomSheetDialog(context)
                }
            }
        }
        // Runs even when no dialog could be built; in that case adjustBottomSheetHeight finds no
        // sheet and changes nothing.
        adjustBottomSheetHeight(newConfig.orientation)
    }

    override fun onDestroy() {
        // The child fragments received their own copies of the logger reference, and clearing this
        // field does not clear those copies.
        super.onDestroy()
        // Drops the logger along with the fragment. Events fired after this point go to a null logger.
        this.eventLogger = null
    }

    /**
     * Callback from the screens opened by the banner: 1 dismisses the banner,
     * 2 and 3 prepare a new preference center or vendor list fragment.
     */
    override fun a(action: Int) {
        // Values other than 1, 2 and 3 have no effect. The rebuilt instances get the same wiring
        // as in onViewCreated, so the next showPC or showVendorList passes the isAdded guard.
        when (action) {
            1 -> dismiss()
            2 -> {
                cmpPreferenceCenterFragment = l().also {
                    it.arguments = Bundle().apply { putString("FRAGMENT_TAG", "OT_PC") }
                    it.D = eventLogger
                    it.E = otConfig
                    it.C = this@OTBannerFragment
                    it.z = viewModelLazy.value.e
                }
            }
            3 -> {
                vendorsListFragment = v.g(eventLogger, otConfig).also {
                    it.i = viewModelLazy.value.e
                    it.h = this@OTBannerFragment
                }
            }
        }
    }

}
