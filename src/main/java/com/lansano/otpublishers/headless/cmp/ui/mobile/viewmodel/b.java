/*
 * Banner view model: g holds the banner data object, and c() and d() read it to produce the title
 * and description. Each getter treats a null or empty configured value as missing. It then falls
 * back to a second field of the same data object, and returns null when g holds no data.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.viewmodel;

import android.app.Application;
import android.content.SharedPreferences;

import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK;

import unnamed.hf2;
import unnamed.hz2;
import unnamed.vb;

/**
 * View model holding the banner data in {@link #g} and resolving its title
 * and description, with fallbacks when the configured values are empty.
 */
public final class b extends vb {

    public final OTPublishersHeadlessSDK e;
    public final SharedPreferences f;

    public final hz2 g;

    // Publicly exposed state for consumers
    public final hz2 h;

    public b(Application application, OTPublishersHeadlessSDK sdk, SharedPreferences preferences) {
        super(application);
        this.e = sdk;
        this.f = preferences;

        this.g = new hz2();
        // h is the same reference as g, so whatever is written to g is what consumers of h
        // observe.
        this.h = g;
    }

    // region Field Getters

    public final String c() {
        hf2 data = g;
        com.lansano.otpublishers.headless.cmp.ui.datamodels.a bannerData =
                (com.lansano.otpublishers.headless.cmp.ui.datamodels.a) data.d();
        // Example: if t.g.f is "", the title becomes null and field h of the data object is
        // returned instead. With no data object at all, the fallback also yields null.
        String title = bannerData != null ? (String) bannerData.t.g.f : null;
        if (title == null || title.length() == 0) title = null;

        // Fallback
        if (title == null) {
            com.lansano.otpublishers.headless.cmp.ui.datamodels.a fallback =
                    (com.lansano.otpublishers.headless.cmp.ui.datamodels.a) data.d();
            return fallback != null ? fallback.h : null;
        }
        return title;
    }

    public final String d() {
        hf2 data = g;
        com.lansano.otpublishers.headless.cmp.ui.datamodels.a bannerData =
                (com.lansano.otpublishers.headless.cmp.ui.datamodels.a) data.d();
        // Same empty-to-null rule as c(): a description of "" falls back to field g of the data
        // object.
        String description = bannerData != null ? bannerData.t.k.c : null;
        if (description == null || description.length() == 0) description = null;

        if (description == null) {
            com.lansano.otpublishers.headless.cmp.ui.datamodels.a fallback =
                    (com.lansano.otpublishers.headless.cmp.ui.datamodels.a) data.d();
            return fallback != null ? fallback.g : null;
        }
        return description;
    }
    // endregion
}
