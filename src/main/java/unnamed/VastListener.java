/*
 * Adapts VAST parse callbacks to the presenter. A successful parse sends the ad parameters, the
 * accompanying string and the integration type fixed at construction to the static c.a method. A
 * failure passes only the player info to presenter.c.
 */
package unnamed;

import com.smaato.sdk.ng.models.IntegrationType;
import com.smaato.sdk.ng.vpaid.PlayerInfo;
import com.smaato.sdk.ng.vpaid.response.AdParams;
import com.smaato.sdk.ng.vpaid.response.VastProcessor;

public final class VastListener implements VastProcessor.Listener {

    public final com.smaato.sdk.ng.vpaid.c presenter;
    public final IntegrationType integrationType;

    public VastListener(com.smaato.sdk.ng.vpaid.c presenter, IntegrationType integrationType) {
        this.presenter = presenter;
        this.integrationType = integrationType;
    }

    @Override // com.smaato.sdk.ng.vpaid.response.VastProcessor.Listener
    public final void onParseSuccess(AdParams adParams, String str) {
        com.smaato.sdk.ng.vpaid.c.a(this.presenter, adParams, str, this.integrationType);
    }

    @Override // com.smaato.sdk.ng.vpaid.response.VastProcessor.Listener
    public final void onParseError(PlayerInfo playerInfo) {
        this.presenter.c(playerInfo);
    }
}
