/*
 * Binds the device-settings fragment's views to its fields through ButterKnife and wires ten
 * clickable views to two handlers. to_set_iv, unbind_btn, reconnect_btn and unbind_bottom_btn go
 * to onClick. The six rows add_sprot_rl, camera_rl, schedule_rl, sedentary_rl, msg_push_rl and
 * contacts_rl go to toSet. The constructor does all lookups once against an inflated layout and
 * keeps each clickable view in a field of this class. unbind then clears the fragment's fields and
 * detaches those listeners. The two calls must run in that order, and unbind only once.
 */
package com.galnelor.zeroner_pro.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.activity.TitleBar;

public class DeviceSettingFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets this to null and uses that null to reject a second call.
   */
  private DeviceSettingFragment target;

  /**
   * This field and the nine view fields below it keep the clickable views in this object only so
   * unbind can clear their listeners. Each one pairs with one setOnClickListener call in the
   * constructor.
   */
  private View view2131689945;

  private View view2131689946;

  private View view2131689898;

  private View view2131689890;

  private View view2131689709;

  private View view2131689891;

  private View view2131689892;

  private View view2131689893;

  private View view2131689897;

  private View view2131689889;

  /**
   * Must run on the UI thread after source holds the inflated layout. Every lookup is required. If
   * the layout lacks any id, or holds a view of a class other than the one stated, ButterKnife
   * throws, and the quoted text names the field.
   */
  @UiThread
  public DeviceSettingFragment_ViewBinding(final DeviceSettingFragment target, View source) {
    this.target = target;

    View view;
    target.mSetFrgTitleBar = Utils.findRequiredViewAsType(source, R.id.set_frg_title_bar, "field 'mSetFrgTitleBar'", TitleBar.class);
    target.mBracelIv = Utils.findRequiredViewAsType(source, R.id.bracel_iv, "field 'mBracelIv'", ImageView.class);
    target.mBandNameTv = Utils.findRequiredViewAsType(source, R.id.band_name_tv, "field 'mBandNameTv'", TextView.class);
    target.mDotIv = Utils.findRequiredViewAsType(source, R.id.dot_iv, "field 'mDotIv'", ImageView.class);
    target.mConnectStateTv = Utils.findRequiredViewAsType(source, R.id.connect_state_tv, "field 'mConnectStateTv'", TextView.class);
    target.mBatteryIv = Utils.findRequiredViewAsType(source, R.id.battery_iv, "field 'mBatteryIv'", ImageView.class);
    target.mBatteryPercent = Utils.findRequiredViewAsType(source, R.id.battery_percent, "field 'mBatteryPercent'", TextView.class);
    // The icon is found as a plain View and then cast for the field. The same reference is stored
    // for unbind.
    view = Utils.findRequiredView(source, R.id.to_set_iv, "field 'mToSetIv' and method 'onClick'");
    target.mToSetIv = Utils.castView(view, R.id.to_set_iv, "field 'mToSetIv'", ImageView.class);
    view2131689945 = view;
    // The debouncing listener drops fast repeated taps, so onClick runs once per burst. onClick
    // serves four views in this class and must branch on the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unbind_btn, "field 'mUnbindBtn' and method 'onClick'");
    target.mUnbindBtn = Utils.castView(view, R.id.unbind_btn, "field 'mUnbindBtn'", TextView.class);
    view2131689946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCenterContentRl = Utils.findRequiredViewAsType(source, R.id.center_content_rl, "field 'mCenterContentRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.reconnect_btn, "field 'mReconnectBtn' and method 'onClick'");
    target.mReconnectBtn = Utils.castView(view, R.id.reconnect_btn, "field 'mReconnectBtn'", TextView.class);
    view2131689898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here the rows call toSet instead of onClick. toSet also receives the tapped view and
    // must tell the six rows apart by it.
    view = Utils.findRequiredView(source, R.id.add_sprot_rl, "field 'mAddSprotRl' and method 'toSet'");
    target.mAddSprotRl = Utils.castView(view, R.id.add_sprot_rl, "field 'mAddSprotRl'", RelativeLayout.class);
    view2131689890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSet(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_rl, "field 'mCameraRl' and method 'toSet'");
    target.mCameraRl = Utils.castView(view, R.id.camera_rl, "field 'mCameraRl'", RelativeLayout.class);
    view2131689709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSet(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.schedule_rl, "field 'mScheduleRl' and method 'toSet'");
    target.mScheduleRl = Utils.castView(view, R.id.schedule_rl, "field 'mScheduleRl'", RelativeLayout.class);
    view2131689891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSet(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sedentary_rl, "field 'mSedentaryRl' and method 'toSet'");
    target.mSedentaryRl = Utils.castView(view, R.id.sedentary_rl, "field 'mSedentaryRl'", RelativeLayout.class);
    view2131689892 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSet(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_push_rl, "field 'mMsgPushRl' and method 'toSet'");
    target.mMsgPushRl = Utils.castView(view, R.id.msg_push_rl, "field 'mMsgPushRl'", RelativeLayout.class);
    view2131689893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSet(p0);
      }
    });
    target.mSetLableRl = Utils.findRequiredViewAsType(source, R.id.set_lable_rl, "field 'mSetLableRl'", RelativeLayout.class);
    // The bottom unbind button goes back to onClick, so onClick handles both unbind buttons and
    // any shared behaviour between them lives there.
    view = Utils.findRequiredView(source, R.id.unbind_bottom_btn, "field 'mUnbindBottomBtn' and method 'onClick'");
    target.mUnbindBottomBtn = Utils.castView(view, R.id.unbind_bottom_btn, "field 'mUnbindBottomBtn'", TextView.class);
    view2131689897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mUnderHeadRl = Utils.findRequiredViewAsType(source, R.id.under_head_rl, "field 'mUnderHeadRl'", RelativeLayout.class);
    // The contacts row is the last of the six rows wired to toSet.
    view = Utils.findRequiredView(source, R.id.contacts_rl, "field 'mContactsRl' and method 'toSet'");
    target.mContactsRl = Utils.castView(view, R.id.contacts_rl, "field 'mContactsRl'", RelativeLayout.class);
    view2131689889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSet(p0);
      }
    });
    // This is the v7 support-library GridLayout, so the layout must use that widget rather than
    // the framework GridLayout, or the required cast fails.
    target.mGridLayout = Utils.findRequiredViewAsType(source, R.id.grid_layout, "field 'mGridLayout'", GridLayout.class);
    target.mFirstDevideTv = Utils.findRequiredViewAsType(source, R.id.first_devide_tv, "field 'mFirstDevideTv'", TextView.class);
    target.mSecondDevideTv = Utils.findRequiredViewAsType(source, R.id.second_devide_tv, "field 'mSecondDevideTv'", TextView.class);
    target.mDivideLineRl = Utils.findRequiredViewAsType(source, R.id.divide_line_rl, "field 'mDivideLineRl'", RelativeLayout.class);
    target.mTotalScrl = Utils.findRequiredViewAsType(source, R.id.total_scrl, "field 'mTotalScrl'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field work, so the check above rejects every later call.
    this.target = null;

    // Nulling all 25 fragment fields lets the destroyed view tree be collected while the fragment
    // lives on. Code that touches these fields after unbind sees null.
    target.mSetFrgTitleBar = null;
    target.mBracelIv = null;
    target.mBandNameTv = null;
    target.mDotIv = null;
    target.mConnectStateTv = null;
    target.mBatteryIv = null;
    target.mBatteryPercent = null;
    target.mToSetIv = null;
    target.mUnbindBtn = null;
    target.mCenterContentRl = null;
    target.mReconnectBtn = null;
    target.mAddSprotRl = null;
    target.mCameraRl = null;
    target.mScheduleRl = null;
    target.mSedentaryRl = null;
    target.mMsgPushRl = null;
    target.mSetLableRl = null;
    target.mUnbindBottomBtn = null;
    target.mUnderHeadRl = null;
    target.mContactsRl = null;
    target.mGridLayout = null;
    target.mFirstDevideTv = null;
    target.mSecondDevideTv = null;
    target.mDivideLineRl = null;
    target.mTotalScrl = null;

    // Removing each listener drops the view's reference to its anonymous listener and, through it,
    // to the fragment. Nulling the field then releases the view held by this object.
    view2131689945.setOnClickListener(null);
    view2131689945 = null;
    view2131689946.setOnClickListener(null);
    view2131689946 = null;
    view2131689898.setOnClickListener(null);
    view2131689898 = null;
    view2131689890.setOnClickListener(null);
    view2131689890 = null;
    view2131689709.setOnClickListener(null);
    view2131689709 = null;
    view2131689891.setOnClickListener(null);
    view2131689891 = null;
    view2131689892.setOnClickListener(null);
    view2131689892 = null;
    view2131689893.setOnClickListener(null);
    view2131689893 = null;
    view2131689897.setOnClickListener(null);
    view2131689897 = null;
    view2131689889.setOnClickListener(null);
    view2131689889 = null;
  }
}
