/*
 * Holds a muted flag and, when invoked with an AdMutedState, returns the result of calling that
 * state's copy with the flag.
 */
package com.renlarix.sdk.storyboard

import com.renlarix.sdk.state.mute.AdMutedState
import kotlin.jvm.functions.Function1
import unnamed.KotlinLambda

private class AdMutedStateUpdate(@JvmField val muted: Boolean) :
    KotlinLambda(1),
    Function1<AdMutedState, AdMutedState> {
    override fun invoke(state: AdMutedState): AdMutedState {
        return state.copy(muted)
    }
}
