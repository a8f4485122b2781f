/*
 * Adds a Send action to the title bar. It checks that the text box is not blank, then opens the
 * system chooser for a mailto intent. The subject carries the app version and the body is the
 * typed text. The screen closes as soon as the chooser starts.
 */
package com.galnelor.zeroner_pro.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.util.Util;
import com.galnelor.zeroner_pro.widgets.Toast;

/**
 * Feedback: the text the user writes goes into an e-mail to the feedback address.
 */
public class FeedbackActivity extends BaseActivity2 {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setLeftBackTo();
        setTitleText(R.string.feedback_title);
        final EditText text = findViewById(R.id.feedback_edt);
        setRightText(getString(R.string.send), new ActionOnclickListener() {
            @Override
            public void onclick() {
                // trim is used only for this check; the mail body below takes the untrimmed text,
                // so leading and trailing spaces are sent.
                if (TextUtils.isEmpty(text.getText().toString().trim())) {
                    Toast.makeText(FeedbackActivity.this, R.string.feedback_empty, android.widget.Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_email)))
                        .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject, Util.getClientVersionName(FeedbackActivity.this)))
                        .putExtra(Intent.EXTRA_TEXT, text.getText().toString());
                // The chooser lets the user pick a mail app. Because finish follows at once,
                // backing out of the chooser does not return to this screen.
                startActivity(Intent.createChooser(mail, getString(R.string.feedback_title)));
                finish();
            }
        });
    }
}
