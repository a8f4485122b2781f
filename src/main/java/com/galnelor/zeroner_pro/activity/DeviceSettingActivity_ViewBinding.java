/*
 * Binds DeviceSettingActivity's settings views by id and sends clicks on seven of the rows to the
 * activity's onClick. The constructor looks up each view under source and stores it in the
 * activity's field. For clickable rows it also keeps the raw view in a local field and attaches a
 * DebouncingOnClickListener, which drops a quick repeat click. unbind must be called only once: it
 * nulls every activity field, then uses the kept views to remove their listeners.
 */
package com.galnelor.zeroner_pro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.view.SelectinfoView;
import com.galnelor.zeroner_pro.widgets.SwitchItme;
import com.galnelor.zeroner_pro.widgets.TimeIntervalView;
import com.galnelor.zeroner_pro.widgets.flowlayout.TagFlowLayout;

public class DeviceSettingActivity_ViewBinding implements Unbinder {
  private DeviceSettingActivity target;

  /**
   * These views are kept only so that unbind can detach their click listeners. Views bound without
   * a listener need no field here.
   */
  private View vibrationView;
  private View settingsI6hrLanguageView;
  private View timeFormatView;
  private View dateFormatView;
  private View unitOfMeasurementView;
  private View temperatureSwitchView;
  private View backgroundColorView;

