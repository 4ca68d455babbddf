/*
 * Holds three vendor lists and picks one by the filter string in m. f() reads the vendor list UI
 * JSON for that filter from SDK instance i. When the purpose map for that filter is non-empty, it
 * narrows the JSON with that map: o through j for iab, p_2 for general. It then passes the JSON
 * with h through freeze.d.l and stores the converted list in q, r or s. Finally it hands the JSON
 * to j.setFilteredList and sets n from whether the chosen list has a denied vendor. c() resolves
 * the background colour from l with a theme-based default. d(String, String) parses JSON, logging
 * and returning null instead of throwing.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.viewmodel;

import android.app.Application;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.t1;
import com.lansano.otpublishers.headless.Internal.Log.OTLogger;
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK;
import com.lansano.otpublishers.headless.Public.uiutils.OTVendorUtils;
import com.lansano.otpublishers.headless.cmp.ui.datamodels.g;
import com.lansano.otpublishers.headless.cmp.ui.datamodels.n;
import com.lansano.otpublishers.headless.cmp.ui.datamodels.p;
import com.lansano.otpublishers.headless.cmp.ui.datamodels.q;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.hz2;
import unnamed.vb;

/**
 * View model for the vendor lists (iab, google and general); the list shown
 * is chosen by the filter type in {@link #m}.
 */
public final class e extends vb {
    /**
     * Theme id read by c(); the value 11 selects the dark default background.
     */
    public int g;
    /**
     * May stay null. f() then treats every vendor list UI as absent and builds empty JSON.
     */
    public OTPublishersHeadlessSDK i;
    public OTVendorUtils j;
    public g k;
    public final com.moloco.sdk.acm.eventprocessing.d e;
    public final com.lansano.otpublishers.headless.Internal.Helper.a f;
    public String h;
    public final hz2 l;
    public final hz2 m;
    public final hz2 n;
    public final hz2 o;
    public final hz2 p_2;
    public final hz2 q;
    public final hz2 r;
    public final hz2 s;

    public e(Application application, com.moloco.sdk.acm.eventprocessing.d eventProcessor) {
        super(application);
        this.e = eventProcessor;
        this.f = new com.lansano.otpublishers.headless.Internal.Helper.a(application, 2);
        this.h = "";

        this.l = new hz2();
        // Starts as "iab", so e() is true and f() builds the iab list until the filter changes.
        this.m = new hz2("iab");
        this.n = new hz2();

        // o and p_2 start as empty maps, so f() uses the unnarrowed vendor list UI until one of
        // them is filled.
        this.o = new hz2(new LinkedHashMap());
        this.p_2 = new hz2(new LinkedHashMap());

        this.q = new hz2();
        this.r = new hz2();
        this.s = new hz2();
    }

    // --- Helper to parse JSON safely ---
    public static JSONObject d(String str, String name) {
        // When a.h(str) is true the input is logged and null is returned, as it is for JSON that
        // fails to parse; callers must handle null.
        if (com.lansano.otpublishers.headless.Internal.a.h(str)) {
            OTLogger.g("VendorsList", name.concat(" is empty. Data should have been fetched by isPCFetchRequired() check."));
            return null;
        }
        try {
            return new JSONObject(str);
        } catch (JSONException ex) {
            OTLogger.g("VendorsList", "Failed to parse " + name + " JSON: " + ex.getMessage());
            return null;
        }
    }

    // --- Resolved Properties ---

    // Falls back to a dark background for theme 11, white otherwise.
    public final String c() {
        String bg = ((q) t1.p(this.l)).a;
        // An empty background string is treated like a missing one, so "" also gets the theme
        // default.
        if (bg == null || bg.length() == 0) bg = null;
        if (bg == null) return (g == 11) ? "#2F2F2F" : "#FFFFFF";
        return bg;
    }

    public final boolean e() {
        // The comparison ignores case, so "IAB" also counts as the iab filter.
        return "iab".equalsIgnoreCase((String) t1.p(this.m));
    }

    // --- Logic ---

