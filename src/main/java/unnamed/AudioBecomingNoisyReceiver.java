/*
 * Reacts to the system broadcast sent when audio output is about to become noisy by posting a task
 * built around this receiver onto the scheduler, so the follow-up work runs wherever the scheduler
 * runs it, not inside onReceive.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class AudioBecomingNoisyReceiver extends BroadcastReceiver {
    public final HandlerWrapper scheduler;
    public final MultiPurposeHolder callbackHost;
    public final NoisyEventListener player;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Any other action reaching this receiver is ignored.
        if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction()))
        {
            TaskRunnable7 task = new TaskRunnable7(this, 15);
            this.scheduler.post(task);
        }
    }

    public AudioBecomingNoisyReceiver(MultiPurposeHolder holder, HandlerWrapper scheduler, NoisyEventListener player) {
        super();
        this.callbackHost = holder;
        this.scheduler = scheduler;
        this.player = player;
    }
}
