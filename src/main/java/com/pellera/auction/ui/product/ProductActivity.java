/*
 * Drives an auction item's detail screen. The launch extras pick a goods id and a bid id, and a
 * presenter then loads three things: the fixed item data once, the first share log page, and the
 * live auction state on a repeating poll. Answers come back through the IProductView callbacks,
 * which fill the views and schedule the next poll through DynamicHandler, so polling goes on only
 * while each dynamic result is handled to its end. A second handler loop fetches a deal-one
 * notice, shows it for 3 s and hides it for 3 s. The three tabs exist twice, in the content and as
 * a pinned copy, and selectItem keeps both in step.
 */
package com.pellera.auction.ui.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.pellera.auction.R;
import com.pellera.auction.base.BaseImmersiveActivity;
import com.pellera.auction.base.Constants;
import com.pellera.auction.base.EventObj;
import com.pellera.auction.bean.BidRuleBean;
import com.pellera.auction.bean.DealLogBean;
import com.pellera.auction.bean.DealOneBean;
import com.pellera.auction.bean.DynamicBean;
import com.pellera.auction.bean.FixedDataBean;
import com.pellera.auction.bean.ShareLogBean;
import com.pellera.auction.ui.account.login.LoginActivity;
import com.pellera.auction.ui.mine.activity.MyRechargeActivity;
import com.pellera.auction.ui.product.adapter.BidLogAdapter;
import com.pellera.auction.ui.product.adapter.DealLogAdapter;
import com.pellera.auction.ui.product.presenter.ProductPresenter;
import com.pellera.auction.ui.product.view.IProductView;
import com.pellera.auction.ui.product.widget.ObservableScrollView;
import com.pellera.auction.ui.product.widget.refresh.PullToRefreshLayout;
import com.pellera.auction.utils.AnalyseConst;
import com.pellera.auction.utils.AnalyseUtil;
import com.pellera.auction.utils.SPUtils;
import com.pellera.auction.utils.SharePreferenceUtil;
import com.pellera.auction.utils.StringUtils;
import com.pellera.auction.utils.ToastUtil;
import com.pellera.auction.widget.AmountView;
import com.pellera.auction.widget.CircleImageView;
import com.pellera.auction.widget.LoadingDialog;
import com.pellera.auction.widget.MyGridView;
import com.pellera.auction.widget.SubListView;
import com.pellera.auction.widget.round.SquareImageView;
import com.liulishuo.magicprogresswidget.MagicProgressBar;
import com.tuyenmonkey.mkloader.MKLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The ScrollViewListener lets ObservableScrollView report scroll offsets to onScrollChanged, which
 * shows or hides the pinned header and tab bar copies.
 */
