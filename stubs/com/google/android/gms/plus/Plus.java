/*
 * Stand-in for com.google.android.gms.plus.Plus of play-services-plus (not served; the Google+
 * service it talks to is gone). Its client binds to the Google+ service like any Play services
 * client; no such service answers, so the connection fails and the sign-in listener is told so.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public final class Plus {

    public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");
    public static final Scope SCOPE_PLUS_PROFILE = new Scope("https://www.googleapis.com/auth/plus.me");

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("Plus.API",
            new Api.AbstractClientBuilder<PlusClient, Api.ApiOptions.NoOptions>() {
                @Override
                public PlusClient buildClient(Context context, Looper looper, ClientSettings settings,
                        Api.ApiOptions.NoOptions options, GoogleApiClient.ConnectionCallbacks callbacks,
                        GoogleApiClient.OnConnectionFailedListener listener) {
                    return new PlusClient(context, looper, settings, callbacks, listener);
                }
            }, new Api.ClientKey<>());

    private Plus() {
    }

    static final class PlusClient extends GmsClient<IInterface> {
        PlusClient(Context context, Looper looper, ClientSettings settings,
                GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener) {
            super(context, looper, 2, settings, callbacks, listener);
        }

        @Override
        protected IInterface createServiceInterface(IBinder binder) {
            // Returns null for any binder, unlike the real client, which wraps the binder in its
            // service interface; so even a bound service would give no usable interface here.
            return null;
        }

        @Override
        protected String getServiceDescriptor() {
            return "com.google.android.gms.plus.internal.IPlusService";
        }

        @Override
        protected String getStartServiceAction() {
            return "com.google.android.gms.plus.service.START";
        }
    }
}
