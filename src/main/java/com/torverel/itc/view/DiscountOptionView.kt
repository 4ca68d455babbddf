/*
 * Wraps one discount option row. onFinishInflate inflates its layout into this FrameLayout, looks
 * up the container, original price, price and title views, and stores them as a DiscountOfferViews
 * binding, failing through ActivityChecks when any is absent. Background setters are redirected to
 * the inner container. The text setters and setStyle all go through getBinding, so none of them
 * may run before inflation finishes.
 */
package com.torverel.itc.view

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import unnamed.ActivityChecks
import unnamed.DiscountOfferViews

class DiscountOptionView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
{

    private var binding: DiscountOfferViews? = null

    private fun getBinding(): DiscountOfferViews = bindingLazy.value

    /**
     * Caches the first binding it reads; reading before onFinishInflate throws on the non-null
     * assertion.
     */
    private val bindingLazy = lazy(fun (): DiscountOfferViews {
        return binding!!
    })


    override fun onFinishInflate() {
        super.onFinishInflate()
        LayoutInflater.from(context).inflate(2131558856, this)

        // missingId is advanced before each lookup, so the failure message names the first view
        // not found. For example, a present container but an absent original price view reports
        // 2131365121.
        var missingId = 2131363534
        val containerView = ViewBindings.findChildViewById<View>(this, 2131363534) as ConstraintLayout?
        if (containerView != null) {
            missingId = 2131365121
            val originalPriceView = ViewBindings.findChildViewById<View>(this, 2131365121) as AppCompatTextView?
            if (originalPriceView != null) {
                missingId = 2131365122
                val priceView = ViewBindings.findChildViewById<View>(this, 2131365122) as AppCompatTextView?
                if (priceView != null) {
                    missingId = 2131365132
                    val titleView = ViewBindings.findChildViewById<View>(this, 2131365132) as AppCompatTextView?
                    if (titleView != null) {
                        DiscountOfferViews(this, containerView, originalPriceView, priceView, titleView).apply {
                            // Set on containerView directly, since this view's own
                            // setBackgroundResource override would go through getBinding before
                            // binding is assigned.
                            containerView.setBackgroundResource(2131232221)
                        }.let { binding = it }
                        return
                    }
                }
            }
        }
        ActivityChecks.fail("Missing required view with ID: " + resources.getResourceName(missingId))
    }

    override fun setBackground(background: Drawable?) {
        getBinding().container.setBackground(background)
    }

    override fun setBackgroundColor(color: Int) {
        getBinding().container.setBackgroundColor(color)
    }

    override fun setBackgroundDrawable(background: Drawable?) {
        getBinding().container.setBackgroundDrawable(background)
    }

    override fun setBackgroundResource(backgroundResource: Int) {
        getBinding().container.setBackgroundResource(backgroundResource)
    }

    fun setTitle(title: String) {
        getBinding().titleText.setText(title)
    }

    fun setPrice(price: String) {
        getBinding().priceText.setText(price)
    }

    fun setOriginalPrice(price: String) {
        // ORs the strike-through flag into the existing flags, keeping the others and leaving
        // repeat calls with the same result.
        getBinding().originalPriceText.setPaintFlags(getBinding().originalPriceText.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
        getBinding().originalPriceText.setText(price)
    }

    fun setStyle(applyStyle: DiscountOfferViews.() -> Unit) {
        applyStyle(getBinding())
    }
}
