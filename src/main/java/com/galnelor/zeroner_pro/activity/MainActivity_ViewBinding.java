/*
 * Looks up MainActivity's four bottom-bar views by ID and assigns them to its fields; unbind
 * clears those fields again.
 */
package com.galnelor.zeroner_pro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.widgets.ImagBtn;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Binds against the activity's whole window view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view is not of the given class; the quoted
    // field name goes into that error.
    target.my = Utils.findRequiredViewAsType(source, R.id.buttom_my, "field 'my'", ImagBtn.class);
    target.device = Utils.findRequiredViewAsType(source, R.id.buttom_device, "field 'device'", ImagBtn.class);
    target.chat = Utils.findRequiredViewAsType(source, R.id.buttom_chat, "field 'chat'", ImagBtn.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.buttom_bar_group, "field 'bottomBar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.my = null;
    target.device = null;
    target.chat = null;
    target.bottomBar = null;
  }
}
