/*
 * Keeps one vendor's external user identifier, which is either fetched from a server on a
 * repeating timer or set directly by the host. handleSdkStateChanged first restores a saved
 * identifier from preferences. If allowed and signalled, it then calls refreshIdentifier, which
 * skips the request when the identifier is fresh and its params hash matches; otherwise it
 * collects apiRequestFlow and stores the result. Foreground state gates refreshes: a refresh
 * wanted in the background sets refreshWhenGoesToForeground and runs once
 * onApplicationInForeground is called. A direct value switches the mode to DIRECT until an empty
 * value switches it back to MANAGED.
 */
package com.renlarix.sdk.identity

import com.renlarix.sdk.concurrency.globalHandler
import com.renlarix.sdk.crypto.Crypto
import com.renlarix.sdk.exception.BaseError
import com.renlarix.sdk.exception.Either
import com.renlarix.sdk.exception.ErrorResult
import com.renlarix.sdk.exception.SuccessResult
import com.renlarix.sdk.internal.IntervalTaskRunner
import com.renlarix.sdk.logDebug
import com.renlarix.sdk.network.client.HttpError
import com.renlarix.sdk.privacy.PrivacyCenter
import com.renlarix.sdk.rx.Flow
import com.renlarix.sdk.rx.FlowCollector
import com.renlarix.sdk.StabilityHelper

internal abstract class BaseProvider : ExtendedUserIdProvider, ApplicationLifecycle {
    /**
     * Holds the send time of the latest request; a response is used only while this still equals
     * its own request's time, so any newer request makes older responses stale.
     */
    var lastRequestTimestamp: Long? = null
    /**
     * Set when a refresh is wanted or a request finishes while in the background;
     * onApplicationInForeground clears it and posts the refresh.
     */
    var refreshWhenGoesToForeground: Boolean = false
    private var storedUserIdentifier: String? = null
    private var currentMode: ExtendedUserIdProviderMode =
        ExtendedUserIdProviderMode.MANAGED

    /**
     * Hash of the params that produced the current managed identifier; an empty value never counts
     * as a match in refreshIdentifier.
     */
    var validParamsHash: String = ""
        private set

    abstract val TAG: String

    abstract val httpParamName: String

    abstract val refreshTimerDelayMillis: Long

    abstract val refreshThresholdMillis: Long

    abstract fun isAllowedToSendRequest(): Boolean

    abstract val freshRequestParams: List<String>

    abstract fun identifierRequestUrl(params: List<String>): String

    abstract fun apiRequestFlow(params: List<String>): Flow<Either<BaseError, String>>

    /**
     * Built lazily on first use, after the subclass values it reads have been set; each tick of
     * the runner calls refreshIdentifier.
     */
    val taskRunner: IntervalTaskRunner by lazy {
        val runner = IntervalTaskRunner(
            context,
            refreshTimerDelayMillis,
            false,
            IntervalTaskRunner.Listener {
                refreshIdentifier()
            })
        runner.setRunInBackground(false)
        runner
    }

    var isInForeground: Boolean = true

    /**
     * Reads return null while the vendor is disabled, but writes always reach
     * storedUserIdentifier.
     */
    var userIdentifier: String?
        get() = if (isEnabled) storedUserIdentifier else null
        set(value) {
            storedUserIdentifier = value
        }

    override val mode: ExtendedUserIdProviderMode
        get() {
            return currentMode
        }

    // Falls back to the joined params when hashing is not available
    private fun paramsSha1(params: List<String>): String {
        // For ["a", "b"] the raw value is "a&b"; order matters, so the same params in a different
        // order give a different hash.
        val rawValue = params.joinToString("&")
        return Crypto.sha1(rawValue) ?: rawValue
    }

    private fun refreshIdentifier() {
        // A background call returns without touching the timer or setting
        // refreshWhenGoesToForeground.
        if (!isInForeground) {
            return
        }
        logDebug("---\n$TAG requested to refresh an identifier")

        // The runner is reset before any early return below; only the matching-hash path and a
        // finished request call start again.
        taskRunner.reset()
        if (!isAllowedToSendRequest()) {
            logDebug("$TAG is not allowed to send http request. Current mode is $mode.")
            return
        }
        val params: List<String> = freshRequestParams
        val paramsHash = paramsSha1(params)
        // A fresh identifier with matching params needs no request; an outdated one is fetched
        // again even when the params are unchanged.
        if (!identifierIsOutdated(refreshThresholdMillis)) {
            if (validParamsHash.isNotEmpty() && validParamsHash == paramsHash) {
                logDebug(
                    "$TAG has already valid identifier for params: $params. " +
                            "Params hash matches and is: $validParamsHash"
                )
                // The current identifier is still valid, so only the timer is restarted
                globalHandler.post {
                    taskRunner.start()
                }
                return
            }
        } else {
            logDebug("$TAG identifier is outdated and will be forced to refresh")
        }

        // Captured locally so the collector below can compare it with lastRequestTimestamp after
        // later requests have overwritten it.
        val timestamp = System.currentTimeMillis()
        lastRequestTimestamp = timestamp
        logDebug("Send $TAG Http Request")
        apiRequestFlow(params).collect {
            if (it is SuccessResult) {
                val result = it.value
                // isAllowedToSendRequest is checked again so that a result arriving after requests
                // stopped being allowed is dropped.
                if (timestamp != lastRequestTimestamp || !isAllowedToSendRequest()) {
                    // A newer request has been sent since this one;
                    // drop this result so that an outdated response isn't processed
                    return@collect
                }

                when (result) {
                    is ErrorResult -> {
                        onNewUserIdentifierError(result.value)
                    }
                    is SuccessResult -> {
                        // Set before notifying, so the next refresh with the same params finds a
                        // match.
                        validParamsHash = paramsHash
                        onNewUserIdentifierReceived(
                            ExtendedUserIdProviderMode.MANAGED, result.value, paramsHash
                        )
                    }
                }

                // The timer is restarted after both errors and successes.
                if (isInForeground) {
                    taskRunner.start()
                } else {
                    // Avoid refreshing in the background
                    refreshWhenGoesToForeground = true
                }
            }
        }
    }

