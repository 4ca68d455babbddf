package io.torverel.email.collection

/** Where the email collection screen is shown; typeName keys its per-placement preferences. */
enum class EmailCollectionMode(val typeName: String) {
    ONBOARDING("onboarding"),
    PRE_DISCOUNT("pre_discount"),
    IN_APP("in_app"),
    IN_APP_DIALOG("in_app_dialog"),
}
