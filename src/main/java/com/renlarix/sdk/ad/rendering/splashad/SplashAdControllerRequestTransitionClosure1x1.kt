package com.renlarix.sdk.ad.rendering.splashad

/**
 * Transition callback that does nothing.
 */
internal object SplashAdControllerRequestTransitionClosure1x1 : () -> Unit {
    /**
     * Empty body, so invoking this transition has no side effects.
     */
    override fun invoke() {
    }
}
