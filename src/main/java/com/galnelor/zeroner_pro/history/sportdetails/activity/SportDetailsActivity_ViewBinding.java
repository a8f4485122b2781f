/*
 * Connects SportDetailsActivity's bound fields to views found under a source view, sends clicks on
 * five of those views to the activity's onClick, and undoes all of it in unbind. The one-argument
 * constructor searches the window's decor view. Each lookup is required: a missing id or a view of
 * the wrong class throws, and the error names the field. The five clickable views are kept in
 * fields so that unbind can detach their listeners. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.galnelor.zeroner_pro.history.sportdetails.activity;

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
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.history.view.HistoryCalendar;
import com.galnelor.zeroner_pro.history.view.SportBarChat;
import com.galnelor.zeroner_pro.history.view.SportPopupWindow;
import com.galnelor.zeroner_pro.view.MyTextView;

public class SportDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private SportDetailsActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the four fields below serve the
   * same purpose for the other clickable views.
   */
  private View detailsBackView;

  private View detailsHistoryView;

  private View calendarLeftView;

  private View calendarRightView;

  private View monthLayoutView;

  @UiThread
  public SportDetailsActivity_ViewBinding(SportDetailsActivity target) {
    // Searching from the decor view finds any id in the content layout, so this must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SportDetailsActivity_ViewBinding(final SportDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view isn't the given class; the quoted text names the
    // field in the exception message.
    target.sportBarChat = Utils.findRequiredViewAsType(source, R.id.sport_bar_chat, "field 'sportBarChat'", SportBarChat.class);
    target.sportToolBar = Utils.findRequiredViewAsType(source, R.id.sport_tool_bar, "field 'sportToolBar'", Toolbar.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.sportAppBar = Utils.findRequiredViewAsType(source, R.id.sport_app_bar, "field 'sportAppBar'", AppBarLayout.class);
    target.sportRecycler = Utils.findRequiredViewAsType(source, R.id.sport_recycler, "field 'sportRecycler'", RecyclerView.class);
    target.sportCoordinator = Utils.findRequiredViewAsType(source, R.id.sport_coordinator, "field 'sportCoordinator'", CoordinatorLayout.class);
    target.sportDetailsMonth = Utils.findRequiredViewAsType(source, R.id.sport_details_month, "field 'sportDetailsMonth'", TextView.class);
    target.sportStepTxt = Utils.findRequiredViewAsType(source, R.id.sport_step_txt, "field 'sportStepTxt'", MyTextView.class);
    target.sportDistanceTxt = Utils.findRequiredViewAsType(source, R.id.sport_distance_txt, "field 'sportDistanceTxt'", MyTextView.class);
    target.sportCaloriesTxt = Utils.findRequiredViewAsType(source, R.id.sport_calories_txt, "field 'sportCaloriesTxt'", MyTextView.class);
    // A clickable view is looked up once as a plain View, cast separately for the field, stored,
    // and then given its listener.
    view = Utils.findRequiredView(source, R.id.details_back, "field 'detailsBack' and method 'onClick'");
    target.detailsBack = Utils.castView(view, R.id.details_back, "field 'detailsBack'", LinearLayout.class);
    detailsBackView = view;
    // ButterKnife's debouncing listener ignores further clicks until its reset is posted on the
    // main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners forward to the same onClick, which tells them apart by view id.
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
    target.sportChatLayout = Utils.findRequiredViewAsType(source, R.id.sport_chat_layout, "field 'sportChatLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.calendar_left, "field 'calendarLeft' and method 'onClick'");
    target.calendarLeft = Utils.castView(view, R.id.calendar_left, "field 'calendarLeft'", ImageView.class);
    calendarLeftView = view;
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
    target.detailsTitle = Utils.findRequiredViewAsType(source, R.id.details_title, "field 'detailsTitle'", TextView.class);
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
    target.sportDistanceUnit = Utils.findRequiredViewAsType(source, R.id.sport_distance_unit, "field 'sportDistanceUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportDetailsActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a call made while unbinding is running also throws.
    this.target = null;

    // Nulling the fields lets the activity drop its references to views it no longer owns.
    target.sportBarChat = null;
    target.sportToolBar = null;
    target.collapsingToolbar = null;
    target.sportAppBar = null;
    target.sportRecycler = null;
    target.sportCoordinator = null;
    target.sportDetailsMonth = null;
    target.sportStepTxt = null;
    target.sportDistanceTxt = null;
    target.sportCaloriesTxt = null;
    target.detailsBack = null;
    target.detailsHistory = null;
    target.sportChatLayout = null;
    target.calendarLeft = null;
    target.calendarTitle = null;
    target.calendarRight = null;
    target.calendarView = null;
    target.sportPopup = null;
    target.sportLayoutView = null;
    target.detailsTitle = null;
    target.monthLayout = null;
    target.monthImg = null;
    target.sportDistanceUnit = null;

    // Removing each listener breaks the link from the view back to this binding and its target;
    // the field is then cleared too.
    detailsBackView.setOnClickListener(null);
    detailsBackView = null;
    detailsHistoryView.setOnClickListener(null);
    detailsHistoryView = null;
    calendarLeftView.setOnClickListener(null);
    calendarLeftView = null;
    calendarRightView.setOnClickListener(null);
    calendarRightView = null;
    monthLayoutView.setOnClickListener(null);
    monthLayoutView = null;
  }
}
