/*
 * Members that R8 merged into MiscUtils2 and that need internals of Google Play services (ads,
 * measurement, wearable and billing zz* classes under version-specific R8 names, and the
 * IObjectWrapper.Stub R8 member h1), which are not in the build; callWithIdentityCleared needs
 * SecureSupplier, which no file holds. Nothing in the app calls them. They stand here verbatim, and
 * this file stays out of the build.
 */
package unnamed;

import android.content.Context;
import android.os.Binder;
import android.os.Parcel;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzm;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.ads.nonagon.signalgeneration.zzv;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzbew;
import com.google.android.gms.internal.ads.zzbjg;
import com.google.android.gms.internal.ads.zzbla;
import com.google.android.gms.internal.ads.zzbtf;
import com.google.android.gms.internal.ads.zzeae;
import com.google.android.gms.internal.ads.zzeh;
import com.google.android.gms.internal.ads.zzfqw;
import com.google.android.gms.internal.ads.zzfqy;
import com.google.android.gms.internal.ads.zzfrj;
import com.google.android.gms.internal.ads.zzfrz;
import com.google.android.gms.internal.ads.zzier;
import com.google.android.gms.internal.measurement.zzai;
import com.google.android.gms.internal.measurement.zzak;
import com.google.android.gms.internal.measurement.zzao;
import com.google.android.gms.internal.measurement.zzas;
import com.google.android.gms.internal.measurement.zzbk;
import com.google.android.gms.internal.measurement.zzg;
import com.google.android.gms.internal.measurement.zzh;
import com.google.android.gms.internal.measurement.zzlm;
import com.google.android.gms.internal.play_billing.zzep;
import com.google.android.gms.internal.wearable.zzbw;
import com.google.android.gms.internal.wearable.zzc;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONObject;

public abstract class MiscUtils2Gms {

    public static int computeEncodedSize(int i, int i2, int i3) {
        // Adds i2 and i3 to the value zzlm.f returns for i; the sum wraps on int overflow.
        return zzlm.f(i) + i2 + i3;
    }

    /**
     * Runs a supplier; if it throws a SecurityException, runs it again with the calling
     * identity cleared and restores the identity afterwards.
     */
    public static Object callWithIdentityCleared(SecureSupplier supplier) {
        try {
            return supplier.get();
        } catch (SecurityException securityException) {
            // Only the retry runs with the identity cleared. The token is restored in finally, so
            // the caller's identity comes back even if the second call throws, and a second
            // SecurityException propagates.
            long start = Binder.clearCallingIdentity();
            try {
                return supplier.get();
            } finally {
                Binder.restoreCallingIdentity(start);
            }
        }
    }

    public static zzfqw createSignalProvider(int i, Context context) {
        boolean booleanValue;
        // When zzfrj.a() is false no flag is read and a new zzfrz is always returned.
        if (zzfrj.a()) {
            // The id is shifted by 2 before matching. An i of 22 or 23 reads zzbla.e, 112 reads
            // zzbjg.qa, 4, 5, 8, 9 and 10 read zzbla.c, 6 and 11 to 15 read zzbla.d, and 7 reads
            // zzbla.b. Any other id returns zzfrz without reading a flag.
            int i10 = i - 2;
            if (!(i10 == 20 || i10 == 21)) {
                if (i10 != 110) {
                    switch (i10) {
                        case 2:
                        case 3:
                        case 6:
                        case 7:
                        case 8:
                            booleanValue = ((Boolean) zzbla.c.c()).booleanValue();
                            break;
                        case 4:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                            booleanValue = ((Boolean) zzbla.d.c()).booleanValue();
                            break;
                        case 5:
                            booleanValue = ((Boolean) zzbla.b.c()).booleanValue();
                            break;
                        default:
                            return new zzfrz();
                    }
                } else {
                    booleanValue = ((Boolean) zzba.zzc().a(zzbjg.qa)).booleanValue();
                }
            } else {
                // This value is unboxed directly, so a null flag here throws NullPointerException.
                booleanValue = (Boolean) zzbla.e.c();
            }
            // Only a true flag yields a zzfqy built with the context and the original unshifted i;
            // false falls through to zzfrz.
            if (booleanValue) {
                return new zzfqy(context, i);
            }
        }
        return new zzfrz();
    }

    public static zzfqw createConfiguredSignalProvider(
            Context context, int i, int i5, zzm zzmVar) {
        zzfqw zzfqwVarCreateSignalProvider = MiscUtils2Gms.createSignalProvider(i, context);
        // Setup runs only on a zzfqy; a zzfrz is returned untouched.
        if (zzfqwVarCreateSignalProvider instanceof zzfqy) {
            zzfqy zzfqyVar = (zzfqy) zzfqwVarCreateSignalProvider;
            zzfqyVar.f();
            zzfqyVar.e(i5);
            zzfqyVar.c(zzv.zzd(zzmVar.zzm));
            String str = zzmVar.zzp_2;
            // zzp_2 is passed on only when it is non-empty and wholly matches the pattern read
            // from zzbjg.ia; Pattern.matches compiles that pattern again on every call.
            if ((!TextUtils.isEmpty(str))
                    && Pattern.matches((String) zzba.zzc().a(zzbjg.ia), str)) {
                zzfqyVar.zze(str);
            }
        }
        return zzfqwVarCreateSignalProvider;
    }

