/*
 * Shows the profile values collected by the hosting ProfileActivity and, when the next button is
 * pressed, converts them, stores them locally and uploads them before opening goal setting. The
 * gender, height, weight and birthday rows each post an EventProfileChanged on EventBus. This
 * fragment is itself registered, so every such event, its own included, makes refreshShowInfo
 * redraw from the activity's fields. The activity reference is set only in onResume, so
 * refreshShowInfo and the next-button handler rely on onResume having run first. Registration
 * happens in onCreateView and is undone in onDestroyView.
 */
package com.galnelor.zeroner_pro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.SQLiteTable.TB_UserProfile;
import com.galnelor.zeroner_pro.activity.GoalSettingActivity;
import com.galnelor.zeroner_pro.activity.ProfileActivity;
import com.galnelor.zeroner_pro.moldel.UserConfig;
import com.galnelor.zeroner_pro.moldel.eventbus.EventProfileChanged;
import com.galnelor.zeroner_pro.moldel.retrofit_send.UserInfoUpdateSend;
import com.galnelor.zeroner_pro.network.RetrofitUserUtil;
import com.galnelor.zeroner_pro.widgets.WithUnitText;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.HashMap;

public class ProfileCompleteFragment extends Fragment {
    private String TAG=getClass().getSimpleName();
    @BindView(R.id.gender_tv)
    WithUnitText mGenderTv;
    @BindView(R.id.gender)
    RelativeLayout mGender;
    @BindView(R.id.ft_unit_tv)
    WithUnitText mFtUnitTv;
    @BindView(R.id.inch_unit_tv)
    WithUnitText mInchUnitTv;
    @BindView(R.id.height)
    RelativeLayout mHeight;
    @BindView(R.id.weight_tv)
    WithUnitText mWeightTv;
    @BindView(R.id.weight)
    RelativeLayout mWeight;
    @BindView(R.id.birthday_tv)
    WithUnitText mBirthdayTv;
    @BindView(R.id.birthday)
    RelativeLayout mBirthday;
    @BindView(R.id.com_rl)
    RelativeLayout mComRl;
    @BindView(R.id.next_btn)
    TextView mNextBtn;


