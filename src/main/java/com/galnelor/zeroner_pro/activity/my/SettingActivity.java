/*
 * Settings screen that shows and toggles the user's length unit and temperature scale, opens the
 * password, about and hardware-update screens, and asks the server whether a newer app version
 * exists. onCreate must bind the views before initView fills their text from the UserConfig
 * singleton. Each toggle handler flips a UserConfig value, updates the matching row's text and
 * saves. The version check runs asynchronously through Retrofit and may show a dialog that sends
 * the user to the app's store page.
 */
package com.galnelor.zeroner_pro.activity.my;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.activity.AboutUsActivity;
import com.galnelor.zeroner_pro.activity.BaseActivity2;
import com.galnelor.zeroner_pro.activity.device.NewHardwareUpdateActivity1;
import com.galnelor.zeroner_pro.moldel.UserConfig;
import com.galnelor.zeroner_pro.network.appVersion.AppMsgData;
import com.galnelor.zeroner_pro.network.appVersion.AppVersion;
import com.galnelor.zeroner_pro.network.retrofit.APIFactory;
import com.galnelor.zeroner_pro.util.NewUtil;
import com.galnelor.zeroner_pro.util.ToastUtil;
import com.galnelor.zeroner_pro.util.Util;
import com.galnelor.zeroner_pro.view.SelectinfoView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingActivity extends BaseActivity2 {


    @BindView(R.id.unit_measurement)
    SelectinfoView unitMeasurement;
    @BindView(R.id.change_password_pro)
    SelectinfoView changePasswordPro;
    @BindView(R.id.app_version)
    SelectinfoView appVersion;
    @BindView(R.id.about_app)
    SelectinfoView aboutApp;
    @BindView(R.id.dfu_helper)
    SelectinfoView dfuHelper;
    @BindView(R.id.temperature_switch)
    SelectinfoView temperatureSwitch;
    /**
     * Set to this activity in onCreate and used as the context for dialogs and intents, including
     * inside the asynchronous version callback.
     */
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must come before initView, because the @BindView fields stay null until then.
        ButterKnife.bind(this);
        setLeftBackTo();
        setTitleText(getString(R.string.setting_title));
        mContext = this;
        initView();
        // Flag 1 marks the automatic check at startup, which stays silent when the server reports
        // a non-zero retCode.
        initData(1);
    }

    /**
     * Sends the installed version code with two fixed arguments to the version endpoint; flag is
     * captured by the callback and only decides whether a non-zero retCode shows a toast.
     */
    private void initData(int flag) {
        int versionCode = Util.getClientVersionCode(this);
        final Call<AppVersion> call = APIFactory.getInstance().checkAppVersion(6, 2, versionCode);
        call.enqueue(new Callback<AppVersion>() {
            @Override
            public void onResponse(Call<AppVersion> call, Response<AppVersion> response) {
                // Any exception while reading the body, such as a null data object, is caught and
                // only printed, so a malformed response leaves the screen unchanged.
                try {
                    if (response != null && response.body() != null) {
                        AppVersion app = response.body();
                        int retCode = app.getRetCode();
                        if (retCode == 0) { // 0表示查询有结果
                            AppMsgData msg = app.getData();
                            // Only status 1 or 2 leads to the reminder dialog; any other status
                            // with retCode 0 shows nothing.
                            if (msg.getStatus() == 1 || msg.getStatus() == 2) {
                                // 版本不是最新版本，是否提醒用户
                                AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(mContext, R.style.dialog))
                                        .setTitle(getString(R.string.kindly_reminder))
                                        .setMessage(getString(R.string.kindly_reminder_msg))
                                        .setPositiveButton(getString(R.string.common_cormfir), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // ACTION_VIEW with the store URL lets the system
                                                // choose an app that can open the listing.
                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.galnelor.zeroner_pro"));
                                                startActivity(intent);
                                            }
                                        }).setNegativeButton(getString(R.string.cancel), null).create();
                                dialog.show();
                            }
                        } else {
                            // With flag 1, as passed from onCreate, nothing is shown; any other
                            // flag shows the already-latest-version toast.
                            if (flag != 1) {
                                ToastUtil.showToast(getString(R.string.kindly_reminder_last_version));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // Network failures are ignored, so the screen shows no error for them.
            @Override
            public void onFailure(Call<AppVersion> call, Throwable t) {

            }
        });
    }

    /**
     * Fills the row texts from UserConfig: profile unit 2 shows the English-unit label and every
     * other value the other label, and the Fahrenheit flag picks the temperature label.
     */
    private void initView() {
        appVersion.setMessageText(Util.getClientVersionName(mContext));
        if (UserConfig.getInstance().getProfileUnit() == 2) {
            unitMeasurement.setMessageText(getString(R.string.unit_english));
        } else {
            unitMeasurement.setMessageText(getString(R.string.unit_not_english));
        }
        if (UserConfig.getInstance().isFahrenheit()) {
            temperatureSwitch.setMessageText(getString(R.string.i6_fahrenheit));
        } else {
            temperatureSwitch.setMessageText(getString(R.string.i6_centigrade));
        }
    }

    /**
     * One handler serves all six bound rows; the clicked view's id chooses the action.
     */
    @OnClick({R.id.unit_measurement, R.id.change_password_pro, R.id.app_version, R.id.about_app, R.id.dfu_helper, R.id.temperature_switch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.unit_measurement:
                setUnitOfMeasurement();
                break;
            case R.id.change_password_pro:
                startActivity(new Intent(mContext, ResetPassword_Activity.class));
                break;
            case R.id.app_version:
                // The version row opens the app's store detail through NewUtil rather than
                // rerunning the version check.
                NewUtil.launchAppDetail(this);
                break;
            case R.id.about_app:
                startActivity(new Intent(mContext, AboutUsActivity.class));
                break;
            case R.id.temperature_switch:
                setUnitTemperature();
                break;
            case R.id.dfu_helper:
                startActivity(new Intent(mContext, NewHardwareUpdateActivity1.class));
                break;
        }
    }

    /**
     * Toggles between unit values 2 and 1: 2 becomes 1, while 1 or any other stored value becomes
     * 2, so a stored 0 switches to the English-unit label on the first tap.
     */
    private void setUnitOfMeasurement() {
        if (UserConfig.getInstance().getProfileUnit() == 2) {
            UserConfig.getInstance().setProfileUnit(1);
            unitMeasurement.setMessageText(getString(R.string.unit_not_english));
        } else {
            UserConfig.getInstance().setProfileUnit(2);
            unitMeasurement.setMessageText(getString(R.string.unit_english));
        }
        // Persisting the change lets initView show the same label the next time the screen opens.
        UserConfig.getInstance().save();
    }

    /**
     * Flips the Fahrenheit flag, shows the matching label and saves, in the same way as
     * setUnitOfMeasurement.
     */
    private void setUnitTemperature() {
        if (UserConfig.getInstance().isFahrenheit()) {
            UserConfig.getInstance().setFahrenheit(false);
            temperatureSwitch.setMessageText(getString(R.string.i6_centigrade));
        } else {
            UserConfig.getInstance().setFahrenheit(true);
            temperatureSwitch.setMessageText(getString(R.string.i6_fahrenheit));
        }
        UserConfig.getInstance().save();
    }
}
