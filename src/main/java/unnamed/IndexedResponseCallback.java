/*
 * When Play's review request succeeds, launches the in-app review flow over the activity
 * (AppReviewHelper, index 29, the only one it uses). A failed request shows nothing.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

public final class IndexedResponseCallback implements OnCompleteListener<ReviewInfo> {
    private final Activity activity;
    private final ReviewManager reviewManager;

    public IndexedResponseCallback(int index, Activity activity, ReviewManager reviewManager) {
        this.activity = activity;
        this.reviewManager = reviewManager;
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        if (task.isSuccessful() && !activity.isFinishing() && !activity.isDestroyed()) {
            reviewManager.launchReviewFlow(activity, task.getResult());
        }
    }
}
