/*
 * A side sheet dialog for TV that shows one consent group's title and group name, a styled back
 * button and a list built from the group's "iabIllustrations" JSON array. The caller sets
 * groupModel and groupJson before the view is created. onCreateView inflates and binds the views,
 * then calls updateUi, which applies colors and sizes from groupModel and hands the array to
 * showIllustrations. Window gravity, width and background are set both in the show listener and in
 * onStart. The back key and the back button both dismiss, and focus changes on the button restyle
 * it through e.l.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.moloco.sdk.internal.publisher.k0
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.t1
import com.lansano.otpublishers.headless.Internal.a
import com.lansano.otpublishers.headless.R
import com.lansano.otpublishers.headless.cmp.ui.datamodels.g
import com.lansano.otpublishers.headless.cmp.ui.helper.e
import com.lansano.otpublishers.headless.cmp.ui.helper.j
import com.lansano.otpublishers.headless.cmp.ui.tv.adapters.i0
import com.lansano.otpublishers.headless.cmp.ui.uiproperty.f

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import unnamed.LogUtils
import unnamed.TextViewUtils
import unnamed.ThemedContext

/**
 * Acts as its own focus listener so the back button's style can follow focus.
 */
class IllustrationDetailFragment : BottomSheetDialogFragment(),
    View.OnFocusChangeListener {

    lateinit var tvCategoryName: TextView
    lateinit var tvCategoryDesc: TextView
    lateinit var subGrpList: RecyclerView
    lateinit var grpDetailLyt: LinearLayout

    lateinit var subGrpBack: ImageButton
    /**
     * Both fields are read only when updateUi runs from onCreateView, so assigning them after the
     * view exists changes nothing unless updateUi is called again.
     */
    var groupJson: JSONObject? = null
    var groupModel: g? = null

    companion object {
        @JvmField
        val dialogWidth = R.dimen.ot_detail_dialog_width
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Apply custom style with right-side animation
        setStyle(STYLE_NORMAL, R.style.OTRightSlideSheetStyle)
    }

    /**
     * The back key is consumed on ACTION_DOWN only, so the matching ACTION_UP reaches no other
     * handler after dismissal.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { setupFullView(it, ViewGroup.LayoutParams.MATCH_PARENT) }
        dialog.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                dismiss()
                return@OnKeyListener true
            }
            false
        })
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val context = context
        // A missing context skips the themed inflater and inflates with the plain one.
        val view: View = if (context != null) {
            val layoutId = R.layout.ot_pc_illustration_detail_tv
            // Inflate through an AppCompat-themed context when needed
            val inflated: View? = if (a.i(context)) {
                inflater.cloneInContext(ThemedContext(context, R.style.Theme_AppCompat_Light_NoActionBar))
                    .inflate(layoutId, container, false)
            } else {
                inflater.inflate(layoutId, container, false)
            }
            // If the inflate yields null, the plain inflater is tried again so that view is always
            // non-null.
            inflated ?: inflater.inflate(R.layout.ot_pc_illustration_detail_tv, container, false)
        } else {
            inflater.inflate(R.layout.ot_pc_illustration_detail_tv, container, false)
        }


        // Reference views
        tvCategoryName = view.findViewById(R.id.tv_category_title)
        tvCategoryDesc = view.findViewById(R.id.subgroup_list_title)
        subGrpList = view.findViewById(R.id.tv_subgroup_list)
        grpDetailLyt = view.findViewById(R.id.tv_grp_detail_lyt)

        subGrpBack = view.findViewById(R.id.tv_illustration_sub_grp_back)

        // Setup RecyclerView for illustrations
        subGrpList.setHasFixedSize(true)
        subGrpList.layoutManager = LinearLayoutManager(activity)

        subGrpBack.onFocusChangeListener = this
        subGrpBack.setOnClickListener { dismiss() }
        // updateUi must run after every lateinit view above is assigned, or reading them throws
        // UninitializedPropertyAccessException.
        updateUi()

        return view
    }

    /**
     * Sets up the fullscreen view for the dialog.
     *
     * @param dialogInterface The dialog interface
     * @param height The desired height (typically MATCH_PARENT)
     */
    private fun setupFullView(dialogInterface: DialogInterface, height: Int) {
        // Returns without changes for any dialog that is not a BottomSheetDialog or has no window.
        val dialog = dialogInterface as? BottomSheetDialog ?: return
        val window = dialog.window ?: return
        val windowLayoutParams = window.attributes

        windowLayoutParams.apply {
            // The sheet sits at START when e.a_4 is true and at END otherwise, spanning the full
            // height with the dimension width.
            gravity = if (e.a_4) Gravity.START else Gravity.END
            width = resources.getDimensionPixelSize(dialogWidth)
            this.height = height
        }
        window.attributes = windowLayoutParams

        e.d(window)

        // The decor background is set only when groupModel, its k.a and the result of e.b are all
        // non-null; Color.parseColor throws on a malformed string.
        groupModel?.let { model ->
            val headerBackgroundColor = model.k.a
            var bgColor: String? = null
            if (headerBackgroundColor != null) bgColor = e.b(
                headerBackgroundColor
            )
            bgColor?.let { window.decorView.setBackgroundColor(Color.parseColor(it)) }
        }
    }

    /**
     * With a null groupModel no text, color or button styling is applied, though the illustrations
     * list can still be filled from groupJson.
     */
    fun updateUi() {
        groupModel?.let {
            j.D(
                requireContext(),
                tvCategoryName,
                it.e
            )
            val context = requireContext()
            // Alignment is changed only when t1.G returns true for the context.
            if (t1.G(context))
                tvCategoryName.textAlignment = View.TEXT_ALIGNMENT_VIEW_START

            TextViewUtils.setHeading(tvCategoryName, true)

            groupJson?.let { json ->
                val context = requireContext()
                j.D(
                    context,
                    tvCategoryDesc,
                    json.optString("groupName")
                )
                val context1 = requireContext()
                if (t1.G(context1))
                    tvCategoryDesc.textAlignment = View.TEXT_ALIGNMENT_VIEW_START


                TextViewUtils.setHeading(tvCategoryDesc, true)
            }
        }

        // The back button's content description comes from the model's k.Y.
        groupModel?.let {
            subGrpBack.visibility = View.VISIBLE
            subGrpBack.contentDescription = it.k.Y.a()

        }

        groupModel?.let {
            // Empty or null header text color falls back to "#E8E8E8", the same fallback used by
            // onFocusChange and showIllustrations.
            val headerTextColor = it.k.y.textColor as String?
            val headerColor = if (headerTextColor.isNullOrEmpty()) "#E8E8E8" else headerTextColor
            val puData = it.k
            // Each fontProperty must be an f or the cast throws; a size is applied only when
            // font.c is non-null and a.h rejects it as false.
            val titleProperties = puData.x
            val descriptionProperties = puData.F
            // Apply Title Properties
            (titleProperties.fontProperty as f).let { font ->
                font.c?.let { size -> size.takeUnless { value -> a.h(value) }?.run { tvCategoryName.textSize = this.toFloat() } }
            }

            // Apply Description Properties
            (descriptionProperties.fontProperty as f).let { font ->
                font.c?.let { size -> size.takeUnless { value -> a.h(value) }?.run { tvCategoryDesc.textSize = this.toFloat() } }
            }

            // A title color that a.h accepts as false wins; otherwise the header color from above
            // is used.
            tvCategoryName.setTextColor(Color.parseColor(
                (titleProperties.textColor as String?).takeUnless { color -> a.h(color) } ?:
                headerColor
            ))
            tvCategoryDesc.setTextColor(Color.parseColor(
                (descriptionProperties.textColor as String?).takeUnless { color -> a.h(color) } ?: headerColor
            ))

            grpDetailLyt.setBackgroundColor(
                t1.b(
                    Color.GRAY,
                    puData.a
                )
            )
            // This fallback repeats the header rule so the initial button style matches the one
            // onFocusChange applies.
            val buttonHeaderTextColor = puData.y.textColor as String?
            val buttonHeaderColor =
                if (buttonHeaderTextColor.isNullOrEmpty()) "#E8E8E8" else buttonHeaderTextColor
            // Apply the button style to the back button
            val buttonType = puData.L

            // Passing false styles the button as unfocused at first.
            e.l(
                false,
                buttonType,
                subGrpBack,
                buttonHeaderColor
            )

        }

       subGrpBack.nextFocusDownId = R.id.tv_category_desc
        // Setup illustrations list
        groupJson?.let { json ->
            if (json.has("iabIllustrations")) {
                // getJSONArray throws JSONException when the value is not an array; that is logged
                // and the list keeps no adapter.
                try {
                    // The array is dropped, and no adapter is set, when k0.Q returns true for it.
                    val illustrations = json.getJSONArray("iabIllustrations")
                        .takeIf { !k0.Q(it) }
                    illustrations?.let { showIllustrations(it) }
                } catch (e: JSONException) {
                    LogUtils.logError("Error parsing iab illustrations: ", e.message, "TVIllustration")
                }
            }
        }

    }

    /**
     * Setting a new adapter replaces any earlier list; with a null groupModel the array is
     * ignored.
     */
    fun showIllustrations(illustrations: JSONArray) {
        groupModel?.let {
            val headerTextColor = it.k.y.textColor as String?
            tvCategoryDesc.setTextColor(
                t1.b(
                    Color.GRAY,
                    headerTextColor
                )
            )
            // The adapter gets the raw header text color, or "#E8E8E8" when it is null, but not
            // when it is empty.
            val adapter = i0(
                requireContext(),
                illustrations,
                headerTextColor ?: "#E8E8E8"
            )
            subGrpList.adapter = adapter

        }
    }

    /**
     * Repeats the sizing from setupFullView, so whichever runs last leaves the same gravity, width
     * and height.
     */
    override fun onStart() {
        super.onStart()
        // Returns early when the dialog or its window does not exist yet.
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        val attributes = window.attributes

        attributes.apply {
            gravity = if (e.a_4) Gravity.START else Gravity.END
            width = resources.getDimensionPixelSize(dialogWidth)
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        window.attributes = attributes


        e.d(window)
        groupModel?.let { pcData ->
            val bgString = pcData.k.a?.let {
                e.b(it)
            }
            bgString?.let { window.decorView.setBackgroundColor(Color.parseColor(it)) }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        e.c(view, context)
        com.lansano.otpublishers.headless.cmp.ui.helper.g.a(subGrpBack, R.id.tv_illustration_sub_grp_back)

        // The description is made focusable, in touch mode too, only when Helper.e.F returns true
        // for the context.
        if (com.lansano.otpublishers.headless.Internal.Helper.e.F(requireContext())) {
            tvCategoryDesc.isFocusable = true
            tvCategoryDesc.isFocusableInTouchMode = true
            return
        }

    }

    /**
     * Only the back button is handled; the style switches between focused and unfocused through
     * e.l with the current hasFocus.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (v.id == R.id.tv_illustration_sub_grp_back) {
            groupModel?.let {
                val headerTextColor = it.k.y.textColor as String?
                val headerColor = if (headerTextColor.isNullOrEmpty()) "#E8E8E8" else headerTextColor
                e.l(
                    hasFocus, it.k.L,
                    subGrpBack, headerColor
                )
            }

            return
        }

    }


}
