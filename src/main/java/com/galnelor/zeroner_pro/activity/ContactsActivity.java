/*
 * Shows the phone's contacts as an A–Z list with a letter index bar, a sticky letter header and a
 * text search, and lets the user tick up to LIMIT_COUNT contacts and save them. onCreate binds the
 * views and then runs initData, initView and initEvent in that order. initData loads the contacts
 * and builds one adapter over mTotalInfos and one over mSearchResults, and initEvent attaches
 * listeners to both adapters. Typing calls doSearch, then controlUI, which puts one of the two
 * adapters on the RecyclerView and records the mode in search_sate. The scroll listener and the
 * index bar read search_sate to know which list a row position belongs to. Ticks from either list
 * go into selectedIndexes, keyed by index in mTotalInfos, and the save button sends them on.
 */
package com.galnelor.zeroner_pro.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.adapter.CommomRecyclerAdapter;
import com.galnelor.zeroner_pro.moldel.ContactInfo;
import com.galnelor.zeroner_pro.util.Utils;
import com.galnelor.zeroner_pro.widgets.QuickIndexBar;
import com.pelmenex.device_module.contract.respository.ContractRepository;
import com.pelmenex.device_module.contract.respository.bean.ContractInfo;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.flow.FlowKt;

public class ContactsActivity extends BaseActivity2 {

    @BindView(R.id.search_edit)
    EditText mSearchEdit;
    @BindView(R.id.search_rl)
    RelativeLayout mSearchRl;
    @BindView(R.id.contacts_ry)
    RecyclerView mContactsRy;
    @BindView(R.id.slide_bar)
    QuickIndexBar mSlideBar;
    @BindView(R.id.characters_tv)
    TextView mCharactersTv;
    @BindView(R.id.sticky_header)
    TextView mStickyHeader;
    @BindView(R.id.no_result_rl)
    RelativeLayout mNoResultRl;

    /**
     * Full contact list from Utils.getAllContacts. mSearchResults holds the same ContactInfo
     * objects, so a tick set through either list is seen by both adapters.
     */
    private List<ContactInfo> mTotalInfos;
    /**
     * searchResultAdapter keeps this exact list instance, so doSearch clears and refills it in
     * place instead of assigning a new list.
     */
    private List<ContactInfo> mSearchResults;
    private CommomRecyclerAdapter<ContactInfo> totalAdapter = null;
    private CommomRecyclerAdapter<ContactInfo> searchResultAdapter = null;

    /**
     * Ticked contacts keyed by their index in mTotalInfos. Its size is compared with LIMIT_COUNT
     * before a new tick is allowed, and its values are what the save button sends.
     */
    private SparseArray<ContactInfo> selectedIndexes = new SparseArray<>();
    /**
     * Most contacts that can be ticked at once. Clicking an unticked contact when this many are
     * already held only shows a toast.
     */
    private static int LIMIT_COUNT = 10;
    /**
     * Values for search_sate and controlUI: a search with matches, an empty search box, and a
     * search with no matches.
     */
    private static final int SEARCH_RESULT_STATE = 0;
    private static final int SEARCH_NO_INPUT_STATE = 1;
    private static final int SEARCH_NO_RESULT_STATE = 2;

