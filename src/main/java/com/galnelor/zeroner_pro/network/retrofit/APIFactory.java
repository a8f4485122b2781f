/*
 * Wraps one Retrofit-built APIService in a lazily created singleton and exposes one method per
 * server endpoint. Each method only reshapes its argument and returns an unstarted Call. Reshaping
 * means unpacking a send object into separate fields or turning a file into a request body.
 * Nothing reaches the network until the caller executes or enqueues that Call. Bodies and replies
 * go through Gson, and the constructor's executor moves asynchronous callbacks to the main thread,
 * so callers may touch views from them.
 */
package com.galnelor.zeroner_pro.network.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.galnelor.zeroner_pro.moldel.retrofit_gain.DeviceSettingsDownCode;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.HeartDownCode;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.HeartHoursNewDownCode;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.LoginCode;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.RegisterCode;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.RetCode;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.SleepDownCode;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.SportDownCode;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.UpSDFileCode;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.UploadPhotoCode;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.UserInfoDownCode;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.WalkDownCode;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.WeightDownCode;
import com.galnelor.zeroner_pro.moldel.retrofit_send.CountrySend;
import com.galnelor.zeroner_pro.moldel.retrofit_send.DeviceSettingsSend;
import com.galnelor.zeroner_pro.moldel.retrofit_send.GoalSend;
import com.galnelor.zeroner_pro.moldel.retrofit_send.HeartHoursSend;
import com.galnelor.zeroner_pro.moldel.retrofit_send.HeartUpSend;
import com.galnelor.zeroner_pro.moldel.retrofit_send.LoginSend;
import com.galnelor.zeroner_pro.moldel.retrofit_send.PasswordOldSend;
import com.galnelor.zeroner_pro.moldel.retrofit_send.PasswordPhoneSend;
import com.galnelor.zeroner_pro.moldel.retrofit_send.RegisterSend;
import com.galnelor.zeroner_pro.moldel.retrofit_send.SDFileSend;
import com.galnelor.zeroner_pro.moldel.retrofit_send.SleepUpNewSend;
import com.galnelor.zeroner_pro.moldel.retrofit_send.SportDownSend;
import com.galnelor.zeroner_pro.moldel.retrofit_send.SportUpSend;
import com.galnelor.zeroner_pro.moldel.retrofit_send.UserInfoUpdateSend;
import com.galnelor.zeroner_pro.moldel.retrofit_send.WalkUpSend;
import com.galnelor.zeroner_pro.moldel.retrofit_send.WeightUpSend;
import com.galnelor.zeroner_pro.network.appVersion.AppVersion;
import com.galnelor.zeroner_pro.network.goal.GoalResp;
import com.galnelor.zeroner_pro.util.Constants;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's server calls, made through APIService against Constants.SERVER. Replies are handed
 * to the callbacks on the main thread.
 */
public class APIFactory {
    /**
     * Created on the first getInstance call and then kept; only getInstance writes it, and it does
     * so under the class lock.
     */
    private static APIFactory instance;
    /**
     * Built once in the constructor; every endpoint method delegates to this proxy, so all calls
     * share its base URL, converter and callback executor.
     */
    private final APIService api;

