/*
 * Captures a receiver and up to three arguments in one Runnable so that a single static call can
 * run later on whatever thread executes it. The integer index picks which of eleven static targets
 * receives them. run() casts each stored Object to the parameter types that target expects. The
 * code that builds the runner must therefore pair the index with matching argument types. If it
 * does not, a ClassCastException is thrown when the task runs, not when it is built.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewDisplayErrorCode;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.adview.AppLovinFullscreenAdViewObserver;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinAd;

import java.io.File;

import org.json.JSONObject;

public final class DelayedCallRunner implements Runnable {
    /**
     * Selects the branch in run(). Values 0 to 9 have their own case, and every other value,
     * including negatives, falls through to the default branch.
     */
    public final int index;

    /**
     * Passed as the first argument of the selected call. In the default branch it is cast to an
     * AppLovinAdViewEventListener instead of a target class.
     */
    public final Object owner;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    /**
     * Parameter order differs from field order: the receiver comes first, the three arguments
     * follow in order, and the index comes last.
     */
    public DelayedCallRunner(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.index = i;
        this.owner = obj;
        this.arg1 = obj2;
        this.arg2 = obj3;
        this.arg3 = obj4;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int index = this.index;
        Object arg3 = this.arg3;
        Object arg2 = this.arg2;
        Object arg1 = this.arg1;
        Object owner = this.owner;
        switch(index) {
            case 0:
                com.applovin.impl.sdk.d.b((com.applovin.impl.sdk.d) owner, (File) arg1, (com.applovin.impl.sdk.d.c) arg2, (com.applovin.impl.sdk.d.a) arg3);
                return;
            case 1:
                com.applovin.impl.g1.c((com.applovin.impl.g1) owner, (AppLovinNativeAdImpl) arg1, (Activity) arg2, (Uri) arg3);
                return;
            case 2:
                com.applovin.impl.g1.d((com.applovin.impl.g1) owner, (com.applovin.impl.adview.a) arg1, (Activity) arg2, (Uri) arg3);
                return;
            case 3:
                com.applovin.impl.mediation.h.o((com.applovin.impl.mediation.h) owner, (MaxAdapter.OnCompletionListener) arg1, (MaxAdapterInitializationParameters) arg2, (Activity) arg3);
                return;
            case 4:
                com.applovin.impl.mediation.h.g((com.applovin.impl.mediation.h) owner, (MaxAdapterResponseParameters) arg1, (MaxAdFormat) arg2, (Activity) arg3);
                return;
            case 5:
                com.applovin.impl.i2.a((com.applovin.impl.i2) owner, (String) arg1, (com.applovin.impl.h2) arg2, (JSONObject) arg3);
                return;
            case 6:
                com.applovin.impl.j.a((com.applovin.impl.j) owner, (com.applovin.impl.j.b) arg1, (String) arg2, (String) arg3);
                return;
            case 7:
                // Arguments are reordered here: the ViewGroup stored in arg1 is passed last, after
                // the Activity and the observer.
                com.applovin.impl.r2 target = (com.applovin.impl.r2) owner;
                ViewGroup group = (ViewGroup) arg1;
                com.applovin.impl.r2.c(target, (Activity) arg2, (AppLovinFullscreenAdViewObserver) arg3, group);
                return;
            case 8:
                com.applovin.impl.s1.e((com.applovin.impl.s1) owner, (String) arg1, (String) arg2, (Throwable) arg3);
                return;
            case 9:
                com.inmobi.media.ub.a((com.inmobi.media.ub) owner, (String) arg1, (String) arg2, (String) arg3);
                return;
            // Reached for index 10 and any other value outside 0 to 9.
            default:
                com.applovin.impl.x2.q((AppLovinAdViewEventListener) owner, (AppLovinAd) arg1, (AppLovinAdView) arg2, (AppLovinAdViewDisplayErrorCode) arg3);
                return;
        }
    }
}
