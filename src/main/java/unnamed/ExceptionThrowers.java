/*
 * Static helpers that, apart from one cast, always throw, either by building a message or by
 * wrapping a cause. An instance, chosen by type, also looks up a settings string and forwards
 * three single-method callbacks to static code.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.pm.ApkChecksum;
import android.provider.Settings;

import com.google.android.gms.internal.ads.zzfmd;
import com.google.android.gms.internal.ads.zzigd;
import com.google.android.gms.internal.ads.zzige;
import com.google.android.gms.internal.measurement.zzmr;
import com.google.android.gms.internal.play_billing.zzfq;
import com.google.android.gms.internal.wearable.zzcx;

import java.security.GeneralSecurityException;

public final class ExceptionThrowers implements com.applovin.impl.sdk.m.d, ExceptionHelperInterface, com.chartboost.sdk.impl.mg, com.applovin.impl.w3.b {

	/**
	 * Selects the settings table in getSettingString: 1 is System, 2 is Secure, and any other
	 * value is Global.
	 */
	public final /* synthetic */ int type;

	public /* synthetic */ ExceptionThrowers(int i) {
		this.type = i;
	}

	/**
	 * Unchecked cast; any other object fails here with ClassCastException.
	 */
	public static ApkChecksum toApkChecksum(Object obj) {
		return (ApkChecksum) obj;
	}

	public static void failNoInstances() {
		throw new AssertionError();
	}

	/**
	 * i and i2 are appended directly one after the other, so (5, 12) yields "Length too large:
	 * 512".
	 */
	public static void throwTooLargeLength(int i, int i2) {
		throw new IllegalArgumentException("Length too large: " + i + i2);
	}

	public static void throwTooLargeLengthSum(int i, int i2, int i3) {
		// i only sets the builder's initial capacity and never appears in the text; the message is
		// the prefix, then i2, then i3.
		throw new IllegalArgumentException(new StringBuilder(i).append((Object) "Length too large: ").append(i2).append(i3).toString());
	}

	public static void throwSubfieldNull(int i, int i2, Object obj) {
		// Here too i is only the capacity; i2 and obj fill the message.
		throw new IllegalStateException(new StringBuilder(i).append((Object) "Source subfield ").append(i2).append((Object) " is present but null: ").append(obj).toString());
	}

	public static void throwInvalidReadResult(int i, Object obj) {
		throw new IllegalStateException(obj + "#read(byte[]) returned invalid result: " + i + "\nThe InputStream implementation is buggy.");
	}

	public static void throwIllegalArgumentSum(int i, Object obj, int i2) {
		// i is capacity only; the message is obj's text followed by i2.
		throw new IllegalArgumentException(new StringBuilder(i).append(obj).append(i2).toString());
	}

	public static void throwParameterMismatch(int i, Object obj, Object obj2, int i2) {
		// The leading empty string makes + a string concatenation, so both objects can be joined
		// before the numbers.
		throw new IllegalArgumentException("" + obj + obj2 + i + " parameters found " + i2);
	}

	public static void throwWithPrefix(Object obj, String str) {
		throw new IllegalArgumentException(str + obj);
	}

	public static void throwUncheckedPlayerError(String str) {
		// Thrown through sneakyThrow, so no throws clause is needed whatever kind that exception
		// is.
		throw sneakyThrow(new com.fyber.inneractive.sdk.player.exoplayer2.r(str));
	}

	public static void throwRuntime(String str, Throwable th) {
		throw new RuntimeException(str, th);
	}

	public static void throwIllegalState(Throwable th) {
		throw new IllegalStateException(th);
	}

	/**
	 * From here on each helper declares its exception type, so callers must catch or propagate it.
	 */
	public static void throwInvalidWireType() throws zzigd {
		throw new zzigd("Protocol message tag had invalid wire type.");
	}

	public static void throwInvalidTag(String str) throws zzcx {
		throw new zzcx(str);
	}

	public static void throwWrapped(Throwable th) throws zzfmd {
		throw new zzfmd(th);
	}

	public static void throwInvalidFieldType(String str) throws zzfq {
		throw new zzfq(str);
	}

	/**
	 * GeneralSecurityException is checked, yet sneakyThrow lets it escape without a throws clause.
	 */
	public static void throwSecurityException(String str) {
		throw sneakyThrow(new GeneralSecurityException(str));
	}

	public static void throwInvalidStream(String str) throws zzige {
		throw new zzige(str);
	}

	public static void throwInvalidMessage(String str) throws zzmr {
		throw new zzmr(str);
	}

	@Override
	public final String getSettingString(ContentResolver contentResolver, String str) {
		// Each branch returns null when the name has no value in its table.
		switch (this.type) {
			case 1:
				return Settings.System.getString(contentResolver, str);
			case 2:
				return Settings.Secure.getString(contentResolver, str);
			default:
				return Settings.Global.getString(contentResolver, str);
		}
	}

	@Override
	public final Object apply(Object obj) {
		// Casts and delegates; an argument of the wrong type fails with ClassCastException.
		return com.applovin.impl.o3.h((com.applovin.impl.m5) obj);
	}

	@Override
	public final Object a(Object obj) {
		return com.applovin.impl.y3.b((Long) obj);
	}

	@Override
	public final boolean a() {
		return com.chartboost.sdk.impl.sg.h();
	}

	// Throws a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The RuntimeException return type lets call sites write throw sneakyThrow(...) so the
		// compiler sees control ending there; T is inferred as unchecked, and this never returns.
		throw (T) thrown;
	}
}
