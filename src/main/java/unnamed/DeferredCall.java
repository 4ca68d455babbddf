/*
 * Runnable that carries a target and two long values. When run, it passes them to InMobiSdk.a for
 * kind 0, with the target as a Context, or to NativeHTTPTaskInstance.f for any other kind.
 */
package unnamed;

import android.content.Context;

import com.inmobi.sdk.InMobiSdk;
import com.torverel.ivorysdk.core.NativeHTTPTaskInstance;

public final class DeferredCall implements Runnable {
    public final int kind;
    public final Object target;
    public final long first;
    public final long second;

    public DeferredCall(Object obj, long j, long j2, int i) {
        this.kind = i;
        this.target = obj;
        this.first = j;
        this.second = j2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        long j = this.second;
        long j2 = this.first;
        Object obj = this.target;
        switch (i) {
            case 0:
                // The longs are passed in constructor order: first, then second.
                InMobiSdk.a((Context) obj, j2, j);
                return;
            default:
                NativeHTTPTaskInstance.f((NativeHTTPTaskInstance) obj, j2, j);
                return;
        }
    }
}
