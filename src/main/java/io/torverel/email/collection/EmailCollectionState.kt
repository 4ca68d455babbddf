package io.torverel.email.collection

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * The look of one email collection screen: its colours, main image and whether the keyboard opens
 * on start (cleared once it has).
 */
data class EmailCollectionState(
    @ColorInt val backgroundColor: Int,
    @ColorInt val textColor: Int,
    @ColorInt val secondaryTextColor: Int,
    @ColorInt val errorColor: Int,
    @ColorInt val submitEnabledColor: Int,
    @ColorInt val headerTintColor: Int,
    @ColorInt val featureIconColor: Int,
    @ColorInt val submitEnabledTextColor: Int,
    @ColorInt val checkboxTintColor: Int,
    @ColorInt val submitDisabledTextColor: Int,
    @ColorInt val submitDisabledColor: Int,
    @DrawableRes val mainImageRes: Int,
    var showKeyboardOnStart: Boolean,
    val showCloseButton: Boolean,
    val showSubmissionToast: Boolean = false,
)