    override val userIdValueOrNull: String?
        get() = userIdentifier

    override val isEnabled: Boolean
        get() = !PrivacyCenter.isSdkLimitedToSendUserData()
                && PrivacyCenter.isVendorEnabled(providerType.vendorPartner)

    override fun handleSdkStateChanged(signals: Set<IdentifierUpdateSignal>) {
        if (!isEnabled) {
            logDebug("Vendor $TAG is disabled and can't handle config change with signals: $signals")
            return
        }
        logDebug("SDK config has been changed with signals: $signals, check a $TAG identifier.")
        // Preferences are read only when nothing is held in memory; the triple gives the mode, a
        // list whose first item is the identifier, and the params hash.
        if (userIdentifier == null) {
            loadExtUserIdFromPrefs()?.let {
                setMode(it.first)
                val params = it.second
                validParamsHash = it.third
                logDebug(
                    "$TAG identifier has been loaded: ${params.first()} " +
                            "with params hash: $validParamsHash"
                )
                // Written directly rather than through onNewUserIdentifierReceived, so the loaded
                // value is not stored to preferences again.
                storedUserIdentifier = params.first()
                onIdentifierUpdated(this)
            }
        }
        if (!isAllowedToSendRequest()) {
            logDebug("$TAG is not allowed to refresh identifier from server")
            return
        }
        if (!hasAtLeastOneTriggerSignal(signals)) {
            logDebug(
                "$TAG will not refresh identifier " +
                        "because requested signals are not a trigger signals. " +
                        "Requested signals: $signals, trigger signals: $triggerSignals"
            )
            return
        }
        // Trigger signals that arrive in the background defer the refresh rather than drop it.
        if (!isInForeground) {
            refreshWhenGoesToForeground = true
            return
        }
        refreshIdentifier()
    }

    override fun onApplicationInBackground() {
        isInForeground = false
    }

    override fun onApplicationInForeground() {
        isInForeground = true
        if (!isEnabled) {
            return
        }
        // The flag is cleared only when enabled; while disabled it stays set for a later
        // foreground event.
        if (refreshWhenGoesToForeground) {
            refreshWhenGoesToForeground = false
            // Post the refresh to the global handler instead of running it inline
            globalHandler.post {
                refreshIdentifier()
            }
        }
    }

    private fun onNewUserIdentifierError(error: BaseError) {
        val errorMessage = when (error) {
            is HttpError.ConnectionError -> {
                "Can't update $TAG identifier due to network error with status code " +
                        "${error.statusCode} and message: ${error.message}"
            }
            is HttpError -> {
                "Can't update $TAG identifier due to network error: ${error.message}"
            }
            else -> {
                "Can't update $TAG identifier due to error: ${error.message}"
            }
        }
        logDebug(errorMessage)
    }

    override fun setDirectUserIdValue(value: String) {
        if (!isEnabled) {
            logDebug("Vendor $TAG is disabled and can't be changed direct user ID to: $value")
            return
        }
        logDebug("Set direct UserId value for $TAG: $value")
        try {
            // An empty value while already MANAGED does nothing; otherwise the saved value is
            // cleared, listeners see a null identifier, and a managed refresh is tried at once.
            if (value.isEmpty()) {
                if (mode != ExtendedUserIdProviderMode.MANAGED) {
                    logDebug("A UserId value is an empty string. Switch Provider Mode to MANAGED")
                    storedUserIdentifier = null
                    setMode(ExtendedUserIdProviderMode.MANAGED)
                    clearExtUserIdFromPrefs()
                    onIdentifierUpdated(this)
                    refreshIdentifier()
                }
                return
            }
            logDebug("Apply $TAG new identifier and switch to a DIRECT Mode. New identifier: $value")
            setMode(ExtendedUserIdProviderMode.DIRECT)
            // The runner is reset with no start in this method, so no timed refresh is scheduled
            // from here.
            taskRunner.reset()
            // An empty hash is stored with a direct value; validParamsHash itself is left
            // unchanged.
            onNewUserIdentifierReceived(ExtendedUserIdProviderMode.DIRECT, value, "")
        } catch (e: Throwable) {
            StabilityHelper.logException(this, e)
        }
    }

    open fun setMode(value: ExtendedUserIdProviderMode) {
        logDebug("Change $TAG Provider Mode from $currentMode to $value")
        currentMode = value
    }

    private fun onNewUserIdentifierReceived(
        mode: ExtendedUserIdProviderMode, newValue: String, paramsHash: String
    ) {
        try {
            logDebug("Received new $TAG identifier in mode $mode. Identifier value: $newValue")
            // Listeners are told before the value is saved, so a failure while saving is logged
            // after they have already seen it.
            userIdentifier = newValue
            onIdentifierUpdated(this)
            storeExtUserIdInPrefs(mode, newValue, paramsHash)
        } catch (e: Throwable) {
            StabilityHelper.logException("[Automatically caught]", e)
        }
    }

    /**
     * With httpParamName "uid" and identifier "abc" this gives {"uid" to "abc"}; a disabled vendor
     * or a missing identifier gives an empty map.
     */
    override fun toHttpParams(): Map<String, String> {
        return userIdentifier?.let {
            mapOf(httpParamName to it)
        } ?: emptyMap()
    }
}
