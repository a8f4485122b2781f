/*
 * Reads the user's TB_UserProfile row by uid to fill the form and draws the avatar from
 * UserConfig's photo URL. Saving parses the numbers and sends the whole profile through
 * APIFactory.updateUserInfo. Only on code 0 does it write the profile back to the database row and
 * UserConfig, post EventWeightAndHeightAndAge and close. Picking an avatar copies the image into
 * the cache and uploads it. On success it stores the returned URL with a fresh timestamp, redraws
 * the avatar and posts EventUserPhoto.
 */
package com.galnelor.zeroner_pro.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ImageView;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.SQLiteTable.TB_UserProfile;
import com.galnelor.zeroner_pro.moldel.UserConfig;
import com.galnelor.zeroner_pro.moldel.eventbus.EventUserPhoto;
import com.galnelor.zeroner_pro.moldel.eventbus.EventWeightAndHeightAndAge;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.RetCode;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.UploadPhotoCode;
import com.galnelor.zeroner_pro.moldel.retrofit_send.UserInfoUpdateSend;
import com.galnelor.zeroner_pro.moldel.version_3.userconfig.V3_userConfig;
import com.galnelor.zeroner_pro.network.RetCodeCallback;
import com.galnelor.zeroner_pro.network.retrofit.APIFactory;
import com.galnelor.zeroner_pro.util.ImageDisplayUtil;
import com.galnelor.zeroner_pro.widgets.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import de.greenrobot.event.EventBus;
import org.litepal.crud.DataSupport;

/**
 * The user's profile: nickname, gender, height, weight, birthday (yyyy-M-d) and avatar. Save sends
 * the profile to the server and stores it; a new avatar is uploaded as soon as it is picked.
 */
public class PersonCenter_activity extends BaseActivity2 {
    /**
     * Request code that onActivityResult uses to recognise the result of an image pick.
     */
    private static final int PICK_IMAGE = 1;
    private EditText nickname, height, weight, birthday;
    private RadioGroup gender;
    private ImageView avatar;
    /**
     * The stored row, or a fresh unsaved one when the user has none yet; a successful save writes
     * into this object.
     */
    private TB_UserProfile profile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_center);
        setLeftBackTo();
        setTitleText(R.string.person_center_title);
        nickname = findViewById(R.id.nickname_edt);
        height = findViewById(R.id.height_edt);
        weight = findViewById(R.id.weight_edt);
        birthday = findViewById(R.id.birthday_edt);
        gender = findViewById(R.id.gender_group);
        avatar = findViewById(R.id.avatar_iv);
        List<TB_UserProfile> profiles = DataSupport.where("uid=?", "" + UserConfig.getInstance().getNewUID()).find(TB_UserProfile.class);
        profile = profiles.isEmpty() ? new TB_UserProfile() : profiles.get(0);
        nickname.setText(profile.getNickname());
        // Height is shown as a whole number, dropping any fraction.
        height.setText(String.valueOf((int) profile.getHeight()));
        weight.setText(String.valueOf(profile.getWeight()));
        birthday.setText(profile.getBirthday());
        // Gender 2 selects female; any other value, including an unset one, selects male.
        gender.check(profile.getGender() == 2 ? R.id.gender_female : R.id.gender_male);
        ImageDisplayUtil.showCirCleView(this, avatar, UserConfig.getInstance().getPhotoURL(),
                V3_userConfig.getInstance(this).getAvatarLastModifiTime());
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system content picker for any image; the chosen item comes back in
                // onActivityResult.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
            }
        });
        setRightText(getString(R.string.pelmenex_save), new ActionOnclickListener() {
            @Override
            public void onclick() {
                save();
            }
        });
    }

    private void save() {
        final UserInfoUpdateSend send = new UserInfoUpdateSend();
        try {
            // An empty or non-numeric height or weight stops the save with a toast; height must be
            // a whole number, so "170.5" is rejected.
            send.setHeight(Integer.parseInt(height.getText().toString().trim()));
            send.setWeight(Float.parseFloat(weight.getText().toString().trim()));
        } catch (NumberFormatException e) {
            Toast.makeText(this, R.string.goal_invalid, android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        send.setUid(UserConfig.getInstance().getNewUID());
        send.setNickname(nickname.getText().toString().trim());
        send.setGender(gender.getCheckedRadioButtonId() == R.id.gender_female ? 2 : 1);
        send.setBirthday(birthday.getText().toString().trim());
        // The current avatar URL is resent unchanged; only upload changes it.
        send.setPortrait_url(UserConfig.getInstance().getPhotoURL());
        // This form has no fields for physical or working type, so both go out as -1.
        send.setPhysical(-1);
        send.setWorking_type(-1);
        APIFactory.getInstance().updateUserInfo(send).enqueue(new RetCodeCallback<RetCode>() {
            @Override
            public void onResult(int code, RetCode body) {
                if (code != 0) {
                    Toast.makeText(PersonCenter_activity.this, getString(R.string.unkown_error, "" + code), android.widget.Toast.LENGTH_SHORT).show();
                    return;
                }
                // Setting the uid makes a newly created row belong to the current user.
                profile.setUid(send.getUid());
                profile.setNickname(send.getNickname());
                profile.setGender(send.getGender());
                profile.setHeight(send.getHeight());
                profile.setWeight(send.getWeight());
                profile.setBirthday(send.getBirthday());
                // Updates the row matching this uid, or inserts one when none matches.
                profile.saveOrUpdate("uid=?", "" + send.getUid());
                UserConfig.getInstance().setHeight(send.getHeight());
                UserConfig.getInstance().setWeight(send.getWeight());
                UserConfig.getInstance().save();
                EventBus.getDefault().post(new EventWeightAndHeightAndAge());
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result is ignored.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            upload(data.getData());
        }
    }

    private void upload(Uri uri) {
        // Every pick overwrites the same cache file, so only the latest image is kept there.
        File file = new File(getCacheDir(), "avatar.jpg");
        // try-with-resources closes both streams, also when copying fails.
        try (InputStream in = getContentResolver().openInputStream(uri); FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        } catch (IOException | RuntimeException e) {
            Toast.makeText(this, R.string.avatar_failed, android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        APIFactory.getInstance().uploadPhoto(UserConfig.getInstance().getNewUID(), file).enqueue(new RetCodeCallback<UploadPhotoCode>() {
            @Override
            public void onResult(int code, UploadPhotoCode body) {
                if (code != 0) {
                    Toast.makeText(PersonCenter_activity.this, R.string.avatar_failed, android.widget.Toast.LENGTH_SHORT).show();
                    return;
                }
                // The new URL is stored locally only after the server returns code 0.
                UserConfig.getInstance().setPhotoURL(body.getUrl());
                UserConfig.getInstance().save();
                // The avatar's last-modified time is set to now and passed along with the URL
                // whenever the avatar is drawn.
                V3_userConfig.getInstance(PersonCenter_activity.this).setAvatarLastModifiTime(String.valueOf(System.currentTimeMillis()));
                V3_userConfig.getInstance(PersonCenter_activity.this).save(PersonCenter_activity.this);
                ImageDisplayUtil.showCirCleView(PersonCenter_activity.this, avatar, body.getUrl(),
                        V3_userConfig.getInstance(PersonCenter_activity.this).getAvatarLastModifiTime());
                EventBus.getDefault().post(new EventUserPhoto());
            }
        });
    }
}
