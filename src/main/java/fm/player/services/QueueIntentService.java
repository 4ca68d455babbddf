/*
 * Runs started intents one at a time on a private background HandlerThread, adding queue control
 * to the usual intent-service pattern. onStartCommand queues each intent as a message, and
 * ServiceHandler passes it to the subclass's onHandleIntent, then calls stopSelf with that start
 * id. A stop action clears the pending messages first. Subclasses can clear the queue, check for
 * waiting work or interrupt the worker thread.
 */
package fm.player.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

@Deprecated
public abstract class QueueIntentService extends Service {
    private String mName;
    private boolean mRedelivery;

    private volatile ServiceHandler mServiceHandler;
    private volatile Looper mServiceLooper;

    /**
     * Written on the main thread in onStartCommand and read by subclasses on the worker thread; it
     * reflects the most recent start, not the intent currently being handled.
     */
    protected boolean mStoppingService;

    public QueueIntentService(String name) {
        super();
        mName = name;
    }

    /**
     * Removes only queued messages with what 0, which is every intent posted by onStart; the
     * intent already being handled keeps running. onCreate must have run first, or the handler is
     * null.
     */
    public void clearQueue() {
        mServiceHandler.removeMessages(0);
    }

    /**
     * True when no further intent is waiting, so a long handler can check it between steps.
     */
    public boolean isContinue() {
        return !mServiceHandler.hasMessages(0);
    }

    /**
     * Only sets the interrupt flag; code in onHandleIntent must check it or block interruptibly to
     * notice.
     */
    public void killThread() {
        mServiceLooper.getThread().interrupt();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        HandlerThread thread = new HandlerThread("IntentService[" + mName + "]", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();

        mServiceLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);
    }

    @Override
    public void onDestroy() {
        mServiceLooper.quit();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Message msg = mServiceHandler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        mServiceHandler.sendMessage(msg);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The stop intent is queued after the queue is cleared, so onHandleIntent still receives
        // it, with mStoppingService set, and it is never redelivered.
        if(intent != null && "fm.player.ACTION_STOP_SERVICES".equals(intent.getAction())) {
            mStoppingService = true;
            clearQueue();
            onStart(intent, startId);
            return Service.START_NOT_STICKY;
        } else {
            mStoppingService = false;
            onStart(intent, startId);
            return mRedelivery ? Service.START_REDELIVER_INTENT : Service.START_NOT_STICKY;
        }
    }

    protected abstract void onHandleIntent(Intent intent);

    public void setIntentRedelivery(boolean enabled) {
        mRedelivery = enabled;
    }

    public final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            onHandleIntent((Intent)msg.obj);
            // stopSelf(startId) stops the service only when this id is the latest start, so later
            // queued intents keep it alive.
            stopSelf(msg.arg1);
        }
    }
}
