package io.torverel.email.collection

/** Receives every event of the email collection screens (EmailCollectionEvent or a submit). */
class EmailCollectionListenerAdapter(private val onEvent: (Any) -> Unit) {
    fun onEvent(event: Any) {
        onEvent.invoke(event)
    }
}
