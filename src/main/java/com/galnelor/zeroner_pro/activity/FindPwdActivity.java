package com.galnelor.zeroner_pro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galnelor.zeroner_pro.R;

/**
 * Forgotten password: choose a temporary password by e-mail or a reset by phone. The "email"
 * extra is handed on to the e-mail page.
 */
public class FindPwdActivity extends BaseActivity2 {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd);
        setLeftBackTo();
        setTitleText(R.string.find_pwd_title);
        findViewById(R.id.find_by_email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FindPwdActivity.this, FindPwdEmailActivity.class)
                        .putExtra("email", getIntent().getStringExtra("email")));
            }
        });
        findViewById(R.id.find_by_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FindPwdActivity.this, FindPwdPhoneActivity.class));
            }
        });
    }
}
