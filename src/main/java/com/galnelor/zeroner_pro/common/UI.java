/*
 * Starts the app's screens from a calling Activity. The start methods forward to the two-argument
 * startActivity, which calls the three-argument form with no extra. That form builds an explicit
 * Intent for the target class and attaches a Parcelable under EXTRA_OBJ only when one is given.
 */
package com.galnelor.zeroner_pro.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.galnelor.zeroner_pro.activity.BleSearchAndConnectActivity;
import com.galnelor.zeroner_pro.activity.FindPwdActivity;
import com.galnelor.zeroner_pro.activity.FindPwdEmailActivity;
import com.galnelor.zeroner_pro.activity.FindPwdPhoneActivity;
import com.galnelor.zeroner_pro.activity.GoalSettingActivity;
import com.galnelor.zeroner_pro.activity.GuideViwaActivity;
import com.galnelor.zeroner_pro.activity.HardwareUpdateSuccessActivity;
import com.galnelor.zeroner_pro.activity.PelmenexPrivacyActivity;
import com.galnelor.zeroner_pro.activity.Login_activity2;
import com.galnelor.zeroner_pro.activity.MainActivity;
import com.galnelor.zeroner_pro.activity.PersonCenter_activity;
import com.galnelor.zeroner_pro.activity.ProfileActivity;
import com.galnelor.zeroner_pro.activity.SendentaryAcitvity2;
import com.galnelor.zeroner_pro.activity.SignUpActivity;
import com.galnelor.zeroner_pro.activity.device.NewHardwareUpdateActivity1;
import com.galnelor.zeroner_pro.activity.my.ResetPassword_Activity;

public class UI {
    /**
     * Key under which the three-argument startActivity stores its Parcelable; a receiving screen
     * must read the extra with this same key.
     */
    public static String EXTRA_OBJ = "extra_obj";


    public static void startSignin(Activity ctx) {
        startActivity(ctx, Login_activity2.class);
    }
    public static void startSplsh(Activity ctx) {
        startActivity(ctx, GuideViwaActivity.class);
    }

    public static void startForgetPassword2(Activity ctx) {

         startActivity(ctx, FindPwdActivity.class);
    }
    public static void startFindPwdByPhone(Activity ctx) {
        startActivity(ctx, FindPwdPhoneActivity.class);
    }
    public static void startFindPwdByEmail(Activity ctx) {
        startActivity(ctx, FindPwdEmailActivity.class);
    }

    public static void startSignUp(Activity ctx) {
        startActivity(ctx, SignUpActivity.class);
    }

    public static void startProfile(Activity ctx) {
        startActivity(ctx, ProfileActivity.class);
    }

    public static void startGoalSet(Activity ctx) {
        startActivity(ctx, GoalSettingActivity.class);
    }

    public static void startSearchBle(Activity ctx) {
        startActivity(ctx, BleSearchAndConnectActivity.class);
    }

    public static void startPrivacy(Activity ctx) {
        startActivity(ctx, PelmenexPrivacyActivity.class);
    }

    public static void startMain(Activity ctx) {
        startActivity(ctx, MainActivity.class);
    }

    public static void startPersonCenter(Activity ctx) {
        startActivity(ctx, PersonCenter_activity.class);
    }

    public static void startSedentary(Activity ctx) {
        startActivity(ctx, SendentaryAcitvity2.class);
    }

    public static void startHardwareActivity(Activity ctx) {
        startActivity(ctx, NewHardwareUpdateActivity1.class);
    }

    public static void startWeightActivity(Activity ctx) {
    }

    public static void startChangePassWordActivity(Activity ctx) {
        startActivity(ctx, ResetPassword_Activity.class);
    }
    
    /**
     * When the caller is a NewHardwareUpdateActivity1, it is finished before the success screen
     * starts, so pressing back from the success screen does not return to it.
     */
    public static void startHardwareUpdateSuccessActivity(Activity ctx) {
        if(ctx instanceof NewHardwareUpdateActivity1) {
            ctx.finish();
        }
        startActivity(ctx, HardwareUpdateSuccessActivity.class);
    }

    /**
     * The type parameter T only ties cls to a Class, so any class compiles, but Android throws at
     * launch if cls is not a declared activity.
     */
    public static <T> void startActivity(Activity ctx,Class<T> cls, Parcelable obj) {
        Intent it = new Intent(ctx, cls);
        // A null obj adds no extra, so the started screen finds no EXTRA_OBJ entry at all.
        if (obj != null) {
            it.putExtra(EXTRA_OBJ, obj);
        }

        ctx.startActivity(it);

    }

    /**
     * Shortcut used by the named start methods; passing null means the Intent carries no extras.
     */
    public static <T> void startActivity(Activity ctx,Class<T> cls) {
        startActivity(ctx,cls, null);
    }



}
