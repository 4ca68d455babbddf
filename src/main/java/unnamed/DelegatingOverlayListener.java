/*
 * Overlay listener that forwards four callbacks to an optional delegate and ignores the rest;
 * after forwarding zzdW and zzh, it also calls adsListener.k() and adsListener.c() respectively.
 */
package unnamed;

import com.google.android.gms.ads.internal.overlay.zzr;
import com.google.android.gms.internal.ads.zzclm;

public final class DelegatingOverlayListener implements zzr {

    public final zzclm adsListener;
    public final zzr delegate;

    public DelegatingOverlayListener(zzclm adsListener, zzr listener) {
        this.adsListener = adsListener;
        this.delegate = listener;
    }

    @Override
    public final void zzdV() {
        zzr listener = this.delegate;
        // A null delegate is allowed; the call to it is then skipped.
        if (listener != null) {
            listener.zzdV();
        }
    }

    @Override
    public final void zzdW(int i) {
        zzr listener = this.delegate;
        if (listener != null) {
            listener.zzdW(i);
        }
        // Runs even when delegate is null, so a null adsListener would make this throw
        // NullPointerException.
        adsListener.k();
    }

    @Override
    public final void zzdo() {
    }

    @Override
    public final void zzdp() {
    }

    @Override
    public final void zzdq() {
    }

    @Override
    public final void zzdv() {
        zzr listener = this.delegate;
        if (listener != null) {
            listener.zzdv();
        }
    }

    @Override
    public final void zzdw() {
    }

    @Override
    public final void zzdx() {
    }

    @Override
    public final void zzdy() {
    }

    @Override
    public final void zzdz() {
    }

    @Override
    public final void zzh() {
        zzr listener = this.delegate;
        if (listener != null) {
            listener.zzh();
        }
        adsListener.c();
    }
}
