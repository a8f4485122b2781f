/*
 * Binds six SelectinfoView fields of SettingActivity by id and sends each one's clicks to
 * target.onClick. The constructor looks up each view, casts it into the target's field, keeps its
 * own reference to it and installs a debouncing click listener. unbind clears the target's fields,
 * then uses those separate references to remove the listeners. It works only once: a second call
 * throws IllegalStateException.
 */
package com.galnelor.zeroner_pro.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.view.SelectinfoView;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * These references are kept apart from the target's fields because unbind nulls those fields
   * before it removes the listeners.
   */
  private View unitMeasurementView;

  private View changePasswordProView;

  private View appVersionView;

  private View aboutAppView;

  private View dfuHelperView;

  private View temperatureSwitchView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // With no root given, the lookup starts at the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.unit_measurement, "field 'unitMeasurement' and method 'onClick'");
    // castView checks that the found view is a SelectinfoView and reports the field name if it is
    // not.
    target.unitMeasurement = Utils.castView(view, R.id.unit_measurement, "field 'unitMeasurement'", SelectinfoView.class);
    unitMeasurementView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks, on any view it guards, until
    // the first click's posted reset has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six views share this one handler, so SettingActivity.onClick must tell them apart by
        // view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_password_pro, "field 'changePasswordPro' and method 'onClick'");
    target.changePasswordPro = Utils.castView(view, R.id.change_password_pro, "field 'changePasswordPro'", SelectinfoView.class);
    changePasswordProView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_version, "field 'appVersion' and method 'onClick'");
    target.appVersion = Utils.castView(view, R.id.app_version, "field 'appVersion'", SelectinfoView.class);
    appVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_app, "field 'aboutApp' and method 'onClick'");
    target.aboutApp = Utils.castView(view, R.id.about_app, "field 'aboutApp'", SelectinfoView.class);
    aboutAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dfu_helper, "field 'dfuHelper' and method 'onClick'");
    target.dfuHelper = Utils.castView(view, R.id.dfu_helper, "field 'dfuHelper'", SelectinfoView.class);
    dfuHelperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.temperature_switch, "field 'temperatureSwitch' and method 'onClick'");
    target.temperatureSwitch = Utils.castView(view, R.id.temperature_switch, "field 'temperatureSwitch'", SelectinfoView.class);
    temperatureSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Bindings can be cleared only once; the second call fails here before touching anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeat call hits the check above.
    this.target = null;

    target.unitMeasurement = null;
    target.changePasswordPro = null;
    target.appVersion = null;
    target.aboutApp = null;
    target.dfuHelper = null;
    target.temperatureSwitch = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which reference
    // the target.
    unitMeasurementView.setOnClickListener(null);
    unitMeasurementView = null;
    changePasswordProView.setOnClickListener(null);
    changePasswordProView = null;
    appVersionView.setOnClickListener(null);
    appVersionView = null;
    aboutAppView.setOnClickListener(null);
    aboutAppView = null;
    dfuHelperView.setOnClickListener(null);
    dfuHelperView = null;
    temperatureSwitchView.setOnClickListener(null);
    temperatureSwitchView = null;
  }
}
