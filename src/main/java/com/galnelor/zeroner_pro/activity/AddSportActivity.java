/*
 * Lets the user pick which of the wristband's supported sports to keep, shown as a three-column
 * grid of toggle icons, and sends the choice to the band. The supported list and prior picks come
 * as JSON from UserConfig. If the supported list is absent, a request is queued to the band, and a
 * local broadcast receiver rebuilds the grid when the band answers. The counter leftCountCanAdd is
 * shared by the loader and the click handler to cap selections. Saving writes the picks back to
 * UserConfig, queues seven sport-goal frames, then closes the screen.
 */
package com.galnelor.zeroner_pro.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.adapter.CommomRecyclerAdapter;
import com.galnelor.zeroner_pro.moldel.UserConfig;
import com.galnelor.zeroner_pro.moldel.version_3.SportType;
import com.galnelor.zeroner_pro.util.Utils;
import com.galnelor.zeroner_pro.widgets.ImagBtn;
import com.galnelor.zeroner_pro.widgets.dialog.LoadingDialog;
import com.pelmenex.android_pelmenex_ble.bluetooth.ProcessDataImpl;
import com.pelmenex.android_pelmenex_ble.bluetooth.WristBandDevice;
import com.pelmenex.android_pelmenex_ble.bluetooth.task.NewAgreementBackgroundThreadManager;
import com.pelmenex.android_pelmenex_ble.bluetooth.task.WriteOneDataTask;
import com.pelmenex.android_pelmenex_ble.bluetooth2.BaseBleReceiver;
import com.pelmenex.android_pelmenex_ble.bluetooth2.BleService;
import com.library.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:添加运动类型
 */

