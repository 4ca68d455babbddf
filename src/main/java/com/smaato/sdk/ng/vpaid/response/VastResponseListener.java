/*
 * Connects an HTTP request for a VAST document to the VAST processor. A successful body goes to
 * the processor for parsing with the caller's listener. A failed request posts a wrapper error to
 * the processor's error tracking and is logged. If a listener exists, it also gets a parse error
 * carrying the failure message.
 */
package com.smaato.sdk.ng.vpaid.response;

import com.smaato.sdk.ng.network.NGSDKHttpClient;
import com.smaato.sdk.ng.utils.Logger;
import com.smaato.sdk.ng.vpaid.PlayerInfo;
import com.smaato.sdk.ng.vpaid.enums.VastError;
import com.smaato.sdk.ng.vpaid.helpers.ErrorLog;

import java.util.Map;

public final class VastResponseListener implements NGSDKHttpClient.Listener {

    public final VastProcessor.Listener listener;
    public final VastProcessor processor;

    public VastResponseListener(VastProcessor processor, VastProcessor.Listener listener) {
        this.processor = processor;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String data, Map headers) {
        processor.parseResponse(data, listener);
    }

    @Override
    public void onFailure(Throwable e) {
        ErrorLog.postError(VastProcessor.getErrorTracking(processor), VastError.WRAPPER);
        Logger.e(VastProcessor.getLogTag(), "Parse VAST failed: ", e);
        if (listener != null) {
            listener.onParseError(new PlayerInfo("Parse VAST response failed " + e.getMessage()));
        }
    }

    @Override
    public void onFinally(String data, int failureRetryCounter) {

    }
}
