/*
 * Kotlin no-argument lambda that moves an a0 fragment into its button section: it clears F, calls
 * c.d(c.a), sets Q to BUTTONS and returns Unit. Both type values run the same steps, which match
 * the type 3 focus handler in d0.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments;

import com.lansano.otpublishers.headless.cmp.ui.tv.c;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;

public final class g0 extends KotlinLambda implements Function0 {
    public final int e;
    public final a0 f;

    public g0(a0 fragment, int type) {
        super(0);
        e = type;
        f = fragment;
    }

    @Override
    public final Object invoke() {
        int type = this.e;
        Unit result = Unit.INSTANCE;
        a0 fragment = this.f;
        switch (type) {
            case 0:
                fragment.F = false;
                c.d(c.a);
                fragment.Q = a0.a.BUTTONS;
                return result;
            default:
                fragment.F = false;
                c.d(c.a);
                fragment.Q = a0.a.BUTTONS;
                return result;
        }
    }
}
