/*
 * A view that collects an email address and opt-in choice. bind stores the mode and config, then
 * setupView builds the linked opt-in sentence, rearranges and shows or hides sections per mode,
 * applies the style colors, prefills the address and wires the buttons. Typing re-validates the
 * address and tints both submit buttons. Submit checks the address again and either shows the
 * error or stores a submitted flag and sends a submit event to EmailCollectionManager.presenter.
 * Every exit ends in hideKeyboardAndDismiss, while attach and detach add and remove a keyboard
 * layout listener on the host activity's decor view.
 */
package io.torverel.email.collection.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.widget.TextViewCompat
import androidx.core.widget.addTextChangedListener
import io.torverel.email.collection.EmailCollectionEvent
import io.torverel.email.collection.EmailCollectionSubmitEvent
import io.torverel.email.collection.databinding.EmailCollectionViews
import fm.player.analytics.FA
import io.torverel.email.collection.R
import io.torverel.email.collection.EmailCollectionManager
import io.torverel.email.collection.EmailCollectionConfig
import io.torverel.email.collection.EmailCollectionMode
import io.torverel.email.collection.EmailCollectionState
import android.util.Patterns as EmailPatterns

/**
 * Nothing is wired until bind is called, so the buttons and the text watcher have no effect before
 * that.
 */
