/*
 * Takes a "lat,lng" string and reverse-geocodes it with Chinese as the response language. It picks
 * the first address component whose first type is "country" and uploads that component's short
 * name to the server via APIFactory.uploadCountry. The upload also carries the phone model, brand,
 * OS release, user id, an app id and the app version code. Both requests are asynchronous, and
 * their failures and responses are ignored, so the task gives no feedback to the caller.
 */
package com.galnelor.zeroner_pro.task.v3_task;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.galnelor.zeroner_pro.common.ZeronerApplication;
import com.galnelor.zeroner_pro.moldel.UserConfig;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.RetCode;
import com.galnelor.zeroner_pro.moldel.retrofit_send.CountrySend;
import com.galnelor.zeroner_pro.network.retrofit.APIFactory;
import com.galnelor.zeroner_pro.task.ITask;
import com.galnelor.zeroner_pro.util.Constants;
import com.galnelor.zeroner_pro.util.LogUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadUserPhoneTask implements ITask {
    /**
     * Coordinates in "lat,lng" form. The string is put into the geocode query as given.
     */
    private String location;
    public UploadUserPhoneTask(String location) {
        this.location = location;
    }
    @Override
    public void task() {
        // An empty or null location makes no request and is only logged.
        if (!TextUtils.isEmpty(location)){
            getCountry(location);
        }else {
            LogUtil.d("userInfo", "上传时地理位置为空-->");
        }
    }

    private void getCountry(String location){
        // The language is fixed here rather than taken from UserConfig, so the lookup does not
        // depend on the user's language setting.
        String url_city = Constants.GEOCODE_URL + "?latlng=" + location + "&language=" + "zh-CN" +
                "&sensor=true";
        final Request request_city = new Request.Builder().url(url_city).build();
        OkHttpClient okhttp_city = new OkHttpClient();
        okhttp_city.newCall(request_city).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null && response.body() != null) {
                    String answer = response.body().string();
                    try {
                        JSONObject jb = new JSONObject(answer);
                        JSONArray ja = jb.getJSONArray("results");
                        if (ja.length() > 0) {
                            boolean isOk = false;
                            // Results and their components are searched in order until the first
                            // country-typed component is found.
                            for (int i = 0; i < ja.length(); i++) {
                                JSONObject jb1 = ja.getJSONObject(i);
                                JSONArray ja2 = jb1.getJSONArray("address_components");
                                for (int j = 0; j < ja2.length(); j++) {
                                    JSONObject jb3 = ja2.getJSONObject(j);
                                    JSONArray ja3 = jb3.getJSONArray("types");
                                    // Only the first entry of each component's types array is
                                    // checked.
                                    String type = ja3.getString(0);
                                    // Setting isOk and breaking both loops means uploadCountry
                                    // runs at most once per response.
                                    if ("country".equals(type)){
                                        isOk = true;
                                        String short_name = jb3.getString("short_name");
                                        uploadCountry(short_name);
                                        break;
                                    }
                                }
                                if (isOk) break;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void uploadCountry(String country) {
        // The request body is built by getUpData just before it is queued.
        retrofit2.Call<RetCode> call = APIFactory.getInstance().uploadCountry(getUpData(country));
        call.enqueue(new retrofit2.Callback<RetCode>() {
            @Override
            public void onResponse(retrofit2.Call<RetCode> call, retrofit2.Response<RetCode> response) {

            }

            @Override
            public void onFailure(retrofit2.Call<RetCode> call, Throwable t) {

            }
        });
    }

    /**
     * All setters run after getPackageInfo. If the package lookup throws, the catch swallows the
     * error and a CountrySend with no fields set, including the country, is still returned and
     * uploaded.
     */
    private CountrySend getUpData(String country) {
        CountrySend send = new CountrySend();
        try {
            try {
                PackageManager pm = ZeronerApplication.context().getPackageManager();
                PackageInfo pi = pm.getPackageInfo(ZeronerApplication.context().getPackageName(),
                        PackageManager.GET_CONFIGURATIONS);
                send.setModel(android.os.Build.MODEL);//手机型号
                send.setBrand(android.os.Build.BRAND);//手机品牌
                send.setSdk_version(android.os.Build.VERSION.RELEASE);//版本
                send.setCountry(country);
                send.setUid(UserConfig.getInstance().getNewUID());
                // Fixed app identifier sent with every upload.
                send.setApp(6);
                // The integer versionCode is sent, not the version name.
                send.setApp_version(pi.versionCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
        }

        return send;
    }
}
