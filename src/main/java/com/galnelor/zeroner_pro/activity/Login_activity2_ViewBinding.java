/*
 * Connects Login_activity2's annotated fields and click methods to the views of its layout, and
 * later detaches them. The constructor looks up each view by id, failing on a missing or wrongly
 * typed view, and wires click listeners for five clickable views. unbind reverses this, nulling
 * the activity's fields and removing those listeners.
 */
package com.galnelor.zeroner_pro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.widgets.TipTextView;

public class Login_activity2_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private Login_activity2 target;

  /**
   * Each view field keeps a clickable view so unbind can remove its listener: forget password,
   * login, sign up, the welcome title and the privacy button, in that order.
   */
  private View view2131690247;

  private View view2131690248;

  private View view2131690250;

  private View view2131690242;

  private View view2131690251;

  /**
   * Activity form that binds against the window's decor view, so the layout must already be set.
   */
  @UiThread
  public Login_activity2_ViewBinding(Login_activity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Login_activity2_ViewBinding(final Login_activity2 target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method and is used in the error raised when a
    // required view is missing.
    target.mErrorTipTv = Utils.findRequiredViewAsType(source, R.id.error_tip_tv, "field 'mErrorTipTv'", TipTextView.class);
    target.mEmailEdt = Utils.findRequiredViewAsType(source, R.id.email_edt, "field 'mEmailEdt'", EditText.class);
    target.mEmailRl = Utils.findRequiredViewAsType(source, R.id.email_rl, "field 'mEmailRl'", RelativeLayout.class);
    target.mPwdEdt = Utils.findRequiredViewAsType(source, R.id.pwd_edt, "field 'mPwdEdt'", EditText.class);
    target.mPwdRl = Utils.findRequiredViewAsType(source, R.id.pwd_rl, "field 'mPwdRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.forget_pwd_tv, "field 'mForgetPwdTv' and method 'onClick'");
    target.mForgetPwdTv = Utils.castView(view, R.id.forget_pwd_tv, "field 'mForgetPwdTv'", TextView.class);
    view2131690247 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession before
    // handing the click to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'mLoginBtn' and method 'onClick'");
    target.mLoginBtn = Utils.castView(view, R.id.login_btn, "field 'mLoginBtn'", TextView.class);
    view2131690248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNoAccountTv = Utils.findRequiredViewAsType(source, R.id.no_account_tv, "field 'mNoAccountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.to_sign_up_btn, "field 'mToSignUpBtn' and method 'onClick'");
    target.mToSignUpBtn = Utils.castView(view, R.id.to_sign_up_btn, "field 'mToSignUpBtn'", TextView.class);
    view2131690250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLoginMain = Utils.findRequiredViewAsType(source, R.id.login_main, "field 'mLoginMain'", RelativeLayout.class);
    // The underlines are bound as plain View because only their background colour is changed.
    target.mAddrUnderline = Utils.findRequiredView(source, R.id.addr_underline, "field 'mAddrUnderline'");
    target.mPwdUnderline = Utils.findRequiredView(source, R.id.pwd_underline, "field 'mPwdUnderline'");
    view = Utils.findRequiredView(source, R.id.welcome, "field 'mWelcome' and method 'openLog'");
    target.mWelcome = Utils.castView(view, R.id.welcome, "field 'mWelcome'", TextView.class);
    view2131690242 = view;
    // Routes title taps to openLog, which counts them toward the debug gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openLog();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_btn, "field 'mPrivacyBtn' and method 'toPrivacy'");
    target.mPrivacyBtn = Utils.castView(view, R.id.privacy_btn, "field 'mPrivacyBtn'", TextView.class);
    view2131690251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPrivacy();
      }
    });
  }

  /**
   * Throws if called twice; the target reference is cleared first, so a second call fails at once.
   */
  @Override
  @CallSuper
  public void unbind() {
    Login_activity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrorTipTv = null;
    target.mEmailEdt = null;
    target.mEmailRl = null;
    target.mPwdEdt = null;
    target.mPwdRl = null;
    target.mForgetPwdTv = null;
    target.mLoginBtn = null;
    target.mNoAccountTv = null;
    target.mToSignUpBtn = null;
    target.mLoginMain = null;
    target.mAddrUnderline = null;
    target.mPwdUnderline = null;
    target.mWelcome = null;
    target.mPrivacyBtn = null;

    // Listeners are removed through the kept views rather than the target's fields, which were
    // nulled just above.
    view2131690247.setOnClickListener(null);
    view2131690247 = null;
    view2131690248.setOnClickListener(null);
    view2131690248 = null;
    view2131690250.setOnClickListener(null);
    view2131690250 = null;
    view2131690242.setOnClickListener(null);
    view2131690242 = null;
    view2131690251.setOnClickListener(null);
    view2131690251 = null;
  }
}
