/*
 * Shows a confirm-order screen and submits the order through OrderPresenter, which reports back
 * through the IOderConfirmView callbacks implemented here. Intent extras read once at setup choose
 * the order type and ids. Each resume rereads the token and uid and sends the enter request, and
 * onOrderEnter then fills in the goods, prices and address and records whether an address exists.
 * Submitting needs that address and disables the button while the request runs; on success it
 * opens PayActivity and closes this screen, and onError re-enables the button.
 */
package com.pellera.auction.ui.product;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pellera.auction.R;
import com.pellera.auction.base.BaseImmersiveActivity;
import com.pellera.auction.base.Constants;
import com.pellera.auction.bean.OrderEnterBean;
import com.pellera.auction.bean.OrderSubmitBean;
import com.pellera.auction.ui.mine.activity.PayActivity;
import com.pellera.auction.ui.product.presenter.OrderPresenter;
import com.pellera.auction.ui.product.view.IOderConfirmView;
import com.pellera.auction.utils.SharePreferenceUtil;
import com.pellera.auction.utils.ToastUtil;
import com.pellera.auction.utils.TokenHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 确认订单. order_confirm_type 1 buys at the difference (goods_id + bid_id), 2 pays a won order
 * (order_id). Paying hands the page the server returns to PayActivity.
 */
public class OrderConfirmActivity extends BaseImmersiveActivity implements IOderConfirmView {

    @BindView(R.id.title_back)
    ImageView mTitleBack;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.title_bar)
    RelativeLayout mTitleBar;
    @BindView(R.id.order_address_btn)
    LinearLayout mAddressBtn;
    @BindView(R.id.order_receiver)
    TextView mReceiverTv;
    @BindView(R.id.order_address)
    TextView mAddressTv;
    @BindView(R.id.order_goods_img)
    ImageView mGoodsImg;
    @BindView(R.id.order_goods_name)
    TextView mGoodsName;
    @BindView(R.id.order_goods_price)
    TextView mGoodsPrice;
    @BindView(R.id.order_desc)
    TextView mOrderDesc;
    @BindView(R.id.order_pay_price)
    TextView mPayPrice;
    @BindView(R.id.order_submit_btn)
    TextView mSubmitBtn;

    /**
     * Created in setBaseContentView and used in onResume, so the content view must be set up
     * before the first resume.
     */
    private OrderPresenter mOrderPresenter;
    private String mToken;
    private int mUid;
    //Extras; a missing one stays 0. "from" is not needed here.
    private int mOrderConfirmType;
    private int mGoods_id;
    private int mOrder_id;
    private int mBid_id;
    /**
     * Set once the enter data carries a receiver. Paying needs a shipping address.
     */
    private boolean mHasAddress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setBaseContentView() {
        setContentView(R.layout.activity_order_confirm);
        ButterKnife.bind(this);
        mOrderPresenter = new OrderPresenter(this);
        initBundle();
    }

    private void initBundle() {
        Bundle extras = getIntent().getExtras();
        // Without extras all four values stay 0, so every id is sent to the server as "0".
        if (extras != null) {
            mOrderConfirmType = extras.getInt("order_confirm_type", 0);
            mGoods_id = extras.getInt("goods_id", 0);
            mOrder_id = extras.getInt("order_id", 0);
            mBid_id = extras.getInt("bid_id", 0);
        }
        mTitleText.setText(getText(R.string.order_confirm_title));
        // Only a type equal to Constants.DIFF_PURCHASE shows the difference text; every other
        // value, including a missing extra, shows the pay text.
        mOrderDesc.setText(getText(mOrderConfirmType == Constants.DIFF_PURCHASE ? R.string.order_type_diff : R.string.order_type_pay));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on the way back from the address screen, so a new address shows up.
        mToken = SharePreferenceUtil.getString(this, "token");
        mUid = SharePreferenceUtil.getInt(this, "uid");
        // All three ids are sent whatever the type, so an id whose extra was absent goes out as 0.
        mOrderPresenter.requestEnter(mToken, mUid, mOrder_id, mGoods_id, mBid_id);
    }

    @OnClick({R.id.title_back, R.id.order_address_btn, R.id.order_submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.order_address_btn:
                startActivity(new Intent(this, AddressInfoActivity.class));
                break;
            case R.id.order_submit_btn:
                // mHasAddress starts false, so a tap made before the first enter reply arrives
                // only shows the address toast.
                if (!mHasAddress) {
                    ToastUtil.shortShow(getResources().getString(R.string.order_address_need));
                    break;
                }
                Map<String, String> params = new HashMap<>();
                params.put("token", mToken);
                params.put("uid", mUid + "");
                params.put("order_id", mOrder_id + "");
                params.put("goods_id", mGoods_id + "");
                params.put("bid_id", mBid_id + "");
                params.put("type", mOrderConfirmType + "");
                // Re-enabled by the error callbacks; on success the screen closes.
                mSubmitBtn.setEnabled(false);
                mOrderPresenter.requestSubmit(params);
                break;
            default:
                break;
        }
    }

    @Override
    public void onOrderEnter(OrderEnterBean orderEnterBean) {
        OrderEnterBean.DataBean data = orderEnterBean.getData();
        // A reply without data leaves the screen and mHasAddress as they were.
        if (data == null) {
            return;
        }
        mGoodsName.setText(data.getGoods_name());
        mGoodsPrice.setText(getResources().getString(R.string.order_goods_price, data.getGoods_price()));
        mPayPrice.setText(getResources().getString(R.string.order_pay_price, data.getPay_price()));
        // Glide loads the image asynchronously, so the picture can appear after the text fields
        // are filled.
        Glide.with(this).load(data.getSrc()).into(mGoodsImg);
        // Null and empty receivers both count as no address, because TextUtils.isEmpty treats them
        // alike.
        mHasAddress = !TextUtils.isEmpty(data.getReceiver());
        if (mHasAddress) {
            mReceiverTv.setText(data.getReceiver() + "  " + data.getMobile());
            mAddressTv.setText(data.getAddr());
        } else {
            mReceiverTv.setText(getText(R.string.order_address_empty));
            mAddressTv.setText("");
        }
    }

    @Override
    public void onOrderSubmit(OrderSubmitBean orderSubmitBean) {
        OrderSubmitBean.DataBean data = orderSubmitBean.getData();
        if (data == null) {
            // A submit reply without data is treated as a failure, which re-enables the button and
            // shows the network toast.
            onError();
            return;
        }
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("pay_url", data.getPay_url());
        intent.putExtra("pay_channel_name", data.getPay_channel_name());
        startActivity(intent);
        // Finishing here removes this screen, so leaving PayActivity does not return to it.
        finish();
    }

    @Override
    public void onError() {
        // Also called from onOrderSubmit for a reply without data; enabling a button that is
        // already enabled has no effect.
        mSubmitBtn.setEnabled(true);
        ToastUtil.shortShow(getResources().getString(R.string.network_lost));
    }

    @Override
    public void onTokenExpire() {
        TokenHelper.tokenEpire();
    }
}
