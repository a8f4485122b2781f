/*
 * Runs the email-or-phone login screen. It validates the two text fields, stores the credentials
 * in both config singletons and posts a login request. It then fetches profile info and goal data
 * before choosing the next screen. The one onNetWorkEnd callback answers two kinds of request,
 * told apart by clientType: 0 means the reply is to the login call, 1 means it is to the user-info
 * call. The goal request goes through a separate sport helper that reports to goalDownListener,
 * which opens the main screen or goal setup, finishes the activity and records the app version. A
 * privacy dialog shown on creation must be confirmed or the process exits.
 */
package com.galnelor.zeroner_pro.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.biz.UserInfoBiz;
import com.galnelor.zeroner_pro.common.UI;
import com.galnelor.zeroner_pro.moldel.PersonInfo;
import com.galnelor.zeroner_pro.moldel.ServerErrorCode;
import com.galnelor.zeroner_pro.moldel.UserConfig;
import com.galnelor.zeroner_pro.moldel.retrofit_send.LoginSend;
import com.galnelor.zeroner_pro.moldel.version_3.userconfig.V3_userConfig;
import com.galnelor.zeroner_pro.network.RetrofitSportUtil;
import com.galnelor.zeroner_pro.network.RetrofitUserUtil;
import com.galnelor.zeroner_pro.task.v3_task.BackgroundThreadManager_upOrdown;
import com.galnelor.zeroner_pro.task.v3_task.UploadUserPhoneTask;
import com.galnelor.zeroner_pro.util.NewUtil;
import com.galnelor.zeroner_pro.util.StatusbarUtils;
import com.galnelor.zeroner_pro.util.Util;
import com.galnelor.zeroner_pro.widgets.TipTextView;
import com.galnelor.zeroner_pro.widgets.Toast;
import com.galnelor.zeroner_pro.widgets.dialog.DeleteContactsDialog;
import com.pelmenex.android_pelmenex_ble.common.Constants;
import com.library.KLog;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class Login_activity2 extends Activity implements RetrofitUserUtil.onWorkEndListener {

    /**
     * Error banner that slides in from above the screen; initView sizes it and parks it off
     * screen, and every validation or server error sets its text and calls startAnim.
     */
    @BindView(R.id.error_tip_tv)
    TipTextView mErrorTipTv;
    @BindView(R.id.email_edt)
    EditText mEmailEdt;
    @BindView(R.id.email_rl)
    RelativeLayout mEmailRl;
    @BindView(R.id.pwd_edt)
    EditText mPwdEdt;
    @BindView(R.id.pwd_rl)
    RelativeLayout mPwdRl;
    @BindView(R.id.forget_pwd_tv)
    TextView mForgetPwdTv;
    @BindView(R.id.login_btn)
    TextView mLoginBtn;
    @BindView(R.id.no_account_tv)
    TextView mNoAccountTv;
    @BindView(R.id.to_sign_up_btn)
    TextView mToSignUpBtn;
    @BindView(R.id.login_main)
    RelativeLayout mLoginMain;
    @BindView(R.id.addr_underline)
    View mAddrUnderline;
    @BindView(R.id.pwd_underline)
    View mPwdUnderline;
    @BindView(R.id.welcome)
    TextView mWelcome;
    @BindView(R.id.privacy_btn)
    TextView mPrivacyBtn;

    private boolean mIsErrorTipAnimating = false;
    private PersonInfo person;
    private int openIdFlag = 0;
    /**
     * Country info read once in initView and handed to the upload task after a successful login.
     */
    private String location;


    /**
     * Trimmed field values written by checkInfoWithUi; they hold usable credentials only after
     * that method returns true.
     */
    String user;
    String pass;
    private UserInfoBiz mUserInfoBiz;
    private RetrofitSportUtil sportUtil;
    /**
     * Count of failed user-info replies in a row; one retry is made, then the flow moves on to the
     * goal request. Reset to 0 on a success or no-data reply.
     */
    private int userNum = 0;


    private DeleteContactsDialog mPrivacyDialog = null;

    private RetrofitSportUtil.onWorkEndListener goalDownListener = new RetrofitSportUtil.onWorkEndListener() {
        @Override
        public void onNetWorkEnd(int result) {
            if (result == 0) {
                UI.startMain(Login_activity2.this);
            } else if (result == ServerErrorCode.ServerNoData) {
                UI.startGoalSet(Login_activity2.this);
            } else if (!Util.getClientVersionName(Login_activity2.this).equalsIgnoreCase(UserConfig.getInstance().getApp_version())) {
                //当前版本与上次记录的版本不同
                if (TextUtils.isEmpty(UserConfig.getInstance().getSleepDevice())) {
                    //本地数据为空
                    KLog.e("本地数据为空用户");
                    UI.startMain(Login_activity2.this);
                } else if (Util.getClientVersionName(Login_activity2.this).equalsIgnoreCase("5.0.1.1")) {
                    //本地数据不为空 特殊判断 现在装上5.0的版本
                    KLog.e("本地数据不为空用户" + " 且现在在装5.0版本");
                    UI.startGoalSet(Login_activity2.this);
                } else {
                    UI.startMain(Login_activity2.this);
                }
            } else {
                UI.startMain(Login_activity2.this);
            }
            // Every branch ends here: the screen closes and the running version is saved, so the
            // next comparison is against this run's version.
            finish();
            UserConfig.getInstance().setApp_version(Util.getClientVersionName(Login_activity2.this));
            UserConfig.getInstance().save();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login_activity2);
        // Must follow setContentView, since the binding looks up views in the inflated layout.
        ButterKnife.bind(this);
        // Defaults to 0 when the launching intent carries no such extra.
        openIdFlag = getIntent().getIntExtra("openIdFlag", 0);
        person = new PersonInfo();
        // Removed again in onDestroy; the action string must match the one checked in
        // finishSelfReceiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishSelfReceiver,
                new IntentFilter("com.galnelor.zeroner_pro_pro.OUT_BLE_SEARCHANDCNT_ACT"));
        mUserInfoBiz = new UserInfoBiz();
        // Goal replies from this helper go to goalDownListener, not to onNetWorkEnd.
        sportUtil = new RetrofitSportUtil(this, goalDownListener, true);

        initView();
        initEvent();

    }

    private void initView() {
        StatusbarUtils.hideStatusBar(this);
        int paddingTop = StatusbarUtils.getStatusBarHeight();
        // The banner is 45dp plus the status bar tall, padded by the status bar height so its text
        // clears the bar, and shifted up by its full height so it starts hidden. Example: if 45dp
        // converts to 90px and the bar is 24px, it is 114px tall and starts at -114.
        mErrorTipTv.setHeight(Util.dip2px(this, 45) + paddingTop);
        mErrorTipTv.setPaddingTop(paddingTop);
        mErrorTipTv.setTranslationY(-(Util.dip2px(this, 45) + paddingTop));
        // Shown on each creation; its confirm handler in initEvent ends the process if the user
        // declines.
        mPrivacyDialog = new DeleteContactsDialog(this, false);
        mPrivacyDialog.show();
        // Prefills the account name saved by login(), so a returning user only types the password.
        if(V3_userConfig.getInstance(this).getLoginName() != null) {
            mEmailEdt.setText(V3_userConfig.getInstance(this).getLoginName());
        }
        mPwdEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        //获取国家信息，并上传
         location = NewUtil.getLocation(this);

    }


    private void initEvent() {
        // The two focus listeners swap underline colours: the focused field's underline turns
        // white and the other takes the light blue.
        mEmailEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mPwdUnderline.setBackgroundColor(Color.parseColor("#ABCAE9"));
                    mAddrUnderline.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
            }
        });
        mPwdEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mPwdUnderline.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    mAddrUnderline.setBackgroundColor(Color.parseColor("#ABCAE9"));
                }
            }
        });
        mPrivacyDialog.setOnLinkClickedListener(new DeleteContactsDialog.OnLinkClickedListener() {
            @Override
            public void onLinkClicked() {
                UI.startPrivacy(Login_activity2.this);
            }
        });
        mPrivacyDialog.setOnConfirmButtonClickListener(new DeleteContactsDialog.OnConfirmButtonClickListener() {
            @Override
            public void onConfirmButtonClick(boolean isConfirm) {
                // Declining the privacy terms ends the whole process with status 1; confirming
                // does nothing here.
                if (!isConfirm) {
                    System.exit(1);
                }
            }
        });
    }

    /**
     * Checks, in order, for an empty account, an account that is neither an email nor a phone
     * number, and an empty password. The first failure focuses its field and shows its message, so
     * only one error shows at a time. It fills user and pass on every call, even when it returns
     * false.
     */
    public boolean checkInfoWithUi() {
        boolean isValid = false;

        user = mEmailEdt.getText().toString().trim();
        pass = mPwdEdt.getText().toString().trim();
        if (TextUtils.isEmpty(user)) {
            mEmailEdt.requestFocus();
            mErrorTipTv.setText(R.string.empty_username);
            mErrorTipTv.startAnim();
        } else if (!Util.isEmail(user) && !Util.isPhoneNumber(user)) {
            mEmailEdt.requestFocus();
            mErrorTipTv.setText(R.string.email_error);
            mErrorTipTv.startAnim();
        } else if (TextUtils.isEmpty(pass)) {
            mPwdEdt.requestFocus();
            mErrorTipTv.setText(R.string.empty_password);
            mErrorTipTv.startAnim();
        } else {
            isValid = true;
        }

        return isValid;
    }

    @Override
    protected void onDestroy() {
        // Stops any banner animation and unregisters the receiver from onCreate before the
        // superclass teardown.
        mErrorTipTv.cancelAnims();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishSelfReceiver);
        super.onDestroy();
    }

    /**
     * Created lazily by newLogin and shared by the login and user-info requests; getUserInfo needs
     * a prior newLogin call to have set it.
     */
    RetrofitUserUtil userInfoUtil;

    @OnClick({R.id.forget_pwd_tv, R.id.login_btn, R.id.to_sign_up_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forget_pwd_tv:
                //跳转至忘记密码页面
                Intent toForgetPwd = new Intent(Login_activity2.this, FindPwdActivity.class);
                // Passes the typed account on to the reset screen only when it is an email; a
                // phone number or anything else sends an empty extra.
                if (Util.isEmail(mEmailEdt.getText().toString().trim())) {
                    toForgetPwd.putExtra("email", mEmailEdt.getText().toString().trim());
                } else {
                    toForgetPwd.putExtra("email", "");
                }
                startActivity(toForgetPwd);
                break;
            case R.id.login_btn:
                if (checkInfoWithUi()) {
                        // Before a successful login clientType is 0 and a full login is sent;
                        // after one it is 1, so another tap only fetches user info again.
                        if (clientType == 0) {
                            login(user, pass);
                        } else {
                            getUserInfo();
                        }
                }

                break;
            case R.id.to_sign_up_btn:
                UI.startSignUp(this);
                break;
        }
    }


    /**
     * 0 while waiting for the login reply, set to 1 on login success and never set back in this
     * class; it decides how onNetWorkEnd reads each result.
     */
    private int clientType = 0;

    private void getUserTarget() {
        // Posts request 36 with an empty map; the reply goes to goalDownListener.
        sportUtil.postNetWork(36, new HashMap<String, Object>());
    }

    private void login(String user, String pass) {
        // Credentials and both third-party login settings are saved before sending, so they are
        // stored even when the request then fails.
        UserConfig.getInstance().setUserName(user);
        UserConfig.getInstance().setPassword(pass);

        UserConfig.getInstance().setQqOtherlogin(2);
        UserConfig.getInstance().setWechatLogin(2);
        UserConfig.getInstance().save();
        V3_userConfig.getInstance(this).setLoginName(user);
        V3_userConfig.getInstance(this).save(this);
        LoginSend loginSend = new LoginSend();
        loginSend.setAccount(user);
        loginSend.setPassword(pass);
        loginSend.setType(2);//帐号登录
        newLogin(loginSend);
    }

    private void newLogin(LoginSend loginSend) {
        // Wraps the request object under the key body and posts request 1; the helper is reused
        // across attempts and reports back to this activity.
        HashMap<String, Object> map = new HashMap<>();
        map.put("body", loginSend);
        if (userInfoUtil == null) {
            userInfoUtil = new RetrofitUserUtil(this, this);
        }
        userInfoUtil.postNetWork(1, map);
    }

    //******************************登录接口回调******************
    @Override
    public void onNetWorkEnd(int result) {
        // clientType picks which request this result answers, so it is switched to 1 before
        // getUserInfo is called.
        if (clientType == 0) {
            switch (result) {
                // On success the country upload is queued and the QQ open id is cleared. The
                // first-run and login-success flags are saved, then user info is requested.
                case ServerErrorCode.SUCCESS:
                    //登录成功
                    clientType = 1;
                    uploadCountry();
                    UserConfig.getInstance().setQqOpenId(null);
                    UserConfig.getInstance().setFirst(true);
                    UserConfig.getInstance().save();
                    V3_userConfig.getInstance(this).setLoginSuccess(true);
                    V3_userConfig.getInstance(this).save(this);

                    getUserInfo();
                    break;
                case ServerErrorCode.Server_error:
                    mErrorTipTv.setText(R.string.sql_error);
                    mErrorTipTv.startAnim();
                    break;
                case ServerErrorCode.NETWORK_ERROR:
                    mErrorTipTv.setText(R.string.message_network_error);
                    mErrorTipTv.startAnim();
                    break;
                case ServerErrorCode.invalidloginaccounttype:
                    mErrorTipTv.setText(R.string.parameter_error);
                    mErrorTipTv.startAnim();
                    break;
                case ServerErrorCode.PasswordOrUserNameNotMatch:
                    mErrorTipTv.setText(R.string.message_login_error);
                    mErrorTipTv.startAnim();
                    break;
                case ServerErrorCode.UserNoExists:
                    //无此用户
                    mErrorTipTv.setText(R.string.no_user_error);
                    mErrorTipTv.startAnim();
                    break;
                case ServerErrorCode.CLIENT_ERROR:
                    mErrorTipTv.setText(R.string.server_exception);
                    mErrorTipTv.startAnim();
                    break;
                // Codes not listed above are shown with their number; for example, result 42
                // formats into the unknown-error string as "42".
                default:
                    mErrorTipTv.setText(getString(R.string.unkown_error, "" + result));
                    mErrorTipTv.startAnim();
                    break;
            }
        } else {
            // User-info reply: 0 leads to the goal request and ServerNoData opens profile entry
            // without finishing this screen. Any other result retries once. Example: the first
            // failure makes userNum 1 and retries; the second makes it 2 and moves on to the goal
            // request anyway.
            if(result ==0){
                userNum = 0;
                getUserTarget();
            }else if(result == ServerErrorCode.ServerNoData){
                KLog.e("licl", "用户没填个人信息，去信息填写页面");
                userNum = 0;
                UI.startProfile(this);
            }else{
                //获取用户信息失败，重试一次，之后改为获取目标
                userNum++;
                if(userNum <= 1) {
                    getUserInfo();
                }else {
                    getUserTarget();
                }
            }
        }
    }

    private void getUserInfo() {
        HashMap<String, Object> map = new HashMap<>();
        // Posts request 6 with the stored new UID as body; answered in onNetWorkEnd with
        // clientType 1.
        map.put("body", UserConfig.getInstance().getNewUID());
        userInfoUtil.postNetWork(6, map);
    }

    //收到广播后关闭自身
    private BroadcastReceiver finishSelfReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is compared ignoring case against the one registered in onCreate.
            if (intent.getAction().equalsIgnoreCase("com.galnelor.zeroner_pro_pro.OUT_BLE_SEARCHANDCNT_ACT")) {
                finish();
            }
        }
    };

    //***************************************打开调试接口******************************
    private void openDebug() {
        // Sets the debug flags in both the BLE library's Constants and the app's own Constants,
        // persisting the BLE and app flags with a save after each.
        Constants.Debug.DEBUG = true;
        Constants.Debug.flag = true;
        V3_userConfig.getInstance(this).setBleFlag(true);
        V3_userConfig.getInstance(this).save(this);

        com.galnelor.zeroner_pro.util.Constants.Debug.DEBUG = true;
        com.galnelor.zeroner_pro.util.Constants.Debug.flag = true;
        V3_userConfig.getInstance(this).setAppFlag(true);
        V3_userConfig.getInstance(this).save(this);
    }

    //***************************************打开调试接口******************************
    private static boolean is_title_clicked = false;
    /**
     * Static, so the tap count and the window flag are shared by every instance of this screen.
     */
    private static int click_title_times = 0;
    private static int max_click_times = 5;

    /**
     * The first tap opens a two-second window whose Timer resets the count. Each later tap adds
     * one, and reaching 5 inside the window enables debug and resets. Example: taps at 0, 0.4,
     * 0.8, 1.2 and 1.6 seconds enable it; a pause past 2 seconds starts over.
     */
    @OnClick(R.id.welcome)
    public void openLog() {
        if (!is_title_clicked) {
            is_title_clicked = true;
            click_title_times = 1;
            final Timer timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    is_title_clicked = false;
                    click_title_times = 0;
                    // Cancelling inside the task stops the timer's thread once its single reset
                    // has run.
                    timer.cancel();
                }
            };
            timer.schedule(timerTask, 2 * 1000);
        } else {
            click_title_times++;
            if (click_title_times == max_click_times) {
                is_title_clicked = false;
                click_title_times = 0;
                openDebug();
                Toast.makeText(this, R.string.open_debug, android.widget.Toast.LENGTH_SHORT).show();
            }
        }
    }

    @OnClick(R.id.privacy_btn)
    public void toPrivacy() {
        // Opens the same privacy page as the dialog's link.
        UI.startPrivacy(this);
    }

    //************************************************************************
    //上传国家信息
    private void uploadCountry() {
        // Queues the upload on the background manager with the location read in initView instead
        // of running it on this thread.
        UploadUserPhoneTask phoneTask = new UploadUserPhoneTask(location);
        BackgroundThreadManager_upOrdown.getInstance().addTask(phoneTask);
    }


}
