/*
 * Shows and edits wristband settings. It reads the stored list of supported setting codes to
 * decide which rows appear and fills each row from the UserConfig singleton. Each change is saved
 * back to UserConfig and then sent to the band. Most toggles rebuild one combined flag block in
 * wristDataToDevice and queue it as a WriteOneDataTask; the heart-rate alert goes through
 * writeHeartRiminder and temperature through Util.setWeatherToWristband. Heart-rate zones come
 * from the user's age with the 220 minus age rule, and isWhatRemindType maps a bpm pair back to a
 * zone number, or to -1 for a custom range. A device-state event re-runs controlUI, which shows
 * the rows or hides them behind a loading dialog, and a Bluetooth disconnect closes the screen.
 */
package com.galnelor.zeroner_pro.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnelor.zeroner_pro.LanguageSwitchActivity;
import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.SQLiteTable.TB_DeviceSettings;
import com.galnelor.zeroner_pro.SQLiteTable.TB_UserProfile;
import com.galnelor.zeroner_pro.biz.DeviceSettingsBiz;
import com.galnelor.zeroner_pro.biz.UserInfoBiz;
import com.galnelor.zeroner_pro.common.UI;
import com.galnelor.zeroner_pro.moldel.FMdeviceInfo;
import com.galnelor.zeroner_pro.moldel.UserConfig;
import com.galnelor.zeroner_pro.moldel.eventbus.EventDeviceState;
import com.galnelor.zeroner_pro.moldel.retrofit_gain.DeviceSettingsDownCode;
import com.galnelor.zeroner_pro.util.NewUtil;
import com.galnelor.zeroner_pro.util.Util;
import com.galnelor.zeroner_pro.util.Utils;
import com.galnelor.zeroner_pro.view.SelectinfoView;
import com.galnelor.zeroner_pro.widgets.SwitchItme;
import com.galnelor.zeroner_pro.widgets.TimeIntervalView;
import com.galnelor.zeroner_pro.widgets.dialog.LoadingDialog;
import com.galnelor.zeroner_pro.widgets.flowlayout.FlowLayout;
import com.galnelor.zeroner_pro.widgets.flowlayout.TagAdapter;
import com.galnelor.zeroner_pro.widgets.flowlayout.TagFlowLayout;
import com.galnelor.zeroner_pro.widgets.flowlayout.TagView;
import com.pelmenex.android_pelmenex_ble.bluetooth.WristBandDevice;
import com.pelmenex.android_pelmenex_ble.bluetooth.task.NewAgreementBackgroundThreadManager;
import com.pelmenex.android_pelmenex_ble.bluetooth.task.WriteOneDataTask;
import com.pelmenex.android_pelmenex_ble.bluetooth2.BaseBleReceiver;
import com.pelmenex.android_pelmenex_ble.bluetooth2.BleService;
import com.library.KLog;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Set;

import org.litepal.crud.DataSupport;

public class DeviceSettingActivity extends BaseActivity2 {

 @BindView(R.id.time_interval_picker)//背光时间段picker
 TimeIntervalView mTimeIntervalPicker;

 @BindView(R.id.settings_i6hr_language)
 SelectinfoView mSettingsI6hrLanguage;             //i6语言选择

 @BindView(R.id.background_color)
 SelectinfoView mBackgroundColor;         //背景颜色切换

 @BindView(R.id.auto_sleep)
 SwitchItme mAutoSleep;

 @BindView(R.id.breath_light)
 SwitchItme mBreathLight;

 @BindView(R.id.firmwear_upgrade)
 SelectinfoView mFirmwearUpgrade;

 @BindView(R.id.time_format)
 SelectinfoView mTimeFormat;

 @BindView(R.id.unit_of_measurement)
 SelectinfoView mUnitOfMeasurement;

 @BindView(R.id.date_format)
 SelectinfoView mDateFormat;

 @BindView(R.id.auto_hr)
 SwitchItme mAutoHr;

 @BindView(R.id.vibration)            // i6拨打震动设置
 SelectinfoView mVibration;

 @BindView(R.id.total_scrl)
 ScrollView mTotalScrl;

 @BindView(R.id.set_remind_zone)
 SelectinfoView mSetRemindZone;

 @BindView(R.id.heart_guide_tip)
 TextView mHeartGuideTip;

 @BindView(R.id.tag_layout)
 TagFlowLayout mTagLayout;

 @BindView(R.id.gestures)
 SwitchItme mGestures;

 @BindView(R.id.heart_rate_guide)
 SwitchItme mHeartRateGuide;              //心率报警

 @BindView(R.id.back_light)
 SelectinfoView mBackLight;

 @BindView(R.id.temperature_switch)
 SelectinfoView mTemperatureSwitch;

 @BindView(R.id.heart_rate_interval_picker)
 TimeIntervalView mHeartRateIntervalPicker;  //心率报警区域

 @BindView(R.id.time_interval_picker_for_gs)
 TimeIntervalView mTimeIntervalPickerForGs;  //抬腕提醒时间picker

 @BindView(R.id.time_period)
 SelectinfoView mTimePeriod;

 /**
  * Shared main-looper handler used to post scroll actions after a picker is revealed; being
  * static, it belongs to the class rather than to one instance of the screen.
  */
 static Handler handler = new Handler(Looper.getMainLooper());
 private FMdeviceInfo fMdeviceInfo;
 /**
  * Labels for the start of a time range, indexed by a stored start index; used by the backlight
  * row and the raise-wrist period row.
  */
 private String[] mTimeArr;
 /**
  * Labels for the end of a time range, indexed by a stored end index; paired with mTimeArr to
  * build "start - end" text.
  */
 private String[] mTimeArr2;


 /**
  * Passed to every wristDataToDevice call; when true, the flag block also gets key 8 set.
  */
 private boolean isFormat = false;

