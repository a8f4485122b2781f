/*
 * Connects SleepDetailActivity's layout to its many view fields and forwards taps on five of those
 * views to the activity's onClick(View). The constructor finds each required id under a root view,
 * casts it to the field's declared type and assigns it. For each clickable view, the uncast View
 * is also saved in a field of this class. unbind clears every activity field first, then uses the
 * saved views to detach their listeners, and it may run only once.
 */
package com.galnelor.zeroner_pro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.history.view.HistoryCalendar;
import com.galnelor.zeroner_pro.history.view.SportPopupWindow;
import com.galnelor.zeroner_pro.homedata.view.NewSleepBarView;

public class SleepDetailActivity_ViewBinding implements Unbinder {
  private SleepDetailActivity target;

  /**
   * These five fields hold the clickable views, so unbind can remove their listeners even after
   * the matching activity fields are nulled. Each is set once in the constructor.
   */
  private View calendarLeftView;

  private View calendarRightView;

  private View detailsBackView;

  private View detailsHistoryView;

  private View monthLayoutView;

  @UiThread
  public SleepDetailActivity_ViewBinding(SleepDetailActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run before this
    // binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SleepDetailActivity_ViewBinding(final SleepDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException when the id is absent or the view is not
    // of the requested class. The quoted text names the field in that message.
    target.mSleepDetailsMonth = Utils.findRequiredViewAsType(source, R.id.sleep_details_month, "field 'mSleepDetailsMonth'", TextView.class);
    target.mSleepBarChat = Utils.findRequiredViewAsType(source, R.id.sleep_bar_chat, "field 'mSleepBarChat'", NewSleepBarView.class);
    target.mSleepChatLayout = Utils.findRequiredViewAsType(source, R.id.sleep_chat_layout, "field 'mSleepChatLayout'", RelativeLayout.class);
    View view;
    // Click-bound views are fetched as a plain View first, so the same object is cast into the
    // field, stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.calendar_left, "field 'mCalendarLeft' and method 'onClick'");
    target.mCalendarLeft = Utils.castView(view, R.id.calendar_left, "field 'mCalendarLeft'", ImageView.class);
    calendarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same onClick and pass the tapped view, so the activity must
        // tell the buttons apart from that view, for example by its id.
        target.onClick(p0);
      }
    });
    target.mCalendarTitle = Utils.findRequiredViewAsType(source, R.id.calendar_title, "field 'mCalendarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.calendar_right, "field 'mCalendarRight' and method 'onClick'");
    target.mCalendarRight = Utils.castView(view, R.id.calendar_right, "field 'mCalendarRight'", ImageView.class);
    calendarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'mCalendarView'", HistoryCalendar.class);
    target.mSportPopup = Utils.findRequiredViewAsType(source, R.id.sport_popup, "field 'mSportPopup'", SportPopupWindow.class);
    target.mSportLayoutView = Utils.findRequiredViewAsType(source, R.id.sport_layout_view, "field 'mSportLayoutView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.details_back, "field 'mDetailsBack' and method 'onClick'");
    target.mDetailsBack = Utils.castView(view, R.id.details_back, "field 'mDetailsBack'", LinearLayout.class);
    detailsBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.details_history, "field 'mDetailsHistory' and method 'onClick'");
    target.mDetailsHistory = Utils.castView(view, R.id.details_history, "field 'mDetailsHistory'", LinearLayout.class);
    detailsHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSportToolBar = Utils.findRequiredViewAsType(source, R.id.sport_tool_bar, "field 'mSportToolBar'", Toolbar.class);
    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.mSleepAppBar = Utils.findRequiredViewAsType(source, R.id.sleep_app_bar, "field 'mSleepAppBar'", AppBarLayout.class);
    target.mDetailRy = Utils.findRequiredViewAsType(source, R.id.detail_ry, "field 'mDetailRy'", RecyclerView.class);
    target.mSleepCoordinator = Utils.findRequiredViewAsType(source, R.id.sleep_coordinator, "field 'mSleepCoordinator'", CoordinatorLayout.class);
    target.mDeepSleepPercent = Utils.findRequiredViewAsType(source, R.id.deep_sleep_percent, "field 'mDeepSleepPercent'", TextView.class);
    target.mLightSleepPercent = Utils.findRequiredViewAsType(source, R.id.light_sleep_percent, "field 'mLightSleepPercent'", TextView.class);
    target.mAwakePercent = Utils.findRequiredViewAsType(source, R.id.awake_percent, "field 'mAwakePercent'", TextView.class);
    target.detailsTitle = Utils.findRequiredViewAsType(source, R.id.details_title, "field 'detailsTitle'", TextView.class);
    // There is no cast here: the divider is stored as a plain View, so any view type with this id
    // is accepted.
    target.mDivideLine = Utils.findRequiredView(source, R.id.divide_line, "field 'mDivideLine'");
    view = Utils.findRequiredView(source, R.id.month_layout, "field 'monthLayout' and method 'onClick'");
    target.monthLayout = Utils.castView(view, R.id.month_layout, "field 'monthLayout'", LinearLayout.class);
    monthLayoutView = view;
    // Debouncing drops taps that arrive too soon after a handled one, so a rapid double tap on the
    // month selector is not delivered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.monthImg = Utils.findRequiredViewAsType(source, R.id.month_img, "field 'monthImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SleepDetailActivity target = this.target;
    // Guards against a second call: target is nulled just below, so a repeated unbind throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared through the local copy of target, which is the same activity object, so
    // the activity's references to these views are released.
    target.mSleepDetailsMonth = null;
    target.mSleepBarChat = null;
    target.mSleepChatLayout = null;
    target.mCalendarLeft = null;
    target.mCalendarTitle = null;
    target.mCalendarRight = null;
    target.mCalendarView = null;
    target.mSportPopup = null;
    target.mSportLayoutView = null;
    target.mDetailsBack = null;
    target.mDetailsHistory = null;
    target.mSportToolBar = null;
    target.mCollapsingToolbar = null;
    target.mSleepAppBar = null;
    target.mDetailRy = null;
    target.mSleepCoordinator = null;
    target.mDeepSleepPercent = null;
    target.mLightSleepPercent = null;
    target.mAwakePercent = null;
    target.detailsTitle = null;
    target.mDivideLine = null;
    target.monthLayout = null;
    target.monthImg = null;

    // Each saved view loses its listener, which captures target and would otherwise keep a
    // reference to it, and is then dropped from this binding.
    calendarLeftView.setOnClickListener(null);
    calendarLeftView = null;
    calendarRightView.setOnClickListener(null);
    calendarRightView = null;
    detailsBackView.setOnClickListener(null);
    detailsBackView = null;
    detailsHistoryView.setOnClickListener(null);
    detailsHistoryView = null;
    monthLayoutView.setOnClickListener(null);
    monthLayoutView = null;
  }
}
