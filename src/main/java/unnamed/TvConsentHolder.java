/*
 * Bundles several unrelated roles in one class, picked by the constructor through variant, with
 * payload and context holding role-specific objects. Variant 5 is a consent-data callback for a TV
 * fragment: on success it clears a fetch-required flag, on failure it checks cached data, and both
 * then redraw the fragment. Variant 2 builds a registry once, variant 3 tracks requests in a weak
 * set plus a strong set, variant 1 looks up pointers in an input event, and variant 0, made by
 * getInstance, owns a connectivity monitor. Methods other than toString cast payload and context
 * without checking variant, so each works only on its own variant.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Trace;

import androidx.fragment.app.FragmentActivity;

import com.lansano.otpublishers.headless.Internal.Log.OTLogger;
import com.lansano.otpublishers.headless.Public.OTCallback;
import com.lansano.otpublishers.headless.Public.Response.OTResponse;
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.B;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONObject;

/**
 * Holder whose role is chosen by {@link #variant}; the meaning of
 * {@link #payload}, {@link #context} and {@link #useCached} depends on it.
 */
public final class TvConsentHolder implements ValueSupplier, OTCallback {

    /**
     * Holds the variant-0 object made lazily by getInstance; volatile lets the double-checked
     * locking publish a fully constructed object to other threads.
     */
    public static volatile TvConsentHolder instance;

    /**
     * Fixed at construction: 0 connectivity, 1 pointer event, 2 registry supplier, 3 request
     * tracker, 4 context with renderer, 5 fragment callback; only toString branches on it.
     */
    public final int variant;

    /**
     * Variant 0 holds the connectivity monitor, 1 the change map, 2 the registry source, 3 a weak
     * request set, 4 the application context and 5 the TV fragment.
     */
    public final Object payload;

    /**
     * Variants 0 and 3 hold a HashSet, 1 the pointer input event, 2 the module list, 4 the
     * renderer and 5 the hosting FragmentActivity.
     */
    public final Object context;

    /**
     * Variant 2 sets it on the first get so a second call is caught; variant 3 prints it as
     * isPaused; variant 4 stores the enabled flag; variant 5 uses it to choose fragment.a() over
     * fragment.i(null, false, false).
     */
    public boolean useCached;

    /**
     * Variant 2 only: the app module handed to the registry build with the other modules.
     */
    public AppModuleConfig appModule;

