/*
 * Declares the Retrofit HTTP endpoints the app calls: account registration, login and password
 * changes, user info and country updates, avatar and log file uploads, per-user download and
 * upload of walking, sport, sleep, weight and heart-rate records, device settings, firmware
 * records, goals and the app version check. Each method returns an unexecuted Call, which the
 * caller runs with execute or enqueue; ProfileFragment, for example, enqueues getGoal. Download
 * methods send uid, ds and st as query parameters. Upload methods put uid in the query and the
 * record list in the body, which the Retrofit instance's converter serializes.
 */
package com.galnelor.zeroner_pro.network.retrofit;

import com.galnelor.zeroner_pro.moldel.retrofit_gain.DeviceSettingsDownCode;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.FirmwareDownCode;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.HeartDownCode;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.HeartDownData1;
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
import com.galnelor.zeroner_pro.moldel.retrofit_send.GoalSend;
import com.galnelor.zeroner_pro.moldel.retrofit_send.HeartHoursData;
import com.galnelor.zeroner_pro.moldel.retrofit_send.LoginSend;
import com.galnelor.zeroner_pro.moldel.retrofit_send.PasswordOldSend;
import com.galnelor.zeroner_pro.moldel.retrofit_send.PasswordPhoneSend;
import com.galnelor.zeroner_pro.moldel.retrofit_send.RegisterSend;
import com.galnelor.zeroner_pro.moldel.retrofit_send.SleepUpSend;
import com.galnelor.zeroner_pro.moldel.retrofit_send.SportData;
import com.galnelor.zeroner_pro.moldel.retrofit_send.UserInfoUpdateSend;
import com.galnelor.zeroner_pro.moldel.retrofit_send.WalkData;
import com.galnelor.zeroner_pro.moldel.retrofit_send.WeightData;
import com.galnelor.zeroner_pro.moldel.version_3.uploadModel.Upgrade;
import com.galnelor.zeroner_pro.network.appVersion.AppVersion;
import com.galnelor.zeroner_pro.network.device.FwUpdate;
import com.galnelor.zeroner_pro.network.device.FwUpdateReturnMessage;
import com.galnelor.zeroner_pro.network.goal.GoalResp;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation of this interface through Retrofit.create. No path here has a
 * leading slash, so each one is resolved against the base URL of that Retrofit instance; if that
 * base URL lacks a trailing slash, its last path segment is replaced. A Call can run only once, so
 * a retry needs clone(). In the two multipart methods the part name embeds escaped quotes, which
 * Retrofit copies into the Content-Disposition header, giving name="file"; filename="image.jpg"
 * (or bles.txt). That way the server receives a filename along with the RequestBody.
 */
public interface APIService {

    // 1. 注册账号 POST(名称/邮箱/密码/语言/国家)
    @POST("user/register")
    Call<RegisterCode> registerRepo(@Body RegisterSend register);

    // 2. 邮箱 重置密码 GET(邮箱)
    @GET("user/temporarypwd")
    Call<RetCode> passwordEmailRepo(@Query("email") String mail);

    // 3. 手机 重置密码 POST(邮箱/验证码/密码)
    @POST("user/getbackpwd")
    Call<RetCode> passwordPhoneRepo(@Body PasswordPhoneSend password);

    // 4. 旧密码 重置密码 POST(邮箱/旧密码/新密码)
    @POST("user/changepwd")
    Call<RetCode> passwordOldRepo(@Body PasswordOldSend password);

    // 5. 登陆 POST(邮箱/密码/语言/国家)
    @POST("user/login")
    Call<LoginCode> loginRepo(@Body LoginSend login);

    // 6. 获取用户信息 GET(uid)
    @GET("user/info")
    Call<UserInfoDownCode> userInfoDownRepo(@Query("uid") long uid);

    // 7. 修改用户信息 POST(uid/信息bean)
    @POST("user/update")
    Call<RetCode> userInfoUpRepo(@Body UserInfoUpdateSend info);

    // 8. 修改用户国家和地区POST(uid/国家)
    @POST("userservice/user/account/update")
    Call<RetCode> uploadCountryRepo(@Body CountrySend countrySend);

    // 9. 上传图片 Multipart(uid、file)
    @Multipart
    @POST("fileservice/upload_icon")
    Call<UploadPhotoCode> uploadImageRepo(@Query("uid") long uid, @Part("file\"; filename=\"image.jpg\"") RequestBody file);

    // 10. 下载走路数据 GET(uid/datasource/time)
    @GET("sport/walking/download")
    Call<WalkDownCode> walkDownRepo(@Query("uid") long uid, @Query("ds") int ds, @Query("st") String st);

