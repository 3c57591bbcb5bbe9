/*
 * Exercises the product page, the bid history, the share-order list and the full-screen photo
 * screen under Robolectric, against the auction server whose base URL Host.server() returns. Each
 * test builds its own server state through the post helper: fresh users, open rounds, closed
 * rounds, and paid and shared orders. It then opens activities with the intent extras they read
 * and advances time with Host.runFor so that async responses reach the views. Finally it asserts
 * on views, toasts and the next started intent. Rounds close a set time after their last bid, so
 * several helpers poll or sleep.
 */
package com.pellera.auction.ui.product;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pellera.auction.Host;
import com.pellera.auction.R;
import com.pellera.auction.bean.LoginBean;
import com.pellera.auction.server.AuctionServer;
import com.pellera.auction.ui.account.login.LoginActivity;
import com.pellera.auction.ui.mine.activity.MyRechargeActivity;
import com.pellera.auction.widget.LoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Product detail and bidding, bid history, share orders, photos full screen. */
@RunWith(RobolectricTestRunner.class)
public class ProductBiddingTest {

    @Before
    public void setUp() throws Exception {
        // Called before permissions are granted in every test; its return value, the base URL that
        // post builds on, is not needed here.
        Host.server();
        Host.grantPermissions();
    }

    // ---------------------------------------------------------------- product detail and bidding

