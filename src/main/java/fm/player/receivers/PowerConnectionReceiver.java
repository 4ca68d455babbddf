/*
 * On API 26 and above the power broadcast is handled inside onReceive with the application
 * context. On older versions the action string is copied into a WorkManager request and handled by
 * PowerConnectionOnReceiveIntentService. Both paths end in handlePowerConnectionReceiverAction.
 */
package fm.player.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fm.player.data.common.DataUtils;
import fm.player.utils.ServiceHelper;

/**
 * Starts episode downloads when the power is connected or disconnected
 */
public class PowerConnectionReceiver extends BroadcastReceiver {

    private static final String TAG = "PowerConnectionReceiver";

    @Override
    public void onReceive(Context context, Intent intent){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            handlePowerConnectionReceiverAction(context.getApplicationContext(), intent.getAction());
        } else {
            Intent callingIntent = new Intent(context, PowerConnectionOnReceiveIntentService.class);
            // The action is stored under EXTRA_ACTION because doWork reads it back from the input
            // data under that key.
            callingIntent.putExtra(PowerConnectionOnReceiveIntentService.EXTRA_ACTION, intent.getAction());
            PowerConnectionOnReceiveIntentService.enqueueWork(context, callingIntent);
        }
    }

    private static void handlePowerConnectionReceiverAction(Context context, String action) {
        // Any other action, including null, is ignored, because equals is called on the intent
        // constants.
        if (Intent.ACTION_POWER_CONNECTED.equals(action)
                || Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
            ServiceHelper serviceHelper = ServiceHelper.getInstance(context);

            serviceHelper.downloadEpisodes("PowerConnectionReceiver");
        }
    }

    public static class PowerConnectionOnReceiveIntentService extends Worker {
        public static final String EXTRA_ACTION = "EXTRA_ACTION";

        public PowerConnectionOnReceiveIntentService(Context context, WorkerParameters workerParams) {
            super(context, workerParams);
        }

        public static void enqueueWork(Context context, Intent work) {
            Data inputData = DataUtils.dataFromIntent(work);
            WorkManager workManager = WorkManager.getInstance(context);
            OneTimeWorkRequest.Builder requestBuilder =
                    new OneTimeWorkRequest.Builder(PowerConnectionOnReceiveIntentService.class);
            requestBuilder.setInputData(inputData);
            workManager.enqueue(requestBuilder.build());

        }

        @Override
        public ListenableWorker.Result doWork() {
            Data inputData = getInputData();
            // If the input data has no EXTRA_ACTION, getString yields null and the handler does
            // nothing.
            handlePowerConnectionReceiverAction(getApplicationContext(), inputData.getString(EXTRA_ACTION));

            return Result.success();
        }
    }
}
