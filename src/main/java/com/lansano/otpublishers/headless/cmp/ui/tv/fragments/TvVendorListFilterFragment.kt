/*
 * Shows a filter panel for the vendor list on TV, pinned to one screen edge, where the user picks
 * a vendor type and purpose filters and passes the choice back to a VendorListFragment.
 * onCreateView binds the views and styles them from the static commonUiProperties and
 * vendorListProperties. It then reads the stored groups from the default or active-profile
 * preferences and builds a MultiViewAdapter that shares the selectedFilters map. Key presses on
 * the buttons and vendor-type rows go to onKey, and focus changes go to onFocusChange, which
 * restyles the focused control. showVendorTypes, vendorType and the static properties are read
 * only while the view is built, so they must be set before that for the panel to reflect them.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.moloco.sdk.internal.publisher.k0
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.e0
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.t1
import com.lansano.otpublishers.headless.Internal.CommonUtils
import com.lansano.otpublishers.headless.Internal.Helper.InternalHelper
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.Preferences.ActiveProfilePreferences
import com.lansano.otpublishers.headless.R
import com.lansano.otpublishers.headless.cmp.ucp.ui.fragments.DialogKeyListener
import com.lansano.otpublishers.headless.cmp.ucp.ui.fragments.DialogShowListener
import com.lansano.otpublishers.headless.cmp.ui.helper.CmpUiHelper
import com.lansano.otpublishers.headless.cmp.ui.helper.FocusHelper
import com.lansano.otpublishers.headless.cmp.ui.helper.KeyEventHelper
import com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.MultiViewAdapter
import com.lansano.otpublishers.headless.cmp.ui.uiproperty.UiProperty
import com.lansano.otpublishers.headless.cmp.ui.uiproperty.VendorListUIProperty
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ErrorLogger
import unnamed.PreferenceStore
import unnamed.PreferenceUtils
import unnamed.StorageHelper
import unnamed.TextViewUtils
import unnamed.ThemedContext

/**
 * The fragment is its own key and focus listener for every wired control, and tells the controls
 * apart only by view id.
 */
