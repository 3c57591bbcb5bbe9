/*
 * Shows and saves the user's delivery address. It loads the saved address through
 * AddressPresenter, lets the user pick province, city and district in a CityPicker, validates the
 * form and submits it as a parameter map. Token and uid come from SharePreferenceUtil and are read
 * again on every onResume, so a login made in LoginActivity is used by the next save. AnalyseUtil
 * records time on this screen between onStart and onStop and reacts to background and foreground
 * events posted on EventBus. onAddressInfoGet fills the form and the picker defaults, and
 * submitAddressResult closes the screen.
 */
package com.pellera.auction.ui.product;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellera.auction.R;
import com.pellera.auction.app.TenAuctionApp;
import com.pellera.auction.base.BaseImmersiveActivity;
import com.pellera.auction.base.EventObj;
import com.pellera.auction.bean.AddressBean;
import com.pellera.auction.ui.account.login.LoginActivity;
import com.pellera.auction.ui.product.presenter.AddressPresenter;
import com.pellera.auction.ui.product.view.IAddressView;
import com.pellera.auction.utils.AnalyseConst;
import com.pellera.auction.utils.AnalyseUtil;
import com.pellera.auction.utils.SPUtils;
import com.pellera.auction.utils.SharePreferenceUtil;
import com.pellera.auction.utils.StringUtils;
import com.pellera.auction.utils.ToastUtil;
import com.pellera.auction.utils.Validator;
import com.pellera.auction.widget.citypickerview.widget.CityPicker;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressInfoActivity extends BaseImmersiveActivity implements IAddressView {

    @BindView(R.id.title_back)
    ImageView mTitleBack;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.title_bar)
    RelativeLayout mTitleBar;
    @BindView(R.id.nick_name)
    EditText mNickName;
    @BindView(R.id.qq_number)
    EditText mQqNumber;
    @BindView(R.id.tell_phone)
    EditText mTellPhone;
    @BindView(R.id.address_select_result)
    TextView mAddressSelectResult;
    @BindView(R.id.addr_detail)
    EditText mAddrDetail;
    @BindView(R.id.remark)
    EditText mMemo;
    @BindView(R.id.save_address_btn)
    TextView mSaveAddressBtn;
    @BindView(R.id.select_address_btn)
    RelativeLayout mSelectAddressBtn;
    /**
     * Read in setBaseContentView for the first address request, then read again in onResume.
     */
    private String mToken;
    private int mUid;
    private AddressPresenter mPresenter;
    private CityPicker mCityPicker;
    /**
     * Set either by the picker or by the loaded address. submitAddressInfo requires province and
     * city but not district.
     */
    private String mSelectedProvince;
    private String mSelectedCity;
    private String mSelectedDistrict;
    private String mSelectedZipCode;
    private AnalyseUtil mAnalyseUtil;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setBaseContentView() {
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
        // Registration happens before mAnalyseUtil is created, which is why onBackOrForeCallback
        // checks it for null. onDestroy unregisters.
        EventBus.getDefault().register(this);
        mAnalyseUtil = new AnalyseUtil();
        mToken = SharePreferenceUtil.getString(this, "token");
        mUid = SharePreferenceUtil.getInt(this, "uid");
        // The presenter must exist before initView, because initView uses it to request the saved
        // address.
        mPresenter = new AddressPresenter(this);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with stopRecord in onStop, so each visible stretch is recorded under ADDRESS_INFO.
        mAnalyseUtil.startRecord();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mAnalyseUtil.stopRecord(AnalyseConst.ADDRESS_INFO);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Hides the soft keyboard as the screen goes away. closeKeyboard catches its own
        // exceptions, so this step cannot throw out of onDestroy.
        closeKeyboard();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackOrForeCallback(EventObj eventObj) {
        if (mAnalyseUtil != null) {
            if (eventObj.getTag().equals("on_back_ground")) {
                mAnalyseUtil.onBackGround(AnalyseConst.ADDRESS_INFO);
            } else if (eventObj.getTag().equals("on_fore_ground")) {
                mAnalyseUtil.onForeGround();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads from the application context, so the values reflect any login that happened while
        // another screen was in front.
        mUid = SharePreferenceUtil.getInt(TenAuctionApp.getInstance(), "uid");
        mToken = SharePreferenceUtil.getString(TenAuctionApp.getInstance(), "token");
    }

    private void initView() {
        mTitleText.setText("\u6536\u8d27\u4fe1\u606f");
        initCityPicker();
        // Asks for the saved address with the token and uid read in setBaseContentView. The reply
        // fills the form through onAddressInfoGet.
        mPresenter.requestAddress(mToken, mUid);
    }

    private void initCityPicker() {
        // The default selection set here can be replaced by the setDefault calls in
        // onAddressInfoGet. The province wheel wraps around, while the city and district wheels do
        // not, and seven items are visible at a time.
        mCityPicker = new CityPicker.Builder(this).titleTextColor("#000000")
                .backgroundPop(0xa0000000).province("广东").city("广州").title("选择地区").district("天河区")
                .textColor(Color.parseColor("#000000")).provinceCyclic(true).cityCyclic(false).districtCyclic(false)
                .visibleItemsCount(7).itemPadding(10).build();

        mCityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String province, String city, String district, String code) {
                mSelectedProvince = province;
                mSelectedCity = city;
                mSelectedDistrict = district;
                mSelectedZipCode = code;
                // The label joins the three parts with dashes: province A, city B and district C
                // show as "A-B-C".
                mAddressSelectResult.setText(mSelectedProvince + "-" + mSelectedCity + "-" + mSelectedDistrict);
            }

            @Override
            public void onCancel() {

            }

        });
    }

    @OnClick({R.id.select_address_btn, R.id.save_address_btn, R.id.title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_address_btn:
                // The keyboard is closed first so it does not cover the picker. show is skipped if
                // the picker is already open.
                closeKeyboard();
                if (mCityPicker != null && !mCityPicker.isShow()) {
                    mCityPicker.show();
                }
                break;
            case R.id.save_address_btn:
                // With no login, the user is sent to LoginActivity and nothing is submitted. The
                // new token and uid are picked up in onResume on return.
                if (!SPUtils.getInstance(this).isLogin()) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    break;
                }
                submitAddressInfo();

                break;
            case R.id.title_back:
                finish();
                break;
        }
    }

    /**
     * Checks run in order, and the first failure shows its toast and stops: receiver, mobile
     * present, mobile format through Validator.isMobile, detail address, then province and city.
     * For example, a filled name with mobile "123" stops at the format check if isMobile rejects
     * it. qq and memo are sent even when empty.
     */
    private void submitAddressInfo() {
        try {
            String receiver = mNickName.getText().toString().trim();
            String qq = mQqNumber.getText().toString().trim();
            String mobile = mTellPhone.getText().toString().trim();
            String memo = mMemo.getText().toString().trim();
            String addr = mAddrDetail.getText().toString().trim();
            if (StringUtils.isEmpty(receiver)) {
                ToastUtil.shortShow("\u8bf7\u586b\u5199\u6635\u79f0");
            } else if (StringUtils.isEmpty(mobile)) {
                ToastUtil.shortShow("\u8bf7\u586b\u5199\u624b\u673a\u53f7\u7801");
            } else if (!Validator.isMobile(mobile)) {
                ToastUtil.shortShow("\u624b\u673a\u683c\u5f0f\u9519\u8bef");
            } else if (StringUtils.isEmpty(addr)) {
                ToastUtil.shortShow("\u8bf7\u586b\u5199\u8be6\u7ec6\u5730\u5740");
            } else if (StringUtils.isEmpty(mSelectedProvince) || StringUtils.isEmpty(mSelectedCity)) {
                ToastUtil.shortShow("\u8bf7\u9009\u62e9\u7701\u5e02\u533a");
            } else {
                Map<String, String> params = new HashMap<>();
                params.put("token", mToken);
                params.put("uid", mUid + "");
                params.put("receiver", receiver);
                params.put("province", mSelectedProvince);
                params.put("city", mSelectedCity);
                params.put("district", mSelectedDistrict);
                params.put("addr", addr);
                params.put("mobile", mobile);
                params.put("qq", qq);
                params.put("memo", memo);
                mPresenter.sumitAddress(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeKeyboard() {
        try {
            // peekDecorView returns null before the window's decor exists, and the token is null
            // when the view is not attached. In either case, hiding is skipped.
            View view = getWindow().peekDecorView();
            if (view != null) {
                IBinder token = view.getWindowToken();
                if (token != null) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(token, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAddressInfoGet(AddressBean addressBean) {
        try {
            AddressBean.DataBean dataBean = addressBean.getData();
            mNickName.setText(dataBean.getReceiver());
            mQqNumber.setText(dataBean.getQq());
            mTellPhone.setText(dataBean.getMobile());
            mAddrDetail.setText(dataBean.getAddr());
            mMemo.setText(dataBean.getMemo());
            String address = "";
            // Replaces any picker selection with the loaded values, even empty ones. So a loaded
            // address with no province fails validation until the user picks one.
            mSelectedProvince = dataBean.getProvince();
            mSelectedCity = dataBean.getCity();
            mSelectedDistrict = dataBean.getDistrict();
            if (!StringUtils.isEmpty(mSelectedProvince)) {
                address += mSelectedProvince + "-";
                mCityPicker.setDefaultProvinceName(mSelectedProvince);
            }
            if (!StringUtils.isEmpty(mSelectedCity)) {
                address += mSelectedCity + "-";
                mCityPicker.setDefaultCityName(mSelectedCity);
            }
            if (!StringUtils.isEmpty(mSelectedDistrict)) {
                address += mSelectedDistrict;
                mCityPicker.setDefaultDistrict(mSelectedDistrict);
            }
            mAddressSelectResult.setText(address);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void submitAddressResult() {
        // Called by the presenter after a successful save. It shows a toast and closes the screen.
        ToastUtil.shortShow("\u4fdd\u5b58\u6210\u529f");
        finish();
    }
}
