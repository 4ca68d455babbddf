/*
 * Shows one vendor's QR code in a side sheet on TV. onCreate applies the slide style and keeps the
 * context. onCreateView inflates the layout, sets the title from e_2, colors it from the shared
 * companion object i and renders the code from d. onStart pins the window to one edge at a fixed
 * width and full height. All colors and texts come from i, which every instance shares and which
 * must be set before the sheet is shown.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.t1
import com.lansano.otpublishers.headless.R
import com.lansano.otpublishers.headless.cmp.ui.helper.e
import com.lansano.otpublishers.headless.cmp.ui.helper.g
import com.lansano.otpublishers.headless.qrcode.OTQRCodeUtils
import unnamed.ThemedContext

class C : BottomSheetDialogFragment() {
    /**
     * Context captured in onCreate. Every binding in onCreateView depends on it being non-null.
     */
    @JvmField
    var c: Context? = null
    @JvmField
    var d: String? = null
    @JvmField
    var e_2: String? = null
    /**
     * Bound only in the non-null-context path of onCreateView, but onViewCreated always reads it.
     * A null c therefore ends in an uninitialized-property exception.
     */
    lateinit var subGrpBack: ImageButton
    lateinit var linearLayout: LinearLayout
    lateinit var qrLayout: LinearLayout
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.OTRightSlideSheetStyle)
        c = getContext()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog
        dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(com.lansano.otpublishers.headless.cmp.ucp.ui.fragments.c(this, 14))
        dialog.setOnKeyListener(com.lansano.otpublishers.headless.cmp.ucp.ui.fragments.d(dialog, 13))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        val context: Context? = c
        if (context != null) {
            // Inflate
            val layoutRes = R.layout.ot_tv_vendor_qrcode
            val view: View =
                if (com.lansano.otpublishers.headless.Internal.a.i(context)) {
                    val themedStyle = R.style.Theme_AppCompat_Light_NoActionBar
                    val themedContext = ThemedContext(context, themedStyle)
                    val themedInflater = inflater.cloneInContext(themedContext)
                    themedInflater.inflate(layoutRes, container, false)
                } else {
                    inflater.inflate(layoutRes, container, false)
                }
            linearLayout = view.findViewById(R.id.vendor_qrcode_tv_layout)
            qrLayout = view.findViewById(R.id.ot_tv_qrcode_layout)
            val vendorQrCodeTitle: TextView = view.findViewById(R.id.ot_tv_qr_code_vendor_title)
            val vendorQrCode: ImageView? = view.findViewById(R.id.ot_tv_qr_code_vendor)
            subGrpBack = view.findViewById(R.id.tv_qrcode_back)
            vendorQrCodeTitle.setText(e_2)
            // Button properties come from i.L and the text color from i.y.f. Each color is applied
            // only when Internal.a.h returns false for it, and Color.parseColor throws on a
            // malformed string.
            val btnProp = i?.L
            val btnColor = btnProp?.i
            val btnTextColor = i?.y?.f as String?
            if (!com.lansano.otpublishers.headless.Internal.a.h(btnColor)) {
                linearLayout.setBackgroundColor(Color.parseColor(btnColor))
            }
            if (!com.lansano.otpublishers.headless.Internal.a.h(btnTextColor)) {
                vendorQrCodeTitle.setTextColor(Color.parseColor(btnTextColor))
            }
            val activity: FragmentActivity? = getActivity()
            // The code is rendered only when both an activity and d are present. It gets a fully
            // transparent color string plus the title text color, which may be null.
            if (activity != null && d != null) {
                d?.let {
                    OTQRCodeUtils.b(
                        it,
                        activity,
                        "#00000000",
                        btnTextColor,
                        vendorQrCode,
                    )
                }
            }
            // Overrides the background set from btnColor, so the layout always ends with i.a's
            // color. i.a must parse as a color here.
            linearLayout.setBackgroundColor(Color.parseColor(i?.a))
            // Back-button styling and its focus listener both use the same button properties and
            // text color. The styling call is skipped when i.L is null.
            if (btnProp != null) e.l(
                false,
                btnProp,
                subGrpBack,
                btnTextColor,
            )
            subGrpBack.setOnFocusChangeListener(
                com.lansano.otpublishers.headless.cmp.ui.tv.adapters.o(
                    btnProp,
                    btnTextColor,
                    2,
                    this,
                )
            )
            subGrpBack.setContentDescription(i?.Y?.a())
            val qrCodeDesc = i?.t
            // Fills the placeholder with the shown title. For example, a description "Scan for
            // <X>" and the title "Vendor One" become "Scan for Vendor One" as the QR area's
            // description.
            if (qrCodeDesc != null && qrCodeDesc.isNotEmpty()) {
                val labelText: String = qrCodeDesc.replace("<X>", vendorQrCodeTitle.getText().toString(), false)
                view.findViewById<View>(R.id.ot_tv_qrcode_layout)
                    .setContentDescription(labelText)
            }

            subGrpBack.setOnClickListener { v: View? -> dismiss() }
            return view
        }
        // Without a context the layout is returned unbound: no title, colors, QR code or click
        // handler.
        return inflater.inflate(R.layout.ot_tv_vendor_qrcode, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        e.c(view, c)
        g.a(subGrpBack, R.id.tv_qrcode_back)
        c?.let {
            // When Helper.e.F returns true, down-navigation from the back button leads to the QR
            // area, which is made focusable so it can take focus. The title and i.s are then
            // announced, for example "Maps. Scan to view"; if i is null the text reads "Maps.
            // null".
            if (com.lansano.otpublishers.headless.Internal.Helper.e.F(it)) {
                subGrpBack.setNextFocusDownId(qrLayout.getId())
                qrLayout.setFocusableInTouchMode(true)
                qrLayout.setFocusable(true)
                val announcement: String = "$e_2. ${i?.s}"
                com.lansano.otpublishers.headless.Internal.Helper.e.o(it, announcement)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = getDialog()
        if (dialog != null) {
            val window: Window? = dialog.getWindow()
            if (window != null) {
                val params: WindowManager.LayoutParams? = window.getAttributes()
                // The sheet is placed at the start edge when e.a_4 is true and at the end edge
                // otherwise. Its width comes from ot_detail_dialog_width and its height fills the
                // parent.
                params!!.gravity =
                    if (e.a_4) Gravity.START else Gravity.END
                params.width =
                    getResources().getDimensionPixelSize(R.dimen.ot_detail_dialog_width)
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                window.setAttributes(params)
                e.d(window)
                val bgColor: String? = i?.a
                if (bgColor != null) {
                    // The decor view background is computed by t1.b from opaque black and the
                    // string e.b derives from i.a. It is skipped when i or i.a is null.
                    val baseColor: String = e.b(bgColor)
                    window.getDecorView().setBackgroundColor(t1.b(0xFF000000.toInt(), baseColor))
                }
            }
        }
    }

    companion object {
        /**
         * A single static property object read by every instance of this sheet. Changing it
         * affects all sheets created afterwards.
         */
        @JvmField
        var i: com.lansano.otpublishers.headless.cmp.ui.uiproperty.i? = null
    }
}
