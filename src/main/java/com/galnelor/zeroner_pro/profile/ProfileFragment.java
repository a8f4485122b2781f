/*
 * Profile tab showing the user's avatar, nickname, step and weight goals, a Google Fit switch and
 * a first-run guide overlay, with links to other screens and a logout button. onCreateView binds
 * the views with ButterKnife and registers on EventBus. It then loads the TB_UserProfile row for
 * the current uid from LitePal and fills in the name, photo and goals; when no row exists, it
 * first fetches user info through RetrofitUserUtil. onStart may refresh the goals from the server,
 * writing them into UserConfig and the profile table. Later, EventBus events and onNetWorkEnd
 * redraw parts of the screen, and the weight goal kept in kg is shown in lbs when the profile unit
 * is 2.
 */
package com.galnelor.zeroner_pro.profile;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.fitness.Fitness;
import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.SQLiteTable.TB_UserProfile;
import com.galnelor.zeroner_pro.activity.FeedbackActivity;
import com.galnelor.zeroner_pro.activity.HelpWebActivity;
import com.galnelor.zeroner_pro.activity.Login_activity2;
import com.galnelor.zeroner_pro.activity.MainActivity;
import com.galnelor.zeroner_pro.activity.PersonCenter_activity;
import com.galnelor.zeroner_pro.activity.my.MyGoalSettingActivity;
import com.galnelor.zeroner_pro.activity.my.SettingActivity;
import com.galnelor.zeroner_pro.common.ZeronerApplication;
import com.galnelor.zeroner_pro.moldel.DailySport;
import com.galnelor.zeroner_pro.moldel.UserConfig;
import com.galnelor.zeroner_pro.moldel.eventbus.EventBusMyMsg;
import com.galnelor.zeroner_pro.moldel.eventbus.EventUserPhoto;
import com.galnelor.zeroner_pro.moldel.eventbus.EventWeightAndHeightAndAge;
import com.galnelor.zeroner_pro.moldel.version_3.userconfig.V3_userConfig;
import com.galnelor.zeroner_pro.network.RetrofitUserUtil;
import com.galnelor.zeroner_pro.network.goal.GoalResp;
import com.galnelor.zeroner_pro.network.retrofit.APIFactory;
import com.galnelor.zeroner_pro.util.BluetoothUtil;
import com.galnelor.zeroner_pro.util.ImageDisplayUtil;
import com.galnelor.zeroner_pro.util.PrefUtil;
import com.galnelor.zeroner_pro.util.Utils;
import com.galnelor.zeroner_pro.util.WindowsUtil;
import com.galnelor.zeroner_pro.view.MyTextView;
import com.galnelor.zeroner_pro.view.NewSelectinfoView;
import com.galnelor.zeroner_pro.view.RoundImageView;
import com.galnelor.zeroner_pro.widgets.ShSwitchView;
import com.library.KLog;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements onWorkEndListener so the RetrofitUserUtil created in updataUserInformation can report
 * back through onNetWorkEnd.
 */
public class ProfileFragment extends Fragment implements RetrofitUserUtil.onWorkEndListener {

