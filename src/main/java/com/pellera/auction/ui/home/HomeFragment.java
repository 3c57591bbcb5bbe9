/*
 * Drives the home tab: a banner, a grid of function icons, a row of recent finished sales, a
 * rotating line about one recent bid, and a two-column product grid filtered by one of three tabs.
 * Views and adapters are built once in onCreateViewLazy; HomePresenter fetches data and calls back
 * through the HomeView methods, which fill the adapters. Two weakly held Handlers poll the product
 * grid every second and the bid line every two seconds, until the fragment stops or its view is
 * destroyed. Scroll position decides when pinned copies of the bid line and the tab row are shown.
 * Clicks open detail, web, login or recharge screens and record analytics events.
 */
package com.pellera.auction.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellera.auction.R;
import com.pellera.auction.base.Constants;
import com.pellera.auction.base.EventObj;
import com.pellera.auction.base.LazyFragment;
import com.pellera.auction.bean.HomeBannerBean;
import com.pellera.auction.bean.HomeDealOne;
import com.pellera.auction.bean.HomeFunActionBean;
import com.pellera.auction.bean.HomeUnderSaleBean;
import com.pellera.auction.bean.LoginBean;
import com.pellera.auction.ui.account.login.LoginActivity;
import com.pellera.auction.ui.home.activity.ActionActivity;
import com.pellera.auction.ui.home.activity.HomeWebViewActivity;
import com.pellera.auction.ui.home.adapter.FuncActionAdapter;
import com.pellera.auction.ui.home.adapter.HomeGridViewAdapter;
import com.pellera.auction.ui.home.adapter.SuccesShopAdapter;
import com.pellera.auction.ui.home.presenter.HomePresenter;
import com.pellera.auction.ui.home.view.HomeView;
import com.pellera.auction.ui.home.view.SubGridView;
import com.pellera.auction.ui.mine.activity.MyRechargeActivity;
import com.pellera.auction.ui.product.ProductActivity;
import com.pellera.auction.ui.product.ShareLogActivity;
import com.pellera.auction.ui.product.widget.ObservableScrollView;
import com.pellera.auction.ui.product.widget.refresh.PullToRefreshLayout;
import com.pellera.auction.utils.AnalyseConst;
import com.pellera.auction.utils.AnalyseUtil;
import com.pellera.auction.utils.NetworkUtil;
import com.pellera.auction.utils.NoDoubleClickListener;
import com.pellera.auction.utils.SPUtils;
import com.pellera.auction.utils.ScreenUtil;
import com.pellera.auction.utils.ToastUtil;
import com.pellera.auction.utils.basepopu.ScalePopup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends LazyFragment implements BGABanner.Delegate, HomeView, ObservableScrollView.ScrollViewListener {
    /**
     * While this is 0, homeOne clears the product grid before adding, so each poll replaces the
     * list rather than appending to it.
     */
    protected int id_next = 0;
    private BGABanner mZoomFadeBanner;
    private List<HomeUnderSaleBean.LastDataBean> datas;
    private RecyclerView rcl_success;
    private TextView share_btn, deal_btn, rule_btn;
    private TextView visible_share_btn, visible_deal_btn, visible_rule_btn;
    private TextView tv1, tv2, tv3;
    private TextView visible_tv1, visible_tv2, visible_tv3;
    /**
     * The four arrays are ordered alike, so index i names the same tab in the inline row, the
     * pinned row and both underline sets.
     */
    private TextView[] mIndicator, mVisibleIndicator, visibleLine, visibleLineTwo;
    private PullToRefreshLayout refresh_layout;
    private ObservableScrollView scroll_view;
    private LinearLayout visible_top_two, special_top_two, base_data_empty_view, empty_view, success_data_empty_view;
    private SubGridView subGridView;
    private RecyclerView rcl_action;
    private SuccesShopAdapter succesShopAdapter;
    private HomeGridViewAdapter gridViewAdapter;
    private FuncActionAdapter actionAdapter;
    private HomePresenter presenter;
    private List<HomeFunActionBean.DataBean> funActionDatas;
    /**
     * Current tab, passed to every product-list request and used to pick the detail-screen extra
     * when a grid item is clicked.
     */
    private int mFrom;
    /**
     * Cleared in onDetach; presenter callbacks and loaders check it so results that arrive after
     * detach are ignored.
     */
    private Activity mActivity;
    private TextView tv_jptt1, tv_jptt2;
    private DealOneHandler mDealOneHandler;
    private ArrayList<HomeUnderSaleBean.DataBean> underSaleDatas;
    private RelativeLayout rl_jptt1, rl_jptt2;
    /**
     * Makes the maintenance popup appear at most once per fragment instance, though the banner is
     * reloaded on every resume.
     */
    private boolean isShowSytstem = true;
    private AnalyseUtil mAnalyseUtil;//分析工具类
    private UpdateHandler mUpdateHandler;//刷新数据

    /**
     * Loads the product grid now and queues message 0 a second later, which UpdateHandler turns
     * back into update, giving a one-second polling loop. Removing any pending message 0 first
     * means repeated calls from loadData or selectItem restart the loop instead of running several
     * loops in parallel.
     */
    public void update() {
        mUpdateHandler.removeMessages(0);
        getData();//第一次立即执行
        mUpdateHandler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Stops the grid polling loop by dropping the queued message; a request already sent still
     * delivers its callback.
     */
    public void updateCancel() {
        mUpdateHandler.removeMessages(0);
    }

    /**
     * Same loop as update, for the single-bid line, on a two-second period.
     */
    public void dealOneUpdate() {
        mDealOneHandler.removeMessages(0);
        presenter.dealOne();
        mDealOneHandler.sendEmptyMessageDelayed(0, 2000);
    }

    public void dealOneCancel() {
        mDealOneHandler.removeMessages(0);
    }

    /**
     * Created without a Looper, so it runs on the thread that built it, the main thread in
     * onCreateViewLazy. Message 0 continues the bid poll and message 1 stops it. The fragment is
     * held weakly so a queued message does not keep it alive; once it is collected, messages are
     * dropped.
     */
    private static class DealOneHandler extends Handler {
        private WeakReference<HomeFragment> mWeakReference;

        public DealOneHandler(HomeFragment homeFragment) {
            mWeakReference = new WeakReference<>(homeFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Null after the fragment is collected; the message is then ignored and the loop ends
            // because nothing re-queues it.
            HomeFragment homeFragment = mWeakReference.get();
            if (homeFragment != null) {
                switch (msg.what) {
                    case 0:
                        homeFragment.dealOneUpdate();
                        break;
                    case 1:
                        homeFragment.dealOneCancel();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Same weak-reference loop as DealOneHandler, driving update for the product grid: message 0
     * continues, message 1 stops.
     */
    private static class UpdateHandler extends Handler {
        private WeakReference<HomeFragment> mWeakReference;

        public UpdateHandler(HomeFragment homeFragment) {
            mWeakReference = new WeakReference<>(homeFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            HomeFragment homeFragment = mWeakReference.get();
            if (homeFragment != null) {
                switch (msg.what) {
                    case 0:
                        homeFragment.update();
                        break;
                    case 1:
                        homeFragment.updateCancel();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Requests the current tab's products. The mActivity check stops the polling loop from sending
     * requests after onDetach.
     */
    private void getData() {
        if (mActivity != null)
            presenter.loadIndexData(getActivity(), 0, mFrom, 20);
    }

    /**
     * Builds the fragment with an empty argument Bundle; nothing here reads arguments.
     */
    public static HomeFragment getInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Switches the product tab. The immediate load stands in for the next poll, so polling resumes
     * 5 seconds later rather than the usual 1. Tabs are matched by position: selectItem(1)
     * highlights deal_btn and visible_deal_btn and shows tv2 and visible_tv2. A value outside 0 to
     * 2 leaves every tab unhighlighted but still becomes mFrom.
     */
    private void selectItem(int index) {
        mUpdateHandler.removeMessages(0);
        mUpdateHandler.sendEmptyMessageDelayed(0, 5000);
        mFrom = index;
        for (int i = 0; i < mIndicator.length; i++)
            mIndicator[i].setSelected(index == i);
        for (int i = 0; i < mIndicator.length; i++)
            visibleLine[i].setVisibility(index == i ? View.VISIBLE : View.GONE);
        for (int i = 0; i < mVisibleIndicator.length; i++)
            mVisibleIndicator[i].setSelected(index == i);
        for (int i = 0; i < mVisibleIndicator.length; i++)
            visibleLineTwo[i].setVisibility(index == i ? View.VISIBLE : View.GONE);

        // Shows the empty placeholder until homeOne receives this tab's data and swaps the grid
        // back in.
        empty_view.setVisibility(View.VISIBLE);
        subGridView.setVisibility(View.GONE);

        presenter.loadIndexData(getActivity(), 0, mFrom, 20);
    }


    /**
     * Order matters: the presenter, lists, handlers and mActivity must exist before initView,
     * which builds adapters over the lists and calls selectItem, which uses both the handler and
     * the presenter. initListener comes last because it reads views and actionAdapter set by
     * initView.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_home_one);
        // Paired with the unregister in onDestroyViewLazy; the subscriber below receives
        // background and foreground events.
        EventBus.getDefault().register(this);
        mActivity = getActivity();
        presenter = new HomePresenter(this);
        datas = new ArrayList<>();
        underSaleDatas = new ArrayList<>();
        funActionDatas = new ArrayList<>();
        mAnalyseUtil = new AnalyseUtil();
        mUpdateHandler = new UpdateHandler(this);
        mDealOneHandler = new DealOneHandler(this);

        initView();
        initListener();
    }

    /**
     * Delivered on the main thread. Going to the background closes the home-tab analytics record;
     * coming to the foreground calls onForeGround. Other tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackOrForeCallback(EventObj eventObj) {
        if (mAnalyseUtil != null) {
            if (eventObj.getTag().equals("on_back_ground")) {
                mAnalyseUtil.onBackGround(AnalyseConst.HOME_PAGE_TAB);
            } else if (eventObj.getTag().equals("on_fore_ground")) {
                mAnalyseUtil.onForeGround();
            }
        }
    }

    /**
     * Posting message 1 lets each handler call its cancel method, which removes the queued polling
     * message and so ends both loops while the fragment is stopped. loadData restarts them on
     * resume.
     */
    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        mUpdateHandler.sendEmptyMessage(1);
        mDealOneHandler.sendEmptyMessage(1);
        mAnalyseUtil.stopRecord(AnalyseConst.HOME_PAGE_TAB);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Callbacks and loaders check this field, so from now on they do nothing.
        mActivity = null;
    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        mAnalyseUtil.startRecord();
    }

    /**
     * Unregisters from EventBus, pauses Glide loads for this fragment and drops queued poll
     * messages. Any exception is printed and swallowed, so the view teardown always completes.
     */
    @Override
    protected void onDestroyViewLazy() {
        try {
            super.onDestroyViewLazy();
            EventBus.getDefault().unregister(this);
            Glide.with(this).pauseRequests();
            mUpdateHandler.removeMessages(0);
            mDealOneHandler.removeMessages(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initListener() {
        // Inline and pinned tab buttons share one no-double-click listener, so both rows switch
        // tabs the same way.
        share_btn.setOnClickListener(tvOnClick);
        deal_btn.setOnClickListener(tvOnClick);
        rule_btn.setOnClickListener(tvOnClick);
        visible_share_btn.setOnClickListener(tvOnClick);
        visible_deal_btn.setOnClickListener(tvOnClick);
        visible_rule_btn.setOnClickListener(tvOnClick);
        // Opens the product screen for the tapped grid item. All three tabs pass the same goods
        // and bid ids and differ only in the which_to_goods value; if mFrom matches none of them,
        // nothing opens.
        subGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HomeUnderSaleBean.DataBean item = gridViewAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), ProductActivity.class);
                switch (mFrom) {
                    case Constants.HOME_ONE:
                        intent.putExtra("goods_id", item.getGoods_id());
                        intent.putExtra("bid_id", item.getId());
                        intent.putExtra("which_to_goods", Constants.HOLD_SOLD_TO_GOODS);
                        startActivity(intent);
                        break;
                    case Constants.HOME_TWO:
                        intent.putExtra("goods_id", item.getGoods_id());
                        intent.putExtra("bid_id", item.getId());
                        intent.putExtra("which_to_goods", Constants.MY_BIDING_TO_GOODS);
                        startActivity(intent);
                        break;
                    case Constants.HOME_THREE:
                        intent.putExtra("goods_id", item.getGoods_id());
                        intent.putExtra("bid_id", item.getId());
                        intent.putExtra("which_to_goods", Constants.MY_COLLECT_TO_GOODS);
                        startActivity(intent);
                        break;
                }
            }
        });

        // Function icons branch on the item's type: 0 opens its URL in the web screen, 1 opens
        // ActionActivity with the item name, 2 opens recharge (or login if signed out), and 3
        // opens the share log. Each records an analytics event first; other types do nothing.
        actionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeFunActionBean.DataBean item = (HomeFunActionBean.DataBean) adapter.getItem(position);
                String url = item.getUrl();
                int type = item.getType();
                String name = item.getName();
                Intent intent;
                switch (type) {
                    case 0:
                        mAnalyseUtil.insertData(AnalyseConst.HELP_ICON, 0, getCtime(), 0);
                        intent = new Intent(mActivity, HomeWebViewActivity.class);
                        intent.putExtra("home_webview", url);
                        mActivity.startActivity(intent);
                        break;
                    case 1:
                        mAnalyseUtil.insertData(AnalyseConst.ACTIVITY_ICON, 0, getCtime(), 0);
                        intent = new Intent(mActivity, ActionActivity.class);
                        intent.putExtra("action_adapter", name);
                        mActivity.startActivity(intent);
                        break;
                    case 2:
                        mAnalyseUtil.insertData(AnalyseConst.RECHARGE_ICON, 0, getCtime(), 0);
                        if (!SPUtils.getInstance(getActivity()).isLogin()) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            intent = new Intent(mActivity, MyRechargeActivity.class);
                            mActivity.startActivity(intent);
                        }
                        break;
                    case 3:
                        mAnalyseUtil.insertData(AnalyseConst.SHARE_ORDER_ICON, 0, getCtime(), 0);
                        intent = new Intent(mActivity, ShareLogActivity.class);
                        mActivity.startActivity(intent);
                        break;
                }

            }
        });

        scroll_view.setScrollViewListener(this);
        // Pull-to-refresh waits 500 ms, reloads, and reports success at once. The indicator closes
        // before the network results arrive, since loadData only sends the requests.
        refresh_layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }
                }, 500);
            }

            // Load-more only closes its indicator after 500 ms; it loads nothing.
            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }
                }, 500);
            }
        });

        // Both ticker lines open the product last stored by homeDealOneSuccess. Before the first
        // result, bid_id and goods_id are still 0.
        tv_jptt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ProductActivity.class);
                intent.putExtra("goods_id", goods_id);
                intent.putExtra("bid_id", bid_id);
                mActivity.startActivity(intent);
            }
        });

        tv_jptt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ProductActivity.class);
                intent.putExtra("goods_id", goods_id);
                intent.putExtra("bid_id", bid_id);
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * Sizes the grid to its full content so it does not scroll inside the outer scroll view. It
     * adds the height of the last item in each row, including a short last row, then adds a fixed
     * 954 px. With 2 columns and 5 items, heights are counted at i = 1, 3 and 4, which is three
     * rows. No adapter leaves the height unchanged; an empty adapter sets it to 954.
     */
    public void calGridViewWidthAndHeigh(int numColumns, GridView gridView) {
        ListAdapter listAdapter = gridView.getAdapter();
        if (null == listAdapter) {
            return;
        }
        int totalHeight = 0;
        int len = listAdapter.getCount(); // listAdapter.getCount()返回数据项的数目
        for (int i = 0; i < len; i++) {
            // Builds a fresh item view for each position, without reuse, purely to measure it.
            View listItem = listAdapter.getView(i, null, gridView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            // The last item of a full row stands for that row's height.
            if ((i + 1) % numColumns == 0) {
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }
            // A short last row is counted once through its last item, since the previous check
            // skips it.
            if (i + 1 == len && (i + 1) % numColumns != 0) {
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }
        }
        int extraHeight = 477;
        extraHeight *= 2;

        totalHeight += extraHeight;

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }

    /**
     * NoDoubleClickListener delivers onNoDoubleClick only for clicks it does not filter out, so
     * rapid taps do not queue several tab loads.
     */
    NoDoubleClickListener tvOnClick = new NoDoubleClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            selectView(v);
        }
    };

    /**
     * Both the inline and pinned button for a tab map to the same index, then log the matching
     * analytics event. Views with other ids are ignored.
     */
    private void selectView(View v) {
        switch (v.getId()) {
            case R.id.share_btn:
            case R.id.visible_share_btn:
                selectItem(Constants.HOME_ONE);
                mAnalyseUtil.insertData(AnalyseConst.BEING_HOT_SOLD, 0, getCtime(), 0);
                break;
            case R.id.deal_btn:
            case R.id.visible_deal_btn:
                selectItem(Constants.HOME_TWO);
                mAnalyseUtil.insertData(AnalyseConst.MY_BIDING, 0, getCtime(), 0);
                break;
            case R.id.rule_btn:
            case R.id.visible_rule_btn:
                selectItem(Constants.HOME_THREE);
                mAnalyseUtil.insertData(AnalyseConst.MY_COLLECT, 0, getCtime(), 0);
                break;
        }
    }

    private void initView() {
        mZoomFadeBanner = (BGABanner) findViewById(R.id.banner_main_zoomFade);
        mZoomFadeBanner.setDelegate(this);
        rcl_success = (RecyclerView) findViewById(R.id.rcl_success);
        rcl_action = (RecyclerView) findViewById(R.id.rcl_action);
        mZoomFadeBanner = (BGABanner) findViewById(R.id.banner_main_zoomFade);
        refresh_layout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        scroll_view = (ObservableScrollView) findViewById(R.id.scroll_view);
        visible_top_two = (LinearLayout) findViewById(R.id.visible_top_two);
        special_top_two = (LinearLayout) findViewById(R.id.special_top_two);
        base_data_empty_view = (LinearLayout) findViewById(R.id.base_data_empty_view);
        empty_view = (LinearLayout) findViewById(R.id.empty_view);
        success_data_empty_view = (LinearLayout) findViewById(R.id.success_data_empty_view);
        share_btn = (TextView) findViewById(R.id.share_btn);
        deal_btn = (TextView) findViewById(R.id.deal_btn);
        rule_btn = (TextView) findViewById(R.id.rule_btn);
        visible_share_btn = (TextView) findViewById(R.id.visible_share_btn);
        visible_deal_btn = (TextView) findViewById(R.id.visible_deal_btn);
        visible_rule_btn = (TextView) findViewById(R.id.visible_rule_btn);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        visible_tv1 = (TextView) findViewById(R.id.visible_tv1);
        visible_tv2 = (TextView) findViewById(R.id.visible_tv2);
        visible_tv3 = (TextView) findViewById(R.id.visible_tv3);
        tv_jptt1 = (TextView) findViewById(R.id.tv_jptt1);
        tv_jptt2 = (TextView) findViewById(R.id.tv_jptt2);
        rl_jptt1 = (RelativeLayout) findViewById(R.id.rl_jptt1);
        rl_jptt2 = (RelativeLayout) findViewById(R.id.rl_jptt2);

        // Built after every findViewById, so selectItem can loop over non-null views.
        mIndicator = new TextView[]{share_btn, deal_btn, rule_btn};
        mVisibleIndicator = new TextView[]{visible_share_btn, visible_deal_btn, visible_rule_btn};
        visibleLine = new TextView[]{tv1, tv2, tv3};
        visibleLineTwo = new TextView[]{visible_tv1, visible_tv2, visible_tv3};
        subGridView = (SubGridView) findViewById(R.id.sub_grid_list);

        gridViewAdapter = new HomeGridViewAdapter(getActivity(), R.layout.item_grid_sale, underSaleDatas);
        subGridView.setAdapter(gridViewAdapter);

        // Finished sales show in 3 columns and function icons in 4.
        GridLayoutManager successManager = new GridLayoutManager(mActivity, 3);
        rcl_success.setLayoutManager(successManager);
        rcl_success.setHasFixedSize(true);
        succesShopAdapter = new SuccesShopAdapter(mActivity, datas);
        rcl_success.setAdapter(succesShopAdapter);

        GridLayoutManager functionManager = new GridLayoutManager(mActivity, 4);
        rcl_action.setLayoutManager(functionManager);
        rcl_action.setHasFixedSize(true);
        actionAdapter = new FuncActionAdapter(funActionDatas);
        rcl_action.setAdapter(actionAdapter);

        // Nested scrolling is turned off so flings go to the outer scroll view, which alone tracks
        // scrollY for the pinned headers.
        rcl_action.setNestedScrollingEnabled(false);
        rcl_success.setNestedScrollingEnabled(false);

        // View.setNestedScrollingEnabled exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            subGridView.setNestedScrollingEnabled(false);
        }

        mZoomFadeBanner.setDelegate(this);
        // Selects the first tab, which starts the first product load and schedules polling before
        // any resume.
        selectItem(Constants.HOME_ONE);
    }


    /**
     * Each resume reloads the banner and functions and restarts both polling loops that
     * onFragmentStopLazy cancelled.
     */
    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        loadData();
    }

    /**
     * Banner type "0" opens the URL in the web screen, and type "1" opens the product whose id is
     * parsed from link_id. Type "5" needs a login and opens the URL with the user's token and uid
     * added. A link_id that is not a number is caught below, and the click then does nothing.
     */
    @Override
    public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
        try {
            HomeBannerBean.DataBean dataBean = (HomeBannerBean.DataBean) model;
            mAnalyseUtil.insertData(AnalyseConst.HOME_BANNER, 0, getCtime(), dataBean.getId());
            String url = dataBean.getUrl();
            String type = dataBean.getType();
//            0:外部链接  1:商品详情链接
            if ("0".equals(type)) {
                gotoHomeWebView(url);
            }
            if ("1".equals(type)) {
                Intent intent = new Intent(getActivity(), ProductActivity.class);
                intent.putExtra("goods_id", Integer.valueOf(dataBean.getLink_id()));
                mActivity.startActivity(intent);
            }
            if ("5".equals(type)) {
                // A signed-out user goes to login instead; the banner is not opened afterwards.
                if (!SPUtils.getInstance(getActivity()).isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    LoginBean loginBean = (LoginBean) SPUtils.getInstance(getActivity()).getObjectPreferences("login");
                    // With no stored login object nothing opens, even though isLogin passed.
                    if (loginBean != null) {
                        LoginBean.DataBean data = loginBean.getData();
                        String token = data.getToken();
                        int uid = data.getUid();
                        // The parameters begin with an ampersand and are added to the end of the
                        // banner URL as it stands. For url "p?a=1", token "T" and uid 7 this gives
                        // "p?a=1&token=T&uid=7".
                        StringBuffer buffer = new StringBuffer();
                        buffer.append("&token=" + token).
                                append("&uid=" + uid);
                        gotoHomeWebView(url + buffer);
                    }
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Analytics timestamps are whole seconds; 12345 ms gives 12.
     */
    private long getCtime() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Starts from getActivity rather than mActivity, so it depends on the fragment still being
     * attached.
     */
    private void gotoHomeWebView(String url) {
        Intent intent;
        intent = new Intent(getActivity(), HomeWebViewActivity.class);
        intent.putExtra("home_webview", url);
        getActivity().startActivity(intent);
    }

    /**
     * An empty or missing banner list leaves the banner as it was. The maintenance check below
     * runs in either case.
     */
    @Override
    public void homeBannerSuccess(HomeBannerBean dataBean) {
        if (mActivity != null) {
            List<HomeBannerBean.DataBean> homeBannerBean = dataBean.getData();
            if (homeBannerBean == null || homeBannerBean.size() == 0) {

            } else {
                // Glide loads each slide's image through the adapter, with pic_nodata both as
                // placeholder and on error; centerCrop fills the ImageView.
                mZoomFadeBanner.setData(homeBannerBean, Arrays.asList(""));
                mZoomFadeBanner.setAdapter(new BGABanner.Adapter<ImageView, HomeBannerBean.DataBean>() {
                    @Override
                    public void fillBannerItem(BGABanner banner, ImageView itemView, HomeBannerBean.DataBean model, int position) {
                        Glide.with(mActivity).load(model.getSrc()).
                                placeholder(R.drawable.pic_nodata).error(R.drawable.pic_nodata).centerCrop().dontAnimate().into(itemView);
                    }
                });
            }

            getSystemService(dataBean);
        }
    }

    /**
     * Maintenance type 0 does nothing. Type 1 shows a popup that back cannot dismiss, once per
     * fragment. Type 2 posts a "system_msg" event for other subscribers. Other values are ignored.
     */
    private void getSystemService(HomeBannerBean dataBean) {
        HomeBannerBean.MaintainInfoBean maintain_info = dataBean.getMaintain_info();
        int type = maintain_info.getType();
        String content = maintain_info.getContent();
        if (type == 0) {

        } else if (type == 1) {
            if (isShowSytstem) {
                isShowSytstem = false;
                ScalePopup scalePopup = new ScalePopup(getActivity(), content);
                scalePopup.setBackPressEnable(false);
                scalePopup.showPopupWindow();
            }
        } else if (type == 2) {
            EventBus.getDefault().post(new EventObj("system_msg"));
        }
    }

    /**
     * An empty last_data shows the finished-sales placeholder; otherwise the adapter is refilled
     * with last_data. The product grid is then updated through homeOne.
     */
    @Override
    public void loadIndexDataSuccess(HomeUnderSaleBean saleBean) {
        if (mActivity != null) {
            List<HomeUnderSaleBean.LastDataBean> last_data = saleBean.getLast_data();
            if (last_data.size() == 0) {
                success_data_empty_view.setVisibility(View.VISIBLE);
                rcl_success.setVisibility(View.GONE);
            } else {
                success_data_empty_view.setVisibility(View.GONE);
                rcl_success.setVisibility(View.VISIBLE);
                if (datas == null && datas.size() == 0) {
                    succesShopAdapter.addData(last_data);
                } else {
                    succesShopAdapter.clearData();
                    succesShopAdapter.addData(last_data);
                }
            }

            List<HomeUnderSaleBean.DataBean> data = saleBean.getData();
            homeOne(data);
        }
    }

    /**
     * Shows the grid, adds the new data, then falls back to the empty view if underSaleDatas, the
     * list the grid adapter was built over, is still empty. The grid is resized after every update
     * because its height is fixed explicitly.
     */
    private void homeOne(List<HomeUnderSaleBean.DataBean> data) {
        if (mActivity != null) {
            empty_view.setVisibility(View.GONE);
            subGridView.setVisibility(View.VISIBLE);

            if (id_next == 0) {
                gridViewAdapter.clearData();
            }
            gridViewAdapter.addData(data);

            if (underSaleDatas.size() == 0) {
                empty_view.setVisibility(View.VISIBLE);
                subGridView.setVisibility(View.GONE);
            }
            calGridViewWidthAndHeigh(2, subGridView);
        }
    }

    @Override
    public void homeBannerFail(String msg) {
        if (mActivity != null)
            ToastUtil.shortShow(msg);
    }

    /**
     * Shows the generic service-error text, but only while attached.
     */
    @Override
    public void serverError() {
        if (mActivity != null)
            ToastUtil.shortShow(getActivity().getResources().getString(R.string.service_error));
    }

    /**
     * setNewData swaps the icon list in one call, so each reload replaces the icons instead of
     * adding to them.
     */
    @Override
    public void homeActionSuccess(HomeFunActionBean homeActionBean) {
        if (mActivity != null) {
            List<HomeFunActionBean.DataBean> data = homeActionBean.getData();
            actionAdapter.setNewData(data);
        }
    }

    @Override
    public void homeActionFail(String msg) {
        if (mActivity != null)
            ToastUtil.shortShow(msg);
    }

    /**
     * Ids of the product in the latest bid line, read by both ticker click listeners.
     */
    private int bid_id;
    private int goods_id;

    /**
     * Builds one styled line from the wish text, the nickname, the price text and price, and the
     * goods text and name, and stores the ids for clicks. Each ticker is restyled and animated
     * only when its text changes, so the two-second poll does not replay the animation for the
     * same bid.
     */
    @Override
    public void homeDealOneSuccess(HomeDealOne homeDealOne) {
        if (mActivity != null) {
            CharSequence tv_jptt1Text = tv_jptt1.getText();
            CharSequence tv_jptt2Text = tv_jptt2.getText();

            HomeDealOne.DataBean data = homeDealOne.getData();
            String nickname = data.getNickname();
            String bid_price = data.getBid_price();
            String goods_name = data.getGoods_name();
            bid_id = data.getBid_id();
            goods_id = data.getGoods_id();

            SpannableStringBuilder multiWord = new SpannableStringBuilder();
            multiWord.append(getText(R.string.deal_one_wish));
            // The nickname colour starts one character after the first occurrence of
            // deal_one_wish_first, or at 0 if that text is absent (indexOf gives -1), and ends at
            // the current length. SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later out of this
            // span, so only the nickname part stays blue.
            multiWord.append(nickname);
            //设置字体颜色
            multiWord.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.deal_blue)),
                    multiWord.toString().indexOf((String) getText(R.string.deal_one_wish_first)) + 1, multiWord.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            // The price span works the same way: from just after the price label's first character
            // to the end of the text at this point, leaving the goods name appended next
            // uncoloured.
            multiWord.append(getText(R.string.deal_one_wish_yi) + bid_price);
            //设置字体颜色
            multiWord.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.first_theme_color)),
                    multiWord.toString().indexOf((String) getText(R.string.deal_one_wish_yi)) + 1, multiWord.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            multiWord.append(getText(R.string.deal_one_wish_pd) + goods_name);

            // Each ticker is compared with its own earlier text. Compared as plain strings, a
            // change in styling alone does not count as a change.
            if (!multiWord.toString().equals(tv_jptt1Text.toString())) {
                tv_jptt1.setText(multiWord);
                tv_jptt1.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_in));
                //设置可滚动
                tv_jptt1.setMovementMethod(LinkMovementMethod.getInstance());
                //去除点击后的效果
                tv_jptt1.setHighlightColor(Color.TRANSPARENT);
            }
            if (!multiWord.toString().equals(tv_jptt2Text.toString())) {
                tv_jptt2.setText(multiWord);
                tv_jptt2.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_in));
                //设置可滚动
                tv_jptt2.setMovementMethod(LinkMovementMethod.getInstance());
                //去除点击后的效果
                tv_jptt2.setHighlightColor(Color.TRANSPARENT);
            }
        }

    }

    @Override
    public void homeDealOneFail(String msg) {
        if (mActivity != null)
            ToastUtil.shortShow(msg);
    }

    /**
     * Uses rl_jptt1's on-screen y against the status bar height plus ScreenUtil.dip2px(45). With a
     * 60 px status bar and a dip2px result of 135, the threshold is 195, so rl_jptt1 at y = 190
     * shows the pinned bid line.
     */
    @Override
    public void onScrollChanged(int scrollY) {
        int[] firstlocation = new int[2];
        rl_jptt1.getLocationOnScreen(firstlocation);
        int firstYPosition = firstlocation[1];

        int statusBarHeight = getStatusBarHeight() + ScreenUtil.dip2px(getActivity(), 45);
        oneTop(firstYPosition, statusBarHeight);
        twoTop(scrollY);
    }

    private void oneTop(int firstYPosition, int statusBarHeight) {
        if (firstYPosition <= statusBarHeight) {
            rl_jptt2.setVisibility(View.VISIBLE);
        } else {
            rl_jptt2.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the pinned tab row once the scroll passes the inline row's top minus the bid line's
     * height. With a top of 800 and a height of 100, it appears for scrollY above 700.
     */
    private void twoTop(int scrollY) {
        if (scrollY > special_top_two.getTop() - rl_jptt1.getMeasuredHeight()) {
            visible_top_two.setVisibility(View.VISIBLE);
        } else {
            visible_top_two.setVisibility(View.GONE);
        }
    }

    //获得状态栏高度
    public int getStatusBarHeight() {
        int result = 0;
        // Reads the platform dimen "status_bar_height"; if it cannot be found, the result is 0 and
        // the threshold is just the dip2px(45) value.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Without a network, it shows a toast and the empty page, and nothing is requested or polled.
     * With a network it fetches the banner and functions and posts message 0 to both handlers.
     * Their update methods remove any pending poll before queuing the next, so calling this again
     * from resume or refresh does not stack loops.
     */
    protected void loadData() {
        if (mActivity != null) {
            if (NetworkUtil.isNetworkAvailable(mActivity)) {
                refresh_layout.setVisibility(View.VISIBLE);
                base_data_empty_view.setVisibility(View.GONE);
                presenter.getBanner(getActivity());
                presenter.functionList();
                mUpdateHandler.sendEmptyMessage(0);
                mDealOneHandler.sendEmptyMessage(0);
            } else {
                ToastUtil.shortShow(mActivity.getResources().getString(R.string.check_net));
                base_data_empty_view.setVisibility(View.VISIBLE);
                refresh_layout.setVisibility(View.GONE);
            }
        }
    }

}
