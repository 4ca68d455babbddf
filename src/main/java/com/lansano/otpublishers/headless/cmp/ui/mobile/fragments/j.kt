/*
 * Shows a bottom-sheet dialog that lists the IAB illustrations of one consent group. When its view
 * is built, it picks a shared-preferences store: the default store, or a profile store when
 * multi-profile is on. It reads the vendor JSON from that store, parses it, merges it with
 * defaults, and keeps the result both on the fragment and on the shared companion data. It then
 * inflates the layout, colors and styles the views from that data, fills the header from groupJson
 * and sharedUiData, and attaches a vertical list adapter. The caller must set sdk, groupJson,
 * otConfiguration and sharedUiData before the view is created, and the back button dismisses the
 * sheet.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.fragments

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.R
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import unnamed.ConsentAuthRequestBuilder
import unnamed.IllustrationDetailsAdapter
import unnamed.PreferenceStore
import unnamed.PreferenceUtils
import unnamed.TextProperties
import unnamed.TextViewUtils
import unnamed.ThemedContext

/**
 * Serves as its own click listener, and onClick reacts only to the back button's id.
 */
class j : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Captured in onCreateView and reused for vendor parsing and for building the list's layout
     * manager and adapter.
     */
    var fragmentContext: Context? = null
    lateinit var illustrationDetailBack: ImageView
    /**
     * Group whose "groupName" and "iabIllustrations" fill the header and list; while null, the
     * group name, title and list are all left unset.
     */
    var groupJson: JSONObject? = null
    lateinit var illustrationDetails: RecyclerView
    lateinit var bottomSheetDialog: BottomSheetDialog
    var sdk: OTPublishersHeadlessSDK? = null
    /**
     * Merged vendor data, or null when the store holds no vendor string; null skips all styling
     * and the list.
     */
    var vendorData: ConsentAuthRequestBuilder? = null
    var otConfiguration: OTConfiguration? = null
    var uiHelper: com.lansano.otpublishers.headless.cmp.ui.helper.j? = null
    lateinit var iabIllustrationGroupName: TextView
    lateinit var iabIllustrationTitle: TextView
    lateinit var pcUIProperty: com.lansano.otpublishers.headless.cmp.ui.uiproperty.i
    /**
     * Text color taken from the vendor data; the list adapter falls back to "#000000" when it
     * stays null.
     */
    var fontColor: String? = null
    lateinit var vendorDetailContent: RelativeLayout
    lateinit var vendorDetailHeader: RelativeLayout
    lateinit var vdLinearLyt: LinearLayout

    /**
     * Static, so every instance shares it; onCreateView dereferences it with !! whenever vendor
     * data exists, so it must be assigned first.
     */
    companion object {
        @JvmField
        var sharedUiData: com.lansano.otpublishers.headless.cmp.ui.datamodels.g? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps this instance, and the fields the caller set on it, across configuration changes.
        retainInstance = true

        // With no sdk the sheet dismisses at once, though the helper call below still runs.
        if (sdk == null) {
            dismiss()
        }
        com.lansano.otpublishers.headless.cmp.ui.helper.j.v(
            this,
            activity,
            "OT_IAB_ILLUSTRATION_DETAILS_TAG"
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(com.lansano.otpublishers.headless.cmp.ucp.ui.fragments.c(this, 6))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentContext = context

        val themeMode = com.lansano.otpublishers.headless.cmp.ui.helper.j.a(requireContext(), otConfiguration)
        val preferenceContext = requireContext()
        // Mode 0 is Context.MODE_PRIVATE; this store also supplies the active profile id below.
        val defaultPreferences = preferenceContext.getSharedPreferences(
            "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER",
            0
        )

        var activeProfilePreferences: SharedPreferences? = null
        var defaultProfilePreferences: SharedPreferences? = null
        // Set to true by either branch below when the multi-profile flag is on; the two branches
        // differ only in the last argument passed to Preferences.a.
        var useProfilePreferences = false

        // With multi-profile enabled, the vendor data is read from the active profile's preferences
        if (com.moloco.sdk.internal.publisher.k0.a && PreferenceUtils.getBoolean(
                (if (com.moloco.sdk.internal.publisher.k0.a) PreferenceStore(preferenceContext, ".OT_CMP_DEFAULT_USER", 0)
                else PreferenceStore(preferenceContext, "OTT_DEFAULT_USER", 0)).preferences(),
                "OT_ENABLE_MULTI_PROFILE",
                false
            )
        ) {
            // Defaults to an empty string when no active profile id has been stored.
            val activeProfileId = defaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "")

            OTLogger.c(
                "OTCMP",
                3,
                "activeprofileId = $activeProfileId"
            )
            activeProfilePreferences = com.lansano.otpublishers.headless.Internal.Preferences.a(
                preferenceContext,
                defaultPreferences,
                activeProfileId,
                0
            )
            useProfilePreferences = true
        } else if (PreferenceUtils.getBoolean(
                (if (com.moloco.sdk.internal.publisher.k0.a) PreferenceStore(preferenceContext, ".OT_CMP_DEFAULT_USER", 0)
                else PreferenceStore(preferenceContext, "OTT_DEFAULT_USER", 0)).preferences(),
                "OT_ENABLE_MULTI_PROFILE",
                false
            )
        ) {
            val activeProfileId = defaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            defaultProfilePreferences = com.lansano.otpublishers.headless.Internal.Preferences.a(
                preferenceContext,
                defaultPreferences,
                activeProfileId,
                1
            )
            useProfilePreferences = true
        }

        // Chooses where the vendor data is read from. With multi-profile on and k0.a true, it uses
        // activeProfilePreferences; with multi-profile on and k0.a false, it uses
        // defaultProfilePreferences; with multi-profile off, it uses defaultPreferences.
        var preferences: SharedPreferences? = defaultPreferences
        if (com.moloco.sdk.internal.publisher.k0.a && useProfilePreferences) {
            preferences = activeProfilePreferences
        } else if (useProfilePreferences) {
            preferences = defaultProfilePreferences
        }

        // A missing key yields "", so the parse and merge below are skipped and vendorData stays
        // null.
        val vendorDetails = preferences!!.getString("OT_CMP_VENDOR_DATA", "")
        if (!vendorDetails.isNullOrEmpty()) {
            // Malformed text makes the JSONObject constructor throw JSONException, and this line
            // sits outside the try block further down.
            val vendorDetailsJson = JSONObject(vendorDetails)
            val uiPropertyParser = com.lansano.otpublishers.headless.cmp.ui.uiproperty.c(requireContext(), 0)
            val uiData = sharedUiData
            val defaultVendorData = uiPropertyParser.e()
            val vendorDataParser = com.lansano.otpublishers.headless.cmp.c(themeMode, 1, fragmentContext)
            // The parsed result goes onto the shared object first; it is then merged with the
            // parser's defaults and stored again, so later readers of sharedUiData see the merged
            // version.
            uiData!!.m = vendorDataParser.a(vendorDetailsJson, true, uiData)
            val mergedVendorData = com.lansano.otpublishers.headless.Internal.Helper.e.a(
                defaultVendorData,
                uiData.m,
                uiPropertyParser.c()
            )
            uiData.m = mergedVendorData
            vendorData = mergedVendorData
            // This is the only assignment of pcUIProperty, and the styling block further down
            // reads it.
            sharedUiData?.let { pcUIProperty = it.k }
        }

        val inflaterContext = requireContext()
        val illustrationDetailView: View
        // When this check passes, the inflater is cloned onto an AppCompat Light NoActionBar
        // themed context so the layout's views resolve those theme attributes.
        if (com.lansano.otpublishers.headless.Internal.a.i(inflaterContext)) {
            val contextWrappedView = ThemedContext(inflaterContext, R.style.Theme_AppCompat_Light_NoActionBar)

            illustrationDetailView = inflater.cloneInContext(contextWrappedView).inflate(
                R.layout.ot_iab_illustrations_details_fragment,
                container,
                false
            )
        } else {

            illustrationDetailView = inflater.inflate(
                R.layout.ot_iab_illustrations_details_fragment,
                container,
                false
            )
        }
        iabIllustrationTitle = illustrationDetailView.findViewById(R.id.iab_illustration_title)
        iabIllustrationGroupName = illustrationDetailView.findViewById(R.id.iab_group_name)

        vendorDetailHeader = illustrationDetailView.findViewById(R.id.iab_illustration_detail_header)
        vendorDetailContent = illustrationDetailView.findViewById(R.id.iab_illustration_detail_RL)
        illustrationDetailBack = illustrationDetailView.findViewById(R.id.iab_illustration_detail_back)
        vdLinearLyt = illustrationDetailView.findViewById(R.id.iab_illustration_linearLyt)

        illustrationDetails = illustrationDetailView.findViewById(R.id.iab_illustration_details_list)
        sharedUiData?.let {
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.e0.A(
                "IabIllustrations",
                illustrationDetailView,
                it.a,
            )
        }
        uiHelper = com.lansano.otpublishers.headless.cmp.ui.helper.j()
        // Only JSONException is caught here; Color.parseColor throws IllegalArgumentException for
        // an unparseable string, and that propagates.
        try {
            vendorData?.let { vendorDetailsData ->
                ((vendorDetailsData.textProperties as TextProperties).textColor as String?)?.let { fontColor = it }
                (vendorDetailsData.backgroundColor as String?)?.let {
                    // One parsed color is applied to the content, header and linear layout so the
                    // three look like a single surface.
                    val bgColor = Color.parseColor(it)
                    vendorDetailContent.setBackgroundColor(bgColor)
                    vendorDetailHeader.setBackgroundColor(bgColor)
                    vdLinearLyt.setBackgroundColor(bgColor)
                }
                val backButtonProperty =
                    vendorDetailsData.backButtonProperty as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.j
                (backButtonProperty.d as String?)?.let {
                    // Tints the back arrow only when a color string is present; otherwise the
                    // drawable keeps its own colors.
                    illustrationDetailBack.setColorFilter(Color.parseColor(it))
                }
                illustrationDetailBack.contentDescription = backButtonProperty.a()

                pcUIProperty.let { property ->
                    val titleProperties = property.x
                    val groupNameProperties = property.G
                    // The title and the group name get separate property sets, so each can have
                    // its own color, alignment and font.
                    applyTextStyle(iabIllustrationTitle, titleProperties)
                    applyTextStyle(iabIllustrationGroupName, groupNameProperties)
                }
            }
        } catch (exception: JSONException) {
            PreferenceUtils.logError(
                "Error while applying styles to Illustration details, err : ",
                exception.message,
                "OneTrust"
            )
        }

        groupJson?.let { groupJson ->
            val groupNameTitle = (groupJson.optString("groupName"))

            // optString returns "" when "groupName" is absent, so the view then shows empty text.
            iabIllustrationGroupName.text = groupNameTitle
            TextViewUtils.setAccessibilityHeading(iabIllustrationGroupName, true)

            // Null when the key is absent; that null reaches the k0.Q check below.
            val iabIllustrations = if (groupJson.has("iabIllustrations")) groupJson.getJSONArray("iabIllustrations") else null
            sharedUiData?.let {
                it.e?.let { title ->
                    iabIllustrationTitle.text = title
                    TextViewUtils.setAccessibilityHeading(iabIllustrationTitle, true)
                }
            }

            // The list is built when k0.Q rejects the array or sharedUiData.j is true. A missing
            // array becomes an empty JSONArray, so the adapter always receives a non-null list.
            if (!com.moloco.sdk.internal.publisher.k0.Q(iabIllustrations) || sharedUiData?.j == true) {
                val illustrations = iabIllustrations ?: JSONArray()
                // fragmentContext, vendorData and sharedUiData must all be non-null; if any is
                // null, neither the layout manager nor the adapter is set.
                fragmentContext?.let { detailsContext ->
                    vendorData?.let { vendorDetailsData ->
                        sharedUiData?.let { uiData ->
                            illustrationDetails.layoutManager = LinearLayoutManager(detailsContext, LinearLayoutManager.VERTICAL, false)
                            val activeColor = fontColor ?: "#000000"
                            illustrationDetails.adapter = IllustrationDetailsAdapter(
                                detailsContext,
                                illustrations,
                                activeColor,
                                vendorData,
                                otConfiguration,
                                vendorDetailsData,
                                uiData
                            )
                        }
                    }
                }
            }
        }

        // Registered after inflation, so onClick only ever sees views from this layout.
        illustrationDetailBack.setOnClickListener(this)

        return illustrationDetailView
    }

    /**
     * Does nothing when the view is null or the color string is null or empty, so a missing color
     * also skips alignment, size and font. The size string is passed to the float textSize setter,
     * which uses sp, so "16" becomes 16sp. A non-numeric size throws NumberFormatException.
     */
    fun applyTextStyle(textView: TextView?, textProperties: TextProperties) {
        textView?.apply {
            (textProperties.textColor as String?)?.let { fontColorHex ->
                if (fontColorHex.isNotEmpty()) {
                    setTextColor(Color.parseColor(fontColorHex))

                    com.lansano.otpublishers.headless.cmp.ui.helper.j.s(textView, textProperties.textAlignment as String?)

                    (textProperties.fontProperty as com.lansano.otpublishers.headless.cmp.ui.uiproperty.f).c?.let { fontSize ->
                        if (fontSize.isNotEmpty()) textSize = fontSize.toFloat()
                    }
                    // uiHelper is assigned in onCreateView before styling runs, so this call is
                    // reached only after onCreateView has started.
                    if (uiHelper != null) {
                        com.lansano.otpublishers.headless.cmp.ui.helper.j.r(
                            this,
                            textProperties.fontProperty as com.lansano.otpublishers.headless.cmp.ui.uiproperty.f,
                            otConfiguration
                        )
                    }
                }
            }
        }
    }

    /**
     * Any view other than the back button is ignored.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.iab_illustration_detail_back) {
            dismiss()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Skips the helper until onCreateView has set uiHelper; afterwards it passes the activity
        // and bottomSheetDialog on each configuration change.
        if (uiHelper != null) {
            com.lansano.otpublishers.headless.cmp.ui.helper.j.t(activity, bottomSheetDialog)
        }
    }
}
