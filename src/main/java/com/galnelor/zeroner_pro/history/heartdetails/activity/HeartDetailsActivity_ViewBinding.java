/*
 * Looks up every view HeartDetailsActivity needs inside a root view, stores each one in the
 * activity's fields, and routes taps on five of them to the activity's single onClick(View). The
 * constructor does all the wiring in one pass. It also keeps its own references to the clickable
 * views, because unbind needs them to detach listeners after the activity's fields are cleared.
 * unbind is the only way to release the activity and may run once; a second call throws. Construct
 * this only after the activity's layout is in place, or the required lookups fail.
 */
package com.galnelor.zeroner_pro.history.heartdetails.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.history.view.Heart51Layout;
import com.galnelor.zeroner_pro.history.view.HeartChat;
import com.galnelor.zeroner_pro.history.view.HeartTotal51Chat;
import com.galnelor.zeroner_pro.history.view.HistoryCalendar;
import com.galnelor.zeroner_pro.history.view.SportPopupWindow;
import com.galnelor.zeroner_pro.view.MyTextView;

public class HeartDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private HeartDetailsActivity target;

  /**
   * Held apart from the activity's fields so unbind can still remove the listeners after those
   * fields are set to null.
   */
  private View calendarLeftView;
  private View calendarRightView;
  private View detailsBackView;
  private View detailsHistoryView;
  private View monthLayoutView;

  /**
   * Uses the window's decor view as the lookup root, so setContentView must already have run;
   * otherwise a required view is absent and construction throws.
   */
  @UiThread
  public HeartDetailsActivity_ViewBinding(HeartDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any root that contains the same ids works. Each lookup throws IllegalStateException, with the
   * quoted field description in its message, when the id is absent. Each cast throws when the view
   * has a different type, so a layout change fails here rather than as a later null pointer.
   */
  @UiThread
  public HeartDetailsActivity_ViewBinding(final HeartDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.detailsMonth = Utils.findRequiredViewAsType(source, R.id.details_month, "field 'detailsMonth'", TextView.class);
    target.heartChat = Utils.findRequiredViewAsType(source, R.id.heart_chat, "field 'heartChat'", HeartChat.class);
    target.detailsMiddenTxt1 = Utils.findRequiredViewAsType(source, R.id.details_midden_txt1, "field 'detailsMiddenTxt1'", MyTextView.class);
    target.detailsMiddenTxt2 = Utils.findRequiredViewAsType(source, R.id.details_midden_txt2, "field 'detailsMiddenTxt2'", MyTextView.class);
    target.detailsMiddenTxt3 = Utils.findRequiredViewAsType(source, R.id.details_midden_txt3, "field 'detailsMiddenTxt3'", MyTextView.class);
    target.sportChatLayout = Utils.findRequiredViewAsType(source, R.id.sport_chat_layout, "field 'sportChatLayout'", LinearLayout.class);
    // Clickable views are fetched as plain Views first and then cast, so the same View object both
    // fills the typed field and receives the listener.
    view = Utils.findRequiredView(source, R.id.calendar_left, "field 'calendarLeft' and method 'onClick'");
    target.calendarLeft = Utils.castView(view, R.id.calendar_left, "field 'calendarLeft'", ImageView.class);
    calendarLeftView = view;
    // DebouncingOnClickListener drops taps on any debounced view that arrive before it re-enables
    // itself on the next main-thread pass, so a quick double tap gives one onClick. All five
    // listeners pass the tapped view itself, and the activity tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.calendarTitle = Utils.findRequiredViewAsType(source, R.id.calendar_title, "field 'calendarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.calendar_right, "field 'calendarRight' and method 'onClick'");
    target.calendarRight = Utils.castView(view, R.id.calendar_right, "field 'calendarRight'", ImageView.class);
    calendarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendarView'", HistoryCalendar.class);
    target.sportPopup = Utils.findRequiredViewAsType(source, R.id.sport_popup, "field 'sportPopup'", SportPopupWindow.class);
    target.sportLayoutView = Utils.findRequiredViewAsType(source, R.id.sport_layout_view, "field 'sportLayoutView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.details_back, "field 'detailsBack' and method 'onClick'");
    target.detailsBack = Utils.castView(view, R.id.details_back, "field 'detailsBack'", LinearLayout.class);
    detailsBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.details_history, "field 'detailsHistory' and method 'onClick'");
    target.detailsHistory = Utils.castView(view, R.id.details_history, "field 'detailsHistory'", LinearLayout.class);
    detailsHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sportToolBar = Utils.findRequiredViewAsType(source, R.id.sport_tool_bar, "field 'sportToolBar'", Toolbar.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.sportAppBar = Utils.findRequiredViewAsType(source, R.id.sport_app_bar, "field 'sportAppBar'", AppBarLayout.class);
    target.heart51chat = Utils.findRequiredViewAsType(source, R.id.heart_51chat, "field 'heart51chat'", HeartTotal51Chat.class);
    target.heartCoordinator = Utils.findRequiredViewAsType(source, R.id.heart_coordinator, "field 'heartCoordinator'", CoordinatorLayout.class);
    target.detailsTitle = Utils.findRequiredViewAsType(source, R.id.details_title, "field 'detailsTitle'", TextView.class);
    target.heart51layout = Utils.findRequiredViewAsType(source, R.id.heart_51layout, "field 'heart51layout'", Heart51Layout.class);
    view = Utils.findRequiredView(source, R.id.month_layout, "field 'monthLayout' and method 'onClick'");
    target.monthLayout = Utils.castView(view, R.id.month_layout, "field 'monthLayout'", LinearLayout.class);
    monthLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.monthImg = Utils.findRequiredViewAsType(source, R.id.month_img, "field 'monthImg'", ImageView.class);
  }

  /**
   * Clears the target reference first so the check below rejects any later call, then nulls every
   * bound field, then detaches the five click listeners so the views no longer hold the activity
   * through them.
   */
  @Override
  @CallSuper
  public void unbind() {
    HeartDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailsMonth = null;
    target.heartChat = null;
    target.detailsMiddenTxt1 = null;
    target.detailsMiddenTxt2 = null;
    target.detailsMiddenTxt3 = null;
    target.sportChatLayout = null;
    target.calendarLeft = null;
    target.calendarTitle = null;
    target.calendarRight = null;
    target.calendarView = null;
    target.sportPopup = null;
    target.sportLayoutView = null;
    target.detailsBack = null;
    target.detailsHistory = null;
    target.sportToolBar = null;
    target.collapsingToolbar = null;
    target.sportAppBar = null;
    target.heart51chat = null;
    target.heartCoordinator = null;
    target.detailsTitle = null;
    target.heart51layout = null;
    target.monthLayout = null;
    target.monthImg = null;

    // Listeners are removed through the saved views, because the activity's matching fields were
    // nulled just above.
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
