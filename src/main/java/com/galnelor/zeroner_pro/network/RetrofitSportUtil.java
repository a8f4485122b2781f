/*
 * Wraps the inherited two-argument listener so callers receive only the result. Goal download
 * (type 36) is handled here, while every other type goes to the inherited three-argument
 * postNetWork with true. For type 36 the dialog is shown when isShow is set and the request is
 * queued. Every outcome then finishes through end, which calls dissMissDialog and then the
 * caller's listener.
 */
package com.galnelor.zeroner_pro.network;

import android.content.ContentValues;
import android.content.Context;

import com.galnelor.zeroner_pro.SQLiteTable.TB_UserProfile;
import com.galnelor.zeroner_pro.moldel.ServerErrorCode;
import com.galnelor.zeroner_pro.moldel.UserConfig;
import com.galnelor.zeroner_pro.network.goal.GoalResp;
import com.galnelor.zeroner_pro.network.retrofit.APIFactory;

import java.util.HashMap;

import org.litepal.crud.DataSupport;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The sport service with a one-argument listener. Type 36 downloads the user's goal and stores it
 * in UserConfig and the profile; the other types are NewRetrofitSportUtil's.
 */
public class RetrofitSportUtil extends NewRetrofitSportUtil {

    public interface onWorkEndListener {
        void onNetWorkEnd(int result);
    }

    private final onWorkEndListener listener;

    public RetrofitSportUtil(Context context, final onWorkEndListener listener, boolean isShow) {
        // The adapter drops the type argument. The same caller listener is also kept in listener
        // for the type 36 path, which does not pass through the parent.
        super(context, new NewRetrofitSportUtil.onWorkEndListener() {
            @Override
            public void onNetWorkEnd(int result, int type) {
                listener.onNetWorkEnd(result);
            }
        }, isShow);
        this.listener = listener;
    }

    public void postNetWork(int type, HashMap<String, Object> map) {
        // map is not read for type 36; the uid comes from UserConfig.
        if (type != 36) {
            postNetWork(type, map, true);
            return;
        }
        if (isShow && loadingDialog != null) {
            loadingDialog.show();
        }
        APIFactory.getInstance().getGoal(UserConfig.getInstance().getNewUID()).enqueue(new Callback<GoalResp>() {
            @Override
            public void onResponse(Call<GoalResp> call, Response<GoalResp> response) {
                GoalResp goal = response.body();
                // With no body, the HTTP status code is reported (for example 500) and nothing is
                // stored.
                if (goal == null) {
                    end(response.code());
                    return;
                }
                // Only retCode 0 stores the goal: UserConfig gets the weight, and the step as a
                // string, and is saved; then profile rows for this uid are updated. updateAll
                // changes existing rows only and creates none. Every retCode, zero or not, is
                // still passed to end.
                if (goal.getRetCode() == 0) {
                    UserConfig.getInstance().setTargetWeight2(goal.getTarget_weight());
                    UserConfig.getInstance().setTaget_step(String.valueOf(goal.getTarget_step()));
                    UserConfig.getInstance().save();
                    ContentValues values = new ContentValues();
                    values.put("target_weight", goal.getTarget_weight());
                    values.put("target_step", goal.getTarget_step());
                    DataSupport.updateAll(TB_UserProfile.class, values, "uid=?", "" + UserConfig.getInstance().getNewUID());
                }
                end(goal.getRetCode());
            }

            @Override
            public void onFailure(Call<GoalResp> call, Throwable t) {
                end(ServerErrorCode.NETWORK_ERROR);
            }
        });
    }

    private void end(int result) {
        dissMissDialog();
        listener.onNetWorkEnd(result);
    }
}
