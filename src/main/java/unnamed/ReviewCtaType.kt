/*
 * Defines the review call-to-action choices, each tying a stable string id to a string resource
 * and a flag.
 */
package unnamed

import io.torverel.app.review.R

enum class ReviewCtaType(val id: String, val stringRes: Int, val appendAppNameAsParameter: Boolean = false) {
    RATE("rate", R.string.mm_app_reviews_cta_rate),
    RATE_US("rate_us", R.string.mm_app_reviews_cta_rate_us),
    /**
     * RATE_APP is the only entry that sets appendAppNameAsParameter; all others use the false
     * default.
     */
    RATE_APP("rate_app", R.string.mm_app_reviews_cta_rate_app, true),
    LEAVE_A_RATING("leave_a_rating", R.string.mm_app_reviews_cta_leave_a_rating),
    WRITE_A_REVIEW("write_a_review", R.string.mm_app_reviews_cta_write_a_review);

    companion object
}
