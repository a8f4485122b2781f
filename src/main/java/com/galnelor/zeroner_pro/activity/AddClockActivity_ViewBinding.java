/*
 * Binds an AddClockActivity's views to its fields and click handler through Butter Knife helpers,
 * and undoes that binding in unbind. The constructor finds each required view in the source
 * hierarchy, casts it and stores it on the target. Three views also get debounced click listeners
 * that forward to the activity, and those views are kept here so unbind can detach them. unbind
 * may run once: it drops the target first, then nulls every bound field and listener.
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

public class AddClockActivity_ViewBinding implements Unbinder {
  private AddClockActivity target;

  private View startTimeView;

  private View repeatView;

  private View deleteClockBtnView;

  @UiThread
  public AddClockActivity_ViewBinding(AddClockActivity target) {
    // Searches the whole window, so the activity's content view must already be set, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddClockActivity_ViewBinding(final AddClockActivity target, View source) {
    this.target = target;

    View view;
    target.mImag = Utils.findRequiredViewAsType(source, R.id.imag, "field 'mImag'", ImageView.class);
    target.mTitleEdit = Utils.findRequiredViewAsType(source, R.id.title_edit, "field 'mTitleEdit'", EditText.class);
    // The quoted description appears only in the exception thrown when the id is absent or the
    // view has the wrong type.
    view = Utils.findRequiredView(source, R.id.start_time, "field 'mStartTime' and method 'onClick'");
    target.mStartTime = Utils.castView(view, R.id.start_time, "field 'mStartTime'", SelectinfoView.class);
    startTimeView = view;
    // The anonymous listener captures target, which is why unbind must remove it to release the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The picker gets no listener, so it is not kept for unbind.
    target.mTimePointPicker = Utils.findRequiredViewAsType(source, R.id.time_point_picker, "field 'mTimePointPicker'", TimePointView.class);
    view = Utils.findRequiredView(source, R.id.repeat, "field 'mRepeat' and method 'onClick'");
    target.mRepeat = Utils.castView(view, R.id.repeat, "field 'mRepeat'", SelectinfoView.class);
    repeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_clock_btn, "field 'mDeleteClockBtn' and method 'onClick'");
    target.mDeleteClockBtn = Utils.castView(view, R.id.delete_clock_btn, "field 'mDeleteClockBtn'", TextView.class);
    deleteClockBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other two listeners, this one calls the no-argument onClick, so the clicked
        // view is not passed on.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddClockActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImag = null;
    target.mTitleEdit = null;
    target.mStartTime = null;
    target.mTimePointPicker = null;
    target.mRepeat = null;
    target.mDeleteClockBtn = null;

    startTimeView.setOnClickListener(null);
    startTimeView = null;
    repeatView.setOnClickListener(null);
    repeatView = null;
    deleteClockBtnView.setOnClickListener(null);
    deleteClockBtnView = null;
  }
}
