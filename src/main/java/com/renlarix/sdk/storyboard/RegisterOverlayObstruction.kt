/*
 * Wraps a StoryboardAdRenderer as a no-argument function that calls its method registering the
 * overlay as an OMID friendly obstruction.
 */
package com.renlarix.sdk.storyboard

import kotlin.jvm.functions.Function0
import unnamed.ReflectedFunction

/**
 * The JVM descriptor ()V marks a method with no parameters and a void return, matching the arity 0
 * passed first.
 */
private class RegisterOverlayObstruction(renderer: StoryboardAdRenderer) :
    ReflectedFunction(
        0,
        renderer,
        StoryboardAdRenderer::class.java,
        "registerOverlayAsOmidFriendlyObstruction",
        "registerOverlayAsOmidFriendlyObstruction()V",
        0
    ),
    Function0<Unit> {
    override fun invoke() {
        (receiver as StoryboardAdRenderer).registerOverlayAsOmidFriendlyObstruction()
    }
}
