/*
 * Pre-fills the address from the "email" extra and checks its form with Util.isEmail. It then asks
 * the server through APIFactory to send the password mail. The server's result code is mapped to
 * one message in the result view.
 */
package com.galnelor.zeroner_pro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.moldel.ServerErrorCode;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.RetCode;
import com.galnelor.zeroner_pro.network.RetCodeCallback;
import com.galnelor.zeroner_pro.network.retrofit.APIFactory;
import com.galnelor.zeroner_pro.util.Util;

/**
 * Has the server mail a temporary password to the account's e-mail.
 */
public class FindPwdEmailActivity extends BaseActivity2 {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd_email);
        setLeftBackTo();
        setTitleText(R.string.find_by_email);
        final EditText email = findViewById(R.id.email_edt);
        final TextView result = findViewById(R.id.result_tv);
        // A missing extra gives null, which a TextView shows as an empty field.
        email.setText(getIntent().getStringExtra("email"));
        findViewById(R.id.send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = email.getText().toString().trim();
                if (!Util.isEmail(address)) {
                    result.setText(R.string.email_error);
                    return;
                }
                APIFactory.getInstance().passwordByEmail(address).enqueue(new RetCodeCallback<RetCode>() {
                    @Override
                    public void onResult(int code, RetCode body) {
                        // Code 0 means the mail was sent and UserNoExists means the address has no
                        // account. Every other code shows the network error, so a new server code
                        // needs its own branch here to get its own message.
                        result.setText(code == 0 ? R.string.temp_pwd_sent : code == ServerErrorCode.UserNoExists
                                ? R.string.no_user_error : R.string.message_network_error);
                    }
                });
            }
        });
    }
}
