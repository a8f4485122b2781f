package com.galnelor.zeroner_pro.network;

import com.galnelor.zeroner_pro.moldel.ServerErrorCode;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.RetCode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A server call's result as one code: the reply's retCode, the HTTP status when there is no
 * reply, or NETWORK_ERROR when the server could not be reached. body is null but for a reply.
 */
public abstract class RetCodeCallback<T extends RetCode> implements Callback<T> {

    public abstract void onResult(int code, T body);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        onResult(body == null ? response.code() : body.getRetCode(), body);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onResult(ServerErrorCode.NETWORK_ERROR, null);
    }
}