public class AddSportActivity extends BaseActivity2 {
    @BindView(R.id.sports_rcy)
    RecyclerView mSportsRcy;
    /**
     * The same list instance is handed to the adapter, so refreshSportInfo clears and refills it
     * in place and the grid shows the change after notifyDataSetChanged.
     */
    private List<SportInfo> sports = new ArrayList<>();
    private int[] mSupportTypes;
    private CommomRecyclerAdapter<SportInfo> mAdapter = null;
    /**
     * Static, so a limit read from one band's data stays in effect for later instances of this
     * screen; 4 is used only until supported types are loaded.
     */
    private static int SPORT_COUNT_LIMIT = 4;
    /**
     * Selections still allowed; it is decremented on each select and incremented on each deselect.
     */
    private int leftCountCanAdd = 4;
    /**
     * Raw list parsed from JSON by Gson, so loaded entries are Double values, while the save
     * action adds int types boxed as Integer.
     */
    private ArrayList mSelectedTypes = new ArrayList();
    /**
     * Comes from the "is_show" extra; when false, the grid starts hidden behind the loading dialog
     * and is filled only after the band reports its sports.
     */
    private boolean mIs_show;
    private LoadingDialog mLoadingDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sport);
        ButterKnife.bind(this);
        mLoadingDialog = new LoadingDialog(this, true);
        // Registered before initData, so a reply to the request queued there is not missed; it is
        // unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(bleConnectReciever,
                BleService.getIntentFilter());
        mIs_show = getIntent().getBooleanExtra("is_show", false);
        // initData must fill sports before initView builds the adapter, and initEvent must come
        // last because mAdapter stays null until initView creates it.
        initData();
        initView();
        initEvent();
    }

    private void initEvent() {

        mAdapter.setOnItemClickListener(new CommomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Toggling: a selected item frees one slot, and an unselected item takes a slot
                // only if one is left; otherwise a toast is shown and nothing changes.
                SportInfo sportInfo = sports.get(position);
                if (sportInfo.isSelected()) { //代表有没有被选中
                    leftCountCanAdd++;
                } else {
                    if (leftCountCanAdd <= 0) {
                        Toast.makeText(AddSportActivity.this, R.string.sport_cant_add_more, Toast.LENGTH_SHORT).show();
                        return;
                    } else
                        leftCountCanAdd--;
                }

                // The clicked cell's icon is swapped directly instead of rebinding through the
                // adapter; fillData shows the same icon on a later rebind because it reads the
                // toggled flag.
                ImagBtn imag = view.findViewById(R.id.sport_item);
                sportInfo.setSelected(!sportInfo.isSelected());
                if (sportInfo.isSelected()) {
                    imag.setImageIcon(sportInfo.getOnImagRes());
                } else {
                    imag.setImageIcon(sportInfo.getOffImagRes());
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });

    }

    private void initData() {
        if (mIs_show) {
            refreshSportInfo();
        }
    }

    /**
     * Rebuilds the grid model from cached JSON; with no cached types it only queues a
     * supported-sports request and leaves the list empty.
     */
    private void refreshSportInfo() {
        sports.clear();
        SportType type = new Gson().fromJson(UserConfig.getInstance().getTypes(), SportType.class);
        if (type == null) {
            // The answer arrives as HEADER_SUPPORT_SPORTS in bleConnectReciever, which calls this
            // method again.
            WriteOneDataTask task = new WriteOneDataTask(AddSportActivity.this, WristBandDevice.getInstance().get3VersionSupportSports());
            NewAgreementBackgroundThreadManager.getInstance().addTask(task);
        } else {
            mSupportTypes = type.getTypes();
            // This leaves one slot below the band's maximum; the save action always appends a type
            // 1 entry of its own. Example: a maximum of 5 gives a limit of 4, and with 2 picks
            // already saved, leftCountCanAdd becomes 2.
            SPORT_COUNT_LIMIT = type.getMaxSuport() - 1;
            KLog.e(TAG, "手环支持运动类型-->" + UserConfig.getInstance().getTypes());
            mSelectedTypes = new Gson().fromJson(UserConfig.getInstance().getSelectedTypes(), ArrayList.class);
            if (mSelectedTypes == null) {
                mSelectedTypes = new ArrayList();
            }
            if (mSelectedTypes != null && mSelectedTypes.size() >= 0) {
                leftCountCanAdd = SPORT_COUNT_LIMIT - mSelectedTypes.size();
                KLog.e(TAG, "leftCountCanAdd:" + leftCountCanAdd);
            }
            KLog.e(TAG, "用户已添加的运动类型-->" + UserConfig.getInstance().getSelectedTypes());
            if (mSupportTypes.length > 0) {
                for (int i = 0; i < mSupportTypes.length; i++) {
                    SportInfo sport = new SportInfo();
                    int sportType = mSupportTypes[i];
                    // Type 1 never gets a grid cell; saving adds it on its own.
                    if (sportType == 1) continue; //剔除其他运动
                    sport.setType(mSupportTypes[i]);
                    // getSporyImgOrName selects by its first argument: 0 for the name string
                    // resource, 1 for the off icon, 2 for the on icon.
                    sport.setName(getString(Utils.getSporyImgOrName(0, sportType)));
                    sport.setOffImagRes(Utils.getSporyImgOrName(1, sportType));
                    sport.setOnImagRes(Utils.getSporyImgOrName(2, sportType));

                    boolean isAlreadySelected = false;
                    if (mSelectedTypes != null && mSelectedTypes.size() > 0) {
                        for (int j = 0; j < mSelectedTypes.size(); j++) {
                            // The cast relies on Gson having parsed each saved number as a Double;
                            // the comparison then widens sportType, so 5.0 matches type 5.
                            if ((Double) mSelectedTypes.get(j) == sportType) {
                                isAlreadySelected = true;
                                sport.setSelected(true);
                                break;
                            }
                        }
                    }
                    sport.setSelected(isAlreadySelected);

                    sports.add(sport);
                }
            }
        }
    }

    private void initView() {
        controlUi(mIs_show);
        setLeftBackTo();
        setTitleText(R.string.activity_add_sports);
        // The save handler rebuilds mSelectedTypes from the grid and queues one frame per loop
        // pass to the band before closing.
        setRightText(getString(R.string.pelmenex_save), new ActionOnclickListener() {
            @Override
            public void onclick() {
                //清空 选中的数据
                mSelectedTypes.clear();
                // Seven passes; each frame begins with a different leading byte, 0 for pass 1 and
                // then 6 down to 1 for passes 2 to 7.
                for (int i = 1; i <= 7; i++) {
                    ArrayList<Byte> datas = new ArrayList<>();
                    if (i == 1) {
                        datas.add(0, (byte) 0);
                    } else if (i == 2) {
                        datas.add(0, (byte) 6);
                    } else if (i == 3) {
                        datas.add(0, (byte) 5);
                    } else if (i == 4) {
                        datas.add(0, (byte) 4);
                    } else if (i == 5) {
                        datas.add(0, (byte) 3);
                    } else if (i == 6) {
                        datas.add(0, (byte) 2);
                    } else if (i == 7) {
                        datas.add(0, (byte) 1);
                    }

                    // Each selected sport adds the triple 0x20, 0x03, type. Example: picks 5 and 9
                    // on pass 2 give 6, 0x20, 3, 5, 0x20, 3, 9, 0x20, 3, 1 once the closing triple
                    // is added.
                    for (SportInfo sport : sports) {
                        if (sport.isSelected()) {
                            // contains keeps types unique, since the selection is collected again
                            // on each of the seven passes.
                            if (!mSelectedTypes.contains(sport.getType()))
                                mSelectedTypes.add(sport.getType());
                            datas.add((byte) 0x20);
                            datas.add((byte) 0x03);
                            datas.add((byte) sport.getType());
                        }

                    }
                    // The closing triple carries type 1 and is present even when nothing is
                    // selected.
                    datas.add((byte) 0x20);
                    datas.add((byte) 0x03);
                    datas.add((byte) 1);
                    // The same list is stored and saved on every pass; only the first pass adds to
                    // it.
                    UserConfig.getInstance().setSelectedTypes(new Gson().toJson(mSelectedTypes));
                    UserConfig.getInstance().save();
                    //同步到手环
                    byte[] sportGoal = WristBandDevice.getInstance().setSportGole(datas);
                    WriteOneDataTask task = new WriteOneDataTask(AddSportActivity.this, sportGoal);
                    NewAgreementBackgroundThreadManager.getInstance().addTask(task);
                }

                // The screen closes as soon as the seven tasks are queued.
                finish();
            }
        });
        // Binds each cell's label and picks the on or off icon from isSelected, so a rebind
        // reflects toggles made in onItemClick.
        mAdapter = new CommomRecyclerAdapter<SportInfo>(this, sports, R.layout.add_sport_item_layout) {
            @Override
            protected void fillData(BaseViewHolder helper, int position, SportInfo item) {
                ImagBtn imgBtn = (ImagBtn) helper.getView(R.id.sport_item);
                imgBtn.setTextViewTextStr(item.getName());
                if (item.isSelected()) {
                    imgBtn.setImageIcon(item.getOnImagRes());
                } else {
                    imgBtn.setImageIcon(item.getOffImagRes());
                }
            }
        };
        GridLayoutManager linearLayoutManager = new GridLayoutManager(AddSportActivity.this, 3);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mSportsRcy.setLayoutManager(linearLayoutManager);
        mSportsRcy.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first means no band reply can trigger refreshSportInfo or controlUi while
        // the activity is being torn down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(bleConnectReciever);

        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }

    private BroadcastReceiver bleConnectReciever = new BaseBleReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            super.onReceive(context, intent);
        }

        @Override
        protected void dataFromWristband(int state, byte[] data) {
            super.dataFromWristband(state, data);
            switch (state) {
                // Supported-sports reply: rebuild the list from UserConfig, refresh the grid, and
                // swap the loading dialog for the grid.
                case ProcessDataImpl.HEADER_SUPPORT_SPORTS://设置支持运动类型
                    KLog.d(TAG, "收到手环支持运动类型回调");
                    refreshSportInfo();
                    mAdapter.notifyDataSetChanged();
                    controlUi(true);
                    break;
            }
        }
    };

    /**
     * True shows the grid and dismisses the loading dialog; false hides the grid and shows the
     * dialog while waiting for the band.
     */
    public void controlUi(boolean isShow) {
        if (isShow) {
            mSportsRcy.setVisibility(View.VISIBLE);
            //ui现实出来了 把没用的dialog给销毁掉
            if (mLoadingDialog.isShowing())
                mLoadingDialog.dismiss();
        } else {
            mSportsRcy.setVisibility(View.GONE);
            //提示数据正在获取
            if (mLoadingDialog != null) {
                mLoadingDialog.show();

            }
        }
    }

    /**
     * Row model for one grid cell, holding the sport type, display name, two icon resource ids and
     * the toggle state; -1 marks a value not yet set.
     */
    protected class SportInfo {
        private String name = "";
        private int type = -1;
        private int onImagRes = -1;
        private int offImagRes = -1;
        private boolean isSelected = false;

        public SportInfo() {
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getOnImagRes() {
            return onImagRes;
        }

        public void setOnImagRes(int onImagRes) {
            this.onImagRes = onImagRes;
        }

        public int getOffImagRes() {
            return offImagRes;
        }

        public void setOffImagRes(int offImagRes) {
            this.offImagRes = offImagRes;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Equality covers every field, including the selection flag, so toggling an item changes
         * whether it equals another; hashCode uses the same fields to stay consistent.
         */
        @Override
        public boolean equals(Object obj) {
            boolean result = false;
            if (this == obj) {
                result = true;
            } else if (obj instanceof SportInfo) {
                SportInfo sportInfo = (SportInfo) obj;
                result = this.getType() == sportInfo.getType()
                        && this.getOnImagRes() == sportInfo.getOnImagRes()
                        && this.getOffImagRes() == sportInfo.getOffImagRes()
                        && this.isSelected() == sportInfo.isSelected()
                        && (this.getName() != null ?
                        this.getName().equals(sportInfo.getName()) :
                        sportInfo.getName() == null);
            }

            return result;
        }

        @Override
        public int hashCode() {
            int result = this.getName() != null ? this.getName().hashCode() : 0;
            result = 31 * result + this.getType();
            result = 31 * result + this.getOnImagRes();
            result = 31 * result + this.getOffImagRes();
            result = 31 * result + (this.isSelected() ? 1 : 0);
            return result;
        }
    }

}
