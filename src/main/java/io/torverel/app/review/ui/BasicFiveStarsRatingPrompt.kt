/*
 * Shows a no-title pre-prompt dialog with a five-star rating bar, a rate button and a later
 * button, styled from a PromptTheme held by a RatingViewModel. onCreate obtains the view model and
 * copies promptConfig into it, and onCreateView binds the required views. onStart sizes and tints
 * the window. onViewCreated applies the theme, picks the rate button text from the stored core
 * action count, and records pre-prompt bookkeeping in the "data" shared preferences. onDismiss
 * calls FA.logEvent.
 */
package io.torverel.app.review.ui

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import fm.player.analytics.FA
import fm.player.ui.utils.ImageUtils
import fm.player.ui.utils.UiUtils
import io.torverel.app.review.R
import io.torverel.app.review.util.CustomRatingBar
import unnamed.ActivityChecks
import unnamed.FiveStarsPromptBinding
import unnamed.PromptAction
import unnamed.PromptTheme
import unnamed.RatingBarClickListener
import unnamed.RatingConfig
import unnamed.RatingPromptClickListener
import unnamed.RatingViewModel

internal class BasicFiveStarsRatingPrompt : DialogFragment() {
    var isViewModelOptional: Boolean = false
    /**
     * Must be assigned before onCreate to take effect, because onCreate copies it into the view
     * model.
     */
    var promptConfig: PromptTheme? = null