    //1代表搜索框没有任何搜索内容
    //2代表没有搜索出结果
    private int search_sate = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        ButterKnife.bind(this);
        // initData must come first, because initView reads mTotalInfos for the header text and
        // initEvent attaches listeners to the adapters built here.
        initData();
        initView();
        initEvent();
    }

    private void initData() {
        mTotalInfos = Utils.getAllContacts(this);
        mSearchResults = new ArrayList<>();
        totalAdapter = new CommomRecyclerAdapter<ContactInfo>(this, mTotalInfos, R.layout.contact_item) {
            @Override
            protected void fillData(BaseViewHolder helper, int position, ContactInfo data) {
                // The row header shows the first character of getName_character when it is A–Z,
                // otherwise "#". It is visible only on rows flagged isShow_top. For example,
                // "ZHANG" gives "Z" and "8BALL" gives "#". The check image follows isSelected.
                helper.setText(R.id.name, data.getName())
                        .setText(R.id.phone, data.getPhone_number())
                        .setImageRes(R.id.choose_img, data.isSelected()?R.mipmap.choose_on3x:R.mipmap.choose_off3x)
                        .setVisible(R.id.item_header, data.isShow_top())
                        .setText(R.id.item_header, data.getName_character().substring(0,1).matches("[A-Z]")?data.getName_character().substring(0,1):"#");
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mContactsRy.setLayoutManager(linearLayoutManager);
        mContactsRy.setAdapter(totalAdapter);
        totalAdapter.notifyDataSetChanged();
        // Binds rows exactly as totalAdapter does, but over mSearchResults. It is not attached to
        // the RecyclerView until controlUI enters the result state.
        searchResultAdapter = new CommomRecyclerAdapter<ContactInfo>(this, mSearchResults, R.layout.contact_item) {
            @Override
            protected void fillData(BaseViewHolder helper, int position, ContactInfo data) {
                helper.setText(R.id.name, data.getName())
                        .setText(R.id.phone, data.getPhone_number())
                        .setImageRes(R.id.choose_img, data.isSelected()?R.mipmap.choose_on3x:R.mipmap.choose_off3x)
                        .setVisible(R.id.item_header, data.isShow_top())
                        .setText(R.id.item_header, data.getName_character().substring(0,1).matches("[A-Z]")?data.getName_character().substring(0,1):"#");
            }
        };
    }

    private void initEvent() {
        // While the user drags along the index bar, the current letter is shown in mCharactersTv.
        // On release that letter is hidden again and the list scrolls to its group.
        mSlideBar.setOnIndexChangeListener(new QuickIndexBar.OnIndexChangeListener() {
            @Override
            public void onIndexChange(int selectIndex) {
                mCharactersTv.setVisibility(View.VISIBLE);
                mCharactersTv.setText(QuickIndexBar.INDEX_ARRAYS[selectIndex]);
            }

            @Override
            public void onActionUp(int finalSelectedIndex) {
                mCharactersTv.setVisibility(View.GONE);
                Log.e("licl", "index_when_up "+QuickIndexBar.INDEX_ARRAYS[finalSelectedIndex]);
                controlRcyMoveTo(finalSelectedIndex);
            }
        });
        mContactsRy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Takes the row under the bottom edge of the sticky header, at the list's
                // horizontal centre. That row's letter becomes the header text, so the header
                // follows the group at the top of the screen.
                View item = mContactsRy.findChildViewUnder(mContactsRy.getWidth() / 2, mStickyHeader.getHeight());
                int position = mContactsRy.getChildLayoutPosition(item);
                String head;
                // The position refers to whichever list is attached, and search_sate tells which
                // one that is.
                if(search_sate == SEARCH_NO_INPUT_STATE){
                    head = mTotalInfos.get(position).getName_character().substring(0, 1);
                }else {
                    head = mSearchResults.get(position).getName_character().substring(0, 1);
                }
                //如果首字母为字母
                if (head.matches("[A-Z]")) {
                    mStickyHeader.setText(head);
                } else {
                    mStickyHeader.setText("#");
                }
            }
        });
        // Positions here index mSearchResults, so the key is looked up with mTotalInfos.indexOf.
        // Ticks from both lists then share one key space. For example, a contact at index 7 of the
        // full list and index 0 of the results is stored under key 7.
        searchResultAdapter.setOnItemClickListener(new CommomRecyclerAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(View view, int position) {
                final ContactInfo item = mSearchResults.get(position);
                // The limit applies only to ticking a contact. Unticking is always allowed.
                if(selectedIndexes.size() == LIMIT_COUNT && !item.isSelected()){
                    Toast.makeText(ContactsActivity.this, R.string.sport_cant_add_more, Toast.LENGTH_SHORT).show();
                    return;
                }
                item.setSelected(!item.isSelected());
                searchResultAdapter.notifyItemChanged(position);
                if(item.isSelected()){
                    selectedIndexes.put(mTotalInfos.indexOf(item), item);
                }else {
                    selectedIndexes.remove(mTotalInfos.indexOf(item));
                }
            }
            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        // In the full list, the clicked position is already the contact's index in mTotalInfos, so
        // it is used directly as the key.
        totalAdapter.setOnItemClickListener(new CommomRecyclerAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(View view, int position) {
                final ContactInfo item = mTotalInfos.get(position);
                if(selectedIndexes.size() == LIMIT_COUNT && !item.isSelected()){
                    Toast.makeText(ContactsActivity.this, R.string.sport_cant_add_more, Toast.LENGTH_SHORT).show();
                    return;
                }
                item.setSelected(!item.isSelected());
                totalAdapter.notifyItemChanged(position);
                if(item.isSelected()){
                    selectedIndexes.put(position, item);
                }else {
                    selectedIndexes.remove(position);
                }
            }
            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("licl", s.toString());
                // An empty box returns to the full list. Otherwise the search result decides
                // between the result state and the no-result state.
                if(TextUtils.isEmpty(s)){
                    controlUI(SEARCH_NO_INPUT_STATE);
                }else {
                    boolean has_result = doSearch(s.toString());
                    if(has_result){
                        controlUI(SEARCH_RESULT_STATE);
                    }else {
                        controlUI(SEARCH_NO_RESULT_STATE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Scans the attached list for the first row that starts a group (isShow_top) whose first
     * character equals the chosen index letter, ignoring case. A non-letter index entry looks
     * instead for the first group whose first character is not A–Z. If no row matches, the list
     * does not move.
     */
    private void controlRcyMoveTo(int finalSelectedIndex) {
        if(search_sate == SEARCH_NO_INPUT_STATE){
            //正常无搜索状态
            for(int i=0;i<mTotalInfos.size();i++){
                ContactInfo info = mTotalInfos.get(i);
                if(QuickIndexBar.INDEX_ARRAYS[finalSelectedIndex].matches("[A-Z]")){
                    if(info.getName_character().substring(0, 1).equalsIgnoreCase(QuickIndexBar.INDEX_ARRAYS[finalSelectedIndex])&& info.isShow_top())
                    {
                        mContactsRy.smoothScrollToPosition(i);
                        return;
                    }
                }else {
                    if(!info.getName_character().substring(0, 1).matches("[A-Z]")&&info.isShow_top()){
                        mContactsRy.smoothScrollToPosition(i);
                        return;
                    }
                }
            }
        }else {
            //搜索结果有结果
            for(int i=0;i<mSearchResults.size();i++){
                ContactInfo info = mSearchResults.get(i);
                if(QuickIndexBar.INDEX_ARRAYS[finalSelectedIndex].matches("[A-Z]")){
                    if(info.getName_character().substring(0, 1).equalsIgnoreCase(QuickIndexBar.INDEX_ARRAYS[finalSelectedIndex])&& info.isShow_top())
                    {
                        mContactsRy.smoothScrollToPosition(i);
                        return;
                    }
                }else {
                    if(!info.getName_character().substring(0, 1).matches("[A-Z]")&&info.isShow_top()){
                        mContactsRy.smoothScrollToPosition(i);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Case-sensitive substring match on name or phone number; for example, "13" matches any number
     * containing "13". Returns true when at least one contact matched.
     */
    private boolean doSearch(String s) {
        mSearchResults.clear();
        for(ContactInfo info : mTotalInfos){
            if(info.getName().contains(s)||info.getPhone_number().contains(s)){
                mSearchResults.add(info);
            }
        }
        if(mSearchResults.size()==0){
            return false;
        }else {
            return true;
        }
    }

    private void initView() {
        setLeftBackTo();
        setTitleText(R.string.contacts_activity_title);
        setRightText(getString(R.string.pelmenex_save), new ActionOnclickListener() {
            @Override
            public void onclick() {
                // The picks are stored for the band, and written to it where it keeps contacts;
                // RESULT_OK then tells the list to reload.
                List<ContractInfo> picked = new ArrayList<>();
                // SparseArray.valueAt walks the keys in ascending order, so the picks are sent in
                // full-list order.
                for (int i = 0; i < selectedIndexes.size(); i++) {
                    picked.add(new ContractInfo(selectedIndexes.valueAt(i).getName(), selectedIndexes.valueAt(i).getPhone_number()));
                }
                // saveContract returns a Flow. onEach runs the callback for each emitted value,
                // and launchIn collects the Flow in GlobalScope. runOnUiThread then moves
                // setResult and finish onto the main thread, whichever thread the collection ran
                // on.
                FlowKt.launchIn(FlowKt.onEach(ContractRepository.INSTANCE.saveContract(picked), (saved, next) -> {
                    runOnUiThread(() -> {
                        setResult(RESULT_OK);
                        finish();
                    });
                    // Returning Unit.INSTANCE ends the onEach step without suspending.
                    return Unit.INSTANCE;
                }), GlobalScope.INSTANCE);
            }
        });
        // Guarded so that an empty contact list leaves the header at its layout text instead of
        // failing on get(0).
        if (!mTotalInfos.isEmpty()) mStickyHeader.setText(getFirstCharacter(mTotalInfos.get(0).getName()));
    }

    /**
     * A repeat of the current state is ignored, except the result state. Each keystroke that still
     * finds matches changes mSearchResults, so the list must be sorted and rebound again.
     */
    public void controlUI(int state){
        if(search_sate!=state||state==SEARCH_RESULT_STATE){
            search_sate = state;
            switch (state){
                case SEARCH_RESULT_STATE:
                    mNoResultRl.setVisibility(View.GONE);
                    mContactsRy.setVisibility(View.VISIBLE);
                    mSlideBar.setVisibility(View.VISIBLE);
                    // get(0) further down relies on this state being entered only after doSearch
                    // returned true, which means at least one result exists.
                    Utils.contactSortByA_Z(mSearchResults);
                    mContactsRy.setAdapter(searchResultAdapter);
                    searchResultAdapter.notifyDataSetChanged();
                    mStickyHeader.setVisibility(View.VISIBLE);
                    mStickyHeader.setText(getFirstCharacter(mSearchResults.get(0).getName()));
                    break;
                case SEARCH_NO_INPUT_STATE:
                    mNoResultRl.setVisibility(View.GONE);
                    mContactsRy.setVisibility(View.VISIBLE);
                    mSlideBar.setVisibility(View.VISIBLE);
                    mStickyHeader.setVisibility(View.VISIBLE);
                    // Re-sorts and re-attaches the full list, so clearing the search restores A–Z
                    // order and the first letter in the header.
                    Utils.contactSortByA_Z(mTotalInfos);
                    mContactsRy.setAdapter(totalAdapter);
                    totalAdapter.notifyDataSetChanged();
                    if (!mTotalInfos.isEmpty()) mStickyHeader.setText(getFirstCharacter(mTotalInfos.get(0).getName()));
                    break;
                case SEARCH_NO_RESULT_STATE:
                    // With no matches, the list, the index bar and the header are hidden, and only
                    // the no-result panel remains.
                    mNoResultRl.setVisibility(View.VISIBLE);
                    mContactsRy.setVisibility(View.GONE);
                    mSlideBar.setVisibility(View.GONE);
                    mStickyHeader.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Upper-cases the first character and returns it if it is A–Z, otherwise "#". For example,
     * "anna" gives "A" and "2pac" gives "#". name must have at least one character.
     */
    public String getFirstCharacter(String name){
        return name.substring(0, 1).toUpperCase().matches("[A-Z]")?name.substring(0, 1).toUpperCase():"#";
    }
}
