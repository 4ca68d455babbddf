/*
 * The rate button text of the review pre-prompt. stages, when set, picks the text by the user's
 * count of core actions: the upper stage from its threshold on, else the lower stage from its
 * threshold on; without stages, or below both, the text is PromptAction.RATE.
 */
package unnamed

import io.torverel.app.review.R

enum class PromptAction(val stringRes: Int, val appendAppNameAsParameter: Boolean) {
    RATE(R.string.mm_app_reviews_cta_rate, false),
    RATE_US(R.string.mm_app_reviews_cta_rate_us, false),
    RATE_APP(R.string.mm_app_reviews_cta_rate_app, true),
    LEAVE_A_RATING(R.string.mm_app_reviews_cta_leave_a_rating, false),
    WRITE_A_REVIEW(R.string.mm_app_reviews_cta_write_a_review, false),
}

class PromptStage(val threshold: Long, val action: PromptAction)

class PromptStages(val lower: PromptStage, val upper: PromptStage)

object RatingConfig {
    @JvmStatic
    var stages: PromptStages? = null
}
