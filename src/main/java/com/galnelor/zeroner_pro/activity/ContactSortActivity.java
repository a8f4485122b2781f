/*
 * Lists the contacts stored for the band and lets the user delete, reorder or add them, switching
 * among three pages of one layout. Both list views share the single contactInfo list: the swipe
 * list with canDetetAdapter serves deletion, and the draggable RecyclerView with dragAdapter
 * serves sorting. controlUI picks the visible page and rebuilds the title bar's right action for
 * it. loadContacts fills contactInfo from ContractRepository at start and again when the add
 * screen returns RESULT_OK. Delete and save write changes back through the same repository on
 * GlobalScope.
 */
package com.galnelor.zeroner_pro.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.adapter.CommonAdapter;
import com.galnelor.zeroner_pro.adapter.ViewHolder;
import com.galnelor.zeroner_pro.moldel.ContactInfo;
import com.galnelor.zeroner_pro.util.Util;
import com.galnelor.zeroner_pro.util.Utils;
import com.galnelor.zeroner_pro.widgets.dialog.DeleteContactsDialog;
import com.galnelor.zeroner_pro.widgets.iosStyle.SwipeMenu;
import com.galnelor.zeroner_pro.widgets.iosStyle.SwipeMenuCreator;
import com.galnelor.zeroner_pro.widgets.iosStyle.SwipeMenuItem;
import com.galnelor.zeroner_pro.widgets.iosStyle.SwipeMenuListView;
import com.pelmenex.device_module.contract.respository.ContractRepository;
import com.pelmenex.device_module.contract.respository.bean.ContractInfo;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.flow.FlowKt;

public class ContactSortActivity extends BaseActivity2 {

  @BindView(R.id.no_contact_page) RelativeLayout mNoContactPage;
  @BindView(R.id.contact_rcy) RecyclerView mContactRcy;
  @BindView(R.id.listView_swipeMenu) SwipeMenuListView mListViewSwipeMenu;
  @BindView(R.id.sort_img) ImageView mSortImg;
  @BindView(R.id.contact_sort_page) RelativeLayout mContactSortPage;
  @BindView(R.id.contact_delete_page) RelativeLayout mContactDeletePage;

