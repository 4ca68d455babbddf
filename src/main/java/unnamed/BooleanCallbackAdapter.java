/*
 * Adapts a single boolean callback, zza, onto one of three target types, chosen by whichever
 * constructor built it and recorded in kind. Kind 0 always forwards the value. Kinds 1 and 2
 * forward only while the flag zzbjg.D, read through zzba.zzc(), is true; otherwise the value is
 * dropped.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.internal.ads.zzbga;
import com.google.android.gms.internal.ads.zzbhn;
import com.google.android.gms.internal.ads.zzbjg;
import com.google.android.gms.internal.ads.zzftu;
import com.google.android.gms.internal.ads.zzfuj;

import j$.util.Objects;

public final class BooleanCallbackAdapter implements zzbga {
    /**
     * Set only by the constructors: 0 for zzbhn, 1 for zzftu and 2 for zzfuj. It decides which
     * cast zza applies to target.
     */
    public final int kind;
    public final Object target;

    public BooleanCallbackAdapter(zzbhn target) {
        this.kind = 0;
        Objects.requireNonNull(target);
        this.target = target;
    }

    @Override
    public final void zza(boolean value) {
        switch (this.kind) {
            case 0: {
                zzbhn listener = (zzbhn) this.target;
                // True calls e and false calls d, so the boolean itself is not passed on to this
                // target.
                if (value) {
                    listener.e();
                } else {
                    listener.d();
                }
                return;
            }
            case 1: {
                AdsFlag flag = zzbjg.D;
                if ((Boolean) zzba.zzc().a(flag)) {
                    ((zzftu) this.target).b(value);
                }
                return;
            }
            default: {
                AdsFlag flag = zzbjg.D;
                if ((Boolean) zzba.zzc().a(flag)) {
                    ((zzfuj) this.target).d(value);
                }
                return;
            }
        }
    }

    public BooleanCallbackAdapter(zzftu target) {
        this.kind = 1;
        Objects.requireNonNull(target);
        this.target = target;
    }

    public BooleanCallbackAdapter(zzfuj target) {
        this.kind = 2;
        Objects.requireNonNull(target);
        this.target = target;
    }
}