    /**
     * Variant 5 success path: if the fragment is added and its activity is alive, it clears the
     * fetch-required flag, calls g() on fragment.l and redraws; otherwise it only logs.
     */
    @Override
    public void onSuccess(OTResponse response) {
        // A null response throws NullPointerException here, before any UI work.
        response.getClass();
        B fragment = (B) payload;
        if (fragment.isAdded()) {
            Activity activity = fragment.getActivity();
            if (activity != null && !activity.isFinishing()) {
                // Preferences are updated only when fragment.f is non-null; the redraw below still
                // runs when it is null.
                Context context2 = fragment.f;
                if (context2 != null) {
                    SharedPreferences sharedPref = context2.getSharedPreferences("com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER", 0);
                    // Flag a_4 picks which storage file the multi-profile switch is read from, and
                    // whether the profile wrapper is built with mode 0 or mode 1.
                    boolean bool = com.moloco.sdk.internal.publisher.k0.a_4;
                    int profileFound = 1;
                    SharedPreferences sharedPreferences;
                    SharedPreferences sharedPreferences2;
                    // Use the active profile's preferences when multi-profile mode is enabled.
                    if (bool && PreferenceUtils.getBoolean((bool ? new StorageContext(context2, ".OT_CMP_DEFAULT_USER", 0) : new StorageContext(context2, "OTT_DEFAULT_USER", 0)).getPreferences(), "OT_ENABLE_MULTI_PROFILE", Boolean.FALSE)) {
                        // With no stored profile id the empty default is passed to the wrapper
                        // unchanged.
                        String string = sharedPref.getString("OT_ACTIVE_PROFILE_ID", "");
                        OTLogger.c("OTCMP", 3, "activeprofileId = " + string);
                        sharedPreferences = new com.lansano.otpublishers.headless.Internal.Preferences.a(context2, sharedPref, string, 0);
                        sharedPreferences2 = null;
                    } else if (PreferenceUtils.getBoolean((com.moloco.sdk.internal.publisher.k0.a_4 ? new StorageContext(context2, ".OT_CMP_DEFAULT_USER", 0) : new StorageContext(context2, "OTT_DEFAULT_USER", 0)).getPreferences(), "OT_ENABLE_MULTI_PROFILE", Boolean.FALSE)) {
                        String string = sharedPref.getString("OT_ACTIVE_PROFILE_ID", "");
                        sharedPreferences2 = new com.lansano.otpublishers.headless.Internal.Preferences.a(context2, sharedPref, string, 1);
                        sharedPreferences = null;
                    } else {
                        sharedPreferences = null;
                        sharedPreferences2 = null;
                        // With multi-profile off, profileFound 0 keeps the default preferences
                        // file.
                        profileFound = 0;
                    }

                    // When profileFound is 1 the wrapper built above replaces sharedPref, so the
                    // flag write below lands in the active profile.
                    if (com.moloco.sdk.internal.publisher.k0.a_4 && profileFound != 0) {
                        sharedPref = sharedPreferences;
                    } else if (profileFound != 0) {
                        sharedPref = sharedPreferences2;
                    }

                    sharedPref.getClass();
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.getClass();
                    // apply() changes the in-memory value at once but writes to disk
                    // asynchronously.
                    editor.putBoolean("OT_CMP_PC_DATA_FETCH_REQUIRED", false);
                    editor.apply();
                }
                com.lansano.otpublishers.headless.cmp.ui.tv.fragments.a context3;
                if ((context3 = fragment.l) != null) {
                    context3.g();
                }
                // Both this path and the failure path use the same redraw choice.
                if (useCached) {
                    fragment.a();
                } else {
                    fragment.i(null, false, false);
                }
                return;
            }
        }
        // Reached when the fragment is detached or its activity is null or finishing; nothing is
        // written then.
        OTLogger.c("OTCMP", 3, "OTCMPTVParentContainerFragment: Fragment not attached, skipping UI update");
    }

