/*
 * Looks up the phone's last known position, turns it into a place name with a reverse-geocode
 * request, then posts the place to the weather server. On success it stores the result in
 * UserConfig and pushes it to the wristband. A persisted "request pending" flag in the UserConfig
 * singleton is shared by all instances: getCity sets it before going async, and each outcome
 * clears it, so task() skips work while a request is in flight. Both HTTP calls are OkHttp
 * enqueues, so the listener is called on an OkHttp worker thread, not the caller's. Every outcome
 * is reported through weatherBack as a type code, a temperature, a city and a drawable.
 */
package com.galnelor.zeroner_pro.task.v3_task;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.moldel.UserConfig;
import com.galnelor.zeroner_pro.task.ITask;
import com.galnelor.zeroner_pro.util.Constants;
import com.galnelor.zeroner_pro.util.LogUtil;
import com.galnelor.zeroner_pro.util.NewUtil;
import com.galnelor.zeroner_pro.util.Util;
import com.galnelor.zeroner_pro.util.Utils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadWeatherDataTask implements ITask {
    /**
     * Matches any address containing at least one ASCII letter or digit anywhere. The match result
     * is only logged and does not affect which city is chosen.
     */
    private String regex = ".*[a-z0-9A-Z]+.*";//正则表达式,判定是否有字母和数字
    private String logTag = "weather";
    private Context mContext;
    private OnWeatherListener weatherListener;
    /**
     * Snapshot of the pending flag taken at construction. task() decides from this copy, not from
     * a fresh read.
     */
    private boolean isClient;

    public DownloadWeatherDataTask(Context context) {
        mContext = context;
        // The flag is read from UserConfig and written back unchanged, so constructing a task does
        // not reset a pending request.
        isClient = UserConfig.getInstance().isClientWeather();
        saveWeather(isClient);
    }

    public String getClassName() {
        return this.getClass().toString();
    }

    @Override
    public void task() {
        try {
            // True means an earlier request has not finished yet. The run is skipped without
            // calling the listener.
            if (isClient) {
                LogUtil.writeBleUpData2SD("weather上次请求的天气还未获取结果，无需再请求");
            } else {
                LogUtil.d(logTag, "开始获取地理位置--- ");
                // getProviders(true) lists only enabled providers.
                LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
                List<String> providers = locationManager.getProviders(true);
                LogUtil.d(logTag, "位置提供器： " + providers.toString());
                String locationProvider = "";
                // GPS is tried first and returns early only when it has a cached fix. A GPS
                // provider with no fix falls through to the network check.
                if (providers.contains(LocationManager.GPS_PROVIDER)) {
                    locationProvider = LocationManager.GPS_PROVIDER;
                    Location location = locationManager.getLastKnownLocation(locationProvider);
                    if (location != null) {
                        getCity(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
                        return;
                    }
                }
                // If the network provider is enabled but has no cached fix, nothing is reported
                // and the flag stays false.
                if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                    locationProvider = LocationManager.NETWORK_PROVIDER;
                    Location location = locationManager.getLastKnownLocation(locationProvider);
                    if (location != null) {
                        getCity(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
                    }
                } else {
                    weatherBack(1, "", mContext.getString(R.string.location_error), NewUtil.getWeatherDraw(null));
                    LogUtil.writeBleUpData2SD("weather没有可用的位置提供器");
                    saveWeather(false);
                }
            }
        } catch (Exception e) {
            // Covers any failure in the lookup, such as a SecurityException from
            // getLastKnownLocation without location permission. The flag is cleared so the next
            // run can try again.
            saveWeather(false);
            weatherBack(1, "", mContext.getString(R.string.location_error), NewUtil.getWeatherDraw(null));
            LogUtil.writeBleUpData2SD("weather获取地理位置-异常-- ");
            e.printStackTrace();
        }
    }

    /**
     * Persists whether a weather request is outstanding. The value is shared by all instances
     * through the UserConfig singleton.
     */
    private void saveWeather(boolean hasRequest) {//判断之前有没有这个请求
        UserConfig.getInstance().setClientWeather(hasRequest);
    }


    private void getCity(String lat, String lng) {//利用谷歌解析获取的经纬度
        // The query takes latitude before longitude, for example "31.2,121.5".
        final String latlng = lat + "," + lng;//纬度在前，经度在后
        String url_city = Constants.GEOCODE_URL + "?latlng=" + latlng + "&language=" + UserConfig.getInstance
                ().getLanguage() +
                "&sensor=true";
        LogUtil.writeBleUpData2SD("weather谷歌地址: " + url_city);

        // Unix time in seconds is taken once. The same value signs the weather request, is sent as
        // its timestamp and is stored as the weather time on success, so all three agree.
        final long time = System.currentTimeMillis() / 1000;
        // Marked pending before the async call. Every exit path of getWeather clears the flag
        // again.
        saveWeather(true);
        final Request request_city = new Request.Builder().url(url_city).build();
        OkHttpClient okhttp_city = new OkHttpClient();
        okhttp_city.newCall(request_city).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On geocode failure, the last saved locality and country are reused. If none were
                // saved, the empty city makes getWeather report failure.
                getWeather(UserConfig.getInstance().getLocality(), lat, lng, time, UserConfig.getInstance().getCountry());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A missing body also falls back to the saved place.
                if (response != null && response.body() != null) {
                    String answer = response.body().string();
                    String city = null;
                    String locality = "";
                    String country = "";
                    String administrative_area_level_1 = null;
                    String administrative_area_level_2 = null;
                    try {
                        JSONObject jb = new JSONObject(answer);
                        JSONArray ja = jb.getJSONArray("results");
                        if (ja.length() > 0) {
                            JSONObject jb1;
                            // Results are scanned in order. The city, admin-area and country
                            // variables live outside the loop, so values found in earlier results
                            // carry over to later ones.
                            for (int i = 0; i < ja.length(); i++) {
                                jb1 = ja.getJSONObject(i);
                                String address = jb1.getString("formatted_address");
                                boolean hasLetterOrDigit = address.matches(regex);
                                LogUtil.d(logTag, "address.matches-->" + hasLetterOrDigit);
                                JSONArray ja2 = jb1.getJSONArray("address_components");
                                for (int j = 0; j < ja2.length(); j++) {
                                    JSONObject jb3 = ja2.getJSONObject(j);
                                    String long_name = jb3.optString("long_name");
                                    String short_name = jb3.optString("short_name");
                                    // The first component's long name of each scanned result
                                    // overwrites locality. The value left from the last scanned
                                    // result is the final fallback.
                                    if (j == 0) {
                                        locality = long_name;
                                    }

                                    JSONArray ja3 = jb3.getJSONArray("types");
                                    // Only the first type of each component is examined. An empty
                                    // types array throws JSONException, which leads to the
                                    // saved-place fallback.
                                    String type = ja3.getString(0);
                                    if ("country".equals(type)) {
                                        country = short_name;
                                    }
                                    if ("locality".equals(type)) {
                                        city = long_name;
                                    } else if ("administrative_area_level_1".equals(type)) {
                                        administrative_area_level_1 = long_name;
                                    }else if("administrative_area_level_2".equals(type)){
                                        administrative_area_level_2 = long_name;
                                    }
                                }
                                // The scan stops at the first result that produced a
                                // locality-typed component.
                                if (city != null) {
                                    break;
                                }
                            }

                            // Without a locality, level 2 is preferred over level 1. For example,
                            // level 2 "X" and level 1 "Y" give city "X".
                            if (city == null) {
                                if (administrative_area_level_2 != null) {
                                    city = administrative_area_level_2;
                                } else if (administrative_area_level_1 != null) {
                                    city = administrative_area_level_1;
                                }

                            }
                        }
                        LogUtil.d(logTag, "locality-->" + locality + "--" + city + " country: " + country);
                        // If no city was found, the first-component name is used. A response with
                        // no results leaves it as "", which getWeather treats as failure.
                        getWeather(city == null ? locality : city, lat, lng, time, country);
                    } catch (JSONException e) {
                        getWeather(UserConfig.getInstance().getLocality(), lat, lng, time, UserConfig.getInstance().getCountry());
                        e.printStackTrace();
                    }
                } else {
                    getWeather(UserConfig.getInstance().getLocality(), lat, lng, time, UserConfig.getInstance().getCountry());
                }
            }
        });
    }

    private void getWeather(final String city, final String lat, final String lng, final long time, final String country) {
        // An empty city cannot be sent. The task clears the flag and reports type 1.
        if (TextUtils.isEmpty(city)) {
            saveWeather(false);
            weatherBack(1, null, city, NewUtil.getWeatherDraw(null));
            return;
        }
        LogUtil.d(logTag, "开启请求天气服务器接口");
        String url = Constants.WEATHER_URL;
        // The request key is derived from the same seconds value sent in the timestamp field.
        String key = Utils.MD5ToWeather(time);
        String version = Utils.getClientVersionName(mContext);
        RequestBody requestBody = new FormBody.Builder()
                .add("uid", String.valueOf(UserConfig.getInstance().getNewUID()))
                .add("lat", lat)
                .add("lon", lng)
                .add("city", city)
                .add("key", key)
                .add("timestamp", String.valueOf(time))
                .add("appversion", "zeroner_health_pro" + version)
                .add("country", country == null ? "" : country)
                .build();
        // This logs the form fields in query-string form for diagnostics only; the actual request
        // is a form POST.
        LogUtil.writeBleUpData2SD("weather url--> " + url + "?uid=" + UserConfig.getInstance().getNewUID() + "&lat=" + lat + "&lon=" + lng + "&city=" + city + "&country=" +
                country);
        final Request request = new Request.Builder()
                .post(requestBody)
                .url(url)
                .build();
        OkHttpClient okhttp = new OkHttpClient();
        okhttp.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.writeBleUpData2SD("weather-->获取天气失败---->onFailure");
                saveWeather(false);//失败之后，重新定位
                weatherBack(1, null, city, NewUtil.getWeatherDraw(null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null && response.body() != null) {
                    String answer = response.body().string();
                    LogUtil.writeBleUpData2SD("weather-->answer : " + answer);
                    try {
                        JSONObject ja = new JSONObject(answer);
                        // The server's rc.c code picks the outcome. 0 means success, 10 is passed
                        // through as type 10, and any other value becomes type 1.
                        int type = ja.getJSONObject("rc").getInt("c");
                        if (type == 0) {
                            JSONObject ja2 = ja.getJSONObject("condition");

                            double temperature = ja2.getDouble("temperature");//温度
                            String condition = ja2.getString("condition");//天气情况
                            UserConfig.getInstance().setLatitude(lat);
                            UserConfig.getInstance().setLongitude(lng);
                            UserConfig.getInstance().setLocality(city);
                            // The cast truncates toward zero: 23.7 is stored as "23" and -2.5 as
                            // "-2".
                            UserConfig.getInstance().setTemperature(String.valueOf((int) temperature));
                            UserConfig.getInstance().setCondition(condition);
                            // Clearing the flag here lets it be persisted together with the new
                            // weather by save().
                            UserConfig.getInstance().setClientWeather(false);
                            UserConfig.getInstance().setWeatherTime(time);
                            UserConfig.getInstance().setCountry(country);
                            UserConfig.getInstance().save();
                            LogUtil.d(logTag, "weather-->" + temperature + "--" + condition);
                            weatherBack(0, String.valueOf((int) temperature), city, NewUtil.getWeatherDraw(condition));
                            // This runs only after the new values are saved, so the wristband
                            // update follows the stored weather.
                            Util.setWeatherToWristband(mContext, false);
                        } else if (type == 10) {
                            saveWeather(false);
                            weatherBack(10, null, city, NewUtil.getWeatherDraw(null));
                        } else {
                            saveWeather(false);
                            weatherBack(1, null, city, NewUtil.getWeatherDraw(null));
                        }
                    } catch (JSONException e) {
                        saveWeather(false);//失败之后，重新定位
                        weatherBack(1, null, city, NewUtil.getWeatherDraw(null));
                        e.printStackTrace();
                    }
                } else {
                    // A null body clears the flag and reports failure, just like a network
                    // failure.
                    LogUtil.writeBleUpData2SD("weather-->获取天气失败---->response is null");
                    weatherBack(1, null, city, NewUtil.getWeatherDraw(null));
                    saveWeather(false);//失败之后，重新定位
                }
            }
        });

    }

    public void setWeatherListener(OnWeatherListener weatherListener) {
        this.weatherListener = weatherListener;
    }

    /**
     * Type is 0 on success, 1 on failure, or 10 when the server returns code 10. The call is
     * skipped when no listener is set.
     */
    private void weatherBack(int type, String temperature, String city, int drawMap) {//0，正确， 1,失败
        if (this.weatherListener != null) {
            this.weatherListener.onWeatherEnd(type, temperature, city, drawMap);
        }
    }

    /**
     * The callback fires once per completed attempt, on whichever thread finished the request.
     */
    public interface OnWeatherListener {
        void onWeatherEnd(int type, String temperature, String city, int drawMap);//0，正确， 1,失败
    }
}
