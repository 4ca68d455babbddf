/*
 * Receives the SDK's own broadcasts ("com.torverel.ivorysdk.SEND", registered by
 * PlatformHelperInitProvider) and hands each intent to PlatformHelper.
 */
package com.torverel.ivorysdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PlatformHelperBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PlatformHelper.Instance.HandleIntent(intent);
    }
}
