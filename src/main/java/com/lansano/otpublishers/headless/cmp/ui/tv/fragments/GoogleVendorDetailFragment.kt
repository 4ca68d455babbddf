/*
 * Shows one vendor's consent details on a TV screen and lets the user flip that vendor's consent
 * with the remote. onCreateView inflates the vendor-detail layout, reads styling data through
 * OtUiDataParser, collects the views into focusableViews for focus linking, and hides the sections
 * it does not use. It then calls bindVendorDetails to fill in the text, checkbox state and colors
 * from vendorDetails. The fragment is its own key and focus listener for the consent card and the
 * policy button: focus changes recolor them, and key actions toggle the checkbox, open a QR code
 * dialog, or hand navigation to navigationListener. vendorDetails, isSecondaryLayout and
 * savedFocusUpId are read while the view is created, so callers set them before the fragment is
 * shown.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.t1
import com.lansano.otpublishers.headless.Internal.Event.EventLogger
import com.lansano.otpublishers.headless.Internal.Helper.InternalHelper
import com.lansano.otpublishers.headless.Internal.CommonUtils
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.R
import com.lansano.otpublishers.headless.cmp.OtUiDataParser
import com.lansano.otpublishers.headless.cmp.ui.datamodels.VendorDetailData
import com.lansano.otpublishers.headless.cmp.ui.helper.FocusLinkUtils
import com.lansano.otpublishers.headless.cmp.ui.helper.KeyEventHelper
import com.lansano.otpublishers.headless.cmp.ui.tv.TvButtonLayout
import com.lansano.otpublishers.headless.cmp.ui.uiproperty.UiProperty

import unnamed.ConsentAuthRequestBuilder
import unnamed.ThemedContext
import unnamed.TextProperties

import java.util.ArrayList

import org.json.JSONObject

class GoogleVendorDetailFragment : Fragment(), View.OnKeyListener, View.OnFocusChangeListener {

    lateinit var tvVendorName: TextView
    lateinit var tvPolicyUrl: Button
    lateinit var consentToggleLabel: TextView
    lateinit var vendorDetailLyt: RelativeLayout
    lateinit var consentCard: LinearLayout
    lateinit var consentCheckbox: CheckBox
    lateinit var nestedScrollView: ScrollView

    /**
     * Cached in onCreate. If it is null, onCreateView returns the bare layout without binding any
     * view fields.
     */
    private var context: Context? = null
    var sdk: OTPublishersHeadlessSDK? = null
    /**
     * Must be non-null by the time the view is created, because bindVendorDetails dereferences it
     * with !! to read consentStatus.
     */
    var vendorDetails: JSONObject? = null
    var navigationListener: VendorListFragment? = null
    lateinit var eventHelper: EventLogger
    companion object {
        /**
         * Shared by every instance. It is read by bindVendorDetails and onFocusChange, and the
         * same object is handed to VendorQrCodeFragment when the QR dialog opens.
         */
        var uiProperties: UiProperty? = UiProperty()
    }

    /**
     * Set in bindVendorDetails from the background color. onFocusChange reuses it to restore the
     * consent card's color when the card loses focus.
     */
    var contrastColor: String? = null
    var vendorData: ConsentAuthRequestBuilder? = null
    var vendorModel: VendorDetailData? = null

    /**
     * Read in onCreateView to pick the focus links and in onViewCreated to pick the end margin, so
     * it has no effect if changed after the view exists.
     */
    var isSecondaryLayout = false
    /**
     * Cleared just before the checkbox is first set from the data. onKey sets it to true before
     * toggling the checkbox.
     */
    var ignoreCheckChange = true

    /**
     * Filled in onCreateView and cleared in onDestroyView. Without the clear, a recreated view
     * would append new views beside the stale ones.
     */
    val focusableViews = ArrayList<View>()
    /** Focus-up target for the consent card in the secondary layout */
    var savedFocusUpId: Int = View.NO_ID

    /**
     * Copies vendor text and consent state into the views, then applies the background and text
     * colors. It relies on vendorModel and vendorData already being read in onCreateView.
     */
    fun bindVendorDetails() {
        nestedScrollView.isSmoothScrollingEnabled = true

        val name = vendorDetails?.optString("name")
        tvVendorName.text = name
        if(t1.G(requireContext())) {
            tvVendorName.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        }
        tvPolicyUrl.text = vendorModel?.vendorPolicyText
        consentToggleLabel.text = vendorData?.let { (it.sdkIds as TextProperties).text as String? }

        consentCard.visibility = View.VISIBLE
        ignoreCheckChange = false
        // optInt returns 0 for a missing key, so the box is checked only when consentStatus is
        // exactly 1. For example, a status of 2 leaves it unchecked.
        val status = vendorDetails!!.optInt("consentStatus")
        consentCheckbox.isChecked = (status == 1)

        (vendorData?.groupConsentUpdates as String?)?.let { bgColor ->
            val defaults = KeyEventHelper.getContrastColor(bgColor)
            // Computed before the color block below so that applyColors can paint the consent card
            // with it.
            contrastColor = defaults
            vendorDetailLyt.setBackgroundColor(Color.parseColor(bgColor))
        }

        // An empty or null content color ends this block early, leaving the layout's default text
        // colors and the policy button's default style.
        uiProperties?.let { props ->
            val contentColor = props.contentProperty.textColor as String?
            if (contentColor.isNullOrEmpty()) return@let

            tvVendorName.setTextColor(Color.parseColor(contentColor))
            tvPolicyUrl.setTextColor(Color.parseColor(contentColor))
            applyColors(contentColor, contrastColor)
            KeyEventHelper.applyButtonStyle(false, tvPolicyUrl, props.buttonProperty)
        }
    }

    /**
     * Null or empty arguments skip their part. Color.parseColor throws IllegalArgumentException
     * for a string it cannot parse.
     */
    fun applyColors(contentColor: String?, cardColor: String?) {
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf()
        )
        if (!contentColor.isNullOrEmpty()) {
            // Both states get the same color, so the checkbox tint does not change between checked
            // and unchecked.
            val tints = intArrayOf(
                Color.parseColor(contentColor),
                Color.parseColor(contentColor)
            )
            consentCheckbox.buttonTintList = ColorStateList(states, tints)
            consentToggleLabel.setTextColor(Color.parseColor(contentColor))
        }

        if (!cardColor.isNullOrEmpty()) {
            consentCard.setBackgroundColor(Color.parseColor(cardColor))
        }
    }

    /** Focus the consent card if visible, otherwise the policy button when it has text */
    fun focusConsentOrPolicy() {
        if (consentCard.visibility == View.VISIBLE) {
            consentCard.requestFocus()
        } else if (!CommonUtils.isEmptyText(tvPolicyUrl.text.toString())) {
            tvPolicyUrl.requestFocus()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = getContext()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With no cached context, only the layout is returned. The lateinit view fields stay
        // unset, and onViewCreated guards vendorDetailLyt with isInitialized.
        val ctx = context ?: return inflater.inflate(R.layout.ot_vendor_details_tv_fragment, container, false)

        val layoutRes = R.layout.ot_vendor_details_tv_fragment
        val root = if (CommonUtils.needsAppCompatTheme(ctx)) {
            val themed = ThemedContext(ctx, R.style.Theme_AppCompat_Light_NoActionBar)
            inflater.cloneInContext(themed).inflate(layoutRes, container, false)
        } else {
            inflater.inflate(layoutRes, container, false)
        }

        // Re-read on every view creation. bindVendorDetails depends on both vendorModel and
        // vendorData.
        vendorModel = OtUiDataParser(22, 1, ctx).readVendorListData()
        vendorData = vendorModel?.vendorDetailProperty

        tvVendorName = root.findViewById(R.id.vendor_name_tv)
        focusableViews.add(tvVendorName)
        tvPolicyUrl = root.findViewById(R.id.vendors_privacy_notice_tv)
        focusableViews.add(tvPolicyUrl)
        vendorDetailLyt = root.findViewById(R.id.vd_linearLyt_tv)
        focusableViews.add(vendorDetailLyt)
        consentCard = root.findViewById(R.id.tv_vd_card_consent)
        focusableViews.add(consentCard)
        consentToggleLabel = root.findViewById(R.id.vd_consent_label_tv)
        focusableViews.add(consentToggleLabel)
        consentCheckbox = root.findViewById(R.id.tv_vd_consent_cb)
        focusableViews.add(consentCheckbox)
        nestedScrollView = root.findViewById(R.id.bg_main)
        focusableViews.add(nestedScrollView)

        if (InternalHelper.shouldLinkFocus(ctx)) {
            for (view in focusableViews) {
                if (!isSecondaryLayout) {
                    // If TvButtonLayout reports View.NO_ID, takeIf yields null and the confirm
                    // button id is used instead.
                    val targetId = TvButtonLayout.getFirstButtonId().takeIf { it != View.NO_ID } ?: R.id.tv_btn_vl_confirm
                    FocusLinkUtils.linkRightFocus(view, targetId)
                } else {
                    // In the secondary layout each view points right to itself, so pressing right
                    // keeps focus where it is.
                    FocusLinkUtils.linkRightFocus(view, view.id)
                }
            }
            // Every collected view sends left focus to the same redirector view.
            for (view in focusableViews) {
                FocusLinkUtils.linkLeftFocus(view, R.id.vl_focus_redirector)
            }
        }

        // The consent card and the policy button are the only views given this fragment's key and
        // focus handling.
        consentCheckbox.setOnCheckedChangeListener(TvCheckedChangeListener(this, 1))
        consentCard.setOnKeyListener(this)
        consentCard.onFocusChangeListener = this
        tvPolicyUrl.setOnKeyListener(this)
        tvPolicyUrl.onFocusChangeListener = this

        // These sections belong to the shared layout, but nothing in this fragment fills them.
        root.findViewById<View>(R.id.ot_vendors_privacy_li_notice_tv_layout).visibility = View.GONE
        root.findViewById<View>(R.id.tv_vd_card_li).visibility = View.GONE
        root.findViewById<View>(R.id.vd_purpose_rv).visibility = View.GONE
        root.findViewById<View>(R.id.cookie_duration_RL).visibility = View.GONE

        // In the secondary layout, down from the policy button goes to the first button, or to
        // confirm when none is reported. Otherwise it points to itself and focus stays put.
        if (isSecondaryLayout) {
            val firstBtnId = TvButtonLayout.getFirstButtonId()
            tvPolicyUrl.nextFocusDownId = if (firstBtnId != View.NO_ID) firstBtnId else R.id.tv_btn_vl_confirm
        } else {
            tvPolicyUrl.nextFocusDownId = R.id.vendors_privacy_notice_tv
        }
        // The consent card's up target is savedFocusUpId only in the secondary layout, and only
        // when an id was saved. Otherwise the card points up to itself.
        consentCard.nextFocusUpId =
            if (isSecondaryLayout && savedFocusUpId != View.NO_ID) savedFocusUpId
            else R.id.tv_vd_card_consent

        bindVendorDetails()

        // The details section stays visible only when the JSON has entries and lacks the
        // IS_EMPTY_OBJECT marker. Otherwise it is hidden.
        if (vendorDetails?.has("IS_EMPTY_OBJECT") == false && vendorDetails?.length() != 0) {
            return root
        }

        OTLogger.log("TV", Log.DEBUG, "vendorDetails is empty")
        root.findViewById<View>(R.id.vd_linearLyt_tv).visibility = View.GONE

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        focusableViews.clear()
    }

    /**
     * On focus the consent card takes the button focus colors. On blur it goes back to the content
     * text color and contrastColor.
     */
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        val buttonProps = uiProperties?.buttonProperty

        if (view.id == R.id.tv_vd_card_consent) {
            if (hasFocus) {
                applyColors(buttonProps?.focusTextColor, buttonProps?.focusBackgroundColor)
            } else {
                applyColors(uiProperties?.contentProperty?.textColor as String?, contrastColor)
            }
        }

        if (view.id == R.id.vendors_privacy_notice_tv) {
            KeyEventHelper.applyButtonStyle(hasFocus, tvPolicyUrl, buttonProps)
        }
    }

    override fun onKey(view: View, keyCode: Int, keyEvent: KeyEvent): Boolean {
        if (view.id == R.id.tv_vd_card_consent) {
            // Toggling does not return, so the event goes on to the checks below. Those compare
            // the action with 24 and 22, so this path returns false unless the key is BACK.
            if (KeyEventHelper.getKeyAction(keyCode, keyEvent) == 21) {
                ignoreCheckChange = true
                consentCheckbox.isChecked = !consentCheckbox.isChecked
            }
        }

        if (view.id == R.id.vendors_privacy_notice_tv) {
            if (KeyEventHelper.getKeyAction(keyCode, keyEvent) == 21) {
                val vendorUrl = vendorDetails?.optString("policyUrl")
                val vendorName = vendorModel?.vendorPolicyText

                // Shows the QR dialog as a child of this fragment with the vendor's policyUrl and
                // vendorPolicyText. Returning true consumes the key.
                VendorQrCodeFragment().apply {
                    arguments = Bundle().apply { putString("OTTVQrCode", "QRCode") }
                    this.vendorUrl = vendorUrl
                    this.vendorName = vendorName
                    VendorQrCodeFragment.uiProperties = GoogleVendorDetailFragment.uiProperties
                }.show(childFragmentManager, "QRCode")

                return true
            }
        }

        // Back is handled only on key-up and is consumed, so the key-down event is not acted on
        // here.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP) {
            navigationListener?.handleNavigation(24)
            return true
        }

        // The navigation call is made, but returning false leaves the event unconsumed.
        if (KeyEventHelper.getKeyAction(keyCode, keyEvent) == 24) {
            navigationListener?.handleNavigation(24)
            return false
        }

        // The focused view is saved before navigating, so that focus can be restored later.
        if (KeyEventHelper.getKeyAction(keyCode, keyEvent) == 22) {
            navigationListener?.saveFocusedView()
            navigationListener?.handleNavigation(22)
            return true
        }

        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        KeyEventHelper.initView(view, context)

        if (::vendorDetailLyt.isInitialized) {
            // The secondary layout has no end margin. The primary layout uses the
            // ot_tv_margin_secondary dimension.
            val endMargin = if (isSecondaryLayout) 0 else resources.getDimensionPixelSize(R.dimen.ot_tv_margin_secondary)
            val layoutParams = vendorDetailLyt.layoutParams as? ViewGroup.MarginLayoutParams
            layoutParams?.setMarginEnd(endMargin)
            vendorDetailLyt.layoutParams = layoutParams
        }

        context?.let { ctx ->
            val pcData = InternalHelper.getPcData(ctx)
            // With pcData present, clearing the card's up target overrides the value set in
            // onCreateView and lets the system choose the next view up.
            if (pcData != null) {
                consentCard.nextFocusUpId = View.NO_ID
                InternalHelper.setViewFocusable(tvVendorName, true)
            } else {
                InternalHelper.setViewFocusable(tvVendorName, false)
                // Returning here skips the label link and both accessibility delegates whenever
                // pcData is null.
                return
            }
        }

        // Ties the label to the checkbox, so accessibility services read the label together with
        // the checkbox.
        consentToggleLabel.labelFor = consentCheckbox.id
        tvPolicyUrl.accessibilityDelegate = QrAndConsentAccessibilityDelegate(this, 0)
        consentCard.accessibilityDelegate = QrAndConsentAccessibilityDelegate(this, 1)
    }
}
