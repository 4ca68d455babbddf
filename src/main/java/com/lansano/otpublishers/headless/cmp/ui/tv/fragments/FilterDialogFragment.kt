/*
 * Shows a side sheet on TV where the user picks purpose filters for an SDK list, then hands the
 * chosen filters back to the list fragment. onCreateView inflates and styles the layout from the
 * shared uiProperties and uiLabels. It also reads the stored purpose groups from preferences,
 * using the active profile's store when multi-profile is enabled, and builds a MultiViewAdapter
 * that edits pendingFilters. onKey drives the controls: clear empties the selection and sets
 * filtersChanged, apply sends pendingFilters to filterListener and dismisses, and back or the back
 * icon re-sends savedFilters when a clear happened. The companion fields are shared by every
 * instance, and when they are null, text and colours stay unset or take the fallbacks below.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.app.Dialog
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.moloco.sdk.acm.eventprocessing.c
import com.moloco.sdk.internal.publisher.k0
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.e0
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.t1
import com.lansano.otpublishers.headless.Internal.CommonUtils
import com.lansano.otpublishers.headless.Internal.Helper.InternalHelper
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.Preferences.ActiveProfilePreferences
import com.lansano.otpublishers.headless.R
import com.lansano.otpublishers.headless.cmp.ucp.ui.fragments.DialogShowListener
import com.lansano.otpublishers.headless.cmp.ucp.ui.fragments.FragmentKeyListener
import com.lansano.otpublishers.headless.cmp.ui.helper.FocusLinkUtils
import com.lansano.otpublishers.headless.cmp.ui.helper.KeyEventHelper
import com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.MultiViewAdapter
import com.lansano.otpublishers.headless.cmp.ui.uiproperty.UiLabels
import com.lansano.otpublishers.headless.cmp.ui.uiproperty.UiProperty
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ErrorLogger
import unnamed.PreferenceStore
import unnamed.StorageContext
import unnamed.StorageHandler
import unnamed.TextViewUtils
import unnamed.ThemedContext

/**
 * Implements the key and focus listeners itself so the apply, clear and back views all route to
 * one onKey and one onFocusChange, which tell them apart by view id.
 */
