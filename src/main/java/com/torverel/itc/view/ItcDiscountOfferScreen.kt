/*
 * Shows a full-screen discount offer as a DialogFragment whose shared state lives in ItcState.
 * onCreateView inflates the layout and collects its required views into a DiscountOfferLayout
 * binding. onViewCreated then wires the close, decline, link and restore clicks, applies a style,
 * asks the listener to load product details and logs the shown event. setupOption and formatPrice
 * fill a DiscountOptionView from billing-library ProductDetails, showing the other product's price
 * struck through as the original price. On dismissal the listener is notified, and ItcState's
 * screen and listener references are cleared.
 */
package com.torverel.itc.view

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import com.android.billingclient.api.ProductDetails
import fm.player.analytics.FA
import unnamed.ActionClickListener
import unnamed.ActivityChecks
import unnamed.ClickDispatcher
import unnamed.DefaultStyles
import unnamed.DiscountOfferLayout
import unnamed.ItcState
import unnamed.LinkClickListener
import unnamed.ProductDetailsCallback
import unnamed.ProductPriceUtils
import unnamed.ProductType
import unnamed.ProductTypeResolver
import unnamed.ScreenClickListener

class ItcDiscountOfferScreen: DialogFragment() {

    private var binding: DiscountOfferLayout? = null

    fun getBinding(): DiscountOfferLayout = bindingLazy.value

    /**
     * Throws on the non-null assertion if read before onCreateView has assigned binding.
     */
    private val bindingLazy = lazy(fun (): DiscountOfferLayout {
        return binding!!
    })

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Requested here, before the fragment's view becomes the dialog content, because window
        // features cannot be requested once content has been set.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the DialogFragment adds the returned view to the dialog
        // itself.
        val view = inflater.inflate(2131558857, container, false)

