package fm.player.data.providers.database;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;

/**
 * Runs small database writes (startInsert, startUpdate, startDelete) on the content provider off
 * the calling thread, for callers that do not wait for the result. One instance serves the app;
 * App.onCreate makes it on the main thread, whose looper receives the completion callbacks.
 */
public class DatabaseOperationHandler extends AsyncQueryHandler {

    private static DatabaseOperationHandler sInstance;

    private DatabaseOperationHandler(ContentResolver contentResolver) {
        super(contentResolver);
    }

    public static synchronized DatabaseOperationHandler getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DatabaseOperationHandler(context.getApplicationContext().getContentResolver());
        }
        return sInstance;
    }
}
