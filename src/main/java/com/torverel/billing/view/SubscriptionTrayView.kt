/*
 * Shows a subscription paywall tray with up to two option cards and purchase, restore, legal-link
 * and exit controls. configure must come first: it stores the config and the UpgradeView callback
 * target, asks that target to load product details for the configured ids, wires the links and
 * schedules the exit control. selectProducts then matches the loaded ProductDetails against the
 * config ids, binds the top card and the optional bottom card, sets the badge and crossed-out
 * price, and selects the primary product. updateSelection keeps the CTA texts and radio states in
 * step with the chosen product and reports it to the UpgradeView.
 */
package com.torverel.billing.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.android.billingclient.api.ProductDetails
import com.torverel.billing.R
import unnamed.SubscriptionTrayBinding
import fm.player.premium.views.UpgradeView
import kotlin.math.roundToInt

class SubscriptionTrayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // Set once the layout has been inflated in onFinishInflate()
    private lateinit var viewBinding: SubscriptionTrayBinding

    /**
     * Reading this before onFinishInflate throws; lazy keeps nothing after a failed initializer
     * and tries again later.
     */
    private val binding by lazy {
        viewBinding
    }

    /**
     * Null until configure runs. While it is null, every config?. check yields null, so
     * hasSecondProduct is false and bindProduct falls back to plain per-period prices.
     */
    private var config: SubscriptionConfig? = null
    private var primaryProduct: ProductDetails? = null
    private var secondaryProduct: ProductDetails? = null
    /**
     * Id of the product whose card is checked; updateSelection writes it and compares it with
     * secondaryId to pick the card.
     */
    private var selectedProductId: String? = null

    /**
     * Callback target for loading, selection, links and closing; every call on it is null-safe, so
     * with null these events go nowhere.
     */
    private var upgradeView: UpgradeView? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The two-argument generated inflate adds the layout's views directly into this frame.
        viewBinding = SubscriptionTrayBinding.inflate(LayoutInflater.from(context), this)
    }

    fun setRadioButtonColors(colorChecked: Int, colorUnchecked: Int) {
        binding.radioButtonSubscriptionOptionTop.setRadioButtonColors(colorChecked, colorUnchecked)
        binding.radioButtonSubscriptionOptionBottom.setRadioButtonColors(colorChecked, colorUnchecked)
    }

    fun setStyle(applyStyle: SubscriptionTrayBinding.() -> Unit) {
        binding.applyStyle()
    }

    fun configure(
        config: SubscriptionConfig,
        privacyPolicyUrl: String,
        termsUrl: String,
        upgradeView: UpgradeView?
    ) {
        this.config = config
        this.upgradeView = upgradeView

        // The list always starts with the primary id. The secondary id is added only when
        // hasSecondProduct is true, so the list holds the primary alone when the flag is false,
        // even if secondaryId is set.
        val productIds = arrayListOf(config.primaryId)
        val secondaryProductId = config.secondaryId

        // hasSecondProduct reads the config field assigned just above, so that assignment must
        // stay first.
        if (hasSecondProduct()) {
            if (secondaryProductId != null)
                productIds.add(secondaryProductId)
        }

        this@SubscriptionTrayView.upgradeView?.loadProductDetails(productIds)

        // Setup buttons
        binding.buttonPurchase.setOnClickListener {
            selectedProductId?.let { upgradeView?.onPurchaseClicked(it) }
        }

        setupRestoreButton(canRestorePurchases = true)

        binding.textViewPrivacy.setOnClickListener {
            upgradeView?.onLinkClicked(privacyPolicyUrl)
        }

        binding.textViewTerms.setOnClickListener {
            upgradeView?.onLinkClicked(termsUrl)
        }

        binding.textViewExit.apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener {
                upgradeView?.onNotNotClicked()
            }
        }

        // A zero delay shows the exit control at once, either as the host's top button or as the
        // underlined text link. Any other value hides both and reveals one after autoCloseDelay
        // seconds; for example, 3 gives a 3000 ms post.
        if (config.autoCloseDelay == 0) {
            if (config.closeButtonPosition == CloseButtonPosition.TOP_BUTTON) {
                upgradeView?.onCloseTopButtonVisibilityChanged(true)
            } else {
                binding.textViewExit.visibility = View.VISIBLE
                upgradeView?.onCloseTopButtonVisibilityChanged(false)
            }
        } else {
            upgradeView?.onCloseTopButtonVisibilityChanged(false)
            binding.textViewExit.visibility = View.GONE
            // The runnable goes through this view's message queue, so it runs on the UI thread
            // after the delay.
            postDelayed({
                setupCloseButton()
            }, config.autoCloseDelay * 1000L)
        }
    }

    private fun setupCloseButton() {
        if (config?.closeButtonPosition == CloseButtonPosition.TOP_BUTTON) {
            upgradeView?.onCloseTopButtonVisibilityChanged(true)
        } else {
            // Text button - fade in
            binding.textViewExit.apply {

                // The text starts transparent and VISIBLE, then alpha animates to 1 over 200 ms.
                alpha = 0f
                visibility = View.VISIBLE
                animate()
                    .alpha(1f)
                    .setDuration(200L)
                    .withEndAction { visibility = View.VISIBLE }
                    .start()
            }
        }
    }

    fun hasSecondProduct(): Boolean {
        // Both the flag and a non-null secondaryId are required; a null config gives false.
        return config?.hasSecondProduct == true && config?.secondaryId != null
    }

    /**
     * Called for the initial selection and on every card tap. It updates the CTA texts first, then
     * checks exactly one card.
     */
    fun updateSelection(productDetails: ProductDetails) {
        selectedProductId = productDetails.getProductId()
        setupCtaText(productDetails)
        setupTextBelowCta(productDetails)
        setupRecurringBillingText(productDetails)

        // Only a match with secondaryId checks the bottom card; every other id checks the top one,
        // so exactly one card ends up checked.
        if (selectedProductId == config?.secondaryId) {
            binding.radioButtonSubscriptionOptionBottom.isChecked = true
            binding.radioButtonSubscriptionOptionTop.isChecked = false
        } else {
            binding.radioButtonSubscriptionOptionTop.isChecked = true
            binding.radioButtonSubscriptionOptionBottom.isChecked = false
        }

        val productId = productDetails.getProductId()
        upgradeView?.onProductSelected(productId)
    }

    fun selectProducts(productDetails: List<ProductDetails>) {
        // An empty list, or a list without the primary id, returns before anything is bound or
        // selected.
        if (productDetails.isEmpty()) return

        // Parse top and bottom products based on IDs
        val primaryIdFound = productDetails.any { it.getProductId() == config?.primaryId }
        if (!primaryIdFound) return
        // first with the same predicate cannot throw here, because any has just confirmed a match.
        primaryProduct = productDetails.first { it.getProductId() == config?.primaryId }

        primaryProduct?.let { setupFirstProduct(it) }

        // The bottom card is bound only when a second product is configured and its id is in the
        // list; otherwise it is left untouched.
        if (hasSecondProduct() && productDetails.isNotEmpty()) {
            val secondaryIdFound =
                productDetails.any { it.getProductId() == config?.secondaryId }
            if (secondaryIdFound) {
                secondaryProduct =
                    productDetails.first { it.getProductId() == config?.secondaryId }

                secondaryProduct?.let { setupSecondProduct(it) }

                // setting badge state
                val badgeType = config?.badgeType
                if (badgeType != null) {
                    // The badge goes on the top card. The when covers every BadgeType, and a null
                    // badgeType hides the badge.
                    val badgeText = when (badgeType) {
                        BadgeType.MOST_POPULAR -> context.getString(R.string.sub_badge_most_popular)
                        BadgeType.DISCOUNT_PERCENTAGE -> getDiscountPercentageBadgeText()
                    }
                    binding.radioButtonSubscriptionOptionTop.setBadgeText(badgeText)
                } else {
                    binding.radioButtonSubscriptionOptionTop.hideBadge()
                }

                // setting card state
                if (config?.showCrossedOutPrice == true) {
                    val primary = primaryProduct
                    val secondary = secondaryProduct
                    if (primary != null && secondary != null) {
                        val primaryPlanType = primary.planType()
                        if (primaryPlanType != null) {
                            // The crossed-out amount is the secondary product's price from
                            // priceForPlan for the primary's plan type, formatted in the primary's
                            // currency, with the primary's own formatted price shown below it. A
                            // primary without a plan type gets neither.
                            val secondaryPrice = secondary.priceForPlan(primaryPlanType)
                            val formattedCrossedPrice = PriceFormatter.format(
                                amount = secondaryPrice,
                                currencyCode = primary.currencyCode()
                            )
                            val formattedOriginalPrice = primary.formattedPrice()
                            binding.radioButtonSubscriptionOptionTop.setCrossedOutPrice(
                                formattedCrossedPrice
                            )
                            binding.radioButtonSubscriptionOptionTop.setOriginalPrice(
                                formattedOriginalPrice
                            )
                        }
                    }
                }
            }
        }

        // Set the initially selected option and set show button accordingly
        selectedProductId = primaryProduct?.getProductId()
        val product = primaryProduct
        if (product != null) {
            // Always starts on the primary card, which also sets the CTA texts and notifies the
            // UpgradeView.
            updateSelection(product)
        }

        // A single product with a non-empty name switches to the claim-offer layout: both cards
        // hide, and the button text and below-CTA text are replaced. This runs after
        // updateSelection so that these texts overwrite the ones it set.
        if (primaryProduct != null && primaryProduct?.productName()
                ?.isNotEmpty() == true && !hasSecondProduct())
        {
            selectedProductId = primaryProduct?.getProductId()
            binding.radioButtonSubscriptionOptionTop.visibility = View.GONE
            binding.radioButtonSubscriptionOptionBottom.visibility = View.GONE
            binding.buttonPurchase.text = context.getString(R.string.sub_offer_purchase_tokens)

            binding.textViewTextBelowCTA1.text = getTextBelowCtaForClaimOfferUI()
            binding.textViewTextBelowCTA1.visibility = View.VISIBLE
        }
    }

    private fun setupFirstProduct(productDetails: ProductDetails) {
        bindProduct(binding.radioButtonSubscriptionOptionTop, productDetails)
    }

    private fun setupSecondProduct(productDetails: ProductDetails) {
        bindProduct(binding.radioButtonSubscriptionOptionBottom, productDetails)
    }

    /**
     * Fills one card with a title from the plan type, where null counts as yearly. It also sets a
     * price line whose period follows secondProductType, with the amount converted from
     * priceMicros.
     */
    fun bindProduct(subscriptionOptionView: SubscriptionOptionView, productDetails: ProductDetails) {
        val title = when (productDetails.planType()) {
            PlanType.MONTH -> context.getString(R.string.sub_product_card_title_months)
            PlanType.WEEK -> context.getString(R.string.sub_product_card_title_weeks)
            else -> context.getString(R.string.sub_product_card_title_years)
        }
        subscriptionOptionView.setTitle(title)

        val subtitle = when (config?.secondProductType) {
            SecondProductType.PLAN -> {
                // price shown per year
                val yearlyPrice = when (productDetails.planType()) {
                    PlanType.YEAR, null -> productDetails.formattedPrice()
                    // Monthly to yearly multiplies by 12; for example, 4_990_000 micros gives
                    // 59_880_000, formatted from 59.88.
                    PlanType.MONTH -> PriceFormatter.format(
                        amount = productDetails.priceMicros() * 12 / 1_000_000.0,
                        currencyCode = productDetails.currencyCode()
                    )
                    PlanType.WEEK -> PriceFormatter.format(
                        amount = productDetails.priceMicros() * 52 / 1_000_000.0,
                        currencyCode = productDetails.currencyCode()
                    )
                }
                context.getString(R.string.sub_product_card_plan_price_year, yearlyPrice)
            }
            SecondProductType.PRICE -> {
                // price shown per month
                val monthlyPrice = when (productDetails.planType()) {
                    // Yearly to monthly divides by 12; for example, 59_990_000 micros gives about
                    // 4.999 before formatting. A week counts as a quarter of a month below.
                    PlanType.YEAR, null -> PriceFormatter.format(
                        amount = productDetails.priceMicros() / 12 / 1_000_000.0,
                        currencyCode = productDetails.currencyCode()
                    )
                    PlanType.MONTH -> productDetails.formattedPrice()
                    PlanType.WEEK -> PriceFormatter.format(
                        amount = productDetails.priceMicros() * 4 / 1_000_000.0,
                        currencyCode = productDetails.currencyCode()
                    )
                }
                context.getString(R.string.sub_product_card_plan_price_month, monthlyPrice)
            }
            SecondProductType.DURATION -> {
                // price shown per week
                val weeklyPrice = when (productDetails.planType()) {
                    // Per-week amounts use 52 weeks a year and 4 weeks a month; for example,
                    // 4_990_000 monthly micros gives about 1.25.
                    PlanType.YEAR, null -> PriceFormatter.format(
                        amount = productDetails.priceMicros() / 52 / 1_000_000.0,
                        currencyCode = productDetails.currencyCode()
                    )
                    PlanType.MONTH -> PriceFormatter.format(
                        amount = productDetails.priceMicros() / 4 / 1_000_000.0,
                        currencyCode = productDetails.currencyCode()
                    )
                    PlanType.WEEK -> productDetails.formattedPrice()
                }
                context.getString(R.string.sub_product_card_plan_price_week, weeklyPrice)
            }
            else -> {
                // With no secondProductType, or a null config, each product shows its own price
                // for its own period.
                when (productDetails.planType()) {
                    PlanType.YEAR, null -> context.getString(R.string.sub_product_card_plan_price_year, productDetails.formattedPrice())
                    PlanType.MONTH -> context.getString(R.string.sub_product_card_plan_price_month, productDetails.formattedPrice())
                    PlanType.WEEK -> context.getString(R.string.sub_product_card_plan_price_week, productDetails.formattedPrice())
                }
            }
        }

        subscriptionOptionView.setPrice(subtitle)

        // A tap reports the product to the UpgradeView inside updateSelection.
        subscriptionOptionView.setOnClickListener {
            updateSelection(productDetails)
        }
        subscriptionOptionView.visibility = View.VISIBLE

        // Called after the card is filled and visible, so the host sees its final state.
        upgradeView?.onProductDetailsBind(subscriptionOptionView, productDetails)
    }

    private fun setupCtaText(productDetails: ProductDetails) {
        // With an intro offer, the button text takes introPeriodCount as its argument; otherwise
        // the no-trial text is used.
        if (productDetails.isIntroOffer()) {
            val introPeriodInDays = productDetails.introPeriodCount()

            binding.buttonPurchase.text = context.getString(R.string.sub_cta, introPeriodInDays)
        } else {
            binding.buttonPurchase.text = context.getString(R.string.sub_cta_no_trial)
        }
    }

    private fun setupTextBelowCta(productDetails: ProductDetails) {

        // The plan type and the offer flag pick one of six texts, each given the formatted price;
        // a null plan type counts as yearly. When this is disabled the line is made INVISIBLE, so
        // it keeps its space.
        if (config?.showTextBelowCta == true) {
            val hasOffer = productDetails.isIntroOffer()

            val planType = productDetails.planType()
            val priceAndPeriod = when (planType) {
                PlanType.WEEK -> {
                    if (hasOffer) {
                        context.getString(
                            R.string.sub_cta_below_week_plan_type_offer,
                            productDetails.formattedPrice()
                        )
                    } else {
                        context.getString(
                            R.string.sub_cta_below_week_plan_type,
                            productDetails.formattedPrice()
                        )
                    }
                }
                PlanType.YEAR, null -> {
                    if (hasOffer) {
                        context.getString(
                            R.string.sub_cta_below_price_year_plan_type_offer,
                            productDetails.formattedPrice()
                        )
                    } else {
                        context.getString(
                            R.string.sub_cta_below_price_year_plan_type,
                            productDetails.formattedPrice()
                        )
                    }
                }
                PlanType.MONTH -> {
                    if (hasOffer) {
                        context.getString(
                            R.string.sub_cta_below_price_month_plan_type_offer,
                            productDetails.formattedPrice()
                        )
                    } else {
                        context.getString(
                            R.string.sub_cta_below_price_month_plan_type,
                            productDetails.formattedPrice()
                        )
                    }
                }
            }

            binding.textViewTextBelowCTA1.text = priceAndPeriod
            binding.textViewTextBelowCTA1.visibility = View.VISIBLE
        } else {
            binding.textViewTextBelowCTA1.visibility = View.INVISIBLE
        }
    }

    private fun setupRecurringBillingText(productDetails: ProductDetails) {
        productDetails.isIntroOffer()
    }

    /**
     * savingsPercent is 100 minus round(primary price in units / secondary priceForPlan(primary
     * plan type) * 100); for example, 40.0 against 100.0 gives 60. A result of zero or less,
     * including a missing product or plan type, falls back to the most-popular text.
     */
    private fun getDiscountPercentageBadgeText(): String {
        val primary = primaryProduct
        val secondary = secondaryProduct
        var savingsPercent = 0
        if (primary != null && secondary != null) {
            val primaryPrice = primary.priceMicros() / 1_000_000.0
            val primaryPlanType = primary.planType()
            if (primaryPlanType != null) {
                savingsPercent = 100 - (primaryPrice / secondary.priceForPlan(primaryPlanType) * 100).roundToInt()
            }
        }

        return if (savingsPercent > 0) context.getString(R.string.sub_badge_savings_percent, savingsPercent) else context.getString(R.string.sub_badge_most_popular)
    }

    /**
     * configure calls this with true, which shows the restore button; false hides it with GONE.
     */
    private fun setupRestoreButton(canRestorePurchases: Boolean) {

        if (canRestorePurchases) {
            binding.buttonRestore.setOnClickListener {
                upgradeView?.onRestoreClicked()
            }
            binding.buttonRestore.visibility = View.VISIBLE
        } else {
            binding.buttonRestore.visibility = View.GONE
        }
    }

    /**
     * The plan type picks the month, week or year text, and anything else is treated as yearly;
     * the product name and the formatted price are passed in that order.
     */
    private fun getTextBelowCtaForClaimOfferUI(): String {
        val productName = primaryProduct?.productName()
        val priceAndPeriod = primaryProduct?.formattedPrice()
        return when (primaryProduct?.planType()) {
            PlanType.MONTH -> context.getString(
                R.string.sub_offer_description_month_plan_type_offer,
                productName,
                priceAndPeriod,
            )
            PlanType.WEEK -> context.getString(
                R.string.sub_offer_description_week_plan_type_offer,
                productName,
                priceAndPeriod,
            )
            else -> {
                context.getString(
                    R.string.sub_offer_description_year_plan_type_offer,
                    productName,
                    priceAndPeriod,
                )
            }
        }
    }

    companion object {
        const val UNSET = 0
    }
}
