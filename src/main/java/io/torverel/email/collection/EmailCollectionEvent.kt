package io.torverel.email.collection

/** Events of the email collection screen that carry no data. */
enum class EmailCollectionEvent {
    DISMISS,
}

/** The user submitted an address. */
data class EmailCollectionSubmitEvent(
    val email: String,
    val agreesToMarketing: Boolean,
    val switchToNext: Boolean,
)
