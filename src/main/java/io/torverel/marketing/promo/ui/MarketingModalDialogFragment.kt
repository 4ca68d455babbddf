/*
 * Shows a non-cancelable marketing promo modal built from a JSON string passed in the fragment
 * arguments. The companion's show adds the fragment under a fixed tag, onCreate parses the JSON
 * into a Modal, and onViewCreated runs afterViews, which styles each section of the inflated
 * binding from that Modal. Button and close-button clicks go through maybeHandleButtonAction,
 * which opens a URL or deeplink and dismisses, or returns false so the caller dismisses instead.
 * Analytics calls go to MM_MarketingPromo.analyticsWrapper, and onDismiss emits the modal's close
 * event unless the dismissal is only part of activity recreation.
 */
package io.torverel.marketing.promo.ui

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commit

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import io.torverel.marketing.promo.MM_MarketingPromo
import io.torverel.marketing.promo.R
import io.torverel.marketing.promo.databinding.MmMarketingPromoModalDialogFragmentBinding
import io.torverel.marketing.promo.model.Image
import io.torverel.marketing.promo.model.Modal
import io.torverel.marketing.promo.model.ModalButton
import io.torverel.marketing.promo.util.openDeeplink
import io.torverel.marketing.promo.util.openInBrowser
import io.torverel.marketing.promo.util.setupMinHeightForImage
import io.torverel.marketing.promo.util.toColor

import fm.player.ui.utils.UiUtils

/**
 * A DialogFragment whose whole content comes from the modal field, so every setup method assumes
 * onCreate has already assigned it.
 */
internal class MarketingModalDialogFragment : DialogFragment() {

    /**
     * Applies the library's own modal dialog style to every instance, whatever theme the host
     * activity uses.
     */
    override fun getTheme(): Int {
        return R.style.mm_marketing_promo_modal_dialog_fragment
    }

    /**
     * Read from the arguments on each access; fragment arguments survive recreation, so the same
     * JSON is parsed again after a configuration change.
     */
    private val modalJson: String?
        get() {
            return arguments?.getString(ARG_MODAL_JSON, null)
        }

    /**
     * Assigned only in onCreate, and only when the JSON parses to a non-null Modal; every later
     * method reads it, so it must be set before the view is created.
     */
    private lateinit var modal: Modal

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back presses and outside taps cannot end the modal; only the close() paths dismiss it.
        setCancelable(false)

