/*
 * Plain stand-in for Google Fit (play-services-fitness is not served here). The APIs can be added
 * to a GoogleApiClient, but no client can build or connect; every call answers API_NOT_CONNECTED.
 */
package com.google.android.gms.fitness;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ClientSettings;

import java.util.concurrent.TimeUnit;

public class Fitness {
    public static final Api<Api.ApiOptions.NoOptions> HISTORY_API = api("Fitness.HISTORY_API");
    public static final Api<Api.ApiOptions.NoOptions> CONFIG_API = api("Fitness.CONFIG_API");
    public static final HistoryApi HistoryApi = (client, request) -> new NotConnected();
    public static final ConfigApi ConfigApi = client -> new NotConnected();

    private static Api<Api.ApiOptions.NoOptions> api(String name) {
        return new Api<>(name, new Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() {
            @Override
            public Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options,
                                          GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener) {
                throw new UnsupportedOperationException("Google Fit is not available");
            }
        }, new Api.ClientKey<>());
    }

    private static class NotConnected extends PendingResult<Status> {
        @Override
        public Status await() {
            return new Status(CommonStatusCodes.API_NOT_CONNECTED);
        }

        @Override
        public Status await(long time, TimeUnit unit) {
            return await();
        }

        @Override
        public void cancel() {
        }

        @Override
        public boolean isCanceled() {
            return false;
        }

        @Override
        public void setResultCallback(ResultCallback<? super Status> callback) {
            callback.onResult(await());
        }

        @Override
        public void setResultCallback(ResultCallback<? super Status> callback, long time, TimeUnit unit) {
            callback.onResult(await());
        }
    }
}
