/*
 * Binds ContactSortActivity's six @BindView fields to views in its layout and clears them again.
 * The one-argument constructor searches the window's decor view. The two-argument one searches the
 * given root and fails if any id is missing or has the wrong type. unbind sets the fields to null
 * and may run only once.
 */
package com.galnelor.zeroner_pro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.widgets.iosStyle.SwipeMenuListView;

public class ContactSortActivity_ViewBinding implements Unbinder {
  private ContactSortActivity target;

  @UiThread
  public ContactSortActivity_ViewBinding(ContactSortActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactSortActivity_ViewBinding(ContactSortActivity target, View source) {
    this.target = target;

    // The string names the field in the exception thrown when the view is missing or has another
    // type.
    target.mNoContactPage = Utils.findRequiredViewAsType(source, R.id.no_contact_page, "field 'mNoContactPage'", RelativeLayout.class);
    target.mContactRcy = Utils.findRequiredViewAsType(source, R.id.contact_rcy, "field 'mContactRcy'", RecyclerView.class);
    target.mListViewSwipeMenu = Utils.findRequiredViewAsType(source, R.id.listView_swipeMenu, "field 'mListViewSwipeMenu'", SwipeMenuListView.class);
    target.mSortImg = Utils.findRequiredViewAsType(source, R.id.sort_img, "field 'mSortImg'", ImageView.class);
    target.mContactSortPage = Utils.findRequiredViewAsType(source, R.id.contact_sort_page, "field 'mContactSortPage'", RelativeLayout.class);
    target.mContactDeletePage = Utils.findRequiredViewAsType(source, R.id.contact_delete_page, "field 'mContactDeletePage'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactSortActivity target = this.target;
    // A second call throws here, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoContactPage = null;
    target.mContactRcy = null;
    target.mListViewSwipeMenu = null;
    target.mSortImg = null;
    target.mContactSortPage = null;
    target.mContactDeletePage = null;
  }
}
