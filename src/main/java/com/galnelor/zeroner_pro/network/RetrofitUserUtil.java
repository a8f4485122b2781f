/*
 * postNetWork picks the API call from type, casting the map's "body" to that call's request class,
 * shows the optional dialog and queues the call. On a reply, store runs only for retCode 0, and
 * end then dismisses the dialog and notifies the listeners. Listeners are read when the reply
 * arrives, not when postNetWork is called.
 */
package com.galnelor.zeroner_pro.network;

import android.content.Context;

import com.galnelor.zeroner_pro.SQLiteTable.TB_UserProfile;
import com.galnelor.zeroner_pro.biz.DeviceSettingsBiz;
import com.galnelor.zeroner_pro.moldel.ServerErrorCode;
import com.galnelor.zeroner_pro.moldel.UserConfig;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.DeviceSettingsDownCode;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.LoginCode;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.RetCode;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.UserInfoDownCode;
import com.galnelor.zeroner_pro.moldel.retrofit_send.DeviceSettingsSend;
import com.galnelor.zeroner_pro.moldel.retrofit_send.LoginSend;
import com.galnelor.zeroner_pro.moldel.retrofit_send.SDFileSend;
import com.galnelor.zeroner_pro.moldel.retrofit_send.UserInfoUpdateSend;
import com.galnelor.zeroner_pro.network.retrofit.APIFactory;
import com.galnelor.zeroner_pro.util.LogUtil;
import com.galnelor.zeroner_pro.widgets.dialog.LoadingDialog;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user service: type 1 login, 5 profile update, 6 user info, 33 log file upload, 37 the
 * band's feature table. The request goes under "body"; results arrive on the main thread as the
 * server's retCode, the HTTP status, or 11000 when the server could not be reached. What callers
 * read afterwards is stored first: the uid after login, the profile after user info, the feature
 * table after type 37.
 */
public class RetrofitUserUtil {

    public interface onWorkEndListener {
        void onNetWorkEnd(int result);
    }

    public interface netWorkRspListener {
        /** result as for onNetWorkEnd; resultInfo is the server's reply, null when none came. */
        void onNetResponse(int result, Object resultInfo);
    }

    /**
     * Either listener may stay null; end skips a null one.
     */
    private onWorkEndListener workEndListener;
    private netWorkRspListener rspListener;
    /**
     * Null when the object was built without a dialog; every use of the dialog checks for that.
     */
    private LoadingDialog loadingDialog;

    public RetrofitUserUtil(Context context, onWorkEndListener listener) {
        // This constructor always creates a dialog by passing true to the other one, then sets the
        // end listener.
        this(context, true);
        workEndListener = listener;
    }

    public RetrofitUserUtil(Context context, boolean isShowDialog) {
        if (isShowDialog) {
            loadingDialog = new LoadingDialog(context);
        }
    }

    public void setWorkEndListener(onWorkEndListener listener) {
        workEndListener = listener;
    }

    public void setNetWorkRspListener(netWorkRspListener listener) {
        rspListener = listener;
    }

    public void postNetWork(final int type, HashMap<String, Object> map) {
        // A body of the wrong class throws ClassCastException in the switch, before any dialog is
        // shown or request sent. For type 6 the body is the uid as a Long.
        Object body = map.get("body");
        Call<? extends RetCode> call;
        switch (type) {
            case 1:
                call = APIFactory.getInstance().login((LoginSend) body);
                break;
            case 5:
                call = APIFactory.getInstance().updateUserInfo((UserInfoUpdateSend) body);
                break;
            case 6:
                call = APIFactory.getInstance().getUserInfo((Long) body);
                break;
            case 33:
                call = APIFactory.getInstance().uploadSDFile((SDFileSend) body);
                break;
            case 37:
                call = APIFactory.getInstance().downDevSettings((DeviceSettingsSend) body);
                break;
            // An unknown type returns silently: no dialog, no request, and no listener call.
            default:
                return;
        }
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        // Kept final so the callback can hand the original request to store, which reads the login
        // account and the device model and version from it.
        final Object request = body;
        ((Call<RetCode>) call).enqueue(new Callback<RetCode>() {
            @Override
            public void onResponse(Call<RetCode> call, Response<RetCode> response) {
                RetCode code = response.body();
                // With no body, the HTTP status (for example 404) goes to the listeners with null
                // info.
                if (code == null) {
                    end(response.code(), null);
                    return;
                }
                // Storing happens before end, so listeners already see the new uid, profile or
                // settings when they are called. Types 5 and 33 store nothing.
                if (code.getRetCode() == 0) {
                    store(type, request, code);
                }
                end(code.getRetCode(), code);
            }

            @Override
            public void onFailure(Call<RetCode> call, Throwable t) {
                LogUtil.d("httpAPI", "type " + type + " failed: " + t);
                end(ServerErrorCode.NETWORK_ERROR, null);
            }
        });
    }

    /**
     * Type 1 takes the uid from the reply but the e-mail from the request's account. Type 6 writes
     * a TB_UserProfile row keyed by the reply's uid, updating it if present and inserting
     * otherwise, and copies only height, weight and photo into UserConfig. Type 37 saves the
     * settings under the request's model and version.
     */
    private void store(int type, Object request, RetCode code) {
        if (type == 1) {
            UserConfig.getInstance().setNewUID(((LoginCode) code).getUid());
            UserConfig.getInstance().setEmail(((LoginSend) request).getAccount());
            UserConfig.getInstance().save();
        } else if (type == 6) {
            UserInfoUpdateSend info = ((UserInfoDownCode) code).getData();
            TB_UserProfile profile = new TB_UserProfile();
            profile.setUid(info.getUid());
            profile.setNickname(info.getNickname());
            profile.setGender(info.getGender());
            profile.setBirthday(info.getBirthday());
            profile.setHeight(info.getHeight());
            profile.setWeight(info.getWeight());
            profile.setPortrait_url(info.getPortrait_url());
            profile.saveOrUpdate("uid=?", String.valueOf(info.getUid()));
            UserConfig.getInstance().setHeight(info.getHeight());
            UserConfig.getInstance().setWeight(info.getWeight());
            UserConfig.getInstance().setPhotoURL(info.getPortrait_url());
            UserConfig.getInstance().save();
        } else if (type == 37) {
            DeviceSettingsSend send = (DeviceSettingsSend) request;
            DeviceSettingsBiz.getInstance().save(send.getModel(), send.getVersion(),
                    ((DeviceSettingsDownCode) code).getData().getSetting());
        }
    }

    /**
     * Both listeners get the same result, end listener first; info is the reply object or null.
     */
    private void end(int result, Object info) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (workEndListener != null) {
            workEndListener.onNetWorkEnd(result);
        }
        if (rspListener != null) {
            rspListener.onNetResponse(result, info);
        }
    }
}
