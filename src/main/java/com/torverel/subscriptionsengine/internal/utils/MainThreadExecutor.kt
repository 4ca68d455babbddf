/*
 * Runs submitted work on the Android main thread by posting each command to a Handler bound to the
 * main Looper.
 */
package com.torverel.subscriptionsengine.internal.utils

import android.os.Handler
import android.os.Looper

import java.util.concurrent.Executor

internal class MainThreadExecutor : Executor {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    override fun execute(command: Runnable?) {
        // The handler is created even when there is nothing to post
        val mainHandler = handler
        // Null commands are silently dropped.
        command?.let { mainHandler.post(it) }
    }
}