    private APIFactory() {
        // Bound to the main looper, so posted commands run on the UI thread whichever thread runs
        // the constructor.
        final Handler main = new Handler(Looper.getMainLooper());
        // The executor only affects enqueue: Retrofit hands onResponse and onFailure to it, and it
        // posts them to the main thread, while execute() still returns on the calling thread.
        // Retrofit rejects a base URL whose path does not end in a slash, so Constants.SERVER must
        // keep one.
        api = new Retrofit.Builder().baseUrl(Constants.SERVER).callbackExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                main.post(command);
            }
        }).addConverterFactory(GsonConverterFactory.create()).build().create(APIService.class);
    }

    /**
     * synchronized so that two threads arriving first at the same moment cannot build two Retrofit
     * instances; later calls take the lock and just return the stored object.
     */
    public static synchronized APIFactory getInstance() {
        if (instance == null) {
            instance = new APIFactory();
        }
        return instance;
    }

    /**
     * As with every method here, the returned Call can run only once; to repeat a request, clone
     * it.
     */
    public Call<RegisterCode> register(RegisterSend send) {
        return api.registerRepo(send);
    }

    public Call<RetCode> checkEmail(String email) {
        return api.checkEmailRepo(email);
    }

    public Call<RetCode> passwordByEmail(String email) {
        return api.passwordEmailRepo(email);
    }

    public Call<RetCode> passwordByPhone(PasswordPhoneSend send) {
        return api.passwordPhoneRepo(send);
    }

    public Call<RetCode> changePassword(PasswordOldSend send) {
        return api.passwordOldRepo(send);
    }

    public Call<LoginCode> login(LoginSend send) {
        return api.loginRepo(send);
    }

    public Call<UserInfoDownCode> getUserInfo(long uid) {
        return api.userInfoDownRepo(uid);
    }

    public Call<RetCode> updateUserInfo(UserInfoUpdateSend send) {
        return api.userInfoUpRepo(send);
    }

    public Call<UploadPhotoCode> uploadPhoto(long uid, File image) {
        // The file is read only while the body is being written during the request, and it is
        // labelled image/jpeg whatever its real format.
        return api.uploadImageRepo(uid, RequestBody.create(MediaType.parse("image/jpeg"), image));
    }

    public Call<UpSDFileCode> uploadSDFile(SDFileSend send) {
        // The length is taken here, when the Call is built, not when it runs; a file that does not
        // exist reports a length of 0.
        final File log = new File(send.getFilePath());
        final long length = log.length();
        // The day's log may still grow while it uploads, so only the bytes it has now are sent: a
        // body longer than its stated length breaks the connection for the next call.
        RequestBody file = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("text/plain");
            }

            @Override
            public long contentLength() {
                return length;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // A fresh source is opened each time writeTo runs, so a retried request rereads
                // the file from its start; try-with-resources closes it even when the write fails.
                try (Source source = Okio.source(log)) {
                    // Copies exactly length bytes; Okio throws EOFException if the file by then
                    // holds fewer bytes than that.
                    sink.write(source, length);
                }
            }
        };
        return api.uploadSDFileRepo(send.getUid(), send.getFileType(), send.getDate(), file);
    }

    public Call<DeviceSettingsDownCode> downDevSettings(DeviceSettingsSend send) {
        // This request carries no body: the four fields of the send object are passed to the
        // service as separate arguments.
        return api.downDevSettingsRepo(send.getApp(), send.getApp_platform(), send.getModel(), send.getVersion());
    }

    public Call<RetCode> uploadCountry(CountrySend send) {
        return api.uploadCountryRepo(send);
    }

    public Call<RetCode> updateGoal(GoalSend send) {
        return api.goalUpRepo(send);
    }

    public Call<GoalResp> getGoal(long uid) {
        return api.getGoal(uid);
    }

    public Call<AppVersion> checkAppVersion(int app, int platform, int versionCode) {
        return api.checkAppVersion(app, platform, versionCode);
    }

    public Call<SleepDownCode> downSleepData(SportDownSend send) {
        // Every down* method takes a SportDownSend and passes its uid, ds and st in that order,
        // whatever kind of data is being fetched.
        return api.sleepDownRepo(send.getUid(), send.getDs(), send.getSt());
    }

    public Call<RetCode> UpSleepData(SleepUpNewSend send) {
        // Every Up* method sends the user id and the send object's data list; building that list
        // is left to the caller.
        return api.sleepUpRepo(send.getUid(), send.getData());
    }

    public Call<HeartDownCode> downHeartData(SportDownSend send) {
        return api.heartDownRepo(send.getUid(), send.getDs(), send.getSt());
    }

    public Call<RetCode> UpHeartData(HeartUpSend send) {
        return api.heartUpRepo(send.getUid(), send.getData());
    }

    public Call<HeartHoursNewDownCode> downHeartHoursData(SportDownSend send) {
        return api.heartHoursDownRepo(send.getUid(), send.getDs(), send.getSt());
    }

    public Call<RetCode> UpHeartHoursData(HeartHoursSend send) {
        return api.heartHoursUpRepo(send.getUid(), send.getData());
    }

    public Call<WeightDownCode> downWeightData(SportDownSend send) {
        return api.weightDownRepo(send.getUid(), send.getDs(), send.getSt());
    }

    public Call<RetCode> UpWeightData(WeightUpSend send) {
        return api.weightUpRepo(send.getUid(), send.getData());
    }

    public Call<SportDownCode> downSportData(SportDownSend send) {
        return api.sportDownRepo(send.getUid(), send.getDs(), send.getSt());
    }

    public Call<RetCode> UpSportData(SportUpSend send) {
        return api.sportUpRepo(send.getUid(), send.getData());
    }

    public Call<WalkDownCode> downWalkData(SportDownSend send) {
        return api.walkDownRepo(send.getUid(), send.getDs(), send.getSt());
    }

    public Call<RetCode> UpWalkData(WalkUpSend send) {
        return api.walkUpRepo(send.getUid(), send.getData());
    }
}