    @Test
    public void bidSpendsACoinRaisesThePriceAndLeadsTheLog() throws Exception {
        // me holds {phone, token, uid, nickname}; a fresh user starts with 0 paid coins and 10
        // gift coins, which fixes the counts checked below.
        String[] me = freshUser();
        // r[0] is the goods id and r[1] the round id of a 1-coin round with no bids yet, so no
        // other bidder moves the price during the test.
        int[] r = openRound(1);
        ProductActivity p = open(r[0], r[1]);
        // goods/index (fixed part) and goods/dynamic (live part)
        JsonObject fixed = post("goods/index", "goods_id", "" + r[0], "id", "" + r[1]).getAsJsonObject("data");
        // The expected name comes from goods/index itself, so the test holds for whatever goods
        // openRound picked.
        assertEquals(fixed.get("goods_full_name").getAsString(), text(p, R.id.goods_full_name));
        assertEquals("1拍币/次", text(p, R.id.poundage));
        assertEquals(View.VISIBLE, p.findViewById(R.id.bidding_layout).getVisibility());
        String before = text(p, R.id.latest_price);
        assertEquals("剩余0拍币/10赠币", text(p, R.id.bid_and_give_coin));
        // The count text ends in a unit character; stripping it gives the number of bids before
        // ours.
        int bids = Integer.parseInt(text(p, R.id.bid_total_num).replace("条", ""));

        p.findViewById(R.id.bidding_btn).performClick();
        // 1500 ms lets the bid request return and the page refresh its live data before the
        // checks.
        Host.runFor(1500);
        assertEquals("出价成功", ShadowToast.getTextOfLatestToast());
        // cents keeps only digits, so "￥0.00" gives 0 and "￥0.10" gives 10: a single bid raises
        // the price by 10 cents.
        assertEquals(cents(before) + 10, cents(text(p, R.id.latest_price)));
        // With no paid coins the bid is paid from gift coins, 10 becoming 9.
        assertEquals("剩余0拍币/9赠币", text(p, R.id.bid_and_give_coin));
        assertEquals("我已消耗0拍币/1赠币", text(p, R.id.consume_bid_give_coin));
        assertEquals((bids + 1) + "条", text(p, R.id.bid_total_num));
        ListView log = p.findViewById(R.id.bid_log_lv);
        // Row 0 of the log adapter is the newest bid, which after our bid must be ours.
        View lead = log.getAdapter().getView(0, null, log);
        assertEquals(me[3], ((TextView) lead.findViewById(R.id.bid_nick_name)).getText().toString());

        // the bid-log row opens the bid history for this round
        p.findViewById(R.id.bid_log).performClick();
        // getNextStartedActivity removes the intent it returns, so later calls in the same test
        // see only newer navigations.
        Intent next = shadowOf(p).getNextStartedActivity();
        assertEquals(BidLogActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(r[1], next.getIntExtra("bid_id", 0));
        assertEquals(r[0], next.getIntExtra("goods_id", 0));
    }

    @Test
    public void bidAndCollectAskGuestsToLogIn() throws Exception {
        // No user is signed in during this test, so both taps are expected to route to the login
        // screen instead of calling the server.
        int[] r = openRound(1);
        ProductActivity p = open(r[0], r[1]);
        p.findViewById(R.id.bidding_btn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        // A short run between the taps lets the first navigation settle before the collect button
        // is tried.
        Host.runFor(100);
        p.findViewById(R.id.collect_btn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void severalBidsShowTheAutoBidPanelAndLackOfCoinsOpensRecharge() throws Exception {
        // The user is needed only for the signed-in session and its 10 gift coins; the returned
        // fields are not used.
        freshUser();
        int[] r = openRound(1);
        ProductActivity p = open(r[0], r[1]);
        // AmountView + to 3: one bid now, two left as an auto-bid plan (status 4)
        p.findViewById(R.id.widget_amount_plus).performClick();
        p.findViewById(R.id.widget_amount_plus).performClick();
        p.findViewById(R.id.bidding_btn).performClick();
        // After the first bid of the plan the page swaps the manual bidding panel for the auto-bid
        // panel, whose progress reads one of three.
        Host.runFor(1500);
        assertEquals(View.VISIBLE, p.findViewById(R.id.auto_bidding_layout).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.bidding_layout).getVisibility());
        assertEquals("已自动出价1/3次", text(p, R.id.auto_bid_text));

        // 9 coins left, a 10-coin round answers 105: the recharge screen opens
        int[] dear = openRound(10);
        ProductActivity q = open(dear[0], dear[1]);
        q.findViewById(R.id.bidding_btn).performClick();
        // The user still holds only gift coins, so a round costing 10 coins each is refused and
        // the page routes to recharge.
        Host.runFor(800);
        assertEquals(MyRechargeActivity.class.getName(), shadowOf(q).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leaderBiddingAgainIsRefusedWithoutSuccessToast() throws Exception {
        String[] me = freshUser();
        int[] r = openRound(1);
        ProductActivity p = open(r[0], r[1]);
        // The user bids once through the API, not the page, so the page's own tap below is made by
        // the current leader.
        post("goods/bidding", "token", me[1], "uid", me[2], "id", "" + r[1], "goods_id", "" + r[0], "time", "1");
        Host.runFor(1000);
        String price = text(p, R.id.latest_price);
        // Clearing toasts first lets assertNull prove that the refused tap showed no toast at all.
        ShadowToast.reset();
        p.findViewById(R.id.bidding_btn).performClick();
        Host.runFor(1000);
        assertNull(ShadowToast.getTextOfLatestToast());
        // The bid spinner must be hidden again after the refusal, and the price must stay what it
        // was.
        assertEquals(View.GONE, p.findViewById(R.id.bid_loading).getVisibility());
        assertEquals(price, text(p, R.id.latest_price));
    }

    @Test
    public void collectTogglesAndIsKeptByTheServer() throws Exception {
        freshUser();
        int[] r = openRound(1);
        ProductActivity p = open(r[0], r[1]);
        assertEquals("收藏", text(p, R.id.collect_des));
        p.findViewById(R.id.collect_btn).performClick();
        Host.runFor(600);
        assertEquals("已收藏", text(p, R.id.collect_des));
        assertTrue(p.findViewById(R.id.collect_state).isSelected());
        // a new page reads is_collect 1 from goods/index, and a second tap cancels
        ProductActivity again = open(r[0], r[1]);
        assertEquals("已收藏", text(again, R.id.collect_des));
        again.findViewById(R.id.collect_btn).performClick();
        Host.runFor(600);
        assertEquals("收藏", text(again, R.id.collect_des));
        // A third page confirms that the cancel was stored too.
        assertEquals("收藏", text(open(r[0], r[1]), R.id.collect_des));
    }

    @Test
    public void endedRoundTabsShowDealsAndRuleAndGoNextOpensTheNextRound() throws Exception {
        // Takes the first row the server returns for these arguments, a round that has already
        // dealt, so the page opens in its ended state.
        JsonObject deal = post("bidding/deal_logs", "goods_id", "0", "num", "1").getAsJsonArray("data").get(0).getAsJsonObject();
        int goods = deal.get("goods_id").getAsInt(), round = deal.get("id").getAsInt();
        ProductActivity p = open(goods, round);
        // a guest who did not bid: status 3, the "go to next round" panel
        assertEquals(View.VISIBLE, p.findViewById(R.id.whole_go_next_btn).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.bidding_layout).getVisibility());
        assertTrue(text(p, R.id.lastest_text_tv).startsWith("本次竞拍已结束"));
        p.findViewById(R.id.whole_go_next_btn).performClick();
        Intent next = shadowOf(p).getNextStartedActivity();
        assertEquals(goods, next.getIntExtra("goods_id", 0));
        // The expected next round id is read from goods/dynamic for the same round instead of
        // being assumed.
        assertEquals(post("goods/dynamic", "goods_id", "" + goods, "id", "" + round).getAsJsonObject("data").get("next_id").getAsInt(),
                next.getIntExtra("bid_id", 0));
        Host.runFor(100);

        // deal tab: bidding/deal_logs of this goods; a row opens that deal
        p.findViewById(R.id.deal_btn).performClick();
        Host.runFor(800);
        ListView deals = p.findViewById(R.id.deal_log_sub_list_view);
        assertEquals(View.VISIBLE, deals.getVisibility());
        // At least one row, not an exact count, since other tests can add deals on the same
        // server.
        assertTrue(deals.getAdapter().getCount() >= 1);
        deals.getAdapter().getView(0, null, deals).performClick();
        Intent row = shadowOf(p).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), row.getComponent().getClassName());
        assertEquals(goods, row.getIntExtra("goods_id", 0));
        Host.runFor(100);

        // rule tab: bidding/rule, data[0]
        p.findViewById(R.id.rule_btn).performClick();
        Host.runFor(800);
        assertEquals(View.VISIBLE, p.findViewById(R.id.bid_rule_text).getVisibility());
        assertTrue(text(p, R.id.bid_rule_text).startsWith("每次出价消耗"));
        // The tabs share one area: showing the rule text hides the deal list.
        assertEquals(View.GONE, deals.getVisibility());
    }

    @Test
    public void aTabReloadThatFailsLeavesAnEmptyListAndNoLoadingDialog() throws Exception {
        JsonObject deal = post("bidding/deal_logs", "goods_id", "0", "num", "1").getAsJsonArray("data").get(0).getAsJsonObject();
        ProductActivity p = open(deal.get("goods_id").getAsInt(), deal.get("id").getAsInt());
        p.findViewById(R.id.deal_btn).performClick();
        Host.runFor(800);
        ListView deals = p.findViewById(R.id.deal_log_sub_list_view);
        assertTrue(deals.getAdapter().getCount() >= 1);
        // From here on posts to this path fail, so the second tap reloads the tab into a failure.
        Host.failPosts("bidding/deal_logs");
        p.findViewById(R.id.deal_btn).performClick();
        Host.runFor(800);
        // Measuring at 720 px wide and laying out forces the ListView to create child rows from
        // its adapter's current data; zero children means the failed reload left the list empty.
        deals.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        deals.layout(0, 0, 720, deals.getMeasuredHeight());
        assertEquals(0, deals.getChildCount());
        // The loading dialog shown for the reload must be closed even though the request failed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theLoadingDialogShownAgainIsNotClosedByTheEarlierTimeout() {
        // The dialog is built on a bare activity so that only its own timing is tested, apart from
        // any screen.
        LoadingDialog loading = new LoadingDialog(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        loading.show();
        loading.dismiss();
        // Timeline: first show at 0 s and dismissed; after this idle the second show happens at 4
        // s.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        loading.show();
        // At 8 s the first show's 6 s timeout has passed, yet the dialog shown again at 4 s must
        // still be up.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS); // past the first show's 6 s
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // At 11 s, 7 s after the second show, its own timeout has closed it, so the timeout counts
        // from the latest show.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // ---------------------------------------------------------------- bid history

    @Test
    public void bidLogListsTheRoundNewestFirstAndCapsLoadMore() throws Exception {
        String[] a = freshUser(), b = freshUser();
        // none is a second open round on another goods, skipping r[0], which stays without bids
        // for the empty-view check.
        int[] r = openRound(1), none = openRound(1, r[0]);
        post("goods/bidding", "token", a[1], "uid", a[2], "id", "" + r[1], "goods_id", "" + r[0], "time", "1");
        // a bids first at 0.10, then b outbids at 0.20, so b leads.
        post("goods/bidding", "token", b[1], "uid", b[2], "id", "" + r[1], "goods_id", "" + r[0], "time", "1");
        BidLogActivity log = Robolectric.buildActivity(BidLogActivity.class,
                new Intent().putExtra("goods_id", r[0]).putExtra("bid_id", r[1])).setup().get();
        Host.runFor(600);
        assertEquals("出价记录", text(log, R.id.title_text));
        ListView list = log.findViewById(R.id.bid_log_list_view);
        // Exactly the two API bids appear, newest first.
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list), second = list.getAdapter().getView(1, null, list);
        assertEquals(b[3] + " 领先 ￥0.20", row(first));
        assertEquals(a[3] + " 出局 ￥0.10", row(second));
        // The price is shown selected only on the leading row.
        assertTrue(first.findViewById(R.id.bid_price).isSelected());
        assertTrue(!second.findViewById(R.id.bid_price).isSelected());

        ((com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) log.findViewById(R.id.bid_log_refresh_layout)).startLoadMore();
        Host.runFor(600);
        assertEquals("最多展示最近20条数据", ShadowToast.getTextOfLatestToast());

        // a round nobody bid in shows the empty view
        BidLogActivity empty = Robolectric.buildActivity(BidLogActivity.class,
                new Intent().putExtra("goods_id", none[0]).putExtra("bid_id", none[1])).setup().get();
        Host.runFor(600);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_layout).getVisibility());
        // With no bids the empty layout replaces the refresh layout instead of showing an empty
        // list.
        assertEquals(View.GONE, empty.findViewById(R.id.bid_log_refresh_layout).getVisibility());
    }

    /**
     * Joins nickname, description and price with single spaces, as in the nickname followed by "
     * 领先 ￥0.20".
     */
    private static String row(View v) {
        return ((TextView) v.findViewById(R.id.bid_nick_name)).getText() + " " + ((TextView) v.findViewById(R.id.bid_desc)).getText()
                + " " + ((TextView) v.findViewById(R.id.bid_price)).getText();
    }

    // ---------------------------------------------------------------- share orders and photos full screen

    @Test
    public void shareOrdersListWithPhotosThatOpenFullScreenAndClose() throws Exception {
        // share is the newest share row for the goods won in wonAndShared; it has two images and
        // the memo "t2 晒单".
        JsonObject share = wonAndShared();
        int goods = share.get("goods_id").getAsInt();
        ShareLogActivity a = Robolectric.buildActivity(ShareLogActivity.class).setup().get();
        Host.runFor(600);
        assertEquals("晒单", text(a, R.id.title_text));
        ListView list = a.findViewById(R.id.share_log_list_view);
        // Row 0 of the full list is expected to be the share just made, as the newest.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(share.get("nickname").getAsString(), ((TextView) row.findViewById(R.id.share_log_nick_name)).getText().toString());
        assertEquals("t2 晒单", ((TextView) row.findViewById(R.id.share_log_comment)).getText().toString());
        android.widget.GridView photos = row.findViewById(R.id.image_grid_view);
        assertEquals(2, photos.getAdapter().getCount());
        // Tapping position 1 opens the second photo; the intent carries the whole list and the
        // tapped index.
        photos.performItemClick(null, 1, 1);
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(ViewPhotoActivity.class.getName(), view.getComponent().getClassName());
        // image_list keeps the order of the server's imgs array.
        assertEquals(java.util.Arrays.asList(share.getAsJsonArray("imgs").get(0).getAsString(), share.getAsJsonArray("imgs").get(1).getAsString()),
                view.getStringArrayListExtra("image_list"));
        assertEquals(1, view.getIntExtra("photo_cur_index", -1));

        // full screen: a pager over the list, opened at the tapped photo, shows it; a tap closes it
        ViewPhotoActivity photo = Robolectric.buildActivity(ViewPhotoActivity.class, view).setup().get();
        android.support.v4.view.ViewPager pager = photo.findViewById(R.id.photo_view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager starts at the index passed in photo_cur_index.
        assertEquals(1, pager.getCurrentItem());
        // Takes the pager's first child view as the page to check.
        android.widget.ImageView page = (android.widget.ImageView) pager.getChildAt(0);
        // Polls for up to 40 × 100 ms = 4 s for the image load to set a drawable, stopping as soon
        // as one appears.
        for (int i = 0; i < 40 && page.getDrawable() == null; i++) Host.runFor(100);
        assertTrue(page.getDrawable() != null);
        long t = android.os.SystemClock.uptimeMillis();
        float x = page.getWidth() / 2f, y = page.getHeight() / 2f;
        // A down and an up at the page's centre, 50 ms apart, make a single tap; the half-second
        // run lets it be handled and the activity finish.
        page.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        Host.runFor(500);
        assertTrue(photo.isFinishing());

        // the product page's share tab lists the same share order for its goods
        ProductActivity p = open(goods, share.get("bid_id").getAsInt());
        // The product page of the won goods lists the same share under its share tab.
        p.findViewById(R.id.share_btn).performClick();
        Host.runFor(800);
        ListView shares = p.findViewById(R.id.share_log_sub_list_view);
        assertEquals(View.VISIBLE, shares.getVisibility());
        View first = shares.getAdapter().getView(0, null, shares);
        assertEquals("t2 晒单", ((TextView) first.findViewById(R.id.share_log_comment)).getText().toString());
        ((android.widget.GridView) first.findViewById(R.id.image_grid_view)).performItemClick(null, 0, 0);
        // Tapping the first photo passes index 0.
        assertEquals(0, shadowOf(p).getNextStartedActivity().getIntExtra("photo_cur_index", -1));
    }

    @Test
    public void aShareOrderPageThatFailsEndsItsSpinnerAndKeepsTheListToPullAgain() throws Exception {
        // Failing the path before the activity is built makes its very first load fail as well.
        Host.failPosts("order/share_logs");
        ShareLogActivity a = Robolectric.buildActivity(ShareLogActivity.class).setup().get();
        Host.runFor(600);
        com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refresh = a.findViewById(R.id.share_refresh);
        ListView list = a.findViewById(R.id.share_log_list_view);
        assertEquals(View.VISIBLE, refresh.getVisibility());
        // A translation of 0 means the list is not left shifted by an unfinished refresh header.
        assertEquals(0f, list.getTranslationY(), 0);
        // A load-more that fails as well must also end its spinner and keep the list in place.
        refresh.startLoadMore();
        Host.runFor(600);
        assertEquals(View.VISIBLE, refresh.getVisibility());
        assertEquals(0f, list.getTranslationY(), 0);
    }

    @Test
    public void endedRoundsShowThePayPanelToTheWinnerAndTheDifferencePanelToTheLoser() throws Exception {
        Closed c = wonAndLost();
        // Signs the app in as the account whose token and uid wonAndLost got from index/login.
        Host.signIn("13900139000", "123456");
        ProductActivity won = open(c.won[0], c.won[1]);
        assertEquals(View.VISIBLE, won.findViewById(R.id.pay_purchase_layout).getVisibility());
        assertEquals(View.GONE, won.findViewById(R.id.diff_purchase_layout).getVisibility());
        // The round was won on a single bid, so the price to pay is ￥0.10.
        assertEquals("￥0.10", text(won, R.id.pay_purchase_price));
        won.findViewById(R.id.pay_order_btn).performClick();
        Intent pay = shadowOf(won).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), pay.getComponent().getClassName());
        // The winner's pay button passes type 2 together with the order id and the round id.
        assertEquals(2, pay.getIntExtra("order_confirm_type", 0));
        assertEquals(c.order, pay.getIntExtra("order_id", 0));
        assertEquals(c.won[1], pay.getIntExtra("bid_id", 0));
        Host.runFor(100);

        ProductActivity lost = open(c.lost[0], c.lost[1]);
        assertEquals(View.VISIBLE, lost.findViewById(R.id.diff_purchase_layout).getVisibility());
        assertEquals(View.GONE, lost.findViewById(R.id.pay_purchase_layout).getVisibility());
        assertEquals(View.VISIBLE, lost.findViewById(R.id.diff_purchase_price).getVisibility());
        lost.findViewById(R.id.diff_order_btn).performClick();
        Intent diff = shadowOf(lost).getNextStartedActivity();
        // The loser's difference button passes type 1 with the round id; no order id is checked
        // for it.
        assertEquals(1, diff.getIntExtra("order_confirm_type", 0));
        assertEquals(c.lost[1], diff.getIntExtra("bid_id", 0));
        Host.runFor(100);
    }

