/*
 * Base for handlers that turn a parsed API object of type T into content provider operations: a
 * subclass's parse fills mBatch, then applyBatch sends the whole list to the "fm.player" authority
 * in one call, so parse must run first.
 */
package fm.player.data.io.handlers;

import android.content.ContentProviderOperation;
import android.content.Context;

import fm.player.utils.Alog;

import java.util.ArrayList;

/**
 * Abstract class for parsing API responses.
 * Has context field and applyBatch method.
 */
public abstract class AbstractJSONHandler<T> {

    private static final String TAG = AbstractJSONHandler.class.getSimpleName();

    protected Context mContext;
    protected ArrayList<ContentProviderOperation> mBatch = null;

    public abstract void parse(T channel);

    public AbstractJSONHandler(Context context) {
        mContext = context;
    }

    public boolean applyBatch() {

        boolean success = true;
        // A null or empty batch counts as success, so calling applyBatch before any parse returns
        // true without touching the resolver.
        if (mBatch != null && (mBatch.size() > 0)) {

            try {
                mContext.getContentResolver()
                        .applyBatch("fm.player", mBatch);
            } catch (Exception e) {
                Alog.e(TAG, "Error: " + e.getMessage());
                success = false;
            }
        }

        return success;
    }
}
