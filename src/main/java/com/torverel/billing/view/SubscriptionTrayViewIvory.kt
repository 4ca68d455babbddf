/*
 * Drives a two-option subscription tray built on a SubscriptionTrayBinding. Each option gets a
 * type-dependent title, price text and click listener from an Ivory_Java.ProductData.
 * bindProductData records the chosen product, sets the call-to-action text and decides which
 * option is checked. Every member reaches views through getBinding, so nothing may run before
 * onFinishInflate has assigned the binding.
 */
package com.torverel.billing.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.torverel.ivorysdk.core.Ivory_Java
import unnamed.ActionClickListener
import unnamed.ConfigFlags
import unnamed.FadeEndAction
import unnamed.ProductPriceUtils
import unnamed.ProductType
import unnamed.ProductTypeResolver
import unnamed.SeriesItemClickListenerIvory
import unnamed.SubscriptionTrayBinding

class SubscriptionTrayViewIvory @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
{
    private var binding: SubscriptionTrayBinding? = null

    private fun getBinding() = bindingLazy.value
    /**
     * The lazy reads binding once and keeps that instance; reading it before onFinishInflate
     * throws a NullPointerException from the non-null assertion.
     */
    private val bindingLazy = lazy(fun (): SubscriptionTrayBinding {
        return binding!!
    })

    var selectedProduct: Ivory_Java.ProductData? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Assigned after super, so getBinding works only once the view has finished inflating from
        // XML.
        this.binding = SubscriptionTrayBinding.inflate(LayoutInflater.from(context), this)
    }

    fun setStyle(applyStyle: SubscriptionTrayBinding.() -> Unit) {
        // Runs the caller's block with the binding as receiver, so it can restyle any child view
        // directly.
        applyStyle(getBinding())
    }

    private fun setupRestoreButton(showRestoreButton: Boolean) {
        if (!showRestoreButton) {
            getBinding().restoreButton.setVisibility(View.GONE)
            return
        }
        getBinding().restoreButton.setOnClickListener(ActionClickListener(this))
        getBinding().restoreButton.setVisibility(View.VISIBLE)
    }

    private fun setupFirstProduct(data: Ivory_Java.ProductData) { setupOption(getBinding().firstProductOption, data) }

    private fun setupSecondProduct(data: Ivory_Java.ProductData) { setupOption(getBinding().secondProductOption, data) }

    /**
     * Title and price text are both picked by the resolved type, and any type other than MONTHLY,
     * YEARLY or TRIAL falls back to the MONTHLY strings. For a YEARLY product, the price is the
     * YEARLY format string filled with ProductPriceUtils.getFormattedPrice(data).
     */
    fun setupOption(view: SubscriptionOptionView, data: Ivory_Java.ProductData) {
        val string: String = context.getString(when (ProductTypeResolver.fromProductData(data)) {
            ProductType.MONTHLY -> 2131953183
            ProductType.YEARLY  -> 2131953187
            ProductType.TRIAL   -> 2131953211
            else                -> 2131953183
        })

        view.setTitle(string)

        val string2: String = when (ProductTypeResolver.fromProductData(data)) {
            ProductType.MONTHLY -> context.getString(2131953198, ProductPriceUtils.getFormattedPrice(data))
            ProductType.YEARLY  -> context.getString(2131953196, ProductPriceUtils.getFormattedPrice(data))
            ProductType.TRIAL   -> context.getString(2131953197, ProductPriceUtils.getFormattedPrice(data))
            else                -> context.getString(2131953198, ProductPriceUtils.getFormattedPrice(data))
        }

        view.setPrice(string2)
        // The listener holds this tray and the same data object; the option is shown only after
        // its title, price and listener are in place.
        view.setOnClickListener(SeriesItemClickListenerIvory(14, this, data))
        view.setVisibility(View.VISIBLE)
    }

    private fun setupCtaText(data: Ivory_Java.ProductData) {
        // With a free trial the trial-day count is passed as the format argument; otherwise a
        // fixed string with no arguments is used.
        if(ProductPriceUtils.hasFreeTrial(data)) {
            getBinding().ctaButton.setText(context.getString(2131953202, ProductPriceUtils.getFreeTrialDays(data)))
        } else {
            getBinding().ctaButton.setText(context.getString(2131953206))
        }
    }

    private fun setupTextBelowCta(data: Ivory_Java.ProductData) {
        getBinding().textBelowCta.setVisibility(View.INVISIBLE)
    }

    private fun getTextBelowCtaForClaimOfferUI(): String {
        return context.getString(2131953193, null, null)
    }

    private fun getDiscountPercentageBadgeText(): String {
        return context.getString(2131953188)
    }

    private fun setupRecurringBillingText(data: Ivory_Java.ProductData) {
        ProductPriceUtils.hasFreeTrial(data)
    }

    fun setRadioButtonColors(colorChecked: Int, colorUnchecked: Int) {
        getBinding().firstProductOption.setRadioButtonColors(colorChecked, colorUnchecked)
        getBinding().secondProductOption.setRadioButtonColors(colorChecked, colorUnchecked)
    }

    companion object {

        @JvmStatic
        fun bindProductData(ivory: SubscriptionTrayViewIvory, productData: Ivory_Java.ProductData) {
            val product = productData
            ivory.selectedProduct = product
            ivory.setupCtaText(product)
            ivory.setupTextBelowCta(product)
            ivory.setupRecurringBillingText(product)

            val sp = ivory.selectedProduct
            // selectedProduct was set just above, so exactly one option ends up checked: a
            // non-null productId checks the first option, while a null product or null productId
            // checks the second.
            if(sp?.productId != null) {
                ivory.getBinding().firstProductOption.setChecked(true)
                ivory.getBinding().secondProductOption.setChecked(false)
            } else {
                ivory.getBinding().secondProductOption.setChecked(true)
                ivory.getBinding().firstProductOption.setChecked(false)
            }
        }

        @JvmStatic
        private fun setupCloseButtonAnimation(ivory: SubscriptionTrayViewIvory) {
            // Returns without animating when the flag is null; otherwise the close button fades to
            // full opacity over 200 ms and then runs FadeEndAction with the button and 0.
            if (ConfigFlags.TOP_BUTTON == null) return
            val view = ivory.getBinding().closeButton
            view.animate().alpha(1f).setDuration(200).withEndAction(FadeEndAction(view, 0)).start()
        }

    }
}
