/*
 * Runs the sleep, heart rate, hourly heart rate, weight, sport and walk uploads and downloads as
 * asynchronous Retrofit calls, each picked by an integer type code. A caller passes a type code
 * and a map whose "body" entry holds the request object to postNetWork or postDownWork, which may
 * show the loading dialog and start one enqueued call. Each callback stores downloaded data or
 * updates local flags through DataUtil on success, then reports a result code through netWorkBack
 * to the listener and may dismiss the dialog. Every started call is kept in callList so
 * deleteAllCall can cancel them together.
 */
package com.galnelor.zeroner_pro.network;

import android.content.Context;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.HeartDownCode;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.HeartHoursNewDownCode;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.RetCode;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.SleepDownCode;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.SportDownCode;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.WalkDownCode;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.WeightDownCode;
import com.galnelor.zeroner_pro.moldel.retrofit_send.HeartHoursSend;
import com.galnelor.zeroner_pro.moldel.retrofit_send.HeartUpSend;
import com.galnelor.zeroner_pro.moldel.retrofit_send.SleepUpNewSend;
import com.galnelor.zeroner_pro.moldel.retrofit_send.SportDownSend;
import com.galnelor.zeroner_pro.moldel.retrofit_send.SportUpSend;
import com.galnelor.zeroner_pro.moldel.retrofit_send.WalkUpSend;
import com.galnelor.zeroner_pro.moldel.retrofit_send.WeightUpSend;
import com.galnelor.zeroner_pro.network.retrofit.APIFactory;
import com.galnelor.zeroner_pro.util.LogUtil;
import com.galnelor.zeroner_pro.widgets.Toast;
import com.galnelor.zeroner_pro.widgets.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 运动模块的网络库
 */

public class NewRetrofitSportUtil {

    /**
     * 上传下载的回调
     */
    public interface onWorkEndListener {
        /**
         * Gets the outcome of one request. result is 0 on success, otherwise the server's retCode,
         * an HTTP status, 100 or 90003, and type is the code that started the request, such as 14
         * for a heart rate download.
         */
        void onNetWorkEnd(int result, int type);
    }

    /**
     * Needed for showToast and the loading dialog; it stays null when the no-argument or
     * listener-only constructor is used, and then no toast is shown.
     */
    private Context mContext;
    /**
     * May be null, in which case results are only logged and never delivered.
     */
    private onWorkEndListener workEndListener;
    /**
     * Only the four-argument constructor creates this, so with any other constructor the dialog is
     * never shown or dismissed.
     */
    protected LoadingDialog loadingDialog;
    /**
     * Gates both showing and the automatic dismissal in netWorkBack; setNoShow can turn it off
     * later.
     */
    protected boolean isShow;
    /**
     * Collects every call this instance starts and is never emptied, so it grows by one entry per
     * request for the life of the object.
     */
    private List<Call> callList;

    /**
     * Leaves context, listener and dialog null, so requests run with no toasts, no dialog and no
     * result callback.
     */
    public NewRetrofitSportUtil() {
        callList = new ArrayList<>();
    }

    public NewRetrofitSportUtil(Context mContext) {
        this.mContext = mContext;
        this.isShow = false;
        callList = new ArrayList<>();
    }

    /**
     * With a listener but no context, results reach the caller but error toasts are skipped.
     */
    public NewRetrofitSportUtil(onWorkEndListener workEndListener) {
        this.workEndListener = workEndListener;
        this.isShow = false;
        callList = new ArrayList<>();
    }

    /**
     * Only this constructor enables the dialog; isShow true together with the dialog built here
     * makes the post methods show it before the request starts.
     */
    public NewRetrofitSportUtil(Context mContext, onWorkEndListener workEndListener, boolean isShow) {
        this.mContext = mContext;
        this.workEndListener = workEndListener;
        this.isShow = isShow;
        loadingDialog = new LoadingDialog(mContext);
        callList = new ArrayList<>();
    }

