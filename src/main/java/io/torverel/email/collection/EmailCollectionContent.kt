package io.torverel.email.collection

/** The links, discount flag and prefilled address that one email collection screen shows. */
data class EmailCollectionContent(
    val termsUrl: String,
    val privacyUrl: String,
    val isDiscount: Boolean,
    val prefilledEmail: String?,
)
