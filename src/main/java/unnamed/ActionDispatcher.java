/*
 * Bundles many small callbacks, adapters and tasks into one class. Each instance holds a kind code
 * and a single target object, and every interface method casts the target to the type it needs and
 * acts on it. Methods that serve several kinds switch on kind, so the same call may forward, log
 * or ignore its input depending on how the instance was built. Both fields are fixed by the
 * constructor, and one constructor also wires a small object graph around a holder whose provider
 * is set once. Other paths digest slices of a byte buffer, route JSON configs to registered
 * handlers, and gather adapter signals into a background task.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.os.Binder;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzea;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.client.zzu;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzg;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.nonagon.signalgeneration.zzbc;
import com.google.android.gms.common.util.Predicate;
import com.google.android.gms.internal.ads.zzadd;
import com.google.android.gms.internal.ads.zzadn;
import com.google.android.gms.internal.ads.zzaek;
import com.google.android.gms.internal.ads.zzafu;
import com.google.android.gms.internal.ads.zzamd;
import com.google.android.gms.internal.ads.zzbil$zzb;
import com.google.android.gms.internal.ads.zzbjg;
import com.google.android.gms.internal.ads.zzbla;
import com.google.android.gms.internal.ads.zzbsl;
import com.google.android.gms.internal.ads.zzbth;
import com.google.android.gms.internal.ads.zzbug;
import com.google.android.gms.internal.ads.zzbul;
import com.google.android.gms.internal.ads.zzbxt;
import com.google.android.gms.internal.ads.zzbyz;
import com.google.android.gms.internal.ads.zzcbv;
import com.google.android.gms.internal.ads.zzcea;
import com.google.android.gms.internal.ads.zzcfq;
import com.google.android.gms.internal.ads.zzcgo;
import com.google.android.gms.internal.ads.zzcgs;
import com.google.android.gms.internal.ads.zzcje;
import com.google.android.gms.internal.ads.zzclm;
import com.google.android.gms.internal.ads.zzcsj;
import com.google.android.gms.internal.ads.zzcsl;
import com.google.android.gms.internal.ads.zzcsm;
import com.google.android.gms.internal.ads.zzcun;
import com.google.android.gms.internal.ads.zzcyj;
import com.google.android.gms.internal.ads.zzczp;
import com.google.android.gms.internal.ads.zzdcw;
import com.google.android.gms.internal.ads.zzdef;
import com.google.android.gms.internal.ads.zzdgg;
import com.google.android.gms.internal.ads.zzdjg;
import com.google.android.gms.internal.ads.zzdjm;
import com.google.android.gms.internal.ads.zzdjn;
import com.google.android.gms.internal.ads.zzdmi;
import com.google.android.gms.internal.ads.zzdmy;
import com.google.android.gms.internal.ads.zzdua;
import com.google.android.gms.internal.ads.zzdxf;
import com.google.android.gms.internal.ads.zzecw;
import com.google.android.gms.internal.ads.zzedd;
import com.google.android.gms.internal.ads.zzeem;
import com.google.android.gms.internal.ads.zzegq;
import com.google.android.gms.internal.ads.zzeib;
import com.google.android.gms.internal.ads.zzejg;
import com.google.android.gms.internal.ads.zzele;
import com.google.android.gms.internal.ads.zzemt;
import com.google.android.gms.internal.ads.zzeqf;
import com.google.android.gms.internal.ads.zzesu;
import com.google.android.gms.internal.ads.zzesy;
import com.google.android.gms.internal.ads.zzeu;
import com.google.android.gms.internal.ads.zzfco;
import com.google.android.gms.internal.ads.zzfis;
import com.google.android.gms.internal.ads.zzfit;
import com.google.android.gms.internal.ads.zzfkq;
import com.google.android.gms.internal.ads.zzflm;
import com.google.android.gms.internal.ads.zzflo;
import com.google.android.gms.internal.ads.zzfmd;
import com.google.android.gms.internal.ads.zzfpi;
import com.google.android.gms.internal.ads.zzfpp;
import com.google.android.gms.internal.ads.zzfqc;
import com.google.android.gms.internal.ads.zzfqj;
import com.google.android.gms.internal.ads.zzfqw;
import com.google.android.gms.internal.ads.zzfvx;
import com.google.android.gms.internal.ads.zzguz;
import com.google.android.gms.internal.ads.zzgxm;
import com.google.android.gms.internal.ads.zzhb;
import com.google.android.gms.internal.ads.zzhcf;
import com.google.android.gms.internal.ads.zzhcv;
import com.google.android.gms.internal.ads.zzhcx;
import com.google.android.gms.internal.consent_sdk.zzap;
import com.google.android.gms.internal.consent_sdk.zzaz;
import com.google.android.gms.internal.consent_sdk.zzbe;
import com.google.android.gms.internal.consent_sdk.zzbf;
import com.google.android.gms.internal.consent_sdk.zzbs;
import com.google.android.gms.internal.consent_sdk.zzby;
import com.google.android.gms.internal.consent_sdk.zzca;
import com.google.android.gms.internal.consent_sdk.zzce;
import com.google.android.gms.internal.consent_sdk.zztf;
import com.google.android.gms.internal.consent_sdk.zztg;
import com.google.android.gms.internal.consent_sdk.zzti;

import j$.util.Objects;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance answers only the methods that match its kind and target. Any other method casts the
 * target to a type it is not and throws ClassCastException.
 */
