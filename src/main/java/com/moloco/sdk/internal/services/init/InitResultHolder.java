/*
 * Wraps an InitErrorType as a kind of InitStatus.
 */
package com.moloco.sdk.internal.services.init;

public final class InitResultHolder extends InitStatus {
    public final InitErrorType result;

    public InitResultHolder(InitErrorType result) {
        super();
        this.result = result;
    }
}