    /** Two rounds closed for 13900139000 (token ta, uid ua): one lost to a fresh user, one won (its order). */
    private static class Closed {
        /**
         * Token and uid of the main account, as returned by index/login.
         */
        String ta, ua;
        /**
         * lost and won each hold {goods_id, round id} from openRound.
         */
        int[] lost, won;
        /**
         * Order id of the won round, read from goods/dynamic after it closed.
         */
        int order;
    }

    /**
     * Server setup through its own API: 13900139000 loses one round (its bid coin comes back as a shop coin) and
     * wins another. Rounds close 1 s after a bid meanwhile.
     */
    private static Closed wonAndLost() throws Exception {
        Closed c = new Closed();
        JsonObject a = post("index/login", "email", "13900139000", "pwd", "123456").getAsJsonObject("data");
        // b is the fresh user who outbids the main account in the lost round.
        String[] b = freshUser();
        c.ta = a.get("token").getAsString();
        c.ua = a.get("uid").getAsString();
        c.lost = openRound(1);
        // The won round is taken on another goods than the lost one, so both are open at the same
        // time.
        c.won = openRound(1, c.lost[0]);
        // setConfig returns the previous value, and the finally block restores it even if a post
        // throws, so other tests keep the normal round length.
        String old = AuctionServer.setConfig("bid_seconds", "1");
        try {
            // Order matters: the main account bids 0.10 in the lost round, b then bids 0.20 and
            // leads, and the main account alone bids in the won round.
            post("goods/bidding", "token", c.ta, "uid", c.ua, "id", "" + c.lost[1], "goods_id", "" + c.lost[0], "time", "1");
            post("goods/bidding", "token", b[1], "uid", b[2], "id", "" + c.lost[1], "goods_id", "" + c.lost[0], "time", "1");
            post("goods/bidding", "token", c.ta, "uid", c.ua, "id", "" + c.won[1], "goods_id", "" + c.won[0], "time", "1");
            // 1.3 s is longer than the 1 s close delay, so both rounds have ended before the
            // config is restored.
            Thread.sleep(1300);
        } finally {
            AuctionServer.setConfig("bid_seconds", old);
        }
        // Sent with the winner's token, goods/dynamic for the won round carries the order id.
        c.order = post("goods/dynamic", "token", c.ta, "uid", c.ua, "id", "" + c.won[1]).getAsJsonObject("data").get("order_id").getAsInt();
        return c;
    }

