/*
 * Captures two objects and a boolean at construction and forwards them, cast to the types each
 * callback expects, into a static handler when one of several listener or task-continuation
 * interfaces fires. Every callback reads the same three fields, so an instance only works with the
 * callback its arguments were built for; any other callback fails its casts with
 * ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.pubmatic.sdk.common.cache.POBCacheManager;

import fm.player.permissions.PermissionUtil;
import fm.player.ui.fragments.SeriesDetailFragment;
import fm.player.ui.utils.UiUtils;

public final class ContinuationHolder
        implements
        SuccessContinuation, Continuation,
        DialogClickListener, UiUtils.GetStatusBarHeightCallback,
        ExceptionHelperInterface,
        POBCacheManager.ProfileResultListener
{
    public final Object first;
    public final Object second;
    public final boolean flag;

    public ContinuationHolder(Object first, Object second, boolean flag) {
        this.first = first;
        this.second = second;
        this.flag = flag;
    }

    /**
     * Fills the same fields as the other constructor with the boolean in the middle, so callers
     * must still pass the objects in the order each callback casts them.
     */
    public ContinuationHolder(Object first, boolean flag, Object second) {
        this.first = first;
        this.flag = flag;
        this.second = second;
    }

    @Override
    public Object apply(Object result) {
        return com.applovin.impl.sdk.ad.b.x((com.applovin.impl.sdk.ad.b) first, (MotionEvent) second, flag,
                (com.applovin.impl.m5) result);
    }

    @Override
    public void onClick(AlertDialog dialog, DialogAction which) {
        PermissionUtil.onDialogClick(
                (Context) first,
                (Activity) second,
                flag,
                dialog,
                which
        );
    }

    @Override
    public void onProfileResult(boolean z2) {
        POBCacheManager.b((POBCacheManager) first, flag, (Context) second, z2);
    }

    @Override // fm.player.ui.utils.UiUtils.GetStatusBarHeightCallback
    public void statusBarHeightResolved(int statusBarHeight) {
        SeriesDetailFragment.onStatusBarHeightResolved((SeriesDetailFragment) first, (View) second, flag,
                statusBarHeight);
    }

    /**
     * On Android O and later, only an inner result code of 402 starts a further task from
     * FcmBroadcastProcessor with the captured context, intent and flag, returned chained through
     * continueWith; every other code, and every older platform, hands back the inner task
     * unchanged.
     */
    @Override
    public Object then(Task innerTask) {
        Context context = (Context) first;
        Intent intent = (Intent) second;
        boolean isTrustedIntent = flag;
        if (PlatformVersion.isAtLeastO()) {
            // getResult rethrows a failed task's exception wrapped in RuntimeExecutionException,
            // so a failed inner task fails this continuation.
            int resultCode = ((Integer) innerTask.getResult()).intValue();
            return (resultCode == 402) ?
                    FcmBroadcastProcessor.a(
                            context,
                            intent,
                            isTrustedIntent
                    ).continueWith(new ModeExecutor(2), new TaggedDispatcher(21)) :
                    innerTask;
        } else {
            return innerTask;
        }
    }

    /**
     * Ignores its argument; when the flag is set it stores a completed task holding the captured
     * container into the client's field c under the client's monitor. Either way it returns a
     * separate completed task with that container.
     */
    @Override
    public Task then(Object fetchedConfigs) {
        ConfigCacheClient client = (ConfigCacheClient) first;
        boolean memoryCacheResult = flag;
        ConfigContainer configContainer = (ConfigContainer) second;
        if (memoryCacheResult) {
            synchronized (client) {
                client.c = Tasks.forResult(configContainer);
            }
        }
        return Tasks.forResult(configContainer);
    }
}
