/*
 * Shows a bottom sheet that lists consent purposes and saves the user's choices. onCreate builds a
 * headless SDK instance from the context and takes its consent helper. onCreateView then inflates
 * the layout, reads the purposes data, sets up the title and texts, and passes the data, the
 * helper and this fragment to a PurposesAdapter. Because the adapter needs the helper, onCreate
 * must run before onCreateView. Button clicks arrive at onClick, and the adapter can close the
 * sheet by calling onPreferenceAction with 1.
 */
package com.lansano.otpublishers.headless.cmp.ucp.ui.fragments

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.UcpPurposesData
import com.lansano.otpublishers.headless.Internal.CommonUtils
import com.lansano.otpublishers.headless.Internal.Helper.ConsentHelper
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.R
import com.lansano.otpublishers.headless.UI.UIEventListener
import com.lansano.otpublishers.headless.cmp.OtUiDataParser
import com.lansano.otpublishers.headless.cmp.ucp.ui.adapters.PurposesAdapter
import com.lansano.otpublishers.headless.cmp.ui.helper.CmpUiHelper

class PurposesBottomSheetFragment : BottomSheetDialogFragment(), View.OnClickListener,
    UIEventListener {
    private var uiHelper: CmpUiHelper? = null
    private var ucpHandler: ConsentHelper? = null
    private var purposesData: UcpPurposesData? = null
    /**
     * Read only in onConfigurationChanged to relayout the sheet; this class never assigns it, so
     * it stays null unless set from outside.
     */
    var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * Caches getContext() from onCreateView; the later steps of that method rely on it being
     * non-null.
     */
    private var context: Context? = null
    private var headlessSdk: OTPublishersHeadlessSDK? = null

    private lateinit var recyclerView: RecyclerView
    private lateinit var title: TextView
    private lateinit var mainText: TextView
    private lateinit var mainInfoText: TextView
    private lateinit var otPoweredByLogo: TextView
    private lateinit var headerDivider: View

    private lateinit var saveConsentPreferences: Button
    private lateinit var closeConsentPref: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The instance is kept across configuration changes, and the null check below creates the
        // SDK only once per instance.
        retainInstance = true
        if (getContext() != null && headlessSdk == null) {
            headlessSdk = OTPublishersHeadlessSDK(requireContext())
        }
        // Stays null when there was no context to build the SDK, and then no adapter is created in
        // onCreateView.
        ucpHandler = headlessSdk?.getUcpHandler()

        uiHelper = CmpUiHelper()
        CmpUiHelper.configureFragment(this, activity, "OT_UC_PURPOSES")
    }

    override fun onCreateDialog(
        savedInstanceState: Bundle?
    ): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.setOnShowListener(BottomSheetShowListener(this, 0))

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        context = getContext()
        // Returns the bare layout without binding any views, so the lateinit view fields stay
        // uninitialized on this path.
        if (context == null) {
            return inflater.inflate(R.layout.fragment_ot_uc_purposes, container, false)
        }

        // When a light theme is forced, the inflater is cloned with a light AppCompat theme, so
        // the layout resolves light attributes whatever the system theme is.
        val forceLightColor = CommonUtils.shouldForceLightTheme(context!!)

        val view = if (forceLightColor) {
            val contextThemeWrapper = ContextThemeWrapper(context, R.style.Theme_AppCompat_Light_NoActionBar)
            inflater.cloneInContext(contextThemeWrapper).inflate(R.layout.fragment_ot_uc_purposes, container, false)
        } else {
            inflater.inflate(R.layout.fragment_ot_uc_purposes, container, false)
        }

        CmpUiHelper.applyUcpTheme(context!!, null)

        recyclerView = view.findViewById(R.id.consent_preferences_list)
        recyclerView.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(activity)
        recyclerView.setLayoutManager(layoutManager)

        title = view.findViewById(R.id.title)
        saveConsentPreferences = view.findViewById(R.id.btn_save_consent_preferences)
        mainText = view.findViewById(R.id.consent_preferences_title)
        mainInfoText = view.findViewById(R.id.consent_preferences_description)
        closeConsentPref = view.findViewById(R.id.close_cp)
        headerDivider = view.findViewById(R.id.header_rv_divider)

        closeConsentPref.setOnClickListener {
            dismiss()
        }

        otPoweredByLogo = view.findViewById(R.id.view_powered_by_logo)
        saveConsentPreferences.setOnClickListener(this)
        // Replaces the lambda listener set just above, so close clicks are handled by onClick,
        // which also dismisses.
        closeConsentPref.setOnClickListener(this)

        purposesData = OtUiDataParser.readUcpPurposes(context!!)
        title.text = purposesData?.titleText

        // Dark gray is applied to the title and both texts whatever theme was chosen above.
        val lightTextColor = Color.DKGRAY
        title.setTextColor(lightTextColor)

        val mainTextProperties = purposesData?.mainTextProperty
        mainText.visibility = mainTextProperties?.let {
            // The show flag is a string compared case-insensitively with "true", so "TRUE" shows
            // the text, while "false", null or missing properties hide it.
            if (true.toString().equals(it.show, ignoreCase = true)) View.VISIBLE else View.GONE
        } ?: View.GONE
        mainText.setTextColor(lightTextColor)
        if (uiHelper != null) {
            CmpUiHelper.applyTextContent(context!!, mainText, mainTextProperties?.text)
        }

        val mainInfoTextProperties = purposesData?.mainInfoTextProperty
        mainInfoText.visibility = mainInfoTextProperties?.let {
            if (true.toString().equals(it.show, ignoreCase = true)) View.VISIBLE else View.GONE
        } ?: View.GONE
        mainInfoText.setTextColor(lightTextColor)
        if (uiHelper != null) {
            CmpUiHelper.applyTextContent(context!!, mainInfoText, mainInfoTextProperties?.text)
        }

        // The logo view is hidden in every case, although its text is still set.
        otPoweredByLogo.visibility = View.GONE
        otPoweredByLogo.text = requireContext().getString(R.string.ot_powered_by_one_trust)

        // Hide the header divider when there are no purposes to list.
        if (purposesData?.purposes?.isEmpty() == true) {
            // A null purposes list keeps the divider visible, because the comparison with true
            // fails.
            headerDivider.visibility = View.GONE
        }

        // Without a consent helper the adapter is null, and the list shows no items.
        val adapter = ucpHandler?.let {
            PurposesAdapter(
                context!!,
                purposesData,
                this, it
            )
        }

        recyclerView.adapter = adapter

        // The button tint and text colors come from resources, so they ignore the forced light
        // theme.
        saveConsentPreferences.background.setTint(resources.getColor(R.color.colorPrimaryOT))
        saveConsentPreferences.setTextColor(resources.getColor(R.color.whiteOT))
        saveConsentPreferences.text = "Save My Choices"

        return view
    }

    override fun onClick(v: View) {
        if (v.id == R.id.btn_save_consent_preferences) {
            // headlessSdk was set in onCreate only when a context was available; the save is
            // recorded with this label before the sheet closes.
            headlessSdk!!.saveConsent("UC Preference Center - Confirm")
            dismiss()
        }
        if (v.id == R.id.close_cp) {
            dismiss()
        }
    }

    override fun onPreferenceAction(preferenceActionName: Int) {
        // Only action code 1 closes the sheet; any other code is ignored.
        if (preferenceActionName == 1)
            dismiss()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (uiHelper != null) {
            // Only runs when onCreate has created the helper, and passes bottomSheetDialog even
            // when it is null.
            CmpUiHelper.updateBottomSheetLayout(activity, bottomSheetDialog)
        }
    }
}
