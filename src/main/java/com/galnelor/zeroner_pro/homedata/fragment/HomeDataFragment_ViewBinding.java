/*
 * Connects HomeDataFragment's view fields to views found by id in its inflated layout, and clears
 * them again. The constructor fills ten fields; unbind sets the same ten to null.
 */
package com.galnelor.zeroner_pro.homedata.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.homedata.view.HomeCoordinatorLayout;
import com.galnelor.zeroner_pro.homedata.view.HomeRecyclerRefresh;

public class HomeDataFragment_ViewBinding implements Unbinder {
  private HomeDataFragment target;

  @UiThread
  public HomeDataFragment_ViewBinding(final HomeDataFragment target, View source) {
    this.target = target;

    // The quoted field name appears only in the error message when the lookup fails.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.home_refresh, "field 'swipeRefresh'", HomeRecyclerRefresh.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.mainAblAppBar = Utils.findRequiredViewAsType(source, R.id.main_abl_app_bar, "field 'mainAblAppBar'", AppBarLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", HomeCoordinatorLayout.class);
    target.syncText = Utils.findRequiredViewAsType(source, R.id.synchronous_txt, "field 'syncText'", TextView.class);
    target.weatherCity = Utils.findRequiredViewAsType(source, R.id.weather_city, "field 'weatherCity'", TextView.class);
    target.weatherImg = Utils.findRequiredViewAsType(source, R.id.weather_img, "field 'weatherImg'", ImageView.class);
    target.addLayout = Utils.findRequiredViewAsType(source, R.id.home_add_layout, "field 'addLayout'", LinearLayout.class);
    target.homeWeatherTxt = Utils.findRequiredViewAsType(source, R.id.home_weather_txt, "field 'homeWeatherTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeDataFragment target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so any later unbind fails at the check
    // above.
    this.target = null;

    // Nulling the fields keeps the fragment from holding its views after they are gone.
    target.swipeRefresh = null;
    target.collapsingToolbar = null;
    target.toolBar = null;
    target.mainAblAppBar = null;
    target.coordinatorLayout = null;
    target.syncText = null;
    target.weatherCity = null;
    target.weatherImg = null;
    target.addLayout = null;
    target.homeWeatherTxt = null;
  }
}