 /**
  * Created in initView before the first controlUI call, because the not-received state shows this
  * dialog without a null check.
  */
 private LoadingDialog mLoadingDialog;
 /**
  * State codes for controlUI: this one shows the settings rows, the next one hides them behind the
  * loading dialog.
  */
 private static int STATE_HAS_GET19 = 0;
 private static int STATE_HAS_NOT_GET19 = 1;

 /**
  * Device model string, set from UserConfig in controlUI and from the device-info JSON on a
  * device-state event; Utils.getLanguageType derives the band's language code from it.
  */
 private String mModel;

 /**
  * Read from the launching intent's "isShow" extra, false when the extra is absent.
  */
 private boolean isShowLinear;

 /**
  * Supplies the birthday string that getRemindInterval turns into an age.
  */
 UserInfoBiz userInfoBiz = new UserInfoBiz();

 @Override
 protected void onCreate(Bundle savedInstanceState) {
  // Order matters here: device info and both time-label arrays are loaded before initView, because
  // initView reaches controlUI, which fills rows that read fMdeviceInfo and index mTimeArr and
  // mTimeArr2.
  super.onCreate(savedInstanceState);
  setContentView(R.layout.activity_device_setting);
  ButterKnife.bind(this);
  // Registered here and unregistered in onDestroy; EventDeviceState arrives through
  // onEventMainThread.
  EventBus.getDefault().register(this);
  LocalBroadcastManager.getInstance(this).registerReceiver(bleConnectRecevier,
    BleService.getIntentFilter());

  // Device info is stored as JSON; when it is empty, fMdeviceInfo stays null and the firmware row
  // shows no version until a device-state event arrives.
  if (!TextUtils.isEmpty(UserConfig.getInstance().getDevicesInfo())) {
   fMdeviceInfo = jsonToFMdeviceInfo(UserConfig.getInstance().getDevicesInfo());
  } else {
   KLog.e(TAG, "deviceInfo为空");
  }

  mTimeArr = getResources().getStringArray(R.array.time);
  mTimeArr2 = getResources().getStringArray(R.array.time_1_24);

  // Listeners are attached in initEvent only after initView has filled the rows from stored
  // settings.
  initData();
  initView();
  initEvent();
 }

 @OnClick({2131689729, 2131689730, 2131689731, 2131689732, 2131689733, 2131689734, 2131689745})
 public void onClick(View view) {
  switch (view.getId()) {
  }
 }

 //设备连接状态的广播
 private BroadcastReceiver bleConnectRecevier = new BaseBleReceiver() {
  @Override
  public void onReceive(Context context, Intent intent) {
   super.onReceive(context, intent);
  }

  @Override
  protected void connectStatue(boolean isConnect) {
   super.connectStatue(isConnect);
   if (!isConnect) {
    finish();
   }
  }
 };

 /**
  * Fills support_settings with 0 up to TOTAL_SUPPORT_SETTINGS_NOW - 1, one entry per slot; with 22
  * this gives 0 through 21.
  */
 private void initData() {
  support_settings = new int[TOTAL_SUPPORT_SETTINGS_NOW];
  for (int i = 0; i < TOTAL_SUPPORT_SETTINGS_NOW; i++) {
   support_settings[i] = i;
  }
 }

 @Override
 protected void onResume() {
  super.onResume();
 }

 private void initView() {
  // Must exist before controlUI runs below.
  mLoadingDialog = new LoadingDialog(this);

  setLeftBackTo();
  setTitleText(getString(R.string.band_set));   //手环设置
  isShowLinear = getIntent().getBooleanExtra("isShow", false);
  KLog.e(TAG, "isShowLinear--" + isShowLinear);
  // Shows the rows if supported settings are stored; otherwise swaps to the loading dialog.
  controlUI(STATE_HAS_GET19);

  // 16dp converted to pixels for the screen density; used as the message margin of the time-period
  // row, whose right arrow is hidden.
  int rightMargin = Util.dip2px(this, 16.0F);
  mTimePeriod.setRightImagVisible(false);

  mTimePeriod.setTitleMsgRightMargin(rightMargin);

  // One tag per entry of heart_rate_guide_types. A tag's position is used as the heart-guide type,
  // so entries 0 to 3 must line up with the zones in getRemindInterval.
  mTagLayout.setAdapter(new TagAdapter<String>(getArray(R.array.heart_rate_guide_types)) {
   @Override
   public View getView(FlowLayout parent, int position, String o) {
    // Each tag is inflated from tag_tv_layout and cast to TextView, so that layout's root must be
    // a TextView.
    TextView tv = (TextView) View.inflate(DeviceSettingActivity.this, R.layout.tag_tv_layout, null);
    tv.setText(o);
    return tv;
   }
  });
 }

