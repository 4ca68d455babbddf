/*
 * Shows a full-screen promotional dialog built from a promo JSON string stored in the fragment
 * arguments. Each section is styled from the parsed Promo, and sections the promo leaves out are
 * hidden. The companion show method adds at most one instance per activity, and onCreate parses
 * the JSON. onViewCreated creates a BillingManager and runs every setup step once; the billing
 * setup callback then queries the promo product as both a subscription and an in-app product. When
 * a query finds the product, its details are stored and the price line and promo button are
 * rebuilt, while taps open URLs, emit purchase or restore events, or close the dialog.
 */
package io.torverel.marketing.promo.ui

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsResult
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import fm.player.ui.utils.UiUtils
import io.torverel.marketing.promo.MM_MarketingPromo
import io.torverel.marketing.promo.R
import io.torverel.marketing.promo.databinding.MmMarketingPromoDialogFragmentBinding
import io.torverel.marketing.promo.databinding.MmMarketingPromoFeatureBinding
import io.torverel.marketing.promo.model.Button
import io.torverel.marketing.promo.model.Promo
import io.torverel.marketing.promo.model.Text
import io.torverel.marketing.promo.util.openInBrowser
import io.torverel.marketing.promo.util.setupMinHeightForImage
import io.torverel.marketing.promo.util.toColor

import java.text.NumberFormat
import java.util.Currency

import kotlin.math.abs

import unnamed.BillingConnectionListener
import unnamed.BillingListener
import unnamed.BillingManager
import unnamed.ManagerTaskRunnable
import unnamed.ProductPriceUtils
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * Acts as its own BillingListener, so BillingManager reports setup completion back to this
 * fragment, which then starts the product queries.
 */
