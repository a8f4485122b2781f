/*
 * Shows two heart-rate history pages in a swipeable pager, with two tab labels above it that
 * switch pages when tapped. Tapping a tab sets the pager's item. Every page change, by tap or
 * swipe, records the new index in currIndex, swaps the backgrounds, and slides a highlight view
 * 100 dp right or back left over 200 ms. When the slide ends, the listener reads currIndex to give
 * the selected tab its pressed-look drawable and clears the highlight. Page 0 is a Heart53Fragment
 * and page 1 is a Heart51Fragment.
 */
package com.galnelor.zeroner_pro.history.heartdetails.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.activity.BaseActivity2;
import com.galnelor.zeroner_pro.history.heartdetails.fragment.Heart51Fragment;
import com.galnelor.zeroner_pro.history.heartdetails.fragment.Heart53Fragment;
import com.galnelor.zeroner_pro.util.Utils;

import java.util.List;

/**
 * 心率详情记录
 */
public class HeartHistoryActivity extends BaseActivity2 {


    @BindView(R.id.heart_tab1)
    TextView heartTab1;
    @BindView(R.id.heart_tab2)
    TextView heartTab2;
    @BindView(R.id.heart_viewpager)
    ViewPager heartViewpager;
    @BindView(R.id.animation_view)
    View animationView;
    /**
     * Index of the selected page; written on each page change and read when a slide animation
     * ends.
     */
    private int currIndex = 0;// 当前页卡编号
    /**
     * Built on first use and reused for every later slide in the same direction.
     */
    Animation animationRight;
    Animation animationLeft;
    @BindView(R.id.heart_layout_bg)
    RelativeLayout heartLayoutBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, which looks up views in the window. initView runs
        // last so the bound fields are non-null.
        setContentView(R.layout.heart_history_main);
        ButterKnife.bind(this);
        setTitleText(R.string.history_title);
        setLeftBackTo();
        setTitleBackground(R.color.z_E0584A);
        initView();
    }

    private void initView() {
        heartViewpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // Nothing here styles the tabs until the first page change, so the starting look comes
        // from the layout.
        heartViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currIndex = position;
                // Only index 1 slides right; any other index is treated as page 0 and slides back
                // left.
                if(position == 1){

                    heartLayoutBg.setBackgroundResource(R.drawable.heart_tab_all_bg1);
                    animationView.setBackgroundResource(R.drawable.heart_tab_all_bg2);
                    // Alpha is 0, so both tabs go transparent during the slide and only the moving
                    // view shows the highlight.
                    heartTab1.setBackgroundColor(0x00ffffff);
                    heartTab2.setBackgroundColor(0x00ffffff);
                    if(animationRight == null) {
                        // Moves horizontally from 0 to 100 dp, converted to pixels by
                        // Utils.dip2px; the left slide covers the same distance in reverse.
                        animationRight = new TranslateAnimation(0, Utils.dip2px(HeartHistoryActivity.this,100), 0,0);
                        animationRight.setDuration(200);
                        animationRight.setAnimationListener(new MyAnimationListener());
                    }
                    animationView.startAnimation(animationRight);
                }else{
                    heartLayoutBg.setBackgroundResource(R.drawable.heart_tab_all_bg2);
                    animationView.setBackgroundResource(R.drawable.heart_tab_all_bg1);
                    heartTab1.setBackgroundColor(0x00ffffff);
                    heartTab2.setBackgroundColor(0x00ffffff);
                    if(animationLeft == null) {
                        animationLeft = new TranslateAnimation(Utils.dip2px(HeartHistoryActivity.this,100), 0, 0,0);
                        animationLeft.setDuration(200);
                        animationLeft.setAnimationListener(new MyAnimationListener());
                    }
                    animationView.startAnimation(animationLeft);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public class MyAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Hides the moving highlight once it stops, and the selected tab's own drawable then
            // shows the selection. Because currIndex is read here rather than captured, a page
            // change during a slide styles the tabs for the latest page.
            animationView.setBackgroundColor(0x00ffffff);
            if(currIndex == 0){
                heartTab1.setBackgroundResource(R.drawable.heart_tab_bg_down);
                heartTab2.setBackgroundResource(R.drawable.heart_tab_bg2);
            }else{
                heartTab1.setBackgroundResource(R.drawable.heart_tab_bg);
                heartTab2.setBackgroundResource(R.drawable.heart_tab_bg2_down);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Both tabs share this handler. The id picks the page, and the pager's page-change callback
     * does the restyling.
     */
    @OnClick({R.id.heart_tab1, R.id.heart_tab2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.heart_tab1:
                heartViewpager.setCurrentItem(0);
                break;
            case R.id.heart_tab2:
                heartViewpager.setCurrentItem(1);
                break;
        }
    }

    //ViewPage的适配器
    class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns a new fragment per call: position 0 gets Heart53Fragment and any other position
         * gets Heart51Fragment.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment ft;
            if (position == 0) {
                ft = new Heart53Fragment();
            } else {
                ft = new Heart51Fragment();
            }
            return ft;
        }

        /**
         * Two pages, matching the two tabs and the 0/1 checks in the page listener.
         */
        @Override
        public int getCount() {
            return 2;
        }
    }

    private List<View> viewList;
    private int offset = 0;
}
