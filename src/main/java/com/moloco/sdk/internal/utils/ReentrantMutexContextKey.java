/*
 * Context key that wraps a mutex job and compares by the job's reference. Keys over the same job
 * instance are equal, and keys over distinct jobs are not, whatever the job's own equals says.
 */
package com.moloco.sdk.internal.utils;

import unnamed.CancellableJob;
import unnamed.CoroutineContextKey;

public final class ReentrantMutexContextKey implements CoroutineContextKey {

    public final CancellableJob mutex;

    public ReentrantMutexContextKey(CancellableJob cancellableJob) {
        this.mutex = cancellableJob;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReentrantMutexContextKey)) {
            return false;
        }
        // This is a reference comparison, not a call to the job's equals.
        return mutex == ((ReentrantMutexContextKey) obj).mutex;
    }

    public final int hashCode() {
        // Hashes the job itself, so equal keys, which share one job reference, always hash alike.
        // mutex must be non-null or this throws NullPointerException.
        return mutex.hashCode();
    }

    public final String toString() {
        return "ReentrantMutexContextKey(mutex=" + mutex + ')';
    }

}
