/*
 * Holds a task id, result code and extras bundle set at construction, and on run passes all three
 * unchanged to the owner's callback through onActivityResized.
 */
package unnamed;

import android.os.Bundle;

public final class ActivityResizedTask
	implements Runnable {
	public final CallbackDispatcher owner;
	public final int taskId;
	public final int resultCode;
	public final Bundle extras;

	public ActivityResizedTask(final CallbackDispatcher owner, final int taskId, final int resultCode, final Bundle extras) {
		this.owner = owner;
		this.taskId = taskId;
		this.resultCode = resultCode;
		this.extras = extras;
	}

	public final void run() {
		// The callback is read from the owner when run executes, not at construction, so whatever
		// callback the owner holds then receives the call.
		final TabCallback callback = this.owner.callback;
		final int taskId = this.taskId;
		final int resultCode = this.resultCode;
		final Bundle extras = this.extras;
		final Bundle bundle = extras;
		callback.onActivityResized(taskId, resultCode, bundle);
	}
}
