/*
 * A coroutine context element whose identity is its ReentrantMutexContextKey, so elements built
 * over the same mutex job count as the same key. fold passes the initial value and this element to
 * the operation in one call. Lookup, key removal and combining with another context are delegated
 * to Checks helpers, with this element as the receiver.
 */
package com.moloco.sdk.internal.utils;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import unnamed.Checks;
import unnamed.CoroutineContextKey;
import unnamed.KeyedCoroutineContext;

public final class ReentrantMutexContext implements KeyedCoroutineContext {

    /**
     * The key carries the mutex job, so a context lookup by key reaches the same lock object.
     */
    public final ReentrantMutexContextKey key;

    public ReentrantMutexContext(ReentrantMutexContextKey reentrantMutexContextKey) {
        key = reentrantMutexContextKey;
    }

    @Override
    public final Object fold(Object obj, Function2 function2) {
        return function2.invoke(obj, this);
    }

    @Override
    public final KeyedCoroutineContext get(CoroutineContextKey coroutineContextKey) {
        return Checks.getElement(this, coroutineContextKey);
    }

    @Override
    public final CoroutineContextKey getKey() {
        return key;
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContextKey coroutineContextKey) {
        return Checks.minusKey(this, coroutineContextKey);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        return Checks.plus(this, coroutineContext);
    }

}
