/*
 * Shows the user's three coin balances, taken from the launching intent, above a ViewPager with
 * one PayAssetFragment page per coin kind and SmartTabLayout tabs. setBaseContentView does
 * everything in order: bind the views, register for EventBus, create the AnalyseUtil recorder,
 * write the balances, then build the pager. Time on screen is recorded under
 * AnalyseConst.PROPERTY_DETAIL and paused and resumed by EventBus background and foreground
 * events. The only click handler closes the screen.
 */
package com.pellera.auction.ui.mine.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellera.auction.R;
import com.pellera.auction.base.BaseFragmentPagerAdapter;
import com.pellera.auction.base.BaseImmersiveActivity;
import com.pellera.auction.base.EventObj;
import com.pellera.auction.ui.mine.frag.PayAssetFragment;
import com.pellera.auction.utils.AnalyseConst;
import com.pellera.auction.utils.AnalyseUtil;
import com.pellera.auction.widget.smart.SmartTabLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 资产明细: the three balances from the extras (long "pai_bi", "give_bi", "shop_bi") and one
 * PayAssetFragment page per coin kind.
 */
public class MyRechargeAssetsActivity extends BaseImmersiveActivity {

    @BindView(R.id.title_back)
    ImageView mTitleBack;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.title_bar)
    RelativeLayout mTitleBar;
    @BindView(R.id.pai_bi_num)
    TextView mPaiBiNum;
    @BindView(R.id.give_bi_num)
    TextView mGiveBiNum;
    @BindView(R.id.shop_bi_num)
    TextView mShopBiNum;
    @BindView(R.id.stl_assets)
    SmartTabLayout mStlAssets;
    @BindView(R.id.vp_assets)
    ViewPager mVpAssets;

    private AnalyseUtil mAnalyseUtil;
    private String[] mTitles;
    private ArrayList<Fragment> mFragments;
    private BaseFragmentPagerAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setBaseContentView() {
        setContentView(R.layout.activity_recharge_assets);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mAnalyseUtil = new AnalyseUtil();
        // initBundle needs the bound TextViews, so it has to run after ButterKnife.bind.
        initBundle();
        initView();
    }

    private void initBundle() {
        // MineFragment puts longs, so getInt would miss them.
        Bundle extras = getIntent().getExtras();
        // With no extras at all, the three TextViews keep whatever text the layout gives them.
        if (extras != null) {
            // A missing key reads as 0 through Bundle.getLong, so it shows "0"; a balance of 1500
            // shows "1500".
            mPaiBiNum.setText("" + extras.getLong("pai_bi"));
            mGiveBiNum.setText("" + extras.getLong("give_bi"));
            mShopBiNum.setText("" + extras.getLong("shop_bi"));
        }
    }

    private void initView() {
        mTitleText.setText(getText(R.string.assets_title));
        // Tab p shows the records of type p + 1: 1 拍币, 2 赠币, 3 购物币.
        mTitles = new String[]{getResources().getString(R.string.assets_tab_pai_bi), getResources().getString(R.string.assets_tab_give_bi), getResources().getString(R.string.assets_tab_shop_bi)};
        mFragments = new ArrayList<>();
        // The loop bound is mTitles.length, so adding a title also adds a page, and the new page
        // gets the next type number.
        for (int i = 1; i <= mTitles.length; i++) {
            mFragments.add(PayAssetFragment.getInstance(i));
        }
        mAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mFragments);
        mAdapter.setTiTleString(mTitles);
        mVpAssets.setAdapter(mAdapter);
        mStlAssets.setViewPager(mVpAssets);
        // With three pages and a limit of 2, all pages stay alive from any position, so switching
        // tabs does not rebuild a fragment.
        mVpAssets.setOffscreenPageLimit(2);
        mVpAssets.setCurrentItem(0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mAnalyseUtil.startRecord();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mAnalyseUtil.stopRecord(AnalyseConst.PROPERTY_DETAIL);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackOrForeCallback(EventObj eventObj) {
        // The null check covers an event that arrives before setBaseContentView has created the
        // recorder; tags other than the two below are ignored.
        if (mAnalyseUtil != null) {
            if (eventObj.getTag().equals("on_back_ground")) {
                mAnalyseUtil.onBackGround(AnalyseConst.PROPERTY_DETAIL);
            } else if (eventObj.getTag().equals("on_fore_ground")) {
                mAnalyseUtil.onForeGround();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in setBaseContentView.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.title_back})
    public void onViewClicked(View view) {
        // Only title_back is bound to this handler, so every call closes the screen.
        finish();
    }
}
