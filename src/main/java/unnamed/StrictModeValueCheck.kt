/*
 * Holds a value that failed a check and decides, by its mode, whether to throw a prebuilt
 * exception, write a debug log line or do nothing. Throwing and logging both use the same "tag
 * value: value" message.
 */
package unnamed

import android.util.Log
import androidx.window.core.WindowStrictModeException
import kotlin.jvm.functions.Function1

class StrictModeValueCheck<T>(
    value: T,
    tag: String,
    logger: CheckLogger,
    verificationMode: CheckMode,
) : InsetsControllerImpl() {

    val value: T
    val tag: String
    val verificationMode: CheckMode
    val failure: WindowStrictModeException

    init {
        this.value = value
        this.tag = tag
        this.verificationMode = verificationMode

        // The exception is built once, at construction, so its stack trace shows where this check
        // was created, not where check() is later called.
        val err = WindowStrictModeException("$tag value: $value")
        // Leave out the two innermost frames of the reported stack trace.
        err.setStackTrace(err.stackTrace.drop(2).toTypedArray())
        this.failure = err
    }

    /**
     * Never returns the value. STRICT throws the stored failure, and LOG and QUIET both return
     * null.
     */
    override fun check(): T? =
        when (verificationMode) {
            CheckMode.STRICT -> throw failure
            CheckMode.LOG -> {
                Log.d(
                    "v44",
                    "$tag value: $value",
                )
                null
            }
            CheckMode.QUIET -> null
        }

    /**
     * Returns this same object, so the new tag and onFail have no effect on what the caller gets
     * back.
     */
    override fun withTag(tag: String, onFail: Function1<WindowStrictModeException, Unit>): InsetsControllerImpl =
        this
}
