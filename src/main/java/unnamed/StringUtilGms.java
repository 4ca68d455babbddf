/*
 * Members that R8 merged into StringUtil and that need internals of Play services measurement
 * (com.google.android.gms.measurement.internal.zzic, a version-specific R8 name), which is not in
 * the build. Nothing in the app calls them. They stand here verbatim, and this file stays out of
 * the build.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzic;

public abstract class StringUtilGms {
	public static void logErrorMessage(zzic scope, String message) {
		scope.zzaV().zze().zza(message);
	}

	public static void logInfoMessage(zzic scope, String message) {
		scope.zzaV().zzb().zza(message);
	}

}
