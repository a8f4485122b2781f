/*
 * Connects ProfileCompleteFragment to its inflated layout. The constructor finds each view by id,
 * casts it to the field's type, assigns it to the fragment, and attaches click listeners to the
 * four profile rows and the next button. A row click calls onClick(View) with the clicked view,
 * while the next button calls the no-argument onClick. unbind reverses all of this and may be
 * called only once per binding.
 */
package com.galnelor.zeroner_pro.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.widgets.WithUnitText;

public class ProfileCompleteFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  private ProfileCompleteFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners after the fragment's fields
   * have been set to null.
   */
  private View genderView;
  private View heightView;
  private View weightView;
  private View birthdayView;
  private View nextBtnView;

  @UiThread
  public ProfileCompleteFragment_ViewBinding(final ProfileCompleteFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has another type; the
    // quoted text names the field in that error.
    target.mGenderTv = Utils.findRequiredViewAsType(source, R.id.gender_tv, "field 'mGenderTv'", WithUnitText.class);
    // The view is looked up once and used for both the field and the listener, so the row field
    // and its click source are the same object.
    view = Utils.findRequiredView(source, R.id.gender, "field 'mGender' and method 'onClick'");
    target.mGender = Utils.castView(view, R.id.gender, "field 'mGender'", RelativeLayout.class);
    genderView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a double tap does not post two events.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFtUnitTv = Utils.findRequiredViewAsType(source, R.id.ft_unit_tv, "field 'mFtUnitTv'", WithUnitText.class);
    target.mInchUnitTv = Utils.findRequiredViewAsType(source, R.id.inch_unit_tv, "field 'mInchUnitTv'", WithUnitText.class);
    view = Utils.findRequiredView(source, R.id.height, "field 'mHeight' and method 'onClick'");
    target.mHeight = Utils.castView(view, R.id.height, "field 'mHeight'", RelativeLayout.class);
    heightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mWeightTv = Utils.findRequiredViewAsType(source, R.id.weight_tv, "field 'mWeightTv'", WithUnitText.class);
    view = Utils.findRequiredView(source, R.id.weight, "field 'mWeight' and method 'onClick'");
    target.mWeight = Utils.castView(view, R.id.weight, "field 'mWeight'", RelativeLayout.class);
    weightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBirthdayTv = Utils.findRequiredViewAsType(source, R.id.birthday_tv, "field 'mBirthdayTv'", WithUnitText.class);
    view = Utils.findRequiredView(source, R.id.birthday, "field 'mBirthday' and method 'onClick'");
    target.mBirthday = Utils.castView(view, R.id.birthday, "field 'mBirthday'", RelativeLayout.class);
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mComRl = Utils.findRequiredViewAsType(source, R.id.com_rl, "field 'mComRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'mNextBtn' and method 'onClick'");
    target.mNextBtn = Utils.castView(view, R.id.next_btn, "field 'mNextBtn'", TextView.class);
    nextBtnView = view;
    // Without debouncing, a double tap here could run the save, the upload and the navigation
    // twice.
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
    ProfileCompleteFragment target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGenderTv = null;
    target.mGender = null;
    target.mFtUnitTv = null;
    target.mInchUnitTv = null;
    target.mHeight = null;
    target.mWeightTv = null;
    target.mWeight = null;
    target.mBirthdayTv = null;
    target.mBirthday = null;
    target.mComRl = null;
    target.mNextBtn = null;

    // The fragment keeps its cached layout, so the listeners are removed to stop those views from
    // still reaching the fragment through the anonymous listener classes.
    genderView.setOnClickListener(null);
    genderView = null;
    heightView.setOnClickListener(null);
    heightView = null;
    weightView.setOnClickListener(null);
    weightView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
