/*
 * Shows a no-title dialog that asks the user to rate the app, with close, rate and contact-support
 * buttons. onCreate copies optional texts, an icon and colors from the arguments bundle into
 * nullable fields. onCreateView binds the required views into a RatingPromptBinding, and onStart
 * sizes the window and tints its rounded background. onViewCreated then applies the texts and
 * colors, falling back to defaults, and attaches click listeners. The binding is shared between
 * these callbacks and cleared in onDestroyView, so view setup only happens after onCreateView has
 * found every view.
 */
package io.torverel.app.review

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.RestrictTo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import fm.player.ui.utils.ImageUtils
import fm.player.ui.utils.UiUtils
import unnamed.ActivityChecks
import unnamed.PromptArgument
import unnamed.RatingPromptBinding
import unnamed.RatingPromptClickListener

/**
 * Every field stays null until its argument key is present, and null means "use the fallback" in
 * onStart and onViewCreated.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class MM_RatingPrompt : DialogFragment() {
    private var appName: String? = null
    @DrawableRes
    private var appIcon: Int? = null
    private var titleText: String? = null
    private var messageText: String? = null
    private var rateButtonText: String? = null
    private var contactSupportButtonText: String? = null
    /**
     * Used twice: onStart tints the window background with it, defaulting to white, and the rate
     * button uses it as its second tint fallback, defaulting to black. Setting only this color
     * therefore gives the window and the rate button the same color.
     */
    @ColorInt
    private var backgroundColor: Int? = null
    @ColorInt
    private var primaryTextColor: Int? = null

    // Default UI attributes to `primaryTextColor` if not set
    @ColorInt
    private var titleTextColor: Int? = null
    @ColorInt
    private var messageTextColor: Int? = null
    @ColorInt
    private var closeButtonColor: Int? = null

    // Default UI attributes to `backgroundColor` background color if not set
    @ColorInt
    private var rateButtonBackgroundColor: Int? = null
    /**
     * When present, this resource replaces the tinted default button background, and
     * rateButtonBackgroundColor is then not used.
     */
    @DrawableRes
    private var rateButtonBackgroundResource: Int? = null
    @ColorInt
    private var rateButtonTextColor: Int? = null

    @ColorInt
    private var contactSupportButtonTextColor: Int? = null

    /**
     * Holds the bound views only between onCreateView and onDestroyView; onViewCreated does
     * nothing while it is null.
     */
    private var binding: RatingPromptBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each key is checked with containsKey because Bundle.getInt returns 0 for a missing key,
        // which would turn an unset color or icon into a real value of 0 and bypass the fallbacks.
        // A missing arguments bundle leaves every field null.
        arguments?.let {
            if (it.containsKey(PromptArgument.APP_NAME.key))
                appName = it.getString(PromptArgument.APP_NAME.key)
            if (it.containsKey(PromptArgument.APP_ICON.key))
                appIcon = it.getInt(PromptArgument.APP_ICON.key)
            if (it.containsKey(PromptArgument.TITLE_TEXT.key))
                titleText = it.getString(PromptArgument.TITLE_TEXT.key)
            if (it.containsKey(PromptArgument.MESSAGE_TEXT.key))
                messageText = it.getString(PromptArgument.MESSAGE_TEXT.key)
            if (it.containsKey(PromptArgument.RATE_BUTTON_TEXT.key))
                rateButtonText = it.getString(PromptArgument.RATE_BUTTON_TEXT.key)
            if (it.containsKey(PromptArgument.CONTACT_SUPPORT_BUTTON_TEXT.key))
                contactSupportButtonText = it.getString(PromptArgument.CONTACT_SUPPORT_BUTTON_TEXT.key)
            if (it.containsKey(PromptArgument.BACKGROUND_COLOR.key))
                backgroundColor = it.getInt(PromptArgument.BACKGROUND_COLOR.key)
            if (it.containsKey(PromptArgument.PRIMARY_TEXT_COLOR.key))
                primaryTextColor = it.getInt(PromptArgument.PRIMARY_TEXT_COLOR.key)
            if (it.containsKey(PromptArgument.TITLE_TEXT_COLOR.key))
                titleTextColor = it.getInt(PromptArgument.TITLE_TEXT_COLOR.key)
            if (it.containsKey(PromptArgument.MESSAGE_TEXT_COLOR.key))
                messageTextColor = it.getInt(PromptArgument.MESSAGE_TEXT_COLOR.key)
            if (it.containsKey(PromptArgument.CLOSE_BUTTON_COLOR.key))
                closeButtonColor = it.getInt(PromptArgument.CLOSE_BUTTON_COLOR.key)
            if (it.containsKey(PromptArgument.RATE_BUTTON_BACKGROUND_COLOR.key))
                rateButtonBackgroundColor = it.getInt(PromptArgument.RATE_BUTTON_BACKGROUND_COLOR.key)
            if (it.containsKey(PromptArgument.RATE_BUTTON_BACKGROUND_RESOURCE.key))
                rateButtonBackgroundResource = it.getInt(PromptArgument.RATE_BUTTON_BACKGROUND_RESOURCE.key)
            if (it.containsKey(PromptArgument.RATE_BUTTON_TEXT_COLOR.key))
                rateButtonTextColor = it.getInt(PromptArgument.RATE_BUTTON_TEXT_COLOR.key)
            if (it.containsKey(PromptArgument.CONTACT_SUPPORT_BUTTON_TEXT_COLOR.key))
                contactSupportButtonTextColor = it.getInt(PromptArgument.CONTACT_SUPPORT_BUTTON_TEXT_COLOR.key)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // requestFeature has to be called before the window's content is set, so it is done here,
        // where the dialog is first created; it removes the title area so the layout fills the
        // dialog.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.mm_rating_prompt, container, false)
        // Bind the inflated views, remembering which one is looked up so a missing one can be reported
        var missingId = R.id.appIcon
        val appIcon = ViewBindings.findChildViewById<View>(view, R.id.appIcon) as ImageView?
        if (appIcon != null) {
            missingId = R.id.buttonClose
            val closeButton = ViewBindings.findChildViewById<View>(view, R.id.buttonClose) as ImageView?
            if (closeButton != null) {
                missingId = R.id.buttonRate
                val rateButton = ViewBindings.findChildViewById<View>(view, R.id.buttonRate) as TextView?
                if (rateButton != null) {
                    missingId = R.id.buttonSupport
                    val contactSupportButton = ViewBindings.findChildViewById<View>(view, R.id.buttonSupport) as TextView?
                    if (contactSupportButton != null) {
                        missingId = R.id.message
                        val messageText = ViewBindings.findChildViewById<View>(view, R.id.message) as TextView?
                        if (messageText != null) {
                            missingId = R.id.stars
                            // stars is only checked for presence and is not kept in the
                            // binding.
                            if ((ViewBindings.findChildViewById<View>(view, R.id.stars) as ImageView?) != null) {
                                missingId = R.id.title
                                val titleText = ViewBindings.findChildViewById<View>(view, R.id.title) as TextView?
                                if (titleText != null) {
                                    // The layout's root element must be a ConstraintLayout, or
                                    // this cast throws.
                                    val root = view as ConstraintLayout
                                    binding = RatingPromptBinding(
                                        root, appIcon, closeButton, rateButton,
                                        contactSupportButton, messageText, titleText
                                    )
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; binding then stays unset and no view is
        // returned.
        ActivityChecks.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null
    }

    /**
     * Clears the binding so the destroyed view hierarchy is not referenced while the fragment
     * instance itself lives on.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The width is the 340 dp value converted by dpToPx, and the height wraps the content.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.setLayout(
                UiUtils.dpToPx(requireContext(), 340f),
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawable(
                ImageUtils.getColoredDrawable(requireContext(),
                    R.drawable.mm_rounded_rectangle_12dp,
                    backgroundColor ?: Color.WHITE
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewBinding = binding ?: return
        with(viewBinding) {
            val closeButton = closeButton
            val contactSupportButton = contactSupportButton as TextView
            val messageText = messageText as TextView
            val titleText = titleText as TextView
            val rateButton = rateButton as TextView

            this@MM_RatingPrompt.appIcon?.let {
                appIcon.setImageResource(it)
            }

            // A non-empty appName fills the title and message from string resources formatted with
            // the name. titleText and messageText are applied afterwards, so they win: with
            // appName and only titleText set, the custom title shows above the formatted default
            // message. Empty strings count as unset.
            if (!this@MM_RatingPrompt.appName.isNullOrEmpty()) {
                titleText.text = getString(R.string.mm_rating_prompt_title, this@MM_RatingPrompt.appName)
                messageText.text = getString(R.string.mm_rating_prompt_message, this@MM_RatingPrompt.appName)
            }

            if (!this@MM_RatingPrompt.titleText.isNullOrEmpty())
                titleText.text = this@MM_RatingPrompt.titleText

            if (!this@MM_RatingPrompt.messageText.isNullOrEmpty())
                messageText.text = this@MM_RatingPrompt.messageText

            // With no custom text, the button keeps the text from the layout.
            if (!rateButtonText.isNullOrEmpty())
                rateButton.text = rateButtonText

            if (!contactSupportButtonText.isNullOrEmpty())
                contactSupportButton.text = contactSupportButtonText

            // Entry point for setting the default colors
            val defaultTextColor = resources.getColor(R.color.mm_text_secondary)

            // Each color resolves from its own field, then primaryTextColor, then black_30.
            // Setting only primaryTextColor colors the close icon, title and message alike, while
            // also setting titleTextColor changes just the title.
            closeButton.apply {
                imageTintList = ColorStateList.valueOf(closeButtonColor ?: primaryTextColor ?: defaultTextColor)
            }

            titleText.apply {
                setTextColor(titleTextColor ?: primaryTextColor ?: defaultTextColor)
            }

            messageText.apply {
                setTextColor(messageTextColor ?: primaryTextColor ?: defaultTextColor)
            }

            // rateButtonTextColor has no fallback, so when it is unset the text keeps its layout
            // color.
            rateButton.apply {
                rateButtonTextColor?.let {
                    setTextColor(it)
                }

                // A background resource wins outright; otherwise the solid button drawable is
                // tinted with rateButtonBackgroundColor, then backgroundColor, then black.
                rateButtonBackgroundResource?.let {
                    setBackgroundResource(it)
                } ?: run {
                    val buttonColor = rateButtonBackgroundColor ?: this@MM_RatingPrompt.backgroundColor ?: Color.BLACK
                    background = ImageUtils.getColoredDrawable(context,
                        R.drawable.mm_pill,
                        buttonColor
                    )
                }
            }

            // Like the rate button text, this color has no fallback.
            contactSupportButton.apply {
                contactSupportButtonTextColor?.let {
                    setTextColor(it)
                }
            }

            // Each button gets its own RatingPromptClickListener holding this fragment and a
            // distinct integer: 0 for close, 1 for rate and 2 for contact support.
            closeButton.setOnClickListener(RatingPromptClickListener(this@MM_RatingPrompt, 0))

            rateButton.setOnClickListener(RatingPromptClickListener(this@MM_RatingPrompt, 1))

            contactSupportButton.setOnClickListener(RatingPromptClickListener(this@MM_RatingPrompt, 2))
        }
    }
}
