/*
 * Fills ContactsActivity's seven view fields from a layout tree and later clears them. The
 * one-argument constructor uses the activity's decor view as the root. Each lookup throws, naming
 * the field, if the id is missing or the view has the wrong type. unbind nulls the fields and the
 * target, so a second call throws IllegalStateException.
 */
package com.galnelor.zeroner_pro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.widgets.QuickIndexBar;

public class ContactsActivity_ViewBinding implements Unbinder {
  private ContactsActivity target;

  @UiThread
  public ContactsActivity_ViewBinding(ContactsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactsActivity_ViewBinding(ContactsActivity target, View source) {
    this.target = target;

    target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'mSearchEdit'", EditText.class);
    target.mSearchRl = Utils.findRequiredViewAsType(source, R.id.search_rl, "field 'mSearchRl'", RelativeLayout.class);
    target.mContactsRy = Utils.findRequiredViewAsType(source, R.id.contacts_ry, "field 'mContactsRy'", RecyclerView.class);
    target.mSlideBar = Utils.findRequiredViewAsType(source, R.id.slide_bar, "field 'mSlideBar'", QuickIndexBar.class);
    target.mCharactersTv = Utils.findRequiredViewAsType(source, R.id.characters_tv, "field 'mCharactersTv'", TextView.class);
    target.mStickyHeader = Utils.findRequiredViewAsType(source, R.id.sticky_header, "field 'mStickyHeader'", TextView.class);
    target.mNoResultRl = Utils.findRequiredViewAsType(source, R.id.no_result_rl, "field 'mNoResultRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsActivity target = this.target;
    // A null target means unbind already ran, and this guard is how repeated unbinding is
    // reported.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEdit = null;
    target.mSearchRl = null;
    target.mContactsRy = null;
    target.mSlideBar = null;
    target.mCharactersTv = null;
    target.mStickyHeader = null;
    target.mNoResultRl = null;
  }
}