    /**
     * Variant 5 failure path: with the fragment attached and its activity alive, it reads consent
     * data cached in the constructor's activity preferences, redraws as onSuccess does when usable
     * data exists, and otherwise logs the failure. Any checked exception, such as a JSONException
     * from malformed cached text, is rethrown unchecked through sneakyThrow.
     */
    @Override
    public void onFailure(OTResponse response) {
        try {
            response.getClass();
            B fragment = (B) payload;
            if (fragment.isAdded()) {
                Activity activity = fragment.getActivity();
                if (activity != null && !activity.isFinishing()) {
                    com.lansano.otpublishers.headless.cmp.ui.tv.fragments.a context2;
                    if ((context2 = fragment.l) != null) {
                        context2.g();
                    }

                    // Unlike onSuccess, preferences come from the constructor's activity, not
                    // fragment.f; a null context throws NullPointerException and a context that is
                    // not a FragmentActivity throws ClassCastException.
                    FragmentActivity fragmentActivity = (FragmentActivity) context;
                    fragmentActivity.getClass();
                    new JSONObject();
                    new JSONObject();
                    int profileFound = 1;
                    ContextFactory contextFactory = new ContextFactory(fragmentActivity, 1);
                    new SynchronizedLazy(contextFactory);

                    SharedPreferences sharedPref = fragmentActivity.getSharedPreferences("com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER", 0);

                    boolean bool = com.moloco.sdk.internal.publisher.k0.a_4;
                    SharedPreferences sharedPreferences;
                    SharedPreferences sharedPreferences2;
                    // Use the active profile's preferences when multi-profile mode is enabled.
                    if (bool && PreferenceUtils.getBoolean((bool ? new StorageContext(fragmentActivity, ".OT_CMP_DEFAULT_USER", 0) : new StorageContext(fragmentActivity, "OTT_DEFAULT_USER", 0)).getPreferences(), "OT_ENABLE_MULTI_PROFILE", Boolean.FALSE)) {
                        String string = sharedPref.getString("OT_ACTIVE_PROFILE_ID", "");
                        OTLogger.c("OTCMP", 3, "activeprofileId = " + string);
                        sharedPreferences = new com.lansano.otpublishers.headless.Internal.Preferences.a(fragmentActivity, sharedPref, string, 0);
                        sharedPreferences2 = null;
                    } else if (PreferenceUtils.getBoolean((com.moloco.sdk.internal.publisher.k0.a_4 ? new StorageContext(fragmentActivity, ".OT_CMP_DEFAULT_USER", 0) : new StorageContext(fragmentActivity, "OTT_DEFAULT_USER", 0)).getPreferences(), "OT_ENABLE_MULTI_PROFILE", Boolean.FALSE)) {
                        String string = sharedPref.getString("OT_ACTIVE_PROFILE_ID", "");
                        sharedPreferences2 = new com.lansano.otpublishers.headless.Internal.Preferences.a(fragmentActivity, sharedPref, string, 1);
                        sharedPreferences = null;
                    } else {
                        profileFound = 0;
                        sharedPreferences = null;
                        sharedPreferences2 = null;
                    }

                    // The same profile selection as in onSuccess, so the reads below come from the
                    // active profile when multi-profile mode is on.
                    if (com.moloco.sdk.internal.publisher.k0.a_4 && profileFound != 0) {
                        sharedPref = sharedPreferences;
                    } else if (profileFound != 0) {
                        sharedPref = sharedPreferences2;
                    }

                    String str = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.t1.r(sharedPref, sharedPref);
                    String string = sharedPref.getString("OT_CMP_LI_STATUS_MAP", null);

                    // Non-empty strings are parsed as JSON, so malformed stored text throws
                    // JSONException and ends the handler before any fallback.
                    if (str != null && str.length() != 0) {
                        new JSONObject(str);
                    }

                    if (string != null && string.length() != 0) {
                        new JSONObject(string);
                    }

                    // Missing or empty OT_CMP_PC_DATA becomes an empty JSONObject rather than
                    // null, so R() always receives an object.
                    String string2 = sharedPref.getString("OT_CMP_PC_DATA", "");
                    JSONObject pcData;
                    if (string2 != null && string2.length() != 0) {
                        pcData = new JSONObject(string2);
                    } else {
                        pcData = new JSONObject();
                    }

                    String string3 = sharedPref.getString("OT_CMP_VENDOR_DATA", "");
                    // A null vendor string becomes empty, so the length check below cannot throw.
                    String vendorData = string3 != null ? string3 : "";
                    // Uses cached data only when R(pcData) is false and vendor data is non-empty;
                    // with no stored vendor text it always logs instead.
                    if (!com.moloco.sdk.internal.publisher.k0.R(pcData) && vendorData.length() != 0) {
                        OTLogger.c("OTCMP", 4, "OTCMPTVParentContainerFragment: Network fetch failed. Falling back to cached/offline PC data.");
                        if (useCached) {
                            fragment.a();
                        } else {
                            fragment.i(null, false, false);
                        }
                    } else {
                        OTLogger.g("OTCMP", "Failed to fetch PC Data and no cached data available: " + response);
                    }
                    return;
                }
            }
            OTLogger.c("OTCMP", 3, "OTCMPTVParentContainerFragment: Fragment not attached, skipping error handling");
        } catch (Throwable thrown) {
            // sneakyThrow always throws; the leading throw lets this catch block end abruptly
            // under the language's flow rules.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Double-checked locking: the outer read skips the lock once the instance exists, and the
     * inner check stops two threads from both creating one. The application context goes to the
     * monitor, and later calls ignore their argument.
     */
    public static TvConsentHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (TvConsentHolder.class) {
                if (instance == null) {
                    instance = new TvConsentHolder(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Variant 0 wires a memoized connectivity-manager supplier and a listener holding this object
     * into a monitor, choosing the implementation by API level, 24 and up versus older.
     */
    public TvConsentHolder(Context context) {
        variant = 0;
        this.context = new HashSet<>();
        ConnectivityManagerSupplier connectivityManager = new ConnectivityManagerSupplier(context, false);
        MemoizingSupplier memoizedConnectivityManager = new MemoizingSupplier(connectivityManager);
        ConnectivityListener listener = new ConnectivityListener(this);
        if (Build.VERSION.SDK_INT >= 24) {
            payload = new ConnectivityMonitorApi24(memoizedConnectivityManager, listener);
        } else {
            payload = new ConnectivityMonitorPreApi24(context, memoizedConnectivityManager, listener);
        }
    }

    /**
     * Variant 3 only: removes the request from both sets and calls clear() only if either set held
     * it. A null request returns true, and an untracked request returns false.
     */
    public boolean cancelRequest(Request request) {
        if (request == null) {
            return true;
        }

        boolean removed = ((Set) payload).remove(request);
        // The non-short-circuit |= still runs the second remove after the first succeeds, so a
        // request held in both sets leaves both.
        removed |= ((HashSet) context).remove(request);

        if (removed) {
            request.clear();
        }

        return removed;
    }

    /**
     * Variant 1 only: searches the event's pointers in order for the first one with a matching id
     * and returns its issuesEnterExit, or false when none matches; for example, an absent id 7
     * gives false.
     */
    public boolean containsTrackerId(long id) {
        Object obj;
        Iterator<Object> iterator = ((ArrayList) ((PointerInputEvent) context).pointers).iterator();
        while (true) {
            if (!iterator.hasNext()) {
                obj = null;
                break;
            }
            obj = iterator.next();
            PointerInputEventData pointer = (PointerInputEventData) obj;
            if (pointer.id == id) {
                break;
            }
        }
        PointerInputEventData pointer = (PointerInputEventData) obj;
        boolean result = false;
        if (pointer != null) {
            result = pointer.issuesEnterExit;
        }
        return result;
    }

    /**
     * Variant 2 only: the first call builds the registry from payload, the module list and
     * appModule inside a trace section. Any later call, including a reentrant one made during the
     * build, reaches throwIllegalStateMessage instead.
     */
    @Override
    public Object get() {
        if (!useCached) {
            // Set before the build, so a nested get() made from inside createRegistry is detected.
            useCached = true;
            Trace.beginSection(TraceUtils.truncateTag("Glide registry"));
            try {
                Object result = RegistryFactory.createRegistry((com.bumptech.glide.a) payload, (ArrayList) context, appModule);
                return result;
            } finally {
                Trace.endSection();
            }
        } else {
            Preconditions.throwIllegalStateMessage("Recursive Registry initialization! In your AppGlideModule and LibraryGlideModules, Make sure you're using the provided Registry rather calling glide.getRegistry()!");
        }
        // Reached only if throwIllegalStateMessage returns normally.
        return null;
    }

    @Override
    public String toString() {
        // Variant 3 appends the weak set's size and useCached as numRequests and isPaused; other
        // variants use the default Object form.
        switch (variant) {
            case 3:
                return StringUtils.appendBoolean("}",
                        new StringBuilder().append(super.toString()).append("{numRequests=").append(((Set) payload).size())
                                .append(", isPaused="), useCached);
            default:
                return super.toString();
        }
    }

    /**
     * Variant 5 takes the fragment to redraw, the redraw choice and the activity whose preferences
     * onFailure reads.
     */
    public TvConsentHolder(B fragment, boolean useCached, FragmentActivity activity) {
        variant = 5;
        this.payload = fragment;
        this.useCached = useCached;
        this.context = activity;
    }

    /**
     * Variant 3: the set backed by a WeakHashMap lets its requests be collected once nothing else
     * references them, while context holds requests strongly.
     */
    public TvConsentHolder() {
        variant = 3;
        payload = Collections.newSetFromMap(new WeakHashMap<>());
        context = new HashSet<>();
    }

    /**
     * Variant 1 stores the change map and the event whose pointers containsTrackerId scans.
     */
    public TvConsentHolder(LinkedHashMap changes, PointerInputEvent event) {
        variant = 1;
        this.payload = changes;
        this.context = event;
    }

    /**
     * Variant 4: getClass() throws at once on a null renderer, and none of this class's methods
     * reads these fields for this variant.
     */
    public TvConsentHolder(Context appContext, boolean enabled, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.x renderer) {
        variant = 4;
        renderer.getClass();
        this.payload = appContext;
        this.useCached = enabled;
        this.context = renderer;
    }

    /**
     * Variant 2 stores the inputs for the one-time registry build in get().
     */
    public TvConsentHolder(com.bumptech.glide.a glide, ArrayList modules, AppModuleConfig appModule) {
        variant = 2;
        this.payload = glide;
        this.context = modules;
        this.appModule = appModule;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original exception propagates unchanged and
        // callers need not declare it.
        throw (T) thrown;
    }
}
