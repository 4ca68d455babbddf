/*
 * A FrameLayout that inflates a row of five star images plus a glow image into itself, binds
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
     * numberOfStars >= k. For example, 3 fills star1 to star3, empties star4 and star5 and hides
     * the glow. Any value above 5 behaves like 5.
     */
    fun setRating(numberOfStars: Int) {
        binding?.star1?.setImageResource(R.drawable.mm_app_reviews_ic_star)

        if (numberOfStars >= 2) {
            binding?.star2?.setImageResource(R.drawable.mm_app_reviews_ic_star)
        } else {
            binding?.star2?.setImageResource(R.drawable.mm_app_reviews_ic_star_empty)
        }

        if (numberOfStars >= 3) {
            binding?.star3?.setImageResource(R.drawable.mm_app_reviews_ic_star)
        } else {
            binding?.star3?.setImageResource(R.drawable.mm_app_reviews_ic_star_empty)
        }

        if (numberOfStars >= 4) {
            binding?.star4?.setImageResource(R.drawable.mm_app_reviews_ic_star)
        } else {
            binding?.star4?.setImageResource(R.drawable.mm_app_reviews_ic_star_empty)
        }

        // The glow image shows only at five stars. GONE removes it from layout rather than just
        // hiding it.
        if (numberOfStars >= 5) {
            binding?.star5?.setImageResource(R.drawable.mm_app_reviews_ic_star)
            binding?.glowStar5?.visibility = VISIBLE
        } else {
            binding?.star5?.setImageResource(R.drawable.mm_app_reviews_ic_star_empty)
            binding?.glowStar5?.visibility = GONE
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
        val glowStar5: ImageView? = ViewBindings.findChildViewById(this, missingId)
        if (glowStar5 != null) {
            missingId = R.id.star1
            val star1: ImageView? = ViewBindings.findChildViewById(this, missingId)
            if (star1 != null) {
                missingId = R.id.star2
                val star2: ImageView? = ViewBindings.findChildViewById(this, missingId)
                if (star2 != null) {
                    missingId = R.id.star3
                    val star3: ImageView? = ViewBindings.findChildViewById(this, missingId)
                    if (star3 != null) {
                        missingId = R.id.star4
                        val star4: ImageView? = ViewBindings.findChildViewById(this, missingId)
                        if (star4 != null) {
                            missingId = R.id.star5
                            val star5: ImageView? = ViewBindings.findChildViewById(this, missingId)
                            if (star5 != null) {
                                binding = RatingBarBinding(this, glowStar5, star1, star2, star3, star4, star5)

                                // Click events
                                val views = listOf(star1, star2, star3, star4, star5)
                                // Indexes are zero-based: star1 gets 0 and star5 gets 4.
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
