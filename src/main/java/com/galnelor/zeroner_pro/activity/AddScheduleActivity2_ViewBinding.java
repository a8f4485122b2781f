/*
 * Binds an AddScheduleActivity2's title, date and time views and delete button to its fields and
 * one click handler, and clears them in unbind. The constructor looks up each required view, by
 * default in the window's decor view, casts it and assigns it to the activity. The date, time and
 * delete views get debounced listeners that all pass the clicked view to onClick(View), so the
 * activity tells them apart by that view. The same three views are held here only so unbind can
 * detach their listeners after nulling the activity's fields.
 */
package com.galnelor.zeroner_pro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.view.SelectinfoView;
import com.galnelor.zeroner_pro.widgets.TimePointView;
import com.galnelor.zeroner_pro.widgets.YMDPicerView;

public class AddScheduleActivity2_ViewBinding implements Unbinder {
  private AddScheduleActivity2 target;

  private View ymdView;

  private View timeView;

  private View deleteScheduleBtnView;

  @UiThread
  public AddScheduleActivity2_ViewBinding(AddScheduleActivity2 target) {
    // Requires the layout to be set first, since a missing required id throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddScheduleActivity2_ViewBinding(final AddScheduleActivity2 target, View source) {
    this.target = target;

    View view;
    target.mImag = Utils.findRequiredViewAsType(source, R.id.imag, "field 'mImag'", ImageView.class);
    target.mTitleEdit = Utils.findRequiredViewAsType(source, R.id.title_edit, "field 'mTitleEdit'", EditText.class);
    // The string names both the field and the method and is used only in the error message if the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.ymd, "field 'mYmd' and method 'onClick'");
    target.mYmd = Utils.castView(view, R.id.ymd, "field 'mYmd'", SelectinfoView.class);
    ymdView = view;
    // DebouncingOnClickListener drops a further click that arrives before its reset runs, so rapid
    // double taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The date and time pickers are fields only, with no listener, so unbind just nulls them.
    target.mYmdPicker = Utils.findRequiredViewAsType(source, R.id.ymd_picker, "field 'mYmdPicker'", YMDPicerView.class);
    view = Utils.findRequiredView(source, R.id.time, "field 'mTime' and method 'onClick'");
    target.mTime = Utils.castView(view, R.id.time, "field 'mTime'", SelectinfoView.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTimePointPicker = Utils.findRequiredViewAsType(source, R.id.time_point_picker, "field 'mTimePointPicker'", TimePointView.class);
    view = Utils.findRequiredView(source, R.id.delete_schedule_btn, "field 'mDeleteScheduleBtn' and method 'onClick'");
    target.mDeleteScheduleBtn = Utils.castView(view, R.id.delete_schedule_btn, "field 'mDeleteScheduleBtn'", TextView.class);
    deleteScheduleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners forward the clicked view to the same onClick(View).
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddScheduleActivity2 target = this.target;
    // Clearing target before the other work makes any second call fail here instead of touching
    // nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImag = null;
    target.mTitleEdit = null;
    target.mYmd = null;
    target.mYmdPicker = null;
    target.mTime = null;
    target.mTimePointPicker = null;
    target.mDeleteScheduleBtn = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // captured target.
    ymdView.setOnClickListener(null);
    ymdView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    deleteScheduleBtnView.setOnClickListener(null);
    deleteScheduleBtnView = null;
  }
}
