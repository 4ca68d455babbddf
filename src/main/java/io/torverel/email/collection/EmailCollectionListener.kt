package io.torverel.email.collection

/** Hears the outcome of an email collection screen. */
interface EmailCollectionListener {
    /** The screen was closed, submitted or not. */
    fun onClosed() {}

    /** An address was submitted; switchedToNext asks to go on to the next (discount) offer. */
    fun onEmailSubmitted(email: String, agreesToMarketing: Boolean, switchedToNext: Boolean)
}