    /**
     * Inflated once and kept across view recreations; onDestroyView detaches it from its parent so
     * the same view can be returned again.
     */
    private View mLayout;
    private Unbinder mUnbinder;
    private RetrofitUserUtil userUtil;
    /**
     * Set in onResume and read throughout: it holds the in-progress gender text, birthday parts,
     * weight in kg and lbs, height in cm, ft and inch, and the unit choice weight_type.
     */
    private ProfileActivity activity;
    /**
     * Server gender code worked out in the next-button handler: 2 for the first entry of the
     * gender array, 1 for any other match. It keeps its previous value, -1 at first, when no entry
     * matches.
     */
    int genderNum=-1;
    /**
     * Built as year-month-day with a 1-based month number; stays at its previous value, empty at
     * first, if the month text matches no entry.
     */
    String birth_day="";
    float weight=0.0f;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the cached view so that what it shows survives the fragment's view being
        // destroyed and recreated.
        if(mLayout == null){
            mLayout = inflater.inflate(R.layout.profile_complete_layout,null);
            mUnbinder = ButterKnife.bind(this,mLayout);
        }
        mUnbinder = ButterKnife.bind(this,mLayout);
        EventBus.getDefault().register(this);
        initView();
        // A new network helper is made on each view creation; its completion callback drives the
        // retry logic further down.
        userUtil=new RetrofitUserUtil(getActivity(),false);
        userUtil.setWorkEndListener(workEndListenter);
        return mLayout;
    }

    private void initView() {
        mNextBtn.setSelected(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG,"onResume...");
        activity=(ProfileActivity)getActivity();

    }

    /**
     * weight_type 0 means pounds, with height in feet plus inches; any other value shows kilograms
     * and a single centimetre field and hides the inch view. The weight unit label is the
     * weight_units_items entry at the weight_type index, so weight_type must be a valid index into
     * that array.
     */
    private void refreshShowInfo() {
        mGenderTv.setNumTv(activity.gender);
        mBirthdayTv.setNumTv(activity.day+" "+activity.month+activity.year);
        if(activity.weight_type==0){//lbs
            mWeightTv.setNumTv(activity.lbs);
            mInchUnitTv.setVisibility(View.VISIBLE);
            mFtUnitTv.setNumTv(activity.ft);
            mFtUnitTv.setUnitTv(activity.getString(R.string.ft));
            mInchUnitTv.setNumTv(activity.inch);
            mInchUnitTv.setUnitTv(activity.getString(R.string.dialog_height_in));
        }else{
            mWeightTv.setNumTv(activity.kg);
            mInchUnitTv.setVisibility(View.GONE);
            mFtUnitTv.setNumTv(activity.cm);
            mFtUnitTv.setUnitTv(activity.getString(R.string.cm));
        }
        mWeightTv.setUnitTv(getResources().getStringArray(R.array.weight_units_items)[activity.weight_type]);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e(TAG,"onHiddenChanged...");
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e(TAG,"setUserVisibleHint...");
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
        // A view can have only one parent, so the cached layout is detached here before the next
        // onCreateView hands it back.
        if (mLayout != null) {
            ViewGroup parent = (ViewGroup) mLayout.getParent();
            parent.removeView(mLayout);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for every EventProfileChanged, including the ones
     * this fragment posts itself.
     */
    public void onEventMainThread(EventProfileChanged event) {
        Log.e(TAG,"收到填写信息改变事件");
        refreshShowInfo();
    }

    /**
     * Works out the gender code and birthday string that saveInfo and uploadInfo read, so both
     * loops must run before those two calls.
     */
    @OnClick(R.id.next_btn)
    public void onClick() {
        String[] monthArr=getResources().getStringArray(R.array.months_items);
        String[] genderArr=getResources().getStringArray(R.array.gender_select_items);

        // The match compares display strings; for example, when the activity's gender text equals
        // the array entry at index 0, genderNum becomes 2.
        for(int i=0;i<genderArr.length;i++){
            if(genderArr[i].equals(activity.gender)){
                if(i==0){
                    genderNum=2;
                }else{
                    genderNum=1;
                }
                break;
            }
        }

        // Month text found at index 2 gives month number 3, so year 1990 and day 5 produce
        // "1990-3-5".
        for(int i=0;i<monthArr.length;i++){
            if(monthArr[i].equals(activity.month)){
                birth_day=activity.year+"-"+(i+1)+"-"+activity.day;
                break;
            }
        }

        weight=new BigDecimal(activity.kg).floatValue();

        saveInfo();
        uploadInfo();

        // is_kg is true only for weight_type 1. The profile activity is then finished, so back
        // navigation does not return here.
        Intent intent=new Intent(getActivity(),GoalSettingActivity.class);
        intent.putExtra("is_kg",activity.weight_type==1);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Sends the profile under the map key "body", using the stored email as nickname, an empty
     * portrait and -1 for physical and working type. activity.cm must be integer text for
     * parseInt.
     */
    private void uploadInfo(){
        UserInfoUpdateSend infoSend=new UserInfoUpdateSend();
        infoSend.setUid(UserConfig.getInstance().getNewUID());
        infoSend.setNickname(UserConfig.getInstance().getEmail());
        infoSend.setGender(genderNum);
        infoSend.setBirthday(birth_day);
        infoSend.setPortrait_url("");
        infoSend.setHeight(Integer.parseInt(activity.cm));
        infoSend.setWeight(weight);
        infoSend.setPhysical(-1);
        infoSend.setWorking_type(-1);
        HashMap<String,Object> map=new HashMap<String,Object>();
        map.put("body",infoSend);
        userUtil.postNetWork(5,map);
    }

    /**
     * Writes the profile row for the current uid and copies weight in kg and height in cm into
     * UserConfig. kg and cm must parse as numbers and lbs as an integer; otherwise a
     * NumberFormatException ends the click before the upload and the navigation.
     */
    private void saveInfo(){
        TB_UserProfile userProfile=new TB_UserProfile();
        userProfile.setUid(UserConfig.getInstance().getNewUID());
        userProfile.setBirthday(birth_day);
        userProfile.setWeight(Float.parseFloat(activity.kg));
        userProfile.setWeight_lbs(Integer.parseInt(activity.lbs));
        userProfile.setHeight(Float.parseFloat(activity.cm));
        userProfile.setGender(genderNum);
        userProfile.setNickname(UserConfig.getInstance().getEmail());
        userProfile.setIs_kg(activity.weight_type);
        userProfile.saveOrUpdate("uid=?",String.valueOf(UserConfig.getInstance().getNewUID()));

        UserConfig.getInstance().setWeight(new BigDecimal(activity.kg).floatValue());
        UserConfig.getInstance().setHeight(Integer.parseInt(activity.cm));
        UserConfig.getInstance().save();
    }


    /**
     * Each row only posts a navigation event that carries the constant for its target screen; this
     * fragment also receives that event and refreshes.
     */
    @OnClick({R.id.gender, R.id.height, R.id.weight, R.id.birthday})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gender://性别
                EventBus.getDefault().post(new EventProfileChanged(EventProfileChanged.TO_GENDER_FRAGMENT));
                break;
            case R.id.height://身高
                EventBus.getDefault().post(new EventProfileChanged(EventProfileChanged.TO_HEIGHT_FRAGMENT));
                break;
            case R.id.weight://体重
                EventBus.getDefault().post(new EventProfileChanged(EventProfileChanged.TO_WEIGHT_FRAGMENT));
                break;
            case R.id.birthday://生日
                EventBus.getDefault().post(new EventProfileChanged(EventProfileChanged.TO_BIRTHDAY_FRAGMENT));
                break;
        }
    }

    private int retryCount=0;
    // retries the upload once on failure
    private RetrofitUserUtil.onWorkEndListener workEndListenter=new RetrofitUserUtil.onWorkEndListener() {
        @Override
        public void onNetWorkEnd(int result) {
            // A result of 0 counts as success: the flags that mark the user info upload as done
            // are stored.
            if(result==0){
                UserConfig.getInstance().setSpalish(false);
                UserConfig.getInstance().setUpUserInfoSuccess(true);
                UserConfig.getInstance().save();
            }else{
                // The first failure raises the count to 1 and sends again; a second failure raises
                // it to 2, which exceeds 1, so it resets to 0 and stops retrying.
                retryCount++;
                if(retryCount>1){
                    retryCount=0;
                }else{
                    uploadInfo();
                }
            }
        }
    };
}
