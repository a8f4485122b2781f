/*
 * Binds AddSportActivity's sports_rcy RecyclerView onto its mSportsRcy field and clears it on
 * unbind; the one-argument constructor uses the window's decor view as the lookup root.
 */
package com.galnelor.zeroner_pro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelor.zeroner_pro.R;

public class AddSportActivity_ViewBinding implements Unbinder {
  private AddSportActivity target;

  @UiThread
  public AddSportActivity_ViewBinding(AddSportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSportActivity_ViewBinding(AddSportActivity target, View source) {
    this.target = target;

    target.mSportsRcy = Utils.findRequiredViewAsType(source, R.id.sports_rcy, "field 'mSportsRcy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSportActivity target = this.target;
    // A second unbind throws, since the target reference is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSportsRcy = null;
  }
}