        // A missing argument, a blank string or JSON that fromJson turns into null each dismiss
        // the dialog; only a successfully parsed Modal is kept.
        modalJson?.let {
            if (it.isBlank()) {
                dismissAllowingStateLoss()
                // Returns from onCreate itself, so a blank string is never handed to the parser.
                return@onCreate
            }

            val modal = Modal.fromJson(it)

            if (modal != null) {
                this.modal = modal
            } else {
                dismissAllowingStateLoss()
            }
        } ?: run {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Backing field for binding: it is set in onCreateView and cleared in onDestroyView so the
     * fragment does not hold the view hierarchy after the view is destroyed; binding throws if it
     * is read outside that window.
     */
    private var _binding: MmMarketingPromoModalDialogFragmentBinding? = null
    private val binding: MmMarketingPromoModalDialogFragmentBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment framework attaches the returned root
        // itself.
        _binding = MmMarketingPromoModalDialogFragmentBinding
            .inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        val hostActivity = activity
        if (hostActivity == null || hostActivity.isChangingConfigurations) {
            // Without an activity, or while the activity is being recreated on a
            // configuration change, this is not a real dismissal,
            // so no close event is emitted.
            super.onDismiss(dialog)
            return
        }

        // On a real dismissal from a button or the close button, the modal's optional close event
        // is passed to MM_MarketingPromo.emitEvent, whose callback forwards it to emitIvoryEvent.
        if (this::modal.isInitialized) modal.onCloseIvoryEvent?.let { onCloseIvoryEvent ->
            MM_MarketingPromo.emitEvent { marketingPromoEventListener ->
                marketingPromoEventListener.emitIvoryEvent(onCloseIvoryEvent)
            }
        }

        // The superclass runs last in both branches, so the normal dialog teardown always finishes
        // after any event has been sent.
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()

        // Make the dialog window size 356dp wide at max, 100% screen width for narrower devices.
        val width = resources.displayMetrics.widthPixels
            .coerceAtMost(UiUtils.dpToPx(requireContext(), 356f))

        // Applied in onStart because the dialog window exists by then; for example, if dpToPx
        // turns 356dp into 1068px at density 3, a 1080px-wide screen gets min(1080, 1068) =
        // 1068px, while a 720px screen keeps 720px.
        dialog?.window?.setLayout(
            width,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a parsed modal the dialog is already being dismissed, so nothing is styled.
        if (!this::modal.isInitialized) return

        // Runs on every view creation, including after recreation, because none of this styling is
        // kept in saved state.
        afterViews()

        // A null saved state marks the first creation, so the displayed event is tracked once and
        // not again after a configuration change.
        if (savedInstanceState == null) {
            MM_MarketingPromo.analyticsWrapper?.trackModalDisplayed(modal.id, modal.campaignName)
        }
    }

    /**
     * Each step reads modal and writes only its own views, except setupHeaderTitle, which also
     * resizes titleText; setupTitle runs afterwards but sets only color and text, so that size
     * stays.
     */
    private fun afterViews() {
        setupRoundedCorners()
        setupBackground()
        setupCloseButton()
        setupHeaderImage()
        setupHeaderTitle()
        setupTitle()
        setupSubtitle()
        setupButtons()
        setupDisclaimer()
    }

    /**
     * Returns true only when it opened something and dismissed the dialog; callers treat false as
     * the cue to close on their own. Example: an action equal to OPEN_URL's value with a non-blank
     * url opens the browser and returns true, while an unrecognized action string or a blank url
     * returns false.
     */
    private fun maybeHandleButtonAction(button: ModalButton?): Boolean {
        // Button cannot be null.
        if (button == null) return false

        val action = button.action
        val actionUrl = button.actionUrl?.url

        // Either action or actionUrl cannot be null or blank.
        if (action.isNullOrBlank() || actionUrl.isNullOrBlank()) return false

        // The action is compared by string equality with each enum constant's value, so the match
        // is exact and case-sensitive.
        if (action == ModalButton.Companion.Action.OPEN_URL.value) {
            actionUrl?.takeIf { it.isNotBlank() }?.let { url ->
                openInBrowser(requireContext(), url)
                // Dismissal happens right after the browser or deeplink is opened, so the modal
                // never stays behind the opened target.
                close()
                return true
            }
        } else if (action == ModalButton.Companion.Action.OPEN_DEEPLINK.value) {
            actionUrl?.let { url ->
                openDeeplink(requireContext(), url)
                close()
                return true
            }
        }
        return false
    }

    /**
     * Returns early and keeps the layout's background when no gradient is given; inside a
     * gradient, a missing or blank color falls back to the other one.
     */
    private fun setupBackground() {
        val backgroundGradient = modal.backgroundGradient ?: return

        val topColor = backgroundGradient.topColor
        val bottomColor = backgroundGradient.bottomColor

        if (
            !topColor.isNullOrBlank() &&
            !bottomColor.isNullOrBlank()
        ) {
            // Both topColor and bottomColor is present.
            if (topColor == bottomColor) {
                // Equal colors get a plain background color instead of a gradient with two
                // identical stops.
                binding.root.setBackgroundColor(
                    topColor.toColor()
                )
            } else {
                // Two distinct colors blend from top to bottom across the whole modal root.
                binding.root.background = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(
                        topColor.toColor(),
                        bottomColor.toColor()
                    )
                )
            }
        } else if (!topColor.isNullOrBlank()) {
            // Only topColor is present.
            binding.root.setBackgroundColor(
                topColor.toColor()
            )
        } else if (!bottomColor.isNullOrBlank()) {
            // Only bottomColor is present.
            binding.root.setBackgroundColor(
                bottomColor.toColor()
            )
        }
    }