  /**
   * controlUI switches on these three values. Any other value matches no case and changes nothing.
   */
  private static final int STATE_CAN_DELETE = 1;
  private static final int STATE_NO_CONTACTS = 2;
  private static final int STATE_CAN_SORT = 0;
  /**
   * Static and set only here, so initView applies STATE_CAN_DELETE whenever there are contacts.
   */
  private static int state_now = STATE_CAN_DELETE;
  /**
   * Position of the swipe row whose delete item was tapped, kept until the dialog reports its
   * answer. It is -1 until the first tap.
   */
  private int deleteIndex=-1;
  /**
   * The one list both adapters are built on, so a change here shows in either view after its
   * notify call. The sort page's save action stores this list's order.
   */
  private List<ContactInfo> contactInfo = null;
  private CommonAdapter<ContactInfo> canDetetAdapter = null;
  private BaseItemDraggableAdapter<ContactInfo, BaseViewHolder> dragAdapter = null;
  private ItemTouchHelper mItemTouchHelper;
  private TextView mTipText;
  private static int ADD_CONTACT_REQUEST=8903;
  private DeleteContactsDialog mDeleteContactsDialog;
  private OnItemDragListener mOnItemDragListener;
  private ItemDragAndSwipeCallback mItemDragAndSwipeCallback;
  private List<ContactInfo> sortInfo=new ArrayList<>();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_contact_sort);
    ButterKnife.bind(this);
    // Order matters here. initView reads contactInfo and may call controlUI(state_now), which
    // notifies canDetetAdapter, so initData must run first. initEvent uses mDeleteContactsDialog,
    // so it must run after initView has created it.
    initData();
    initView();
    initEvent();
    loadContacts();
  }

  /** Shows the contacts stored for the band, once the repository has read them. */
  private void loadContacts() {
    // onEach runs the lambda for every list the repository's flow emits, and launchIn collects it
    // on GlobalScope, so collection is not tied to this activity's lifecycle. The lambda can run
    // off the main thread, so the list and views are changed inside runOnUiThread.
    FlowKt.launchIn(FlowKt.onEach(ContractRepository.INSTANCE.getLocalContract(false), (stored, next) -> {
      runOnUiThread(() -> {
        // Cleared first, so each emission replaces the whole list instead of adding to it.
        contactInfo.clear();
        for (ContractInfo info : stored) {
          ContactInfo contact = new ContactInfo();
          contact.setName(info.getName());
          contact.setPhone_number(info.getPhone());
          contactInfo.add(contact);
        }
        // An empty emission leads to the no-contacts page. Any other emission returns to the
        // delete page, even if the sort page was open, and notifies only canDetetAdapter. The drag
        // list is refreshed when the sort page is next opened.
        controlUI(contactInfo.isEmpty() ? STATE_NO_CONTACTS : STATE_CAN_DELETE);
      });
      // The second lambda parameter is the coroutine continuation. Returning Unit.INSTANCE
      // completes the step at once, because the UI work is only posted and not awaited.
      return Unit.INSTANCE;
    }), GlobalScope.INSTANCE);
  }

  /**
   * Used for delete and save. Only the name and phone are carried over into the repository bean.
   */
  private static ContractInfo stored(ContactInfo contact) {
    return new ContractInfo(contact.getName(), contact.getPhone_number());
  }

  private void initEvent() {
    mListViewSwipeMenu.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
      @Override public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        // Index 0 is the only item the menu creator adds, the delete item. The removal itself
        // waits for the dialog's confirm.
        switch (index){
          case 0:
            deleteIndex=position;
            mDeleteContactsDialog.show();
            break;
        }
      }
    });

    mSortImg.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        controlUI(STATE_CAN_SORT);
      }
    });

    mDeleteContactsDialog.setOnConfirmButtonClickListener(new DeleteContactsDialog.OnConfirmButtonClickListener() {
      @Override public void onConfirmButtonClick(boolean isConfirm) {
        // On confirm, the row at deleteIndex is removed from the list first, and the repository
        // delete is launched without waiting for it. The swipe list is refreshed at once. Removing
        // the last row switches to the no-contacts page. A cancel only dismisses the dialog.
        if (isConfirm){
          //执行删除相关动作
          ContactInfo removed = contactInfo.remove(deleteIndex);
          FlowKt.launchIn(ContractRepository.INSTANCE.deleteContract(stored(removed)), GlobalScope.INSTANCE);
          canDetetAdapter.notifyDataSetChanged();
          if (contactInfo.size()==0)
            controlUI(STATE_NO_CONTACTS);
        }
        mDeleteContactsDialog.dismiss();
      }
    });
  }

  private void initData() {
    // Empty until loadContacts has read the stored list, so the no-contacts state is applied here
    // first, and the adapters below are built on the same list.
    contactInfo = new ArrayList<>();
    if (contactInfo == null || contactInfo.size() == 0) {
      controlUI(STATE_NO_CONTACTS);
    }
    // Both adapters use the same row layout. Swipe rows hide the divider, while sort rows show
    // both the sort mark and the divider.
    canDetetAdapter = new CommonAdapter<ContactInfo>(this, contactInfo, R.layout.swipe_to_delete_layout) {

      @Override public void convert(ViewHolder helper, int position, ContactInfo item) {
        helper.setText(R.id.name, item.getName())
            .setText(R.id.phone, item.getPhone_number())
            .setVisible(R.id.div_line,false);
      }
    };
    mListViewSwipeMenu.setAdapter(canDetetAdapter);
    canDetetAdapter.notifyDataSetChanged();
    // All three callbacks are empty. The new order is read from contactInfo only when the sort
    // page's save action runs.
    mOnItemDragListener=new OnItemDragListener() {
      @Override public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
      }

      @Override public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target,
          int to) {

      }

      @Override public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {

      }
    };
    dragAdapter = new BaseItemDraggableAdapter<ContactInfo, BaseViewHolder>(R.layout.swipe_to_delete_layout,contactInfo) {
      @Override protected void convert(BaseViewHolder helper, ContactInfo item) {
        helper.setVisible(R.id.sort_mark,true)
            .setVisible(R.id.div_line,true);
        helper.setText(R.id.name,item.getName())
              .setText(R.id.phone,item.getPhone_number());
      }
    };
    LinearLayoutManager manager=new LinearLayoutManager(this);
    // The callback lets the ItemTouchHelper drive dragging on dragAdapter. enableDragItem starts
    // drags from the R.id.surface view of a row, with true choosing a long press.
    mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(dragAdapter);
    mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
    mItemTouchHelper.attachToRecyclerView(mContactRcy);
    mContactRcy.setAdapter(dragAdapter);
    mContactRcy.setLayoutManager(manager);
    dragAdapter.enableDragItem(mItemTouchHelper,R.id.surface,true);
    dragAdapter.setOnItemDragListener(mOnItemDragListener);
    dragAdapter.notifyDataSetChanged();
  }


  private void initView() {
    setLeftBackTo();
    setTitleText(R.string.contacts_activity_title);
    // A plain TextView added as the swipe list's footer. This class gives it no text, only
    // padding, gravity, size and colour.
    mTipText = new TextView(this);
    int tip_padding = Util.dip2px(this, 20);
    mTipText.setPadding(tip_padding, tip_padding, tip_padding, tip_padding);
    mTipText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    mTipText.setTextSize(14);
    mTipText.setTextColor(Color.parseColor("#B4B4B4"));
    // Created here because initEvent, which runs next, attaches its confirm listener to it.
    mDeleteContactsDialog=new DeleteContactsDialog(this,true);
    SwipeMenuCreator creator = new SwipeMenuCreator() {
      @Override public void create(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF0, 0x41, 0x42)));
        deleteItem.setWidth(Utils.dip2px(ContactSortActivity.this, 90));
        deleteItem.setTitle(getString(R.string.delete));
        deleteItem.setTitleSize(17);
        deleteItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(deleteItem);
      }
    };
    mListViewSwipeMenu.setMenuCreator(creator);
    mListViewSwipeMenu.addFooterView(mTipText);

    // On first creation contactInfo is still empty here, so this picks STATE_NO_CONTACTS.
    // loadContacts switches pages later.
    controlUI(contactInfo.isEmpty() ? STATE_NO_CONTACTS : state_now);
  }

  /**
   * Shows exactly one of the three pages. The title bar's actions are cleared before the new
   * state's action is added, so actions do not pile up across switches.
   */
  private void controlUI(int state) {
    switch (state) {
      case STATE_CAN_SORT:
        mNoContactPage.setVisibility(View.GONE);
        mContactDeletePage.setVisibility(View.GONE);
        mContactSortPage.setVisibility(View.VISIBLE);
        titleBar.removeAllActions();
        setRightText(getString(R.string.pelmenex_save), new ActionOnclickListener() {
          @Override public void onclick() {
            // Saving stores the new order and returns to the delete page.
            List<ContractInfo> ordered = new ArrayList<>();
            // Every row is converted in the list's current order, and the whole list goes to
            // updateContract in one call.
            for (ContactInfo contact : contactInfo) ordered.add(stored(contact));
            FlowKt.launchIn(ContractRepository.INSTANCE.updateContract(ordered), GlobalScope.INSTANCE);
            controlUI(STATE_CAN_DELETE);
          }
        });
        dragAdapter.notifyDataSetChanged();
        break;
      case STATE_CAN_DELETE:
        mNoContactPage.setVisibility(View.GONE);
        mContactDeletePage.setVisibility(View.VISIBLE);
        mContactSortPage.setVisibility(View.GONE);
        titleBar.removeAllActions();
        setRightImag(R.mipmap.add2_3x, new ActionOnclickListener() {
          @Override public void onclick() {
            Intent intent =new Intent(ContactSortActivity.this,ContactsActivity.class);
            // ADD_CONTACT_REQUEST (8903) tags this launch; the list reloads when it returns saved.
            startActivityForResult(intent,ADD_CONTACT_REQUEST);
          }
        });
        canDetetAdapter.notifyDataSetChanged();
        break;
      case STATE_NO_CONTACTS:
        mNoContactPage.setVisibility(View.VISIBLE);
        mContactDeletePage.setVisibility(View.GONE);
        mContactSortPage.setVisibility(View.GONE);
        titleBar.removeAllActions();
        setRightImag(R.mipmap.add2_3x, new ActionOnclickListener() {
          @Override public void onclick() {
            Intent intent =new Intent(ContactSortActivity.this,ContactsActivity.class);
            startActivityForResult(intent,ADD_CONTACT_REQUEST);
          }
        });
        break;
    }
  }

  /**
   * Any other result, such as cancelling the add screen, leaves the list as it was.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == ADD_CONTACT_REQUEST && resultCode == RESULT_OK) loadContacts();
  }
}
