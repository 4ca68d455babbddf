/*
 * A FrameLayout that inflates a row of five star images plus a submit image into itself, binds
 * them once inflation finishes, and shows a given star count as full or empty images.
 * onFinishInflate looks the six children up in a fixed order and throws, naming the first one
 * missing. Only when all six exist does it build the binding, attach a StarClickListener to each
 * star and apply a default of five stars. setRating works through the binding, so it changes
 * nothing until onFinishInflate has succeeded.
 */
package io.torverel.app.review.util

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBindings
import io.torverel.app.review.R
import unnamed.OnStarClickedListener
import unnamed.RatingBarBinding
import unnamed.StarClickListener

class CustomRatingBar : FrameLayout {
    /**
     * Stays null until onFinishInflate has found all six views, and every use goes through safe
     * calls, so setRating is a no-op while it is null.
     */
    var binding: RatingBarBinding? = null
    var onStarClickedListener: OnStarClickedListener? = null

    /**
     * Delegates with null attributes to the two-argument constructor.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Star one is always set full, even for zero or negative input, and star k is full when
     * numberOfStars >= k. For example, 3 fills b1 to b3, empties b4 and b5 and hides submit. Any
     * value above 5 behaves like 5.
     */
    fun setRating(numberOfStars: Int) {
        binding?.b1?.setImageResource(R.drawable.mm_app_reviews_ic_star)

        if (numberOfStars >= 2) {
            binding?.b2?.setImageResource(R.drawable.mm_app_reviews_ic_star)
        } else {
            binding?.b2?.setImageResource(R.drawable.mm_app_reviews_ic_star_empty)
        }

        if (numberOfStars >= 3) {
            binding?.b3?.setImageResource(R.drawable.mm_app_reviews_ic_star)
        } else {
            binding?.b3?.setImageResource(R.drawable.mm_app_reviews_ic_star_empty)
        }

        if (numberOfStars >= 4) {
            binding?.b4?.setImageResource(R.drawable.mm_app_reviews_ic_star)
        } else {
            binding?.b4?.setImageResource(R.drawable.mm_app_reviews_ic_star_empty)
        }

        // The submit image shows only at five stars. GONE removes it from layout rather than just
        // hiding it.
        if (numberOfStars >= 5) {
            binding?.b5?.setImageResource(R.drawable.mm_app_reviews_ic_star)
            binding?.feedbackDialogBtnSubmit?.visibility = VISIBLE
        } else {
            binding?.b5?.setImageResource(R.drawable.mm_app_reviews_ic_star_empty)
            binding?.feedbackDialogBtnSubmit?.visibility = GONE
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The layout is attached to this view, so its children become descendants that
        // findChildViewById can locate.
        LayoutInflater.from(context).inflate(R.layout.mm_rating_bar, this)

        // Bind the inflated views; the first one not found is reported
        var missingId = R.id.glowStar5
        // missingId is reassigned before each lookup so that, if this chain stops, the throw below
        // names the view that was not found.
        val feedbackDialogBtnSubmit: ImageView? = ViewBindings.findChildViewById(this, missingId)
        if (feedbackDialogBtnSubmit != null) {
            missingId = R.id.star1
            val b1: ImageView? = ViewBindings.findChildViewById(this, missingId)
            if (b1 != null) {
                missingId = R.id.star2
                val b2: ImageView? = ViewBindings.findChildViewById(this, missingId)
                if (b2 != null) {
                    missingId = R.id.star3
                    val b3: ImageView? = ViewBindings.findChildViewById(this, missingId)
                    if (b3 != null) {
                        missingId = R.id.star4
                        val b4: ImageView? = ViewBindings.findChildViewById(this, missingId)
                        if (b4 != null) {
                            missingId = R.id.star5
                            val b5: ImageView? = ViewBindings.findChildViewById(this, missingId)
                            if (b5 != null) {
                                binding = RatingBarBinding(this, feedbackDialogBtnSubmit, b1, b2, b3, b4, b5)

                                // Click events
                                val views = listOf(b1, b2, b3, b4, b5)
                                // Indexes are zero-based: b1 gets 0 and b5 gets 4.
                                views.forEachIndexed { index, item -> item.setOnClickListener(StarClickListener(index, this)) }

                                // Default rating value onFinishInflate
                                setRating(5)
                                return
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. It reports the resource name of the last id
        // tried.
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
    }
}
