package fm.player.data.io.models;

import java.util.ArrayList;

/** The outcome of replaying the offline batch queue: whether all calls went through, and those that did. */
public class BatchUploadResult {
    private final boolean mUploadSuccessful;
    private final ArrayList<Batch> mSuccessfulBatches;

    public BatchUploadResult(boolean uploadSuccessful, ArrayList<Batch> successfulBatches) {
        mUploadSuccessful = uploadSuccessful;
        mSuccessfulBatches = successfulBatches != null ? successfulBatches : new ArrayList<Batch>();
    }

    public boolean isUploadSuccessFul() {
        return mUploadSuccessful;
    }

    public ArrayList<Batch> getSuccessfulBatches() {
        return mSuccessfulBatches;
    }
}
