/*
 * Shared executors: a 30-thread pool for background work, and main-thread posting.
 */
package com.torverel.subscriptionsengine.internal.utils

import java.util.concurrent.Executor
import java.util.concurrent.Executors

val ioExecutor: Executor = Executors.newFixedThreadPool(30)

val mainThreadExecutor: Executor = MainThreadExecutor()
