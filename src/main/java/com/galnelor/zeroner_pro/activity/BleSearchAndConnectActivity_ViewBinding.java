/*
 * Binds the activity's views and three button handlers from a root view, and undoes both on
 * unbind. The one-argument constructor uses the window's decor view as that root. The two-argument
 * constructor looks up each id with a Utils find method, which fails when a view is missing or of
 * the wrong type, and stores it in the activity's field. It wires the three buttons to
 * searchAgain, connectAgain and onClick through debouncing listeners. unbind nulls every field and
 * detaches those listeners.
 */
package com.galnelor.zeroner_pro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelor.zeroner_pro.R;

public class BleSearchAndConnectActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds it null and throws IllegalStateException.
   */
  private BleSearchAndConnectActivity target;

  /**
   * The button views are kept here because unbind clears the activity's fields first but still
   * needs the views to detach their listeners.
   */
  private View viewAgainBtn;
  private View viewConnectAgainBtn;
  private View viewSearchAgainWhenSearching;

  @UiThread
  public BleSearchAndConnectActivity_ViewBinding(BleSearchAndConnectActivity target) {
    // The decor view serves as root, so any id in the activity's content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BleSearchAndConnectActivity_ViewBinding(final BleSearchAndConnectActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field and goes into the error raised when the view is
    // absent or not of the given type.
    target.mLoadingIv = Utils.findRequiredViewAsType(source, R.id.loading_iv, "field 'mLoadingIv'", ImageView.class);
    target.mLoadingTv = Utils.findRequiredViewAsType(source, R.id.loading_tv, "field 'mLoadingTv'", TextView.class);
    target.mLoadingRl = Utils.findRequiredViewAsType(source, R.id.loading_rl, "field 'mLoadingRl'", RelativeLayout.class);
    target.mCompleteIv = Utils.findRequiredViewAsType(source, R.id.complete_iv, "field 'mCompleteIv'", ImageView.class);
    target.mSearchResultLv = Utils.findRequiredViewAsType(source, R.id.search_result_lv, "field 'mSearchResultLv'", ListView.class);
    target.mSearchCompleteLl = Utils.findRequiredViewAsType(source, R.id.search_complete_ll, "field 'mSearchCompleteLl'", RelativeLayout.class);
    target.mNoSearchIv = Utils.findRequiredViewAsType(source, R.id.no_search_iv, "field 'mNoSearchIv'", ImageView.class);
    target.mResultTv = Utils.findRequiredViewAsType(source, R.id.result_tv, "field 'mResultTv'", TextView.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'mTipTv'", TextView.class);
    target.mTopRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'mTopRl'", RelativeLayout.class);
    target.mNoSearchRl = Utils.findRequiredViewAsType(source, R.id.no_search_rl, "field 'mNoSearchRl'", RelativeLayout.class);
    // The view is fetched untyped so it can carry the listener, then cast for the TextView field.
    // The description names both the field and the handler method for error messages.
    view = Utils.findRequiredView(source, R.id.again_btn, "field 'mAgainBtn' and method 'searchAgain'");
    target.mAgainBtn = Utils.castView(view, R.id.again_btn, "field 'mAgainBtn'", TextView.class);
    viewAgainBtn = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before it re-enables on the
    // next main-thread pass, so a double tap calls searchAgain once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchAgain();
      }
    });
    view = Utils.findRequiredView(source, R.id.connect_again_btn, "field 'mConnectAgainBtn' and method 'connectAgain'");
    target.mConnectAgainBtn = Utils.castView(view, R.id.connect_again_btn, "field 'mConnectAgainBtn'", TextView.class);
    viewConnectAgainBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.connectAgain();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_again_when_searching, "field 'mSearchAgainWhenSearching' and method 'onClick'");
    target.mSearchAgainWhenSearching = Utils.castView(view, R.id.search_again_when_searching, "field 'mSearchAgainWhenSearching'", TextView.class);
    viewSearchAgainWhenSearching = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BleSearchAndConnectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingIv = null;
    target.mLoadingTv = null;
    target.mLoadingRl = null;
    target.mCompleteIv = null;
    target.mSearchResultLv = null;
    target.mSearchCompleteLl = null;
    target.mNoSearchIv = null;
    target.mResultTv = null;
    target.mTipTv = null;
    target.mTopRl = null;
    target.mNoSearchRl = null;
    target.mAgainBtn = null;
    target.mConnectAgainBtn = null;
    target.mSearchAgainWhenSearching = null;

    viewAgainBtn.setOnClickListener(null);
    viewAgainBtn = null;
    viewConnectAgainBtn.setOnClickListener(null);
    viewConnectAgainBtn = null;
    viewSearchAgainWhenSearching.setOnClickListener(null);
    viewSearchAgainWhenSearching = null;
  }
}