  @UiThread
  public DeviceSettingActivity_ViewBinding(DeviceSettingActivity target) {
    // The decor view serves as the root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceSettingActivity_ViewBinding(final DeviceSettingActivity target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are separate steps here: the untyped View gets the listener and is kept for
    // unbind, while the typed view goes into the activity field. A missing id fails with a message
    // naming both the field and onClick.
    view = Utils.findRequiredView(source, R.id.vibration, "field 'mVibration' and method 'onClick'");
    target.mVibration = Utils.castView(view, R.id.vibration, "field 'mVibration'", SelectinfoView.class);
    vibrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven clickable rows call the same target.onClick. The clicked view, passed as p0,
        // is the only thing that tells them apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_i6hr_language, "field 'mSettingsI6hrLanguage' and method 'onClick'");
    target.mSettingsI6hrLanguage = Utils.castView(view, R.id.settings_i6hr_language, "field 'mSettingsI6hrLanguage'", SelectinfoView.class);
    settingsI6hrLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_format, "field 'mTimeFormat' and method 'onClick'");
    target.mTimeFormat = Utils.castView(view, R.id.time_format, "field 'mTimeFormat'", SelectinfoView.class);
    timeFormatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.date_format, "field 'mDateFormat' and method 'onClick'");
    target.mDateFormat = Utils.castView(view, R.id.date_format, "field 'mDateFormat'", SelectinfoView.class);
    dateFormatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unit_of_measurement, "field 'mUnitOfMeasurement' and method 'onClick'");
    target.mUnitOfMeasurement = Utils.castView(view, R.id.unit_of_measurement, "field 'mUnitOfMeasurement'", SelectinfoView.class);
    unitOfMeasurementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.temperature_switch, "field 'mTemperatureSwitch' and method 'onClick'");
    target.mTemperatureSwitch = Utils.castView(view, R.id.temperature_switch, "field 'mTemperatureSwitch'", SelectinfoView.class);
    temperatureSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mAutoSleep and mGestures are only looked up and typed. No listener is attached to them here.
    target.mAutoSleep = Utils.findRequiredViewAsType(source, R.id.auto_sleep, "field 'mAutoSleep'", SwitchItme.class);
    target.mGestures = Utils.findRequiredViewAsType(source, R.id.gestures, "field 'mGestures'", SwitchItme.class);
    view = Utils.findRequiredView(source, R.id.background_color, "field 'mBackgroundColor' and method 'onClick'");
    target.mBackgroundColor = Utils.castView(view, R.id.background_color, "field 'mBackgroundColor'", SelectinfoView.class);
    backgroundColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From this point every view is bound without a click listener, including the SelectinfoView
    // rows mBackLight, mFirmwearUpgrade, mTimePeriod and mSetRemindZone.
    target.mBackLight = Utils.findRequiredViewAsType(source, R.id.back_light, "field 'mBackLight'", SelectinfoView.class);
    target.mBreathLight = Utils.findRequiredViewAsType(source, R.id.breath_light, "field 'mBreathLight'", SwitchItme.class);
    target.mFirmwearUpgrade = Utils.findRequiredViewAsType(source, R.id.firmwear_upgrade, "field 'mFirmwearUpgrade'", SelectinfoView.class);
    target.mTotalScrl = Utils.findRequiredViewAsType(source, R.id.total_scrl, "field 'mTotalScrl'", ScrollView.class);
    target.mTimeIntervalPicker = Utils.findRequiredViewAsType(source, R.id.time_interval_picker, "field 'mTimeIntervalPicker'", TimeIntervalView.class);
    target.mAutoHr = Utils.findRequiredViewAsType(source, R.id.auto_hr, "field 'mAutoHr'", SwitchItme.class);
    target.mTimePeriod = Utils.findRequiredViewAsType(source, R.id.time_period, "field 'mTimePeriod'", SelectinfoView.class);
    target.mTimeIntervalPickerForGs = Utils.findRequiredViewAsType(source, R.id.time_interval_picker_for_gs, "field 'mTimeIntervalPickerForGs'", TimeIntervalView.class);
    target.mHeartRateGuide = Utils.findRequiredViewAsType(source, R.id.heart_rate_guide, "field 'mHeartRateGuide'", SwitchItme.class);
    target.mSetRemindZone = Utils.findRequiredViewAsType(source, R.id.set_remind_zone, "field 'mSetRemindZone'", SelectinfoView.class);
    target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'mTagLayout'", TagFlowLayout.class);
    target.mHeartRateIntervalPicker = Utils.findRequiredViewAsType(source, R.id.heart_rate_interval_picker, "field 'mHeartRateIntervalPicker'", TimeIntervalView.class);
    target.mHeartGuideTip = Utils.findRequiredViewAsType(source, R.id.heart_guide_tip, "field 'mHeartGuideTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceSettingActivity target = this.target;
    // Clearing target first makes any later call fail here, before a field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views after unbinding.
    target.mVibration = null;
    target.mSettingsI6hrLanguage = null;
    target.mTimeFormat = null;
    target.mDateFormat = null;
    target.mUnitOfMeasurement = null;
    target.mTemperatureSwitch = null;
    target.mAutoSleep = null;
    target.mGestures = null;
    target.mBackgroundColor = null;
    target.mBackLight = null;
    target.mBreathLight = null;
    target.mFirmwearUpgrade = null;
    target.mTotalScrl = null;
    target.mTimeIntervalPicker = null;
    target.mAutoHr = null;
    target.mTimePeriod = null;
    target.mTimeIntervalPickerForGs = null;
    target.mHeartRateGuide = null;
    target.mSetRemindZone = null;
    target.mTagLayout = null;
    target.mHeartRateIntervalPicker = null;
    target.mHeartGuideTip = null;

    // Listeners are removed through the kept view references, since the matching activity fields
    // were already nulled above.
    vibrationView.setOnClickListener(null);
    vibrationView = null;
    settingsI6hrLanguageView.setOnClickListener(null);
    settingsI6hrLanguageView = null;
    timeFormatView.setOnClickListener(null);
    timeFormatView = null;
    dateFormatView.setOnClickListener(null);
    dateFormatView = null;
    unitOfMeasurementView.setOnClickListener(null);
    unitOfMeasurementView = null;
    temperatureSwitchView.setOnClickListener(null);
    temperatureSwitchView = null;
    backgroundColorView.setOnClickListener(null);
    backgroundColorView = null;
  }
}