class FilterDialogFragment : BottomSheetDialogFragment(), View.OnKeyListener,
    View.OnFocusChangeListener {

    /**
     * Captured in onCreate; when null, onCreateView returns the inflated layout without binding or
     * styling any view.
     */
    @JvmField
    var activity: FragmentActivity? = null
    lateinit var filterTitle: TextView
    lateinit var filterList: RecyclerView
    lateinit var btnApply: Button
    lateinit var btnClear: Button
    lateinit var backIcon: ImageButton
    @JvmField
    var filterAdapter: MultiViewAdapter? = null
    /**
     * Receives a filter list on apply or on restore; when it is null those calls are skipped, but
     * the sheet still dismisses.
     */
    @JvmField
    var filterListener: SdkListFragment? = null
    lateinit var typeHeader: TextView
    lateinit var googleVendorItem: LinearLayout
    lateinit var iabVendorItem: LinearLayout
    lateinit var typeDivider: View
    lateinit var purposeHeader: TextView
    /**
     * Working selection handed to the adapter in onCreateView; clear swaps in a new empty list
     * rather than emptying this one, and resets the adapter's selection separately.
     */
    @JvmField
    var pendingFilters: ArrayList<Any> = ArrayList()

    /**
     * Set only by clear and reset by apply; the back paths read it to decide whether the listener
     * must be sent savedFilters again.
     */
    @JvmField
    var filtersChanged: Boolean = false

    companion object {
        @JvmField
        var uiProperties: UiProperty? = null
        @JvmField
        var uiLabels: UiLabels? = null

        /**
         * Copy of pendingFilters taken at the end of onCreateView; as a companion field it is
         * shared across instances and replaced every time a view is created.
         */
        @JvmField
        var savedFilters: ArrayList<Any> = ArrayList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = getActivity()
        // setStyle has to run here, before the dialog is built in onCreateDialog, for the sheet
        // style to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.OTRightSlideSheetStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The numeric arguments are passed through to the listener classes as given.
        dialog.setOnShowListener(DialogShowListener(this, 15))
        dialog.setOnKeyListener(FragmentKeyListener(this, 14))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Without an activity, nothing below runs, so no view field is bound.
        val ctx = activity ?: return inflater.inflate(R.layout.ot_tv_purpose_filter, container, false)
        // When the context needs a theme, the inflater is cloned over a ThemedContext using the
        // AppCompat light theme, so the layout's widgets resolve their attributes against that
        // theme.
        val root = if (CommonUtils.needsThemedContext(ctx)) {
            inflater.cloneInContext(
                ThemedContext(
                    ctx,
                    R.style.Theme_AppCompat_Light_NoActionBar,
                ),
            ).inflate(R.layout.ot_tv_purpose_filter, container, false)
        } else {
            inflater.inflate(R.layout.ot_tv_purpose_filter, container, false)
        }
        filterTitle = root.findViewById(R.id.ot_tv_filter_title)
        filterList = root.findViewById(R.id.ot_tv_filter_list)
        btnClear = root.findViewById(R.id.ot_tv_filter_clear)
        btnApply = root.findViewById(R.id.ot_tv_filter_apply)
        // Focus starts on the title, before any button listener is wired.
        filterTitle.requestFocus()
        backIcon = root.findViewById(R.id.tv_vl_filter_back)

        val outerLayout: LinearLayout = root.findViewById(R.id.ot_tv_filter_layout)
        outerLayout.setBackgroundColor(
            t1.b(
                Color.BLACK,
                uiProperties?.backgroundColor,
            ),
        )

        typeHeader = root.findViewById(R.id.ot_tv_filter_type_header)
        googleVendorItem = root.findViewById(R.id.ot_tv_filter_google_vendor_item)
        iabVendorItem = root.findViewById(R.id.ot_tv_filter_iab_vendor_item)
        typeDivider = root.findViewById(R.id.ot_tv_filter_type_divider)

        // The vendor-type section is always hidden here; only the purpose section is shown.
        typeHeader.visibility = View.GONE
        googleVendorItem.visibility = View.GONE
        iabVendorItem.visibility = View.GONE
        typeDivider.visibility = View.GONE


        purposeHeader = root.findViewById(R.id.ot_tv_filter_purpose_header)
        purposeHeader.text = uiLabels?.purposeHeader
        purposeHeader.visibility = View.VISIBLE

        btnApply.setOnKeyListener(this)
        btnClear.setOnKeyListener(this)
        btnApply.onFocusChangeListener = this
        btnClear.onFocusChangeListener = this
        backIcon.setOnKeyListener(this)
        backIcon.onFocusChangeListener = this

        val buttonProperty = uiProperties?.buttonProperty
        // Header text colour from uiProperties, or "#696969" when it is null or empty; this one
        // colour tints the title, the purpose header and the back icon.
        val focusedColor = (uiProperties?.headerStyle?.textColor as String?)
            ?.takeIf { it.isNotEmpty() } ?: "#696969"

        // Buttons start in their unfocused style; onFocusChange switches them as focus moves.
        KeyEventHelper.setButtonFocusStyle(false, btnApply, buttonProperty)
        KeyEventHelper.setButtonFocusStyle(false, btnClear, buttonProperty)
        filterTitle.text = uiLabels?.filterTitle
        filterTitle.setTextColor(t1.b(0, focusedColor))
        purposeHeader.setTextColor(t1.b(0, focusedColor))
        KeyEventHelper.setBackIconFocusStyle(false, buttonProperty, backIcon, focusedColor)
        // Anything thrown while populating is logged and swallowed, leaving the list without an
        // adapter; the savedFilters snapshot still runs afterwards.
        try {
            btnClear.text = uiProperties?.clearButtonText
            btnApply.text = uiLabels?.applyButton?.text
            // filterAdapter stays null when uiProperties is null.
            filterAdapter = uiProperties?.let { uiProps ->
                val ctx = activity!!
                val vendorResponse = JSONObject()
                val otrsPref = JSONObject()
                val storageContext = StorageContext(ctx, 1)
                StorageHandler(storageContext)
                // Default preference store; it is replaced below by an active-profile store when
                // multi-profile is enabled.
                var sp: SharedPreferences = ctx.getSharedPreferences(
                    "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER",
                    0,
                )
                val cmpStore = k0.a_4

                // With multi-profile enabled, read from the active profile's preferences
                var multiProfileEnabled = false
                var cmpProfileSp: SharedPreferences? = null
                var ottProfileSp: SharedPreferences? = null
                // Both branches read the same "OT_ENABLE_MULTI_PROFILE" flag, and k0.a_4 picks the
                // store name and the last argument of ActiveProfilePreferences. For example, with
                // k0.a_4 true and the flag enabled, cmpProfileSp is built with 0; with k0.a_4
                // false, "OTT_DEFAULT_USER" is read and ottProfileSp is built with 1.
                if (cmpStore && e0.K(
                        (if (cmpStore) {
                            PreferenceStore(ctx, ".OT_CMP_DEFAULT_USER", 0)
                        } else {
                            PreferenceStore(ctx, "OTT_DEFAULT_USER", 0)
                        }).getPreferences()
                            .getString("OT_ENABLE_MULTI_PROFILE", false.toString()),
                    )
                ) {
                    // The active profile id is read from the default store; an empty string is
                    // used when none is stored.
                    val activeProfileId = sp.getString("OT_ACTIVE_PROFILE_ID", "")
                    OTLogger.log("OTCMP", 3, "activeprofileId = $activeProfileId")
                    cmpProfileSp = ActiveProfilePreferences(ctx, sp, activeProfileId, 0)
                    multiProfileEnabled = true
                } else {
                    val defaultUserStore = if (!k0.a_4) {
                        PreferenceStore(ctx, "OTT_DEFAULT_USER", 0)
                    } else {
                        PreferenceStore(ctx, ".OT_CMP_DEFAULT_USER", 0)
                    }
                    if (e0.K(
                            defaultUserStore.getPreferences()
                                .getString("OT_ENABLE_MULTI_PROFILE", false.toString()),
                        )
                    ) {
                        val activeProfileId = sp.getString("OT_ACTIVE_PROFILE_ID", "")
                        ottProfileSp = ActiveProfilePreferences(ctx, sp, activeProfileId, 1)
                        multiProfileEnabled = true
                    }
                }
                // Picks the profile store that matches the branch that set multiProfileEnabled;
                // with the flag off, sp remains the default store.
                if (k0.a_4 && multiProfileEnabled) {
                    sp = cmpProfileSp!!
                } else if (multiProfileEnabled) {
                    sp = ottProfileSp!!
                }

                val savedConsentString = t1.r(sp, sp)
                val savedVendorLIMapString = sp.getString("OT_CMP_LI_STATUS_MAP", null)
                if (!savedConsentString.isNullOrEmpty()) {
                    JSONObject(savedConsentString)
                }
                if (!savedVendorLIMapString.isNullOrEmpty()) {
                    JSONObject(savedVendorLIMapString)
                }

                // Purpose groups are stored as a JSON array string; a missing or empty value gives
                // an empty array, which still passes through c.k before reaching the adapter.
                val pcGroupsString = sp.getString("OT_CMP_PC_GROUPS", "")
                var pcDataGroups: JSONArray =
                    if (!pcGroupsString.isNullOrEmpty()) JSONArray(pcGroupsString) else JSONArray()

                pcDataGroups = c.k(pcDataGroups)

                // Row text colour is the header text colour, or "#000000" only when it is null;
                // unlike the focus colour above, an empty string is kept as is.
                val pcTextColor = (uiProperties?.headerStyle?.textColor as String?) ?: "#000000"
                MultiViewAdapter(pcDataGroups, pcTextColor, pendingFilters, this, uiProps)
            }
            filterList.layoutManager = LinearLayoutManager(ctx)
            filterList.adapter = filterAdapter
        } catch (e: Exception) {
            ErrorLogger.logError(
                "error while populating SDK List fields",
                e.message,
                "TVVendorListFilter",
            )
        }

        // Copy kept to restore the filters when leaving without applying
        savedFilters = ArrayList(pendingFilters)
        return root
    }

    /**
     * Each watched view restyles itself by id; the back icon is restyled only when a button
     * property exists, and it gets the raw header colour with no "#696969" fallback.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val buttonProperty = uiProperties?.buttonProperty
        if (v.id == R.id.ot_tv_filter_clear) {
            KeyEventHelper.setButtonFocusStyle(hasFocus, btnClear, buttonProperty)
        }
        if (v.id == R.id.ot_tv_filter_apply) {
            KeyEventHelper.setButtonFocusStyle(hasFocus, btnApply, buttonProperty)
        }
        if (v.id == R.id.tv_vl_filter_back) {
            if (buttonProperty != null) {
                KeyEventHelper.setBackIconFocusStyle(
                    hasFocus,
                    buttonProperty,
                    backIcon,
                    uiProperties?.headerStyle?.textColor as String?
                )
            }
        }
    }

    /**
     * Clear, apply and the back icon act only when KeyEventHelper.resolveKey maps the event to 21,
     * while the system back key is matched directly, so any view with this listener handles it.
     * Returning true consumes the event, and false lets other keys, such as focus moves, pass on.
     */
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (v.id == R.id.ot_tv_filter_clear &&
            KeyEventHelper.resolveKey(keyCode, event) == 21
        ) {
            // Clear gives the adapter and pendingFilters one new, shared list but does not call the
            // listener; that happens on apply or, through savedFilters, on back.
            val cleared = ArrayList<Any>()
            filterAdapter?.selection = cleared
            filterAdapter?.notifyDataSetChanged()
            pendingFilters = cleared
            filtersChanged = true
            activity?.let {
                InternalHelper.showToast(
                    it,
                    uiProperties?.closeDescription ?: "",
                )
            }

            return true
        }
        if (v.id == R.id.ot_tv_filter_apply &&
            KeyEventHelper.resolveKey(keyCode, event) == 21
        ) {
            // Pass the selected filters to the listener
            filtersChanged = false
            // The listener receives the pendingFilters list itself, not a copy.
            filterListener?.applyFilters(pendingFilters)
            dismiss()
            return true
        }
        // Matched on ACTION_UP only, so one back press acts once rather than on both down and up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            // Only clear sets filtersChanged, so savedFilters are re-sent only after clear was
            // used.
            if (filtersChanged) {
                filterListener?.applyFilters(savedFilters)
            }
            dismiss()
            return true
        }
        if (v.id == R.id.tv_vl_filter_back &&
            KeyEventHelper.resolveKey(keyCode, event) == 21
        ) {
            if (filtersChanged) {
                filterListener?.applyFilters(savedFilters)
            }
            dismiss()
            return true
        }
        return false
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            val params = window.attributes
            // Gravity is START when KeyEventHelper.isRtl is set and END otherwise; width comes
            // from a dimension resource and height fills the screen.
            val gravity = if (KeyEventHelper.isRtl) Gravity.START else Gravity.END
            params.gravity = gravity
            params.width = resources.getDimensionPixelSize(R.dimen.ot_detail_dialog_width)
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = params
            KeyEventHelper.applyWindowFlags(window)
            // The window background is set only for a non-empty colour string; otherwise the decor
            // view keeps its default.
            uiProperties?.backgroundColor?.takeIf { it.isNotEmpty() }?.let { colorHex ->
                window.decorView.setBackgroundColor(
                    t1.b(
                        Color.BLACK,
                        KeyEventHelper.parseHexColor(colorHex),
                    ),
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        KeyEventHelper.setupFocusHandling(view, activity)

        FocusLinkUtils.linkLeftFocus(backIcon, R.id.tv_vl_filter_back)

        val hostActivity = activity
        // Accessibility setup runs when there is no activity or when InternalHelper.getConfig
        // returns a non-null value.
        if (hostActivity == null || InternalHelper.getConfig(hostActivity) != null) {
            TextViewUtils.setHeading(filterTitle, true)
            TextViewUtils.setHeading(purposeHeader, true)

            // One delegate class serves all three controls, which are told apart by the index
            // argument.
            btnApply.accessibilityDelegate = FilterAccessibilityDelegate(this, 0)
            btnClear.accessibilityDelegate = FilterAccessibilityDelegate(this, 1)

            backIcon.contentDescription = uiProperties?.backIconLabel?.label()
            backIcon.accessibilityDelegate = FilterAccessibilityDelegate(this, 2)

            activity?.let { ctx ->
                if (InternalHelper.isTalkBackEnabled(ctx)) {
                    // Title text and filterDescription are joined into one spoken string,
                    // announced only when the screen reader check passes.
                    InternalHelper.announce(ctx, "${filterTitle.text}. ${uiProperties?.filterDescription}")
                }
            }
        }

        // Both listeners are given this fragment so they can reach its views and state.
        filterList.addOnLayoutChangeListener(FilterLayoutChangeListener(this, 0))

        view.viewTreeObserver.addOnGlobalFocusChangeListener(FilterFocusChangeListener(this, 0))
    }


}
