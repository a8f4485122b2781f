/*
 * Changes the account password through the server. The new password must be at least 6 characters
 * after trimming and must equal the confirmation; the old password is not checked locally. The
 * account name comes from UserConfig's user name. Only a zero result updates the stored password,
 * and every outcome is written to result_tv.
 */
package com.galnelor.zeroner_pro.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.activity.BaseActivity2;
import com.galnelor.zeroner_pro.moldel.ServerErrorCode;
import com.galnelor.zeroner_pro.moldel.UserConfig;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.RetCode;
import com.galnelor.zeroner_pro.moldel.retrofit_send.PasswordOldSend;
import com.galnelor.zeroner_pro.network.RetCodeCallback;
import com.galnelor.zeroner_pro.network.retrofit.APIFactory;

/**
 * Changes the password: the old one, the new one twice.
 */
public class ResetPassword_Activity extends BaseActivity2 {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        setLeftBackTo();
        setTitleText(R.string.change_password);
        final EditText oldPwd = findViewById(R.id.old_pwd_edt);
        final EditText newPwd = findViewById(R.id.new_pwd_edt);
        final EditText confirm = findViewById(R.id.confirm_pwd_edt);
        final TextView result = findViewById(R.id.result_tv);
        findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed value is what gets checked, sent and stored, so " abcdef " passes as
                // "abcdef".
                final String password = newPwd.getText().toString().trim();
                if (password.length() < 6) {
                    result.setText(R.string.password_short);
                } else if (!password.equals(confirm.getText().toString().trim())) {
                    result.setText(R.string.password_mismatch);
                } else {
                    PasswordOldSend send = new PasswordOldSend();
                    send.setAccount(UserConfig.getInstance().getUserName());
                    send.setOld_password(oldPwd.getText().toString().trim());
                    send.setNew_password(password);
                    APIFactory.getInstance().changePassword(send).enqueue(new RetCodeCallback<RetCode>() {
                        @Override
                        public void onResult(int code, RetCode body) {
                            // The locally stored password changes only when the server accepts, so
                            // a failed attempt keeps the old one for later logins.
                            if (code == 0) {
                                UserConfig.getInstance().setPassword(password);
                                UserConfig.getInstance().save();
                            }
                            // Code 0 shows pwd_changed, PasswordOrUserNameNotMatch shows the login
                            // error, and any other code shows the network error.
                            result.setText(code == 0 ? R.string.pwd_changed : code == ServerErrorCode.PasswordOrUserNameNotMatch
                                    ? R.string.message_login_error : R.string.message_network_error);
                        }
                    });
                }
            }
        });
    }
}