internal class MarketingPromoDialogFragment : DialogFragment(), BillingListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; code that may run after the view is gone
     * must read this nullable field rather than binding.
     */
    private var _binding: MmMarketingPromoDialogFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView has cleared the backing field.
     */
    private val binding get() = _binding!!

    /**
     * Read from the arguments on every access; a missing bundle or key counts as false, so the
     * restore button may be shown.
     */
    private val hideRestoreButton get() = arguments?.getBoolean(ARG_HIDE_RESTORE_BUTTON, false) ?: false
    /**
     * Null when absent, which makes onCreate dismiss the dialog.
     */
    private val promoJson get() = arguments?.getString(ARG_PROMO_JSON, null)

    private var billingManager: BillingManager? = null
    /**
     * Stays null until a product query succeeds with a matching id; while null, setupPromoPrice
     * shows nothing and setupPromoButton substitutes "0" trial days.
     */
    private var promoProductDetails: ProductDetails? = null
    /**
     * Trimmed so whitespace around the id in the promo JSON still matches the productId returned
     * by billing; null when the promo names no product, which turns off queries, purchase and the
     * prepare-purchase event.
     */
    private val promoProductId get() = promo.promoProduct?.productId?.trim()

    private val mainThread by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Assigned in onCreate only when parsing succeeds.
     */
    private lateinit var promo: Promo

    /**
     * Runs once per view creation, after binding exists. setupPromoPrice returns early here
     * because product details have not loaded yet, and both it and setupPromoButton run again from
     * handleQueryResponse.
     */
    private fun afterViews() {
        setupBackground()
        setupRestoreButton()
        setupCloseButton()
        setupHeaderImage()
        setupBottomContentBackground()
        setupTitle()
        setupSubtitle()
        setupFeatures()
        setupPromoTitle()
        setupPromoPrice()
        setupPromoButton()
        setupLegalInfo()
        setupTermsAndPrivacy()
    }

    /**
     * Estimates a rounded pre-discount price from the offer price and the promo's discount
     * percentage, formatted as currency. Null means there is no discount to show, and the caller
     * then falls back to the plain price.
     */
    private fun calculateFullPriceForOffer(
        offerPriceMicros: Long,
        currencyCode: String,
        offerDiscountPercentage: Int?,
    ): String? {
        if (offerDiscountPercentage == null || offerDiscountPercentage <= 0) return null
        // Micros are millionths of the currency unit; for example 4,990,000 micros at a 50 percent
        // discount gives 4.99 / 0.5 = 9.98.
        val undiscountedPriceCurrency = offerPriceMicros / (1.0 - offerDiscountPercentage / 100.0) / 1_000_000.0
        val ceil = kotlin.math.ceil(undiscountedPriceCurrency)
        val floor = kotlin.math.floor(undiscountedPriceCurrency)
        // Three candidate prices ending in .99 or .49 around the exact value; for 9.98 they are
        // 9.99, 8.99 and 9.49, at distances 0.01, 0.99 and 0.49.
        val fullPrice107 = ceil - 0.01
        val fullPrice099 = floor - 0.01
        val fullPrice051 = ceil - 0.51
        val diff107 = abs(fullPrice107 - undiscountedPriceCurrency)
        val diff099 = abs(fullPrice099 - undiscountedPriceCurrency)
        val diff051 = abs(fullPrice051 - undiscountedPriceCurrency)
        // Picks the closest candidate, preferring the ceiling-based .99 on ties with .49. For
        // example, 9.98 gives 9.99, 9.40 gives 9.49 (distance 0.09), and 9.02 gives 8.99 (distance
        // 0.03 against 0.47 and 0.97).
        val fullPrice = when {
            diff107 <= diff051 -> fullPrice107
            diff099 < diff051 -> fullPrice099
            else -> fullPrice051
        }
        // Uses the default locale's currency format. Currency.getInstance throws on an
        // unrecognized code; in that case the locale's own currency is kept.
        val fullPriceText = NumberFormat.getCurrencyInstance().apply {
            try {
                currency = Currency.getInstance(currencyCode)
            } catch (e: Exception) { /* ignore */ }
        }.format(fullPrice)
        return fullPriceText
    }

    private fun close() {
        // Allowing state loss keeps dismissal from throwing when the host's state has already been
        // saved.
        dismissAllowingStateLoss()
    }

    /**
     * Shared callback for both the subscription and the in-app queries; any response code other
     * than OK is ignored, leaving the price line and button as they were.
     */
    private fun handleQueryResponse(
        billingResult: BillingResult,
        queryProductDetailsResult: QueryProductDetailsResult,
    ) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                mainThread.run {
                    // Only a product whose id equals the trimmed promo id is taken; if both query
                    // types return it, the later response overwrites the stored details.
                    queryProductDetailsResult.productDetailsList
                        .find { it.productId == promoProductId }
                        ?.let { productDetails ->
                            promoProductDetails = productDetails
                            // Rebuild the price line and the button so the prices and the
                            // {PROMO_DAYS_FREE} count reflect the loaded product.
                            setupPromoPrice()
                            setupPromoButton()
                        }
                }
            }

            else -> Unit
        }
    }

    /**
     * Does not start a billing flow itself. It queues a pending-confirmation record with product,
     * promo and campaign for MM_MarketingPromo, then asks its listeners to purchase the product.
     * With no product id nothing happens.
     */
    private fun launchPurchaseFlow() {
        promoProductId?.also { productId ->
            MM_MarketingPromo.analyticsPendingConfirmationPromoPurchase.add(
                MM_MarketingPromo.PendingConfirmationPromoPurchase(
                    productId = productId,
                    campaignId = promo.id,
                    campaignName = promo.campaignName,
                )
            )
            MM_MarketingPromo.emitEvent { it.onPurchase(productId) }
        }
    }

    /**
     * - true: I handled the button
     * - false: I did not handle the button
     */
    private fun maybeHandleButtonAction(button: Button): Boolean {
        // OPEN_URL with a blank or missing URL, and any other action value, fall through to false.
        // The caller then applies its own default: closing for the close button, purchasing for
        // the promo button.
        val action = button.action
        val actionUrl = button.actionUrl

        when (action) {
            Button.Companion.Action.OPEN_URL.value if !actionUrl.isNullOrBlank() -> {
                requireContext().openInBrowser(actionUrl)
                // Closes after opening the link, so the dialog is gone once the browser is left.
                close()
                return true
            }

            Button.Companion.Action.PURCHASE_PRODUCT.value -> {
                // The dialog stays open after starting a purchase, even when this action is set on
                // the close button.
                launchPurchaseFlow()
                return true
            }
        }

        return false
    }

    private fun setupBackground() {
        // With no gradient the layout's own background stays. Two equal colors give a flat fill,
        // two different ones give a top-to-bottom gradient, and a single color gives a flat fill.
        val gradient = promo.backgroundGradient ?: return
        val top = gradient.topColor
        val bottom = gradient.bottomColor
        when {
            !top.isNullOrBlank() && !bottom.isNullOrBlank() -> {
                if (top == bottom) {
                    binding.contentContainer.setBackgroundColor(top.toColor())
                } else {
                    binding.contentContainer.background = GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        intArrayOf(top.toColor(), bottom.toColor())
                    )
                }
            }

            !top.isNullOrBlank() -> {
                binding.contentContainer.setBackgroundColor(top.toColor())
            }

            !bottom.isNullOrBlank() -> {
                binding.contentContainer.setBackgroundColor(bottom.toColor())
            }
        }
    }

    private fun setupBottomContentBackground() {
        // Without a bottom container config the layout's own background is kept.
        val bottomContainer = promo.bottomContainer ?: return
        binding.bottomContentContainer.setBackgroundColor(bottomContainer.color.toColor())
    }

    private fun setupCloseButton() {
        val button = promo.close
        // With no close config the button is hidden and gets no click listener.
        if (button == null) {
            binding.closeButton.isVisible = false
            return
        }
        val textColor = button.textColor
        // Without a text color the icon keeps its layout tint.
        if (textColor != null) {
            binding.closeButton.imageTintList =
                ColorStateList.valueOf(textColor.toColor())
        }
        binding.closeButton.setOnClickListener { view -> onCloseButtonClick(button, view) }
    }

    /**
     * Adds one inflated row per feature to featuresContainer. Rows reuse the promo's title and
     * subtitle colors, with black used when those are unset.
     */
    private fun setupFeatures() {
        val features = promo.features
        if (features.isNullOrEmpty()) {
            binding.featuresContainer.isVisible = false
            return
        }
        binding.featuresContainer.isVisible = true
        val ctx = requireContext()
        val featureMarginTop = UiUtils.dpToPx(ctx, 25f)
        val titleColor = promo.title.color?.toColor() ?: Color.BLACK
        val subtitleColor = promo.subtitle?.color?.toColor() ?: Color.BLACK
        for ((index, feature) in features.withIndex()) {
            // Inflated unattached and added by hand, so its layout params come from the
            // LinearLayout parent and can be adjusted below.
            val b = MmMarketingPromoFeatureBinding.inflate(layoutInflater, binding.featuresContainer, false)
            binding.featuresContainer.addView(b.root)
            // Only rows after the first get the 25dp top gap, so the list starts flush with the
            // container.
            if (index > 0) {
                val lp = (b.root.layoutParams as LinearLayout.LayoutParams)
                lp.topMargin = featureMarginTop
            }
            Glide.with(this)
                .load(feature.image.url)
                .fitCenter()
                .into(b.imageView)
            b.titleText.setTextColor(titleColor)
            b.titleText.text = feature.title
            b.subtitleText.setTextColor(subtitleColor)
            b.subtitleText.text = feature.subtitle
        }
    }

    private fun setupHeaderImage() {
        // Skipped entirely when the promo has no header, leaving the image view as laid out.
        val header = promo.header ?: return
        binding.headerImage.setupMinHeightForImage(header.image)
        val request = Glide.with(this)
            .load(header.image.url)
            .fitCenter()
        val options = RequestOptions().transform(RoundedCorners(25))
        request.apply(options)
            .into(binding.headerImage)
    }

    /**
     * Used for subscriptions with an introductory offer. The product's regular price appears
     * struck through and the intro price highlighted. A second line says what it renews at, using
     * the yearly, monthly or weekly wording when the period matches and the bare price otherwise.
     */
    private fun setupIntroPriceOffer(productDetails: ProductDetails) {
        val formattedPrice = ProductPriceUtils.getFormattedPrice(productDetails)
        val priceText = when {
            ProductPriceUtils.isYearly(productDetails) -> getString(
                R.string.mm_marketing_promo_price_yearly,
                formattedPrice
            )
            ProductPriceUtils.isMonthly(productDetails) -> getString(
                R.string.mm_marketing_promo_price_monthly,
                formattedPrice
            )
            ProductPriceUtils.isWeekly(productDetails) -> getString(
                R.string.mm_marketing_promo_price_weekly,
                formattedPrice
            )
            else -> formattedPrice
        }
        val renewText = getString(R.string.mm_marketing_promo_renews_at, priceText)
        setupPromoPriceWithOffer(
            fullPriceText = formattedPrice,
            offerPriceText = ProductPriceUtils.getIntroductoryPrice(productDetails),
            renewalTerms = renewText
        )
    }

    private fun setupLegalInfo() {
        // Absent legal info hides the text view; present legal info without a color falls back to
        // black.
        val legalInfo = promo.legalInfo
        if (legalInfo == null) {
            binding.legalInfoText.isVisible = false
        } else {
            binding.legalInfoText.setTextColor(
                legalInfo.color?.toColor()
                    ?: Color.BLACK
            )
            binding.legalInfoText.text = legalInfo.text
        }
    }

    /**
     * Runs twice: at view setup before product details exist, and again after a successful query,
     * so the text, background and click listener are rebuilt each time.
     */
    private fun setupPromoButton() {
        val button = promo.promoButton
        if (button == null) {
            binding.promoButton.isVisible = false
            return
        }

        binding.promoButtonText.setTextColor(button.textColor?.toColor() ?: Color.WHITE)

        // For example, "Try {PROMO_DAYS_FREE} days free" reads "Try 0 days free" until details
        // load, and "Try 7 days free" once the product reports a 7-day trial. A null button text
        // leaves the view empty.
        val text = button.text?.replace(
            oldValue = "{PROMO_DAYS_FREE}",
            newValue = promoProductDetails?.let { ProductPriceUtils.getTrialPeriodDays(it) }?.toString() ?: "0"
        )
        binding.promoButtonText.text = text

        val backgroundColor = button.backgroundColor?.toColor() ?: Color.BLACK
        val radius = button.cornerRadius ?: 0
        // A radius of zero or less gives a plain fill. Otherwise a two-stop gradient with the same
        // color on both ends gives a solid shape with rounded corners, with the radius converted
        // from dp.
        if (radius <= 0) {
            binding.promoButton.setBackgroundColor(backgroundColor)
        } else {
            binding.promoButton.background = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                IntArray(2) { backgroundColor }
            ).also {
                it.cornerRadius = UiUtils.dpToPx(requireContext(), radius.toFloat()).toFloat()
            }
        }

        binding.promoButton.setOnClickListener { view -> onPromoButtonClick(button, view) }
    }

    /**
     * Chooses one of three layouts for the price line. In-app products show their price plus the
     * promo subtitle, subscriptions with an intro offer go to setupIntroPriceOffer, and all others
     * go to setupStandardPrice.
     */
    private fun setupPromoPrice() {
        val productDetails = promoProductDetails ?: return
        val htmlText = promo.promoSubtitle?.text
        val textColor = promo.promoSubtitle?.color
        binding.promoPriceText.setTextColor(
            textColor?.toColor() ?: Color.BLACK
        )
        when {
            productDetails.productType == BillingClient.ProductType.INAPP -> {
                val priceText = ProductPriceUtils.getFormattedPrice(productDetails)
                // A price P with subtitle S reads "P S"; a blank subtitle leaves just the price.
                binding.promoPriceText.text = if (htmlText.isNullOrBlank()) priceText else "$priceText $htmlText"
            }
            ProductPriceUtils.getIntroductoryPrice(productDetails).isNotEmpty() -> setupIntroPriceOffer(productDetails)
            else -> setupStandardPrice(productDetails)
        }
    }

    /**
     * Builds one styled line: the full price struck through in the regular-price color, a space,
     * then the offer price in bold in the promo-price color. The promo subtitle follows in bold at
     * 70 percent size if not blank, and renewal terms go on a new line at 70 percent size.
     */
    private fun setupPromoPriceWithOffer(
        fullPriceText: String,
        offerPriceText: String,
        renewalTerms: String? = null,
    ) {
        val spannable = SpannableStringBuilder()
        val regularStyle = StyleSpan(Typeface.NORMAL)
        val regularColor = promo.promoSubtitleRegularPrice?.color?.toColor() ?: Color.BLACK
        val regularColorSpan = ForegroundColorSpan(regularColor)
        val strikeThrough = StrikethroughSpan()
        spannable.append(fullPriceText, regularStyle, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Span ranges start at each segment's own start index so styles cover exactly that
        // segment; SPAN_EXCLUSIVE_EXCLUSIVE keeps later appended text from inheriting them.
        spannable.setSpan(regularColorSpan, 0, fullPriceText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(strikeThrough, 0, fullPriceText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val space = " "
        spannable.append(space)
        val promoStyle = StyleSpan(Typeface.BOLD)
        val promoColor = promo.promoSubtitlePromoPrice?.color?.toColor() ?: Color.BLACK
        val promoColorSpan = ForegroundColorSpan(promoColor)
        // The start index is captured before appending, so the color span covers only the offer
        // text.
        val promoStart = spannable.length
        val offerTextSpan = offerPriceText
        spannable.append(offerTextSpan, promoStyle, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(promoColorSpan, promoStart, promoStart + offerTextSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        promo.promoSubtitle?.text?.takeIf { it.isNotBlank() }?.also {
            spannable.append(space)
            val descStyle = StyleSpan(Typeface.BOLD)
            val descSizeSpan = RelativeSizeSpan(0.7f)
            val descStart = spannable.length
            val descText = it
            spannable.append(descText, descStyle, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(descSizeSpan, descStart, descStart + descText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (!renewalTerms.isNullOrBlank()) {
            spannable.append("\n")
            val renewStyle = StyleSpan(Typeface.NORMAL)
            val renewSizeSpan = RelativeSizeSpan(0.7f)
            val renewStart = spannable.length
            val renewText = renewalTerms
            spannable.append(renewText, renewStyle, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(renewSizeSpan, renewStart, renewStart + renewText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.promoPriceText.post {
            // The view may already be destroyed when this runs
            _binding?.promoPriceText?.setText(spannable, TextView.BufferType.SPANNABLE)
        }
    }

    /**
     * Hidden when there is no promo title or its text is blank; otherwise shown on a solid
     * background with 16dp rounded corners.
     */
    private fun setupPromoTitle() {
        val text = promo.promoTitle?.text
        if (promo.promoTitle == null || text.isNullOrBlank()) {
            binding.promoTitleText.isVisible = false
            return
        }
        binding.promoTitleText.setTextColor(
            promo.promoTitle?.color?.toColor() ?: Color.WHITE
        )
        // For example, "Save {PROMO_SAVINGS}%" with a 40 percent discount reads "Save 40%".
        // Without a discount the placeholder is simply removed, giving "Save %".
        val savings = promo.promoProduct?.discountPercentage?.toString() ?: ""
        binding.promoTitleText.text = text.replace(
            oldValue = "{PROMO_SAVINGS}",
            newValue = savings
        )
        val backgroundColor = promo.promoTitle?.backgroundColor?.toColor() ?: Color.BLACK
        binding.promoTitleText.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            IntArray(2) { backgroundColor }
        ).also {
            it.cornerRadius = UiUtils.dpToPx(requireContext(), 16f).toFloat()
        }
    }

    private fun setupRestoreButton() {
        val button = promo.restore
        val text = button?.text
        // Hidden when the caller passed hideRestoreButton, when the promo has no restore config,
        // or when its text is blank.
        if (hideRestoreButton || button == null || text.isNullOrBlank()) {
            binding.restoreButton.isVisible = false
            return
        }

        binding.restoreButton.isVisible = true

        val textColor = button.textColor?.toColor() ?: Color.BLACK
        binding.restoreButtonText.setTextColor(textColor)
        binding.restoreButtonText.text = text

        val backgroundColor = button.backgroundColor?.toColor() ?: Color.WHITE
        val radius = button.cornerRadius ?: 0
        if (radius <= 0) {
            binding.restoreButton.setBackgroundColor(backgroundColor)
        } else {
            binding.restoreButton.background = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                IntArray(2) { backgroundColor }
            ).also {
                it.cornerRadius = UiUtils.dpToPx(requireContext(), radius.toFloat()).toFloat()
            }
        }

        // The restore config's action is never consulted; a tap always emits the restore event and
        // closes.
        binding.restoreButton.setOnClickListener { onRestoreButtonClick() }
    }

    /**
     * For subscriptions without an intro offer. With a positive discount percentage, the current
     * price is treated as the offer, and an estimated pre-discount price is shown struck through
     * before it, both with the same period wording. Otherwise the plain price plus subtitle is
     * shown.
     */
    private fun setupStandardPrice(productDetails: ProductDetails) {
        val promoSubtitle = promo.promoSubtitle
        val htmlText = promoSubtitle?.text
        val formattedPrice = ProductPriceUtils.getFormattedPrice(productDetails)
        val priceText = when {
            ProductPriceUtils.isYearly(productDetails) -> getString(R.string.mm_marketing_promo_price_yearly, formattedPrice)
            ProductPriceUtils.isMonthly(productDetails) -> getString(R.string.mm_marketing_promo_price_monthly, formattedPrice)
            ProductPriceUtils.isWeekly(productDetails) -> getString(R.string.mm_marketing_promo_price_weekly, formattedPrice)
            else -> formattedPrice
        }
        val fullPrice = calculateFullPriceForOffer(
            offerPriceMicros = ProductPriceUtils.getPriceMicros(productDetails),
            currencyCode = ProductPriceUtils.getPriceCurrencyCode(productDetails),
            offerDiscountPercentage = promo.promoProduct?.discountPercentage
        )
        if (!fullPrice.isNullOrBlank()) {
            val fullPriceWithPeriod = when {
                ProductPriceUtils.isYearly(productDetails) -> getString(R.string.mm_marketing_promo_price_yearly, fullPrice)
                ProductPriceUtils.isMonthly(productDetails) -> getString(R.string.mm_marketing_promo_price_monthly, fullPrice)
                ProductPriceUtils.isWeekly(productDetails) -> getString(R.string.mm_marketing_promo_price_weekly, fullPrice)
                else -> fullPrice
            }
            // No renewal terms are passed here, so the styled line has no second row.
            setupPromoPriceWithOffer(
                fullPriceText = fullPriceWithPeriod,
                offerPriceText = priceText
            )
            return
        }
        binding.promoPriceText.text = if (htmlText.isNullOrBlank()) priceText else "$priceText $htmlText"
    }

    private fun setupSubtitle() {
        val subtitle = promo.subtitle
        if (subtitle == null) {
            binding.subtitleText.isVisible = false
        } else {
            binding.subtitleText.setTextColor(
                subtitle.color?.toColor()
                    ?: Color.BLACK
            )
            binding.subtitleText.text = subtitle.text
        }
    }

    /**
     * The divider is hidden when either link is missing, so it only shows when both links are
     * present. Both links share one color, black by default.
     */
    private fun setupTermsAndPrivacy() {
        val legalInfoLinks = promo.legalInfoLinks
        val linkColor = legalInfoLinks?.color?.toColor() ?: Color.BLACK
        binding.termsAndPrivacyDivider.setTextColor(linkColor)
        val termsOfService = promo.termsOfService
        if (termsOfService == null) {
            binding.termsOfServiceText.isVisible = false
            binding.termsAndPrivacyDivider.isVisible = false
        } else {
            binding.termsOfServiceText.setTextColor(linkColor)
            binding.termsOfServiceText.paintFlags = binding.termsOfServiceText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            binding.termsOfServiceText.text = termsOfService.text
            binding.termsOfServiceText.setOnClickListener { view -> onTermsOfServiceClick(termsOfService, view) }
        }
        val privacyPolicy = promo.privacyPolicy
        if (privacyPolicy == null) {
            binding.privacyPolicyText.isVisible = false
            binding.termsAndPrivacyDivider.isVisible = false
        } else {
            binding.privacyPolicyText.setTextColor(linkColor)
            binding.privacyPolicyText.paintFlags = binding.privacyPolicyText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            binding.privacyPolicyText.text = privacyPolicy.text
            binding.privacyPolicyText.setOnClickListener { view -> onPrivacyPolicyClick(privacyPolicy, view) }
        }
    }

    private fun setupTitle() {
        // The title is read without a null check and is always shown.
        binding.titleText.setTextColor(
            promo.title.color?.toColor()
                ?: Color.BLACK
        )
        binding.titleText.text = promo.title.text
    }

    private fun onCloseButtonClick(button: Button, view: View) {
        // A close button whose action is handled skips the close analytics. Otherwise the close is
        // tracked with promo, campaign and product, and the dialog is dismissed.
        if (maybeHandleButtonAction(button)) return
        MM_MarketingPromo.analyticsWrapper?.trackPromoClosed(
            promoId = promo.id,
            campaignName = promo.campaignName,
            productId = promo.promoProduct?.productId,
        )
        close()
    }

    private fun onPrivacyPolicyClick(text: Text, view: View) {
        // Taps on a link that has no url are ignored.
        val url = text.url ?: return
        view.context.openInBrowser(url)
    }

    private fun onPromoButtonClick(button: Button, view: View) {
        // Any action not handled falls back to purchasing, so the promo button closes the dialog
        // only when set to OPEN_URL with a non-blank URL.
        if (maybeHandleButtonAction(button)) return
        launchPurchaseFlow()
    }

    private fun onRestoreButtonClick() {
        // Only emits the restore event and closes; the restore itself is left to MM_MarketingPromo
        // listeners.
        MM_MarketingPromo.emitEvent { it.onRestorePurchase() }
        close()
    }

    private fun onTermsOfServiceClick(text: Text, view: View) {
        val url = text.url ?: return
        view.context.openInBrowser(url)
    }

    override fun getTheme(): Int {
        return R.style.mm_marketing_promo_dialog_fragment
    }

    /**
     * Called once BillingManager reports setup. Queries the same product id under both SUBS and
     * INAPP, and handleQueryResponse keeps whichever result matches. Each query runs at once if
     * the service is connected; otherwise a new connection is started with the task attached.
     */
    override fun onBillingClientSetupFinished() {
        promoProductId?.also { productId ->
            billingManager?.also { manager ->
                val queryTask = ManagerTaskRunnable(
                    listOf(productId),
                    BillingClient.ProductType.SUBS,
                    manager,
                    ::handleQueryResponse,
                    12
                )
                if (manager.isServiceConnected) {
                    queryTask.run()
                } else {
                    manager.billingClient.startConnection(BillingConnectionListener(manager, queryTask, false, 10))
                }
            }
            billingManager?.also { manager ->
                val queryTask = ManagerTaskRunnable(
                    listOf(productId),
                    BillingClient.ProductType.INAPP,
                    manager,
                    ::handleQueryResponse,
                    12
                )
                if (manager.isServiceConnected) {
                    queryTask.run()
                } else {
                    manager.billingClient.startConnection(BillingConnectionListener(manager, queryTask, false, 10))
                }
            }
        }
    }

    fun onConsumeFinished(token: String?, result: Int) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val json = promoJson
        // A blank or unparseable promo JSON dismisses the dialog right away, and promo stays
        // unassigned.
        if (json.isNullOrBlank()) {
            dismissAllowingStateLoss()
            return
        }

        val promo = Promo.fromJson(json)
        if (promo != null) {
            this.promo = promo
        } else {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requestFeature has to run before the window gets its content, which is why the title is
        // removed here rather than later.
        return super.onCreateDialog(savedInstanceState).apply {
            // Remove the dialog title
            window?.requestFeature(Window.FEATURE_NO_TITLE)

            // Clear the translucent status bar flag
            window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return MmMarketingPromoDialogFragmentBinding.inflate(inflater, container, false).also {
            // Kept for the setup methods and cleared in onDestroyView.
            _binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Ends the billing connection only when the client reports ready, then drops the binding
        // so posted work sees null.
        billingManager?.also { manager ->
            val billingClient = manager.billingClient
            if (billingClient.isReady) {
                billingClient.endConnection()
            }
        }
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Emits the promo's close event only for a real dismissal; a configuration change
        // recreates the dialog, so it is not treated as the user closing it.
        val activity = activity
        if (activity == null) {
            // No activity associated with this dialog. Do nothing.
        } else if (activity.isChangingConfigurations) {
            // Configuration change in progress. Do nothing.
        } else {
            if (this::promo.isInitialized) promo.onCloseIvoryEvent?.also {
                MM_MarketingPromo.emitEvent { ivoryListener ->
                    ivoryListener.emitIvoryEvent(it)
                }
            }
        }
        super.onDismiss(dialog)
    }

    override fun onErrorDuringPurchase(errorCode: Int) {
    }

    override fun onNetworkErrorDuringPurchase() {
    }

    override fun onPurchasesUpdated(
        purchases: List<Purchase>,
        isFreshPurchase: Boolean,
    ) {
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog's window exists by then; it stretches the dialog to
        // full screen and paints white behind the content.
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
        }
    }

    /**
     * Creates the BillingManager with this fragment as listener, then runs all setup steps.
     * Display analytics and the prepare-purchase event fire only on a fresh creation, so
     * recreation after a configuration change does not count the promo twice.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a parsed promo the dialog is already being dismissed, so nothing is set up.
        if (!this::promo.isInitialized) return

        // Setup billing
        billingManager = BillingManager(
            requireContext(),
            this
        )

        afterViews()

        if (savedInstanceState == null) {
            MM_MarketingPromo.analyticsWrapper?.trackPromoDisplayed(
                promoId = promo.id,
                campaignName = promo.campaignName,
                productId = promo.promoProduct?.productId,
            )
            promoProductId?.also { productId ->
                MM_MarketingPromo.emitEvent { it.onPreparePurchase(productId) }
            }
        }
    }

    companion object {
        private const val TAG = "MarketingPromoDialogFragment"
        private const val ARG_PROMO_JSON = "ARG_PROMO_JSON"
        private const val ARG_HIDE_RESTORE_BUTTON = "ARG_HIDE_RESTORE_BUTTON"

        /**
         * JvmOverloads gives Java callers a variant without hideRestoreButton. Returns null when
         * the activity is finishing or destroyed. If a fragment already sits under TAG, that one
         * is returned, so at most one promo dialog exists per activity. A new dialog is added with
         * commit, so it attaches asynchronously.
         */
        @JvmOverloads
        fun show(
            activity: FragmentActivity,
            promoJson: String,
            hideRestoreButton: Boolean = false,
        ): DialogFragment? {

            if (activity.isFinishing || activity.isDestroyed) {
                return null
            }

            val existingFragment = activity.supportFragmentManager.findFragmentByTag(TAG)
            if (existingFragment != null) {
                // A fragment under the same tag that is not a DialogFragment makes this return
                // null.
                return existingFragment as? DialogFragment
            }

            return MarketingPromoDialogFragment().apply {
                arguments = bundleOf(
                    ARG_PROMO_JSON to promoJson,
                    ARG_HIDE_RESTORE_BUTTON to hideRestoreButton,
                )
            }.also {
                activity.supportFragmentManager
                    .beginTransaction()
                    .add(it, TAG)
                    .commit()
            }
        }
    }
}
