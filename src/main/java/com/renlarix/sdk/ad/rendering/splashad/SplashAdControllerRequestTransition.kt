/*
 * A shared singleton callback whose invocation does nothing and returns Unit.
 */
package com.renlarix.sdk.ad.rendering.splashad

internal object SplashAdControllerRequestTransition: kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
        // Intentionally does nothing
    }

}
