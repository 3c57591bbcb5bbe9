/*
 * Shows the user's auctions as six tabbed pages, each a MyAutionFragment created with a 1-based
 * index, paged by a ViewPager that is linked to a SmartTabLayout. Time spent on the screen is
 * recorded through AnalyseUtil: recording starts in onStart and stops in onStop under
 * AnalyseConst.MY_AUCTION, and EventBus background and foreground events are forwarded to it in
 * between. The activity registers with EventBus in setBaseContentView and unregisters in
 * onDestroy.
 */
package com.pellera.auction.ui.mine.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellera.auction.R;
import com.pellera.auction.base.BaseFragmentPagerAdapter;
import com.pellera.auction.base.BaseImmersiveActivity;
import com.pellera.auction.base.EventObj;
import com.pellera.auction.ui.mine.frag.MyAutionFragment;
import com.pellera.auction.utils.AnalyseConst;
import com.pellera.auction.utils.AnalyseUtil;
import com.pellera.auction.widget.smart.SmartTabLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyAutionActivity extends BaseImmersiveActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.stl_aution)
    SmartTabLayout stlAution;
    @BindView(R.id.vp)
    ViewPager vp;

    /**
     * Created in setBaseContentView before onStart uses it; the null check in onBackOrForeCallback
     * covers events that arrive before it exists.
     */
    private AnalyseUtil mAnalyseUtil;
    private String[] mTitles;
    private ArrayList<Fragment> mFragments;
    private BaseFragmentPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setBaseContentView() {
        setContentView(R.layout.activity_my_aution);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mAnalyseUtil = new AnalyseUtil();
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mAnalyseUtil.startRecord();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mAnalyseUtil.stopRecord(AnalyseConst.MY_AUCTION);
    }

    /**
     * Runs on the main thread for every posted EventObj; any tag other than the two strings
     * checked here is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackOrForeCallback(EventObj eventObj) {
        if (mAnalyseUtil != null) {
            if (eventObj.getTag().equals("on_back_ground")) {
                //捕获暂停的界面
                mAnalyseUtil.onBackGround(AnalyseConst.MY_AUCTION);
            } else if (eventObj.getTag().equals("on_fore_ground")) {
                mAnalyseUtil.onForeGround();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        tvTitle.setText(getText(R.string.my_aution));
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Title order matches fragment order, so the first title labels the fragment built with
        // index 1.
        mTitles = new String[]{getResources().getString(R.string.my_beat), getResources().getString(R.string.my_beating), getResources().getString(R.string.not_shot), getResources().getString(R.string.not_pay), getResources().getString(R.string.not_receiving), getResources().getString(R.string.not_shine)};
        mFragments = new ArrayList<>();

        // The loop runs from 1 to mTitles.length inclusive, so with six titles the fragments get
        // indices 1 to 6 and page position p holds index p + 1.
        for (int i = 1; i <= mTitles.length; i++) {
            mFragments.add(MyAutionFragment.getInstance(i));
        }
        mAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mFragments);
        // The adapter supplies these strings as tab labels, so mTitles and mFragments must keep
        // the same length and order.
        mAdapter.setTiTleString(mTitles);
        vp.setAdapter(mAdapter);
        stlAution.setViewPager(vp);
        // With six pages a limit of 5 on each side keeps every page alive: from page 0, pages 1 to
        // 5 are all within reach, so switching tabs does not rebuild fragments.
        vp.setOffscreenPageLimit(5);
        vp.setCurrentItem(0);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                stlAution.getTabAt(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