    /**
     * Chooses between a flat color and a GradientDrawable: only equal colors with a zero radius
     * get a flat background, because rounded corners need a drawable. A null color becomes 0,
     * which is fully transparent, and a null text color becomes black.
     */
    private fun setupButton(
        buttonContainer: View,
        buttonTextView: TextView,
        gradientTopColor: String?,
        gradientBottomColor: String?,
        cornerRadiusDp: Int,
        textColor: String?,
        text: String?,
        onClick: View.OnClickListener
    ) {
        // Example: top and bottom set to the same color with radius 12 take the else branch and
        // get a single-color gradient with 12dp corners; the same colors with radius 0 land here.
        if (
            gradientTopColor == gradientBottomColor &&
            cornerRadiusDp == 0
        ) {
            // Simply apply a solid color to the button.
            buttonContainer.setBackgroundColor(
                gradientTopColor?.toColor() ?: 0
            )
        } else {
            // Create a gradient drawable for a button.
            val gradientDrawable = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(
                    gradientTopColor?.toColor() ?: 0,
                    gradientBottomColor?.toColor() ?: 0,
                )
            )
            // GradientDrawable.cornerRadius is in pixels, so the dp value is converted first.
            gradientDrawable.cornerRadius = UiUtils.dpToPx(requireContext(),
                cornerRadiusDp.toFloat()
            ).toFloat()
            buttonContainer.background = gradientDrawable
        }

        buttonTextView.setTextColor(textColor?.toColor() ?: Color.BLACK)
        buttonTextView.text = text