        // Each lookup sets missingId first, so when a view is null the chain falls through and the
        // failure message names that view's ID. The LinearLayout is only checked for presence and
        // is not kept in the binding.
        var missingId = 2131362185
        val closeButtonContainer = ViewBindings.findChildViewById<View>(view, 2131362185) as FrameLayout?
        if (closeButtonContainer != null) {
            missingId = 2131362249
            val closeButton = ViewBindings.findChildViewById<View>(view, 2131362249) as ImageButton?
            if (closeButton != null) {
                missingId = 2131362443
                if ((ViewBindings.findChildViewById<View>(view, 2131362443) as LinearLayout?) != null) {
                    missingId = 2131362652
                    val discountBadgeText = ViewBindings.findChildViewById<View>(view, 2131362652) as AppCompatTextView?
                    if (discountBadgeText != null) {
                        missingId = 2131363306
                        val headerImage = ViewBindings.findChildViewById<View>(view, 2131363306) as ImageView?
                        if (headerImage != null) {
                            // The root must be a ConstraintLayout; it is passed twice to
                            // DiscountOfferLayout, as the first and the sixth argument.
                            val rootLayout = view as ConstraintLayout
                            missingId = 2131363957
                            val firstOption = ViewBindings.findChildViewById<View>(view, 2131363957) as DiscountOptionView?
                            if (firstOption != null) {
                                missingId = 2131363958
                                val secondOption = ViewBindings.findChildViewById<View>(view, 2131363958) as DiscountOptionView?
                                if (secondOption != null) {
                                    missingId = 2131365118
                                    val declineText = ViewBindings.findChildViewById<View>(view, 2131365118) as TextView?
                                    if (declineText != null) {
                                        missingId = 2131365119
                                        val privacyPolicyText = ViewBindings.findChildViewById<View>(view, 2131365119) as AppCompatTextView?
                                        if (privacyPolicyText != null) {
                                            missingId = 2131365123
                                            val descriptionText = ViewBindings.findChildViewById<View>(view, 2131365123) as AppCompatTextView?
                                            if (descriptionText != null) {
                                                missingId = 2131365124
                                                val restorePurchaseText = ViewBindings.findChildViewById<View>(view, 2131365124) as AppCompatTextView?
                                                if (restorePurchaseText != null) {
                                                    missingId = 2131365125
                                                    val detailsText = ViewBindings.findChildViewById<View>(view, 2131365125) as AppCompatTextView?
                                                    if (detailsText != null) {
                                                        missingId = 2131365129
                                                        val termsOfUseText = ViewBindings.findChildViewById<View>(view, 2131365129) as TextView?
                                                        if (termsOfUseText != null) {
                                                            missingId = 2131365131
                                                            val subtitleText = ViewBindings.findChildViewById<View>(view, 2131365131) as AppCompatTextView?
                                                            if (subtitleText != null) {
                                                                missingId = 2131365132
                                                                val titleText = ViewBindings.findChildViewById<View>(view, 2131365132) as TextView?
                                                                if (titleText != null) {
                                                                    binding = DiscountOfferLayout(
                                                                            rootLayout, closeButtonContainer, closeButton,
                                                                            discountBadgeText, headerImage, rootLayout,
                                                                            firstOption, secondOption, declineText,
                                                                            privacyPolicyText, descriptionText,
                                                                            restorePurchaseText, detailsText,
                                                                            termsOfUseText, subtitleText, titleText
                                                                    )
                                                                    return rootLayout
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        ActivityChecks.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
        // A null view means onViewCreated is not called, so getBinding is not reached on this
        // path.
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // The listener is notified before ItcState.listener is cleared; reversing these lines
        // would skip the callback.
        ItcState.listener?.onDiscountOfferDismissed()
        ItcState.discountOfferScreen = null
        ItcState.listener = null
    }

    override fun onStart() {
        super.onStart()
        // On every start the window is sized to fill the screen and given a white background,
        // overriding the dialog's default size. The window exists by now because the dialog was
        // created in onCreateDialog.
        dialog?.window?.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // ScreenClickListener gets 1 for the close area and 0 for the decline text. The two link
        // listeners get 0 for terms and 1 for privacy, with their URLs read from ItcState.
        getBinding().closeButtonContainer.setOnClickListener(ScreenClickListener(this, 1))

        getBinding().declineText.setOnClickListener(ScreenClickListener(this, 0))

        val terms = ItcState.termsOfUseUrl
        val privacy = ItcState.privacyPolicyUrl

        getBinding().termsOfUseText.setOnClickListener(LinkClickListener(this, terms, 0))
        getBinding().privacyPolicyText.setOnClickListener(LinkClickListener(this, privacy, 1))

        getBinding().restorePurchaseText.setOnClickListener(ActionClickListener(0))

        getBinding().restorePurchaseText.setVisibility(View.VISIBLE)

        // Uses the listener's style when it returns one, and DefaultStyles.discountOffer
        // otherwise, including when there is no listener. The style is applied after the click
        // listeners are set.
        val applyStyle: (DiscountOfferLayout.() -> Unit) = ItcState.listener?.discountOfferStyle() ?: DefaultStyles.discountOffer
        applyStyle.invoke(getBinding())

        val listener = ItcState.listener
        if(listener != null) {
            // IDs from offer.products come first, then offer.productIds, and repeats are not
            // removed. With no offer the list is empty, but loadProductDetails is still called.
            val productIds = ArrayList<String>()
            val offer = ItcState.offer
            productIds.addAll(if (offer != null) offer.products.map { it.productId } else emptyList())
            val currentOffer = ItcState.offer
            productIds.addAll(if (currentOffer != null) currentOffer.productIds else emptyList())
            listener.loadProductDetails(productIds, ProductDetailsCallback(this, 11))
        }
        // Throws UninitializedPropertyAccessException when analyticsWrapper is null, so the shown
        // event below is logged only when it is set. Details loading has already been requested by
        // then.
        if(ItcState.analyticsWrapper == null) throw UninitializedPropertyAccessException("lateinit property analyticsWrapper has not been initialized")
        FA.logEvent("ITC_discount_shown", null)
    }

    /**
     * The title and both prices use data's type, so otherProduct is formatted with data's period
     * string. For a YEARLY data, the struck-through original price is otherProduct's price in the
     * YEARLY format.
     */
    fun setupOption(view: DiscountOptionView, data: ProductDetails, otherProduct: ProductDetails) {
        val string: String = requireContext().getString(when (ProductTypeResolver.fromProductDetails(data)) {
            ProductType.MONTHLY -> 2131953183
            ProductType.YEARLY  -> 2131953187
            ProductType.TRIAL   -> 2131953211
            else                -> 2131953183
        })
        view.setTitle(string)

        view.setPrice(formatPrice(data, ProductTypeResolver.fromProductDetails(data)))
        view.setOriginalPrice(formatPrice(otherProduct, ProductTypeResolver.fromProductDetails(data)))

        // The click listener holds data and 20; the option becomes visible only after its texts
        // are set.
        view.setOnClickListener(ClickDispatcher(data, 20))
        view.setVisibility(View.VISIBLE)
    }

    fun formatPrice(data: ProductDetails, type: ProductType?): String {
        // A null or unmatched type falls back to the MONTHLY format string, and the formatted
        // price is always passed as its single argument.
        return when (type) {
            ProductType.MONTHLY -> requireContext().getString(2131953198, ProductPriceUtils.getFormattedPrice(data))
            ProductType.YEARLY -> requireContext().getString(2131953196, ProductPriceUtils.getFormattedPrice(data))
            ProductType.TRIAL -> requireContext().getString(2131953197, ProductPriceUtils.getFormattedPrice(data))
            else -> requireContext().getString(2131953198, ProductPriceUtils.getFormattedPrice(data))
        }
    }

}
