package io.torverel.email.collection

/** Everything one email collection screen needs: its look and its content. */
data class EmailCollectionConfig(
    val style: EmailCollectionState,
    val content: EmailCollectionContent,
)