    @BindView(R.id.person_photo_my)
    RoundImageView personPhoto;
    @BindView(R.id.profile_name)
    TextView profileName;
    @BindView(R.id.image_to_user_center)
    ImageView imageToUserCenter;
    @BindView(R.id.profile_top_layout)
    LinearLayout profileTopLayout;
    @BindView(R.id.weight_goal)
    MyTextView weightGoal;
    @BindView(R.id.steps_goal)
    MyTextView stepsGoal;
    @BindView(R.id.to_goal_setting_2)
    LinearLayout toGoalSetting2;
    @BindView(R.id.profile_faq_view)
    NewSelectinfoView profileFaqView;
    @BindView(R.id.profile_feedback_view)
    NewSelectinfoView profileFeedbackView;
    @BindView(R.id.profile_setting_view)
    NewSelectinfoView profileSettingView;
    @BindView(R.id.my_exit_btn)
    Button myExitBtn;
    @BindView(R.id.to_goal_setting_1)
    LinearLayout toGoalSetting1;
    @BindView(R.id.check_switch_view)
    ShSwitchView checkSwitchView;
    @BindView(R.id.check_text)
    TextView checkText;
    @BindView(R.id.guide_layout)
    LinearLayout guideLayout;
    List<TB_UserProfile> profiles;
    private View myView;
    private Context mContext;
    /**
     * Holds the first matching profile row, or stays null when the query finds none; onStart and
     * initView check for null before reading its weight.
     */
    TB_UserProfile profile;
    /**
     * Created lazily on the first updataUserInformation call and reused afterwards, so repeated
     * refreshes share one helper.
     */
    private RetrofitUserUtil userInfoUtil;    //获取和更新用户信息接口


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity, captured once here; it is used for intents, config access and the
        // logout broadcast.
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.fragment_profile, container, false);
        // Binding has to come before every use of the @BindView fields below; before it they are
        // null.
        ButterKnife.bind(this, myView);
        EventBus.getDefault().register(this);
        // Pads the header by the status bar height so its content starts below the status bar.
        profileTopLayout.setPadding(0, WindowsUtil.getStatusBarHeight(), 0, 0);
        // LitePal substitutes the uid, converted to a string, for the ? placeholder.
        profiles = DataSupport.where("uid=?", String.valueOf(UserConfig.getInstance().getNewUID())).find(TB_UserProfile.class);
        if (profiles.size() > 0) {
            profile = profiles.get(0);
        }
        // Runs before initView, so the name and photo are requested before the goal views are
        // filled.
        updataUserInformation();
        initView();
        return myView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetches the goals when the weight goal is unset (0) or still equals the profile's own
        // weight. For example, initView copies a profile weight of 70 into an unset goal; at the
        // next onStart 70 == 70, so the server copy is fetched.
        if (UserConfig.getInstance().getTargetWeight2() == 0f) {
            getGoal();
        } else if (profile != null && UserConfig.getInstance().getTargetWeight2() == profile.getWeight()) {
            getGoal();
        }
        // The stored goal is in kg: with unit 2 it goes through Utils.kgToLbs and gets the lbs
        // label, otherwise it is shown as is with the kg label.
        if (UserConfig.getInstance().getProfileUnit() == 2) {
            weightGoal.setText("" + Utils.kgToLbs(UserConfig.getInstance().getTargetWeight2()));
            unitWeightText.setText(getString(R.string.unit_lbs));
        } else {
            weightGoal.setText(String.valueOf(UserConfig.getInstance().getTargetWeight2()));
            unitWeightText.setText(getString(R.string.unit_kg));

        }
    }

    private void getGoal() {
        Call<GoalResp> call = APIFactory.getInstance().getGoal(UserConfig.getInstance().getNewUID());
        // enqueue runs the request off the main thread; on Android, Retrofit delivers the callback
        // on the main thread, so the views can be updated directly.
        call.enqueue(new Callback<GoalResp>() {
            @Override
            public void onResponse(Call<GoalResp> call, Response<GoalResp> response) {
                try {
                    // For a non-2xx response the body is null, so getRetCode throws; the catch
                    // below then leaves the shown goals unchanged.
                    GoalResp resp = response.body();
                    // A retCode of 0 is the only value that applies the server goals.
                    if (resp.getRetCode() == 0) {
                        UserConfig.getInstance().setTargetWeight2(resp.getTarget_weight());
                        // UserConfig keeps the step goal as a string, so the int from the server
                        // is converted before saving.
                        UserConfig.getInstance().setTaget_step(String.valueOf(resp.getTarget_step()));
                        UserConfig.getInstance().save();
                        stepsGoal.setText(String.valueOf(resp.getTarget_step()));
                        if (UserConfig.getInstance().getProfileUnit() == 2) {
                            weightGoal.setText("" + Utils.kgToLbs(resp.getTarget_weight()));
                            unitWeightText.setText(getString(R.string.unit_lbs));
                        } else {
                            weightGoal.setText(String.valueOf(resp.getTarget_weight()));
                            unitWeightText.setText(getString(R.string.unit_kg));
                        }
                        // Mirrors both goals, as strings, into every TB_UserProfile row whose uid
                        // matches, keeping the local table in step with UserConfig.
                        ContentValues values = new ContentValues();
                        values.put("target_weight", "" + resp.getTarget_weight());
                        values.put("target_step", "" + resp.getTarget_step());
                        DataSupport.updateAll(TB_UserProfile.class, values, "uid=?", "" + UserConfig.getInstance().getNewUID());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, so the cached goals stay on screen.
            @Override
            public void onFailure(Call<GoalResp> call, Throwable t) {
            }
        });

    }

    private void initView() {
        // A null or empty step goal falls back to 10000, which is saved so later reads find a
        // value.
        if (UserConfig.getInstance().getTaget_step() != null && !UserConfig.getInstance().getTaget_step().equalsIgnoreCase("")) {
            stepsGoal.setText(UserConfig.getInstance().getTaget_step());
        } else {
            UserConfig.getInstance().setTaget_step("10000");
            UserConfig.getInstance().save();
            stepsGoal.setText("10000");
        }
        // A weight goal of 0 counts as unset; it is seeded from the profile weight when a row
        // exists, and otherwise "0" is shown.
        if (UserConfig.getInstance().getTargetWeight2() == 0f) {
            if (profile != null) {
                UserConfig.getInstance().setTargetWeight2(profile.getWeight());
                UserConfig.getInstance().save();
                weightGoal.setText("" + profile.getWeight());
            } else {
                weightGoal.setText("0");
            }
        } else {
            if (UserConfig.getInstance().getProfileUnit() == 2) {
                weightGoal.setText("" + Utils.kgToLbs(UserConfig.getInstance().getTargetWeight2()));
                unitWeightText.setText(getString(R.string.unit_lbs));
            } else {
                weightGoal.setText(String.valueOf(UserConfig.getInstance().getTargetWeight2()));
                unitWeightText.setText(getString(R.string.unit_kg));
            }
        }
        // Without Play services, the saved Fit flag is forced to false and the switch is shown
        // off; otherwise the switch reflects the saved flag.
        if (isGooglePlay(false)) {
            checkSwitchView.setOn(PrefUtil.getBoolean(getActivity(), "isOpenFit"));
        } else {
            PrefUtil.save(getActivity(), "isOpenFit", false);
            checkSwitchView.setOn(false);
            checkSwitchView.setOnchange(false);
        }
        // Turning the switch on saves the flag and refreshes Fit only after a Play services check
        // that may show a dialog. Turning it off clears the flag and disables Fit on
        // MainActivity's client if that client is connected.
        checkSwitchView.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {
                if (isOn) {
                    if (isGooglePlay(true)) {
                        checkSwitchView.setOnchange(true);
                        checkSwitchView.setOn(true);
                        PrefUtil.save(getActivity(), "isOpenFit", true);
                        MainActivity.instance.reshGoogleFit(true);
                    }
                } else {
                    PrefUtil.save(getActivity(), "isOpenFit", false);
                    if (MainActivity.instance.getmClient() != null && MainActivity.instance.getmClient().isConnected()) {
                        Fitness.ConfigApi.disableFit(MainActivity.instance.getmClient());
                    }
                }

            }
        });

        // The guide overlay appears until the guide flag is set in onClick(). Before it is shown,
        // its size is set to the full display width and height in pixels; any exception there is
        // printed and the overlay is still shown.
        if (V3_userConfig.getInstance().isGuideFlag()) {
            guideLayout.setVisibility(View.GONE);

        } else {
            try {
                DisplayMetrics outMetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                int width = outMetrics.widthPixels;
                int height = outMetrics.heightPixels;
                RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(width, height);
                guideLayout.setLayoutParams(p);
            } catch (Exception e) {
                e.printStackTrace();
            }
            guideLayout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS. When showErrorDialog is true and the error is
     * user-resolvable, the Play services dialog is shown with request code 2404.
     */
    public boolean isGooglePlay(boolean showErrorDialog) {
        boolean isSuccess = true;
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(getActivity());
        if (resultCode == ConnectionResult.SUCCESS) {
            KLog.d("googlefit", "google fit is true");
        } else {
            KLog.d("googlefit", "google fit is false" + resultCode);
            if (showErrorDialog) {
                if (googleApiAvailability.isUserResolvableError(resultCode)) {
                    googleApiAvailability.getErrorDialog(getActivity(), resultCode, 2404).show();
                }
            }
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * Called by EventBus on the main thread. The event carries ready-made strings for steps and
     * weight, which are shown unchanged; only the unit label depends on the profile unit.
     */
    public void onEventMainThread(EventBusMyMsg eventBusMyMsg) {
        stepsGoal.setText(eventBusMyMsg.getSteps());
        if (UserConfig.getInstance().getProfileUnit() == 2) {
            weightGoal.setText(eventBusMyMsg.getWeight());
            unitWeightText.setText(getString(R.string.unit_lbs));
        } else {
            weightGoal.setText(eventBusMyMsg.getWeight());
            unitWeightText.setText(getString(R.string.unit_kg));
        }
    }

    /**
     * With no local profile row, this requests user info, and onNetWorkEnd calls it again when the
     * result is 0; with a row, it shows the nickname. Either way the avatar is reloaded from the
     * photo URL with the avatar's last-modified time.
     */
    private void updataUserInformation() {
        if (userInfoUtil == null)
            userInfoUtil = new RetrofitUserUtil(mContext, this);
        profiles = DataSupport.where("uid=?", String.valueOf(UserConfig.getInstance().getNewUID())).find(TB_UserProfile.class);
        if (profiles.size() == 0) {
            getUserInfo();
        } else {
            TB_UserProfile profile = profiles.get(0);
            if (profiles != null) {
                profileName.setText(profile.getNickname());
            }
        }
        ImageDisplayUtil.showCirCleView(mContext, personPhoto, UserConfig.getInstance().getPhotoURL(), V3_userConfig.getInstance(mContext).getAvatarLastModifiTime());
    }

    private void getUserInfo() {
        HashMap<String, Object> map = new HashMap<>();
        // The uid goes under the key "body" with request code 6, the same number APIService's
        // comments give the user info GET.
        map.put("body", UserConfig.getInstance().getNewUID());
        userInfoUtil.postNetWork(6, map);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so a recreated view registers again
        // without duplicates.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The listed ids are literal integers, while the switch below dispatches on R.id constants; a
     * view whose id is missing from this list never reaches onClick.
     */
    @OnClick({2131689972, 2131689973, 2131689974, 2131689986, 2131689976, 2131689979, 2131689982, 2131689983,
            2131689984, 2131689975})
    public void onClick(View view) {
        switch (view.getId()) {
            // The photo, the name and the arrow all open the personal center.
            case R.id.person_photo_my:
            case R.id.profile_name:
            case R.id.image_to_user_center:
                startActivity(new Intent(mContext, PersonCenter_activity.class));
                break;
            case R.id.to_goal_setting_1:
            case R.id.to_goal_setting_2:
                startActivity(new Intent(mContext, MyGoalSettingActivity.class));
                break;
            case R.id.profile_faq_view:
                try {
                    startActivity(new Intent(mContext, HelpWebActivity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.profile_feedback_view:
                startActivity(new Intent(mContext, FeedbackActivity.class));
                break;
            case R.id.profile_setting_view:
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
            // Logout: disconnects Bluetooth if connected, unbinds the device, marks the user
            // logged out and broadcasts so the sport fragment unregisters. It then resets the
            // UserConfig fields, clears both configs, stores an empty DailySport as JSON and
            // saves. Finally it removes the Fit flag, opens the login screen and finishes the
            // activity, so Back cannot return to the profile.
            case R.id.my_exit_btn:
                if (BluetoothUtil.isConnected()) {
                    BluetoothUtil.disconnect();
                }
                BluetoothUtil.unbindDevice();
                V3_userConfig.getInstance(mContext).setLoginSuccess(false);
                V3_userConfig.getInstance(mContext).save(mContext);
                mContext.sendBroadcast(new Intent("com.kunket.ACTION_UNREGISTER_SPORTFRAGMENT"));
                UserConfig.getInstance().setUserName("");
                UserConfig.getInstance().setBitmap("");
                UserConfig.getInstance().setPassword("");
                UserConfig.getInstance().setDailyStep("0");
                UserConfig.getInstance().setDailydistance("0.0");
                UserConfig.getInstance().setDailycalory("0.0");
                UserConfig.getInstance().setDerviceAddress(null);
                UserConfig.getInstance().setPhotoURL("");
                UserConfig.getInstance().setDerviceName(null);
                UserConfig.getInstance().setQqOpenId(null);
                UserConfig.getInstance().setSportPurpose(-1);
                UserConfig.getInstance().setFirstWeight(true);
                UserConfig.getInstance().setTargerWeight(50);
                V3_userConfig.getInstance(mContext).setWxLoingOrBind(5);
                UserConfig.getInstance().clear();
                V3_userConfig.getInstance(mContext).clear(mContext);
                DailySport dailysport = new DailySport();
                // A static flag on the application object, set before the configs are saved and
                // login opens.
                ZeronerApplication.exitFlag = true;
                UserConfig.getInstance().setDailySport(dailysport.toJson());
                UserConfig.getInstance().save();
                V3_userConfig.getInstance(mContext).setFmInfoCanClear("");
                V3_userConfig.getInstance(mContext).save(mContext);
                PrefUtil.remove(mContext,"isOpenFit");
                startActivity(new Intent(mContext, Login_activity2.class));
                getActivity().finish();
                break;

        }
    }


    /**
     * The user info request has stored the profile: show it.
     */
    @Override
    public void onNetWorkEnd(int result) {
        // Result 0 means the user info request succeeded; the null check skips the redraw when the
        // views are not bound.
        if (result == 0 && profileName != null) {
            updataUserInformation();
        }
    }


    /**
     * Reloads the nickname and photo from the database after the profile's weight, height or age
     * changes elsewhere.
     */
    public void onEventMainThread(EventWeightAndHeightAndAge msg) {
        updataUserInformation();
    }

    /**
     * Redraws only the avatar, using the current photo URL and last-modified time.
     */
    public void onEventMainThread(EventUserPhoto msg) {
        ImageDisplayUtil.showCirCleView(mContext, personPhoto, UserConfig.getInstance().getPhotoURL(), V3_userConfig.getInstance(mContext).getAvatarLastModifiTime());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also unregisters here, in addition to onDestroyView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Weight unit label, set by onStart, getGoal, initView and the EventBusMyMsg handler.
     */
    @BindView(R.id.unit_weight_text)
    TextView unitWeightText;

    @OnClick(R.id.guide_layout)
    public void onClick() {
        V3_userConfig.getInstance().setGuideFlag(true);
        V3_userConfig.getInstance().save(mContext);
        guideLayout.setVisibility(View.GONE);
        startActivity(new Intent(mContext, MyGoalSettingActivity.class));
    }
}