public class ProductActivity extends BaseImmersiveActivity implements IProductView, ObservableScrollView.ScrollViewListener {
    @BindView(R.id.root_layout)
    LinearLayout mRootLayout;
    @BindView(R.id.title_bar)
    RelativeLayout mTitleBar;
    /**
     * Created in setBaseContentView before initBundle, so every request path finds it set. All
     * network work goes through it, and the answers arrive in the IProductView callbacks.
     */
    private ProductPresenter mProductPresenter;
    /**
     * Read from SharePreferenceUtil here and again in onResume, so a login finished in
     * LoginActivity is used by the next request.
     */
    private String mToken;
    private int mUid;
    @BindView(R.id.product_banner)
    BGABanner mProductBanner;
    @BindView(R.id.goods_price)
    TextView mGoodsPrice;
    @BindView(R.id.on_sale_str)
    TextView mOnSaleStr;
    @BindView(R.id.back_rate)
    TextView mBackRate;
    @BindView(R.id.collect_des)
    TextView mCollectDes;
    @BindView(R.id.collect_state)
    ImageView mCollectState;
    @BindView(R.id.goods_full_name)
    TextView mGoodsFullName;
    @BindView(R.id.start_price)
    TextView mStartPrice;
    @BindView(R.id.add_stair)
    TextView mAddStair;
    @BindView(R.id.poundage)
    TextView mPoundage;
    @BindView(R.id.expire)
    TextView mExpire;
    @BindView(R.id.deal_text)
    TextView mDealText;
    @BindView(R.id.rule_text)
    TextView mRuleText;
    @BindView(R.id.share_text)
    TextView mShareText;
    @BindView(R.id.bid_total_num)
    TextView mBidTotalNum;
    @BindView(R.id.lastest_text_tv)
    TextView mLastestTextTv;
    @BindView(R.id.visible_goods_price)
    TextView mVisibleGoodsPrice;
    @BindView(R.id.bid_and_give_coin)
    TextView mBidAndGiveCoin;
    @BindView(R.id.latest_price)
    TextView mLatestPrice;
    @BindView(R.id.visible_latest_price)
    TextView mVisibleLatestPrice;
    @BindView(R.id.share_log_sub_list_view)
    SubListView mShareLogSubListView;
    @BindView(R.id.deal_log_sub_list_view)
    SubListView mDealLogSubListView;
    @BindView(R.id.sec)
    TextView mSec;
    @BindView(R.id.visible_sec)
    TextView mVisibleSec;
    @BindView(R.id.sec_desc)
    TextView mSecDesc;
    @BindView(R.id.visible_sec_desc)
    TextView mVisibleSecDesc;
    @BindView(R.id.deal_btn)
    LinearLayout mDealBtn;
    @BindView(R.id.rule_btn)
    LinearLayout mRuleBtn;
    @BindView(R.id.share_btn)
    LinearLayout mShareBtn;
    @BindView(R.id.visible_deal_btn)
    LinearLayout mVisibleDealBtn;
    @BindView(R.id.visible_share_btn)
    LinearLayout mVisibleShareBtn;
    @BindView(R.id.visible_rule_btn)
    LinearLayout mVisibleRuleBtn;
    @BindView(R.id.scroll_view)
    ObservableScrollView mScrollView;
    @BindView(R.id.visible_rule_text)
    TextView mVisibleRuleText;
    @BindView(R.id.visible_deal_text)
    TextView mVisibleDealText;
    @BindView(R.id.visible_share_text)
    TextView mVisibleShareText;
    @BindView(R.id.share_line)
    TextView mShareLine;
    @BindView(R.id.deal_line)
    TextView mDealLine;
    @BindView(R.id.rule_line)
    TextView mRuleLine;
    @BindView(R.id.visible_share_line)
    TextView mVisibleShareLine;
    @BindView(R.id.visible_deal_line)
    TextView mVisibleDealLine;
    @BindView(R.id.visible_rule_line)
    TextView mVisibleRuleLine;
    @BindView(R.id.collect_btn)
    LinearLayout mCollectBtn;
    @BindView(R.id.bidding_btn)
    RelativeLayout mBiddingBtn;
    @BindView(R.id.amount_view)
    AmountView mAmountView;
    @BindView(R.id.goods_type)
    ImageView mGoodsTypeIv;
    @BindView(R.id.bid_log)
    RelativeLayout mBidLog;
    @BindView(R.id.bid_log_lv)
    SubListView mBidLogLv;
    @BindView(R.id.bid_rule_text)
    TextView mBidRuleText;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.title_back)
    ImageView mTitleBack;
    @BindView(R.id.lastest_layout)
    LinearLayout mLastestLayout;
    @BindView(R.id.bidding_layout)
    LinearLayout mBiddingLayout;
    @BindView(R.id.banner_alpha_cover)
    ImageView mBannerAlphaCover;
    @BindView(R.id.special_top_one)
    RelativeLayout mSpecialTopOne;
    @BindView(R.id.special_top_two)
    LinearLayout mSpecialTopTwo;
    @BindView(R.id.visible_top_one)
    RelativeLayout mVisibleTopOne;
    @BindView(R.id.visible_top_two)
    LinearLayout mVisibleTopTwo;
    @BindView(R.id.arrow_right)
    ImageView mArrowRight;
    @BindView(R.id.icon_aution)
    ImageView mIconAution;
    @BindView(R.id.bottom_layout)
    LinearLayout mBottomLayout;
    @BindView(R.id.whole_go_next_btn)
    TextView mWholeGoNextBtn;
    @BindView(R.id.pay_purchase_go_next_btn)
    TextView mPayPurchaseGoNextBtn;
    @BindView(R.id.diff_purchase_go_next_btn)
    TextView mDiffPurchaseGoNextBtn;
    @BindView(R.id.pay_order_btn)
    LinearLayout mPayOrderBtn;
    @BindView(R.id.diff_order_btn)
    LinearLayout mDiffOrderBtn;
    @BindView(R.id.pay_purchase_price)
    TextView mPayPurchasePrice;
    @BindView(R.id.pay_purchase_layout)
    LinearLayout mPayPurchaseLayout;
    @BindView(R.id.diff_purchase_price)
    TextView mDiffPurchasePrice;
    @BindView(R.id.diff_purchase_layout)
    LinearLayout mDiffPurchaseLayout;
    @BindView(R.id.pay_purchase_price_des)
    TextView mPayPuchasePriceDes;
    @BindView(R.id.diff_purchase_price_des)
    TextView mDiffPurchasePriceDes;
    /**
     * Set from the chosen bid count just before goodsBidding. onGoodsBidingResult reads it to
     * decide whether the bidding button is enabled again.
     */
    private int mBidingType;
    /**
     * Accumulates share log rows across pages. selectItem clears it, and so does a first page
     * (id_next of 0) that has rows.
     */
    private ShareLogAdapter mShareLogAdapter;
    @BindView(R.id.auto_bid_progress)
    MagicProgressBar mAutoBidProgress;
    @BindView(R.id.auto_prompt_tv)
    TextView mAutoPromptTv;
    @BindView(R.id.auto_bid_text)
    TextView mAutoBidText;
    @BindView(R.id.auto_bidding_layout)
    LinearLayout mAutoBiddingLayout;
    @BindView(R.id.poundage_bid)
    TextView mPoundageBid;
    @BindView(R.id.poundage_auto)
    TextView mPoundageAuto;
    @BindView(R.id.consume_bid_give_coin)
    TextView mConsumeBidGiveCoinTv;
    @BindView(R.id.product_refresh_layout)
    PullToRefreshLayout mProductRefreshLayout;
    @BindView(R.id.no_data_empty_view)
    LinearLayout mNoDataEmptyView;
    @BindView(R.id.dealed_flag)
    ImageView mDealedFlag;
    @BindView(R.id.deal_one)
    TextView mDealOne;
    /**
     * Message codes for DynamicHandler: the dynamic poll, fetching the deal-one notice, and hiding
     * that notice after it has been shown.
     */
    public static final int REQUEST_DYNAMIC_DELAY = 1;
    public static final int REQUEST_DEAL_ONE_PUSH = 2;
    public static final int DEAL_ONE_STAY = 3;
    /**
     * Created in requestData rather than in setBaseContentView, so it stays null when initBundle
     * finds no extras.
     */
    private DynamicHandler mDynamicHandler;
    @BindView(R.id.goods_prepare_tip)
    LinearLayout mGoodsPrepareTip;
    /**
     * Records page and button events, each with a time in seconds from getCtime. Recording starts
     * in onStart and stops in onStop.
     */
    private AnalyseUtil mAnalyseUtil;
    @BindView(R.id.bid_loading)
    MKLoader mBid_loading;

    /**
     * goods_id
     */
    public int mGoods_id = 50;

    /**
     * bid_id
     */
    public int mId = 10002;

    /**
     * The selected tab: 0 share log, 1 deal log, 2 bid rules. onLoadMore reads it to pick which
     * list to page.
     */
    private int mCurShowIndex = 0;
    /**
     * 下一页的id
     */
    private int mShareLogIdNext = 0;
    /**
     * Paging cursor for the deal log, taken from the id of the last row of the latest page.
     */
    private int mDealLogIdNext = 0;
    private DealLogAdapter mDealLogAdapter;
    /**
     * initIndicator fills all four indicator arrays in share, deal, rule order, so the index
     * passed to selectItem addresses the same tab in each array.
     */
    private TextView[] mIndicator;
    private TextView[] mVisibleIndicator;
    private LoadingDialog loadingDialog;
    private TextView[] mIndicatorLines;
    private TextView[] mVisibleIndicatorLines;
    private BidLogAdapter mBidLogAdapter;
    /**
     * Next bid id from the latest dynamic result. A value of 0 greys and disables the three
     * go-next buttons, and their click then does nothing.
     */
    private int mNext_id;
    /**
     * Order id from the latest dynamic result. Only the pay-purchase intent passes it on.
     */
    private int mOrder_id;
    /**
     * A single bid enables the bidding button again as soon as the bid call succeeds. A repeated
     * bid leaves it disabled until a dynamic result with status 0, 4, 7 or 8 enables it.
     */
    private static final int REPEATED_TYPE = 1;
    private static final int SINGLE_TYPE = 2;

    /**
     * Entry source from the which_to_goods extra. onStop and the background event map it to the
     * matching AnalyseConst key, and an unmatched value, such as the default 0, records nothing.
     */
    private int mWhichToGoods;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Called by the base activity as its content setup, and the order matters. Views must be bound
     * before initBundle runs initView. The presenter, analytics object and dialog must exist
     * before initBundle records the page view and starts requests. The EventBus registration here
     * pairs with the unregister in onDestroy.
     */
    @Override
    public void setBaseContentView() {
        setContentView(R.layout.activity_product);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        mProductPresenter = new ProductPresenter(this);
        // Token and uid go into every presenter call, and onResume reloads both.
        mToken = SharePreferenceUtil.getString(this, "token");
        mUid = SharePreferenceUtil.getInt(ProductActivity.this, "uid");
        mAnalyseUtil = new AnalyseUtil();
        loadingDialog = new LoadingDialog(this);
        initBundle();
    }

    /**
     * Receives every EventObj posted on the bus, as onBackOrForeCallback also does. Only the save
     * tag is handled here: it writes the current bid and goods ids to preferences.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventObj evenObj) {
        if ("save_goods_id_and_bid_id".equals(evenObj.getTag())) {
            SharePreferenceUtil.putInt(this, "bid_id", mId);
            SharePreferenceUtil.putInt(this, "goods_id", mGoods_id);
        }
    }


    /**
     * Called by DynamicHandler on each poll tick. The answer arrives in onDynamicResult, which
     * schedules the next tick.
     */
    public void requestDynamicData() {
        if (mProductPresenter != null) {
            mProductPresenter.requestDynamicData(mGoods_id,mId, mToken, mUid);
        }
    }

    /**
     * Called by DynamicHandler. The answer arrives in onDealOnePushResult, which queues the hide
     * step.
     */
    public void requestDealOne() {
        if (mProductPresenter != null) {
            mProductPresenter.dealOnePush();
        }
    }

    /**
     * Called by DynamicHandler on DEAL_ONE_STAY, which then schedules the next fetch 3000 ms
     * later.
     */
    public void hideDealOne() {
        mDealOne.setVisibility(View.GONE);
    }

    @Override
    public void onDealOnePushResult(DealOneBean dealOneBean) {
        try {
            DealOneBean.DataBean dataBean = dealOneBean.getData();
            String nickname = dataBean.getNickname();
            String bid_price = dataBean.getBid_price();
            String goods_name = dataBean.getGoods_name();
            // An empty nickname hides the notice, but the text is still set and the hide message
            // still queued, so the fetch cycle goes on either way.
            mDealOne.setVisibility(StringUtils.isEmpty(nickname) ? View.GONE : View.VISIBLE);
            String text = "<font color='#FFFFFF'>恭喜</font>" +
                    "<font color='#FFEA00'>" + nickname + "</font>" +
                    "<font color='#FFFFFF'>以</font>" +
                    "<font color='#FF0036'>" + bid_price + "</font>" +
                    "<font color='#FFFFFF'>的价格拍得" + goods_name + "</font>";
            // Html.fromHtml turns the font tags into colored spans. The bean values are placed
            // into the markup as they come.
            mDealOne.setText(Html.fromHtml(text));
            // After 3000 ms DEAL_ONE_STAY hides the notice and queues the next fetch another 3000
            // ms later. This gives a cycle of 3 s shown and 3 s hidden. An exception above skips
            // this line, and then the cycle stops.
            mDynamicHandler.sendEmptyMessageDelayed(DEAL_ONE_STAY, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return to the screen, so requests made after a login in LoginActivity
        // use the new credentials.
        mToken = SharePreferenceUtil.getString(ProductActivity.this, "token");
        mUid = SharePreferenceUtil.getInt(ProductActivity.this, "uid");
    }

    /**
     * Reads the ids and the entry source from the launch extras, and a missing key defaults to 0.
     * With no extras at all the activity finishes: no request is made and the handler is never
     * created.
     */
    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
        } else {
            mGoods_id = bundle.getInt("goods_id", 0);
            mId = bundle.getInt("bid_id", 0);
            mWhichToGoods = bundle.getInt("which_to_goods", 0);
            // Records a goods-detail view event carrying the goods id, stamped in seconds.
            mAnalyseUtil.insertData(AnalyseConst.GOODS_DETAIL, 0, getCtime(), mGoods_id);
            initView();
            // requestData creates mDynamicHandler, so it must run before the deal-one message is
            // sent on the next line.
            requestData();
            // The first deal-one fetch waits 1000 ms. Later fetches are scheduled by
            // DynamicHandler itself.
            mDynamicHandler.sendEmptyMessageDelayed(REQUEST_DEAL_ONE_PUSH, 1000);
        }
    }

    /**
     * Loads the fixed data and the first three share log rows from the current cursor, which is 0
     * on first load. The undelayed message then starts the dynamic poll at once.
     */
    private void requestData() {
        mDynamicHandler = new DynamicHandler(ProductActivity.this);
        mProductPresenter.requestFixedData(mGoods_id,mId, mToken, mUid);
        mProductPresenter.requestShareLog(mToken, mUid, mGoods_id,mId, mShareLogIdNext, 3, false);
        mDynamicHandler.sendEmptyMessage(REQUEST_DYNAMIC_DELAY);
    }



    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with stopRecord in onStop, which tags the recorded span with the entry source.
        mAnalyseUtil.startRecord();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses Glide image loads for this activity while the screen is not visible.
        Glide.with(this).pauseRequests();
        // Each known entry source maps to the AnalyseConst key of the same name. Any other value
        // ends the switch without stopping the record.
        switch (mWhichToGoods) {
            case Constants.HOME_DEAL_TO_GOODS:
                mAnalyseUtil.stopRecord(AnalyseConst.HOME_DEAL_TO_GOODS);
                break;
            case Constants.HOLD_SOLD_TO_GOODS:
                mAnalyseUtil.stopRecord(AnalyseConst.HOLD_SOLD_TO_GOODS);
                break;
            case Constants.MY_BIDING_TO_GOODS:
                mAnalyseUtil.stopRecord(AnalyseConst.MY_BIDING_TO_GOODS);
                break;
            case Constants.MY_COLLECT_TO_GOODS:
                mAnalyseUtil.stopRecord(AnalyseConst.MY_COLLECT_TO_GOODS);
                break;
            case Constants.LAST_DEAL_TO_GOODS:
                mAnalyseUtil.stopRecord(AnalyseConst.LAST_DEAL_TO_GOODS);
                break;
            case Constants.CATEGORY_TO_GOODS:
                mAnalyseUtil.stopRecord(AnalyseConst.CATEGORY_TO_GOODS);
                break;
        }
    }

    /**
     * Also receives every EventObj. Only the background and foreground tags are acted on, and the
     * background case tags the record with the same entry source mapping as onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackOrForeCallback(EventObj eventObj) {

        if (mAnalyseUtil != null) {
            if (eventObj.getTag().equals("on_back_ground")) {
                switch (mWhichToGoods) {
                    case Constants.HOME_DEAL_TO_GOODS:
                        mAnalyseUtil.onBackGround(AnalyseConst.HOME_DEAL_TO_GOODS);
                        break;
                    case Constants.HOLD_SOLD_TO_GOODS:
                        mAnalyseUtil.onBackGround(AnalyseConst.HOLD_SOLD_TO_GOODS);
                        break;
                    case Constants.MY_BIDING_TO_GOODS:
                        mAnalyseUtil.onBackGround(AnalyseConst.MY_BIDING_TO_GOODS);
                        break;
                    case Constants.MY_COLLECT_TO_GOODS:
                        mAnalyseUtil.onBackGround(AnalyseConst.MY_COLLECT_TO_GOODS);
                        break;
                    case Constants.LAST_DEAL_TO_GOODS:
                        mAnalyseUtil.onBackGround(AnalyseConst.LAST_DEAL_TO_GOODS);
                        break;
                    case Constants.CATEGORY_TO_GOODS:
                        mAnalyseUtil.onBackGround(AnalyseConst.CATEGORY_TO_GOODS);
                        break;
                }

            } else if (eventObj.getTag().equals("on_fore_ground")) {
                mAnalyseUtil.onForeGround();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When the extras were missing the handler was never created, so the first removeMessages
        // throws. The catch absorbs that after EventBus has already been unregistered.
        try {
            if (loadingDialog != null) {
                loadingDialog.onDestroy();
            }
            EventBus.getDefault().unregister(this);
            // Removing all three message codes stops both handler loops from calling back into a
            // finished activity.
            mDynamicHandler.removeMessages(REQUEST_DYNAMIC_DELAY);
            mDynamicHandler.removeMessages(REQUEST_DEAL_ONE_PUSH);
            mDynamicHandler.removeMessages(DEAL_ONE_STAY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One handler serves all clickable views, chosen by id. Each content tab button and its pinned
     * visible_ twin share a case, so both tab bars behave the same.
     */
    @OnClick({R.id.share_btn, R.id.deal_btn, R.id.rule_btn, R.id.visible_share_btn, R.id.visible_deal_btn,
            R.id.visible_rule_btn, R.id.title_back, R.id.pay_order_btn, R.id.diff_order_btn,
            R.id.pay_purchase_go_next_btn, R.id.diff_purchase_go_next_btn, R.id.collect_btn, R.id.whole_go_next_btn,
            R.id.bidding_btn, R.id.bid_log, R.id.root_layout})
    public void onViewClicked(View view) {
        // Read once per click. Collect, pay, diff and bid open LoginActivity instead when this is
        // false.
        boolean isLogin = SPUtils.getInstance(this).isLogin();
        switch (view.getId()) {
            case R.id.bid_log:
                showBidLog();
                break;
            case R.id.title_back:
                finish();
                break;
            case R.id.share_btn:
            case R.id.visible_share_btn:
                mAnalyseUtil.insertData(AnalyseConst.SHARE_LOG, 0, getCtime(), 0);
                selectItem(0);
                // Tapping the share tab restarts from cursor 0 with three rows and asks for a
                // scroll to the bottom once they are loaded.
                mProductPresenter.requestShareLog(mToken, mUid, mGoods_id,mId, 0, 3, true);
                delegateViewVisibility(0);
                break;
            case R.id.deal_btn:
            case R.id.visible_deal_btn:
                mAnalyseUtil.insertData(AnalyseConst.DEAL_LOG, 0, getCtime(), 0);
                selectItem(1);
                // The deal tab restarts from cursor 0 with five rows, and onDealLogResult always
                // scrolls to the bottom.
                mProductPresenter.requestDealLog(mToken, mUid, mGoods_id,mId, 0, 5);
                delegateViewVisibility(1);
                break;
            case R.id.rule_btn:
            case R.id.visible_rule_btn:
                mAnalyseUtil.insertData(AnalyseConst.BIDDING_RULE, 0, getCtime(), 0);
                selectItem(2);
                mProductPresenter.requestBidRule(mToken, mUid, mGoods_id,mId);
                delegateViewVisibility(2);
                break;
            case R.id.collect_btn:
                if (!isLogin) {
                    startLoginActivity();
                    return;
                }
                // The current state is sent as 1 when already selected and 0 otherwise. The icon
                // and label flip only when onOperatorCollectionResult arrives.
                boolean selected = mCollectState.isSelected();
                mAnalyseUtil.insertData(AnalyseConst.GOODS_COLLECT, 0, getCtime(), 0);
                mProductPresenter.OperatorGoodsCollection(mToken, mUid, mGoods_id, selected ? 1 : 0);
                break;
            case R.id.whole_go_next_btn:
            case R.id.pay_purchase_go_next_btn:
            case R.id.diff_purchase_go_next_btn:
                // A next id of 0 does nothing. The new screen opens with the next bid id and the
                // same goods id.
                if (mNext_id != 0) {
                    mAnalyseUtil.insertData(AnalyseConst.NEXT_BID, 0, getCtime(), 0);
                    Intent intent = new Intent(this, ProductActivity.class);
                    intent.putExtra("bid_id", mNext_id);
                    intent.putExtra("goods_id", mGoods_id);
                    startActivity(intent);
                }
                break;
            case R.id.pay_order_btn:
                if (!isLogin) {
                    startLoginActivity();
                    return;
                }
                mAnalyseUtil.insertData(AnalyseConst.PAY_PURCHASE, 0, getCtime(), 0);
                // Pay purchase passes the order id from the latest dynamic result. The diff
                // purchase intent below carries no order id.
                Intent orderConfirmIntent = new Intent(this, OrderConfirmActivity.class);
                orderConfirmIntent.putExtra("from", Constants.FROM_PRODUCT_DETAIL);
                orderConfirmIntent.putExtra("order_confirm_type", Constants.PAY_PURCHASE);
                orderConfirmIntent.putExtra("goods_id", mGoods_id);
                orderConfirmIntent.putExtra("order_id", mOrder_id);
                orderConfirmIntent.putExtra("bid_id", mId);
                startActivity(orderConfirmIntent);
                break;
            case R.id.diff_order_btn:
                if (!isLogin) {
                    startLoginActivity();
                    return;
                }
                mAnalyseUtil.insertData(AnalyseConst.DIFF_PURCHASE, 0, getCtime(), 0);
                Intent diffOrderConfirmIntent = new Intent(this, OrderConfirmActivity.class);
                diffOrderConfirmIntent.putExtra("order_confirm_type", Constants.DIFF_PURCHASE);
                diffOrderConfirmIntent.putExtra("from", Constants.FROM_PRODUCT_DETAIL);
                diffOrderConfirmIntent.putExtra("goods_id", mGoods_id);
                diffOrderConfirmIntent.putExtra("bid_id", mId);
                startActivity(diffOrderConfirmIntent);
                break;
            case R.id.bidding_btn:
                if (!isLogin) {
                    startLoginActivity();
                    return;
                }
                mAnalyseUtil.insertData(AnalyseConst.BIDING, 0, getCtime(), 0);
                // While disabled, further taps on the bidding button are ignored.
                // onGoodsBidingResult for a single bid, or a later dynamic result, enables it
                // again.
                mBiddingBtn.setClickable(false);
                int time = mAmountView.getAmount();
                if (time <= 0) {
                    ToastUtil.shortShow("请选择次数");
                    return;
                }
                // A count of 1 is a single bid and any larger count is repeated; for example, 5
                // gives REPEATED_TYPE.
                mBidingType = time == 1 ? SINGLE_TYPE : REPEATED_TYPE;
                mProductPresenter.goodsBidding(mToken, mUid, mId,mGoods_id, time);
                // onGoodsBidingResult, onBidCoinLack or onServerError hides this loader again.
                mBid_loading.setVisibility(View.VISIBLE);
                closeKeyboard();
                break;
        }
    }

    /**
     * Seconds by integer division of epoch milliseconds; for example, 12,345 ms gives 12.
     */
    private long getCtime() {
        return System.currentTimeMillis() / 1000;
    }

    public void startLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Empties both adapters and the rule text, so a tab shows nothing left over from the previous
     * tab while its request runs. Both indicator sets are updated, so the content tab bar and its
     * pinned copy show the same selection. Whichever result callback arrives dismisses the dialog.
     */
    private void selectItem(int index) {
        mDealLogAdapter.clearData();
        mShareLogAdapter.clearData();
        mBidRuleText.setText("");
        loadingDialog.show();
        for (int i = 0; i < mIndicator.length; i++) {
            mIndicator[i].setSelected(index == i);
            mIndicatorLines[i].setVisibility(index == i ? View.VISIBLE : View.INVISIBLE);
        }
        for (int i = 0; i < mVisibleIndicator.length; i++) {
            mVisibleIndicator[i].setSelected(index == i);
            mVisibleIndicatorLines[i].setVisibility(index == i ? View.VISIBLE : View.INVISIBLE);
        }
        mCurShowIndex = index;
    }


    /**
     * Only the view for the chosen tab stays visible. The empty view is left to the result
     * callbacks.
     */
    private void delegateViewVisibility(int index) {
        loadingDialog.show();
        mShareLogSubListView.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        mDealLogSubListView.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        mBidRuleText.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
    }


    /**
     * Wires the adapters, listeners and indicator arrays. It must run before any result callback
     * or click, since those use the adapters and arrays. The progress bar starts at 0.2 until a
     * dynamic result with a positive bid_sum replaces the value.
     */
    private void initView() {
        mScrollView.setScrollViewListener(this);
        mTitleText.setText(getResources().getString(R.string.product_title));
        mAutoBidProgress.setPercent(0.2f);
        mBidLogAdapter = new BidLogAdapter();
        mBidLogLv.setAdapter(mBidLogAdapter);
        mDealLogAdapter = new DealLogAdapter(this);
        mShareLogAdapter = new ShareLogAdapter();
        mProductBanner.setAdapter(new BannerAdapter());
        mShareLogSubListView.setAdapter(mShareLogAdapter);
        mDealLogSubListView.setAdapter(mDealLogAdapter);
        initIndicator();
        // Both callbacks wait 500 ms, send the request and report success at once. The indicator
        // does not wait for the answer.
        mProductRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Pull-to-refresh reloads only the fixed item data, because the live data
                        // keeps coming from the poll.
                        mProductPresenter.requestFixedData(mGoods_id,mId, mToken, mUid);
                        mProductRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more pages ten rows from the stored cursor of the selected tab. The
                        // rule tab has no case, so it only ends the load-more state.
                        switch (mCurShowIndex) {
                            case 0:
                                mProductPresenter.requestShareLog(mToken, mUid, mGoods_id,mId, mShareLogIdNext, 10, false);
                                break;
                            case 1:
                                mProductPresenter.requestDealLog(mToken, mUid, mGoods_id,mId, mDealLogIdNext, 10);
                                break;
                        }
                        mProductRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                }, 500);

            }
        });
        // Tapping any row opens the full bid log, the same as tapping the bid_log header.
        mBidLogLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showBidLog();
            }
        });
    }

    /**
     * The full log screen receives the bid and goods ids.
     */
    private void showBidLog() {
        Intent intent = new Intent(this, BidLogActivity.class);
        intent.putExtra("bid_id", mId);
        intent.putExtra("goods_id", mGoods_id);
        startActivity(intent);
    }

    /**
     * Every array is ordered share, deal, rule, matching the indices used by selectItem and
     * mCurShowIndex.
     */
    private void initIndicator() {
        mIndicator = new TextView[]{mShareText, mDealText, mRuleText};
        mVisibleIndicator = new TextView[]{mVisibleShareText, mVisibleDealText, mVisibleRuleText};
        mIndicatorLines = new TextView[]{mShareLine, mDealLine, mRuleLine};
        mVisibleIndicatorLines = new TextView[]{mVisibleShareLine, mVisibleDealLine, mVisibleRuleLine};
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform dimension by name. When it is not found, getIdentifier returns 0
        // and the height stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 滚动监听
     *
     * @param scrollY 滚动过去的y轴
     */
    @Override
    public void onScrollChanged(int scrollY) {
        int[] firstlocation = new int[2];
        // The screen position of the in-content header is used, not the scroll offset. The pinned
        // copy appears once its top reaches the bottom of the title bar. Example: a 120 px title
        // bar plus a 60 px status bar shows the copy once the header's screen y is 180 or less.
        mSpecialTopOne.getLocationOnScreen(firstlocation);
        int firstYPosition = firstlocation[1];
        int statusBarHeight = getStatusBarHeight();

        if (firstYPosition <= mTitleBar.getMeasuredHeight() + statusBarHeight) {
            mVisibleTopOne.setVisibility(View.VISIBLE);
        } else {
            mVisibleTopOne.setVisibility(View.GONE);
        }

        // The pinned tab bar shows once the scroll passes the content tab bar's top minus the
        // first header's height. With a top of 900 and a height of 150, it shows when scrollY
        // exceeds 750.
        if (scrollY > (mSpecialTopTwo.getTop() - mSpecialTopOne.getMeasuredHeight())) {
            mVisibleTopTwo.setVisibility(View.VISIBLE);
        } else {
            mVisibleTopTwo.setVisibility(View.GONE);
        }
    }


    @Override
    public void onFixDataResult(FixedDataBean fixedDataBean) {
        // Fills the fields that stay fixed during the auction. It runs once at start and again on
        // each pull-to-refresh, and the price goes to both the content and the pinned header.
        FixedDataBean.DataBean dataBean = fixedDataBean.getData();
        List<String> imgs = dataBean.getImgs();
        mProductBanner.setData(imgs, null);
        mGoodsPrice.setText(dataBean.getGoods_price());
        mVisibleGoodsPrice.setText(dataBean.getGoods_price());
        mGoodsFullName.setText(dataBean.getGoods_full_name());
        mStartPrice.setText(dataBean.getStart_price());
        mAddStair.setText(dataBean.getAdd_stair());
        mPoundage.setText(dataBean.getPoundage());
        mExpire.setText(dataBean.getExpire());
        mOnSaleStr.setText(dataBean.getOn_sale_str());
        mBackRate.setText(dataBean.getBack_rate());
        // An is_collect of 1 shows the collected label and the selected icon. Any other value
        // shows the plain label. onOperatorCollectionResult later flips both.
        mCollectDes.setText(dataBean.getIs_collect() == 1 ? "已收藏" : "收藏");
        mCollectState.setSelected(dataBean.getIs_collect() == 1 ? true : false);
        mPoundageBid.setText(dataBean.getPoundage());
        mPoundageAuto.setText(dataBean.getPoundage());
        int goods_type = dataBean.getGoods_type();
        // A goods_type of 0 hides the icon, and 1 and 2 pick its unselected or selected state. Any
        // other value shows the icon with its previous state.
        mGoodsTypeIv.setVisibility(goods_type == 0 ? View.GONE : View.VISIBLE);
        if (goods_type == 1) {
            mGoodsTypeIv.setSelected(false);
        } else if (goods_type == 2) {
            mGoodsTypeIv.setSelected(true);
        }
    }


    @Override
    public void onDynamicResult(DynamicBean dynamicBean) {
        // The whole body runs in one try block, and the next poll is queued at its end, so an
        // exception anywhere stops the poll. Each result refreshes the bid log, prices, coin
        // counts, countdown, next and order ids, and the status-driven layout.
        try {
            DynamicBean.DataBean dataBean = dynamicBean.getData();
            mBidLogAdapter.updateData(dataBean.getBid_log());
            // An empty latest price is shown as ￥0.00 in both price views.
            String latest_price = StringUtils.isEmpty(dataBean.getLatest_price()) ? "￥0.00" : dataBean.getLatest_price();
            String latest_nickname = dataBean.getLatest_nickname();
            mLatestPrice.setText(latest_price);
            mVisibleLatestPrice.setText(StringUtils.isEmpty(dataBean.getLatest_price()) ? "￥0.00" : dataBean.getLatest_price());
            String consumeText = "<font color='#2a2a2a'>我已消耗</font>" +
                    "<font color='#FF0036'>" + dataBean.getMy_bid_coin() + "</font>" +
                    "<font color='#2a2a2a'>拍币/</font>" +
                    "<font color='#FF0036'>" + dataBean.getMy_give_coin() + "</font>" +
                    "<font color='#2a2a2a'>赠币</font>";
            mConsumeBidGiveCoinTv.setText(Html.fromHtml(consumeText));
            mSec.setText(dataBean.getSec());
            mVisibleSec.setText(dataBean.getSec());
            mBidTotalNum.setText(dataBean.getBid_total_num() + "条");
            // Stored for the go-next buttons and the pay purchase intent.
            mNext_id = dataBean.getNext_id();
            mOrder_id = dataBean.getOrder_id();
            mDiffPurchasePrice.setText(dataBean.getDiff_price());
            // An empty diff price hides its text view.
            mDiffPurchasePrice.setVisibility(StringUtils.isEmpty(dataBean.getDiff_price()) ? View.GONE : View.VISIBLE);
            // The pay price uses the raw latest price, without the ￥0.00 fallback used above.
            mPayPurchasePrice.setText(dataBean.getLatest_price());
            String text =
                    "<font color='#2a2a2a'>剩余</font>" +
                            "<font color='#FF0036'>" + dataBean.getBid_coin() + "</font>" +
                            "<font color='#2a2a2a'>拍币/</font>" +
                            "<font color='#FF0036'>" + dataBean.getGive_coin() + "</font>" +
                            "<font color='#2a2a2a'>赠币</font>";
            mBidAndGiveCoin.setText(Html.fromHtml(text));

            // With no next bid, all three go-next buttons are greyed and disabled. Otherwise they
            // take the theme color and are enabled.
            if (mNext_id == 0) {
                mDiffPurchaseGoNextBtn.setBackgroundColor(getResources().getColor(R.color.text_des_color));
                mPayPurchaseGoNextBtn.setBackgroundColor(getResources().getColor(R.color.text_des_color));
                mWholeGoNextBtn.setBackgroundColor(getResources().getColor(R.color.text_des_color));
                mDiffPurchaseGoNextBtn.setClickable(false);
                mPayPurchaseGoNextBtn.setClickable(false);
                mWholeGoNextBtn.setClickable(false);
            } else {
                mDiffPurchaseGoNextBtn.setBackgroundColor(getResources().getColor(R.color.first_theme_color));
                mPayPurchaseGoNextBtn.setBackgroundColor(getResources().getColor(R.color.first_theme_color));
                mWholeGoNextBtn.setBackgroundColor(getResources().getColor(R.color.first_theme_color));
                mDiffPurchaseGoNextBtn.setClickable(true);
                mPayPurchaseGoNextBtn.setClickable(true);
                mWholeGoNextBtn.setClickable(true);

            }

            int status = dataBean.getStatus();
            // Statuses 7 and 8 show the goods_prepare_tip layout and hide the latest bidder row
            // and both bid log views. Statuses 0 and 4 also hide the latest row while no bidder
            // nickname is set.
            mGoodsPrepareTip.setVisibility(status == 7 || status == 8 ? View.VISIBLE : View.GONE);
            mLastestLayout.setVisibility(status == 7
                    || status == 8
                    || (status == 0 && StringUtils.isEmpty(latest_nickname))
                    || (status == 4 && StringUtils.isEmpty(latest_nickname))
                    ? View.GONE : View.VISIBLE);

            mBidLog.setVisibility(status == 7 || status == 8 ? View.GONE : View.VISIBLE);
            mBidLogLv.setVisibility(status == 7 || status == 8 ? View.GONE : View.VISIBLE);

            // Status 5 greys the pay layout, disables its button and turns its texts white. Status
            // 6 does the same for the diff layout, and other statuses keep the theme colors.
            mPayPurchaseLayout.setBackgroundColor(status == 5 ? getResources().getColor(R.color.text_des_color)
                    : getResources().getColor(R.color.second_theme_color));
            mDiffPurchaseLayout.setBackgroundColor(status == 6 ? getResources().getColor(R.color.text_des_color)
                    : getResources().getColor(R.color.second_theme_color));

            mPayOrderBtn.setClickable(status == 5 ? false : true);
            mDiffOrderBtn.setClickable(status == 6 ? false : true);


            mDiffPurchasePriceDes.setTextColor(status == 6 ? getResources().getColor(R.color.color_white)
                    : getResources().getColor(R.color.first_theme_color));
            mDiffPurchasePrice.setTextColor(status == 6 ? getResources().getColor(R.color.color_white)
                    : getResources().getColor(R.color.first_theme_color));

            mPayPuchasePriceDes.setTextColor(status == 5 ? getResources().getColor(R.color.color_white)
                    : getResources().getColor(R.color.first_theme_color));
            mPayPurchasePrice.setTextColor(status == 5 ? getResources().getColor(R.color.color_white)
                    : getResources().getColor(R.color.first_theme_color));

            // Picks which bottom bar is visible; see showBottomByStatus.
            showBottomByStatus(status);

            // Statuses 0 and 4 show the time-to-end label and enable bidding. Statuses 1, 2, 3, 5
            // and 6 show the ended label and dim the banner to half opacity under its cover.
            // Statuses 7 and 8 show the time-to-start label and enable bidding. Status 9 shows the
            // no-bid message. Any other value leaves the texts as they were.
            switch (status) {
                case 0:
                case 4:
                    String latestText = "若无人出价<font color='#FF0000'>" + latest_nickname + "</font>将已" +
                            "<font color='#FF0000'>" + latest_price + "</font>拍得此商品";
                    mLastestTextTv.setText(Html.fromHtml(latestText));
                    mSecDesc.setText("距离结束仅剩");
                    mVisibleSecDesc.setText("距离结束仅剩");
                    mBannerAlphaCover.setVisibility(View.GONE);
                    mProductBanner.setAlpha(1f);
                    mBiddingBtn.setClickable(true);
                    break;
                case 1:
                case 2:
                case 3:
                case 5:
                case 6:
                    String completestr = "本次竞拍已结束<font color='#FF0000'>" + latest_nickname + "</font>" +
                            "以<font color='#FF0000'>" + latest_price + "</font>拍得此商品";
                    mLastestTextTv.setText(Html.fromHtml(completestr));
                    mSecDesc.setText("竞拍已结束");
                    mVisibleSecDesc.setText("竞拍已结束");
                    mBannerAlphaCover.setVisibility(View.VISIBLE);
                    mProductBanner.setAlpha(0.5f);
                    break;
                case 7:
                case 8:
                    String prestr = "若无人出价<font color='#FF0000'>" + latest_nickname + "</font>将已" +
                            "<font color='#FF0000'>" + latest_price + "</font>拍得此商品";
                    mLastestTextTv.setText(Html.fromHtml(prestr));
                    mSecDesc.setText("距离开始还有");
                    mVisibleSecDesc.setText("距离开始还有");
                    mBannerAlphaCover.setVisibility(View.GONE);
                    mProductBanner.setAlpha(1f);
                    mBiddingBtn.setClickable(true);
                    break;
                case 9:
                    mLastestTextTv.setText("该商品无人出价，已流拍");
                    mSecDesc.setText("竞拍已结束");
                    mVisibleSecDesc.setText("竞拍已结束");
                    mProductBanner.setAlpha(1f);
                    break;
            }
            int bid_num = dataBean.getBid_num();
            int bid_sum = dataBean.getBid_sum();
            // A bid_sum of 0 skips the update and avoids dividing by zero. For example, bid_num 3
            // and bid_sum 10 show 3/10 and move the bar to 0.3.
            if (bid_sum > 0) {
                float ratio = ((float) bid_num / (float) bid_sum);
                mAutoBidText.setText("已自动出价" + bid_num + "/" + bid_sum + "次");
                mAutoBidProgress.setSmoothPercent(ratio);
            }
            // The next poll goes out 800 ms after this result is applied. Polls never overlap, and
            // each interval is 800 ms plus the request time.
            mDynamicHandler.sendEmptyMessageDelayed(REQUEST_DYNAMIC_DELAY, 800);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showBottomByStatus(int status) {
        try {
            // Each bottom bar belongs to a pair of statuses: 0 and 7 bidding, 1 and 5 pay
            // purchase, 2 and 6 diff purchase, 3 and 9 the whole-width go-next button, 4 and 8
            // auto bidding. No status is in two pairs, so at most one bar shows, and any other
            // status hides all five.
            mBiddingLayout.setVisibility(status == 0 ||
                    status == 7 ? View.VISIBLE : View.GONE);
            mPayPurchaseLayout.setVisibility(status == 1 || status == 5 ? View.VISIBLE : View.GONE);
            mDiffPurchaseLayout.setVisibility(status == 2 || status == 6 ? View.VISIBLE : View.GONE);
            mWholeGoNextBtn.setVisibility(status == 3 || status == 9 ? View.VISIBLE : View.GONE);
            mAutoBiddingLayout.setVisibility(status == 4 || status == 8 ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServerError(String msg) {
        // Any failed request hides both loaders. The rest of the view state stays unchanged.
        if (mBid_loading != null) {
            mBid_loading.setVisibility(View.GONE);
        }
        loadingDialog.dismiss();
    }

    @Override
    public void onShareLogResult(final ShareLogBean shareLogBean, final int id_next, boolean isNeedScrollToBottom) {
        loadingDialog.dismiss();
        List<ShareLogBean.DataBean> dataBeanList = shareLogBean.getData();
        if (dataBeanList != null) {
            // An id_next of 0 treats the response as a first page. An empty list shows the empty
            // view and hides the list, while a non-empty list replaces the old rows. Other pages
            // append, and a null list only dismisses the dialog.
            if (id_next == 0) {
                if (dataBeanList.size() == 0) {
                    mNoDataEmptyView.setVisibility(View.VISIBLE);
                    mShareLogSubListView.setVisibility(View.GONE);
                    if (isNeedScrollToBottom) {
                        smoothToBottom();
                    }
                    return;
                }
                mNoDataEmptyView.setVisibility(View.GONE);
                mShareLogSubListView.setVisibility(View.VISIBLE);
                mShareLogAdapter.clearData();
            }
            mShareLogAdapter.updateData(dataBeanList);
            // setListParams sizes the list to the summed height of all its rows.
            setListParams(mShareLogSubListView);
            if (dataBeanList.size() > 0) {
                int size = dataBeanList.size();
                // The last row's share_log_id becomes the cursor for the next load-more.
                mShareLogIdNext = dataBeanList.get(size - 1).getShare_log_id();
            }
            if (isNeedScrollToBottom) {
                smoothToBottom();
            }
        }
    }


    @Override
    public void onDealLogResult(final DealLogBean dealLogBean, final int id_next) {
        loadingDialog.dismiss();
        List<DealLogBean.DataBean> dataBeanList = dealLogBean.getData();
        // Paging works as in the share log, but a null or empty first page returns early with only
        // the empty view shown. Every other result scrolls to the bottom.
        if (id_next == 0) {
            if (dataBeanList == null || dataBeanList.size() == 0) {
                mNoDataEmptyView.setVisibility(View.VISIBLE);
                smoothToBottom();
                return;
            }
            mNoDataEmptyView.setVisibility(View.GONE);
            mDealLogAdapter.clearData();
        }
        mDealLogAdapter.updateData(dataBeanList);
        setListParams(mDealLogSubListView);
        if (dataBeanList != null) {
            if (dataBeanList.size() > 0) {
                int size = dataBeanList.size();
                // The last row's id becomes the cursor for the next deal log load-more.
                mDealLogIdNext = dataBeanList.get(size - 1).getId();
            }
        }
        smoothToBottom();
    }

    @Override
    public void onBidRuleResult(BidRuleBean bidRuleBean) {
        loadingDialog.dismiss();
        List<String> data = bidRuleBean.getData();
        // Only the first string of the rule data is shown. A null or empty list shows the empty
        // view instead.
        if (data != null && data.size() > 0) {
            mBidRuleText.setText(data.get(0));
            mBidRuleText.setVisibility(View.VISIBLE);
            mNoDataEmptyView.setVisibility(View.GONE);
        } else {
            mBidRuleText.setVisibility(View.GONE);
            mNoDataEmptyView.setVisibility(View.VISIBLE);
        }
        smoothToBottom();
    }

    @Override
    public void onTokenExpire() {

    }

    @Override
    public void onOperatorCollectionResult() {
        // Flips the label and icon from their current state without reading the answer, so each
        // successful call toggles once.
        boolean selected = mCollectState.isSelected();
        mCollectDes.setText(selected ? "收藏" : "已收藏");
        mCollectState.setSelected(!selected);
    }

    @Override
    public void onGoodsBidingResult() {
        // A repeated bid leaves the button disabled here. A later dynamic result with a bidding
        // status enables it again.
        if (mBidingType == SINGLE_TYPE) {
            mBiddingBtn.setClickable(true);
        }
        mBid_loading.setVisibility(View.GONE);
        ToastUtil.shortShow("出价成功");

    }

    @Override
    public void onBidCoinLack() {
        // Hides the bid loader and opens the recharge screen.
        mBid_loading.setVisibility(View.GONE);
        Intent intent = new Intent(this, MyRechargeActivity.class);
        startActivity(intent);
    }

    //分享记录内部GridView的简单适配器
    public class ImageGridViewAdapter extends BaseAdapter {

        private List<String> mImageUrlList = new ArrayList<>();

        /**
         * Replaces the URL list and redraws the grid.
         */
        public void setData(List<String> data) {
            mImageUrlList.clear();
            mImageUrlList.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mImageUrlList.size();
        }

        @Override
        public Object getItem(int position) {
            return mImageUrlList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated for every position, and convertView is not reused.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_image_item, null);
            SquareImageView squareImageView = (SquareImageView) convertView.findViewById(R.id.share_image);
            if (mImageUrlList.size() > position) {
                // Glide is tied to the activity, so these loads pause together with the activity's
                // requests in onStop.
                Glide.with(ProductActivity.this)
                        .load(mImageUrlList.get(position))
                        .into(squareImageView);
            }
            return convertView;
        }
    }


    //分享记录list
    public class ShareLogAdapter extends BaseAdapter {

        /**
         * Rows only accumulate until clearData empties the list.
         */
        private List<ShareLogBean.DataBean> mDataBeanList = new ArrayList<>();

        /**
         * Appends one page, and a null page is ignored. Rows are removed only by clearData.
         */
        public void updateData(List<ShareLogBean.DataBean> dataBeanList) {
            if (dataBeanList != null) {
                mDataBeanList.addAll(dataBeanList);
                notifyDataSetChanged();
            }
        }

        public void clearData() {
            mDataBeanList.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mDataBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return null and 0. Rows are read only through getView.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                ShareLogViewHolder viewHolder;
                // The holder stored in the tag lets recycled rows skip the findViewById lookups.
                if (convertView == null) {
                    viewHolder = new ShareLogViewHolder();
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_log_item, null);
                    viewHolder.shareLogNickName = (TextView) convertView.findViewById(R.id.share_log_nick_name);
                    viewHolder.shareLogDate = (TextView) convertView.findViewById(R.id.share_log_date);
                    viewHolder.shareLogComment = (TextView) convertView.findViewById(R.id.share_log_comment);
                    viewHolder.shareLogAvatar = (CircleImageView) convertView.findViewById(R.id.share_log_avatar);
                    viewHolder.imageGridView = (MyGridView) convertView.findViewById(R.id.image_grid_view);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ShareLogViewHolder) convertView.getTag();
                }
                if (mDataBeanList.size() > 0) {
                    final ShareLogBean.DataBean dataBean = mDataBeanList.get(position);
                    Glide.with(ProductActivity.this).load(dataBean.getAvatar()).error(R.drawable.icon_defaultavatar).into(viewHolder.shareLogAvatar);
                    viewHolder.shareLogComment.setText(dataBean.getComment());
                    viewHolder.shareLogNickName.setText(dataBean.getNickname());
                    viewHolder.shareLogDate.setText(dataBean.getDate());
                    final List<String> imageList = dataBean.getImgs();
                    // The grid shows only when the row has images.
                    viewHolder.imageGridView.setVisibility(imageList.size() > 0 ? View.VISIBLE : View.GONE);
                    // A new grid adapter is set on every bind, so a recycled row shows only this
                    // row's images.
                    ImageGridViewAdapter imageGridViewAdapter = new ImageGridViewAdapter();
                    viewHolder.imageGridView.setAdapter(imageGridViewAdapter);
                    imageGridViewAdapter.setData(imageList);
                    viewHolder.imageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(ProductActivity.this, ViewPhotoActivity.class);
                            // The click opens the photo viewer at the tapped image, passing the
                            // whole list. The cast requires the bean's list to be an ArrayList.
                            intent.putStringArrayListExtra("image_list", (ArrayList<String>) imageList);
                            intent.putExtra("photo_cur_index", position);
                            ProductActivity.this.startActivity(intent);
                            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                        }
                    });
                }
            } catch (Exception e) {
                // A bind error is printed, and the row is returned as far as it was filled.
                e.printStackTrace();
            }
            return convertView;
        }

        class ShareLogViewHolder {
            public CircleImageView shareLogAvatar;
            public TextView shareLogNickName;
            public TextView shareLogDate;
            public TextView shareLogComment;
            public MyGridView imageGridView;

        }
    }


    //轮播图
    public class BannerAdapter implements BGABanner.Adapter<ImageView, String> {
        @Override
        public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
            // Loads each banner URL center-cropped and cross-fading in. The same drawable serves
            // as placeholder and error image.
            itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(itemView.getContext())
                    .load(model)
                    .placeholder(R.drawable.pic_nodata)
                    .error(R.drawable.pic_nodata)
                    .crossFade()
                    .into(itemView);
        }
    }

    /**
     * Sets a ListView's height to the sum of all its rows, so it shows every row without scrolling
     * itself. Each row is built fresh from the adapter and measured with unspecified specs (0, 0).
     * Example: three 100 px rows with a 2 px divider give 300 + 2 × 2 = 304 px.
     */
    public void setListParams(ListView listView) {
        ListAdapter listadapter = listView.getAdapter();
        if (listadapter == null) {
            return;
        }
        // 计算ListView中所有item的高度之和
        int totalHeight = 0;
        for (int i = 0; i < listadapter.getCount(); i++) {
            View listItem = listadapter.getView(i, null, listView);
            // 测量子项的高度，因为此时还没有具体的值，所以要测量下，以方便我们接下来的计算
            listItem.measure(0, 0);
            // 累计item的高度
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // 所有item的高度再加上分割线的总高度
        params.height = totalHeight + (listView.getDividerHeight() * (listadapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Waits 100 ms, so the height set by setListParams is laid out before the scroll view jumps to
     * its new bottom.
     */
    private void smoothToBottom() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mScrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }
        }, 100);
    }

    /**
     * 关闭键盘
     */
    private void closeKeyboard() {
        try {
            // peekDecorView returns null before the window has a decor view, and the token is null
            // while that view is detached. In either case nothing is hidden.
            View view = getWindow().peekDecorView();
            if (null != view) {
                IBinder iBinder = view.getWindowToken();
                if (iBinder != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(iBinder, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static and holding only a weak reference, so queued delayed messages do not keep a finished
     * activity reachable. Messages that arrive after it is collected are dropped.
     */
    private static class DynamicHandler extends Handler {

        private WeakReference<ProductActivity> mWeakReference;

        public DynamicHandler(ProductActivity productActivity) {
            mWeakReference = new WeakReference<>(productActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ProductActivity activity = mWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case REQUEST_DYNAMIC_DELAY:
                        activity.requestDynamicData();
                        break;
                    case REQUEST_DEAL_ONE_PUSH:
                        activity.requestDealOne();
                        break;
                    case DEAL_ONE_STAY:
                        activity.hideDealOne();
                        // Closes the deal-one cycle: the notice is hidden, then fetched again 3000
                        // ms later.
                        sendEmptyMessageDelayed(REQUEST_DEAL_ONE_PUSH, 3000);
                        break;
                }
            }
        }
    }

}
