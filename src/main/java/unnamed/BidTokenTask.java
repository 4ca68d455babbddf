/*
 * Runnable that passes a stored bid token to an AppLovin bid-token collection listener through one
 * of two helper calls, picked by an action code.
 */
package unnamed;

import com.applovin.sdk.AppLovinBidTokenCollectionListener;

public final class BidTokenTask
	implements Runnable {
	public final int action;
	public final AppLovinBidTokenCollectionListener listener;
	public final String bidToken;

	public BidTokenTask(final AppLovinBidTokenCollectionListener listener, final String s, final int action) {
		this.action = action;
		this.listener = listener;
		this.bidToken = s;
	}

	@Override
	public final void run() {
		// Action 0 calls x2.i; every other value calls x2.x.
		switch (this.action) {
			case 0: {
				com.applovin.impl.x2.i(this.listener, this.bidToken);
				break;
			}
			default: {
				com.applovin.impl.x2.x(this.listener, this.bidToken);
			}
		}
	}
}
