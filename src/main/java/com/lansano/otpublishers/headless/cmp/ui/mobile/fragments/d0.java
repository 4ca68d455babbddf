/*
 * Adapts a Function1 to ValueObserver, so each observed value is passed to the wrapped function.
 * Both codes behave the same. Equality and hashing go to the wrapped lambda, so two wrappers
 * around the same lambda compare equal and hash alike.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.fragments;

import kotlin.jvm.functions.Function1;

import unnamed.FunctionAware;
import unnamed.FunctionDelegate;
import unnamed.KotlinLambda;
import unnamed.ValueObserver;

public final class d0 implements ValueObserver, FunctionAware {
    public final KotlinLambda c;
    public final int b;

    /**
     * The cast throws ClassCastException if function1 is not a KotlinLambda.
     */
    public d0(int i, Function1 function1) {
        this.b = i;
        switch (i) {
            case 1:
                this.c = (KotlinLambda) function1;
                return;
            default:
                this.c = (KotlinLambda) function1;
                return;
        }
    }

    @Override // unnamed.ValueObserver
    public final void onValue(Object obj) {
        int i = this.b;
        KotlinLambda kotlinLambda = this.c;
        switch (i) {
            case 0:
                ((Function1) kotlinLambda).invoke(obj);
                return;
            default:
                ((Function1) kotlinLambda).invoke(obj);
                return;
        }
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        boolean z = false;
        int i = this.b;
        KotlinLambda kotlinLambda = this.c;
        switch (i) {
            case 0:
                // An object is equal only if it is both a ValueObserver and a FunctionAware and
                // its delegate equals this wrapper's lambda.
                if ((obj instanceof ValueObserver) && (obj instanceof FunctionAware)) {
                    return kotlinLambda.equals(((FunctionAware) obj).getFunctionDelegate());
                }
                return z;
            default:
                if ((obj instanceof ValueObserver) && (obj instanceof FunctionAware)) {
                    return kotlinLambda.equals(((FunctionAware) obj).getFunctionDelegate());
                }
                return z;
        }
    }

    @Override // unnamed.FunctionAware
    public final FunctionDelegate getFunctionDelegate() {
        switch (this.b) {
            case 0:
                return this.c;
            default:
                return this.c;
        }
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Matches equals: equal wrappers share a lambda, so they return the same hash.
        KotlinLambda kotlinLambda = this.c;
        switch (this.b) {
            case 0:
                return kotlinLambda.hashCode();
            default:
                return kotlinLambda.hashCode();
        }
    }
}
