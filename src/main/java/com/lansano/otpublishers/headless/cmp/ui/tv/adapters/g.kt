/*
 * A key listener shared by two list adapters that picks its behaviour from b_3: 0 expects an i
 * adapter, an h holder and a theme object, and any other value expects a u adapter, a t holder and
 * a Ref holding a JSONObject. Each branch runs e.a(k, event) and compares the result with fixed
 * codes. Depending on the code and the row's position, it records the focused position, updates
 * the owning fragment's flags, recolours the row or moves focus. It returns true when the key is
 * handled.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.adapters

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.t1
import com.lansano.otpublishers.headless.cmp.ui.helper.e
import com.lansano.otpublishers.headless.cmp.ui.tv.c
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.H
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.j0
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class g(
    @JvmField val c_3: RecyclerView.Adapter<*>,
    @JvmField val d: RecyclerView.ViewHolder,
    @JvmField val e_2: Any,
    @JvmField val b_3: Int
) : View.OnKeyListener {
    // Key codes compared below are the values returned by e.a, not raw KeyEvent codes.
    override fun onKey(v: View, k: Int, event: KeyEvent): Boolean {
        // The casts below throw ClassCastException if the constructor arguments do not match the
        // branch chosen by b_3.
        return when (b_3) {
            0 -> {
                val adapter = c_3 as i
                val h = d as h
                val themes = e_2 as com.moloco.sdk.acm.eventprocessing.i
                val listener = adapter.k
                if (e.a(k, event) == 22) {
                    // The position is stored first because the Bundle built below reads adapter.o.
                    adapter.o = h.adapterPosition
                    listener.A = com.lansano.otpublishers.headless.cmp.ui.tv.fragments.h.b.OTHER
                    listener.z = true
                    listener.x?.lifecycle?.addObserver(j0(listener, 0))

                    // The listener's arguments are replaced by a new Bundle, so any earlier
                    // arguments are dropped.
                    listener.arguments = Bundle().apply {
                        putInt("OT_FOCUSED_PC_LIST_ITEM", adapter.o)
                    }
                    // Color.parseColor throws IllegalArgumentException if the theme string is not
                    // a parseable colour.
                    h.c.setBackgroundColor(Color.parseColor(themes.f as String))
                    h.b.setTextColor(Color.parseColor(themes.g as String))
                    true
                } else {
                    // Refreshes the list without consuming the key; the checks below still run.
                    if (e.a(k, event) == 24) {
                        listener.y?.notifyDataSetChanged()
                    }
                    if (e.a(k, event) == 23) {
                        listener.d_3?.a(23)
                        true
                    } else if (h.adapterPosition == 0 && e.a(k, event) == 25 && !adapter.m) {
                        h.itemView.requestFocus()
                        true
                    } else if (h.adapterPosition == adapter.j_2.length() - 1 && e.a(k, event) == 26) {
                        if (adapter.n) {
                            listener.z = false
                            listener.o()
                            // The steps run in this order: the flag is cleared, o() is called,
                            // c.d(K) is called, and only then is A set to BUTTONS.
                            c.d(listener.K)
                            listener.A = com.lansano.otpublishers.headless.cmp.ui.tv.fragments.h.b.BUTTONS
                        } else {
                            h.itemView.requestFocus()
                        }
                        true
                    } else {
                        false
                    }
                }
            }

            else -> {
                val adapter = c_3 as u
                val h = d as t
                val host = e_2 as Ref.ObjectRef<*>
                val uiProperty = adapter.q
                val hasButtons = adapter.j
                val fragment = adapter.i
                val rootLayout = h.c

                if (e.a(k, event) == 22) {
                    adapter.m = h.adapterPosition
                    // Recolouring is skipped only when the object has IS_EMPTY_OBJECT set to true
                    // and hasButtons is true; the key is consumed either way.
                    if (!(host.element as JSONObject).has("IS_EMPTY_OBJECT")
                        || !(host.element as JSONObject).optBoolean("IS_EMPTY_OBJECT") || !hasButtons
                    ) {
                        fragment.C = H.a.OTHER
                        fragment.B = true
                        fragment.o?.g(true)
                        h.b.setTextColor(t1.b(Color.GRAY, uiProperty.O.g as String))
                        rootLayout.setBackgroundColor(
                            t1.b(
                                Color.BLACK,
                                uiProperty.O.f as String
                            )
                        )
                    }
                    true
                } else if (h.adapterPosition == 0 && e.a(k, event) == 25) {
                    // Only these four exact y values move focus; any other value leaves focus
                    // where it is but still returns true.
                    if (fragment.y == "A_F") fragment.filterAlphabetAF.requestFocus()
                    else if (fragment.y == "G_L") fragment.filterAlphabetGL.requestFocus()
                    else if (fragment.y == "M_R") fragment.filterAlphabetMR.requestFocus()
                    else if (fragment.y == "S_Z") fragment.filterAlphabetSZ.requestFocus()
                    true
                } else if (h.adapterPosition == adapter.n.size - 1 && e.a(k, event) == 26) {
                    if (hasButtons) {
                        fragment.B = false
                        c.d(c.a)
                        fragment.C = H.a.BUTTONS
                    } else {
                        rootLayout.requestFocus()
                    }
                    true
                } else {
                    // Code 23 is consumed with no action; every other unmatched key is passed on.
                    e.a(k, event) == 23
                }
            }
        }
    }
}
