/*
 * Builds the SDK list shown to the user. c() resolves the active preferences, starting from the
 * OT_CMP_DEFAULT_USER file and using the same multi-profile rule as factory a. It parses the
 * stored groups, passes them with the ids from s to cmp.b.b, and turns each returned JSON object
 * into an item with id, name, description and two k values. It then applies the text filter m,
 * stores the items in t and calls e(), which derives v from them. d() checks the ids in s, or r as
 * a fallback, with the checker e. Any exception in c() is rethrown unchecked.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.viewmodel;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.moloco.sdk.internal.publisher.k0;
import com.moloco.sdk.internal.publisher.o0;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.t1;
import com.lansano.otpublishers.headless.Internal.Log.OTLogger;
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK;
import com.lansano.otpublishers.headless.cmp.ui.datamodels.g;
import com.lansano.otpublishers.headless.cmp.ui.datamodels.i;
import com.lansano.otpublishers.headless.cmp.ui.datamodels.k;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.gh4;
import unnamed.hf2;
import unnamed.hz2;
import unnamed.i51;
import unnamed.jp4;
import unnamed.lz;
import unnamed.m52;
import unnamed.oi;
import unnamed.td4;
import unnamed.vb;

/**
 * View model for the SDK list: builds the items in {@link #t} from the stored
 * groups and the consent status of each SDK id, optionally filtered by the
 * text in {@link #m}.
 */
public final class d extends vb {

    public OTPublishersHeadlessSDK f;
    public String h;
    public String i;
    public String j;
    public boolean k_2;
    public String l;
    public g w;
    public final com.moloco.sdk.acm.eventprocessing.d e;
    public boolean g;
    /**
     * Filter text for c(); the empty default keeps every item.
     */
    public String m;
    public final com.moloco.sdk.acm.eventprocessing.d n;
    public final com.lansano.otpublishers.headless.Internal.Helper.b o;
    public final ArrayList p;
    public final LinkedHashMap q;
    /**
     * Fallback ids for d(). It starts empty, so d() returns false while s is also empty.
     */
    public String[] r;
    public final hz2 s;
    public final hz2 t;
    public final hz2 u;
    public final hz2 v;

    public d(Application application, com.moloco.sdk.acm.eventprocessing.d consentChecker) {
        super(application);
        this.e = consentChecker;
        this.g = true;
        this.m = "";
        this.n = new com.moloco.sdk.acm.eventprocessing.d(d_3, 10);
        this.o = new com.lansano.otpublishers.headless.Internal.Helper.b(d_3);
        this.p = new ArrayList<>();
        this.q = new LinkedHashMap<>();
        this.r = new String[0];

        i51 emptyList;

        this.s = new hz2(emptyList = i51.b);
        this.t = new hz2(emptyList);
        this.u = new hz2();
        this.v = new hz2();
    }

