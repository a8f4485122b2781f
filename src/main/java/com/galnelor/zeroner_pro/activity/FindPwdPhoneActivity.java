/*
 * Works in two steps with two buttons. The first checks the number with Util.isPhoneNumber and
 * asks the server for a code. The second sends the account, code and new password in a
 * PasswordPhoneSend. Both requests report through one callback factory that writes a message into
 * result, which is why phone and result are fields while the other inputs stay local.
 */
package com.galnelor.zeroner_pro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.moldel.ServerErrorCode;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.RetCode;
import com.galnelor.zeroner_pro.moldel.retrofit_send.PasswordPhoneSend;
import com.galnelor.zeroner_pro.network.RetCodeCallback;
import com.galnelor.zeroner_pro.network.retrofit.APIFactory;
import com.galnelor.zeroner_pro.util.Util;

/**
 * Resets the password of a phone account: the server sends a code to the phone, and the code
 * with a new password sets it.
 */
public class FindPwdPhoneActivity extends BaseActivity2 {
    private EditText phone;
    private TextView result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd_phone);
        setLeftBackTo();
        setTitleText(R.string.find_by_phone);
        phone = findViewById(R.id.phone_edt);
        final EditText code = findViewById(R.id.code_edt);
        final EditText password = findViewById(R.id.pwd_edt);
        result = findViewById(R.id.result_tv);
        findViewById(R.id.get_code_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Util.isPhoneNumber(phone.getText().toString().trim())) {
                    result.setText(R.string.phone_error);
                    return;
                }
                APIFactory.getInstance().passwordByEmail(phone.getText().toString().trim()).enqueue(callback(R.string.code_sent));
            }
        });
        findViewById(R.id.reset_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the password's length is checked here: 6 characters after trimming pass,
                // while 5 show password_short. The number and the code are trimmed and sent
                // unchecked.
                if (password.getText().toString().trim().length() < 6) {
                    result.setText(R.string.password_short);
                    return;
                }
                PasswordPhoneSend send = new PasswordPhoneSend();
                send.setAccount(phone.getText().toString().trim());
                send.setCode(code.getText().toString().trim());
                send.setPassword(password.getText().toString().trim());
                APIFactory.getInstance().passwordByPhone(send).enqueue(callback(R.string.pwd_reset));
            }
        });
    }

    /**
     * success is the message shown for code 0, so each caller picks its own: code_sent for the
     * code request and pwd_reset for the reset.
     */
    private RetCodeCallback<RetCode> callback(final int success) {
        return new RetCodeCallback<RetCode>() {
            @Override
            public void onResult(int code, RetCode body) {
                // PasswordOrUserNameNotMatch is shown as code_error, and any code not listed falls
                // back to the network error.
                result.setText(code == 0 ? success : code == ServerErrorCode.UserNoExists ? R.string.no_user_error
                        : code == ServerErrorCode.PasswordOrUserNameNotMatch ? R.string.code_error : R.string.message_network_error);
            }
        };
    }
}