    public final void f() {
        JSONObject json;

        String filterType = (String) this.m.d();
        if (filterType != null) {
            // The switch compares hashCode and then equals. A string whose hash matches a case but
            // whose text differs falls to an empty JSONObject, as does any unknown filter, and
            // then no list is updated.
            switch (filterType.hashCode()) {
                case -1240244679:
                    if (filterType.equals("google")) {
                        JSONObject vendorListUI = this.i != null ? this.i.getVendorListUI("google") : null;
                        // The google list gets no purpose-map narrowing. Like iab it is converted
                        // with freeze.d.k(1, ...), while general uses 2 and passes true to
                        // freeze.d.l.
                        json = vendorListUI != null ? com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.freeze.d.l(false, this.h, vendorListUI, vendorListUI) : new JSONObject();
                        this.r.k(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.freeze.d.k(1, json));
                        break;
                    } else {
                        json = new JSONObject();
                        break;
                    }
                case -80148248:
                    if (filterType.equals("general")) {
                        JSONObject vendors;
                        if (!((Map) t1.p(this.p_2)).isEmpty()) {
                            Map mapData = (Map) t1.p(this.p_2);
                            JSONObject listUI = this.i != null ? this.i.getVendorListUI("general") : null;
                            // A non-empty p_2 is applied through Helper.a.b together with the
                            // general list UI.
                            vendors = com.lansano.otpublishers.headless.Internal.Helper.a.b(mapData, listUI);
                        } else {
                            vendors = this.i != null ? this.i.getVendorListUI("general") : null;
                        }

                        json = vendors != null ? com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.freeze.d.l(true, this.h, vendors, vendors) : new JSONObject();
                        this.s.k(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.freeze.d.k(2, json));
                        break;
                    } else {
                        json = new JSONObject();
                        break;
                    }
                case 104010:
                    if (filterType.equals("iab")) {
                        JSONObject vendors;
                        if (!((Map) t1.p(this.o)).isEmpty()) {
                            OTVendorUtils utils = this.j;
                            if (utils != null) {
                                Map mapData = (Map) t1.p(this.o);
                                JSONObject listUI = this.i != null ? this.i.getVendorListUI("iab") : null;
                                // With a non-empty o but no j, vendors stays null and q receives
                                // the conversion of an empty JSONObject.
                                vendors = utils.getVendorsByPurpose(mapData, listUI);
                            } else {
                                vendors = null;
                            }
                        } else {
                            vendors = this.i != null ? this.i.getVendorListUI("iab") : null;
                        }

                        json = vendors != null ? com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.freeze.d.l(false, this.h, vendors, vendors) : new JSONObject();
                        this.q.k(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.freeze.d.k(1, json));
                        break;
                    } else {
                        json = new JSONObject();
                        break;
                    }
                default:
                    json = new JSONObject();
                    break;
            }
        } else {
            json = new JSONObject();
        }

        // m is read again for this second phase; a null filter skips both setFilteredList and the
        // update of n.
        filterType = (String) this.m.d();
        if (filterType != null) {
            OTVendorUtils utils = this.j;
            if (utils != null) {
                // Receives the json built above, or an empty object when the filter matched no
                // branch.
                utils.setFilteredList(filterType, json, true);
            }
            // Whether any vendor of the current list is denied; null while the list is unset
            Boolean b;
            // Any filter other than google or general, including unknown ones, checks the iab list
            // in q.
            if (filterType.equals("google")) {
                List list = (List) this.r.d();
                if (list != null) {
                    boolean z = false;
                    Iterator itr = list.iterator();
                    while (itr.hasNext()) {
                        if (((n) itr.next()).c == p.Deny) {
                            z = true;
                            break;
                        }
                    }
                    b = z;
                } else {
                    b = null;
                }
            } else if (filterType.equals("general")) {
                List list = (List) this.s.d();
                if (list != null) {
                    boolean z = false;
                    Iterator itr = list.iterator();
                    while (itr.hasNext()) {
                        if (((n) itr.next()).c == p.Deny) {
                            z = true;
                            break;
                        }
                    }
                    b = z;
                } else {
                    b = null;
                }
            } else {
                List list = (List) this.q.d();
                if (list != null) {
                    boolean z = false;
                    Iterator itr = list.iterator();
                    while (itr.hasNext()) {
                        if (((n) itr.next()).c == p.Deny) {
                            z = true;
                            break;
                        }
                    }
                    b = z;
                } else {
                    b = null;
                }
            }

            // Inverted so that n tells whether no vendor is denied. Example: a list containing one
            // Deny gives b = true and n = false, and an empty list gives n = true. An unset list
            // leaves n null.
            Boolean b1 = b != null ? !b : null;
            this.n.k(b1);
        }
    }
}