    /**
     * Invokes a function object, checking if it has a specific key or not.
     */
    public static zzao invokeObjectMethod(zzak obj, zzas function, zzg zzgVar, ArrayList arrayList) {
        // The member is looked up by the function's name b. A present member that is a zzai is
        // called with zzgVar and the argument list. A present member of any other kind is reported
        // and gives null.
        String str = function.b;
        if (obj.zzj(str)) {
            zzao zzaoVarZzk = obj.zzk(str);
            if (zzaoVarZzk instanceof zzai) {
                return ((zzai) zzaoVarZzk).b(zzgVar, arrayList);
            }
            MessageLogger.report(MiscUtils.concatStrings(str, " is not a function"));
            return null;
        }
        // An absent member is handled only for hasOwnProperty; any other name is reported and null
        // is returned.
        if (!"hasOwnProperty".equals(str)) {
            MessageLogger.report(LogUtils.join("Object has no function ", str));
            return null;
        }
        // The argument list and the count 1 go to zzh.a. The first argument is then evaluated
        // through zzgVar.b and turned into a key with zzc, and M9 or N9 is returned depending on
        // whether obj holds that key.
        zzh.a("hasOwnProperty", arrayList, 1);
        zzao zzaoVar = (zzao) arrayList.get(0);
        return obj.zzj(zzgVar.b.b(zzgVar, zzaoVar).zzc()) ? zzao.M9 : zzao.N9;
    }

    public static void dispatchJsCall(final zzbtf zzbtfVar, String str, final String str2) {
        // The capacity is exact for str, "(", str2 and ");". For str "f" and str2 "x", size is 3
        // and the capacity is 5, which fits "f(x);".
        int size = MiscUtils2.computeStringSize(1, String.valueOf(str2).length(), str);
        zzbtfVar.zza(TextFormatUtil.appendAll(new StringBuilder(size + 2), str, "(", str2, ");"));
    }

    public static void dispatchAfmaMessage(final zzbtf zzbtfVar, String str, final JSONObject jSONObject) {
        // The JSON is passed as an argument after the quoted event name. The empty fallback
        // function keeps the script from failing when window.AFMA_ReceiveMessage is undefined.
        StringBuilder sbU =
                TextFormatUtil.builderOf("(window.AFMA_ReceiveMessage || function() {})('", str, "',", jSONObject.toString(), ");");
        final String string = sbU.toString();
        int zza = zze.zza;
        zzo.zzd("Dispatching AFMA event: ".concat(string));
        zzbtfVar.zza(sbU.toString());
    }

    public static int computeVarintSize(int i, int i2, int i3) {
        // Adds i2 and i3 to the value zzbw.u returns for i.
        return zzbw.u(i) + i2 + i3;
    }

    public static IObjectWrapper readObjectWrapper(Parcel parcel) {
        IObjectWrapper iInterfaceH1 = IObjectWrapper.Stub.h1(parcel.readStrongBinder());
        // The parcel is recycled after the read, so callers must not touch it again.
        parcel.recycle();
        return iInterfaceH1;
    }

    public static IObjectWrapper readObjectWrapperChecked(Parcel parcel, Parcel parcel2) {
        // Unlike readObjectWrapper, this leaves parcel unrecycled and hands parcel2 to zzbew.f
        // after the read.
        IObjectWrapper iInterfaceH1 = IObjectWrapper.Stub.h1(parcel.readStrongBinder());
        zzbew.f(parcel2);
        return iInterfaceH1;
    }

    /**
     * Checks the argument count for the given function and returns the argument at the given
     * position.
     */
    public static Object getArgument(zzbk zzbkVar, int i, ArrayList args, int index) {
        // The enum name and the count i go to zzh.a before the list is indexed. index is not
        // checked against i here, so an index past the list's end throws
        // IndexOutOfBoundsException.
        zzh.a(zzbkVar.name(), args, i);
        return args.get(index);
    }

    public static UnsupportedOperationException newUnsupportedOperation(Parcel parcel) {
        zzc.b(parcel);
        return new UnsupportedOperationException();
    }

    public static void logFormattedMessage(int initialCapacity, int number, String prefix, String tag) {
        // The message is prefix followed by number, so "count: " and 3 give "count: 3";
        // initialCapacity only sizes the builder.
        zzeh.c(tag, new StringBuilder(initialCapacity).append(prefix).append(number).toString());
    }

    public static void reportWithTimestamp(String str, zzeae zzeaeVar) {
        // The timestamp is taken when this is called and passed before str.
        long jA = zzt.zzk().a();
        zzeaeVar.c(jA, str);
    }

    public static void logConcatenated(String str, String str2, String str3) {
        // The message is str2 followed by str, logged under tag str3; String.valueOf turns a null
        // str into "null".
        zzeh.c(str3, str2.concat(String.valueOf(str)));
    }

    public static void appendAndLog(StringBuilder sb, String str, int i, String str2) {
        // sb keeps the appended text after the call, so repeated calls pile up in it.
        sb.append(str);
        sb.append(i);
        zzeh.c(str2, sb.toString());
    }

    public static int computeFixedSize(int i, int i2, int i3) {
        // Adds i2 and i3 to the value zzep.b returns for i.
        return zzep.b(i) + i2 + i3;
    }

    public static int computeTaggedSize(int i, int i2, int i3, int i5) {
        // Adds three counts to the value zzier.b returns for i; computeSizeWithTag below does the
        // same with two.
        return zzier.b(i) + i2 + i3 + i5;
    }

    public static int computeSizeWithTag(int i, int i2, int i3) {
        return zzier.b(i) + i2 + i3;
    }
}