class MM_EmailCollectionView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
	internal val binding: EmailCollectionViews =
		EmailCollectionViews.inflate(LayoutInflater.from(context), this)

	/**
	 * These are resource defaults for the six colors; applyConfig overwrites all six from the
	 * config style, so they keep these values only while no style has been applied.
	 */
	@ColorInt
	private var secondaryTextColor = getColorCompat(R.color.mm_email_collection_secondaryTextColor)

	@ColorInt
	private var errorColor = getColorCompat(R.color.mm_email_collection_errorColor)

	@ColorInt
	private var submitEnabledColor = getColorCompat(R.color.mm_email_collection_submitButtonEnabledColor)

	@ColorInt
	private var submitEnabledTextColor = getColorCompat(R.color.mm_email_collection_submitButtonEnabledTextColor)

	@ColorInt
	private var submitDisabledColor = getColorCompat(R.color.mm_email_collection_submitButtonDisabledColor)

	@ColorInt
	private var submitDisabledTextColor = getColorCompat(R.color.mm_email_collection_submitButtonEnabledTextColor)

	/**
	 * Evaluated once, on first read in setupView. It is true when
	 * EmailCollectionManager.showDiscountSection() returns false, and in PRE_DISCOUNT mode that
	 * hides the header arch, main image and its spacer.
	 */
	private val discountRevealed by lazy { !EmailCollectionManager.showDiscountSection() }

	/**
	 * Lazy, so onAttachedToWindow and onDetachedFromWindow share one instance whose listener field
	 * holds the exact object that must be removed on detach.
	 */
	private val keyboardHelper by lazy { KeyboardHelper() }

	/**
	 * Set when applyConfig asks for the keyboard while the view is detached; onAttachedToWindow
	 * clears it and posts the delayed showKeyboard.
	 */
	private var pendingLayoutUpdate: Boolean = false

	var config: EmailCollectionConfig? = null

	private var uiType: EmailCollectionMode? = null

	/**
	 * Stays null until the first validateEmail call, so that first call always applies the colors,
	 * even when the result is false.
	 */
	private var emailValid: Boolean? = null

	/**
	 * Needs uiType and config set first, which bind does. The mode-specific layout runs before
	 * applyConfig because applyConfig reads headerArch.isVisible to choose the close button tint.
	 */
	private fun setupView(precache: Boolean) = binding.run {
		TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
			emailError,
			resources.getDimensionPixelSize(R.dimen.mm_email_collection_text_size_email_format_error_min),
			resources.getDimensionPixelSize(R.dimen.mm_email_collection_text_size_email_format_error),
			resources.getDimensionPixelSize(R.dimen.mm_email_collection_text_size_email_format_error_step_granularity),
			TypedValue.COMPLEX_UNIT_PX,
		)

		// Each label is wrapped in a pair of marker tokens so the loop below can find where it
		// sits inside the translated sentence, wherever the translation puts it.
		val optInTargeting =
			resources.getString(R.string.mm_email_collection_opt_in_targeting,
				"[token-privacy-link]" + resources.getString(R.string.mm_email_collection_privacy_policy) + "[token-privacy-link]",
				"[token-terms-link]" + resources.getString(R.string.mm_email_collection_terms_of_service) + "[token-terms-link]")
		val mPrivacyLink = EmailCollectionLinkSpan(this@MM_EmailCollectionView, 0)
		val mTermsLink = EmailCollectionLinkSpan(this@MM_EmailCollectionView, 1)
		optInCheckbox.run {
			// Needed so that taps on the link spans are dispatched to them.
			movementMethod = LinkMovementMethod.getInstance()
			val tokens = arrayOf("[token-privacy-link]", "[token-terms-link]")
			val tokenSpans = arrayOf(arrayOf(mPrivacyLink), arrayOf(mTermsLink))
			val messageParent = SpannableStringBuilder(optInTargeting)
			// span the text between each pair of tokens, then strip the tokens
			for (i in tokens.indices) {
				val name = tokens[i]
				// Example: in "Read [token-privacy-link]Privacy[token-privacy-link]" the 20-char
				// token gives first = 5, last = 25 and next = 32, so the span covers 25..32. The
				// closing token (32..52) is deleted before the opening one (5..25) so the earlier
				// indexes stay valid, and the span shifts to 5..12, still over "Privacy".
				var first = messageParent.indexOf(name)
				var last = first + name.length
				var next = messageParent.indexOf(name, last)
				// Repeats while another pair is found; once no token remains, next is -1 and the
				// loop ends.
				while (last > -1 && next > -1) {
					for (span in tokenSpans[i]) {
						messageParent.setSpan(span, last, next, 0)
					}
					messageParent.delete(next, next + name.length)
					messageParent.delete(last - name.length, last)
					first = messageParent.indexOf(name)
					last = first + name.length
					next = messageParent.indexOf(name, last)
				}
			}
			setText(messageParent, TextView.BufferType.SPANNABLE)
		}
		// Hidden in ONBOARDING and IN_APP_DIALOG and visible for every other mode, including a
		// null one.
		doNotShowAgainButton.isVisible =
			EmailCollectionMode.ONBOARDING != uiType && EmailCollectionMode.IN_APP_DIALOG != uiType
		doNotShowAgainButton.paintFlags = doNotShowAgainButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
		when (uiType) {
			// The content wraps its height, sits at the bottom and is clipped to the outline that
			// EmailCollectionOutlineProvider builds with argument 0.
			EmailCollectionMode.PRE_DISCOUNT -> {
				contentContainer.updateLayoutParams<FrameLayout.LayoutParams> {
					height = FrameLayout.LayoutParams.WRAP_CONTENT
					gravity = Gravity.BOTTOM
				}
				contentContainer.clipToOutline = true
				contentContainer.outlineProvider =
					EmailCollectionOutlineProvider(contentContainer, 0)
				contentContainer.setPaddingRelative(contentContainer.paddingStart,
					contentContainer.paddingTop,
					contentContainer.paddingEnd,
					contentContainer.resources.getDimensionPixelSize(R.dimen.mm_email_collection_discount_style_content_container_padding_bottom))
				// The title's top margin takes the place of the hidden image and spacer.
				if (discountRevealed) {
					headerArch.isVisible = false
					mainImage.isVisible = false
					spacerMainImageTitle.isVisible = false
					title.updateLayoutParams<ViewGroup.MarginLayoutParams> {
						topMargin =
							resources.getDimensionPixelSize(R.dimen.mm_email_collection_discount_style_title_margin_top)
					}
				} else {
					headerArch.isVisible = true
				}
				skipButton.isVisible = false
				closeButton.isVisible = true
				featuresContainer.isVisible = false
				spacerTitleFeatures.isVisible = false
				mainImage.updateLayoutParams<ViewGroup.MarginLayoutParams> {
					height =
						resources.getDimensionPixelSize(R.dimen.mm_email_collection_discount_style_main_image_height)
					topMargin =
						resources.getDimensionPixelSize(R.dimen.mm_email_collection_discount_style_main_image_margin_top)
				}
				title.setText(R.string.mm_email_collection_reveal_discount)
				val discountSpacerHeight =
					resources.getDimensionPixelSize(R.dimen.mm_email_collection_discount_style_sections_spacer_small)
				spacerMainImageTitle.updateLayoutParams {
					height = discountSpacerHeight
				}
				spacerFeaturesEmailContainer.updateLayoutParams {
					height = discountSpacerHeight
				}
				// adjust the spacing of the opt-in checkbox
				optInCheckbox.updateLayoutParams<ViewGroup.MarginLayoutParams> {
					topMargin =
						resources.getDimensionPixelSize(R.dimen.mm_email_collection_discount_style_opt_in_checkbox_margin_top)
				}
				doNotShowAgainButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
					topMargin =
						doNotShowAgainButton.resources.getDimensionPixelSize(R.dimen.mm_email_collection_discount_style_do_not_show_again_button_margin_top)
				}
				doNotShowAgainButton.setText(R.string.mm_email_collection_do_not_show_offer_again)
			}

			// The content is centered with side margins. The second submit button replaces the
			// first, and the do-not-show-again button is hidden here too.
			EmailCollectionMode.IN_APP_DIALOG -> {
				val marginDialog =
					resources.getDimensionPixelSize(R.dimen.mm_email_collection_dialog_margin_horizontal)
				val paddingDialog =
					resources.getDimensionPixelSize(R.dimen.mm_email_collection_dialog_padding_horizontal)
				// centered content, kept off the screen edges with margins
				contentContainer.updateLayoutParams<FrameLayout.LayoutParams> {
					height = FrameLayout.LayoutParams.WRAP_CONTENT
					gravity = Gravity.CENTER
					marginStart = marginDialog
					marginEnd = marginDialog
				}
				contentContainer.clipToOutline = true
				contentContainer.outlineProvider =
					EmailCollectionOutlineProvider(contentContainer, 1)
				contentContainer.setPaddingRelative(contentContainer.paddingStart,
					contentContainer.paddingTop,
					contentContainer.paddingEnd,
					contentContainer.resources.getDimensionPixelSize(R.dimen.mm_email_collection_dialog_margin_vertical))
				// designs for dialog have close button
				skipButton.isVisible = false
				closeButton.isVisible = true
				mainImage.isVisible = false
				subtitle.isVisible = true
				submitButton.isVisible = false
				submitButton2.isVisible = true
				featuresContainer.isVisible = false
				spacerEmailContainerOptIn.isVisible = true
				doNotShowAgainButton.isVisible = false
				val spacerDialog =
					resources.getDimensionPixelSize(R.dimen.mm_email_collection_dialog_sections_spacer_big)
				spacerMainImageTitle.updateLayoutParams {
					height = spacerDialog
				}
				// title
				title.setText(R.string.mm_email_collection_review_your_email)
				val spacerForSmaller =
					resources.getDimensionPixelSize(R.dimen.mm_email_collection_dialog_sections_spacer_small)
				spacerTitleFeatures.updateLayoutParams {
					height = spacerForSmaller
				}
				spacerFeaturesEmailContainer.updateLayoutParams {
					height = spacerForSmaller
				}
				// padding for content
				emailEditText.updateLayoutParams<ViewGroup.MarginLayoutParams> {
					marginStart = paddingDialog
					marginEnd = paddingDialog
				}
				// padding for opt-in
				val optInStart =
					resources.getDimensionPixelSize(R.dimen.mm_email_collection_dialog_opt_int_padding_start)
				optInCheckbox.updateLayoutParams<ViewGroup.MarginLayoutParams> {
					marginStart = optInStart
					marginEnd = paddingDialog
				}
			}

			else -> {
				// nothing to do
			}
		}
		// prefillEmail runs before the text watcher is attached, which is why it calls
		// validateEmail itself.
		applyConfig(precache)
		prefillEmail()
		// Skip and close both go through onSkip.
		skipButton.setOnClickListener { onSkip() }
		closeButton.setOnClickListener { onSkip() }
		emailEditText.addTextChangedListener {
			validateEmail(it)
		}
		submitButton.setOnClickListener { onSubmit() }
		submitButton2.setOnClickListener { onSubmit() }
		doNotShowAgainButton.setOnClickListener { onDoNotShowAgain() }
	}

	/**
	 * Fills the field only when the config has a non-blank prefilledEmail and the field is still
	 * blank. The cursor goes to the end, and validating gives the submit buttons the matching
	 * tint.
	 */
	fun prefillEmail() {
		val email = config?.content?.prefilledEmail
		if ((email != null) && !email.isBlank()) {
			binding.emailEditText.run {
				if (text.isBlank()) {
					setText(email)
					setSelection(text.length)
					validateEmail(text)
				}
			}
		}
	}

	/**
	 * Returns at once when config or its style is null, leaving the resource colors in place. The
	 * keyboard request is one-shot: showKeyboardOnStart is cleared on the style object, so a later
	 * bind with the same config will not show it again.
	 */
	fun applyConfig(precache: Boolean) {
		val style = config?.style ?: return
		val labels = style.featureIconColor
		val sectionTitle = style.errorColor
		val textColor = style.textColor
		val secondaryColor = style.secondaryTextColor
		secondaryTextColor = secondaryColor
		errorColor = sectionTitle
		submitEnabledColor = style.submitEnabledColor
		submitEnabledTextColor = style.submitEnabledTextColor
		submitDisabledColor = style.submitDisabledColor
		submitDisabledTextColor = style.submitDisabledTextColor
		binding.run {
			contentContainer.setBackgroundColor(style.backgroundColor)
			headerArch.imageTintList = ColorStateList.valueOf(style.headerTintColor)
			skipButton.setTextColor(secondaryColor)
			(skipButton.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.TOP or Gravity.END
			// The tint is white when the header arch is visible and the text color otherwise,
			// which relies on setupView setting headerArch visibility first.
			closeButton.imageTintList =
				ColorStateList.valueOf(if (headerArch.isVisible) Color.WHITE else textColor)
			mainImage.setImageResource(style.mainImageRes)
			title.setTextColor(textColor)
			subtitle.setTextColor(textColor)
			// labels holds featureIconColor and tints the backgrounds of both feature icons.
			labels.setBackgroundTint(feature1Icon)
			feature1Title.setTextColor(textColor)
			labels.setBackgroundTint(feature2Icon)
			feature2Title.setTextColor(textColor)
			// The field's background tint starts as the secondary color. It changes to errorColor
			// after a failed submit and returns to secondary in validateEmail once the address is
			// valid.
			secondaryTextColor.setBackgroundTint(emailEditText)
			emailEditText.setTextColor(textColor)
			emailEditText.setHintTextColor(secondaryColor)
			applySubmitButtonColors(submitButton, style)
			applySubmitButtonColors(submitButton2, style)
			emailError.setTextColor(sectionTitle)
			optInCheckbox.setTextColor(secondaryColor)
			optInCheckbox.setLinkTextColor(secondaryColor)
			optInCheckbox.buttonTintList = ColorStateList.valueOf(style.checkboxTintColor)
			doNotShowAgainButton.setTextColor(secondaryColor)
		}
		// Acts only when precache is true. If attached, the keyboard is shown after 200 ms and the
		// pending flag stays unset; otherwise onAttachedToWindow does the same later.
		if (style.showKeyboardOnStart && precache) {
			style.showKeyboardOnStart = false
			if (isAttachedToWindow) {
				Handler(Looper.getMainLooper()).postDelayed({ showKeyboard() }, 200L)
				return
			}
			pendingLayoutUpdate = true
		}
	}

	/**
	 * The text color follows emailValid, where null counts as invalid. updateLabelColors then sets
	 * the background tint of both submit buttons.
	 */
	fun applySubmitButtonColors(view: AppCompatTextView, style: EmailCollectionState) {
		val valid = emailValid == true
		view.setTextColor(if (valid) submitEnabledTextColor else submitDisabledTextColor)
		updateLabelColors(valid)
	}

	/**
	 * Returns when detached, because the 200 ms delay can outlast the view's attachment.
	 */
	private fun showKeyboard() {
		if (!isAttachedToWindow) {
			return
		}
		val emailEditText = binding.emailEditText
		emailEditText.requestFocus()
		val inputMethodManager =
			emailEditText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
		inputMethodManager.showSoftInput(emailEditText, InputMethodManager.SHOW_IMPLICIT)
	}

	/**
	 * Stores a per-mode flag in shared preferences, keyed by the mode's typeName. With a null mode
	 * nothing is stored, yet the view is still dismissed.
	 */
	private fun onDoNotShowAgain() {
		val type = uiType

		if (type != null) {
			context.getSharedPreferences("io.torverel.email.collection.prefs", Context.MODE_PRIVATE).edit()
				.putBoolean("io.torverel.email.collection.KEY_DO_NOT_SHOW_AGAIN_" + type.typeName, true)
				.apply()
		}

		// ONBOARDING writes the flag but passes no event name; PRE_DISCOUNT and the remaining
		// modes each pass their own.
		when (uiType) {
			EmailCollectionMode.ONBOARDING, null -> Unit

			EmailCollectionMode.PRE_DISCOUNT -> {
				FA.logEvent("ec_subscreen_dontshowagain", null)
			}

			else -> {
				FA.logEvent("ec_session_dontshowagain", null)
			}
		}
		hideKeyboardAndDismiss()
	}

	/**
	 * The receiver is a ColorInt, so the color fields read as color.setBackgroundTint(view).
	 */
	private fun Int.setBackgroundTint(view: View) {
		view.backgroundTintList = ColorStateList.valueOf(this)
	}

	/**
	 * Every exit path ends here: the keyboard is hidden using this view's window token, then
	 * DISMISS goes to EmailCollectionManager.presenter.
	 */
	fun hideKeyboardAndDismiss() {
		val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
		inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
		EmailCollectionManager.presenter.onEvent(EmailCollectionEvent.DISMISS)
	}

	/**
	 * Runs on every text change. Null or blank text counts as invalid without matching the
	 * pattern. An invalid result only sets the disabled tint on the submit buttons, since onSubmit
	 * is what shows the error; a valid result hides the error and resets the field tint.
	 */
	fun validateEmail(text: CharSequence?) {
		val valid = if (!text.isNullOrBlank()) {
			EmailPatterns.EMAIL_ADDRESS.matcher(text).matches()
		} else {
			false
		}
		// don't recompute everything if the validity isn't changing
		if (valid == emailValid) {
			return
		}
		emailValid = valid
		if (valid) {
			updateLabelColors(true)
			secondaryTextColor.setBackgroundTint(binding.emailEditText)
			binding.emailError.isVisible = false
			return
		}
		updateLabelColors(false)
	}

	/**
	 * The event name depends on the mode; a null mode passes none.
	 */
	fun logAppearEvent() {
		when (uiType) {
			EmailCollectionMode.ONBOARDING -> {
				FA.logEvent("ec_onboarding_appear", null)
			}

			EmailCollectionMode.PRE_DISCOUNT -> {
				FA.logEvent("ec_subscreen_appear", null)
			}

			null -> Unit

			else -> {
				FA.logEvent("ec_session_appear", null)
			}
		}
	}

	/**
	 * Tints both submit buttons with the enabled or disabled color, whichever one the mode shows.
	 */
	fun updateLabelColors(valid: Boolean) {
		if (valid) {
			submitEnabledColor.setBackgroundTint(binding.submitButton)
		} else {
			submitDisabledColor.setBackgroundTint(binding.submitButton)
		}
		if (valid) {
			submitEnabledColor.setBackgroundTint(binding.submitButton2)
		} else {
			submitDisabledColor.setBackgroundTint(binding.submitButton2)
		}
	}

	@ColorInt
	fun getColorCompat(@ColorRes id: Int) = ContextCompat.getColor(context, id)

	/**
	 * Must run before the view is used, since setupView and every handler read the mode and config
	 * stored here. Calling it again re-runs setupView, which adds another text watcher.
	 */
	fun bind(uiType: EmailCollectionMode, config: EmailCollectionConfig, precache: Boolean) {
		this.uiType = uiType
		this.config = config
		setupView(precache)
	}

	/**
	 * Validates again from the field text instead of relying on emailValid. On failure the field
	 * takes errorColor and the error is shown, and only ONBOARDING passes an invalid event name.
	 * On success a submitted flag is written before the submit event is sent.
	 */
	fun onSubmit() {
		val e = binding.emailEditText.text?.toString()
		val optIn = binding.optInCheckbox.isChecked
		val invalid =
			e.isNullOrBlank() ||
				!EmailPatterns.EMAIL_ADDRESS.matcher(e).matches()
		if (invalid) {
			errorColor.setBackgroundTint(binding.emailEditText)
			binding.emailError.isVisible = true
			if (EmailCollectionMode.ONBOARDING == uiType) {
				FA.logEvent("ec_onboarding_invalid", null)
			}
			return
		}
		context.applicationContext.getSharedPreferences("io.torverel.email.collection.prefs", Context.MODE_PRIVATE).edit()
			.putBoolean("io.torverel.email.collection.KEY_EMAIL_SUBMITTED", true)
			.apply()
		when (uiType) {
			EmailCollectionMode.ONBOARDING -> {
				if (optIn) {
					FA.logEvent("ec_onboarding_submit_opt_in", null)
				} else {
					FA.logEvent("ec_onboarding_submit_opt_out", null)
				}
			}

			EmailCollectionMode.PRE_DISCOUNT -> {
				// isDiscount chooses between the discount and standard event names; a null config
				// or content counts as standard.
				val discount = config?.content?.isDiscount == true
				if (discount) {
					if (optIn) {
						FA.logEvent("ec_subscreen_submit_in_discount_opt_in", null)
					} else {
						FA.logEvent("ec_subscreen_submit_in_discount_opt_out", null)
					}
				} else if (optIn) {
					FA.logEvent("ec_subscreen_submit_in_standard_opt_in", null)
				} else {
					FA.logEvent("ec_subscreen_submit_in_standard_opt_out", null)
				}
			}

			null -> Unit

			else -> {
				if (optIn) {
					FA.logEvent("ec_session_submit_opt_in", null)
				} else {
					FA.logEvent("ec_session_submit_opt_out", null)
				}
			}
		}
		// The third argument of the submit event is true only in PRE_DISCOUNT mode.
		val action = EmailCollectionMode.PRE_DISCOUNT == uiType
		EmailCollectionManager.presenter.onEvent(
			EmailCollectionSubmitEvent(e, optIn, action),
		)

		// The toast appears only when the style sets showSubmissionToast to true; a null config or
		// style shows none.
		if (config?.style?.showSubmissionToast == true) {
			Toast.makeText(context, R.string.mm_email_collection_email_submission_success, Toast.LENGTH_SHORT).show()
		}
		hideKeyboardAndDismiss()
	}

	fun onSkip() {
		when (uiType) {
			EmailCollectionMode.ONBOARDING -> {
				FA.logEvent("ec_onboarding_skip", null)
			}

			EmailCollectionMode.PRE_DISCOUNT -> {
				FA.logEvent("ec_subscreen_skip", null)
			}

			null -> Unit

			else -> {
				FA.logEvent("ec_session_skip", null)
			}
		}
		hideKeyboardAndDismiss()
	}

	/**
	 * Outside an Activity context the intent needs FLAG_ACTIVITY_NEW_TASK to start. If no app
	 * handles the URL, the exception is caught and nothing happens.
	 */
	fun openUrl(url: String) {
		val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
		if (context !is Activity) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
		}
		try {
			context.startActivity(intent)
		} catch (e: ActivityNotFoundException) {
			// no app can open the link
		}
	}

	/**
	 * Unwraps ContextWrapper layers, such as a themed wrapper around an Activity, until it reaches
	 * an Activity. It returns null if the chain ends elsewhere.
	 */
	private fun findHostActivity(context: Context?): Activity? {
		var current = context
		while (current !is Activity && current is ContextWrapper) {
			current = current.baseContext
		}
		return current as? Activity
	}

	/**
	 * Registers the keyboard layout listener on the decor view and keeps it in keyboardHelper, so
	 * detach can remove the same object.
	 */
	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		// watch the keyboard through the host activity's decor view
		val activity = findHostActivity(context)
		if (activity != null) {
			val helper = keyboardHelper
			val layoutListener = activity.window?.decorView?.let { decorView ->
				KeyboardLayoutListener(decorView, helper, { keyboardHeight: Int ->
					if (uiType == EmailCollectionMode.PRE_DISCOUNT) {
						// Example: a keyboard height of 300 gives translationY -300, lifting the
						// content, while 0 or a negative height gives 0 and resets it. Other modes
						// ignore the height.
						binding.contentContainer.translationY = (-keyboardHeight).coerceAtMost(0).toFloat()
					}
				}, 0)
			}
			helper.listener = layoutListener
			if (layoutListener != null) {
				activity.window?.decorView?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
			}
		}
		// Runs the keyboard show that applyConfig deferred while the view was detached.
		if (pendingLayoutUpdate) {
			pendingLayoutUpdate = false
			Handler(Looper.getMainLooper()).postDelayed({
				showKeyboard()
			}, 200L)
		}
	}

	/**
	 * Removes the listener that onAttachedToWindow added, before super runs. With no activity or
	 * no stored listener there is nothing to remove.
	 */
	override fun onDetachedFromWindow() {
		val activity = findHostActivity(context)
		if (activity != null) {
			val layoutListener = keyboardHelper.listener
			if (layoutListener != null) {
				activity.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
			}
		}
		super.onDetachedFromWindow()
	}
}
