/*
 * Creates a per-thread value whose type is chosen by kind: ThreadLocal calls initialValue once per
 * thread, on that thread's first get(), so each thread keeps its own dispatcher, date format,
 * random source, buffer, flag or cipher. Cipher kinds look the transformation up through
 * zzibh.b.a.zza; when that fails, they hand the GeneralSecurityException to
 * ErrorReporter.propagate and yield null.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import com.google.android.gms.internal.ads.zzhkh;
import com.google.android.gms.internal.ads.zzhmb;
import com.google.android.gms.internal.ads.zzhov;
import com.google.android.gms.internal.ads.zzibh;
import com.google.android.gms.internal.fido.zzfm;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

import javax.crypto.Cipher;

public final class ConfiguredThreadLocal extends ThreadLocal<Object> {
    /**
     * Fixed at construction and selects the switch branch in initialValue; every value above 13 or
     * below 0 takes the default branch.
     */
    public final int kind;

    public ConfiguredThreadLocal(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object initialValue() {
        switch (kind) {
            // Needs a Looper on the calling thread; without one, an error is logged and this
            // thread's value is null.
            case 0: {
                Object companion = UiDispatcher.Companion;
                Choreographer choreographer = Choreographer.getInstance();
                choreographer.getClass();
                Looper looper = Looper.myLooper();
                if (looper == null) {
                    MessageLogger.error("no Looper on this thread");
                    return null;
                }
                Handler handler = ConfigParser.createAsync(looper);
                handler.getClass();
                UiDispatcher dispatcher = new UiDispatcher(choreographer, handler);
                return dispatcher.plus(dispatcher.frameClock);
            }
            case 1: {
                Locale locale = Locale.US;
                // SimpleDateFormat keeps mutable parse state, so one instance per thread avoids
                // sharing it; non-lenient parsing rejects out-of-range fields instead of rolling
                // them over.
                DateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", locale);
                dateFormat.setLenient(false);
                dateFormat.setTimeZone(HttpDates.GMT);
                return dateFormat;
            }
            case 2:
                return new ThreadState();
            case 3:
                return new Random();
            case 4:
                return Boolean.FALSE;
            case 5:
                // Each thread gets its own 32-byte heap buffer with position 0 and limit 32.
                return ByteBuffer.allocate(32);
            case 6:
                return Boolean.TRUE;
            case 7:
                return 0L;
            case 8: {
                zzfm holder = new zzfm();
                holder.b = 0;
                return holder;
            }
            case 9:
                try {
                    // When propagate returns, this thread's value stays null; ThreadLocal does not
                    // call initialValue again unless remove() is used first.
                    return (Cipher) zzibh.b.a.zza("AES/GCM/NoPadding");
                } catch (GeneralSecurityException e) {
                    ErrorReporter.propagate(e);
                    return null;
                }
            case 10:
                try {
                    Cipher cipher = (Cipher) zzibh.b.a.zza("AES/GCM-SIV/NoPadding");
                    // The cipher is kept only if zzhkh.b accepts it; otherwise this thread's value
                    // is null.
                    if (zzhkh.b(cipher)) {
                        return cipher;
                    }
                    return null;
                } catch (GeneralSecurityException e) {
                    ErrorReporter.propagate(e);
                    return null;
                }
            case 11: {
                ConfiguredThreadLocal randomHolder = zzhov.a;
                // Provider order: the one from zzhmb.a(), then a Conscrypt provider loaded by
                // reflection, then the platform default SecureRandom.
                Provider defaultProvider = zzhmb.a();
                Random random;
                created: {
                    if (defaultProvider != null) {
                        try {
                            random = SecureRandom.getInstance("SHA1PRNG", defaultProvider);
                            break created;
                        } catch (GeneralSecurityException ignored) {
                        }
                    }
                    // Falls back to a Conscrypt provider when it is on the classpath
                    Provider conscrypt = null;
                    try {
                        conscrypt = (Provider) Class.forName("org.conscrypt.Conscrypt")
                                .getMethod("newProvider").invoke(null);
                    } catch (Throwable ignored) {
                    }
                    if (conscrypt != null) {
                        try {
                            random = SecureRandom.getInstance("SHA1PRNG", conscrypt);
                            break created;
                        } catch (GeneralSecurityException ignored) {
                        }
                    }
                    random = new SecureRandom();
                }
                // Drawing one value forces seeding now, on this thread, rather than on the
                // caller's first use.
                random.nextLong();
                return random;
            }
            case 12:
                try {
                    return (Cipher) zzibh.b.a.zza("AES/ECB/NoPadding");
                } catch (GeneralSecurityException e) {
                    ErrorReporter.propagate(e);
                    return null;
                }
            case 13:
                try {
                    return (Cipher) zzibh.b.a.zza("AES/CTR/NoPadding");
                } catch (GeneralSecurityException e) {
                    ErrorReporter.propagate(e);
                    return null;
                }
            default:
                try {
                    return (Cipher) zzibh.b.a.zza("AES/CTR/NOPADDING");
                } catch (GeneralSecurityException e) {
                    ErrorReporter.propagate(e);
                    return null;
                }
        }
    }
}
