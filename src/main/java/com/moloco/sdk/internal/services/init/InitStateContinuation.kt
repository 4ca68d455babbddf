/*
 * Keeps the state of a suspended InitStateOwner.runInit call: the value it resumes with, a flags
 * word and saved locals. It resumes by calling runInit again with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.moloco.sdk.internal.services.init

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

// Continuation of InitStateOwner.runInit; keeps its locals across suspension points.
class InitStateContinuation(val owner: InitStateOwner, completion: ContinuationImpl) : ContinuationImpl(completion) {
    var secondRef: Ref.ObjectRef<Any?>? = null
    var hasFlag: Boolean = false
    var indexC: Int = 0
    var indexD: Int = 0
    var indexE: Int = 0
    var result: Any? = null
    var stateFlags: Int = 0
    var valueV: Any? = null
    var valueW: Any? = null
    var valueX: Any? = null
    var valueY: Any? = null
    var firstRef: Ref.ObjectRef<Any?>? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit of stateFlags before re-entering runInit, so the flags that runInit
        // reads through this continuation carry that bit.
        stateFlags = stateFlags or Int.MIN_VALUE
        return owner.runInit(null, null, null, false, this)
    }
}
