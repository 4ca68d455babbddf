/*
 * Runnable that hands one stored request to the banner, interstitial or rewarded ad loader, picked
 * by an integer type fixed at construction.
 */
package unnamed;

import com.unity3d.ironsourceads.banner.BannerAdLoader;
import com.unity3d.ironsourceads.interstitial.InterstitialAdLoader;
import com.unity3d.ironsourceads.rewarded.RewardedAdLoader;

public final class AdLoaderTask
	implements Runnable {
	public final int type;
	public final com.ironsource.zb request;

	public AdLoaderTask(final com.ironsource.zb request, final int type) {
		this.type = type;
		this.request = request;
	}

	public final void run() {
		int type = this.type;
		final com.ironsource.zb request = this.request;
		// Type 0 picks banner and 1 interstitial; every other value, negatives included, falls to
		// rewarded.
		switch (type) {
			case 0:
				BannerAdLoader.b(request);
				break;
			case 1:
				InterstitialAdLoader.b(request);
				break;
			default:
				RewardedAdLoader.b(request);
		}
	}
}
