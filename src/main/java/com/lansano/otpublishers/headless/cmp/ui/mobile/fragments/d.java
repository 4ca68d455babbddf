/*
 * Two-argument counterpart of class c for vendor item callbacks. Every branch passes the vendor
 * name and the Boolean to v.i, with the tag "general" for code 0, "iab" for code 1, and "google"
 * for any other code.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.fragments;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import unnamed.KotlinLambda;

public final class d extends KotlinLambda implements Function2 {
    public final int e;
    public final v f;

    public d(v vendorListFragment, int i) {
        super(2);
        this.e = i;
        this.f = vendorListFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.e;
        Unit unit = Unit.INSTANCE;
        v vendorListFragment = this.f;
        switch (i) {
            case 0:
                String vendorName = (String) obj;
                boolean booleanValue = ((Boolean) obj2).booleanValue();
                // A null name throws NullPointerException here. A null Boolean would already have
                // failed when it was unboxed above.
                vendorName.getClass();
                v.i(vendorListFragment, vendorName, booleanValue, "general");
                return unit;
            case 1:
                String vendorName2 = (String) obj;
                boolean booleanValue2 = ((Boolean) obj2).booleanValue();
                vendorName2.getClass();
                v.i(vendorListFragment, vendorName2, booleanValue2, "iab");
                return unit;
            default:
                String vendorName3 = (String) obj;
                boolean booleanValue3 = ((Boolean) obj2).booleanValue();
                vendorName3.getClass();
                v.i(vendorListFragment, vendorName3, booleanValue3, "google");
                return unit;
        }
    }
}
