/*
 * Connects SignUpActivity's layout to its view fields and sends sign-up button taps to the
 * activity's parameterless onClick. The constructor finds, casts and assigns each required view.
 * unbind then clears those fields and detaches the button listener, and it may run only once per
 * instance.
 */
package com.galnelor.zeroner_pro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.widgets.MyEditTex;
import com.galnelor.zeroner_pro.widgets.TipTextView;

public class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  /**
   * Held apart from target.mSignUpBtn so that unbind can still reach the button and remove its
   * listener after the activity fields are cleared.
   */
  private View signUpBtnView;

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    // Searches from the window's decor view, so the activity's content layout must already be set;
    // a missing id makes the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    target.mErrorTipTv = Utils.findRequiredViewAsType(source, R.id.error_tip_tv, "field 'mErrorTipTv'", TipTextView.class);
    target.mEmailEdt = Utils.findRequiredViewAsType(source, R.id.email_edt, "field 'mEmailEdt'", MyEditTex.class);
    target.mPwdEdt = Utils.findRequiredViewAsType(source, R.id.pwd_edt, "field 'mPwdEdt'", MyEditTex.class);
    target.mPhoneEdt = Utils.findRequiredViewAsType(source, R.id.phone_edt, "field 'mPhoneEdt'", MyEditTex.class);
    target.mFindPwdTipTv = Utils.findRequiredViewAsType(source, R.id.find_pwd_tip_tv, "field 'mFindPwdTipTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.sign_up_btn, "field 'mSignUpBtn' and method 'onClick'");
    target.mSignUpBtn = Utils.castView(view, R.id.sign_up_btn, "field 'mSignUpBtn'", TextView.class);
    signUpBtnView = view;
    // The debouncing listener ignores taps that follow too closely on an earlier one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrorTipTv = null;
    target.mEmailEdt = null;
    target.mPwdEdt = null;
    target.mPhoneEdt = null;
    target.mFindPwdTipTv = null;
    target.mSignUpBtn = null;

    signUpBtnView.setOnClickListener(null);
    signUpBtnView = null;
  }
}
