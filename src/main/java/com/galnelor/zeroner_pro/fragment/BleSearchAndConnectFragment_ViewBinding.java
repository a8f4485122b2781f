/*
 * Binds the views of the BLE search-and-connect fragment's layout to the fragment's fields through
 * ButterKnife, and sends clicks on three of them to the fragment's onClick. The constructor looks
 * up every view once from the given root, and unbind later reverses that work. The three clickable
 * views are also kept in fields of this class so that unbind can detach their listeners. Construct
 * it only after the layout is inflated, and call unbind once, before the fragment's views go away.
 */
package com.galnelor.zeroner_pro.fragment;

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
import com.galnelor.zeroner_pro.activity.TitleBar;

public class BleSearchAndConnectFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound views. unbind sets this to null, and that null is how a
   * repeated unbind is detected.
   */
  private BleSearchAndConnectFragment target;

  /**
   * Holds the connect-again button only so unbind can remove its click listener. The two view
   * fields below do the same for their buttons.
   */
  private View view2131689697;

  private View view2131689702;

  private View view2131689708;

  /**
   * Must run on the UI thread. Each lookup is required: if the id is missing from source, or the
   * view is not of the stated class, ButterKnife throws, and the quoted text names the field in
   * the error.
   */
  @UiThread
  public BleSearchAndConnectFragment_ViewBinding(final BleSearchAndConnectFragment target,
      View source) {
    this.target = target;

    View view;
    target.mLoadingIv = Utils.findRequiredViewAsType(source, R.id.loading_iv, "field 'mLoadingIv'", ImageView.class);
    target.mLoadingTv = Utils.findRequiredViewAsType(source, R.id.loading_tv, "field 'mLoadingTv'", TextView.class);
    // Clickable views are first found as a plain View so the same reference can be cast into the
    // fragment field and also kept here for unbind.
    view = Utils.findRequiredView(source, R.id.connect_again_btn, "field 'mConnectAgainBtn' and method 'onClick'");
    target.mConnectAgainBtn = Utils.castView(view, R.id.connect_again_btn, "field 'mConnectAgainBtn'", TextView.class);
    view2131689697 = view;
    // The debouncing listener drops rapid repeat taps, so a double tap reaches onClick once. All
    // three buttons share the fragment's onClick, which must tell them apart by the view passed
    // in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLoadingRl = Utils.findRequiredViewAsType(source, R.id.loading_rl, "field 'mLoadingRl'", RelativeLayout.class);
    target.mCompleteIv = Utils.findRequiredViewAsType(source, R.id.complete_iv, "field 'mCompleteIv'", ImageView.class);
    target.mIvRl = Utils.findRequiredViewAsType(source, R.id.iv_rl, "field 'mIvRl'", RelativeLayout.class);
    target.mSearchResultLv = Utils.findRequiredViewAsType(source, R.id.search_result_lv, "field 'mSearchResultLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.search_again_when_searching, "field 'mSearchAgainWhenSearching' and method 'onClick'");
    target.mSearchAgainWhenSearching = Utils.castView(view, R.id.search_again_when_searching, "field 'mSearchAgainWhenSearching'", TextView.class);
    view2131689702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSearchCompleteLl = Utils.findRequiredViewAsType(source, R.id.search_complete_ll, "field 'mSearchCompleteLl'", RelativeLayout.class);
    target.mNoSearchIv = Utils.findRequiredViewAsType(source, R.id.no_search_iv, "field 'mNoSearchIv'", ImageView.class);
    target.mResultTv = Utils.findRequiredViewAsType(source, R.id.result_tv, "field 'mResultTv'", TextView.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'mTipTv'", TextView.class);
    target.mTopRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'mTopRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.again_btn, "field 'mAgainBtn' and method 'onClick'");
    target.mAgainBtn = Utils.castView(view, R.id.again_btn, "field 'mAgainBtn'", TextView.class);
    view2131689708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNoSearchRl = Utils.findRequiredViewAsType(source, R.id.no_search_rl, "field 'mNoSearchRl'", RelativeLayout.class);
    target.mBleFrgTitleBar = Utils.findRequiredViewAsType(source, R.id.ble_frg_title_bar, "field 'mBleFrgTitleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BleSearchAndConnectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any second unbind hits the check above.
    this.target = null;

    // Nulling the fragment's fields stops it from holding the old view tree after its views are
    // destroyed. Reads of these fields after unbind give null.
    target.mLoadingIv = null;
    target.mLoadingTv = null;
    target.mConnectAgainBtn = null;
    target.mLoadingRl = null;
    target.mCompleteIv = null;
    target.mIvRl = null;
    target.mSearchResultLv = null;
    target.mSearchAgainWhenSearching = null;
    target.mSearchCompleteLl = null;
    target.mNoSearchIv = null;
    target.mResultTv = null;
    target.mTipTv = null;
    target.mTopRl = null;
    target.mAgainBtn = null;
    target.mNoSearchRl = null;
    target.mBleFrgTitleBar = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the fragment. Without this, a view kept elsewhere would keep the fragment reachable.
    view2131689697.setOnClickListener(null);
    view2131689697 = null;
    view2131689702.setOnClickListener(null);
    view2131689702 = null;
    view2131689708.setOnClickListener(null);
    view2131689708 = null;
  }
}