 private void initEvent() {
  /**
   * 心率报警总开关
   */
  mHeartRateGuide.setOnSwitchChangedListener(new SwitchItme.OnSwitchChangedListener() {
   @Override
   public void onSwitchChanged(boolean isOn) {
    // The new state is saved first so that setHeartRateGuide and writeHeartRiminder both read it;
    // turning the alert off also collapses the tag row and the picker.
    UserConfig.getInstance().setHeartGuide(isOn);
    UserConfig.getInstance().save();
    if (!isOn) {
     mTagLayout.setVisibility(View.GONE);
     mHeartRateIntervalPicker.setVisibility(View.GONE);
    }
    setHeartRateGuide();

    // The band receives the switch state even when it is off, together with the stored bounds.
    writeHeartRiminder();
   }
  });
  mSetRemindZone.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    // Taps do nothing while the alert is off.
    if (UserConfig.getInstance().isHeartGuide()) {
     int startIndex = mHeartRateIntervalPicker.getStartTimeCurrPosition();
     int endIndex = mHeartRateIntervalPicker.getEndTimeCurrentPosition();
     // Picker indices become bpm by adding the two offsets: startIndex 55 and endIndex 64 give 95
     // and 114.
     int start = HEART_GUIDE_LEFT_START + startIndex;
     int end = HEART_GUIDE_RIGHT_START + endIndex;
     // Reversed ranges are rejected first, then ranges narrower than 10 bpm: 95 to 104 is refused,
     // while 95 to 105 is accepted.
     if (start > end) {
      Toast.makeText(DeviceSettingActivity.this,
        getString(R.string.invalid_interval),
        Toast.LENGTH_SHORT).show();
     } else if (end - start < 10) {
      Toast.makeText(DeviceSettingActivity.this,
        getString(R.string.invalid_data_heart_guide),
        Toast.LENGTH_SHORT).show();
     } else {

      // The row toggles the picker: a tap while it is open saves the chosen range and closes it,
      // and a tap while it is closed opens it.
      if (mHeartRateIntervalPicker.getVisibility() == View.VISIBLE) {
       mHeartRateIntervalPicker.setVisibility(View.GONE);
       mTagLayout.setVisibility(View.GONE);
       UserConfig.getInstance().setHeart_guide_start(HEART_GUIDE_LEFT_START + startIndex);
       UserConfig.getInstance().setHeart_guide_end(HEART_GUIDE_RIGHT_START + endIndex);
       UserConfig.getInstance().save();

       Log.e("devset",
         "当前心率报警类型为:" + isWhatRemindType(UserConfig.getInstance().getHeart_guide_start(),
           UserConfig.getInstance().getHeart_guide_end()));
       // The type is recomputed from the saved pair. For age 30, 95 to 114 gives type 0, while 96
       // to 114 gives -1, which marks a custom range.
       UserConfig.getInstance().setHeart_guide_type(
         isWhatRemindType(UserConfig.getInstance().getHeart_guide_start(),
           UserConfig.getInstance().getHeart_guide_end()));
       UserConfig.getInstance().save();
       writeHeartRiminder();
      } else {
       mHeartRateIntervalPicker.setVisibility(View.VISIBLE);
       mTagLayout.setVisibility(View.VISIBLE);
       mHeartRateIntervalPicker.setStartCurrPosition(startIndex);
       mHeartRateIntervalPicker.setEndCurrPosition(endIndex);
       // Runs from a posted message after the picker is made visible, and scrolls the page by the
       // picker's height to bring it into view.
       mHeartRateIntervalPicker.postDelayed(new Runnable() {
        @Override
        public void run() {
         mTotalScrl.smoothScrollBy(0, mHeartRateIntervalPicker.getHeight());
        }
       }, 0);
      }
      // Refreshes the switch, zone text, tags and picker from the saved values; in the opening
      // branch nothing new has been saved.
      setHeartRateGuide();
     }
    }
   }
  });

  mTagLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
   @Override
   public void onSelected(Set<Integer> selectPosSet) {
    // Each selected position is taken as the zone type, and its bounds are computed from age and
    // saved; if several are selected, the last one visited is what remains saved.
    for (Integer integer : selectPosSet) {
     Log.e(TAG, "被选中tag--" + getArray(R.array.heart_rate_guide_types)[integer]);
     UserConfig.getInstance().setHeart_guide_type(integer);
     // getRemindInterval reads the type that was just set, so setHeart_guide_type must come before
     // this call.
     int[] interval = getRemindInterval();
     UserConfig.getInstance().setHeart_guide_start(interval[0]);
     UserConfig.getInstance().setHeart_guide_end(interval[1]);
     Log.e(TAG, "选tag时的心率区间--" + interval[0] + "/" + interval[1]);
     UserConfig.getInstance().save();
    }
    setHeartRateGuide();
    writeHeartRiminder();
   }
  });

  mHeartRateIntervalPicker.setOnScrollChangeListener(new TimeIntervalView.OnScrollChangeListener() {
   @Override
   public void onScroll(int start, int end) {
   }

   @Override
   public void onEnd(int startIndex, int endIndex) {
    //因为左边刻度是40
    int start = HEART_GUIDE_LEFT_START + startIndex;
    int end = HEART_GUIDE_RIGHT_START + endIndex;
    //区间无效或上下限相差不足10时不处理
    if (start > end || end - start < 10) {
     return;
    }
    // Storing the type before the check lets setTagLayout clear all tags when the drag leaves a
    // zone.
    UserConfig.getInstance().setHeart_guide_type(isWhatRemindType(start, end));
    UserConfig.getInstance().save();
    if (UserConfig.getInstance().getHeart_guide_type() != -1) {
     UserConfig.getInstance().setHeart_guide_start(start);
     UserConfig.getInstance().setHeart_guide_end(end);
     UserConfig.getInstance().save();
     writeHeartRiminder();
    }


    // After a zone match, that zone's tag is checked; after a custom drag, all tags are cleared
    // and the zone text keeps showing the saved bounds.
    setTagLayout();
    setHeartRemindZone();
   }
  });

  mVibration.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    Intent intent = new Intent(DeviceSettingActivity.this, VibrationSettingActivity.class);
    startActivity(intent);
   }
  });

  mSettingsI6hrLanguage.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    Intent intent = new Intent(DeviceSettingActivity.this, LanguageSwitchActivity.class);
    // The language screen gets the model and its current language code; the result comes back in
    // onActivityResult under LANGUAGE_SWITCH_REQUEST.
    intent.putExtra("model", mModel);
    intent.putExtra("type", Utils.getLanguageType(mModel));
    startActivityForResult(intent, LANGUAGE_SWITCH_REQUEST);
   }
  });

  mAutoSleep.setOnSwitchChangedListener(new SwitchItme.OnSwitchChangedListener() {
   @Override
   public void onSwitchChanged(boolean isOn) {
    // Like the other simple switches, this saves its flag and then resends the full flag block,
    // which wristDataToDevice rebuilds from UserConfig each time.
    UserConfig.getInstance().setAutoSleep(isOn);
    UserConfig.getInstance().save();
    wristDataToDevice(isFormat);
   }
  });

  mAutoHr.setOnSwitchChangedListener(new SwitchItme.OnSwitchChangedListener() {
   @Override
   public void onSwitchChanged(boolean isOn) {
    UserConfig.getInstance().setAutoHr(isOn);
    UserConfig.getInstance().save();
    wristDataToDevice(isFormat);
   }
  });

  mGestures.setOnSwitchChangedListener(new SwitchItme.OnSwitchChangedListener() {
   @Override
   public void onSwitchChanged(boolean isOn) {
    // Turning gestures off disables the time-period row and closes its picker; turning them on
    // only makes the row clickable again.
    if (isOn) {
     mTimePeriod.setClickable(true);
    } else {
     mTimePeriod.setClickable(false);
     mTimeIntervalPickerForGs.setVisibility(View.GONE);
    }
    UserConfig.getInstance().setGesture(isOn);
    UserConfig.getInstance().save();
    setTimePeroid();
    wristDataToDevice(isFormat);
   }
  });

  mTimePeriod.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    // The period row reacts only while gestures are on.
    if (UserConfig.getInstance().isGesture()) {
     int startIndex = mTimeIntervalPickerForGs.getStartTimeCurrPosition();
     int endIndex = mTimeIntervalPickerForGs.getEndTimeCurrentPosition();
     // With the picker open, a tap saves both indices and sends them; with it closed, a tap opens
     // it and scrolls it into view.
     if (mTimeIntervalPickerForGs.getVisibility() == View.VISIBLE) {
      mTimeIntervalPickerForGs.setVisibility(View.GONE);

      // Indices are stored, not times; setTimePeroid turns them back into labels through mTimeArr
      // and mTimeArr2.
      UserConfig.getInstance().setGs_bl_startTime(startIndex);
      UserConfig.getInstance().setGs_bl_endTime(endIndex);
      UserConfig.getInstance().save();
      wristDataToDevice(isFormat);
     } else {
      mTimeIntervalPickerForGs.setVisibility(View.VISIBLE);
      mTimeIntervalPickerForGs.setStartCurrPosition(startIndex);
      mTimeIntervalPickerForGs.setEndCurrPosition(endIndex);
      handler.postDelayed(new Runnable() {
       @Override
       public void run() {
        mTotalScrl.smoothScrollBy(0, mTimeIntervalPickerForGs.getHeight());
       }
      }, 0);
     }
     setTimePeroid();
    }
   }
  });

  mBreathLight.setOnSwitchChangedListener(new SwitchItme.OnSwitchChangedListener() {
   @Override
   public void onSwitchChanged(boolean isOn) {
    UserConfig.getInstance().setLight(isOn);
    UserConfig.getInstance().save();
    wristDataToDevice(isFormat);
   }
  });

  mTimeFormat.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    // Flips between 24-hour and 12-hour, saves, refreshes the label and resends.
    UserConfig.getInstance().setIs24Hours(!UserConfig.getInstance().isIs24Hours());
    UserConfig.getInstance().save();
    setTimeFormat();
    wristDataToDevice(isFormat);
   }
  });

  mDateFormat.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    // The date format cycles between 0 and 1, and any value other than 0 becomes 0.
    if (UserConfig.getInstance().getDateFormat() == 0) {
     UserConfig.getInstance().setDateFormat(1);
    } else {
     UserConfig.getInstance().setDateFormat(0);
    }
    UserConfig.getInstance().save();
    setDateFormat();
    wristDataToDevice(isFormat);
   }
  });

  mUnitOfMeasurement.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    UserConfig.getInstance().setEnglishUnit(!UserConfig.getInstance().isEnglishUnit());
    UserConfig.getInstance().save();
    setUnitOfMeasurement();
    wristDataToDevice(isFormat);
   }
  });

  mTemperatureSwitch.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    // The temperature unit reaches the band through the weather update rather than through the
    // flag block.
    UserConfig.getInstance().setCentigrade(!UserConfig.getInstance().getCentigrade());
    UserConfig.getInstance().save();
    setI6Temperture();
    Util.setWeatherToWristband(DeviceSettingActivity.this, true);
   }
  });

  mBackgroundColor.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    // Flips the inverse-colour flag; setBackgroundColor then shows black when it is not inverted
    // and white when it is.
    UserConfig.getInstance().setIsInverseColor(!UserConfig.getInstance().isInverseColor());
    UserConfig.getInstance().save();
    setBackgroundColor();
    wristDataToDevice(isFormat);
   }
  });

  mFirmwearUpgrade.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    UI.startHardwareActivity(DeviceSettingActivity.this);
   }
  });

  mBackLight.setOnClickListener(
    new View.OnClickListener() {
     @Override
     public void onClick(View v) {
      // Same open-or-save pattern as the other pickers: closing saves the start and end indices
      // plus a ready-made "start - end" label, and that label is what setBackLight displays.
      if (mTimeIntervalPicker.getVisibility() == View.VISIBLE) {
       mTimeIntervalPicker.setVisibility(View.GONE);

       int startIndex = mTimeIntervalPicker.getStartTimeCurrPosition();
       int endIndex = mTimeIntervalPicker.getEndTimeCurrentPosition();
       // Start labels come from mTimeArr and end labels from mTimeArr2, so each index must fall
       // within its own array.
       String startStr = mTimeArr[startIndex];
       String endStr = mTimeArr2[endIndex];
       UserConfig.getInstance().setBackLightStartTime(startIndex);
       UserConfig.getInstance().setBackLightEndTime(endIndex);
       UserConfig.getInstance().setBackLightTime(startStr + " - " + endStr);
       UserConfig.getInstance().save();

       wristDataToDevice(isFormat);
      } else {
       mTimeIntervalPicker.setVisibility(View.VISIBLE);
       // Posted so the scroll runs after the picker has been made visible.
       handler.post(new Runnable() {
        @Override
        public void run() {
         mTotalScrl.smoothScrollBy(0, mTimeIntervalPicker.getHeight());
        }
       });
      }
      setBackLight();
     }
    }
  );
 }

 /**
  * Sends the alert switch, the upper bound and then the lower bound, in that order.
  */
 private void writeHeartRiminder() {
  //心率报警设置写入手环
  WristBandDevice.getInstance().writeHeartReminder(UserConfig.getInstance().isHeartGuide(),
    UserConfig.getInstance().getHeart_guide_end(),
    UserConfig.getInstance().getHeart_guide_start());
 }

 /**
  * Maps the stored type to a bpm pair from a maximum rate of 220 minus age. For age 30 (maximum
  * 190) the zones are 95-114, 115-133, 134-152 and 153-171; each later zone starts one above the
  * previous upper bound, so zones do not overlap. An unknown age (0), type -1 or any type above 3
  * gives 0-0.
  */
 private int[] getRemindInterval() {
  //用户年龄
  int[] interval;
  int age = NewUtil.getBirthdayAge(userInfoBiz.getBirthdayStr());
  //上次设置的心率报警类型
  int type = UserConfig.getInstance().getHeart_guide_type();
  if (age != 0 && type != -1) {
   switch (type) {
    case 0:
     interval =
       new int[] { (int) Math.round(0.5 * (220 - age)), (int) Math.round(0.6 * (220 - age)) };
     break;
    case 1:
     interval = new int[] { (int) Math.round(0.6 * (220 - age)) + 1, (int) Math.round(
       0.7 * (220 - age)) };
     break;
    case 2:
     interval = new int[] { (int) Math.round(0.7 * (220 - age)) + 1, (int) Math.round(
       0.8 * (220 - age)) };
     break;
    case 3:
     interval = new int[] { (int) Math.round(0.8 * (220 - age)) + 1, (int) Math.round(
       0.9 * (220 - age)) };
     break;
    default:
     interval = new int[] { 0, 0 };
     break;
   }
  } else {
   Log.e("devset", "age=" + age + " remind_type" + type);
   interval = new int[] { 0, 0 };
  }

  return interval;
 }

 /**
  * Reverse of getRemindInterval: loads the profile for the current UID, recomputes the four age
  * zones and returns the zone whose bounds equal start and end exactly. It returns -1 for no
  * match, an unknown age or no profile. Age here comes from the stored profile, while
  * getRemindInterval takes it from UserInfoBiz.
  */
 private int isWhatRemindType(int start, int end) {
  List<TB_UserProfile> users =
    DataSupport.where("uid=?", "" + UserConfig.getInstance().getNewUID())
      .find(TB_UserProfile.class);
  int remind_type;
  if (users != null && users.size() != 0) {
   TB_UserProfile user = users.get(0);
   int age = NewUtil.getBirthdayAge(user.getBirthday());
   Log.e(TAG, "age:" + age);
   if (age == 0) {
    remind_type = -1;
   } else if (Math.round(0.5 * (220 - age)) == start && Math.round(0.6 * (220 - age)) == end) {
    remind_type = 0;
   } else if (Math.round(0.6 * (220 - age)) + 1 == start && Math.round(0.7 * (220 - age))
     == end) {
    remind_type = 1;
   } else if (Math.round(0.7 * (220 - age)) + 1 == start && Math.round(0.8 * (220 - age))
     == end) {
    remind_type = 2;
   } else if (Math.round(0.8 * (220 - age)) + 1 == start && Math.round(0.9 * (220 - age))
     == end) {
    remind_type = 3;
   } else {
    remind_type = -1;
   }
  } else {
   Log.e(TAG, "users为空 或 users大小为0");
   remind_type = -1;
  }
  return remind_type;
 }

 /**
  * Picker offsets: index 0 of the lower picker is 40 bpm and index 0 of the upper picker is 50
  * bpm. setHeartGuidePicker subtracts these offsets and the listeners add them back.
  */
 private static int HEART_GUIDE_LEFT_START = 40;
 private static int HEART_GUIDE_LEFT_END = 190;
 private static int HEART_GUIDE_RIGHT_START = 50;
 private static int HEART_GUIDE_RIGHT_END = 200;

  @Override
  protected void onDestroy() {
    if (mLoadingDialog != null) {
      mLoadingDialog.dismiss();
    }
    // On leaving, the type is recomputed from the saved bounds so that the stored type matches
    // them, including after a custom range was saved.
    UserConfig.getInstance()
            .setHeart_guide_type(isWhatRemindType(UserConfig.getInstance().getHeart_guide_start(),
                    UserConfig.getInstance().getHeart_guide_end()));
    UserConfig.getInstance().save();
    EventBus.getDefault().unregister(this);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(bleConnectRecevier);
    super.onDestroy();
  }

  /**
   * EventBus delivers this on the main thread because of its method name. It re-runs controlUI and
   * re-reads device info, so the model and firmware version follow the band's latest state.
   */
  public void onEventMainThread(EventDeviceState event) {
    controlUI(STATE_HAS_GET19);
    KLog.d(TAG, "收到设备状态的事件");
    fMdeviceInfo = jsonToFMdeviceInfo(UserConfig.getInstance().getDevicesInfo());
    if (fMdeviceInfo != null) {
      mModel = fMdeviceInfo.getModel();
      mFirmwearUpgrade.setMessageText(fMdeviceInfo.getSwversion());
    }
  }

  /**
   * Request code matched in onActivityResult.
   */
  private int LANGUAGE_SWITCH_REQUEST = 27;

  /**
   * Parses the stored JSON into FMdeviceInfo with a new Gson instance; the callers that use the
   * result check it for null first.
   */
  private FMdeviceInfo jsonToFMdeviceInfo(String jsonString) {
    Gson gson = new Gson();
    return gson.fromJson(jsonString, FMdeviceInfo.class);
  }

  //当前版本共有22个设置项
  private static int TOTAL_SUPPORT_SETTINGS_NOW = 22;

  /**
   * Reads the supported setting codes from the stored JSON; a missing record or an empty list
   * switches to the loading state instead. Each known code shows its row, code 13 shows the alert
   * switch, zone row and tip together, and codes without a case, such as 8, show nothing.
   */
  private void setDeviceStateVisvible(String model) {
    TB_DeviceSettings tb_deviceSettings = DeviceSettingsBiz.getInstance().queryDevSettings();
    if (tb_deviceSettings == null) {
      //如果数据库中没有要显示的功能控件 要说明手环没有收到数据 UI显示等待的loadingdialog
      Log.e(TAG, "tb_deviceSettings==null!!!!");
      // The not-received branch of controlUI only shows the dialog and does not call back into
      // this method.
      controlUI(STATE_HAS_NOT_GET19);
      return;
    }
    Gson gson = new Gson();
    // TypeToken keeps the generic list type, so Gson builds SettingBean items rather than maps.
    List<DeviceSettingsDownCode.DataBean.SettingBean> dev_settings =
      gson.fromJson(tb_deviceSettings.getSetting(),
        new TypeToken<List<DeviceSettingsDownCode.DataBean.SettingBean>>() {
        }.getType());

    if (dev_settings == null || dev_settings.size() == 0) {
      controlUI(STATE_HAS_NOT_GET19);
      return;
    }

    for (DeviceSettingsDownCode.DataBean.SettingBean setting : dev_settings) {
      Log.e(TAG, "发现设备支持类型--" + setting.getType());
      switch (setting.getType()) {
        case 0:
          mBreathLight.setVisibility(View.VISIBLE);
          break;
        case 1:
          mGestures.setVisibility(View.VISIBLE);
          break;
        case 2:
          mUnitOfMeasurement.setVisibility(View.VISIBLE);
          break;
        case 3:
          mTimeFormat.setVisibility(View.VISIBLE);
          break;
        case 4:
          mAutoSleep.setVisibility(View.VISIBLE);
          break;
        case 5:
          mBackLight.setVisibility(View.VISIBLE);
          break;
        case 6:
          mBackgroundColor.setVisibility(View.VISIBLE);
          break;
        case 7:
          mSettingsI6hrLanguage.setVisibility(View.VISIBLE);
          break;
        case 9:
          mDateFormat.setVisibility(View.VISIBLE);
          break;
        case 10:
          mTimePeriod.setVisibility(View.VISIBLE);
          break;
        case 11:
          mAutoHr.setVisibility(View.VISIBLE);
          break;
        case 12:
          mVibration.setVisibility(View.VISIBLE);
          break;
        case 13:
          mHeartRateGuide.setVisibility(View.VISIBLE);
          mSetRemindZone.setVisibility(View.VISIBLE);
          mHeartGuideTip.setVisibility(View.VISIBLE);
          break;
        case 14:
          mTemperatureSwitch.setVisibility(View.VISIBLE);
          break;
        case 20:
          mFirmwearUpgrade.setVisibility(View.VISIBLE);
          break;
      }
    }

    // Messages are filled only after visibility is set, because most setters skip rows that are
    // not visible.
    setItemRightMsg();
  }

  /**
   * Adds a 30dp top margin, converted to pixels, to the auto-sleep row.
   */
  private void setGestureMarginTop() {
    ViewGroup.MarginLayoutParams params =
      (ViewGroup.MarginLayoutParams) mAutoSleep.getLayoutParams();
    params.topMargin = Utils.dip2px(this, 30.0F);
    mAutoSleep.setLayoutParams(params);
  }

  private void setItemRightMsg() {
    setI6Message();
    setI6Temperture();
    setBackgroundColor();
    setBreathLight();
    setAutoSleep();
    setGestures();
    setFirmwearUpgrade();
    setTimeFormat();
    setUnitOfMeasurement();
    setDateFormat();
    setBackLight();
    setAutoHr();
    setHeartRateGuide();
  }

  /**
   * Filled by initData with one index per setting slot.
   */
  private int[] support_settings;

  /**
   * Builds one flag map keyed 0 to 9 from UserConfig and passes it, with the backlight range
   * indices, language code, date format and raise-wrist range indices, to WristBandDevice, which
   * returns the bytes. Those bytes are queued as a single WriteOneDataTask on the background
   * manager.
   */
  private void wristDataToDevice(boolean isFormat) {
    SparseBooleanArray array = new SparseBooleanArray();
    byte[] data;
    array.put(0, UserConfig.getInstance().isLight());
    array.put(1, UserConfig.getInstance().isGesture());
    array.put(2, UserConfig.getInstance().isEnglishUnit());
    array.put(3, UserConfig.getInstance().isIs24Hours());
    array.put(4, UserConfig.getInstance().isAutoSleep());
    array.put(5, UserConfig.getInstance().isInverseColor());
    array.put(6, UserConfig.getInstance().isEnglish());
    array.put(7, UserConfig.getInstance().isDisconnectTip());
    // Key 8 is added only when isFormat is true; otherwise it is absent, which SparseBooleanArray
    // reads as false.
    if (isFormat) {
      array.put(8, true);
    }
    array.put(9, UserConfig.getInstance().isAutoHr());
    // The language code is derived from the model, the same way setI6Message does it.
    int languageType = Utils.getLanguageType(mModel);
    data = WristBandDevice.getInstance().setWristBandGestureAndLight(array,
      UserConfig.getInstance().getBackLightStartTime(),
      UserConfig.getInstance().getBackLightEndTime(), languageType,
      UserConfig.getInstance().getDateFormat(), UserConfig.getInstance().getGs_bl_startTime(),
      UserConfig.getInstance().getGs_bl_endTime());
    WriteOneDataTask task =
      new WriteOneDataTask(this, data);
    NewAgreementBackgroundThreadManager.getInstance().addTask(task);
  }

  public void controlUI(int state) {
    if (state == STATE_HAS_NOT_GET19) {
      mTotalScrl.setVisibility(View.GONE);
      // There is no null check here, so mLoadingDialog must exist before this state is requested.
      mLoadingDialog.show();
    } else if (state == STATE_HAS_GET19) {
      if (mLoadingDialog != null) {
        mLoadingDialog.dismiss();
      }
      mTotalScrl.setVisibility(View.VISIBLE);
      //根据设备型号显示支持的设置项
      if (!TextUtils.isEmpty(UserConfig.getInstance().getDeviceModel())) {
        mModel = UserConfig.getInstance().getDeviceModel();
        KLog.e(TAG, "model==" + mModel);
        setDeviceStateVisvible(mModel);
      } else {
        KLog.e(TAG, "model空了，注意！！");
      }
    }
  }

  private void setI6Message() {
    // The label follows the language code derived from the model: 0 and 1 map to English and
    // Chinese, 255 uses the language_simple string, and any unlisted code falls back to English.
    if (mSettingsI6hrLanguage.getVisibility() == View.VISIBLE) {
      int languageType = Utils.getLanguageType(mModel);
      if (languageType == 0) {
        mSettingsI6hrLanguage.setMessageText(getString(R.string.language_english));
      } else if (languageType == 1) {
        mSettingsI6hrLanguage.setMessageText(getString(R.string.language_chinese));
      } else if (languageType == 255) {
        mSettingsI6hrLanguage.setMessageText(getString(R.string.language_simple));
      } else if (languageType == 2) {
        // 2 代表意大利语
        mSettingsI6hrLanguage.setMessageText(getString(R.string.language_italian));
      } else if (languageType == 3) {
        // 3 代表日语
        mSettingsI6hrLanguage.setMessageText(getString(R.string.language_japan));
      } else if (languageType == 4) {
        // 4 代表法语
        mSettingsI6hrLanguage.setMessageText(getString(R.string.language_french));
      } else if (languageType == 5) {
        // 5 代表德语
        mSettingsI6hrLanguage.setMessageText(getString(R.string.language_german));
      } else if (languageType == 6) {
        // 6 代表葡萄牙语
        mSettingsI6hrLanguage.setMessageText(getString(R.string.language_portuguese));
      } else if (languageType == 7) {
        // 7 代表西班牙语
        mSettingsI6hrLanguage.setMessageText(getString(R.string.language_spanish));
      } else if (languageType == 8) {
        // 8 代表俄语
        mSettingsI6hrLanguage.setMessageText(getString(R.string.language_russian));
      } else if (languageType == 9) {
        // 9 代表韩语
        mSettingsI6hrLanguage.setMessageText(getString(R.string.language_korean));
      } else if (languageType == 10) {
        // 10 代表阿拉伯语
        mSettingsI6hrLanguage.setMessageText(getString(R.string.language_arabic));
      } else if (languageType == 11) {
        // 11 代表越语
        mSettingsI6hrLanguage.setMessageText(getString(R.string.language_vietnamese));
      } else {
        mSettingsI6hrLanguage.setMessageText(getString(R.string.language_english));
      }
    }
  }

  private void setI6Temperture() {
    if (mTemperatureSwitch.getVisibility() == View.VISIBLE) {
      boolean isCentigrade = UserConfig.getInstance().getCentigrade();
      if (isCentigrade) {
        mTemperatureSwitch.setMessageText(getString(R.string.i6_centigrade));
      } else {
        mTemperatureSwitch.setMessageText(getString(R.string.i6_fahrenheit));
      }
    }
  }

  private void setBackgroundColor() {
    if (mBackgroundColor.getVisibility() == View.VISIBLE) {
      if (!UserConfig.getInstance().isInverseColor()) {
        mBackgroundColor.setMessageText(getString(R.string.black));
      } else {
        mBackgroundColor.setMessageText(getString(R.string.white));
      }
    }
  }

  private void setBreathLight() {
    if (mBreathLight.getVisibility() == View.VISIBLE) {
      mBreathLight.setOn(UserConfig.getInstance().isLight());
    }
  }

  private void setAutoSleep() {
    if (mAutoSleep.getVisibility() == View.VISIBLE) {
      mAutoSleep.setOn(UserConfig.getInstance().isAutoSleep());
    }
  }

  /**
   * Besides setting the switch, this seeds the raise-wrist picker from the saved indices when
   * gestures are on, or closes it and disables the period row when they are off; setTimePeroid
   * runs even if the gestures row is hidden.
   */
  private void setGestures() {
    if (mGestures.getVisibility() == View.VISIBLE) {
      mGestures.setOn(UserConfig.getInstance().isGesture());

      if (UserConfig.getInstance().isGesture()) {
        mTimeIntervalPickerForGs.setStartCurrPosition(UserConfig.getInstance().getGs_bl_startTime());
        mTimeIntervalPickerForGs.setEndCurrPosition(UserConfig.getInstance().getGs_bl_endTime());
      } else {
        //隐藏抬腕时间段抽屉
        mTimeIntervalPickerForGs.setVisibility(View.GONE);
        mTimePeriod.setClickable(false);
      }
    }
    setTimePeroid();
  }

  private void setTimeFormat() {
    if (mTimeFormat.getVisibility() == View.VISIBLE) {
      //12或24
      if (UserConfig.getInstance().isIs24Hours()) {
        // Both branches use the same format string, filled with "24" or "12".
        mTimeFormat.setMessageText(String.format(getResources().getString(R.string.time_format_24h), "24"));
      } else {
        mTimeFormat.setMessageText(String.format(getResources().getString(R.string.time_format_24h), "12"));
      }
    }
  }

  private void setFirmwearUpgrade() {
    // Unlike the other setters, this one is not gated on the row's visibility.
    if (fMdeviceInfo != null) {
      mFirmwearUpgrade.setMessageText(fMdeviceInfo.getSwversion());
    }
  }

  private void setUnitOfMeasurement() {
    if (mUnitOfMeasurement.getVisibility() == View.VISIBLE) {
      if (UserConfig.getInstance().isEnglishUnit()) {
        mUnitOfMeasurement.setMessageText(getResources().getString(R.string.unit_english));
      } else {
        mUnitOfMeasurement.setMessageText(getResources().getString(R.string.unit_not_english));
      }
    }
  }

  public void setDateFormat() {
    if (mDateFormat.getVisibility() == View.VISIBLE) {
      // Values other than 0 and 1 leave the text unchanged.
      if (UserConfig.getInstance().getDateFormat() == 0) {
        mDateFormat.setMessageText(getString(R.string.date_format_month));
      } else if (UserConfig.getInstance().getDateFormat() == 1) {
        mDateFormat.setMessageText(getString(R.string.date_format_day));
      }
    }
  }

  public void setBackLight() {
    if (mBackLight.getVisibility() == View.VISIBLE) {
      // Picker positions are restored from the saved indices, so reopening the picker starts at
      // the saved range.
      setTimeIntervalPicker();
      mBackLight.setMessageText(UserConfig.getInstance().getBackLightTime());
    }
  }

  public void setTimeIntervalPicker() {
    mTimeIntervalPicker.setStartCurrPosition(UserConfig.getInstance().getBackLightStartTime());
    mTimeIntervalPicker.setEndCurrPosition(UserConfig.getInstance().getBackLightEndTime());
  }

  public void setAutoHr() {
    if (mAutoHr.getVisibility() == View.VISIBLE) {
      mAutoHr.setOn(UserConfig.getInstance().isAutoHr());
    }
  }

  /**
   * The switch is always set; the zone text, tags and picker are refreshed only while the alert
   * row is visible.
   */
  public void setHeartRateGuide() {
    setHeartGuideSwitch();
    if (mHeartRateGuide.getVisibility() == View.VISIBLE) {
      setHeartRemindZone();
      setTagLayout();
      setHeartGuidePicker();
    }
  }

  public void setHeartGuideSwitch() {
    mHeartRateGuide.setOn(UserConfig.getInstance().isHeartGuide());
  }

  public void setHeartGuidePicker() {
    // Reverses the listeners' offsets: stored bounds of 95 and 114 become positions 55 and 64.
    mHeartRateIntervalPicker.setStartCurrPosition(UserConfig.getInstance().getHeart_guide_start() - HEART_GUIDE_LEFT_START);
    mHeartRateIntervalPicker.setEndCurrPosition(UserConfig.getInstance().getHeart_guide_end() - HEART_GUIDE_RIGHT_START);
  }

  public void setHeartRemindZone() {
    //0-0说明没设置过 根据年龄设区间
    //取出start-end之间的区间 判断是几号按钮 全取不出来 说明用户自定义
    if (UserConfig.getInstance().getHeart_guide_start() == 0
      && UserConfig.getInstance().getHeart_guide_end() == 0){
      int[] interval = getRemindInterval();
      mSetRemindZone.setMessageText(interval[0] + " - " + interval[1]);

      UserConfig.getInstance().setHeart_guide_start(interval[0]);
      UserConfig.getInstance().setHeart_guide_end(interval[1]);
      UserConfig.getInstance().save();
    } else if (UserConfig.getInstance().getHeart_guide_type() == -1) {
      mSetRemindZone.setMessageText(UserConfig.getInstance().getHeart_guide_start() + " - " +
        UserConfig.getInstance().getHeart_guide_end());
    } else {
      int[] interval = getRemindInterval();
      mSetRemindZone.setMessageText(interval[0] + " - " + interval[1]);

      UserConfig.getInstance().setHeart_guide_start(interval[0]);
      UserConfig.getInstance().setHeart_guide_end(interval[1]);
      UserConfig.getInstance().save();
    }

    KLog.e(TAG,
      "心率提醒区间:" + UserConfig.getInstance().getHeart_guide_start() + "/" + UserConfig.getInstance()
        .getHeart_guide_end());

    //总开关开着时
    if (UserConfig.getInstance().isHeartGuide()) {
      // 0476E6
      mSetRemindZone.setMsgColor(Color.parseColor("#0476E6"));
      mSetRemindZone.setClickable(true);
      mSetRemindZone.setVisibility(View.VISIBLE);
    } else {
      // B4B4B4
      mSetRemindZone.setMsgColor(Color.parseColor("#B4B4B4"));
      mSetRemindZone.setClickable(false);
      mSetRemindZone.setVisibility(View.GONE);
    }
  }

  public void setTagLayout() {
    //如果是自定义就取消tag的选择
    if (UserConfig.getInstance().getHeart_guide_type() == -1) {
      mTagLayout.controlAllTagCheckState(false);
    } else {
      //获取选中tag 置为选中状态
      mTagLayout.post(new Runnable() {
        @Override
        public void run() {
          ((TagView) mTagLayout.getChildAt(UserConfig.getInstance().getHeart_guide_type()))
            .setChecked(true);
        }
      });
    }
  }

  public void setTimePeroid() {
    //抬腕提醒时间
    mTimePeriod.setMessageText(
      mTimeArr[UserConfig.getInstance().getGs_bl_startTime()] + " - " + mTimeArr2[UserConfig.getInstance().getGs_bl_endTime()]);
    KLog.e(TAG,
      UserConfig.getInstance().getGs_bl_startTime() + "/" + UserConfig.getInstance().getGs_bl_endTime());

    //总开关开着时
    if (UserConfig.getInstance().isGesture()) {
      // 0476E6
      mTimePeriod.setMsgColor(Color.parseColor("#0476E6"));
    } else {
      // B4B4B4
      mTimePeriod.setMsgColor(Color.parseColor("#B4B4B4"));
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only an OK result from the language screen with data is handled; "language_type" defaults to
    // -1 when missing, and that value is saved as well.
    if (requestCode == LANGUAGE_SWITCH_REQUEST && resultCode == RESULT_OK && data != null) {
      int type = data.getIntExtra("language_type", -1);
      Log.e("devset--选中语言", "" + type);
      UserConfig.getInstance().setChooseLanguage(true);
      UserConfig.getInstance().setLanguageType(type);
      UserConfig.getInstance().save();
      setI6Message();
      // The new language reaches the band through the flag block.
      wristDataToDevice(isFormat);
    }
  }
}