    /** Then pays the won order with that shop coin, signs and shares it, and returns the share row. */
    private static JsonObject wonAndShared() throws Exception {
        Closed c = wonAndLost();
        String ta = c.ta, ua = c.ua;
        int order = c.order;
        // Posted in this order before sharing: an address, then payment of the order, then marking
        // it signed.
        post("user/address", "token", ta, "uid", ua, "receiver", "张三", "mobile", "13900139000", "addr", "1号", "province", "省", "city", "市");
        post("goods/buy", "token", ta, "uid", ua, "order_id", "" + order);
        post("order/sign", "token", ta, "uid", ua, "order_id", "" + order);
        // one photo on the server, one as the app's upload leaves it (the COS stand-in keeps a local file)
        java.io.File local = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "p2.png");
        // Downloads p2.png from the server into the app's files directory, so the second image is
        // given as a file: URI pointing to those bytes.
        java.nio.file.Files.write(local.toPath(), HTTP.newCall(new Request.Builder().url(Host.server() + "img/p2.png").build()).execute().body().bytes());
        post("order/share", "token", ta, "uid", ua, "order_id", "" + order, "memo", "t2 晒单",
                "img1", Host.server() + "img/p1.png", "img2", android.net.Uri.fromFile(local).toString());
        // Reads back the newest share row for the won goods, the one the tests compare against.
        return post("order/share_logs", "goods_id", "" + c.won[0], "num", "1").getAsJsonArray("data").get(0).getAsJsonObject();
    }

    // ---------------------------------------------------------------- helpers

    private static final OkHttpClient HTTP = new OkHttpClient();

    /** Posts a form to the stand-in server, as a test's own setup or cross-check. */
    public static JsonObject post(String path, String... kv) throws Exception {
        // Builds the form from key/value pairs; an odd trailing key has no value and is skipped,
        // so ("a", "1", "b") sends only a=1.
        FormBody.Builder b = new FormBody.Builder();
        for (int i = 0; i + 1 < kv.length; i += 2) b.add(kv[i], kv[i + 1]);
        // The body is parsed as a JSON object without checking the HTTP status; a non-object body
        // makes getAsJsonObject throw.
        String body = HTTP.newCall(new Request.Builder().url(Host.server() + path).post(b.build()).build()).execute().body().string();
        return JsonParser.parseString(body).getAsJsonObject();
    }

    /** Registers a new phone at the server and signs it in as the app does: {phone, token, uid, nickname}. */
    public static String[] freshUser() throws Exception {
        // "17" followed by nine zero-padded random digits gives an 11-digit phone, e.g. 42 gives
        // "17000000042".
        String phone = "17" + String.format("%09d", new SecureRandom().nextInt(1_000_000_000));
        post("index/send_vcode", "email", phone, "type", "0");
        // The verification code is read back from the server for that phone, and registration must
        // answer code 1.
        assertEquals(1, post("index/register", "email", phone, "pwd", "123456", "vcode", AuctionServer.lastCode(phone)).get("code").getAsInt());
        LoginBean login = Host.signIn(phone, "123456");
        // The uid is returned as a string so that all four fields fit one array and go straight
        // into post arguments.
        return new String[]{phone, login.getData().getToken(), "" + login.getData().getUid(), login.getData().getNickname()};
    }

    /**
     * A goods whose bid costs this many coins and whose current round is open with no bid yet (so no one's
     * auto-bid plan answers ours): {goods_id, round id}. Waits while every such round is taken (a round closes
     * 10 s after its last bid, the next opens 5 s later).
     */
    public static int[] openRound(int poundage, int... skip) throws Exception {
        // Up to 40 scans with 500 ms between them, about 20 s plus request time, before giving up
        // with an AssertionError.
        for (int attempt = 0; attempt < 40; attempt++) {
            for (JsonElement c : post("goodsclass/index").getAsJsonArray("data")) {
                for (JsonElement g : post("goodsclass/goods_list", "class_id", c.getAsJsonObject().get("id").getAsString(), "num", "50").getAsJsonArray("data")) {
                    int id = g.getAsJsonObject().get("id").getAsInt();
                    boolean skipped = false;
                    // Goods ids listed in skip are never chosen, so a caller can ask for a second
                    // round distinct from one it already holds.
                    for (int s : skip) skipped |= s == id;
                    JsonObject d = post("goods/dynamic", "goods_id", "" + id).getAsJsonObject("data");
                    // The round must be open with no bids, and the poundage text must start with
                    // the number followed directly by the unit, so 1 matches "1拍币/次" but not a
                    // 10-coin goods.
                    if (!skipped && d.get("status").getAsInt() == 0 && d.get("bid_total_num").getAsInt() == 0
                            && post("goods/index", "goods_id", "" + id).getAsJsonObject("data").get("poundage").getAsString().startsWith(poundage + "拍币"))
                        return new int[]{id, d.get("id").getAsInt()};
                }
            }
            Thread.sleep(500);
        }
        throw new AssertionError("no open round costing " + poundage);
    }

    static ProductActivity open(int goods, int round) throws Exception {
        // Passes goods_id and bid_id as the product page reads them, with which_to_goods fixed at
        // 2.
        Intent in = new Intent().putExtra("goods_id", goods).putExtra("bid_id", round).putExtra("which_to_goods", 2);
        ProductActivity p = Robolectric.buildActivity(ProductActivity.class, in).setup().get();
        // 1200 ms lets goods/index and goods/dynamic answer before callers read the views.
        Host.runFor(1200);
        return p;
    }

    static String text(android.app.Activity a, int id) {
        // The view must be a TextView; any other view type makes the cast throw.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int cents(String money) {
        // Drops every non-digit, so "￥1.05" gives 105; this reads as cents only when the text has
        // two decimal places.
        return Integer.parseInt(money.replaceAll("[^0-9]", ""));
    }
}
