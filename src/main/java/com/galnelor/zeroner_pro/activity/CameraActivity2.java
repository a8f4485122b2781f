/*
 * Hosts a camera fragment and lets the band's selfie broadcast trigger a photo. onCreate registers
 * a broadcast receiver and queues a write that turns the band's selfie mode on. The back key
 * queues the matching write that turns it off, and onDestroy unregisters the receiver. When there
 * are two cameras, std (made with newInstance(false)) is shown first, and onLensTurnBtnClick swaps
 * between it and ffc (newInstance(true)), keeping current pointed at the fragment in the
 * container. A static flag, cleared by a timer, keeps band-triggered shots at least 5000 ms apart.
 */
package com.galnelor.zeroner_pro.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;

import butterknife.ButterKnife;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.fragment.DemoCameraFragment2;
import com.galnelor.zeroner_pro.util.StatusbarUtils;
import com.galnelor.zeroner_pro.widgets.Toast;
import com.pelmenex.android_pelmenex_ble.bluetooth.WristBandDevice;
import com.pelmenex.android_pelmenex_ble.bluetooth.task.NewAgreementBackgroundThreadManager;
import com.pelmenex.android_pelmenex_ble.bluetooth.task.WriteOneDataTask;
import com.library.KLog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 拍照功能的主界面
 */
public class CameraActivity2 extends AppCompatActivity implements DemoCameraFragment2.Contract {

  private static final String STATE_SELECTED_NAVIGATION_ITEM = "selected_navigation_item";
  private static final String STATE_LOCK_TO_LANDSCAPE = "lock_to_landscape";
  private static final String STATE_SINGLE_SHOT = "single_shot";
  /**
   * Static, so every instance of this activity shares it. Volatile because a Timer thread clears
   * it while the receiver reads and sets it.
   */
  private static volatile boolean flag = false;
  /**
   * Read once when the activity is constructed. With fewer than two cameras, initView shows no
   * fragment and leaves current null.
   */
  private boolean hasTwoCameras = (Camera.getNumberOfCameras() > 1);
  private DemoCameraFragment2 current = null;
  private DemoCameraFragment2 std = DemoCameraFragment2.newInstance(false);
  private DemoCameraFragment2 ffc = DemoCameraFragment2.newInstance(true);
  private String TAG = this.getClass().getSimpleName();
  private boolean isSelf = false;
  private boolean isLockedToLandscape=false;
  private boolean singleShot = false;
  private BroadcastReceiver mReceiver=new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      if (intent.getAction().equals("com.kunekt.healthy.ACTION_SELFIE_DATA")) {
        // With no fragment, or a fragment whose camera is not open, no shot can be taken, so the
        // user gets a toast instead.
        if (current == null || !current.isCamera()){
          Toast.makeText(CameraActivity2.this, getString(R.string.camera_no_open), android.widget.Toast.LENGTH_LONG).show();
        }else {
          // A shot runs only when the fragment is not already taking one and no band-triggered
          // shot started in the last 5000 ms. Otherwise the camera_picture toast is shown and no
          // timer is created.
          if (!current.isTakephotoFlag()&&flag==false) {
            // Each accepted broadcast creates its own Timer. Its one task clears flag 5000 ms
            // later and ends the timer's thread.
            final Timer timer = new Timer();
            TimerTask task = new TimerTask() {
              @Override public void run() {
                flag=false;
                timer.cancel();
              }
            };
            timer.schedule(task,5000);
            if (flag==false) {
              flag=true;
              current.takeSimplePicture();
            }
          }else {
            Toast.makeText(context,R.string.camera_picture, android.widget.Toast.LENGTH_SHORT).show();
          }
        }
      }
    }
  };
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mirror_setting);
    ButterKnife.bind(this);
    StatusbarUtils.hideStatusBar(this);
    initView();
    // The receiver is registered before the selfie-on write is queued, so broadcasts that follow
    // from the band's selfie mode find it in place.
    IntentFilter filter=new IntentFilter();
    filter.addAction("com.kunekt.healthy.ACTION_SELFIE_DATA");
    registerReceiver(mReceiver,filter);
    // setWristBandSelfie(true) builds the command bytes. The write is queued as a task on the
    // background manager rather than sent from this thread.
    byte[] datas=WristBandDevice.getInstance(this).setWristBandSelfie(true);
    WriteOneDataTask writeOneDataTask=new WriteOneDataTask(this,datas);
    NewAgreementBackgroundThreadManager.getInstance().addTask(writeOneDataTask);
  }

  /**
   * A fragment is shown only when there are two cameras. isSelf=false records that std is the one
   * in the container.
   */
  private void initView() {
    if (!hasTwoCameras) {
      KLog.e(TAG, "手机没有双摄像头");
    } else {
      current = std;
      isSelf=false;
      getFragmentManager().beginTransaction().replace(R.id.container, current).commit();
    }
  }
  @Override public boolean isSingleShotMode() {
    return singleShot;
  }

  @Override public void setSingleShotMode(boolean mode) {
    singleShot = mode;
  }

  /**
   * isSelf picks the fragment. commit() only schedules the replace, so the landscape lock is
   * applied in a posted Runnable that runs after the new fragment has had a chance to attach.
   */
  @Override public void onLensTurnBtnClick(View view) {
    isSelf=!isSelf;
    if (isSelf){
      current=ffc;
    }else {
      current=std;
    }

    getFragmentManager().beginTransaction().replace(R.id.container, current).commit();
    findViewById(android.R.id.content).post(new Runnable() {

      @Override public void run() {
        current.lockToLandscape(isLockedToLandscape);
      }
    });
  }

  /**
   * Only single-shot mode and the landscape lock are saved. isSelf is not saved, so a recreated
   * activity shows std again through initView.
   */
  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean(STATE_SINGLE_SHOT, isSingleShotMode());
    outState.putBoolean(STATE_LOCK_TO_LANDSCAPE, isLockedToLandscape);
  }

  /**
   * Runs after onCreate, so current is already set when there are two cameras. The null check
   * covers the single-camera case.
   */
  @Override public void onRestoreInstanceState(Bundle savedInstanceState) {
    setSingleShotMode(savedInstanceState.getBoolean(STATE_SINGLE_SHOT));
    isLockedToLandscape=savedInstanceState.getBoolean(STATE_LOCK_TO_LANDSCAPE);
    if (current!=null){
      current.lockToLandscape(isLockedToLandscape);
    }
  }

  /**
   * The camera key takes a picture, and the key is consumed, unless the fragment is still
   * processing a single shot. Every other key goes to the superclass, including the camera key
   * when it cannot shoot. Back first queues the write that turns the band's selfie mode off.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean result;
    if (keyCode == KeyEvent.KEYCODE_CAMERA && current != null
        && !current.isSingleShotProcessing()) {
      current.takePicture();
      result = true;
    } else {
      if (keyCode==KeyEvent.KEYCODE_BACK){
        byte[] datas=WristBandDevice.getInstance(this).setWristBandSelfie(false);
        WriteOneDataTask writeOneDataTask=new WriteOneDataTask(this,datas);
        NewAgreementBackgroundThreadManager.getInstance().addTask(writeOneDataTask);
      }
      result = super.onKeyDown(keyCode, event);
    }

    return result;
  }

  /**
   * Pairs with registerReceiver in onCreate. A Timer already scheduled by the receiver is not
   * cancelled here and still clears flag when its 5000 ms pass.
   */
  @Override protected void onDestroy() {
    unregisterReceiver(mReceiver);
    super.onDestroy();
  }
}
