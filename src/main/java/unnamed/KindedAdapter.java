/*
 * Routes many unrelated callback interfaces through one class: each instance pairs a kind tag with
 * one target object, and each interface method casts target to the type that kind expects before
 * acting on it. The constructors fix the pair. The no-argument and EnumMap constructors set kind 1
 * with an EnumMap of consent sources keyed by zzjk, which flipConsentStatus and putStatus fill and
 * toString serializes. The zzep and zzbw constructors store this adapter in the writer's a, so the
 * write methods and the schemas they call work through the same writer. The other kinds hand
 * success and failure results (zzb, zza, handleResult, g, onJsRejected) to the objects they were
 * built with.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzdx;
import com.google.android.gms.ads.internal.util.client.zzv;
import com.google.android.gms.ads.internal.util.zzbt;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.cast.internal.zzao;
import com.google.android.gms.internal.ads.zzakm;
import com.google.android.gms.internal.ads.zzaun;
import com.google.android.gms.internal.ads.zzauo;
import com.google.android.gms.internal.ads.zzbff;
import com.google.android.gms.internal.ads.zzbfg;
import com.google.android.gms.internal.ads.zzbie;
import com.google.android.gms.internal.ads.zzbil$zzar;
import com.google.android.gms.internal.ads.zzbil$zzm;
import com.google.android.gms.internal.ads.zzbil$zzm$zza;
import com.google.android.gms.internal.ads.zzbil$zzt;
import com.google.android.gms.internal.ads.zzbil$zzt$zza;
import com.google.android.gms.internal.ads.zzbjg;
import com.google.android.gms.internal.ads.zzbth;
import com.google.android.gms.internal.ads.zzbug;
import com.google.android.gms.internal.ads.zzbul;
import com.google.android.gms.internal.ads.zzbum;
import com.google.android.gms.internal.ads.zzcbv;
import com.google.android.gms.internal.ads.zzcgj;
import com.google.android.gms.internal.ads.zzcgn;
import com.google.android.gms.internal.ads.zzcgo;
import com.google.android.gms.internal.ads.zzcgq;
import com.google.android.gms.internal.ads.zzcgs;
import com.google.android.gms.internal.ads.zzcku;
import com.google.android.gms.internal.ads.zzclm;
import com.google.android.gms.internal.ads.zzcmw;
import com.google.android.gms.internal.ads.zzcnj;
import com.google.android.gms.internal.ads.zzcwd;
import com.google.android.gms.internal.ads.zzcyl;
import com.google.android.gms.internal.ads.zzdce;
import com.google.android.gms.internal.ads.zzdcw;
import com.google.android.gms.internal.ads.zzddi;
import com.google.android.gms.internal.ads.zzddt;
import com.google.android.gms.internal.ads.zzdjm;
import com.google.android.gms.internal.ads.zzdol;
import com.google.android.gms.internal.ads.zzdqm;
import com.google.android.gms.internal.ads.zzdqr;
import com.google.android.gms.internal.ads.zzdwk;
import com.google.android.gms.internal.ads.zzedd;
import com.google.android.gms.internal.ads.zzeem;
import com.google.android.gms.internal.ads.zzehg;
import com.google.android.gms.internal.ads.zzehp;
import com.google.android.gms.internal.ads.zzeib;
import com.google.android.gms.internal.ads.zzeml;
import com.google.android.gms.internal.ads.zzete;
import com.google.android.gms.internal.ads.zzeup;
import com.google.android.gms.internal.ads.zzfgl;
import com.google.android.gms.internal.ads.zzfis;
import com.google.android.gms.internal.ads.zzfit;
import com.google.android.gms.internal.ads.zzfku;
import com.google.android.gms.internal.ads.zzfpp;
import com.google.android.gms.internal.ads.zzfqc;
import com.google.android.gms.internal.ads.zzfqj;
import com.google.android.gms.internal.ads.zzfuo;
import com.google.android.gms.internal.ads.zzfvd;
import com.google.android.gms.internal.ads.zzgcj;
import com.google.android.gms.internal.ads.zzggu;
import com.google.android.gms.internal.ads.zzghf;
import com.google.android.gms.internal.ads.zzghl;
import com.google.android.gms.internal.ads.zzguz;
import com.google.android.gms.internal.ads.zzhcv;
import com.google.android.gms.internal.ads.zzhcy;
import com.google.android.gms.internal.ads.zzhn;
import com.google.android.gms.internal.ads.zzhr;
import com.google.android.gms.internal.ads.zzhs;
import com.google.android.gms.internal.ads.zzifg;
import com.google.android.gms.internal.measurement.zzr;
import com.google.android.gms.internal.play_billing.zzei;
import com.google.android.gms.internal.play_billing.zzep;
import com.google.android.gms.internal.play_billing.zzfo;
import com.google.android.gms.internal.play_billing.zzgl;
import com.google.android.gms.internal.wearable.zzbp;
import com.google.android.gms.internal.wearable.zzbw;
import com.google.android.gms.internal.wearable.zzcv;
import com.google.android.gms.internal.wearable.zzds;
import com.google.android.gms.measurement.internal.zzgs;
import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzht;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zzjk;

import j$.util.Objects;

import java.io.File;
import java.nio.charset.Charset;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class KindedAdapter implements zzakm, zzaun, zzhcv, zzcgs, zzcgq, zzhr, zzcmw, zzao, zzdjm, MessageFactoryProvider, zzcnj, CompletionCallback, zzbie, zzeup, zzfit, zzgcj, zzghl, FieldWriter, zzr {
    // Selects which of the shared behaviours the methods below perform.
    public final int kind;
    /**
     * Runtime type depends on kind, and every method casts it without a check, so calling a method
     * on an instance whose target has another type throws ClassCastException.
     */
    public final Object target;

    /**
     * Copies the entries into a fresh EnumMap keyed by zzjk, so later puts never change the
     * caller's map; putAll throws if a key is not a zzjk.
     */
    public KindedAdapter(EnumMap enumMap) {
        this.kind = 1;
        this.target = new EnumMap(zzjk.class);
        ((EnumMap) target).putAll(enumMap);
    }

    private void onErrorHandled(Throwable th) {
    }

    private void onErrorIgnored(Throwable th) {
    }

    /**
     * Nulls j on the zzete target while holding the target's monitor, the same lock swapActiveAd
     * takes, so a clear and a swap never interleave; reached from onJsRejected for kind 20.
     */
    private void clearActiveAd() {
        zzete zzeteVar = (zzete) target;
        synchronized (zzeteVar) {
            zzeteVar.j = null;
        }
    }

    private void onErrorDropped(Throwable th) {
    }

    /**
     * Replaces the zzete target's current zzcwd under the target's lock, and is reached from g for
     * kind 20. If one is already held, the value from its j.j.a is handed to the new one's j when
     * both inner references exist. The old one then gets a ListenerNotification with code 7
     * through c before the new one is stored and started with a().
     */
    private void swapActiveAd(zzcyl zzcylVar) {
        zzete zzeteVar = (zzete) target;
        zzcwd zzcwdVar = (zzcwd) zzcylVar;
        synchronized (zzeteVar) {
            if (zzeteVar.j != null) {
                // Both inner j references are checked because either may be null; the value is
                // forwarded only when both exist.
                if (zzcwdVar.j != null && zzeteVar.j.j != null) {
                    zzcwdVar.j.a(zzeteVar.j.j.a.get());
                }
                zzeteVar.j.c.q0(new ListenerNotification(null, 7));
            }
            // The new object is stored before a() runs, so code reached from a() on this thread,
            // which still holds the lock, already sees it in j.
            zzeteVar.j = zzcwdVar;
            zzcwdVar.a();
        }
    }

    /**
     * Success path for kind 24. For a non-null result it reads d (default 0.0) and i (default 2)
     * from j(obj) when that is a zzddi, and wraps them with obj and r in a zzfuo queued in j under
     * j's lock. It then runs EventRecordTask on executor n and schedules a QueueCheckTask after
     * zzfuo.a() milliseconds.
     */
    private void trackEvent(Object obj) {
        zzfvd zzfvdVar = (zzfvd) target;
        boolean z = false;
        if (obj != null) {
            zzfvdVar.k.a();
            zzdx zzdxVar = (zzdx) zzfvdVar.j(obj);
            double d = 0.0d;
            // When j(obj) is not a zzddi the defaults stand, so a plain zzdx gives d 0.0 and i 2.
            if (zzdxVar instanceof zzddi) {
                d = ((zzddi) zzdxVar).k;
            }
            zzdx zzdxVar2 = (zzdx) zzfvdVar.j(obj);
            int i = 2;
            if (zzdxVar2 instanceof zzddi) {
                i = ((zzddi) zzdxVar2).l;
            }
            zzfuo zzfuoVar = new zzfuo(obj, zzfvdVar.r, d, i);
            synchronized (zzfvdVar.j) {
                zzfvdVar.j.add(zzfuoVar);
            }
            zzdx zzdxVar3 = (zzdx) zzfvdVar.j(obj);
            // Timestamp is read from r after the entry is queued and is passed to EventRecordTask.
            long a = zzfvdVar.r.a();
            // The UI-thread post happens only while p is true; the record task always runs.
            if (zzfvdVar.p.get()) {
                zzs.zza.post(new UiThreadTask(zzfvdVar, zzdxVar3, false, 12));
            }
            zzfvdVar.n.execute(new EventRecordTask(zzfvdVar, a, zzdxVar3));
            if (zzfvdVar.f != null) {
                if (((Boolean) zzba.zzc().a(zzbjg.I)).booleanValue()) {
                    zzfvdVar.o.a(zzfuoVar.a(), new QueueCheckTask(zzfvdVar, 4));
                } else {
                    zzfvdVar.n.schedule(new QueueCheckTask(zzfvdVar, 3), zzfuoVar.a(), TimeUnit.MILLISECONDS);
                }
            } else if (((Boolean) zzba.zzc().a(zzbjg.I)).booleanValue()) {
                zzfvdVar.o.a(zzfuoVar.a(), new QueueCheckTask(zzfvdVar, 0));
            } else {
                zzfvdVar.n.schedule(new QueueCheckTask(zzfvdVar, 0), zzfuoVar.a(), TimeUnit.MILLISECONDS);
            }
        }
        // m is cleared on every call, null result or not, before the optional d call.
        zzfvdVar.m.set(false);
        // Example: obj null gives d(true); obj set with f null gives d(false); obj set with f set
        // skips d entirely.
        if (obj == null || zzfvdVar.f == null) {
            if (obj == null) {
                z = true;
            }
            zzfvdVar.d(z);
        }
    }

    /**
     * Treats target as an array of MessageFactoryProvider and checks only indexes 0 and 1, in
     * order, so index 0 wins when both support cls. An array shorter than two throws
     * ArrayIndexOutOfBoundsException, and entries past index 1 are never consulted.
     */
    @Override
    public final MessageFactory getFactoryFor(Class cls) {
        for (int i = 0; i < 2; i++) {
            MessageFactoryProvider provider = ((MessageFactoryProvider[]) target)[i];
            if (provider.supportsType(cls)) {
                return provider.getFactoryFor(cls);
            }
        }
        // Reached only when neither provider supports cls; if report returns, the caller receives
        // null.
        ErrorReporter.report("No factory is available for message type: ".concat(cls.getName()));
        return null;
    }

    /**
     * Same two-entry scan as getFactoryFor, so a true result means getFactoryFor finds a provider
     * for the same class.
     */
    @Override
    public final boolean supportsType(Class cls) {
        for (int i = 0; i < 2; i++) {
            if (((MessageFactoryProvider[]) target)[i].supportsType(cls)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts the zzehg connection at most once and shares its future b, all under the lock c.
     * State i must be 1 or 3; otherwise a future built by zzhcy.b from zzehp(2) is returned. If d
     * is already set, b comes back unchanged and the new request's string is ignored. Otherwise
     * the state becomes 3, d is set, the string is stored in h, connection starts, and a
     * ConnectListener is attached to b on zzcgj.h.
     */
    @Override
    public final ResultFuture c(zzcbv zzcbvVar) {
        zzehg zzehgVar = ((zzeib) target).b;
        String str = zzcbvVar.i;
        synchronized (zzehgVar.c) {
            int i = zzehgVar.i;
            // Example: state 2 returns the zzehp(2) future at once, while state 1 with d false
            // goes on to connect.
            if (i != 1 && i != 3) {
                return zzhcy.b(new zzehp(2));
            }
            if (zzehgVar.d) {
                return zzehgVar.b;
            }
            zzehgVar.i = 3;
            zzehgVar.d = true;
            zzehgVar.h = str;
            zzehgVar.g.checkAvailabilityAndConnect();
            zzehgVar.b.addListener(new ConnectListener(zzehgVar, 0), zzcgj.h);
            return zzehgVar.b;
        }
    }

    /**
     * Rebuilds the nested zzbil$zzm: D() of the message being built is copied into a new builder,
     * the zzbil$zzar target is set on it through F, and the built result is stored back with K.
     * l() is called on each builder before its c is written.
     */
    @Override
    public final void d(zzbil$zzt$zza zzbil_zzt_zza) {
        zzifg builder = (zzbil$zzm$zza) ((zzbil$zzt) zzbil_zzt_zza.c).D().w();
        zzbil$zzar settings = (zzbil$zzar) target;
        builder.l();
        ((zzbil$zzm) builder.c).F(settings);
        zzbil_zzt_zza.l();
        ((zzbil$zzt) zzbil_zzt_zza.c).K((zzbil$zzm) builder.m());
    }

    @Override
    public final zzdcw e(zzfis zzfisVar) {
        return ((zzfgl) target).c(zzfisVar);
    }

    /**
     * Picks one zzgs from the zzht target's zzic and forwards str and the list items to it. zzic.k
     * is called on g before every read. i minus 1 equal to 0 picks n, 3 picks o, and 1 and 4
     * depend on the flags; any other value, including 2, falls to m.
     */
    @Override
    public final void f(int i, String str, List list, boolean z, boolean z2) {
        zzic zzicVar = (zzic) ((zzht) target).b;
        zzgs zzgsVar = null;
        switch (i - 1) {
            case 0:
                zzgu zzguVar = zzicVar.g;
                zzic.k(zzguVar);
                zzgsVar = zzguVar.n;
                break;
            case 1:
                // z takes precedence: z true picks h, z false with z2 false picks i, and z2 true
                // picks g; case 4 repeats this with k, l and j. Example: i 2, z false, z2 true
                // gives g.
                if (z) {
                    zzgu zzguVar2 = zzicVar.g;
                    zzic.k(zzguVar2);
                    zzgsVar = zzguVar2.h;
                } else if (!z2) {
                    zzgu zzguVar3 = zzicVar.g;
                    zzic.k(zzguVar3);
                    zzgsVar = zzguVar3.i;
                } else {
                    zzgu zzguVar4 = zzicVar.g;
                    zzic.k(zzguVar4);
                    zzgsVar = zzguVar4.g;
                }
                break;
            case 3:
                zzgu zzguVar5 = zzicVar.g;
                zzic.k(zzguVar5);
                zzgsVar = zzguVar5.o;
                break;
            case 4:
                if (z) {
                    zzgu zzguVar6 = zzicVar.g;
                    zzic.k(zzguVar6);
                    zzgsVar = zzguVar6.k;
                } else if (!z2) {
                    zzgu zzguVar7 = zzicVar.g;
                    zzic.k(zzguVar7);
                    zzgsVar = zzguVar7.l;
                } else {
                    zzgu zzguVar8 = zzicVar.g;
                    zzic.k(zzguVar8);
                    zzgsVar = zzguVar8.j;
                }
                break;
            default:
                zzgu zzguVar9 = zzicVar.g;
                zzic.k(zzguVar9);
                zzgsVar = zzguVar9.m;
                break;
        }
        // List size chooses the overload: 1, 2 or 3 items go ahead of str. Any other size, such as
        // 0 or 4, sends only str through a and passes none of the items.
        int size = list.size();
        if (size == 1) {
            zzgsVar.b(list.get(0), str);
        } else if (size == 2) {
            zzgsVar.c(list.get(0), list.get(1), str);
        } else if (size != 3) {
            zzgsVar.a(str);
        } else {
            zzgsVar.d(list.get(0), list.get(1), list.get(2), str);
        }
    }

    /**
     * Kind 20 swaps the active zzete object. Every other kind stores the zzdwk in the zzfku target
     * under the target's lock, copies e into u.a when flag C4 is on, and calls a() while still
     * locked.
     */
    @Override
    public final void g(zzcyl zzcylVar) {
        switch (this.kind) {
            case 20:
                swapActiveAd(zzcylVar);
                return;
            default:
                zzfku zzfkuVar = (zzfku) target;
                zzdwk zzdwkVar = (zzdwk) zzcylVar;
                synchronized (zzfkuVar) {
                    zzfkuVar.j = zzdwkVar;
                    if (((Boolean) zzba.zzc().a(zzbjg.C4)).booleanValue()) {
                        zzdwkVar.u.a = zzfkuVar.e;
                    }
                    zzfkuVar.j.a();
                }
                return;
        }
    }

    /**
     * Returns a new SplitIterator over the sequence, driven by the SplitMatcher target, on each
     * call.
     */
    @Override
    public final Iterator i(zzguz zzguzVar, CharSequence charSequence) {
        return new SplitIterator(zzguzVar, charSequence, (SplitMatcher) target, 0);
    }

    /**
     * Stores a source for zzjkVar in the kind-1 map, replacing any earlier entry. Codes -30, -20,
     * -10, 0 and 30 map to TCF, API, MANIFEST, API and INITIALIZATION; any other code, for example
     * 10, stores UNSET.
     */
    public final void flipConsentStatus(zzjk zzjkVar, int i) {
        ConsentSource source;
        switch (i) {
            case -30:
                source = ConsentSource.TCF;
                break;
            case -20:
                source = ConsentSource.API;
                break;
            case -10:
                source = ConsentSource.MANIFEST;
                break;
            case 0:
                source = ConsentSource.API;
                break;
            case 30:
                source = ConsentSource.INITIALIZATION;
                break;
            default:
                source = ConsentSource.UNSET;
                break;
        }
        ((EnumMap) target).put(zzjkVar, source);
    }

    /**
     * Replaces any existing entry; EnumMap accepts a null value, and toString then reads it as
     * UNSET.
     */
    public final void putStatus(zzjk zzjkVar, ConsentSource source) {
        ((EnumMap) target).put(zzjkVar, source);
    }

    /**
     * Surrounds the schema's output for the zzds with o(i, 3) before and o(i, 4) after. The schema
     * writes through the writer's a, which the zzbw constructor set to this adapter, so nested
     * fields come back through writeField.
     */
    public final void writeMessageField(int i, Object obj, WearableSchema schema) {
        zzds zzdsVar = (zzds) obj;
        zzbw zzbwVar = (zzbw) target;
        zzbwVar.o(i, 3);
        schema.writeTo(zzdsVar, zzbwVar.a);
        zzbwVar.o(i, 4);
    }

    /**
     * Same bracketing as writeMessageField, for the zzep writer with q(i, 3) and q(i, 4).
     */
    public final void writeGroupField(int i, Object obj, BillingSchema schema) {
        zzgl zzglVar = (zzgl) obj;
        zzep zzepVar = (zzep) target;
        zzepVar.q(i, 3);
        schema.writeTo(zzglVar, zzepVar.a);
        zzepVar.q(i, 4);
    }

    /**
     * Kind 6 treats target as zzbw: a zzbp goes through m and anything else is cast to zzds for l.
     * Every other kind treats target as zzep: a zzei goes through o and anything else is cast to
     * zzgl for n.
     */
    public final void writeField(int i, Object obj) {
        switch (this.kind) {
            case 6:
                if (obj instanceof zzbp) {
                    ((zzbw) target).m(i, (zzbp) obj);
                    return;
                } else {
                    ((zzbw) target).l(i, (zzds) obj);
                    return;
                }
            default:
                if (obj instanceof zzei) {
                    ((zzep) target).o(i, (zzei) obj);
                    return;
                } else {
                    ((zzep) target).n(i, (zzgl) obj);
                    return;
                }
        }
    }

    /**
     * Kind 1 writes "1" followed by one code per zzjk constant in declaration order, with a
     * missing entry counted as UNSET. The output covers every constant no matter how many entries
     * the map holds.
     */
    @Override
    public final String toString() {
        switch (this.kind) {
            case 1:
                StringBuilder sb = new StringBuilder("1");
                for (zzjk zzjkVar : zzjk.values()) {
                    ConsentSource source = (ConsentSource) ((EnumMap) target).get(zzjkVar);
                    if (source == null) {
                        source = ConsentSource.UNSET;
                    }
                    sb.append(source.code());
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Failure callback per kind. Kind 5 logs, then reports an IllegalStateException through c when
     * flag L8 is on, or calls b() when it is off. Kind 15 calls b() on zzcgn, kind 20 clears the
     * active zzete object, and others null the zzfku's j under its lock, undoing what g stored.
     */
    @Override
    public final void onJsRejected() {
        switch (this.kind) {
            case 5:
                zze.zza("Rejecting reference for JS Engine.");
                if (((Boolean) zzba.zzc().a(zzbjg.L8)).booleanValue()) {
                    ((zzbug) target).c("SdkJavascriptFactory.createNewReference.FailureCallback", new IllegalStateException("Unable to create JS engine reference."));
                    return;
                } else {
                    ((zzbug) target).b();
                    return;
                }
            case 15:
                ((zzcgn) target).b();
                return;
            case 20:
                clearActiveAd();
                return;
            default:
                zzfku zzfkuVar = (zzfku) target;
                synchronized (zzfkuVar) {
                    zzfkuVar.j = null;
                }
                return;
        }
    }

    /**
     * Success callback per kind, with the failures of the same kinds handled in zza.
     */
    @Override
    public final void zzb(Object obj) {
        switch (this.kind) {
            case 3:
                String str = (String) obj;
                zzclm zzclmVar = (zzclm) target;
                // With d() null, the zzbt gets null for its last argument; otherwise it gets
                // d().x0.
                zzv zzvVar = zzclmVar.d() != null ? zzclmVar.d().x0 : null;
                new zzbt(zzclmVar.getContext(), zzclmVar.zzs().afmaVersion, str, null, zzvVar).zzb();
                return;
            // Kind 10 calls b.zza() on the zzdce no matter what Boolean arrives.
            case 10:
                Boolean bool = (Boolean) obj;
                ((zzdce) target).b.zza();
                return;
            case 14:
                // The zzclm is attached to m first, then the pending zzcgo n is read under m's
                // lock and completed or cancelled after the lock is released.
                zzdqm zzdqmVar = (zzdqm) target;
                zzdqmVar.m.M((zzclm) obj);
                zzdqr zzdqrVar = zzdqmVar.m;
                zzcgo pending;
                synchronized (zzdqrVar) {
                    pending = zzdqrVar.n;
                }
                zzeml omidSession = zzdqmVar.g("Google", true);
                // A non-null session completes the pending zzcgo. A null session cancels it with
                // false, and with nothing pending the call ends quietly.
                if (omidSession != null && pending != null) {
                    pending.zzc(omidSession);
                    return;
                } else if (pending != null) {
                    pending.cancel(false);
                    return;
                } else {
                    return;
                }
            // Kind 16 marks o on the zzedd before calling e.b() on the zzeem target.
            case 16:
                ((zzedd) obj).o = true;
                ((zzeem) target).e.b();
                return;
            case 24:
                trackEvent(obj);
                return;
            default:
                ((zzghf) target).d.a((zzggu) obj);
                return;
        }
    }

    /**
     * Starts with an empty kind-1 map, so toString reports every zzjk as UNSET until a status is
     * stored.
     */
    public KindedAdapter() {
        this.kind = 1;
        this.target = new EnumMap(zzjk.class);
    }

    /**
     * Kind 2 keeps only the file, and getFileValue returns it.
     */
    public KindedAdapter(zzauo zzauoVar, File file) {
        this.kind = 2;
        this.target = file;
    }

    /**
     * A null zzbul makes the constructor throw NullPointerException; the zzbug becomes the target
     * for onJsRejected.
     */
    public KindedAdapter(zzbul zzbulVar, zzbug zzbugVar) {
        this.kind = 5;
        this.target = zzbugVar;
        Objects.requireNonNull(zzbulVar);
    }

    /**
     * Kind 19 falls to the zzep branch of writeField, and the writer's a now points back at this
     * adapter for schema writes.
     */
    public KindedAdapter(zzep zzepVar) {
        this.kind = 19;
        Charset charset = zzfo.a;
        this.target = zzepVar;
        zzepVar.a = this;
    }

    /**
     * Kind 6 makes writeField use the zzbw branch, and the writer's a now points back at this
     * adapter.
     */
    public KindedAdapter(zzbw zzbwVar) {
        this.kind = 6;
        Charset charset = zzcv.a;
        this.target = zzbwVar;
        zzbwVar.a = this;
    }

    /**
     * Generic pairing: the caller must give a target whose type matches every cast that the chosen
     * kind reaches.
     */
    public KindedAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Wraps the HeldValue target in a new ValueHolder on each call.
     */
    @Override
    public final ValueHolder createHolder() {
        return new ValueHolder((HeldValue) target);
    }

    /**
     * Wraps the byte array target in a new zzhn on each call.
     */
    @Override
    public final zzhs zza() {
        int i = zzcku.x;
        return new zzhn((byte[]) target);
    }

    @Override
    public final File getFileValue() {
        return (File) target;
    }

    /**
     * Kind 4 sets g on the zzbum to 1 only when zzk() is true and otherwise leaves it alone. Kinds
     * 11 and 13 pass the target into the result's M or x. Others pass the zzfpp's b, cast to
     * zzfqc, and c to x on the zzfqj.
     */
    @Override
    public final void handleResult(Object obj) {
        switch (this.kind) {
            case 4:
                zzbum zzbumVar = (zzbum) target;
                zzbth zzbthVar = (zzbth) obj;
                zzbumVar.getClass();
                if (zzbthVar.zzk()) {
                    zzbumVar.g = 1;
                    return;
                }
                return;
            case 11:
                ((zzddt) obj).M((zzdol) target);
                return;
            case 13:
                ((zzbfg) obj).x((zzbff) target);
                return;
            default:
                zzfpp zzfppVar = (zzfpp) target;
                ((zzfqj) obj).x((zzfqc) zzfppVar.b, zzfppVar.c);
                return;
        }
    }

    /**
     * Failure callback paired with zzb. Kind 3 reports under a fixed tag, and kind 14 reports only
     * while flag y6 is on. Kind 24 clears m and calls d(true), as trackEvent does for a null
     * result. Kinds 10, 16 and the rest return without acting.
     */
    @Override
    public final void zza(Throwable th) {
        switch (this.kind) {
            case 3:
                zzt.zzh().f("DefaultGmsgHandlers.attributionReportingManager", th);
                return;
            case 10:
            case 16:
            default:
                return;
            case 14:
                if (((Boolean) zzba.zzc().a(zzbjg.y6)).booleanValue()) {
                    zzt.zzh().g("omid native display exp", th);
                    return;
                }
                return;
            case 24:
                ((zzfvd) target).m.set(false);
                ((zzfvd) target).d(true);
                return;
        }
    }
}
