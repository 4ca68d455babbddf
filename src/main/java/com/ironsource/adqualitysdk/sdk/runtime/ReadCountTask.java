package com.ironsource.adqualitysdk.sdk.runtime;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class ReadCountTask extends BaseTask {

    public final ReadContext owner;
    public final ReadCallback callback;

    public ReadCountTask(ReadContext ctx, ReadCallback callback) {
        this.owner = ctx;
        this.callback = callback;
    }

    // Reads the stored count for the owner's key (0 on failure) and posts the result.
    @Override
    public final void execute() {
        String key = owner.keyPrefix + StringFog.decrypt("", "");
        CountStore store = owner.storage.countStore;
        int count;
        try {
            count = store.values.getInt(key);
        } catch (Throwable t) {
            count = 0;
        }
        TaskRunner.post(new CountResultTask(this, count));
    }
}