    /**
     * After this, netWorkBack no longer dismisses a dialog that is already showing; only
     * dissMissDialog will close it.
     */
    public void setNoShow() {
        this.isShow = false;
    }

    /**
     * Common exit for callbacks: the listener is notified first, then the dialog is dismissed when
     * isShow is set and a dialog exists.
     */
    private void netWorkBack(int result, int type) {
        if (workEndListener != null) {
            workEndListener.onNetWorkEnd(result, type);
        }
        if (isShow && loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Same as the two-argument form, but the dialog is only dismissed when is is true; callbacks
     * passing false leave the dialog for the caller to close, for example through dissMissDialog.
     */
    private void netWorkBack(int result, boolean is, int type) {
        if (workEndListener != null) {
            workEndListener.onNetWorkEnd(result, type);
        }
        if (is) {
            if (loadingDialog != null && isShow) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Dismisses regardless of isShow, so it also closes a dialog left open by netWorkBack with is
     * false or after setNoShow.
     */
    public void dissMissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    /**
     * Shows the localized network error title with the code appended, e.g. code 90003 gives
     * "<title> - 90003"; does nothing without a context.
     */
    public void showToast(int code) {
        if (mContext != null) {
            Toast.makeText(mContext, mContext.getString(R.string.network_error_title) + " - " + code, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts only downloads: each of the even codes 12, 14, 16, 18, 20 and 22 calls the matching
     * download method with mapObj's "body" cast to SportDownSend. Any other type starts no
     * request, so the listener is never called for it. mapObj must not be null and its "body" must
     * be the expected type, or the cast or lookup throws.
     */
    public void postDownWork(int type, HashMap<String, Object> mapObj) {
        try {
            // A failure while showing the dialog is only printed, so the request below still
            // starts.
            if (isShow && loadingDialog != null)
                loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 类型码：奇数为上传，偶数为下载
        switch (type) {
            // The same sleep download as type 12 in postNetWork; this method differs only in
            // ignoring any isShowMessage flag.
            case 12:
                downloadSleepData((SportDownSend) mapObj.get("body"));
                break;
            case 14:
                downloadHeartData((SportDownSend) mapObj.get("body"));
                break;
            case 16:
                downloadHeartHoursData((SportDownSend) mapObj.get("body"));
                break;
            case 18:
                downloadWeightData((SportDownSend) mapObj.get("body"));
                break;
            case 20:
                downloadSportData((SportDownSend) mapObj.get("body"));
                break;
            case 22:
                downloadWalkData((SportDownSend) mapObj.get("body"));
                break;
        }
    }

    /**
     * Dispatches both directions: odd codes 11, 13, 15, 17, 19 and 21 are uploads whose "body"
     * must be the matching Send type, and even codes 12, 14, 16, 18 and 22 are downloads taking
     * SportDownSend. Type 20 is dispatched only by postDownWork, so here it starts nothing.
     * isShowMessage must be true as well as isShow for the dialog to appear.
     */
    public void postNetWork(int type, HashMap<String, Object> mapObj, boolean isShowMessage) {
        try {
            // An exception while showing the dialog is printed and the request still goes out.
            if (isShowMessage && isShow && loadingDialog != null)
                loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 类型码：奇数为上传，偶数为下载
        switch (type) {
            // Each case casts the same "body" key to a different type, so the map's value must
            // match the type code or a ClassCastException is thrown before any request starts.
            case 11:
                uploadSleepData((SleepUpNewSend) mapObj.get("body"));
                break;
            case 12:
                downloadSleepData((SportDownSend) mapObj.get("body"));
                break;
            case 13:
                uploadHeartData((HeartUpSend) mapObj.get("body"));
                break;
            case 14:
                downloadHeartData((SportDownSend) mapObj.get("body"));
                break;
            case 15:
                uploadHeartHoursData((HeartHoursSend) mapObj.get("body"));
                break;
            case 16:
                downloadHeartHoursData((SportDownSend) mapObj.get("body"));
                break;
            case 17:
                uploadWeightData((WeightUpSend) mapObj.get("body"));
                break;
            case 18:
                downloadWeightData((SportDownSend) mapObj.get("body"));
                break;
            case 19:
                uploadSportData((SportUpSend) mapObj.get("body"));
                break;
            case 21:
                uploadWalkData((WalkUpSend) mapObj.get("body"));
                break;
            case 22:
                downloadWalkData((SportDownSend) mapObj.get("body"));
                break;
        }
    }


    /**
     * Sets the pattern the other download methods largely follow: build the call, remember it,
     * enqueue it, and in the callback sort the outcome into a server retCode, an HTTP status, 100
     * or 90003 before reporting it through netWorkBack.
     */
    private void downloadSleepData(SportDownSend sendData) {
        Call<SleepDownCode> call = APIFactory.getInstance().downSleepData(sendData);
        // Recorded before enqueue so deleteAllCall can cancel it even while it is still in flight.
        callList.add(call);
        call.enqueue(new Callback<SleepDownCode>() {
            @Override
            public void onResponse(Call<SleepDownCode> call, Response<SleepDownCode> response) {
                // A non-null body means the server returned an answer that parsed into
                // SleepDownCode; an empty or unparsable body takes the else branch.
                if ((response != null) && (response.body() != null)) {
                    SleepDownCode resultCode = response.body();
                    // retCode 0 is the server's success value; only then is the data handed to
                    // DataUtil and the download recorded.
                    if (resultCode.getRetCode() == 0) {
                        LogUtil.d("httpAPI", "睡眠数据下载--成功");
                        DataUtil.downloadSleepData(resultCode);
                        // The recorded value is this request's own type code, 12.
                        DataUtil.saveTBDownload(12);
                    } else {
                        showToast(resultCode.getRetCode());
                        LogUtil.d("httpAPI", "睡眠数据下载--失败--" + resultCode.getRetCode());
                    }
                    // Reported for both success and server error, e.g. retCode 0 tells the
                    // listener (0, 12) while retCode 5 shows "<title> - 5" and then reports (5,
                    // 12).
                    netWorkBack(resultCode.getRetCode(), 12);
                } else {
                    // Without a parsed body, the HTTP status stands in as the result, e.g. a 500
                    // response reports (500, 12) after a toast with 500.
                    if (response != null) {
                        showToast(response.code());
                        netWorkBack(response.code(), 12);
                    } else {
                        // 100 marks a callback that arrived without any response object.
                        netWorkBack(100, 12);
                    }
                    LogUtil.d("httpAPI", "睡眠数据下载--response is null");
                }
            }

            @Override
            public void onFailure(Call<SleepDownCode> call, Throwable t) {
                // 90003 is the code this class uses when a download never gets an HTTP response,
                // such as a connection error or a call cancelled by deleteAllCall.
                netWorkBack(90003, 12);
                showToast(90003);
                LogUtil.d("httpAPI", "睡眠数据下载--response is onFailure");
            }
        });
    }

    /**
     * Upload callbacks show no toast and report both a missing body and a transport failure as
     * 100, so the listener cannot tell those two apart.
     */
    private void uploadSleepData(SleepUpNewSend sendData) {
        Call<RetCode> call = APIFactory.getInstance().UpSleepData(sendData);
        callList.add(call);
        call.enqueue(new Callback<RetCode>() {
            @Override
            public void onResponse(Call<RetCode> call, Response<RetCode> response) {
                if ((response != null) && (response.body() != null)) {
                    RetCode resultCode = response.body();
                    if (resultCode.getRetCode() == 0) {
                        LogUtil.d("httpAPI", "睡眠数据上传--成功");
                    } else {
                        LogUtil.d("httpAPI", "睡眠数据上传--失败--" + resultCode.getRetCode());
                    }
                    // The server retCode is passed on as is, 0 on success.
                    netWorkBack(resultCode.getRetCode(), 11);
                } else {
                    netWorkBack(100, 11);
                    LogUtil.d("httpAPI", "睡眠数据上传--response is null");
                }
            }

            @Override
            public void onFailure(Call<RetCode> call, Throwable t) {
                LogUtil.d("httpAPI", "睡眠数据上传--response is onFailure");
                netWorkBack(100, 11);
            }
        });

    }

    /**
     * Unlike sleep, a parsed response is reported through the three-argument netWorkBack with
     * true, which dismisses the dialog just as the two-argument form would.
     */
    private void downloadHeartData(SportDownSend sendData) {
        Call<HeartDownCode> call = APIFactory.getInstance().downHeartData(sendData);
        callList.add(call);
        call.enqueue(new Callback<HeartDownCode>() {
            @Override
            public void onResponse(Call<HeartDownCode> call, Response<HeartDownCode> response) {
                if ((response != null) && (response.body() != null)) {
                    HeartDownCode resultCode = response.body();
                    if (resultCode.getRetCode() == 0) {
                        DataUtil.downloadTBHeart(resultCode);
                        LogUtil.d("httpAPI", "心率数据下载--成功");
                    } else {
                        showToast(resultCode.getRetCode());
                        LogUtil.d("httpAPI", "心率数据下载--失败--" + resultCode.getRetCode());
                    }
                    // true lets this branch dismiss the dialog when isShow is set.
                    netWorkBack(resultCode.getRetCode(), true, 14);
                } else {
                    if (response != null) {
                        showToast(response.code());
                        netWorkBack(response.code(), 14);
                    } else {
                        netWorkBack(100, 14);
                    }
                    LogUtil.d("httpAPI", "心率数据下载--response is null");

                }
            }

            @Override
            public void onFailure(Call<HeartDownCode> call, Throwable t) {
                LogUtil.d("httpAPI", "心率数据下载--response is onFailure");
                netWorkBack(90003, 14);
                showToast(90003);
            }
        });
    }

    /**
     * On retCode 0 the local heart rate data is flagged through DataUtil.updateHeart51Flag before
     * the listener hears (0, 13).
     */
    private void uploadHeartData(HeartUpSend sendData) {
        Call<RetCode> call = APIFactory.getInstance().UpHeartData(sendData);
        callList.add(call);
        call.enqueue(new Callback<RetCode>() {
            @Override
            public void onResponse(Call<RetCode> call, Response<RetCode> response) {
                if ((response != null) && (response.body() != null)) {
                    RetCode resultCode = response.body();
                    if (resultCode.getRetCode() == 0) {
                        // The flag is only changed on server success; any other retCode leaves
                        // local data unflagged.
                        DataUtil.updateHeart51Flag();
                        LogUtil.d("httpAPI", "心率数据上传--成功");
                    } else {
                        LogUtil.d("httpAPI", "心率数据上传--失败--" + resultCode.getRetCode());
                    }
                    netWorkBack(resultCode.getRetCode(), 13);
                } else {
                    netWorkBack(100, 13);
                    LogUtil.d("httpAPI", "心率数据上传--response is null");
                }
            }

            @Override
            public void onFailure(Call<RetCode> call, Throwable t) {
                LogUtil.d("httpAPI", "心率数据上传--response is onFailure");
                netWorkBack(100, 13);
            }
        });
    }


    /**
     * A parsed response passes false to netWorkBack, so the dialog stays open on success or server
     * error, while the HTTP error, null response and failure branches use the two-argument form
     * and do dismiss it.
     */
    private void downloadHeartHoursData(SportDownSend sendData) {
        Call<HeartHoursNewDownCode> call = APIFactory.getInstance().downHeartHoursData(sendData);
        callList.add(call);
        call.enqueue(new Callback<HeartHoursNewDownCode>() {
            @Override
            public void onResponse(Call<HeartHoursNewDownCode> call, Response<HeartHoursNewDownCode> response) {
                if ((response != null) && (response.body() != null)) {
                    HeartHoursNewDownCode resultCode = response.body();
                    if (resultCode.getRetCode() == 0) {
                        DataUtil.downloadTBHeartHour(resultCode);
                        LogUtil.d("httpAPI", "分时心率数据下载--成功");
                    } else {
                        showToast(resultCode.getRetCode());
                        LogUtil.d("httpAPI", "分时心率数据下载--失败--" + resultCode.getRetCode());
                    }
                    // false keeps the dialog showing; the listener still receives the retCode with
                    // type 16.
                    netWorkBack(resultCode.getRetCode(), false, 16);
                } else {
                    if (response != null) {
                        showToast(response.code());
                        // This branch uses the two-argument form, so the dialog is dismissed here
                        // when isShow is set.
                        netWorkBack(response.code(), 16);
                    } else {
                        netWorkBack(100, 16);
                    }
                }
            }

            @Override
            public void onFailure(Call<HeartHoursNewDownCode> call, Throwable t) {
                LogUtil.d("httpAPI", "分时心率数据下载--response is onFailure");
                netWorkBack(90003, 16);
                showToast(90003);
            }
        });
    }

    /**
     * Hourly heart rate upload; on success it flags local data through DataUtil.updateHeart53Flag,
     * and it reports with type 15.
     */
    private void uploadHeartHoursData(HeartHoursSend sendData) {
        Call<RetCode> call = APIFactory.getInstance().UpHeartHoursData(sendData);
        callList.add(call);
        call.enqueue(new Callback<RetCode>() {
            @Override
            public void onResponse(Call<RetCode> call, Response<RetCode> response) {
                if ((response != null) && (response.body() != null)) {
                    RetCode resultCode = response.body();
                    if (resultCode.getRetCode() == 0) {
                        // Runs only for retCode 0, before the listener is told.
                        DataUtil.updateHeart53Flag();
                        LogUtil.d("httpAPI", "心率数据上传--成功");
                    } else {
                        LogUtil.d("httpAPI", "心率数据上传--失败--" + resultCode.getRetCode());
                    }
                    netWorkBack(resultCode.getRetCode(), 15);
                } else {
                    netWorkBack(100, 15);
                    LogUtil.d("httpAPI", "心率数据上传--response is null");
                }
            }

            @Override
            public void onFailure(Call<RetCode> call, Throwable t) {
                LogUtil.d("httpAPI", "心率数据上传--response is onFailure");
                netWorkBack(100, 15);
            }
        });
    }

    /**
     * Weight download does not hand the response body to DataUtil; on success it only records type
     * 18 through saveTBDownload. It shows no toasts, and both a missing body and a transport
     * failure are reported as 100.
     */
    private void downloadWeightData(SportDownSend sendData) {
        Call<WeightDownCode> call = APIFactory.getInstance().downWeightData(sendData);
        callList.add(call);
        call.enqueue(new Callback<WeightDownCode>() {
            @Override
            public void onResponse(Call<WeightDownCode> call, Response<WeightDownCode> response) {
                if ((response != null) && (response.body() != null)) {
                    WeightDownCode resultCode = response.body();
                    if (resultCode.getRetCode() == 0) {
                        // Records type 18 without logging, unlike the other successful downloads.
                        DataUtil.saveTBDownload(18);
                    } else {
                        LogUtil.d("httpAPI", "体重数据下载--失败--" + resultCode.getRetCode());
                    }
                    netWorkBack(resultCode.getRetCode(), 18);
                } else {
                    netWorkBack(100, 18);
                    LogUtil.d("httpAPI", "体重数据下载--response is null");
                }
            }

            @Override
            public void onFailure(Call<WeightDownCode> call, Throwable t) {
                LogUtil.d("httpAPI", "体重数据下载--response is onFailure");
                netWorkBack(100, 18);
            }
        });
    }

    /**
     * Weight upload changes no local flags; it only logs and reports the retCode, or 100 when no
     * usable body arrives.
     */
    private void uploadWeightData(WeightUpSend sendData) {
        Call<RetCode> call = APIFactory.getInstance().UpWeightData(sendData);
        callList.add(call);
        call.enqueue(new Callback<RetCode>() {
            @Override
            public void onResponse(Call<RetCode> call, Response<RetCode> response) {
                if ((response != null) && (response.body() != null)) {
                    RetCode resultCode = response.body();
                    if (resultCode.getRetCode() == 0) {
                        LogUtil.d("httpAPI", "体重数据上传--成功");
                    } else {
                        LogUtil.d("httpAPI", "体重数据上传--失败--" + resultCode.getRetCode());
                    }
                    netWorkBack(resultCode.getRetCode(), 17);
                } else {
                    netWorkBack(100, 17);
                    LogUtil.d("httpAPI", "体重数据上传--response is null");
                }
            }

            @Override
            public void onFailure(Call<RetCode> call, Throwable t) {
                LogUtil.d("httpAPI", "体重数据上传--response is onFailure");
                netWorkBack(100, 17);
            }
        });
    }

    /**
     * Sport download is reached only through postDownWork type 20; a parsed response dismisses the
     * dialog through the three-argument form with true.
     */
    private void downloadSportData(SportDownSend sendData) {
        Call<SportDownCode> call = APIFactory.getInstance().downSportData(sendData);
        callList.add(call);
        call.enqueue(new Callback<SportDownCode>() {
            @Override
            public void onResponse(Call<SportDownCode> call, Response<SportDownCode> response) {
                if ((response != null) && (response.body() != null)) {
                    SportDownCode resultCode = response.body();
                    if (resultCode.getRetCode() == 0) {
                        DataUtil.downloadTBSport(resultCode);
                        LogUtil.d("httpAPI", "运动数据下载--成功");
                    } else {
                        showToast(resultCode.getRetCode());
                        LogUtil.d("httpAPI", "运动数据下载--失败--" + resultCode.getRetCode());
                    }
                    // true lets the dialog close once the listener has the retCode.
                    netWorkBack(resultCode.getRetCode(), true, 20);
                } else {
                    if (response != null) {
                        // Here the listener is told before the toast appears, the reverse of the
                        // sleep and heart rate branches.
                        netWorkBack(response.code(), 20);
                        showToast(response.code());
                    } else {
                        netWorkBack(100, 20);
                    }
                }
            }

            @Override
            public void onFailure(Call<SportDownCode> call, Throwable t) {
                LogUtil.d("httpAPI", "运动数据下载--response is onFailure");
                showToast(90003);
                netWorkBack(90003, 20);
            }
        });
    }

    /**
     * On retCode 0 local sport data is flagged through DataUtil.updateSportFlag; the listener
     * receives type 19.
     */
    private void uploadSportData(SportUpSend sendData) {
        Call<RetCode> call = APIFactory.getInstance().UpSportData(sendData);
        callList.add(call);
        call.enqueue(new Callback<RetCode>() {
            @Override
            public void onResponse(Call<RetCode> call, Response<RetCode> response) {
                if ((response != null) && (response.body() != null)) {
                    RetCode resultCode = response.body();
                    if (resultCode.getRetCode() == 0) {
                        // Only reached on server success, so failed uploads leave the flag
                        // unchanged.
                        DataUtil.updateSportFlag();
                        LogUtil.d("httpAPI", "运动数据上传--成功");
                    } else {
                        LogUtil.d("httpAPI", "运动数据上传--失败--" + resultCode.getRetCode());
                    }
                    netWorkBack(resultCode.getRetCode(), 19);
                } else {
                    netWorkBack(100, 19);
                    LogUtil.d("httpAPI", "运动数据上传--response is null");
                }
            }

            @Override
            public void onFailure(Call<RetCode> call, Throwable t) {
                LogUtil.d("httpAPI", "运动数据上传--response is onFailure");
                netWorkBack(100, 19);
            }
        });
    }

    /**
     * Every walk download branch passes false to netWorkBack, so this download never dismisses the
     * dialog itself; the caller must close it, for example with dissMissDialog.
     */
    private void downloadWalkData(SportDownSend sendData) {
        Call<WalkDownCode> call = APIFactory.getInstance().downWalkData(sendData);
        callList.add(call);
        call.enqueue(new Callback<WalkDownCode>() {
            @Override
            public void onResponse(Call<WalkDownCode> call, Response<WalkDownCode> response) {
                if ((response != null) && (response.body() != null)) {
                    WalkDownCode resultCode = response.body();
                    if (resultCode.getRetCode() == 0) {
                        DataUtil.downloadTBWalk(resultCode);
                        LogUtil.d("httpAPI", "步数数据下载--成功");
                    } else {
                        showToast(resultCode.getRetCode());
                        LogUtil.d("httpAPI", "步数数据下载--失败--" + resultCode.getRetCode());
                    }
                    // The retCode and type 22 still reach the listener even though the dialog
                    // stays open.
                    netWorkBack(resultCode.getRetCode(), false, 22);
                } else {
                    if (response != null) {
                        // The HTTP status becomes the result, e.g. 404 reports (404, 22) and then
                        // shows a toast with 404.
                        netWorkBack(response.code(), false, 22);
                        showToast(response.code());
                    } else {
                        netWorkBack(100, false, 22);
                    }
                    LogUtil.d("httpAPI", "步数数据下载--response is null");
                }
            }

            @Override
            public void onFailure(Call<WalkDownCode> call, Throwable t) {
                LogUtil.d("httpAPI", "步数数据下载--response is onFailure");
                showToast(90003);
                netWorkBack(90003, false, 22);
            }
        });
    }

    /**
     * On retCode 0 local walk data is marked through DataUtil.changeWalkFlag; the listener
     * receives type 21, or 100 without a usable body.
     */
    private void uploadWalkData(WalkUpSend sendData) {
        Call<RetCode> call = APIFactory.getInstance().UpWalkData(sendData);
        callList.add(call);
        call.enqueue(new Callback<RetCode>() {
            @Override
            public void onResponse(Call<RetCode> call, Response<RetCode> response) {
                if ((response != null) && (response.body() != null)) {
                    RetCode resultCode = response.body();
                    if (resultCode.getRetCode() == 0) {
                        // Changed only on server success, before the listener is told.
                        DataUtil.changeWalkFlag();
                        LogUtil.d("httpAPI", "步数数据上传--成功");
                    } else {
                        LogUtil.d("httpAPI", "步数数据上传--失败--" + resultCode.getRetCode());
                    }
                    netWorkBack(resultCode.getRetCode(), 21);
                } else {
                    netWorkBack(100, 21);
                    LogUtil.d("httpAPI", "步数数据上传--response is null");
                }
            }

            @Override
            public void onFailure(Call<RetCode> call, Throwable t) {
                LogUtil.d("httpAPI", "步数数据上传--response is onFailure");
                netWorkBack(100, 21);
            }
        });
    }


    /**
     * Cancels every call this instance has started, including ones that already finished. Retrofit
     * reports a call cancelled in flight through onFailure, so listeners still get 90003 for
     * downloads or 100 for uploads. The list is not cleared, so a later call cancels the old
     * entries again.
     */
    public void deleteAllCall() {
        if ((callList != null) && (callList.size() > 0)) {
            for (int i = 0; i < callList.size(); i++) {
                // Calls are cancelled in the order they were started.
                callList.get(i).cancel();
            }
        }
    }
}