        buttonContainer.setOnClickListener(onClick)
    }

    /**
     * Two layouts: when button2 is missing or its text is blank, only the left button shows, with
     * horizontal content padding and a bottom padding that is larger when modal.hasDisclaimer is
     * set; otherwise both buttons show and the container padding is cleared.
     */
    private fun setupButtons() {
        val button1 = modal.button
        val button2 = modal.button2

        // Check button2 validity
        if (
            button2?.text.isNullOrBlank()
        ) {
            // Simply use only button1 for single-button mode.
            binding.buttonsContainer.setPaddingRelative(
                // Horizontal padding
                resources.getDimensionPixelSize(
                    R.dimen.mm_marketing_promo_modal_content_padding_horizontal
                ),
                // Vertical padding
                0,
                // Horizontal padding
                resources.getDimensionPixelSize(
                    R.dimen.mm_marketing_promo_modal_content_padding_horizontal
                ),
                if (modal.hasDisclaimer) {
                    // Vertical padding
                    resources.getDimensionPixelSize(
                        R.dimen.mm_marketing_promo_modal_single_button_mode_padding_bottom_with_disclaimer
                    )
                } else {
                    // Vertical padding
                    resources.getDimensionPixelSize(
                        R.dimen.mm_marketing_promo_modal_single_button_mode_padding_bottom
                    )
                }
            )

            binding.rightButton.visibility = View.GONE
            binding.leftButton.visibility = View.VISIBLE

            /*
             * Setup left button.
             * When gradient top/bottom colors are not available for a button,
             * we can use the background color instead.
             */

            val gradientTopColor = button1.backgroundGradient?.topColor
                ?: button1.backgroundColor
            // Each gradient end falls back to backgroundColor on its own, so a gradient with only
            // a top color pairs it with backgroundColor at the bottom.
            val gradientBottomColor = button1.backgroundGradient?.bottomColor
                ?: button1.backgroundColor

            setupButton(
                buttonContainer = binding.leftButton,
                buttonTextView = binding.leftButtonText,
                gradientTopColor = gradientTopColor,
                gradientBottomColor = gradientBottomColor,
                cornerRadiusDp = button1.cornerRadius ?: 0,
                textColor = button1.textColor,
                text = button1.text,
                onClick = View.OnClickListener {
                    // Tracked before the action runs, with the button's url, which may be null.
                    MM_MarketingPromo.analyticsWrapper?.trackModalButtonClicked(
                        modal.id,
                        modal.campaignName,
                        button1.actionUrl?.url
                    )

                    // Every click ends the dialog, either inside the action handler or here when
                    // the handler returns false.
                    if (!maybeHandleButtonAction(button1)) {
                        close()
                    }
                }
            )
        } else {
            // Then, use both button1 (left button) and button2 (right button).
            binding.buttonsContainer.setPaddingRelative(0, 0, 0, 0)
            binding.leftButton.visibility = View.VISIBLE
            binding.rightButton.visibility = View.VISIBLE

            /*
             * Setup left button.
             * When gradient top/bottom colors are not available for a button,
             * we can use the background color instead.
             */

            val gradientLeftTopColor = button1.backgroundGradient?.topColor
                ?: button1.backgroundColor
            val gradientLeftBottomColor = button1.backgroundGradient?.bottomColor
                ?: button1.backgroundColor

            setupButton(
                buttonContainer = binding.leftButton,
                buttonTextView = binding.leftButtonText,
                gradientTopColor = gradientLeftTopColor,
                gradientBottomColor = gradientLeftBottomColor,
                cornerRadiusDp = button1.cornerRadius ?: 0,
                textColor = button1.textColor,
                text = button1.text,
                onClick = View.OnClickListener {
                    MM_MarketingPromo.analyticsWrapper?.trackModalButtonClicked(
                        modal.id,
                        modal.campaignName,
                        button1.actionUrl?.url
                    )

                    if (!maybeHandleButtonAction(button1)) {
                        close()
                    }
                }
            )

            /*
             * Setup right button.
             * When gradient top/bottom colors are not available for a button,
             * we can use the background color instead.
             */

            val gradientRightTopColor = button2.backgroundGradient?.topColor
                ?: button2.backgroundColor
            val gradientRightBottomColor = button2.backgroundGradient?.bottomColor
                ?: button2.backgroundColor

            setupButton(
                buttonContainer = binding.rightButton,
                buttonTextView = binding.rightButtonText,
                gradientTopColor = gradientRightTopColor,
                gradientBottomColor = gradientRightBottomColor,
                cornerRadiusDp = button2.cornerRadius ?: 0,
                textColor = button2.textColor,
                text = button2.text,
                onClick = View.OnClickListener {
                    // The right button reports through its own tracking call, separate from the
                    // left button's trackModalButtonClicked.
                    MM_MarketingPromo.analyticsWrapper?.trackModalButton2Clicked(
                        modal.id,
                        modal.campaignName,

                        // NOTE: button2 cannot be null here.
                        button2?.actionUrl?.url
                    )

                    if (!maybeHandleButtonAction(button2)) {
                        close()
                    }
                }
            )
        }
    }

    /**
     * Hides the close button when the modal has no close entry; otherwise its icon is tinted with
     * the entry's textColor, and a null textColor keeps the layout's tint.
     */
    private fun setupCloseButton() {
        val close = modal.close ?: run {
            binding.closeButton.visibility = View.GONE
            return
        }

        val textColor = close.textColor
        if (textColor != null) {
            binding.closeButton.imageTintList = ColorStateList.valueOf(
                textColor.toColor()
            )
        }

        binding.closeButton.setOnClickListener {
            // The close entry is a ModalButton, so it can carry its own action; trackModalClosed
            // is sent only when no action was handled, so an action click is not also counted as a
            // close.
            if (!maybeHandleButtonAction(modal.close)) {
                MM_MarketingPromo.analyticsWrapper?.trackModalClosed(modal.id, modal.campaignName)
                close()
            }
        }
    }

    private fun setupDisclaimer() {
        val disclaimer = modal.disclaimer
        // A null disclaimer or one with blank text is hidden; a disclaimer whose text is null does
        // not match isBlank() == true, so it is shown with empty text.
        if (disclaimer == null || disclaimer.text?.isBlank() == true) {
            binding.disclaimerText.visibility = View.GONE
        } else {
            binding.disclaimerText.setTextColor(
                disclaimer.color?.toColor() ?: Color.BLACK
            )
            binding.disclaimerText.text = disclaimer.text
            binding.disclaimerText.visibility = View.VISIBLE
        }
    }

    /**
     * Does nothing when the modal has no image. The PADDING type insets the image by the content
     * padding on the sides plus a top padding, FULL_BLEED clears all padding, and any other type
     * keeps the layout's padding.
     */
    private fun setupHeaderImage() {
        val image = modal.image ?: return

        val type = image.type

        if (type == Image.Companion.Type.PADDING.value) {
            binding.headerImage.setPaddingRelative(
                // Horizontal padding
                resources.getDimensionPixelSize(
                    R.dimen.mm_marketing_promo_modal_content_padding_horizontal
                ),
                // Top padding
                resources.getDimensionPixelSize(
                    R.dimen.mm_marketing_promo_modal_image_padding_top
                ),
                // Horizontal padding
                resources.getDimensionPixelSize(
                    R.dimen.mm_marketing_promo_modal_content_padding_horizontal
                ),
                // Bottom padding (none)
                0
            )
        } else if (type == Image.Companion.Type.FULL_BLEED.value) {
            binding.headerImage.setPaddingRelative(
                // Horizontal padding (none)
                0,
                // Top padding (none)
                0,
                // Horizontal padding (none)
                0,
                // Bottom padding (none)
                0
            )
        }

        // Glide.with(this) ties the load to this fragment's lifecycle, and the image fades in over
        // 25 ms once it arrives.
        val headerImage = binding.headerImage

        // First, set up the minimum height for the image.
        setupMinHeightForImage(headerImage, image.image)

        // Then, load the image.
        Glide.with(this)
            .load(image.image.url)
            .fitCenter()
            .transition(DrawableTransitionOptions.withCrossFade(25))
            .into(binding.headerImage)
    }

    /**
     * Shows the optional header line above the title; when a header is present the title shrinks
     * to 20sp, otherwise the title keeps its layout size.
     */
    private fun setupHeaderTitle() {
        val header = modal.header

        if (header == null) {
            binding.headerTitleText.visibility = View.GONE
        } else {
            binding.headerTitleText.visibility = View.VISIBLE
            binding.headerTitleText.setTextColor(
                header.color?.toColor() ?: Color.BLACK
            )
            binding.headerTitleText.text = header.text

            binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        }
    }

    private fun setupRoundedCorners() {
        // Clipping to the outline makes the background and every child follow the shape from
        // RoundedCornersOutlineProvider.
        binding.root.run {
            clipToOutline = true
            outlineProvider = RoundedCornersOutlineProvider(this)
        }
    }

    /**
     * Unlike the header, a present subtitle never has its visibility set here, so it relies on the
     * layout's default.
     */
    private fun setupSubtitle() {
        val subtitle = modal.subtitle

        if (subtitle == null) {
            binding.subtitleText.visibility = View.GONE
        } else {
            binding.subtitleText.setTextColor(
                subtitle.color?.toColor() ?: Color.BLACK
            )
            binding.subtitleText.text = subtitle.text
        }
    }

    /**
     * The title is not optional in the model, so it is never hidden; only its color falls back to
     * black.
     */
    private fun setupTitle() {
        binding.titleText.setTextColor(
            modal.title.color?.toColor() ?: Color.BLACK
        )
        binding.titleText.text = modal.title.text
    }

    /**
     * Every dismissal path goes through here; allowing state loss avoids an exception when a click
     * arrives after the activity has saved its state.
     */
    private fun close() {
        dismissAllowingStateLoss()
    }

    companion object {
        private const val ARG_MODAL_JSON = "ARG_MODAL_JSON"

        /**
         * Used both to add the fragment and to look for one already showing, so a second show call
         * finds it and does nothing.
         */
        private const val TAG = "MarketingModalDialogFragment"

        /**
         * Skips activities that are finishing or destroyed, and skips when a fragment with this
         * tag is already in the manager.
         */
        fun show(activity: FragmentActivity, modalJson: String) {
            if (
                !activity.isFinishing &&
                !activity.isDestroyed &&
                activity.supportFragmentManager.findFragmentByTag(TAG) == null
            ) {
                val fragment = MarketingModalDialogFragment()
                fragment.arguments = bundleOf(ARG_MODAL_JSON to modalJson)

                // The fragment is added without a container, so DialogFragment displays it in its
                // own dialog window; commit schedules the transaction instead of running it
                // immediately.
                activity.supportFragmentManager.commit {
                    add(fragment, TAG)
                }
            }
        }
    }
}
