/*
 * Shows a three-column grid of recharge amounts, lets the user mark one, and posts the chosen
 * amount through RechargePresenter, which is built with this activity as its IRechargeView. The
 * amount list is requested with the token and uid from SharePreferenceUtil; onRechargeEnter fills
 * the adapter with it. A pay result with data opens PayActivity and closes this screen. The two
 * error callbacks show a network toast, and onRechargeResultError and onAuthValidfail re-enable
 * the button. Time on screen is recorded by AnalyseUtil under AnalyseConst.RECHARGE, paused and
 * resumed by EventBus background and foreground events.
 */
package com.pellera.auction.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellera.auction.R;
import com.pellera.auction.base.BaseImmersiveActivity;
import com.pellera.auction.base.EventObj;
import com.pellera.auction.bean.PayBean;
import com.pellera.auction.bean.ReChargeInBean;
import com.pellera.auction.ui.mine.presenter.RechargePresenter;
import com.pellera.auction.ui.mine.view.IRechargeView;
import com.pellera.auction.ui.product.adapter.PayOptionAdapter;
import com.pellera.auction.utils.AnalyseConst;
import com.pellera.auction.utils.AnalyseUtil;
import com.pellera.auction.utils.SharePreferenceUtil;
import com.pellera.auction.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值: pick an amount from the grid, then pay it on the page PayActivity opens.
 */
public class MyRechargeActivity extends BaseImmersiveActivity implements IRechargeView, PayOptionAdapter.ItemClickCallBack {

    @BindView(R.id.title_back)
    ImageView mTitleBack;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.title_bar)
    RelativeLayout mTitleBar;
    @BindView(R.id.recharge_recycler_view)
    RecyclerView mRechargeRecyclerView;
    @BindView(R.id.recharge_btn)
    TextView mRechargeBtn;

    private RechargePresenter mRechargePresenter;
    private PayOptionAdapter mPayOptionAdapter;
    private AnalyseUtil mAnalyseUtil;
    private String mToken;
    private int mUid;

    /**
     * Adds nothing to the base class; the screen is built in setBaseContentView.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setBaseContentView() {
        setContentView(R.layout.activity_my_recharge);
        // Binding must come after setContentView, because the generated binding looks the ids up
        // in the window's view tree.
        ButterKnife.bind(this);
        // Registration here is undone in onDestroy; the subscriber method below then receives
        // EventObj events on the main thread.
        EventBus.getDefault().register(this);
        mAnalyseUtil = new AnalyseUtil();
        mRechargePresenter = new RechargePresenter(this);
        // initView runs before the enter request so the adapter already exists when
        // onRechargeEnter hands it the list.
        initView();
        mToken = SharePreferenceUtil.getString(this, "token");
        mUid = SharePreferenceUtil.getInt(this, "uid");
        // The grid stays empty until onRechargeEnter delivers data; on failure
        // onRechargeEnterError only shows a toast.
        mRechargePresenter.requestRechargeEnter(mToken, mUid);
    }

    private void initView() {
        mTitleText.setText(getText(R.string.recharge_title));
        mPayOptionAdapter = new PayOptionAdapter(this);
        // Set before any row can be tapped; the adapter calls it without a null check.
        mPayOptionAdapter.setCallBack(this);
        mRechargeRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRechargeRecyclerView.setAdapter(mPayOptionAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mAnalyseUtil.startRecord();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mAnalyseUtil.stopRecord(AnalyseConst.RECHARGE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackOrForeCallback(EventObj eventObj) {
        // The null check covers an event that arrives before setBaseContentView has created the
        // recorder; tags other than the two below are ignored.
        if (mAnalyseUtil != null) {
            if (eventObj.getTag().equals("on_back_ground")) {
                mAnalyseUtil.onBackGround(AnalyseConst.RECHARGE);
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

    @OnClick({R.id.title_back, R.id.recharge_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.recharge_btn:
                // onNormalItemSelect leaves at most one row selected, so this loop finds at most
                // one; if it found several, the last would win.
                ReChargeInBean.DataBean.NewMoneyListBean selected = null;
                for (ReChargeInBean.DataBean.NewMoneyListBean bean : mPayOptionAdapter.getData()) {
                    if (bean.isSelected()) {
                        selected = bean;
                    }
                }
                // Nothing selected: a toast is shown and no request is sent, so the button stays
                // enabled.
                if (selected == null) {
                    ToastUtil.shortShow(getResources().getString(R.string.recharge_select_money));
                    break;
                }
                Map<String, String> params = new HashMap<>();
                params.put("token", mToken);
                // The uid is sent as its decimal text, for example 1024 becomes "1024"; the money
                // is turned into text the same way.
                params.put("uid", mUid + "");
                params.put("money", selected.getMoney() + "");
                // Re-enabled by the failure callbacks; on success the screen closes.
                mRechargeBtn.setEnabled(false);
                mRechargePresenter.requestRechargeResult(params);
                break;
            default:
                break;
        }
    }

    //只选中点击的金额
    @Override
    public void onNormalItemSelect(int position) {
        List<ReChargeInBean.DataBean.NewMoneyListBean> list = mPayOptionAdapter.getData();
        // For a list of six amounts and a tap on position 2, index 2 becomes selected and indexes
        // 0, 1, 3, 4 and 5 are cleared, so an earlier choice is dropped.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelected(i == position);
        }
        // A full refresh redraws every cell, so the old selection disappears along with the new
        // one being drawn.
        mPayOptionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRechargeEnter(ReChargeInBean reChargeInBean) {
        // With no data the adapter is not touched, and whatever list it held stays on screen.
        if (reChargeInBean.getData() != null) {
            mPayOptionAdapter.setData(reChargeInBean.getData().getNew_money_list());
        }
    }

    @Override
    public void onRechargeResult(PayBean payBean) {
        PayBean.DataBean data = payBean.getData();
        // A response without data is handled like a failed request, so the button is re-enabled
        // and the network toast appears.
        if (data == null) {
            onRechargeResultError();
            return;
        }
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("pay_url", data.getPay_url());
        intent.putExtra("pay_channel_name", data.getPay_channel_name());
        startActivity(intent);
        // Finishing means going back from PayActivity skips this screen.
        finish();
    }

    @Override
    public void onRechargeEnterError() {
        ToastUtil.shortShow(getResources().getString(R.string.network_lost));
    }

    @Override
    public void onRechargeResultError() {
        mRechargeBtn.setEnabled(true);
        ToastUtil.shortShow(getResources().getString(R.string.network_lost));
    }

    /**
     * The pay channel refused this recharge: PayActivity shows its repair notice instead of a page.
     */
    @Override
    public void onAuthValidfail() {
        // Unlike a successful result, this screen stays open behind PayActivity, and no pay_url
        // extra is passed.
        mRechargeBtn.setEnabled(true);
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("pay_channel_name", getResources().getString(R.string.recharge_title));
        intent.putExtra("pay_error", true);
        startActivity(intent);
    }
}