    // 11. 上传走路数据 POST(uid/List<WalkData>)
    @POST("sport/walking/upload")
    Call<RetCode> walkUpRepo(@Query("uid") long uid, @Body List<WalkData> walks);

    // 12. 下载运动数据 GET(uid/datasource/time)
    @GET("sport/sports/download")
    Call<SportDownCode> sportDownRepo(@Query("uid") long uid, @Query("ds") int ds, @Query("st") String st);

    // 13. 上传运动数据 POST(uid/List<SportData>)
    @POST("sport/sports/upload")
    Call<RetCode> sportUpRepo(@Query("uid") long uid, @Body List<SportData> sports);

    // 14. 下载睡眠数据 GET(uid/datasource/time)
    @GET("sport/sleep/download")
    Call<SleepDownCode> sleepDownRepo(@Query("uid") long uid, @Query("ds") int ds, @Query("st") String st);

    // 15. 上传睡眠数据 POST(uid/List<SleepUpSend>)
    @POST("sport/sleep/upload")
    Call<RetCode> sleepUpRepo(@Query("uid") long uid, @Body List<SleepUpSend> sleeps);

    // 16. 上传sd卡文件 Multipart(uid、type、date、file)
    @Multipart
    @POST("upload_applog")
    Call<UpSDFileCode> uploadSDFileRepo(
            @Query("uid") long uid,
            @Query("type") int type,
            @Query("date") String date,
            @Part("file\"; filename=\"bles.txt\"") RequestBody file);

    // 17. 下载体重数据 GET(uid/datasource/time)
    @GET("sport/weight/download")
    Call<WeightDownCode> weightDownRepo(@Query("uid") long uid, @Query("ds") int ds, @Query("st") String st);

    // 18. 上传体重数据 POST(uid/List<WeightData>)
    @POST("sport/weight/upload")
    Call<RetCode> weightUpRepo(@Query("uid") long uid, @Body List<WeightData> weights);

    // 19. 下载心率详细数据 GET(uid/datasource/time)
    @GET("sport/heartrate/download")
    Call<HeartDownCode> heartDownRepo(@Query("uid") long uid, @Query("ds") int ds, @Query("st") String st);

    // 20. 下载心率精简数据 GET(uid/datasource/time)
    @GET("sport/heartrateHours/download")
    Call<HeartHoursNewDownCode> heartHoursDownRepo(@Query("uid") long uid, @Query("ds") int ds, @Query("st") String st);

    // 21. 上传心率数据 POST(uid/List<HeartDownData1>)
    @POST("sport/heartrate/upload")
    Call<RetCode> heartUpRepo(@Query("uid") long uid, @Body List<HeartDownData1> hearts);

    // 22. 上传心率精简数据 POST(uid/List<HeartHoursData>)
    @POST("sport/heartrateHours/upload")
    Call<RetCode> heartHoursUpRepo(@Query("uid") long uid, @Body List<HeartHoursData> hearts);

    // 23. 获取默认配置 GET
    @GET("device/downloadSetting")
    Call<DeviceSettingsDownCode> downDevSettingsRepo(@Query("app") int app, @Query("app_platform") int appPlatform, @Query("model") String model, @Query("version") String version);

    // 24. 检查邮箱是否存在 GET
    @GET("user/exist/email")
    Call<RetCode> checkEmailRepo(@Query("email") String email);

    // 25. 下载固件 GET
    @GET("deviceservice/device/downloadUpgrade")
    Call<FirmwareDownCode> downUpgradeRepo(@Query("uid") long uid);

    // 26. 上传固件 POST(bean)
    @POST("deviceservice/device/uploadUpgrade")
    Call<RetCode> uploadUpgradeRepo(@Body Upgrade upgrade);

    /**
     * Posts an FwUpdate body to the device fwupdate path and parses the reply as
     * FwUpdateReturnMessage, not the RetCode used by the neighbouring uploads, so callers read the
     * outcome from that type. Unlike the record uploads, it sends no uid query parameter, so any
     * user identification has to travel inside FwUpdate. It sits outside the numbered list in the
     * comments, which resumes at 27 below.
     */
    @POST("deviceservice/device/fwupdate")
    Call<FwUpdateReturnMessage> fwupdateRepo(@Body FwUpdate fwUpdate);


    // 27. 用户的目标
    @POST("user/goal/update")
    Call<RetCode> goalUpRepo(@Body GoalSend  goalSend);

    // 28. 获取用户的目标
    @GET("user/goal")
    Call<GoalResp> getGoal(@Query("uid") long uid);

    // 29. 检查APP的版本
    @GET("deviceservice/device/checkAppVersion")
    Call<AppVersion> checkAppVersion(@Query("app") int app, @Query("app_platform") int platform, @Query("app_version") int current_version);

}