    public final void c() {
        try {
            new JSONArray();
            new JSONObject();
            new JSONObject();
            Context context = this.d_3;
            m52 storage = new m52(context, 1);
            new gh4(storage);

            SharedPreferences prefs = context.getSharedPreferences(
                    "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER", 0);

            boolean cmpStorage = k0.a_4;
            SharedPreferences cmpProfilePreferences;
            boolean isMultiProfileMode;
            SharedPreferences profilePreferences;

            // Same profile selection as factory a: the wrapper gets mode 0 under k0.a_4 and 1
            // otherwise. With multi-profile off, prefs stays the file opened above.
            if (cmpStorage && jp4.B((cmpStorage
                            ? new lz(context, ".OT_CMP_DEFAULT_USER", 0)
                            : new lz(context, "OTT_DEFAULT_USER", 0)).e(),
                    "OT_ENABLE_MULTI_PROFILE", Boolean.FALSE)) {
                String activeProfileId = prefs.getString("OT_ACTIVE_PROFILE_ID", "");
                OTLogger.c("OTCMP", 3, "activeprofileId = " + activeProfileId);
                cmpProfilePreferences = new com.lansano.otpublishers.headless.Internal.Preferences.a(context, prefs,
                        activeProfileId, 0);
                isMultiProfileMode = true;
                profilePreferences = null;
            } else if (jp4.B((k0.a_4
                            ? new lz(context, ".OT_CMP_DEFAULT_USER", 0)
                            : new lz(context, "OTT_DEFAULT_USER", 0)).e(),
                    "OT_ENABLE_MULTI_PROFILE", Boolean.FALSE)) {
                String activeProfileId = prefs.getString("OT_ACTIVE_PROFILE_ID", "");
                profilePreferences = new com.lansano.otpublishers.headless.Internal.Preferences.a(context, prefs,
                        activeProfileId, 1);
                isMultiProfileMode = true;
                cmpProfilePreferences = null;
            } else {
                isMultiProfileMode = false;
                cmpProfilePreferences = null;
                profilePreferences = null;
            }

            // Switch to the active profile's preferences when multi-profile is enabled.
            if (k0.a_4 && isMultiProfileMode) {
                prefs = cmpProfilePreferences;
            } else if (isMultiProfileMode) {
                prefs = profilePreferences;
            }

            // Stored status maps are parsed here only to validate them
            String statusMapStr = t1.r(prefs, prefs);
            String liStatusMapStr = prefs.getString("OT_CMP_LI_STATUS_MAP", null);

            // A malformed stored map makes the JSONObject constructor throw JSONException, which
            // ends c() through the catch below before t is updated.
            if (statusMapStr != null && statusMapStr.length() != 0) new JSONObject(statusMapStr);
            if (liStatusMapStr != null && liStatusMapStr.length() != 0) new JSONObject(liStatusMapStr);

            JSONArray emptyGroups = new JSONArray();
            String rawPcGroups = prefs.getString("OT_CMP_PC_GROUPS", "");
            // A missing or empty OT_CMP_PC_GROUPS value becomes an empty array instead of a parse
            // error.
            JSONArray pcGroups = (rawPcGroups != null && rawPcGroups.length() != 0)
                    ? new JSONArray(rawPcGroups) : emptyGroups;
            // The ids taken from s via t1.p are passed with pcGroups to cmp.b.b, and the returned
            // array drives the loop below.
            JSONArray sdkArray = com.lansano.otpublishers.headless.cmp.b.b((List) t1.p(this.s), pcGroups);

            o0 extractStatus = new o0(
                    1,
                    this,
                    d.class,
                    "getConsentStatus",
                    "getConsentStatus(Ljava/lang/String;)I",
                    0,
                    15
            );

            ArrayList items = new ArrayList<>();
            int length = sdkArray.length();
            for (int index = 0; index < length; index++) {
                JSONObject obj = sdkArray.getJSONObject(index);
                // Each field is read separately with getString or getInt, and the catch keeps the
                // default set beforehand. So an entry without SdkId gets id "-1", without
                // toggleStatus gets -1, without Name gets "", and without Description null.
                String id = "-1";
                try {
                    id = obj.getString("SdkId");
                } catch (Exception ignored) {
                }
                if (id == null) id = "-1";

                // The int state comes from extractStatus.invoke(id); an entry lacking SdkId is
                // looked up under "-1".
                int state = ((Number) extractStatus.invoke(id)).intValue();

                int toggle = -1;
                try {
                    toggle = obj.getInt("toggleStatus");
                } catch (Exception ignored) {
                }
                String name = "";
                try {
                    name = obj.getString("Name");
                } catch (Exception ignored) {
                }
                if (name == null) name = "";
                String desc = null;
                try {
                    desc = obj.getString("Description");
                } catch (Exception ignored) {
                }

                // 0 maps to Deny, 1 to Grant, anything else to NoToggle
                k stateEnum = state != 0 ? state != 1 ? k.NoToggle : k.Grant : k.Deny;
                // Example: a state of 1 with a toggleStatus of 0 gives Grant and Deny. A missing
                // toggleStatus (-1) or a value of 2 gives NoToggle.
                k toggleEnum = toggle != 0 ? toggle != 1 ? k.NoToggle : k.Grant : k.Deny;

                items.add(new i(id, name, desc, stateEnum, toggleEnum));
            }

            // Apply name filter (if set), ignoring case
            if (this.m.length() > 0) {
                // The filtered copy keeps the original order, and items for which td4.D0 is false
                // are dropped.
                ArrayList filteredList = new ArrayList<>();
                int size = items.size();
                int index = 0;
                while (index < size) {
                    Object item = items.get(index);
                    index++;
                    if (td4.D0(((i) item).b, this.m, true)) {
                        filteredList.add(item);
                    }
                }
                items = filteredList;
            }

            // t is set before e() runs because e() reads the list back from t.
            this.t.k(items);
            e();
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the original Throwable, so callers see the JSONException itself
            // rather than a wrapper.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns true as soon as the consent checker rejects one of the ids in
     * {@link #s}, or in {@link #r} when {@link #s} holds none.
     */
    public final boolean d() {
        hf2 ids = this.s;
        Collection idCollection = (Collection) ids.d();
        List idList;
        // A null or empty value in s switches to r, converted to a list by oi.I0.
        if (idCollection != null && !idCollection.isEmpty()) {
            idList = (List) ids.d();
        } else {
            idList = oi.I0(this.r);
        }

        int size = idList.size();
        for (int index = 0; index < size; index++) {
            String itemId = (String) idList.get(index);
            // Stops at the first id for which e.o() is false. Example: ids [x, y] where only o(y)
            // is false return true after two checks, while an empty list returns false.
            if (!this.e.o(itemId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets {@link #v} to true when no item in {@link #t} is denied.
     */
    public final void e() {
        Iterable items = (Iterable) t1.p(this.t);
        boolean hasDenied = false;
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            // Only field d of each item is compared, and the loop stops at the first Deny.
            if (((i) iterator.next()).d == k.Deny) {
                hasDenied = true;
                break;
            }
        }
        // Example: items holding Grant and NoToggle give v = true, and one Deny gives false. An
        // empty list also gives true.
        this.v.k(!hasDenied);
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so no throws clause is needed there.
        // The cast is erased at runtime, so the original Throwable is thrown unchanged.
        throw (T) thrown;
    }
}
