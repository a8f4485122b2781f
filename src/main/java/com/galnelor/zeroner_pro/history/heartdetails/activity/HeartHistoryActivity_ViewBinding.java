/*
 * Binds HeartHistoryActivity's pager, two tabs, highlight view and background layout from a root
 * view, and sends taps on both tabs to the activity's onClick(View). Each lookup throws when its
 * id is missing, or, for typed fields, when the view has a different type. The two tab views are
 * also kept here so unbind can detach their listeners after clearing the activity's fields. unbind
 * may run only once.
 */
package com.galnelor.zeroner_pro.history.heartdetails.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelor.zeroner_pro.R;

public class HeartHistoryActivity_ViewBinding implements Unbinder {
  private HeartHistoryActivity target;

  /**
   * Kept apart from the activity's fields, which unbind nulls before it removes these listeners.
   */
  private View heartTab1View;
  private View heartTab2View;

  /**
   * Looks up views in the window's decor view, so the content view must already be set.
   */
  @UiThread
  public HeartHistoryActivity_ViewBinding(HeartHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeartHistoryActivity_ViewBinding(final HeartHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.heartViewpager = Utils.findRequiredViewAsType(source, R.id.heart_viewpager, "field 'heartViewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.heart_tab1, "field 'heartTab1' and method 'onClick'");
    target.heartTab1 = Utils.castView(view, R.id.heart_tab1, "field 'heartTab1'", TextView.class);
    heartTab1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.heart_tab2, "field 'heartTab2' and method 'onClick'");
    target.heartTab2 = Utils.castView(view, R.id.heart_tab2, "field 'heartTab2'", TextView.class);
    heartTab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Fetched untyped because the activity's field is a plain View.
    target.animationView = Utils.findRequiredView(source, R.id.animation_view, "field 'animationView'");
    target.heartLayoutBg = Utils.findRequiredViewAsType(source, R.id.heart_layout_bg, "field 'heartLayoutBg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of running on fields that are
    // already nulled.
    HeartHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.heartViewpager = null;
    target.heartTab1 = null;
    target.heartTab2 = null;
    target.animationView = null;
    target.heartLayoutBg = null;

    heartTab1View.setOnClickListener(null);
    heartTab1View = null;
    heartTab2View.setOnClickListener(null);
    heartTab2View = null;
  }
}