    /**
     * Assigned in onCreate; onStart and onViewCreated read viewModel.theme and so rely on onCreate
     * having run first.
     */
    private lateinit var viewModel: RatingViewModel
    private var binding: FiveStarsPromptBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(this).get(RatingViewModel::class.java)
        // promptConfig is a plain field and is not kept in a bundle, so when it is null the theme
        // already held by the view model is left as it is.
        promptConfig?.let {
            viewModel.theme = it
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.mm_rating_prompt_style_1, null, false)
        // Bind the inflated views, remembering which one is looked up so a missing one can be reported
        var missingId = R.id.buttonNotNow
        val laterButton = ViewBindings.findChildViewById<View>(view, R.id.buttonNotNow) as TextView?
        if (laterButton != null) {
            missingId = R.id.buttonRate
            val rateButton = ViewBindings.findChildViewById<View>(view, R.id.buttonRate) as TextView?
            if (rateButton != null) {
                missingId = R.id.ratingBar
                val ratingBar = ViewBindings.findChildViewById<View>(view, R.id.ratingBar) as CustomRatingBar?
                if (ratingBar != null) {
                    missingId = R.id.title
                    val titleText = ViewBindings.findChildViewById<View>(view, R.id.title) as TextView?
                    if (titleText != null) {
                        val root = view as ConstraintLayout
                        binding = FiveStarsPromptBinding(root, laterButton, rateButton, ratingBar, titleText)
                        return root
                    }
                }
            }
        }
        // Reached when any lookup returns null, and missingId then names the first absent view.
        // For example, it is rating_bar when both buttons were found but the rating bar was not.
        ActivityChecks.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        activity?.let {
            // FA.logEvent is skipped while the activity is changing configurations, so a rotation
            // does not count as closing.
            if (!it.isChangingConfigurations) {
                FA.logEvent("pre_prompt_close", null)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val screenWidth = resources.displayMetrics.widthPixels
        val desiredWidth = UiUtils.dpToPx(requireContext(), 340f)
        // The width is the smaller of the screen width and the 340 dp value from dpToPx. For
        // example, if dpToPx returns 1020 px on a 720 px wide screen, the window is 720 px wide.
        val windowWidth = minOf(screenWidth, desiredWidth)

        dialog?.window?.let { window ->
            window.setLayout(
                windowWidth,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawable(
                ImageUtils.getColoredDrawable(requireContext(),
                    R.drawable.mm_rounded_rectangle_12dp,
                    viewModel.theme.backgroundColor
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.let {
            with(it) {
                titleText.setText(getString(R.string.mm_rating_prompt_title, "Sample\u00a0App"))
                titleText.setTextColor(viewModel.theme.titleTextColor)
                ratingBar.onStarClickedListener = RatingBarClickListener(this@BasicFiveStarsRatingPrompt, 9)

                binding?.let {
                    with(it) {
                        // With a backgroundTint, the theme's background resource is tinted;
                        // without one, it is used as is. The text is always white, whatever the
                        // theme.
                        rateButton.apply {
                            // Set background color or drawable
                            viewModel.theme.backgroundTint?.let { tint ->
                                background = ImageUtils.getColoredDrawable(requireContext(),
                                    viewModel.theme.backgroundResource,
                                    tint
                                )
                            } ?: run {
                                setBackgroundResource(viewModel.theme.backgroundResource)
                            }
                            // Set text color
                            setTextColor(Color.WHITE)
                            setOnClickListener(RatingPromptClickListener(this@BasicFiveStarsRatingPrompt, 0))
                        }
                        // Set text
                        val context = this@BasicFiveStarsRatingPrompt.context ?: return
                        // The return just above leaves onViewCreated entirely when context is
                        // null, so the session bookkeeping below is skipped too. A missing count
                        // reads as 0.
                        val currentCount = context.getSharedPreferences("data", 0).getLong("coreActionsCount", 0L)
                        // The upper stage is checked before the lower one. With a lower threshold
                        // of 5 and an upper threshold of 20, a count of 12 gives the lower stage's
                        // action and 25 gives the upper stage's. A count of 3, or no stages at
                        // all, gives PromptAction.RATE.
                        val action = RatingConfig.stages?.let {
                            val upper = it.upper
                            val lower = it.lower
                            (
                                if (currentCount >= upper.threshold) upper // First check if it belongs to an upper stage
                                else if (currentCount >= lower.threshold) lower // Then check if it belongs to a lower stage
                                else null
                            )?.let {
                                it.action
                            }
                        } ?: PromptAction.RATE
                        // Actions with appendAppNameAsParameter format their string with the app
                        // name; the others use the string as is.
                        rateButton.text = if (action.appendAppNameAsParameter) getString(action.stringRes, "Sample\u00a0App") else getString(action.stringRes)

                        // Unlike the rate button, the later button takes its text color from the
                        // theme.
                        laterButton.apply {
                            setTextColor(viewModel.theme.buttonTextColor)
                            setOnClickListener(RatingPromptClickListener(this@BasicFiveStarsRatingPrompt, 1))
                        }
                    }
                }
            }
        }

        // Save current pre-prompt session
        context?.let { context ->
            val currentSession = context.getSharedPreferences("data", 0).getLong("currentSession", 0L)
            // Records the current session number as the last one in which the pre-prompt appeared.
            // Each value is written with its own editor and apply, which saves asynchronously.
            val sessionEditor = context.getSharedPreferences("data", 0).edit()
            sessionEditor.putLong("lastSessionPrePromptWasDisplayed", currentSession)
            sessionEditor.apply()
            // Save current core actions count
            context.getSharedPreferences("data", 0).getLong("coreActionsCount", 0L).let { currentCount ->
                val countEditor = context.getSharedPreferences("data", 0).edit()
                // Snapshots coreActionsCount as of this display, so a count of 12 now is stored as
                // 12.
                countEditor.putLong("coreActionCountWhenPrePromptWasTriggered", currentCount)
                countEditor.apply()
            }
            // Increase pre-prompt show count
            var showCount = context.getSharedPreferences("data", 0).getInt("prePromptShowCount", 0)
            val showCountEditor = context.getSharedPreferences("data", 0).edit()
            // The prefix increment stores the raised value: a stored count of 0, or no stored
            // value at all, becomes 1.
            showCountEditor.putInt("prePromptShowCount", ++showCount)
            showCountEditor.apply()
            FA.logEvent("pre_prompt_displayed", null)
        }
    }
}
