/*
 * Shows one of six filtered lists of the user's auctions, with the filter passed in as an
 * argument. When the view is created, it reads token and uid, registers with EventBus, builds the
 * list and wires the refresh and click listeners. Each resume starts a refresh, which goes through
 * loadData to MyAutionPresenter with cursor 0 and page size 20; load-more reuses the current
 * cursor. Replies arrive in autionSuccess or autionFail, which close the matching indicator and
 * hand the rows to myAution. Analytics timing starts on fragment start and stops on fragment stop
 * or on a background event, keyed by the list type.
 */
package com.pellera.auction.ui.mine.frag;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellera.auction.R;
import com.pellera.auction.app.TenAuctionApp;
import com.pellera.auction.base.Constants;
import com.pellera.auction.base.EventObj;
import com.pellera.auction.base.LazyFragment;
import com.pellera.auction.bean.MyAutionBean;
import com.pellera.auction.ui.account.login.LoginActivity;
import com.pellera.auction.ui.mine.adapter.MyAutionAdapter;
import com.pellera.auction.ui.mine.presenter.MyAutionPresenter;
import com.pellera.auction.ui.mine.view.MyAutionView;
import com.pellera.auction.ui.product.OrderConfirmActivity;
import com.pellera.auction.ui.product.ProductActivity;
import com.pellera.auction.ui.product.SubmitShareOrderActivity;
import com.pellera.auction.utils.AnalyseConst;
import com.pellera.auction.utils.AnalyseUtil;
import com.pellera.auction.utils.NetworkUtil;
import com.pellera.auction.utils.SPUtils;
import com.pellera.auction.utils.ScreenUtil;
import com.pellera.auction.utils.SharePreferenceUtil;
import com.pellera.auction.utils.ToastUtil;
import com.pellera.auction.widget.DividerItemRcvDecoration;
import com.pellera.auction.widget.TwRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyAutionFragment extends LazyFragment implements MyAutionView {
    /**
     * List type codes. The chosen one is sent to the presenter, stamped on every row as its item
     * type, and picks the analytics key in the switch statements.
     */
    public static final int AUCTION_WOZAIPAI = 1;
    public static final int AUCTION_WOPAIZHONG = 2;
    public static final int AUCTION_WEIPAIZHONG = 3;
    public static final int AUCTION_WEIFUKUAN = 4;
    public static final int AUCTION_DAIQIANSHOU = 5;
    public static final int AUCTION_DAISHAIDAN = 6;
    private RecyclerView rcl_aution;
    private TwRefreshLayout trl_refresh;
    /**
     * Backing list handed to MyAutionAdapter in initView.
     */
    private List<MyAutionBean.DataBean> data;
    /**
     * Paging cursor. 0 asks for the first page; after each non-empty page it holds the last row's
     * bid id. For AUCTION_WOZAIPAI it is never advanced, so it stays 0 and every load-more is
     * handled as a first page.
     */
    private int id_next = 0;
    private MyAutionAdapter adapter;
    /**
     * Read from the arguments in onCreate. Without arguments it stays 0, which matches no type
     * constant, so the analytics switches then do nothing.
     */
    private int mAuctionType;
    private static final String AUTION = "auction_from";
    /**
     * Chooses which indicator a reply closes: true means the pull-to-refresh one, false means the
     * load-more one.
     */
    private boolean mIsRefresh = true;
    private MyAutionPresenter presenter;
    /**
     * The tapped tv_take_part_in view, kept so orderSignSuccess can relabel it. It stays null
     * until such a tap happens.
     */
    private TextView tv_arready_sign;
    /**
     * Token and uid are read once when the view is created and are sent with the order-sign
     * request.
     */
    private String mToken;
    private int mUid;
    /**
     * Created in onCreateViewLazy. The event handler checks it for null before use.
     */
    private AnalyseUtil mAnalyseUtil;

    /**
     * Stores the list type in the fragment arguments under AUTION; onCreate reads it back from
     * there.
     */
    public static MyAutionFragment getInstance(int autionType) {
        Bundle bundle = new Bundle();
        bundle.putInt(AUTION, autionType);
        MyAutionFragment fragment = new MyAutionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mAuctionType = arguments.getInt(AUTION);
        }
    }

    /**
     * initView must run before initListener, because the listeners are attached to the adapter and
     * refresh layout that initView creates. The EventBus registration here is undone in onDestroy.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        mToken = SharePreferenceUtil.getString(getActivity(), "token");
        mUid = SharePreferenceUtil.getInt(getActivity(), "uid");
        mAnalyseUtil = new AnalyseUtil();
        EventBus.getDefault().register(this);
        setContentView(R.layout.fl_myaution);
        initView();
        initListener();
    }

    /**
     * Starts a refresh on every resume, so the list reloads from the first page each time the page
     * becomes active again.
     */
    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        trl_refresh.startRefresh();
    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        // Paired with stopRecord in onFragmentStopLazy, which closes this timing under the key for
        // the current list type.
        mAnalyseUtil.startRecord();
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        // Maps each list type to its analytics key. A type outside the six constants records
        // nothing.
        switch (mAuctionType) {
            case AUCTION_WOZAIPAI://我在排
                mAnalyseUtil.stopRecord(AnalyseConst.AUCTION_WOZAIPAI);
                break;
            case AUCTION_WOPAIZHONG://我竞拍中
                mAnalyseUtil.stopRecord(AnalyseConst.AUCTION_WOPAIZHONG);
                break;
            case AUCTION_WEIPAIZHONG://未竞拍中
                mAnalyseUtil.stopRecord(AnalyseConst.AUCTION_WEIPAIZHONG);
                break;
            case AUCTION_WEIFUKUAN://'待付款'
                mAnalyseUtil.stopRecord(AnalyseConst.AUCTION_WEIFUKUAN);
                break;
            case AUCTION_DAIQIANSHOU://'待签收'
                mAnalyseUtil.stopRecord(AnalyseConst.AUCTION_DAIQIANSHOU);
                break;
            case AUCTION_DAISHAIDAN://'待晒单'
                mAnalyseUtil.stopRecord(AnalyseConst.AUCTION_DAISHAIDAN);
                break;
        }
    }


    /**
     * Runs on the main thread. The "on_back_ground" tag closes the timing under the type's key, as
     * onFragmentStopLazy does; "on_fore_ground" resumes it without a key. Any other tag is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackOrForeCallback(EventObj eventObj) {
        if (mAnalyseUtil != null) {
            if (eventObj.getTag().equals("on_back_ground")) {
                switch (mAuctionType) {
                    case AUCTION_WOZAIPAI:
                        mAnalyseUtil.onBackGround(AnalyseConst.AUCTION_WOZAIPAI);
                        break;
                    case AUCTION_WOPAIZHONG:
                        mAnalyseUtil.onBackGround(AnalyseConst.AUCTION_WOPAIZHONG);
                        break;
                    case AUCTION_WEIPAIZHONG:
                        mAnalyseUtil.onBackGround(AnalyseConst.AUCTION_WEIPAIZHONG);
                        break;
                    case AUCTION_WEIFUKUAN:
                        mAnalyseUtil.onBackGround(AnalyseConst.AUCTION_WEIFUKUAN);
                        break;
                    case AUCTION_DAIQIANSHOU:
                        mAnalyseUtil.onBackGround(AnalyseConst.AUCTION_DAIQIANSHOU);
                        break;
                    case AUCTION_DAISHAIDAN:
                        mAnalyseUtil.onBackGround(AnalyseConst.AUCTION_DAISHAIDAN);
                        break;
                }
            } else if (eventObj.getTag().equals("on_fore_ground")) {
                mAnalyseUtil.onForeGround();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateViewLazy.
        EventBus.getDefault().unregister(this);
    }

    /**
     * First-page load. It resets the cursor to 0 so myAution clears the list before adding the
     * reply's rows, and requests 20 rows.
     */
    protected void loadData() {

        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            id_next = 0;
            presenter.myAution(getActivity(), id_next, 20, mAuctionType);
        } else {
            // When offline no request is sent, so this refresh ends here.
            ToastUtil.shortShow(getActivity().getResources().getString(R.string.check_net));
            // Offline, the empty layout is shown instead of the old rows being cleared.
            adapter.setEmptyView(R.layout.layout_empty, (ViewGroup) rcl_aution.getParent());
            trl_refresh.finishRefreshing();
        }
    }


    private void initListener() {
        trl_refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Marks the reply that follows as a refresh, so autionSuccess and autionFail close
                // the refresh indicator.
                mIsRefresh = true;
                loadData();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Tells autionSuccess and autionFail to finish the load-more indicator instead of
                // the refresh indicator.
                mIsRefresh = false;
                // Requests the next 20 rows after the current cursor. There is no network check
                // here; a failed request comes back through autionFail.
                presenter.myAution(getActivity(), id_next, 20, mAuctionType);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Any exception in this handler is printed and swallowed, so a bad row or cast
                // leaves the tap without effect.
                try {
                    boolean isLogin = SPUtils.getInstance(TenAuctionApp.getInstance()).isLogin();
                    // A logged-out user is sent to LoginActivity, and the button's action is not
                    // carried out.
                    if (!isLogin) {
                        Intent login = new Intent(getActivity(), LoginActivity.class);
                        startActivity(login);
                    } else {
                        // The clicked view has the id that is looked up, so findViewById returns
                        // the view itself; it is kept for orderSignSuccess.
                        switch (view.getId()) {
                            case R.id.tv_take_part_in:
                                tv_arready_sign = (TextView) view.findViewById(R.id.tv_take_part_in);
                                break;
                        }
                        MyAutionBean.DataBean itemData = (MyAutionBean.DataBean) adapter.getItem(position);
                        int state = itemData.getStatus();
                        // The row's status picks the button action: 0 opens the product page, 1
                        // and 2 open order confirmation in different modes, 3 sends a sign
                        // request, and 4 opens the share-order page. Any other status does
                        // nothing.
                        switch (state) {
                            case 0://继续竞拍
                                Intent intent1 = new Intent(getActivity(), ProductActivity.class);
                                int bidId = itemData.getBid_id();
                                int goods = itemData.getGoods_id();
                                intent1.putExtra("bid_id", bidId);
                                intent1.putExtra("goods_id", goods);
                                startActivity(intent1);
                                break;
                            case 1://去结算
                                Intent intent2 = new Intent(getActivity(), OrderConfirmActivity.class);
                                int goodsId = itemData.getGoods_id();
                                int bidId2 = itemData.getBid_id();
                                intent2.putExtra("goods_id", goodsId);
                                intent2.putExtra("bid_id", bidId2);
                                // DIFF_PURCHASE and the FROM_MY_AUCTION origin tell
                                // OrderConfirmActivity how it was reached; the status 2 branch
                                // instead sends PAY_PURCHASE with the order id.
                                intent2.putExtra("order_confirm_type", Constants.DIFF_PURCHASE);
                                intent2.putExtra("from", Constants.FROM_MY_AUCTION);
                                startActivity(intent2);
                                break;
                            case 2:// 支付尾款
                                Intent intent = new Intent(getActivity(), OrderConfirmActivity.class);
                                int gid = itemData.getGoods_id();
                                int orderId = itemData.getOrder_id();
                                int bid_id = itemData.getBid_id();
                                intent.putExtra("goods_id", gid);
                                intent.putExtra("order_id", orderId);
                                intent.putExtra("bid_id", bid_id);
                                intent.putExtra("order_confirm_type", Constants.PAY_PURCHASE);
                                startActivity(intent);
                                break;
                            case 3://确认收货
                                int order_id = itemData.getOrder_id();
                                Map<String, String> params = new HashMap<>();
                                params.put("token", mToken);
                                params.put("uid", mUid + "");
                                params.put("order_id", order_id + "");
                                // No page opens for this status; the reply arrives in
                                // orderSignSuccess, which refreshes the list.
                                presenter.orderSign(params);
                                break;
                            case 4://晒单有奖
                                Intent intent3 = new Intent(getActivity(), SubmitShareOrderActivity.class);
                                String goods_name = itemData.getGoods_name();
                                String src = itemData.getSrc();
                                String save_rate = itemData.getSave_rate();
                                String deal_price = itemData.getDeal_price();
                                int order_id1 = itemData.getOrder_id();
                                intent3.putExtra("order_id", order_id1);
                                intent3.putExtra("goods_name", goods_name);
                                intent3.putExtra("goods_image", src);
                                intent3.putExtra("save_rate", save_rate);
                                intent3.putExtra("deal_price", deal_price);
                                startActivity(intent3);
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // A tap on the row body always opens the product page with bid and goods ids, whatever the
        // row's status, after the same login check.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转商品详情页,判断是否登录
                try {
                    boolean isLogin = SPUtils.getInstance(TenAuctionApp.getInstance()).isLogin();
                    if (!isLogin) {
                        Intent login = new Intent(getActivity(), LoginActivity.class);
                        startActivity(login);
                    } else {
                        MyAutionBean.DataBean itemData = (MyAutionBean.DataBean) adapter.getItem(position);
                        Intent intent1 = new Intent(getActivity(), ProductActivity.class);
                        int bidId = itemData.getBid_id();
                        int goods = itemData.getGoods_id();
                        intent1.putExtra("bid_id", bidId);
                        intent1.putExtra("goods_id", goods);
                        startActivity(intent1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initView() {
        data = new ArrayList<>();
        presenter = new MyAutionPresenter(this);
        rcl_aution = (RecyclerView) findViewById(R.id.rcl_aution);
        trl_refresh = (TwRefreshLayout) findViewById(R.id.trl_refresh);
        // Inserts a 5dp light grey gap between rows; the dp value is converted to pixels for the
        // current screen.
        DividerItemRcvDecoration itemDecoration = new DividerItemRcvDecoration(getActivity(), 0, ScreenUtil.dip2px(getActivity(), 5), Color.parseColor("#f2f2f2"));
        rcl_aution.addItemDecoration(itemDecoration);
        rcl_aution.setHasFixedSize(true);
        rcl_aution.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is built around the data field, and myAution later fills it through
        // clearData and addData.
        adapter = new MyAutionAdapter(getActivity(), data);
        rcl_aution.setAdapter(adapter);
    }

    /**
     * Closes whichever indicator mIsRefresh names. The null checks cover a reply that arrives
     * before trl_refresh has been assigned.
     */
    @Override
    public void autionSuccess(MyAutionBean autionBean) {
        if (mIsRefresh) {
            if (trl_refresh != null) {
                trl_refresh.finishRefreshing();
            }
        } else {
            if (trl_refresh != null) {
                trl_refresh.finishLoadmore();
            }
        }
        List<MyAutionBean.DataBean> datas = autionBean.getData();
        int has_next = autionBean.getHas_next();
        // has_next 0 means the server has no more rows, so the "no more" footer is attached. The
        // rows are added the same way in both branches.
        if (has_next == 0) {
            //没有更多
            View footerView = LayoutInflater.from(TenAuctionApp.getInstance()).inflate(R.layout.footer_view, (ViewGroup) rcl_aution.getParent(), false);
            adapter.setFooterView(footerView);
            myAution(datas);
        } else {
            myAution(datas);
        }
    }

    /**
     * Adds one page of rows. An empty page shows the empty layout even during load-more. A cursor
     * of 0 clears old rows first. Example: a first page of 20 rows whose last bid id is 57
     * replaces the list and sets id_next to 57, so the next load-more asks for rows after 57. An
     * empty page leaves the cursor unchanged.
     */
    private void myAution(List<MyAutionBean.DataBean> datas) {
        if (datas.size() == 0) {
            adapter.setEmptyView(R.layout.layout_empty, (ViewGroup) rcl_aution.getParent());
        }
        if (id_next == 0) {
            adapter.clearData();
        }
        adapter.addData(datas);
        for (int i = 0; i < datas.size(); i++) {
            MyAutionBean.DataBean itemData = datas.get(i);
            // Each row takes the list type as its item type.
            itemData.setItemType(mAuctionType);
            if (mAuctionType == AUCTION_WOZAIPAI) {
                continue;
            }
            if (i == datas.size() - 1) {
                //是最后一位
                id_next = itemData.getBid_id();
            }
        }
    }

    /**
     * Closes the pending indicator and shows the message. The list keeps its current rows and the
     * cursor is not changed.
     */
    @Override
    public void autionFail(String msg) {
        if (mIsRefresh) {
            trl_refresh.finishRefreshing();
        } else {
            trl_refresh.finishLoadmore();
        }
        ToastUtil.shortShow(msg);
    }

    /**
     * Reloads from the first page so the signed order shows its new status, then relabels the
     * remembered button. That button is set only by an earlier tap on tv_take_part_in.
     */
    @Override
    public void orderSignSuccess() {
        ToastUtil.shortShow("签收成功");
        trl_refresh.startRefresh();
        tv_arready_sign.setText(getActivity().getResources().getString(R.string.already_sign));
    }
}