class TvVendorListFilterFragment : BottomSheetDialogFragment(), View.OnKeyListener,
    View.OnFocusChangeListener {
    /**
     * These are bound in onCreateView. Touching any of them earlier, for example from
     * selectGoogleVendor or a listener callback, throws UninitializedPropertyAccessException.
     */
    lateinit var filterTitle: TextView
    lateinit var filterList: RecyclerView
    lateinit var applyButton: Button
    lateinit var clearButton: Button
    lateinit var backIcon: ImageButton
    lateinit var typeHeader: TextView
    lateinit var purposeHeader: TextView
    lateinit var typeDivider: View
    lateinit var googleVendorItem: LinearLayout
    lateinit var googleVendorCheckBox: CheckBox
    lateinit var googleVendorText: TextView
    lateinit var iabVendorItem: LinearLayout
    lateinit var iabVendorCheckBox: CheckBox
    lateinit var iabVendorText: TextView

    /**
     * The adapter works on this same map. A null value is replaced by an empty map in
     * onCreateView, and Apply reports the map only when it is non-null.
     */
    var selectedFilters: HashMap<String, Boolean>? = hashMapOf()
    /**
     * Copied from getActivity() in onCreate. When it is null, onCreateView returns the inflated
     * layout without binding, styling or wiring any view.
     */
    @JvmField
    var activity: FragmentActivity? = null

    /**
     * Created in onCreateView only when activity is present. Clear later replaces its selection
     * map.
     */
    var filterAdapter: MultiViewAdapter? = null
    /**
     * Receives applyFilters(type, filters) on Apply. When it is null the choice goes nowhere, but
     * the panel still closes.
     */
    var filterListener: VendorListFragment? = null

    /**
     * When false, the vendor-type header, both type rows and the divider are hidden, and
     * vendorType is never used to preselect a row.
     */
    var showVendorTypes = false
    /**
     * Only "GOOGLE", compared ignoring case, preselects the Google row; every other value
     * preselects IAB. onKey reads the checkbox rather than this field.
     */
    var vendorType: String = "IAB"  // Track which type is selected

    /**
     * These properties are static, so every instance of the panel uses whatever values were
     * assigned last.
     */
    companion object {
        @JvmField
        var vendorListProperties: VendorListUIProperty? = null
        @JvmField
        var commonUiProperties: UiProperty? = null

        /**
         * A focused row takes the button's focused background and text colours, each passed to
         * t1.b with Color.TRANSPARENT. An unfocused row returns to the panel background with
         * Color.BLACK, and to the content colour with Color.GRAY. In both cases the checkbox tint
         * uses the same value as the text.
         */
        @JvmStatic
        fun updateVendorItemColors(
            isFocused: Boolean,
            itemLayout: LinearLayout,
            textView: TextView,
            checkBox: CheckBox
        ) {
            val bgColor = commonUiProperties?.backgroundColor
            val secondaryTextColor = commonUiProperties?.buttonContentProperty?.colorCodeText

            if (isFocused) {
                val highlightBgColor = commonUiProperties?.buttonProperty?.focusedBackgroundColor
                val highlightTextColor = commonUiProperties?.buttonProperty?.focusedTextColor

                itemLayout.setBackgroundColor(
                    t1.b(
                        Color.TRANSPARENT,
                        highlightBgColor
                    )
                )
                textView.setTextColor(t1.b(Color.TRANSPARENT, highlightTextColor))
                checkBox.buttonTintList = ColorStateList.valueOf(
                    t1.b(
                        Color.TRANSPARENT,
                        highlightTextColor
                    )
                )
            } else {
                itemLayout.setBackgroundColor(t1.b(Color.BLACK, bgColor))
                textView.setTextColor(t1.b(Color.GRAY, secondaryTextColor))
                checkBox.buttonTintList = ColorStateList.valueOf(
                    t1.b(Color.GRAY, secondaryTextColor)
                )
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Captured before any view exists; later steps test this field, not getActivity().
        activity = getActivity()

        // onStart later sizes and anchors the window that this style produces.
        setStyle(STYLE_NORMAL, R.style.OTRightSlideSheetStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The dialog's own show and key events go to shared listener classes, separate from the
        // per-view onKey below.
        dialog.setOnShowListener(DialogShowListener(this, 17))
        dialog.setOnKeyListener(DialogKeyListener(this, 16))
        return dialog
    }

    /**
     * Keeps the two checkboxes mutually exclusive and hides the purpose header, list, divider and
     * Clear. selectedFilters is left untouched, so Apply still sends any purpose picks made before
     * switching.
     */
    fun selectGoogleVendor() {
        googleVendorCheckBox.isChecked = true
        iabVendorCheckBox.isChecked = false
        typeDivider.visibility = View.GONE
        purposeHeader.visibility = View.GONE
        filterList.visibility = View.GONE
        clearButton.visibility = View.GONE
    }

    /**
     * Reverses selectGoogleVendor and also shows the divider, which the hidden-types branch of
     * onCreateView leaves gone.
     */
    fun selectIabVendor() {
        iabVendorCheckBox.isChecked = true
        googleVendorCheckBox.isChecked = false
        typeDivider.visibility = View.VISIBLE
        purposeHeader.visibility = View.VISIBLE
        filterList.visibility = View.VISIBLE
        clearButton.visibility = View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // With no host activity, the bare layout is returned and none of the lateinit views are
        // bound here.
        val ctx = activity ?: return inflater.inflate(R.layout.ot_tv_purpose_filter, parent, false)
        // When CommonUtils.needsThemeWrapper(ctx) is true, inflation uses a clone of the inflater
        // over a ThemedContext with Theme_AppCompat_Light_NoActionBar; otherwise the given
        // inflater is used.
        val themedInflater =
            if (CommonUtils.needsThemeWrapper(ctx))
                inflater.cloneInContext(
                    ThemedContext(
                        ctx,
                        R.style.Theme_AppCompat_Light_NoActionBar
                    )
                )
            else inflater

        val view = themedInflater.inflate(
            R.layout.ot_tv_purpose_filter, parent, false
        )

        filterTitle = view.findViewById(R.id.ot_tv_filter_title)
        filterList = view.findViewById(R.id.ot_tv_filter_list)
        clearButton = view.findViewById(R.id.ot_tv_filter_clear)
        applyButton = view.findViewById(R.id.ot_tv_filter_apply)
        val filterLayout = view.findViewById<LinearLayout>(R.id.ot_tv_filter_layout)

        val bgColor = commonUiProperties?.backgroundColor
        filterLayout.setBackgroundColor(t1.b(Color.BLACK, bgColor))
        // The title takes focus first, so D-pad movement starts from the top of the panel.
        filterTitle.requestFocus()

        backIcon = view.findViewById(R.id.tv_vl_filter_back)
        typeHeader = view.findViewById(R.id.ot_tv_filter_type_header)
        googleVendorItem = view.findViewById(R.id.ot_tv_filter_google_vendor_item)
        googleVendorCheckBox = view.findViewById(R.id.ot_tv_filter_google_vendor_cb)
        googleVendorText = view.findViewById(R.id.ot_tv_filter_google_vendor_text)
        iabVendorItem = view.findViewById(R.id.ot_tv_filter_iab_vendor_item)
        iabVendorCheckBox = view.findViewById(R.id.ot_tv_filter_iab_vendor_cb)
        iabVendorText = view.findViewById(R.id.ot_tv_filter_iab_vendor_text)
        purposeHeader = view.findViewById(R.id.ot_tv_filter_purpose_header)
        typeDivider = view.findViewById(R.id.ot_tv_filter_type_divider)

        // vendorType selects a row only when the type section is visible.
        if (showVendorTypes) {
            typeHeader.visibility = View.VISIBLE
            googleVendorItem.visibility = View.VISIBLE
            iabVendorItem.visibility = View.VISIBLE

            if (vendorType.equals("GOOGLE", ignoreCase = true)) {
                selectGoogleVendor()
            } else {
                selectIabVendor()
            }
        } else {
            // The purpose header and list stay visible; only the type section and its divider are
            // hidden.
            typeHeader.visibility = View.GONE
            googleVendorItem.visibility = View.GONE
            iabVendorItem.visibility = View.GONE
            typeDivider.visibility = View.GONE
        }

        // All five focusable controls route keys to onKey and focus changes to onFocusChange.
        applyButton.setOnKeyListener(this)
        clearButton.setOnKeyListener(this)
        applyButton.onFocusChangeListener = this
        clearButton.onFocusChangeListener = this

        backIcon.setOnKeyListener(this)
        backIcon.onFocusChangeListener = this

        googleVendorItem.setOnKeyListener(this)
        googleVendorItem.onFocusChangeListener = this
        iabVendorItem.setOnKeyListener(this)
        iabVendorItem.onFocusChangeListener = this

        val secondaryTextColor = commonUiProperties?.buttonContentProperty?.colorCodeText
        val buttonBtnProperty = commonUiProperties?.buttonProperty
        // Both buttons start in their unfocused style. Without a buttonProperty they keep the
        // styling from the layout.
        if (buttonBtnProperty != null) {
            KeyEventHelper.updateButtonStyle(
                false,
                applyButton,
                buttonBtnProperty
            )
            KeyEventHelper.updateButtonStyle(
                false,
                clearButton,
                buttonBtnProperty
            )
        }
        filterTitle.setTextColor(t1.b(Color.TRANSPARENT, secondaryTextColor))

        if (buttonBtnProperty != null) {
            KeyEventHelper.updateBackIconStyle(
                false,
                buttonBtnProperty,
                backIcon,
                secondaryTextColor
            )
        }

        typeHeader.setTextColor(t1.b(Color.TRANSPARENT, secondaryTextColor))
        purposeHeader.setTextColor(t1.b(Color.TRANSPARENT, secondaryTextColor))
        typeDivider.setBackgroundColor(t1.b(Color.GRAY, secondaryTextColor))
        googleVendorText.setTextColor(t1.b(Color.GRAY, secondaryTextColor))
        iabVendorText.setTextColor(t1.b(Color.GRAY, secondaryTextColor))
        googleVendorCheckBox.buttonTintList =
            ColorStateList.valueOf(t1.b(Color.GRAY, secondaryTextColor))
        iabVendorCheckBox.buttonTintList =
            ColorStateList.valueOf(t1.b(Color.GRAY, secondaryTextColor))

        // Any exception from here on, including JSONException from a malformed stored string, is
        // logged, and the view is still returned, possibly with no adapter on the list.
        try {
            clearButton.text = commonUiProperties?.clearFiltersButtonText
            // A missing or blank label falls back to "Apply". The other texts are assigned as
            // given, and a null value shows as empty.
            applyButton.text =
                vendorListProperties?.applyFilterButton?.text?.takeIf { it.isNotBlank() }
                    ?: "Apply"
            filterTitle.text = vendorListProperties?.filterTitle
            iabVendorText.text = vendorListProperties?.vendorTypeIab
            googleVendorText.text = vendorListProperties?.vendorTypeGoogle
            typeHeader.text = vendorListProperties?.vendorTypeFilterHeader
            purposeHeader.text = vendorListProperties?.purposeFilterHeader

            // After this guard, the adapter below receives this exact map rather than the unshared
            // fallback map.
            if (selectedFilters == null) {
                selectedFilters = hashMapOf()
            }

            val activityContext = activity
            if (activityContext != null) {
                val otData = JSONObject()
                val cmpLiStatusMap = JSONObject()
                val preferenceStoreUtils = PreferenceStore(activityContext, 1)
                val preferenceUtils = PreferenceUtils(preferenceStoreUtils)
                // This is the default store. It is replaced by an ActiveProfilePreferences for the
                // active profile when multi-profile is enabled.
                var preferenceStore: SharedPreferences = activityContext.getSharedPreferences(
                    "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER",
                    Context.MODE_PRIVATE
                )
                val cmpUtils: ActiveProfilePreferences?
                val cmpUtils2: ActiveProfilePreferences?
                var otEnableMultiprofile = false

                // With multi-profile enabled, read from the active profile's preferences
                if (k0.a_4 && e0.K(
                        (if (k0.a_4) StorageHelper(activityContext, ".OT_CMP_DEFAULT_USER", 0)
                        else StorageHelper(activityContext, "OTT_DEFAULT_USER", 0)).getPreferences()
                            .getString("OT_ENABLE_MULTI_PROFILE", false.toString())
                    )
                ) {
                    // When no profile id is stored, an empty string is used as the id.
                    val activeProfileId = preferenceStore.getString(
                        "OT_ACTIVE_PROFILE_ID",
                        ""
                    )
                    OTLogger.log("OTCMP", 3, "activeprofileId = $activeProfileId")
                    cmpUtils =
                        ActiveProfilePreferences(activityContext, preferenceStore, activeProfileId, 0)
                    cmpUtils2 = null
                    otEnableMultiprofile = true
                } else if (e0.K(
                        (if (k0.a_4) StorageHelper(activityContext, ".OT_CMP_DEFAULT_USER", 0)
                        else StorageHelper(activityContext, "OTT_DEFAULT_USER", 0)).getPreferences()
                            .getString("OT_ENABLE_MULTI_PROFILE", false.toString())
                    )
                ) {
                    val activeProfileId = preferenceStore.getString(
                        "OT_ACTIVE_PROFILE_ID",
                        ""
                    )
                    // This branch differs from the one above in the last constructor argument (1
                    // instead of 0) and in having no k0.a_4 requirement.
                    cmpUtils2 =
                        ActiveProfilePreferences(activityContext, preferenceStore, activeProfileId, 1)
                    cmpUtils = null
                    otEnableMultiprofile = true
                } else {
                    cmpUtils = null
                    cmpUtils2 = null
                }

                when {
                    // The when clause mirrors the if-chain above, so each !! reads the wrapper
                    // that the matching branch assigned.
                    k0.a_4 && otEnableMultiprofile -> {
                        preferenceStore = cmpUtils!!
                    }

                    otEnableMultiprofile -> {
                        preferenceStore = cmpUtils2!!
                    }
                }

                val otIABData = t1.r(preferenceStore, preferenceStore)
                val otCMPLIStatusData =
                    preferenceStore.getString("OT_CMP_LI_STATUS_MAP", null)
                if (otIABData != null && otIABData.isNotEmpty()) {
                    JSONObject(otIABData)
                }
                if (otCMPLIStatusData != null && otCMPLIStatusData.isNotEmpty()) {
                    JSONObject(otCMPLIStatusData)
                }

                // The stored string is parsed as a JSON array. A missing or empty value gives an
                // empty array, from which CmpUiHelper.buildFilterList builds the options.
                val otCMPPCCountsData = preferenceStore.getString("OT_CMP_PC_GROUPS", "")
                val otCMPPCCountsJsonData: JSONArray =
                    if (otCMPPCCountsData != null && otCMPPCCountsData.isNotEmpty()) {
                        JSONArray(otCMPPCCountsData)
                    } else {
                        JSONArray()
                    }

                val filterOptions = CmpUiHelper.buildFilterList(otCMPPCCountsJsonData)
                // When the theme gives no content colour, the accent colour falls back to
                // "#696969".
                val accentColor = commonUiProperties?.buttonContentProperty?.colorCodeText ?: "#696969"

                filterAdapter = MultiViewAdapter(
                    filterOptions,
                    accentColor,
                    selectedFilters ?: hashMapOf(),
                    this,
                    commonUiProperties
                )

                // Fixed size is set only when InternalHelper.isAccessibilityActive is false;
                // otherwise the list may resize as its content changes.
                filterList.setHasFixedSize(!InternalHelper.isAccessibilityActive(activityContext))
                filterList.setNestedScrollingEnabled(false)
                filterList.layoutManager = LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false)
                filterList.adapter = filterAdapter
            }
        } catch (e: Exception) {
            ErrorLogger.logError(
                "error while populating VL fields",
                e.message,
                "TVVendorListFilter"
            )
        }

        return view
    }

    /**
     * Each id check runs on its own, and an id that matches none of them changes nothing.
     */
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        val buttonBtnProperty = commonUiProperties?.buttonProperty

        if (view.id == R.id.ot_tv_filter_clear) {
            KeyEventHelper.updateButtonStyle(hasFocus, clearButton, buttonBtnProperty)
        }
        if (view.id == R.id.ot_tv_filter_apply) {
            KeyEventHelper.updateButtonStyle(hasFocus, applyButton, buttonBtnProperty)
        }
        if (view.id == R.id.tv_vl_filter_back) {
            val secondaryTextColor = commonUiProperties?.buttonContentProperty?.colorCodeText

            // With no buttonProperty the back icon keeps its current look, while the buttons above
            // receive the nullable property as it is.
            if (buttonBtnProperty != null) {
                KeyEventHelper.updateBackIconStyle(
                    hasFocus,
                    buttonBtnProperty,
                    backIcon,
                    secondaryTextColor
                )
            }
        }
        if (view.id == R.id.ot_tv_filter_google_vendor_item) {
            updateVendorItemColors(hasFocus, googleVendorItem, googleVendorText, googleVendorCheckBox)
        }
        if (view.id == R.id.ot_tv_filter_iab_vendor_item) {
            updateVendorItemColors(hasFocus, iabVendorItem, iabVendorText, iabVendorCheckBox)
        }
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        // Each branch acts only when resolveKeyCode maps the event to 21, and it returns true to
        // consume the event. Any other key or view returns false, so the default handling runs.
        if (v!!.id == R.id.ot_tv_filter_clear && KeyEventHelper.resolveKeyCode(
                keyCode,
                event
            ) == 21
        ) {
            // Clear gives the adapter and this fragment one new, shared map, so later toggles in
            // the list are still seen by selectedFilters.
            val cleared = HashMap<String, Boolean>()
            filterAdapter?.selection = cleared
            filterAdapter?.notifyDataSetChanged()
            selectedFilters = cleared
            // The toast appears only when both the host activity and the filterNotSelectedToast
            // text are present.
            activity?.let { ctx ->
                commonUiProperties?.filterNotSelectedToast?.let { InternalHelper.showToast(ctx, it) }
            }
            return true
        }
        if (v.id == R.id.ot_tv_filter_apply && KeyEventHelper.resolveKeyCode(
                keyCode,
                event
            ) == 21
        ) {
            // The type comes from the Google checkbox, so a row picked during this session decides
            // it. The purpose map is sent whichever type is chosen.
            val vendorType = if (googleVendorCheckBox.isChecked) {
                "GOOGLE"
            } else {
                "IAB"
            }
            selectedFilters?.let { filterListener?.applyFilters(vendorType, it) }
            // The panel closes after the callback, even when filterListener or selectedFilters is
            // null.
            dismiss()
            return true
        }
        if (v.id == R.id.tv_vl_filter_back && KeyEventHelper.resolveKeyCode(
                keyCode,
                event
            ) == 21
        ) {
            // Back only closes the panel. Toggles made in the list remain in this fragment's map
            // and are never reported.
            dismiss()
            return true
        }
        if (v.id == R.id.ot_tv_filter_google_vendor_item && KeyEventHelper.resolveKeyCode(
                keyCode,
                event
            ) == 21
        ) {
            // Picking a type row only changes checkboxes and visibility; nothing is reported until
            // Apply.
            selectGoogleVendor()
            return true
        }
        if (v.id == R.id.ot_tv_filter_iab_vendor_item && KeyEventHelper.resolveKeyCode(
                keyCode,
                event
            ) == 21
        ) {
            selectIabVendor()
            return true
        }
        return false
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.apply {
            // The width comes from ot_detail_dialog_width and the height fills the screen. The
            // panel is pinned to the start or end edge according to KeyEventHelper.alignStart.
            val params = attributes
            params.width = resources.getDimensionPixelSize(R.dimen.ot_detail_dialog_width)
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            params.gravity = if (KeyEventHelper.alignStart) Gravity.START else Gravity.END
            attributes = params

            KeyEventHelper.setupWindow(this)

            // A null or empty vendor-list background leaves the decor view unchanged. Otherwise
            // the value goes through KeyEventHelper.normalizeColor before Color.parseColor.
            val bgColor = vendorListProperties?.backgroundColor
            if (!bgColor.isNullOrEmpty()) {
                decorView.setBackgroundColor(Color.parseColor(KeyEventHelper.normalizeColor(bgColor)))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        KeyEventHelper.setupRootView(view, activity)
        FocusHelper.setup(backIcon, R.id.tv_vl_filter_back)

        // The accessibility extras below apply only when InternalHelper.getAccessibilityManager
        // returns non-null.
        activity?.let { ctx ->
            val sdkType = InternalHelper.getAccessibilityManager(ctx)
            if (sdkType != null) {
                TextViewUtils.setAccessibilityHeading(filterTitle, true)
                // Each delegate receives this fragment and an index from 0 to 4, one index per
                // control: apply, clear, back, Google row and IAB row.
                applyButton.accessibilityDelegate = TvAccessibilityDelegate(this, 0)
                clearButton.accessibilityDelegate = TvAccessibilityDelegate(this, 1)
                backIcon.contentDescription =
                    commonUiProperties?.backButtonContentDescription?.resolveText()
                backIcon.accessibilityDelegate = TvAccessibilityDelegate(this, 2)
                // The announcement joins the title text and otFilterTitleAccessibilityText with ".
                // ". A null accessibility text is inserted by the template as the word "null".
                if (InternalHelper.isScreenReaderActive(ctx)) {
                    InternalHelper.announce(
                        ctx,
                        "${filterTitle.text}. ${commonUiProperties?.otFilterTitleAccessibilityText}"
                    )
                }
                TextViewUtils.setAccessibilityHeading(typeHeader, true)
                TextViewUtils.setAccessibilityHeading(purposeHeader, true)
                googleVendorItem.accessibilityDelegate = TvAccessibilityDelegate(this, 3)
                iabVendorItem.accessibilityDelegate = TvAccessibilityDelegate(this, 4)
            }
        }

        // Both listeners are added each time a view is created, and each receives this fragment
        // and the selector 1.
        filterList.addOnLayoutChangeListener(FilterLayoutChangeListener(this, 1))
        view.viewTreeObserver.addOnGlobalFocusChangeListener(
            GlobalFocusListener(
                this,
                1
            )
        )
    }
}