public final class ActionDispatcher implements zzadd, zzaz, zzhb, DigestSource, Predicate, zzcgs, InitializationCompleteCallback, zzhcv, zzfvx, zzfpi, zzdjm, zzbyz, VolumeListener, zzcyj, zzg, zzhcf, zzfit,

        MessageInfoFactory, SplitStrategy {
    // Selects which of the bundled behaviours this instance performs.
    public final int kind;
    /**
     * Its runtime type is whatever the chosen kind expects, and methods cast it without checking.
     */
    public final Object target;

    /**
     * Builds kind 1. The target becomes a fresh zztf holder, and the zzce loader receives that
     * holder before its provider exists. The provider built afterwards from the loader is stored
     * into the holder, so the two reach each other through it.
     */
    public ActionDispatcher(ConsentComponent component, zzbs params) {
        this.kind = 1;
        zzti instanceFactory = component.instanceFactory;
        zztg contextProvider = zztg.a(new zzca(instanceFactory));
        // params must be non-null; otherwise construction ends in an exception and no object is
        // returned.
        if (params == null) {
            Checks.throwNull("instance cannot be null");
            throw null;
        }
        zzti paramsFactory = new zzti(params);
        this.target = new zztf();
        zzti factory = component.instanceFactory;
        zztg loaderProvider = component.loaderProvider;
        zzap store = component.store;
        zztg sharedProvider = component.sharedProvider;
        zzce loader = new zzce(factory, contextProvider, loaderProvider, store, (zztf) this.target, sharedProvider);
        Object delegate = this.target;
        zzby builder = new zzby(contextProvider, loader);
        zztg infoProvider = component.infoProvider;
        zztg callbackProvider = component.callbackProvider;
        zztg provider = zztg.a(new zzbf(factory, infoProvider, contextProvider, sharedProvider, paramsFactory, builder, callbackProvider));
        // The holder's provider may be assigned only once, so a second assignment is rejected
        // rather than replacing the first.
        if (((zztf) delegate).b != null) {
            StateErrors.throwAlreadySet();
            throw null;
        }
        ((zztf) delegate).b = provider;
    }

    /**
     * The caller chooses the kind code and its matching target, and nothing checks that the two
     * fit together.
     */
    public ActionDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Kind 5 keeps the callback as its target; a null engine throws NullPointerException, so no
     * instance is returned.
     */
    public ActionDispatcher(zzbul engine, zzbug callback) {
        this.kind = 5;
        this.target = callback;
        Objects.requireNonNull(engine);
    }

    public ActionDispatcher(zzdua source, zzcgo result) {
        this.kind = 15;
        this.target = result;
        Objects.requireNonNull(source);
    }

    /**
     * Kind 3 stores a slice, so index 0 is the caller's current position and the capacity equals
     * the remaining bytes. For position 100 and limit 300 the view holds 200 bytes, and later
     * position changes on the caller's buffer do not move it.
     */
    public ActionDispatcher(ByteBuffer buffer) {
        this.kind = 3;
        this.target = buffer.slice();
    }

    public ActionDispatcher(int i, Object first, Object second) {
        this.kind = i;
        this.target = second;
    }

    private void suppressFailure(Throwable th) {
    }

    private void suppressNotice(Throwable th) {
    }

    private void suppressError(Throwable th) {
    }

    /**
     * Feeds bytes from offset to offset + length of the stored buffer to every digest. Position
     * and limit are changed under the buffer's lock so concurrent calls cannot interleave, and one
     * slice taken inside the lock is shared by all digests. For offset 10 and length 4, each
     * digest receives bytes 10 through 13.
     */
    @Override
    public final void updateDigests(MessageDigest[] digests, long offset, int length) {
        ByteBuffer byteBuffer = (ByteBuffer) this.target;
        ByteBuffer slice;
        synchronized (byteBuffer) {
            // The offset is narrowed to int, so it must lie within the buffer's int index range.
            int start = (int) offset;
            ((Buffer) byteBuffer).limit(start + length);
            ((Buffer) byteBuffer).position(start);
            slice = byteBuffer.slice();
        }
        for (MessageDigest digest : digests) {
            ((Buffer) slice).position(0);
            digest.update(slice);
        }
    }

    /**
     * Passes on the UID of the process whose binder transaction is being handled; outside a
     * transaction this is the current process's own UID.
     */
    @Override
    public final FutureResult c(zzcbv request) {
        return ((zzejg) ((zzeib) this.target).c.zzb()).T3(request, Binder.getCallingUid());
    }

    @Override
    public final zzdcw e(zzfis request) {
        return ((zzfkq) this.target).b(request);
    }

    @Override
    public final void f(long timeUs, zzeu data) {
        zzafu.a(timeUs, data, ((zzamd) this.target).I);
    }

    /**
     * The new volume is stored and b(false) called only when it differs from the current value,
     * but q0(renderer.M) always runs.
     */
    @Override
    public final void g(float volume) {
        zzadn renderer = (zzadn) this.target;
        zzaek settings = renderer.I0.b;
        if (settings.e != volume) {
            settings.e = volume;
            settings.b(false);
        }
        renderer.q0(renderer.M);
    }

    /**
     * Reads the provider that the kind 1 constructor installed into the holder.
     */
    public final zzbe get() {
        return (zzbe) ((zztf) this.target).zzb();
    }

    /**
     * A RemoteException from the call is rethrown wrapped in zzfmd, so callers handle one
     * exception type.
     */
    @Override
    public final zzea zza_6() throws zzfmd {
        try {
            return ((zzbxt) ((zzemt) this.target).b).zzh();
        } catch (RemoteException e) {
            throw new zzfmd(e);
        }
    }

    /**
     * The capacity is the number of bytes that were remaining when the dispatcher was built.
     */
    @Override
    public final long zza_5() {
        return (long) ((ByteBuffer) this.target).capacity();
    }

    /**
     * Kind 10 routes configs to handlers and returns the response, and kind 21 passes the database
     * to zzele.f and returns null. Every other kind calls zza on the target when the flag is on
     * and returns the input unchanged.
     */
    @Override
    public final Object zza_7(Object obj) {
        int i = 0;
        switch (this.kind) {
            case 10:
                zzczp loader = (zzczp) this.target;
                zzflo response = (zzflo) obj;
                zzcsj handlers = loader.d;
                ArrayList configs = response.b.c;
                int size = configs.size();
                while (i < size) {
                    zzflm config = (zzflm) configs.get(i);
                    i++;
                    Map jsonHandlers = handlers.a;
                    String name = config.a;
                    JSONObject json = config.b;
                    // A config whose name has a JSON handler goes only to that handler. The map
                    // handler with the same name is tried only when no JSON handler matches, and
                    // configs with a null JSON body reach neither.
                    if (jsonHandlers.containsKey(name) && json != null) {
                        ((zzcsm) jsonHandlers.get(name)).a(json);
                    } else {
                        Map mapHandlers = handlers.b;
                        if (mapHandlers.containsKey(name) && json != null) {
                            zzcsl handler = (zzcsl) mapHandlers.get(name);
                            // Flattens top-level values to their string form, so {"a":1,"b":"x"}
                            // becomes a map of a to "1" and b to "x".
                            HashMap values = new HashMap();
                            Iterator<String> keys = json.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                String value = json.optString(key);
                                if (value != null) {
                                    values.put(key, value);
                                }
                            }
                            handler.a(values);
                        }
                    }
                }
                return response;
            case 21:
                zzu logger = (zzu) this.target;
                zzele.f((SQLiteDatabase) obj, logger);
                return null;
            default:
                // The flag is read on every call, so switching it changes behaviour without
                // rebuilding the dispatcher.
                if (((Boolean) zzbla.c.c()).booleanValue()) {
                    ((zzfqw) this.target).zza();
                }
                return obj;
        }
    }

    /**
     * Asks the two stored factories in array order and uses the first that supports the class, so
     * the first wins when both do.
     */
    @Override
    public final MessageInfo messageInfoFor(Class cls) {
        for (int i = 0; i < 2; i++) {
            MessageInfoFactory factory = ((MessageInfoFactory[]) this.target)[i];
            if (factory.isSupported(cls)) {
                return factory.messageInfoFor(cls);
            }
        }
        Failures.fail("No factory is available for message type: ".concat(cls.getName()));
        return null;
    }

    /**
     * Returns true when either of the first two factories accepts the class; the array must hold
     * at least two entries.
     */
    @Override
    public final boolean isSupported(Class cls) {
        for (int i = 0; i < 2; i++) {
            if (((MessageInfoFactory[]) this.target)[i].isSupported(cls)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A new matcher is created on every call, so separate iterators over the same pattern keep
     * independent match state.
     */
    @Override
    public final Iterator iterateMatches(zzguz splitter, CharSequence sequence) {
        PatternMatcher matcher = ((CompiledPattern) this.target).matcher(sequence);
        return new PatternSplitIterator(splitter, sequence, matcher, 1);
    }

    /**
     * Sends DISPATCHED to the target's c notifier.
     */
    @Override
    public final void zza() {
        ((zzdxf) this.target).c.q0(NotifierActions.DISPATCHED);
    }

    /**
     * Kind 7 removes its future from zzcea.l here on failure, just as zzb(Object) does on success,
     * so the entry goes whichever way the future ends. Kinds 9, 17 and 18 ignore the failure, and
     * kind 15 logs it and fails its result.
     */
    @Override
    public final void zza(Throwable th) {
        switch (this.kind) {
            case 7:
                zzcea.l.remove((FutureResult) this.target);
                return;
            case 9:
                break;
            case 15:
                int logLevel = zze.zza;
                zzo.zzf("Failed to load media data due to video view load failure.");
                ((zzcgo) this.target).zzd(th);
                break;
            default:
                // Every kind without its own case logs the message as an offline signal database
                // failure and then falls through to return.
                String message = String.valueOf(th.getMessage());
                int level = zze.zza;
                zzo.zzf("Failed to get offline signal database: ".concat(message));
            case 17:
            case 18:
                return;
        }
    }

    /**
     * Kind 16 calls m.zza on the target. Other kinds call b().zza() and then notify c() while
     * holding its lock, so the notification does not overlap other code synchronized on that
     * object.
     */
    @Override
    public final void zzc() {
        switch (this.kind) {
            case 16:
                ((zzdxf) this.target).m.zza();
                return;
            default:
                zzdmy listener = (zzdmy) this.target;
                listener.b().zza();
                zzdjn events = listener.c();
                synchronized (events) {
                    events.q0(ListenerActions.NOTIFY);
                }
                return;
        }
    }

    /**
     * A RemoteException is logged and not rethrown, so the code that reports initialization never
     * sees it; the success callback below behaves the same way.
     */
    @Override
    public final void onInitializationFailed(String error) {
        try {
            ((zzbsl) this.target).zzf(error);
        } catch (RemoteException e) {
            zzo.zzg("", e);
        }
    }

    @Override
    public final void onInitializationSucceeded() {
        try {
            ((zzbsl) this.target).zze();
        } catch (RemoteException e) {
            zzo.zzg("", e);
        }
    }

    /**
     * Builds one signal per adapter and returns a future that runs SignalTask over them. Adapters
     * come from the JSON array e.w when it is present. Otherwise they come from generator.c.c when
     * flag C2 is on, and from generator.c.b with per-adapter network extras when it is off.
     */
    @Override
    public final FutureResult zza_4() {
        Bundle bundle;
        zzfco generator = (zzfco) this.target;
        ConfigFlag lowerCaseFlag = zzbjg.Ac;
        // With flag Ac on, generator.e.g is lower-cased in the root locale, so the result does not
        // depend on the device language; "ABC" becomes "abc".
        String lowerCase = !((Boolean) zzba.zzc().a(lowerCaseFlag)).booleanValue() ? generator.e.g : generator.e.g.toLowerCase(Locale.ROOT);
        ConfigFlag extrasFlag = zzbjg.t2;
        if (((Boolean) zzba.zzc().a(extrasFlag)).booleanValue()) {
            zzecw extrasHolder = generator.h;
            // The extras are copied while holding the holder's lock, so the task gets a snapshot
            // that later changes to the holder do not affect.
            synchronized (extrasHolder) {
                bundle = new Bundle(extrasHolder.b);
            }
        } else {
            bundle = new Bundle();
        }
        ConfigFlag statusFlag = zzbjg.l5;
        String status;
        if (((Boolean) zzba.zzc().a(statusFlag)).booleanValue()) {
            zzcfq info = zzt.zzh().i().zzi();
            // The status is EMPTY when info.e is empty or info.g is null, and otherwise VALID or
            // INVALID according to info.b(). With flag l5 off it is the empty string.
            status = !TextUtils.isEmpty(info.e) && info.g != null ? info.b() ? "VALID" : "INVALID" : "EMPTY";
        } else {
            status = "";
        }
        ArrayList signals = new ArrayList();
        JSONArray adapterConfigs = generator.e.w;
        if (adapterConfigs != null) {
            HashMap adapters = new HashMap();
            for (int i = 0; i < adapterConfigs.length(); i++) {
                try {
                    JSONObject adapterConfig = adapterConfigs.getJSONObject(i);
                    JSONArray rtbAdapters = adapterConfig.optJSONArray("rtb_adapters");
                    // Only the first name in rtb_adapters is used, and entries with a missing or
                    // empty list are skipped.
                    String adapterName = (rtbAdapters == null || rtbAdapters.length() <= 0) ? "" : rtbAdapters.getString(0);
                    if (!TextUtils.isEmpty(adapterName)) {
                        JSONObject data = adapterConfig.optJSONObject("data");
                        Bundle adapterData = new Bundle();
                        if (data != null) {
                            Iterator<String> keys = data.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                adapterData.putString(key, data.optString(key, ""));
                            }
                        }
                        // A later config with the same adapter name replaces the earlier one in
                        // the map.
                        adapters.put(adapterName, new zzesy(adapterName, true, true, false, adapterData));
                    }
                } catch (JSONException e) {
                    zzt.zzh().f("RecursiveRtbAdapterMap.parseAdapters", new JSONException("Malformed RTB adapter config."));
                    zze.zzb("Malformed RTB adapter config.", e);
                }
            }
            generator.a(signals, adapters);
        } else if (((Boolean) zzba.zzc().a(zzbjg.C2)).booleanValue()) {
            generator.a(signals, generator.c.c(generator.i, lowerCase));
        } else {
            zzesu adapterSource = generator.c;
            String adUnitId = generator.i;
            for (Map.Entry entry : (Set<Map.Entry>) adapterSource.b(adUnitId, lowerCase).entrySet()) {
                String adapter = (String) entry.getKey();
                List configs = (List) entry.getValue();
                Bundle networkExtras = generator.e.d.zzm;
                // Each adapter gets the sub-bundle stored under its own name in the request's
                // network extras, or null when the request has no extras.
                signals.add(generator.b(adapter, configs, networkExtras != null ? networkExtras.getBundle(adapter) : null, true, true));
            }
            generator.a(signals, adapterSource.a());
        }
        // The task receives the same signals list together with the extras snapshot and the status
        // string.
        return new zzhcx(zzgxm.u(signals), true).a(generator.a, new SignalTask(signals, bundle, status, false, 10));
    }

    @Override
    public final void zza(View view) {
    }

    /**
     * Kind 16 sends CLICKED through the target's c notifier; other kinds report the click through
     * a().
     */
    @Override
    public final void zzb() {
        switch (this.kind) {
            case 16:
                ((zzdxf) this.target).c.q0(NotifierActions.CLICKED);
                return;
            default:
                ((zzdmy) this.target).a().onAdClicked();
                return;
        }
    }

    /**
     * Handles a successful value according to kind: each kind forwards it, records it or runs a
     * function on it.
     */
    @Override
    public final void zzb(Object obj) {
        switch (this.kind) {
            case 7:
                zzcea.l.remove((FutureResult) this.target);
                return;
            case 9:
                zzcun tracker = (zzcun) this.target;
                ArrayList urls = tracker.h.b(tracker.f, tracker.g, false, "", (String) obj, tracker.g.c, null, null);
                // Passes 2 when zzt.zzh().k(tracker.b) is true and 1 otherwise, together with the
                // URL list built from the value.
                tracker.i.b(true == zzt.zzh().k(tracker.b) ? 2 : 1, urls);
                return;
            case 15:
                zzclm webView = (zzclm) obj;
                zzcgo result = (zzcgo) this.target;
                if (webView != null) {
                    // The /video handler is registered first, then c() runs on the webview. A null
                    // webview fails the result with zzeqf instead.
                    webView.S("/video", new zzcje(new VideoEventHandler(result)));
                    webView.c();
                    return;
                }
                result.zzd(new zzeqf(1, "Missing webview from video view future."));
                return;
            case 17:
                ((zzedd) obj).n = true;
                ((zzeem) this.target).e.b();
                return;
            case 18:
                ConfigFlag flag = zzbjg.X2;
                // The response is forwarded only when flag X2 is on; otherwise the value is
                // dropped.
                if (((Boolean) zzba.zzc().a(flag)).booleanValue()) {
                    ((zzegq) this.target).k.W((zzflo) obj);
                    return;
                }
                return;
            default:
                SQLiteDatabase database = (SQLiteDatabase) obj;
                // Runs the target's function on the database. Any exception is logged and not
                // rethrown, so failures here never reach the caller.
                try {
                    ((zzfpi) this.target).zza_7(database);
                } catch (Exception e) {
                    String message = String.valueOf(e.getMessage());
                    int level = zze.zza;
                    zzo.zzf("Error executing function on offline signal database: ".concat(message));
                    return;
                }
                return;
        }
    }

    /**
     * Kind 5 passes the value's zzl() session to the callback, and kinds 11 to 14 pass their
     * target into the value. Every other kind hands entry.b and entry.c to the value's l.
     */
    @Override
    public final void zza_3(Object obj) {
        switch (this.kind) {
            case 5:
                zze.zza("Getting a new session for JS Engine.");
                ((zzbug) this.target).a.zzc(((zzbth) obj).zzl());
                return;
            default:
                zzfqj logger = (zzfqj) obj;
                zzfpp entry = (zzfpp) this.target;
                logger.l((zzfqc) entry.b, entry.c);
                return;
            case 11:
                ((zzdef) obj).C((com.google.android.gms.ads.internal.client.zze) this.target);
                return;
            case 12:
                ((zzdgg) obj).l((com.google.android.gms.ads.internal.client.zzt) this.target);
                return;
            case 13:
                ((zzdjg) obj).e((zzbil$zzb) this.target);
                return;
            case 14:
                ((zzdmi) obj).zzd((zzbc) this.target);
                return;
        }
    }
}
