/*
 * Stores an adapter, container view, listener, activity and mode once at construction, so the call
 * can run later, on whatever thread runs this Runnable, with exactly those arguments.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

// Runs one of two static actions of com.applovin.impl.mediation.h, picked by mode
public final class ViewActionRunnable implements Runnable {
	/**
	 * 0 selects e; every other value, not just 1, selects a.
	 */
	public final int mode;
	public final com.applovin.impl.mediation.h mediationAdapter;
	public final ViewGroup container;
	public final sc2 listener;
	public final Activity activity;

	public ViewActionRunnable(com.applovin.impl.mediation.h mediationAdapter, ViewGroup container, sc2 listener, Activity activity, int i) {
		this.mode = i;
		this.mediationAdapter = mediationAdapter;
		this.container = container;
		this.listener = listener;
		this.activity = activity;
	}

	@Override
	public final void run() {
		int mode = this.mode;
		Activity activity = this.activity;
		sc2 listener = this.listener;
		ViewGroup container = this.container;
		com.applovin.impl.mediation.h mediationAdapter = this.mediationAdapter;
		// Both branches pass the same four values in the same order; only the target method
		// differs.
		switch (mode) {
			case 0:
				com.applovin.impl.mediation.h.e(mediationAdapter, container, listener, activity);
				break;
			default:
				com.applovin.impl.mediation.h.a(mediationAdapter, container, listener, activity);
				break;
		}
	}
}
