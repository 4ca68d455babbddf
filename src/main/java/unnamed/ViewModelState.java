/*
 * Base view model with a set of ObservableData fields; postPendingValue creates pendingLiveData on
 * first use and sends every value through postValueSafely.
 */
package unnamed;

import android.os.Looper;

/**
 * Represents a generic ViewModel state for handling various operations.
 * This class allows for observing different states through dedicated observable fields.
 */
public class ViewModelState extends BaseViewModel {
    public ObservableData pendingLiveData;
    public ObservableData successLiveData;
    public ObservableData errorLiveData;
    public ObservableData emptyLiveData;
    public ObservableData cancelLiveData;
    public ObservableData loadingLiveData;
    public ObservableData resultLiveData;
    public ObservableData progressLiveData;
    public int counter = 0;
    public boolean isLoading;

    public ViewState viewModelState;

    /**
     * Sets the value directly on the main thread and posts it from any other thread.
     */
    public static void postValueSafely(ObservableData liveData, Object value) {
        // The thread check decides between setValue and postValue, so callers on any thread may
        // pass a value here.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            liveData.setValue(value);
        } else {
            liveData.postValue(value);
        }
    }

    /**
     * The int is boxed to an Integer before it reaches the ObservableData.
     */
    public final void postPendingValue(int value) {
        ObservableData liveData = this.pendingLiveData;
        if (liveData == null) {
            liveData = new ObservableData();
            this.pendingLiveData = liveData;
        }
        postValueSafely(liveData, value);
    }
}
