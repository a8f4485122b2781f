/*
 * Checks the form locally, then asks the server whether the e-mail is free, and only then
 * registers. The checks run in order and the first failure shows its tip. The e-mail check happens
 * before registration and gates it: only a zero result from checkEmail leads to register.
 * Registration sends the trimmed fields plus the device locale. On success the e-mail is stored as
 * the login name, the config is saved, a toast is shown and the screen closes. Every failure is
 * shown in mErrorTipTv with its animation.
 */
package com.galnelor.zeroner_pro.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.moldel.ServerErrorCode;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.RegisterCode;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.RetCode;
import com.galnelor.zeroner_pro.moldel.retrofit_send.RegisterSend;
import com.galnelor.zeroner_pro.moldel.version_3.userconfig.V3_userConfig;
import com.galnelor.zeroner_pro.network.RetCodeCallback;
import com.galnelor.zeroner_pro.network.retrofit.APIFactory;
import com.galnelor.zeroner_pro.util.Util;
import com.galnelor.zeroner_pro.widgets.MyEditTex;
import com.galnelor.zeroner_pro.widgets.TipTextView;
import com.galnelor.zeroner_pro.widgets.Toast;

import java.util.Locale;

import butterknife.ButterKnife;

/**
 * Sign-up with e-mail, password and an optional phone number. A free e-mail is registered and
 * becomes the login name; a taken one shows the find-password tip.
 */
public class SignUpActivity extends BaseActivity2 {
    TipTextView mErrorTipTv;
    MyEditTex mEmailEdt;
    MyEditTex mPwdEdt;
    MyEditTex mPhoneEdt;
    /**
     * Set to VISIBLE only when the server reports the e-mail as taken; nothing in this class hides
     * it again.
     */
    TextView mFindPwdTipTv;
    TextView mSignUpBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        ButterKnife.bind(this);
        setLeftBackTo();
        setTitleText(R.string.sign_up);
    }

    /**
     * Every validation failure and known server error goes through here, so the text always
     * changes before the animation starts.
     */
    private void showTip(int resId) {
        mErrorTipTv.setText(resId);
        mErrorTipTv.startAnim();
    }

    /**
     * All three values are trimmed first, so "  12345 " counts as 5 characters. It is rejected as
     * too short and never reaches the server. An empty phone passes, since the phone format is
     * checked only when something was typed.
     */
    void onClick() {
        final String email = mEmailEdt.getText().toString().trim();
        final String password = mPwdEdt.getText().toString().trim();
        final String phone = mPhoneEdt.getText().toString().trim();
        if (!Util.isEmail(email)) {
            showTip(R.string.email_error);
        } else if (password.length() < 6) {
            showTip(R.string.password_short);
        } else if (!TextUtils.isEmpty(phone) && !Util.isPhoneNumber(phone)) {
            showTip(R.string.phone_error);
        } else {
            APIFactory.getInstance().checkEmail(email).enqueue(new RetCodeCallback<RetCode>() {
                @Override
                public void onResult(int code, RetCode body) {
                    // The code is sorted into three outcomes: taken, any other nonzero code
                    // (network error), and zero (free, so register).
                    if (code == ServerErrorCode.UserAlreadyExist) {
                        mFindPwdTipTv.setVisibility(android.view.View.VISIBLE);
                        showTip(R.string.email_exists);
                    } else if (code != 0) {
                        showTip(R.string.message_network_error);
                    } else {
                        register(email, password, phone);
                    }
                }
            });
        }
    }

    /**
     * The e-mail parameter is final because the callback reads it to set the login name after the
     * server answers.
     */
    private void register(final String email, String password, String phone) {
        RegisterSend send = new RegisterSend();
        send.setEmail(email);
        send.setPassword(password);
        send.setPhone(phone);
        // The language and country come from the device's default locale, e.g. "en" and "US" for
        // an en_US device.
        send.setLanguage(Locale.getDefault().getLanguage());
        send.setCountry(Locale.getDefault().getCountry());
        APIFactory.getInstance().register(send).enqueue(new RetCodeCallback<RegisterCode>() {
            @Override
            public void onResult(int code, RegisterCode body) {
                if (code == 0) {
                    // The e-mail, not the phone, becomes the login name, and the config is saved
                    // before the activity finishes.
                    V3_userConfig.getInstance(SignUpActivity.this).setLoginName(email);
                    V3_userConfig.getInstance(SignUpActivity.this).save(SignUpActivity.this);
                    Toast.makeText(SignUpActivity.this, R.string.sign_up_success, android.widget.Toast.LENGTH_SHORT).show();
                    finish();
                } else if (code == ServerErrorCode.InvalidPhoneNumberformat) {
                    showTip(R.string.phone_error);
                } else {
                    // An unrecognized code is put into the unkown_error text, so code 42 shows as
                    // that message with "42" filled in.
                    mErrorTipTv.setText(getString(R.string.unkown_error, "" + code));
                    mErrorTipTv.startAnim();
                }
            }
        });
    }
}
