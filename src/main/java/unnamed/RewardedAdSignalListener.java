/*
 * Listener that passes a processed ad to NextGenRewardedAd.prepareAd, skipping null results, and
 * hands any processing error to the rewarded ad's b method.
 */
package unnamed;

import com.smaato.sdk.ng.models.Ad;
import com.smaato.sdk.ng.rewarded.NextGenRewardedAd;
import com.smaato.sdk.ng.utils.SignalDataProcessor;

public final class RewardedAdSignalListener implements SignalDataProcessor.Listener {
    public final NextGenRewardedAd rewardedAd;

    public RewardedAdSignalListener(NextGenRewardedAd rewardedAd) {
        this.rewardedAd = rewardedAd;
    }

    @Override
    public void onProcessed(Ad processedAd) {
        if (processedAd != null) {
            rewardedAd.prepareAd(processedAd);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        rewardedAd.b(throwable);
    }
}
