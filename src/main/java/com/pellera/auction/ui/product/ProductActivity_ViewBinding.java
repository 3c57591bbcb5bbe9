/*
 * Looks up each view of the product screen in a view tree, stores it in a field of the given
 * ProductActivity, and routes clicks on sixteen of those views to the activity's single
 * onViewClicked handler. The constructor does all lookups and listener wiring in one pass, so
 * every field is set before it returns, or it throws and leaves the activity partly bound. The
 * class also keeps its own references to the clickable views, because unbind needs them to detach
 * the listeners. unbind undoes the constructor: it nulls every field it set on the activity,
 * clears each listener, and can run only once per binding.
 */
package com.pellera.auction.ui.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.pellera.auction.R;
import com.pellera.auction.ui.product.widget.ObservableScrollView;
import com.pellera.auction.ui.product.widget.refresh.PullToRefreshLayout;
import com.pellera.auction.widget.AmountView;
import com.pellera.auction.widget.SubListView;
import com.liulishuo.magicprogresswidget.MagicProgressBar;
import com.tuyenmonkey.mkloader.MKLoader;

/**
 * Acts as the Butter Knife Unbinder for ProductActivity: one instance exists per binding, made by
 * a constructor and torn down by unbind; no other method is shown.
 */
public class ProductActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it is non-null from construction until unbind, and unbind
   * uses the null state to reject a second call.
   */
  private ProductActivity target;

  /**
   * Each field from here to bidLogView holds a view that was given a click listener, so unbind can
   * later clear that listener even after the activity's own field for the view has been nulled.
   */
  private View titleBackView;
  private View wholeGoNextBtnView;
  private View payPurchaseGoNextBtnView;
  private View diffPurchaseGoNextBtnView;
  private View biddingBtnView;
  private View collectBtnView;
  private View shareBtnView;
  private View dealBtnView;
  private View ruleBtnView;
  private View visibleShareBtnView;
  private View visibleDealBtnView;
  private View visibleRuleBtnView;
  private View payOrderBtnView;
  private View diffOrderBtnView;
  private View rootLayoutView;
  private View bidLogView;

  /**
   * Binds against the activity's window decor view, so it can find only views already in the
   * window; it must run after the content layout is set, or the first required lookup fails.
   */
  @UiThread
  public ProductActivity_ViewBinding(ProductActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds the activity's fields to views found under source, wiring click listeners as it goes;
   * lookups follow a fixed order and the first one that fails throws an exception.
   */
  @UiThread
  public ProductActivity_ViewBinding(final ProductActivity target, View source) {
    // Stored first so unbind has a target even if a later step throws midway.
    this.target = target;

    // Scratch variable reused for each clickable view: the same reference feeds the cast, the
    // stored copy and the listener.
    View view;
    // findRequiredView throws IllegalStateException when no view under source has this id; the
    // description string only labels the failure message and names both the field and the handler
    // tied to the id.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'onViewClicked'");
    // castView checks the found view against the wanted type and throws if it does not match, so a
    // layout change that swaps the widget type shows up here at bind time and not later as a
    // wrong-typed field.
    target.mTitleBack = Utils.castView(view, R.id.title_back, "field 'mTitleBack'", ImageView.class);
    // Keeps the view for unbind: that method nulls mTitleBack on the activity before it clears
    // this view's listener.
    titleBackView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been handled and re-enabled on the main thread, so fast double taps on any of these views
    // reach the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same onViewClicked with the clicked view,
        // so the activity has to tell the sixteen views apart from the argument it receives.
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType combines the lookup and the type check in one call; it is used for
    // views that only need a field and no listener, so no copy of them is kept here.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mProductBanner = Utils.findRequiredViewAsType(source, R.id.product_banner, "field 'mProductBanner'", BGABanner.class);
    target.mBannerAlphaCover = Utils.findRequiredViewAsType(source, R.id.banner_alpha_cover, "field 'mBannerAlphaCover'", ImageView.class);
    target.mDealedFlag = Utils.findRequiredViewAsType(source, R.id.dealed_flag, "field 'mDealedFlag'", ImageView.class);
    target.mLatestPrice = Utils.findRequiredViewAsType(source, R.id.latest_price, "field 'mLatestPrice'", TextView.class);
    target.mGoodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'mGoodsPrice'", TextView.class);
    target.mSec = Utils.findRequiredViewAsType(source, R.id.sec, "field 'mSec'", TextView.class);
    target.mSpecialTopOne = Utils.findRequiredViewAsType(source, R.id.special_top_one, "field 'mSpecialTopOne'", RelativeLayout.class);
    target.mGoodsFullName = Utils.findRequiredViewAsType(source, R.id.goods_full_name, "field 'mGoodsFullName'", TextView.class);
    target.mIconAution = Utils.findRequiredViewAsType(source, R.id.icon_aution, "field 'mIconAution'", ImageView.class);
    target.mArrowRight = Utils.findRequiredViewAsType(source, R.id.arrow_right, "field 'mArrowRight'", ImageView.class);
    target.mBidTotalNum = Utils.findRequiredViewAsType(source, R.id.bid_total_num, "field 'mBidTotalNum'", TextView.class);
    target.mStartPrice = Utils.findRequiredViewAsType(source, R.id.start_price, "field 'mStartPrice'", TextView.class);
    target.mPoundage = Utils.findRequiredViewAsType(source, R.id.poundage, "field 'mPoundage'", TextView.class);
    target.mOnSaleStr = Utils.findRequiredViewAsType(source, R.id.on_sale_str, "field 'mOnSaleStr'", TextView.class);
    target.mAddStair = Utils.findRequiredViewAsType(source, R.id.add_stair, "field 'mAddStair'", TextView.class);
    target.mExpire = Utils.findRequiredViewAsType(source, R.id.expire, "field 'mExpire'", TextView.class);
    target.mBackRate = Utils.findRequiredViewAsType(source, R.id.back_rate, "field 'mBackRate'", TextView.class);
    target.mSpecialTopTwo = Utils.findRequiredViewAsType(source, R.id.special_top_two, "field 'mSpecialTopTwo'", LinearLayout.class);
    // The scroll view is bound as the app's ObservableScrollView subtype, so the layout must
    // declare that class for this id; a plain ScrollView would fail the type check.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ObservableScrollView.class);
    // The "visible" views bound from here on are separate views with their own ids, so each needs
    // its own lookup and, for the buttons, its own listener.
    target.mVisibleLatestPrice = Utils.findRequiredViewAsType(source, R.id.visible_latest_price, "field 'mVisibleLatestPrice'", TextView.class);
    target.mVisibleGoodsPrice = Utils.findRequiredViewAsType(source, R.id.visible_goods_price, "field 'mVisibleGoodsPrice'", TextView.class);
    target.mVisibleSec = Utils.findRequiredViewAsType(source, R.id.visible_sec, "field 'mVisibleSec'", TextView.class);
    target.mVisibleTopOne = Utils.findRequiredViewAsType(source, R.id.visible_top_one, "field 'mVisibleTopOne'", RelativeLayout.class);
    target.mVisibleTopTwo = Utils.findRequiredViewAsType(source, R.id.visible_top_two, "field 'mVisibleTopTwo'", LinearLayout.class);
    // From here on every clickable view follows the same four steps: find, cast into the activity
    // field, keep a copy, attach the listener; adding a handled view means adding its field above
    // and its teardown in unbind.
    view = Utils.findRequiredView(source, R.id.whole_go_next_btn, "field 'mWholeGoNextBtn' and method 'onViewClicked'");
    target.mWholeGoNextBtn = Utils.castView(view, R.id.whole_go_next_btn, "field 'mWholeGoNextBtn'", TextView.class);
    wholeGoNextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPayPurchasePrice = Utils.findRequiredViewAsType(source, R.id.pay_purchase_price, "field 'mPayPurchasePrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_purchase_go_next_btn, "field 'mPayPurchaseGoNextBtn' and method 'onViewClicked'");
    target.mPayPurchaseGoNextBtn = Utils.castView(view, R.id.pay_purchase_go_next_btn, "field 'mPayPurchaseGoNextBtn'", TextView.class);
    payPurchaseGoNextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPayPurchaseLayout = Utils.findRequiredViewAsType(source, R.id.pay_purchase_layout, "field 'mPayPurchaseLayout'", LinearLayout.class);
    target.mDiffPurchasePrice = Utils.findRequiredViewAsType(source, R.id.diff_purchase_price, "field 'mDiffPurchasePrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.diff_purchase_go_next_btn, "field 'mDiffPurchaseGoNextBtn' and method 'onViewClicked'");
    target.mDiffPurchaseGoNextBtn = Utils.castView(view, R.id.diff_purchase_go_next_btn, "field 'mDiffPurchaseGoNextBtn'", TextView.class);
    diffPurchaseGoNextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mDiffPurchaseLayout = Utils.findRequiredViewAsType(source, R.id.diff_purchase_layout, "field 'mDiffPurchaseLayout'", LinearLayout.class);
    // Bound as the app's AmountView type; like every other lookup here, the call fails at bind
    // time if the layout places a different widget under this id.
    target.mAmountView = Utils.findRequiredViewAsType(source, R.id.amount_view, "field 'mAmountView'", AmountView.class);
    view = Utils.findRequiredView(source, R.id.bidding_btn, "field 'mBiddingBtn' and method 'onViewClicked'");
    target.mBiddingBtn = Utils.castView(view, R.id.bidding_btn, "field 'mBiddingBtn'", RelativeLayout.class);
    biddingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBiddingLayout = Utils.findRequiredViewAsType(source, R.id.bidding_layout, "field 'mBiddingLayout'", LinearLayout.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", RelativeLayout.class);
    target.mCollectState = Utils.findRequiredViewAsType(source, R.id.collect_state, "field 'mCollectState'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.collect_btn, "field 'mCollectBtn' and method 'onViewClicked'");
    target.mCollectBtn = Utils.castView(view, R.id.collect_btn, "field 'mCollectBtn'", LinearLayout.class);
    collectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Progress bar from the MagicProgressWidget library, type-checked like the rest so a
    // mismatched layout fails here.
    target.mAutoBidProgress = Utils.findRequiredViewAsType(source, R.id.auto_bid_progress, "field 'mAutoBidProgress'", MagicProgressBar.class);
    target.mAutoBidText = Utils.findRequiredViewAsType(source, R.id.auto_bid_text, "field 'mAutoBidText'", TextView.class);
    target.mAutoBiddingLayout = Utils.findRequiredViewAsType(source, R.id.auto_bidding_layout, "field 'mAutoBiddingLayout'", LinearLayout.class);
    target.mBidRuleText = Utils.findRequiredViewAsType(source, R.id.bid_rule_text, "field 'mBidRuleText'", TextView.class);
    // SubListView is an app type, checked by class here, so its layout entry must use that exact
    // class or a subclass.
    target.mDealLogSubListView = Utils.findRequiredViewAsType(source, R.id.deal_log_sub_list_view, "field 'mDealLogSubListView'", SubListView.class);
    target.mShareLogSubListView = Utils.findRequiredViewAsType(source, R.id.share_log_sub_list_view, "field 'mShareLogSubListView'", SubListView.class);
    view = Utils.findRequiredView(source, R.id.share_btn, "field 'mShareBtn' and method 'onViewClicked'");
    target.mShareBtn = Utils.castView(view, R.id.share_btn, "field 'mShareBtn'", LinearLayout.class);
    shareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deal_btn, "field 'mDealBtn' and method 'onViewClicked'");
    target.mDealBtn = Utils.castView(view, R.id.deal_btn, "field 'mDealBtn'", LinearLayout.class);
    dealBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rule_btn, "field 'mRuleBtn' and method 'onViewClicked'");
    target.mRuleBtn = Utils.castView(view, R.id.rule_btn, "field 'mRuleBtn'", LinearLayout.class);
    ruleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.visible_share_btn, "field 'mVisibleShareBtn' and method 'onViewClicked'");
    target.mVisibleShareBtn = Utils.castView(view, R.id.visible_share_btn, "field 'mVisibleShareBtn'", LinearLayout.class);
    visibleShareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.visible_deal_btn, "field 'mVisibleDealBtn' and method 'onViewClicked'");
    target.mVisibleDealBtn = Utils.castView(view, R.id.visible_deal_btn, "field 'mVisibleDealBtn'", LinearLayout.class);
    visibleDealBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.visible_rule_btn, "field 'mVisibleRuleBtn' and method 'onViewClicked'");
    target.mVisibleRuleBtn = Utils.castView(view, R.id.visible_rule_btn, "field 'mVisibleRuleBtn'", LinearLayout.class);
    visibleRuleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Refresh container bound as the app's PullToRefreshLayout; the activity gets the typed
    // reference without casting it itself.
    target.mProductRefreshLayout = Utils.findRequiredViewAsType(source, R.id.product_refresh_layout, "field 'mProductRefreshLayout'", PullToRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.pay_order_btn, "field 'mPayOrderBtn' and method 'onViewClicked'");
    target.mPayOrderBtn = Utils.castView(view, R.id.pay_order_btn, "field 'mPayOrderBtn'", LinearLayout.class);
    payOrderBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.diff_order_btn, "field 'mDiffOrderBtn' and method 'onViewClicked'");
    target.mDiffOrderBtn = Utils.castView(view, R.id.diff_order_btn, "field 'mDiffOrderBtn'", LinearLayout.class);
    diffOrderBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mShareLine = Utils.findRequiredViewAsType(source, R.id.share_line, "field 'mShareLine'", TextView.class);
    target.mDealLine = Utils.findRequiredViewAsType(source, R.id.deal_line, "field 'mDealLine'", TextView.class);
    target.mRuleLine = Utils.findRequiredViewAsType(source, R.id.rule_line, "field 'mRuleLine'", TextView.class);
    target.mVisibleShareLine = Utils.findRequiredViewAsType(source, R.id.visible_share_line, "field 'mVisibleShareLine'", TextView.class);
    target.mVisibleDealLine = Utils.findRequiredViewAsType(source, R.id.visible_deal_line, "field 'mVisibleDealLine'", TextView.class);
    target.mVisibleRuleLine = Utils.findRequiredViewAsType(source, R.id.visible_rule_line, "field 'mVisibleRuleLine'", TextView.class);
    // Bound like the others even though it is an empty-state view, so it must be in the layout at
    // all times; a layout that adds it only on demand would fail this lookup.
    target.mNoDataEmptyView = Utils.findRequiredViewAsType(source, R.id.no_data_empty_view, "field 'mNoDataEmptyView'", LinearLayout.class);
    target.mCollectDes = Utils.findRequiredViewAsType(source, R.id.collect_des, "field 'mCollectDes'", TextView.class);
    target.mVisibleShareText = Utils.findRequiredViewAsType(source, R.id.visible_share_text, "field 'mVisibleShareText'", TextView.class);
    target.mVisibleDealText = Utils.findRequiredViewAsType(source, R.id.visible_deal_text, "field 'mVisibleDealText'", TextView.class);
    target.mVisibleRuleText = Utils.findRequiredViewAsType(source, R.id.visible_rule_text, "field 'mVisibleRuleText'", TextView.class);
    target.mShareText = Utils.findRequiredViewAsType(source, R.id.share_text, "field 'mShareText'", TextView.class);
    target.mDealText = Utils.findRequiredViewAsType(source, R.id.deal_text, "field 'mDealText'", TextView.class);
    target.mRuleText = Utils.findRequiredViewAsType(source, R.id.rule_text, "field 'mRuleText'", TextView.class);
    target.mSecDesc = Utils.findRequiredViewAsType(source, R.id.sec_desc, "field 'mSecDesc'", TextView.class);
    target.mVisibleSecDesc = Utils.findRequiredViewAsType(source, R.id.visible_sec_desc, "field 'mVisibleSecDesc'", TextView.class);
    target.mPayPuchasePriceDes = Utils.findRequiredViewAsType(source, R.id.pay_purchase_price_des, "field 'mPayPuchasePriceDes'", TextView.class);
    target.mDiffPurchasePriceDes = Utils.findRequiredViewAsType(source, R.id.diff_purchase_price_des, "field 'mDiffPurchasePriceDes'", TextView.class);
    // The root layout also gets a listener, so taps on any part of the root that does not handle
    // the click itself also reach onViewClicked with the root view as argument.
    view = Utils.findRequiredView(source, R.id.root_layout, "field 'mRootLayout' and method 'onViewClicked'");
    target.mRootLayout = Utils.castView(view, R.id.root_layout, "field 'mRootLayout'", LinearLayout.class);
    rootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLastestLayout = Utils.findRequiredViewAsType(source, R.id.lastest_layout, "field 'mLastestLayout'", LinearLayout.class);
    // The bid log row is both a field and a click target, while the list under it at bid_log_lv
    // below is only a field.
    view = Utils.findRequiredView(source, R.id.bid_log, "field 'mBidLog' and method 'onViewClicked'");
    target.mBidLog = Utils.castView(view, R.id.bid_log, "field 'mBidLog'", RelativeLayout.class);
    bidLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBidLogLv = Utils.findRequiredViewAsType(source, R.id.bid_log_lv, "field 'mBidLogLv'", SubListView.class);
    target.mAutoPromptTv = Utils.findRequiredViewAsType(source, R.id.auto_prompt_tv, "field 'mAutoPromptTv'", TextView.class);
    target.mLastestTextTv = Utils.findRequiredViewAsType(source, R.id.lastest_text_tv, "field 'mLastestTextTv'", TextView.class);
    target.mPoundageBid = Utils.findRequiredViewAsType(source, R.id.poundage_bid, "field 'mPoundageBid'", TextView.class);
    target.mPoundageAuto = Utils.findRequiredViewAsType(source, R.id.poundage_auto, "field 'mPoundageAuto'", TextView.class);
    target.mDealOne = Utils.findRequiredViewAsType(source, R.id.deal_one, "field 'mDealOne'", TextView.class);
    target.mBidAndGiveCoin = Utils.findRequiredViewAsType(source, R.id.bid_and_give_coin, "field 'mBidAndGiveCoin'", TextView.class);
    // The field name and the id differ here (mGoodsTypeIv against goods_type), so searching the
    // layout by the field's name will not find this view.
    target.mGoodsTypeIv = Utils.findRequiredViewAsType(source, R.id.goods_type, "field 'mGoodsTypeIv'", ImageView.class);
    target.mGoodsPrepareTip = Utils.findRequiredViewAsType(source, R.id.goods_prepare_tip, "field 'mGoodsPrepareTip'", LinearLayout.class);
    // Loading indicator from the MKLoader library, bound by type like the other widgets.
    target.mBid_loading = Utils.findRequiredViewAsType(source, R.id.bid_loading, "field 'mBid_loading'", MKLoader.class);
    target.mConsumeBidGiveCoinTv = Utils.findRequiredViewAsType(source, R.id.consume_bid_give_coin, "field 'mConsumeBidGiveCoinTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local so the fields can still be cleared after this.target is set to
    // null.
    ProductActivity target = this.target;
    // A second call finds target null and throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work so a repeat call hits the check above even if a later
    // step throws.
    this.target = null;

    // Nulling each field lets the views be collected with the window once the activity lets go of
    // them; code in the activity that runs after unbind sees null in these fields.
    target.mTitleBack = null;
    target.mTitleText = null;
    target.mProductBanner = null;
    target.mBannerAlphaCover = null;
    target.mDealedFlag = null;
    target.mLatestPrice = null;
    target.mGoodsPrice = null;
    target.mSec = null;
    target.mSpecialTopOne = null;
    target.mGoodsFullName = null;
    target.mIconAution = null;
    target.mArrowRight = null;
    target.mBidTotalNum = null;
    target.mStartPrice = null;
    target.mPoundage = null;
    target.mOnSaleStr = null;
    target.mAddStair = null;
    target.mExpire = null;
    target.mBackRate = null;
    target.mSpecialTopTwo = null;
    target.mScrollView = null;
    target.mVisibleLatestPrice = null;
    target.mVisibleGoodsPrice = null;
    target.mVisibleSec = null;
    target.mVisibleTopOne = null;
    target.mVisibleTopTwo = null;
    target.mWholeGoNextBtn = null;
    target.mPayPurchasePrice = null;
    target.mPayPurchaseGoNextBtn = null;
    target.mPayPurchaseLayout = null;
    target.mDiffPurchasePrice = null;
    target.mDiffPurchaseGoNextBtn = null;
    target.mDiffPurchaseLayout = null;
    target.mAmountView = null;
    target.mBiddingBtn = null;
    target.mBiddingLayout = null;
    target.mBottomLayout = null;
    target.mTitleBar = null;
    target.mCollectState = null;
    target.mCollectBtn = null;
    target.mAutoBidProgress = null;
    target.mAutoBidText = null;
    target.mAutoBiddingLayout = null;
    target.mBidRuleText = null;
    target.mDealLogSubListView = null;
    target.mShareLogSubListView = null;
    target.mShareBtn = null;
    target.mDealBtn = null;
    target.mRuleBtn = null;
    target.mVisibleShareBtn = null;
    target.mVisibleDealBtn = null;
    target.mVisibleRuleBtn = null;
    target.mProductRefreshLayout = null;
    target.mPayOrderBtn = null;
    target.mDiffOrderBtn = null;
    target.mShareLine = null;
    target.mDealLine = null;
    target.mRuleLine = null;
    target.mVisibleShareLine = null;
    target.mVisibleDealLine = null;
    target.mVisibleRuleLine = null;
    target.mNoDataEmptyView = null;
    target.mCollectDes = null;
    target.mVisibleShareText = null;
    target.mVisibleDealText = null;
    target.mVisibleRuleText = null;
    target.mShareText = null;
    target.mDealText = null;
    target.mRuleText = null;
    target.mSecDesc = null;
    target.mVisibleSecDesc = null;
    target.mPayPuchasePriceDes = null;
    target.mDiffPurchasePriceDes = null;
    target.mRootLayout = null;
    target.mLastestLayout = null;
    target.mBidLog = null;
    target.mBidLogLv = null;
    target.mAutoPromptTv = null;
    target.mLastestTextTv = null;
    target.mPoundageBid = null;
    target.mPoundageAuto = null;
    target.mDealOne = null;
    target.mBidAndGiveCoin = null;
    target.mGoodsTypeIv = null;
    target.mGoodsPrepareTip = null;
    target.mBid_loading = null;
    target.mConsumeBidGiveCoinTv = null;

    // Each listener holds the activity through its captured target, so clearing it breaks the link
    // from view back to activity; the local copy is then dropped too.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    wholeGoNextBtnView.setOnClickListener(null);
    wholeGoNextBtnView = null;
    payPurchaseGoNextBtnView.setOnClickListener(null);
    payPurchaseGoNextBtnView = null;
    diffPurchaseGoNextBtnView.setOnClickListener(null);
    diffPurchaseGoNextBtnView = null;
    biddingBtnView.setOnClickListener(null);
    biddingBtnView = null;
    collectBtnView.setOnClickListener(null);
    collectBtnView = null;
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    dealBtnView.setOnClickListener(null);
    dealBtnView = null;
    ruleBtnView.setOnClickListener(null);
    ruleBtnView = null;
    visibleShareBtnView.setOnClickListener(null);
    visibleShareBtnView = null;
    visibleDealBtnView.setOnClickListener(null);
    visibleDealBtnView = null;
    visibleRuleBtnView.setOnClickListener(null);
    visibleRuleBtnView = null;
    payOrderBtnView.setOnClickListener(null);
    payOrderBtnView = null;
    diffOrderBtnView.setOnClickListener(null);
    diffOrderBtnView = null;
    // The root layout is cleared the same way; it was given a listener like the buttons, so it
    // holds the same link to the activity.
    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
    // Last of the sixteen stored views; any clickable view added to the constructor needs a
    // matching pair of lines here.
    bidLogView.setOnClickListener(null);
    bidLogView = null;
  }
}
