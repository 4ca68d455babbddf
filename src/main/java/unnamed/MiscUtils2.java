/*
 * Static helpers with no shared state. They cover size arithmetic for encoded fields, an exact
 * long-to-int check, a Binder identity retry, building and configuring signal providers from
 * flags, calling functions on script objects, sending JavaScript text to a zzbtf, reading from
 * parcels, small map and preference helpers, and building log messages. Each method stands alone,
 * except that createConfiguredSignalProvider calls createSignalProvider and dispatchJsCall calls
 * computeStringSize.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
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
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.sdk.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONObject;

public abstract class MiscUtils2 {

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
        zzfqw zzfqwVarCreateSignalProvider = MiscUtils2.createSignalProvider(i, context);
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

    /**
     * Throws a {@link com.ironsource.pe} built from the supplied error when the condition is false.
     */
    public static void checkOrThrow(boolean z, pg2 function0) {
        // The supplier is invoked only when the condition fails, so the error is built lazily; a
        // result that is not an IronSourceError throws ClassCastException.
        if (!z) {
            IronSourceError e = (IronSourceError) function0.invoke();
            throw new com.ironsource.pe(e);
        }
    }

    public static void dispatchJsCall(final zzbtf zzbtfVar, String str, final String str2) {
        // The capacity is exact for str, "(", str2 and ");". For str "f" and str2 "x", size is 3
        // and the capacity is 5, which fits "f(x);".
        int size = computeStringSize(1, String.valueOf(str2).length(), str);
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

    public static int sumWithOffset(int i, int i5, int i6, int i10) {
        // Example: sumWithOffset(10, 5, 3, 1) returns 10 + 5 - 3 + 1 = 13.
        return i + i5 - i6 + i10;
    }

    public static int scaledMax(int i, int factor, int divisor, int offset, int i6) {
        // The integer division truncates before the offset is added. With i 7, factor 3, divisor
        // 2, offset 1 and floor 5, 21 / 2 = 10, plus 1 gives 11, so the result is 11. A zero
        // divisor throws ArithmeticException.
        return Math.max(((i * factor) / divisor) + offset, i6);
    }

    public static int computeStringSize(int i, int i2, String str) {
        // Returns str's length plus both counts, with no separator counted; a null str throws
        // NullPointerException.
        return str.length() + i + i2;
    }

    public static int toIntExact(long jLongValue) {
        // Casting back and comparing catches any value outside int range: 2147483648L casts to
        // -2147483648, differs, and throws, while -5L passes.
        int i = (int) jLongValue;
        if (jLongValue != i) {
            throw new ArithmeticException();
        }
        return i;
    }

    public static Uri appendPathSegment(Uri uri, String path) {
        // appendPath encodes the segment, so a slash inside path stays within one segment instead
        // of starting a new one.
        return uri.buildUpon().appendPath(path).build();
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

    public static String appendKeyValue(long j, String str, StringBuilder sb) {
        // The caller's builder keeps the appended text: sb "a", str "=" and j 5 return "a=5".
        sb.append(str);
        sb.append(j);
        return sb.toString();
    }

    public static UnsupportedOperationException newUnsupportedOperation(Parcel parcel) {
        zzc.b(parcel);
        return new UnsupportedOperationException();
    }

    public static HashMap mapOfTwoPairs(String key1, String value1, String key2, String value2) {
        // If key2 equals key1, value2 replaces value1 and the map holds a single entry.
        HashMap hashMap = new HashMap();
        hashMap.put(key1, value1);
        hashMap.put(key2, value2);
        return hashMap;
    }

    public static void logFormattedMessage(int initialCapacity, int number, String prefix, String tag) {
        // The message is prefix followed by number, so "count: " and 3 give "count: 3";
        // initialCapacity only sizes the builder.
        zzeh.c(tag, new StringBuilder(initialCapacity).append(prefix).append(number).toString());
    }

    public static void putIntPreference(SharedPreferences sharedPreferences, String key, int value) {
        // commit writes synchronously on the calling thread.
        sharedPreferences.edit().putInt(key, value).commit();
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

    public static void logInfoMessage(String str, String str2, String str3, String tag) {
        // The text is str, str2 and str3 in order, logged under tag; a null str throws
        // NullPointerException from the StringBuilder constructor.
        Logger.i(tag, new StringBuilder(str).append(str2).append(str3).toString());
    }

    public static void appendAndLog(StringBuilder sb, String str, int i, String str2) {
        // sb keeps the appended text after the call, so repeated calls pile up in it.
        sb.append(str);
        sb.append(i);
        zzeh.c(str2, sb.toString());
    }

    public static boolean optBooleanEquals(JSONObject jSONObject, String str, Boolean bool) {
        // optBoolean returns false for a missing key, so Boolean.FALSE matches an absent key. A
        // null bool throws NullPointerException.
        return bool.equals(Boolean.valueOf(jSONObject.optBoolean(str)));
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

    public static int computeDoubledQuotient(int dividend, int divisor, int addend) {
        // The division happens first, so any remainder is dropped before the doubling: 7, 2 and 1
        // give 3 + 3 + 1 = 7, not 8.
        int i = dividend / divisor;
        return i + i + addend;
    }
}
