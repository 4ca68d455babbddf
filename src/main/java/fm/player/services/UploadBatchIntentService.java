/*
 * Schedules and runs a background WorkManager-style job that uploads the app's pending batch data
 * through PlayerFmApiImpl. Callers build an Intent with newIntent or newIntentHistoryOnly and pass
 * it to enqueueWork, which turns the intent extras into work input data via
 * DataUtils.dataFromIntent and enqueues a request for this class. When the scheduler later runs
 * the job, doWork reads the history-only flag back from that input data and performs the upload.
 */
package fm.player.services;

import android.content.Context;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.common.DataUtils;

public class UploadBatchIntentService extends Worker {

    private static final String TAG = "UploadBatchIntentService";
    public static final int JOB_ID = 114;

    public UploadBatchIntentService(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void enqueueWork(Context context, Intent intent) {
        Data inputData = DataUtils.dataFromIntent(intent);
        WorkManager workScheduler = WorkManager.getInstance(context);
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(UploadBatchIntentService.class);
        builder.setInputData(inputData);
        workScheduler.enqueue(builder.build());
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, UploadBatchIntentService.class);
    }


    public static Intent newIntentHistoryOnly(Context context) {
        Intent intent = new Intent(context, UploadBatchIntentService.class);
        // This key must match the one read in doWork, because the flag reaches the worker only
        // through the input data built from these extras.
        intent.putExtra("EXTRAS_BATCH_UPLOAD_HISTORY_ONLY", true);
        return intent;
    }

    @Override
    public Result doWork() {
        // A missing flag defaults to false, so an intent from newIntent uploads the full batch.
        boolean uploadHistoryOnly = getInputData().getBoolean("EXTRAS_BATCH_UPLOAD_HISTORY_ONLY", false);
        new PlayerFmApiImpl(getApplicationContext()).uploadBatch(uploadHistoryOnly);
        // Success is always reported, whatever uploadBatch did.
        return Result.success();
    }
}
