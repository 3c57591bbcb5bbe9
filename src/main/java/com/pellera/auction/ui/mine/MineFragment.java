/*
 * Drives the user's "mine" tab: it builds the screen once, then on every resume scrolls to the
 * top, asks MinePresenter to refresh login and home data, and fills in the avatar, nickname and
 * coin balances when the presenter calls back through MineView. Each row click is gated on the
 * stored login flag and opens its own activity, and the logout row routes through a confirmation
 * dialog to the presenter. Time spent on the tab is recorded by AnalyseUtil between start and
 * stop, and also across app background and foreground events from EventBus. Logout, logout failure
 * and token expiry each post a "select_home" event.
 */
package com.pellera.auction.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.pellera.auction.R;
import com.pellera.auction.app.TenAuctionApp;
import com.pellera.auction.base.EventObj;
import com.pellera.auction.base.LazyFragment;
import com.pellera.auction.bean.UserHomeBean;
import com.pellera.auction.net.CodeBean;
import com.pellera.auction.ui.account.login.LoginActivity;
import com.pellera.auction.ui.mine.activity.MyAutionActivity;
import com.pellera.auction.ui.mine.activity.MyBindPhoneActivity;
import com.pellera.auction.ui.mine.activity.MyCollectActivity;
import com.pellera.auction.ui.mine.activity.MyFeedBackActivity;
import com.pellera.auction.ui.mine.activity.MyModifyBindPhoneActivity;
import com.pellera.auction.ui.mine.activity.MyNewHandActivity;
import com.pellera.auction.ui.mine.activity.MyRechargeActivity;
import com.pellera.auction.ui.mine.activity.MyRechargeAssetsActivity;
import com.pellera.auction.ui.mine.activity.MyServiceActivity;
import com.pellera.auction.ui.mine.activity.PersonalDataActivity;
import com.pellera.auction.ui.mine.activity.UpdateActivity;
import com.pellera.auction.ui.mine.presenter.MinePresenter;
import com.pellera.auction.ui.mine.view.MineView;
import com.pellera.auction.ui.product.AddressInfoActivity;
import com.pellera.auction.utils.AnalyseConst;
import com.pellera.auction.utils.AnalyseUtil;
import com.pellera.auction.utils.NetworkUtil;
import com.pellera.auction.utils.SPUtils;
import com.pellera.auction.utils.SharePreferenceUtil;
import com.pellera.auction.utils.ToastUtil;
import com.pellera.auction.utils.TokenHelper;
import com.pellera.auction.utils.Validator;
import com.pellera.auction.widget.BounceScrollView;
import com.pellera.auction.widget.CircleImageView;
import com.pellera.auction.widget.dialog.AlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends LazyFragment implements View.OnClickListener, MineView {
    private RelativeLayout rl_aution, rl_collect, rl_bind_phone, rl_erson_info, rl_my_update;
    private RelativeLayout rl_my_feedback, rl_take_goods, rl_custom_service_center, rl_new_hand;
    private TextView tv_login_out,tv_recharge;
    private TextView mUserNameTv;
    private CircleImageView mHeaderIv;
    private AlertDialog loginOutDialog;

    /**
     * Coin balances cached from the last onUserHomeResult so the assets row can pass them on; they
     * stay 0 until a home result arrives.
     */
    private long bid_coin;
    private long shop_coin;
    private long give_coin;

    private TextView mShopCoin, mBidCoin;
    private TextView mGiveCoin;

    private MinePresenter mMinePresenter;
    private RelativeLayout rl_share;
    private BounceScrollView bsv;
    private RelativeLayout rl_assets;
    private TextView tv_bind_phone;
    /**
     * Value read from the "email" preference in loadData; the bind-phone row chooses its target
     * activity from it.
     */
    private String phone;
    /**
     * Taken from the home result and forwarded unchanged to both bind-phone activities.
     */
    private int pwd_empty_flag;

    private AnalyseUtil mAnalyseUtil;

    /**
     * Returns a new fragment on every call, not a shared one.
     */
    public static MineFragment getInstance() {
        return new MineFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The layout must be set before initView, because findViewById looks views up in it, and
        // initView must run before initListener, which attaches listeners to those views.
        setContentView(R.layout.fragment_mine);
        // Registration is undone in onDestroyViewLazy; without it the fragment would keep
        // receiving events after its views are gone.
        EventBus.getDefault().register(this);
        initView();
        initListener();
    }

    private void initListener() {
        // The presenter and the analytics helper only exist from this point; onResumeLazy and
        // loadData check the presenter for null in case they run before it.
        mMinePresenter = new MinePresenter(this);
        rl_aution.setOnClickListener(this);
        rl_collect.setOnClickListener(this);
        rl_my_feedback.setOnClickListener(this);
        rl_bind_phone.setOnClickListener(this);
        rl_take_goods.setOnClickListener(this);
        rl_custom_service_center.setOnClickListener(this);
        rl_new_hand.setOnClickListener(this);
        tv_login_out.setOnClickListener(this);
        tv_recharge.setOnClickListener(this);
        rl_erson_info.setOnClickListener(this);
        rl_my_update.setOnClickListener(this);
        rl_assets.setOnClickListener(this);
        rl_share.setOnClickListener(this);

        mAnalyseUtil = new AnalyseUtil();
    }

    private void initView() {
        mBidCoin = (TextView) findViewById(R.id.bid_coin);
        mShopCoin = (TextView) findViewById(R.id.shop_coin);
        mHeaderIv = (CircleImageView) findViewById(R.id.civ_head);
        mUserNameTv = (TextView) findViewById(R.id.tv_name);
        rl_aution = (RelativeLayout) findViewById(R.id.rl_aution);
        rl_collect = (RelativeLayout) findViewById(R.id.rl_collect);
        rl_erson_info = (RelativeLayout) findViewById(R.id.person_info);
        rl_my_feedback = (RelativeLayout) findViewById(R.id.rl_my_feedback);
        rl_bind_phone = (RelativeLayout) findViewById(R.id.rl_bind_phone);
        rl_take_goods = (RelativeLayout) findViewById(R.id.rl_take_goods);
        rl_custom_service_center = (RelativeLayout) findViewById(R.id.rl_custom_service_center);
        rl_new_hand = (RelativeLayout) findViewById(R.id.rl_new_hand);
        rl_my_update = (RelativeLayout) findViewById(R.id.rl_my_update);
        tv_login_out = (TextView) findViewById(R.id.tv_login_out);
        tv_recharge = (TextView) findViewById(R.id.tv_recharge);
        tv_bind_phone = (TextView) findViewById(R.id.tv_bind_phone);
        mGiveCoin = (TextView) findViewById(R.id.shop_give);
        rl_share = (RelativeLayout) findViewById(R.id.rl_share);
        bsv = (BounceScrollView) findViewById(R.id.bsv);
        rl_assets = (RelativeLayout)findViewById(R.id.rl_assets);
        // One dialog instance is built here and reused for every logout click; its button
        // listeners are set again each time it is shown.
        loginOutDialog = new AlertDialog.Builder(getActivity())
                .setContentView(R.layout.dialog_confirm_layout)
                .formCenter(false).customWidth(300).create();
    }

    private void scroolToTop() {
        // Posting delays the scroll until the view's pending layout has run, so the scroll goes to
        // the top of the laid-out content.
        bsv.post(new Runnable() {
            @Override
            public void run() {
                bsv.fullScroll(View.FOCUS_UP);
            }
        });
    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        Glide.with(this).resumeRequests();

        // Pairs with stopRecord in onFragmentStopLazy; needs mAnalyseUtil from initListener, so
        // onCreateViewLazy must have run first.
        mAnalyseUtil.startRecord();
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        mAnalyseUtil.stopRecord(AnalyseConst.MINE_TAB);

        Glide.with(this).pauseRequests();
    }

    @Override
    protected void onDestroyViewLazy() {
        // Both calls share one try, so a failure in super.onDestroyViewLazy skips the unregister;
        // the exception is printed and not rethrown.
        try {
            super.onDestroyViewLazy();
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Delivered on the main thread; tags other than the two handled here are ignored, and so is
     * every event while the tracker is not yet created.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackOrForeCallback(EventObj eventObj) {
        if (mAnalyseUtil != null) {
            if (eventObj.getTag().equals("on_back_ground")) {
                //停止
                mAnalyseUtil.onBackGround(AnalyseConst.MINE_TAB);
            } else if (eventObj.getTag().equals("on_fore_ground")) {
                //开始
                mAnalyseUtil.onForeGround();
            }
        }
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Each resume starts at the top and reloads user data, so balances and the phone label
        // reflect changes made in the activities opened from this screen.
        scroolToTop();
        if (mMinePresenter != null) {
            mMinePresenter.updateLoginInfo();
        }
        loadData();
    }

    @Override
    public void onClick(View v) {
        // Checked before the id switch, so every row, including logout, sends a logged-out user to
        // LoginActivity instead of doing its action.
        boolean isLogin = SPUtils.getInstance(TenAuctionApp.getInstance()).isLogin();
        if (!isLogin) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            ToastUtil.shortShow("登录过期，请重新登录");
            return;
        }
        switch (v.getId()) {
            case R.id.person_info:
                Intent intent = new Intent(getActivity(), PersonalDataActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.rl_share:
                EventBus.getDefault().post(new EventObj("show_share_dialog"));
                break;
            case R.id.rl_aution:
                Intent intent2 = new Intent(getActivity(), MyAutionActivity.class);
                getActivity().startActivity(intent2);
                break;
            case R.id.rl_collect:
                Intent intent3 = new Intent(getActivity(), MyCollectActivity.class);
                getActivity().startActivity(intent3);
                break;
            case R.id.rl_bind_phone:
                // Three cases: no value opens the bind screen; a value that passes
                // Validator.isMobile opens the modify screen with that number; any other non-empty
                // value is treated as unbound and opens the bind screen.
                if (TextUtils.isEmpty(phone)) {
                    Intent intent5 = new Intent(getActivity(), MyBindPhoneActivity.class);
                    intent5.putExtra("pwd_empty_flag", pwd_empty_flag);
                    getActivity().startActivity(intent5);
                } else {
                    if (Validator.isMobile(phone)) {
                        Intent intent5 = new Intent(getActivity(), MyModifyBindPhoneActivity.class);
                        intent5.putExtra("moddify_phone", phone);
                        intent5.putExtra("pwd_empty_flag", pwd_empty_flag);
                        getActivity().startActivity(intent5);
                    } else {
                        Intent intent5 = new Intent(getActivity(), MyBindPhoneActivity.class);
                        intent5.putExtra("pwd_empty_flag", pwd_empty_flag);
                        getActivity().startActivity(intent5);
                    }
                }
                break;
            case R.id.rl_take_goods:
                Intent intent1 = new Intent(getActivity(), AddressInfoActivity.class);
                getActivity().startActivity(intent1);
                break;
            case R.id.rl_custom_service_center:
                Intent intent4 = new Intent(getActivity(), MyServiceActivity.class);
                getActivity().startActivity(intent4);
                break;
            case R.id.rl_new_hand:
               Intent intent5 = new Intent(getActivity(),MyNewHandActivity.class);
                getActivity().startActivity(intent5);
                break;
            case R.id.rl_my_feedback:
                Intent intent6 = new Intent(getActivity(), MyFeedBackActivity.class);
                getActivity().startActivity(intent6);
                break;
            case R.id.rl_my_update:
                Intent intent7 = new Intent(getActivity(), UpdateActivity.class);
                getActivity().startActivity(intent7);
                break;
            case R.id.tv_login_out:

                // The logout event is recorded as soon as the row is tapped, before the network
                // check or the user's confirmation, so cancelled attempts are recorded too.
                mAnalyseUtil.insertData(AnalyseConst.USER_LOGOUT,0,getCtime(),0);

                // Without a network the dialog is not shown and only a toast appears, so loginOut
                // is never called offline.
                if (NetworkUtil.isNetworkAvailable(getActivity())) {
                    loginOutDialog.setText(R.id.confirm_title_tv, getText(R.string.login_out));
                    loginOutDialog.setText(R.id.confirm_content_tv, getText(R.string.confirm_login_out));
                    loginOutDialog.setOnclickListener(R.id.dialog_cancel_btn, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loginOutDialog.dismiss();
                        }
                    });
                    loginOutDialog.setOnclickListener(R.id.dialog_confirm_btn, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is dismissed before the request starts; the result comes
                            // back through loginOutSuccess or loginOutFail.
                            loginOutDialog.dismiss();
                            mMinePresenter.loginOut();
                        }
                    });
                    loginOutDialog.show();
                } else {
                    ToastUtil.shortShow(getActivity().getResources().getString(R.string.check_net));
                }
                break;
            case R.id.rl_assets:
                // Balances come from the cached fields, so they are whatever the last successful
                // home result set, or 0.
                Intent intent8 = new Intent(getActivity(),MyRechargeAssetsActivity.class);
                intent8.putExtra("pai_bi",bid_coin);
                intent8.putExtra("give_bi",give_coin);
                intent8.putExtra("shop_bi",shop_coin);
                getActivity().startActivity(intent8);
                break;
            case R.id.tv_recharge:
                Intent intent9 = new Intent(getActivity(),MyRechargeActivity.class);
                getActivity().startActivity(intent9);
                break;
        }
    }

    private long getCtime() {

        // Converts milliseconds to whole seconds by integer division, e.g. 1234567 ms becomes
        // 1234.
        return System.currentTimeMillis() / 1000;
    }

    @Override
    public void loginOutSuccess(CodeBean code) {
        // A null result shows the service-error toast; a non-null code other than 1 does nothing
        // at all, leaving the user logged in.
        if (null != code) {
            int result = code.getCode();
            //退出成功
            if (result == 1) {
                // Clears every stored piece of the session (login object, flag, password, uid,
                // avatar, nickname, token, email, platform) before sending the app back to the
                // home tab.
                SPUtils.getInstance(TenAuctionApp.getInstance()).setObjectPreferences("login", null);
                SPUtils.getInstance(TenAuctionApp.getInstance()).putValue("isLogin", false);
                SPUtils.getInstance(TenAuctionApp.getInstance()).putValue("password", "");

                SharePreferenceUtil.putInt(TenAuctionApp.getInstance(), "uid", 0);

                SharePreferenceUtil.putString(TenAuctionApp.getInstance(), "avatar", "");
                SharePreferenceUtil.putString(TenAuctionApp.getInstance(), "nick_name", "");
                SharePreferenceUtil.putString(TenAuctionApp.getInstance(), "token", "");
                SharePreferenceUtil.putString(TenAuctionApp.getInstance(), "email", "");
                SPUtils.getInstance(TenAuctionApp.getInstance()).setObjectPreferences("platform", null);
                EventObj eventObj = new EventObj("select_home");
                EventBus.getDefault().post(eventObj);
                ToastUtil.shortShow("退出登陆成功");
            }
        } else {
            Toast.makeText(getActivity(), getText(R.string.service_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void loginOutFail() {
        // Unlike the success path, no stored login data is cleared here; only the switch to the
        // home tab happens.
        EventObj eventObj = new EventObj("select_home");
        EventBus.getDefault().post(eventObj);
    }

    @Override
    public void onUserHomeResult(UserHomeBean userHomeBean) {
        try {
            // Fields are assigned before any view is touched, so if a later step throws, the
            // cached coins and flag may already be updated while the views still show old values;
            // any exception, such as a missing data object, is printed and swallowed.
            UserHomeBean.DataBean dataBean = userHomeBean.getData();
            String avatar = dataBean.getAvatar();
            String nickname = dataBean.getNickname();
            bid_coin = dataBean.getBid_coin();
            shop_coin = dataBean.getShop_coin();
            give_coin = dataBean.getGive_coin();
            pwd_empty_flag = dataBean.getPwd_empty_flag();
            // Loaded with the application context so the request is not tied to this fragment; a
            // failed load shows the default avatar.
            Glide.with(TenAuctionApp.getInstance()).load(avatar).error(R.drawable.icon_defaultavatar).into(mHeaderIv);
            mUserNameTv.setText(nickname);
            // String concatenation turns the long balance into text, e.g. 25 becomes "25".
            mBidCoin.setText("" + bid_coin);
            mShopCoin.setText("" + shop_coin);
            mGiveCoin.setText(""+give_coin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTokenExpire() {
        // Token cleanup is left to TokenHelper; this only adds the switch to the home tab.
        TokenHelper.tokenEpire();
        EventObj eventObj = new EventObj("select_home");
        EventBus.getDefault().post(eventObj);
    }

    public void loadData() {
        // The home request is sent only when online; offline the user gets a toast and the views
        // keep their previous values.
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            if (mMinePresenter != null) {
                mMinePresenter.userHome();
            }
        } else {
            ToastUtil.shortShow(getActivity().getResources().getString(R.string.check_net));
        }

        // This part runs whether or not the network is up, since it only reads local preferences.
        phone = (String) SPUtils.getInstance(getActivity()).getValue("email", String.class);
        // An empty value leaves the label text as it was; only a non-empty value picks between the
        // modify and bind labels, using the same isMobile test as the click handler.
        if (!TextUtils.isEmpty(phone)) {
            if (Validator.isMobile(phone)) {
                tv_bind_phone.setText(getText(R.string.modify_bind_phone));
            } else {
                tv_bind_phone.setText(getText(R.string.bind_phone));
            }
        }
    }
}
