/*
 * Packs four arguments and a variant number into one no-argument Kotlin function, so a call can be
 * stored and run later. invoke() casts the four fields to the types the chosen variant needs;
 * variants 0, 2 and the default forward them to static methods, while variant 1 carries its own
 * WorkManager logic that moves a work item into a foreground service and posts its notification.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.work.impl.foreground.SystemForegroundService;

import com.unity3d.ads.adplayer.model.ShowStatus;
import com.unity3d.ads.core.data.model.Listeners;
import com.unity3d.ads.core.domain.LegacyShowUseCase;

import java.util.UUID;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class TaskInvoker implements Function0 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Argument order matters: each variant reads first to fourth as its own fixed types, so a
     * mismatch fails with a ClassCastException only when invoke runs.
     */
    public TaskInvoker(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.variant = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return LegacyShowUseCase.e((Listeners) this.first, (String) this.second, (ShowStatus) this.third, (LegacyShowUseCase) this.fourth);
            case 1:
                WorkManagerHost workManagerHost = (WorkManagerHost) this.first;
                UUID uuid = (UUID) this.second;
                ForegroundInfoData foregroundInfoData = (ForegroundInfoData) this.third;
                Context context = (Context) this.fourth;
                String workSpecId = uuid.toString();
                WorkSpecRecord workSpecRecord = workManagerHost.workSpecDao.getWorkSpec(workSpecId);
                // Only a work spec, looked up by the UUID's string form, that exists and has not
                // reached a finished state may move to the foreground; otherwise the illegal-state
                // path is taken.
                if (workSpecRecord != null && !workSpecRecord.state.isFinished()) {
                    WorkProcessor workProcessor = workManagerHost.processor;
                    // Holding the processor's lock keeps the map moves and the wake-lock setup
                    // together against other code using the same lock.
                    synchronized (workProcessor.lock) {
                        Logger2.get().debug(WorkProcessor.TAG, "Moving WorkSpec (" + workSpecId + ") to the foreground");
                        WorkRecord workRecord = (WorkRecord) workProcessor.enqueuedWorkMap.remove(workSpecId);
                        // A spec missing from the enqueued map is not moved, but the notify intent
                        // below is still sent.
                        if (workRecord != null) {
                            // The wake lock is created and acquired only while the field is still
                            // null, so later foreground moves reuse it.
                            if (workProcessor.foregroundLock == null) {
                                workProcessor.foregroundLock = WakeLockFactory.newWakeLock(workProcessor.appContext, "ProcessorForegroundLck");
                                workProcessor.foregroundLock.acquire();
                            }
                            workProcessor.foregroundWorkMap.put(workSpecId, workRecord);
                            Intent startIntent = ForegroundIntents.createStartForegroundIntent(workProcessor.appContext, ConfigNameUtil.generationalId(workRecord.workSpec), foregroundInfoData);
                            ContextCompatHelper.startForegroundService(workProcessor.appContext, startIntent);
                        }
                    }
                    ServiceRegistry generationalId = ConfigNameUtil.generationalId(workSpecRecord);
                    String tag = ForegroundIntents.TAG;
                    // Separately tells SystemForegroundService to show the notification from
                    // foregroundInfoData, tagged with the spec's id and generation.
                    Intent intent = new Intent(context, SystemForegroundService.class);
                    intent.setAction("ACTION_NOTIFY");
                    intent.putExtra("KEY_NOTIFICATION_ID", foregroundInfoData.notificationId);
                    intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", foregroundInfoData.foregroundServiceType);
                    intent.putExtra("KEY_NOTIFICATION", foregroundInfoData.notification);
                    intent.putExtra("KEY_WORKSPEC_ID", generationalId.workSpecId);
                    intent.putExtra("KEY_GENERATION", generationalId.generation);
                    context.startService(intent);
                } else {
                    StateErrors.illegalState("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                }
                return null;
            // Variant 2 and the default only cast the four fields and forward them in order.
            case 2:
                return com.chartboost.sdk.impl.pg.a((com.chartboost.sdk.impl.m1) this.first,
                        (com.chartboost.sdk.impl.o7) this.second, (com.chartboost.sdk.impl.pg) this.third,
                        (com.chartboost.sdk.impl.q1) this.fourth);
            default:
                return com.chartboost.sdk.impl.yj.a((Function3) this.first, (com.chartboost.sdk.impl.wj) this.second,
                        (com.chartboost.sdk.impl.nh) this.third, (com.chartboost.sdk.impl.k8) this.fourth);
        }
    }
}
